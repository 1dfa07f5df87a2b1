/*
 * Loads a paged article list for one category, ten per page, with pull-to-refresh and load-more,
 * and shows an empty label when nothing has loaded. The category comes from the arguments. It is
 * sent with each request and also decides whether an "articleFocus" event reloads page one, which
 * happens only for "-1". onCreateView registers with EventBus and requests the current page each
 * time it runs, and onDestroyView unregisters. Replies arrive in flush under "HomeList", collect
 * into articleList across pages, and hasNextPage switches load-more on or off.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.HomeArticleListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RlFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout srlList;
    private RecyclerView rl;

    private TextView tvEmpty;

    /**
     * Page requested next; 1 makes flush replace the collected articles instead of appending.
     */
    private int pageNum = 1;
    private String category;
    private ArrayList<HashMap<String, String>> data;
    private HomeArticleListRoot HomeArticle;
    /**
     * Articles collected across all pages loaded so far; the empty label is driven by this list.
     */
    private List<HomeArticleListRoot.DataBean.ListBean> articleList;

    private boolean loadMore = true, isTip = false;

    public static RlFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        RlFragment coupon = new RlFragment();
        coupon.setArguments(bundle);
        return coupon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rl, container, false);
            init(view);
        }
        EventBus.getDefault().register(this);

        getListData();

        return view;
    }

    private void init(View view) {
        // Read once, because init runs only when the view is first inflated.
        category = getArguments().getString("category");
        srlList = view.findViewById(R.id.srl_list);
        rl = view.findViewById(R.id.rl);
        tvEmpty = view.findViewById(R.id.tv_empty);

        // Two vertical columns whose items may differ in height.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rl.setLayoutManager(sgm);
        rl.setFocusable(false);

        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getListData();
            }
        });
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so flush sees the page that was asked for.
                pageNum++;
                getListData();
            }
        });

        data = new ArrayList<>();
        articleList = new ArrayList<>();
    }

    private void getListData() {
        HashMap<String, String> map = new HashMap<>();
        // A missing or empty user id is sent as "-1".
        map.put("userId", TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext)) ? "-1" : SharedPreferencesUtils.getUserId(mContext));
        map.put("categoryId", category);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeList, json, this, "HomeList", false);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "HomeList":
                // Both indicators are stopped whichever gesture started the request.
                srlList.finishRefresh(true);
                srlList.finishLoadMore(true);
                HomeArticle = JSON.parseObject(json, HomeArticleListRoot.class);
                srlList.setEnableLoadMore(HomeArticle.getData().isHasNextPage());
                List<HomeArticleListRoot.DataBean.ListBean> list = HomeArticle.getData().getList();

                // Clearing on the reply keeps existing articles until page one arrives.
                if (pageNum == 1) {
                    articleList.clear();
                }
                // A null list adds nothing, so on page one it leaves the list empty and shows the
                // label.
                if (list != null) {
                    articleList.addAll(list);
                }

                tvEmpty.setVisibility(articleList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so each view lifetime holds one registration.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "articleFocus":
                Log.e("event", "刷新关注列表数据--------------");
                // Only the "-1" category reloads, restarting from page one.
                if (category.equals("-1")) {
                    pageNum = 1;
                    category = "-1";
                    getListData();
                }
                break;
        }
    }
}
