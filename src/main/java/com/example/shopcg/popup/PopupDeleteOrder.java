/*
 * Shows a centered popup asking whether to delete an order, and on yes posts the String event
 * "orderDelete" to the default EventBus. The constructor builds the popup from item_pop_delete and
 * sets the question. onStart has to run before use: it dims the host activity, shows the popup and
 * hooks up the buttons and the dismiss listener. isShow tells callers whether the dialog is
 * currently up.
 */
package com.example.shopcg.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupDeleteOrder implements View.OnClickListener {

    private PopupWindow w;
    private FragmentActivity mContext;
    private int rootView;
    private TextView tv_yes;
    private TextView tv_no;
    private TextView tv_delete;

    /**
     * Becomes true in onStart and false on either button or any dismissal; setShow changes only
     * this flag.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PopupDeleteOrder(FragmentActivity ctx, int rootView) {
        mContext = ctx;
        this.rootView = rootView;
        View vContent = View.inflate(ctx, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vContent.findViewById(R.id.tv_yes);
        tv_no = (TextView) vContent.findViewById(R.id.tv_no);
        tv_delete = (TextView) vContent.findViewById(R.id.tv_delete);
        tv_delete.setText("您确定要删除该订单吗？");

        // Computed once at construction from the display width, e.g. 1080*5/6 = 900 px; it is not
        // recalculated if the display changes later.
        w = new PopupWindow(vContent, ctx.getWindowManager().getDefaultDisplay().getWidth()*5/6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the background and outside-touchable settings, this makes back presses and outside
        // taps close the popup.
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
    }

    /**
     * 控制窗口
     */
    public PopupWindow onStart(){
        isShow=true;
        Tools.closeJp(mContext);
        // This anchor view is freshly inflated from rootView on every call.
        View vContent = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);//0.0-1.0
        w.showAtLocation(vContent, Gravity.CENTER, 0, 0);
        // Brings the window back to full opacity and clears isShow on every close.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow=false;
                backgroundAlpha(1f);
            }
        });
        // Because the buttons are wired only here, their clicks do nothing before onStart.
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return w;
    }
    //控件的点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                isShow=false;
                w.dismiss();
                break;
            case R.id.tv_yes:
                isShow=false;
                // Dismissal first, then the event, so subscribers run with the window already
                // undimmed.
                w.dismiss();
               EventBus.getDefault().post("orderDelete");
                break;
        }
    }
    //背景半透明
    private void backgroundAlpha(float bgAlpha) {
        // Dims or restores the host activity's window; 0.5 while shown, 1 once closed.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
