/*
 * Shows one product's detail screen. It requests the product by the id from the launching intent,
 * then fills the banner, description images, prices, stock and spec selection from the parsed
 * reply. For categories 1 and 2 with an end time, it also runs a flash-sale countdown. Every
 * network reply comes back through flush, keyed by a flag string, so getData, addCart and
 * getOrderTip only send requests and flush applies the results. The spec popup's confirm button
 * acts on the type field set by the click that opened it: it either just updates the shown
 * variant, starts address selection that ends in an add-to-cart request via an event, or opens the
 * order screen. A timer fetches a recent-order notice every 30 seconds and shows it for three
 * seconds.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.ibooker.zcountdownviewlib.CountDownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlImgDetailAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupColor;
import com.example.shopcg.popup.PopupDetail;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.root.OrderTipRoot;
import com.example.shopcg.root.ParamRoot;
import com.example.shopcg.root.SpecRoot;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.PicassoImageLoader;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.StatusBarUtil;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;
import com.example.shopcg.view.Rotate3dxAnimation;
import com.liyi.viewer.widget.ImageViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as the click listener for the views wired in init and as the dismiss listener of both
 * popups it opens, so closing either popup runs onDismiss.
 */
public class ShopDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Goods id read from the "pid" intent extra; sent as goodsId in both the detail request and
     * the add-to-cart request.
     */
    private String id;
    private String goodType;
    private Banner banner;
    private int height;
    private int width;
    private RecyclerView rl;
    private RecyclerView rl2;
    private LinearLayout ll_color;
    private LinearLayout ll_cart;
    private LinearLayout ll_service;
    private LinearLayout ll_spec_sel;
    private TextView tv_fl;
    private FrameLayout fl_detail;
    private RelativeLayout rt_parent;
    private TextView tv_add_cart;
    private TextView tv_go_pay;
    /**
     * Spec groups parsed from the detail reply; an empty list when the product has no spec string,
     * but null until the first reply arrives.
     */
    private List<SpecRoot> spec;
    /**
     * Default spec key built from the first value of each group, e.g. groups color [red, blue] and
     * size [M, L] give "color:red*size:M"; compared with each product's spec to choose bean.
     */
    private String curSpec = "";
    private ImageViewer ivr;
    private MyRlImgDetailAdapter adapter2;
    private ArrayList<String> imgsBeans;
    private TextView tv_price_team;
    private TextView tv_price_oral;
    private TextView tv_price_name;
    /**
     * Null until the first detail reply; the banner tap, detail popup and spec popup all return
     * early while it is null.
     */
    private GoodDetailRoot gRoot;
    private ImageView iv_cart;
    /**
     * Currently selected product variant; null before the first reply or when no product matches
     * curSpec, which blocks showProduct and the buy-now button.
     */
    private GoodDetailRoot.DataBean.ProductListBean bean;
    /**
     * Address delivered by the "area" event; read only by addCart.
     */
    private AddressRoot.DataBean aBean;
    private MediaPlayer mMediaPlayer;
    private RelativeLayout rlSpike;
    private CountDownView countdownView;
    private TextView tv_name;
    private TextView tv_kdf;
    private TextView tv_sell_num;
    private TextView tv_pj_num;
    private TextView tv_price;
    private TextView tv_spike;
    private LinearLayout ll_toolbar;
    private WebView web;
    private Date now;
    private LinearLayout llOrderTip;
    private TextView tvOrderUser;
    private TextView tvOrderTime;
    private ImageView ivOrderImg;
    /**
     * Set when the countdown reaches zero; on destroy it causes a "goodEnd" event carrying
     * position.
     */
    private boolean isEnd;
    /**
     * Passed to the spec popup (as "1" when empty) and to the order screen; when non-empty and
     * there are no spec groups, the default variant's price is replaced by the goods-level price.
     */
    private String spikeId;
    private boolean isSale;
    /**
     * "" opens the popup just to change the variant, "1" means add to cart, "2" means buy now;
     * read when the popup's confirm button is clicked.
     */
    private String type;
    private SmartRefreshLayout srl;
    private Rotate3dxAnimation openAnimation;//展开动画
    private Rotate3dxAnimation closeAnimation;//关闭动画
    /**
     * Taken from the intent and used only in the "goodEnd" event posted on destroy.
     */
    private int position;
    private List<ParamRoot> param;
    /**
     * Kept between openings so the popup is reused; set to null on each detail reply so the next
     * opening builds it with fresh specs.
     */
    private PopupColor popupColor;
    /**
     * Created in init and scheduled in onCreate; the timer is cancelled in onDestroy, after which
     * it cannot schedule anything again.
     */
    private TimerTask task;
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        now = new Date();
        // Paired with the unregister in onDestroy; lets event receive the address chosen on the
        // area screen.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        id = getIntent().getStringExtra("pid");
        spikeId = getIntent().getStringExtra("spikeId");
        isSale = getIntent().getBooleanExtra("isSale",false);
        goodType = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        // init must run before the schedule call because it creates task; Timer.schedule throws on
        // a null task.
        init();
        // First order-notice request after 5000 ms, then one every 30000 ms; the task runs on the
        // timer's own thread and only posts a message to handler.
        timer.schedule(task,5000,1000 * 30);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        ll_toolbar.setPadding(0, (int)getStatusBarHeight(), 0, 0);
        ll_toolbar.setLayoutParams(lp);
        imgsBeans = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rl2.setLayoutManager(llm);
        // With nested scrolling off, this list moves with the enclosing scrolling layout instead
        // of scrolling by itself.
        rl2.setNestedScrollingEnabled(false);
        adapter2 = new MyRlImgDetailAdapter(this, imgsBeans);
        adapter2.bindToRecyclerView(rl2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the image viewer at the tapped index with the whole description image
                // list.
                SkipUtils.toLookImgActivity(ShopDetailActivity.this, position, imgsBeans);
            }
        });

        // Only pull-to-refresh is enabled; a refresh repeats the detail request, which resets the
        // variant selection and the cached popup.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner taps are ignored before data arrives or when the banner list is empty;
                // the list is copied into a new ArrayList for the viewer.
                if(gRoot == null) return;
                if(gRoot.getData().getBanner().size() == 0) return;
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(gRoot.getData().getBanner());
                SkipUtils.toLookImgActivity(ShopDetailActivity.this, position, imgs);
            }
        });

        getData();

        initOpenAnim();
        initCloseAnim();
    }

    /**
     * Sends the stored user id and goods id as a JSON body; the reply is handled in flush under
     * "GetGoodDetail".
     */
    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetGoodDetail, json, this,"GetGoodDetail",false);
    }

    /**
     * The screen width and height measured here are the rotation center of both animations, so
     * initOpenAnim and initCloseAnim must run after this method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        setTitle(this, "商品详情");
        ivr = (ImageViewer) findViewById(R.id.ivr);
        rt_parent = (RelativeLayout) findViewById(R.id.rt_parent);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_kdf = (TextView) findViewById(R.id.tv_kdf);
        tv_sell_num = (TextView) findViewById(R.id.tv_sell_num);
        tv_pj_num = (TextView) findViewById(R.id.tv_pj_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_oral = (TextView) findViewById(R.id.tv_price_oral);
        tv_price_name = (TextView) findViewById(R.id.tv_price_name);
        tv_price_team = (TextView) findViewById(R.id.tv_price_team);
        tv_spike = (TextView) findViewById(R.id.tv_spike);
        ll_toolbar = (LinearLayout) findViewById(R.id.ll_toolbar);
        banner = (Banner) findViewById(R.id.banner);
        rl = (RecyclerView) findViewById(R.id.rl);
        rl2 = (RecyclerView) findViewById(R.id.rl2);
        ll_color = (LinearLayout) findViewById(R.id.ll_color);
        ll_cart = (LinearLayout) findViewById(R.id.ll_cart);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        ll_spec_sel = (LinearLayout) findViewById(R.id.ll_spec_sel);
        tv_fl = (TextView) findViewById(R.id.tv_fl);
        fl_detail = (FrameLayout) findViewById(R.id.fl_detail);
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        iv_cart = (ImageView) findViewById(R.id.iv_cart);
        countdownView = (CountDownView) findViewById(R.id.countdownView);
        rlSpike = (RelativeLayout) findViewById(R.id.rl_spike);
        web = (WebView) findViewById(R.id.web);
        llOrderTip = (LinearLayout) findViewById(R.id.ll_order_tip);
        tvOrderUser = (TextView) findViewById(R.id.tv_order_user);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        ivOrderImg = (ImageView) findViewById(R.id.iv_order_img);


        ll_color.setOnClickListener(this);
        fl_detail.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        iv_cart.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        ll_service.setOnClickListener(this);

        // what = 1 is the only case handler acts on; posting a message moves the request from the
        // timer thread to handler's thread.
        task = new TimerTask() {
            @Override
            public void run() {
                Log.e("GetOrderTip","run-------------------------");
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        web.requestFocus();
        // Loading the URL in the same view and returning true keeps link navigation inside this
        // WebView.
        web.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

        // ORs the strike-through flag into the existing paint flags so other flags stay set;
        // setProduct puts the market price in this view.
        tv_price_team.getPaint().setFlags(tv_price_team.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Height is set to the screen width, which makes the banner square.
        CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, width);
        banner.setLayoutParams(lp);
        mMediaPlayer = new MediaPlayer();
        try {
            // Opening and closing the asset descriptor works as a check: if it cannot be opened,
            // IOException jumps to the catch and the player gets no data source.
            mContext.getAssets().openFd("cart.mp3").close();
            Log.e("mMediaPlayer", "if---------------------" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N));
            mMediaPlayer.setDataSource("http://img.shop.example/609f45b3-ccc8-4590-8af7-28cbca2b131dFjapdL-O5upqL0xjjiiKe3X3nAVP.mp3");
            // prepareAsync returns at once; the player can start only after preparation finishes
            // in the background.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("mMediaPlayer", "e------------" + e);
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    /**
     * Handles the views wired in init plus the popup confirm id tv_pop_color_ok; clicks on
     * ll_service do nothing.
     */
    @Override
    public void onClick(View view) {
        PopupDetail popupDetail;
        switch (view.getId()) {
            case R.id.fl_detail:
                // gRoot and param are set only after the detail reply, so an earlier tap does
                // nothing.
                if(gRoot == null || param == null)
                    return;
                rt_parent.startAnimation(openAnimation);
                popupDetail = new PopupDetail(
                        this,//上下文
                        R.layout.activity_shop_detail,
                        param);
                // w holds the popup now on screen; the confirm case later dismisses it through
                // this same field.
                w = popupDetail.onStart();
                w.setOnDismissListener(this);
                break;
            case R.id.iv_cart:
                SkipUtils.toCartActivity(this);
                break;
            case R.id.ll_color:
                type = "";
                showProduct();
                break;
            case R.id.ll_service:

                break;
            case R.id.tv_add_cart:
                type = "1";
                showProduct();
                break;
            case R.id.tv_go_pay:
                // Buy now needs a selected variant with stock above zero; otherwise a toast is
                // shown and no popup opens.
                if(bean != null && bean.getStock() > 0) {
                    type = "2";
                    showProduct();
                }else{
                    ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }
                break;
            case R.id.tv_pop_color_ok:
                if(popupColor == null) return;
                // Dismissing first runs onDismiss and its close animation before any navigation
                // below.
                w.dismiss();
                // A quantity below 1 resets the current bean's buy count to 1 and stops without
                // taking the popup's selection.
                if(popupColor.getNum() < 1){
                    bean.setBuyNum(1);
                    ToastUtils.showToast(mContext,"商品数量不能低于1");
                    return;
                }
                // Takes the popup's chosen variant as the new selection and stamps the goods id
                // and quantity onto it before the views are refreshed.
                bean = popupColor.getGoodsProductBean();
                bean.setGoodId(gRoot.getData().getGoodsId());
                bean.setBuyNum(popupColor.getNum());
                setProduct();
                if(!TextUtils.isEmpty(type) && type.equals("1")){
                    // Add to cart goes through the address screen; its "area" event reaches event,
                    // which calls addCart.
                    SkipUtils.toShopAreaActivity(ShopDetailActivity.this,true);
                }else if(!TextUtils.isEmpty(type) && type.equals("2")){
                    Log.e("shopDetail","spikeId---------"+spikeId);
                    bean.setName(gRoot.getData().getName());
                    // The order type falls back to "2" when the intent carried no "type" extra.
                    SkipUtils.toOrderActivity(ShopDetailActivity.this,bean,null, TextUtils.isEmpty(goodType) ? "2" : goodType,spikeId);
                }
                break;
        }
    }

    /**
     * Needs the detail data, the spec list and a selected variant. The popup is built once from
     * curSpec and bean and reused until the next detail reply clears it. The open animation starts
     * before the popup shows, and onDismiss plays the close animation.
     */
    private void showProduct() {

        if(gRoot == null || spec == null || bean == null)
            return;
        rt_parent.startAnimation(openAnimation);
        if(popupColor == null){
            popupColor = new PopupColor(
                    this,//上下文
                    R.layout.activity_shop_detail,
                    curSpec,
                    spec,
                    bean,
                    gRoot.getData().getGoodsId(),
                    TextUtils.isEmpty(spikeId)?"1":spikeId);
        }
        w = popupColor.onStart();
        w.setOnDismissListener(this);
    }

    /**
     * Copies the selected variant's spec, price, stock, group price and market price into the
     * header views, passing each price through Tools.format.
     */
    private void setProduct() {
        tv_fl.setText(bean.getSpec());
        tv_price.setText("￥" + Tools.format(bean.getPrice()));
        tv_pj_num.setText("库存:" + bean.getStock());
        tv_price_oral.setText("团购价:" + Tools.format(bean.getPrice_group()));
        tv_price_team.setText(Tools.format(bean.getPrice_market()));
    }

    /**
     * Reached only through event, which sets aBean first. Sends goods id, product id, quantity and
     * address id; the reply comes back through flush under "AddCart".
     */
    private void addCart() {
        if(bean == null) return;
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        map.put("productId", bean.getId());
        map.put("num", bean.getBuyNum()+"");
        map.put("addressId", aBean.getId());
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_AddCart, json, this,"AddCart",true);
    }

    //获取下单通知
    private void getOrderTip(){
        // An empty map serializes to "{}", so this request sends no parameters.
        HashMap<String,String> map = new HashMap<>();
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetOrderTip, json, this,"GetOrderTip",false);
    }

    /**
     * Dispatches each reply by the flag given when its request was sent; flags without a case are
     * ignored.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetGoodDetail":
                gRoot = JSON.parseObject(json, GoodDetailRoot.class);

                // The spike bar shows only for category 1 or 2 with a non-empty end time, the same
                // condition that guards the countdown below.
                rlSpike.setVisibility((gRoot.getData().getCategory() == 1 || gRoot.getData().getCategory() == 2) && (!TextUtils.isEmpty(gRoot.getData().getSpikeEnd())) ? View.VISIBLE : View.GONE);

                if((gRoot.getData().getCategory() == 1 || gRoot.getData().getCategory() == 2) && (!TextUtils.isEmpty(gRoot.getData().getSpikeEnd()))){
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date time = sdf.parse(gRoot.getData().getSpikeEnd());
                        now = new Date();
                        // Seconds left, e.g. an end of 10:00:00 and now 09:58:30 differ by 90000
                        // ms, giving 90.
                        Long secondsLeft = (time.getTime() - now.getTime()) / 1000;
                        Log.e("setCountTime", "setCountTime-----------------" + secondsLeft);
                        countdownView.setCountTime((time.getTime() - now.getTime()) / 1000)
                                .setHourTvBackgroundRes(R.drawable.bg_countdown_time_white)
                                .setHourTvTextColorHex("#e83632")
                                .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                                .setHourTvTextSize(12)
                                .setHourTvPadding(10, 5, 10, 5)
                                .setHourColonTvBackgroundColorHex("#00FFFFFF")
                                .setHourColonTvSize(18, 0)
                                .setHourColonTvTextColorHex("#ffffff")
                                .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                                .setHourColonTvTextSize(12)
                                .setMinuteTvBackgroundRes(R.drawable.bg_countdown_time_white)
                                .setMinuteTvTextColorHex("#e83632")
                                .setMinuteTvTextSize(12)
                                .setMinuteColonTvSize(18, 0)
                                .setMinuteColonTvTextColorHex("#ffffff")
                                .setMinuteColonTvTextSize(12)
                                .setMinuteTvPadding(10, 5, 10, 5)
                                .setSecondTvBackgroundRes(R.drawable.bg_countdown_time_white)
                                .setSecondTvTextColorHex("#e83632")
                                .setSecondTvTextSize(12)
                                .setSecondTvPadding(10, 5, 10, 5)
                                .startCountDown().setCountDownEndListener(new CountDownView.CountDownEndListener() {
                            @Override
                            public void onCountDownEnd() {
                                Log.e("spike", "倒计时结束--------------------------------");
                                // Marks the sale as ended and makes add-to-cart unclickable and
                                // grey; isEnd is reported when the screen is destroyed.
                                isEnd = true;
                                countdownView.setVisibility(View.GONE);
                                tv_spike.setText("已结束");
                                tv_add_cart.setClickable(false);
                                tv_add_cart.setBackgroundColor(getResources().getColor(R.color.grey_7d));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Refills the same list instance, because the adapter and the image click handler
                // both hold it.
                imgsBeans.clear();
                imgsBeans.addAll(gRoot.getData().getGoodsImg());
                adapter2.notifyDataSetChanged();

                tv_sell_num.setText("销量:" + gRoot.getData().getNumSale());
                tv_price_name.setText(gRoot.getData().getLevel() + ":");
                tv_kdf.setText("运费:" + Tools.format(gRoot.getData().getPostFee()));
                spec = !TextUtils.isEmpty(gRoot.getData().getSpec()) ? JSONArray.parseArray(gRoot.getData().getSpec(), SpecRoot.class):new ArrayList<SpecRoot>();
                // 默认规格由每组规格的第一个值拼成，刷新时重新拼接
                curSpec = "";
                // Clears the old variant so a refresh never keeps a selection from previous data.
                bean = null;
                for (int i = 0; i < spec.size(); i++) {
                    // get(0) takes the first value of every group, so each group needs at least
                    // one value.
                    curSpec += spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(0).getSpec_value_name();
                    if(i != spec.size() - 1)
                        curSpec += "*";
                }
                ll_spec_sel.setVisibility(spec.size() != 0 ? View.VISIBLE : View.GONE);
                Log.e("GetGoodDetail","curSpec---------"+curSpec);
                if(spec.size() > 0){
                    // The first product whose spec string exactly equals curSpec wins; if none
                    // match, bean stays null and setProduct is skipped.
                    for (int i = 0; i < gRoot.getData().getProductList().size(); i++) {
                        if (gRoot.getData().getProductList().get(i).getSpec().equals(curSpec)) {
                            bean = gRoot.getData().getProductList().get(i);
                            break;
                        }
                    }
                }else{
                    // Without spec groups, the first product is the default, which needs a
                    // non-empty product list; for spike goods its price is replaced by the
                    // goods-level price.
                    bean = gRoot.getData().getProductList().get(0);
                    if(!TextUtils.isEmpty(spikeId))
                        bean.setPrice(gRoot.getData().getPrice());
                }
                param = JSONArray.parseArray(gRoot.getData().getParam(),ParamRoot.class);
                // Drops the cached popup so the next showProduct builds it with the new spec list
                // and variant.
                popupColor = null;
                banner.setImageLoader(new PicassoImageLoader()).setImages(gRoot.getData().getBanner()).start();
                tv_name.setText(gRoot.getData().getName());
                if (bean != null) setProduct();
                break;
            case "AddCart":
                // A player that is playing is stopped and prepared again so start replays the
                // sound from the beginning; a stopped player must be prepared before it can start.
                if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                    try {
                        mMediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mMediaPlayer.start();
                ToastUtils.showToast(mContext, "加入购物车成功");
                break;
            case "GetOrderTip":
                OrderTipRoot tipRoot = JSON.parseObject(json,OrderTipRoot.class);
                ImgUtils.loader(mContext,tipRoot.getData().getAvator(),ivOrderImg);
                tvOrderUser.setText(tipRoot.getData().getName());
                tvOrderTime.setText(tipRoot.getData().getTimes());
                llOrderTip.setVisibility(View.VISIBLE);
                // This local Handler hides the notice after 3000 ms; it is separate from the
                // handler field that triggers requests.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llOrderTip.setVisibility(View.GONE);
                    }
                }, 3000);//3秒后执行Runnable中的run方法
                break;
        }

    }

    /**
     * Created during field initialization on the thread that builds the activity, so getOrderTip
     * runs there even though the timer fires on its own thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("GetOrderTip","handler----------what---------------1");
            switch(msg.what) {
                case 1:
                    getOrderTip();
                    break;
            }
        }
    };

    /**
     * Cancelling the timer stops further notice requests, and the media player is released and
     * nulled. If the countdown had ended, "goodEnd" with position is posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        EventBus.getDefault().unregister(this);
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
        if(isEnd){
            EventBus.getDefault().post(new EventMsg("goodEnd",position));
        }
    }

    /**
     * Only the "area" flag is handled: the received address is stored and the add-to-cart request
     * is sent.
     */
    @Subscribe
    public void event(EventMsg eventMsg) {
        switch (eventMsg.getFlag()) {
            case "area":
                aBean = (AddressRoot.DataBean) eventMsg.getO();
                addCart();
                break;
        }
    }

    /**
     * Differs from initOpenAnim only in its final boolean argument; onDismiss plays it.
     */
    private void initCloseAnim() {
        //以屏幕中心为旋转中心
        closeAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2, 0, false);
        //持续时间
        closeAnimation.setDuration(200);
        //保持后来的状态
        closeAnimation.setFillAfter(true);
        //设置加速
        closeAnimation.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Started before each popup opens; its center comes from the width and height measured in
     * init.
     */
    private void initOpenAnim() {
        //以屏幕中心为旋转中心
        openAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2, 0, true);
        //持续时间
        openAnimation.setDuration(200);
        //保持后来的状态
        openAnimation.setFillAfter(true);
        //设置加速
        openAnimation.setInterpolator(new AccelerateInterpolator());
    }

    //图片
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image viewer gets the key first; the activity's default handling runs only when the
        // viewer does not consume it.
        return ivr.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Runs when either popup closes: restores the window background alpha to fully opaque and
     * plays the close animation.
     */
    @Override
    public void onDismiss() {
        Tools.backgroundAlpha(this, 1f);
        rt_parent.startAnimation(closeAnimation);
    }

}
