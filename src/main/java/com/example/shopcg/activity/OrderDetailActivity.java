/*
 * Shows one order's detail screen and lets the user act on the order. onCreate reads the order id
 * and table name from the launching intent, binds the views and the two list adapters, and then
 * posts an order-detail request. Each request to HttpUtil.loadOk carries a tag string, and flush
 * switches on that tag to parse the matching response. The parsed detail is kept in detailRoot,
 * which the click handlers read for copying text to the clipboard or opening other screens.
 * EventBus string messages close the screen once a change or refund confirmation is posted
 * elsewhere.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyOrderDetailDeliverAdapter;
import com.example.shopcg.adapter.MyOrderExamineAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.LoginRoot;
import com.example.shopcg.root.OrderDetailRoot;
import com.example.shopcg.root.OrderRefundMsgRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The activity is both the click listener and the response receiver, since `this` is passed to
 * setOnClickListener and to every HttpUtil.loadOk call. onClick and flush therefore dispatch on a
 * view id or a tag string.
 */
public class OrderDetailActivity extends BaseActivity {

    private RecyclerView rl;
    private List<OrderDetailRoot.DataBean.UserListBean> examineList;
    private MyOrderExamineAdapter examineAdapter;
    private SmartRefreshLayout srl;
    private TextView tvOrderStatus;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddressDetail;
    private TextView tvGoodName;
    private TextView tvGoodSpec;
    private TextView tvGoodNum;
    private TextView tvGoodPrice;
    /**
     * Order id taken from the intent extra "id". It is sent in the detail and operate requests.
     */
    private String id;
    /**
     * Stays null until the "OrderDetail" response arrives. onClick uses that null to ignore taps
     * on buttons that need order data.
     */
    private OrderDetailRoot detailRoot;
    private TextView tvRefund;
    private TextView tvService;
    private TextView tvOrderNum;
    private TextView tvTimeCreate;
    private TextView tvTimeComplete;
    private TextView tvOrderNotice;
    private TextView tvCopyNum;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private TextView tvDeliverNum;

