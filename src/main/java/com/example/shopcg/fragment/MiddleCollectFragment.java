/*
 * Shows a paged list of collect records for one of three tabs, keyed by the string ss ("0", "1" or
 * "2"), along with per-tab count badges and amount and order totals. Each request goes through
 * HttpUtil.loadOk with a flag string, and flush switches on that flag to parse the JSON with
 * fastjson and update the views. Refresh, tab clicks and the "middleUpdate" event reset pageNumber
 * to 1 and reload, while load-more increments it and appends. Agree and refuse taps store the row
 * index in curPos, and a later confirmation event uses that index to send the operation.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMiddleCollectAdapter;
import com.example.shopcg.adapter.MyMiddleCollectOrderAdapter;
import com.example.shopcg.base.BaseLazyFragment;
import com.example.shopcg.popup.PopupCollectAgree;
import com.example.shopcg.popup.PopupCollectRefuse;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.root.MiddleNumRoot;
import com.example.shopcg.root.MiddleOutMsgRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The fragment is itself the click listener for the tab and search views, and the item callback
 * for the nested order adapter.
 */
public class MiddleCollectFragment extends BaseLazyFragment implements MyMiddleCollectOrderAdapter.ItemClick {
	private View view;

	private SmartRefreshLayout srlList;

	private RecyclerView rlList;

	private TextView tvListNull, tv_money_total, tv_order_total;
	/**
	 * One-based page index sent with each list request; flush clears the rows only when it is 1,
	 * so any path wanting fresh data resets it before calling initData.
	 */
	private int pageNumber = 1;

	private TextView tvNum1, tvNum2, tvNum3, tvTitle1, tvTitle2, tvTitle3;
	private RelativeLayout rlCollect1, rlCollect2, rlCollect3;
	private ImageView ivSearch;
	/**
	 * Current tab key, first read from the arguments and then overwritten by tab clicks; it is
	 * sent with every request and also given to the adapter.
	 */
	private String ss;
	/**
	 * Row index captured when agree or refuse is tapped; operate reads the row at this index when
	 * the confirmation event arrives later.
	 */
	private int curPos;
	/**
	 * isPrepared becomes true once the view exists; mHasLoadedOnce keeps lazyLoad from fetching
	 * more than once per fragment instance.
	 */
	private boolean mHasLoadedOnce, isPrepared;

	private PopupCollectAgree agreePop;
	private PopupCollectRefuse refusePop;

	private MyMiddleCollectAdapter adapter;
	/**
	 * Shared with the adapter by reference, so it is mutated in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
	private MiddleCollectListRoot listRoot;
	/**
	 * Each list holds at most one order id, cleared and refilled on every nested agree or refuse
	 * tap.
	 */
	private List<String> agree, refuse;

