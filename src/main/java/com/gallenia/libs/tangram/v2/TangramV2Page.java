/*
 * Connects the bar widgets whose ids are in mLstBarIds to the views they target, either in this
 * page or in a TangramDialog. Selecting a bar item switches the targeted AbstractPageSwitcher or
 * ViewFlipper, and switcher pages feed their position back to the bar. The item id is then looked
 * up first in mMapForwards, which opens another page, and otherwise in mMapActions, whose value
 * names a no-argument method on this page that is run by reflection. Page binding runs in
 * beforeCreate, or with mSupportLazyLoad set it runs once on the first onPageResume. Reflection
 * failures are logged through Tracer and never thrown to the caller.
 */
package com.gallenia.libs.tangram.v2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ViewFlipper;

import com.gallenia.libs.bar.Bar;
import com.gallenia.libs.bar.BarMenuItem;
import com.gallenia.libs.bar.NavigateBar;
import com.gallenia.libs.bar.ToolBar;
import com.gallenia.libs.dialog.TangramDialog;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.tangram.TangramPage;
import com.gallenia.libs.widget.AbstractPageSwitcher;
import com.gallenia.libs.widget.OnPageSwitchListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TangramV2Page extends TangramPage {

    public static final int VERSION                   = 2;

    /**
     * Set when lazy binding has run, so that later resumes do not bind the bars a second time.
     */
    private boolean         mHasAfterBond             = false;

    // 绑定
    private void doBinding() {
        // Bars are found in this page's own view tree, one id at a time.
        for (int i = 0; i < mLstBarIds.size(); i++) {
            final Bar bar = (Bar) findViewById(mLstBarIds.get(i));
            // Ids with no matching view are skipped without error.
            if (bar == null) {
                continue;
            }
            // A target id of 0 means the bar switches no view and only dispatches forwards and
            // actions.
            int target = bar.getBindTargetId();
            if (target == 0) {
                // A listener is added only when the bar has none yet and at least one forward or
                // action exists. An id present in both maps always forwards, because mMapForwards
                // is checked first.
                if (bar.getBarMenuSelectedListener() == null && (mMapForwards.size() != 0 || mMapActions.size() != 0)) {
                    bar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                        @Override
                        public void onItemSelected(int index, BarMenuItem item) {
                            int id = item.getItemId();
                            if (mMapForwards.containsKey(id)) {
                                int toPageId = mMapForwards.get(id);
                                forwardToPage(toPageId);
                            } else if (mMapActions.containsKey(id)) {
                                String action = mMapActions.get(id);
                                parseAndDoAction(action);
                            }
                        }
                    });
                }
                continue;
            }
            // If the target id does not resolve, view is null, neither instanceof test matches,
            // and the final else branch handles it like a bar with no target.
            View view = findViewById(target);
            if (view instanceof AbstractPageSwitcher) {
                final AbstractPageSwitcher pageSwitcher = (AbstractPageSwitcher) view;
                // Unlike the no-target branch, this listener is added even when the bar already
                // has one or both maps are empty, because the page switch must happen either way.
                bar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                    @Override
                    public void onItemSelected(int index, BarMenuItem item) {
                        // The bar item index is used directly as the page index, so bar items must
                        // follow the page order.
                        pageSwitcher.setCurrentItem(index, false);

                        int id = item.getItemId();
                        if (mMapForwards.containsKey(id)) {
                            int toPageId = mMapForwards.get(id);
                            forwardToPage(toPageId);
                        } else if (mMapActions.containsKey(id)) {
                            String action = mMapActions.get(id);
                            parseAndDoAction(action);
                        }
                    }
                });
                // Keeps the bar in step with the switcher: scrolling moves a ToolBar with a
                // fractional offset, while a settled selection moves a NavigateBar.
                pageSwitcher.addOnPageSwitchListener(new OnPageSwitchListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (bar instanceof ToolBar) {
                            ((ToolBar) bar).setCurrentItem(position, positionOffset);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (bar instanceof NavigateBar) {
                            ((NavigateBar) bar).setCurrentItem(position);
                        }
                    }
                });

            } else if (view instanceof ViewFlipper) {
                // A ViewFlipper gives no switch callback here, so syncing runs only from the bar
                // to the flipper.
                final ViewFlipper viewFlipper = (ViewFlipper) view;
                bar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                    @Override
                    public void onItemSelected(int index, BarMenuItem item) {
                        // The index is used as the child position, so item 0 shows the first
                        // child, item 1 the second, and so on.
                        viewFlipper.setDisplayedChild(index);

                        int id = item.getItemId();
                        if (mMapForwards.containsKey(id)) {
                            int toPageId = mMapForwards.get(id);
                            forwardToPage(toPageId);
                        } else if (mMapActions.containsKey(id)) {
                            String action = mMapActions.get(id);
                            parseAndDoAction(action);
                        }
                    }
                });
            } else {
                // The target exists but is neither supported type, so only forward and action
                // dispatch is wired, under the same guard as a bar with no target.
                if (bar.getBarMenuSelectedListener() == null && (mMapForwards.size() != 0 || mMapActions.size() != 0)) {
                    bar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                        @Override
                        public void onItemSelected(int index, BarMenuItem item) {
                            int id = item.getItemId();
                            if (mMapForwards.containsKey(id)) {
                                int toPageId = mMapForwards.get(id);
                                forwardToPage(toPageId);
                            } else if (mMapActions.containsKey(id)) {
                                String action = mMapActions.get(id);
                                parseAndDoAction(action);
                            }
                        }
                    });
                }
            }
        }
    }

    // 解析Action并执行
    private void parseAndDoAction(String action) {
        // getClass returns the runtime subclass, so action names resolve against the concrete page
        // class.
        Class<?> c = this.getClass();
        try {
            // getDeclaredMethod finds a method of any access level, but only one declared on that
            // exact class. setAccessible allows private actions to be called.
            Method m = c.getDeclaredMethod(action);
            m.setAccessible(true);
            // Actions take no arguments. A name that only matches a method with parameters ends in
            // NoSuchMethodException and is logged.
            m.invoke(this);
        } catch (NoSuchMethodException e1) {
            try {
                // The fallback getMethod finds public methods, including inherited ones. A
                // non-public method declared only in a superclass is found by neither lookup.
                Method m = c.getMethod(action);
                m.setAccessible(true);
                m.invoke(this);
            } catch (NoSuchMethodException e) {
                Tracer.printStackTrace(e);
            } catch (IllegalAccessException e) {
                Tracer.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                Tracer.printStackTrace(e);
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside the action arrive wrapped in InvocationTargetException
                // and are logged here instead of reaching the caller.
                Tracer.printStackTrace(e);
            }
        } catch (IllegalAccessException e) {
            Tracer.printStackTrace(e);
        } catch (IllegalArgumentException e) {
            Tracer.printStackTrace(e);
        } catch (InvocationTargetException e) {
            Tracer.printStackTrace(e);
        }
    }

    // 解析事件并执行
    private void parseAndDoEvent(Object widget, final String eventType, String action, Object params) {
        // As in parseAndDoAction, handlers are looked up on the runtime class, first among its
        // declared methods and then among public ones.
        Class<?> c = this.getClass();
        // eventType selects the handler signature: onSelect expects (Bar, BarMenuItem), onSwitch
        // expects (AbstractPageSwitcher, Integer), and onItemClick expects (AbsListView, Integer).
        // Any other event type does nothing.
        if ("onSelect".equals(eventType)) {
            try {
                Method m;
                try {
                    // Parameter types must match exactly. A handler declared with a subtype such
                    // as ToolBar, or with int instead of Integer, is not found.
                    m = c.getDeclaredMethod(action, Bar.class, BarMenuItem.class);
                    m.setAccessible(true);
                    // widget and params are passed unchanged. If their runtime types do not fit
                    // the parameters, the resulting IllegalArgumentException is logged.
                    m.invoke(this, widget, params);
                } catch (NoSuchMethodException e) {
                    m = c.getMethod(action, Bar.class, BarMenuItem.class);
                    m.setAccessible(true);
                    m.invoke(this, widget, params);
                }
            } catch (IllegalAccessException e) {
                Tracer.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                Tracer.printStackTrace(e);
            } catch (InvocationTargetException e) {
                Tracer.printStackTrace(e);
            } catch (NoSuchMethodException e) {
                // A NoSuchMethodException reaching this point comes from the public-method
                // fallback, meaning neither lookup found the handler.
                Tracer.printStackTrace(e);
            }
        } else if ("onSwitch".equals(eventType)) {
            try {
                Method m;
                try {
                    // For onSwitch, params should be the boxed page index.
                    m = c.getDeclaredMethod(action, AbstractPageSwitcher.class, Integer.class);
                    m.setAccessible(true);
                    m.invoke(this, widget, params);
                } catch (NoSuchMethodException e) {
                    m = c.getMethod(action, AbstractPageSwitcher.class, Integer.class);
                    m.setAccessible(true);
                    m.invoke(this, widget, params);
                }
            } catch (IllegalAccessException e) {
                Tracer.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                Tracer.printStackTrace(e);
            } catch (InvocationTargetException e) {
                Tracer.printStackTrace(e);
            } catch (NoSuchMethodException e) {
                Tracer.printStackTrace(e);
            }
        } else if ("onItemClick".equals(eventType)) {
            try {
                Method m;
                try {
                    // For onItemClick, params should be the boxed item position.
                    m = c.getDeclaredMethod(action, AbsListView.class, Integer.class);
                    m.setAccessible(true);
                    m.invoke(this, widget, params);
                } catch (NoSuchMethodException e) {
                    m = c.getMethod(action, AbsListView.class, Integer.class);
                    m.setAccessible(true);
                    m.invoke(this, widget, params);
                }
            } catch (IllegalAccessException e) {
                Tracer.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                Tracer.printStackTrace(e);
            } catch (InvocationTargetException e) {
                Tracer.printStackTrace(e);
            } catch (NoSuchMethodException e) {
                Tracer.printStackTrace(e);
            }
        }
    }

    @Override
    public void beforeCreate() throws Exception {
        // The superclass setup runs before any binding work.
        super.beforeCreate();

        // When lazy loading is enabled, binding is deferred to the first onPageResume.
        if (mSupportLazyLoad) {
            return;
        }

        this.doBinding();
    }

    @Override
    protected void initPage() {

    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // The flag is set before binding, so each page instance binds at most once however often
        // it resumes.
        if (mSupportLazyLoad && !mHasAfterBond) {
            mHasAfterBond = true;
            this.doBinding();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPageBarMenuItemSelected(int barId, BarMenuItem item) {
        // Uses the same dispatch as the bar listeners, keyed only by item id; barId is not used.
        int id = item.getItemId();
        if (mMapForwards.containsKey(id)) {
            forwardToPage(mMapForwards.get(id));
        } else if (mMapActions.containsKey(id)) {
            parseAndDoAction(mMapActions.get(id));
        }
    }

    /**
     * Public variant that binds bars found in a dialog's view tree and ignores the lazy-load flag,
     * so it must be called after the dialog's views exist. Forwards and actions still run against
     * this page.
     */
    public void doBinding(TangramDialog dialog) {
        for (int i = 0; i < mLstBarIds.size(); i++) {
            // The instanceof check below also skips ids that resolve to null or to a view that is
            // not a Bar.
            final View view = dialog.findViewById(mLstBarIds.get(i));
            if (view instanceof Bar) {
                final Bar bar = (Bar) view;
                int target = bar.getBindTargetId();
                if (target == 0) {
                    // This is the inverse of the page guard: the bar is skipped when it already
                    // has a listener or when there is nothing to dispatch.
                    if (bar.getBarMenuSelectedListener() != null || (mMapForwards.size() == 0 && mMapActions.size() == 0)) {
                        continue;
                    }
                    bar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                        @Override
                        public void onItemSelected(int index, BarMenuItem item) {
                            int id = item.getItemId();
                            if (mMapForwards.containsKey(id)) {
                                int toPageId = mMapForwards.get(id);
                                forwardToPage(toPageId);
                            } else if (mMapActions.containsKey(id)) {
                                String action = mMapActions.get(id);
                                parseAndDoAction(action);
                            }
                        }
                    });
                } else {
                    // The target is looked up in the dialog, so the switched view must live in the
                    // same dialog as the bar.
                    final View level2 = dialog.findViewById(target);
                    if (level2 instanceof AbstractPageSwitcher) {
                        final AbstractPageSwitcher pageSwitcher = (AbstractPageSwitcher) level2;
                        bar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                            @Override
                            public void onItemSelected(int index, BarMenuItem item) {
                                // As in page binding, the item index is used directly as the page
                                // index.
                                pageSwitcher.setCurrentItem(index, false);

                                int id = item.getItemId();
                                if (mMapForwards.containsKey(id)) {
                                    int toPageId = mMapForwards.get(id);
                                    forwardToPage(toPageId);
                                } else if (mMapActions.containsKey(id)) {
                                    String action = mMapActions.get(id);
                                    parseAndDoAction(action);
                                }
                            }
                        });
                        // Mirrors the page version, with scroll offsets driving a ToolBar and page
                        // selection driving a NavigateBar.
                        pageSwitcher.addOnPageSwitchListener(new OnPageSwitchListener() {
                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                if (bar instanceof ToolBar) {
                                    ((ToolBar) bar).setCurrentItem(position, positionOffset);
                                }
                            }

                            @Override
                            public void onPageSelected(int position) {
                                if (bar instanceof NavigateBar) {
                                    ((NavigateBar) bar).setCurrentItem(position);
                                }
                            }
                        });
                    } else if (level2 instanceof ViewFlipper) {
                        final ViewFlipper viewFlipper = (ViewFlipper) level2;
                        bar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                            @Override
                            public void onItemSelected(int index, BarMenuItem item) {
                                // The item index is used directly as the flipper child position.
                                viewFlipper.setDisplayedChild(index);

                                int id = item.getItemId();
                                if (mMapForwards.containsKey(id)) {
                                    int toPageId = mMapForwards.get(id);
                                    forwardToPage(toPageId);
                                } else if (mMapActions.containsKey(id)) {
                                    String action = mMapActions.get(id);
                                    parseAndDoAction(action);
                                }
                            }
                        });
                    } else {
                        // The target is missing or of an unsupported type, so the no-target guard
                        // and dispatch apply.
                        if (bar.getBarMenuSelectedListener() != null || (mMapForwards.size() == 0 && mMapActions.size() == 0)) {
                            continue;
                        }
                        bar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                            @Override
                            public void onItemSelected(int index, BarMenuItem item) {
                                int id = item.getItemId();
                                if (mMapForwards.containsKey(id)) {
                                    int toPageId = mMapForwards.get(id);
                                    forwardToPage(toPageId);
                                } else if (mMapActions.containsKey(id)) {
                                    String action = mMapActions.get(id);
                                    parseAndDoAction(action);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
