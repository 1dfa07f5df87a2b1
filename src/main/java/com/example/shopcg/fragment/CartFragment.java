/*
 * Shows the signed-in user's cart as a list of groups, each holding its own rows, and lets the
 * user select groups, change row quantities, delete a group by swiping and check out. Each server
 * call goes out through HttpUtil.loadOk with a flag string, and the reply comes back to
 * flush(json, flag), which applies the change to the shared data list and recomputes the total.
 * Selection is kept per group (isXz), so the total counts every row of each selected group.
 * Deleting takes two steps: the swipe stores the group position and opens a popup, and only a
 * later "cartDelete" event on EventBus sends the request for that stored position.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyCartAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.CartListRoot;
import com.example.shopcg.root.LoginRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;
import com.example.shopcg.popup.PopupDeleteCart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 购物车fragment
 */

public class CartFragment extends BaseFragment implements MyCartAdapter.ItemClick {
    private ImageView iv_back;
    private TextView tv_price, tv_js,tv_shop;
    private ImageView iv_qx;
    private LinearLayout ll_qx,llRootTop,ll_empty;
    /**
     * Static, so it is shared by every instance; while it is true, coming back on screen through
     * onResume or onHiddenChanged(false) reloads the cart.
     */
    public static boolean isUpDate = false;
    /**
     * Mirrors the select-all icon; isSelTotal recomputes it, the ll_qx click toggles it, and a
     * reload or an emptied list resets it to false.
     */
    private boolean isQx;
    /**
     * Rebuilt from scratch by getTotalPrice; at checkout it is saved under "total" and, with
     * totalNum, passed to the order screen.
     */
    private double total;
    private int totalNum;
    private SmartRefreshLayout srl;
    private SwipeMenuRecyclerView rl;
    /**
     * data is the same list instance the adapter draws, so it is cleared and refilled in place and
     * never reassigned; xzData holds the selected groups and is rebuilt on each checkout tap.
     */
    private ArrayList<CartListRoot.DataBean> data,xzData;
    /**
     * Filled by orderCreate, with one address id per selected group (repeats kept) and every row
     * id of those groups, then handed to the order screen when the "OrderCreate" reply arrives.
     */
    private ArrayList<String> xzAddressIds = new ArrayList<>(), xzCartIds = new ArrayList<>();
    /**
     * position is the group index of the last swipe delete, read when "cartDelete" arrives and
     * again in the DelCart reply; curPosition and curNum are the row index and new quantity of a
     * pending edit.
     */
    private int position, curPosition, curNum;
    /**
     * The group and inner row adapter of the pending quantity edit, kept until the server confirms
     * it.
     */
    private CartListRoot.DataBean curData;
    private LoginRoot loginRoot;
    private BaseQuickAdapter curAdapter;
    private MyCartAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Cached so that inflating and wiring happen once per instance; later onCreateView calls
     * return the same tree.
     */
    private View view;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; when the view is recreated, the cached view and its
        // listeners are reused.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cart, container, false);
            init(view);
            initData();
        }
        //设置顶部布局的内边距和布局参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pads the top bar by the status bar height so the title sits below it; this is applied on
        // every call.
        llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(lp);
        //属于注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs even when the view was cached, so the list reloads each time the view is created.
        getData();
        return view;
    }

    private void init(View view){
        setTitleTxt(view, "购物车");
        setBackGone(view);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = (SwipeMenuRecyclerView) view.findViewById(R.id.rl);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        ll_qx = (LinearLayout) view.findViewById(R.id.ll_qx);
        llRootTop = (LinearLayout) view.findViewById(R.id.ll_root_top);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        tv_js = (TextView) view.findViewById(R.id.tv_js);
        iv_qx = (ImageView) view.findViewById(R.id.iv_qx);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_shop.setOnClickListener(this);
        ll_qx.setOnClickListener(this);
        tv_js.setOnClickListener(this);
        //标题栏右侧: 已失效商品
        TextView tvInvalid = (TextView) view.findViewById(R.id.tv_right_text);
        tvInvalid.setText("已失效");
        tvInvalid.setVisibility(View.VISIBLE);
        tvInvalid.setOnClickListener(this);
        // These lists must exist before initData, because the adapter takes data by reference.
        data = new ArrayList<>();
        xzData = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(OrientationHelper.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        rl.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // A detached fragment has no activity or resources to build the item from, so no
                // menu is added.
                if (getActivity() == null) return;
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(getResources().getColor(R.color.red))
                        .setImage(R.mipmap.delete_white_40)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 5);
                swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
        });
        rl.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // Only the group index is stored here; the delete request waits for the
                // "cartDelete" event.
                position = menuBridge.getAdapterPosition();
                new PopupDeleteCart(getActivity(), R.layout.fragment_cart, "0").onStart();
            }
        });
        // The swipe menu must be set before the adapter, which SwipeMenuRecyclerView wraps.
        adapter = new MyCartAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rl);
        // A child tap toggles the whole group's selection, then refreshes the select-all icon and
        // the total.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int pos) {
                data.get(pos).setXz(!data.get(pos).isXz());
                adapter.notifyItemChanged(pos);
                isSelTotal();
                getTotalPrice();
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Runs only after the server accepts the edit, so the shown quantity changes only on success;
     * it reads the cur* fields set in onItemClickListener.
     */
    private void updateCartNum() {
        curData.getCartList().get(curPosition).setNum(curNum);
        curAdapter.notifyItemChanged(curPosition);
        getTotalPrice();
    }

    //选中分组的商品件数与总价
    private void getTotalPrice() {
        total = 0;
        totalNum = 0;
        for (CartListRoot.DataBean item : data) {
            if (!item.isXz()) continue;
            for (CartListRoot.DataBean.CartListBean good : item.getCartList()) {
                total += good.getPrice() * good.getNum();
                totalNum += good.getNum();
            }
        }
        tv_price.setText("￥" + Tools.format(total));
    }

    //加减数量: 行在其分组里的位置, 分组位置, 行所在的adapter
    @Override
    public void onItemClickListener(BaseQuickAdapter goodAdapter, int position, int parentPosition, String flag) {
        CartListRoot.DataBean group = data.get(parentPosition);
        int num = group.getCartList().get(position).getNum() + (flag.equals("add") ? 1 : -1);
        // A quantity below 1 is dropped without a request, e.g. a row at 1 tapped minus gives 0
        // and returns; the cur* fields are set only when a request goes out.
        if (num < 1) return;
        curAdapter = goodAdapter;
        curData = group;
        curPosition = position;
        curNum = num;
        editCartNum(position, num);
    }

    /**
     * Select-all is true only when every group is selected; an empty list leaves it true because
     * the loop never runs.
     */
    private void isSelTotal() {
        boolean isSel = true;
        for (int i = 0; i < data.size(); i++) {
            CartListRoot.DataBean item = data.get(i);
            if (!item.isXz()) {
                isSel = false;
                break;
            }
        }
        isQx = isSel;
        iv_qx.setImageResource(isQx ? R.mipmap.xuanzhong_sel : R.mipmap.yuanhui);
    }

    /**
     * Reads the row id from curData, so onItemClickListener must set curData before calling this.
     */
    private void editCartNum(int position, int num){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartId", curData.getCartList().get(position).getCartId());
        map.put("num", String.valueOf(num));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_EditCartNum, json, this, "EditCartNum", false);
    }

    /**
     * Deletes the whole group by sending all its row ids, joined by commas.
     */
    private void delCartGood(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartId", cartIds(data.get(position)));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_DelCart, json, this, "DelCart", true);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetCartList, json, this, "GetCartList", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qx:
                // With nothing loaded, a toast is shown and the toggle state stays unchanged.
                if (data.isEmpty()){
                    ToastUtils.showToast(mContext, "您没有可选择商品哦");
                }else {
                    isQx = !isQx;
                    iv_qx.setImageResource(isQx ? R.mipmap.xuanzhong_sel : R.mipmap.yuanhui);
                    // The toggle is applied to every group, and notifyDataSetChanged then redraws
                    // all rows.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setXz(isQx);
                    }
                    adapter.notifyDataSetChanged();
                    getTotalPrice();
                }
                break;
            case R.id.tv_js:
                // Rebuilt from the current selection on each tap, so earlier selections never
                // linger.
                xzData.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isXz()) {
                        xzData.add(data.get(i));
                    }
                }
                if (xzData.isEmpty()){
                    ToastUtils.showToast(mContext, "您还没有选择商品哦");
                }else {
                    sp.edit().putString("total",String.valueOf(total)).apply();
                    orderCreate();
                }
                break;
            case R.id.tv_right_text:
                SkipUtils.toCartInvalidActivity(getActivity());
                break;
            case R.id.tv_shop:
                EventBus.getDefault().post("homeMiddle");
                break;
        }
    }

    //分组的行id, 逗号分隔
    private String cartIds(CartListRoot.DataBean item) {
        ArrayList<String> ids = new ArrayList<>();
        for (CartListRoot.DataBean.CartListBean good : item.getCartList()) ids.add(good.getCartId());
        return TextUtils.join(",", ids);
    }

    //结算: 选中分组的行id交给 cart/enter, 回复作为 "result" 带到确认订单
    private void orderCreate() {
        // Cleared first so a repeated checkout does not add the previous ids again.
        xzAddressIds.clear();
        xzCartIds.clear();
        for (CartListRoot.DataBean item : xzData) {
            xzAddressIds.add(item.getAddressId());
            for (CartListRoot.DataBean.CartListBean good : item.getCartList()) xzCartIds.add(good.getCartId());
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartIds", TextUtils.join(",", xzCartIds));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderCreate, json, this, "OrderCreate", true);
    }

    private void goToPay(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetAddress, json, this, "GetAddress", false);
    }

    @Override
    public void flush(String json, String flag) {
        // The base class handles the reply first, then the flag picks the step that issued the
        // request.
        super.flush(json, flag);
        switch (flag) {
            case "GetCartList":
                progressBar.setVisibility(View.GONE);
                // A reload resets select-all to off, and each group's selection comes from the
                // parsed reply.
                isQx =false;
                iv_qx.setImageResource(R.mipmap.yuanhui);
                CartListRoot root = JSON.parseObject(json, CartListRoot.class);
                // Refilled in place because the adapter holds this exact list.
                data.clear();
                data.addAll(root.getData());
                adapter.notifyDataSetChanged();
                ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                getTotalPrice();
                break;
            case "OrderCreate":
                // The raw reply JSON is passed on unchanged as the last argument.
                SkipUtils.toOrderActivity(getActivity(), xzAddressIds, xzCartIds, String.valueOf(totalNum), String.valueOf(total), json);
                break;
            case "EditCartNum":
                updateCartNum();
                break;
            case "DelCart":
                // Removes the group at the index stored by the swipe, and an emptied list also
                // turns select-all off.
                data.remove(position);
                adapter.notifyItemRemoved(position);
                ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                if (data.isEmpty()){
                    isQx = false;
                    iv_qx.setImageResource(R.mipmap.yuanhui);
                }
                getTotalPrice();
                break;
            case "GetAddress":
                AddressRoot.DataBean aBean = null;
                AddressRoot root1 = JSON.parseObject(json,AddressRoot.class);
                if (root1.getData().size() != 0) {
                    boolean isDe = false;
                    for (int i = 0; i < root1.getData().size(); i++) {
                        AddressRoot.DataBean dataBean  = root1.getData().get(i);
                        // Takes the first address whose defaultValue is 0 and falls back to the
                        // first address otherwise.
                        if (dataBean.getDefaultValue()==0) {
                            isDe =true;
                            aBean = dataBean;
                            break;
                        }
                    }
                    if (!isDe){
                        aBean = root1.getData().get(0);
                    }
                }else {
                    // With no addresses, an empty bean is used so aBean is never null below.
                    aBean = new AddressRoot.DataBean();
                }
                Log.e("cartFragment", "aBean---" + aBean.toString());
                SkipUtils.toOrderActivity(getActivity(), null, xzData,aBean);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isUpDate) {
                getData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpDate) {
            getData();
        }
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "orderCreate":
                Log.e("event", "Event_good_comment---生成订单----刷新购物车");
                getData();
                break;
            case "cartDelete":
                delCartGood(position);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; recreating the view alone keeps the
        // subscription.
        EventBus.getDefault().unregister(this);
    }
}
