/*
 * Android fragment for the user's own page: it shows the profile, two achievement progress bars,
 * order-count badges and a three-column grid of service entries, and each tap opens another screen
 * through SkipUtils. Each onResume sends two requests through HttpUtil, a profile request and an
 * order-count request, each a JSON body holding the stored userId and tagged with a flag string.
 * The responses come back through flush, which switches on that flag. The order-count response
 * starts the service-list request, because building that list reads the counts just stored in
 * numRoot. EventBus string events from elsewhere trigger a fresh profile request.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMineServiceAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.MineOrderNumRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.root.MineServiceRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Fragment whose click handling is routed through onClick, because views in init register this
 * fragment as their listener.
 */
public class MineFragmentCopy extends BaseFragment {

    private View v;
    private SmartRefreshLayout srl;
    /**
     * Scroll distance in pixels that setTitleAlpha divides by when fading in the top bar.
     */
    private int baseHeight = 600;
    private String title;
    private RelativeLayout rlOrderAll;
    private LinearLayout llOrderPay, llOrderDeliver, llOrderTake, llOrderEvaluate, llOrderRefund, llUserMsg, llOrderAll, llOutPerson, llOutTeam;
    private MineRoot mineRoot;
    private NestedScrollView nsvMine;
    private LinearLayout llMineTop;
    private int[] homeMenuImgs = {R.mipmap.income, R.mipmap.out_person, R.mipmap.out_team, R.mipmap.mine_team, R.mipmap.problem, R.mipmap.mine_invite};
    private String[] homeMenuTxts = {"我的收益", "个人业绩", "团队业绩", "我的团队", "常见问题", "邀请码"};
    private TextView tvUserNick, tvNameTop, tvOutPerson, tvOutTeam, tvPayNum, tvDeliverNum, tvTakeNum, tvEvaluateNum, tvRefundNum, tvMsgNum, tvUserLevel, tvUserPhone;
    private ImageView ivTopUserImg, ivUserImg, ivUserSetting, ivMineMsg;
    /**
     * Order counts from the GetOrderNum response; the GetMineService branch of flush reads it, so
     * it must be set before that branch runs.
     */
    private MineOrderNumRoot numRoot;
    private RecyclerView rvMineService;
    /**
     * Service entries shown in the grid; the item click handler looks up the tapped entry's title
     * here by position.
     */
    private ArrayList<MineServiceRoot.DataBean> dataService;
    private MyMineServiceAdapter adapter;
    /**
     * Progress ratios built in flush, from 0 to 1 at scale 2; they stay null until the first
     * profile response arrives.
     */
    private BigDecimal team, person;
    private HorizontalProgressView hpvPerson, hpvTeam;
    private MineServiceRoot mineServiceRoot;
    private ArrayList<HashMap<String, String>> data;


