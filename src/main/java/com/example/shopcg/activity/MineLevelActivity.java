/*
 * Shows the user's current level and two lists of level entries, and offers a button that asks the
 * server to raise the level. The profile bean arrives as a Serializable intent extra, and init
 * uses it to fill the avatar, nickname and level label. getData then requests level info, and
 * flush fills both lists from the "GetLevelMsg" reply. Tapping the upgrade button sends a second
 * request, and its "GetLevelUp" reply shows a toast and closes the screen. Pull to refresh and
 * load more are both turned off, so the data is loaded once per launch.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMineLevelAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.MineLevelMsgRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.StatusBarUtil;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//升级特权
public class MineLevelActivity extends BaseActivity {


    /**
     * The caller must pass this as the "bean" extra, because init reads its avatar, name and level
     * straight away.
     */
    private MineRoot.DataBean bean;

    private SmartRefreshLayout srl;
    private RecyclerView rlOne;
    private RecyclerView rlTwo;
    private ImageView ivUserImg;
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvRule;
    private Button btnUp;

    private MyMineLevelAdapter adapterOne;
    private MyMineLevelAdapter adapterTwo;

    private ArrayList<MineLevelMsgRoot.DataBean.DownListBean> dataOne;
    private ArrayList<MineLevelMsgRoot.DataBean.DownListBean> dataTwo;
    private LinearLayout llOne;
    private LinearLayout llTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_level);

        StatusBarUtil.StatusBarLightMode(this);

        init();
        getData();
        
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("升级特权");
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rlOne = findViewById(R.id.rl_one);
        rlTwo = findViewById(R.id.rl_two);
        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvRule = findViewById(R.id.tv_rule);
        btnUp = findViewById(R.id.btn_up);
        llOne = findViewById(R.id.ll_one);
        llTwo = findViewById(R.id.ll_two);

        // Only the overscroll bounce stays on; refresh and load more are disabled below, so no
        // gesture requests the data again.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);

        btnUp.setOnClickListener(this);
        
        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        // TextUtils.isEmpty treats both null and "" as empty, and either one shows the "not set"
        // placeholder instead of a blank name.
        tvUserNick.setText(TextUtils.isEmpty(bean.getName()) ? "未设置昵称" : bean.getName());
        // Maps the level code to a label: 0, 1 and 2 each get their own text, and any other value,
        // for example 5, falls through to the "unknown" label.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知");

        // Each list is held by its adapter, and flush clears and refills them in place rather than
        // replacing them.
        dataOne = new ArrayList<>();
        dataTwo = new ArrayList<>();
        
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rlOne.setLayoutManager(lm);
        adapterOne = new MyMineLevelAdapter(mContext, dataOne);
        adapterOne.bindToRecyclerView(rlOne);

        LinearLayoutManager lm2 = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rlTwo.setLayoutManager(lm2);
        adapterTwo = new MyMineLevelAdapter(mContext, dataTwo);
        adapterTwo.bindToRecyclerView(rlTwo);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String param = new JSONObject(map).toString();
        HttpUtil.loadOk(MineLevelActivity.this, Constant.Url_GetLevelMsg, param, this, "GetLevelMsg", true);
    }

    private void levelUp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String param = new JSONObject(map).toString();
        HttpUtil.loadOk(MineLevelActivity.this, Constant.Url_GetLevelUp, param, this, "GetLevelUp", true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_up:
                levelUp();
                break;
        }
    }

    @Override
    public void flush(String data, String flag) {
        super.flush(data, flag);
        switch (flag) {
            case "GetLevelMsg":
                MineLevelMsgRoot gRoot = JSON.parseObject(data, MineLevelMsgRoot.class);
                // A canUp of "0" hides the upgrade button; any other value, for example "1", shows
                // it.
                btnUp.setVisibility(gRoot.getData().getCanUp().equals("0") ? View.GONE : View.VISIBLE);
                tvRule.setText(gRoot.getData().getTishi());

                // Cleared before refilling so that a repeated reply replaces the rows instead of
                // doubling them.
                dataOne.clear();
                dataOne.addAll(gRoot.getData().getDownList());
                adapterOne.notifyDataSetChanged();
                // The whole section is hidden when the down list comes back with zero entries, and
                // shown as soon as it has one.
                llOne.setVisibility(dataOne.size() == 0 ? View.GONE : View.VISIBLE);

                // Same clear, refill and show-or-hide steps for the up list and its section.
                dataTwo.clear();
                dataTwo.addAll(gRoot.getData().getUpList());
                adapterTwo.notifyDataSetChanged();
                llTwo.setVisibility(dataTwo.size() == 0 ? View.GONE : View.VISIBLE);
                break;

            case "GetLevelUp":
                ToastUtils.showToast(mContext, "升级成功");
                // The screen closes right after success, without requesting the level info again.
                finish();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

}
