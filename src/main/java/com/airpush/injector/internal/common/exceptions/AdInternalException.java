/*
 * An AdException subtype for failures inside the SDK; callers must still handle it.
 */
package com.airpush.injector.internal.common.exceptions;

public class AdInternalException extends AdException {
    public AdInternalException() {
    }

    public AdInternalException(String message) {
        super(message);
    }
}
