/*
 * Shows a bottom sheet listing ParamRoot entries in a vertical RecyclerView, with an empty-state
 * text when the list is empty, and closes it with a close icon. The constructor inflates
 * item_pop_detail, decides the empty-state visibility and sizes the popup. A caller then invokes
 * onStart to dim the host, show the popup at the bottom, attach a fresh MyRlDetailAdapter and wire
 * the close icon.
 */
package com.example.shopcg.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlDetailAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.ParamRoot;
import com.example.shopcg.utils.Tools;

import java.util.List;

public class PopupDetail  implements View.OnClickListener {

    /**
     * Kept from the constructor and handed to a new adapter on every onStart call.
     */
    private List<ParamRoot> param;
    private PopupWindow w;
    private BaseActivity mContext;
    private int rootView;
    private ImageView iv_close;
    private RecyclerView rl;
    private TextView tvEmpty;
    
    public PopupDetail(BaseActivity ctx, int rootView, List<ParamRoot> params) {
        mContext = ctx;
        this.rootView = rootView;
        param=params;
        View vContent = View.inflate(ctx, R.layout.item_pop_detail, null);
        iv_close = (ImageView) vContent.findViewById(R.id.iv_close);
        rl = (RecyclerView) vContent.findViewById(R.id.rl);
        tvEmpty = (TextView) vContent.findViewById(R.id.tv_empty);
        // Decided once from the list size at construction: with 0 entries the empty text shows,
        // otherwise it is hidden. params must be non-null here.
        tvEmpty.setVisibility(params.size()>0?View.GONE:View.VISIBLE);
      LinearLayoutManager lm=new LinearLayoutManager(mContext);
      lm.setOrientation(LinearLayout.VERTICAL);
      rl.setLayoutManager(lm);
        // Full width and 3/5 of the display height, e.g. 1920 px tall → 1920*3/5 = 1152 px.
        w = new PopupWindow(vContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ctx.getWindowManager().getDefaultDisplay().getHeight()*3/5);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        // Uses a different animation style from the centered dialogs, matching its bottom
        // placement.
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
    }

    /**
     * 控制窗口
     */
    public PopupWindow onStart(){
        Tools.closeJp(mContext);
        View vContent = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);//0.0-1.0
        // Anchored to the bottom of the screen with no offset.
        w.showAtLocation(vContent, Gravity.BOTTOM, 0, 0);
        // Restores window opacity whether the popup closes through the close icon, back or an
        // outside tap.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
       iv_close.setOnClickListener(this);
            // Creates a new adapter on each show, so the list is rebuilt from param every time
            // onStart runs.
            rl.setAdapter(new MyRlDetailAdapter(mContext,param));
        return w;
    }
    //控件的点击事件
    @Override
    public void onClick(View view) {
        // Only the close icon has a listener here, so it is the only case handled.
        switch (view.getId()) {
            case R.id.iv_close:
                w.dismiss();
                break;

        }
    }
    //背景半透明
    private void backgroundAlpha(float bgAlpha) {
        // Sets the host activity's window alpha, which dims everything except the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
