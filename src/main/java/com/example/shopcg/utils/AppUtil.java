/*
 * Reads the installed app's versionCode from the package manager, answering 0 when the lookup of
 * its own package name fails.
 */
package com.example.shopcg.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    //版本号
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
