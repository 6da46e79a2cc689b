/*
 * Builds a bar of three drop-down filter tabs (subject, sort, select) whose panels share one
 * container. Clicking a tab either collapses the open panel, or puts that tab's holder view into
 * mainContainer, shows contentView and restyles the headers. setMenuData stores the lists and
 * creates the holders. Their selection callbacks report to the listener, collapse the menu and
 * copy the chosen label into the tab header. The first click uses the header views from
 * onFinishInflate and the holders from setMenuData, so both must have run before it.
 */
package com.talrevel.stock.ui.component.complexmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.USHotETFDetailData;
import com.talrevel.stock.quotes.adapter.RecyerviewSortHolder;
import com.talrevel.stock.ui.component.complexmenu.holder.SubjectHolder;

import java.util.List;

public class SelectMenuView extends LinearLayout {

    private Context context;
    private View subjectLayout,sortLayout,selectLayout;
    public TextView subjectText,sortText,selectText;
    public ImageView subjectArrow,sortArrow,selectArrow;
    /**
     * Each flag tracks whether its tab's panel is open; that tab's click handler reads it to
     * choose between collapsing and opening.
     */
    boolean subjectExpanded,sortExpanded,selectExpanded;
    private View selfView;
    private SubjectHolder subjectHolder;
    private RecyerviewSortHolder sortHolder,selectHolder;
    private RelativeLayout contentContainer,mainContainer;
    /**
     * Inflated without a parent so it can be added to and removed from contentContainer on each
     * open and close.
     */
    private View contentView;

    /**
     * Index 0 holds the left-column names; index i + 1 holds the right-column entries for left
     * item i.
     */
    private List<List<String>> subjectItems;
    private List<USHotETFDetailData.OptionlistBean.ListsBean> sortItems, selectItems;

    private OnMenuSelectDataChangedListener listener;

    public interface OnMenuSelectDataChangedListener {
        void onSubjectSelected(String leftIndex, String rightIndex, String rightValue);
        void onLeftIndexSelected(int position);
        void onSortChanged(String s);
        void onSelectChanged(String s);
        void onTabClicked(View clickedView);
    }

    public SelectMenuView(Context context) {
        super(context);
        this.context = context;
        selfView = this;
    }

