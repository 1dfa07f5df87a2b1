/*
 * Shows one product's detail page. onCreate reads the goods id and purchase flags from the Intent,
 * binds the views and requests the detail. The reply arrives in flush under the "GetGoodDetail"
 * flag, which parses the specs and params, picks a default variant into bean, and fills the
 * banner, the texts and the image list. The spec, add-to-cart and buy clicks open a PopupColor;
 * type records what its confirm button then does: add to cart, open the order screen or only
 * update the shown variant. Each popup rotates the root view with openAnimation, and onDismiss
 * rotates it back with closeAnimation.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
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
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlImgDetailAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupColor;
import com.example.shopcg.popup.PopupDetail;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.root.ParamRoot;
import com.example.shopcg.root.SpecRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.IvrUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class ShopDetailActivityCopy extends BaseActivity implements PopupWindow.OnDismissListener {

    private LinearLayout ll_color, ll_cart;
    private LinearLayout ll_toolbar, ll_spec_sel, ll_service;
    private Banner banner;
    private RecyclerView rl, rl2;
    private TextView tv_price, tv_name, tv_sell_num, tv_kdf, tv_fl, tv_pj_num;
    private FrameLayout fl_detail;
    /**
     * id is the goods id sent with every request. type holds the pending popup action: "1" adds to
     * cart, "2" buys now, and empty only picks a variant.
     */
    private String id = "", type, spikeId, goodType;
    private boolean isSale;
    private SmartRefreshLayout srl;
    private List<SpecRoot> spec;
    private List<ParamRoot> param;
    private GoodDetailRoot gRoot;
    /**
     * Default spec string built in flush from each spec's first value, joined by "*", and compared
     * to each product's getSpec to choose the default bean.
     */
    private String curSpec = "";
    /**
     * Created lazily in showProduct and set back to null on every detail reload, so the next
     * opening builds it against the new spec list.
     */
    private PopupColor popupColor;
    private MyRlImgDetailAdapter adapter2;
    private TextView tv_add_cart, tv_go_pay;
    private RelativeLayout rt_parent;
    private ImageView iv_gz;
    private int width;
    private Rotate3dxAnimation closeAnimation;
    private Rotate3dxAnimation openAnimation;
    private int height;
    private ImageViewer ivr;
    /**
     * Currently selected variant. It stays null until the detail loads, and also when no product
     * matches curSpec; while null, the cart and buy buttons do nothing.
     */
    private GoodDetailRoot.DataBean.ProductListBean bean;
    /**
     * Shared with adapter2. flush clears and refills this same list, so the adapter's reference
     * stays valid.
     */
    private ArrayList<String> imgsBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        StatusBarUtil.StatusBarLightMode(ShopDetailActivityCopy.this);
        // The "pid" extra becomes the goodsId for the detail and cart requests; spikeId and type
        // are passed on to the popup and the order screen.
        id = getIntent().getStringExtra("pid");
        spikeId = getIntent().getStringExtra("spikeId");
        isSale = getIntent().getBooleanExtra("isSale", false);
        goodType = getIntent().getStringExtra("type");
        init();
        // Must run after init, because tv_add_cart is bound there; the add-to-cart button is
        // hidden when the isSale flag is set.
        tv_add_cart.setVisibility(!isSale?View.VISIBLE : View.GONE);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        // Pads the toolbar's top by the status bar height so its content sits below the status
        // bar.
        ll_toolbar.setPadding(0, (int) getStatusBarHeight(),0,0);
        ll_toolbar.setLayoutParams(lp);
        imgsBeans = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rl2.setLayoutManager(llm);
        // Lets rl2 scroll together with its parent instead of on its own.
        rl2.setNestedScrollingEnabled(false);
        adapter2 = new MyRlImgDetailAdapter(ShopDetailActivityCopy.this, imgsBeans);
        adapter2.bindToRecyclerView(rl2);
        // Only pull-to-refresh is used; a refresh re-requests the detail, and flush then resets
        // the selection state.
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
                // Banner taps before the detail arrives are ignored, because the image list comes
                // from gRoot.
                if(gRoot==null){
                    return;
                }
                IvrUtils.start(ivr, gRoot.getData().getBanner(), banner,position);
            }
        });
        getData();
        // Both animations pivot on width and height, which init has already set.
        initOpenAnim();
        initCloseAnim();
    }

    /**
     * Posts userId and goodsId as a JSON body; the reply is handled in flush under the flag
     * "GetGoodDetail".
     */
    private void getData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toString();

        HttpUtil.loadOk(ShopDetailActivityCopy.this, Constant.Url_GetGoodDetail, s, this, "GetGoodDetail",false);
    }

    /**
     * Caches the screen size, used for the square banner and the animation pivot, then binds the
     * views and routes their clicks to onClick.
     */
    private void init(){
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        setTitle(ShopDetailActivityCopy.this, "商品详情");
        ivr = findViewById(R.id.ivr);
        rt_parent = findViewById(R.id.rt_parent);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        tv_name = findViewById(R.id.tv_name);
        tv_kdf = findViewById(R.id.tv_kdf);
        tv_sell_num = findViewById(R.id.tv_sell_num);
        tv_pj_num = findViewById(R.id.tv_pj_num);
        tv_price = findViewById(R.id.tv_price);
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
        iv_gz = findViewById(R.id.iv_gz);
        ll_color.setOnClickListener(this);
        fl_detail.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        iv_gz.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        ll_service.setOnClickListener(this);
        // Sets the banner's height to the screen width, so the banner is square.
        CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, width);
        banner.setLayoutParams(lp);
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_color://选择商品
                // An empty type means the popup's confirm only updates the variant shown on the
                // page.
                type = "";
                showProduct();
                break;
            case R.id.ll_service://服务信息
                break;
            case R.id.ll_cart://进入购物车
                SkipUtils.toCartActivity(ShopDetailActivityCopy.this);
                break;
            // Confirm button inside the PopupColor layout; w is the window returned by the last
            // onStart call.
            case R.id.tv_pop_color_ok:
                if (popupColor == null) {
                    return;
                }
                w.dismiss();//收起弹窗
                // The variant chosen in the popup replaces bean, and the goods id and buy count
                // are copied onto it before the cart or order step uses it.
                bean = popupColor.getGoodsProductBean();
                bean.setGoodId(gRoot.getData().getGoodsId());
                bean.setBuyNum(popupColor.getNum());
                setProduct();
                if (!TextUtils.isEmpty(type) && type.equals("1")) {//加入购物车
                    addCart();
                } else if (!TextUtils.isEmpty(type) && type.equals("2")) {//直接购买
                    Log.e("shopDetail", "spikeId---------"+spikeId);
                    bean.setName(gRoot.getData().getName());
                    // goodType falls back to "2" when the Intent carried no "type" extra.
                    SkipUtils.toOrderActivity(ShopDetailActivityCopy.this, bean, null, TextUtils.isEmpty(goodType) ? "2" : goodType,spikeId);
                }
                break;
            case R.id.tv_add_cart:
                // A null bean means the detail has not loaded or no default variant matched; in
                // that case the click is ignored.
                if (bean == null) break;
                // Stock is checked on the current bean, which is either the default variant or the
                // last confirmed one.
                if(bean.getStock() > 0) {
                    type = "1";
                    showProduct();
                }else{
                    ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }
                break;
            case R.id.tv_go_pay:
                if (bean == null) break;
                if(bean.getStock() > 0) {
                    type = "2";
                    showProduct();
                }else{
                    ToastUtils.showToast(mContext,"商品库存不足，敬请期待");
                }
                break;
            case R.id.fl_detail:
                // param comes from the parsed detail, so the parameter popup opens only after a
                // load.
                if (gRoot != null && param != null) {
                    rt_parent.startAnimation(openAnimation);
                    PopupDetail popupDetail = new PopupDetail(ShopDetailActivityCopy.this, R.layout.activity_shop_detail, param);
                    w = popupDetail.onStart();
                    w.setOnDismissListener(this);
                }
                break;
        }
    }

    /**
     * Needs gRoot, spec and bean; without them it silently does nothing. The same popupColor is
     * reused across openings until the next reload. spikeId falls back to "1".
     */
    private void showProduct(){
        if(gRoot!=null) {
            if (spec == null || bean == null) {
                return;
            }
            rt_parent.startAnimation(openAnimation);
            if (popupColor == null) {
                popupColor = new PopupColor(ShopDetailActivityCopy.this, R.layout.activity_shop_detail, curSpec,
                        spec, bean, gRoot.getData().getGoodsId(),TextUtils.isEmpty(spikeId)?"1":spikeId);
            }
            w = popupColor.onStart();//加载popup并获取到popup对象
            w.setOnDismissListener(this);
        }
    }

    private void setProduct(){
        // Shows the variant's spec, formatted price and stock; the stock text overwrites the
        // goods-level total that flush sets first.
        tv_fl.setText(bean.getSpec());
        tv_price.setText("￥"+ Tools.format(bean.getPrice()));
        tv_pj_num.setText("库存："+bean.getStock());
    }

    //添加购物车
    private void addCart() {
        if (bean == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        map.put("productId", bean.getId());
        map.put("num", String.valueOf(bean.getBuyNum()));
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toString();

        // Sends the productId and count of the selected variant; on success, flush shows a toast
        // under the flag "AddCart".
        HttpUtil.loadOk(ShopDetailActivityCopy.this, Constant.Url_AddCart, s, this, "AddCart",true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetGoodDetail":
                gRoot = JSON.parseObject(json, GoodDetailRoot.class);
                // An empty spec string gives an empty list, so the default-building loop and the
                // variant matching are skipped.
                spec = !TextUtils.isEmpty(gRoot.getData().getSpec())?JSONArray.parseArray(gRoot.getData().getSpec(), SpecRoot.class):new ArrayList<>();

                curSpec = "";
                bean = null;
                popupColor = null;
                for (int i = 0; i < spec.size(); i++) {//获取默认
                    // Example: with color [red, blue] and size [M], curSpec becomes
                    // "color:red*size:M". Each spec needs at least one value because get(0) is
                    // read.
                    curSpec += (spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(0).getSpec_value_name());
                    if (i != spec.size() - 1) {
                        curSpec += "*";
                    }
                }
                ll_spec_sel.setVisibility(spec.size() == 0 ? View.GONE : View.VISIBLE);
                Log.e("GetGoodDetail", "curSpec---------" + curSpec);
                // With specs, bean is the first product whose spec string equals curSpec exactly,
                // and it stays null if none does.
                if(spec.size()>0) {
                    for (int i = 0; i < gRoot.getData().getProductList().size(); i++) {
                        if (gRoot.getData().getProductList().get(i).getSpec().equals(curSpec)) {
                            bean = gRoot.getData().getProductList().get(i);
                            break;
                        }
                    }
                }else{
                    // Without specs, the first product is used; for a spike (non-empty spikeId),
                    // its price is replaced by the goods-level price.
                    bean = gRoot.getData().getProductList().get(0);
                    if(!TextUtils.isEmpty(spikeId)){
                        bean.setPrice(gRoot.getData().getPrice());
                    }
                }
                param = JSONArray.parseArray(gRoot.getData().getParam(), ParamRoot.class);
                banner.setImageLoader(new PicassoImageLoader())
                        .setImages(gRoot.getData().getBanner())//传入图片
                        .start();
                tv_name.setText(gRoot.getData().getName());
                tv_sell_num.setText("销量："+gRoot.getData().getNumSale());
                // Shows the goods-level stock; setProduct then overwrites it with the variant's
                // stock when bean is set.
                tv_pj_num.setText("库存："+gRoot.getData().getStock());
                if (bean != null) setProduct();
                imgsBeans.clear();
                imgsBeans.addAll(gRoot.getData().getGoodsImg());
                adapter2.notifyDataSetChanged();
                break;
            case "AddCart":
                ToastUtils.showToast(mContext,"加入购物车成功");
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs for both popups: it restores the window alpha to 1 and rotates the root view back.
        Tools.backgroundAlpha(ShopDetailActivityCopy.this, 1);
        rt_parent.startAnimation(closeAnimation);
    }

    private void initCloseAnim() {
        //初始化位置参数
        closeAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2,
                0, false);
        closeAnimation.setDuration(200);
        //设置该动画保留效果
        closeAnimation.setFillAfter(true);
        //设置加速动画效果
        closeAnimation.setInterpolator(new AccelerateInterpolator());
    }

    private void initOpenAnim() {
        //初始化位置参数
        openAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2,
                0, true);
        openAnimation.setDuration(200);
        //设置该动画保留效果
        openAnimation.setFillAfter(true);
        //设置加速动画效果
        openAnimation.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image viewer sees the key first, and the activity handles it only when the viewer
        // did not consume it.
        boolean b = ivr.onKeyDown(keyCode, event);
        return b || super.onKeyDown(keyCode, event);
    }
}
