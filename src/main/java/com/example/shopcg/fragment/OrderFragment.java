/*
 * Lists the user's orders of the type passed in as "ss", two per page, and handles delete,
 * confirm-receipt, logistics, detail and share actions on them. Loading is lazy: onCreateView
 * marks the view ready, and lazyLoad fetches the first page and totals only once the fragment is
 * also visible, and only the first time. Confirm and delete take two steps: a click stores the
 * target id and opens a popup. The server request goes out only when the matching EventBus string
 * event arrives, which then clears the id. Replies come back through flush keyed by the HttpUtil
 * flag, and a successful confirm or delete reloads page one through refreshAllOrder.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlOrderAllAdapter;
import com.example.shopcg.adapter.MyRlOrderAllMonthAdapter;
import com.example.shopcg.base.BaseLazyFragment;
import com.example.shopcg.popup.PopupConfirmOrder;
import com.example.shopcg.popup.PopupDeleteOrder;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.root.MiddleOutTotalRoot;
import com.example.shopcg.root.OrderListRoot;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Receives item and button clicks from the adapter with the tapped order's bean and a flag naming
 * the control.
 */
public class OrderFragment extends BaseLazyFragment implements MyRlOrderAllAdapter.ItemClick {

    private View view;
    private TextView tvListNull, tvMoneyTotal, tvOrderTotal;
    private LinearLayout llOrderMsg;

    private MyRlOrderAllMonthAdapter adapter;
    private MiddleCollectListRoot listRoot;
    private ArrayList<OrderListRoot.DataBean.DataListBean> data;

    private SmartRefreshLayout srlList;
    private RecyclerView rlList;

    /**
     * pageNumber is the page requested next; flush replaces the list when it is 1 and appends
     * otherwise.
     */
    private int pageNumber = 1, curPosition;
    /**
     * cancelId, confirmId and deleteId hold the order waiting for its EventBus event, null meaning
     * none is pending; tableName is taken from the last clicked item and is sent with whichever
     * action fires.
     */
    private String cancelId, deleteId, confirmId,ss,tableName;
    /**
     * Set once the view exists; lazyLoad refuses to run before this.
     */
    private boolean isPrepared;
    /**
     * Set after the first lazy load so later visibility changes do not reload.
     */
    private boolean mHasLoadedOnce;

    private PopupDeleteOrder deletePop;
    private PopupConfirmOrder confirmPop;

    /**
     * ss becomes the "type" of every list request; the value "1" also shows the totals panel.
     */
    public static OrderFragment newInstance(String ss) {
        Bundle bundle = new Bundle();
        bundle.putString("ss",ss);
        OrderFragment coupon = new OrderFragment();
        coupon.setArguments(bundle);
        return coupon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order, container, false);
            init(view);
            // Read only on first inflation; the cached view and ss are reused afterwards.
            ss = getArguments().getString("ss");

