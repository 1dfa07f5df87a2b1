/*
 * Shows system notices as a paged list of 20 per page, with pull-to-refresh and load-more.
 * onCreateView builds the views through init, creates data and the adapter, registers one listener
 * for both gestures and requests page 1. getData sends pageNumber, and flush handles the reply
 * tagged "GetSystemNotice": page 1 replaces the list and later pages are appended. flush then
 * toggles load-more according to hasNextPage and shows the empty text when no notices remain.
 * Tapping a row opens the notice detail screen with that row's title, time and content.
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
import com.example.shopcg.adapter.MyNoticeListAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.HomeSystemNoticeRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//首页消息-系统消息
public class MsgSystemFragment extends BaseFragment {
    private MyNoticeListAdapter adapter;
    private ArrayList<HomeSystemNoticeRoot.DataBean.ListBean> data;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    private int pageNumber = 1;
    private boolean isClear = true;
    public static MsgSystemFragment newInstance() {
        Bundle bundle = new Bundle();
        MsgSystemFragment msg = new MsgSystemFragment();
        msg.setArguments(bundle);
        return msg;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_system_notice, container, false);
        init(view);
        // data is created after init but before the adapter, and flush depends on both existing,
        // so onCreateView must finish before the first reply arrives.
        data = new ArrayList<>();
        adapter = new MyNoticeListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Title, creation time and content are taken straight from the tapped row, so the
                // detail screen receives the whole notice.
                SkipUtils.toNoticeDetailActivity(getActivity(),data.get(position).getTitle(),data.get(position).getCreateAt(),data.get(position).getContent());


            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // For example, 1 becomes 2, and flush appends those 20 notices after the first 20.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes flush clear the old notices before adding the new first
                // page.
                pageNumber = 1;
                getData();
            }
        });
        getData();
        return view;
    }

    private void init(View view) {
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) view.findViewById(R.id.rl);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // Allows the list to be dragged past its ends.
        srl.setEnableOverScrollDrag(true);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }


    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        // Pages here hold 20 notices, so page 3 covers notices 41 to 60.
        map.put("pageSize","20");
        String json = new JSONObject(map).toString();
        // The tag "GetSystemNotice" is the case flush uses to handle this reply.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetSystemNotice, json, this, "GetSystemNotice", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetSystemNotice":
                // A single listener handles both gestures, so both indicators are stopped on every
                // reply.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeSystemNoticeRoot root = JSON.parseObject(json, HomeSystemNoticeRoot.class);
                // Load-more is disabled once the server reports no next page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (pageNumber==1){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty text is visible only when the merged list has no notices, for example
                // after an empty first page.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }
}
