/*
 * Builds the shop home screen: a header padded for the status bar that turns opaque on scroll, a
 * banner pager, a notice marquee, a paged two-column recommendation grid, a fixed two-entry about
 * grid and a recurring order tip. onCreateView inflates and wires the view once. Each request goes
 * through HttpUtil.loadOk with this fragment and a flag string, and its response returns through
 * flush, which switches on that flag to parse the JSON and update views. The request methods,
 * listeners and flush share state such as pageNumber, recommendList, info and bannerRoot. A Timer
 * posts messages to the handler, which triggers the order-tip request.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.activity.LoginActivity;
import com.example.shopcg.adapter.MyHomeAboutAdapter;
import com.example.shopcg.adapter.MyHomeRecommendAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.BannerRoot;
import com.example.shopcg.root.HomeNoticeRoot;
import com.example.shopcg.root.HomeRecommendListRoot;
import com.example.shopcg.root.LoopBean;
import com.example.shopcg.root.OrderTipRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhengsr.viewpagerlib.anim.MzTransformer;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.TransIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment {

    /**
     * One-based page index for the recommendation request; pull-to-refresh resets it to 1 and
     * load-more increments it before calling getRecommend.
     */
    private int pageNumber=1;
    /**
     * Cached root view; while it is non-null, onCreateView skips inflation, wiring, the first
     * notice and recommend requests, and timer scheduling.
     */
    private View v;
    private NestedScrollView nestedScrollView;
    private LinearLayout llTop;
    private EditText etSearch;
    private SmartRefreshLayout srl;
    private Banner banner;
    private MarqueeView marqueeView;
    /**
     * Notice titles shown by the marquee; flush clears and refills this same list on each notice
     * response.
     */
    private List<String> info;
    private RecyclerView rlRecommend;
    private RecyclerView rlAbout;
    private MyHomeRecommendAdapter recommendAdapter;
    private MyHomeAboutAdapter aboutAdapter;
    /**
     * Backing list shared with recommendAdapter, so flush changes it in place and then notifies
     * the adapter.
     */
    private List<HomeRecommendListRoot.DataBean.ListBean> recommendList;
    /**
     * Holds two fixed entries built in init; the item click handler maps their positions 0 and 1
     * to destinations.
     */
    private List<Map<String, String>> aboutList;
    private LinearLayout llSystem,llNavigation,llNew,llFamous;
    private LinearLayout llGoodTeam,llGoodSpike,llTeamIntro,llAboutMore;

    private HomeRecommendListRoot recommendListRoot;
    private BannerViewPager mBannerCountViewPager;
    private TransIndicator zoomIndicator;
    /**
     * Last parsed banner response; the banner click listener and the pager item binder both index
     * into its data by position, so each new response replaces what they read.
     */
    private BannerRoot bannerRoot;

    private FrameLayout flBanner;
    private Toolbar toolbar;
    private ImageView ivBannerBg,ivMsg;
    private TextView tvMsgNum;

    private LinearLayout llOrderTip;
    private TextView tvOrderUser,tvOrderTime;
    private ImageView ivOrderImg;

    private ImageView homeGame1,homeGame2;
    /**
     * Returns a new fragment without setting an arguments bundle.
     */
    public static HomeFragment newInstance(int position) {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v==null){
            v = View.inflate(getActivity(), R.layout.fragment_home, null);
            init(v);

            // The header gets a top padding equal to the status bar height so its content sits
            // below the bar; the width matches the parent and the height wraps its content.
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            llTop.setPadding(0,(int)getStatusBarHeight(),0,0);
            llTop.setLayoutParams(lp);
            Log.e("getStatusBarHeight","lp3--------------"+(int)getStatusBarHeight());

            FrameLayout.LayoutParams lp3=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

            // 根据状态栏高度调整轮播图高度
            FrameLayout.LayoutParams lp2;
            // The pager height in pixels is chosen from the status bar height; for example, a
            // height of 60 falls in the second branch and gives 650, and anything above 110 falls
            // to the final else, which also gives 650.
            if ((int)getStatusBarHeight()<=54){
                lp2=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,680);
                mBannerCountViewPager.setLayoutParams(lp2);
            }else if ((int)getStatusBarHeight()>54 && (int)getStatusBarHeight()<=64) {
                lp2=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,650);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else if ((int)getStatusBarHeight()>64 && (int)getStatusBarHeight()<=84) {
                lp2=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,700);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else if ((int)getStatusBarHeight()>84 && (int)getStatusBarHeight()<=110) {
                lp2=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,670);
                mBannerCountViewPager.setLayoutParams(lp2);

            }else {
                lp2=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,650);
                mBannerCountViewPager.setLayoutParams(lp2);

            }


            // The scroll view fills its FrameLayout parent with the MATCH_PARENT params built
            // above.
            nestedScrollView.setLayoutParams(lp3);

            getNotice();
            getRecommend();
            // The first order-tip message comes 5000 ms after this call, then one every 30000 ms;
            // because v is cached, this schedule call runs once per instance.
            timer.schedule(task, 5000, 30000);
        }
        // Runs on every onCreateView, not only the first, so the banner is requested again each
        // time the view is recreated.
        getBanner();
        return v;
    }
    /**
     * Looks up all views, registers this fragment as the click listener, creates the timer task,
     * and sets up the refresh, scroll, search, marquee, banner and both grid adapters. It must run
     * before any request, because flush writes into the views and lists created here.
     */
    private void init(View v) {
        srl = v.findViewById(R.id.srl);
        banner = v.findViewById(R.id.banner);
        marqueeView = v.findViewById(R.id.marqueeView);
        rlRecommend = v.findViewById(R.id.rl_recommend);
        rlAbout = v.findViewById(R.id.rl_about);
        ivMsg = v.findViewById(R.id.iv_msg);
        ivBannerBg = v.findViewById(R.id.iv_banner_bg);
        etSearch=v.findViewById(R.id.editText);
        llGoodTeam=v.findViewById(R.id.ll_good_team);
        llGoodSpike=v.findViewById(R.id.ll_good_spike);
        llTeamIntro=v.findViewById(R.id.ll_team_introduce);
        llSystem=v.findViewById(R.id.ll_system);
        llNavigation=v.findViewById(R.id.ll_navigation);
        llNew=v.findViewById(R.id.ll_new);
        llFamous=v.findViewById(R.id.ll_famous);
        toolbar=v.findViewById(R.id.toolbar);
        nestedScrollView=v.findViewById(R.id.nsv_good_root);
        llTop=v.findViewById(R.id.ll_middle_top);
        llAboutMore=v.findViewById(R.id.ll_about_more);
        mBannerCountViewPager=v.findViewById(R.id.loop_viewpager);
        flBanner=v.findViewById(R.id.fl_banner);
        zoomIndicator = v.findViewById(R.id.bottom_scale_layout);

        tvMsgNum = v.findViewById(R.id.tv_msg_num);

        llOrderTip=v.findViewById(R.id.ll_order_tip);
        tvOrderUser=v.findViewById(R.id.tv_order_user);
        tvOrderTime=v.findViewById(R.id.tv_order_time);
        ivOrderImg=v.findViewById(R.id.iv_order_img);

        homeGame1=v.findViewById(R.id.home_game1);
        homeGame2=v.findViewById(R.id.home_game2);

        // The header starts fully transparent in the same red that the scroll listener fades in.
        llTop.setBackgroundColor(Color.argb((int) 0, 224, 30, 38));

        llGoodTeam.setOnClickListener(this);
        llGoodSpike.setOnClickListener(this);
        llTeamIntro.setOnClickListener(this);
        llSystem.setOnClickListener(this);
        llAboutMore.setOnClickListener(this);
        llNavigation.setOnClickListener(this);
        llNew.setOnClickListener(this);
        llFamous.setOnClickListener(this);
        ivMsg.setOnClickListener(this);

        homeGame1.setOnClickListener(this);
        homeGame2.setOnClickListener(this);
        // The task runs on the Timer's own thread, so it only posts what=1 to the handler, and the
        // handler makes the order-tip request.
        task=new TimerTask() {
            @Override
            public void run() {
                Log.e("GetOrderTip", "run-------------------------");
                {
                    Message message=new Message();
                    message.what=1;
                    handler.sendMessage(message);
                }
            }
        };

        // A refresh reloads the banner, notices and the first recommend page; pageNumber must be
        // reset before getRecommend so that flush clears the old list.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;

                getBanner();
                getNotice();
                getRecommend();
            }
        });
        // Increments the page before requesting, so after two load-mores the request asks for page
        // 3.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getRecommend();

            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At scrollY 0 the scale is 0 and the header is transparent; any positive scrollY
                // gives a scale of at least 1, so alpha reaches 255 or more and is clamped to
                // opaque (scrollY 5 gives 1275, clamped to 255).
                float scale = scrollY >= 10 ? 1 : (int) scrollY;
                int alpha = (int) (255 * scale);
                if (alpha > 255) {
                    alpha = 255;
                }
                llTop.setBackgroundColor(Color.argb(alpha, 224, 30, 38));
            }
        });

        info = new ArrayList<>();
        recommendList = new ArrayList<>();
        aboutList = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        map.put("title", "乐选文化");
        map.put("title_sec", "加入乐选，你会变得更优秀。");
        aboutList.add(map);
        Map<String, String> map1 = new HashMap<>();
        map1.put("title", "乐选精神");
        map1.put("title_sec", "邀请有梦想的你，一起白手起家。");
        aboutList.add(map1);

        // Only the search IME action is handled; an empty query shows a toast and stays in place,
        // while a non-empty one hides the keyboard, opens the search list with the key and clears
        // the field. Returning false does not mark the event as consumed.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    String key = etSearch.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showToast(mContext, "搜索内容不能为空");
                    } else {
                        hideInput();
                        SkipUtils.toGoodsSearchListActivity(getActivity(), key);
                        etSearch.setText("");
                    }
                }
                return false;
            }
        });

        // Starts the marquee on the still-empty list; the notice response later restarts it with
        // real titles.
        marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Reads bannerRoot, so it depends on a banner response having been parsed; items
                // with an empty goodsId do nothing when clicked.
                if (!TextUtils.isEmpty(bannerRoot.getData().get(position).getGoodsId())){
                SkipUtils.toGoodDetailActivity(getActivity(), bannerRoot.getData().get(position).getGoodsId());}
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Both grids use two columns with nested scrolling off, so the outer NestedScrollView does
        // all the scrolling.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);
        rlRecommend.setLayoutManager(gm);
        rlRecommend.setFocusable(false);
        rlRecommend.setNestedScrollingEnabled(false);
        recommendAdapter = new MyHomeRecommendAdapter(getActivity(), recommendList);
        recommendAdapter.bindToRecyclerView(rlRecommend);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes recommendList directly, which stays in step with the
                // adapter because both share the same list.
                SkipUtils.toGoodDetailActivity(getActivity(), recommendList.get(position).getId());
            }
        });

        GridLayoutManager gm2 = new GridLayoutManager(getActivity(), 2);
        rlAbout.setLayoutManager(gm2);
        rlAbout.setFocusable(false);
        rlAbout.setNestedScrollingEnabled(false);
        aboutAdapter = new MyHomeAboutAdapter(getActivity(), aboutList);
        aboutAdapter.bindToRecyclerView(rlAbout);
        aboutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        SkipUtils.toAboutTxtActivity(getActivity());
                        break;
                    case 1:
                        SkipUtils.toAboutVideoActivity(getActivity());
                        break;
                }
            }
        });



    }

    /**
     * Banner轮播图
     */
    private void getBanner() {
        // Sends the stored user id and token; the response's code decides in flush whether the
        // session is still valid.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("token",SharedPreferencesUtils.getUserToken(mContext));
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeBanner, json.toString(), this, "GetBanner",false);
    }

    private void getNotice() {
        HashMap<String, String> map = new HashMap<>();
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeNotice, json.toString(), this, "GetHomeNotice",false);
    }

    private void getAbout() {
        HashMap<String, String> map = new HashMap<>();
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeAbout, json.toString(), this, "GetHomeAbout",false);
    }

    /**
     * 新品推荐的商品列表
     */
    private void getRecommend() {
        // Requests ten items of the current page; the response's hasNextPage later turns load-more
        // on or off.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetHomeRecommend, json.toString(), this, "GetHomeRecommend",false);
    }

    /**
     * Sends an empty JSON object; called only from the handler when the timer fires.
     */
    private void getOrderTip() {
        HashMap<String, String> map = new HashMap<>();
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetOrderTip, json.toString(), this, "GetOrderTip",false);
    }


    /**
     * Dispatches clicks from the views registered in init by id, opening the matching screen
     * through SkipUtils.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_good_team:
                SkipUtils.toHomeSaleActivity(getActivity());
                break;
            case R.id.ll_good_spike:
                SkipUtils.toOfficialActivity(getActivity());
                break;
            case R.id.ll_team_introduce:
                SkipUtils.toTeamIntroActivity(getActivity());
                break;
            case R.id.ll_system:
                SkipUtils.toSystemNoticeActivity(getActivity());
                break;
            case R.id.ll_about_more:
                break;
            case R.id.ll_navigation:
                SkipUtils.toHomeNavigationActivity(getActivity());
                break;
            case R.id.ll_new:
                SkipUtils.toHomeNewActivity(getActivity());
                break;
            case R.id.ll_famous:
                SkipUtils.toHomeFamousActivity(getActivity());
                break;
            case R.id.iv_msg:
                break;
            case R.id.home_game1:
                break;
            case R.id.home_game2:
                break;
            default:
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetBanner":
                bannerRoot = JSON.parseObject(json, BannerRoot.class);
                // Code 666 takes the logout path and does not touch the banner views; any other
                // code rebuilds the pager from the response data.
                if (bannerRoot.getCode()==666){
                    // 账号在别处登录：清除推送别名、退出聊天并清空本地登录信息
                    JPushInterface.deleteAlias(mContext,2);
                    EMClient.getInstance().logout(true, null);
                    SharedPreferencesUtils.saveUserId(mContext,"");
                    SharedPreferencesUtils.saveUserToken(mContext,"");
                    ToastUtils.showToast(getActivity(),"你的账号在另一台设备登录，可能密码已泄露");
                    Intent in = new Intent(mContext,LoginActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();
                }else{
                if (!bannerRoot.getData().isEmpty()) {
                    // The background image behind the pager loads from the first item's linkUrl,
                    // and it is skipped when the list is empty.
                    ImgUtils.loaderSquare(mContext, bannerRoot.getData().get(0).getLinkUrl(), ivBannerBg);
                }

                // Old indicator views are removed before the pager is rebuilt, so a refresh does
                // not pile up indicators.
                zoomIndicator.removeAllViews();
                List<LoopBean> loopBeens=new ArrayList<>();
                for (int i=0;i<bannerRoot.getData().size();i++){
                    LoopBean bean=new LoopBean();
                    bean.url=bannerRoot.getData().get(i).getImgUrl();
                    bean.linkurl=bannerRoot.getData().get(i).getLinkUrl();
                    bean.text="";
                    bean.goodId=bannerRoot.getData().get(i).getGoodsId();
                    // The stored index lets the item binder look up the matching entry in
                    // bannerRoot.
                    bean.position=i;
                    loopBeens.add(bean);
                }
                PageBean bean = new PageBean.Builder<LoopBean>()
                        .setDataObjects(loopBeens)
                        .setIndicator(zoomIndicator)
                        .builder();
                mBannerCountViewPager.setPageTransformer(false,new MzTransformer());
                // Each page inflates loop_layout; the binder loads the item image and its linkUrl
                // background from bannerRoot by data.position, and the click uses the goodId
                // captured in the bean.
                mBannerCountViewPager.setPageListener(bean, R.layout.loop_layout, new PageHelperListener<LoopBean>() {
                    @Override
                    public void getItemView(View view, LoopBean data) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.loop_icon);
                        ImageView ivBg = view.findViewById(R.id.iv_banner_bg);
                        ImgUtils.loaderSquare(mContext,bannerRoot.getData().get(data.position).getImgUrl(),imageView);
                        ImgUtils.loaderSquare(mContext,bannerRoot.getData().get(data.position).getLinkUrl(),ivBg);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(data.goodId)){
                                    SkipUtils.toGoodDetailActivity(getActivity(), data.goodId);
                                }
                            }
                        });
                    }
                });}
                break;

            case "GetHomeNotice":
                HomeNoticeRoot nRoot = JSON.parseObject(json, HomeNoticeRoot.class);
                // Clears the old titles before adding, so repeated refreshes do not duplicate
                // entries.
                info.clear();
                for (int i = 0; i < nRoot.getData().size(); i++) {
                    info.add(nRoot.getData().get(i).getTitle());
                }
                marqueeView.startWithList(info);

                break;

            case "GetHomeAbout":
                break;
            case "GetHomeRecommend":
                recommendListRoot = JSON.parseObject(json, HomeRecommendListRoot.class);
                // One response serves both refresh and load-more, so both indicators are finished
                // no matter which started the request.
                srl.finishLoadMore(true);
                srl.finishRefresh(true);
                srl.setEnableLoadMore(recommendListRoot.getData().isHasNextPage());
                // A first-page response replaces the list; any later page is appended.
                if (pageNumber == 1) {
                    recommendList.clear();
                }
                recommendList.addAll(recommendListRoot.getData().getList());
                recommendAdapter.notifyDataSetChanged();

                break;
            case "GetOrderTip":
                OrderTipRoot tipRoot = JSON.parseObject(json, OrderTipRoot.class);
                // Fills the tip with avatar, name and time, shows it, then hides it 3000 ms later
                // through a posted runnable.
                ImgUtils.loader(mContext, tipRoot.getData().getAvator(), ivOrderImg);
                tvOrderUser.setText(tipRoot.getData().getName());
                tvOrderTime.setText(tipRoot.getData().getTimes());
                llOrderTip.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llOrderTip.setVisibility(View.GONE);
                    }
                },3000);
                break;
            default:
                break;
        }
    }


    // 定时轮询最新订单提示
    private TimerTask task;
    /**
     * The single Timer owns the order-tip task; once cancelled it cannot be scheduled again.
     */
    private final Timer timer=new Timer();
    /**
     * Created with the default constructor, so it is bound to the looper of the thread that
     * constructs the fragment; what=1 from the timer task triggers getOrderTip.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("GetOrderTip","handler----------what---------------1");
            switch(msg.what)
            {
                case 1:
                    getOrderTip();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // HomeActivity replaces this same instance in and out, so the timer stops only when the
        // fragment goes with its activity.
        if (!isRemoving()) {
            timer.cancel();
            // Drops any queued order-tip message so no request starts after the timer stops.
            handler.removeMessages(1);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume to the banner pager so its state follows the fragment
        // lifecycle.
        mBannerCountViewPager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerCountViewPager.onReusme();
    }

}
