package com.airpush.injector.internal;

import android.content.Context;

import com.airpush.injector.internal.ads.types.vast.VastCacheManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import adserver.AdServerStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VastCacheManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void videosAreDownloadedUnderApvAndRemoved() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        byte[] video = {1, 2, 3, 4};
        Files.write(folder.getRoot().toPath().resolve("ad.mp4"), video);
        try (AdServerStub server = new AdServerStub(folder.getRoot().toPath())) {
            assertNull(VastCacheManager.downloadVideo(ctx, "https://video.adserver.example/missing.mp4"));

            String first = VastCacheManager.downloadVideo(ctx, "https://video.adserver.example/ad.mp4");
            String second = VastCacheManager.downloadVideo(ctx, "https://video.adserver.example/ad.mp4");
            assertEquals(new File(ctx.getFilesDir(), "apv").getPath(), new File(first).getParent());
            assertArrayEquals(video, Files.readAllBytes(Paths.get(first)));

            VastCacheManager.deleteVideo(first);
            assertFalse(new File(first).exists());
            VastCacheManager.clear(ctx);
            assertFalse(new File(second).exists());
        }
    }
}
