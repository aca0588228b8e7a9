/*
 * Streams a URL's body into a local file through NetworkUtils, and reports success as a boolean
 * instead of throwing.
 */
package com.airpush.injector.internal.common;

import com.airpush.injector.internal.common.utils.NetworkUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilesDownloader {

    /**
     * Saves the file at url to path, and tells whether it did.
     */
    public boolean download(String url, String path) {
        // try-with-resources closes both streams whether the copy ends or fails. An IOException is
        // logged and turned into false.
        try (InputStream in = NetworkUtils.openConnection(url).getInputStream();
             OutputStream out = new FileOutputStream(path)) {
            NetworkUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            Logger.logInternalError(e);
            return false;
        }
    }
}
