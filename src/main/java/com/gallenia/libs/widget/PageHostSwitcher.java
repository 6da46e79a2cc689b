/*
 * Subclasses supply the page count, the page for each position and the start position. Registering
 * with a host page builds a fragment state adapter over these and jumps to the start position. The
 * host forwards its lifecycle, results, data, new intents and keys here, and each of them goes to
 * the page at the pager's current item.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.page.i.OnPageViewListener;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.i.PageStyleI;

/**
 * Common part of the switchers that show pages: the pages live in the child fragment manager of
 * the page the switcher is registered with, and the host page's lifecycle, results, data, intents
 * and keys go to the page shown.
 */
abstract class PageHostSwitcher extends AbstractPageSwitcher implements OnPageViewListener, PageStyleI {

	private Page mHostPage = null;

	private boolean mPreload = true;

	PageHostSwitcher(Context context) {
		super(context);
		// The fragment adapter attaches its pages to this view by its id, so an id is generated
		// when the view has none.
		if (getId() == View.NO_ID) {
			setId(View.generateViewId());
		}
	}

	/** The number of pages. */
	protected abstract int getPageCount();

	/** The page at a position of the pager; null for none. */
	protected abstract Page getPage(int position);

	/** Where the pager starts once it has its pages. */
	protected int getStartPosition() {
		return 0;
	}

	public boolean isPreload() {
		return mPreload;
	}

	/**
	 * Whether the pages beside the shown one are made ahead of time.
	 */
	public void setPreload(boolean preload) {
		mPreload = preload;
		// With preload on, two pages are kept on each side of the shown one; otherwise one.
		setOffscreenPageLimit(preload ? 2 : 1);
	}

	protected Page getCurrentPage() {
		if (getAdapter() == null) {
			return null;
		}
		// instantiateItem returns the fragment the adapter already holds for this position, or
		// makes one through getPage when it has none, so this call can create the page.
		Object item = getAdapter().instantiateItem(this, getCurrentItem());
		return item instanceof Page ? (Page) item : null;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void registToPage(Page page) {
		mHostPage = page;
		setAdapter(new FragmentStatePagerAdapter(page.getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each page is marked as living in a switcher and given the host as its parent
				// before the adapter adds it.
				Page p = getPage(position);
				if (p != null) {
					p.setInSwitcher(true);
					p.setParent(mHostPage);
				}
				return p;
			}

			@Override
			public int getCount() {
				return getPageCount();
			}
		});
		// The jump to the start position is made without animation.
		setCurrentItem(getStartPosition(), false);
	}

	@Override
	public void registToModule(Module module) {
	}

	@Override
	public boolean isVisible() {
		return isShown();
	}

	@Override
	public boolean setCurrentPage(int page) {
		// A page out of range, or a switcher with no adapter yet, is refused with false rather
		// than passed to the pager.
		if (getAdapter() == null || page < 0 || page >= getAdapter().getCount()) {
			return false;
		}
		setCurrentItem(page);
		return true;
	}

	@Override
	public void onViewResume() {
		Page page = getCurrentPage();
		// Only a page already attached to its fragment manager gets the resume or pause.
		if (page != null && page.isAdded()) {
			page.dispatchPageResume(false);
		}
	}

	@Override
	public void onViewPause() {
		Page page = getCurrentPage();
		if (page != null && page.isAdded()) {
			page.dispatchPagePause(false);
		}
	}

	@Override
	public void onViewDestroy() {
		// Pages made after this point get a null parent from getItem.
		mHostPage = null;
	}

	@Override
	public void onViewResult(int requestCode, int resultCode, Bundle data) {
		Page page = getCurrentPage();
		if (page != null) {
			page.dispatchPageResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void dispatchData(Bundle data) {
		Page page = getCurrentPage();
		if (page != null) {
			page.dispatchData(data);
		}
	}

	@Override
	public void dispatchNewIntent(PageIntent intent) {
		Page page = getCurrentPage();
		if (page != null) {
			page.dispatchNewIntent(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Page page = getCurrentPage();
		// With no current page, the key is reported as not handled.
		return page != null && page.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Page page = getCurrentPage();
		return page != null && page.onKeyUp(keyCode, event);
	}

	@Override
	public void onApplyStyle(StyleDescriber style) {
		if (style == null) {
			return;
		}
		// A background resource takes precedence over a background color, and the color is read
		// with 0, which is transparent, as its default.
		if (style.hasAttr("backgroundResource")) {
			setBackgroundResource(style.getAttrByResource(getContext(), "backgroundResource"));
		} else if (style.hasAttr("backgroundColor")) {
			setBackgroundColor(style.getAttrByColor(getContext(), "backgroundColor", 0));
		}
	}
}
