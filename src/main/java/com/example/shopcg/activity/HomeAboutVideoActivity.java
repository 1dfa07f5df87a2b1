/*
 * Loads "about us" videos from the server twenty at a time and lists their titles. getData sends
 * the current pageNumber, and the answer arrives in flush under the flag "GetHomeAboutVideo".
 * flush replaces the list for page 1 and appends to it for later pages. Pull-to-refresh resets
 * pageNumber to 1 and load-more raises it, so pageNumber is the state the listeners and flush
 * share. A tap hands the row's URL to an app that plays video.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.HomeAboutVideoListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 关于我们 -- 视频: a paged list of video titles; a tap plays the video in a video player app.
 */
public class HomeAboutVideoActivity extends BaseActivity {

    /**
     * The adapter displays this list directly; flush changes it in place and then notifies the
     * adapter.
     */
    private ArrayList<HomeAboutVideoListRoot.DataBean.ListBean> data;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    private BaseQuickAdapter<HomeAboutVideoListRoot.DataBean.ListBean, BaseViewHolder> adapter;
    /**
     * One-based index of the last page requested.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same screen shape as HomeAboutTxtActivity: srl, rl, tv_empty.
        setContentView(R.layout.activity_about_txt);
        setBtnBackEnable();
        setTitleTxt("关于我们");
        srl = findViewById(R.id.srl);
        // Registering srl lets BaseActivity's flush and timeOut stop the refresh and load-more
        // spinners.
        setSmartRefreshLayout(srl, "GongGao");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rl = findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(mContext));

        data = new ArrayList<>();
        adapter = new BaseQuickAdapter<HomeAboutVideoListRoot.DataBean.ListBean, BaseViewHolder>(R.layout.item_rl_notice, data) {
            @Override
            protected void convert(BaseViewHolder helper, HomeAboutVideoListRoot.DataBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
            }
        };
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setDataAndType(Uri.parse(data.get(position).getUrl()), "video/*");
                startActivity(in);
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        // Gives a body such as {"pageNumber":"2","pageSize":"20"}, with both values as strings.
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetHomeAboutVideo, json, this, "GetHomeAboutVideo", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetHomeAboutVideo":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeAboutVideoListRoot root = JSON.parseObject(json, HomeAboutVideoListRoot.class);
                // When the server reports no next page, load-more is switched off; a later page-1
                // answer that reports more switches it on again.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces the list, as after pull-to-refresh; for page 3, the 20 new rows
                // go after the 40 already shown.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty text shows only when no rows remain after the merge.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
