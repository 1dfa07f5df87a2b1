package com.example.shopcg.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.activity.ChatActivity;
import com.example.shopcg.utils.ActivityCollector;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of every screen: registers with ActivityCollector, drives the title bar of
 * layout_title (tv_title_txt, iv_back, tv_right_text, iv_right_icon) and ends the registered
 * refresh layout when a request answers. It does not register with EventBus; subclasses do.
 * Screens that pass themselves as refresh or adapter listener override the matching method.
 */
public class BaseActivity extends SwipeBackActivity implements HttpUtil.CallBack, View.OnClickListener,
        OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    protected Context mContext = this;
    protected SharedPreferences sp;
    /**
     * A popup the screen has open; its own buttons dismiss it.
     */
    protected PopupWindow w;
    /**
     * Refuses emoji in input fields.
     */
    protected InputFilter inputFilter = EmojiFilter.INSTANCE;
    private SmartRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("shopcg", MODE_PRIVATE);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    //标题栏
    public void setTitleTxt(String title) {
        setTitle(this, title);
    }

    /**
     * Sets the title of the title bar that a own toolbar holds (same id tv_title_txt).
     */
    public void setTitle(Activity activity, String title) {
        TextView tv = activity.findViewById(R.id.tv_title_txt);
        if (tv != null) tv.setText(title);
    }

    //返回按钮，点击调用goBack
    public void setBtnBackEnable() {
        show(R.id.iv_back, View.VISIBLE);
    }

    public void setTitleRightTxt(String txt) {
        TextView tv = findViewById(R.id.tv_right_text);
        if (tv == null) return;
        tv.setText(txt);
        tv.setVisibility(View.VISIBLE);
    }

    public void setRightImgVisible() {
        show(R.id.iv_right_icon, View.VISIBLE);
    }

    public void setTitleGone() {
        show(R.id.rl_title_bar, View.GONE);
    }

    private void show(int id, int visibility) {
        View v = findViewById(id);
        if (v != null) v.setVisibility(visibility);
    }

    /**
     * android:onClick target of the back button.
     */
    public void goBack(View v) {
        finish();
    }

    public void setSmartRefreshLayout(SmartRefreshLayout srl, String flag) {
        this.srl = srl;
    }

    //状态栏高度(px)
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    //是否安装了微信
    public boolean isWeixinAvilible(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if ("com.tencent.mm".equals(info.packageName)) return true;
        }
        return false;
    }

    /**
     * 联系客服: opens the single chat with the customer service account (its phone).
     */
    public void lianxikefu(String phone) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", phone);
        intent.putExtra("chatType", 1);
        startActivity(intent);
    }

    private void finishRefresh() {
        if (srl != null) {
            srl.finishRefresh(true);
            srl.finishLoadMore(true);
        }
    }

    @Override
    public void flush(String json, String flag) {
        finishRefresh();
    }

    @Override
    public void flush(byte[] bytes, String flag) {
        finishRefresh();
    }

    @Override
    public void timeOut(String flag, String err) {
        finishRefresh();
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
