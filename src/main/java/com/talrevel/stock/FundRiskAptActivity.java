/*
 * Runs a risk questionnaire one question at a time. requestRiskQuestions queues request 308 with
 * id getriskquestion; updateViewData recognises the reply by its parsed action, stores the
 * questions in testList and calls onTestLoaded, which counts them and shows the first. The
 * previous and next buttons move currentIndex, and showCurrentQuestion shows that question's text
 * and puts its answers in answerList, which RiskAnswerAdapter reads on each redraw. The button
 * visibility rules keep currentIndex inside the list, and the bottom area opens the fund
 * recommendation list.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundRiskAptResponse;
import com.talrevel.stock.data.entity.FundTestInfoData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import json2.ResponseParser;

public class FundRiskAptActivity extends SystemBasicListActivity implements View.OnClickListener {

    private View backButton;
    private View shareButton;
    private TextView titleName;
    private TextView rightText;
    private ImageView rightIcon;
    private TextView questionText;
    private TextView previousButton;
    private TextView nextButton;
    private View bottomContainer;
    private TextView riskType;
    private TextView riskTips1;
    private TextView riskTips2;

    /**
     * Read from the resultTest extra; an empty object replaces a missing extra, so the field is
     * not null after initData.
     */
    private FundTestInfoData testInfo;
    private RiskAnswerAdapter adapter;
    private PullToRefreshListView refreshListView;

    private LayoutInflater inflater;

    /**
     * Holds every question from the last non-empty reply; an empty list until then.
     */
    private List<FundTestInfoData> testList;
    /**
     * Answers of the question on screen; the adapter reports no rows while it is null.
     */
    private List<FundTestInfoData.AnswerInfo> answerList;

    /**
     * Zero-based index into testList of the question on screen.
     */
    private int currentIndex ;
    private final int startIndex =1;
    /**
     * Set from testList's size in onTestLoaded; the next button treats questionCount - 1 as the
     * last index.
     */
    private int questionCount;

    private void initData() {
        titleName.setText("风险测试");
        currentIndex =0;

        // getSerializableExtra returns null when the extra is missing, hence the fallback below.
        testInfo = (FundTestInfoData)this.getIntent().getSerializableExtra("resultTest");
        if (testInfo==null){
            testInfo =new FundTestInfoData();
        }


        rightIcon.setVisibility(View.GONE);
        rightText.setText("重测");
        rightText.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        testList =new ArrayList<>();
        // No question is shown until the questions arrive, so neither button moves yet.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        // The adapter reads the activity's answerList field directly, so it is given no data of
        // its own.
        adapter = new RiskAnswerAdapter();
        refreshListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);


    }


    private void initView() {

        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        rightText = (TextView) findViewById(R.id.tv_titleRight);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        questionText= (TextView)findViewById(R.id.tv_question);
        previousButton=(TextView)findViewById(R.id.tv_previous);
        nextButton=(TextView)findViewById(R.id.tv_next);
        bottomContainer = findViewById(R.id.bottom_container);
        riskType=(TextView)findViewById(R.id.tv_risk_type);
        riskTips1=(TextView)findViewById(R.id.tv_risk_tips1);
        riskTips2 =(TextView)findViewById(R.id.tv_risk_tips2);
        inflater = LayoutInflater.from(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.dataListView);



        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // All five click targets go through onClick, which dispatches on the view ID.
        bottomContainer.setOnClickListener(this);




    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Opens the recommendation list with an empty request context.
            case R.id.bottom_container:
                moveNextActivity(FundRecommendListActivity.class, new ActivityRequestContext());
                break;
            case R.id.tv_previous:
                // Previous is only visible at index 1 or higher, so this decrement never goes
                // below 0.
                currentIndex--;



                // Back at index 0 the previous button is hidden; any other index shows it. The next
                // button shows again.
                if (currentIndex==0){
                    previousButton.setVisibility(View.GONE);


                }else{
                    previousButton.setVisibility(View.VISIBLE);
                }
                nextButton.setVisibility(View.VISIBLE);
                showCurrentQuestion();
                break;
            case R.id.tv_next:
                // Next is only visible while a later question exists, so the index stays at or
                // below questionCount - 1.
                currentIndex++;
                // Reaching the last index, questionCount - 1, hides the next button. With 12
                // questions that happens at 11. The previous button shows again.
                if (currentIndex==questionCount-1){
                    nextButton.setVisibility(View.GONE);

                }else{
                    nextButton.setVisibility(View.VISIBLE);

                }
                previousButton.setVisibility(View.VISIBLE);
                showCurrentQuestion();
                break;
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:
                // The share button restarts the test: the index returns to 0 (which has no previous
                // question) and the questions are requested again, and onTestLoaded then shows the
                // first one.
                currentIndex=0;
                previousButton.setVisibility(View.GONE);
                requestRiskQuestions();
                break;
        }

    }
    /**
     * 题数目进入改变后续操作
     */
    private void onTestLoaded(FundRiskAptResponse responseData){
        // Dividing by 1 leaves the size unchanged: 5 questions give questionCount 5 and a last
        // index of 4.
        questionCount =testList.size()/1 ;
        // The first question has no previous one; the next button shows when there is a second.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(questionCount > 1 ? View.VISIBLE : View.GONE);

        // Shows the question at currentIndex, which initData and the share button set to 0 before
        // requesting.
        showCurrentQuestion();
    }

    /**
     * 显示当前试题
     */
    private void showCurrentQuestion(){
        // Needs 0 <= currentIndex < testList.size(); an empty list would throw here, which the
        // hidden buttons and the non-empty check in updateViewData prevent.
        questionText.setText(testList.get(currentIndex).getQuestion());
        answerList = testList.get(currentIndex).getAnswerList();
        // Makes the list call getCount and getView again, so the rows show the new answers.
        adapter.notifyDataSetChanged();

    }


    protected void requestRiskQuestions(){
        List<KeyValueData> params = new ArrayList<>();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // The id string matches the action that updateViewData looks for in the reply.
        requestContext.setRequestID(308);
        requestContext.setId("getriskquestion");
        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView runs before initData, which writes to the views it finds; refreshData then
        // requests the questions.
        initData();
        refreshData();
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_risk_apt);
    }

    @Override
    protected void goBack() {
        finish();
        super.goBack();
    }

    @Override
    protected void refreshData() {
        requestRiskQuestions();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void updateViewData(int requestID, String response) {
        super.updateViewData(requestID, response);
        // The reply is recognised by its action field, not by requestID, so 308 is not checked
        // here.
        String action = FundActionParser.parseAction(response);
        if ("getriskquestion".equals(action)) {
            FundRiskAptResponse responseData = ResponseParser.parseFundRiskAptResponse(response);
            if (responseData == null) {
                return;
            }


            // A reply with no questions leaves the list, the index and the screen as they were.
            if (responseData.getTestList() != null && responseData.getTestList().size() > 0) {
                pullListView.setVisibility(View.VISIBLE);
                testList = responseData.getTestList();
                setList();
                onTestLoaded(responseData);
            }
        }
    }

    @Override
    protected void pullDownRefresh() {

    }

    /**
     * 倒拉更多
     */
    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Shows the current question's answers as rows; it keeps no list and reads the activity's
     * answerList on each call.
     */
    class RiskAnswerAdapter extends BaseAdapter {



        /**
         * 返回总条数
         */
        @Override
        public int getCount() {
            // getCount and getItem both treat a null or empty answerList as no rows, and getItem
            // then returns null.
            if (answerList != null && answerList.size() > 0) {
                return answerList.size();
            }
            return 0;
        }


        @Override
        public Object getItem(int position) {
            if (answerList != null && answerList.size() > 0) {
                return answerList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RiskAnswerViewHolder first;
            View view;
            // A new row is inflated and its two views are stored in the tag; a recycled row gets
            // them back from the tag, so findViewById runs once per row view.
            if (convertView == null) {
                first = new RiskAnswerViewHolder();
                // Inflated with a null parent, so the root's layout params in the row layout are
                // not applied against the list.
                convertView = inflater.inflate(R.layout.item_fund_risk_apt, null);
                ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_flag);
                TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
                first.flagIcon = iconView;
                first.titleText = titleView;

                convertView.setTag(first);
                view = convertView;

            } else {

                first = (RiskAnswerViewHolder) convertView.getTag();
                view = convertView;
            }

            final FundTestInfoData.AnswerInfo item = answerList.get(position);


            // Every row gets the same icon; only the answer text differs.
            first.flagIcon.setImageResource(R.drawable.icon_arrow_left);
            first.titleText.setText(item.getAnswer());


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answerList != null && answerList.size() > 0) {


                    }
                }
            });
            return view;
        }
    }


    /**
     * Plain holder kept as the row view's tag.
     */
    class RiskAnswerViewHolder {
        ImageView flagIcon;
        TextView titleText;

    }


}
