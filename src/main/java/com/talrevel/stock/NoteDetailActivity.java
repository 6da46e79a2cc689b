/*
 * Shows one investment note, fetched with request 325 using the user token and the note id from
 * initRequest. onResume and pull-down refresh both call refreshData, and updateViewData routes
 * each reply by request ID. A 325 reply is parsed into noteDetail, setNoteData binds the whole
 * page from it, and request 68 is then sent for the author's follow relation. Replies 68, 46 and
 * 327 update the follow button, resend 68 after a follow or unfollow, or reload the note. One
 * clickListener serves every tappable view and reads noteDetail, adjustPositionData, relation and
 * view tags, so initView must run before any data arrives.
 */
package com.talrevel.stock;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.UserDataParser;
import json2.NoteJsonParser;
import json2.SubscribeJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.NoteAdjustPositionData;
import com.talrevel.stock.data.entity.NoteAdjustPositionItemData;
import com.talrevel.stock.data.entity.NoteCourseData;
import com.talrevel.stock.data.entity.NoteDetailResponse;
import com.talrevel.stock.data.entity.SubscribeResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.GuideShownPolicy;
import com.talrevel.stock.data.manager.CourseNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.NoScrollListView;

import app.color.QuoteFormatter;

import util3.StringUtils2;
import util3.DialogHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 投资笔记详情
 */
public class NoteDetailActivity extends SystemBasicScrollActivity {
    /**
     * Header figures. profitText gets the yield info text and profitRateText gets the formatted
     * yield. Both open the note introduction page when tapped.
     */
    TextView profitText;
    TextView profitRateText;


    /* 持仓调整*/

    class PositionViewHolder {
        View anchorView;
        RelativeLayout titleLayout;
        TextView moreDetailText;
        RelativeLayout adjustLayout;
        TextView adjustDateText;
        TextView tradeTypeText;
        TextView tradeTimeText;
        TextView key1Text;
        TextView value1Text;
        TextView key2Text;
        TextView value2Text;
        TextView tradeBtn;
        TextView subscribeBtn;

    }


    /**
     * Opens the course page for the current note's course ID and does nothing before the first
     * note has loaded. Every subscribe button uses it, and so does a tap on a locked adjust row,
     * whose tag getView clears to null.
     */
    private void openCourse() {
        if (noteDetail == null) {
            return;
        }
        CourseNavigator.openCourseDetail(NoteDetailActivity.this, noteDetail.getCourseID());
    }


    /**
     * Lists the entries of adjustPositionData.getHistoryData(), with the section title drawn
     * inside the first row. getView reads adjustPositionData and noteDetail directly, so
     * setNoteData assigns both before it calls notifyDataSetChanged.
     */
    class PositionListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero rows before any note has loaded or when the response has no history, so
            // getView is never reached with a null list.
            if (adjustPositionData == null || adjustPositionData.getHistoryData() == null) {
                return 0;
            }
            return adjustPositionData.getHistoryData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            PositionViewHolder holder = null;
            // Recycled rows reuse their holder. Each branch below sets visibility, text, tags and
            // listeners explicitly, because a reused view still carries whatever the previous row
            // left on it.
            if (view == null) {
                holder = new PositionViewHolder();
                view = layoutInflater.inflate(R.layout.note_adjust_position_item, null);
                holder.anchorView = view.findViewById(R.id.anchor_view);
                holder.titleLayout = (RelativeLayout) view.findViewById(R.id.adjust_title_layout);
                holder.moreDetailText = (TextView) view.findViewById(R.id.more_detail_tv);
                holder.adjustLayout = (RelativeLayout) view.findViewById(R.id.adjust_layout);
                holder.adjustDateText = (TextView) view.findViewById(R.id.adjust_date);
                holder.tradeTypeText = (TextView) view.findViewById(R.id.trade_type);
                holder.tradeTimeText = (TextView) view.findViewById(R.id.trade_time);
                holder.key1Text = (TextView) view.findViewById(R.id.key1);
                holder.value1Text = (TextView) view.findViewById(R.id.value1);
                holder.key2Text = (TextView) view.findViewById(R.id.key2);
                holder.value2Text = (TextView) view.findViewById(R.id.value2);
                holder.tradeBtn = (TextView) view.findViewById(R.id.trade_btn);
                holder.subscribeBtn = (TextView) view.findViewById(R.id.adjust_subscribe_btn);
                view.setTag(holder);
            } else {
                holder = (PositionViewHolder) view.getTag();
            }
            NoteAdjustPositionItemData data = adjustPositionData.getHistoryData().get(position);
            // Only row 0 shows the anchor and the title with the batch date. With three entries,
            // for example, the title appears once above the first and rows 1 and 2 hide it. The
            // title's tag is the whole batch object, which the click handler needs to open the
            // position page.
            if (position == 0) {
                holder.anchorView.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.adjustDateText.setText("(" + adjustPositionData.getDate() + ")");
                holder.titleLayout.setTag(adjustPositionData);
                holder.titleLayout.setOnClickListener(clickListener);
            } else {
                holder.anchorView.setVisibility(View.GONE);
                holder.titleLayout.setVisibility(View.GONE);
            }


