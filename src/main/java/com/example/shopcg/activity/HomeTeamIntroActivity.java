/*
 * Shows a paged list of team-leader introductions, reusing the system-notice layout. Requests ask
 * for 20 rows per page, and replies come back through flush tagged "GetTeamIntroduce". A pull
 * refresh returns to page 1 and replaces the list, and load-more fetches the following page and
 * appends it. The list object given to the adapter is changed in place on each reply before the
 * adapter is notified. Tapping a row opens the same notice detail screen with that row's title,
 * creation time and content.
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
import com.example.shopcg.adapter.MyHomeTeamIntroAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AboutTxtListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 团长风采
 */
public class HomeTeamIntroActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    /**
     * Starts at 1. onRefresh sets it back to 1 and onLoadMore raises it before each request, and
     * flush compares it with 1 to choose between clearing and appending.
     */
    private int pageNumber = 1;//初始页码
    private RecyclerView rl;
    private MyHomeTeamIntroAdapter adapter;
    private ArrayList<AboutTxtListRoot.DataBean.ListBean> data;
    private boolean isClear = true;//是否清空集合中的数据，对应刷新和加载更多
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the notice list, so init finds the same srl, rl and tv_empty
        // ids.
        setContentView(R.layout.activity_system_notice);
        init();
        data = new ArrayList<>();
        adapter = new MyHomeTeamIntroAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toNoticeDetailActivity(HomeTeamIntroActivity.this, data.get(position).getTitle(), data.get(position).getCreateAt(), data.get(position).getContent());
            }
        });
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
        // Loads the first page when the screen opens.
        getData();
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();

        // Sent as strings in a JSON body. For example, page "2" with size "20" covers rows 21 to
        // 40.
        hashMap.put("pageNumber", String.valueOf(pageNumber));//pageNumber
        hashMap.put("pageSize", "20");
        JSONObject jsonObject = new JSONObject(hashMap);
        String params = jsonObject.toString();
        // "GetTeamIntroduce" is the flag that sends this reply to the matching case in flush.
        HttpUtil.loadOk(this, Constant.Url_GetTeamIntroduce, params, this, "GetTeamIntroduce", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("团长风采");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");

        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);//平滑回弹
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
    }

    @Override
    public void flush(String returnData, String flag) {
        super.flush(returnData, flag);
        switch (flag) {
            case "GetTeamIntroduce":
                // Stops both the refresh and load-more indicators, since either one may have
                // started this request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                AboutTxtListRoot root = JSON.parseObject(returnData, AboutTxtListRoot.class);
                // Once the server reports no next page, load-more is turned off and no further
                // page is requested.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces earlier rows, and later pages add to them. For example, 20 rows
                // plus a second page of 7 gives 27 rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty-state text appears only while the list holds no rows.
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
