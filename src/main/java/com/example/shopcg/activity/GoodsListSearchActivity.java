/*
 * Runs a goods search by keyword and shows the results in a paged list that supports
 * pull-to-refresh and load-more. The keyword starts from the launching intent and is replaced only
 * when a search is confirmed from the keyboard or the search button. initData posts the current
 * page and keyword, and the reply arrives in flush under the flag "GetGoodsSearchList". flush
 * replaces the list for page 1 and appends for later pages. The sort tabs recolour themselves
 * through setFilterColor, which also resets pageNumber to 1, so a tab's request starts the list
 * over.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyGoodsListSearchAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.GoodsListSearchRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 搜索列表
 */
public class GoodsListSearchActivity extends BaseActivity {



    private SmartRefreshLayout srlGoodList;
    private GoodsListSearchRoot goodsListRoot;
    /**
     * 1-based page sent as "pageNum". It is reset to 1 by setFilterColor, refresh and a confirmed
     * search, and raised by load-more. flush clears the list only when it is 1.
     */
    private int pageNumber = 1;
    /**
     * Sort state written by onClick. The sales and new tabs set "desc", and the price tab
     * alternates the direction using isPriceAsc.
     */
    private String method = "asc";
    private String orderBy = "num_sale_week";
    private boolean isAll = true;
    private RecyclerView rlGoodList;
    private MyGoodsListSearchAdapter adapterList;
    /**
     * The list handed to the adapter. Searches and flush clear and fill it in place, then notify
     * the adapter.
     */
    private ArrayList<GoodsListSearchRoot.DataBean.ListBean> data;

