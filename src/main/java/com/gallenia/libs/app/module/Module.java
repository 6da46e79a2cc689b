package com.gallenia.libs.app.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.gallenia.libs.app.module.annotation.AppLevelType;
import com.gallenia.libs.helper.PermissionsHelper;
import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageContext;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.page.PageManager;
import com.gallenia.libs.tangram.api.ExtWidgetCreater;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity that hosts a module's pages. It builds itself in {@link #initModule()} and
 * {@link #initData()}, opens pages through its {@link PageManager} and passes keys to the top
 * page (back closes it). The app's module supplies its network managers and the network config
 * service of its debug pages.
 */
public abstract class Module extends FragmentActivity implements PageContext {

	private PageManager mPageManager = null;

	protected String mThemeName = "default";

	protected boolean mIsSpreadToStatusBar = false;

	protected AppLevelType mAppLevel = AppLevelType.RELEASE;

	private final List<ExtWidgetCreater> mExtWidgetCreaters = new ArrayList<ExtWidgetCreater>();

	private PermissionsHelper mPermissionsHelper = null;

	/**
	 * The height of the system status bar in pixels; 0 when the system does not say.
	 */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageManager = new PageManager(this);
		initModule();
		initData();
	}

	/** Builds the module's view and opens its first page. */
	public abstract void initModule();

	public abstract void initData();

	/** The network managers whose sites the debug pages show and edit. */
	public abstract List<AbstractNetManager> getNetManagers();

	/** Fetches the saved network config from the config service. */
	public abstract void downloadNetConfig(HttpTextResponseHandler handler);

	/** Saves a network config to the config service. */
	public abstract void uploadNetConfig(int cfgId, String cfgName, String cfgVersion, String cfgIntro,
			String cfgContent, HttpTextResponseHandler handler);

	/**
	 * Asks for the runtime permissions not granted yet; the callback gets the outcome.
	 */
	public void requestPermissions(PermissionsHelper.OnPermissionsRequestCallback callback, String... permissions) {
		if (mPermissionsHelper == null) {
			mPermissionsHelper = new PermissionsHelper(this);
		}
		mPermissionsHelper.requestPermissions(callback, permissions);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (mPermissionsHelper != null) {
			mPermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	public PageManager getPageManager() {
		return mPageManager;
	}

	public String getThemeName() {
		return mThemeName;
	}

	public boolean isSpreadToStatusBar() {
		return mIsSpreadToStatusBar;
	}

	public AppLevelType getAppLevel() {
		return mAppLevel;
	}

	protected void registExtWidgetCreater(ExtWidgetCreater creater) {
		mExtWidgetCreaters.add(creater);
	}

	/**
	 * The creator the app registered for a tag and type; null when there is none.
	 */
	public ExtWidgetCreater findExtWidgetCreater(String tagName, String typeName) {
		for (ExtWidgetCreater creater : mExtWidgetCreaters) {
			if (creater.getTagName() != null && creater.getTagName().equals(tagName)
					&& creater.getTypeName() != null && creater.getTypeName().equals(typeName)) {
				return creater;
			}
		}
		return null;
	}

	/**
	 * Starts the app again from its launcher activity.
	 */
	public void restartApp() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void startPage(PageIntent intent) {
		startPage(0, intent);
	}

	@Override
	public void startPage(int containerId, PageIntent intent) {
		mPageManager.startPage(containerId, intent, -1);
	}

	@Override
	public void startPageForResult(PageIntent intent, int requestCode) {
		startPageForResult(0, intent, requestCode);
	}

	@Override
	public void startPageForResult(int containerId, PageIntent intent, int requestCode) {
		mPageManager.startPage(containerId, intent, requestCode);
	}

	@Override
	public void startPages(PageIntent... intents) {
		startPages(0, intents);
	}

	@Override
	public void startPages(int containerId, PageIntent... intents) {
		mPageManager.startPages(containerId, intents);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Page page = mPageManager == null ? null : mPageManager.getTopPage();
		if (page != null && page.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Page page = mPageManager == null ? null : mPageManager.getTopPage();
		if (page != null && page.onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (mPageManager == null || !mPageManager.back()) {
			super.onBackPressed();
		}
	}
}
