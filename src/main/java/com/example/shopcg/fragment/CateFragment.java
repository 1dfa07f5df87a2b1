/*
 * Shows a two-pane category browser: a vertical list of top-level categories fetched once, and a
 * three-column grid of the selected category's entries loaded page by page through pull-to-refresh
 * and load-more. Every request goes through HttpUtil.loadOk with this fragment as the callback,
 * and each response returns to flush with a string tag that decides how it is parsed. The fields
 * menu, data, oldPos and pageNumber link selection to paging: upDateData picks a category and
 * resets paging, and getData builds the request from them. A timer polls for an order notice every
 * 30 seconds after a 5 second delay and shows it for 3 seconds; typed search text opens a search
 * results screen.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyUI2Rl1Adapter;
import com.example.shopcg.adapter.MyUI2Rl2Adapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.ClassBigListRoot;
import com.example.shopcg.root.ClassListRoot;
import com.example.shopcg.root.OrderTipRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class CateFragment extends BaseFragment {
    private SmartRefreshLayout srl;
    private RecyclerView rl1, rl2;
    private LinearLayout ll_search,llRootTop,llOrderTip;
    private TextView tv_empty;
    /**
     * pageNumber is the 1-based page sent as pageNum; oldPos is the index in menu of the selected
     * category, which getData sends as parentId.
     */
    private int pageNumber = 1, oldPos;
    //最后一次商品请求的序号，之前请求的返回不再加入列表
    private int goodsRequest = 0;
    private ArrayList<ClassListRoot.DataBean> menu;
    private ArrayList<ClassBigListRoot.DataBean.ListBean> data;
    private MyUI2Rl1Adapter rl1Adapter;
    private MyUI2Rl2Adapter rl2Adapter;
    private EditText etSearch;
    private TextView tvSearch,tvOrderUser,tvOrderTime;
    private ImageView ivOrderImg;
    private TimerTask task;
    private View v;
    /**
     * Timer runs its task on a background thread, so the task only posts message 1 and the order
     * request is started from handler on the thread that created it.
     */
    private final Timer timer = new Timer();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("GetOrderTip","handler----------what---------------1");
            // The timer task sends only what 1; other values are ignored.
            switch (msg.what) {
                case 1:
                    getOrderTip();
                    break;
                default:
                    break;
            }
        }
    };

    public static CateFragment newInstance() {
        return new CateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. A TimerTask can be scheduled only once
        // and a second schedule throws IllegalStateException, so init and the schedule run only on
        // the first call. init must come first because it creates task, which would otherwise be
        // null here.
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_cate, null);
            init(v);
            timer.schedule(task, 5000, 30000);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pushes the content down by the status bar height so the top row is not drawn under it.
        llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(lp);
        // This runs on every view creation, so each time it builds new lists and adapters and
        // requests the menu again.
        initData();
        return v;
    }

    private void init(View view) {
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        rl1 = (RecyclerView) view.findViewById(R.id.rl_menu);
        rl2 = (RecyclerView) view.findViewById(R.id.rl_detail);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        llRootTop = (LinearLayout) view.findViewById(R.id.ll_root_top);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        // v is assigned before init(v) is called, so these lookups search the same inflated view
        // as the ones above.
        llOrderTip = (LinearLayout) v.findViewById(R.id.ll_order_tip);
        tvOrderUser = (TextView) v.findViewById(R.id.tv_order_user);
        tvOrderTime = (TextView) v.findViewById(R.id.tv_order_time);
        ivOrderImg = (ImageView) v.findViewById(R.id.iv_order_img);
        ll_search.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        task = new TimerTask() {
            @Override
            public void run() {
                Log.e("GetOrderTip","run-------------------------");
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        etSearch.setFilters(new InputFilter[]{inputFilter});
        tv_empty.setText("该分类下还没有商品");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = etSearch.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showToast(mContext, "搜索内容不能为空");
                    } else {
                        hideInput();
                        SkipUtils.toGoodsSearchListActivity(getActivity(), key);
                        etSearch.setText("");
                    }
                }
                return false;
            }
        });
    }

    private void initData() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request so getData asks for the next page,
                // whose items flush appends.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The grid is emptied and the page reset before requesting, so the list is rebuilt
                // from page 1.
                data.clear();
                rl2Adapter.notifyDataSetChanged();
                pageNumber = 1;
                getData();
            }
        });
        menu = new ArrayList<>();
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(OrientationHelper.VERTICAL);
        rl1.setLayoutManager(lm);
        GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        rl2.setLayoutManager(glm);
        rl1Adapter = new MyUI2Rl1Adapter(mContext, menu);
        rl1Adapter.bindToRecyclerView(rl1);
        rl1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                upDateData(position);
            }
        });
        rl2Adapter = new MyUI2Rl2Adapter(mContext, data);
        // The loading layout acts as the empty view until the first page arrives; flush then
        // replaces it with a blank view.
        rl2Adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        rl2Adapter.bindToRecyclerView(rl2);
        rl2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes into data, the same list the grid adapter displays.
                SkipUtils.toGoodsListActivity(getActivity(), data.get(position).getId(),data.get(position).getName());
            }
        });
        getMenu();
    }

    /**
     * Clears every show flag, marks the tapped row, resets to page 1, empties the grid and
     * requests that category. If menu is still empty, for example when onHiddenChanged runs before
     * the menu response, menu.get(oldPos) throws, and the catch shows the exception message as a
     * toast.
     */
    private void upDateData(int position) {
        try {
            for (int i = 0; i < menu.size(); i++) {
                menu.get(i).setShow(false);
            }
            menu.get(oldPos).setShow(false);
            menu.get(position).setShow(true);
            oldPos = position;
            pageNumber = 1;
            rl1Adapter.notifyDataSetChanged();
            data.clear();
            rl2Adapter.notifyDataSetChanged();
            if (menu.size() == 0){
                tv_empty.setVisibility(View.VISIBLE);
            }else {
                getData();
            }
        }catch (Exception e){
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }

    private void getMenu() {
        HttpUtil.loadOk(getActivity(), Constant.Url_GetClassList, "", this, "GetClassList", false);
    }

    private void getData() {
        if (menu.size() == 0){
            tv_empty.setVisibility(View.VISIBLE);
        }else {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageNum", String.valueOf(pageNumber));
            // 18 items fill six rows of the three-column grid.
            map.put("pageSize", "18");
            map.put("parentId", menu.get(oldPos).getId());
            String json = new JSONObject(map).toString();
            // The pre-increment gives each goods request a fresh tag, so only the newest response
            // matches in flush.
            HttpUtil.loadOk(getActivity(), Constant.Url_GetClassBigList, json, this, "GetClassBigList" + (++goodsRequest), false);
        }
    }

    private void getOrderTip(){
        HashMap<String, String> map = new HashMap<>();
        // An empty map serializes to an empty JSON object as the request body.
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetOrderTip, json, this, "GetOrderTip", false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment is shown again it reselects the category index stored under
            // "position" (default 0) and reloads its first page.
            upDateData(sp.getInt("position",0));
        }
    }

    @Override
    public void onDestroy() {
        // HomeActivity replaces this same instance in and out, so the timer stops only when the
        // fragment goes with its activity.
        if (!isRemoving()) {
            timer.cancel();
            // Drops any tick the task already posted but the handler has not yet handled.
            handler.removeMessages(1);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the search row itself does nothing; only the search button submits.
            case R.id.ll_search:
                break;
            case R.id.tv_search:
                // Unlike the keyboard path, this path does not call hideInput.
                String key = etSearch.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showToast(mContext, "搜索内容不能为空");
                } else {
                    SkipUtils.toGoodsSearchListActivity(getActivity(), key);
                    etSearch.setText("");
                }
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // Only the latest goods tag is mapped to the shared case. Example: tapping category A
        // sends GetClassBigList1, tapping B sends GetClassBigList2; when the late reply for A
        // arrives, its tag differs from GetClassBigList2, matches no case and is dropped.
        switch (flag.equals("GetClassBigList" + goodsRequest) ? "GetClassBigList" : flag) {
            case "GetClassList":
                Log.e("cateFragment", "position-------" + sp.getInt("position", 0));
                ClassListRoot gRoot = JSON.parseObject(json, ClassListRoot.class);
                // Items are appended to the list created by initData; marking row 0 is then redone
                // by upDateData(0), which also loads the first category's goods.
                menu.addAll(gRoot.getData());
                if (menu.size()>0){
                    menu.get(0).setShow(true);
                    upDateData(0);
                }else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                rl1Adapter.notifyDataSetChanged();
                // Adds an overscroll bounce to the category list once it has content.
                OverScrollDecoratorHelper.setUpOverScroll(rl1, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
                break;
            case "GetClassBigList":
                ClassBigListRoot gdRoot = JSON.parseObject(json, ClassBigListRoot.class);
                data.addAll(gdRoot.getData().getList());
                // Replacing the loading view with a blank one lets tv_empty alone report an empty
                // category.
                rl2Adapter.setEmptyView(new View(mContext));
                rl2Adapter.notifyDataSetChanged();
                // Load-more stays enabled only while the server reports a next page.
                srl.setEnableLoadMore(gdRoot.getData().isHasNextPage());
                // tv_empty follows the accumulated list, not just this page, so an empty later
                // page keeps earlier items visible.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "GetOrderTip":
                OrderTipRoot tipRoot = JSON.parseObject(json, OrderTipRoot.class);
                ImgUtils.loader(mContext, tipRoot.getData().getAvator(), ivOrderImg);
                tvOrderUser.setText(tipRoot.getData().getName());
                tvOrderTime.setText(tipRoot.getData().getTimes());
                llOrderTip.setVisibility(View.VISIBLE);
                // A new Handler binds to the calling thread's looper and hides the notice after 3
                // seconds; each poll shows it again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llOrderTip.setVisibility(View.GONE);
                    }
                }, 3000);
                break;
        }
    }
}