    private TextView tvGoodAll, tvGoodSale, tvGoodNew, tvGoodPrice, tvFilter;
    private LinearLayout llGoodPrice;
    private ImageView ivGoodPrice;
    /**
     * Starts false, so the first price tap picks "asc" and each later tap flips it.
     */
    private boolean isPriceAsc;
    private TextView tvSearch;
    private EditText etGoodSearch;
    private ImageView ivBack;
    private LinearLayout llGoodFilter;
    private TextView tvGoodListNull;
    /**
     * Keyword sent with each request. Typing without confirming leaves it unchanged, so refresh
     * and load-more keep using the last confirmed keyword.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_search);
        init();
        initData();
    }

    private void init() {
        name = getIntent().getStringExtra("name");
        tvGoodAll = findViewById(R.id.tv_good_all);
        tvGoodSale = findViewById(R.id.tv_good_sale);
        tvGoodNew = findViewById(R.id.tv_good_new);
        tvGoodPrice = findViewById(R.id.tv_filter_price);
        tvFilter = findViewById(R.id.tv_filter);
        llGoodFilter = findViewById(R.id.ll_good_filter);
        llGoodPrice = findViewById(R.id.ll_good_price);
        ivGoodPrice = findViewById(R.id.iv_filter_price);
        srlGoodList = findViewById(R.id.srl_good_list);
        rlGoodList = findViewById(R.id.rl_good_list);
        tvGoodListNull=findViewById(R.id.tv_good_list_null);
        tvSearch = findViewById(R.id.tv_search);
        etGoodSearch = findViewById(R.id.et_goods_search);
        ivBack = findViewById(R.id.iv_back_icon);
        tvGoodAll.setOnClickListener(this);
        tvGoodSale.setOnClickListener(this);
        tvGoodNew.setOnClickListener(this);
        llGoodPrice.setOnClickListener(this);
        llGoodFilter.setOnClickListener(this);
        srlGoodList.setOnRefreshListener(this);
        srlGoodList.setOnLoadMoreListener(this);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etGoodSearch.setFilters(new InputFilter[]{inputFilter});
        etGoodSearch.setText(name);
        data = new ArrayList<>();
        // A span count of 1 makes the grid show one item per row.
        GridLayoutManager gm = new GridLayoutManager(this, 1);
        rlGoodList.setLayoutManager(gm);
        adapterList = new MyGoodsListSearchAdapter(this, data);
        adapterList.bindToRecyclerView(rlGoodList);
        adapterList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes data directly, which works because data is the list given
                // to the adapter.
                Log.e("goodListActivity", "id---" + data.get(position).getGoodsId());
                SkipUtils.toGoodDetailActivity(GoodsListSearchActivity.this, data.get(position).getGoodsId());
            }
        });
        etGoodSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Returning false lets the editor's
                // default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etGoodSearch.getText().toString())) {
                        ToastUtils.showToast(mContext, "还未输入搜索内容");
                    } else {
                        pageNumber = 1;
                        name = etGoodSearch.getText().toString();
                        // Clearing now removes the old results before the reply arrives. flush
                        // would also clear them, because pageNumber is 1.
                        data.clear();
                        initData();
                    }

                }
                return false;
            }
        });

        // Highlights the "all" tab at start. Its side effect sets pageNumber to 1 before the first
        // request.
        setFilterColor(tvGoodAll);
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The page size is fixed at 10. For example, the third load-more after a fresh search
        // sends "pageNum" as "4".
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("name", name);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetGoodsSearchList, json, this, "GetGoodsSearchList", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetGoodsSearchList":
                // Both indicators are finished so that whichever gesture started the request stops
                // its animation.
                srlGoodList.finishRefresh(true);
                srlGoodList.finishLoadMore(true);
                goodsListRoot = JSON.parseObject(json, GoodsListSearchRoot.class);
                // Load-more stays enabled only while the server reports a next page, so scrolling
                // past the last page sends no further requests.
                srlGoodList.setEnableLoadMore(goodsListRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append to it. For example, 10 items on
                // page 1 plus 10 from page 2 give 20 rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(goodsListRoot.getData().getList());
                adapterList.notifyDataSetChanged();
                // The empty-result text follows the merged list, not just the latest page.
                tvGoodListNull.setVisibility(data.isEmpty()?View.VISIBLE:View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_good_all:
                // setFilterColor resets the page to 1 before the request, so the response replaces
                // the list instead of appending to it.
                setFilterColor(tvGoodAll);
                isAll = true;
                initData();
                break;
            case R.id.tv_good_sale:
                setFilterColor(tvGoodSale);
                isAll = false;
                method = "desc";
                orderBy = "num_sale_week";
                initData();
                break;
            case R.id.tv_good_new:
                setFilterColor(tvGoodNew);
                isAll = false;
                method = "desc";
                orderBy = "gg.up_at";
                initData();
                break;
            case R.id.ll_good_price:
                // setFilterColor first sets the grey arrow. The branch below then replaces it with
                // the arrow for the new direction.
                setFilterColor(tvGoodPrice);
                isAll = false;
                if (isPriceAsc) {
                    method = "desc";
                    isPriceAsc = false;
                    ivGoodPrice.setImageResource(R.mipmap.xiangxia_hong);
                } else {
                    method = "asc";
                    isPriceAsc = true;
                    ivGoodPrice.setImageResource(R.mipmap.xiangshang_hong);
                }
                orderBy = "price";
                initData();
                break;
            case R.id.ll_good_filter:
                // setFilterColor would reset the page to 1. Saving and restoring it keeps later
                // load-more continuing from the current page. This tab sends no request.
                int currentPage = pageNumber;
                setFilterColor(tvFilter);
                pageNumber = currentPage;
                break;
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.tv_search:
                if (TextUtils.isEmpty(etGoodSearch.getText().toString())) {
                    ToastUtils.showToast(mContext, "还未输入搜索内容");
                } else {
                    pageNumber = 1;
                    name = etGoodSearch.getText().toString();
                    data.clear();
                    initData();
                }
                break;
        }
    }

    /**
     * Turns all five tabs black, the chosen one red, and the price arrow grey. It also sets
     * pageNumber to 1, which every caller relies on or undoes.
     */
    private void setFilterColor(TextView tv) {
        tvGoodAll.setTextColor(getResources().getColor(R.color.black));
        tvGoodSale.setTextColor(getResources().getColor(R.color.black));
        tvGoodNew.setTextColor(getResources().getColor(R.color.black));
        tvGoodPrice.setTextColor(getResources().getColor(R.color.black));
        tvFilter.setTextColor(getResources().getColor(R.color.black));
        tv.setTextColor(getResources().getColor(R.color.red));
        ivGoodPrice.setImageResource(R.mipmap.xiangxia_hui);
        pageNumber = 1;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // With an empty box, both indicators are ended and a toast is shown without a request.
        // Otherwise page 1 is reloaded with the stored keyword.
        if (TextUtils.isEmpty(etGoodSearch.getText().toString())) {
            srlGoodList.finishLoadMore(true);
            srlGoodList.finishRefresh(true);
            ToastUtils.showToast(mContext, "还未输入搜索内容");
        } else {
            pageNumber = 1;
            initData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before requesting, so flush sees a page above 1 and appends.
        pageNumber++;
        initData();
    }
}
