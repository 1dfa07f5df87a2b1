/*
 * Shows a centered popup asking whether to clear all invalid products from the cart, and on yes
 * posts "cartInvalidDeleteAll" to the default EventBus. The constructor inflates item_pop_delete
 * once and replaces its prompt text. A caller then invokes onStart to dim the host, show the popup
 * and bind the button and dismiss listeners. The isShow flag follows visibility, set on show and
 * cleared on every close.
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

public class PopupDeleteCartAll implements View.OnClickListener {

    private PopupWindow w;
    private Activity mContext;
    private int rootView;

    private TextView tv_yes;
    private TextView tv_no;
    private TextView tv_delete;

    /**
     * isShow() reads this flag and setShow overwrites it, but neither touches the popup itself.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    private String flag;

    public PopupDeleteCartAll(Activity ctx, int rootView) {
        mContext = ctx;
        this.rootView = rootView;
        View vContent = View.inflate(ctx, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vContent.findViewById(R.id.tv_yes);
        tv_no = (TextView) vContent.findViewById(R.id.tv_no);
        tv_delete = (TextView) vContent.findViewById(R.id.tv_delete);
        tv_delete.setText("确定要将失效商品全部清除么？");
        // Width is display width *5/6 (for example 1080 → 900 px); height wraps the content.
        w = new PopupWindow(vContent, ctx.getWindowManager().getDefaultDisplay().getWidth()*5/6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the back key close the popup, and the background plus
        // outside-touchable lets outside taps close it; both run the dismiss listener.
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
        // Inflated from rootView only to serve as the anchor of showAtLocation, with the popup
        // centered at offset 0,0.
        View vContent = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);//0.0-1.0
        w.showAtLocation(vContent, Gravity.CENTER, 0, 0);
        // Registered on each onStart call; a later call replaces the earlier listener rather than
        // adding another.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow=false;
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
                isShow=false;
                w.dismiss();
                break;
            // Yes closes the popup before posting, so the dimming is already removed when
            // subscribers handle the event.
            case R.id.tv_yes:
                isShow=false;
                w.dismiss();
                EventBus.getDefault().post("cartInvalidDeleteAll");

                break;
        }
    }
    //背景半透明
    private void backgroundAlpha(float bgAlpha) {
        // Reads the current window attributes, changes only alpha and writes them back, so the
        // other attributes are left as they were.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
