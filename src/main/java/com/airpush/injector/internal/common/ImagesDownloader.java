/*
 * Downloads an image through NetworkUtils and decodes it into a Bitmap in one pass.
 */
package com.airpush.injector.internal.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airpush.injector.internal.common.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;

public class ImagesDownloader {

    /**
     * Null when the download fails or the data is not an image.
     */
    public Bitmap download(String url) {
        try (InputStream in = NetworkUtils.openConnection(url).getInputStream()) {
            // decodeStream returns null itself when the bytes are not an image, so bad data gives
            // null without reaching the catch.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.logInternalError(e);
            return null;
        }
    }
}
