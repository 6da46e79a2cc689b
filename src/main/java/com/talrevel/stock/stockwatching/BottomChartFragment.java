/*
 * Shows three market-index charts in a swipeable pager under a matching tab strip, picking
 * Shanghai/Shenzhen, Hong Kong or US index titles from the market of the stock in the initial
 * request. On first visibility it reads its arguments, builds the tabs, then creates three
 * ZSViewFragment pages that all get the same JSON data plus their own page index. Selecting a tab
 * rebuilds initRequest from the matching parsed index entry and caches it. A touch outside the
 * chart area or a tap on the collapse icon asks the parent fragment to collapse.
 */
package com.talrevel.stock.stockwatching;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.ScrollbarZSDataInfo;
import com.talrevel.stock.data.entity.kotlinData.ScrollIndexData;
import com.talrevel.stock.data.manager.MarketMapper;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.detail.StockDetailFragment;
import com.talrevel.stock.fragment.base.BaseStockFragment;
import com.talrevel.stock.ui.component.OutTouchFrameLayout;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

import java.util.ArrayList;

public class BottomChartFragment extends BaseStockFragment {
	
	/**
	 * Tab titles per market; each array has three entries, matching the fixed page count of three.
	 */
	private static final String[] shIndexNames = new String[]{"上证指数", "深证成指", "创业板指"};
	private static final String[] hkIndexNames = new String[]{"恒生指数", "国企指数", "红筹指数"};
	private static final String[] usIndexNames = new String[]{"道指ETF", "纳斯达克100", "标普500ETF"};
	
	@BindView(R.id.topTabLayout) TabSegment topTabLayout;
	@BindView(R.id.rootLayout) OutTouchFrameLayout rootLayout;
	@BindView(R.id.oneZSViewpager) ViewPager oneZSViewpager;
	
	/**
	 * Filled in onFirstVisible; the adapter hands these exact instances to the pager instead of
	 * creating new ones.
	 */
	private Fragment[] pages = new Fragment[3];
	private String[] tabTitles = null;

	private boolean canViewHkLevel2 = false;

	/**
	 * Packs the request, the raw index JSON and the HK level-2 flag into arguments; readArguments
	 * later unpacks them under the same keys.
	 */
	public static BottomChartFragment newInstance(ActivityRequestContext initRequest, String data, boolean canViewHkLevel2) {

		Bundle args = new Bundle();
		BottomChartFragment fragment = new BottomChartFragment();
		args.putSerializable("initRequest", initRequest);
		args.putString("data", data);
		args.putBoolean("canViewHKLevel2",canViewHkLevel2);
		fragment.setArguments(args);
		return fragment;
	}

	private ArrayList<ScrollbarZSDataInfo.IndexinfoBean> indexInfos;

	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
		// readArguments must run before setupViews, because setupTabs reads initRequest's stock
		// mark to pick the tab titles.
		readArguments();
		setupViews();

