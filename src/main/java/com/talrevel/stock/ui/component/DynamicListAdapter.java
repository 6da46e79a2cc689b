/*
 * Turns a mixed list of feed objects into ListView rows, picking one of several row layouts from
 * each item's runtime class. The adapter holds one list of plain Objects, which goes through
 * TopicHelper.prepareTopicList both in the constructor and in refreshData. getItemViewType maps a
 * class to a type code. getView then inflates a new row or reuses a recycled one with its tagged
 * view holder, and passes the item to that type's bind method. Bind methods store the row's data
 * object as the tag of each clickable view and attach the shared itemClickListener, which reads
 * the tag back and picks a destination by view id. Many calls cast the context to
 * SystemBasicActivity or SystemBasicSubActivity.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.DynamicFundGroup;
import com.talrevel.stock.data.entity.DynamicGenius;
import com.talrevel.stock.data.entity.NoteDetailResponse;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TradeChanceStock;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.VivoEventReporter;
import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are told apart only by instanceof checks on list elements, so the list may freely mix
 * topics, trade chances, ads, genius users, notes and fund groups.
 */
public class DynamicListAdapter extends BaseAdapter {


    /**
     * Cast to SystemBasicActivity or SystemBasicSubActivity in bind and click code, so the adapter
     * must be built with an activity of those types or those casts throw ClassCastException.
     */
    private Context context;
    /**
     * Replaced wholesale by the constructor and refreshData. The same list object is handed to
     * TopicHelper.bindTopLikeButton, so the rows and the like handling work on one shared list.
     */
    private List<Object> dataList=new ArrayList<>();

    private LayoutInflater inflater;


    /**
     * When false, getView hides the spacer of a topic or trade row at position 0 and shows it for
     * every later row. While true, those spacers keep whatever visibility they already have.
     */
    private boolean showSpacing=true;

    @Override
    public int getCount() {
        if (dataList!=null){
            return dataList.size();
        }
        return 0;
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
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = dataList.get(position);
        if (object instanceof TopicData){
            return 0;
        }else if (object instanceof TradeChanceStock){
            return 1;
        }else if (object instanceof ADLinkData){
            return 2;
        }else if (object instanceof DynamicGenius){
            return 3;
        }else if (object instanceof NoteDetailResponse){
            return 4;
        }else if (object instanceof DynamicFundGroup){
            return 5;
        }
        return -1;
    }

