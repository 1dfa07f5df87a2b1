/*
 * Shows one user's income account records from the "bean" extra: a header with name, level, avatar
 * and total, plus a paged list fetched from Url_GetAccountDetail. Each request goes through
 * HttpUtil.loadOk with a tag, and the reply comes back in flush, which either fills the list or
 * reacts to a submit. A withdraw takes two steps. A row button or tv_submit stores what to submit
 * in type and orderComId or fromUser and opens PopupWithdraw. A String later arrives through
 * EventBus in event, which calls submit. The activity stays registered on EventBus from onCreate
 * until onDestroy.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyIncomeAccountDetailAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupWithdraw;
import com.example.shopcg.root.AccountDetailListRoot;
import com.example.shopcg.root.IncomeAccountListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineIncomeAccountDetailActivity extends BaseActivity {

    private ImageView ivUserImg;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvSearchMonth;
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvTotalMoney;
    private TextView tvEmpty;
    private TextView tvSubmit;
    private TextView tvRight;
    private TextView tvTime;


    /**
     * Row passed in by the caller under "bean"; init dereferences it, so the extra must be present
     * before init runs.
     */
    private IncomeAccountListRoot.DataBean.ListBean bean;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    private ArrayList<AccountDetailListRoot.DataBean.PageInfoBean.ListBean> data;
    private MyIncomeAccountDetailAdapter adapter;
    /**
     * One-based page of the detail list; load-more increments it, and resetting it to 1 makes the
     * next response replace the list instead of appending.
     */
    private int pageNumber =1;
    /**
     * 0 when a withdraw was started from a row, 1 when started from tv_submit; flush reads it
     * after a submit to choose between reloading and closing.
     */
    private int type = 0;
    private boolean isClear = true;
    /**
     * Set by the row button and sent as the id when the "accountWithDrawSingle" event arrives.
     */
    private String orderComId;
    /**
     * Set by tv_submit and sent as the id when the "accountWithDrawPersonDetail" event arrives.
     */
    private String fromUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account_detail);
        // Registered before any popup can be shown, so the confirm event reaches this activity;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        bean = (IncomeAccountListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        // init must run before the adapter is bound because it assigns rl.
        init();
        data = new ArrayList<>();
        adapter = new MyIncomeAccountDetailAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Only the row's tv_submit child is handled; the row's orderComId is captured
                    // now because the popup's answer arrives later through event, when the
                    // position is no longer known.
                    case R.id.tv_submit:
                        type = 0;
                        orderComId = data.get(position).getOrderComId();
                        PopupWithdraw withdraw = new PopupWithdraw(MineIncomeAccountDetailActivity.this,R.layout.activity_mine_income_account_detail,"0");
                        withdraw.onStart();
                        break;
                }
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before fetching, so flush sees a page number above 1 and appends.
                pageNumber++;
                getData();
            }
        });
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt(bean.getName());
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");
        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvRight = (TextView) findViewById(R.id.tv_right_text);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSearchAll = (TextView) findViewById(R.id.tv_search_all);
        tvSearchToday= (TextView) findViewById(R.id.tv_search_today);
        tvSearchWeek = (TextView) findViewById(R.id.tv_search_week);
        tvSearchMonth = (TextView) findViewById(R.id.tv_search_month);
        tvUserNick = (TextView) findViewById(R.id.tv_user_nick);
        tvUserLevel = (TextView) findViewById(R.id.tv_user_level);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        ivUserImg = (ImageView) findViewById(R.id.iv_user_img);

        tvUserNick.setText(bean.getName());
        // Maps the numeric level to a bracketed label: 0, 1, 2 and 9 have names, and any other
        // value, for example 5, shows "(未知)".
        tvUserLevel.setText("("+(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : bean.getLevel() == 9 ? "平台" :"未知")+")");
        // Initial total from the bean; flush overwrites it with the server's allMoney on every
        // detail response.
        tvTotalMoney.setText("总额:¥"+bean.getAllPrice());
        ImgUtils.loaderSquare(mContext,bean.getAvator(),ivUserImg);

        srl.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        // Pull-to-refresh is off; the list only grows by load-more or is reset by the filter tabs
        // and by submits.
        srl.setEnableRefresh(false);
        tvRight.setOnClickListener(this);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);


        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }
    /**
     * Builds the JSON body from pageNumber, a fixed page size of 20, the bean's from_user and the
     * stored user id, and posts it with tag "GetAccountDetail"; the result is handled in flush.
     */
    private void getData() {

        HashMap<String,String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize","20");
        map.put("fromUser",bean.getFrom_user());
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();

        HttpUtil.loadOk(this, Constant.Url_GetAccountDetail, json, this, "GetAccountDetail", true);
    }
    /**
     * Posts a withdraw with its type ("0" for one record, "1" for the whole user) and the matching
     * id; the reply arrives in flush as "GetAccountSubmit".
     */
    private void submit(String type,String id) {

        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("type",type);
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();

        HttpUtil.loadOk(this, Constant.Url_GetAccountSubmit, json, this, "GetAccountSubmit", true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_all:
                selectTime("全部");
                break;
            case R.id.tv_search_month:
                selectTime("月");
                break;
            case R.id.tv_search_today:
                selectTime("当天");
                break;
            case R.id.tv_search_week:
                selectTime("一周");
                break;
            case R.id.tv_submit:
                // Whole-user withdraw: type 1 makes flush close the screen once the submit reply
                // arrives.
                type = 1;
                fromUser = bean.getFrom_user();
                PopupWithdraw withdraw = new PopupWithdraw(MineIncomeAccountDetailActivity.this,R.layout.activity_mine_income_account_detail,"3");
                withdraw.onStart();
                break;
        }
    }

    @Override
    public void flush(String string, String tag) {
        super.flush(string, tag);
        switch (tag) {
            case "GetAccountDetail":
                AccountDetailListRoot root=JSON.parseObject(string, AccountDetailListRoot.class);
                // An empty first page closes the screen; this also covers a reload after the last
                // record was withdrawn.
                if (pageNumber ==1&&root.getData().getPageInfo().getList().size()==0) {
                    finish();
                    return;
                }
                tvTotalMoney.setText("总额:¥"+root.getData().getAllMoney());
                // Load-more stays on only while the server reports another page.
                srl.setEnableLoadMore(root.getData().getPageInfo().isHasNextPage());
                if (pageNumber==1) {
                    data.clear();
                }
                data.addAll(root.getData().getPageInfo().getList());
                tvEmpty.setVisibility(data.size()>0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetAccountSubmit":
                // Subscribers listening for "accountWithDraw" are told that a withdraw happened.
                EventBus.getDefault().post("accountWithDraw");
                // After a single-record withdraw the list is reloaded from page 1; after a
                // whole-user withdraw the screen closes.
                if(type == 0){
                    pageNumber =1;
                    getData();
                }else{
                    finish();
                }

                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep delivering events to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    // 提现确认弹窗回传的事件
    @Subscribe
    public void event(String msg) {
        // Only these two strings trigger a submit; any other String on the bus, including the
        // "accountWithDraw" that flush posts and this subscriber also receives, is ignored.
        switch (msg) {
            case "accountWithDrawSingle":
                submit("0",orderComId);
                break;
            case "accountWithDrawPersonDetail":
                submit("1",fromUser);
                break;
        }

    }

    /**
     * Resets all four filter tabs to grey on white, highlights the one named by flag, then reloads
     * from page 1; a flag matching no case leaves every tab unhighlighted.
     */
    public void selectTime(String flag){
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        switch (flag) {
            case "全部":

                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":

                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":

                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":

                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        pageNumber = 1;
        getData();
    }
}
