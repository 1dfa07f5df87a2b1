package com.example.shopcg.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Short toast; an empty or null message shows nothing.
     */
    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
