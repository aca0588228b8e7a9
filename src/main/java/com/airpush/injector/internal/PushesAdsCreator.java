/*
 * Turns server responses into notification ads. getAdRequest builds a request carrying the stored
 * credentials, fixed model and action values, and a flag telling the server whether the
 * notification setup was found. getSupportedCreatives names the three push creative types this
 * creator accepts. show hands a parsed creative to the matching push renderer. AirPush.init must
 * have run first, because building the request reads credentials that throw otherwise.
 */
package com.airpush.injector.internal;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.airpush.injector.AirPush;
import com.airpush.injector.internal.common.IntegrationValidator;
import com.airpush.injector.internal.common.exceptions.AdException;
import com.airpush.injector.internal.common.exceptions.AdInternalException;
import com.airpush.injector.internal.parser.ICreative;
import com.airpush.injector.internal.pushes.banner.BannerPush;
import com.airpush.injector.internal.pushes.banner.BannerPushCreative;
import com.airpush.injector.internal.pushes.ico.center.CenterIcoPush;
import com.airpush.injector.internal.pushes.ico.center.CenterIcoPushCreative;
import com.airpush.injector.internal.pushes.ico.left.LeftIcoPush;
import com.airpush.injector.internal.pushes.ico.left.LeftIcoPushCreative;
import com.airpush.injector.internal.skeleton.AdRequest;
import com.airpush.injector.internal.skeleton.AdWithoutContainerCreator;
import com.airpush.injector.internal.skeleton.IAdRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class PushesAdsCreator extends AdWithoutContainerCreator{
    public PushesAdsCreator(Context ctx){
        super(ctx);
    }

    @Override
    public void show(ICreative creative) throws AdException{

        // These are independent ifs rather than else-if, so a creative matching none of the three
        // types is silently ignored.
        if (creative instanceof BannerPushCreative){
            // Banner pushes need API 16 or later; on older devices the creative is rejected with
            // AdInternalException instead of being shown.
            if (Build.VERSION.SDK_INT < 16){
                throw new AdInternalException("Device not support this type of notification. It must be shoved only on 16+ API version");
            }

            BannerPush banner = new BannerPush(ctx);
            banner.show((BannerPushCreative)creative);
        }

        if (creative instanceof LeftIcoPushCreative){
            LeftIcoPush leftIcoPush = new LeftIcoPush(ctx);
            leftIcoPush.show((LeftIcoPushCreative)creative);
        }

        if (creative instanceof CenterIcoPushCreative){
            CenterIcoPush centerIcoPush = new CenterIcoPush(ctx);
            centerIcoPush.show((CenterIcoPushCreative)creative);
        }
    }

    @Override
    protected IAdRequest getAdRequest() {
        // Credentials are read when the request object is built, so this throws
        // AdSdkIntegrationException if AirPush.init has not run.
        return new AdRequest(ctx, AirPush.getApiKey(), AirPush.getAppId()){
            @Override
            protected void addRequestBodyParams(HashMap<String, String> requestBodyParams) {
                requestBodyParams.put("model", "message");
                requestBodyParams.put("action", "getmessage");

                IntegrationValidator integrationValidator = new IntegrationValidator(PushesAdsCreator.this.ctx);
                // isXMLFound is "1" when validateNotificationsParameters passes and "0" otherwise,
                // so the server always receives the result of that check.
                if (integrationValidator.validateNotificationsParameters()){
                    requestBodyParams.put("isXMLFound", "1");
                }else {
                    requestBodyParams.put("isXMLFound", "0");
                }
            }

            @Override
            @NonNull
            public URL getUrl() throws MalformedURLException {
                return new URL("https://api.adserver.example/v2/api.php");
            }
        };
    }

    @Override
    protected Class<? extends ICreative>[] getSupportedCreatives() {
        // Keep this list in step with the instanceof branches in show, which handle only these
        // three classes.
        return new Class[]{
                CenterIcoPushCreative.class,
                LeftIcoPushCreative.class,
                BannerPushCreative.class
        };
    }
}
