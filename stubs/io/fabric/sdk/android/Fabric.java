/*
 * Stand-in for Fabric, which starts crash reporting: com.crashlytics.sdk.android:crashlytics and
 * io.fabric.sdk.android:fabric are not served. Nothing is reported; it logs the kits it was given.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "Crash reporting stand-in set up with " + kit.getClass().getSimpleName());
        }
    }
}
