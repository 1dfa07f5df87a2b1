// Stand-in for AutoLayout (com.zhy.autolayout): the app defines no design size, so sizes stay as the layouts give them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
