/*
 * Shows the user's header from the "bean" extra, two count labels that act as tabs, and a paged
 * list of team members, 10 per page. Tapping a label sets type to "0" or "1" and reloads page 1,
 * while load-more increments pageNumber. initData always sends the current pageNumber and type,
 * and flush replaces the list on page 1 or appends otherwise. A separate totals request fills the
 * label counts and the total amount, and its result is what the "历史团队" title text opens. onCreate
 * sends both requests at once, and flush tells the responses apart by tag, so their arrival order
 * does not matter.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMineTeamDirectlyAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.root.MineTeamTotalRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineTeamActivityCopy extends BaseActivity {

    private MineRoot.DataBean bean;
    private MineTeamRoot teamRoot;
    private ArrayList<MineTeamRoot.DataBean.ListBean> data;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvNull, tvTotalNum1, tvTotalNum2, tvTotalMoney, tvRightText;
    private ImageView ivUserImg;
    private TextView tvUserNick, tvUserLevel, tvUserPhone;
    private MyMineTeamDirectlyAdapter adapter;
    private int pageNumber = 1;
    /**
     * Stays null until the totals response arrives; the history link does nothing before then.
     */
    private MineTeamTotalRoot totalRoot;

    /**
     * Team filter sent with every list request; the "0" default is used by the first request in
     * onCreate and is the same value the first label sets.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team_copy);
        init();
        initData();
        getTotal();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的团队");

        bean = ((MineRoot.DataBean) getIntent().getSerializableExtra("bean"));

        ivUserImg = ((ImageView) findViewById(R.id.iv_user_img));
        tvUserNick = ((TextView) findViewById(R.id.tv_user_nick));
        tvUserLevel = ((TextView) findViewById(R.id.tv_user_level));
        tvUserPhone = ((TextView) findViewById(R.id.tv_user_phone));
        tvTotalMoney = ((TextView) findViewById(R.id.tv_total_money));
        tvTotalNum1 = (TextView) findViewById(R.id.tv_total_num1);
        tvTotalNum2 = (TextView) findViewById(R.id.tv_total_num2);
        tvRightText = ((TextView) findViewById(R.id.tv_right_text));
        rl = ((RecyclerView) findViewById(R.id.rl));
        srl = ((SmartRefreshLayout) findViewById(R.id.srl));
        tvNull = ((TextView) findViewById(R.id.tv_empty));

        setSmartRefreshLayout(srl, "1");
        // Pull-to-refresh is off; the list returns to page 1 only through a label tap.
        srl.setEnableRefresh(false);
        tvRightText.setText("历史团队");
        tvRightText.setVisibility(View.VISIBLE);

        tvTotalNum1.setOnClickListener(this);
        tvTotalNum2.setOnClickListener(this);
        tvRightText.setOnClickListener(this);

        // bean is dereferenced without a null check, so the "bean" extra is required.
        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Same level mapping: 0 is 分销商, 1 is 核心, 2 is 联创, and anything else is 未知.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知");
        tvUserPhone.setText(bean.getPhone());

        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyMineTeamDirectlyAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail:
                        // position indexes data, the list handed to the adapter, and the tapped
                        // row's item is passed to the detail screen.
                        SkipUtils.toMineTeamDetailNewActivity(MineTeamActivityCopy.this, data.get(position));
                        break;
                }
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only reachable once a response has enabled load-more through hasNextPage; the
                // current type is kept.
                pageNumber++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_total_num1:
                // Example: tapping the first label highlights it and resets to page 1 with type
                // "0", and the response then clears and refills the list.
                setTabTextStyle(0);
                pageNumber = 1;
                type = "0";
                initData();
                break;

            case R.id.tv_total_num2:
                setTabTextStyle(1);
                pageNumber = 1;
                type = "1";
                initData();
                break;

            case R.id.tv_right_text:
                if (totalRoot != null) {
                    SkipUtils.toMineTeamHistoryActivity(MineTeamActivityCopy.this, totalRoot.getData());
                }
                break;
        }
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "10");
        params.put("type", type);
        String paramStr = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineTeam, paramStr, this, "GetMineTeam", true);
    }

    private void getTotal() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String paramStr = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineTeamTotal, paramStr, this, "GetMineTeamTotal", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineTeamTotal":
                totalRoot = JSON.parseObject(json, MineTeamTotalRoot.class);
                // zhiNum fills the first label and jianNum the second, for example 直属人数(3).
                tvTotalNum1.setText("直属人数(" + totalRoot.getData().getZhiNum() + ")");
                tvTotalNum2.setText("我的团队(" + totalRoot.getData().getJianNum() + ")");
                tvTotalMoney.setText(totalRoot.getData().getAllPrice());
                break;

            case "GetMineTeam":
                teamRoot = JSON.parseObject(json, MineTeamRoot.class);
                // Load-more is enabled only while the server reports another page for the current
                // type.
                srl.setEnableLoadMore(teamRoot.getData().isHasNextPage());
                // Page 1 means a first load or a label switch, so earlier rows, possibly of the
                // other type, are dropped before the new ones are added.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(teamRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // Checked after the merge, so the empty label shows only when the combined list
                // has no rows.
                tvNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Highlights the chosen label with tabStyle3 and the other with tabStyle4; position 0 means
     * the first label and 1 the second. API 23 and later use the one-argument setTextAppearance;
     * older versions need the form that takes a context.
     */
    private void setTabTextStyle(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvTotalNum1.setTextAppearance(position == 0 ? R.style.tabStyle3 : R.style.tabStyle4);
            tvTotalNum2.setTextAppearance(position == 1 ? R.style.tabStyle3 : R.style.tabStyle4);
        } else {
            tvTotalNum1.setTextAppearance(mContext, position == 0 ? R.style.tabStyle3 : R.style.tabStyle4);
            tvTotalNum2.setTextAppearance(mContext, position == 1 ? R.style.tabStyle3 : R.style.tabStyle4);
        }
    }
}