            // Type "1" is drawn as a buy in red. Every other type, including "2", is drawn as a
            // sell in blue. The trade button's click handler acts only on "1" and "2" and ignores
            // any other type.
            if ("1".equals(data.getType())) {
                holder.tradeTypeText.setText("买入");
                holder.tradeTypeText.setBackgroundResource(R.drawable.shape_pick_fund_n);
                holder.tradeBtn.setText("买入");
                holder.tradeBtn.setBackgroundResource(R.drawable.shape_button_red_edge);
                holder.tradeBtn.setTextColor(getResColor(R.color.selector_white_red));
                ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_white_red);
                if (colorStateList != null) {
                    holder.tradeBtn.setTextColor(colorStateList);
                }
            } else {
                holder.tradeTypeText.setText("卖出");
                holder.tradeTypeText.setBackgroundResource(R.drawable.shape_blue_n);

                holder.tradeBtn.setText("卖出");

                holder.tradeBtn.setBackgroundResource(R.drawable.shape_button_transparent_blue);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_white_blue);
                if (colorStateList != null) {
                    holder.tradeBtn.setTextColor(colorStateList);
                }
            }

            holder.tradeTimeText.setText(data.getAddTime());
            // The trade button carries its own entry so the handler can tell buy from sell. The
            // row carries the shared batch object, because the position page is opened per batch
            // and not per entry.
            holder.tradeBtn.setTag(data);
            holder.tradeBtn.setOnClickListener(clickListener);
            holder.adjustLayout.setTag(adjustPositionData);
            holder.adjustLayout.setOnClickListener(clickListener);



            // Hidden entries swap the trade button for a subscribe button and clear the row and
            // title tags. A tap on the row then reaches the null-tag branch of the click handler
            // and opens the course instead of the position details.
            if (!data.isShow()) {
                // The subscribe label changes only when the response supplies littleBtnText.
                if (!StringUtils2.isEmpty(noteDetail.getLittleBtnText())) {
                    holder.subscribeBtn.setText(noteDetail.getLittleBtnText());

                }
                // INVISIBLE keeps the trade button's space, so the row layout does not shift when
                // the subscribe button takes its place.
                holder.tradeBtn.setVisibility(View.INVISIBLE);
                holder.subscribeBtn.setVisibility(View.VISIBLE);
                holder.adjustLayout.setTag(null);
                holder.titleLayout.setTag(null);
                holder.subscribeBtn.setOnClickListener(clickListener);
            } else {
                holder.tradeBtn.setVisibility(View.VISIBLE);
                holder.subscribeBtn.setVisibility(View.GONE);
            }

            // Needs at least two dicInfo entries. With fewer, or with a null list, the exception
            // is swallowed and the texts after the failing one stay blank.
            holder.key1Text.setText("");
            holder.value1Text.setText("");
            holder.key2Text.setText("");
            holder.value2Text.setText("");
            try {
                holder.key1Text.setText(data.getDicInfo().get(0).getKey());
                holder.value1Text.setText(data.getDicInfo().get(0).getValue());
                holder.key2Text.setText(data.getDicInfo().get(1).getKey());
                holder.value2Text.setText(data.getDicInfo().get(1).getValue());
            } catch (Exception ex) {

            }

            // In states 0 and -1 the title and row become plain white, non-clickable blocks with
            // no more-detail hint. Any other state keeps the listeners set above and uses the
            // pressed-state selector background. The subscribe button's listener is left as it is
            // in every state.
            if (noteDetail.getState() == 0 || noteDetail.getState() == -1) {
                holder.moreDetailText.setVisibility(View.GONE);
                holder.titleLayout.setBackgroundResource(R.color.color_white);
                holder.adjustLayout.setBackgroundResource(R.color.color_white);
                holder.titleLayout.setOnClickListener(null);
                holder.adjustLayout.setOnClickListener(null);
            } else {
                holder.moreDetailText.setVisibility(View.VISIBLE);
                holder.titleLayout.setBackgroundResource(R.drawable.functionselector);
                holder.adjustLayout.setBackgroundResource(R.drawable.functionselector);
            }
            return view;
        }
    }


    RelativeLayout stockNameLayout;

    TextView firstKey1Text;
    TextView firstValue1Text;
    TextView firstKey2Text;
    TextView firstValue2Text;
    TextView stockNameText;
    TextView stockCodeText;
    RelativeLayout courseItemLayout;
    TextView courseTitleText;
    TextView liveTagText;
    TextView courseNameText;
    TextView coursePriceText;
    TextView courseDescText;
    TextView courseOpBtn;

    TextView thirdKey1Text;
    TextView thirdValue1Text;
    TextView thirdKey2Text;
    TextView thirdValue2Text;
    TextView thirdKey3Text;
    TextView thirdValue3Text;


    TextView secondKey1Text;
    TextView secondValue1Text;
    TextView secondKey2Text;
    TextView secondValue2Text;
    TextView secondKey3Text;
    TextView secondValue3Text;
    TextView noteCourseTypeText;
    ImageView noteTipIcon;
    TextView noteGuideCloseText;
    RelativeLayout noteGuideLayout;
    RelativeLayout reasonLayout;
    TextView reasonBlurSubscribeBtn;
    TextView reasonBlurText;
    RelativeLayout reasonBlurLayout;
    TextView stockInfoSubscribeBtn;
    LinearLayout stockInfoLayout;
    ImageView noteStateIcon;

    /**
     * Small state tag. setNoteData picks one per known state and hides it for any other state.
     */
    ImageView secondTagImg;
    TextView stateText;
    TextView noteStateInfoText;
    /**
     * Bar that is shown and width-animated only for state 1, together with progressDotImg.
     */
    View progressLine;
    ImageView progressDotImg;
    TextView reasonText;
    RelativeLayout userLayout;
    ImageView userImg;
    RelativeLayout addUserBtn;
    TextView followBtnText;

    NoScrollListView positionListView;
    PositionListAdapter positionAdapter;


    NoScrollListView commentListView;
    /**
     * Follow relation returned by request 68. setBtn and the follow button handler both treat "1"
     * or "2" as already followed, and the field stays null until the first 68 reply arrives.
     */
    String relation;
    LinearLayout opLayout;
    TextView subscribeBtn;
    /**
     * Latest successfully parsed note, null until request 325 first succeeds. Each click branch
     * that reads it checks for null first.
     */
    NoteDetailResponse noteDetail;
    /**
     * History batch taken from noteDetail in setNoteData. Its history list sets the position
     * adapter's row count.
     */
    NoteAdjustPositionData adjustPositionData;
    private ImageView icon1Img, icon2Img, icon3Img, icon4Img;
    /**
     * Parallel key and value arrays let setNoteData fill each stats block by index from its list:
     * two slots for the first block and three each for the second and third.
     */
    TextView[] firstKeyTexts;
    TextView[] firstValueTexts;
    TextView[] secondKeyTexts;
    TextView[] secondValueTexts;
    TextView[] thirdKeyTexts;
    TextView[] thirdValueTexts;
    TextView userNameText;
    TextView userDescText;
    LayoutInflater layoutInflater;
    View rootView;
    LinearLayout sixthPartLayout;
    View sixthPartLine;
    ImageView moreNoteImg;
    CommentListAdapter commentAdapter;
    class CommentListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }


    /**
     * Inflates note_detail into the base class's scrollView, looks up the views the class uses and
     * wires the shared listener. findViewById reaches the inflated views because rootView is
     * attached first. Runs once from onCreate, before onResume sends the first request.
     */
    private void initView() {
        titleNameView.setText("投资笔记");
        layoutInflater = LayoutInflater.from(NoteDetailActivity.this);
        rootView = layoutInflater.inflate(R.layout.note_detail, null);
        scrollView.addView(rootView);
        // Stretches the content to fill the viewport when it is shorter than the screen.
        scrollView.setFillViewport(true);
        noteGuideLayout = (RelativeLayout) findViewById(R.id.note_guide_layout);
        noteGuideCloseText = (TextView) findViewById(R.id.note_guide_close_tv);
        // The guide overlay is marked as shown as soon as it becomes visible. The overlay gets the
        // listener, but no switch case matches its id, so a tap on it is taken without action and
        // only the close text hides it.
        if (GuideShownPolicy.shouldShowGuide(this)) {
            noteGuideLayout.setVisibility(View.VISIBLE);
            noteGuideLayout.setOnClickListener(clickListener);
            noteGuideCloseText.setOnClickListener(clickListener);
            GuideShownPolicy.markGuideShown(this);
        } else {
            noteGuideLayout.setVisibility(View.GONE);
        }

        profitText = (TextView) findViewById(R.id.title_profit);

        profitRateText = (TextView) findViewById(R.id.title_profit_rate);
        noteStateIcon = (ImageView) findViewById(R.id.note_state_icon);
        stockInfoLayout = (LinearLayout) findViewById(R.id.stock_info_layout);
        stockNameLayout = (RelativeLayout) findViewById(R.id.stock_name_layout);
        stockNameText = (TextView) findViewById(R.id.stock_name);
        stockCodeText = (TextView) findViewById(R.id.stock_code);
        firstKey1Text = (TextView) findViewById(R.id.first_key1);
        firstValue1Text = (TextView) findViewById(R.id.first_value1);
        firstKey2Text = (TextView) findViewById(R.id.first_key2);
        firstValue2Text = (TextView) findViewById(R.id.first_value2);
        firstKeyTexts = new TextView[]{firstKey1Text, firstKey2Text};
        firstValueTexts = new TextView[]{firstValue1Text, firstValue2Text};
        noteCourseTypeText = (TextView) findViewById(R.id.note_course_type);
        noteTipIcon = (ImageView) findViewById(R.id.note_tip_qm);
        stockInfoSubscribeBtn = (TextView) findViewById(R.id.stock_info_subscribe);

        // All four header views fall into the same switch case, which opens the introduction web
        // page.
        profitText.setOnClickListener(clickListener);
        profitRateText.setOnClickListener(clickListener);
        noteTipIcon.setOnClickListener(clickListener);
        noteStateIcon.setOnClickListener(clickListener);

        secondKey1Text = (TextView) findViewById(R.id.second_key1);
        secondValue1Text = (TextView) findViewById(R.id.second_value1);
        secondKey2Text = (TextView) findViewById(R.id.second_key2);
        secondValue2Text = (TextView) findViewById(R.id.second_value2);
        secondKey3Text = (TextView) findViewById(R.id.second_key3);
        secondValue3Text = (TextView) findViewById(R.id.second_value3);
        secondKeyTexts = new TextView[]{secondKey1Text, secondKey2Text, secondKey3Text};
        secondValueTexts = new TextView[]{secondValue1Text, secondValue2Text, secondValue3Text};
        secondTagImg = (ImageView) findViewById(R.id.second_tag_iv);
        stateText = (TextView) findViewById(R.id.state_tv);
        noteStateInfoText = (TextView) findViewById(R.id.note_state_info);
        progressLine = findViewById(R.id.progress_line);
        progressDotImg = (ImageView) findViewById(R.id.progress_dot_img);
        reasonText = (TextView) findViewById(R.id.reason_tv);

        reasonBlurLayout = (RelativeLayout) findViewById(R.id.reason_blur_layout);
        reasonBlurSubscribeBtn = (TextView) findViewById(R.id.reason_blur_subscribe_btn);
        reasonBlurText = (TextView) findViewById(R.id.reason_blur_txt);
        reasonLayout = (RelativeLayout) findViewById(R.id.reason_layout);
        positionListView = (NoScrollListView) findViewById(R.id.position_listview);
        positionAdapter = new PositionListAdapter();
        // The adapter is attached once here. Later loads only call notifyDataSetChanged after
        // setNoteData replaces adjustPositionData.
        positionListView.setAdapter(positionAdapter);


        userLayout = (RelativeLayout) findViewById(R.id.user_layout);
        userImg = (ImageView) findViewById(R.id.userImg);
        userNameText = (TextView) findViewById(R.id.username);
        userDescText = (TextView) findViewById(R.id.user_desc);
        addUserBtn = (RelativeLayout) findViewById(R.id.addUserBtn);
        followBtnText = (TextView) findViewById(R.id.followBtn);
        // Starts hidden. setBtn shows it once request 68 returns a relation for a note that the
        // current user did not write.
        addUserBtn.setVisibility(View.GONE);

        thirdKey1Text = (TextView) findViewById(R.id.third_key1);
        thirdValue1Text = (TextView) findViewById(R.id.third_value1);
        thirdKey2Text = (TextView) findViewById(R.id.third_key2);
        thirdValue2Text = (TextView) findViewById(R.id.third_value2);
        thirdKey3Text = (TextView) findViewById(R.id.third_key3);
        thirdValue3Text = (TextView) findViewById(R.id.third_value3);
        thirdKeyTexts = new TextView[]{thirdKey1Text, thirdKey2Text, thirdKey3Text};
        thirdValueTexts = new TextView[]{thirdValue1Text, thirdValue2Text, thirdValue3Text};
        icon1Img = (ImageView) findViewById(R.id.icon1Img);
        icon2Img = (ImageView) findViewById(R.id.icon2Img);
        icon3Img = (ImageView) findViewById(R.id.icon3Img);
        icon4Img = (ImageView) findViewById(R.id.icon4Img);
        sixthPartLayout = (LinearLayout) findViewById(R.id.sixth_part_layout);
        courseItemLayout = (RelativeLayout) findViewById(R.id.course_item_layout);
        courseTitleText = (TextView) findViewById(R.id.course_title);
        liveTagText = (TextView) findViewById(R.id.live_tag);
        courseNameText = (TextView) findViewById(R.id.course_name);
        coursePriceText = (TextView) findViewById(R.id.course_price);
        courseDescText = (TextView) findViewById(R.id.course_desc);
        courseOpBtn = (TextView) findViewById(R.id.course_op_btn);
        sixthPartLine = findViewById(R.id.sixth_part_line);
        moreNoteImg = (ImageView) findViewById(R.id.more_note_img);
        moreNoteImg.setOnClickListener(clickListener);
        opLayout = (LinearLayout) findViewById(R.id.op_layout);
        subscribeBtn = (TextView) findViewById(R.id.subscribe_btn);
        subscribeBtn.setOnClickListener(clickListener);
        stockInfoSubscribeBtn.setOnClickListener(clickListener);
        reasonBlurSubscribeBtn.setOnClickListener(clickListener);
        userLayout.setOnClickListener(clickListener);
        addUserBtn.setOnClickListener(clickListener);

        commentListView = (NoScrollListView) findViewById(R.id.comment_listview);
        commentAdapter = new CommentListAdapter();
        commentListView.setAdapter(commentAdapter);
    }

    /**
     * One listener for every tappable view, dispatched by view id. Rows and course views pass
     * their target through the view tag set when they were bound. The other views read noteDetail.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.more_note_img:
                    AppNavigator.openNoteRank();
                    break;

                // A relation of "1" or "2" means already followed, so the tap sends request 46
                // with "del". Any other value, including null before 68 has answered, sends "add".
                // The reply comes back to updateViewData as request 46.
                case R.id.addUserBtn: {
                    if (noteDetail != null) {
                        if (!StringUtils2.isEmpty(noteDetail.getUserID())) {
                            if ("1".equals(relation) || "2".equals(relation)) {
                                AppNavigator.requestOperate(46, "del", noteDetail.getUserID());
                            } else {
                                AppNavigator.requestOperate(46, "add", noteDetail.getUserID());
                            }
                        }
                    }
                }
                break;
                case R.id.user_layout:
                    if (noteDetail != null) {
                        VivoEventReporter.reportVivoEvent(NoteDetailActivity.this, "plan-detail-person");
                        AppNavigator.openPersonPage(50, noteDetail.getUserID(), noteDetail.getUserName(), true);
                    }
                    break;
                case R.id.adjust_layout:
                // A null tag marks a locked row whose tags getView cleared for a hidden entry.
                // Such a row leads to the course page instead of the position page.
                case R.id.adjust_title_layout: {
                    VivoEventReporter.reportVivoEvent(NoteDetailActivity.this, "plan-detail-hold");
                    NoteAdjustPositionData data = (NoteAdjustPositionData) v.getTag();
                    if (data == null) {
                        openCourse();
                        return;
                    }

                    if (noteDetail != null) {
                        // Opens the position page for the tapped batch, passing its list ID and
                        // type along with the note's stock identity.
                        AppNavigator.openPositionPage(54, data.getListID(), data.getType(), noteDetail.getInnerCode(), noteDetail.getStockCode(), noteDetail.getStockName(), noteDetail.getStockMarket(), "", true, true);
                    }
                }
                break;
                case R.id.trade_btn:
                    VivoEventReporter.reportVivoEvent(NoteDetailActivity.this, "plan-detail-trade");
                    // When checkLoginOrBind returns true the tap ends here and no trade screen
                    // opens.
                    if (UserSession.checkLoginOrBind(NoteDetailActivity.this)) return;
                    if (noteDetail != null) {
                        NoteAdjustPositionItemData data = (NoteAdjustPositionItemData) v.getTag();
                        ActivityRequestContext request = ActivityRequestFactory.newStockRequest(-1, noteDetail.getInnerCode(), noteDetail.getStockCode(), noteDetail.getStockName(), "");
                        // Entry type "1" becomes buy-sell type 0 and "2" becomes 1. Any other type
                        // returns without opening the trade screen.
                        if ("1".equals(data.getType())) {
                            request.setBuySellType(0);
                        } else if ("2".equals(data.getType())) {
                            request.setBuySellType(1);
                        } else {
                            return;
                        }
                        moveNextActivity(TradeActivity.class, request);
                    }
                    break;
                case R.id.stock_info_subscribe:
                case R.id.subscribe_btn:
                case R.id.reason_blur_subscribe_btn:
                case R.id.adjust_subscribe_btn:
                    // The four subscribe buttons share one event name and all lead to openCourse.
                    VivoEventReporter.reportVivoEvent(NoteDetailActivity.this, "plan-detail-subscribe");
                    openCourse();
                    break;
                case R.id.title_profit:
                case R.id.title_profit_rate:
                case R.id.note_tip_qm:
                case R.id.note_state_icon:
                    if (noteDetail != null) {
                        // With no introduction URL the tap does nothing.
                        if (StringUtils2.isEmpty(noteDetail.getIntroduceUrl())) {
                            return;
                        }
                        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                        activityRequestContext.setRequestID(-1);
                        activityRequestContext.setTitle("投资笔记玩法");
                        activityRequestContext.setUrl(noteDetail.getIntroduceUrl());
                        moveNextActivity(WebActivity.class, activityRequestContext);
                    }
                    break;
                case R.id.stock_name_layout:
                    // This listener is attached in setNoteData only when the note is fully shown.
                    if (noteDetail != null) {
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(noteDetail.getStockMarket()), noteDetail.getInnerCode(), noteDetail.getStockCode(), noteDetail.getStockName(), noteDetail.getStockMarket());
                    }
                    break;

                case R.id.note_state_info:
                    // The listener is attached only when newDelegateID is not "0", and the tap
                    // opens that other note.
                    if (noteDetail != null) {
                        AppNavigator.openNoteDetail(noteDetail.getNewDelegateID());
                    }
                    break;
                case R.id.course_op_btn: {
                    // The tag holds the live URL set in setNoteData, and an empty tag opens
                    // nothing.
                    String url = (String) v.getTag();
                    if (StringUtils2.isEmpty(url)) {
                        return;
                    }
                    ActivityRequestContext request = new ActivityRequestContext();
                    request.setRequestID(-1);
                    request.setUrl(url);
                    moveNextActivity(WebActivity.class, request);
                }
                break;
                case R.id.course_item_layout: {
                    // The tag holds the course ID, set only when the course data has one.
                    String courseID = (String) v.getTag();
                    if (StringUtils2.isEmpty(courseID)) {
                        return;
                    }
                    CourseNavigator.openCourseDetail(NoteDetailActivity.this, courseID);
                }
                break;
                case R.id.note_course_type: {
                    // The tag is the note's course ID, set only for course types "1" and "2" on a
                    // fully shown note.
                    String courseID = (String) v.getTag();
                    if (StringUtils2.isEmpty(courseID)) {
                        return;
                    }
                    CourseNavigator.openCourseDetail(NoteDetailActivity.this, courseID);
                }
                break;
                case R.id.note_guide_close_tv:
                    // Hides the guide only for the current screen. Whether it appears again is
                    // decided by GuideShownPolicy.
                    noteGuideLayout.setVisibility(View.GONE);
                    break;
            }

        }
    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.note_detail_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses titleNameView and scrollView, which come from the base class, so it runs
        // after super.onCreate.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the page shows fresh data after the user returns from the
        // trade, course, person or web screens.
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void refreshData() {

        List<KeyValueData> param = new ArrayList<>();
        param.add(new KeyValueData("userToken", UserSession.getUserToken()));
        param.add(new KeyValueData("delegateID", initRequest.getId()));
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(325);
        request.setKeyValueDatas(param);
        addRequestToRequestCache(request);
    }


    /**
     * Acts only when both the relation and the note are present. Otherwise the button keeps its
     * current state. A note by the current user hides the button. For anyone else, "1" or "2"
     * draws the gray followed state and any other relation draws the blue follow state.
     */
    public void setBtn(String relationship) {
        if (relationship != null && noteDetail != null) {
            if (!UserSession.isCurrentUser(noteDetail.getUserID())) {
                addUserBtn.setVisibility(View.VISIBLE);
                if (relationship.equals("1") || relationship.equals("2")) {//已关注
                    Drawable drawable = getResources().getDrawable(R.drawable.follow_icon);
                    addUserBtn.setBackgroundResource(R.drawable.shape_button_gray_edge);
                    // setCompoundDrawables draws nothing without bounds, so the drawable is first
                    // given its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    followBtnText.setCompoundDrawables(drawable, null, null, null);
                    followBtnText.setText("已关注");
                    followBtnText.setTextColor(getResColor(R.color.color_gray_text));
                } else {//未关注
                    Drawable drawable = getResources().getDrawable(R.drawable.jia);
                    addUserBtn.setBackgroundResource(R.drawable.shape_button_blue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    followBtnText.setCompoundDrawables(drawable, null, null, null);
                    followBtnText.setText("关注");
                    followBtnText.setTextColor(getResColor(R.color.color_white));
                }
            } else {
                addUserBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the whole page from noteDetail, which must be non-null. In this class it is called
     * only from updateViewData after a successful parse. isShow chooses between the full content
     * and locked versions that show subscribe prompts in the stock, reason and position sections.
     */
    public void setNoteData() {


        titleNameView.setText(noteDetail.getPlanName());
        profitText.setText(noteDetail.getYieldInfo());
        // The plus sign is removed for display, but the color on the next lines is chosen from the
        // raw yield text.
        String yield = QuoteFormatter.stripPlusSign(noteDetail.getYield());

        // Yields longer than six characters, such as "-123.45%" at eight, are set to 36sp so they
        // fit. Shorter ones keep their current size.
        if (yield.length() > 6) {
            profitRateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }
        // The "%" part gets absolute size 18 from applyAbsoluteSizeSpan, apart from the digits.
        profitRateText.setText(QuoteFormatter.applyAbsoluteSizeSpan(yield, "%", 18));
        profitRateText.setTextColor(QuoteFormatter.getColorByText(noteDetail.getYield()));
        // The progress bar and its dot start hidden, and only state 1 can show them.
        progressLine.setVisibility(View.GONE);
        progressDotImg.setVisibility(View.GONE);

        // Only state 2 shows the large state icon. State -1 also grays the yield color, overriding
        // the color set above, and any state outside the listed ones hides the small tag too.
        switch (noteDetail.getState()) {
            case 2:
                stateText.setTextColor(getResColor(R.color.color_fund_f23030));
                noteStateIcon.setVisibility(View.VISIBLE);
                noteStateIcon.setImageResource(R.drawable.note_tag_finish);
                secondTagImg.setImageResource(R.drawable.note_tag_finished_min);
                break;
            case 1:
                stateText.setTextColor(getResColor(R.color.note_on_going));
                noteStateIcon.setVisibility(View.GONE);
                secondTagImg.setImageResource(R.drawable.note_tag_ongoing_min);
                try {
                    // processPercent is used as a fraction of the width. For example, 0.25 on a
                    // 1080-pixel screen gives (1080 - 34) * 0.25 = 261.5, which DecimalFormat("0")
                    // rounds half-even to 262. If the text is not a number, the catch leaves the
                    // bar and dot hidden.
                    double position = Double.parseDouble(noteDetail.getProcessPercent());
                    int allWidth = 0;

                    allWidth = getWindowManager().getDefaultDisplay().getWidth() - 34;

                    int marginLeft = Integer.parseInt(new DecimalFormat("0").format(allWidth * position));
                    // The animation runs from the bar's current width to the target. Before the
                    // first layout getWidth returns 0, so on first load the bar grows from zero.
                    Animation a = new WidthAnimation(progressLine, progressLine.getWidth(), marginLeft);
                    a.setInterpolator(new AccelerateDecelerateInterpolator());
                    a.setDuration(500);
                    progressLine.startAnimation(a);
                    progressLine.setVisibility(View.VISIBLE);
                    progressDotImg.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;
            case 0:
                stateText.setTextColor(getResColor(R.color.note_not_start));
                noteStateIcon.setVisibility(View.GONE);
                secondTagImg.setImageResource(R.drawable.note_tag_not_start_min);
                break;
            case -1:
                profitRateText.setTextColor(getResColor(R.color.color_second_text));
                noteStateIcon.setVisibility(View.GONE);
                stateText.setTextColor(getResColor(R.color.color_second_text));
                secondTagImg.setImageResource(R.drawable.note_tag_not_deal_min);
                break;
            case -2:
                noteStateIcon.setVisibility(View.GONE);
                stateText.setTextColor(getResColor(R.color.note_failed));
                secondTagImg.setImageResource(R.drawable.note_tag_failed_min);
                break;
            default:
                noteStateIcon.setVisibility(View.GONE);
                secondTagImg.setVisibility(View.GONE);
                break;
        }

        // A locked note still shows the stock name but not its code, and it gets the locked label
        // on its subscribe button instead of the click-through to the stock page.
        if (noteDetail.isShow()) {
            stockNameText.setText(noteDetail.getStockName());
            stockCodeText.setText("(" + noteDetail.getStockCode() + ")");
            stockNameLayout.setOnClickListener(clickListener);
        } else {
            stockNameText.setText(noteDetail.getStockName());
            stockCodeText.setText("");
            if (!StringUtils2.isEmpty(noteDetail.getLittleBtnText())) {
                stockInfoSubscribeBtn.setText(noteDetail.getLittleBtnText());
            }
        }
        // 课程类型 1、2 显示不同样式，课程名为空则不显示
        if (StringUtils2.isEmpty(noteDetail.getCourseName())) {
            noteCourseTypeText.setVisibility(View.GONE);
        } else {
            // Both course types also require isShow, so a locked note hides the course tag even
            // when a course name exists.
            if ("1".equals(noteDetail.getCourseType()) && noteDetail.isShow()) {
                noteCourseTypeText.setVisibility(View.VISIBLE);
                noteCourseTypeText.setText(noteDetail.getCourseName());
                noteCourseTypeText.setBackgroundResource(R.drawable.shape_button_transparent_blue);
                noteCourseTypeText.setTag(noteDetail.getCourseID());
                noteCourseTypeText.setOnClickListener(clickListener);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_white_blue);
                if (colorStateList != null) {
                    noteCourseTypeText.setTextColor(colorStateList);
                }
            } else if ("2".equals(noteDetail.getCourseType()) && noteDetail.isShow()) {
                noteCourseTypeText.setVisibility(View.VISIBLE);
                noteCourseTypeText.setText(noteDetail.getCourseName());
                noteCourseTypeText.setBackgroundResource(R.drawable.shape_button_red_edge);
                noteCourseTypeText.setTag(noteDetail.getCourseID());
                noteCourseTypeText.setOnClickListener(clickListener);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_white_red);
                if (colorStateList != null) {
                    noteCourseTypeText.setTextColor(colorStateList);
                }
            } else {
                noteCourseTypeText.setVisibility(View.GONE);
            }
        }


        stateText.setText(noteDetail.getStateName());
        noteStateInfoText.setText(noteDetail.getStateInfo());
        // When newDelegateID is "0" no listener is added here. Any other value, null included,
        // makes the text open that note.
        if (!"0".equals(noteDetail.getNewDelegateID())) {
            noteStateInfoText.setOnClickListener(clickListener);
        }
        // The reason text is filled only for fully shown notes. Locked notes show the blurred
        // layout instead, chosen at the end of this method.
        if (noteDetail.isShow()) {
            reasonText.setText(noteDetail.getDescription());
        }

        if (!StringUtils2.isEmpty(noteDetail.getGoBtnText())) {
            reasonBlurSubscribeBtn.setText(noteDetail.getGoBtnText());
        }
        if (!StringUtils2.isEmpty(noteDetail.getTipText())) {
            reasonBlurText.setText(noteDetail.getTipText());
        }
        //调仓记录
        adjustPositionData = noteDetail.getHistoryData();
        // Refreshing after the assignment makes the list reread the history, with noteDetail
        // already set for the row code.
        positionAdapter.notifyDataSetChanged();
        StringUtils2.loadImage(noteDetail.getUserLogoUrl(), userImg, 6);
        userNameText.setText(noteDetail.getUserName());
        if (StringUtils2.isEmpty(noteDetail.getGeniusDesc())) {
            userDescText.setVisibility(View.GONE);
        } else {
            userDescText.setVisibility(View.VISIBLE);
            userDescText.setText(noteDetail.getGeniusDesc());
        }
        TopicHelper.showFourBadges(noteDetail.getUserIcons(), icon1Img, icon2Img, icon3Img, icon4Img);
        // Each list has its own try. The first needs at least two entries and the other two need
        // at least three. A shorter list throws IndexOutOfBoundsException and its catch skips only
        // the rest of that list.
        try {
            List<NoteDetailResponse.KeyValueData> firstKeyValueDatas = noteDetail.getCurrentData();
            if (firstKeyValueDatas != null) {
                for (int i = 0; i < firstKeyTexts.length; i++) {
                    firstKeyTexts[i].setText(firstKeyValueDatas.get(i).getKey());
                    // In the first block only the second value has its plus sign removed and its
                    // color chosen from the raw text.
                    if (i == 1) {
                        firstValueTexts[i].setText(QuoteFormatter.stripPlusSign(firstKeyValueDatas.get(i).getValue()));
                        firstValueTexts[i].setTextColor(QuoteFormatter.getColorByText(firstKeyValueDatas.get(i).getValue()));
                    } else {
                        firstValueTexts[i].setText(firstKeyValueDatas.get(i).getValue());
                    }
                }
            }

        } catch (Exception ex) {

        }
        try {
            List<NoteDetailResponse.KeyValueData> secondKeyValueDatas = noteDetail.getNoteData();
            if (secondKeyValueDatas != null) {
                for (int i = 0; i < secondKeyTexts.length; i++) {
                    secondKeyTexts[i].setText(secondKeyValueDatas.get(i).getKey());
                    secondValueTexts[i].setText(secondKeyValueDatas.get(i).getValue());
                }
            }

        } catch (Exception ex) {

        }
        try {
            List<NoteDetailResponse.KeyValueData> thirdKeyValueDatas = noteDetail.getGeniusNoteData();
            if (thirdKeyValueDatas != null) {
                for (int i = 0; i < thirdKeyTexts.length; i++) {
                    thirdKeyTexts[i].setText(thirdKeyValueDatas.get(i).getKey());
                    thirdValueTexts[i].setText(thirdKeyValueDatas.get(i).getValue());
                    // In the third block only the second value is colored, by getPercentSignColor.
                    if (i == 1) {
                        thirdValueTexts[i].setTextColor(QuoteFormatter.getPercentSignColor(thirdKeyValueDatas.get(i).getValue()));
                    }
                }
            }
        } catch (Exception ex) {

        }
        NoteCourseData noteCourseData = noteDetail.getCourseData();
        // The course section shows only when the course data exists and getIsShow is "1".
        // Otherwise both the section and its divider are hidden.
        if (noteCourseData != null && "1".equals(noteCourseData.getIsShow())) {
            sixthPartLine.setVisibility(View.VISIBLE);
            sixthPartLayout.setVisibility(View.VISIBLE);
            courseTitleText.setText(noteCourseData.getTitle());
            if (!StringUtils2.isEmpty(noteCourseData.getLiveText())) {
                liveTagText.setVisibility(View.VISIBLE);
                liveTagText.setText(noteCourseData.getLiveText());
            } else {
                liveTagText.setVisibility(View.GONE);
            }
            courseNameText.setText(noteCourseData.getCourseName());
            courseDescText.setText(noteCourseData.getTips());
            // When getIsGet is "1" no price is shown, and the op button appears only with a live
            // URL, which it carries as its tag. Otherwise the price shows: course type "1" shows
            // btnText, "2" shows the price with a "￥" sized 12, and other types hide it.
            if ("1".equals(noteCourseData.getIsGet())) {
                coursePriceText.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(noteCourseData.getLiveUrl())) {
                    courseOpBtn.setText(noteCourseData.getBtnText());
                    courseOpBtn.setVisibility(View.VISIBLE);
                    courseOpBtn.setTag(noteCourseData.getLiveUrl());
                    courseOpBtn.setOnClickListener(clickListener);
                } else {
                    courseOpBtn.setVisibility(View.GONE);
                }
            } else {
                coursePriceText.setVisibility(View.VISIBLE);
                courseOpBtn.setVisibility(View.GONE);
                if ("1".equals(noteCourseData.getCourseType())) {
                    coursePriceText.setText(noteCourseData.getBtnText());
                } else if ("2".equals(noteCourseData.getCourseType())) {
                    coursePriceText.setText(QuoteFormatter.applyAbsoluteSizeSpan(noteCourseData.getCoursePrice(), "￥", 12));
                } else {
                    coursePriceText.setVisibility(View.GONE);
                }

            }
            // The row is tappable only when a course ID exists, and the ID travels in the tag.
            if (!StringUtils2.isEmpty(noteCourseData.getCourseID())) {
                courseItemLayout.setTag(noteCourseData.getCourseID());
                courseItemLayout.setOnClickListener(clickListener);
            }
        } else {
            sixthPartLine.setVisibility(View.GONE);
            sixthPartLayout.setVisibility(View.GONE);
        }


        // Shows the bundled more_note_img placeholder while the remote image loads.
        StringUtils2.loadImageWithPlaceholder(noteDetail.getImgUrl(), moreNoteImg, R.drawable.more_note_img);

        if (!StringUtils2.isEmpty(noteDetail.getBtnText())) {
            subscribeBtn.setText(noteDetail.getBtnText());
        }

        // Final visibility pass. Locked notes hide the reason text and show the blurred prompt and
        // the stock-row subscribe button. opLayout is hidden in both cases.
        if (!noteDetail.isShow()) {
            reasonLayout.setVisibility(View.GONE);
            reasonBlurLayout.setVisibility(View.VISIBLE);
            stockInfoSubscribeBtn.setVisibility(View.VISIBLE);
            opLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            stockInfoSubscribeBtn.setVisibility(View.GONE);
            reasonBlurLayout.setVisibility(View.GONE);
            opLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDialogClick() {

    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 325) {
            // Runs before parsing, so the pull-to-refresh indicator stops even when the reply
            // cannot be parsed.
            refreshComplete();
            NoteDetailResponse parsed = NoteJsonParser.parseNoteDetail(result);
            // A failed parse keeps the note already shown; before the first load noteDetail stays
            // null, and clicks that check it do nothing.
            if (parsed == null) {
                return;
            }
            noteDetail = parsed;
            setNoteData();
            if (!StringUtils2.isEmpty(noteDetail.getUserID())) {
                // Asked only when the note has an author ID. The 68 reply then decides the follow
                // button.
                AppNavigator.requestOperate(68, "", noteDetail.getUserID());
            }
        } else if (requestID == 327) {
            SubscribeResponse response = SubscribeJsonParser.parseSubscribeResponse(result);
            if (response != null) {
                // Reloads the note after a subscribe reply, so the page reflects data fetched
                // after the subscription.
                refreshData();
                DialogHelper.showOrderStatusDialog(response.getCode(), response.getTitle(), response.getContent(), response.getUrl());
            }
        } else if (requestID == 68) {
            FriendData friendData = UserDataParser.parseFriendData(result);
            if (friendData == null) {
                return;
            }
            relation = friendData.getRelation();
            // Stored so the follow button handler can choose "add" or "del" on the next tap.
            setBtn(relation);
        } else if (requestID == 46) {
            UserData userData = UserDataParser.parseUserData(result);
            if (userData == null) {
                return;
            }
            if (noteDetail != null && !StringUtils2.isEmpty(noteDetail.getUserID())) {
                ToastTool.showToast(userData.getMessage());
                // Asks for the relation again instead of guessing it, so the button shows the
                // server's view after the change.
                AppNavigator.requestOperate(68, "", noteDetail.getUserID());
            }
        }
    }


    /**
     * Animates a view's layout width linearly in interpolated time from startWidth to an end
     * width. Going from 0 to 262, for example, sets the width to 131 at interpolatedTime 0.5.
     */
    private class WidthAnimation extends Animation {
        private final int widthDelta;
        private final int startWidth;
        private final View targetView;


        /**
         * marginLeft is used as the end width. Only the difference from the start is stored, so
         * each frame needs one multiply.
         */
        public WidthAnimation(View v, int startWidth, int marginLeft) {
            this.startWidth = startWidth;
            this.widthDelta = marginLeft - this.startWidth;
            this.targetView = v;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            // The cast truncates: 0 + 262 * 0.3 = 78.6 becomes 78 pixels.
            params.width = (int) (startWidth + widthDelta * interpolatedTime);

            // Setting the params again makes the view request a new layout, so each frame's width
            // is applied.
            targetView.setLayoutParams(params);
        }

        @Override
        public boolean willChangeBounds() {
            // Returning true tells the animation framework that this animation changes the view's
            // bounds.
            return true;
        }

    }

}
