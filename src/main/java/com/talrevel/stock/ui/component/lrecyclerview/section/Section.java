/*
 * Holds the layout ids and current display state of one block of rows and turns them into a row
 * count and view holders for SectionedRecyclerViewAdapter. The adapter asks getSectionItemsTotal()
 * how many rows to reserve, then calls the create and bind methods that match each row's kind.
 * Subclasses provide the content count, content holders and content binding; header, footer,
 * loading and failed rows default to plain holders with empty binding. Changing state, visibility
 * or header and footer flags alters the row count, so the adapter has to be told about the change.
 */
package com.talrevel.stock.ui.component.lrecyclerview.section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One block of rows in a SectionedRecyclerViewAdapter: an optional header, the content rows (or,
 * while not LOADED, one loading or failed row), and an optional footer. A layout id of 0 means
 * the section has no such row.
 */
public abstract class Section {

    /**
     * While LOADING or FAILED, the section's content rows are replaced by at most one row showing
     * that state.
     */
    public enum State {
        LOADING,
        LOADED,
        FAILED
    }

    /**
     * New sections start LOADED, so they show their content rows at once.
     */
    private State state = State.LOADED;
    private boolean visible = true;
    /**
     * Starts as headerResourceId != 0 but can be switched afterwards; switching it on for a
     * section whose header id is 0 would inflate layout 0.
     */
    private boolean hasHeader;
    private boolean hasFooter;

    private final int headerResourceId;
    private final int footerResourceId;
    private final int itemResourceId;
    private final int loadingResourceId;
    private final int failedResourceId;

    /** Header, content rows, loading row and failed row; no footer. */
    public Section(int headerResourceId, int itemResourceId, int loadingResourceId, int failedResourceId) {
        // Passing 0 as the footer id leaves hasFooter false.
        this(headerResourceId, 0, itemResourceId, loadingResourceId, failedResourceId);
    }

    public Section(int headerResourceId, int footerResourceId, int itemResourceId, int loadingResourceId, int failedResourceId) {
        this.headerResourceId = headerResourceId;
        this.footerResourceId = footerResourceId;
        this.itemResourceId = itemResourceId;
        this.loadingResourceId = loadingResourceId;
        this.failedResourceId = failedResourceId;
        this.hasHeader = headerResourceId != 0;
        this.hasFooter = footerResourceId != 0;
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public int getHeaderResourceId() {
        return headerResourceId;
    }

    public int getFooterResourceId() {
        return footerResourceId;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    public int getLoadingResourceId() {
        return loadingResourceId;
    }

    public int getFailedResourceId() {
        return failedResourceId;
    }

    /** The rows this section shows: header, content (or one state row) and footer. */
    public int getSectionItemsTotal() {
        int contents;
        switch (state) {
            case LOADING:
                // A state row is counted only if its layout id is not 0, so a section with no
                // loading layout shows nothing between header and footer while loading.
                contents = loadingResourceId != 0 ? 1 : 0;
                break;
            case FAILED:
                contents = failedResourceId != 0 ? 1 : 0;
                break;
            default:
                contents = getContentItemsTotal();
                break;
        }
        // For example, LOADED with 4 content rows and a header gives 5; LOADING with a loading
        // layout, header and footer gives 3.
        return contents + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    /**
     * Number of content rows; used only while the state is LOADED.
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position counts content rows only, starting at 0 after the header.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The default header and state holders bind nothing; override both methods of a pair to show
     * data.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getLoadingViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindLoadingViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFailedViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindFailedViewHolder(RecyclerView.ViewHolder holder) {
    }
}
