/*
 * Shows one product's detail screen and routes the user from it to spec selection, the cart or an
 * order. onCreate reads the goods id and sale extras, binds the views and requests the detail, and
 * flush turns the response into gRoot, the spec list, the default product bean and the parameter
 * list before filling the banner, prices and the detail image list. When the response has a
 * non-zero category and a spike end time, a countdown runs; when it ends, the add-to-cart button
 * is disabled and isEnd is set, so onDestroy posts a "goodEnd" event with the list position. The
 * spec row, add-to-cart and buy buttons open a PopupColor; its confirm click copies the chosen
 * product and quantity into bean, then opens the area screen for a cart add or the order screen
 * for a purchase. A cart add is sent only after an "area" EventBus event supplies the address.
 * Both popups share one dismiss handler that undoes the open animation.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.graphics.Paint;
import android.os.Bundle;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.ibooker.zcountdownviewlib.CountDownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlImgDetailAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupColor;
import com.example.shopcg.popup.PopupDetail;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.root.ParamRoot;
import com.example.shopcg.root.SpecRoot;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopDetailActivity1  extends BaseActivity implements PopupWindow.OnDismissListener {

    private SmartRefreshLayout srl;
    /**
     * Screen size captured in init; width also sets the banner height, and both give the animation
     * pivot.
     */
    private int width, height;
    private CountDownView countdownView;
    /**
     * Goods id from the "pid" extra, sent in both the detail and add-cart requests.
     */
    private String id;
    private LinearLayout ll_color, ll_cart, ll_service, ll_spec_sel;
    private ImageView iv_cart;
    /**
     * Null until the first detail response, which showProduct relies on; the response sets an
     * empty list when it has no spec text.
     */
    private List<SpecRoot> spec;
    /**
     * Parsed from the detail response; the detail panel stays closed while it is null.
     */
    private List<ParamRoot> param;
    /**
     * Cleared on every detail response, so the next showProduct builds a popup from the fresh spec
     * list and bean.
     */
    private PopupColor popupColor;
    private TextView tv_add_cart, tv_go_pay, tv_name, tv_spike, tv_kdf, tv_sell_num, tv_pj_num, tv_price, tv_price_oral, tv_price_team, tv_fl, tv_price_name;
    /**
     * Currently chosen product; stays null after a response when no product's spec string equals
     * curSpec.
     */
    private GoodDetailRoot.DataBean.ProductListBean bean;
    /**
     * Default spec key built from the first value of each spec, e.g. specs Color(Red, Blue) and
     * Size(M) give "Color:Red*Size:M".
     */
    private String curSpec = "";
    private GoodDetailRoot gRoot;
    private FrameLayout fl_detail;
    private RelativeLayout rlSpike;
    private RecyclerView rl,rl2;
    private ImageViewer ivr;
    private Banner banner;
    private AddressRoot.DataBean aBean;
    /**
     * Set before showProduct: "" only changes the spec, "1" leads to the cart flow, "2" to the
     * order flow.
     */
    private String type;
    private Rotate3dxAnimation openAnimation, closeAnimation;
    private RelativeLayout rt_parent;
    private Date now;
    /**
     * List position from the caller, echoed back in the "goodEnd" event.
     */
    private int position;
    private boolean isSale;
    private MyRlImgDetailAdapter adapter2;
    private ArrayList<String> imgsBeans;
    private LinearLayout ll_toolbar;
    /**
     * Extras passed on to the popup and order screen; an empty spikeId becomes "1" for the popup,
     * and an empty goodType becomes "2" for the order.
     */
    private String spikeId,goodType;
    /**
     * Set by the countdown end listener and read in onDestroy.
     */
    private boolean isEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        now = new Date();
        // Registration is needed for the "area" event that completes a cart add; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        id = getIntent().getStringExtra("pid");
        spikeId = getIntent().getStringExtra("spikeId");
        isSale = getIntent().getBooleanExtra("isSale", false);
        goodType = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        // Binds every view field, so it must run before the toolbar, list and listener setup
        // below.
        init();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        ll_toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        ll_toolbar.setLayoutParams(lp);
        // flush clears and refills this same list instance and then notifies adapter2, so the
        // reference given to the adapter here must not be replaced.
        imgsBeans = new ArrayList<>();
        LinearLayoutManager llm=new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rl2.setLayoutManager(llm);
        // Nested scrolling is turned off so the image list scrolls with the outer layout.
        rl2.setNestedScrollingEnabled(false);
        adapter2 = new MyRlImgDetailAdapter(this, imgsBeans);
        adapter2.bindToRecyclerView(rl2);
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

                // Banner taps before the detail arrives, or with no banner images, are ignored;
                // otherwise the URLs are copied and opened at the tapped index.
                if (gRoot == null) {
                    return;
                }
                if (gRoot.getData().getBanner().size() == 0) {
                    return;
                }
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(gRoot.getData().getBanner());
                SkipUtils.toLookImgActivity(ShopDetailActivity1.this, position, imgs);
            }
        });
        // The animations are built here, before any click can open a popup that starts
        // openAnimation.
        getData();
        initOpenAnim();
        initCloseAnim();
    }


    /**
     * Sends {"userId", "goodsId"} as a JSON body; the reply comes back through flush with the tag
     * "GetGoodDetail". Pull-to-refresh calls this again.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetGoodDetail, s, this, "GetGoodDetail", false);
    }

    private void init() {
       // The raw display width and height, read once; later size changes are not picked up.
       width= (int) getWindowManager().getDefaultDisplay().getWidth();
       height= (int) getWindowManager().getDefaultDisplay().getHeight();
        setTitle(this,"商品详情");
        ivr = findViewById(R.id.ivr);
        rt_parent = findViewById(R.id.rt_parent);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        tv_name = findViewById(R.id.tv_name);
        tv_kdf = findViewById(R.id.tv_kdf);
        tv_sell_num = findViewById(R.id.tv_sell_num);
        tv_pj_num = findViewById(R.id.tv_pj_num);
        tv_price = findViewById(R.id.tv_price);
        tv_price_oral = findViewById(R.id.tv_price_oral);
        tv_price_name = findViewById(R.id.tv_price_name);
        tv_price_team = findViewById(R.id.tv_price_team);
        tv_spike = findViewById(R.id.tv_spike);
        ll_toolbar = findViewById(R.id.ll_toolbar);
        banner = findViewById(R.id.banner);
        rl = findViewById(R.id.rl);
        rl2 = findViewById(R.id.rl2);
        ll_color = findViewById(R.id.ll_color);
        ll_cart = findViewById(R.id.ll_cart);
        ll_service = findViewById(R.id.ll_service);
        ll_spec_sel = findViewById(R.id.ll_spec_sel);
        tv_fl = findViewById(R.id.tv_fl);
        fl_detail = findViewById(R.id.fl_detail);
        tv_add_cart = findViewById(R.id.tv_add_cart);
        tv_go_pay = findViewById(R.id.tv_go_pay);
        iv_cart = findViewById(R.id.iv_cart);
        countdownView = findViewById(R.id.countdownView);
        rlSpike =findViewById(R.id.rl_spike);
        ll_color.setOnClickListener(this);
        fl_detail.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        iv_cart.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        ll_service.setOnClickListener(this);
        // Adds the strike-through flag to the market-price label while keeping its other paint
        // flags.
        tv_price_team.getPaint().setFlags(tv_price_team.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The banner height is set to the screen width, which makes it square.
        CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, width);
        banner.setLayoutParams(lp);
    }


    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The spec row and add-to-cart open the popup unconditionally (showProduct still checks
        // for loaded data), buy requires stock, and the service row does nothing.
        switch (view.getId()) {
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
                // Buying needs a loaded bean with stock above zero; otherwise only a toast is
                // shown.
                if(bean!=null&&bean.getStock()>0){
                    type = "2";
                    showProduct();
                }else{
                    ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }
                break;
            case R.id.iv_cart:
                SkipUtils.toCartActivity(this);
                break;
            case R.id.fl_detail:
                // The parameter panel needs a loaded detail; a PopupDetail is created on every
                // click, and its dismiss runs onDismiss.
                if (gRoot == null || param == null) {
                    return;
                }
                rt_parent.startAnimation(openAnimation);
                PopupDetail popupDetail = new PopupDetail(ShopDetailActivity1.this,R.layout.activity_shop_detail, param);
                w = popupDetail.onStart();
                w.setOnDismissListener(this);
                break;
            // Handles the view id tv_pop_color_ok using the state held by popupColor.
            case R.id.tv_pop_color_ok:
                if (popupColor == null) {
                    return;
                }
                w.dismiss();
                // A quantity below 1 is rejected after dismissing: the toast is shown and neither
                // flow continues.
                if (popupColor.getNum() < 1) {
                    bean.setBuyNum(1);
                    ToastUtils.showToast(mContext, "商品数量不能低于1");
                    return;
                }
                // Takes the product picked in the popup, adds the goods id and quantity, and
                // refreshes the price labels through setProduct.
                bean = popupColor.getGoodsProductBean();
                bean.setGoodId(gRoot.getData().getGoodsId());
                bean.setBuyNum(popupColor.getNum());
                setProduct();
                // "1" opens the area screen; the cart request is sent later, when that screen's
                // "area" event arrives. "2" adds the goods name and goes straight to the order
                // screen.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("1")) {
                        SkipUtils.toShopAreaActivity(this, true);
                    } else if (type.equals("2")) {
                        Log.e("shopDetail","spikeId---------"+spikeId);
                        bean.setName(gRoot.getData().getName());
                        SkipUtils.toOrderActivity(this, bean, null, TextUtils.isEmpty(goodType) ?"2":goodType,spikeId);
                    }
                }
                break;
        }
    }
    private void showProduct() {
        // Nothing opens until the detail response has produced gRoot and spec and a product
        // matching the default spec exists.
        if (gRoot == null || spec == null || bean == null) {
            return;
        }
        rt_parent.startAnimation(openAnimation);
        // The popup is reused across clicks until flush clears it, so an earlier spec choice
        // persists between openings.
        if (popupColor == null) {
            popupColor = new PopupColor(ShopDetailActivity1.this,R.layout.activity_shop_detail, curSpec, spec, bean, gRoot.getData().getGoodsId(),TextUtils.isEmpty(spikeId)?"1":spikeId);
        }
        //设置pop弹出框
        w = popupColor.onStart();
        w.setOnDismissListener(this);
    }

    /**
     * Fills the spec, price, stock, group price and market price labels from bean; callers must
     * ensure bean is not null.
     */
    private void setProduct() {
        tv_fl.setText(bean.getSpec());
        tv_price.setText("￥" + Tools.format(bean.getPrice()));
        tv_pj_num.setText("库存:" + bean.getStock());
        tv_price_oral.setText("团购价:" + Tools.format(bean.getPrice_group()));
        tv_price_team.setText(Tools.format(bean.getPrice_market()));

    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetGoodDetail":
                gRoot = JSON.parseObject(result, GoodDetailRoot.class);
                // The spike row is shown only when the category is non-zero and a spike end time
                // is present; the same condition gates the countdown.
                rlSpike.setVisibility(gRoot.getData().getCategory()==0||TextUtils.isEmpty(gRoot.getData().getSpikeEnd())?View.GONE:View.VISIBLE);
                if(gRoot.getData().getCategory()!=0&&!TextUtils.isEmpty(gRoot.getData().getSpikeEnd())){
                    //setCountTime
                    try {
                        // The countdown length is the whole seconds left, e.g. end 10:00:00 and
                        // now 09:58:30 give 90000 ms / 1000 = 90.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date endTime=sdf.parse(gRoot.getData().getSpikeEnd());
                        now = new Date();
                        //倒计时开始
                        Log.e("setCountTime","setCountTime-----------------"+(endTime.getTime()-now.getTime())/1000);
                            countdownView.setCountTime((endTime.getTime()-now.getTime())/1000) //传入倒计时总时间：单位秒
                                    .setHourTvBackgroundRes(R.drawable.bg_countdown_time_white)//传入显示时间小时的textview背景资源
                                    .setHourTvTextColorHex("#e83632")//传入显示时间小时的文字十六进制颜色值
                                    .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)//传入显示时间小时的文字Gravity
                                    .setHourTvTextSize(12)//传入显示时间小时的文字大小
                                    .setHourTvPadding(10,5,10,5)
                                    .setHourColonTvBackgroundColorHex("#00FFFFFF")//传入时间小时与分钟之间的冒号背景颜色十六进制颜色值
                                    .setHourColonTvSize(18,0)//传入时间小时与分钟之间的冒号文字大小和紧挨着的时间的左右间距
                                    .setHourColonTvTextColorHex("#ffffff") //传入时间小时与分钟之间的冒号文字十六进制颜色值
                                    .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)//传入时间小时与分钟之间的冒号文字Gravity
                                    .setHourColonTvTextSize(12)//传入时间小时与分钟之间的冒号文字大小
                                    .setMinuteTvBackgroundRes(R.drawable.bg_countdown_time_white)//传入显示分钟的textview背景资源
                                    .setMinuteTvTextColorHex("#e83632")//传入显示分钟的文字的十六进制颜色值
                                    .setMinuteTvTextSize(12)//传入显示分钟的文字大小
                                    .setMinuteColonTvSize(18,0)//传入分钟与秒之间的冒号文字大小和紧挨着的时间的左右间距
                                    .setMinuteColonTvTextColorHex("#ffffff")//传入分钟与秒之间的冒号文字的十六进制颜色值
                                    .setMinuteColonTvTextSize(12)//传入分钟与秒之间的冒号文字大小
                                    .setMinuteTvPadding(10,5,10,5)//传入显示分钟的textview内边距
                                    .setSecondTvBackgroundRes(R.drawable.bg_countdown_time_white)//传入显示秒的textview背景资源
                                    .setSecondTvTextColorHex("#e83632")//传入显示秒的文字的十六进制颜色值
                                    .setSecondTvTextSize(12)//传入显示秒的文字大小
                                    .setSecondTvPadding(10,5,10,5)//传入显示秒的textview内边距
                                    .startCountDown()
                                    .setCountDownEndListener(new CountDownView.CountDownEndListener() { //倒计时结束设置监听事件
                                        @Override
                                        public void onCountDownEnd() {
                                            // When the countdown ends, the add-to-cart button is
                                            // disabled and greyed, and isEnd makes onDestroy
                                            // report the end to the caller.
                                            Log.e("spike","倒计时结束--------------------------------");
                                            isEnd=true;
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

                tv_sell_num.setText("销量:" + gRoot.getData().getNumSale());
                tv_price_name.setText(gRoot.getData().getLevel() + ":");
                // Empty spec text yields an empty list, which hides the spec row and takes the
                // no-spec branch below.
                if(!TextUtils.isEmpty(gRoot.getData().getSpec())){
                    spec = JSONArray.parseArray(gRoot.getData().getSpec(), SpecRoot.class);
                }else{
                    spec=new ArrayList<>();
                }

                // Both are reset before rebuilding so a refresh cannot keep the key or product
                // from an earlier response.
                curSpec = "";
                bean = null;
                for (int i = 0; i < spec.size(); i++) {
                    curSpec += spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(0).getSpec_value_name();
                    if (i != spec.size() - 1) {
                        curSpec += "*";
                    }
                }
                ll_spec_sel.setVisibility(spec.size() == 0 ? View.GONE : View.VISIBLE);
                Log.e("GetGoodDetail","curSpec---------"+curSpec);
                if(spec.size()>0){
                    //规格
                    for(int i=0;i<gRoot.getData().getProductList().size();i++){
                        // Exact string match against curSpec; if nothing matches, bean stays null,
                        // setProduct is skipped and showProduct will not open.
                        if(gRoot.getData().getProductList().get(i).getSpec().equals(curSpec)){
                            bean=gRoot.getData().getProductList().get(i);
                            break;
                        }
                    }
                }else{
                    // Without specs the first product is the default; on a spike sale its price is
                    // replaced by the goods-level price.
                    bean = gRoot.getData().getProductList().get(0);
                    if(!TextUtils.isEmpty(spikeId))
                      bean.setPrice(gRoot.getData().getPrice());
                }
                param = JSONArray.parseArray(gRoot.getData().getParam(), ParamRoot.class);
                // Forces showProduct to build a new popup with the data just loaded.
                popupColor = null;
                banner.setImageLoader(new PicassoImageLoader())
                        .setImages(gRoot.getData().getBanner())
                        .start();
                tv_name.setText(gRoot.getData().getName());
                if (bean != null) setProduct();
                // Refills the shared list in place so adapter2 sees the new detail images.
                imgsBeans.clear();
                imgsBeans.addAll(gRoot.getData().getGoodsImg());
                adapter2.notifyDataSetChanged();
                break;
            case "AddCart":
                ToastUtils.showToast(mContext, "加入购物车成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Posted after unregistering, so this activity does not receive its own "goodEnd" event.
        if(isEnd) EventBus.getDefault().post(new EventMsg("goodEnd",position));
    }

    /**
     * Runs only from the "area" event, which sets aBean just before; it sends the goods, product,
     * quantity and address id, and the reply tag "AddCart" produces the success toast in flush.
     */
    private void addCart() {
        if (bean == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        map.put("productId", bean.getId());
        map.put("num", String.valueOf(bean.getBuyNum()));
        map.put("addressId", aBean.getId());
        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_AddCart, s, this, "AddCart", true);
    }

    /**
     * Only the "area" flag is handled; its payload is the chosen address, and it triggers the cart
     * request.
     */
    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {
            case "area":
                aBean = (AddressRoot.DataBean) em.getO();
                addCart();
                break;
        }

    }

    private void initCloseAnim() {
        // Pivots at the screen centre and runs for 200 ms; it differs from openAnimation only in
        // its final flag, and fill-after keeps its end state.
        closeAnimation = new Rotate3dxAnimation(0, 0, width/2, height/2, 0f, false);
        closeAnimation.setDuration(200);
        // 动画结束保持动画结束时的状态
        closeAnimation.setFillAfter(true);
        //设置动画插值器，AccelerateInterpolator 加速
        closeAnimation.setInterpolator(new AccelerateInterpolator());
    }

    private void initOpenAnim() {
        // Same pivot, duration and interpolator as closeAnimation; fill-after keeps the screen in
        // its end state while a popup is open.
        openAnimation = new Rotate3dxAnimation(0, 0, width/2, height/2, 0f, true);
        openAnimation.setDuration(200);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ivr gets the key first; if it consumes it, the activity's default handling, such as
        // finishing on back, is skipped.
        boolean ret = ivr.onKeyDown(keyCode, event);
        return ret || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss() {
        // Shared by both popups: restores full window alpha and plays the close animation to undo
        // openAnimation.
        Tools.backgroundAlpha(this, 1f);
        rt_parent.startAnimation(closeAnimation);
    }
}
