/*
 * Shows a centered yes/no popup for removing an area and, on yes, posts the String event
 * "areaDelete" to the default EventBus. The popup is built once in the constructor, and onStart
 * must be called to dim the BaseActivity, show it and wire the buttons and dismiss listener.
 * Unlike the other dialogs built on item_pop_delete, it does not set tv_delete, so the prompt
 * keeps whatever text the layout defines.
 */
package com.example.shopcg.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupDeleteArea implements View.OnClickListener {
    private PopupWindow w;
    private BaseActivity mContext;
    private int rootView;
    private TextView tv_yes;
    private TextView tv_no;
    /**
     * Set by onStart and cleared by either button or the dismiss listener; setShow only overwrites
     * the flag.
     */
    private boolean isShow;
    
    public boolean isShow() {
        return isShow;
    }
    
    public void setShow(boolean show) {
        isShow = show;
    }
    
    
    public PopupDeleteArea(BaseActivity ctx, int rootView) {
        mContext = ctx;
        this.rootView = rootView;
        View vContent = View.inflate(ctx, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vContent.findViewById(R.id.tv_yes);
        tv_no = (TextView) vContent.findViewById(R.id.tv_no);
        // The popup is 5/6 of the display width, for example 720 px → 600 px, and only as tall as
        // its content.
        w = new PopupWindow(vContent, ctx.getWindowManager().getDefaultDisplay().getWidth()*5/6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        // Along with the background drawable, this lets outside taps dismiss the popup, which
        // routes through the dismiss listener below.
        w.setOutsideTouchable(true);
    }

    /**
     * 控制窗口
     */
    public PopupWindow onStart(){
        isShow=true;
        Tools.closeJp(mContext);
        View vContent = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);//0.0-1.0
        w.showAtLocation(vContent, Gravity.CENTER, 0, 0);
        // Undims the window on any kind of dismissal, including back and outside taps.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow=false;
                backgroundAlpha(1f);
            }
        });
        // The listeners are attached here rather than in the constructor, so the buttons do
        // nothing until onStart has run.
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
                w.dismiss();
                // Posted after dismiss, so the window is already undimmed when subscribers react.
                EventBus.getDefault().post("areaDelete");
                break;
        }
    }
    //背景半透明
    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the activity's own window, not the popup's.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
