/*
 * Confirmation popup for cancelling an order, sized to five sixths of the display width and
 * centered over the dimmed activity. The constructor inflates item_pop_order_cancel and configures
 * the window. onStart shows it, restores full alpha on dismiss and attaches the two button
 * listeners. Confirming dismisses the popup and posts the string event "orderCancel" on the
 * default EventBus for whichever subscriber handles it, while declining only dismisses.
 */
package com.example.shopcg.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消订单弹框
 */

public class PopupCancelOrder implements View.OnClickListener {
    private PopupWindow popupWindow;
    private BaseActivity mContext;
    private TextView tv_yes;
    private TextView tv_no;
    private int rootView;

    public PopupCancelOrder(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        View vi = View.inflate(mContext, R.layout.item_pop_order_cancel, null);
        tv_yes = (TextView) vi.findViewById(R.id.tv_yes);
        tv_no = (TextView) vi.findViewById(R.id.tv_no);
        // The width comes from integer arithmetic on the display width, e.g. 1080 px gives
        // 1080*5/6 = 900 px.
        popupWindow = new PopupWindow(vi, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View v = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        // A fresh view inflated from rootView is passed as the parent each time the popup is
        // shown.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Listeners are set on every show rather than in the constructor, so the buttons do
        // nothing until onStart has run.
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                popupWindow.dismiss();
                // Subscribers tell this popup's confirmation apart from other events only by this
                // exact string.
                EventBus.getDefault().post("orderCancel");
                break;
            case R.id.tv_no:
                popupWindow.dismiss();
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
