/*
 * Checks one dangerous permission per method before a feature uses it. On API 23 and later a
 * missing grant shows a toast, asks the system for the permission and returns false; otherwise the
 * method returns true. The request is asynchronous, so a false return means the answer arrives
 * later in the activity's onRequestPermissionsResult.
 */
package com.example.shopcg.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Power {

    public static boolean getCameraPower(Activity context) {
        // Below API 23 permissions are granted at install time, so no runtime check is made and
        // the method returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            int check_StorageCamera = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
            if (check_StorageCamera != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                // Every method here uses request code 1, so the callback must read the permissions
                // array to tell which permission was requested.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 1);
                // A true result comes only from an existing grant or an older platform; after the
                // user accepts, the caller has to call again to get true.
                return false;
            }
        }
        return true;
    }

    public static boolean getWritePower(Activity context) {
        if (Build.VERSION.SDK_INT >= 23) {
            int check_StorageCamera = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check_StorageCamera != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    public static boolean getReadPower(Activity context) {
        if (Build.VERSION.SDK_INT >= 23) {
            int check_StorageCamera = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (check_StorageCamera != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    public static boolean getCallPhonePower(Activity context) {
        if (Build.VERSION.SDK_INT >= 23) {
            int check_StorageCamera = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
            if (check_StorageCamera != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        return true;
    }

}