		pages[0] = ZSViewFragment.newInstance(initRequest,getArguments().getString("data"), 0,canViewHkLevel2);
		pages[1] = ZSViewFragment.newInstance(initRequest,getArguments().getString("data"), 1,canViewHkLevel2);
		pages[2] = ZSViewFragment.newInstance(initRequest,getArguments().getString("data"), 2,canViewHkLevel2);
		BottomChartPageAdapter pageAdapter = new BottomChartPageAdapter(getChildFragmentManager());
		oneZSViewpager.setAdapter(pageAdapter);
		// With a limit of 3 and only three pages, every page stays attached to the pager once
		// created.
		oneZSViewpager.setOffscreenPageLimit(3);
		oneZSViewpager.addOnPageChangeListener(new BottomChartPageChangeListener());
		// Bound last, after the adapter is set, so the tab strip can follow the pager's pages.
		topTabLayout.setupWithViewPager(oneZSViewpager);
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		initRequest = (ActivityRequestContext) arguments.getSerializable("initRequest");
		canViewHkLevel2 = arguments.getBoolean("canViewHKLevel2");
		// The JSON shape depends on the host: under MainActivity the data parses as
		// ScrollIndexData, elsewhere as ScrollbarZSDataInfo. If parsing returns null, indexInfos
		// stays unset and tab selection later does nothing.
		if(this.baseActivity !=null && baseActivity instanceof MainActivity) {
			ScrollIndexData mScrollbarZSDataInfo = JsonResolver.fromJson(arguments.getString("data"), ScrollIndexData.class);
			if (mScrollbarZSDataInfo != null) {
				// Raw cast so the ScrollIndexData index list can be stored in the
				// IndexinfoBean-typed field.
				indexInfos = (ArrayList)mScrollbarZSDataInfo.getData().getIndexes();
			}
		}else {
			ScrollbarZSDataInfo mScrollbarZSDataInfo = JsonResolver.fromJson(arguments.getString("data"), ScrollbarZSDataInfo.class);
			if (mScrollbarZSDataInfo != null) {
				indexInfos = mScrollbarZSDataInfo.getIndexinfo();
			}
		}
		setInitRequest(initRequest);
	}

	private void setInitRequest(ActivityRequestContext initRequest) {
		this.initRequest = initRequest;
	}

	private void setupViews() {
		setupTabs();
		// The collapse callback fires for touches the layout treats as outside its child at index
		// 1.
		rootLayout.setTouchChildIndex(1);
		rootLayout.setOuterTouchListener(this::notifyParentCollapse);
	}

	private void setupTabs() {
		// Market type 0 and any unrecognized value fall back to the Shanghai/Shenzhen titles; 1
		// picks Hong Kong and 2 picks US.
		switch (MarketMapper.getMarketType(initRequest.getStockMark())) {
			case 0:
			default:
				tabTitles = shIndexNames;
				break;
			case 1:
				tabTitles = hkIndexNames;
				break;
			case 2:
				tabTitles = usIndexNames;
				break;
		}

		styleTabs(topTabLayout);

		for (String name: tabTitles) {
			// Caps the strip at three tabs, so running setupTabs again does not append duplicates
			// to an existing strip.
			if (topTabLayout.getTabCount() < 3) {
				topTabLayout.addTab(new TabSegment.Tab(name));
			}
		}

		topTabLayout.build();
		topTabLayout.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int index) {
				super.onTabSelected(index);
				// Ignores the selection when there is no parsed data or the tab lies beyond the
				// three pages.
				if (indexInfos == null || index >= 3) return;

				ScrollbarZSDataInfo.IndexinfoBean info = indexInfos.get(index);
				// E.g. selecting tab 1 reads indexInfos.get(1) and builds a timed request with the
				// constant 6 from that entry's inner code, stock code, name and market. That
				// request replaces initRequest and is added to the request cache.
				initRequest = ActivityRequestFactory.newTimedStockRequest(6, info.getInnercode(), info.getStockcode(), info.getIndexname(), info.getMarket());
				setInitRequest(initRequest);
				addRequestToRequestCache(initRequest);
			}
		});
		// Selects the first tab once the listener is in place.
		topTabLayout.selectTab(0);
	}

	private void styleTabs(TabSegment tabs) {
		// SKIN_MODE 1 uses the night palette for tab text and indicator; every other value uses
		// the day palette.
		if (MyApplication.SKIN_MODE == 1) {
			tabs.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.C3_skin_night));
			tabs.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.white));

			tabs.setIndicatorColors(
					ContextCompat.getColor(getContext(), R.color.tool_bar_new),
					ContextCompat.getColor(getContext(), R.color.line_divider_line_color_skin_night)
			);
		} else {
			tabs.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.C3_skin));
			tabs.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.C1));

			tabs.setIndicatorColors(
					ContextCompat.getColor(getContext(), R.color.C18),
					ContextCompat.getColor(getContext(), R.color.divider)
			);
		}
	}

	/**
	 * Serves the prebuilt pages; the fixed count of 3 matches both the pages array and tabTitles.
	 */
	public class BottomChartPageAdapter extends FragmentPagerAdapter {

		public BottomChartPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager to treat every item as changed whenever the adapter's
			// data set changes.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			return pages[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter adds no state to the pager's saved state.
			return null;
		}
	}

	class BottomChartPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (pages == null || pages.length <= 1) return;
			// A nonzero offset means a swipe is in progress. The page at position is the left one
			// of the two visible pages, and that page is refreshed.
			if (positionOffset != 0) {
				ZSViewFragment zsv = (ZSViewFragment) pages[position];
				if (zsv != null) zsv.refresh();
			}
		}

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	}

	private void notifyParentCollapse() {
		// Only the two known parent types react; any other parent, or none, leaves the call with
		// no effect.
		if (getParentFragment() != null && getParentFragment() instanceof StockDetailFragment) {
			((StockDetailFragment) getParentFragment()).collapse();
		}
		if (getParentFragment() != null && getParentFragment() instanceof StockWatchingFragment) {
			((StockWatchingFragment) getParentFragment()).hideZsExpandedLayout();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.jalnozo_fragment_bottom_chart;
	}

	/**
	 * BottomChartFragment_ViewBinding forwards debounced clicks on the collapse icon here.
	 */
	@OnClick(R.id.collopseIcon)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.collopseIcon:
				notifyParentCollapse();
				break;
		}
	}

	public void refreshTabStyle() {
		// The null check is needed because unbinding clears topTabLayout. Call this after a skin
		// change to repaint the tab colors.
		if (topTabLayout != null) {
			styleTabs(topTabLayout);
		}
	}

	public void resetToFirstPage() {
		oneZSViewpager.setCurrentItem(0);
	}
}
