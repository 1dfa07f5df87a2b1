/*
 * Shows a centered form popup for sending a fire alarm. It has a message field, a 3-column image
 * grid driven by a passed-in adapter, and a send button. Listeners are wired once in the
 * constructor. onStart only dims the host and shows the popup. On send, a non-empty message closes
 * the popup and posts a JSON body with the user id, the message and the image list through
 * HttpUtil.loadOk. setImage must have supplied the image list before a send.
 */
package com.example.shopcg.popup;

import com.example.shopcg.utils.Constant;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlImgPopAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PopupFireFight implements View.OnClickListener {

    private PopupWindow w;
    private BaseActivity mContext;
    private int rootView;

    private ImageView iv_close;
    private TextView tv_baojing;
    private RecyclerView rl;
    private EditText et_msg;


/**
 * Set only through setImage; Alarm calls toString on it, so it must be non-null before a send.
 */
private ArrayList<String> image;

    public PopupFireFight(BaseActivity ctx, int rootView, MyRlImgPopAdapter adapter) {
        mContext = ctx;
        this.rootView = rootView;
        View vContent = View.inflate(ctx, R.layout.item_pop_fire_fight, null);
        // Scales the inflated content with AutoUtils before the views are looked up.
        AutoUtils.autoSize(vContent);
        iv_close = (ImageView) vContent.findViewById(R.id.iv_close);
        et_msg = (EditText) vContent.findViewById(R.id.et_msg);
        tv_baojing = (TextView) vContent.findViewById(R.id.tv_baojing);
        rl = (RecyclerView) vContent.findViewById(R.id.rl);
        GridLayoutManager gm=new GridLayoutManager(mContext,3);
        rl.setLayoutManager(gm);
        // The caller's adapter is bound to this RecyclerView, so the caller keeps control of the
        // grid's data.
        adapter.bindToRecyclerView(rl);
        // Full width, with the height wrapping the form.
        w = new PopupWindow(vContent, ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
        // Registered once here, unlike the dialogs that register it in onStart; it restores window
        // alpha on every close.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Clicks are wired at construction, so they already work before onStart is called.
        iv_close.setOnClickListener(this);
        tv_baojing.setOnClickListener(this);
    }

    /**
     * 控制窗口
     */
    public PopupWindow onStart(){
        Tools.closeJp(mContext);
        // Inflated only as the anchor for showAtLocation; the popup is centered on screen.
        View vContent = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);//0.0-1.0
        w.showAtLocation(vContent, Gravity.CENTER, 0, 0);


        return w;
    }
    //控件的点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                w.dismiss();
                break;
            case R.id.tv_baojing:
                // An empty message, including "", shows a toast and returns without closing the
                // popup. A message of only spaces counts as non-empty.
                String msg = et_msg.getText().toString();
                if(TextUtils.isEmpty(msg)){
                    ToastUtils.showToast(mContext,"请填写报警信息");
                    return;
                }
                // The popup closes, and the window is undimmed, before the request is sent.
                w.dismiss();
                Alarm(msg);

                break;
        }
    }
    //背景半透明
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Stores the list by reference; Alarm reads it at send time.
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }
    /**
     * 消防
     */
    private void Alarm(String content) {
        HashMap<String, String> map=new HashMap<>();
        // The user id comes from the "userData" preferences and falls back to an empty string when
        // missing.
        map.put("userId",mContext.getSharedPreferences("userData",Context.MODE_PRIVATE).getString("userId",""));
        map.put("content",content);
        // The list is sent in its Java toString form, e.g. two entries a and b become "[a, b]".
        map.put("avator", image.toString());
        // The map becomes a JSON object, and its string form is the request body.
        JSONObject jb=new JSONObject(map);
        String url=Constant.Url_Alarm;
        HttpUtil.loadOk(mContext,url,jb.toString(),mContext,"Alarm",true);
    }
}
