/*
 * Confirmation popup for refusing an order. It shares item_pop_delete with the cash-receipt popup
 * but has its own message and event names. onStart marks isShow true, dims the activity window to
 * half alpha, shows the popup centered at five sixths of the display width and wires both buttons.
 * Dismissal by any route restores alpha and clears isShow. Tapping yes posts "collectRefuse",
 * "collectRefuseSearch" or "collectRefuseUser" for flag "0", "1" or "3", and other flags post
 * nothing. Tapping no only dismisses.
 */
package com.example.shopcg.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/*
 * 拒绝订单确认*/
public class PopupCollectRefuse implements View.OnClickListener {
    /**
     * True from onStart until dismissal or a button tap. setShow can overwrite it without touching
     * the window.
     */
    private boolean isShow;
    private PopupWindow popupWindow;
    private FragmentActivity mContext;
    private TextView tv_yes;
    private TextView tv_no;
    private TextView tv_delete;
    private int rootView;
    /**
     * Package-private and read only when yes is tapped, where a null value would throw on equals.
     */
    String flag;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PopupCollectRefuse(FragmentActivity mContext, int rootView, String flag) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.flag = flag;
        View vi = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vi.findViewById(R.id.tv_yes);
        tv_delete = (TextView) vi.findViewById(R.id.tv_delete);
        tv_no = (TextView) vi.findViewById(R.id.tv_no);
        // Overrides the shared layout's message text for the refusal case.
        tv_delete.setText("您确认要拒绝此订单吗？");
        // An integer width, e.g. a 720 px display gives 720*5/6 = 600 px.
        popupWindow = new PopupWindow(vi, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        isShow = true;
        Tools.closeJp(mContext);
        View v = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Registered on every show. This is where alpha returns to 1 for outside taps and the back
        // key as well as for the buttons.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow=false;
                backgroundAlpha(1f);
            }
        });
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                isShow=false;
                // Dismissal happens before any event is posted, whatever the flag.
                popupWindow.dismiss();
                if (flag.equals("0")) {
                    EventBus.getDefault().post("collectRefuse");
                } else if (flag.equals("1")) {
                    EventBus.getDefault().post("collectRefuseSearch");
                } else if (flag.equals("3")) {
                    EventBus.getDefault().post("collectRefuseUser");
                }
                break;
            case R.id.tv_no:
                isShow=false;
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
