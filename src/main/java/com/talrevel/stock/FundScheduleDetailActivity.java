/*
 * Shows one scheduled fund purchase plan and lets the user modify or terminate it. The plan
 * arrives in the intent as FundRealCompoundData, and loadDetail sends request 894 with the user
 * token and the plan's buyplanno through RxHttp. A successful reply is kept in detailResponse and
 * drawn by bindDetail, which also decides whether the buttons are live. Terminating goes through
 * FundNavigator's payment-password dialog, which gets ScheduleDetailHandler; that handler turns
 * message 2 into terminateSchedule and message 4 into the forgot-password screen.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundScheduleDetailResponse;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.teldavan.library.data.model.ResultBean;

import app.color.QuoteFormatter;
import app.network.RxHttp;
import app.request2.ApiStringCallback;
import util3.ListItemFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FundScheduleDetailActivity extends SystemBasicScrollActivity implements View.OnClickListener {

    /**
     * Last successful detail; null until the first reply, and onClick ignores both buttons while
     * it is null.
     */
    FundScheduleDetailResponse detailResponse;

    private View backButton;
    private View shareButton;
    private TextView titleName;
    private TextView rightText;
    /**
     * Taken from message 2's obj and passed with buyplanno to terminateSchedule.
     */
    private String planNo;
    private ImageView rightIcon;
    private TextView tableTitle;
    private LinearLayout tableContainer;
    private View noDataContainer;

    private TextView amount;
    private TextView addTime;
    private TextView day;
    private TextView sumAmount;
    private TextView nextDay;
    private TextView count;

    private TextView leftButton;
    private TextView rightButton;
    private View bottomContainer;
    /**
     * Rows of the last reply's table, or null.
     */
    private List<FundTableData> tableRows;

    /**
     * Built with the default constructor while the activity is created, so it runs on that
     * thread's looper, the main thread.
     */
    private final Handler handler =new ScheduleDetailHandler(this);

    /**
     * Static and holding a WeakReference, so a queued message does not keep a finished activity
     * reachable; handleMessage drops the message once the activity is gone. The cast holds because
     * the field above is the only place it is built.
     */
    private static class ScheduleDetailHandler extends Handler {

        private WeakReference<SystemBasicActivity> activityRef;
        public ScheduleDetailHandler(SystemBasicActivity activity){
            activityRef =new WeakReference<SystemBasicActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final FundScheduleDetailActivity activity =(FundScheduleDetailActivity)activityRef.get();
            if (activity ==null){
                return ;
            }
            switch (msg.what) {
                // 终止
                case 2:
                    // obj must be a String; it becomes planNo before termination is submitted
                    // together with the plan's buyplanno.
                    activity.planNo=(String) msg.obj;
                    activity.terminateSchedule(activity, activity.fundData.getBuyplanno(),activity.planNo);
                break;

                // 忘记密码
                case 4:
                    // Message 4 is sent from terminateSchedule's onForgetPassword callback.
                    activity.moveNextActivity(ForgetTradePwdActivity.class,null);
                    break;

            }

        }
    };

    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private FundRealCompoundData fundData;




    private void initData() {

        // The launching screen must supply this extra, because the title below and loadDetail read
        // from fundData at once.
        fundData= (FundRealCompoundData)this.getIntent().getSerializableExtra("serializable");

        // The title is two lines, fund name then fund code, with the code part sized by
        // applyAbsoluteSizeSpan using 12.
        titleName.setText(QuoteFormatter.applyAbsoluteSizeSpan(fundData.getFundname()+"\n"+fundData.getFundcode(),fundData.getFundcode(),12));
        rightText.setText("详情");
        rightIcon.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);




        // The table stays hidden until bindDetail finds rows.
        tableContainer.setVisibility(View.GONE);
        pullRefreshView.scrollTo(0, 0);

    }


    private void initView() {

        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        rightText = (TextView) findViewById(R.id.tv_titleRight);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        inflater = LayoutInflater.from(this);
        // Views inflated into contentLayout can be found through the activity's findViewById only
        // after it is added to scrollView, so the lookups below come after addView.
        contentLayout = (LinearLayout) inflater.inflate(R.layout.fund_schedule_detail_content, null);
        scrollView.addView(contentLayout);
        tableContainer=(LinearLayout)findViewById(R.id.table_container);
        noDataContainer = findViewById(R.id.no_found_container);

        bottomContainer= findViewById(R.id.leftRightLayout);
        leftButton = (TextView)findViewById(R.id.leftBtn);
        rightButton = (TextView)findViewById(R.id.rightBtn);

        tableTitle =(TextView)findViewById(R.id.tv_table_container);

        amount=(TextView)findViewById(R.id.tv_left1);
        addTime =(TextView)findViewById(R.id.tv_left2);
        day =(TextView)findViewById(R.id.tv_left3);
        sumAmount=(TextView)findViewById(R.id.tv_right1);
        nextDay =(TextView)findViewById(R.id.tv_right2);
        count=(TextView)findViewById(R.id.tv_right3);



        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

    }




    /**
     * 加载数据列表请求
     */
    private void loadDetail(){
        List<KeyValueData> requestValues = new ArrayList<>();
        requestValues.add(new KeyValueData("userToken", UserSession.getUserToken()));
        requestValues.add(new KeyValueData("ScheduledProtocolID",fundData.getBuyplanno()));
                // The subscription is kept in the base class's mDisposables.
                mDisposables.add(RxHttp.requestString(
                        894,
                        requestValues,
                        new ApiStringCallback<ResultBean<FundScheduleDetailResponse>>() {
                            @Override
                            public void onSuccess(ResultBean<FundScheduleDetailResponse> response) {
                                // setEnd and refreshComplete run before the null checks, so the
                                // refresh indicator ends even on an empty reply; a null body or
                                // null data keeps the previous detail and screen.
                                setEnd();
                                refreshComplete();
                                if (response == null) {
                                    return;
                                }
                                FundScheduleDetailResponse data = response.data();
                                if (data == null) {
                                    return;
                                }
                                detailResponse = data;
                                bindDetail();
                            }
                        })
                );


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();

    }


    private void terminateSchedule(SystemBasicActivity activity,String buyPlanNo, String planNo) {
        // Only two outcomes act here: onForgetPassword posts message 4, which opens
        // ForgetTradePwdActivity, and onRetry shows the password dialog again with the same
        // handler.
        FundNavigator.submitAllotRequest(this, buyPlanNo, planNo, new FundNavigator.TradeResultCallback() {
            @Override
            public void onSuccess(String amount) {
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }

            @Override
            public void onForgetPassword() {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onRetry() {
                FundNavigator.showPayPwdDialog(handler);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.fund_titleBackBtn:
                finish();
                break;

            // The title's share button closes the screen, just as back does.
            case R.id.fund_titleShareBtn:
                this.finish();
                break;

            case R.id.leftBtn://修改
                // Modifying needs a loaded detail; it opens the schedule-buy flow for fundData
                // with 4.
                if (detailResponse == null) return;

                FundNavigator.openScheduleBuy(fundData, 4);
                break;

            case R.id.rightBtn://终止


                    // Terminating also needs a loaded detail and starts with the payment-password
                    // dialog, handing it the handler that processes messages 2 and 4.
                    if (detailResponse ==null ) return;
                    FundNavigator.showPayPwdDialog(handler);
  break;



        }
    }

    /**
     * 将数据绑定到界面上
     */
    private  void bindDetail(){

        if (detailResponse ==null)return;

        // Status "0" leaves only a grey, unclickable 已终止 label in the bottom bar; any other status
        // shows the modify button and an active 终止 button.
        if ("0".equals(detailResponse.getStatus())){
            bottomContainer.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setTextColor(getResColor(R.color.color_gray_text));
            rightButton.setText("已终止");
            rightButton.setClickable(false);
        }else{
            bottomContainer.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setTextColor(getResColor(R.color.color_first_text));
            rightButton.setText("终止");
            rightButton.setClickable(true); }


        // The six fields are shown as the reply's strings, with no local formatting.
        amount.setText(detailResponse.getAmount());
        addTime.setText(detailResponse.getAddtime());
        day.setText(detailResponse.getDay());
        sumAmount.setText(detailResponse.getSumamount());
        nextDay.setText(detailResponse.getNextday());
        count.setText(detailResponse.getCount());

        tableRows =detailResponse.getTableList();

        // A null or empty table shows the no-data view instead of the table.
        if (tableRows !=null && tableRows.size()>0) {
            noDataContainer.setVisibility(View.GONE);
            tableContainer.setVisibility(View.VISIBLE);
            // Fills tableContainer with one item_fund_schedule_detail_table row per entry of
            // tableRows.
            ListItemFactory.populateTableList(this, tableContainer, R.layout.item_fund_schedule_detail_table, tableRows, 55, null );

        }else{
            noDataContainer.setVisibility(View.VISIBLE);
            tableContainer.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_schedule_detail);
    }

    @Override
    protected void refreshData() {
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new main-thread Handler reruns refreshData 500 ms after every resume, including the
        // first one after onCreate, so the first display sends the request twice, and coming back
        // from the modify or terminate flows reloads the detail.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                FundScheduleDetailActivity.this.refreshData();
            }
        }, 500L);
    }

    @Override
    protected void pullDownRefresh() {
        // Pull-down reruns the same detail request.
        refreshData();
    }
}
