/*
 * Shows a full-width, wrap-height popup built from item_pop_baojing, centered over the activity
 * while the activity window is dimmed. The constructor builds and configures the PopupWindow once,
 * and each onStart call then reuses it. onStart calls Tools.closeJp, dims the window to 0.5 alpha,
 * shows the popup and registers a dismiss listener that restores alpha to 1. The popup wires no
 * buttons, so it closes through an outside tap or the back key, and both reach the same dismiss
 * listener.
 */
package com.example.shopcg.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

public class PopupBaoJing {
    private PopupWindow popupWindow;
    private BaseActivity mContext;
    private int rootView;

    public PopupBaoJing(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        View vi = View.inflate(mContext, R.layout.item_pop_baojing, null);
        AutoUtils.autoSize(vi);
        popupWindow = new PopupWindow(vi, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The background drawable is set together with outside-touchable so that a tap outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View v = View.inflate(mContext,rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        return popupWindow;
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
