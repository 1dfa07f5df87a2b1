/*
 * Shows one paged list of records for the status code `ss` taken from its arguments, with
 * pull-to-refresh and load-more both driving `pageNumber`. Every request goes through
 * `HttpUtil.loadOk`, and the response comes back in `flush`, where the receiver tag picks the
 * branch. The list fetch runs once through `lazyLoad`, only after the view exists and the page is
 * visible. Agree and refuse taps record a row in `curPos` and open a popup. An EventBus string
 * later makes the status "0" instance send `operate` for that row. Success posts "collectOperate",
 * and that makes every registered instance reload page 1.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMiddleCollectAdapter;
import com.example.shopcg.adapter.MyMiddleCollectOrderAdapter;
import com.example.shopcg.base.BaseLazyFragment;
import com.example.shopcg.popup.PopupCollectAgree;
import com.example.shopcg.popup.PopupCollectRefuse;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.root.MiddleOutMsgRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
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

public class MiddleCollectFragmentCopy extends BaseLazyFragment implements MyMiddleCollectOrderAdapter.ItemClick {

    private android.view.View view;
    /**
     * Status code from the arguments. It is sent with every request and given to the adapter, and
     * `event` runs `operate` only when it equals "0".
     */
    private String ss;
    /**
     * `isPrepared` becomes true once the view exists, and `mHasLoadedOnce` stops `lazyLoad` from
     * fetching a second time.
     */
    private boolean mHasLoadedOnce,isPrepared;
    private SmartRefreshLayout srlList;
    private RecyclerView rlList;
    private TextView tvListNull,tv_money_total,tv_order_total;
    /**
     * Page numbers are 1-based. A refresh resets to 1 and load-more increments before the request,
     * so `flush` clears `data` only for page 1.
     */
    private int pageNumber=1;
    /**
     * The adapter shares this list, and `flush` changes it in place before `notifyDataSetChanged`.
     */
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
    private MyMiddleCollectAdapter adapter;
    private MiddleCollectListRoot listRoot;
    private List<String> agree,refuse;
    /**
     * Row index saved on an agree or refuse tap, and read later by `operate` to pick the row to
     * send.
     */
    private int curPos;

    /**
     * The status goes into the arguments bundle so that `onCreateView` can read it back, even
     * after the fragment is recreated.
     */
    public static MiddleCollectFragmentCopy newInstance(String ss) {
        Bundle bundle = new Bundle();
        bundle.putString("ss", ss);
        Log.e("MiddleCollectFragment", "newInstance-----------ss----" + ss);
        MiddleCollectFragmentCopy coupon = new MiddleCollectFragmentCopy();
        coupon.setArguments(bundle);
        return coupon;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ss=getArguments().getString("ss");
        Log.e("MiddleCollectFragment", "onCreateView-----------ss----" + ss);
        // The view is cached in a field, so inflating and wiring listeners happen only on the
        // first call. Later calls return the same view without adding a second adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_middle_collect_copy, container, false);
            init(view);
        }
        // EventBus throws when the same subscriber registers twice, and this method can run again
        // for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Marks the view ready, then tries to load. If the page is not visible yet, `lazyLoad`
        // returns without fetching.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void init(View v) {
        srlList=(SmartRefreshLayout)v.findViewById(R.id.srl_collect_list);
        rlList=(RecyclerView)v.findViewById(R.id.rl_collect_list);
        tvListNull=(TextView)v.findViewById(R.id.tv_collect_list_null);
        tv_money_total=(TextView)v.findViewById(R.id.tv_money_total);
        tv_order_total=(TextView)v.findViewById(R.id.tv_order_total);

        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes `flush` replace the list instead of appending to it.
                pageNumber=1;
                initData();
            }
        });
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. For example, after page 1 is shown, load-more
                // asks for page 2, and its 10 rows are appended after the first 10.
                pageNumber++;
                initData();
            }
        });

        data=new ArrayList<>();
        agree=new ArrayList<>();
        refuse=new ArrayList<>();
        rlList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets this fragment as its `ItemClick` callback, the shared `data` list and
        // the status code.
        adapter=new MyMiddleCollectAdapter(mContext, this,data,ss);
        adapter.bindToRecyclerView(rlList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Both views open the detail screen for the row's member and recipient,
                    // passing the status and three empty strings.
                    case R.id.ll_user_msg:
                    case R.id.rl_show:
                        SkipUtils.toMineCollectOutOrderActivity(getActivity(),
                                data.get(position).getMemberUserId(),data.get(position).getTo_user(),ss,"","","");
                        break;
                    case R.id.tv_agree:
                        // Saved so `operate` can find this row after the popup. These popups get
                        // "3", while entry-level taps in `onItemClickListener` pass "0".
                        curPos=position;
                        PopupCollectAgree agree = new PopupCollectAgree(getActivity(),R.layout.fragment_middle_collect,"3");
                        agree.onStart();
                        break;
                    case R.id.tv_refuse:
                        curPos=position;
                        PopupCollectRefuse refuse = new PopupCollectRefuse(getActivity(),R.layout.fragment_middle_collect,"3");
                        refuse.onStart();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Requests page `pageNumber` with a fixed page size of 10 and empty order and time filters.
     * The reply reaches `flush` under the tag "GetMiddleCollect", which must match the case there.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize","10");
        map.put("ss",ss);
        map.put("orderSn","");
        map.put("startTime","");
        map.put("endTime","");

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleCollect, json, this, "GetMiddleCollect", true);
    }

    /**
     * Asks for the totals for this status. The reply is handled in the "GetMiddleOutTotal" case of
     * `flush`, which overwrites both total labels.
     */
    private void initTotal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("ss",ss);

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleOutTotal, json, this, "GetMiddleOutTotal", true);
    }

    /**
     * `type` is 0 when the agree event arrives and 1 for refuse. The row is identified by the
     * member, recipient and time of `data.get(curPos)`, so `curPos` must still index a row of
     * `data`.
     */
    private void operate(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", String.valueOf(type));
        map.put("memberUserId", data.get(curPos).getMemberUserId());
        map.put("to_user", data.get(curPos).getTo_user());
        map.put("ss", ss);
        map.put("orderSn","");
        map.put("startTime","");
        map.put("endTime","");
        map.put("time", data.get(curPos).getTime());

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleUserOperate, json, this, "GetMiddleUserOperate", true);
    }

    @Override
    public void flush(String msg, String receiver) {
        super.flush(msg, receiver);
        switch (receiver) {
            case "GetMiddleCollect":
                // Both spinners are stopped whichever gesture started the request, and stopping
                // the idle one has no visible effect.
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                listRoot = JSON.parseObject(msg, MiddleCollectListRoot.class);
                tv_money_total.setText("总金额:"+listRoot.getAllPrice());
                tv_order_total.setText("总订单数:"+listRoot.getNumber());
                // Load-more is turned off when the server reports no next page, so `pageNumber`
                // stops growing.
                srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 replaces the rows and later pages add to them. For example, a refresh
                // after three pages leaves only the 10 fresh rows.
                if(pageNumber==1){
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                adapter.notifyDataSetChanged();

                // The empty label is judged on the merged list, so it shows only when no page has
                // produced any row.
                tvListNull.setVisibility(data.isEmpty()?View.VISIBLE:View.GONE);
                break;
            case "GetMiddleOutTotal":
                MiddleOutMsgRoot totalRoot = JSON.parseObject(msg, MiddleOutMsgRoot.class);
                tv_money_total.setText("总金额:"+totalRoot.getData());
                tv_order_total.setText("总订单数:"+totalRoot.getNumber());

                break;
            case "GetMiddleUserOperate":
                // Every registered instance receives this string, this one included, and each
                // reloads from page 1.
                EventBus.getDefault().post("collectOperate");
                ToastUtils.showToast(mContext,"操作成功");
                break;
            default:
                break;
        }
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // `isVisible` comes from the base class, so the first fetch waits until the view is built
        // and the page is shown.
        if (!isPrepared || !isVisible) {
            return;
        }
        // After the first load, becoming visible again does not refetch. Only a pull-to-refresh,
        // load-more or "collectOperate" fetches again.
        if (mHasLoadedOnce) {
            return;
        }
        initData();
        mHasLoadedOnce = true;
    }

    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String msg) {
        switch (msg){
            case "agree":
                agree.clear();
                agree.add(bean.getId());
                PopupCollectAgree agree = new PopupCollectAgree(getActivity(),R.layout.fragment_middle_collect,"0");
                agree.onStart();
                break;
            case "refuse":
                refuse.clear();
                refuse.add(bean.getId());
                PopupCollectRefuse refuse = new PopupCollectRefuse(getActivity(),R.layout.fragment_middle_collect,"0");
                refuse.onStart();
                break;
            case "detail":
                SkipUtils.toMiddleDetailActivity(getActivity(),bean.getId(),bean.getTableName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in `onDestroy` rather than `onDestroyView` keeps the instance subscribed
        // while its cached view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "collectOperate":
                pageNumber=1;
                initData();
                break;
            case "collectAgreeUser":
                if(ss.equals("0")){
                    operate(0);
                }
                break;
            case "collectRefuseUser":
                if(ss.equals("0")){
                    operate(1);
                }
                break;
            default:
                break;
        }
    }
}