            // The panel shows only for type "1", matching getOrderMsg, which always asks for type
            // "1" totals.
            llOrderMsg.setVisibility(ss.equals("1")?View.VISIBLE:View.GONE);
        }
        // the view is reused, so this may run again before onDestroy unregisters
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // lazyLoad also checks isVisible, so this call loads only if the fragment is already
        // visible; otherwise the load waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();

        return view;
    }

    private void init(View view) {
        srlList = view.findViewById(R.id.srl_collect_list);
        rlList = view.findViewById(R.id.rl_collect_list);
        tvListNull = view.findViewById(R.id.tv_collect_list_null);
        tvMoneyTotal = view.findViewById(R.id.tv_money_total);
        tvOrderTotal = view.findViewById(R.id.tv_order_total);
        llOrderMsg = view.findViewById(R.id.ll_order_msg);

        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Totals are reloaded on pull-to-refresh but not on load-more.
                getOrderMsg();
                pageNumber = 1;
                getData();
            }
        });
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData();
            }
        });

        data = new ArrayList<>();
        rlList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyRlOrderAllMonthAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rlList);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", ss);
        // Two orders per page, so each load-more adds at most two orders to the list.
        map.put("pageSize", "2");
        map.put("pageNumber", String.valueOf(pageNumber));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderList, json, this, "OrderList", true);
    }

    private void getOrderMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "1");

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderMsg, json, this, "OrderMsg", true);
    }

    /**
     * status is not sent to the server; it only labels the reply flag, so a confirm sent with "0"
     * comes back as "OrderOperate0".
     */
    private void orderOperate(String orderId, String status,String tableName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", orderId);
        map.put("tableName", tableName);

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderOperate, json, this, "OrderOperate"+status, true);
    }

    /**
     * Sends the deleteId field rather than a parameter, so it must run before event clears that
     * field, which is the order event uses.
     */
    private void orderRemove(String tableName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", deleteId);
        map.put("tableName", tableName);

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderRemove, json, this, "OrderRemove", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        OrderListRoot listRoot;
        switch (flag) {
            case "OrderList":
                // Both are finished whichever gesture started the request, so the header and
                // footer always stop spinning when a list reply arrives.
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                listRoot= JSON.parseObject(json,OrderListRoot.class);
                // Load-more is switched from the server's hasNextPage before the list is merged.
                srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());

                if (pageNumber==1){
                    data.clear();
                }
                data.addAll(listRoot.getData().getDataList());
                adapter.notifyDataSetChanged();

                tvListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderMsg":
                MiddleOutTotalRoot totalRoot= JSON.parseObject(json,MiddleOutTotalRoot.class);
                tvMoneyTotal.setText("总金额:"+totalRoot.getData().getAllPrice());
                tvOrderTotal.setText("总订单数:"+totalRoot.getData().getNumber());
                break;
            // After a confirmed receipt or a removal, the list is reloaded from page one with new
            // totals, then a toast is shown.
            case "OrderOperate0":
                refreshAllOrder();
                ToastUtils.showToast(mContext, "确认成功");
                break;
            case "OrderRemove":
                refreshAllOrder();
                ToastUtils.showToast(mContext, "删除成功");
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Both the view and visibility are required; either can become true first, so lazyLoad is
        // safe to call from both paths.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        }
        getData();
        getOrderMsg();
        mHasLoadedOnce = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, which is guarded so the reused view does
        // not register twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets to page one so the next list reply replaces the data; also reloads the totals.
     */
    public void refreshAllOrder() {
        pageNumber = 1;
        getData();
        getOrderMsg();
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "orderPayOk":
                Log.e("event","支付成功--------------");
                refreshAllOrder();
                break;
            case "orderConfirm":
                Log.e("event","Event_good_comment---全部订单----订单确认成功");
                // The null check ignores events with no pending order; clearing the id after
                // sending makes a repeated event do nothing.
                if (confirmId != null) {
                    orderOperate(confirmId, "0",tableName);
                    confirmId = null;
                }
                break;
            case "orderCancel":
                if (cancelId != null) {
                    orderOperate(cancelId, "6",tableName);
                    cancelId = null;
                }
                break;
            case "orderDelete":
                if (deleteId != null) {
                    // orderRemove reads deleteId, so the field is cleared only after the call.
                    orderRemove(tableName);
                    deleteId = null;
                }
                break;
            case "goodRefund":
                Log.e("event","Event_good_comment---全部订单----申请成功");
                refreshAllOrder();
                break;
            case "orderRefresh":
                refreshAllOrder();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, OrderListRoot.DataBean.DataListBean.ListBean bean, String flag) {
        // Groups the order's status codes used to decide what each button does.
        boolean is0_1_2,ss6,ss7,ss8,ss3_4_5;
        is0_1_2=bean.getStatus()==0||bean.getStatus()==1||bean.getStatus()==2;
        ss6=bean.getStatus()==6;
        ss7=bean.getStatus()==7;
        ss8=bean.getStatus()==8;
        ss3_4_5=bean.getStatus()==3||bean.getStatus()==4||bean.getStatus()==5;

        // Stored before the switch so a later popup event sends this item's table name with its
        // id.
        tableName=bean.getTableName();

        switch (flag) {
            case "goodMsg":
                SkipUtils.toOrderDetailActivity(getActivity(),bean.getId(),tableName);
                break;
            // btn1 depends on status: 7 opens logistics, 3, 4, 5 and 8 ask to delete, and 0, 1, 2
            // and 6 do nothing.
            case "btn1":
                if (ss7){//物流信息
                    SkipUtils.toLogisticsListActivity(getActivity(),bean.getId());
                }else if (ss8 || ss3_4_5){//删除订单
                    // The popup is built on first use and reused afterwards.
                    if (deletePop == null) {
                        deletePop = new PopupDeleteOrder(getActivity(), R.layout.fragment_order);
                    }
                    // The id is replaced only while no popup is showing, so a second tap cannot
                    // change the target of an open dialog.
                    if (!deletePop.isShow()) {
                        deleteId=bean.getId();
                        deletePop.onStart();
                    }
                }

                break;
            case "btn2":
                // btn2 acts only for status 7, where it asks to confirm receipt.
                if (ss7){//确认收货
                    if (confirmPop == null) {
                        confirmPop = new PopupConfirmOrder(getActivity(), R.layout.fragment_order);
                    }
                    if (!confirmPop.isShow()) {
                        confirmId=bean.getId();
                        confirmPop.onStart();
                    }
                }
                break;
            case "btn3":
                SkipUtils.toOrderShareActivity(getActivity(),bean.getId(),tableName);
                break;
        }
    }

}
