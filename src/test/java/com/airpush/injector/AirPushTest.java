/*
 * Tests AirPush.init in three stages on one Robolectric app: before any init, with a manifest
 * missing a permission, and with the manifest restored. The stages depend on their order, because
 * the credentials appear only after the last one.
 */
package com.airpush.injector;

import android.app.Application;

import com.airpush.injector.internal.PushesAdsCreator;
import com.airpush.injector.internal.common.db.DbHelper;
import com.airpush.injector.internal.common.exceptions.AdSdkIntegrationException;
import com.airpush.injector.internal.statistics.Statistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AirPushTest {

    @Test
    public void initStoresCredentialsOnlyWhenTheManifestHasThePermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Before init, both getters throw. loadAd also throws, because it builds the request on
        // the calling thread.
        assertThrows(AdSdkIntegrationException.class, AirPush::getApiKey);
        assertThrows(AdSdkIntegrationException.class, AirPush::getAppId);
        assertThrows(AdSdkIntegrationException.class, () -> new PushesAdsCreator(app).loadAd());

        // Kept so the original requested permissions can be restored for the init that succeeds.
        String[] permissions = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions;
        // Now only INTERNET is requested, so validateBaseParameters fails and init throws.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .requestedPermissions = new String[]{android.Manifest.permission.INTERNET};
        AdSdkIntegrationException e = assertThrows(AdSdkIntegrationException.class, () -> AirPush.init(app, "key", "app"));
        assertEquals("Integration error", e.getMessage());
        // A failed init leaves the credentials unset.
        assertThrows(AdSdkIntegrationException.class, AirPush::getApiKey);
        assertThrows(AdSdkIntegrationException.class, AirPush::getAppId);

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .requestedPermissions = permissions;
        // A file is placed under files/apv before init; the assertion below shows that init
        // removes it.
        File oldVideo = new File(app.getFilesDir(), "apv/old.mp4");
        oldVideo.getParentFile().mkdirs();
        oldVideo.createNewFile();
        AirPush.init(app, "key", "app");
        assertEquals("key", AirPush.getApiKey());
        assertEquals("app", AirPush.getAppId());
        assertFalse(oldVideo.exists());
        // A successful init also creates the database helper and the Statistics instance.
        assertNotNull(DbHelper.getInstance());
        assertNotNull(Statistics.getInstance());
    }
}
