/*
 * Reads this app's versionName by asking the package manager for its own package with no extra
 * flags.
 */
package com.belririo.rondurewifi.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The versionName of the manifest.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
