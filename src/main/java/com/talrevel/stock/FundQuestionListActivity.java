/*
 * Lists common questions from request 379 as rows whose answers expand on tap, with a phone line
 * at the bottom. onCreate looks up the views, sets up the list with a header and an empty adapter,
 * then sends the request. updateViewData swaps in the returned list or shows the empty-state
 * container. A tap on a row posts message 1 with its position to handler, which flips that item's
 * showData flag and redraws, and getView reads the flag to show or hide the answer. Tapping the
 * bottom bar dials the text after the full-width colon.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundAdjustListResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundNavigator;

import json2.JsonParser;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class FundQuestionListActivity extends SystemBasicListActivity
        implements View.OnClickListener {
    
    /**
     * Created in initView and used by the adapter to inflate rows, so rows can only be built after
     * initView has run.
     */
    private LayoutInflater inflater;
    
    private View backButton;
    private View shareButton;
    
    private TextView titleName;
    private View headerQuestionList;
    
    private QuestionAdapter questionAdapter;
    private TextView bottomText;
    private View bottomContainer;
    /**
     * Backing list for the adapter. It starts empty in initData and is replaced by each non-empty
     * response list, so positions index into the latest response.
     */
    private List<FundAdjustListResponse.FundAdjustData> questionList;
    private FundAdjustListResponse adjustListResponse;
    private View noFoundContainer;
    private TextView noFoundText;
    
    FundRealCompoundData dealData;
    
    /**
     * Toggles one row on the main thread; for message 1, arg1 is the data position. Tapping the
     * row at position 2 flips questionList.get(2) from collapsed to expanded, and
     * notifyDataSetChanged makes getView show its answer with the up arrow.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int position = msg.arg1;
                questionList.get(position).setShowData(!questionList.get(
                        position).isShowData());
                questionAdapter.notifyDataSetChanged();
            }
        }
    };
    
    @Override
    protected void itemClick(int position) {
    
    }
    
    /**
     * Request 379 carries no key/value items, and its reply is matched by requestID in
     * updateViewData.
     */
    private void requestQuestionList() {
    
        ArrayList<KeyValueData> keyValueDatas = new ArrayList<>();
        
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(379);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }
    
    /**
     * Runs after initView because it writes to views found there. The header starts hidden and is
     * shown only when questions arrive.
     */
    private void initData() {
        View headView = LayoutInflater.from(this).inflate(
                R.layout.header_fund_question_list, null);
        
        headerQuestionList = headView.findViewById(R.id.header_question_list);
        
        titleName.setText("常见问题");
        shareButton.setVisibility(View.GONE);
        
        noFoundText.setText("暂时没有常见问题");
        
        listView.setDivider(null);
        
        questionList = new ArrayList<>();
        questionAdapter = new QuestionAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(questionAdapter);
        
        listView.addHeaderView(headView);
        
        headerQuestionList.setVisibility(View.GONE);
        
    }
    
    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        
        titleName = (TextView) findViewById(R.id.tv_titleName);
        
        inflater = LayoutInflater.from(this);
        
        noFoundText = (TextView) findViewById(R.id.tv_no_found);
        
        noFoundContainer = findViewById(R.id.no_found_container);
        
        bottomContainer = findViewById(R.id.bottom_container);
        bottomText = (TextView) findViewById(R.id.tv_bottom);
        
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bottomContainer.setOnClickListener(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request code 1004, opens the buy flow with code 1002 unless
        // moveFundBindStep returns true.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            if (!moveFundBindStep()) {
                FundNavigator.openBuyFlow(dealData, 1, 1002);
            }
        }
        
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            
            case R.id.fund_titleShareBtn:
                break;
            
            case R.id.bottom_container:
                // dial the number that follows the full-width colon
                String phoneNumber = bottomText.getText().toString();
                if (!StringUtils2.isEmpty(phoneNumber)) {
                    // indexOf gives -1 when there is no full-width colon, so the whole text is
                    // dialed; for "Tel：12345" only "12345" is dialed.
                    StockSubscribeUtil.dialPhone(this, phoneNumber
                            .substring(phoneNumber.indexOf("：") + 1,
                                    phoneNumber.length()));
                }
                break;
            
            default:
                break;
        }
        
    }
    
    class QuestionAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            // Reports 0 rows while the list is null.
            return questionList == null ? 0 : questionList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return questionList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since the items carry no id of their own here.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in a recycled row's tag, so the view lookups run only when
            // a new row is inflated.
            QuestionViewHolder holder = null;
            if (convertView == null) {
                holder = new QuestionViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_question_list,
                        null);
                holder.anchorBlank = convertView.findViewById(R.id.anchor_blank);
                holder.dataContainer = convertView.findViewById(R.id.data_container);
                holder.contentContainer = convertView.findViewById(R.id.content_container);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.flagIcon = (ImageView) convertView
                        .findViewById(R.id.iv_flag);
                
                convertView.setTag(holder);
            } else {
                holder = (QuestionViewHolder) convertView.getTag();
            }
            
            FundAdjustListResponse.FundAdjustData data = questionList.get(position);
            
            // The row title shows the question, and the collapsible part shows its answer.
            holder.titleText.setText(data.getQuestion());
            holder.contentText.setText(data.getAnswer());
            
            // The question part is always shown; only the answer part follows showData, with the
            // arrow pointing up when it is open.
            holder.dataContainer.setVisibility(View.VISIBLE);
            if (data.isShowData()) {
                holder.flagIcon.setImageResource(R.drawable.icon_arrow_top);
                holder.contentContainer.setVisibility(View.VISIBLE);
            } else {
                holder.flagIcon.setImageResource(R.drawable.hkus_icon_arrow_down);
                holder.contentContainer.setVisibility(View.GONE);
            }
            
            // Copies the position into a final local so the listener can send it. The listener is
            // set again on every bind, so a recycled row reports its current position.
            final int selectPosition = position;
            holder.dataContainer.setOnClickListener(
                    new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Message msg = new Message();
			                msg.what = 1;
			                msg.arg1 = selectPosition;
			                handler.sendMessage(msg);
						}
					});
            
            return convertView;
        }
    }
    
    class QuestionViewHolder {
        
        TextView titleText, contentText;
        
        ImageView flagIcon;
        
        View dataContainer, anchorBlank, contentContainer;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        
        initData();
        
        refreshData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void pullDownRefresh() {
        refreshData();
    }
    
    @Override
    protected void pullUpRefresh() {
    
    }
    
    @Override
    protected void refreshData() {
        requestQuestionList();
    }
    
    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_question_list);
    }
    
    @Override
    protected void updateViewData(int requestID, String response) {
        
        // Handles only request 379. The title and the bottom phone text are replaced from the
        // response before the list is checked.
        switch (requestID) {
            case 379:
                
                FundAdjustListResponse responseData = JsonParser
                        .parseObject(response, FundAdjustListResponse.class);
                if (responseData == null) {
                    return;
                }
                adjustListResponse = responseData;
                titleName.setText(adjustListResponse.getTitle());
                
                bottomText.setText(responseData.getTel());
                // A non-empty list shows the list and header and ends loading; a null or empty
                // list hides both and shows the empty-state text instead.
                if (responseData.getQuestionData() != null
                        && responseData.getQuestionData().size() > 0) {
                    pullListView.setVisibility(View.VISIBLE);
                    headerQuestionList.setVisibility(View.VISIBLE);
                    noFoundContainer.setVisibility(View.GONE);
                    // The adapter reads this field directly, so assigning the new list and
                    // notifying is enough to redraw.
                    questionList = responseData.getQuestionData();
                    
                    questionAdapter.notifyDataSetChanged();
                    setEnd();
                } else {
                    pullListView.setVisibility(View.GONE);
                    headerQuestionList.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                }
                
                break;
            
            default:
                break;
        }
    }
    
}
