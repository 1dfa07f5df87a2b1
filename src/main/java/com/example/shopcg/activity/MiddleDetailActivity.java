/*
 * Shows one order's details for the id and tableName taken from the launching intent. onCreate
 * runs init to find views, hide the refund, service and change actions and switch off refreshing.
 * It then runs initData to build the reviewer list in rl and the delivery-message list in
 * rlDeliver, and finally orderDetail to post the request. The reply arrives in flush under
 * "OrderDetail", which stores detailRoot and fills every view. detailRoot is shared with onClick,
 * whose copy buttons do nothing until a reply has been parsed. The adapters must exist before
 * flush adds to their lists.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyOrderDetailDeliverAdapter;
import com.example.shopcg.adapter.MyOrderExamineAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.OrderDetailRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MiddleDetailActivity extends BaseActivity {
    private RecyclerView rl, rlDeliver;
    private MyOrderExamineAdapter examineAdapter;
    private MyOrderDetailDeliverAdapter deliverAdapter;
    private List<OrderDetailRoot.DataBean.UserListBean> examineList;
    private List<OrderDetailRoot.DataBean.MessageListBean> deliverList;
    private SmartRefreshLayout srl;
    private TextView tvOrderStatus, tvAddressName, tvAddressPhone, tvAddressDetail, tvGoodName, tvGoodSpec, tvGoodNum, tvGoodPrice, tvRefund, tvService, tvOrderNum
            , tvTimeCreate, tvTimeDeliver, tvTimeComplete, tvOrderNotice, tvFee, tvFee3, tvCopyNum, tvDeliverNum, tvCopyDeliver, tvChange, tvCopyAddress;
    private ImageView ivOrderStatus, ivGoodImg;
    private LinearLayout llOrderNotice;
    /**
     * Stays null until flush parses the first reply; onClick checks it before copying anything.
     */
    private OrderDetailRoot detailRoot;
    private String id, tableName;
    /**
     * Fetched once in init; myClip just holds the most recent clip placed on it.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        id = getIntent().getStringExtra("id");
        tableName = getIntent().getStringExtra("tableName");
        init();
        initData();
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("订单详情");
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvGoodSpec = findViewById(R.id.tv_good_spec);
        tvGoodNum = findViewById(R.id.tv_good_num);
        tvGoodPrice = findViewById(R.id.tv_good_price);
        tvRefund = findViewById(R.id.tv_refund);
        tvService = findViewById(R.id.tv_service);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvTimeCreate = findViewById(R.id.tv_order_time_create);
        tvTimeDeliver = findViewById(R.id.tv_order_time_deliver);
        tvTimeComplete = findViewById(R.id.tv_order_time_complete);
        tvOrderNotice = findViewById(R.id.tv_order_notice);
        tvFee = findViewById(R.id.tv_fee);
        tvFee3 = findViewById(R.id.tv_fee3);
        tvCopyNum = findViewById(R.id.tv_copy_num);
        tvDeliverNum = findViewById(R.id.tv_deliver_num);
        tvCopyDeliver = findViewById(R.id.tv_copy_deliver);
        tvChange = findViewById(R.id.tv_change);
        tvCopyAddress = findViewById(R.id.tv_copy_address);
        ivOrderStatus = findViewById(R.id.iv_order_status);
        ivGoodImg = findViewById(R.id.iv_good_img);
        llOrderNotice = findViewById(R.id.ll_order_notice);
        rlDeliver = findViewById(R.id.rl_deliver);

        // These three actions never appear on this screen.
        tvRefund.setVisibility(View.GONE);
        tvService.setVisibility(View.GONE);
        tvChange.setVisibility(View.GONE);

        // The activity is the listener, so taps on the three copy labels are routed to onClick.
        tvCopyNum.setOnClickListener(this);
        tvCopyDeliver.setOnClickListener(this);
        tvCopyAddress.setOnClickListener(this);

        srl.setEnableLoadMore(false);
        // With refresh and load-more both off, only over-scroll drag is kept, so the page bounces
        // without ever reloading.
        srl.setEnableRefresh(false);
        srl.setEnableOverScrollDrag(true);
    }

    /**
     * The lists are created here, before the adapters wrap them; flush later adds into these same
     * instances.
     */
    private void initData() {
        examineList = new ArrayList<>();
        deliverList = new ArrayList<>();
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);

        examineAdapter = new MyOrderExamineAdapter(this, examineList);
        // rl gets no layout manager yet; flush sets a grid once the reviewer count is known.
        examineAdapter.bindToRecyclerView(rl);

        rlDeliver.setFocusable(false);
        rlDeliver.setNestedScrollingEnabled(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlDeliver.setLayoutManager(lm);
        deliverAdapter = new MyOrderDetailDeliverAdapter(this, deliverList);
        deliverAdapter.bindToRecyclerView(rlDeliver);
        // A child click inside any delivery row copies that row's express id; position indexes
        // deliverList directly because the adapter shares that list.
        deliverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                myClip = ClipData.newPlainText("text", deliverList.get(position).getExpressId());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Before the reply arrives, or when it carries no data, taps are ignored rather than
        // copying partial text.
        if (detailRoot == null || detailRoot.getData() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_copy_num:
                myClip = ClipData.newPlainText("text", detailRoot.getData().getOrder_sn());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.tv_copy_deliver:
                myClip = ClipData.newPlainText("text", detailRoot.getData().getShipping_code());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.tv_copy_address:
                // Three lines joined by "\n": name, phone, and province, city, county and street
                // address concatenated with no separator.
                String copyAddress = "收件人:" + detailRoot.getData().getReceiver_name() + "\n电话:" + detailRoot.getData().getReceiver_phone() + "\n收货地址:"
                        + detailRoot.getData().getReceiver_province() + detailRoot.getData().getReceiver_city() + detailRoot.getData().getReceiver_county() + detailRoot.getData().getReceiver_address();

                myClip = ClipData.newPlainText("text", copyAddress);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
        }
    }

    /**
     * Sends id and tableName as a JSON body; the "OrderDetail" tag routes the reply to flush.
     */
    private void orderDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("tableName", tableName);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, Constant.Url_OrderDetail, jsonObject.toString(), this, "OrderDetail", false);
    }

    @Override
    public void flush(String s, String tag) {
        super.flush(s, tag);
        switch (tag) {
            case "OrderDetail":
                detailRoot = JSON.parseObject(s, OrderDetailRoot.class);

                // Reviewers are only added here, and the request is sent once from onCreate, so
                // the list is filled a single time per screen.
                examineList.addAll(detailRoot.getData().getUserList());
                // An insurance value of 0 shows "无"; any other value shows the post_insurance
                // amount.
                tvFee.setText("运费险:" + (detailRoot.getData().getInsurance() == 0 ? "无" : detailRoot.getData().getPost_insurance()));
                tvFee3.setText(detailRoot.getData().getPost_fee());
                // The span count equals the reviewer count, with a minimum of 1, so all reviewers
                // sit on one row. For example, 3 entries in userList give 3 equal columns.
                GridLayoutManager gm = new GridLayoutManager(this, Math.max(1, examineList.size()));
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                // Set only after examineList is filled, since the span count depends on its size.
                rl.setLayoutManager(gm);

                // The delivery list is cleared and refilled, then the adapter is told to redraw.
                deliverList.clear();
                deliverList.addAll(detailRoot.getData().getMessageList());
                deliverAdapter.notifyDataSetChanged();

                // Status groups: 0–2 count as examining, 3–5 as refused, 6 as awaiting delivery, 7
                // as awaiting receipt and 8 as complete.
                boolean isExamining = detailRoot.getData().getStatus() == 0 || detailRoot.getData().getStatus() == 1 || detailRoot.getData().getStatus() == 2;
                boolean isToDeliver = detailRoot.getData().getStatus() == 6;
                boolean isToReceive = detailRoot.getData().getStatus() == 7;
                boolean isComplete = detailRoot.getData().getStatus() == 8;
                boolean isRefund = detailRoot.getData().getStatus() == 3 || detailRoot.getData().getStatus() == 4 || detailRoot.getData().getStatus() == 5;

                // Statuses 9 to 12 each get their own label; any value outside 0–12 falls through
                // to "已完成", the same text as 8.
                tvOrderStatus.setText(isExamining ? "审核中" : isToDeliver ? "待发货" : isToReceive ? "待收货" :
                        isComplete ? "已完成" : isRefund ? "被拒绝" : detailRoot.getData().getStatus() == 9 ? "退货中" : detailRoot.getData().getStatus() == 10 ? "退货成功"
                                : detailRoot.getData().getStatus() == 11 ? "换货中" : detailRoot.getData().getStatus() == 12 ? "部分退货中" : "已完成");
                // Only four icons exist: refused statuses, 9–12 and unknown values all share the
                // complete icon.
                ivOrderStatus.setImageResource(isExamining ? R.mipmap.examine_logo : isToDeliver ? R.mipmap.deliver_logo : isToReceive ? R.mipmap.receive_logo : R.mipmap.complete_logo);
                tvAddressName.setText("收货人：" + detailRoot.getData().getReceiver_name());
                tvAddressPhone.setText(detailRoot.getData().getReceiver_phone());
                tvAddressDetail.setText("收货地址：" + detailRoot.getData().getReceiver_province() + detailRoot.getData().getReceiver_city() + detailRoot.getData().getReceiver_county() + detailRoot.getData().getReceiver_address());

                ImgUtils.loaderSquare(mContext, detailRoot.getData().getImgurl(), ivGoodImg);
                tvGoodName.setText(detailRoot.getData().getName());
                tvGoodSpec.setText(detailRoot.getData().getSpec());
                tvGoodNum.setText("x" + detailRoot.getData().getTotal());
                tvGoodPrice.setText("¥" + detailRoot.getData().getPrice_f());

                tvOrderNum.setText("订单编号：" + detailRoot.getData().getOrder_sn());
                tvTimeCreate.setText("创建时间：" + detailRoot.getData().getCreate_at());
                tvTimeDeliver.setText("发货时间：" + detailRoot.getData().getConsign_at());
                tvTimeComplete.setText("完成时间：" + detailRoot.getData().getEnd_at());
                // The prefixed texts are always set, but each time line is hidden when its value
                // is empty; for example, an empty consign_at hides the delivery-time line.
                tvTimeDeliver.setVisibility(TextUtils.isEmpty(detailRoot.getData().getConsign_at()) ? View.GONE : View.VISIBLE);
                tvTimeComplete.setVisibility(TextUtils.isEmpty(detailRoot.getData().getEnd_at()) ? View.GONE : View.VISIBLE);
                // A blank buyer message is shown as "无" instead of an empty line.
                tvOrderNotice.setText(TextUtils.isEmpty(detailRoot.getData().getBuyer_msg()) ? "无" : detailRoot.getData().getBuyer_msg());
                break;
        }
    }
}
