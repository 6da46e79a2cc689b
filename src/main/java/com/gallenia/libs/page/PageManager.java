package com.gallenia.libs.page;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallenia.libs.app.module.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages a module has opened, in order. A page opened into a container hides the page shown
 * there before; finishing it shows that page again and hands the result to the caller.
 */
public class PageManager {

	private final Module mModule;

	private final List<Page> mPages = new ArrayList<Page>();

	public PageManager(Module module) {
		mModule = module;
	}

	public Page getTopPage() {
		return mPages.isEmpty() ? null : mPages.get(mPages.size() - 1);
	}

	private Page getTopPage(int containerId) {
		for (int i = mPages.size() - 1; i >= 0; i--) {
			if (mPages.get(i).getContainerId() == containerId) {
				return mPages.get(i);
			}
		}
		return null;
	}

	public void startPage(int containerId, PageIntent intent, int requestCode) {
		Page target = intent.getTargetInstance();
		if (target == null) {
			return;
		}
		if (intent.getArguments() != null) {
			target.setArguments(intent.getArguments());
		}
		target.mContainerId = containerId;
		target.mLinkedContext = intent.getFromContext();
		target.mRequestCode = requestCode;

		FragmentManager fm = mModule.getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		if (intent.isSupportAnimation()) {
			trans.setCustomAnimations(target.enterAnimation(), target.exitAnimation(),
					target.popEnterAnimation(), target.popExitAnimation());
		}
		if ((intent.getFlags() & PageIntent.FLAG_ROOT) != 0) {
			for (int i = mPages.size() - 1; i >= 0; i--) {
				Page page = mPages.get(i);
				if (page.getContainerId() == containerId) {
					trans.remove(page);
					mPages.remove(i);
				}
			}
		} else {
			Page shown = getTopPage(containerId);
			if (shown != null) {
				trans.hide(shown);
			}
		}
		trans.add(containerId, target);
		trans.commitAllowingStateLoss();
		mPages.add(target);
	}

	public void startPages(int containerId, PageIntent... intents) {
		for (PageIntent intent : intents) {
			startPage(containerId, intent, -1);
		}
	}

	/**
	 * Closes the page, shows the page below it in its container and, when it was opened for a
	 * result, hands its result to the page that opened it. The module finishes with its last page.
	 */
	public void finishPage(Page page) {
		int index = mPages.indexOf(page);
		if (index < 0) {
			return;
		}
		mPages.remove(index);
		FragmentManager fm = mModule.getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.setCustomAnimations(page.popEnterAnimation(), page.popExitAnimation());
		trans.remove(page);
		Page below = getTopPage(page.getContainerId());
		if (below != null) {
			trans.show(below);
		}
		trans.commitAllowingStateLoss();

		if (page.mRequestCode >= 0 && page.mLinkedContext instanceof Page) {
			Bundle data = page.getResultData();
			((Page) page.mLinkedContext).dispatchPageResult(page.mRequestCode, page.getResultCode(), data);
		}
		if (mPages.isEmpty()) {
			mModule.finish();
		}
	}

	/**
	 * Closes the top page for the back key; false when only the module's first page is left.
	 */
	public boolean back() {
		if (mPages.size() <= 1) {
			return false;
		}
		finishPage(getTopPage());
		return true;
	}
}
