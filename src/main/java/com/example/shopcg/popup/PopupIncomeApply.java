/*
 * Shows a centered yes/no popup asking whether to agree to or refuse a settlement, as chosen by
 * flag, and on yes posts a matching String event to the default EventBus. The constructor sets the
 * prompt from flag. onStart dims the host, shows the popup and wires the buttons and the dismiss
 * listener. isShow follows visibility. flag "2" gives the agree prompt and event. flag "0" gives
 * the refuse prompt and event. Any other flag shows the refuse prompt but posts nothing.
 */
package com.example.shopcg.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupIncomeApply implements View.OnClickListener {

    private PopupWindow w;
    private Activity mContext;
    private int rootView;

    private TextView tv_yes;
    private TextView tv_no;
    private TextView tv_delete;

    private boolean isShow;
    /**
     * Must be non-null; it is compared with equals both in the constructor and in onClick.
     */
    private String flag;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PopupIncomeApply(Activity ctx, int rootView, String flag) {
        mContext = ctx;
        this.rootView = rootView;
        this.flag = flag;
        View vContent = View.inflate(ctx, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vContent.findViewById(R.id.tv_yes);
        tv_no = (TextView) vContent.findViewById(R.id.tv_no);
        tv_delete = (TextView) vContent.findViewById(R.id.tv_delete);
        // Only "2" selects the agree question; every other flag, including "0", shows the refuse
        // question.
        tv_delete.setText(flag.equals("2") ? "您确定要同意结算么？" : "您确定要拒绝结算么？");
        // 5/6 of the display width, e.g. 1080 → 900 px.
        w = new PopupWindow(vContent, ctx.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, having a background and being outside-touchable let back and outside
        // taps close the popup and run the dismiss listener.
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
    }

    /**
     * 控制窗口
     */
    public PopupWindow onStart() {
        // Marks the popup as shown before it is displayed; the dismiss listener and the buttons
        // reset the flag.
        isShow = true;
        Tools.closeJp(mContext);
        View vContent = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);//0.0-1.0
        w.showAtLocation(vContent, Gravity.CENTER, 0, 0);
        // Undims the window and clears isShow on every way the popup can close.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
                backgroundAlpha(1f);
            }
        });
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return w;
    }

    //控件的点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                isShow = false;
                w.dismiss();
                break;
            // Yes always closes the popup first; the event then depends on flag, and flags other
            // than "0" and "2" post nothing.
            case R.id.tv_yes:
                isShow = false;
                w.dismiss();
                if (flag.equals("0")) {
                    EventBus.getDefault().post("incomeOperateDialogRefuse");
                } else if (flag.equals("2")) {
                    EventBus.getDefault().post("incomeOperateDialogAgree");
                }
                break;
        }
    }

    //背景半透明
    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the host activity window: 0.5 while shown, 1 after closing.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
