/*
 * Lists, searches and manages the user's delivery addresses, and in selection mode hands a picked
 * address back to the caller. getData posts the user id and search text, and flush("GetAddress")
 * refills the shared data list shown by MyRlSaAdapter. Row buttons record their index in pos and
 * curPosition before a delete, edit or set-default action, and later replies and events read those
 * indices back. EventBus is registered in onCreate and unregistered in onDestroy; the String
 * events "upDate" and "areaDelete" reload the list or send the delete request. Selecting an
 * address or setting a default copies its fields into sp under the area* keys.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlSaAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupDeleteArea;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.CartListRoot;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.root.Root;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopAreaActivity extends BaseActivity {

    private TextView tvAreaNull;
    private TextView tv_add, tv_search;
    private RecyclerView rl;
    private EditText et_search;
    private SmartRefreshLayout srl;
    private PopupDeleteArea deletePop;

    /**
     * Holds the index of the row whose delete, edit or default button was tapped; the delete event
     * and its reply read it later.
     */
    private int curPosition;
    /**
     * Always set together with curPosition; the set-default reply reads it.
     */
    private int pos;

    /**
     * This backing list is shared with the adapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<AddressRoot.DataBean> data;

    private MyRlSaAdapter adapter;

    /**
     * Selection mode: only when this is true does tapping a row return the address.
     */
    private boolean isSel;
    private GoodDetailRoot.DataBean bean;
    private ArrayList<CartListRoot.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_area);
        EventBus.getDefault().register(this);

        bean = (GoodDetailRoot.DataBean) getIntent().getSerializableExtra("bean");
        list = getIntent().getParcelableArrayListExtra("listBean");
        // Defaults to false when the extra is missing, and then a plain row tap does nothing.
        isSel = getIntent().getBooleanExtra("b", false);

        init();

        // The first load sends an empty search text.
        getData("");
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("管理收货地址");

        tv_add = findViewById(R.id.tv_add);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tv_search = findViewById(R.id.tv_search);
        tvAreaNull = findViewById(R.id.tv_empty);
        et_search = findViewById(R.id.et_search);

        setSmartRefreshLayout(srl, "1");
        // Only pull-to-refresh is used; the list is not paged.
        srl.setEnableLoadMore(false);

        tv_search.setOnClickListener(this);
        tv_add.setOnClickListener(this);


        data = new ArrayList<>();

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

        adapter = new MyRlSaAdapter(mContext, data);

        // A loading view stands in until the first reply, and flush then swaps it for a blank
        // view.
        adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));

        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's fields are stored under the same keys the set-default reply writes. An
                // EventMsg tagged "area" then carries the row, and the screen closes.
                if (isSel) {
                    sp.edit().putString("areaId", data.get(position).getId()).apply();
                    sp.edit().putString("areaName", data.get(position).getFullName()).apply();
                    sp.edit().putString("areaCity", data.get(position).getCity()).apply();
                    sp.edit().putString("areaCounty", data.get(position).getCounty()).apply();
                    sp.edit().putString("areaPro", data.get(position).getProvince()).apply();
                    sp.edit().putString("areaAddress", data.get(position).getAddress()).apply();
                    sp.edit().putString("areaPhone", data.get(position).getPhone()).apply();

                    EventBus.getDefault().post(new EventMsg("area", data.get(position)));
                    finish();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_del:
                        // The popup is created once and reused. A tap while it is showing is
                        // ignored, so the recorded index cannot change under an open dialog.
                        if (deletePop == null) {
                            deletePop = new PopupDeleteArea(ShopAreaActivity.this, R.layout.activity_shop_area);
                        }

                        if (!deletePop.isShow()) {
                            pos = position;
                            curPosition = position;
                            deletePop.onStart();
                        }

                        break;
                    case R.id.ll_edit:
                        pos = position;
                        curPosition = position;

                        // Opens the edit screen with this row; the list reloads when an "upDate"
                        // String event arrives.
                        SkipUtils.toAddAreaActivity(ShopAreaActivity.this, data.get(position));

                        break;
                    case R.id.ll_mrdz:
                        pos = position;
                        curPosition = position;

                        // The set-default request is sent only when the row's default value is not
                        // 0; otherwise this tap does nothing.
                        if (data.get(position).getDefaultValue() != 0) {
                            editAddress(Constant.Url_MrAddress, position, "MrAddress");
                        }

                        break;
                }
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh keeps the current search text as the filter.
                getData(et_search.getText().toString());
            }
        });
    }

    /**
     * Every load posts the stored user id and queryName, even when the query is empty.
     */
    private void getData(String query) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("queryName", query);

        String rawParam = new JSONObject(map).toString();
        HttpUtil.loadOk(ShopAreaActivity.this, Constant.Url_GetAddress, rawParam, this, "GetAddress", true);
    }

    /**
     * Shared by delete and set-default: only the URL and reply flag differ, and the address id is
     * read from data at the given index.
     */
    private void editAddress(String url, int position, String flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("addressId", data.get(position).getId());
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String rawParam = new JSONObject(map).toString();
        HttpUtil.loadOk(ShopAreaActivity.this, url, rawParam, this, flag, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                SkipUtils.toAddAreaActivity(this, null);
                break;
            case R.id.tv_search:
                et_search.getText().toString();

                // The search runs when the button is tapped, not while the user types.
                getData(et_search.getText().toString());

                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);

        switch (flag) {
            case "GetAddress":
                AddressRoot gRoot = JSON.parseObject(json, AddressRoot.class);

                // The list is cleared first, so a reply with no entries empties the list and shows
                // the hint text instead.
                data.clear();

                if (gRoot.getData().size() > 0) {
                    tvAreaNull.setVisibility(View.GONE);
                    data.addAll(gRoot.getData());
                }else {
                    tvAreaNull.setVisibility(View.VISIBLE);
                    tvAreaNull.setText("您还未创建收货地址，请点击下方按钮去创建");
                }

                // Replaces the loading view with an empty View, so only tvAreaNull signals the
                // empty state.
                adapter.setEmptyView(new View(mContext));
                adapter.notifyDataSetChanged();

                OverScrollDecoratorHelper.setUpOverScroll(rl, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);// 开启回弹
                break;
            case "DelAddress":
                // After a delete, the list reloads with the current filter, the server's message
                // is shown, and an EventMsg tagged "areaDelete" carries the row at curPosition.
                getData(et_search.getText().toString());

                Root root = JSON.parseObject(json, Root.class);

                ToastUtils.showToast(mContext, root.getMsg());

                EventBus.getDefault().post(new EventMsg("areaDelete", data.get(curPosition)));
                break;
            case "MrAddress":
                // Caches the new default's fields, then reloads so the list shows the changed
                // default.
                sp.edit().putString("areaId", data.get(pos).getId()).apply();
                sp.edit().putString("areaName", data.get(pos).getFullName()).apply();
                sp.edit().putString("areaCity", data.get(pos).getCity()).apply();
                sp.edit().putString("areaCounty", data.get(pos).getCounty()).apply();
                sp.edit().putString("areaPro", data.get(pos).getProvince()).apply();
                sp.edit().putString("areaAddress", data.get(pos).getAddress()).apply();
                sp.edit().putString("areaPhone", data.get(pos).getPhone()).apply();
                getData(et_search.getText().toString());
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the destroyed screen gets no
        // more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives plain String events only; EventMsg posts are a different type and never arrive
     * here.
     */
    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "upDate":
                Log.e("event", "地址更新0--------------");
                getData(et_search.getText().toString());
                break;
            case "areaDelete":
                // Sends the delete request for the row recorded when its delete button was tapped.
                editAddress(Constant.Url_DelAddress, curPosition, "DelAddress");
                break;
        }
    }

}
