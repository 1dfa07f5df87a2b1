/*
 * Shows the signed-in user's income accounts as a paged, pull-to-refresh list, plus a total amount
 * fetched separately, and lets the user open a row's detail or start a withdrawal from a row or
 * for all rows through a PopupWithdraw. Each request goes through HttpUtil with a flag string, and
 * flush switches on that same flag to parse the JSON and update views. The fragment also
 * subscribes to String events on the default EventBus. "accountWithDrawPerson" submits the
 * remembered row's from_user. A successful submit posts "accountWithDraw", which reloads the total
 * and page 1 of the list.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyIncomeAccountAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.popup.PopupWithdraw;
import com.example.shopcg.root.IncomeAccountListRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class IncomeMineApplyFragment extends BaseFragment {
    private TextView tvEmpty;

    private SmartRefreshLayout srl;
    private TextView tvTotalMoney;
    private TextView tvSubmitAll;
    private RecyclerView rl;
    /**
     * One-based page number sent by getData; refresh resets it to 1 and load-more increments it,
     * and flush uses the value 1 to decide between replacing and appending rows.
     */
    private int pageNumber = 1;
    private TextView tvRight;
    private LinearLayout llBottom;
    private MyIncomeAccountAdapter adapter;
    private ArrayList<IncomeAccountListRoot.DataBean.ListBean> data;
    private boolean isClear = true;
    private String money;
    /**
     * Set from the tapped row when its submit button is pressed, then sent as the id by submit
     * when the "accountWithDrawPerson" event arrives, so it holds the last row tapped.
     */
    private String fromUser;

    public static IncomeMineApplyFragment newInstance() {
        Bundle bundle = new Bundle();
        IncomeMineApplyFragment coupon = new IncomeMineApplyFragment();
        coupon.setArguments(bundle);
        return coupon;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine_income_account_copy, container, false);
        // The guard keeps a second onCreateView from registering again, since EventBus throws when
        // an already-registered subscriber registers twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        init(view);
        // The adapter keeps this list, and flush changes it in place and then calls
        // notifyDataSetChanged, so it must exist before the adapter is built.
        data = new ArrayList<>();
        adapter = new MyIncomeAccountAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail:
                        SkipUtils.toMineIncomeAccountDetailActivity(getActivity(),data.get(position));
                        break;
                    case R.id.tv_submit:
                        fromUser = data.get(position).getFrom_user();
                        // The row button passes "1" and the submit-all button in onClick passes
                        // "2"; the popup gets this fragment's layout id as its second argument.
                        PopupWithdraw withdraw = new PopupWithdraw(getActivity(), R.layout.activity_mine_income_account_copy, "1");
                        withdraw.onStart();
                        break;
                }
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Going back to page 1 makes flush clear the list before adding the response, so a
                // refresh after paging replaces the rows instead of appending them.
                pageNumber = 1;
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after the first load pageNumber is 1; one load-more requests page
                // 2, and flush appends those rows to the page 1 rows.
                pageNumber++;
                getData();
            }
        });

        // Loads the first page of accounts and the total amount in parallel requests; the two
        // responses may arrive in either order because flush handles each flag on its own.
        getData();
        getMineMsg();
        return view;
    }


    private void init(View view) {
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = view.findViewById(R.id.rl);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvTotalMoney = view.findViewById(R.id.tv_total_money);
        tvSubmitAll = view.findViewById(R.id.tv_submit_all);
        llBottom = view.findViewById(R.id.ll_bottom);
        srl.setEnableOverScrollDrag(true);

        tvSubmitAll.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_all:
                PopupWithdraw withdraw = new PopupWithdraw(getActivity(), R.layout.activity_mine_income_account_copy, "2");
                withdraw.onStart();
                break;
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        // The page size is fixed at 10 and is sent as a string like every other field in the
        // request JSON.
        map.put("pageSize", "10");

        String s = new JSONObject(map).toString();
        // The flag "GetIncomeAccountList" comes back to flush as its switch key, so the two
        // strings must match exactly.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeAccountList, s, this, "GetIncomeAccountList", true);
    }

    private void getMineMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineMsg, s, this, "GetMineMsg", true);
    }

    /**
     * Posts a submit request with the given type and id; event calls it with type "1" and fromUser
     * as the id.
     */
    private void submit(String type, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetAccountSubmit, s, this, "GetAccountSubmit", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetIncomeAccountList":
                // Both indicators are finished because the response may answer either a refresh or
                // a load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                IncomeAccountListRoot root = JSON.parseObject(json, IncomeAccountListRoot.class);
                // Load-more stays enabled only while the server reports another page, so the
                // pageNumber++ listener stops firing after the last page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (pageNumber == 1) data.clear();
                data.addAll(root.getData().getList());

                // The empty label follows the whole accumulated list, not just this response, so
                // an empty later page keeps earlier rows visible.
                if (data.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                break;
            case "GetMineMsg":
                MineRoot mineRoot = JSON.parseObject(json, MineRoot.class);

                money = mineRoot.getData().getMoney();

                // Shows the total after the "总额:" prefix; the same value is also kept in money.
                tvTotalMoney.setText("总额:" + mineRoot.getData().getMoney());

                break;

            case "GetAccountSubmit":
                // Posting this string on the default bus reaches event below, which refreshes the
                // total and reloads page 1.
                EventBus.getDefault().post("accountWithDraw");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus; any string other than the two cases is
     * ignored.
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "accountWithDraw":
                //申请提现
                Log.e("event", "申请提现--------------");
                getMineMsg();
                // pageNumber must be reset before getData so the reloaded response replaces the
                // list rather than being appended to the current page.
                pageNumber = 1;
                getData();
                break;
            case "accountWithDrawPerson":
                //依次提现
                submit("1", fromUser);
                break;
        }
    }
}
