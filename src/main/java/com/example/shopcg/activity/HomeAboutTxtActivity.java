/*
 * Shows a paged list of "about us" text entries, and tapping an entry opens a detail screen with
 * its title, creation time and content. getData posts the current page with a page size of 20. The
 * reply comes back to flush under the flag "GetHomeAboutTxt". flush clears the list when
 * pageNumber is 1 and otherwise appends. Refresh resets the page to 1, load-more increments it,
 * and onCreate makes the first request once the adapter is bound.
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
import com.example.shopcg.adapter.MyAboutTxtAdapter;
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
 * 关于我们
 */
public class HomeAboutTxtActivity extends BaseActivity {

    private ArrayList<AboutTxtListRoot.DataBean.ListBean> data;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private MyAboutTxtAdapter adapter;

    private int pageNumber = 1;
    private boolean isClear = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_txt);
        // init must run first, because it assigns srl and rl, which the adapter binding and the
        // listener below use.
        init();

        data = new ArrayList<>();
        adapter = new MyAboutTxtAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped item's title, creation time and content to the detail screen.
                SkipUtils.toNoticeDetailActivity(HomeAboutTxtActivity.this
                        , data.get(position).getTitle()
                        , data.get(position).getCreateAt()
                        , data.get(position).getContent());
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes flush replace the list with fresh data.
                pageNumber = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber++;
                getData();
            }
        });
        getData();
    }


    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // This request uses the key "pageNumber" with 20 items per page. For example, the second
        // load-more requests page 3.
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetHomeAboutTxt, json, this, "GetHomeAboutTxt", true);
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetHomeAboutTxt":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                AboutTxtListRoot root = JSON.parseObject(json, AboutTxtListRoot.class);
                // Load-more is disabled once the server reports no next page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (pageNumber == 1){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // Shows the empty view only when the combined list has no items, after the
                // clear-or-append step.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("关于我们");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }


    @Override
    public void goBack(View v) {
        // The back action only closes this screen.
        finish();
    }
}