    /**
     * The list is run through TopicHelper.prepareTopicList before being stored; refreshData
     * repeats this step, so every list the adapter renders has passed through it.
     */
    public DynamicListAdapter(Context context, List<Object> list) {
        this.context = context;
        TopicHelper.prepareTopicList(list);
        this.dataList = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * These fields hold the holder of whichever row getView handled last. Bind methods receive the
     * holder as a parameter, so the values only matter within the getView call that set them.
     */
    TopicViewHolder topicHolder;
    TradeViewHolder tradeHolder;
    AdViewHolder adHolder;
    GeniusViewHolder geniusHolder;
    NoteViewHolder noteHolder;
    FundGroupViewHolder fundGroupHolder;
    EmptyViewHolder emptyHolder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int Type = this.getItemViewType(position);
        View view = convertView;
        if (view==null){
            switch (Type){
                case 0:
                    // Inflating with a null parent means the inflater does not apply the root
                    // layout parameters from the XML against the list.
                    view = inflater.inflate(R.layout.item_dynamic,null);
                    topicHolder = new TopicViewHolder();
                    initTopicViews(topicHolder,view);
                    view.setTag(topicHolder);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.item_dynamic_trade,null);
                    tradeHolder = new TradeViewHolder();
                    initTradeViews(tradeHolder,view);
                    view.setTag(tradeHolder);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.item_dynamic_ad,null);
                    adHolder = new AdViewHolder();
                    initAdViews(adHolder,view);
                    view.setTag(adHolder);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.item_dynamic_genius,null);
                    geniusHolder = new GeniusViewHolder();
                    initGeniusViews(geniusHolder,view);
                    view.setTag(geniusHolder);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.item_dynamic_note,null);
                    noteHolder = new NoteViewHolder();
                    initNoteViews(noteHolder,view);
                    view.setTag(noteHolder);
                    break;
                case 5:
                    view = inflater.inflate(R.layout.item_dynamic_fundgroup_recomand,null);
                    fundGroupHolder = new FundGroupViewHolder();
                    initFundGroupViews(fundGroupHolder,view);
                    view.setTag(fundGroupHolder);
                    break;
                case -1:
                    view = inflater.inflate(R.layout.emptypartview,null);
                    emptyHolder = new EmptyViewHolder();
                    initEmptyViews(emptyHolder,view);
                    view.setTag(emptyHolder);
                    break;
            }

        }else {
            // The cast relies on convertView having been built for the same type code, which is
            // what the per-type recycling provides; a mismatch would throw ClassCastException.
            switch (Type) {
                case 0:
                    topicHolder = (TopicViewHolder) view.getTag();
                    break;
                case 1:
                    tradeHolder = (TradeViewHolder) view.getTag();
                    break;
                case 2:
                    adHolder = (AdViewHolder) view.getTag();
                    break;
                case 3:
                    geniusHolder = (GeniusViewHolder) view.getTag();
                    break;
                case 4:
                    noteHolder = (NoteViewHolder) view.getTag();
                    break;
                case 5:
                    fundGroupHolder = (FundGroupViewHolder) view.getTag();
                    break;
                case -1:
                    emptyHolder = (EmptyViewHolder) view.getTag();
                    break;
            }
        }
        Object object = dataList.get(position);
        switch (Type){
            case 0:
                // Example: with showSpacing false, a topic row at position 0 hides its spacer and
                // one at position 5 shows it. Trade rows do the same below with spaceLine2.
                if (!showSpacing){
                    if (position<=0){
                        topicHolder.spaceLine.setVisibility(View.GONE);
                    }else {
                        topicHolder.spaceLine.setVisibility(View.VISIBLE);
                    }
                }
                bindTopic(topicHolder,object,position,view);
                break;
            case 1:
                if (!showSpacing){
                    if (position<=0){
                        tradeHolder.spaceLine2.setVisibility(View.GONE);
                    }else {
                        tradeHolder.spaceLine2.setVisibility(View.VISIBLE);
                    }
                }
                bindTrade(tradeHolder,object);
                break;
            case 2:
                bindAd(adHolder,object);
                break;
            case 3:
                bindGenius(geniusHolder,object);
                break;
            case 4:
                bindNote(noteHolder,object);
                break;
            case 5:
                bindFundGroup(fundGroupHolder,object);
                break;
            case -1:
                // Shows the text given to setEmptyText; if none was given it is null, which
                // TextView shows as empty.
                emptyHolder.emptyText.setText(emptyText);
                break;
        }
        return view;
    }

    /**
     * The ad row has only its image to look up.
     */
    private void initAdViews(AdViewHolder theHolder, View mView) {
        theHolder.adImage = (ImageView)mView.findViewById(R.id.iv_ad);
    }

    /**
     * Looks up every topic row view once so binding avoids repeated findViewById. The tradeLayout
     * field is left unset here because the topic layout never uses it.
     */
    private void initTopicViews(TopicViewHolder theHolder, View mView) {
        theHolder.userImage = (ImageView)mView.findViewById(R.id.userImg);
        theHolder.identifyImage = (ImageView)mView.findViewById(R.id.user_indentify);
        theHolder.userNameText = (TextView)mView.findViewById(R.id.userName);
        theHolder.image1 = (ImageView)mView.findViewById(R.id.img1);
        theHolder.image2 = (ImageView)mView.findViewById(R.id.img2);
        theHolder.image3 = (ImageView)mView.findViewById(R.id.img3);
        theHolder.image4 = (ImageView)mView.findViewById(R.id.img4);
        theHolder.timeText = (TextView)mView.findViewById(com.talrevel.stock.R.id.time);
        theHolder.titleText = (TextView)mView.findViewById(com.talrevel.stock.R.id.title);
        theHolder.contentText = (TextView)mView.findViewById(com.talrevel.stock.R.id.content);
        theHolder.contentImage = (ImageView)mView.findViewById(R.id.content_img);
        theHolder.sourceContentLayout = (LinearLayout)mView.findViewById(R.id.sourceContentLayout);
        theHolder.sourceUserNameText = (TextView)mView.findViewById(R.id.sourceUserName);
        theHolder.sourceFloorText = (TextView)mView.findViewById(R.id.sourceFloor);
        theHolder.sourceTitleText = (TextView)mView.findViewById(R.id.sourceTitle);
        theHolder.sourceContentText = (TextView)mView.findViewById(R.id.sourceContent);
        theHolder.sourceContentImage = (ImageView)mView.findViewById(R.id.source_content_img);
        theHolder.sourceTopicText = (TextView)mView.findViewById(R.id.sourceTopic);
        theHolder.goodButton = (LinearLayout)mView.findViewById(R.id.goodBtn);
        theHolder.replyButton = (LinearLayout)mView.findViewById(R.id.replyBtn);
        theHolder.goodImage = (ImageView)mView.findViewById(R.id.goodImg);
        theHolder.goodNumText = (TextView)mView.findViewById(R.id.goodNum);
        theHolder.replyNumText = (TextView)mView.findViewById(R.id.replyNum);
        theHolder.personLayout = (RelativeLayout)mView.findViewById(R.id.personLayout);
        theHolder.contentLayout = (LinearLayout)mView.findViewById(R.id.contentLayout);
        theHolder.spaceLine = mView.findViewById(R.id.dspaceitem);
        theHolder.itemLayout = (LinearLayout)mView.findViewById(R.id.itemLayout);
        theHolder.topicSpecialLayout = (LinearLayout)mView.findViewById(R.id.topicSpecialLayout);
    }

    private void initGeniusViews(GeniusViewHolder theHolder, View mView) {
        theHolder.followButton = (ImageView)mView.findViewById(R.id.btn_follow);
        theHolder.geniusImage= (ImageView)mView.findViewById(R.id.iv_geniusImg);
        theHolder.friendLayout = (LinearLayout)mView.findViewById(R.id.ll_friend);
        theHolder.layout = (LinearLayout)mView.findViewById(R.id.ll_genius);
        theHolder.titleLayout = (LinearLayout)mView.findViewById(R.id.ll_genius_title);
        theHolder.geniusNameText = (TextView)mView.findViewById(R.id.tv_geniusName);
        theHolder.monthRateText = (TextView)mView.findViewById(R.id.tv_monthrate);
        theHolder.winRateText = (TextView)mView.findViewById(R.id.tv_winrate);
        theHolder.friendText = (TextView)mView.findViewById(R.id.tv_friend);
        theHolder.spaceLine = mView.findViewById(R.id.spaceLine);
    }

    private void initNoteViews(NoteViewHolder theHolder, View mView) {
        theHolder.geniusImage = (ImageView)mView.findViewById(R.id.iv_note_genius);
        theHolder.layout = (LinearLayout)mView.findViewById(R.id.ll_note);
        theHolder.titleLayout = (LinearLayout)mView.findViewById(R.id.ll_note_title);
        theHolder.geniusNameText = (TextView)mView.findViewById(R.id.tv_note_geniusname);
        theHolder.nameText = (TextView)mView.findViewById(R.id.tv_note_name);
        theHolder.periodText = (TextView)mView.findViewById(R.id.tv_note_period);
        theHolder.profitText = (TextView)mView.findViewById(R.id.tv_note_profit);
        theHolder.profitTagText = (TextView)mView.findViewById(R.id.tv_note_profit_tag);
        theHolder.statusText = (TextView)mView.findViewById(R.id.tv_note_status);
        theHolder.targetProfitTipText = (TextView)mView.findViewById(R.id.tv_target_profit_tip);
        theHolder.winRateText = (TextView)mView.findViewById(R.id.tv_winrate);
        theHolder.winRateTipText = (TextView)mView.findViewById(R.id.tv_winrate_tip);
        theHolder.targetProfitText = (TextView)mView.findViewById(R.id.tv_target_profit);
        theHolder.spaceLine = mView.findViewById(R.id.spaceLine);
    }

    private void initFundGroupViews(FundGroupViewHolder theHolder, View mView) {
        theHolder.layout = (LinearLayout)mView.findViewById(R.id.ll_fundgroup_layout);
        theHolder.titleLayout = (LinearLayout)mView.findViewById(R.id.ll_fundgroup_title);
        theHolder.infoText = (TextView)mView.findViewById(R.id.tv_fundgroup_info);
        theHolder.nameText = (TextView)mView.findViewById(R.id.tv_fundgroup_name);
        theHolder.periodText = (TextView)mView.findViewById(R.id.tv_fundgroup_period);
        theHolder.profitText = (TextView)mView.findViewById(R.id.tv_fundgroup_profit);
        theHolder.profitTagText = (TextView)mView.findViewById(R.id.tv_fundgroup_profit_tag);
        theHolder.spaceLine = mView.findViewById(R.id.spaceLine);
    }

    /**
     * Fills only the header fields inherited from TopicViewHolder (user image, badges, name, time)
     * plus the trade-specific views. Topic-only fields such as titleText stay null, and bindTrade
     * never touches them.
     */
    private void initTradeViews(TradeViewHolder theHolder, View mView) {
        theHolder.userImage = (ImageView)mView.findViewById(R.id.userImg);
        theHolder.identifyImage = (ImageView)mView.findViewById(R.id.user_indentify);
        theHolder.userNameText = (TextView)mView.findViewById(R.id.userName);
        theHolder.image1 = (ImageView)mView.findViewById(R.id.img1);
        theHolder.image2 = (ImageView)mView.findViewById(R.id.img2);
        theHolder.image3 = (ImageView)mView.findViewById(R.id.img3);
        theHolder.image4 = (ImageView)mView.findViewById(R.id.img4);
        theHolder.timeText = (TextView)mView.findViewById(com.talrevel.stock.R.id.time);
        theHolder.buySellText = (TextView)mView.findViewById(R.id.buySell);
        theHolder.buyButton = (Button)mView.findViewById(R.id.buy);
        theHolder.tradeLayout = (LinearLayout)mView.findViewById(R.id.tradeLayout);
        theHolder.personStockLayout = (RelativeLayout)mView.findViewById(R.id.personStockLayout);
        theHolder.spaceLine2 = mView.findViewById(R.id.tradespaceitem);
    }

    private void initEmptyViews(EmptyViewHolder theHolder, View mView) {
        theHolder.emptyText = (TextView)mView.findViewById(R.id.emptytext);
    }

    /**
     * Cached views of a topic row, also the base of TradeViewHolder so both row kinds share the
     * user header fields.
     */
    private class TopicViewHolder{
        LinearLayout itemLayout;
        LinearLayout topicSpecialLayout;
        LinearLayout tradeLayout;
        ImageView userImage;
        ImageView identifyImage;
        TextView userNameText;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        TextView timeText;
        TextView titleText;
        TextView contentText;
        ImageView contentImage;
        LinearLayout sourceContentLayout;
        TextView sourceUserNameText;
        TextView sourceFloorText;
        TextView sourceTitleText;
        TextView sourceContentText;
        ImageView sourceContentImage;
        TextView sourceTopicText;
        LinearLayout goodButton;
        LinearLayout replyButton;
        ImageView goodImage;
        TextView goodNumText;
        TextView replyNumText;
        RelativeLayout personLayout;
        LinearLayout contentLayout;
        View spaceLine;
    }

    /**
     * Adds the trade views; spaceLine2 maps to a separate spacer id, tradespaceitem, and is what
     * getView toggles for trade rows.
     */
    private class TradeViewHolder extends TopicViewHolder{
        TextView buySellText;
        Button buyButton;
        RelativeLayout personStockLayout;
        View spaceLine2;
    }

    private class AdViewHolder{
        ImageView adImage;
    }

    /**
     * Cached views of a recommended-user row; titleLayout is the section header shown only on the
     * first item of a run.
     */
    private class GeniusViewHolder{
        LinearLayout titleLayout;
        LinearLayout layout;
        ImageView geniusImage;
        TextView geniusNameText;
        TextView monthRateText;
        TextView winRateText;
        TextView friendText;
        ImageView followButton;
        View spaceLine;
        LinearLayout friendLayout;
    }

    /**
     * Cached views of a note row; the three tip/value text pairs are filled from the first three
     * noteDetail entries.
     */
    private class NoteViewHolder{
        LinearLayout titleLayout;
        LinearLayout layout;
        TextView profitText;
        TextView profitTagText;
        TextView periodText;
        TextView nameText;
        TextView targetProfitTipText;
        TextView targetProfitText;
        TextView winRateTipText;
        TextView winRateText;
        ImageView geniusImage;
        TextView geniusNameText;
        TextView statusText;
        View spaceLine;
    }

    /**
     * Cached views of a fund group row, laid out like the note row but with an info line instead
     * of the user views.
     */
    private class FundGroupViewHolder{
        LinearLayout titleLayout;
        LinearLayout layout;
        TextView profitText;
        TextView profitTagText;
        TextView periodText;
        TextView nameText;
        TextView infoText;
        View spaceLine;
    }

    /**
     * Holder for the placeholder row used for elements of unknown type.
     */
    private class EmptyViewHolder{
        TextView emptyText;
    }

    /**
     * One listener shared by all rows. It branches on the clicked view's id and casts v.getTag()
     * to the class its bind method stored. Each id must keep the tag type set for it during
     * binding, or the cast throws; a null tag throws as soon as a member is read.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.buySell){
                // Passes the view itself on; bindTradeButtons set its tag to the row's
                // TradeChanceStock.
                TopicHelper.onBuySellClick((SystemBasicActivity)context,v);
            }else if (viewId == R.id.personStockLayout){
                TradeChanceStock data = (TradeChanceStock) v.getTag();
                // This tag and listener are only set while the trade has a user name; otherwise
                // bindTrade clears both, so this branch cannot run with a null tag.
                AppNavigator.openPersonPage(50, data.getUserId(), data.getUserName(),true);
            }else if (viewId == R.id.sourceUserName){
                TopicData data = (TopicData) v.getTag();
                AppNavigator.openPersonPage(50, data.getSourceUserID(), data.getSourceUserName(),true);
            }else if (viewId == R.id.userImg||viewId ==R.id.personLayout){
                TopicData data = (TopicData) v.getTag();
                AppNavigator.openPersonPage(50, data.getUserID(), data.getUserName(),true);
            }else if (viewId == R.id.replyBtn){
                TopicData data = (TopicData) v.getTag();
                // Casts to SystemBasicSubActivity here, unlike the SystemBasicActivity casts in
                // nearby branches.
                TopicHelper.openTopicTalk((SystemBasicSubActivity)context,data);
                VivoEventReporter.reportVivoEvent(context, "statu_comment");
            }else if (viewId == R.id.buy){
                TopicHelper.onBuyClick((SystemBasicSubActivity)context,v);
            }else if (viewId== R.id.itemLayout){
                // Routes by dynamic type. "9" opens the position or fund page when isBuy is "1",
                // otherwise the course detail. "22"/"23" open the text live room after a login
                // check. "19", "21", "16" and "26" open the course detail, and "17", "20", "24"
                // and "25" open the video. Anything else opens the topic itself. getDynamicType is
                // dereferenced directly, so it must be non-null.
                if (v.getTag() instanceof TopicData){
                    TopicData mData = (TopicData)v.getTag();
                    if (mData.getDynamicType().equals("9")){
                        String isBuy = mData.getIsBuy();
                        String liveCourseID = mData.getCourseID();
                        String listId = mData.getListID();
                        if ("1".equals(isBuy)){
                            AppNavigator.openPositionOrFund(54,listId,0,"","","","","",true);
                        }else {
                            CoursePayNavigator.openCourseDetail((SystemBasicActivity)context,liveCourseID);
                        }
                    }else if (mData.getDynamicType().equals("22")||mData.getDynamicType().equals("23")){
                        // A true result from checkLoginOrBind ends the click here. That early
                        // return also skips the event report below, so only a false result goes on
                        // to the live room and the report.
                        if (UserManager.checkLoginOrBind((SystemBasicActivity)context)){
                            return;
                        }else {
                            LiveManager.moveToTextLive((SystemBasicActivity)context,mData.getLiveid());
                        }
                    }else if (mData.getDynamicType().equals("19")||mData.getDynamicType().equals("21")||mData.getDynamicType().equals("16")||mData.getDynamicType().equals("26")){
                        CoursePayNavigator.openCourseDetail((SystemBasicActivity)context,mData.getCourseID());
                    }else if (mData.getDynamicType().equals("17")||mData.getDynamicType().equals("20")||mData.getDynamicType().equals("24")||mData.getDynamicType().equals("25")){
                        LiveManager.moveToVideo((SystemBasicActivity)context,mData.getVideoid(),mData.getLiveid(),mData.getUserID(),mData.getVideotype());
                    }else {
                        jumpToTopic(mData,1);
                    }
                }
                // Reported for every itemLayout click that gets this far, whatever branch was
                // taken above.
                VivoEventReporter.reportVivoEvent(context, "statu_content");
            }else if (viewId == R.id.contentLayout || viewId == com.talrevel.stock.R.id.title){
                if (v.getTag() instanceof TopicData){
                    TopicData mData = (TopicData)v.getTag();
                    jumpToTopic(mData,1);
                }
                VivoEventReporter.reportVivoEvent(context, "statu_content");
            }else if (viewId == R.id.sourceContentLayout){
                TopicData mData = (TopicData) v.getTag();
                jumpToTopic(mData,2);
                VivoEventReporter.reportVivoEvent(context, "statu_content");
            }else if (viewId == R.id.ll_genius) {
                DynamicGenius mGenius = (DynamicGenius) v.getTag();
                AppNavigator.openPersonPage(50,mGenius.getUserID(),mGenius.getUserName(),true);
            }else if (viewId == R.id.btn_follow){
                // The login check runs before any change; a true result leaves the follow state
                // untouched. Otherwise the request is sent and the local flag flipped at once,
                // without waiting for a reply. notifyDataSetChanged then rebinds the rows so
                // bindGenius swaps the follow icon.
                DynamicGenius mGenius = (DynamicGenius) v.getTag();
                if(UserManager.checkLoginOrPrompt(context)){
                    return;
                }
                if(!mGenius.isFollow()){
                    AppNavigator.requestOperate(46,"add",mGenius.getUserID());
                    mGenius.setIsFollow(true);
                }else {
                    AppNavigator.requestOperate(46,"del",mGenius.getUserID());
                    mGenius.setIsFollow(false);
                }
                DynamicListAdapter.this.notifyDataSetChanged();
            }else if (viewId == R.id.iv_note_genius||viewId == R.id.tv_note_geniusname){
                // Both the note author's image and name carry the NoteDetailResponse tag set in
                // bindNote.
                NoteDetailResponse data = (NoteDetailResponse) v.getTag();
                AppNavigator.openPersonPage(50, data.getUserID(), data.getUserName(),true);
            }else if (viewId == R.id.tradeLayout){
                TopicHelper.onTradeLayoutClick((SystemBasicActivity)context,v);
            }
        }
    };

    /**
     * topId starts as getTopId. Only when the source type is "1", "2" or "3" and type is 2 is it
     * replaced by getSourceID; any other source type keeps getTopId even for type 2. For example,
     * source type "2" with type 2 opens getMainID with the source id. A null topic does nothing.
     */
    private void jumpToTopic(TopicData mTopic,int type){
        if (mTopic!=null){
            String topId = mTopic.getTopId();
            String mainId = "";
            String sourceType = mTopic.getType();
            if ("1".equals(sourceType)) {
                if (type == 1) {
                    topId = mTopic.getTopId();
                } else if (type == 2) {
                    topId = mTopic.getSourceID();
                }
            }
            else if ("2".equals(sourceType)) {
                if (type == 1) {
                    topId = mTopic.getTopId();
                }else if (type == 2) {
                    topId = mTopic.getSourceID();
                }

            }
            else if ("3".equals(sourceType)) {
                if (type == 1) {
                    topId = mTopic.getTopId();
                } else if (type == 2) {
                    topId = mTopic.getSourceID();
                }
            }
            mainId = mTopic.getMainID();
            AppNavigator.openTopicListSimple(mainId,topId,true);
        }
    }

    /**
     * Elements that are not ADLinkData are ignored. A width of 0 falls back to the screen width
     * and a height of 0 to 310.
     */
    private void bindAd(AdViewHolder holder,Object t){
        if (t==null||!(t instanceof ADLinkData)){
            return;
        }
        final ADLinkData mData = (ADLinkData) t;
        int mWidth;
        int mHeight;
        if (mData.getWidth()==0){
            mWidth = DeviceInfo.screenWidth;
        }else {
            mWidth = mData.getWidth();
        }
        if (mData.getHeight()==0){
            mHeight = 310;
        }else {
            mHeight = mData.getHeight();
        }
        // Scales the ad to the full screen width while keeping its ratio. Example: screen 1080, ad
        // 750 by 300 gives 1080*300/750 = 432. With both sizes 0 it gives 1080*310/1080 = 310.
        int newHeight = DeviceInfo.screenWidth*mHeight/mWidth;
        // Fresh parameters on every bind drop any size left over from the row this view showed
        // before.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.adImage.setLayoutParams(lp);
        // When newHeight is nonzero, the view gets the screen width by newHeight, which keeps the
        // ad's proportions. It is 0 only when the integer division truncates to zero, and then the
        // MATCH_PARENT/WRAP_CONTENT params stay.
        if (newHeight!=0){
            holder.adImage.getLayoutParams().width = DeviceInfo.screenWidth;
            holder.adImage.getLayoutParams().height = newHeight;
        }
        StringUtils2.loadImage(mData.getDisplayContent(), holder.adImage, R.drawable.banner_default);
        // The listener captures this bind's mData, and is replaced on each bind so a reused row
        // never opens the previous ad.
        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLinkManager.navigateByAdLink(mData, (SystemBasicActivity)context);
            }
        });

    }

    /**
     * Fills a topic row: header, title, badges, first image, text content, an optional quoted
     * source block, reply count and like button. Sets the tags and listeners that
     * itemClickListener reads back. getDynamicType must be non-null because it is compared with
     * equals.
     */
    private void bindTopic(TopicViewHolder holder, Object t, final int position,View convertView){
        if (t==null||!(t instanceof TopicData)){
            return;
        }
    final TopicData data = (TopicData) t;
    StringUtils2.loadImage(data.getUserLogoUrl(), holder.userImage, R.drawable.bbs_img_default);
        // Dynamic types "9", "11" and "16" through "26" hide the special topic strip. The same
        // list appears at the end of this method to hide the source block, so the two lists must
        // be changed together.
        if (data.getDynamicType().equals("9")||data.getDynamicType().equals("11")||data.getDynamicType().equals("16")||data.getDynamicType().equals("17")||data.getDynamicType().equals("18")
                ||data.getDynamicType().equals("19")||data.getDynamicType().equals("20")||data.getDynamicType().equals("21")||data.getDynamicType().equals("22")||data.getDynamicType().equals("23")||data.getDynamicType().equals("24")||data.getDynamicType().equals("25")
                ||data.getDynamicType().equals("26")){
            holder.topicSpecialLayout.setVisibility(View.GONE);
        }else {
            holder.topicSpecialLayout.setVisibility(View.VISIBLE);
        }
        //显示title
        bindTitle(holder.titleText,data.getTitleList());
        //显示用户图标
        TopicHelper.showFourBadges(data.getUserIcons(),holder.image1,holder.image2,holder.image3,holder.image4);
        //显示图片
        List<TopicContentData> imgList = data.getImageList();
        // Only the first image of the list is shown; an empty or null list hides the image view.
        bindImages(data,imgList,holder.contentImage);
        if(!StringUtils2.isNullOrEmpty(data.getAddTime())){
            holder.timeText.setText(data.getAddTime());
        }
        if(!StringUtils2.isNullOrEmpty(data.getUserName())){
            holder.userNameText.setText(data.getUserName());
        }
        // The source user name is made clickable only when present; itemClickListener then opens
        // that user's page from the TopicData tag.
        if(!StringUtils2.isNullOrEmpty(data.getSourceUserName())){
            holder.sourceUserNameText.setText(data.getSourceUserName());
            holder.sourceUserNameText.setTag(data);
            holder.sourceUserNameText.setOnClickListener(itemClickListener);
        }
        List<TopicContentData> list = data.getContentList();
        // Only the first content entry is rendered into the content text.
        if (list!=null&&list.size()>0){
            TopicHelper.showTopicContent((SystemBasicSubActivity) context,holder.contentText,list.get(0));
        }
        // The tag lets the itemLayout branch of itemClickListener route by dynamic type.
        holder.itemLayout.setTag(data);
        holder.itemLayout.setOnClickListener(itemClickListener);
        String sourceType = data.getType();
        // "1" is a post of its own with no quoted block. "2" and "3" show the quoted source, with
        // a floor label built from getSourceSign plus the character 楼 (floor), e.g. "5" becomes
        // "5楼". Source type "2" shows the source title in sourceTitleText and "3" shows it in
        // sourceTopicText.
        if ("1".equals(sourceType)) {
            holder.sourceContentLayout.setVisibility(View.GONE);
        }
        else if ("2".equals(sourceType) || "3".equals(sourceType)) {
            holder.sourceContentLayout.setVisibility(View.VISIBLE);
            if(!StringUtils2.isNullOrEmpty(data.getSourceSign())){
                holder.sourceFloorText.setVisibility(View.VISIBLE);
                holder.sourceFloorText.setText(data.getSourceSign()+"楼");
            }else {
                holder.sourceFloorText.setVisibility(View.GONE);
            }
            holder.sourceContentLayout.setTag(data);
            holder.sourceContentLayout.setOnClickListener(itemClickListener);
            List<TopicContentData> sList = data.getSourceImageList();
            bindImages(data,sList,holder.sourceContentImage);
            if ("2".equals(sourceType)) {
                holder.sourceTitleText.setVisibility(View.VISIBLE);
                holder.sourceTitleText.setText(data.getSourceTitle());
            }else {
                holder.sourceTitleText.setVisibility(View.GONE);
            }
            if ("3".equals(sourceType)){
                holder.sourceTopicText.setVisibility(View.VISIBLE);
                holder.sourceTopicText.setText(data.getSourceTitle());
                if(list!=null&&list.size()>0){
                    TopicHelper.showTopicContent((SystemBasicSubActivity) context,holder.contentText,list.get(0));
                }
            }else {
                holder.sourceTopicText.setVisibility(View.GONE);
            }
        }
        //回复
        if(!StringUtils2.isNullOrEmpty(data.getReplyNum())){
            holder.replyNumText.setVisibility(View.VISIBLE);
            holder.replyNumText.setText(data.getReplyNum());
            if("0".equals(data.getReplyNum())){
                holder.replyNumText.setText("回复");
            }
        }
        // The quoted post's first content entry goes into the source content text.
        final List<TopicContentData> forwardList = data.getsContentList();
        if (forwardList !=null&&forwardList.size()>0){
            TopicHelper.showTopicContent((SystemBasicSubActivity) context,holder.sourceContentText,forwardList.get(0));
        }
        holder.userImage.setTag(data);
        holder.userImage.setOnClickListener(itemClickListener);
        holder.personLayout.setTag(data);
        holder.personLayout.setOnClickListener(itemClickListener);
        // Gets the position, the shared list and this adapter, so the like button works on the
        // list entry itself rather than a copy held by the row.
        TopicHelper.bindTopLikeButton((SystemBasicSubActivity) context, position, dataList, holder.goodImage, holder.goodNumText, holder.goodButton, this, 0,TopicHelper.SOURCE_STATUS);
        holder.replyButton.setTag(data);
        holder.replyButton.setOnClickListener(itemClickListener);
        TopicHelper.bindTopicClick((SystemBasicSubActivity) context,holder.replyButton,TopicHelper.SOURCE_STATUS);
        // Reset to visible on every bind so a recycled row that had it hidden for a deleted source
        // shows it again.
        holder.sourceUserNameText.setVisibility(View.VISIBLE);
        // A delete sign of "1" hides the source name, title and topic text, but leaves the quoted
        // block itself visible.
        if (!StringUtils2.isNullOrEmpty(data.getSourceDeleteSign())){
            if (data.getSourceDeleteSign().equals("1")){
                holder.sourceUserNameText.setVisibility(View.GONE);
                holder.sourceTitleText.setVisibility(View.GONE);
                holder.sourceTopicText.setVisibility(View.GONE);
            }
        }
        // Runs last, so for these dynamic types it overrides the visibility that the source type
        // set above.
        if (data.getDynamicType().equals("9")||data.getDynamicType().equals("11")||data.getDynamicType().equals("16")||data.getDynamicType().equals("17")||data.getDynamicType().equals("18")
                ||data.getDynamicType().equals("19")||data.getDynamicType().equals("20")||data.getDynamicType().equals("21")||data.getDynamicType().equals("22")||data.getDynamicType().equals("23")||data.getDynamicType().equals("24")||data.getDynamicType().equals("25")
                ||data.getDynamicType().equals("26")){
            holder.sourceContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the section title only on the first fund group and hides the spacer on the last. Only
     * the first entry of getDic is read, so the array must hold at least one entry.
     */
    private void bindFundGroup(FundGroupViewHolder holder, Object t){
        if (t==null||!(t instanceof DynamicFundGroup)){
            return;
        }
        final DynamicFundGroup fundGroup = (DynamicFundGroup) t;
        if (fundGroup.isFirst()){
            holder.titleLayout.setVisibility(View.VISIBLE);
        }else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (fundGroup.isLast()){
            holder.spaceLine.setVisibility(View.GONE);
        }else {
            holder.spaceLine.setVisibility(View.VISIBLE);
        }
        String rate = fundGroup.getDic()[0].getValue();
        String period = fundGroup.getDic()[0].getKey();
        if (!StringUtils2.isNullOrEmpty(rate)){
            // Strips the percent sign but colors the text from the original value, e.g. "12.5%" is
            // shown as "12.5" in the color QuoteFormatter picks for "12.5%"; the tag text gets the
            // same color.
            holder.profitText.setText(rate.replace("%",""));
            holder.profitText.setTextColor(QuoteFormatter.getColorByText(rate));
            holder.profitTagText.setTextColor(QuoteFormatter.getColorByText(rate));
        }
        holder.periodText.setText(period);
        holder.nameText.setText(fundGroup.getName());
        holder.infoText.setText(fundGroup.getTactics());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundNavigator.openGroupActivity(fundGroup.getInnerCode(),fundGroup.getStockcode(),fundGroup.getName(),"100");
            }
        });
    }

    /**
     * Shows the section title only on the first genius and hides the spacer on the last, as
     * bindNote and bindFundGroup do.
     */
    private void bindGenius(GeniusViewHolder holder, Object t){
        if (t==null||!(t instanceof DynamicGenius)){
            return;
        }
        DynamicGenius genius = (DynamicGenius) t;
        if (genius.isFirst()){
            holder.titleLayout.setVisibility(View.VISIBLE);
        }else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (!genius.isLast()){
            holder.spaceLine.setVisibility(View.VISIBLE);
        }else {
            holder.spaceLine.setVisibility(View.GONE);
        }
        StringUtils2.loadCircleImage(genius.getUserLogoUrl(),holder.geniusImage,4);
        holder.geniusNameText.setText(genius.getUserName());
        holder.winRateText.setText(genius.getWinRatio());
        // Drops a leading plus sign but colors from the unstripped text, e.g. "+8.2%" is shown as
        // "8.2%" in the color for "+8.2%". getMonthYield must be non-null.
        holder.monthRateText.setText(genius.getMonthYield().replace("+",""));
        holder.monthRateText.setTextColor(QuoteFormatter.getColorByText(genius.getMonthYield()));
        if (!StringUtils2.isNullOrEmpty(genius.getIntersectUserName())){
            holder.friendLayout.setVisibility(View.VISIBLE);
            // Builds a sentence saying the named friend also follows this user; the row is hidden
            // when there is no such friend.
            holder.friendText.setText("您的好友"+genius.getIntersectUserName()+"也关注了TA");
        }else {
            holder.friendLayout.setVisibility(View.GONE);
        }
        holder.layout.setTag(genius);
        holder.layout.setOnClickListener(itemClickListener);
        holder.followButton.setTag(genius);
        holder.followButton.setOnClickListener(itemClickListener);
        // Reflects the flag that the follow branch of itemClickListener flips before calling
        // notifyDataSetChanged.
        if (genius.isFollow()){
            holder.followButton.setImageResource(R.drawable.yiguanzhu);
        }else {
            holder.followButton.setImageResource(R.drawable.dynamic_guanzhu);
        }
    }

    /**
     * Reads noteDetail by fixed index: entry 0 gives the profit (value) and period (key), entry 1
     * the target-profit tip and value, and entry 2 the win-rate tip and value. The list must
     * therefore hold at least three entries, or get throws IndexOutOfBoundsException.
     */
    private void bindNote(NoteViewHolder holder, Object t){
        if (t==null||!(t instanceof NoteDetailResponse)){
            return;
        }
        final NoteDetailResponse note = (NoteDetailResponse) t;
        if (note.isFirst()){
            holder.titleLayout.setVisibility(View.VISIBLE);
        }else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (note.isLast()){
            holder.spaceLine.setVisibility(View.GONE);
        }else {
            holder.spaceLine.setVisibility(View.VISIBLE);
        }
        String profit = note.getNoteDetail().get(0).getValue();
        String period = note.getNoteDetail().get(0).getKey();
        if (!StringUtils2.isNullOrEmpty(profit)){
            // Same percent stripping and text-based coloring as in bindFundGroup.
            holder.profitText.setText(profit.replace("%",""));
            holder.profitText.setTextColor(QuoteFormatter.getColorByText(profit));
            holder.profitTagText.setTextColor(QuoteFormatter.getColorByText(profit));
        }
        holder.periodText.setText(period);
        String profitTip = note.getNoteDetail().get(1).getKey();
        String profitResult = note.getNoteDetail().get(1).getValue();
        holder.targetProfitTipText.setText(profitTip);
        holder.targetProfitText.setText(profitResult);
        String rateTip = note.getNoteDetail().get(2).getKey();
        String rateResult = note.getNoteDetail().get(2).getValue();
        holder.winRateTipText.setText(rateTip);
        holder.winRateText.setText(rateResult);
        holder.nameText.setText(note.getPlanName());
        StringUtils2.loadImage(note.getUserLogoUrl(),holder.geniusImage,R.drawable.user_male);
        holder.geniusNameText.setText(note.getUserName());
        holder.statusText.setText(note.getDelegateInfo());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    AppNavigator.openNoteDetail(note.getDelegateID());
            }
        });
        holder.geniusImage.setTag(note);
        holder.geniusNameText.setTag(note);
        holder.geniusImage.setOnClickListener(itemClickListener);
        holder.geniusNameText.setOnClickListener(itemClickListener);
    }

    /**
     * Fills a trade row: header, then, when both dynamic type and type are non-empty and content
     * exists, the first content entry and the trade buttons. Badges are shown last in every case.
     */
    private void bindTrade(TradeViewHolder holder, Object t){
        if (t==null||!(t instanceof TradeChanceStock)){
            return;
        }
        TradeChanceStock chanceStock = (TradeChanceStock) t;
        StringUtils2.loadImage(chanceStock.getUserLogoUrl(), holder.userImage, R.drawable.bbs_img_default);
        if(!StringUtils2.isNullOrEmpty(chanceStock.getAddTime())){
            holder.timeText.setText(chanceStock.getAddTime());
        }
        if(!StringUtils2.isNullOrEmpty(chanceStock.getUserName())){
            holder.userNameText.setText(chanceStock.getUserName());
            holder.personStockLayout.setTag(chanceStock);
            holder.personStockLayout.setOnClickListener(itemClickListener);
        }else {
            // Clearing the tag and listener keeps a recycled row from opening the previous trade's
            // user when this one has no name.
            holder.personStockLayout.setTag(null);
            holder.personStockLayout.setOnClickListener(null);
        }
        if (!StringUtils2.isNullOrEmpty(chanceStock.getDynamicType())&&!StringUtils2.isNullOrEmpty(chanceStock.getType())){
            List<TopicContentData> list = chanceStock.getContentList();
            if (list!=null&&list.size()>0){
                TopicHelper.showTopicContent((SystemBasicSubActivity) context,holder.buySellText,list.get(0));
                bindTradeButtons(chanceStock,holder);
                holder.tradeLayout.setTag(chanceStock);
                holder.tradeLayout.setOnClickListener(itemClickListener);
            }
        }
        TopicHelper.showFourBadges(chanceStock.getUserIcons(),holder.image1,holder.image2,holder.image3,holder.image4);
    }

    /**
     * The buy button starts hidden on every bind. Content types "5", "8", "9", "10", "27" and "28"
     * show it only for type "1" or "3". Its label is 解锁 (unlock) for type "3" and 买入 (buy)
     * otherwise, and content type "28" always ends on 解锁. For example, content type "28" with type
     * "1" first gets 买入 and is then relabeled 解锁.
     */
    private void bindTradeButtons(TradeChanceStock chanceStock,TradeViewHolder holder){
        holder.buySellText.setTag(chanceStock);
        holder.buySellText.setOnClickListener(itemClickListener);
        String contentType = chanceStock.getDynamicType();
        String type = chanceStock.getType();

        holder.buyButton.setTag(chanceStock);
        holder.buyButton.setVisibility(View.GONE);
        if ("5".equals(contentType)||"8".equals(contentType)|| "9".equals(contentType)
                ||"10".equals(contentType)||"27".equals(contentType)||"28".equals(contentType)) {
            if ("1".equals(type) || "3".equals(type)) {
                holder.buyButton.setVisibility(View.VISIBLE);
                if ("3".equals(type)) {
                    holder.buyButton.setText("解锁");
                }else {
                    holder.buyButton.setText("买入");
                }
                if("28".equals(contentType)) {
                    holder.buyButton.setText("解锁");
                }
                holder.buyButton.setOnClickListener(itemClickListener);
            }else {
                holder.buyButton.setVisibility(View.GONE);
            }
            holder.buySellText.setTag(chanceStock);
            holder.buySellText.setOnClickListener(itemClickListener);
        }else if ("7".equals(contentType)){
            if ("10".equals(type)||"11".equals(type)) {
                holder.buyButton.setVisibility(View.VISIBLE);
                // Replaces the text that bindTrade just rendered with a colored version, but only
                // when the message contains the keyword.
                highlightKeyword("买入",chanceStock,holder);
                holder.buyButton.setText("买入");
                holder.buyButton.setOnClickListener(itemClickListener);
                holder.buySellText.setTag(chanceStock);
                holder.buySellText.setOnClickListener(itemClickListener);

                holder.buySellText.setTag(chanceStock);
                holder.buySellText.setOnClickListener(itemClickListener);
            }
            else if ("13".equals(type)){
                holder.buyButton.setVisibility(View.GONE);
            }else {
                holder.buyButton.setVisibility(View.GONE);
                holder.buySellText.setTag(chanceStock);
                holder.buySellText.setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * Shows only the first image. The loaded URL gets the small-size suffix from getSizeData
     * appended when present, while the preview opened on click uses the bare URL, so the preview
     * shows the unsuffixed image.
     */
    private void bindImages(TopicData data, List<TopicContentData> list,ImageView imageView){
        if (list!=null&&list.size()>0){
            imageView.setVisibility(View.VISIBLE);
            TopicHelper.sizeTopicImage(context,imageView,list.get(0));
            String url = list.get(0).getImgUrl();
            if (data.getSizeData()!=null&&data.getSizeData().getSmall()!=null){
                url = url + data.getSizeData().getSmall();
            }
            StringUtils2.loadImage(url,imageView,R.drawable.bbs_img_default);
            final String originalUrl = list.get(0).getImgUrl();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringUtils2.openImagePreview(0,new String[]{originalUrl},context);
                }
            });
        }else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Text for placeholder rows; read on each bind of a -1 row.
     */
    private String emptyText;

    /**
     * Takes effect the next time a placeholder row is bound; it does not refresh the list itself.
     */
    public void setEmptyText(String text){
        this.emptyText = text;
    }

    /**
     * Colors the first occurrence of the keyword and the stretch from the stock name through its
     * code. endLocation is the name's start plus the name and code lengths plus 2. Example: a name
     * of length 4 at index 10 with a 6-character code gives 10+4+6+1+1 = 21. colorResult holds one
     * ARGB value for the buy keyword and another for any other keyword. getStockName and
     * getStockCode must be non-null.
     */
    private void highlightKeyword(String headKeyWord,TradeChanceStock chanceStock,TradeViewHolder holder){
        if (!StringUtils2.isNullOrEmpty(chanceStock.getMessage())){
            String allString = chanceStock.getMessage();
            int location = allString.indexOf(headKeyWord);
            int nameLocation = allString.indexOf(chanceStock.getStockName());
            int extra = 1;
            int endLocation = nameLocation + chanceStock.getStockName().length() + chanceStock.getStockCode().length() + extra + 1;
            int colorResult = -1038296;
            if (!"买入".equals(headKeyWord)){
                colorResult = -10766336;
            }
            if (location!=-1){
                SpannableStringBuilder spannerString = new SpannableStringBuilder(allString);
                spannerString.setSpan(new ForegroundColorSpan(colorResult),location,location+headKeyWord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannerString.setSpan(new ForegroundColorSpan(QuoteFormatter.getDefaultTextColor()),nameLocation,endLocation, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.buySellText.setText(spannerString);
            }
        }
    }

    /**
     * Each entry whose type is "Complex" or "Text" is passed in list order to showTopicContent
     * with the same TextView, and the view is made visible. getType must be non-null. A null or
     * empty list hides the title; a non-empty list with no matching entry leaves its visibility as
     * it was.
     */
    private void bindTitle(TextView titleText, List<TopicContentData> list){
        if (list!=null&&list.size()>0){
            for (int b=0;b<list.size();b++){
                TopicContentData data = list.get(b);
                if(data.getType().equals("Complex")||data.getType().equals("Text")){
                    TopicHelper.showTopicContent((SystemBasicSubActivity) context,titleText,data);
                    titleText.setVisibility(View.VISIBLE);
                }
            }
        }else {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps in and prepares the new list but does not call notifyDataSetChanged, so the caller
     * must do that for the rows to update.
     */
    public void refreshData(List<Object> dataList){
        TopicHelper.prepareTopicList(dataList);
        this.dataList = dataList;
    }


}
