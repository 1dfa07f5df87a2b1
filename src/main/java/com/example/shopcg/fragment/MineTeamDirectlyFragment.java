/*
 * Lists the current user's direct team members, as its own comment names them, using the same
 * paging pattern as the full team list but the Url_GetDirectly endpoint. onCreateView runs init to
 * build the views and listeners, then requests page 1 through initData. Pull-to-refresh resets
 * pageNumber to 1 and load-more raises it by one, and each calls initData again. Replies come back
 * to flush under the tag "GetDirectly", where they are parsed as MineTeamDirectlyRoot. Page 1
 * replaces data and later pages are appended to it, then load-more and the empty text are updated.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMineTeamDirectlyAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.MineTeamDirectlyRoot;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的团队-直属
 */
public class MineTeamDirectlyFragment extends BaseFragment{
    private MyMineTeamDirectlyAdapter adapter;
    private ArrayList<MineTeamRoot.DataBean.ListBean> data;
    private RecyclerView rlList;
    private SmartRefreshLayout srlList;
    private TextView tvListNull;
    /**
     * Current page, starting at 1; flush compares it with 1 to choose between clearing and
     * appending.
     */
    private int pageNumber = 1;
    private int curPosition;
    private MineTeamDirectlyRoot listRoot;

    /**
     * Builds the fragment with an empty arguments bundle, because nothing needs to be passed in.
     */
    public static MineTeamDirectlyFragment newInstance() {
        Bundle bundle = new Bundle();
        MineTeamDirectlyFragment coupon = new MineTeamDirectlyFragment();
        coupon.setArguments(bundle);
        return coupon;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_middle_collect, container, false);
        // init has to come before initData because flush writes into data and adapter, and init is
        // what creates them.
        init(view);
        initData();
        return view;
    }

    private void init(View view) {
        srlList = (SmartRefreshLayout) view.findViewById(R.id.srl_collect_list);
        rlList = (RecyclerView) view.findViewById(R.id.rl_collect_list);
        tvListNull = (TextView) view.findViewById(R.id.tv_collect_list_null);
        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 从第一页重新加载
                pageNumber = 1;
                initData();
            }
        });
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the following page, for example 2 after 1, whose items flush appends
                // below the current ones.
                pageNumber = pageNumber + 1;
                initData();
            }
        });
        // The list backs the adapter and is changed only inside flush.
        data = new ArrayList<>();
        rlList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyMineTeamDirectlyAdapter(mContext, data);
        adapter.bindToRecyclerView(rlList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in data to get the id passed to the team detail
                // screen.
                SkipUtils.toMineTeamDetailActivity(getActivity(), data.get(position).getId());
            }
        });
    }

    /**
     * 网络数据请求部分
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        // Pages hold 10 entries, so page 2 covers entries 11 to 20.
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        // The tag "GetDirectly" routes this reply to the matching case in flush.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetDirectly, json, this, "GetDirectly", true);

    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetDirectly":
                // 关闭刷新与加载
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                listRoot = JSON.parseObject(json, MineTeamDirectlyRoot.class);
                // hasNextPage switches load-more off on the last page, which stops further
                // increments of pageNumber.
                srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Only page 1 clears the list; later pages keep the earlier items and add to them.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The placeholder text is shown only when the merged list is empty.
                tvListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

}
