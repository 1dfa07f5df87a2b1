/*
 * Shows a paged grid of goods for one category, taken from the intent extras classId and
 * className, with tabs that change the sort order. initData posts the current page, category, sort
 * field and sort direction. flush handles "GetGoodsList": it replaces the list on page 1, appends
 * on later pages, and turns load-more on or off from the reply's hasNextPage. The tab handlers,
 * the refresh callbacks and flush all share pageNumber, orderBy and method. setFilterColor resets
 * the page to 1 on every tab change, so the next reply replaces the list.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyGoodsListAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.GoodsListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 商品列表页面
 */

public class GoodsListActivity extends BaseActivity {

    private TextView tvGoodAll;
    private TextView tvGoodSale;
    private TextView tvGoodNew;
    private TextView tvGoodPrice;
    private TextView tvFilter;
    private LinearLayout llGoodFilter;
    private LinearLayout llGoodPrice;
    private ImageView ivGoodPrice;
    private ImageView ivFilter;
    private SmartRefreshLayout srlGoodList;
    private RecyclerView rlGoodList;
    /**
     * Read from the intent in init and sent with every request.
     */
    private String classId;
    private String className;
    private MyGoodsListAdapter adapterList;
    private TextView tvGoodListNull;
    private GoodsListRoot goodsListRoot;
    /**
     * Shared by reference with adapterList; flush adds to it and then notifies.
     */
    private ArrayList<GoodsListRoot.DataBean.ListBean> data;
    /**
     * Page numbers start at 1. Page 1 means replace the list, and any higher page means append.
     */
    private int pageNumber = 1;
    /**
     * This direction and the orderBy below apply to the first load only, before any tab is tapped.
     */
    private String method = "asc";
    private String orderBy = "num_sale_week";
    private boolean isAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        init();
        initData();
    }

    private void init() {
        //获取分类id
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        //设置标题
        setBtnBackEnable();
        setTitleTxt(className);

        tvGoodAll = (TextView) findViewById(R.id.tv_good_all);
        tvGoodSale = (TextView) findViewById(R.id.tv_good_sale);
        tvGoodNew = (TextView) findViewById(R.id.tv_good_new);
        tvGoodPrice = (TextView) findViewById(R.id.tv_filter_price);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        llGoodFilter = (LinearLayout) findViewById(R.id.ll_good_filter);
        llGoodPrice = (LinearLayout) findViewById(R.id.ll_good_price);
        ivGoodPrice = (ImageView) findViewById(R.id.iv_filter_price);
        ivFilter = (ImageView) findViewById(R.id.iv_filter);
        srlGoodList = (SmartRefreshLayout) findViewById(R.id.srl_good_list);
        rlGoodList = (RecyclerView) findViewById(R.id.rl_good_list);
        tvGoodListNull = (TextView) findViewById(R.id.tv_good_list_null);
        //设置监听
        tvGoodAll.setOnClickListener(this);
        tvGoodSale.setOnClickListener(this);
        tvGoodNew.setOnClickListener(this);
        llGoodPrice.setOnClickListener(this);
        llGoodFilter.setOnClickListener(this);
        // The activity itself listens for both gestures; onRefresh and onLoadMore below handle
        // them.
        srlGoodList.setOnRefreshListener(this);
        srlGoodList.setOnLoadMoreListener(this);

        data = new ArrayList<>();

        //设置商品网格布局
        GridLayoutManager gm = new GridLayoutManager(this, 1);
        rlGoodList.setLayoutManager(gm);
        adapterList = new MyGoodsListAdapter(GoodsListActivity.this, data);
        adapterList.bindToRecyclerView(rlGoodList);
        // 商品单击事件
        adapterList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("goodListActivity","id---"+(data.get(position).getId()));
                // Opens the detail screen for the id of the tapped item.
                SkipUtils.toGoodDetailActivity(GoodsListActivity.this, data.get(position).getId());
            }
        });
        //设置初始文字颜色
        setFilterColor(tvGoodAll);
    }

    //获取商品列表数据
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        // The page size is fixed at 10, so page n covers items from (n-1)*10+1 to n*10.
        map.put("pageSize", "10");
        map.put("classId", classId);
        map.put("order", orderBy);
        map.put("method", method);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(GoodsListActivity.this, Constant.Url_GetGoodsList, json, GoodsListActivity.this, "GetGoodsList", true);

    }

    //回调
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetGoodsList":
                srlGoodList.finishRefresh(true);
                srlGoodList.finishLoadMore(true);
                goodsListRoot = JSON.parseObject(json, GoodsListRoot.class);
                // Load-more stays on only while the server reports another page, so the last page
                // stops further onLoadMore calls.
                srlGoodList.setEnableLoadMore(goodsListRoot.getData().isHasNextPage());         //是否能加载更多

                // Example: page 1 replaces the list; a load-more to page 2 appends the next 10
                // items after it.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(goodsListRoot.getData().getList());
                adapterList.notifyDataSetChanged();
                tvGoodListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    //监听回调
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_good_all:
                setFilterColor(tvGoodAll);
                isAll = true;
                //排序
                method = "";
                orderBy = "";
                initData();
                break;

            case R.id.tv_good_sale:
                setFilterColor(tvGoodSale);
                isAll = false;
                //排序
                method = "desc";
                orderBy = "gg.num_sale";
                initData();
                break;

            case R.id.tv_good_new:
                setFilterColor(tvGoodNew);
                isAll = false;
                //排序
                method = "desc";
                orderBy = "gg.up_at";
                initData();
                break;

            case R.id.ll_good_price:
                // setFilterColor has just greyed the price arrow, so the branch below sets the red
                // arrow for the new direction. The first price tap sorts ascending; the next one
                // sorts descending.
                setFilterColor(tvGoodPrice);
                isAll = false;
                //价格是否升序，改变箭头图标方向
                if (isPriceAsc) {
                    //降序
                    method = "desc";
                    isPriceAsc = false;
                    ivGoodPrice.setImageResource(R.mipmap.xiangxia_hong);
                } else {
                    //升序
                    method = "asc";
                    isPriceAsc = true;
                    ivGoodPrice.setImageResource(R.mipmap.xiangshang_hong);
                }
                //排序
                orderBy = "price";
                initData();
                break;

            case R.id.ll_good_filter:           //筛选
                // setFilterColor resets the filter icon first, then the selected icon is set. No
                // request is sent here, so the current page is kept.
                int currentPage = pageNumber;
                setFilterColor(tvFilter);
                pageNumber = currentPage;
                ivFilter.setImageResource(R.mipmap.xiangxia_sel);
                break;
        }
    }

    //价格是否升序
    private boolean isPriceAsc;


    /**
     * 设置筛选排序的文字颜色
     */
    private void setFilterColor(TextView tv) {
        // Sets all five labels to black, then marks only the chosen one red, so exactly one label
        // is highlighted.
        tvGoodAll.setTextColor(getResources().getColor(R.color.black));
        tvGoodSale.setTextColor(getResources().getColor(R.color.black));
        tvGoodNew.setTextColor(getResources().getColor(R.color.black));
        tvGoodPrice.setTextColor(getResources().getColor(R.color.black));
        tvFilter.setTextColor(getResources().getColor(R.color.black));

        tv.setTextColor(getResources().getColor(R.color.red));

        // Puts both arrows back to their default icons; callers that need a selected icon set it
        // after this call.
        ivGoodPrice.setImageResource(R.mipmap.xiangxia_hui);
        ivFilter.setImageResource(R.mipmap.xiangxia);

        // Every tab change restarts paging, so the next flush replaces the list instead of
        // appending to it.
        pageNumber = 1;
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Going back to page 1 makes flush replace the list with fresh results under the current
        // sort.
        pageNumber = 1;
        initData();
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so flush sees a page above 1 and appends.
        pageNumber++;
        initData();
    }


}
