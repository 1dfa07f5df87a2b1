/*
 * Searches the user's orders by the text in the search box and lists the results on a one-page
 * ViewPager, with actions to open details, track shipping, delete, confirm and share. A search
 * starts from the keyboard search action, the search button or pull-to-refresh, and each of these
 * refuses empty text. Delete and confirm first open a popup, then wait for the EventBus strings
 * "orderDelete" or "orderConfirm" before sending the request, using the deleteId, confirmId and
 * tableName saved at tap time. After either one succeeds, the search runs again and "orderRefresh"
 * is posted to other subscribers. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlOrderSearchAdapter;
import com.example.shopcg.adapter.MyTitleAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupConfirmOrder;
import com.example.shopcg.popup.PopupDeleteOrder;
import com.example.shopcg.root.OrderSearchListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 订单搜索
 */
public class OrderSearchListActivity extends BaseActivity {
    private int pos;//跳转页数
    private boolean isClear1;
    /**
     * Page counter; flush clears the old results only when this is 1.
     */
    private int pageNumber1 = 1;
    //viewPager初始化
    private ArrayList<View> list;
    private MyTitleAdapter adapter;
    private ArrayList<String> titles;
    //Vp1
    private View v1;
    private SmartRefreshLayout srl1;
    private RecyclerView rl1;
    private ArrayList<SmartRefreshLayout> srls;
    private ViewPager vp;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OrderSearchListRoot.DataBean> data1;
    private MyRlOrderSearchAdapter adapter1;
    private EditText etSearch;
    private TextView tvSearch;
    private LinearLayout llSearch;
    private PopupConfirmOrder confirmPop;
    private PopupDeleteOrder deletePop;
    /**
     * Id of the order whose confirm popup was opened, read later when the "orderConfirm" event
     * arrives.
     */
    private String confirmId;
    private TextView tv_empty1;
    /**
     * Id of the order whose delete popup was opened, read later by orderRemove.
     */
    private String deleteId;
    /**
     * Table of the most recently tapped row; orderOperate and orderRemove send it, so it always
     * belongs to the last row tapped.
     */
    private String tableName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);
        // Registering here lets the popups' string events reach event(); onDestroy undoes it.
        EventBus.getDefault().register(this);
        //刷新的布局
        srls = new ArrayList<>();
        init();
        initData();


    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");
        vp = findViewById(R.id.vp);
        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        rl1 = v1.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        llSearch = findViewById(R.id.ll_search);

        llSearch.setVisibility(View.VISIBLE);


        tvSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when a search starts, which consumes the action. With empty
                // text a toast shows and false lets the editor handle the action as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        pageNumber1 = 1;
                        getData(pageNumber1);
                        return true;
                    } else {
                        ToastUtils.showToast(mContext, "请输入搜索内容");
                    }
                }
                return false;
            }
        });


        //存srl
        srls.add(srl1);

        tv_empty1.setText("暂无数据");

        LinearLayoutManager lm1 = new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm1);

    }

    private void initData() {
        data1 = new ArrayList<>();
        adapter1 = new MyRlOrderSearchAdapter(this, data1);
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemChildClickListener(this);


        //放视图
        list = new ArrayList<>();
        list.add(v1);
        //titles
        titles = new ArrayList<>();
        // One empty title, because the pager has a single untitled page.
        titles.add("");
        adapter = new MyTitleAdapter(list, titles);

        vp.setAdapter(adapter);

        vp.setCurrentItem(pos);


        setSmartRefreshLayout(srls.get(0), "1");
        srl1.setOnRefreshLoadMoreListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    pageNumber1 = 1;
                    getData(pageNumber1);


                } else {
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                }

                break;
        }
    }


    /**
     * Sends the user id and the trimmed search text; flush handles the reply as "OrderSearchList".
     */
    private void getData(int pageNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("search", etSearch.getText().toString().trim());
        String object = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderSearchList, object, this, "OrderSearchList", false);
    }


    /**
     * The reply flag is "OrderOperate" plus the type, so type "0" comes back as "OrderOperate0",
     * the only operation flush handles.
     */
    private void orderOperate(String orderId, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", orderId);
        map.put("type", type);
        map.put("tableName", tableName);
        String object = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderOperate, object, this, "OrderOperate" + type, true);
    }

    private void orderRemove() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", deleteId);
        map.put("tableName", tableName);

        String object = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderRemove, object, this, "OrderRemove", true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Set before the switch, so every branch, and any later popup request, uses this row's
        // table.
        tableName = data1.get(position).getTableName();
        switch (view.getId()) {
            case R.id.ll_good_msg:
                SkipUtils.toOrderDetailActivity(this, data1.get(position).getId(), tableName);

                break;

            case R.id.tv_btn1:

                //按订单状态决定跳转物流或删除订单

                boolean remove = data1.get(position).getStatus() == 0 || data1.get(position).getStatus() == 1 || data1.get(position).getStatus() == 2;

                remove = data1.get(position).getStatus() == 6;

                //物流 0不展示 1展示
                boolean logistics = data1.get(position).getStatus() == 7;


                //删除  0不展示 1展示
                boolean delete = data1.get(position).getStatus() == 8;
                remove = data1.get(position).getStatus() == 3 || data1.get(position).getStatus() == 4
                        || data1.get(position).getStatus() == 5;

                // With the values the flags end up holding, status 7 opens the shipping list,
                // status 3, 4, 5 or 8 opens the delete popup, and any other status does nothing.
                if (logistics) {
                    SkipUtils.toLogisticsListActivity(this, data1.get(position).getId());
                    return;

                }


                if (delete || remove) {
                    if (deletePop == null) {
                        deletePop = new PopupDeleteOrder(this, R.layout.activity_order_refund_list);
                    }
                    // The id is saved only when the popup is not already showing, so a tap while
                    // it is open leaves the pending delete target as it was.
                    if (!deletePop.isShow()) {
                        deleteId = data1.get(position).getId();
                        deletePop.onStart();
                    }
                }

                break;

            case R.id.tv_btn2:
                if (confirmPop == null) {
                    confirmPop = new PopupConfirmOrder(this, R.layout.activity_order_all);
                }
                // The same rule applies here: confirmId changes only when the confirm popup is not
                // already open.
                if (!confirmPop.isShow()) {
                    confirmId = data1.get(position).getId();

                    confirmPop.onStart();
                }

                break;
            case R.id.tv_btn3:
                SkipUtils.toOrderShareActivity(this, data1.get(position).getId(), tableName);

                break;
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // With empty text, both animations are finished at once so the header does not spin with
        // no request behind it.
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            srl1.finishLoadMore(true);
            srl1.finishRefresh(true);
            ToastUtils.showToast(mContext, "请输入搜索内容");
        } else {
            pageNumber1 = 1;
            getData(pageNumber1);

        }

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        isClear1 = false;
        pageNumber1++;
        getData(pageNumber1);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // The reply is parsed as a search result before the switch, whatever its flag.
        OrderSearchListRoot oRoot = JSON.parseObject(json, OrderSearchListRoot.class);

        switch (flag) {
            case "OrderSearchList":
                // Load-more is turned off after every search reply.
                srl1.setEnableLoadMore(false);
                // Page 1 replaces the list and other pages append. A new search sets pageNumber1
                // to 1, so the old results are cleared first.
                if (pageNumber1 == 1) {
                    data1.clear();
                }
                data1.addAll(oRoot.getData());
                adapter1.notifyDataSetChanged();
                isClear1 = true;
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
                break;

            case "OrderRemove":
                // Tells other subscribers to reload their order lists, then runs this search again
                // from page 1.
                EventBus.getDefault().post("orderRefresh");
                pageNumber1 = 1;
                getData(pageNumber1);

                ToastUtils.showToast(mContext, "删除成功");
                break;

            case "OrderOperate0":
                EventBus.getDefault().post("orderRefresh");
                pageNumber1 = 1;
                getData(pageNumber1);

                ToastUtils.showToast(mContext, "确认成功");
                break;
        }

    }

    @Subscribe
    public void event(String str) {

        switch (str) {
            case "orderDelete":
                //删除订单
                orderRemove();
                break;
            case "orderConfirm":
                //确认订单
                Log.e("event", "Event_good_comment---全部订单----订单确认成功");
                orderOperate(confirmId, "0");
                break;
            case "orderChange":
            case "goodRefund":
                Log.e("event", "Event_good_comment---全部订单----申请成功");
                pageNumber1 = 1;
                getData(pageNumber1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
