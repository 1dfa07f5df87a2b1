/*
 * An Android screen that searches a paged list of collected orders by order number and date range,
 * and lets the user approve or reject single orders. A search button, the keyboard search action
 * or a load-more gesture sets pageNumber and calls getData, which posts the criteria through
 * HttpUtil; the reply comes back into flush under the tag "GetMiddleSearch" and fills the list
 * that the adapter shows. Approve and reject go through the adapter's ItemClick callback, which
 * stores the order id and opens a popup. The EventBus strings "collectAgreeSearch" or
 * "collectRefuseSearch" then trigger operate, and its reply reloads page one. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMiddleCollectOrderAdapter;
import com.example.shopcg.adapter.MyMiddleSearchAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupCollectAgree;
import com.example.shopcg.popup.PopupCollectRefuse;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MiddleSearchOutActivity extends BaseActivity implements MyMiddleCollectOrderAdapter.ItemClick{


    private RecyclerView rl;
    private SmartRefreshLayout srl;
    /**
     * Backing list shared with the adapter; it is cleared whenever the criteria change and filled
     * only in flush.
     */
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
    private EditText etSearch;
    private TextView tvSearch, tvDateStart, tvDateEnd;
    private TimePickerView pickerViewStart, pickerViewEnd;
    /**
     * Dates currently shown in the two pickers, held as dash-separated day strings; they default
     * to today and the following day.
     */
    private String startTime, endTime;
    private LinearLayout llDateStart, llDateEnd;
    /**
     * The "ss" extra picks the title and goes with every search; the other three are copies of the
     * criteria taken when each request is sent.
     */
    private String ss, orderSn, startTimeSearch, endTimeSearch;
    private MyMiddleSearchAdapter adapter;
    /**
     * One-based page index that is reset to 1 when the criteria change and raised by load-more;
     * flush reads it to choose between replacing and appending.
     */
    private int pageNumber = 1;
    private boolean isClear = true;
    /**
     * Each list is cleared before one order id is added, so operate sends only the order picked
     * last.
     */
    private List<String> agree, refuse;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle_search);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * The criteria are read when the request is sent, not when they are typed, so a load-more
     * after an edit uses the new text.
     */
    private void getData() {

        orderSn = etSearch.getText().toString().trim();
        startTimeSearch = startTime;
        endTimeSearch = endTime;

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        // The page size is fixed, so pageNumber 3 asks the server for its third block of ten.
        map.put("pageSize", "10");
        map.put("ss", ss);
        map.put("orderSn", orderSn);
        map.put("startTime", startTimeSearch);
        map.put("endTime",endTimeSearch);


        String json = new JSONObject(map).toString();
        // The "GetMiddleSearch" tag routes the response into the matching case in flush.
        HttpUtil.loadOk(this, Constant.Url_GetMiddleCollect, json, this, "GetMiddleSearch", true);

    }

    /**
     * The event handler passes type 0 for approve and 1 for reject, together with the matching
     * list of order ids.
     */
    private void operate(int type, List<String> list) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", String.valueOf(type));
        map.put("orderList", list);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMiddleCollectOperate, json, this, "GetMiddleCollectOperate", true);
    }

    private void init() {
        ss = getIntent().getStringExtra("ss");
        setBtnBackEnable();
        // The title comes from the "ss" values 1 to 5, with a fallback for any other value.
        setTitleTxt(ss.equals("1") ? "已收单" : ss.equals("2") ? "已驳回" : ss.equals("3") ? "待交单" : ss.equals("4") ? "已交单" : ss.equals("5") ? "上级驳回" : "审单");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        tvDateStart = findViewById(R.id.tv_date_start);
        tvDateEnd = findViewById(R.id.tv_date_end);
        llDateStart = findViewById(R.id.ll_date_start);
        llDateEnd = findViewById(R.id.ll_date_end);


        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off; only load-more is used, and a new search goes through the search
        // button or the keyboard search action.
        srl.setEnableRefresh(false);

        tvSearch.setOnClickListener(this);
        llDateStart.setOnClickListener(this);
        llDateEnd.setOnClickListener(this);

        startTime = Tools.getDateDay(new Date());
        endTime = Tools.getDateDay(Tools.addDayOfDate(new Date(), 1));
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);

        Calendar startDate = Calendar.getInstance();
        // The date string is split on "-" into year, month and day parts, which are then set on
        // the Calendar as its bounds for the pickers.
        List<String> start = Arrays.asList(Tools.getDateDay(Tools.addDayOfMonth(new Date(), -7)).split("-"));

        Log.e("startDate", "startDate---------" + Tools.getDateDay(Tools.addDayOfMonth(new Date(), -7)) + "----size-------" + start.size() + "----" + start.get(0) + "-----" + start.get(1));

        startDate.set(Integer.valueOf(start.get(0)), Integer.valueOf(start.get(1)), Integer.valueOf(start.get(2)));
        Calendar endDate = Calendar.getInstance();
        List<String> end = Arrays.asList(Tools.getDateDay(Tools.addMonthDayOfDate(new Date(), -1, 1)).split("-"));
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)), Integer.valueOf(end.get(2)));

        Log.e("startDate", "endDate----year-----" + end.get(0) + "----month-----" + end.get(1));

        // Choosing a date does not search; it only empties the list and resets the page, so the
        // old results never appear under the new range.
        pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = Tools.getDateDay(date);
                tvDateStart.setText(startTime);
                pageNumber = 1;
                // The listeners use data and adapter, which are assigned further down; this works
                // because a date is only chosen after init has returned.
                data.clear();
                adapter.notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .build();
        pickerViewEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = Tools.getDateDay(date);
                tvDateEnd.setText(endTime);
                pageNumber = 1;
                data.clear();
                adapter.notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .build();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        data = new ArrayList<>();
        agree = new ArrayList<>();
        refuse = new ArrayList<>();
        adapter = new MyMiddleSearchAdapter(mContext, this, data, ss);
        adapter.bindToRecyclerView(rl);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This matches the search button: empty text shows a toast, otherwise page 1 is
                // requested. Returning true consumes the search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        ToastUtils.showToast(mContext, "请输入搜索内容");
                    } else {
                        pageNumber = 1;
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the shown results, so results for earlier text never stay on
                // screen under the new text.
                pageNumber = 1;
                data.clear();
                adapter.notifyDataSetChanged();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without search text, load-more is declined, and finishLoadMore(true) still stops
                // the loading indicator.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                    srl.finishLoadMore(true);
                } else {
                    pageNumber++;
                    getData();
                }

            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_show:
                    case R.id.ll_user_msg:
                        // The next screen gets the row's user fields plus the current ss, text and
                        // dates. The text and dates are read live here, not taken from the last
                        // request.
                        SkipUtils.toMineCollectOutOrderActivity(MiddleSearchOutActivity.this, data.get(position).getMemberUserId(), data.get(position).getTo_user(), ss, etSearch.getText().toString().trim(), startTime, endTime);
                        break;
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Same rule as the keyboard action: an empty box only shows a toast.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                } else {
                    pageNumber = 1;
                    getData();
                }

                break;
            case R.id.ll_date_start:
                pickerViewStart.show();
                break;
            case R.id.ll_date_end:
                pickerViewEnd.show();
                break;
        }

    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {
            case "GetMiddleSearch":
                // Both indicators are finished, because the reply may come from a first search or
                // from a load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MiddleCollectListRoot listRoot = JSON.parseObject(result, MiddleCollectListRoot.class);
                // Load-more stays on only while the server reports another page. For example, a
                // first page of ten with hasNextPage true keeps it on, and a pull then asks for
                // page 2.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append to it, so after page 2 the list
                // holds both pages, for example twenty rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetMiddleCollectOperate":
                // After a successful approve or reject, two events are posted for other screens
                // and page 1 is fetched again to show the new state.
                ToastUtils.showToast(mContext, "操作成功");
                EventBus.getDefault().post("collectOperate");
                EventBus.getDefault().post("collectUpdate");
                pageNumber = 1;
                getData();
                break;
        }

    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String flag) {
        switch (flag) {
            case "detail":
                SkipUtils.toMiddleDetailActivity(this, bean.getId(), bean.getTableName());
                break;
            case "agree":
                this.agree.clear();
                this.agree.add(bean.getId());
                // A local variable named like the field shadows it here, so the field is reached
                // through this.agree on the lines above.
                PopupCollectAgree agree = new PopupCollectAgree(this, R.layout.activity_middle_search, "1");
                agree.onStart();
                break;
            case "refuse":
                this.refuse.clear();
                this.refuse.add(bean.getId());
                PopupCollectRefuse refuse = new PopupCollectRefuse(this, R.layout.activity_middle_search, "1");
                refuse.onStart();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onCreate, so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "collectAgreeSearch":
                operate(0, agree);
                break;
            case "collectRefuseSearch":
                operate(1, refuse);
                break;
        }
    }
}
