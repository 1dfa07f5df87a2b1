/*
 * Shows the user's after-sales and return orders on a one-page ViewPager with pull-to-refresh and
 * paging, and lets each order's refund details be copied or shared. onCreate runs init to find the
 * views and then initData to bind the adapter and send the first request. List pages are requested
 * with type "5" and come back through flush under the tag "OrderRefundList". Button taps from the
 * adapter arrive in onItemClickListener, which either looks up the support contact by phone or
 * fetches refund details. The type field, set just before a refund request, decides in flush
 * whether the text is copied or shared, and contact names and avatars are cached as a JSON map in
 * shared preferences.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlOrderRefundAdapter;
import com.example.shopcg.adapter.MyRlOrderRefundMonthAdapter;
import com.example.shopcg.adapter.MyTitleAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.LoginRoot;
import com.example.shopcg.root.OrderListRoot;
import com.example.shopcg.root.OrderRefundMsgRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 售后/退货列表
 */
public class OrderRefundListActivity extends BaseActivity implements MyRlOrderRefundAdapter.ItemClick {
    /**
     * Index of the pager page chosen in initData; nothing here assigns it, so it stays 0.
     */
    private int pos;//跳转页数
    /**
     * When true, the next list reply replaces data1 instead of appending to it. It starts false,
     * which does no harm because data1 is empty on the first load; onRefresh relies on the
     * previous reply having set it back to true.
     */
    private boolean isClear1;
    /**
     * 1-based page number sent with each list request; refresh resets it to 1 and load-more
     * increments it.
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
    /**
     * Refresh layouts indexed like the pager pages; only srl1 is ever added.
     */
    private ArrayList<SmartRefreshLayout> srls;
    private ViewPager vp;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<OrderListRoot.DataBean.DataListBean> data1;
    private MyRlOrderRefundMonthAdapter adapter1;
    /**
     * 0 copies the refund text and 1 shares it. It is set when the button is tapped and read only
     * when the reply arrives, so a second tap before the first reply changes how the first reply
     * is used.
     */
    private int type = 0;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private TextView tv_empty1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);
        //刷新的布局
        srls = new ArrayList<>();
        // init must run first, because initData binds the adapter to rl1 and sets up srl1, which
        // init looks up.
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("售后/退货");
        //初始化粘贴板管理器
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        vp = findViewById(R.id.vp);
        // The page is inflated without a parent and later handed to MyTitleAdapter as the pager's
        // only page.
        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        rl1 = v1.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);


        //存srl
        srls.add(srl1);

        tv_empty1.setText("您暂无相关类型订单");

        LinearLayoutManager lm1 = new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm1);

    }

    private void initData() {

        data1 = new ArrayList<>();
        adapter1 = new MyRlOrderRefundMonthAdapter(this, this, data1);
        // A loading view shows until the first reply; flush then swaps in a blank view.
        adapter1.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemChildClickListener(this);

        //放视图
        list = new ArrayList<>();
        list.add(v1);
        //titles
        titles = new ArrayList<>();
        titles.add("退货/退款");
        adapter = new MyTitleAdapter(list, titles);

        vp.setAdapter(adapter);

        vp.setCurrentItem(pos);


        //请求数据

        setSmartRefreshLayout(srls.get(0), "1");
        srl1.setOnRefreshLoadMoreListener(this);

        // Loads page 1 with order type "5", the same type that refresh and load-more send.
        getData("5", pageNumber1);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Posts a JSON body with the user id, order type, page size 10 and page number; flush handles
     * the reply as "OrderRefundList". For example, the first load-more sends pageNumber "2".
     */
    private void getData(String status, int pageNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", status);
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(pageNumber));
        String object = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderList, object, this, "OrderRefundList",false);
    }

    /**
     * Asks for one order's refund details by table name and id; flush handles the reply as
     * "OrderRefundMsg" and reads type to choose between copying and sharing.
     */
    private void getRefundData(String tableName, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        map.put("tableName", tableName);
        String object = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_OrderRefundMsg, object, this, "OrderRefundMsg",false);
    }

    /**
     * Looks up the support account that belongs to a phone number; flush handles the reply as
     * "GetUserMsgByPhone".
     */
    private void getUserMsgByPhone(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        String object = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetUserMsgByPhone, object, this, "GetUserMsgByPhone",true);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets to page 1 and leaves isClear1 as the last reply set it, normally true, so the
        // reply replaces the list.
        pageNumber1 = 1;
        getData("5", pageNumber1);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Clearing isClear1 makes flush append this page; flush turns it back on once the page is
        // added.
        isClear1 = false;
        pageNumber1++;
        getData("5", pageNumber1);
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);

        switch (flag) {
            case "OrderRefundList":
                OrderListRoot oRoot = JSON.parseObject(json, OrderListRoot.class);
                // Load-more stays enabled only while the server reports another page, so
                // onLoadMore is not triggered past the last one.
                srl1.setEnableLoadMore(oRoot.getData().isHasNextPage());
                if (isClear1) {
                    data1.clear();
                }
                data1.addAll(oRoot.getData().getDataList());
                // A blank View replaces the loading view, leaving tv_empty1 as the only sign of an
                // empty list.
                adapter1.setEmptyView(new View(mContext));
                adapter1.notifyDataSetChanged();
                isClear1 = true;
                // tv_empty1 is checked after the merge, so it appears only when the whole list is
                // empty, not when one page comes back empty.
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);

                break;
            case "OrderRefundMsg":
                OrderRefundMsgRoot refundMsgRoot = JSON.parseObject(json, OrderRefundMsgRoot.class);
                // Builds one labelled line per field; the last two labels carry no value.
                String refund = ("★反馈人：" + refundMsgRoot.getData().getName()) +
                        "\n★订单号：" + refundMsgRoot.getData().getOrder_sn() +
                        "\n★商品名称：" + refundMsgRoot.getData().getGoodsName() +
                        "\n★商品数量：" + refundMsgRoot.getData().getTotal() +
                        "\n★原始单号：" + refundMsgRoot.getData().getExpressId() +
                        "\n★寄回单号：" + refundMsgRoot.getData().getExpress_code() +
                        "\n★下单时间：" + refundMsgRoot.getData().getCreate_at() +
                        "\n★订单信息：" + refundMsgRoot.getData().getOrderInformation() +
                        "\n★售后原因：" + refundMsgRoot.getData().getReason() +
                        "\n★售后类型：" + refundMsgRoot.getData().getCustomerType() +
                        "\n★我的解决方法：" +
                        "\n★退款金额：";
                if (type == 0) {
                    myClip = ClipData.newPlainText("text", refund);
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtils.showToast(mContext, "复制成功");
                } else {

                    //分享到微信
                    shareWechatFriend(refund);


                }

                break;

            case "GetUserMsgByPhone":
                HashMap<String, String> map;
                LoginRoot loginRoot = JSON.parseObject(json, LoginRoot.class);
                // The contact's phone goes to lianxikefu before the cache below is updated.
                lianxikefu(loginRoot.getData().getPhone());

                // The cache is a JSON object keyed by phone. If nothing is stored yet, a new map
                // is started.
                String kefu = SharedPreferencesUtils.getKefuMsg(mContext);

                if (!TextUtils.isEmpty(kefu)) {
                    map = JSON.parseObject(kefu, HashMap.class);
                } else {
                    map = new HashMap<>();
                }

                // Each phone adds two keys. Phone "123" adds "123" for the name and "123Avator"
                // for the avatar, and a repeated phone overwrites its older values.
                map.put(loginRoot.getData().getPhone(), loginRoot.getData().getName());
                map.put(loginRoot.getData().getPhone() + "Avator", loginRoot.getData().getAvator());

                String object = new JSONObject(map).toString();

                SharedPreferencesUtils.saveKefuMsg(mContext, object);


                break;
        }
    }

    private void shareWxFriend(String content) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra("Kdescription", content);
        startActivity(intent);
    }

    @Override
    public void onItemClickListener(int parenPos, int pos, OrderListRoot.DataBean.DataListBean.ListBean bean, String status) {
        switch (status) {
            case "btn2"://联系客服
                String address = bean.getReceiver_province() + bean.getReceiver_city() + bean.getReceiver_county() + bean.getReceiver_address();

                // A customer phone equal to the signed-in user's phone is refused before any
                // request is sent.
                if (!TextUtils.isEmpty(bean.getCustomer()) && bean.getCustomer().equals(SharedPreferencesUtils.getUserPhone(mContext))) {
                    ToastUtils.showToast(mContext, "不能和自己聊天");
                    return;
                }

                // Only an order with a bound customer phone leads to the contact lookup.
                if (!TextUtils.isEmpty(bean.getCustomer())) {
                    getUserMsgByPhone(bean.getCustomer());
                } else {
                    ToastUtils.showToast(mContext, "该商品暂未绑定客服");
                }
                break;

            case "btn4"://复制
                // type is set before the request because flush reads it only when the reply
                // arrives.
                type = 0;
                getRefundData(data1.get(parenPos).getList().get(pos).getTableName(), data1.get(parenPos).getList().get(pos).getId());


                break;

            case "btn5"://分享
                type = 1;
                getRefundData(data1.get(parenPos).getList().get(pos).getTableName(), data1.get(parenPos).getList().get(pos).getId());

                break;
        }
    }

    /**
     * Sends the text to a fixed external share activity when isWeixinAvilible reports its app as
     * present, and otherwise shows a toast. The text goes out both as EXTRA_TEXT and as the
     * "Kdescription" extra, and for the latter an empty or null value becomes "".
     */
    public void shareWechatFriend(String content) {
        if (isWeixinAvilible(mContext)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);
            intent.setAction(Intent.ACTION_SEND);

            intent.putExtra(Intent.EXTRA_TEXT, content);
            String description = !TextUtils.isEmpty(content) ? content : "";
            intent.putExtra("Kdescription", description);//微信

            // FLAG_ACTIVITY_NEW_TASK is set because the launch goes through mContext rather than
            // through the activity itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

}
