/*
 * The fragment renders the signed-in user's profile page: avatar, nickname, level, income figures,
 * order-count badges, achievement progress and a grid of service entries. It builds its view once
 * and keeps it in rootView. The service list is fetched on every onCreateView, and member info
 * plus order counts on every onResume, all through HttpUtil.loadOk with a flag string. Replies
 * return through flush, which parses them with fastjson, fills the widgets and stores mineRoot,
 * person and team. Click handlers read those fields to open screens through SkipUtils, and most do
 * nothing until mineRoot has arrived. String events on EventBus re-request member info;
 * registration happens in onCreateView and ends in onDestroy.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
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

import cn.jpush.android.api.JPushInterface;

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
import com.hyphenate.chat.EMClient;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

//首页-我的页面-fragment
public class MineFragment extends BaseFragment {
    /**
     * Cached inflated tree, so a second onCreateView on the same instance reuses the views and
     * skips init and initService.
     */
    private View rootView;
    private NestedScrollView nsvMine;
    private SmartRefreshLayout srl;
    private TextView tvNameTop;
    private LinearLayout llMineTop, llUserMsg, llLevel,
            llOutPerson, llOutTeam, llOrderPay, llOrderDeliver, llOrderTake, llOrderEvaluate,
            llOrderRefund, llOrderAll, llRoot, llIncomeToday, llIncomeMonth, llIncomeAccount,
            llTeam, llWithdraw;
    private RelativeLayout rlOrderAll;
    private TextView tvUserNick, tvUserLevel, tvUserPhone, tvLevelTxt, tvOutPerson, tvOutTeam, tvPayNum,
            tvDeliverNum, tvTakeNum, tvMsgNum, tvEvaluateNum, tvRefundNum, tvIncomeToday, tvIncomeMonth,
            tvIncomeAccount;//个人中心参数
    private ImageView ivUserImg, ivTopUserImg, ivMineMsg, ivUserSetting;
    /**
     * Ratios of the user's own and team achievement to the current upgrade threshold, scale 2 and
     * capped at 1. They stay null until the first GetMineMsg reply is handled in flush.
     */
    private BigDecimal person, team;
    private HorizontalProgressView hpvPerson, hpvTeam;

    private RecyclerView rvMineService;
    /**
     * Last parsed member info. It is null until the first GetMineMsg reply, which is why the click
     * handlers test it before navigating.
     */
    private MineRoot mineRoot;
    private MineOrderNumRoot numRoot;
    private MineServiceRoot mineServiceRoot;

    /**
     * Scroll distance in pixels that setTitleAlpha maps onto the title bar's opacity.
     */
    private int baseHeight = 600;
    private ArrayList<HashMap<String, String>> data;
    private String title;
    private MyMineServiceAdapter adapter;
    /**
     * Backing list handed to the adapter. flush refills this same instance in place, so the
     * adapter keeps seeing it and no new list is passed.
     */
    private ArrayList<MineServiceRoot.DataBean> dataService;


    public static MineFragment newInstance() {
        MineFragment f = new MineFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view lookup and adapter setup run only for the first view; later calls return
        // the cached rootView.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
            init(rootView);
            initService();

            //设置状态栏
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Top padding of status-bar height plus 10 pushes the content below the status bar.
            llRoot.setPadding(0, (int) super.getStatusBarHeight() + 10, 0, 0);
            llRoot.setLayoutParams(lp);
        }
        // Runs on every onCreateView, including when the cached view is reused, so the service
        // grid is re-requested each time the view is attached.
        getMineService();
        // onCreateView can run more than once per instance, and EventBus throws if the same
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Labels and icons pair by index: the label at position i goes with the icon at position i in
     * homeMenuImgs.
     */
    private String[] homeMenuTxts =
            new String[]{"我的收益", "个人业绩", "团队业绩",
                    "我的团队", "常见问题", "邀请码"};

    private int[] homeMenuImgs = new int[]{R.mipmap.income,
            R.mipmap.out_person, R.mipmap.out_team,
            R.mipmap.mine_team, R.mipmap.problem, R.mipmap.mine_invite};

    private void initService() {
        // Four columns per row in the service grid.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 4);
        rvMineService.setLayoutManager(gm);
        // The grid sits inside the NestedScrollView. Without focus and without its own nested
        // scrolling, it cannot pull the page to itself, and the outer view does all the scrolling.
        rvMineService.setFocusable(false);
        rvMineService.setNestedScrollingEnabled(false);
        data = new ArrayList<>();
        dataService = new ArrayList<>();
        // The adapter shares dataService, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new MyMineServiceAdapter(getActivity(), dataService);
        adapter.bindToRecyclerView(rvMineService);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch goes by the title the server sent, not by position, so the server can
                // reorder entries. Titles not listed here do nothing, and each item's title must
                // be non-null, since a switch on a null String throws.
                switch (dataService.get(position).getTitle()) {
                    case "我的收益":
                        if (mineRoot != null && mineRoot.getData() != null) {
                            SkipUtils.toMineIncomeActivity(getActivity(), mineRoot.getData());
                        }
                        break;
                    case "个人业绩":
                        // person is assigned only in flush, so it is checked as well as mineRoot
                        // before its value is passed on.
                        if (mineRoot != null && mineRoot.getData() != null && person != null) {
                            SkipUtils.toMineAchievePersonActivity(getActivity(), mineRoot.getData(), person.floatValue());
                        }
                        break;
                    case "团队业绩":
                        if (mineRoot != null && mineRoot.getData() != null && team != null) {
                            SkipUtils.toMineAchieveTeamActivity(getActivity(), mineRoot.getData(), team.floatValue());
                        }
                        break;
                    case "我的团队":
                        if (mineRoot != null && mineRoot.getData() != null) {
                            SkipUtils.toMineTeamActivity(getActivity(), mineRoot.getData());
                        }
                        break;
                    case "常见问题":
                        SkipUtils.toMineQuestionActivity(getActivity());
                        break;
                    case "邀请码":
                        SkipUtils.toMineInviteActivity(getActivity());
                        break;
                    case "授权书":
                        if (mineRoot != null && mineRoot.getData() != null) {
                            SkipUtils.toMineCertActivity(getActivity(), mineRoot.getData());
                        }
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
                    case "关于我们":
                        SkipUtils.toAboutTxtActivity(getActivity());
                        break;
                    case "收货地址":
                        SkipUtils.toShopAreaActivity(getActivity(), false);
                        return;
                    case "新手导航":
                        SkipUtils.toHomeNavigationActivity(getActivity());
                        return;
                }
            }
        });
    }

    private void init(View view) {
        rvMineService = view.findViewById(R.id.rv_mine_service);

        tvUserNick = view.findViewById(R.id.tv_user_nick);
        tvNameTop = view.findViewById(R.id.tv_name_top);
        tvOutPerson = view.findViewById(R.id.tv_out_person);
        tvOutTeam = view.findViewById(R.id.tv_out_team);
        tvPayNum = view.findViewById(R.id.tv_order_pay_num);
        tvDeliverNum = view.findViewById(R.id.tv_order_deliver_num);
        tvTakeNum = view.findViewById(R.id.tv_order_take_num);
        tvMsgNum = view.findViewById(R.id.tv_msg_num);
        tvEvaluateNum = view.findViewById(R.id.tv_order_evaluate_num);
        tvRefundNum = view.findViewById(R.id.tv_order_refund_num);
        tvUserLevel = view.findViewById(R.id.tv_user_level);
        tvUserPhone = view.findViewById(R.id.tv_user_phone);
        tvLevelTxt = view.findViewById(R.id.tv_level_txt);
        tvIncomeToday = view.findViewById(R.id.tv_income_today);
        tvIncomeMonth = view.findViewById(R.id.tv_income_month);
        tvIncomeAccount = view.findViewById(R.id.tv_income_account);
        nsvMine = view.findViewById(R.id.nsv_mine);
        llMineTop = view.findViewById(R.id.ll_mine_top);
        llOrderPay = view.findViewById(R.id.ll_mine_order_pay);
        llOrderDeliver = view.findViewById(R.id.ll_mine_order_deliver);
        llOrderTake = view.findViewById(R.id.ll_mine_order_take);
        llOrderEvaluate = view.findViewById(R.id.ll_mine_order_evaluate);
        llOrderRefund = view.findViewById(R.id.ll_mine_order_refund);
        llUserMsg = view.findViewById(R.id.ll_user_msg);
        llOrderAll = view.findViewById(R.id.ll_order_all);
        llOutPerson = view.findViewById(R.id.ll_out_person);
        llOutTeam = view.findViewById(R.id.ll_out_team);
        llRoot = view.findViewById(R.id.ll_root);
        llLevel = view.findViewById(R.id.ll_level);
        llIncomeToday = view.findViewById(R.id.ll_income_today);
        llIncomeMonth = view.findViewById(R.id.ll_income_month);
        llIncomeAccount = view.findViewById(R.id.ll_income_account);
        llTeam = view.findViewById(R.id.ll_team);
        llWithdraw = view.findViewById(R.id.ll_withdraw);
        hpvPerson = view.findViewById(R.id.hpv_person);
        hpvTeam = view.findViewById(R.id.hpv_team);
        rlOrderAll = view.findViewById(R.id.rl_mine_order_all);
        ivTopUserImg = view.findViewById(R.id.iv_top_user_img);
        ivUserImg = view.findViewById(R.id.iv_mine_user);
        ivUserSetting = view.findViewById(R.id.iv_mine_setting);
        ivMineMsg = view.findViewById(R.id.iv_mine_msg);
        srl = view.findViewById(R.id.srl);

        // Paints the level text with the vertical gradient from setTextViewStyles.
        setTextViewStyles(tvLevelTxt);

        // Both pull gestures are off, so the data only reloads through onResume, onCreateView and
        // EventBus events.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);

        // The fragment itself is the click listener for these views; onClick tells them apart by
        // view id.
        llUserMsg.setOnClickListener(this);

        hpvPerson.setStartProgress(0);
        hpvTeam.setStartProgress(0);

        llOrderPay.setOnClickListener(this);
        llOrderDeliver.setOnClickListener(this);
        llOrderTake.setOnClickListener(this);
        llOrderEvaluate.setOnClickListener(this);
        llOrderRefund.setOnClickListener(this);
        llOutPerson.setOnClickListener(this);
        llOutTeam.setOnClickListener(this);
        llLevel.setOnClickListener(this);
        llIncomeToday.setOnClickListener(this);
        llIncomeMonth.setOnClickListener(this);
        llIncomeAccount.setOnClickListener(this);
        llWithdraw.setOnClickListener(this);
        llTeam.setOnClickListener(this);
        rlOrderAll.setOnClickListener(this);
        ivUserSetting.setOnClickListener(this);
        ivMineMsg.setOnClickListener(this);


        nsvMine.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        // The order entries pass a tab index to toOrderAllActivity: pay 2, deliver 1, take 0,
        // evaluate 3. The whole-list row also passes 0, so it opens the same tab as the take
        // badge.
        switch (view.getId()) {
            case R.id.ll_level:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineLevelActivity(mContext, mineRoot.getData());
                }
                return;
            case R.id.rl_mine_order_all:
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                return;
            case R.id.ll_out_person:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineAchievePersonActivity(getActivity(), mineRoot.getData(), person.floatValue());
                }
                return;
            case R.id.ll_out_team:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineAchieveTeamActivity(getActivity(), mineRoot.getData(), team.floatValue());
                }
                return;
            case R.id.ll_mine_order_pay:
                SkipUtils.toOrderAllActivity(getActivity(), 2);
                return;
            case R.id.ll_mine_order_deliver:
                SkipUtils.toOrderAllActivity(getActivity(), 1);
                return;
            case R.id.ll_mine_order_take:
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                return;
            case R.id.ll_mine_order_evaluate:
                SkipUtils.toOrderAllActivity(getActivity(), 3);
                return;
            case R.id.ll_mine_order_refund:
                SkipUtils.toOrderRefundListActivity(getActivity());
                return;
            case R.id.ll_user_msg:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toSettingActivity(mContext, mineRoot.getData());
                }
                return;
            case R.id.iv_mine_setting:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toSettingActivity(mContext, mineRoot.getData());
                }
                return;
            case R.id.ll_income_today:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineIncomeNewActivity(getActivity(), mineRoot.getData(), 0);
                }
                return;
            case R.id.ll_income_month:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineIncomeNewActivity(getActivity(), mineRoot.getData(), 1);
                }
                return;
            case R.id.ll_income_account:
                if (mineRoot != null && mineRoot.getData() != null) {
                    // Only the balance string is passed here, not the whole member record.
                    SkipUtils.toMineIncomeAccountActivity(getActivity(), mineRoot.getData().getMoney());
                }
                return;
            case R.id.ll_withdraw:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineIncomeActivity(getActivity(), mineRoot.getData());
                }
                return;
            case R.id.ll_team:
                if (mineRoot != null && mineRoot.getData() != null) {
                    SkipUtils.toMineTeamActivity(getActivity(), mineRoot.getData());
                }
                return;
        }
    }


    //获取会员信息
    private void getMineMsg(boolean isShow) {
        // The request body is a one-field JSON object holding the stored user id. The flag
        // "GetMineMsg" must match the case in flush that handles the reply. Every caller in this
        // fragment passes false for isShow.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jo1 = new JSONObject(map);
        String json = jo1.toString();
        // The fragment is passed as the callback target, so the response arrives in flush.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineMsg, json, this, "GetMineMsg", isShow);
    }

    //获取订单数量
    private void getOrderNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jo1 = new JSONObject(map);
        String json = jo1.toString();
        // Same body shape as getMineMsg, with the flag "GetOrderNum" and a fixed false as the last
        // argument.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetOrderNum, json, this, "GetOrderNum", false);
    }

    //获取个人服务列表
    private void getMineService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jo1 = new JSONObject(map);
        String json = jo1.toString();
        // The only request here that passes true as the last argument to loadOk; its reply is
        // routed to flush under "GetMineService".
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineService, json, this, "GetMineService", true);
    }

    /**
     * Opacity grows linearly up to baseHeight and is then multiplied by 1000, so the bar saturates
     * early. For example, scrollY 150 gives alpha 0.25 and argb 250; scrollY 300 gives 0.5 and
     * 500, which is capped to 255. Full opacity is reached at about 153 px.
     */
    public void setTitleAlpha(int scrollY) {
        float alpha;
        if (scrollY >= baseHeight)
            alpha = 1.0f;
        else
            alpha = scrollY / (1.0f * baseHeight);

        int argb = (int) (1000 * alpha);
        if (argb > 255) {
            argb = 255;
        }
        llMineTop.setBackgroundColor(Color.argb(argb, 224, 30, 38));
    }

    public void setTextViewStyles(TextView text) {
        // The gradient runs vertically from y=0 to the text size. CLAMP repeats the end colours
        // beyond that span.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, text.getPaint().getTextSize(),
                Color.parseColor("#FFC4A148"), Color.parseColor("#FFE6D7BD"), Shader.TileMode.CLAMP);
        text.getPaint().setShader(mLinearGradient);
        // Forces a redraw so the new shader takes effect.
        text.invalidate();
    }

    @Override
    public void flush(String json, String flag) {
        // Lets the base class see every reply first; the switch below then handles only the three
        // flags this fragment sends.
        super.flush(json, flag);
        switch (flag) {
            case "GetMineMsg":
                mineRoot = JSON.parseObject(json, MineRoot.class);
                // Level 0 uses upgrade entry 0, and every other level uses entry 1, so for any
                // level above 0 the list needs at least two entries.
                MineRoot.DataBean.UpgradeBean up = mineRoot.getData().getUpgrade().get(mineRoot.getData().getLevel() == 0 ? 0 : 1);
                // compareTo > -1 means achievement is at or above the threshold, which gives 1.
                // Otherwise the quotient is rounded HALF_UP to 2 places: 350 against 1000 gives
                // 0.35, and 1200 gives 1. A zero threshold with non-negative achievement takes the
                // first branch, so no division happens.
                person = mineRoot.getData().getMyAchieve().compareTo(up.getPerMoney()) > -1 ? BigDecimal.valueOf(1) : mineRoot.getData().getMyAchieve().divide(up.getPerMoney(), 2, RoundingMode.HALF_UP);
                team = mineRoot.getData().getTeamAchieve().compareTo(up.getTimMoney()) > -1 ? BigDecimal.valueOf(1) : mineRoot.getData().getTeamAchieve().divide(up.getTimMoney(), 2, RoundingMode.HALF_UP);
                ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivUserImg);
                ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivTopUserImg);
                // Null or empty names show the placeholder text instead.
                tvUserNick.setText(TextUtils.isEmpty(mineRoot.getData().getName()) ? "未设置昵称" : mineRoot.getData().getName());
                // Levels 0, 1 and 2 each get their own label; any other value gets the fallback
                // label.
                tvUserLevel.setText(mineRoot.getData().getLevel() == 0 ? "分销商" : mineRoot.getData().getLevel() == 1 ? "核心"
                        : mineRoot.getData().getLevel() == 2 ? "联创" : "未知");
                tvUserPhone.setText(mineRoot.getData().getPhone());
                tvIncomeToday.setText(mineRoot.getData().getTodayProfit());
                tvIncomeMonth.setText(mineRoot.getData().getMonthProfit());
                tvIncomeAccount.setText(mineRoot.getData().getMoney());
                // Name and avatar are also written to shared preferences, where
                // SharedPreferencesUtils keeps them outside this fragment.
                SharedPreferencesUtils.saveUserNick(mContext, mineRoot.getData().getName());
                SharedPreferencesUtils.saveUserAvater(mContext, mineRoot.getData().getAvator());
                break;
            case "GetOrderNum":
                numRoot = JSON.parseObject(json, MineOrderNumRoot.class);
                // Each badge takes one count field from the reply, as written: pay uses
                // getShouhuo, deliver getFahuo, take getShenhe and evaluate getWenti.
                setOrdereNum(tvPayNum, numRoot.getData().getShouhuo());
                setOrdereNum(tvDeliverNum, numRoot.getData().getFahuo());
                setOrdereNum(tvTakeNum, numRoot.getData().getShenhe());
                setOrdereNum(tvEvaluateNum, numRoot.getData().getWenti());
                break;
            case "GetMineService":
                // The event is posted on every service-list reply, before parsing. This fragment's
                // own event handler has no case for it, so here it matches nothing.
                EventBus.getDefault().post("examineUpdate");
                mineServiceRoot = JSON.parseObject(json, MineServiceRoot.class);
                // Clearing and refilling the shared list, then notifying, replaces the whole grid
                // content with the server's list.
                dataService.clear();
                dataService.addAll(mineServiceRoot.getData());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The count arrives as a string and is parsed with Integer.valueOf, which throws on null or
     * non-numeric input. Zero hides the badge, 1 to 99 show as sent, and 100 or more show "99+";
     * for example "7" shows 7 and "120" shows 99+.
     */
    public void setOrdereNum(TextView tv, String num) {
        String s = num;
        int orderNum = Integer.valueOf(num);
        if (orderNum == 0) {
            tv.setVisibility(View.GONE);
            return;
        } else {
            if (orderNum > 99) {
                s = "99+";
            }
            tv.setVisibility(View.VISIBLE);
            tv.setText(s);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断用户是否被挤下线
        if (TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext))) {
            JPushInterface.deleteAlias(mContext, 2);
            EMClient.getInstance().logout(true, null);
            SharedPreferencesUtils.saveUserId(mContext, "");
            SharedPreferencesUtils.saveUserToken(mContext, "");
            ToastUtils.showToast(getActivity(), "你的账号在另一台设备登录，可能密码已泄露");
            SkipUtils.toLoginActivity(getActivity());
            getActivity().finish();
            // Returning here stops the two requests below from being sent with an empty user id.
            return;
        } else {
            // Member info and order counts reload on every resume, so figures changed on other
            // screens are current when the user comes back.
            getMineMsg(false);
            getOrderNum();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView so EventBus holds no reference after
        // destruction.
        EventBus.getDefault().unregister(this);
    }


    /**
     * With the default thread mode, the handler runs on whichever thread posts the event. Three
     * flags trigger a member-info reload, two only log, and any other string is ignored.
     */
    @Subscribe
    public void event(final String flag) {
        switch (flag) {
            case "userMsg":
                Log.e("event", "修改头像或昵称--------------");
                getMineMsg(false);
                break;
            case "accountWithDraw":
                Log.e("event", "申请提现--------------");
                getMineMsg(false);
                break;
            case "orderConfirm":
                getMineMsg(false);
                break;
            case "goodRefund":
                Log.e("event", "申请成功--------------");
                break;
            case "goodConfirm":
                Log.e("event", "订单确认成功--------------");
                break;
        }
    }

}
