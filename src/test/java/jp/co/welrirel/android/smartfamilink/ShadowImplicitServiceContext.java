/*
 * A Robolectric shadow of the context implementation that runs the framework's service-intent
 * check only when the application's target SDK is 21 or higher. Lower targets may then bind
 * services by implicit intent without being refused.
 */
package jp.co.welrirel.android.smartfamilink;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The phone's rule for implicit service intents: refused from target 21 on, as a device does,
 * and allowed below it, where the app binds its services that way.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowImplicitServiceContext extends ShadowContextImpl {

    @Override
    protected void validateServiceIntent(Intent service) {
        // The target is read on every call, so a test that changes targetSdkVersion takes effect
        // at once.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion
                >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }
}