    public static MineFragmentCopy newInstance() {
        MineFragmentCopy mineFragment = new MineFragmentCopy();
        return mineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept, so a recreated view hierarchy reuses it, but
        // init and initService still run again on every call.
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_mine, null);
        }
        init(v);
        initService();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Top padding clears the status bar plus 10 pixels, so the content starts below it.
        srl.setPadding(0, (int) getStatusBarHeight() + 10, 0, 0);
        srl.setLayoutParams(lp);
        // The guard stops a repeated onCreateView from registering twice, which EventBus rejects
        // with an exception; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return v;
    }

    private void init(View v) {
        rvMineService = v.findViewById(R.id.rv_mine_service);
        tvUserNick = v.findViewById(R.id.tv_user_nick);
        tvNameTop = v.findViewById(R.id.tv_name_top);
        tvOutPerson = v.findViewById(R.id.tv_out_person);
        tvOutTeam = v.findViewById(R.id.tv_out_team);
        tvPayNum = v.findViewById(R.id.tv_order_pay_num);
        tvDeliverNum = v.findViewById(R.id.tv_order_deliver_num);
        tvTakeNum = v.findViewById(R.id.tv_order_take_num);
        tvMsgNum = v.findViewById(R.id.tv_msg_num);
        tvEvaluateNum = v.findViewById(R.id.tv_order_evaluate_num);
        tvRefundNum = v.findViewById(R.id.tv_order_refund_num);
        tvUserLevel = v.findViewById(R.id.tv_user_level);
        tvUserPhone = v.findViewById(R.id.tv_user_phone);

        nsvMine = v.findViewById(R.id.nsv_mine);
        llMineTop = v.findViewById(R.id.ll_mine_top);
        llOrderPay = v.findViewById(R.id.ll_mine_order_pay);
        llOrderDeliver = v.findViewById(R.id.ll_mine_order_deliver);
        llOrderTake = v.findViewById(R.id.ll_mine_order_take);
        llOrderEvaluate = v.findViewById(R.id.ll_mine_order_evaluate);
        llOrderRefund = v.findViewById(R.id.ll_mine_order_refund);
        llUserMsg = v.findViewById(R.id.ll_user_msg);
        llOrderAll = v.findViewById(R.id.ll_order_all);
        llOutPerson = v.findViewById(R.id.ll_out_person);
        llOutTeam = v.findViewById(R.id.ll_out_team);
        hpvPerson = v.findViewById(R.id.hpv_person);
        hpvTeam = v.findViewById(R.id.hpv_team);
        rlOrderAll = v.findViewById(R.id.rl_mine_order_all);
        ivTopUserImg = v.findViewById(R.id.iv_top_user_img);
        ivUserImg = v.findViewById(R.id.iv_mine_user);
        ivUserSetting = v.findViewById(R.id.iv_mine_setting);
        ivMineMsg = v.findViewById(R.id.iv_mine_msg);
        srl = v.findViewById(R.id.srl);
        // Pull-to-refresh and load-more are both off, so data reloads only through onResume and
        // the EventBus events.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);
        llUserMsg.setOnClickListener(this);
        // Both bars start at 0, so the animation started in flush grows from empty to the computed
        // value.
        hpvPerson.setStartProgress(0f);
        hpvTeam.setStartProgress(0f);
        llOrderPay.setOnClickListener(this);
        llOrderDeliver.setOnClickListener(this);
        llOrderTake.setOnClickListener(this);
        llOrderEvaluate.setOnClickListener(this);
        llOrderRefund.setOnClickListener(this);
        llOutPerson.setOnClickListener(this);
        llOutTeam.setOnClickListener(this);
        rlOrderAll.setOnClickListener(this);
        ivUserSetting.setOnClickListener(this);
        ivMineMsg.setOnClickListener(this);

        nsvMine.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }

    private void initService() {
        //设置布局管理器
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        rvMineService.setLayoutManager(gm);
        rvMineService.setFocusable(false);
        // With nested scrolling off, the grid does not scroll on its own and the enclosing
        // NestedScrollView scrolls the whole page.
        rvMineService.setNestedScrollingEnabled(false);
        data = new ArrayList<>();
        dataService = new ArrayList<>();
        adapter = new MyMineServiceAdapter(getActivity(), dataService);
        adapter.bindToRecyclerView(rvMineService);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries are matched by their display title from the server, and a title with no
                // case here does nothing when tapped; a null title would make the string switch
                // throw NullPointerException.
                switch (dataService.get(position).getTitle()) {
                    case "我的收益":
                        // Screens that need profile data open only after a GetMineMsg response has
                        // filled mineRoot; before that the tap is ignored.
                        if (mineRoot != null && mineRoot.getData() != null)
                            SkipUtils.toMineIncomeActivity(getActivity(), mineRoot.getData());
                        break;
                    case "个人业绩":
                        if (mineRoot != null && mineRoot.getData() != null && person != null)
                            SkipUtils.toMineAchievePersonActivity(getActivity(), mineRoot.getData(), person.floatValue());
                        break;
                    case "团队业绩":
                        if (mineRoot != null && mineRoot.getData() != null && team != null)
                            SkipUtils.toMineAchieveTeamActivity(getActivity(), mineRoot.getData(), team.floatValue());
                        break;
                    case "我的团队":
                        if (mineRoot != null && mineRoot.getData() != null)
                            SkipUtils.toMineTeamActivity(getActivity(), mineRoot.getData());
                        break;
                    case "常见问题":
                        SkipUtils.toMineQuestionActivity(getActivity());
                        break;
                    case "邀请码":
                        SkipUtils.toMineInviteActivity(getActivity());
                        break;
                    case "授权证书":
                        if (mineRoot != null && mineRoot.getData() != null)
                            SkipUtils.toMineCertActivity(getActivity(), mineRoot.getData());
                        break;
                    case "意见反馈":
                        SkipUtils.toMineSuggestActivity(getActivity());
                        break;
                    case "收单":
                        SkipUtils.toMineCollectActivity(getActivity());
                        break;
                    case "交单":
                        SkipUtils.toMineOutActivity(getActivity());
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_order_all:
                // The integer passed to toOrderAllActivity selects the starting order view; the
                // whole-orders row and the take row both pass 0.
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                break;
            case R.id.ll_mine_order_pay:
                SkipUtils.toOrderAllActivity(getActivity(), 2);
                break;
            case R.id.ll_mine_order_deliver:
                SkipUtils.toOrderAllActivity(getActivity(), 1);
                break;
            case R.id.ll_mine_order_take:
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                break;
            case R.id.ll_mine_order_evaluate:
                SkipUtils.toOrderAllActivity(getActivity(), 3);
                break;
            case R.id.ll_mine_order_refund:
                SkipUtils.toOrderRefundListActivity(getActivity());
                break;
            case R.id.ll_user_msg:
                // Opening settings from the profile row or the gear icon needs loaded profile
                // data, so both taps wait until mineRoot holds data.
                if (mineRoot != null && mineRoot.getData() != null)
                    SkipUtils.toSettingActivity(mContext, mineRoot.getData());
                break;
            case R.id.ll_out_person:
                if (mineRoot != null && mineRoot.getData() != null)
                    SkipUtils.toMineAchievePersonActivity(getActivity(), mineRoot.getData(), person.floatValue());
                break;
            case R.id.ll_out_team:
                if (mineRoot != null && mineRoot.getData() != null)
                    SkipUtils.toMineAchieveTeamActivity(getActivity(), mineRoot.getData(), team.floatValue());
                break;
            case R.id.iv_mine_setting:
                if (mineRoot != null && mineRoot.getData() != null)
                    SkipUtils.toSettingActivity(mContext, mineRoot.getData());
                break;
        }
    }


    /**
     * isShow is handed on to HttpUtil.loadOk unchanged; this request and getOrderNum pass false,
     * and getMineService passes true. The flag string sent with each request is the one flush
     * switches on for its response.
     */
    private void getMineMsg(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineMsg, json, this, "GetMineMsg", isShow);
    }

    private void getOrderNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetOrderNum, json, this, "GetOrderNum", false);
    }

    private void getMineService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineService, json, this, "GetMineService", true);
    }


    /**
     * Dispatches each HTTP response by its request flag and parses the JSON with fastjson into the
     * matching root class.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineMsg":
                mineRoot = JSON.parseObject(json, MineRoot.class);

                // Level 0 measures progress against the first upgrade target and every other level
                // against the second, so the upgrade list needs at least two entries for levels
                // above 0.
                if (mineRoot.getData().getLevel() == 0) {
                    // If the achievement reaches or exceeds the target (compareTo returns 0 or 1),
                    // the ratio is capped at 1; otherwise it is achievement/target rounded half up
                    // to 2 places, for example 300/1000 gives 0.30.
                    team = mineRoot.getData().getTeamAchieve().compareTo(mineRoot.getData().getUpgrade().get(0).getTimMoney()) > -1 ? BigDecimal.valueOf(1) : mineRoot.getData().getTeamAchieve().divide(mineRoot.getData().getUpgrade().get(0).getTimMoney(), 2, RoundingMode.HALF_UP);
                    person = mineRoot.getData().getMyAchieve().compareTo(mineRoot.getData().getUpgrade().get(0).getPerMoney()) > -1 ? BigDecimal.valueOf(1) : mineRoot.getData().getMyAchieve().divide(mineRoot.getData().getUpgrade().get(0).getPerMoney(), 2, RoundingMode.HALF_UP);
                    // Shows achievement over target at 2 decimals, such as "300.00/1000.00".
                    tvOutPerson.setText(mineRoot.getData().getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + mineRoot.getData().getUpgrade().get(0).getPerMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
                    tvOutTeam.setText(mineRoot.getData().getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + mineRoot.getData().getUpgrade().get(0).getTimMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
                } else {
                    team = mineRoot.getData().getTeamAchieve().compareTo(mineRoot.getData().getUpgrade().get(1).getTimMoney()) > -1 ? BigDecimal.valueOf(1) : mineRoot.getData().getTeamAchieve().divide(mineRoot.getData().getUpgrade().get(1).getTimMoney(), 2, RoundingMode.HALF_UP);
                    person = mineRoot.getData().getMyAchieve().compareTo(mineRoot.getData().getUpgrade().get(1).getPerMoney()) > -1 ? BigDecimal.valueOf(1) : mineRoot.getData().getMyAchieve().divide(mineRoot.getData().getUpgrade().get(1).getPerMoney(), 2, RoundingMode.HALF_UP);
                    tvOutPerson.setText(mineRoot.getData().getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + mineRoot.getData().getUpgrade().get(1).getPerMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
                    tvOutTeam.setText(mineRoot.getData().getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + mineRoot.getData().getUpgrade().get(1).getTimMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
                }
                Log.e(flag, flag + "-----------team-----" + team + "-----------" + team.floatValue() + "-------person---------" + person + "-----------" + person.floatValue());

                // The ratio is scaled to a percentage for the bar, so 0.30 becomes 30 and a capped
                // ratio of 1 fills the bar at 100.
                hpvPerson.setEndProgress(person.floatValue() * 100);
                hpvPerson.startProgressAnimation();
                hpvTeam.setEndProgress(team.floatValue() * 100);
                hpvTeam.startProgressAnimation();
                ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivUserImg);
                ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivTopUserImg);
                tvUserNick.setText(TextUtils.isEmpty(mineRoot.getData().getName()) ? "未设置昵称" : mineRoot.getData().getName());
                // Maps level 0, 1 and 2 to three role labels; any other value shows the unknown
                // label.
                tvUserLevel.setText(mineRoot.getData().getLevel() == 0 ? "分销商" : (mineRoot.getData().getLevel() == 1 ? "核心" : (mineRoot.getData().getLevel() == 2 ? "联创" : "未知")));
                tvUserPhone.setText(mineRoot.getData().getPhone());
                break;
            case "GetOrderNum":
                numRoot = JSON.parseObject(json, MineOrderNumRoot.class);
                // Each badge gets its count from the field named here; the refund badge and the
                // message count are not set in this branch.
                setOrdereNum(tvPayNum, numRoot.getData().getShouhuo());
                setOrdereNum(tvDeliverNum, numRoot.getData().getFahuo());
                setOrdereNum(tvTakeNum, numRoot.getData().getShenhe());
                setOrdereNum(tvEvaluateNum, numRoot.getData().getWenti());
                // The service list is fetched only now, after numRoot is set, because the
                // GetMineService branch reads the collect and out counts from it.
                getMineService();
                break;
            case "GetMineService":
                // Posted before parsing; this fragment's own event handler also receives it but
                // has no case for it.
                EventBus.getDefault().post("examineUpdate");
                mineServiceRoot = JSON.parseObject(json, MineServiceRoot.class);
                dataService.clear();
                // The titles "收单" and "交单" get badge numbers from numRoot, and a count that is not
                // an integer string makes Integer.parseInt throw NumberFormatException.
                for (int i = 0; i < mineServiceRoot.getData().size(); i++) {
                    if (mineServiceRoot.getData().get(i).getTitle().equals("收单")) {
                        mineServiceRoot.getData().get(i).setNum(Integer.parseInt(numRoot.getData().getShoudan()));
                    } else if (mineServiceRoot.getData().get(i).getTitle().equals("交单")) {
                        mineServiceRoot.getData().get(i).setNum(Integer.parseInt(numRoot.getData().getJiaodan()));
                    }
                }
                // The same list object is cleared and refilled in place, then the adapter is
                // notified so the grid redraws with the new entries.
                dataService.addAll(mineServiceRoot.getData());
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 设置订单数据
     */
    public void setOrdereNum(TextView tv, String num) {
        // The count arrives as a string; a null or non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int i = Integer.valueOf(num);
        if (i == 0) {
            tv.setVisibility(View.GONE);
        } else {
            // Counts above 99 show as "99+", so "150" shows "99+", "5" shows "5", and "0" hides
            // the badge.
            String orderNum = i > 99 ? "99+" : num;
            tv.setVisibility(View.VISIBLE);
            tv.setText(orderNum);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored userId is treated as logged out: the user sees a toast, is sent to login
        // and the host activity finishes, and the early return skips both requests.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext))) {
            ToastUtils.showToast(getActivity(), "你的账号在另一台设备登录，可能密码已泄露");
            SkipUtils.toLoginActivity(getActivity());
            getActivity().finish();
            return;
        }
        // Both requests run on every resume, so the page refreshes each time the user comes back
        // to it.
        getMineMsg(false);
        getOrderNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView, so the fragment stops getting events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "userMsg":
                Log.e("event", "修改头像或昵称--------------");
                getMineMsg(false);
                break;
            case "orderConfirm":
                getMineMsg(false);
                break;
            case "goodConfirm":
                Log.e("event", "订单确认成功--------------");
                break;
            case "accountWithDraw":
                Log.e("event", "申请提现--------------");
                getMineMsg(false);
                break;
            case "goodRefund":
                Log.e("event", "申请成功--------------");
                break;
        }
    }


    /**
     * Turns a scroll offset into an alpha for the top bar's red background, shown fully opaque
     * once the offset reaches baseHeight.
     */
    public void setTitleAlpha(int scrollY) {
        float dY;
        if (scrollY >= baseHeight) {
            dY = 1;
        } else {
            // The 1f factor forces float division; an integer division would give 0 for any offset
            // below baseHeight.
            dY = scrollY / (1f * baseHeight);
        }

        // The factor of 1000 makes the fade saturate early: a scrollY of 150 gives dY 0.25 and
        // alpha 250, and any offset above about 153 is capped to 255 below.
        int alpha = (int) (1000 * dY);

        if (alpha > 255) {
            alpha = 255;
        }

        // The colour channels stay fixed at (224, 30, 38), so only the opacity changes with
        // scrolling.
        llMineTop.setBackgroundColor(Color.argb(alpha, 224, 30, 38));

    }


}