	/**
	 * 获取fragment
	 */
	public static MiddleCollectFragment newInstance(String ss) {
		// The tab key travels in the arguments so onCreateView can read it back.
		Bundle bundle = new Bundle();
		bundle.putString("ss", ss);
		MiddleCollectFragment coupon = new MiddleCollectFragment();
		coupon.setArguments(bundle);
		return coupon;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ss = getArguments().getString("ss");
		// The inflated view is kept in a field, so later calls return the same hierarchy and skip
		// init.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_middle_collect, container, false);
			init(view);
		}
		// the view is reused, so this may run again before onDestroy
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Marking prepared before lazyLoad lets a visible first creation trigger the initial list
		// request.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	/**
	 * 初始化
	 */
	private void init(View view) {
		/*控件初始化*/
		srlList = (SmartRefreshLayout) view.findViewById(R.id
				.srl_collect_list);
		rlList = view.findViewById(R.id.rl_collect_list);
		tvListNull = view.findViewById(R.id.tv_collect_list_null);
		tv_money_total = view.findViewById(R.id.tv_money_total);
		tv_order_total = view.findViewById(R.id.tv_order_total);

		tvNum1 = view.findViewById(R.id.tv_num1);
		tvNum2 = view.findViewById(R.id.tv_num2);
		tvNum3 = view.findViewById(R.id.tv_num3);

		tvTitle1 = view.findViewById(R.id.tv_title1);
		tvTitle2 = view.findViewById(R.id.tv_title2);
		tvTitle3 = view.findViewById(R.id.tv_title3);

		rlCollect1 = view.findViewById(R.id.rl_collect1);
		rlCollect2 = view.findViewById(R.id.rl_collect2);
		rlCollect3 = view.findViewById(R.id.rl_collect3);

		ivSearch = view.findViewById(R.id.iv_search);

		rlCollect1.setOnClickListener(this);
		rlCollect2.setOnClickListener(this);
		rlCollect3.setOnClickListener(this);
		ivSearch.setOnClickListener(this);

		/*刷新*/
		srlList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Pull-to-refresh restarts from page one, which makes flush clear the old rows.
				pageNumber = 1;
				initData();
			}
		});

		/*加载*/
		srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Asks for the next page; flush appends because pageNumber is above 1, for example
				// page 3 after two load-mores.
				pageNumber++;
				initData();
			}
		});

		data = new ArrayList<>();
		agree = new ArrayList<>();
		refuse = new ArrayList<>();
		rlList.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new MyMiddleCollectAdapter(mContext, this, data, ss);
		adapter.bindToRecyclerView(rlList);

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					// The user header and the row body both open the out-order screen for that
					// row's member and recipient.
					case R.id.ll_user_msg:
					case R.id.rl_show:
						SkipUtils.toMineCollectOutOrderActivity(getActivity(), data.get(position).getMemberUserId(),
								data.get(position).getTo_user(), ss, "", "", "");
						break;
					case R.id.tv_agree:
						// Agree and refuse only remember the row and show a popup created once
						// with type "3" and reused; the request itself is sent from event.
						curPos = position;
						if (agreePop == null) {
							agreePop = new PopupCollectAgree(getActivity(), R.layout.fragment_middle_collect, "3");
						}
						if (!agreePop.isShow()) {
							agreePop.onStart();
						}
						break;
					case R.id.tv_refuse:
						curPos = position;
						if (refusePop == null) {
							refusePop = new PopupCollectRefuse(getActivity(), R.layout.fragment_middle_collect, "3");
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
			case R.id.iv_search:
				// Tab "0" opens the collect search screen, and any other tab opens the out search
				// screen.
				if (ss.equals("0")) {
					SkipUtils.toMiddleCollectSearchActivity(getActivity(), ss);
				} else {
					SkipUtils.toMiddleOutSearchActivity(getActivity(), ss);
				}
				break;
			case R.id.rl_collect1:
				// Each tab click sets ss, highlights its own title, paints the other two red,
				// updates the adapter key and reloads from page one.
				ss = "0";
				tvTitle1.setBackgroundResource(R.drawable.bg_examin_tab_sel);
				tvTitle2.setBackgroundResource(R.color.red);
				tvTitle3.setBackgroundResource(R.color.red);
				adapter.setSs(ss);
				pageNumber = 1;
				initData();
				break;
			case R.id.rl_collect2:
				ss = "1";
				tvTitle2.setBackgroundResource(R.drawable.bg_examin_tab_sel);
				tvTitle1.setBackgroundResource(R.color.red);
				tvTitle3.setBackgroundResource(R.color.red);
				adapter.setSs(ss);
				pageNumber = 1;
				initData();
				break;
			case R.id.rl_collect3:
				ss = "2";
				tvTitle3.setBackgroundResource(R.drawable.bg_examin_tab_sel);
				tvTitle1.setBackgroundResource(R.color.red);
				tvTitle2.setBackgroundResource(R.color.red);
				adapter.setSs(ss);
				pageNumber = 1;
				initData();
				break;
		}
	}

	/**
	 * 列表
	 */
	private void initData() {
		// Page size is fixed at 10, and the order number and time range are empty, so this
		// requests the unfiltered list for the current tab.
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", SharedPreferencesUtils.getUserId(mContext));
		map.put("pageNumber", String.valueOf(pageNumber));
		map.put("pageSize", "10");
		map.put("ss", ss);
		map.put("orderSn", "");
		map.put("startTime", "");
		map.put("endTime", "");

		String json = new JSONObject(map).toString();

		HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleCollect, json, this,
				"GetMiddleCollect", true);
	}

	/**
	 * Requests totals for the current tab; its response writes the same two labels as the list
	 * response.
	 */
	private void initTotal() {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", SharedPreferencesUtils.getUserId(mContext));
		map.put("ss", ss);

		String json = new JSONObject(map).toString();

		HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleOutTotal, json, this,
				"GetMiddleOutTotal", true);
	}

	/**
	 * 拒绝/同意订单
	 */
	private void operate(int type) {
		// type is 0 for agree and 1 for refuse, as called from event; the member id, recipient and
		// time of the row at curPos identify the record.
		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", SharedPreferencesUtils.getUserId(mContext));
		map.put("type", String.valueOf(type));
		map.put("memberUserId", data.get(curPos).getMemberUserId());
		map.put("to_user", data.get(curPos).getTo_user());
		map.put("ss", ss);
		map.put("orderSn", "");
		map.put("startTime", "");
		map.put("endTime", "");
		map.put("time", data.get(curPos).getTime());

		String json = new JSONObject(map).toString();

		HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleUserOperate, json, this,
				"GetMiddleUserOperate", true);
	}

	/**
	 * Fetches the three tab counts shown as badges.
	 */
	private void getMiddleNum() {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", SharedPreferencesUtils.getUserId(mContext));

		String json = new JSONObject(map).toString();

		HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleNum, json, this,
				"GetMiddleNum", false);
	}


	@Override
	public void flush(String json, String flag) {

		super.flush(json, flag);
		switch (flag) {
			case "GetMiddleCollect":
				// Each list response also refreshes the badges and posts "middleNumUpdate"; both
				// load indicators are finished, whichever one started the request.
				getMiddleNum();
				EventBus.getDefault().post("middleNumUpdate");
				srlList.finishLoadMore(true);
				srlList.finishRefresh(true);
				listRoot = JSON.parseObject(json, MiddleCollectListRoot.class);
				tv_money_total.setText("总金额:" + listRoot.getAllPrice());
				tv_order_total.setText("总订单数:" + listRoot.getNumber());
				// Load-more stays enabled only while the response reports another page.
				srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());
				if (pageNumber == 1) {
					data.clear();
				}
				data.addAll(listRoot.getData().getList());
				adapter.notifyDataSetChanged();

				// The empty-state text shows only when no rows remain after this page is merged.
				tvListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			case "GetMiddleOutTotal":
				MiddleOutMsgRoot totalRoot = JSON.parseObject(json, MiddleOutMsgRoot.class);
				tv_money_total.setText("总金额:" + totalRoot.getData());
				tv_order_total.setText("总订单数:" + totalRoot.getNumber());
				break;
			case "GetMiddleUserOperate":
				// This fragment receives its own "middleUpdate" in event, which reloads page one.
				EventBus.getDefault().post("middleUpdate");

				ToastUtils.showToast(mContext, "操作成功");
				break;
			case "GetMiddleNum":
				MiddleNumRoot listRoot = JSON.parseObject(json, MiddleNumRoot.class);

				// Each badge is hidden at zero and capped at 99 in its text: a count of 5 shows
				// "5", and 150 shows "99+".
				tvNum1.setVisibility(listRoot.getData().getNumber0() > 0 ? View.VISIBLE : View.GONE);
				tvNum1.setText(listRoot.getData().getNumber0() > 99 ? "99+" : String.valueOf(listRoot.getData()
						.getNumber0()));
				tvNum2.setVisibility(listRoot.getData().getNumber1() > 0 ? View.VISIBLE : View.GONE);
				tvNum2.setText(listRoot.getData().getNumber1() > 99 ? "99+" : String.valueOf(listRoot.getData()
						.getNumber1()));
				tvNum3.setVisibility(listRoot.getData().getNumber2() > 0 ? View.VISIBLE : View.GONE);
				tvNum3.setText(listRoot.getData().getNumber2() > 99 ? "99+" : String.valueOf(listRoot.getData()
						.getNumber2()));
				break;
		}
	}

	@Override
	protected void lazyLoad() {
		// Loading waits until the view is prepared and the fragment is visible.
		if (!isPrepared || !isVisible) {
			return;
		}
		if (mHasLoadedOnce) {
			return;
		}
		initData();
		mHasLoadedOnce = true;
	}

	/**
	 * Nested order taps: agree and refuse keep the order id and open a new popup of type "0" each
	 * time, while detail opens the order by id and table name.
	 */
	@Override
	public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean,
									String flag) {
		switch (flag) {
			case "agree":
				agree.clear();
				agree.add(bean.getId());
				PopupCollectAgree agree = new PopupCollectAgree(getActivity(), R.layout.fragment_middle_collect, "0");
				agree.onStart();
				break;
			case "refuse":
				refuse.clear();
				refuse.add(bean.getId());

				PopupCollectRefuse refuse = new PopupCollectRefuse(getActivity(), R.layout.fragment_middle_collect,
						"0");
				refuse.onStart();
				break;
			case "detail":
				SkipUtils.toMiddleDetailActivity(getActivity(), bean.getId(), bean.getTableName());
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here stops event delivery once the fragment is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void event(String anEvent) {
		switch (anEvent) {
			case "collectAgreeUser":
				// Confirmations act only while tab "0" is active.
				if (ss.equals("0")) {
					operate(0);
				}
				break;
			case "collectRefuseUser":
				if (ss.equals("0")) {
					operate(1);
				}
				break;
			//更新
			case "middleUpdate":
				// Any "middleUpdate", including the one posted after a successful operate, reloads
				// page one.
				pageNumber = 1;
				initData();
				break;
		}
	}
}
