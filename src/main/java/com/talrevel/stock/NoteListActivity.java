/*
 * Two-tab page of notes, each tab a PlanNoteFragment created with index 0 or 1 and shown in a
 * ViewPager linked to a PagerSlidingTabStrip. The fragment fields are set both by setTabSelection,
 * when the adapter asks for an item, and by instantiateItem, which also sees fragments the
 * FragmentManager restored. Request replies 322 and 321 are forwarded to the tab-0 and tab-1
 * fragment. Tab clicks reported through onNotify refresh a fragment only when its tab is current.
 * The title-bar button opens the first fragment's url in WebActivity on the first click, recorded
 * in shared preferences, and TradeActivity on later clicks.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import util3.NotifyCallback;

import trade.PlanNoteFragment;

/**
 * 
 * 投资笔记列表页
 * 
 *
 */
public class NoteListActivity extends SystemBasicSubActivity implements NotifyCallback, View.OnClickListener {
	/**
	 * The array length sets the page count, and its order must match the indexes 0 and 1 used in
	 * setTabSelection.
	 */
	private static String[] tabTitles = { "我关注的", "我发布的" };
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private TabPagerAdapter tabAdapter;
	private View replyBtn;
	private PlanNoteFragment watchedFragment, publishedFragment;
	private int indicatorColor = 0xFFEF3C3C;
	private int tabBackgroundColor = 0xFFFFFFFF;

	private void initView() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
		replyBtn = findViewById(R.id.titleReplyBtn);
	}

	private void initData() {
		titleNameView.setText("投资笔记");
		titleBackBtn.setVisibility(View.VISIBLE);
		titleRefreshBtn.setVisibility(View.GONE);
		titleInformBtn.setVisibility(View.GONE);

		replyBtn.setVisibility(View.VISIBLE);
		replyBtn.setOnClickListener(this);

		// Creates the tab-0 fragment before the adapter is attached, so watchedFragment is
		// non-null before the pager requests any item.
		setTabSelection(0);
		viewPager.setAdapter(tabAdapter);
		// 4dp converted to pixels with the current display density.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		tabStrip.setViewPager(viewPager);

		tabStrip.setBackgroundColor(tabBackgroundColor);
		tabStrip.resetDividerColor();
		changeColor(indicatorColor);

		viewPager.setCurrentItem(0, true);
		tabStrip.setOnPageClickNotifyListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure in setup is printed and swallowed, so the page can stay partly initialized.
		try {
			initView();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void refreshData() {

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.tab_page_layout);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleReplyBtn) {
			VivoEventReporter.reportVivoEvent(this, "my-plan-start");
			// Nothing opens while the tab-0 fragment is missing or its url is empty.
			if (watchedFragment == null || TextUtils.isEmpty(watchedFragment.url)) {
				return;
			}
			// The preference defaults to true, so the first click reads true, commits false
			// synchronously, and opens WebActivity. Every later click reads false and goes on to
			// TradeActivity.
			boolean notFirstDevelp = getSharedPreferences("sp_note", MODE_PRIVATE).getBoolean("note_is_first_click_add",
					true);
			if (notFirstDevelp) {
				getSharedPreferences("sp_note", MODE_PRIVATE).edit().putBoolean("note_is_first_click_add", false)
						.commit();
				ActivityRequestContext requestContext = new ActivityRequestContext();
				requestContext.setUrl(watchedFragment.url);
				moveNextActivity(WebActivity.class, requestContext);
				return;
			}
			ActivityRequestContext requestContext = new ActivityRequestContext(-1);
			requestContext.setBuySellType(0);
			requestContext.setUserTradeType(1);
			moveNextActivity(TradeActivity.class, requestContext);
		}
	}

	private void changeColor(int newColor) {
		tabStrip.setIndicatorColor(newColor);
		indicatorColor = newColor;
	}

	public class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter returns a fragment already held by the FragmentManager for this
			// position, or calls getItem otherwise. Storing it keeps the fields pointing at the
			// fragments actually shown, including after recreation.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				watchedFragment = (PlanNoteFragment) fragment;
			} else if (position == 1) {
				publishedFragment = (PlanNoteFragment) fragment;
			}
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			// getCount is 2, so only indexes 0 and 1 reach here; setTabSelection would return null
			// for any other index.
			return setTabSelection(position);
		}
	}

	/**
	 * 根据传入的index参数返回对应tab页的Fragment，不存在时先创建。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示我关注的，1表示我发布的。
	 */
	private Fragment setTabSelection(int index) {
		Fragment fragment = null;
		switch (index) {
		case 0:
			// 我关注的选项卡
			if (watchedFragment == null) {
				watchedFragment = PlanNoteFragment.newInstance(0);
			}
			fragment = watchedFragment;
			break;
		case 1:
			// 我发布的选项卡
			if (publishedFragment == null) {
				publishedFragment = PlanNoteFragment.newInstance(1);
			}
			fragment = publishedFragment;
			break;
		default:
			break;
		}

		return fragment;
	}

	@Override
	public void onNotify(int which) {
		// which matches the tab index. A refresh is skipped when that tab is not the current page.
		if (which == 0) {
			if (viewPager.getCurrentItem() == 0) {
				watchedFragment.refreshData();
			}
		} else if (which == 1) {
			if (viewPager.getCurrentItem() == 1) {
				publishedFragment.refreshData();
			}
		}
	}

	@Override
	protected void updateViewData(int requestId, String result) {
		try {
			super.updateViewData(requestId, result);
			// Reply 322 goes to the tab-0 fragment and 321 to the tab-1 fragment. Each is created
			// first if no instance exists yet, and any exception is printed and swallowed.
			if (requestId == 322) {
				if (watchedFragment == null) {
					watchedFragment = PlanNoteFragment.newInstance(0);
				}
				watchedFragment.updateViewData(requestId, result);
			} else if (requestId == 321) {
				if (publishedFragment == null) {
					publishedFragment = PlanNoteFragment.newInstance(1);
				}
				publishedFragment.updateViewData(requestId, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
