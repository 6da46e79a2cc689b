/*
 * Shows the market's up/down distribution. Request 646 is sent on start and on each
 * pull-to-refresh, and its reply feeds the distribution chart, the trace chart and several count
 * labels. Views are bound through UpDownDistributionActivity_ViewBinding, so the fields are usable
 * only after bind runs in onCreate. Tapping the distribution area opens
 * UpsADownsTraceDetailActivity, and the back button finishes.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.UpDownDetailData;
import com.talrevel.stock.ui.component.UpADownTraceView;
import com.talrevel.stock.ui.component.UpDownChartView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Locale;

import json2.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class UpDownDistributionActivity extends SystemBasicShareActivity {

    @BindView(R.id.titleBack)
    ImageButton titleBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.upDownChartView)
    UpDownChartView upDownChartView;
    @BindView(R.id.upTraceNum)
    TextView upTraceNum;
    @BindView(R.id.downsTraceNum)
    TextView downsTraceNum;
    @BindView(R.id.noOneUpTraceLimitNum)
    TextView noOneUpTraceLimitNum;
    @BindView(R.id.upADownTraceView)
    UpADownTraceView upADownTraceView;
    @BindView(R.id.noOneUpLimitNum)
    TextView noOneUpLimitNum;
    @BindView(R.id.up5Num)
    TextView up5Num;
    @BindView(R.id.downs5Num)
    TextView downs5Num;
    @BindView(R.id.upADownsDis)
    RelativeLayout upADownsDis;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.timeTitle)
    TextView refreshTimeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it while creating the screen.
        findViews = false;
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate; the refresh listener and first request below use the
        // bound fields.
        ButterKnife.bind (this);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(this.toolbar);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshData ();
    }

    private void onRefresh(RefreshLayout refreshLayout){
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_up_down_distribution);
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        // Every reply, of any ID, ends the pull-to-refresh animation.
        refreshLayout.finishRefresh();
        switch (requestID) {
            case 646:
                UpDownDetailData data = JsonParser.parseObject(result, UpDownDetailData.class);
                // A missing body leaves all views as they were.
                if(null == data || null == data.data){
                    break;
                }
                upDownChartView.setData(data.data);
                List<UpDownDetailData.DataBean.TracedataBean> list = data.data.tracedata;
                upADownTraceView.setData(list);
                UpDownDetailData.DataBean.UpdownstockBean updownstock = data.data.updownstock;
                if(updownstock!=null)
                {
                    // Each count is shown as an integer followed by 家, e.g. limitup 12 gives
                    // "12家"; the labels are skipped when updownstock is null.
                    noOneUpLimitNum.setText(String.format(Locale.CHINA,"%d家",updownstock.limitup));
                    up5Num.setText(String.format(Locale.CHINA,"%d家",updownstock.up5));
                    downs5Num.setText(String.format(Locale.CHINA,"%d家",updownstock.down5));
                }

                //更新时间
                showUpdateTime(data);
                showTraceCounts(list);
                break;
            default:
                break;
        }
    }

    private void showUpdateTime(UpDownDetailData data) {
        // An empty update time leaves the label hidden, or still showing the previous time.
        String updatetime = data.data.updatetime;
        if(!TextUtils.isEmpty(updatetime)){
            refreshTimeTitle.setVisibility(View.VISIBLE);
            refreshTimeTitle.setText(String.format(Locale.CHINA, "数据更新：%s", updatetime));
        }
    }

    private void showTraceCounts(final List<UpDownDetailData.DataBean.TracedataBean> list){
        if(null == list || 0 == list.size()){
            return;
        }
        // Only the last trace point feeds the labels; with three points, index 2 is used. A null
        // list, an empty list or a null last entry leaves them unchanged.
        UpDownDetailData.DataBean.TracedataBean bean = list.get(list.size() - 1);
        if(null == bean){
            return;
        }
        noOneUpTraceLimitNum.setText(String.format(Locale.CHINA,"%d家",bean.notonelimitupcount));
        upTraceNum.setText(String.format(Locale.CHINA,"%d家",bean.limitup));
        downsTraceNum.setText(String.format(Locale.CHINA,"%d家",bean.limitdown));
    }

    @OnClick({R.id.titleBack, R.id.upADownsDis})
    public void onViewClicked(View view) {
        // Dispatches the two clicks wired in the binding class by view id.
        switch (view.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.upADownsDis:
                openTraceDetail();
                break;
        }
    }

    private void openTraceDetail(){
        // No extra data is passed to the detail page.
        moveNextActivity(UpsADownsTraceDetailActivity.class, null);
    }

    @Override
    protected void refreshData() {
        requestDistribution();
    }
    /**
     * Request 646 carries no parameters; its reply comes back through updateViewData.
     */
    private void requestDistribution(){
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(646);
        addRequestToRequestCache(requestContext);
    }
}
