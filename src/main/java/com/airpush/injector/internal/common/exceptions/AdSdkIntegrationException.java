/*
 * Unchecked, so methods such as loadAd and the credential getters can throw it without a throws
 * clause.
 */
package com.airpush.injector.internal.common.exceptions;

/**
 * Thrown when the host app has not set the SDK up: init not run, or a required permission missing.
 */
public class AdSdkIntegrationException extends RuntimeException {
    public AdSdkIntegrationException() {
    }

    public AdSdkIntegrationException(String message) {
        super(message);
    }
}
