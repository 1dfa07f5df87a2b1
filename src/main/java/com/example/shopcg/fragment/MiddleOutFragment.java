/*
 * Shows a paged list of middle-out orders for one state code `ss`, with three tabs that switch
 * `ss` between "3", "4" and "5", pull-to-refresh and load-more paging, and a badge count per tab.
 * `initData` sends each list request to `HttpUtil.loadOk` with a tag, and the reply comes back
 * through `flush`, which matches that tag and fills the shared data list behind the adapter. For
 * list replies, `flush` also chains a count request that updates the badges. `pageNumber` and `ss`
 * are shared by the click handlers, the refresh listeners, the EventBus subscriber and `flush`, so
 * each change to them is followed by a reload. The first load is held back by `lazyLoad` until the
 * view exists and the fragment is visible.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMiddleCollectAdapter;
import com.example.shopcg.adapter.MyMiddleCollectOrderAdapter;
import com.example.shopcg.base.BaseLazyFragment;
import com.example.shopcg.popup.PopupCollectAgree;
import com.example.shopcg.popup.PopupCollectRefuse;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.root.MiddleNumRoot;
import com.example.shopcg.root.MiddleOutMsgRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MiddleOutFragment extends BaseLazyFragment implements MyMiddleCollectOrderAdapter.ItemClick {


    private TextView tvListNull;
    private SmartRefreshLayout srlList;
    private TextView tv_money_total;
    private TextView tv_order_total;
    private RecyclerView rlList;
    private List<String> agree;
    private List<String> refuse;
    /**
     * State code sent as "ss" in every request and passed to the adapter and the order screens; it
     * starts from the "ss" argument and is replaced by tab clicks.
     */
    private String ss;
    /**
     * 1-based page to request next; when it is 1, `flush` replaces the list instead of appending.
     */
    private int pageNumber = 1;
    /**
     * Backing list created here and handed to the adapter, so it is changed in place and followed
     * by `notifyDataSetChanged` rather than replaced.
     */
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
    private MyMiddleCollectAdapter adapter;
    private RelativeLayout rlCollect1;
    private RelativeLayout rlCollect2;
    private RelativeLayout rlCollect3;
    private ImageView ivSearch;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvTitle3;
    /**
     * Row position of the last agree or refuse tap, stored before its popup opens.
     */
    private int curPos;
    private MiddleCollectListRoot listRoot;
    private TextView tvNum1;
    private TextView tvNum2;
    private TextView tvNum3;


    /**
     * Cached root view, kept across `onCreateView` calls so `init` runs once and listeners are not
     * attached twice.
     */
    private View view;
    /**
     * `isPrepared` is set once the view exists; `mHasLoadedOnce` stops `lazyLoad` from fetching
     * again after the first load.
     */
    private boolean isPrepared, mHasLoadedOnce;

    /**
     * Passes the state code through the arguments Bundle so `onCreateView` can read it back as
     * `ss`.
     */
    public static MiddleOutFragment newInstance(String ss) {

        Bundle args = new Bundle();
        args.putString("ss", ss);
        MiddleOutFragment fragment = new MiddleOutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates and wires the view only the first time, and registers for EventBus strings only if
     * not already registered, so a recreated view does not register twice. It then marks the
     * fragment prepared and tries the lazy first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every call, so `ss` returns to the argument value each time the view is created.
        ss = getArguments().getString("ss");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_middle_out, container, false);
            init(view);

        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isPrepared = true;
        lazyLoad();
        return view;

    }

    private void init(View view) {
        srlList = view.findViewById(R.id.srl_collect_list);
        rlList = view.findViewById(R.id.rl_collect_list);
        tvListNull = view.findViewById(R.id.tv_collect_list_null);
        tv_money_total = view.findViewById(R.id.tv_money_total);
        tv_order_total = view.findViewById(R.id.tv_order_total);

        tvNum1 = view.findViewById(R.id.tv_num1);
        tvNum2 = view.findViewById(R.id.tv_num2);
        tvNum3 = view.findViewById(R.id.tv_num3);

        tvTitle1 = view.findViewById(R.id.tv_title1);
        tvTitle2 = view.findViewById(R.id.tv_title2);
        tvTitle3 = view.findViewById(R.id.tv_title3);

        rlCollect1 = view.findViewById(R.id.rl_collect1);
        rlCollect2 = view.findViewById(R.id.rl_collect2);
        rlCollect3 = view.findViewById(R.id.rl_collect3);

        ivSearch = view.findViewById(R.id.iv_search);


        // The fragment itself is the click listener; `onClick` tells the three tabs and the search
        // icon apart by view id.
        rlCollect1.setOnClickListener(this);
        rlCollect2.setOnClickListener(this);
        rlCollect3.setOnClickListener(this);
        ivSearch.setOnClickListener(this);


        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so `flush` clears the old rows before adding the new
                // page.
                pageNumber = 1;
                initData();
            }
        });

        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; e.g. after page 1, a load-more asks for page 2 and
                // `flush` appends its rows.
                pageNumber++;
                initData();
            }
        });


        // Created before the adapter because the adapter is given this same list instance.
        data = new ArrayList<>();
        agree = new ArrayList<>();
        refuse = new ArrayList<>();
        rlList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyMiddleCollectAdapter(mContext, this, data, ss);
        adapter.bindToRecyclerView(rlList);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_user_msg:
                    case R.id.rl_show:
                        // Opens the order screen for the tapped row's member and target user under
                        // the current `ss`; the three empty strings fill the remaining parameters.
                        SkipUtils.toMineCollectOutOrderActivity(getActivity(), data.get(position).getMemberUserId(), data.get(position).getTo_user(), ss, "", "", "");
                        break;
                    // Agree and refuse both store the row in `curPos` and open their popup with
                    // state "3".
                    case R.id.tv_agree:
                        curPos = position;
                        PopupCollectAgree agree = new PopupCollectAgree(getActivity(), R.layout.fragment_middle_collect, "3");
                        agree.onStart();
                        break;
                    case R.id.tv_refuse:
                        curPos = position;
                        PopupCollectRefuse refuse = new PopupCollectRefuse(getActivity(), R.layout.fragment_middle_collect, "3");
                        refuse.onStart();
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Each tab sets `ss`, highlights its own title with the selected drawable and paints the other
     * two red, then gives the adapter the new `ss`. It reloads from page 1 so the list is replaced
     * rather than appended.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                SkipUtils.toMiddleOutSearchActivity(getActivity(), ss);
                break;
            case R.id.rl_collect1:
                ss = "3";
                tvTitle1.setBackgroundResource(R.drawable.bg_examin_tab_sel);
                tvTitle2.setBackgroundResource(R.color.red);
                tvTitle3.setBackgroundResource(R.color.red);

                adapter.setSs(ss);
                pageNumber = 1;
                initData();
                break;
            case R.id.rl_collect2:
                ss = "4";
                tvTitle2.setBackgroundResource(R.drawable.bg_examin_tab_sel);
                tvTitle1.setBackgroundResource(R.color.red);
                tvTitle3.setBackgroundResource(R.color.red);
                adapter.setSs(ss);
                pageNumber = 1;
                initData();
                break;
            case R.id.rl_collect3:
                ss = "5";
                tvTitle3.setBackgroundResource(R.drawable.bg_examin_tab_sel);
                tvTitle1.setBackgroundResource(R.color.red);
                tvTitle2.setBackgroundResource(R.color.red);
                adapter.setSs(ss);
                pageNumber = 1;
                initData();
                break;
        }
    }


    /**
     * Requests one page of 10 rows for the current `ss` and `pageNumber`, with empty order-number
     * and time filters. The body is the map serialized as a JSON object, and the
     * "GetMiddleCollect" tag routes the reply to `flush`.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("ss", ss);
        map.put("orderSn", "");
        map.put("startTime", "");
        map.put("endTime", "");
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleCollect, json.toString(), this, "GetMiddleCollect", true);
    }

    /**
     * Asks for the totals of the current `ss`; its reply fills the same two total labels as a list
     * reply.
     */
    private void initTotal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("ss", ss);
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleOutTotal, json.toString(), this, "GetMiddleOutTotal", true);
    }

    /**
     * Requests the per-state badge counts; it passes false as the last `loadOk` argument where the
     * other requests pass true.
     */
    private void getMiddleNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleNum, json.toString(), this, "GetMiddleNum", false);
    }

    /**
     * Dispatches each reply by the tag given to `HttpUtil.loadOk`, after the base handling in
     * `super.flush`.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMiddleCollect":
                // Every list reply starts a fresh count request and posts "middleNumUpdate" so
                // other subscribers can refresh their own counts.
                getMiddleNum();
                EventBus.getDefault().post("middleNumUpdate");
                // Both spinners are stopped, whichever one started the request.
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                listRoot = JSON.parseObject(json, MiddleCollectListRoot.class);
                tv_money_total.setText("总金额:" + listRoot.getAllPrice());
                tv_order_total.setText("总订单数:" + listRoot.getNumber());
                // Load-more stays enabled only while the server reports another page.
                srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append; e.g. a refresh (page 1, 10
                // rows) followed by one load-more (page 2, 4 rows) leaves 14 rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty-state text shows only when no rows remain after merging.
                tvListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "GetMiddleNum":
                // This local shadows the `listRoot` field for the rest of the switch.
                MiddleNumRoot listRoot = JSON.parseObject(json, MiddleNumRoot.class);
                // `number3`, `number4` and `number5` fill `tvNum1` to `tvNum3`, in the same order
                // as the tabs that set `ss` to "3", "4" and "5". A count of 0 hides its badge and
                // any count over 99 shows "99+"; e.g. 150 becomes "99+" and 7 shows "7".
                tvNum1.setVisibility(listRoot.getData().getNumber3() > 0 ? View.VISIBLE : View.GONE);
                tvNum1.setText(listRoot.getData().getNumber3() > 99 ? "99+" : String.valueOf(listRoot.getData().getNumber3()));
                tvNum2.setVisibility(listRoot.getData().getNumber4() > 0 ? View.VISIBLE : View.GONE);
                tvNum2.setText(listRoot.getData().getNumber4() > 99 ? "99+" : String.valueOf(listRoot.getData().getNumber4()));
                tvNum3.setVisibility(listRoot.getData().getNumber5() > 0 ? View.VISIBLE : View.GONE);
                tvNum3.setText(listRoot.getData().getNumber5() > 99 ? "99+" : String.valueOf(listRoot.getData().getNumber5()));
                break;
            case "GetMiddleOutTotal":
                MiddleOutMsgRoot totalRoot = JSON.parseObject(json, MiddleOutMsgRoot.class);
                tv_money_total.setText("总金额:" + totalRoot.getData());
                tv_order_total.setText("总订单数:" + totalRoot.getNumber());
                break;
        }
    }

    /**
     * Loads only when the view is prepared and the fragment is visible, and only once; later loads
     * come from refresh, tab clicks or events.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        }
        initData();

        mHasLoadedOnce = true;
    }

    /**
     * Only the "detail" flag is handled; it opens the detail screen with the order's id and table
     * name.
     */
    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String flag) {
        switch (flag) {
            case "detail":
                SkipUtils.toMiddleDetailActivity(getActivity(), bean.getId(), bean.getTableName());
                break;
        }
    }

    /**
     * Registration lasts until the fragment itself is destroyed, so events still arrive while the
     * cached view is detached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A "middleUpdate" post reloads the list from page 1; other strings are ignored.
     */
    @Subscribe
    public void event(String s) {
        switch (s) {
            case "middleUpdate":
                pageNumber = 1;
                initData();
                break;
        }
    }
}
