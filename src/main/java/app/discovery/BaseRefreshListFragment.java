/*
 * Base fragment for a paged pull-to-refresh RecyclerView list. Subclasses supply requestPage and
 * createAdapter. This class tracks currentPage, runs each request through
 * CachingApiClient.applySchedulers and routes the outcome to onDataReceived or onLoadFailed. A
 * refresh (pull, retry, resume or requestData) resets currentPage to getStartPage, and a load-more
 * raises it by one. finishLoading and onLoadFailed compare it to the start page to tell the two
 * apart. initView must run before any result arrives, since the handlers use the refreshLayout,
 * the adapter and the panel views it looks up.
 */
package app.discovery;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.hz.hkus.entity.RefreshListInterface;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.bramevan.library.network.exception.ResponeThrowable;
import com.bramevan.library.network.exception.ResponseSubscriber;

import app.http.CachingApiClient;
import util3.NetworkUtils;
import util3.StringUtils2;

import io.reactivex.Observable;

public abstract class BaseRefreshListFragment<T extends BaseQuickAdapter, M> extends BaseFragment2 implements OnRefreshLoadMoreListener {
    protected T adapter;
    /**
     * The page last requested. The result handlers read this field when a response arrives, so it
     * decides whether a result is treated as a refresh or a load-more.
     */
    protected int currentPage = getStartPage();
    private View networkBar;
    private View noNetView;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    private TextView settingTextView;
    private TextView tipTextView;

    private void onNetworkBarClick(android.view.View view) {
        moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
    }

    private void onNetSettingClick(android.view.View view) {
        moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
    }

    private void onRetryClick(android.view.View view) {
        // autoRefresh shows the refresh header and calls onRefresh, which reloads from the start
        // page.
        this.refreshLayout.autoRefresh();
    }

    /**
     * Returns the request for the given page index; the index counts up by one from getStartPage
     * with each load-more.
     */
    protected abstract Observable<M> requestPage(int i);

    protected int getStartPage() {
        return 0;
    }

    /**
     * Used only to detect the last page in onDataReceived. It is not passed to requestPage, so an
     * override has to match the size the request returns.
     */
    protected int getPageSize() {
        return 20;
    }

    protected androidx.recyclerview.widget.RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected android.view.View createEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_no_data, null);
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void onLoadFailed() {
        // A failure on the start page replaces the list with the no-data or no-network view. A
        // failed load-more keeps the loaded items and steps the page back so it is requested again.
        boolean isRefresh = this.currentPage == getStartPage();
        if (isRefresh) {
            updateStateView(true);
        }
        // finishLoading runs before the step back so it still sees the failed page. With start
        // page 0, a failed load of page 1 calls finishLoadMore and only then sets currentPage back
        // to 0; in the other order it would call finishRefresh.
        finishLoading();
        if (!isRefresh) {
            this.currentPage--;
        }
    }

    /**
     * Hook where subclasses consume the response. It runs after the panel and indicators are
     * settled, while currentPage still tells a refresh from a load-more.
     */
    protected void onDataLoaded(M data) {
    }

    protected void onDataReceived(M data) {
        updateStateView(false);
        finishLoading();
        onDataLoaded(data);
        if (data != null && (data instanceof RefreshListInterface)) {
            // A null, empty or short list counts as the last page. With the default page size of
            // 20, a list of 12 items passes true, and a full list of 20 passes false.
            if (StringUtils2.isEmpty(((RefreshListInterface) data).getList()) || ((RefreshListInterface) data).getList().size() < getPageSize()) {
                this.refreshLayout.setNoMoreData(true);
            } else {
                this.refreshLayout.setNoMoreData(false);
            }
        }
        // The adapter's empty view is enabled only once a response arrives, because initView keeps
        // it off while the first load is pending.
        this.adapter.isUseEmpty(true);
    }

    protected void finishLoading() {
        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
        }
        // The indicator to stop is chosen from currentPage alone, so the field must still hold the
        // page just loaded.
        if (this.currentPage == getStartPage()) {
            this.refreshLayout.finishRefresh();
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }

    /**
     * With true, noNetView hides the list, and the text, settings link and network bar depend on
     * NetworkUtils.isAvailable; a failure while online therefore shows the no-data text. With
     * false, the list shows and the panel and bar are hidden.
     */
    protected void updateStateView(boolean isNoNet) {
        if (isNoNet) {
            boolean isNetworkAvailable = NetworkUtils.isAvailable();
            if (isNetworkAvailable) {
                this.tipTextView.setText("暂无数据");
                this.settingTextView.setVisibility(View.GONE);
                this.networkBar.setVisibility(View.GONE);
            } else {
                this.tipTextView.setText("网络不给力哦");
                this.settingTextView.setVisibility(View.VISIBLE);
                this.networkBar.setVisibility(View.VISIBLE);
            }
            this.noNetView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        this.noNetView.setVisibility(View.GONE);
        this.networkBar.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the field and only the request uses it. The callbacks read the field
     * when they run, so they see whatever page was set last.
     */
    protected void loadPage(int currentPage) {
        ResponseSubscriber<M> subscriber = new ResponseSubscriber<M>() {
            @Override
            public void onNext(M data) {
                onDataReceived(data);
            }

            @Override
            public void onFailure(ResponeThrowable responeThrowable) {
                onLoadFailed();
            }
        };
        requestPage(currentPage).compose(CachingApiClient.applySchedulers()).subscribe(subscriber);
        // The subscriber is added to mDisposables so that onFragmentPause can clear() requests
        // still in flight.
        this.mDisposables.add(subscriber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void updateViewData(int t, String input, String list) {
    }

    @Override
    protected void initView(android.view.View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        (this.networkBar = view.findViewById(R.id.network_unavailable_bar)).setOnClickListener(v -> onNetworkBarClick(v));
        this.noNetView = view.findViewById(R.id.noNetWordView);
        this.tipTextView = (TextView) view.findViewById(R.id.nonet_content);
        this.settingTextView = (TextView) view.findViewById(R.id.net_setting);
        view.findViewById(R.id.net_setting).setOnClickListener(v -> onNetSettingClick(v));
        view.findViewById(R.id.retry_request).setOnClickListener(v -> onRetryClick(v));
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        this.recyclerView.setLayoutManager(createLayoutManager());
        // The layout manager is set before the adapter is bound. The empty view is attached but
        // stays disabled until onDataReceived turns it on.
        this.adapter = createAdapter();
        this.adapter.bindToRecyclerView(this.recyclerView);
        this.adapter.setEmptyView(createEmptyView());
        this.adapter.isUseEmpty(false);
        setTipView(this.recyclerView);
        if (getTipsHelper() != null) {
            getTipsHelper().showLoading(true);
        }
    }

    protected abstract T createAdapter();

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Drops the requests loadPage added, so their callbacks do not reach the views while
        // paused. The next resume reloads the start page.
        this.mDisposables.clear();
    }

    @Override
    public void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        onRefresh(this.refreshLayout);
    }

    @Override
    public void requestData() {
        onRefresh(this.refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets currentPage before loading, so finishLoading and the handlers treat the result as
        // a refresh.
        loadPage(this.currentPage = getStartPage());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, so the handlers treat the result as a load-more.
        // With start page 0, the first load-more requests page 1, and a failure sets it back to 0.
        int i = this.currentPage + 1;
        this.currentPage = i;
        loadPage(i);
    }
}
