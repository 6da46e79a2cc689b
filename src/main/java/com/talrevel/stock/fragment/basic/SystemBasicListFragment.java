/*
 * A plain Fragment that shows a pull-to-refresh list built in code and receives network results
 * through its host activity. onAttach registers it with the SystemBasicSubActivity, and nested
 * responses from that activity arrive in nestedFragmentResponseCallBack and go on to
 * onResponseData. onCreateView creates pullListView, and onActivityCreated then styles the inner
 * ListView. It also maps pull-down to refreshData, load-more to loadMoreData and item clicks to
 * handleItemClick. Subclasses call completeRefresh after data arrives to close both indicators.
 */
package com.talrevel.stock.fragment.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshListView;

public abstract class SystemBasicListFragment extends Fragment implements SystemBasicActivity.NestedFragmentResponseListener {
    protected ListView listView;
    protected PullToRefreshListView pullListView;
    protected SystemBasicSubActivity basicActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SystemBasicSubActivity or the cast throws; registering makes this
        // fragment one of the activity's response listeners.
        basicActivity = (SystemBasicSubActivity) getActivity();
        basicActivity.addNestedFragmentResponseListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; the list is built with the container's context, so a non-null
        // container is required.
        pullListView = new PullToRefreshListView(container.getContext());
        return pullListView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullListView.setBackgroundColor(basicActivity.getResColor(R.color.color_main_bg));
        listView = pullListView.getRefreshableView();
        if (StringUtils2.getSdkVersion() >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // itemClickListener is a field initialised when the fragment is constructed, so it is
        // already set by this point.
        listView.setOnItemClickListener(itemClickListener);
        listView.setSelector(R.drawable.functionselector);
        listView.setDivider(basicActivity.getBasicDrawable(R.drawable.line));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(basicActivity.getResColor(R.color.color_main_bg));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setScrollingCacheEnabled(false);
        listView.getDrawingCache(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);
        // 设置上拉加载更多和下拉刷新
        pullListView.setPullLoadEnabled(false);
        // Pull-gesture loading is off and scroll loading is on; in either case the listener's
        // pull-up callback is what calls loadMoreData.
        pullListView.setScrollLoadEnabled(true);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        pullListView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
    }

    /**
     * 加载更多
     */
    protected abstract void loadMoreData();

    /**
     * 刷新数据
     */
    protected abstract void refreshData();


    /**
     * 完成刷新
     */
    public void completeRefresh() {
        // Both the pull-down and the pull-up states are completed and the label is stamped with
        // the current time; exceptions are printed rather than passed to the caller.
        try {
            if (pullListView != null) {
                pullListView.onPullDownRefreshComplete();
                pullListView.onPullUpRefreshComplete();
                pullListView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * There is no null check here, so this must only be called after onCreateView has created
     * pullListView; pending loading states are closed before scroll loading is switched off.
     */
    protected void disableScrollLoad(){
        completeRefresh();
        pullListView.setScrollLoadEnabled(false);
    }

    protected void enableScrollLoad(){
        completeRefresh();
        pullListView.setScrollLoadEnabled(true);
    }

    @Override
    public void nestedFragmentResponseCallBack(int responseCode, String content, String extraData) {
        // The response code is passed on unchanged as requestId, along with the content and the
        // extra data.
        onResponseData(responseCode, content, extraData);
    }

    public void onResponseData(int requestId, String responseData, String extraData) {

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            handleItemClick(position);
        }
    };

    /**
     * 列表点击动作
     */
    protected abstract void handleItemClick(int position);

    @Override
    public void responseErrorCallBack(int responseCode, Exception exception) {

    }
}
