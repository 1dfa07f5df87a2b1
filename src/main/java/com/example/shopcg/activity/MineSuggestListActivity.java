/*
 * Shows the user's past feedback as a paged list of 20 per page, with pull-to-refresh and
 * load-more. pageNumber is the shared state: refresh resets it to 1, load-more increments it, and
 * getData sends whatever value it holds. When flush receives "GetMineSuggestList", it ends both
 * gestures and enables load-more only if the server reports another page. It then replaces the
 * list on page 1 or appends otherwise, and toggles the empty label.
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
import com.example.shopcg.adapter.MySuggestAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.SuggestListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 反馈记录
 *
 */
public class MineSuggestListActivity extends BaseActivity {
    private TextView tvEmpty;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    /**
     * Page to request next; it starts at 1 so the first getData in onCreate loads the first page.
     */
    private int pageNumber = 1;

    private MySuggestAdapter adapter;
    private ArrayList<SuggestListRoot.DataBean.ListBean> data;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_list);
        init();

        // Built after init because bindToRecyclerView needs rl to have been looked up, and before
        // the first getData so flush has a list to fill.
        data = new ArrayList<>();
        adapter = new MySuggestAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });

        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        String paramStr = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineSuggestList, paramStr, this, "GetMineSuggestList", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("意见反馈");

        srl = ((SmartRefreshLayout) findViewById(R.id.srl));
        setSmartRefreshLayout(srl, "GongGao");
        rl = ((RecyclerView) findViewById(R.id.rl));
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a response's hasNextPage turns it on, so an empty or
        // single-page result cannot trigger paging.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineSuggestList":
                // Both are finished because the same tag answers either a refresh or a load-more,
                // and the code does not track which one started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                SuggestListRoot root = JSON.parseObject(json, SuggestListRoot.class);
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Example: after a refresh pageNumber is 1, so the old rows are cleared and the 20
                // new ones replace them. After one load-more it is 2, and the next 20 are appended
                // for 40 rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());

                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }
}
