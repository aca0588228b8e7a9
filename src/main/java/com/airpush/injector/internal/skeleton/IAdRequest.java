/*
 * AdWithoutContainerCreator form-encodes getRequestBodyParams and POSTs it to getUrl.
 */
package com.airpush.injector.internal.skeleton;

import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * An ad request: the URL that it is POSTed to and its body parameters.
 */
public interface IAdRequest {
    @NonNull
    URL getUrl() throws MalformedURLException;

    HashMap<String, String> getRequestBodyParams();
}
