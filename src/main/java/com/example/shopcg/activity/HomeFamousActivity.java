/*
 * Shows a menu of brands in a vertical list beside a three-column grid of that brand's goods,
 * which are loaded page by page from the server. Startup requests only the menu. Its reply in
 * flush selects the brand at oldPosition and calls upDateData, which resets the goods and calls
 * getData for page 1. getData tags every goods request with a rising counter, and flush only
 * accepts the reply whose tag matches the latest request. menu, data, oldPosition and pageNumber
 * are shared by the listeners, upDateData, getData and flush.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyFamousCateAdapter;
import com.example.shopcg.adapter.MyFamousGoodsAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.FamousGoodsRoot;
import com.example.shopcg.root.HomeFamousCateRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * 名品专区
 */
public class HomeFamousActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl1, rl2;
    private MyFamousCateAdapter rl1Adapter;
    private MyFamousGoodsAdapter rl2Adapter;
    private TextView tv_empty;

    /**
     * One-based page index sent as pageNum. It goes back to 1 on refresh or when the brand
     * changes, and rises by one on each load more.
     */
    private int pageNumber = 1;

    private ArrayList<HomeFamousCateRoot.DataBean> menu;
    private ArrayList<FamousGoodsRoot.DataBean.ListBean> data;

    /**
     * Index into menu of the selected brand. getData reads it to fill brandId.
     */
    private int oldPosition = 0;
    //最后一次商品请求的序号，之前请求的返回不再加入列表
    private int goodsRequest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_famous);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("名品专区");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        rl1 = (RecyclerView) findViewById(R.id.rl_menu);
        rl2 = (RecyclerView) findViewById(R.id.rl_detail);
        tv_empty.setText("该品牌下还没有商品");

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. flush appends it to data without clearing, so pages
                // build up.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The grid is emptied and redrawn before the new request, so stale goods are not
                // shown while page 1 reloads.
                data.clear();
                rl2Adapter.notifyDataSetChanged();
                pageNumber = 1;
                getData();
            }
        });

        // Both lists are filled and cleared in place by flush, upDateData and the refresh
        // listener, and are passed to the adapters below.
        menu = new ArrayList<>();
        data = new ArrayList<>();

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm);

        // Three columns. With a pageSize of 18, a full page fills six rows.
        GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        rl2.setLayoutManager(glm);

        rl1Adapter = new MyFamousCateAdapter(mContext, menu);
        rl1Adapter.bindToRecyclerView(rl1);
        rl1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                upDateData(position);
            }
        });

        rl2Adapter = new MyFamousGoodsAdapter(mContext, data);
        // This loading placeholder shows while data is empty. The first accepted goods reply swaps
        // it for a blank view, and from then on tv_empty carries the empty message.
        rl2Adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        rl2Adapter.bindToRecyclerView(rl2);

        rl2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toGoodDetailActivity(HomeFamousActivity.this, data.get(position).getId());
            }
        });

        // Only the menu is requested here. The first goods request follows from the menu reply in
        // flush.
        getMenu();
    }

    /**
     * Selects the brand at position. It clears every flag, sets the chosen one, resets goods and
     * paging, then requests page 1. Any exception, such as a position outside menu, is shown as a
     * toast instead of crashing.
     */
    private void upDateData(int position) {
        try {
            for (int i = 0; i < menu.size(); i++) {
                menu.get(i).setShow(false);
            }
            menu.get(oldPosition).setShow(false);
            menu.get(position).setShow(true);
            oldPosition = position;
            rl1Adapter.notifyDataSetChanged();
            data.clear();
            pageNumber = 1;
            rl2Adapter.notifyDataSetChanged();
            // With no brands there is nothing to request, so the empty text is shown.
            if (menu.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                getData();
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    private void getMenu() {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        String strEntity = jsonObject.toString();
        HttpUtil.loadOk(this, Constant.Url_GetFamousCate,
                strEntity, this, "GetFamousCate", true);
    }

    /**
     * Builds the body from userId, pageNum, a pageSize of 18 and the id of menu[oldPosition]. With
     * an empty menu it only shows the empty text.
     */
    private void getData() {
        if (menu.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", pageNumber + "");
        map.put("pageSize", "18");
        map.put("brandId", menu.get(oldPosition).getId());

        JSONObject jsonObject = new JSONObject(map);
        String strEntity = jsonObject.toString();
        // The counter is bumped before the tag is built. The first call sends "GetFamousGoods1",
        // the next "GetFamousGoods2", and so on.
        HttpUtil.loadOk(this, Constant.Url_GetFamousGoods,
                strEntity, this, "GetFamousGoods" + (++goodsRequest), false);
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // Example: brand A's request is tagged "GetFamousGoods1", then a tap on brand B sends
        // "GetFamousGoods2". When A's late reply arrives, its flag does not equal
        // "GetFamousGoods2", so the raw flag is switched on, no case matches, and it is dropped.
        switch (flag.equals("GetFamousGoods" + goodsRequest) ? "GetFamousGoods" : flag) {
            case "GetFamousCate":
                HomeFamousCateRoot gRoot = JSON.parseObject(json, HomeFamousCateRoot.class);
                // Appends to menu without clearing, so each menu reply adds its brands to the
                // list.
                menu.addAll(gRoot.getData());
                if (menu.size() > 0) {
                    // Marks the brand at oldPosition (0 at startup) as selected and loads its
                    // goods.
                    menu.get(oldPosition).setShow(true);
                    upDateData(oldPosition);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                rl1Adapter.notifyDataSetChanged();
                OverScrollDecoratorHelper.setUpOverScroll(rl1, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
                break;
            case "GetFamousGoods":
                FamousGoodsRoot gdRoot = JSON.parseObject(json, FamousGoodsRoot.class);
                // Appends only. Clearing is done by refresh and upDateData.
                data.addAll(gdRoot.getData().getList());
                rl2Adapter.setEmptyView(new View(mContext));
                rl2Adapter.notifyDataSetChanged();
                // Load more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(gdRoot.getData().isHasNextPage());
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }

    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
