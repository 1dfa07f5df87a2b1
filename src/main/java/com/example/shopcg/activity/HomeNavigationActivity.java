/*
 * Shows a beginner's navigation list fetched in one request and opens a detail screen when an
 * entry is tapped. init turns off both refresh and load more, so the request from onCreate is
 * normally the only one, and each reply replaces the whole list. The activity itself implements
 * the adapter's ItemClick callback and is handed to the adapter as this.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyNavigationAdapter;
import com.example.shopcg.adapter.MyNavigationItemAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.HomeNavigationListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 新手导航
 */
public class HomeNavigationActivity extends BaseActivity implements MyNavigationItemAdapter.ItemClick {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyNavigationAdapter adapter;

    private TextView tvEmpty;

    /**
     * Top-level groups from the reply. Tapped entries arrive as NavigationListBean items inside
     * them.
     */
    private ArrayList<HomeNavigationListRoot.DataBean> data;

    private int pageNumber = 1;

    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_navigation);
        init();
        // Runs after init, so the adapter and tvEmpty exist before any reply reaches flush.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("新手导航");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // Over-scroll drag stays on for the bounce feel even though both refresh and load more are
        // off.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        data = new ArrayList<>();
        // Passing this routes entry taps to onItemClickListener below.
        adapter = new MyNavigationAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });

    }

    /**
     * Sends an empty JSON object, "{}". The list is not paged, so no page parameters go with it.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        String strEntity = jsonObject.toString();
        HttpUtil.loadOk(this, Constant.Url_GetNavigationList,
                strEntity, this, "GetNavigationList", true);
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetNavigationList":
                HomeNavigationListRoot root = JSON.parseObject(json, HomeNavigationListRoot.class);
                // Clearing before addAll makes a repeated reply replace the list rather than
                // duplicate it.
                data.clear();
                data.addAll(root.getData());
                // The empty text shows only when the reply has no groups.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;

        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    /**
     * Only the bean's id is used. position, curPos and flag are ignored.
     */
    @Override
    public void onItemClickListener(int position, int curPos, HomeNavigationListRoot.DataBean.NavigationListBean bean, String flag) {
        SkipUtils.toHomeNavigationDetailActivity(this, bean.getId());
    }
}
