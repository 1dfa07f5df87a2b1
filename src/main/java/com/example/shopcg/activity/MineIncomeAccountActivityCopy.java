/*
 * Shows a paged list of income entries with the total balance. It lets the user submit a single
 * entry or the whole balance for withdrawal. onCreate runs init to bind views, then creates the
 * list and adapter and requests page 1. Load-more increments pageNumber and requests the next
 * page, and the response clears data on page 1 before appending. A successful submit posts
 * "accountWithDraw", which this activity receives to reload the balance and restart the list from
 * page 1.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyIncomeAccountAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.IncomeAccountListRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 我的金额
 */
public class MineIncomeAccountActivityCopy extends BaseActivity {
    private RecyclerView rl;

    private SmartRefreshLayout srl;

    private MyIncomeAccountAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter notified, so it
     * must not be reassigned after binding.
     */
    private ArrayList<IncomeAccountListRoot.DataBean.ListBean> data;
    private TextView tvEmpty, tvRight, tvSubmitAll, tvTotalMoney;

    /**
     * Page to request, counted from 1. On page 1 the response replaces the rows instead of
     * appending.
     */
    private int pageNumber = 1;
    private boolean isClear = true;
    /**
     * Balance string, first taken from the "money" intent extra and later replaced by "GetMineMsg"
     * responses.
     */
    private String money;
    private LinearLayout llBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account);
        EventBus.getDefault().register(this);
        init();

        // Created after init because bindToRecyclerView needs rl, which init looks up.
        data = new ArrayList<>();
        adapter = new MyIncomeAccountAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail:            //明细
                        SkipUtils.toMineIncomeAccountDetailActivity(MineIncomeAccountActivityCopy.this, data.get(position));
                        break;
                    case R.id.tv_submit:            //提交
                        // Type "1" submits one entry, identified by that entry's from_user value.
                        submit("1", data.get(position).getFrom_user());
                        break;
                    default:
                        break;
                }

            }
        });


        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request, so flush sees the new page number and appends
                // rather than clears.
                pageNumber++;
                getData();
            }
        });

        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的金额");
        setTitleRightTxt("提现记录");
        money = getIntent().getStringExtra("money");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvRight = (TextView) findViewById(R.id.tv_right_text);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvSubmitAll = (TextView) findViewById(R.id.tv_submit_all);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off. The list only grows through load-more and resets through the
        // withdraw event.
        srl.setEnableRefresh(false);//不能刷新
        tvRight.setOnClickListener(this);
        tvSubmitAll.setOnClickListener(this);
        // Shows the intent value until a "GetMineMsg" response replaces it.
        tvTotalMoney.setText("总额:" + money);

        // For example, money "0" or "0.00" hides the bottom bar with the submit-all button, while
        // "5" shows it.
        llBottom.setVisibility(Double.valueOf(money) == 0 ? View.GONE : View.VISIBLE);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        hashMap.put("pageNumber", String.valueOf(pageNumber));
        // Fixed page size of 20 rows.
        hashMap.put("pageSize", "20");
        JSONObject json = new JSONObject(hashMap);
        HttpUtil.loadOk(this, Constant.Url_GetIncomeAccountList, json.toString(), this, "GetIncomeAccountList", true);
    }

    private void getMineMsg() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject json = new JSONObject(hashMap);
        HttpUtil.loadOk(this, Constant.Url_GetMineMsg, json.toString(), this, "GetMineMsg", true);
    }

    private void submit(String type, String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("type", type);
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject json = new JSONObject(hashMap);
        HttpUtil.loadOk(this, Constant.Url_GetAccountSubmit, json.toString(), this, "GetAccountSubmit", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text:        //提现记录
                SkipUtils.toMineIncomeAccountNoteActivity(this);
                break;
            case R.id.tv_submit_all:        //一键提现
                // Type "2" with an empty id submits the whole balance.
                submit("2", "");
                break;
        }
    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {
            case "GetIncomeAccountList":
                // Both indicators are finished, so whichever one started the request stops.
                srl.finishRefresh(true);//刷新完成
                srl.finishLoadMore(true);//加载完成
                IncomeAccountListRoot root = JSON.parseObject(result, IncomeAccountListRoot.class);
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // For example, after the withdraw event resets pageNumber to 1, old rows are
                // cleared before the fresh first page is added. On page 2 and later, rows are
                // appended.
                if (pageNumber == 1) data.clear();
                data.addAll(root.getData().getList());
                // The empty-state text shows only when no rows remain after the merge.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            //查询个人信息
            case "GetMineMsg":
                MineRoot mineRoot = JSON.parseObject(result, MineRoot.class);
                money = mineRoot.getData().getMoney();
                tvTotalMoney.setText("总额:" + mineRoot.getData().getMoney());
                llBottom.setVisibility(Double.valueOf(money) == 0 ? View.GONE : View.VISIBLE);
                break;
            case "GetAccountSubmit":
                // This activity is subscribed too, so event receives this post and reloads both
                // balance and list.
                EventBus.getDefault().post("accountWithDraw");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msgs) {
        switch (msgs) {
            case "accountWithDraw":
                Log.e("event", "申请提现--------------");
                getMineMsg();
                // Resetting to 1 makes the next list response replace the rows instead of
                // appending.
                pageNumber = 1;
                getData();
                break;
        }
    }


}
