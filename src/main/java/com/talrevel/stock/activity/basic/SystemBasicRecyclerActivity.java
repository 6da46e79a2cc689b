/*
 * Abstract base for list screens built on an LRecyclerView. onCreate wires the pull-down gesture
 * to the subclass's pullDownRefresh and the pull-up gesture to its pullUpRefresh. The loadingMore
 * flag tracks whether the load-more footer is in its loading state. Subclasses call
 * refreshComplete, setStart or setEnd when data arrives, and each of these goes through setList,
 * which resets the footer and ends the refresh animation. RxJava disposables registered through
 * addDispose are collected in one CompositeDisposable and disposed in onDestroy. layoutId must be
 * set before this onCreate runs, or the empty-data views are never looked up.
 */
package com.talrevel.stock.activity.basic;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnItemClickListener;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnLoadMoreListener;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnRefreshListener;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.util.RecyclerViewStateUtils;
import com.talrevel.stock.ui.component.lrecyclerview.view.LoadingFooter;

import app.base2.DisposeHost;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import util3.StringUtils2;

public abstract class SystemBasicRecyclerActivity extends SystemBasicShareActivity implements DisposeHost {
    /**
     * 主要的RecycleView列表
     **/
    protected LRecyclerView recyclerView;
    protected LRecyclerViewAdapter adapter = null;
    /**
     * 引用布局的layoutId
     **/
    protected int layoutId;
    /**
     * True from a load-more gesture until setList or a pull-down refresh clears it. It tells those
     * paths whether the footer must be put back to Normal.
     */
    private boolean loadingMore = false;

    /**
     * Stays null unless layoutId is the common list layout; in that case showEmptyView does
     * nothing.
     */
    private RelativeLayout emptyDataLayout;

    protected ImageView emptyDataImage;

    protected TextView emptyDataText;

    protected CompositeDisposable disposables;


    @Override
    public void addDispose(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /**
     * Installs the listener only when enable is true and adapter has already been assigned;
     * calling it earlier does nothing. Taps are forwarded to the subclass's itemClick.
     */
    protected void setupItemClickListener(boolean enable){
        if (adapter != null && enable) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    itemClick(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    handleItemLongClick(view, position);
                }
            });
        }
    }

    private void handleItemLongClick(View view,int position){

    }

    /**
     * Swaps visibility so that exactly one of the empty-data layout and the list is shown. Does
     * nothing when the empty layout was not found.
     */
    public void showEmptyView(boolean isDisplay){
        if(emptyDataLayout == null){
            return;
        }
        if(isDisplay){
            emptyDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = (LRecyclerView) findViewById(R.id.dataListView);
        // Over-scroll glow is switched off only on API levels that report supporting it.
        if (StringUtils2.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        recyclerView.getDrawingCache(false);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setRefreshProgressStyle(28);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down during a pending load-more puts the footer back to Normal and clears
                // the flag. A later setList then does not reset the footer a second time.
                if (loadingMore) {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
                loadingMore = false;
                pullDownRefresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 上啦加载更多
                loadingMore = true;
                // The flag is set before this check. A repeated gesture while the footer is
                // already Loading therefore returns early without calling pullUpRefresh again.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // The footer is switched to Loading before the subclass request starts; setList
                // later returns it to Normal.
                RecyclerViewStateUtils.setFooterViewState(SystemBasicRecyclerActivity.this, recyclerView, 5, LoadingFooter.State.Loading, null);
                pullUpRefresh();
            }
        });
        // Only the common list layout has the empty-data views, so any other layout leaves these
        // fields null.
        if (layoutId == R.layout.common_list) {
            emptyDataLayout =  (RelativeLayout)findViewById(R.id.emptyDataLayout);
            emptyDataImage = (ImageView)findViewById(com.tordevik.trade.R.id.emptyDataImg);
            emptyDataText = (TextView) findViewById(R.id.emptytext);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes everything registered through addDispose once the activity goes away.
        unSubscribe();
    }

    /**
     * 滑动结束
     */
    public void refreshComplete() {
        setList();
    }

    /**
     * 手指下拉的触发行为
     */
    protected abstract void pullDownRefresh();
    /**
     * 手指上拉的触发行为
     */
    protected abstract void pullUpRefresh();

    /**
     * 条目点击触发
     */
    protected abstract void itemClick(int position);

    /**
     * 加载完毕，禁用上拉加载
     */
    protected void setEnd() {
        setList();
        // Load-more stays off until setStart re-enables it.
        recyclerView.setLoadMoreEnabled(false);
    }


    /**
     * 禁用下拉刷新
     */
    protected void setHide() {
        recyclerView.setPullRefreshEnabled(false);
    }



    /**
     * 列表恢复
     */
    public void setList() {
        // The footer is reset only when a load-more was in progress, so finishing a plain
        // pull-down leaves the footer alone.
        if (loadingMore) {
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            loadingMore = false;
        }
        recyclerView.refreshComplete();
    }


    /**
     * 重置刷新
     */
    protected void setStart() {
        setList();
        recyclerView.setLoadMoreEnabled(true);
    }

    /**
     * The field keeps pointing at the disposed container. RxJava's CompositeDisposable immediately
     * disposes anything added to it after this point.
     */
    public void unSubscribe(){
        if(disposables != null) {
            disposables.dispose();
        }
    }
}