    public SelectMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selfView = this;
    }

    /**
     * Removes the panel and turns every header black; currentTab keeps its old value.
     */
    private void collapseMenu() {
        contentContainer.removeAllViews();
        resetAllTabs();
    }

    private void showContent() {
        // Clears the container first so contentView is not added while it still has a parent,
        // which addView rejects with an exception.
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(contentView, lp);
    }

    public int selectedLeftIndex;

    /**
     * Last tab opened by switchTab, from 1 to 3, or -1 before any tab has opened.
     */
    private int currentTab = -1;

    /**
     * Returns its input unchanged, so the right index reaches the listener exactly as the holder
     * gave it.
     */
    private int mapRightIndex(int originalIndex) {
        return originalIndex;
    }

    private void showSubjectPanel() {
        // Each open replaces the panel with a new view from the holder.
        mainContainer.removeAllViews();
        mainContainer.addView(subjectHolder.createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switchTab(1);
    }

    private void showSortPanel() {
        mainContainer.removeAllViews();
        mainContainer.addView(sortHolder.createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switchTab(2);
    }

    private void showSelectPanel() {
        mainContainer.removeAllViews();
        mainContainer.addView(selectHolder.createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switchTab(3);
    }

    /**
     * Builds the three holders and wires their callbacks, replacing any holders from an earlier
     * setMenuData call.
     */
    private void setupHolders() {
        subjectHolder = new SubjectHolder(context);
        // The right-side selection starts at 0 only for left indexes 0 through 7, and at -1
        // otherwise: 3 gives 0, 9 gives -1.
        subjectHolder.setData(subjectItems, selectedLeftIndex, selectedLeftIndex >= 0 && selectedLeftIndex <= 7 ? 0 : -1);
        subjectHolder.setOnRightListViewItemSelectedListener(new SubjectHolder.OnRightListItemSelectedListener() {
            @Override
            public void onRightItemSelected(int leftIndexZeroBased, int rightIndex, String value) {
                if (listener != null) {
                    int rightIdx = mapRightIndex(rightIndex);
                    // Sends both indices as strings and shifts the left one to 1-based: left 2
                    // with right 4 becomes "3" and "4".
                    listener.onSubjectSelected("" + (leftIndexZeroBased + 1), "" + rightIdx, value);
                }
                collapseMenu();
                // For the "全部" entry, the header shows the left item's name instead of the entry
                // text.
                if ("全部".equals(value)) {
                    subjectText.setText(subjectItems.get(0).get(leftIndexZeroBased));
                } else {
                    subjectText.setText(value);
                }
            }
        });
        subjectHolder.setOnLeftListViewItemSelectedListener(new SubjectHolder.OnLeftListItemSelectedListener() {
            @Override
            public void onLeftItemSelected(int index) {
                if (listener != null) {
                    // The listener gets the 1-based index and is called even when subjectItems is
                    // null.
                    listener.onLeftIndexSelected(index + 1);
                }
                if (subjectItems == null) return;
                // A left item with no right-column entries acts as a final choice: the menu closes
                // and its name becomes the header. Otherwise the menu stays open so a right entry
                // can be picked.
                if (subjectItems.get(index + 1) == null || subjectItems.get(index + 1).size() == 0) {
                    collapseMenu();
                    subjectText.setText(subjectItems.get(0).get(index));
                }
            }
        });

        sortHolder = new RecyerviewSortHolder(context);
        sortHolder.setOnSortInfoSelectedListener(new RecyerviewSortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(USHotETFDetailData.OptionlistBean.ListsBean sortInfo) {
                if (listener != null) {
                    // The sort key goes to the listener, and the display value goes to the header.
                    listener.onSortChanged(sortInfo.getKey());
                }
                collapseMenu();
                sortText.setText(sortInfo.getValue());
            }
        });

        selectHolder = new RecyerviewSortHolder(context);
        selectHolder.setOnSortInfoSelectedListener(new RecyerviewSortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(USHotETFDetailData.OptionlistBean.ListsBean sortInfo) {
                if (listener != null) {
                    listener.onSelectChanged(sortInfo.getKey());
                }
                collapseMenu();
                selectText.setText(sortInfo.getValue());
            }
        });

        // Needs sortHolder and selectHolder, so it runs only after both exist.
        loadSortData();
    }

    private void switchTab(int tabIndex) {
        // Restyles the previously opened tab before the new one is highlighted.
        if (currentTab != -1) {
            setTabCollapsed(currentTab);
        }
        showContent();
        setTabExpanded(tabIndex);
        currentTab = tabIndex;
    }

    /**
     * Index 1 is subject, 2 is sort and 3 is select; any other value changes nothing.
     */
    private void setTabExpanded(int tabIndex) {
        if (tabIndex == 1) {
            subjectText.setTextColor(getResources().getColor(R.color.color_standard_blue));
            subjectArrow.setImageResource(R.drawable.market_filter_arrow_blue);
            subjectExpanded = true;
        } else if (tabIndex == 2) {
            sortText.setTextColor(getResources().getColor(R.color.color_standard_blue));
            sortArrow.setImageResource(R.drawable.market_filter_arrow_blue);
            sortExpanded = true;
        } else if (tabIndex == 3) {
            selectText.setTextColor(getResources().getColor(R.color.color_standard_blue));
            selectArrow.setImageResource(R.drawable.market_filter_arrow_blue);
            selectExpanded = true;
        }
    }

    private void setTabCollapsed(int tabIndex) {
        if (tabIndex == 1) {
            subjectText.setTextColor(getResources().getColor(R.color.color_standard_black));
            subjectArrow.setImageResource(R.drawable.market_filter_arrow_black);
            subjectExpanded = false;
        } else if (tabIndex == 2) {
            sortText.setTextColor(getResources().getColor(R.color.color_standard_black));
            sortArrow.setImageResource(R.drawable.market_filter_arrow_black);
            sortExpanded = false;
        } else if (tabIndex == 3) {
            selectText.setTextColor(getResources().getColor(R.color.color_standard_black));
            selectArrow.setImageResource(R.drawable.market_filter_arrow_black);
            selectExpanded = false;
        }
    }

    /**
     * Unlike setTabCollapsed, resets all three tabs, whichever one is open.
     */
    private void resetAllTabs() {
        subjectText.setTextColor(getResources().getColor(R.color.color_standard_black));
        subjectArrow.setImageResource(R.drawable.market_filter_arrow_black);
        subjectExpanded = false;
        sortText.setTextColor(getResources().getColor(R.color.color_standard_black));
        sortArrow.setImageResource(R.drawable.market_filter_arrow_black);
        sortExpanded = false;
        selectText.setTextColor(getResources().getColor(R.color.color_standard_black));
        selectArrow.setImageResource(R.drawable.market_filter_arrow_black);
        selectExpanded = false;
    }

    /**
     * Must follow inflation, because the callbacks it wires write to the header views; calling it
     * again rebuilds the holders from the new lists.
     */
    public void setMenuData(List<List<String>> subjects,
                            List<USHotETFDetailData.OptionlistBean.ListsBean> sortData,
                            List<USHotETFDetailData.OptionlistBean.ListsBean> selectData) {
        this.subjectItems = subjects;
        this.sortItems = sortData;
        this.selectItems = selectData;
        setupHolders();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaches the bar layout to this view, so the findViewById calls below search it.
        inflate(context, R.layout.layout_search_menu,this);
        subjectText = findViewById(R.id.subject);
        subjectArrow = findViewById(R.id.img_sub);
        sortText = findViewById(R.id.comprehensive_sorting);
        sortArrow = findViewById(R.id.img_cs);
        selectText = findViewById(R.id.tv_select);
        selectArrow = findViewById(R.id.img_sc);
        contentContainer = findViewById(R.id.rl_content);
        contentView = inflate(context, R.layout.layout_search_menu_content,null);
        // mainContainer lives inside the detached contentView, so it is looked up there rather
        // than in this view.
        mainContainer = contentView.findViewById(R.id.rl_main);

        subjectLayout = findViewById(R.id.ll_subject);
        sortLayout = findViewById(R.id.ll_sort);
        selectLayout = findViewById(R.id.ll_select);

        subjectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears every tab click first, whether the click opens or closes.
                if (listener != null) {
                    listener.onTabClicked(subjectLayout);
                }
                // A second click on the open tab closes it; clicking a different tab switches
                // through switchTab.
                if (subjectExpanded) {
                    collapseMenu();
                } else {
                    showSubjectPanel();
                }
            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClicked(sortLayout);
                }
                if (sortExpanded) {
                    collapseMenu();
                } else {
                    showSortPanel();
                }
            }
        });
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClicked(selectLayout);
                }
                if (selectExpanded) {
                    collapseMenu();
                } else {
                    showSelectPanel();
                }
            }
        });
        // Taps that reach contentContainer itself, outside any view that consumes them, close the
        // menu.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMenu();
            }
        });
    }

    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the index for the next setupHolders and, if holders already exist, moves the live
     * subject selection to it with right index 0.
     */
    public void setSelectedLeftIndex(int leftIndex) {
        this.selectedLeftIndex = leftIndex;
        if (subjectHolder != null) {
            subjectHolder.setSelectedIndex(leftIndex, 0);
        }
    }

    /**
     * Uses the holders created in setupHolders, so it fails if called before setMenuData.
     */
    public void loadSortData() {
        sortHolder.setSortList(sortItems);
        selectHolder.setSortList(selectItems);
    }

}
