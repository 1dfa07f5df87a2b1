/*
 * Shows a paged search over collect orders of one status (the "ss" intent extra), filtered by
 * order number text and a start and end date, and lets the user agree to or reject a row. A search
 * or a pull-up builds a JSON request in getData, and flush adds the parsed page to the shared data
 * list behind the adapter. Tapping agree or refuse on a row stores its index in curPos and opens a
 * popup. The EventBus strings handled in event then call operate for that row. On success,
 * operate's reply posts collectOperate, which this activity also receives to reload page one.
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

public class MiddleSearchCollectActivity extends BaseActivity implements MyMiddleCollectOrderAdapter.ItemClick {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * Page asked for by getData; a new search or a changed filter resets it to 1, and each pull-up
     * increases it by one.
     */
    private int pageNumber = 1;
    private MyMiddleSearchAdapter adapter;
    /**
     * Rows shown by the adapter, which holds this same list; a page 1 reply replaces the contents
     * and later pages are appended.
     */
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
    private TextView tvEmpty;
    private List<String> agree;
    private PopupCollectAgree agreePop;
    private TextView tvSearch;
    /**
     * Status code from the intent; it picks the title and is sent with every list and operate
     * request.
     */
    private String ss;
    private EditText etSearch;
    /**
     * Search text as trimmed when the last request was built; operate sends this value, not the
     * text currently in the field.
     */
    private String orderSn;
    private TextView tvDateStart,tvDateEnd;
    private LinearLayout llDateStart,llDateEnd;
    /**
     * startTime and endTime follow the pickers, while the *Search copies are taken in getData so
     * that operate repeats the filter of the loaded list.
     */
    private String startTime, startTimeSearch,endTime;
    private String endTimeSearch;
    private TimePickerView pickerViewStart,pickerViewEnd;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle_search);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Reads the search text and copies the dates just before sending, so the request and any later
     * operate call use the same filter. Page size is fixed at 10, and the reply arrives in flush
     * under the flag GetMiddleSearch.
     */
    private void getData() {
        orderSn = etSearch.getText().toString().trim();
        startTimeSearch = startTime;
        endTimeSearch = endTime;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("ss", ss);
        map.put("orderSn",orderSn);
        map.put("startTime",startTimeSearch);
        map.put("endTime",endTimeSearch);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMiddleCollect, json, this, "GetMiddleSearch", true);
    }

    /**
     * Index into data of the row whose agree or refuse button was tapped last; operate reads it,
     * so it must still point at that row when the event arrives.
     */
    private int curPos;
    private List<String> refuse;
    private PopupCollectRefuse refusePop;
    /**
     * type is 0 for agree and 1 for refuse, as chosen in event. The member, receiver and time come
     * from the row at curPos, the filter values from the last getData, and the reply is handled in
     * flush under GetMiddleUserOperate.
     */
    private void operate(int type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", String.valueOf(type));
        map.put("memberUserId",data.get(curPos).getMemberUserId());
        map.put("to_user",data.get(curPos).getTo_user());
        map.put("ss",ss);
        map.put("orderSn",orderSn);
        map.put("startTime",startTimeSearch);
        map.put("endTime",endTimeSearch);
        map.put("time", data.get(curPos).getTime());
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMiddleUserOperate, json, this, "GetMiddleUserOperate", true);
    }

    private void init() {
        // The extra must be present because the title test below calls equals on it; any value
        // other than 0, 1 and 2 falls back to the last title.
        ss = getIntent().getStringExtra("ss");
        setBtnBackEnable();
        setTitleTxt(ss.equals("0") ? "待收单" : ss.equals("1") ? "已收单" : ss.equals("2") ? "已驳回" : "审单");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        tvDateStart = findViewById(R.id.tv_date_start);
        tvDateEnd = findViewById(R.id.tv_date_end);
        llDateStart = findViewById(R.id.ll_date_start);
        llDateEnd = findViewById(R.id.ll_date_end);

        srl.setEnableOverScrollDrag(true);
        // Pull-down refresh is turned off; only pull-up loading is used, and flush enables or
        // disables it from hasNextPage.
        srl.setEnableRefresh(false);

        tvSearch.setOnClickListener(this);
        llDateStart.setOnClickListener(this);
        llDateEnd.setOnClickListener(this);

        //获取开始时间和结束时间
        startTime = Tools.getDateDay(new Date());
        // The default filter runs from today to tomorrow, as strings produced by Tools.getDateDay.
        endTime = Tools.getDateDay(Tools.addDayOfDate(new Date(),1));
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);

        //可选日期范围的起点
        Calendar startDate = Calendar.getInstance();
        // The formatted date is split on dashes and its first three parts are read as year, month
        // and day, so the format must yield at least three numeric parts or the parsing below
        // throws.
        List<String> start = Arrays.asList(Tools.getDateDay(Tools.addDayOfMonth(new Date(),-7)).split("-"));
        Log.e("startDate","startDate---------"+Tools.getDateDay(Tools.addDayOfMonth(new Date(),-7))+"----size-------"+start.size()+"----"+start.get(0)+"-----"+start.get(1));
        startDate.set(Integer.valueOf(start.get(0)), Integer.valueOf(start.get(1)), Integer.valueOf(start.get(2)));

        //可选日期范围的终点
        Calendar endDate = Calendar.getInstance();
        // The upper bound is built the same way from Tools.addMonthDayOfDate with -1 and 1; both
        // pickers share this range.
        List<String> end = Arrays.asList(Tools.getDateDay(Tools.addMonthDayOfDate(new Date(),-1,1)).split("-"));

        endDate.set(Integer.valueOf(end.get(0)),Integer.valueOf(end.get(1)) , Integer.valueOf(end.get(2)));
        Log.e("startDate","endDate----year-----"+end.get(0)+"----month-----"+end.get(1));

        pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a date only changes the filter and empties the list back to page 1;
                // nothing is fetched until the user searches again, so rows from the old date are
                // not left on screen.
                startTime =  Tools.getDateDay(date);
                tvDateStart.setText(startTime);
                pageNumber = 1;
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").setRangDate(startDate, endDate).build();

        pickerViewEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Same handling as the start picker, for the end date.
                endTime =  Tools.getDateDay(date);
                tvDateEnd.setText(endTime);
                pageNumber = 1;
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").setRangDate(startDate, endDate).build();

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        data = new ArrayList<>();
        agree = new ArrayList<>();
        refuse = new ArrayList<>();
        // The adapter holds the same data list, so the view updates when data is cleared or filled
        // and notifyDataSetChanged is called.
        adapter = new MyMiddleSearchAdapter(mContext,this, data,ss);
        adapter.bindToRecyclerView(rl);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action makes the same check as the search button: empty text
                // shows a toast and sends nothing. Returning true marks the action as consumed.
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
                // Any edit empties the list and resets paging, so rows loaded for older text are
                // neither shown nor targeted by agree or refuse.
                pageNumber = 1;
                data.clear();
                adapter.notifyDataSetChanged();
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With empty text no request is sent, but finishLoadMore is still called so the
                // loading footer stops.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    srl.finishLoadMore(true);
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                } else {
                    // Example: page 1 returned hasNextPage true, so a pull-up sets pageNumber to
                    // 2, and flush appends up to 10 more rows.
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
                        // Opens the member's order list with the current field text and picker
                        // dates, not the values saved by getData.
                        SkipUtils.toMineCollectOutOrderActivity(MiddleSearchCollectActivity.this,data.get(position).getMemberUserId(),data.get(position).getTo_user()
                                ,ss ,etSearch.getText().toString().trim(),startTime,endTime);
                        break;
                    case R.id.tv_agree:
                        // Each popup is created once and reused, and onStart is skipped while it
                        // is showing, so repeated taps do not stack popups.
                        curPos = position;
                        if (agreePop == null) {
                            agreePop = new PopupCollectAgree(MiddleSearchCollectActivity.this, R.layout.activity_middle_search, "1");
                        }
                        if (!agreePop.isShow()) {
                            agreePop.onStart();
                        }
                        break;
                    case R.id.tv_refuse:
                        curPos = position;
                        if (refusePop == null) {
                            refusePop = new PopupCollectRefuse(MiddleSearchCollectActivity.this, R.layout.activity_middle_search, "1");
                        }
                        if (!refusePop.isShow()) {
                            refusePop.onStart();
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Same empty-text check as the keyboard action; a valid search always restarts at
                // page 1.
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

    /**
     * Both finish calls are made so that whichever indicator is running stops. A page 1 reply
     * replaces the list and later pages are appended; the empty label shows only when no rows
     * remain.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMiddleSearch":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MiddleCollectListRoot listRoot = JSON.parseObject(json, MiddleCollectListRoot.class);
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "GetMiddleUserOperate":
                ToastUtils.showToast(mContext, "操作成功");
                //通知待收单更新
                EventBus.getDefault().post("collectOperate");
                // collectOperate, posted just above, also reaches this activity's event method,
                // which reloads page 1; middleUpdate is posted as a second notice after success.
                EventBus.getDefault().post("middleUpdate");
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String flag) {
        switch (flag) {
            case "detail":
                SkipUtils.toMiddleDetailActivity(this, bean.getId(), bean.getTableName());
                break;
            case "agree":
                agree.clear();
                agree.add(bean.getId());
                PopupCollectAgree agree = new PopupCollectAgree(this, R.layout.activity_middle_search, "1");
                agree.onStart();
                break;
            case "refuse":
                refuse.clear();
                refuse.add(bean.getId());
                PopupCollectRefuse refuse = new PopupCollectRefuse(this, R.layout.activity_middle_search, "1");
                refuse.onStart();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering to this finished
        // activity and stops holding it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "collectAgreeSearch":
                //同意收单
                operate(0);
                break;
            case "collectRefuseSearch":
                //驳回
                operate(1);
                break;
            case "collectOperate":
                // The reload reads the current search text and skips the empty-text check that
                // user searches make.
                pageNumber = 1;
                getData();
                break;
        }
    }
}
