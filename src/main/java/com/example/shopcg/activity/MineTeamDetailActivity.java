/*
 * Shows a paged list of team members for the user id passed in the "id" extra, with a total count
 * above the list. onCreate sets up the views in init, binds the adapter to a list it shares with
 * flush, then fetches page 1. Pull-to-refresh resets pageNumber to 1 and load-more increments it,
 * and both then call getData. The reply arrives in flush under the "GetMineTeam" flag, where page
 * 1 replaces the list and later pages add to it.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMineTeamAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineTeamDetailActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty, tvRight, tvTotalNum;
    private String id;
    /**
     * This list is shared with the adapter and flush changes it in place before notifying, so the
     * field must not be reassigned once the adapter exists.
     */
    private ArrayList<MineTeamRoot.DataBean.ListBean> data;
    private MyMineTeamAdapter adapter;
    /**
     * One-based page index sent with each request; the value 1 tells flush to replace the rows
     * rather than append.
     */
    private int pageNumber = 1;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team_detail);

        init();

        // flush writes into this list and adapter, so the first getData call comes only after both
        // are created and bound.
        data = new ArrayList<>();
        adapter = new MyMineTeamAdapter(mContext, data);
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
                // Refresh restarts at page 1 so flush clears the old rows before it adds the new
                // ones.
                pageNumber = 1;
                getData();

            }
        });

        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");

        Intent intent = getIntent();
        // This extra becomes the userId sent with every page request.
        id = intent.getStringExtra("id");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRight = findViewById(R.id.tv_right_text);
        tvTotalNum = findViewById(R.id.tv_total_num);

        tvRight.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id);
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        // The body is a JSON object of three string fields, with pageNumber sent as text, for
        // example "2" after one load-more.
        String json = new JSONObject(map).toString();
        // flush switches on the flag "GetMineTeam" when the reply comes back.
        HttpUtil.loadOk(this, Constant.Url_GetMineTeam, json, this, "GetMineTeam", true);
    }

    @Override
    public void flush(String json, String flag) {
        String result = json;
        super.flush(json, flag);
        switch (flag) {
            case "GetMineTeam":
                // Both indicators are finished because this handler cannot tell whether a refresh
                // or a load-more started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineTeamRoot root = JSON.parseObject(result, MineTeamRoot.class);

                tvTotalNum.setText(String.valueOf("总人数：" + root.getData().getTotal()));

                // Load-more stays available only while the reply reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces the list and any other page appends to it, so three pages of ten
                // leave up to 30 rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty text shows only when the merged list has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }

    }
}
