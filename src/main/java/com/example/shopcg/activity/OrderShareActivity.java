/*
 * Shows one order in a masked, shareable form and can save that view as a PNG image. onCreate
 * reads the order id and table name from the intent, binds the views, and sends a request. The
 * JSON reply comes back through flush under the flag "OrderShare", which stores it in detailRoot
 * and fills the views with the receiver's name, phone and street hidden. The copy and refund
 * buttons read detailRoot, so they do nothing until that reply has arrived. The save button draws
 * the llShare layout into a bitmap, and a worker thread writes it to external storage and then
 * closes the loading dialog.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyOrderExamineAdapter;
import com.example.shopcg.adapter.MyShareDetailDeliverAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.OrderDetailRoot;
import com.example.shopcg.root.OrderShareRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.Power;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderShareActivity extends BaseActivity {

    /**
     * Fetched once in init; myClip holds whatever the most recent copy action put on the
     * clipboard.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private LoadingDialog dialog;
    /**
     * Set only by the logistics bottom sheet's submit button, and only when the entered text is
     * non-empty.
     */
    private String logisticsNum;
    private RecyclerView rl, rlDeliver;
    /**
     * The adapters keep these same list objects, so updates must clear and refill them in place
     * and then notify the adapter.
     */
    private List<OrderDetailRoot.DataBean.UserListBean> examineList;
    private List<OrderShareRoot.DataBean.MessageListBean> deliverList;
    private MyOrderExamineAdapter examineAdapter;
    private MyShareDetailDeliverAdapter deliverAdapter;
    /**
     * Null until the "OrderShare" reply is parsed; every onClick branch that reads it checks for
     * null first.
     */
    private OrderShareRoot detailRoot;
    private EditText etUserName;
    private TextView tvRightText, tvCopyNum, tvOrderNum, tvOrderNum2, tvFee2, tvDeliverNum, tvCopyDeliver,
            tvCopyAddress, tvOrderNotice, tvOrderStatus, tvAddressName, tvAddressPhone, tvAddressDetail, tvService, tvRefund,
            tvGoodName, tvGoodSpec, tvGoodNum, tvGoodPrice, tvTimeCreate, tvTimeDeliver, tvTimeComplete, tvPriceTotal, tvFee3,
            tvOrderTime, tvFee;
    private SmartRefreshLayout srl;
    private BottomSheetDialog bsdName;
    private View viewGrey;
    private LinearLayout llOrderNotice, llDeliver, llCheck, llOperate, llFee, llShare;
    private ImageView ivOrderStatus, ivGoodImg, ivShare;
    /**
     * Both come from intent extras and are sent in the request body.
     */
    private String id, tableName;
    /**
     * Kept in a field because the worker thread in outShareToPhoto reads it after that method has
     * returned.
     */
    private Bitmap bmp;
    /**
     * Cleared before each snapshot and given the written file when the save succeeds.
     */
    private List<File> fileImg;
    /**
     * Set on the main thread before the worker thread starts, and read by that thread to open the
     * output file.
     */
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Registered here and unregistered in onDestroy, so event() can close this screen while it
        // exists.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        tableName = getIntent().getStringExtra("tableName");
        // Order matters: init binds the views and initData creates the adapters before
        // orderDetail's reply can reach flush.
        init();
        initData();
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");
        setTitleRightTxt("保存");
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        rl = findViewById(R.id.rl);
        rlDeliver = findViewById(R.id.rl_deliver);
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
        tvOrderNum2 = findViewById(R.id.tv_order_num2);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvTimeCreate = findViewById(R.id.tv_order_time_create);
        tvTimeDeliver = findViewById(R.id.tv_order_time_deliver);
        tvTimeComplete = findViewById(R.id.tv_order_time_complete);
        tvOrderNotice = findViewById(R.id.tv_order_notice);
        tvCopyNum = findViewById(R.id.tv_copy_num);
        tvFee2 = findViewById(R.id.tv_fee2);
        tvDeliverNum = findViewById(R.id.tv_deliver_num);
        tvCopyDeliver = findViewById(R.id.tv_copy_deliver);
        tvFee = findViewById(R.id.tv_fee);
        tvFee3 = findViewById(R.id.tv_fee3);
        tvPriceTotal = findViewById(R.id.tv_price_total);
        tvRightText = findViewById(R.id.tv_right_text);
        tvCopyAddress = findViewById(R.id.tv_copy_address);
        ivOrderStatus = findViewById(R.id.iv_order_status);
        ivGoodImg = findViewById(R.id.iv_good_img);
        ivShare = findViewById(R.id.iv_share);
        llOrderNotice = findViewById(R.id.ll_order_notice);
        llDeliver = findViewById(R.id.ll_deliver);
        llCheck = findViewById(R.id.ll_check);
        llOperate = findViewById(R.id.ll_operate);
        llFee = findViewById(R.id.ll_fee);
        llShare = findViewById(R.id.ll_share);
        viewGrey = findViewById(R.id.view_grey);
        // The order-detail layout is reused here: these lines hide the copy-address, check, notice
        // and operate blocks and show the fee block, second order number, order time and share
        // image.
        tvCopyAddress.setVisibility(View.GONE);
        viewGrey.setVisibility(View.GONE);
        llCheck.setVisibility(View.GONE);
        llOrderNotice.setVisibility(View.GONE);
        llOperate.setVisibility(View.GONE);
        llFee.setVisibility(View.VISIBLE);
        tvOrderNum2.setVisibility(View.VISIBLE);
        tvOrderTime.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        // A bottom sheet for entering a logistics number; its submit button sends clicks to this
        // activity's onClick.
        bsdName = new BottomSheetDialog(this);
        bsdName.setCanceledOnTouchOutside(true);
        LinearLayout llName = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_logistic, null);
        etUserName = llName.findViewById(R.id.et_dialog_user_name);
        llName.findViewById(R.id.tv_name_submit).setOnClickListener(this);
        bsdName.setContentView(llName);
        // Refresh and load-more are both off, so only the over-scroll bounce of the layout stays
        // active.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setEnableOverScrollDrag(true);
        tvRefund.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvCopyNum.setOnClickListener(this);
        tvCopyDeliver.setOnClickListener(this);
        tvRightText.setOnClickListener(this);
        fileImg=new ArrayList<>();
    }

    private void initData() {
        examineList = new ArrayList<>();
        deliverList = new ArrayList<>();

        // Both lists sit inside the outer scrolling layout, and turning off nested scrolling makes
        // the page scroll as one piece.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        examineAdapter = new MyOrderExamineAdapter(this, examineList);
        examineAdapter.bindToRecyclerView(rl);

        rlDeliver.setFocusable(false);
        rlDeliver.setNestedScrollingEnabled(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        rlDeliver.setLayoutManager(lm);
        deliverAdapter = new MyShareDetailDeliverAdapter(this, deliverList);
        deliverAdapter.bindToRecyclerView(rlDeliver);
        // Tapping a child view in a delivery row copies that row's express id; position indexes
        // deliverList because it is the adapter's data.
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
        switch (v.getId()) {
            case R.id.tv_copy_num:// 复制订单编号
                if (detailRoot == null) break;
                myClip = ClipData.newPlainText("text", detailRoot.getData().getOrder_sn());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.tv_copy_deliver:// 复制物流编号
                if (detailRoot == null) break;
                myClip = ClipData.newPlainText("text", detailRoot.getData().getShipping_code());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.tv_refund:// 退款
                if (detailRoot == null) break;
                // Passes the order id, the item count (total) and the table name to the refund
                // screen.
                SkipUtils.toOrderRefundActivity(this, detailRoot.getData().getId(), detailRoot.getData().getTotal(), tableName);
                break;
            case R.id.tv_service:// 客服
                break;
            case R.id.tv_name_submit:// 提交物流单号
                // Submit only checks that the number is present and closes the sheet; the value
                // stays in logisticsNum.
                logisticsNum = etUserName.getText().toString();
                if (TextUtils.isEmpty(logisticsNum)) {
                    ToastUtils.showToast(mContext, "物流单号不能为空");
                } else {
                    bsdName.cancel();
                }
                break;
            case R.id.tv_right_text:  //创建快照
                // The snapshot runs only when Power.getWritePower returns true. showLoading must
                // run before outShareToPhoto because the worker thread closes that dialog.
                if (Power.getWritePower(OrderShareActivity.this)){
                    fileImg.clear();
                    showLoading();//进度条
                    outShareToPhoto();//生成快照
                }
                break;
        }
    }

    /**
     * The body is a JSON object with userId, orderId and tableName; the reply arrives in flush
     * under the flag "OrderShare".
     */
    private void orderDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        map.put("tableName", tableName);
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(this, Constant.Url_OrderShare, json.toString(), this, "OrderShare", false);
    }

    /**
     * Sends type "1" for this order id; the reply is handled under "OrderOperate" in flush.
     */
    private void orderOperate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", id);
        map.put("type", "1");
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(this, Constant.Url_OrderOperate, json.toString(), this, "OrderOperate", false);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "OrderShare":
                detailRoot = JSON.parseObject(json, OrderShareRoot.class);
                // An insurance value of 0 shows "无"; any other value shows the post_insurance
                // text.
                tvFee2.setText(detailRoot.getData().getInsurance() == 0 ? "无" : detailRoot.getData().getPost_insurance());
                tvFee3.setText(detailRoot.getData().getPost_fee());
                tvPriceTotal.setText("¥" + detailRoot.getData().getAllMoney());
                // Refilled in place because deliverAdapter holds this same list.
                deliverList.clear();
                deliverList.addAll(detailRoot.getData().getMessageList());
                deliverAdapter.notifyDataSetChanged();


                // Status codes group as 0–2 in review, 6 awaiting shipment, 7 awaiting receipt, 8
                // complete, and 3–5 rejected.
                boolean examine = (detailRoot.getData().getStatus() == 0 || detailRoot.getData().getStatus() == 1 || detailRoot.getData().getStatus() == 2);
                boolean deliver = detailRoot.getData().getStatus() == 6;
                boolean receive = detailRoot.getData().getStatus() == 7;
                boolean complete = detailRoot.getData().getStatus() == 8;
                boolean post = detailRoot.getData().getStatus() == 3 || detailRoot.getData().getStatus() == 4 || detailRoot.getData().getStatus() == 5;
                // Example: status 4 sets post, so the text is "被拒绝". Status 9 matches no group and
                // post is false, so it falls through to "已完成". The icon chain has no rejected
                // case, so rejected orders get complete_logo.
                tvOrderStatus.setText(examine ? "审核中" : deliver ? "待发货" : receive ? "待收货" : complete || !post ? "已完成" : "被拒绝");
                ivOrderStatus.setImageResource(examine ? R.mipmap.examine_logo : deliver ? R.mipmap.deliver_logo : receive ? R.mipmap.receive_logo : R.mipmap.complete_logo);
                String name = detailRoot.getData().getReceiver_name();
                // Keeps the first character and adds one asterisk for each remaining character, so
                // a three-character name shows its first character followed by "**".
                String nameShow = "收货人：" + name.substring(0, 1);
                for (int i = 0; i < name.length() - 1; i++) {
                    nameShow += "*";
                }
                tvAddressName.setText(nameShow);
                String phone = detailRoot.getData().getReceiver_phone();
                // Eleven or more digits keep the first three and everything from index 9. For
                // example, "12345678901" becomes "123******01". Shorter numbers show the first
                // three digits followed by six asterisks.
                if (phone.length() >= 11) {
                    tvAddressPhone.setText(phone.substring(0, 3) + "******" + phone.substring(9));
                } else {
                    tvAddressPhone.setText(phone.substring(0, 3) + "******");
                }

                // Province, city and county are shown, and the street part is replaced by
                // asterisks.
                tvAddressDetail.setText("收货地址：" + detailRoot.getData().getReceiver_province() + detailRoot.getData().getReceiver_city() +
                        detailRoot.getData().getReceiver_county() + "******");
                ImgUtils.loaderSquare(mContext, detailRoot.getData().getImgurl(), ivGoodImg);
                tvGoodName.setText(detailRoot.getData().getName());
                tvGoodSpec.setText(detailRoot.getData().getSpec());
                tvGoodNum.setText("x" + detailRoot.getData().getTotal());
                tvGoodPrice.setText("¥" + detailRoot.getData().getPrice_group());
                tvOrderNum.setText("订单编号：" + detailRoot.getData().getOrder_sn());
                tvOrderNum2.setText("订单单号：" + detailRoot.getData().getOrder_sn());
                tvOrderTime.setText("下单时间：" + detailRoot.getData().getCreate_at());
                tvTimeCreate.setText("创建时间：" + detailRoot.getData().getCreate_at());
                tvTimeDeliver.setText("发货时间：" + detailRoot.getData().getConsign_at());
                tvTimeComplete.setText("完成时间：" + detailRoot.getData().getEnd_at());
                // The shipping and completion time rows are hidden when their values are empty.
                tvTimeDeliver.setVisibility(TextUtils.isEmpty(detailRoot.getData().getConsign_at()) ? View.GONE : View.VISIBLE);
                tvTimeComplete.setVisibility(TextUtils.isEmpty(detailRoot.getData().getEnd_at()) ? View.GONE : View.VISIBLE);
                tvOrderNotice.setText(TextUtils.isEmpty(detailRoot.getData().getBuyer_msg()) ? "无" : detailRoot.getData().getBuyer_msg());
                break;
            case "OrderOperate":
                // Tells EventBus subscribers about the refund, then closes this screen.
                EventBus.getDefault().post("goodRefund");
                ToastUtils.showToast(mContext, "提交成功");
                OrderShareActivity.this.finish();
                break;
        }
    }

    //生成快照
    public void outShareToPhoto(){
        // The bitmap takes llShare's current laid-out size. Drawing happens on the main thread, so
        // it captures exactly what the layout shows, masked fields included.
        bmp=Bitmap.createBitmap(llShare.getWidth(), llShare.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas_share=new Canvas(bmp);// 利用bitmap生成画布
        llShare.draw(canvas_share);// 把view中的内容绘制在画布上

        //截屏后生成保存指定路径
        File boxFileDir = new File(Environment.getExternalStorageDirectory()+"/shopcg/");
        // Creates the shopcg folder under the external storage root if it is missing; the result
        // of mkdirs is not checked.
        if (!boxFileDir.exists()){
            boxFileDir.mkdirs();
        }
        // The file is named after the current time in milliseconds, so each save gets a new name.
        imgPath=Environment.getExternalStorageDirectory()+"/shopcg/"+System.currentTimeMillis()+".png";
        // PNG compression and the file write run off the main thread.
        Thread thread=new Thread(){
            @Override
            public void run() {
                try {
                    File box_file = new File(imgPath);
                    FileOutputStream fos = new FileOutputStream(box_file);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    // The media scanner broadcast makes the new image visible to gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(box_file));
                    sendBroadcast(intent);

                    fileImg.add(box_file);//将创建的图片存入发送集合

                    // Dialog and toast changes go through runOnUiThread because this code runs on
                    // the worker thread; both success and failure close the dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            ToastUtils.showToast(mContext,"图片已保存至：/shopcg/文件夹下");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            ToastUtils.showToast(mContext, "图片保存失败");
                        }
                    });
                }

            }
        };
        thread.start();

    }
    //显示进度条
    public void showLoading(){

        // Each call replaces the dialog field, so the worker thread closes the dialog created for
        // its own snapshot.
        dialog=new LoadingDialog(OrderShareActivity.this);
        dialog.setLoadingText("正在生成图片，请稍等")
                .setSuccessText("")//显示加载成功就不写了。
                .setFailedText("加载失败")
                .setShowTime(500);
        dialog.show();
    }


    /**
     * Closes the screen when "goodRefundConfirm" is posted; any other string is ignored.
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "goodRefundConfirm":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);// 注销
    }
}
