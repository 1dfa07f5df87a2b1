/*
 * Shows a centered logout confirmation, five sixths of the screen wide, over a dimmed activity.
 * The constructor builds the window once and onStart shows it and wires both buttons to onClick.
 * Either button closes the popup, and only the yes button posts the logout event on EventBus.
 */
package com.example.shopcg.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.utils.Constant;
import com.example.shopcg.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms logging out; "yes" posts "userLogout", which the settings screen handles.
 */
public class PopupLogout implements View.OnClickListener {

    private PopupWindow w;
    private Activity mContext;
    /**
     * A layout resource id, inflated in onStart only to give showAtLocation a view to anchor on.
     */
    private int rootView;

    private TextView tv_yes;
    private TextView tv_no;

    public PopupLogout(Activity ctx, int rootView) {
        mContext = ctx;
        this.rootView = rootView;
        View vContent = View.inflate(ctx, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vContent.findViewById(R.id.tv_yes);
        tv_no = (TextView) vContent.findViewById(R.id.tv_no);
        ((TextView) vContent.findViewById(R.id.tv_delete)).setText("您确定要退出登录么？");
        // E.g. a 1080 px wide display gives a 900 px popup.
        w = new PopupWindow(vContent, ctx.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
    }

    /**
     * 控制窗口
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View vContent = View.inflate(mContext, rootView, null);
        // Dims the activity to half; the dismiss listener sets it back to 1 however the popup
        // closes.
        Tools.backgroundAlpha(mContext, 0.5f);
        w.showAtLocation(vContent, Gravity.CENTER, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Tools.backgroundAlpha(mContext, 1f);
            }
        });
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return w;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the check, so the dim is restored for both buttons.
        w.dismiss();
        if (view.getId() == R.id.tv_yes) {
            EventBus.getDefault().post(Constant.Event_user_logout);
        }
    }
}
