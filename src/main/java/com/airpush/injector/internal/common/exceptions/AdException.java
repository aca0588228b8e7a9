/*
 * A checked exception that ad code, such as show, declares for its failures.
 */
package com.airpush.injector.internal.common.exceptions;

public class AdException extends Exception {
    public AdException() {
    }

    public AdException(String message) {
        super(message);
    }
}
