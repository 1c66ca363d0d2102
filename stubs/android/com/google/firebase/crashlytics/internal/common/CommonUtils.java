// Stand-in for Firebase Crashlytics' internal.common.CommonUtils.isRooted(Context), written for
// this project (the served versions only have isRooted() without a Context). Real check, as the
// Crashlytics versions with this signature did: test-keys build tags or /system/xbin/su count only
// off an emulator; /system/app/Superuser.apk counts always.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import java.io.File;

public class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isRooted(Context context) {
        boolean isEmulator = isEmulator(context);
        String buildTags = Build.TAGS;
        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) return true;
        if (new File("/system/app/Superuser.apk").exists()) return true;
        return !isEmulator && new File("/system/xbin/su").exists();
    }

    private static boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT) || androidId == null;
    }
}
