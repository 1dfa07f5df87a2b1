/*
 * Lists sale goods for the current user in pages of 20, and a tap opens the goods detail screen.
 * onCreate sets up the views, then creates the list and adapter, registers listeners and requests
 * page 1. flush replaces the list for page 1 and appends later pages, and it switches load more on
 * or off from the server's hasNextPage. Pull-to-refresh is disabled in init, so paging moves
 * forward only through load more.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MySaleNewListAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.SaleGroupListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 引流专区
 */
public class HomeNewActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MySaleNewListAdapter adapter;

    private TextView tvEmpty;

    private ArrayList<SaleGroupListRoot.DataBean.ListBean> data;
    private int pageNumber = 1;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        init();
        // Created after init, so init must not touch data or adapter.
        data = new ArrayList<>();
        adapter = new MySaleNewListAdapter(mContext, data);

        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's id is passed for both id arguments, together with true and "2".
                SkipUtils.toGoodDetailActivity(HomeNewActivity.this,
                        data.get(position).getId(), data.get(position).getId(), true, "2");
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNumber is raised before the request, and flush later reads it to decide
                // whether to append.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes flush clear the list before adding the reply.
                pageNumber = 1;
                getData();
            }
        });

        getData();

    }

    /**
     * The body carries pageNum, a fixed pageSize of 20 and the stored userId.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        String strEntity = jsonObject.toString();
        HttpUtil.loadOk(this, Constant.Url_GetSaleNew,
                strEntity, this, "GetSaleNew", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("引流专区");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableRefresh(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetSaleNew":
                // Both indicators are finished because the reply may answer either gesture.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                SaleGroupListRoot root = JSON.parseObject(json, SaleGroupListRoot.class);
                // Example: after loading page 3 of 3, hasNextPage is false, so load more turns
                // off.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Example: on page 1 the old items are dropped. After one load more, pageNumber is
                // 2 and the reply's 20 items are added after the first 20.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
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
}
