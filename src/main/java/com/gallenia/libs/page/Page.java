package com.gallenia.libs.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.bar.Bar;
import com.gallenia.libs.bar.BarMenu;
import com.gallenia.libs.bar.BarMenuItem;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.i.OnPageViewListener;
import com.gallenia.libs.page.i.Scope;
import com.gallenia.libs.page.i.ScopeComponentInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen of a module: a fragment that builds its view in {@link #initPage()} (through
 * {@link #setContentView(View)}), fills it in {@link #initData()}, and is told when it is shown
 * ({@link #onPageResume()}) and hidden ({@link #onPagePause()}), also inside switchers and
 * jigsaw pages. Pages open other pages through the module's {@link PageManager}; views and
 * components registered with the page follow its lifecycle.
 */
public class Page extends Fragment implements PageContext {

	public enum PageStatus {
		INIT, CREATED, RESUMED, PAUSED, DESTROYED
	}

	public int mContainerId = 0;

	/** The context that opened this page; it gets the page's result. */
	public PageContext mLinkedContext = null;

	int mRequestCode = -1;

	private int mResultCode = 0;

	private Bundle mResultData = null;

	private Page mParent = null;

	protected View mContentView = null;

	protected boolean mNeedInterruptTouch = true;

	protected boolean mSupportLazyLoad = false;

	protected int mLazyLoadViewLayoutId = 0;

	protected boolean mHasLazyLoaded = false;

	protected PageStatus mPageStatus = PageStatus.INIT;

	/** Bars not bound when the page holds the view of the mapped id. */
	protected Map<Integer, Integer> mIgnoreBarIds = new HashMap<Integer, Integer>();

	/** Bars whose menu goes to the bar of the mapped id when the page holds it. */
	protected Map<Integer, Integer> mRebindBarIds = new HashMap<Integer, Integer>();

	private final List<OnPageViewListener> mViewListeners = new ArrayList<OnPageViewListener>();

	private final Map<Scope, List<ScopeComponentInterface>> mScopeComponents = new HashMap<Scope, List<ScopeComponentInterface>>();

	private boolean mHasInitData = false;

	private boolean mInSwitcher = false;

	private boolean mNeedPrintLog = false;

	private int mPageId = 0;

	private int mLogId = 0;

	/* ------------------------------ lifecycle ------------------------------ */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("onCreate");
		mPageStatus = PageStatus.CREATED;
		try {
			beforeCreate();
		} catch (Exception e) {
			throw new IllegalStateException("page " + getClass().getName() + " cannot be created", e);
		}
		for (ScopeComponentInterface component : getScopeComponents(Scope.Page)) {
			component.onBorn();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContentView == null) {
			initPage();
		}
		if (mContentView == null) {
			mContentView = new FrameLayout(inflater.getContext());
		}
		if (mContentView.getParent() instanceof ViewGroup) {
			((ViewGroup) mContentView.getParent()).removeView(mContentView);
		}
		return mContentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!mHasInitData) {
			mHasInitData = true;
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint() && !isHidden()) {
			dispatchPageResume(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		dispatchPagePause(true);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!isResumed()) {
			return;
		}
		if (hidden) {
			dispatchPagePause(false);
		} else {
			dispatchPageResume(false);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isResumed()) {
			return;
		}
		if (isVisibleToUser) {
			dispatchPageResume(false);
		} else {
			dispatchPagePause(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log("onDestroy");
		onPageDestroy();
		for (OnPageViewListener listener : new ArrayList<OnPageViewListener>(mViewListeners)) {
			listener.onViewDestroy();
		}
		for (ScopeComponentInterface component : getScopeComponents(Scope.Page)) {
			component.onDie();
		}
		mPageStatus = PageStatus.DESTROYED;
	}

	/**
	 * Runs before the page is created; a page that cannot be built throws.
	 */
	public void beforeCreate() throws Exception {
	}

	/** Builds the page's view with setContentView. */
	protected void initPage() {
	}

	/** Fills the page once its view exists. */
	protected void initData() {
	}

	/** The page is shown. */
	protected void onPageResume() {
		mHasLazyLoaded = true;
	}

	/** The page is hidden. */
	protected void onPagePause() {
	}

	/** The page goes away. */
	protected void onPageDestroy() {
	}

	/**
	 * Shows the page: onPageResume, then the registered views and page components.
	 */
	public void dispatchPageResume(boolean fromSystem) {
		if (mPageStatus == PageStatus.RESUMED) {
			return;
		}
		log("onPageResume");
		mPageStatus = PageStatus.RESUMED;
		onPageResume();
		for (OnPageViewListener listener : new ArrayList<OnPageViewListener>(mViewListeners)) {
			listener.onViewResume();
		}
		for (ScopeComponentInterface component : getScopeComponents(Scope.Page)) {
			component.onActive();
		}
	}

	public void dispatchPagePause(boolean fromSystem) {
		if (mPageStatus != PageStatus.RESUMED) {
			return;
		}
		log("onPagePause");
		mPageStatus = PageStatus.PAUSED;
		onPagePause();
		for (OnPageViewListener listener : new ArrayList<OnPageViewListener>(mViewListeners)) {
			listener.onViewPause();
		}
		for (ScopeComponentInterface component : getScopeComponents(Scope.Page)) {
			component.onRest();
		}
	}

	/* ------------------------------ content ------------------------------ */

	public void setContentView(View view) {
		mContentView = view;
	}

	public View getContentView() {
		return mContentView;
	}

	public View findViewById(int id) {
		return mContentView == null ? null : mContentView.findViewById(id);
	}

	public View findViewByTag(Object tag) {
		return mContentView == null ? null : mContentView.findViewWithTag(tag);
	}

	public Module getModule() {
		FragmentActivity activity = getActivity();
		if (activity instanceof Module) {
			return (Module) activity;
		}
		throw new IllegalArgumentException("not available module!");
	}

	public SharedPreferences getSharedPreferences(String name, int mode) {
		return requireContext().getSharedPreferences(name, mode);
	}

	public int getResourceId(String defType, String name) {
		Context context = requireContext();
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}

	public int getContainerId() {
		return mContainerId;
	}

	public Page getParent() {
		return mParent;
	}

	public void setParent(Page parent) {
		mParent = parent;
	}

	public boolean isInSwitcher() {
		return mInSwitcher;
	}

	public void setInSwitcher(boolean inSwitcher) {
		mInSwitcher = inSwitcher;
	}

	public void setSupportLazyLoad(boolean supportLazyLoad) {
		mSupportLazyLoad = supportLazyLoad;
	}

	public void setLazyLoadView(int layoutId) {
		mLazyLoadViewLayoutId = layoutId;
	}

	public void needPringLog(boolean needLog) {
		mNeedPrintLog = needLog;
	}

	public int getPageId() {
		return mPageId;
	}

	public void setPageId(int pageId) {
		mPageId = pageId;
	}

	public int getLogId() {
		return mLogId;
	}

	public void setLogId(int logId) {
		mLogId = logId;
	}

	private void log(String event) {
		if (mNeedPrintLog) {
			Tracer.I(getClass().getSimpleName(), event + " pageId:" + mPageId + " logId:" + mLogId);
		}
	}

	/* ------------------------------ animations ------------------------------ */

	public int enterAnimation() {
		return 0;
	}

	public int exitAnimation() {
		return 0;
	}

	public int popEnterAnimation() {
		return 0;
	}

	public int popExitAnimation() {
		return 0;
	}

	/* ------------------------------ navigation ------------------------------ */

	@Override
	public void startPage(PageIntent intent) {
		startPage(mContainerId, intent);
	}

	@Override
	public void startPage(int containerId, PageIntent intent) {
		startPageForResult(containerId, intent, -1);
	}

	@Override
	public void startPageForResult(PageIntent intent, int requestCode) {
		startPageForResult(mContainerId, intent, requestCode);
	}

	@Override
	public void startPageForResult(int containerId, PageIntent intent, int requestCode) {
		getModule().getPageManager().startPage(containerId == 0 ? mContainerId : containerId, intent, requestCode);
	}

	@Override
	public void startPages(PageIntent... intents) {
		startPages(mContainerId, intents);
	}

	@Override
	public void startPages(int containerId, PageIntent... intents) {
		getModule().getPageManager().startPages(containerId == 0 ? mContainerId : containerId, intents);
	}

	/**
	 * Closes the page; its result goes to the page that opened it for one.
	 */
	public void finish() {
		getModule().getPageManager().finishPage(this);
	}

	public void setResult(int resultCode, Bundle data) {
		mResultCode = resultCode;
		mResultData = data;
	}

	int getResultCode() {
		return mResultCode;
	}

	Bundle getResultData() {
		return mResultData;
	}

	/**
	 * A page opened with startPageForResult has finished.
	 */
	public void dispatchPageResult(int requestCode, int resultCode, Bundle data) {
		onPageResult(requestCode, resultCode, data);
		for (OnPageViewListener listener : new ArrayList<OnPageViewListener>(mViewListeners)) {
			listener.onViewResult(requestCode, resultCode, data);
		}
	}

	protected void onPageResult(int requestCode, int resultCode, Bundle data) {
	}

	public void dispatchData(Bundle data) {
		for (OnPageViewListener listener : new ArrayList<OnPageViewListener>(mViewListeners)) {
			listener.dispatchData(data);
		}
	}

	public void dispatchNewIntent(PageIntent intent) {
		if (intent.getArguments() != null && !isStateSaved()) {
			setArguments(intent.getArguments());
		}
		for (OnPageViewListener listener : new ArrayList<OnPageViewListener>(mViewListeners)) {
			listener.dispatchNewIntent(intent);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		for (OnPageViewListener listener : mViewListeners) {
			if (listener.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		for (OnPageViewListener listener : mViewListeners) {
			if (listener.onKeyUp(keyCode, event)) {
				return true;
			}
		}
		return false;
	}

	/* ------------------------------ registered views and components ------------------------------ */

	public void registViewWithPage(OnPageViewListener listener) {
		if (listener == null || mViewListeners.contains(listener)) {
			return;
		}
		mViewListeners.add(listener);
		listener.registToPage(this);
		if (getActivity() instanceof Module) {
			listener.registToModule((Module) getActivity());
		}
	}

	/**
	 * The component follows the page from now on; a page already created or shown tells it at once.
	 */
	public void registScopeComponent(Scope scope, ScopeComponentInterface component) {
		List<ScopeComponentInterface> components = mScopeComponents.get(scope);
		if (components == null) {
			components = new ArrayList<ScopeComponentInterface>();
			mScopeComponents.put(scope, components);
		}
		components.add(component);
		if (mPageStatus != PageStatus.INIT && mPageStatus != PageStatus.DESTROYED) {
			component.onBorn();
			if (mPageStatus == PageStatus.RESUMED) {
				component.onActive();
			}
		}
	}

	private List<ScopeComponentInterface> getScopeComponents(Scope scope) {
		List<ScopeComponentInterface> components = mScopeComponents.get(scope);
		return components == null ? new ArrayList<ScopeComponentInterface>() : new ArrayList<ScopeComponentInterface>(components);
	}

	/* ------------------------------ page bars ------------------------------ */

	/**
	 * Gives the bar of that id (in the page or its module) the menu that
	 * {@link #onCreatePageBarMenu} makes and reports its selections to
	 * {@link #onPageBarMenuItemSelected}. A bar whose ignore view is in the page is left alone.
	 */
	public void bindBar(final int barId) {
		Integer ignoreId = mIgnoreBarIds.get(barId);
		if (ignoreId != null && findViewById(ignoreId) != null) {
			return;
		}
		View view = findViewById(barId);
		if (view == null && getActivity() != null) {
			view = getActivity().findViewById(barId);
		}
		if (!(view instanceof Bar)) {
			return;
		}
		Bar bar = (Bar) view;
		bar.clearBarMenu();
		if (onCreatePageBarMenu(barId, bar.getBarMenu())) {
			bar.notifyBarSetChanged();
		}
		bar.setOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
			@Override
			public void onItemSelected(int index, BarMenuItem item) {
				onPageBarMenuItemSelected(barId, item);
			}
		});
	}

	/**
	 * Fills the menu of a bound bar; true when the page gave it items.
	 */
	public boolean onCreatePageBarMenu(int barId, BarMenu barMenu) {
		return false;
	}

	public void onPageBarMenuItemSelected(int barId, BarMenuItem item) {
	}
}
