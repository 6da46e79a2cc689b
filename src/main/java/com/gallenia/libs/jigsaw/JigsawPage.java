/*
 * An abstract page that composes child pages into container views. Children registered with joint
 * are kept in a map keyed by container id and attached together on the first resume while visible.
 * Replace swaps a child at once. Afterwards pause, resume, new intents, data and key events are
 * forwarded to the children, and destroy removes them all in one transaction. The FragmentManager
 * used depends on isInnerPage, with the parent's manager as a fallback.
 */
package com.gallenia.libs.jigsaw;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;

import java.util.HashMap;
import java.util.Map;

public abstract class JigsawPage extends Page {
    /**
     * A second joint or replace for the same id overwrites the earlier entry, so only the latest
     * page per container is tracked and receives forwarded events.
     */
    private Map<Integer, Page> mMapPages = new HashMap<>();
    /**
     * Becomes true once commitJoints has attached the registered pages; until then pause, resume
     * and new-intent forwarding to children is skipped.
     */
    private boolean mHasJointed = false;

    /**
     * Only records the page and returns this for chaining; attachment happens in commitJoints,
     * which runs only while mHasJointed is false.
     */
    public JigsawPage joint(int containerId, Page target) {
        target.mContainerId = containerId;
        target.setParent(this);
        target.mLinkedContext = null;
        mMapPages.put(containerId, target);
        return this;
    }

    public JigsawPage joint(int containerId, PageIntent launcher) {
        Page target = launcher.getTargetInstance();
        target.setArguments(launcher.getArguments());
        return joint(containerId, target);
    }

    public Page findPageById(int containerId) {
        return mMapPages.get(containerId);
    }

    public void replace(int containerId, Page target) {
        replace(containerId, target, false);
    }

    /**
     * Unlike joint, this commits at once with the target's custom animations, and returns without
     * recording the page when no FragmentManager is found. With share, for example replace(5, p,
     * true) on a page whose mContainerId is 3, p is placed into container 5 and stored under key
     * 5, but p.mContainerId becomes 3.
     */
    public void replace(int containerId, Page target, boolean share) {
        FragmentManager fm = getValidFragmentManager();
        if (fm == null) {
            return;
        }

        if (share) {
            target.mContainerId = mContainerId;
        } else {
            target.mContainerId = containerId;
        }
        target.setParent(this);
        target.mLinkedContext = null;
        mMapPages.put(containerId, target);

        FragmentTransaction trans = fm.beginTransaction();
        trans.setCustomAnimations(
                target.enterAnimation(), target.exitAnimation(),
                target.popEnterAnimation(), target.popExitAnimation()
        );
        trans.replace(containerId, target);
        trans.commit();
    }

    public void replace(int containerId, PageIntent launcher) {
        Page target = launcher.getTargetInstance();
        target.setArguments(launcher.getArguments());
        replace(containerId, target);
    }

    public void replace(int containerId, PageIntent launcher, boolean share) {
        Page target = launcher.getTargetInstance();
        target.setArguments(launcher.getArguments());
        replace(containerId, target, share);
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (mHasJointed) {
            for (Map.Entry<Integer, Page> node : mMapPages.entrySet()) {
                node.getValue().dispatchPagePause(false);
            }
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();

        // A hidden page neither forwards resume nor attaches its joints, so attachment waits for
        // the first resume while visible.
        if (!getUserVisibleHint()) {
            return;
        }

        if (mHasJointed) {
            for (Map.Entry<Integer, Page> node : mMapPages.entrySet()) {
                Page page = node.getValue();
                // Pages recorded but not yet added to a manager are skipped.
                if (page.isAdded()) {
                    page.dispatchPageResume(false);
                }
            }
        } else {
            // Stays false when no FragmentManager was available, so the next visible resume tries
            // again.
            mHasJointed = commitJoints();
        }
    }

    @Override
    protected void onPageDestroy() {
        super.onPageDestroy();

        if (mMapPages.size() > 0) {
            FragmentManager fm = getValidFragmentManager();
            // On this early return the map keeps its pages.
            if (fm == null) {
                return;
            }

            FragmentTransaction trans = fm.beginTransaction();
            for (Map.Entry<Integer, Page> node : mMapPages.entrySet()) {
                Page page = node.getValue();
                trans.remove(page);
            }

            try {
                trans.commit();
            } catch (Exception e) {
                // a failed commit is ignored; the pages are dropped anyway
            }

            mMapPages.clear();
        }
    }

    @Override
    public void dispatchData(Bundle data) {
        // Data reaches every recorded child, whether attached or not, before this page handles it.
        for (Map.Entry<Integer, Page> node : mMapPages.entrySet()) {
            Page page = node.getValue();
            page.dispatchData(data);
        }
        super.dispatchData(data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first child returning true consumes the key; HashMap order is unspecified, so which
        // child sees it first is not fixed.
        for (Map.Entry<Integer, Page> node : mMapPages.entrySet()) {
            Page page = node.getValue();
            if (page.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        for (Map.Entry<Integer, Page> node : mMapPages.entrySet()) {
            Page page = node.getValue();
            if (page.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void dispatchNewIntent(PageIntent launcher) {
        if (mHasJointed) {
            for (Map.Entry<Integer, Page> node : mMapPages.entrySet()) {
                node.getValue().dispatchNewIntent(launcher);
            }
        }
        super.dispatchNewIntent(launcher);
    }

    private boolean commitJoints() {
        FragmentManager fm = getValidFragmentManager();
        if (fm == null) {
            return false;
        }

        // All recorded pages go into one transaction, each replacing whatever is in its container.
        FragmentTransaction trans = fm.beginTransaction();
        for (Map.Entry<Integer, Page> node : mMapPages.entrySet()) {
            Page page = node.getValue();
            trans.replace(node.getKey(), page);
        }
        trans.commit();
        return true;
    }

    private FragmentManager getValidFragmentManager() {
        FragmentManager fm;
        if (isInnerPage()) {
            fm = getChildFragmentManager();
        } else {
            // getFragmentManager can return null while this page is detached, which leads to the
            // parent fallback below.
            fm = getFragmentManager();
        }

        if (fm == null) {
            Fragment parent = getParent();
            if (parent == null) {
                return null;
            }

            fm = parent.getFragmentManager();
            if (fm == null) {
                return null;
            }
        }
        return fm;
    }

    /**
     * 是否是内嵌页面
     * <p>返回true时，使用本页面的childFragmentManager管理拼接的子页面，否则使用{@link #getFragmentManager()}
     */
    public boolean isInnerPage() {
        return false;
    }
}
