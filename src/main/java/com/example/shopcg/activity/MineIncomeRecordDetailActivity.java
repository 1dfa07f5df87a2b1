/*
 * Lists income record details for one subordinate user on one date, paged twenty at a time in a
 * pull-to-refresh list. A header above the list is built from the record bean the caller passed.
 * The caller must supply the "searchTime", "toUser" and "bean" extras, and init reads the bean
 * without a null check. Refresh resets pageNumber to 1 and load-more increments it before getData
 * sends the request. flush then clears the list only on page 1 and appends otherwise, so the
 * adapter shows all loaded pages in order.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyIncomeRecordDetailAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.IncomeRecordDetailRoot;
import com.example.shopcg.root.IncomeRecordListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//确定记录显示界面
public class MineIncomeRecordDetailActivity extends BaseActivity {
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    private MyIncomeRecordDetailAdapter adapter;
    private ArrayList<IncomeRecordDetailRoot.DataBean.ListBean> data;//数据

    private String searchTime;//查询的时间
    private String toUser;//查询的下级用户的ID
    private IncomeRecordListRoot.DataBean.ListBean bean;

    private TextView tvUserNick;
    private TextView tvUserLevel;
    private ImageView ivUserImg;
    private TextView tvTotalMoney;

    /**
     * Page number sent to the server, counted from 1. flush checks for 1 to decide whether to
     * replace the list or append to it.
     */
    private int pageNumber = 1;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_record_detail);

        searchTime = getIntent().getStringExtra("searchTime");
        toUser = getIntent().getStringExtra("toUser");
        bean = (IncomeRecordListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");

        // init must run first, because the adapter binds to rl, which init looks up.
        init();
        data = new ArrayList<>();
        adapter = new MyIncomeRecordDetailAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Example: after two load-mores pageNumber is 3, so getData requests page 3 with a
                // page size of 20.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, so flush replaces the list instead of appending to it.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    //数据拉取
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("date", searchTime);
        params.put("toUser", toUser);
        params.put("pageNumber", String.valueOf(pageNumber));
        // Page size is fixed at 20.
        params.put("pageSize", "20");
        String jsonString = new JSONObject(params).toString();
        HttpUtil.loadOk(MineIncomeRecordDetailActivity.this, Constant.Url_GetIncomeRecordDetail, jsonString, MineIncomeRecordDetailActivity.this, "GetIncomeRecordDetail", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("记录");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        tvUserNick = (TextView) findViewById(R.id.tv_user_nick);
        tvUserLevel = (TextView) findViewById(R.id.tv_user_level);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        ivUserImg = (ImageView) findViewById(R.id.iv_user_img);

        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Levels 0, 1, 2 and 9 have their own labels, and anything else gets the fallback; the
        // label is shown in parentheses.
        tvUserLevel.setText("(" + (bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : bean.getLevel() == 9 ? "平台" : "未知") + ")");
        tvTotalMoney.setText("总额:" + bean.getAllPrice());

        srl.setEnableOverScrollDrag(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void flush(String json, String type) {
        super.flush(json, type);
        switch (type) {
            case "GetIncomeRecordDetail":
                // Both calls are made whichever animation is running, so one handler serves both
                // refresh and load-more.
                srl.finishLoadMore(true);
                srl.finishRefresh(true);
                IncomeRecordDetailRoot IRDRoot = JSON.parseObject(json, IncomeRecordDetailRoot.class);
                // Load-more is disabled once the server reports no next page, which stops
                // pageNumber from growing past the last page.
                srl.setEnableLoadMore(IRDRoot.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(IRDRoot.getData().getList());
                // The empty text shows only when no items are loaded across all pages.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack(View v) {
        // Back just closes this screen.
        finish();
    }
}
