/*
 * Holds two tabs in a ViewPager, a conversation list and the system-message list, with a TabLayout
 * for switching between them. onCreateView inflates the layout once and keeps it in v, so later
 * calls return the same view without rebuilding the pages. init pairs titles with fragments by
 * index and links tab and page selection in both directions. refresh lets outside code reload the
 * conversation tab.
 */
package com.example.shopcg.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseFragment;

import java.util.ArrayList;

//首页消息
public class MsgFragment extends BaseFragment {
	private ViewPager vp;
	private TabLayout tabLayout;
	private MyTitleFragmentAdapter titleAdapter;
	private ArrayList<Fragment> list;
	private ArrayList<String> titles;
	private ConversationFragment conversationListFragment;
	private LinearLayout llRootTop;

	/**
	 * Tab titles; their order must match the order in which init adds the fragments to list.
	 */
	private String[] homeTabTxts = new String[]{"客服", "系统消息"};
	private View v;
	public static MsgFragment newInstance() {
		return new MsgFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only on the first call and then reused, so init and the padding
		// setup run once for each instance.
		if (v == null) {
			v = View.inflate(getActivity(), R.layout.fragment_msg, null);
			init(v);
			// -1 is MATCH_PARENT for both width and height.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
			// Top padding equal to the status bar height keeps the tabs below the status bar.
			llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
			llRootTop.setLayoutParams(lp);
		}
		return v;

	}

	private void init(View v) {
		tabLayout = (TabLayout) v.findViewById(R.id.tab);
		vp = (ViewPager) v.findViewById(R.id.vp);
		llRootTop = (LinearLayout) v.findViewById(R.id.ll_root_top);
		titles=new ArrayList<>();
		list=new ArrayList<>();
		for (int i = 0; i < homeTabTxts.length; i++) {
			titles.add(homeTabTxts[i]);
		}
		conversationListFragment = new ConversationFragment();
		// Index 0 is the conversation page, which lines up with the first title.
		list.add(conversationListFragment);
		list.add(MsgSystemFragment.newInstance());
		// The adapter uses the activity's support fragment manager, not a child manager of this
		// fragment.
		titleAdapter=new MyTitleFragmentAdapter(getActivity().getSupportFragmentManager(),list,titles);
		vp.setAdapter(titleAdapter);

		// These listeners keep the selected tab and the visible page in step in both directions.
		vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
		tabLayout.setupWithViewPager(vp);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				vp.setCurrentItem(tab.getPosition(), true);
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		vp.setCurrentItem(0);
		// A limit of 2 covers both pages, so neither is destroyed when the user switches tabs.
		vp.setOffscreenPageLimit(2);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	@Override
	public void flush(String json, String flag) {
		super.flush(json, flag);
		switch (flag) {
		}


	}

	private void setTabTextStyle(int i, View view, int id) {
		// 标题
		if (view != null) {
			TextView tv_title = (TextView) view.findViewById(R.id.tab_item_textview);
			if (Build.VERSION.SDK_INT >= 23) {
				tv_title.setTextAppearance(id);
			} else {
				tv_title.setTextAppearance(getActivity().getApplicationContext(), id);
			}
			tv_title.setText(titles.get(i));
		}
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		Log.e("onMessageReceived","conversationListFragment-------refresh---------------"+conversationListFragment);
		// The field stays null until init has run, so a call before the first onCreateView does
		// nothing.
		if (conversationListFragment != null) {
			conversationListFragment.refresh();
		}


	}
}