    private TextView tvCopyDeliver;
    private TextView tvChange;
    private TextView tvFee;
    private TextView tvFee3;
    private TextView tvCopyAddress;
    private TextView tvRightTxt;
    private TextView tvTimeDeliver;
    private ImageView ivOrderStatus;
    private ImageView ivGoodImg;
    private LinearLayout llOrderNotice;
    private LinearLayout llDeliver;
    /**
     * Bottom sheet that holds the tracking-number input. Its submit button is routed through
     * onClick like the other buttons.
     */
    private BottomSheetDialog bsdName;
    private EditText etUserName;
    /**
     * Holds the last non-empty text submitted from the bottom-sheet input.
     */
    private String logisticsNum;
    private List<OrderDetailRoot.DataBean.MessageListBean> deliverList;
    private MyOrderDetailDeliverAdapter deliverAdapter;
    private RecyclerView rlDeliver;
    /**
     * Table name from the intent extra "tableName". It goes into the detail request and is
     * forwarded to the change and refund screens.
     */
    private String tableName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Registered here and unregistered in onDestroy, so the subscriber lives exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        tableName = getIntent().getStringExtra("tableName");
        // Order matters: init finds the views that initData attaches adapters to. initData must
        // also run before orderDetail, because flush fills the lists and adapters created there.
        init();
        initData();
        // Requests the order detail. The screen shows only the static layout until flush handles
        // the "OrderDetail" tag.
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");
        // Clipboard service shared by every copy action in this activity.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        rl = (RecyclerView) findViewById(R.id.rl);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);

        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvAddressName = (TextView) findViewById(R.id.tv_address_name);
        tvAddressPhone = (TextView) findViewById(R.id.tv_address_phone);
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);

        tvGoodName = (TextView) findViewById(R.id.tv_good_name);
        tvGoodSpec = (TextView) findViewById(R.id.tv_good_spec);
        tvGoodNum = (TextView) findViewById(R.id.tv_good_num);
        tvGoodPrice = (TextView) findViewById(R.id.tv_good_price);
        tvRefund = (TextView) findViewById(R.id.tv_refund);
        tvService = (TextView) findViewById(R.id.tv_service);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvTimeCreate = (TextView) findViewById(R.id.tv_order_time_create);
        tvTimeDeliver = (TextView) findViewById(R.id.tv_order_time_deliver);
        tvTimeComplete = (TextView) findViewById(R.id.tv_order_time_complete);
        tvOrderNotice = (TextView) findViewById(R.id.tv_order_notice);
        tvCopyNum = (TextView) findViewById(R.id.tv_copy_num);
        tvDeliverNum = (TextView) findViewById(R.id.tv_deliver_num);
        tvCopyDeliver = (TextView) findViewById(R.id.tv_copy_deliver);
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvFee3 = (TextView) findViewById(R.id.tv_fee3);
        tvCopyAddress = (TextView) findViewById(R.id.tv_copy_address);
        tvRightTxt = (TextView) findViewById(R.id.tv_right_text);

        ivOrderStatus = (ImageView) findViewById(R.id.iv_order_status);
        ivGoodImg = (ImageView) findViewById(R.id.iv_good_img);
        llOrderNotice = (LinearLayout) findViewById(R.id.ll_order_notice);
        llDeliver = (LinearLayout) findViewById(R.id.ll_deliver);
        rlDeliver = (RecyclerView) findViewById(R.id.rl_deliver);

        // Shows the right-hand title text as the after-sales entry. Tapping it triggers
        // getRefundData.
        tvRightTxt.setVisibility(View.VISIBLE);
        tvRightTxt.setText("售后");

        // Dismisses when touched outside. The inflated layout's submit button is wired to this
        // activity's onClick.
        bsdName = new BottomSheetDialog(this);
        bsdName.setCanceledOnTouchOutside(true);
        LinearLayout llName = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_logistic, null);
        etUserName = (EditText) llName.findViewById(R.id.et_dialog_user_name);
        llName.findViewById(R.id.tv_name_submit).setOnClickListener(this);
        bsdName.setContentView(llName);

        // Load-more and pull-to-refresh are both off, so over-scroll drag is left as the only
        // effect of the refresh layout.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setEnableOverScrollDrag(true);

        tvRefund.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvCopyNum.setOnClickListener(this);
        tvCopyDeliver.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        tvCopyAddress.setOnClickListener(this);
        tvRightTxt.setOnClickListener(this);
    }

    private void initData() {
        examineList = new ArrayList<>();
        deliverList = new ArrayList<>();

        // Nested scrolling and focus are disabled on both lists, so they scroll with the outer
        // page instead of capturing scroll or focus.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        examineAdapter = new MyOrderExamineAdapter(this, examineList);
        examineAdapter.bindToRecyclerView(rl);

        rlDeliver.setFocusable(false);
        rlDeliver.setNestedScrollingEnabled(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlDeliver.setLayoutManager(lm);
        deliverAdapter = new MyOrderDetailDeliverAdapter(this, deliverList);
        deliverAdapter.bindToRecyclerView(rlDeliver);

        // Any child-view click in a logistics row copies that row's express id, looked up by the
        // adapter position in deliverList.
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
    public void onClick(View view) {
        // Before the detail response sets detailRoot, every button is ignored except the dialog's
        // submit button. That button only reads the EditText, so it needs no order data.
        if (detailRoot == null && view.getId() != R.id.tv_name_submit) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right_text:
                // Uses the table name and id from the server response rather than the intent
                // fields. getRefundData's own parameters shadow the fields of the same names.
                getRefundData(detailRoot.getData().getTableName(), detailRoot.getData().getId());
                break;
            case R.id.tv_change:
                // Passes the response's order id but the intent's table name.
                SkipUtils.toOrderChangeActivity(this, detailRoot.getData().getId(), tableName);
                break;
            case R.id.tv_copy_address:

                // Builds three newline-separated lines (name, phone, address) for the clipboard.
                // The address line joins province, city, county and street with no separators.
                String copyAddress = "收件人:" + detailRoot.getData().getReceiver_name() + "\n" +
                        "电话:" + detailRoot.getData().getReceiver_phone() + "\n" +
                        "收货地址:" + detailRoot.getData().getReceiver_province() + detailRoot.getData().getReceiver_city() +
                        detailRoot.getData().getReceiver_county() + detailRoot.getData().getReceiver_address();

                myClip = ClipData.newPlainText("text", copyAddress);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.tv_copy_deliver:

                myClip = ClipData.newPlainText("text", detailRoot.getData().getShipping_code());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.tv_name_submit:
                // An empty input shows a toast and returns before cancel, so the sheet stays open.
                // Non-empty text is kept in logisticsNum and the sheet is closed.
                logisticsNum = etUserName.getText().toString();
                if (TextUtils.isEmpty(logisticsNum)) {
                    ToastUtils.showToast(mContext, "物流单号不能为空");
                    return;
                }
                bsdName.cancel();
                break;
            case R.id.tv_refund:
                // Passes the order's total quantity along with its id and the intent table name to
                // the refund screen.
                SkipUtils.toOrderRefundActivity(this, detailRoot.getData().getId(), detailRoot.getData().getTotal(), tableName);
                break;
            case R.id.tv_copy_num:

                myClip = ClipData.newPlainText("text", detailRoot.getData().getOrder_sn());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.tv_service:
                String s = detailRoot.getData().getReceiver_province() + detailRoot.getData().getReceiver_city() +
                        detailRoot.getData().getReceiver_county() + detailRoot.getData().getReceiver_address();
                // A customer value equal to the stored user phone is refused with a toast. Only a
                // non-empty, different value reaches lianxikefu; an empty one gets the "not bound"
                // toast.
                if (!TextUtils.isEmpty(detailRoot.getData().getCustomer())
                        && detailRoot.getData().getCustomer().equals(SharedPreferencesUtils.getUserPhone(mContext))) {
                    ToastUtils.showToast(mContext, "不能和自己聊天");
                    return;
                }
                if (!TextUtils.isEmpty(detailRoot.getData().getCustomer())) {
                    lianxikefu(detailRoot.getData().getCustomer());
                } else {
                    ToastUtils.showToast(mContext, "该商品暂未绑定客服");
                }

                break;
        }
    }

    /**
     * Serialises {id, tableName} as a JSON string. Its response is handled under the "OrderDetail"
     * tag in flush.
     */
    private void orderDetail() {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("tableName", tableName);

        // JSONObject built from the map, so a null value from a missing intent extra is dropped
        // from the body rather than sent as a string.
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();

        HttpUtil.loadOk(this, Constant.Url_OrderDetail, jsonStr, this, "OrderDetail", false);
    }

    /**
     * Sends the user id, order id and a fixed type "1". The "OrderOperate" branch of flush handles
     * the reply by broadcasting "goodRefund" and closing.
     */
    private void orderOperate() {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", id);
        map.put("type", "1");

        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();

        HttpUtil.loadOk(this, Constant.Url_OrderOperate, jsonStr, this, "OrderOperate", false);
    }

    /**
     * Looks up a user by phone. The reply is cached in shared preferences by the
     * "GetUserMsgByPhone" branch.
     */
    private void getUserMsgByPhone(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);

        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();

        HttpUtil.loadOk(this, Constant.Url_GetUserMsgByPhone, jsonStr, this,
                "GetUserMsgByPhone", true);
    }

    /**
     * Asks for after-sales details of one order. The reply becomes a clipboard template in the
     * "OrderRefundMsg" branch.
     */
    private void getRefundData(String tableName, String id) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        map.put("tableName", tableName);

        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();

        HttpUtil.loadOk(this, Constant.Url_OrderRefundMsg, jsonStr, this, "OrderRefundMsg",
                false);
    }

    @Override
    public void flush(String json, String flag) {
        // The base class handles the response first. The tag passed to loadOk then picks which
        // case below parses the JSON, and unknown tags fall through with no effect.
        super.flush(json, flag);

        switch (flag) {
            // Posts "goodRefund" before finish so subscribers elsewhere are notified while this
            // screen closes.
            case ("OrderOperate"):
                EventBus.getDefault().post("goodRefund");
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
            case ("OrderDetail"):
                // Replaces any earlier detail. Every later click reads from this parsed object.
                detailRoot = JSON.parseObject(json, OrderDetailRoot.class);
                // A bound customer phone triggers a second request so that user's name and avatar
                // get cached for later use.
                if (!TextUtils.isEmpty(detailRoot.getData().getCustomer())) {
                    getUserMsgByPhone(detailRoot.getData().getCustomer());
                }
                // An insurance flag of 0 shows the fixed "none" text. Any other value shows the
                // post_insurance field.
                tvFee.setText("运费险:" + (detailRoot.getData().getInsurance() == 0 ? "无" : detailRoot.getData()
                        .getPost_insurance()));
                tvFee3.setText(detailRoot.getData().getPost_fee());
                // Users are appended to examineList, the list handed to examineAdapter in
                // initData.
                examineList.addAll(detailRoot.getData().getUserList());
                // One grid row with as many columns as users, for example 3 users give 3 columns.
                // With no users the span stays 1, because GridLayoutManager rejects a span count
                // below 1.
                GridLayoutManager gm = new GridLayoutManager(this, Math.max(1, examineList.size()));
                LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rl.setLayoutManager(gm);

                // Cleared and refilled in place rather than reassigned, so the list reference
                // given to the adapter in initData keeps seeing the new rows.
                deliverList.clear();
                deliverList.addAll(detailRoot.getData().getMessageList());
                deliverAdapter.notifyDataSetChanged();

                // Maps the numeric status to one flag: 0–2 examining, 6 to deliver, 7 to receive,
                // 8 finished, 3–5 refused. Any other value leaves all five flags false.
                boolean isExamining = false;
                boolean isToDeliver = false;
                boolean isToReceive = false;
                boolean isFinished = false;
                boolean isRefunding = false;
                if (detailRoot.getData().getStatus() == 0 || detailRoot.getData().getStatus() == 1 ||
                        detailRoot.getData().getStatus() == 2) {
                    isExamining = true;
                }
                if (detailRoot.getData().getStatus() == 6) {
                    isToDeliver = true;
                }
                if (detailRoot.getData().getStatus() == 7) {
                    isToReceive = true;
                }
                if (detailRoot.getData().getStatus() == 8) {
                    isFinished = true;
                }
                if (detailRoot.getData().getStatus() == 3 || detailRoot.getData().getStatus() == 4 ||
                        detailRoot.getData().getStatus() == 5) {
                    isRefunding = true;
                }

                // The refund and change buttons show only for status 7, for example an order with
                // status 6 hides both.
                tvRefund.setVisibility(isToReceive ? View.VISIBLE : View.GONE);
                tvChange.setVisibility(isToReceive ? View.VISIBLE : View.GONE);
                // Checked in flag order. Statuses outside the mapped sets fall through to the same
                // text as status 8.
                tvOrderStatus.setText(isExamining ? "审核中" : isToDeliver ? "待发货" : isToReceive ? "待收货" :
                        isFinished ? "已完成" : isRefunding ? "被拒绝" : "已完成");
                // Only three states have their own icon. Finished, refused and unmapped statuses
                // all use the complete icon.
                ivOrderStatus.setImageResource(isExamining ? R.mipmap.examine_logo : isToDeliver ? R.mipmap.deliver_logo
                        : isToReceive ? R.mipmap.receive_logo : R.mipmap.complete_logo);

                tvAddressName.setText("收货人：" + detailRoot.getData().getReceiver_name());
                tvAddressPhone.setText(detailRoot.getData().getReceiver_phone());
                tvAddressDetail.setText("收货地址：" + detailRoot.getData().getReceiver_province() + detailRoot.getData()
                        .getReceiver_city() + detailRoot.getData().getReceiver_county() + detailRoot.getData()
                        .getReceiver_address());

                ImgUtils.loaderSquare(mContext, detailRoot.getData().getImgurl(), ivGoodImg);

                tvGoodName.setText(detailRoot.getData().getName());
                tvGoodSpec.setText(detailRoot.getData().getSpec());
                tvGoodNum.setText("x" + detailRoot.getData().getTotal());
                tvGoodPrice.setText("¥" + detailRoot.getData().getPrice_f());

                tvOrderNum.setText("订单编号：" + detailRoot.getData().getOrder_sn());
                tvTimeCreate.setText("创建时间：" + detailRoot.getData().getCreate_at());
                tvTimeDeliver.setText("发货时间：" + detailRoot.getData().getConsign_at());
                tvTimeComplete.setText("完成时间：" + detailRoot.getData().getEnd_at());
                // The delivery and completion time rows are hidden when their timestamps are
                // empty, for example an order not yet shipped shows only the creation time.
                tvTimeDeliver.setVisibility(TextUtils.isEmpty(detailRoot.getData().getConsign_at()) ? View.GONE : View
                        .VISIBLE);
                tvTimeComplete.setVisibility(TextUtils.isEmpty(detailRoot.getData().getEnd_at()) ? View.GONE :
                        View.VISIBLE);
                // An empty buyer message shows the same placeholder text used for missing
                // insurance.
                tvOrderNotice.setText(TextUtils.isEmpty(detailRoot.getData().getBuyer_msg()) ? "无" : detailRoot
                        .getData().getBuyer_msg());

                break;
            // Merges this user into a cached JSON map. The phone maps to the name, and phone +
            // "Avator" maps to the avatar. For example, phone "123" writes keys "123" and
            // "123Avator".
            case ("GetUserMsgByPhone"):
                LoginRoot loginRoot = JSON.parseObject(json, LoginRoot.class);

                // An empty cache starts a new map. A repeated phone overwrites its two entries
                // instead of adding new ones.
                String str = SharedPreferencesUtils.getKefuMsg(mContext);
                HashMap<String, String> m;
                if (!TextUtils.isEmpty(str)) {
                    m = JSON.parseObject(str, HashMap.class);
                } else {
                    m = new HashMap<>();
                }

                m.put(loginRoot.getData().getPhone(), loginRoot.getData().getName());
                m.put(loginRoot.getData().getPhone() + "Avator", loginRoot.getData().getAvator());

                JSONObject j = new JSONObject(m);
                String s = j.toString();

                // The whole map is written back as one JSON string, replacing the previous cached
                // value.
                SharedPreferencesUtils.saveKefuMsg(mContext, s);
                break;
            case ("OrderRefundMsg"):
                // Builds a star-prefixed, one-field-per-line after-sales template and copies it to
                // the clipboard. The last two labels are left blank for the user to fill in.
                OrderRefundMsgRoot refundMsgRoot = JSON.parseObject(json, OrderRefundMsgRoot.class);
                String refund = "★反馈人：" + refundMsgRoot.getData().getName() + "\n" +
                        "★订单号：" + refundMsgRoot.getData().getOrder_sn() + "\n" +
                        "★商品名称：" + refundMsgRoot.getData().getGoodsName() + "\n" +
                        "★商品数量：" + refundMsgRoot.getData().getTotal() + "\n" +
                        "★原始单号：" + refundMsgRoot.getData().getExpressId() + "\n" +
                        "★寄回单号：" + refundMsgRoot.getData().getExpress_code() + "\n" +
                        "★下单时间：" + refundMsgRoot.getData().getCreate_at() + "\n" +
                        "★订单信息：" + refundMsgRoot.getData().getOrderInformation() + "\n" +
                        "★售后原因：" + refundMsgRoot.getData().getReason() + "\n" +
                        "★售后类型：" + refundMsgRoot.getData().getCustomerType() + "\n" +
                        "★我的解决方法：" + "\n" +
                        "★退款金额：";

                myClip = ClipData.newPlainText("text", refund);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
        }
    }

    /**
     * Any posted String reaches this method. Only "goodRefundConfirm" and "orderChange" close the
     * screen, and all other messages are ignored.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "goodRefundConfirm":
            case "orderChange":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here ends event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the text with ACTION_SEND to one explicit component, but only when isWeixinAvilible
     * passes. The text goes both in EXTRA_TEXT and in a "Kdescription" extra; otherwise a long
     * toast asks the user to install the client.
     */
    public void shareWechatFriend(String shareTxt) {
        if (isWeixinAvilible(mContext)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
            intent.putExtra("Kdescription", TextUtils.isEmpty(shareTxt) ? "" : shareTxt);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }
}
