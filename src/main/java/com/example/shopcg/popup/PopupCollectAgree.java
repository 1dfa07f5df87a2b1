/*
 * Asks the user to confirm receipt of a cash transfer, reusing the item_pop_delete layout with its
 * message text replaced. Visibility is tracked in isShow: onStart sets it to true, and the dismiss
 * listener and both buttons set it to false, so callers can check isShow() before showing the
 * popup again. On confirm, the constructor's flag picks which EventBus string is posted: "0", "1"
 * and "3" map to three distinct event names, and any other value posts nothing. The window is five
 * sixths of the display width and centered, with the activity dimmed to half alpha until
 * dismissal.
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

/**
 * 确认已收到现金转款
 */

public class PopupCollectAgree implements View.OnClickListener {
    private PopupWindow popupWindow;
    private FragmentActivity mContext;
    private TextView tv_yes;
    private TextView tv_no;
    private TextView tv_delete;
    private int rootView;
    /**
     * Selects the event posted on confirm. It must be non-null by the time tv_yes is tapped, since
     * equals is called on it.
     */
    String flag;

    public boolean isShow() {
        return isShow;
    }

    /**
     * Lets callers overwrite the flag directly. It does not show or hide the window.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    private boolean isShow;

    public PopupCollectAgree(FragmentActivity mContext, int rootView, String flag) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.flag=flag;
        View vi = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vi.findViewById(R.id.tv_yes);
        tv_no = (TextView) vi.findViewById(R.id.tv_no);
        tv_delete = (TextView) vi.findViewById(R.id.tv_delete);
        // Replaces the layout's own message, so the same layout serves several confirmations.
        tv_delete.setText("您确定已经收到现金转款了吗？");
        popupWindow = new PopupWindow(vi, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        isShow=true;
        Tools.closeJp(mContext);
        View v = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every route of dismissal, including outside taps and the back key, so
                // isShow and the dim are both reset.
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
                // Cleared here as well as in the dismiss listener, and both paths leave it false.
                isShow=false;
                popupWindow.dismiss();
                // For example, flag "1" posts "collectAgreeSearch", while flag "2" only dismisses
                // and posts nothing.
                if(flag.equals("0")) {
                    EventBus.getDefault().post("collectAgree");
                }else if(flag.equals("1")) {
                    EventBus.getDefault().post("collectAgreeSearch");
                }else  if(flag.equals("3")){
                    EventBus.getDefault().post("collectAgreeUser");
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
