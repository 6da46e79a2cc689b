/*
 * Shows repo listings on two swipeable tab pages, one BonusRepoListFragment per market, driven by
 * a ViewPager and a PagerSlidingTabStrip. onCreate builds the views and then wires the adapter and
 * tab strip. Tab strip notifications come back through onNotify, which refreshes a fragment only
 * while its page is showing. Server responses reach updateViewData and are routed by request id to
 * the matching fragment. setTips stores help text and reveals the "?" title button that shows it.
 */
package com.tordevik.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.fragment.BonusRepoListFragment;
import com.tordevik.trade.tools.BrokerDialogTool;
import util3.NotifyCallback;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

public class BonusRepoListActivity extends SystemBasicSubActivity implements NotifyCallback {

	/**
	 * Page 0 holds newInstance(2) and page 1 holds newInstance(1). Each is created lazily by
	 * setTabSelection or updateViewData, and instantiateItem may later replace it with the
	 * fragment manager's instance.
	 */
	private BonusRepoListFragment shenZhengFragment;
	private BonusRepoListFragment shangZhengFragment;

	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private MyPagerAdapter adapter;

	private TextView rightText;
	private String tips;

	private int currentColor = 0xFFEF3C3C;
	private int indicatorBgColor = 0xFFFFFFFF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// initView must run first, because initData uses the pager, tabs and adapter it
			// creates.
			initView();
			initData();
			showDialog(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDialogClick() {
	}

	@Override
	public void onNotify(int id) {
		// Refreshing only the visible page avoids reloading a page that is hidden.
		if (id == 0) {
			// 深证
			if (pager.getCurrentItem() == 0) {
				shenZhengFragment.refreshData();
			}
		} else if (id == 1) {
			// 上证
			if (pager.getCurrentItem() == 1) {
				shangZhengFragment.refreshData();
			}
		}
	}

	private void changeColor(int newColor) {
		tabs.setIndicatorColor(newColor);
		currentColor = newColor;
	}

	private void initData() {
		titleNameView.setText("逆回购");
		titleBackBtn.setVisibility(View.VISIBLE);
		titleRefreshBtn.setVisibility(View.GONE);
		// Creates the page-0 fragment ahead of time; the returned value is not needed here.
		this.setTabSelection(0);
		pager.setAdapter(adapter);

		// Converts 4 dp to pixels, so a screen density of 2.0 gives 8 px; the cast truncates any
		// fraction.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// The tab strip is bound only after the pager has its adapter.
		tabs.setViewPager(pager);
		tabs.setBackgroundColor(indicatorBgColor);
		tabs.setDivider();
		changeColor(currentColor);
		pager.setCurrentItem(0, true);
		tabs.setOnPageClickNotifyListener(this);
	}

	private void initView() {
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());

		rightText = (TextView) findViewById(R.id.titleRightName);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_main_title));
		rightText.setBackgroundResource(R.drawable.b_red_rect_corner);
		rightText.setTextColor(getResources().getColor(R.color.b_color_quote_value_red));
		rightText.setClickable(true);
		rightText.setText("  ?  ");
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerDialogTool.showCustomDialog("" + tips, "我知道了", false);
			}
		});
		// Stays hidden until setTips receives non-empty text, so the dialog is not offered before
		// tips exist.
		rightText.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void refreshData() {

	}

	// 设置当前View内容
	@Override
	protected void setLayout() {
		setContentView(R.layout.broker_tab_page_layout);
	}

	/**
	 * The array length sets the page count, which is two, and each index matches a branch in
	 * setTabSelection.
	 */
	private static String[] TITLES = { "深证(1千元起)", "上证(10万元起)" };

	/**
	 * Returns the fragment for index 0 or 1, creating it on first use; any other index gives null.
	 */
	private Fragment setTabSelection(int index) {
		if (index == 0) {
			if (shenZhengFragment == null) {
				shenZhengFragment = BonusRepoListFragment.newInstance(2);
			}
			return shenZhengFragment;
		} else if (index == 1) {
			if (shangZhengFragment == null) {
				shangZhengFragment = BonusRepoListFragment.newInstance(1);
			}
			return shangZhengFragment;
		}
		return null;
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			return setTabSelection(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can hand back a fragment it restored instead of calling
			// getItem. Rebinding the fields here keeps them pointing at the fragment actually on
			// screen.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				shenZhengFragment = (BonusRepoListFragment) item;
			} else if (position == 1) {
				shangZhengFragment = (BonusRepoListFragment) item;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}

	@Override
	protected void updateViewData(int requestId, String sessionData) {
		try {
			super.updateViewData(requestId, sessionData);
			// Request 34 feeds page 1 and request 35 feeds page 0. A missing fragment is created
			// first so the response is not dropped.
			if (requestId == 34) {
				if (shangZhengFragment == null) {
					shangZhengFragment = BonusRepoListFragment.newInstance(1);
				}
				shangZhengFragment.updateViewData(requestId, sessionData);
			} else if (requestId == 35) {
				if (shenZhengFragment == null) {
					shenZhengFragment = BonusRepoListFragment.newInstance(2);
				}
				shenZhengFragment.updateViewData(requestId, sessionData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTips(String moretips) {
		// Empty or unchanged text is ignored, and once the button is shown nothing here hides it
		// again.
		if (!TextUtils.isEmpty(moretips) && !TextUtils.equals(tips, moretips)) {
			tips = moretips;
			rightText.setVisibility(View.VISIBLE);
		}
	}
}
