/*
 * Hosts a single page inside a full-screen frame: initModule builds a FrameLayout, installs it as
 * the content view, then starts the subclass's host page in that frame as a non-animated root
 * page.
 */
package com.gallenia.libs.app.module;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.utils.IdUtils;

public abstract class SimpleModule extends Module {

    /**
     * Generated once and static, so every SimpleModule subclass gives its frame this same id.
     */
    private static int mFrameId = IdUtils.generateViewId();

    /**
     * Null until initModule has run.
     */
    private FrameLayout mFrameView = null;

    public static int getFrameId() {
        return mFrameId;
    }

    public abstract Page createHostPage();

    public FrameLayout getFrameView() {
        return mFrameView;
    }

    @Override
    public void initData() {

    }

    @Override
    public final void initModule() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameView = new FrameLayout(this);
        mFrameView.setId(getFrameId());
        setContentView(mFrameView, layoutParams);

        Page hostPage = createHostPage();

        PageIntent pageIntent = new PageIntent(null, hostPage);
        pageIntent.setFlags(PageIntent.FLAG_ROOT);
        pageIntent.setSupportAnimation(false);
        // The host page's own arguments are copied onto the intent so they reach the page when it
        // starts.
        pageIntent.setArguments(hostPage.getArguments());

        startPage(getFrameId(), pageIntent);
    }

}
