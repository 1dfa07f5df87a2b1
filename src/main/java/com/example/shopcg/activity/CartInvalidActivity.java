/*
 * Shows the user's invalid cart entries, grouped under a header, and lets the user delete one
 * entry or clear them all. getData posts the user id through HttpUtil, and the reply comes back in
 * flush under the tag "GetCartInvalidList". flush fills the data list, which the adapter shares.
 * Deletion is split in two steps. A tap on an item, or on the right title text, only records what
 * was chosen and opens a confirm popup. The request is sent only when event receives the matching
 * string on EventBus. Its reply is then handled again in flush by tag.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyCartInvalidAdapter;
import com.example.shopcg.adapter.MyCartInvalidGoodAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupDeleteCart;
import com.example.shopcg.popup.PopupDeleteCartAll;
import com.example.shopcg.root.CartListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 购物车页面 -- 已失效
 */

public class CartInvalidActivity extends BaseActivity implements MyCartInvalidGoodAdapter.ItemClick {


    /**
     * Set only to 1, on refresh, because load-more is turned off in init, so flush always replaces
     * the list and never appends.
     */
    private int pageNumber = 1;
    /**
     * The same list object is handed to the adapter, so flush edits it in place and then notifies.
     * Each element is a group with its own cart list. curPosition indexes groups and curGoodPos
     * indexes items within a group.
     */
    private ArrayList<CartListRoot.DataBean> data;
    private MyCartInvalidAdapter adapter;
    private RecyclerView rl;
    private TextView tvEmpty;
    private SmartRefreshLayout srl;
    private TextView tvRightText;
    private PopupDeleteCart deleteCart;
    /**
     * The bean and the two indexes below are saved when the delete popup opens. They are read
     * later by event and by the DelCart branch of flush, so they must still point at the same item
     * when the reply arrives.
     */
    private CartListRoot.DataBean.CartListBean curGoodBean;
    private int curPosition;
    private int curGoodPos;
    private int curNum;
    private PopupDeleteCartAll deleteAll;
    /**
     * Built in event right before delAllCartGood sends it.
     */
    private String allCartIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_invalid);
        // Needed for event(String) to receive the popup strings; it is matched by unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // init must run before the adapter is bound, because it assigns rl, which
        // bindToRecyclerView uses.
        init();
        data = new ArrayList<>();
        adapter = new MyCartInvalidAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rl);
        //设置刷新监听
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the page so flush clears the old groups instead of appending duplicates.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    private boolean isClear = true;

    //获取列表
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The tag passed here picks the matching branch in flush when the reply arrives.
        HttpUtil.loadOk(this, Constant.Url_GetCartInvalidList, json, this, "GetCartInvalidList", true);
    }

    //删除购物车商品
    private void delCartGood(CartListRoot.DataBean.CartListBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Removes a single entry by its cart id. The list itself is updated only in flush, once
        // the reply comes back.
        map.put("cartId", bean.getCartId());
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_DelCart, json, this, "DelCart", true);
    }

    //删除购物车全部商品
    private void delAllCartGood() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Same endpoint as a single delete, but cartId holds a comma-joined list and the reply tag
        // is "DelCartAll".
        map.put("cartId", allCartIds);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_DelCart, json, this, "DelCartAll", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("已失效");
        setTitleRightTxt("一键清除");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRightText = findViewById(R.id.tv_right_text);

        srl.setEnableOverScrollDrag(true);//开启越界拖动功能
        // With load-more off, only pull-to-refresh and onCreate trigger getData.
        srl.setEnableLoadMore(false);//是否开启上拉加载功能

        tvRightText.setOnClickListener(this);

        //RecyclerView
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        rl.setLayoutManager(lm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:               //一键清除
                // The clear-all popup opens only when at least one group is listed; otherwise a
                // toast says there is nothing to clear.
                if (data.size()>0) {
                    // The popup is created once and reused. The isShow check stops a second tap
                    // from starting it again while it is open.
                    if (deleteAll == null) deleteAll = new PopupDeleteCartAll(this, R.layout.activity_cart_invalid);
                    if (!deleteAll.isShow()) deleteAll.onStart();
                }else{
                    ToastUtils.showToast(mContext,"没有可清除的失效商品");
                }
                break;
        }
    }

    //接收返回结果
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetCartInvalidList":
                // Both finish calls stop whichever spinner is running, whether the request came
                // from a refresh or from onCreate.
                srl.finishRefresh(true);//关闭刷新
                srl.finishLoadMore(true);//关闭加载更多

                CartListRoot gRoot = JSON.parseObject(json, CartListRoot.class);
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(gRoot.getData());
                adapter.notifyDataSetChanged();

                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;

            case "DelCart":               //删除单个购物车商品回调
                // Drops the item at curGoodPos from group curPosition. If that leaves the group
                // empty, the whole group is removed. Example: group 0 holds one item; removing
                // index 0 leaves size 0, so group 0 goes and data shrinks by one.
                data.get(curPosition).getCartList().remove(curGoodPos);
                if (data.get(curPosition).getCartList().size() == 0)
                    data.remove(curPosition);
                adapter.notifyDataSetChanged();

                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;

            case "DelCartAll":               //删除所有购物车商品回调
                // Clears locally after the server confirms, without fetching the list again.
                data.clear();
                adapter.notifyDataSetChanged();

                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 分发
     */
    @Subscribe
    public void event(String str) {
        switch (str) {
            case "cartInvalidDelete":
                // Deletes the bean that onItemClickListener saved when the popup opened.
                delCartGood(curGoodBean);
                break;
            case "cartInvalidDeleteAll":
                StringBuilder sb = new StringBuilder();
                allCartIds = "";
                // Walks every item of every group and puts a comma after each id except the last
                // item of the last group. Example: groups [[a,b],[c]] give "a,b,c".
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getCartList().size(); j++) {
                        sb.append(data.get(i).getCartList().get(j).getCartId());
                        sb.append((i == data.size() - 1) && (j == data.get(i).getCartList().size() - 1) ? "" : ",");
                    }
                }
                allCartIds = sb.toString();
                delAllCartGood();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //adapter条目点击回调
    @Override
    public void onItemClickListener(int position, int curPos, CartListRoot.DataBean.CartListBean bean, String flag) {
        switch (flag) {
            case "delete":               //删除
                if (deleteCart == null) deleteCart = new PopupDeleteCart(this, R.layout.fragment_cart, "1");
                // The target is saved only when the popup is not already showing, so another tap
                // while it is open cannot change which item gets deleted.
                if (!deleteCart.isShow()) {
                    curGoodBean = bean;
                    curPosition = curPos;
                    curGoodPos = position;
                    deleteCart.onStart();
                }
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
