/*
 * Manages downloaded VAST video files in an "apv" folder under the app's files directory. Each
 * public method except deleteVideo first sets up the folder path, which is then cached statically
 * for the rest of the process.
 */
package com.airpush.injector.internal.ads.types.vast;

import android.content.Context;

import com.airpush.injector.internal.common.FilesDownloader;
import com.airpush.injector.internal.common.utils.StringUtils;

import java.io.File;

public class VastCacheManager {
    private static String vastVideosDir;

    public static String downloadVideo(Context ctx, String videoUrl){
        initVastVideoDir(ctx);

        // Each file gets a 10-character random name plus ".mp4"; the method returns null when the
        // download reports failure.
        String storagePath = vastVideosDir + StringUtils.genRandomString(10) + ".mp4";
        FilesDownloader downloader = new FilesDownloader();
        if (downloader.download(videoUrl, storagePath)){
            return storagePath;
        }

        return null;
    }

    public static void deleteVideo(String uri){
        File file = new File(uri);
        file.delete();
    }

    public static void clear(Context ctx){
        initVastVideoDir(ctx);

        File directory =  new File(vastVideosDir);
        if (directory.isDirectory()){
            String[] children = directory.list();
            // Deletes only the direct children of the folder; a child directory that still holds
            // files is not removed by File.delete.
            for (int i=0; i < children.length; i++){
                new File(directory, children[i]).delete();
            }
        }
    }

    private static void initVastVideoDir(Context ctx){
        // The path is computed once, so later calls with a different Context reuse the first one.
        if (vastVideosDir != null) {
            return;
        }

        vastVideosDir = ctx.getFilesDir() + "/apv/";
        File dir = new File(vastVideosDir);
        dir.mkdirs();
    }
}
