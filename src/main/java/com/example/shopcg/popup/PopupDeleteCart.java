/*
 * Shows a centered popup asking whether to remove a product from the shopping cart, and on yes
 * posts one of two String events to the default EventBus, chosen by flag. With flag "0" it posts
 * "cartDelete", and with "1" it posts "cartInvalidDelete". The constructor builds the popup once.
 * onStart dims the host window, shows the popup and attaches the button and dismiss listeners.
 * isShow mirrors visibility for callers.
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

public class PopupDeleteCart implements View.OnClickListener {
    private PopupWindow w;
    private Activity mContext;
    private int rootView;
    
    private TextView tv_yes;
    private TextView tv_no;
private TextView tv_delete;

private boolean isShow;
/**
 * Selects the event posted on yes; it must be non-null, since onClick calls equals on it.
 */
private String flag;

    /**
     * Reports the flag kept by onStart, the buttons and the dismiss listener; it does not query
     * the PopupWindow.
     */
    public boolean isShow() {
        return isShow;
    }
    
    public void setShow(boolean show) {
        isShow = show;
    }
    
    public PopupDeleteCart(Activity ctx, int rootView, String flag) {
        mContext = ctx;
        this.rootView = rootView;
        this.flag=flag;
        View vContent = View.inflate(ctx, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vContent.findViewById(R.id.tv_yes);
        tv_no = (TextView) vContent.findViewById(R.id.tv_no);
        tv_delete = (TextView) vContent.findViewById(R.id.tv_delete);
        tv_delete.setText("是否将该商品移除购物车？");
        // Display width times 5/6, with integer arithmetic: 1440 px gives 1200 px.
        w = new PopupWindow(vContent, ctx.getWindowManager().getDefaultDisplay().getWidth()*5/6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back key and outside taps close the popup too, because it is focusable,
        // outside-touchable and has a background.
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
        // This inflated view is used only as the anchor passed to showAtLocation.
        View vContent = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);//0.0-1.0
        w.showAtLocation(vContent, Gravity.CENTER, 0, 0);
        // Whichever way the popup closes, this clears isShow and returns the window alpha to 1.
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
            // The dialog closes before the flag check, so yes always closes it, even when flag is
            // neither "0" nor "1" and no event is posted.
            case R.id.tv_yes:
                isShow=false;
                w.dismiss();
              if(flag.equals("0")){
                  EventBus.getDefault().post("cartDelete");
              }else if(flag.equals("1")){
                  EventBus.getDefault().post("cartInvalidDelete");
              }
                break;
        }
    }
    //背景半透明
    private void backgroundAlpha(float bgAlpha) {
        // Changes the host activity's window alpha, which affects everything behind the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
