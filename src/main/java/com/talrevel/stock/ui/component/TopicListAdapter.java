/*
 * Backs a forum-post ListView, turning each TopicData into one of four row kinds: a follow-up post
 * (type 1), the header post whose id matches topicId (type 2), a user who liked the post (type 3)
 * or an empty placeholder (type -1). getView asks getItemViewType for the kind, reuses or inflates
 * the matching holder, and hands it to a bind method that fills text with clickable spans, image
 * grids, like avatars and vote buttons. The topicId, mode and likeListId setters, together with
 * the static TopicActivity.currentItem, decide which kinds appear and how clicks behave. Click
 * handlers navigate elsewhere or change the shared TopicData objects in place and then call
 * notifyDataSetChanged to redraw.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ImagePagerActivity;
import com.talrevel.stock.StockRankingActivity;
import com.talrevel.stock.TopicActivity;
import com.talrevel.stock.TopicLikeListActivity;
import com.talrevel.stock.TopicReplyActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.TypedRequestSender;
import com.talrevel.stock.data.manager.UserSession;

import app.face.EmojiSpanner;
import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表adapter
 */
public class TopicListAdapter extends BaseAdapter {
    /**
     * Host screen, used for inflating, navigation and colors; some click branches cast it to
     * TopicReplyActivity or TopicActivity, so those branches require that concrete type.
     */
    private SystemBasicSubActivity activity;
    /**
     * Rows are read by position from this list, except on the like tab, where only element 0 is
     * read and its like list supplies the rows.
     */
    private List<TopicData> topics;
    private LayoutInflater inflater;
    /**
     * Read only by isEmptyPlaceholder; the placeholder check is made only while mode is 1.
     */
    private int mode = 1;
    /**
     * A non-empty topicId switches the adapter into reply view: the matching row becomes the
     * type-2 header, floors and reply counts are hidden and reply clicks open the talk screen.
     * likeListId is used for the like list only when topicId is empty.
     */
    private String topicId, likeListId;
    private TopicCallback callback;


    /**
     * Rewritten in getView before each placeholder row is bound, to the no-likes text on the like
     * tab or the no-replies text otherwise.
     */
    private String emptyText = "暂无回帖";

    /**
     * Keeps the caller's list object itself, so later changes to that list show after
     * notifyDataSetChanged; setData swaps in another one.
     */
    public TopicListAdapter(SystemBasicSubActivity activity, List<TopicData> topics) {
        this.activity = activity;
        this.topics = topics;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Declares no methods; an instance is only stored through setLikeSource.
     */
    public interface TopicCallback {

    }



    /**
     * Sizes an image grid for the given count and makes a tap open the full-screen pager at the
     * tapped index. The URL array is built once here and captured by the click listener.
     */
    private void setupGrid(MultiGridView imgGrid, final List<TopicContentData> imgs) {
        final String[] urls = new String[imgs.size()];
        for (int i = 0; i < imgs.size(); i++) {
            urls[i] = imgs.get(i).getImgUrl();
        }

        // Four images go in a 2x2 block two-thirds of the usable width; e.g. screenWidth 1080 with
        // 117dp = 351px gives (729 / 3) * 2 - 10 = 476px, enough for two 233px cells from
        // ImageGridAdapter.
        if (imgs.size() == 4) {//处理4张图片横排2张排列
            imgGrid.setNumColumns(2);
            int reservedWidth = DeviceInfo.dpToPx(117, this.activity);
            // Integer division happens before the multiply, so the width is a whole multiple of
            // one third of the usable width.
            int gridWidth = (DeviceInfo.screenWidth - reservedWidth) / 3 * 2 - 5 - 5;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgGrid.setLayoutParams(params);
        }
        else {
            // Any other count uses three columns across the usable width; e.g. 1080 - 351 - 10 =
            // 719px.
            imgGrid.setNumColumns(3);
            int reservedWidth = DeviceInfo.dpToPx(117, this.activity);
            int gridWidth = DeviceInfo.screenWidth - reservedWidth - 5 - 5;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgGrid.setLayoutParams(params);
        }

        // The grid position i is used as the pager's start index, which matches because urls is in
        // the same order as the grid adapter's images.
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openImagePager(i, urls);
                TopicHelper.topicClicked =true;
            }
        });

    }

    /**
     * Row click target for follow rows; holds the topic it was created with, so a new instance is
     * made for each bind.
     */
    private class ReplyClickListener implements View.OnClickListener{
        TopicData topic;

        public ReplyClickListener(TopicData topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View view) {
            // With topicId set the talk screen opens for this topic; otherwise the reply screen
            // opens for its top id. The click flag is set even when topic is null.
            if (topic != null) {
                if (!StringUtils2.isEmpty(topicId)) {
                    TopicHelper.openTopicTalk(activity, topic);
                } else {
                    AppNavigator.openTopicReply(topic.getTopId());
                }
            }
            TopicHelper.topicClicked =true;
        }
    }



    /**
     * Fills the header (type 2) row's quoted-source block and both content areas, then builds
     * their image grids. It returns at once for a null topic.
     */
    private void bindReplyContent(ReplyMainViewHolder holder, TopicData topic) {
        if (topic == null) return;
        if (!StringUtils2.isEmpty(topic.getSourceUserName())) {
            if (holder.sourceUserName != null) {
                holder.sourceUserName.setText(topic.getSourceUserName());
            }
        }

        if (!StringUtils2.isEmpty(topic.getSourceTitle())) {
            String sourceID = topic.getSourceID();
            String mainID = topic.getMainID();
            // A source id of "0" shows the title text; a source that differs from the main post
            // shows it in sourceTopic instead. When sourceID equals mainID neither branch runs and
            // both views keep their earlier visibility.
            if ("0".equals(sourceID)) {
                holder.sourceTitle.setVisibility(View.VISIBLE);
                holder.sourceTitle.setText(topic.getSourceTitle());
                holder.sourceTopic.setVisibility(View.GONE);
            } else if (!sourceID.equals(mainID)) {
                holder.sourceTitle.setVisibility(View.GONE);
                holder.sourceTopic.setVisibility(View.VISIBLE);
                holder.sourceTopic.setText(topic.getSourceTitle());
            }
        }
        // Each call sets the text of its view and returns only that list's "Image" entries, which
        // feed the grid adapters below.
        List<TopicContentData> contentImages = bindContentAndGetImages(holder.replyContent, topic.getContent(), topic.getContentList());
        List<TopicContentData> sourceImages = bindContentAndGetImages(holder.sourceContent, topic.getSourceContent(), topic.getsContentList());

        if (holder.imgGrid != null) {
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(contentImages, activity);
            holder.imgGrid.setAdapter(imageGridAdapter);
        }

        if (holder.sourceImgGrid != null) {
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(sourceImages, activity);
            holder.sourceImgGrid.setAdapter(imageGridAdapter);
        }

        // setupGrid runs only when there are images, so an empty grid keeps whatever column count
        // and size it had before.
        if (contentImages.size() > 0) {
            setupGrid(holder.imgGrid, contentImages);
        }
        // The source block's visibility follows the full source content list, text entries
        // included, not only its images.
        if (topic.getsContentList().size() > 0) {
            holder.sourceContentLayout.setVisibility(View.VISIBLE);
            setupGrid(holder.sourceImgGrid, sourceImages);
        } else {
            holder.sourceContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a TextView from either a rich content list or a plain string. The text size in sp comes
     * from DeviceInfo.minSdkVersion.
     */
    private void bindText(TextView view, String content, final List<TopicContentData> contentList) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DeviceInfo.minSdkVersion);
        if (contentList != null && contentList.size() > 0) {
            for (int i = 0; i < contentList.size(); i++) {
                TopicContentData contentData = contentList.get(i);
                // Every Text or Complex entry replaces the text, so with several such entries only
                // the last one remains; Image entries leave the text alone.
                if (contentData.getType().equals("Complex") || contentData.getType().equals("Text")) {
                    view.setText(buildSpannable(contentData, view.getTextSize()));
                    //获得焦点 clickableSpan才可以响应
                    view.setMovementMethod(SpanClickMovementMethod.getInstance());
                    view.setHighlightColor(0xFFC6CEDC);
                }
            }
        } else {
            // Null or empty list: the plain content string is shown with no spans.
            view.setText(content);
        }
    }

    /**
     * Builds the displayed text of one content entry, marking each TopicStockData range as a
     * clickable TopicSpan that shares a single listener, then replaces emoji codes. textSize is
     * the view's size in pixels and is handed to the emoji step.
     */
    private SpannableString buildSpannable(final TopicContentData data, float textSize) {
        final View.OnClickListener callback = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The span writes its own TopicStockData into the view tag just before calling
                    // this listener; that tag is how the shared listener tells which span was
                    // tapped.
                    TopicStockData topicSpanData = (TopicStockData) view.getTag();
                    // Type codes handled here: 0 stock or fund, 1 web link, 2 person page, 3 plate
                    // ranking, 4 another topic, 5 native page. Any other value only sets the click
                    // flag.
                    int topicSpanType = topicSpanData.getType();
                    if(topicSpanType == 1){//外部链接
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setRequestID(-1);
                        requestContext.setTitle(topicSpanData.getText());
                        requestContext.setUrl(topicSpanData.getUrl());
                        requestContext.setType(topicSpanData.getTokenType());
                        activity.moveNextActivity(WebActivity.class, requestContext);
                    }else if(topicSpanType == 2){
                        AppNavigator.openPersonPage(50,topicSpanData.getUserId(),topicSpanData.getUserName(),true);
                    }else if(topicSpanType == 3){
                        // Plate type 1 maps to request id 4 and plate type 2 to 135; any other
                        // plate type keeps -1.
                        int requestId = -1;
                        if (topicSpanData.getPlateType() == 1) {
                            requestId = 4;
                        } else if (topicSpanData.getPlateType() == 2) {
                            requestId = 135;
                        }

                        // Opens the ranking screen for the plate with fixed paging arguments and
                        // ranking index 1.
                        ActivityRequestContext requestContext = ActivityRequestFactory.newPagedRequest(requestId, topicSpanData.getPlateID(), 0, 45, 1, 15);
                        requestContext.setMainTitleName(topicSpanData.getPlateName());
                        requestContext.setRankingIndex(1);
                        activity.moveNextActivity(StockRankingActivity.class, requestContext);
                    }else if(topicSpanType ==0 ){
                        String stockCode = topicSpanData.getStockCode();
                        String stockName = topicSpanData.getStockName();
                        String innerCode = topicSpanData.getInnerCode();
                        String stockMarket = topicSpanData.getStockMarket();
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockMarket), innerCode, stockCode, stockName,stockMarket);
                    }else if (topicSpanType == 4){
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setRequestID(120);
                        requestContext.setMid(topicSpanData.getMainID() +"");
                        requestContext.setTopicId(topicSpanData.getId()+"");
                        requestContext.setType(0);
                        // The content passed on is the whole entry text, not only the tapped
                        // range.
                        requestContext.setContent(data.getText());
                        requestContext.setIndex(1);
                        requestContext.setSize(20);
                        activity.moveNextActivity(TopicActivity.class, requestContext);
                    } else if (topicSpanType == 5) {
                        topicSpanData.getNativeType();
                        StockNavigator.openNative(topicSpanData, activity);
                    }
                    // The flag is set after every handled type, but an exception thrown earlier
                    // skips it, because the catch below only prints the stack trace.
                    TopicHelper.topicClicked =true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        SpannableString spannableString;
        spannableString = new SpannableString(data.getText());
        try {
            List<TopicStockData> list = data.getStockList();
            for (int i = 0; list != null && i < list.size(); i++) {
                TopicStockData stockData;
                stockData = list.get(i);
                // Each range runs from getIndex() to getIndex() + getLength(), exclusive at both
                // ends, so typing next to it does not grow the span. A range outside the text
                // makes setSpan throw, and the catch then also skips the emoji step.
                spannableString.setSpan(new TopicSpan(callback, stockData), stockData.getIndex(), stockData.getIndex() + stockData.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Emoji replacement runs after the click spans are placed, on the same
            // SpannableString.
            EmojiSpanner.setExpressionText(activity, spannableString, textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Clickable range that both draws in the tertiary text color without underline and forwards
     * taps to the shared listener with its own data.
     */
    class TopicSpan extends ClickableSpan implements View.OnClickListener {

        private View.OnClickListener spanListener;
        private TopicStockData spanData;

        public TopicSpan(View.OnClickListener listener, TopicStockData topicStockData) {
            spanData = topicStockData;
            spanListener = listener;
        }

        @Override
        public void onClick(View view) {
            // Tagging the TextView with this span's data must happen before the listener runs,
            // because the listener reads it back from the tag.
            view.setTag(spanData);
            // Clears the background of the whole TextView when a span is tapped.
            view.setBackgroundColor(Color.TRANSPARENT);
            spanListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //设置文本的颜色
            ds.setColor(QuoteFormatter.getTertiaryTextColor());
            //不显示下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * Starts the image pager with the full URL array under "image_urls" and the start position
     * under "image_index".
     */
    private void openImagePager(int pos, String[] urls) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", pos);
        activity.startActivity(intent);
    }

    /**
     * Binds the text first, then walks the same list again to collect the "Image" entries in
     * order. contentList must not be null: unlike bindText, this loop calls size() on it directly.
     */
    private List<TopicContentData> bindContentAndGetImages(TextView view, String content, List<TopicContentData> contentList) {
        bindText(view, content, contentList);
        List<TopicContentData> imgs = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            TopicContentData contentData = contentList.get(i);
            if (contentData.getType().equals("Image")) {
                imgs.add(contentData);
            }
        }
        return imgs;
    }

    /**
     * Turns a floor number into its label: null or empty gives "", "0" gives the original-poster
     * label, "1" gives the first-reply label, and e.g. "5" gives "5楼".
     */
    private String floorText(String sign) {
        if (sign == null || "".equals(sign)) return "";
        else if ("0".equals(sign)) return "楼主";
        else if ("1".equals(sign)) return "沙发";
        else return sign + "楼";
    }

    /**
     * Views shared by follow and header rows; filled by bindBaseViews and bound by bindBase.
     */
    public class TopicViewHolder {
        RelativeLayout personLayout;
        RelativeLayout userImgLayout;
        ImageView userImg;
        ImageView userIdentify;
        TextView userName;
        TextView time;
        LinearLayout goodBtn;
        ImageView goodImg;
        TextView goodNum;
        TextView replyNum;
    }

    /**
     * Follow-row views: the post's own content and grid plus a quoted-source block with its own
     * floor and grid.
     */
    public class FollowViewHolder extends TopicViewHolder {
        TextView floor;
        ImageView spaceView;
        LinearLayout replyBtn;
        ImageView replyImg;
        LinearLayout topicImgLayout;
        TextView replyContent;
        MultiGridView imgGrid;

        LinearLayout sourceContentLayout;
        TextView sourceUserName;
        TextView sourceFloor;
        TextView sourceContent;
        MultiGridView sourceImgGrid;
    }

    public class LikeUserViewHolder {
        ImageView avatar;
        TextView nameText;
    }

    /**
     * Header-row views: content and source blocks as in follow rows, plus a source title and topic
     * line and the like-avatar strip.
     */
    public class ReplyMainViewHolder extends TopicViewHolder {
        LinearLayout replyNumLayout;
        LinearLayout likeImageLayout;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView moreImage;
        TextView replyContent;
        MultiGridView imgGrid;

        LinearLayout sourceContentLayout;
        TextView sourceUserName;
        TextView sourceFloor;
        TextView sourceTitle;
        TextView sourceContent;
        TextView sourceTopic;
        MultiGridView sourceImgGrid;
        RelativeLayout likeLayout;
    }

    /**
     * Placeholder row; only its text is set.
     */
    private class EmptyViewHolder {
        TextView emptyText;
    }

    /**
     * Shared across getView calls: each holds the holder of the row currently being bound, not one
     * per row, and is overwritten on every call.
     */
    FollowViewHolder followHolder;
    ReplyMainViewHolder replyHolder;
    LikeUserViewHolder likeHolder;
    EmptyViewHolder emptyHolder;

    /**
     * Looks up the common views by id once, when a row is inflated; the results stay in the holder
     * kept in the row's tag.
     */
    private void bindBaseViews(View convertView, TopicViewHolder viewHolder) {
        viewHolder.personLayout = (RelativeLayout) convertView.findViewById(R.id.personLayout);
        viewHolder.userImgLayout = (RelativeLayout) convertView.findViewById(R.id.userImgLayout);
        viewHolder.userImg = (ImageView) convertView.findViewById(R.id.userImg);
        viewHolder.userIdentify = (ImageView) convertView.findViewById(R.id.user_indentify);
        viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
        viewHolder.time = (TextView) convertView.findViewById(R.id.time);
        viewHolder.goodBtn = (LinearLayout) convertView.findViewById(R.id.goodBtn);
        viewHolder.goodImg = (ImageView) convertView.findViewById(R.id.goodImg);
        viewHolder.goodNum = (TextView) convertView.findViewById(R.id.goodNum);
        viewHolder.replyNum = (TextView) convertView.findViewById(R.id.replyNum);
    }

    /**
     * Calls bindBaseViews first so the inherited fields are filled, then the follow-only ones.
     */
    private void bindFollowViews(View convertView, FollowViewHolder viewHolder) {
        bindBaseViews(convertView, viewHolder);
        viewHolder.floor = (TextView) convertView.findViewById(R.id.floor);
        viewHolder.spaceView = (ImageView) convertView.findViewById(R.id.spaceView);
        viewHolder.replyBtn = (LinearLayout) convertView.findViewById(R.id.replyBtn);
        viewHolder.replyImg = (ImageView) convertView.findViewById(R.id.repyImg);
        viewHolder.topicImgLayout = (LinearLayout) convertView.findViewById(R.id.topicImgLayout);
        viewHolder.replyContent = (TextView) convertView.findViewById(R.id.replyContent);
        viewHolder.imgGrid = (MultiGridView) convertView.findViewById(R.id.imgGridView);

        viewHolder.sourceContentLayout = (LinearLayout) convertView.findViewById(R.id.sourceContentLayout);
        viewHolder.sourceUserName = (TextView) convertView.findViewById(R.id.sourceUserName);
        viewHolder.sourceFloor = (TextView) convertView.findViewById(R.id.sourceFloor);
        viewHolder.sourceContent = (TextView) convertView.findViewById(R.id.sourceContent);
        viewHolder.sourceImgGrid = (MultiGridView) convertView.findViewById(R.id.sourceImgGridView);
    }

    private void bindLikeViews(View convertView, LikeUserViewHolder viewHolder) {
        viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_like_user);
        viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_like_username);
    }

    /**
     * Like bindFollowViews, this fills the base fields first and then the header-only ones,
     * including the like-strip views used by bindLikeAvatars.
     */
    private void bindReplyViews(View convertView, ReplyMainViewHolder viewHolder) {
        bindBaseViews(convertView, viewHolder);
        viewHolder.replyNumLayout = (LinearLayout) convertView.findViewById(R.id.replyNumLayout);
        viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);
        viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
        viewHolder.img3 = (ImageView) convertView.findViewById(R.id.img3);
        viewHolder.img4 = (ImageView) convertView.findViewById(R.id.img4);
        viewHolder.replyContent = (TextView) convertView.findViewById(R.id.content);
        viewHolder.imgGrid = (MultiGridView) convertView.findViewById(R.id.imgGridView);

        viewHolder.sourceContentLayout = (LinearLayout) convertView.findViewById(R.id.sourceContentLayout);
        viewHolder.sourceUserName = (TextView) convertView.findViewById(R.id.sourceUserName);
        viewHolder.sourceFloor = (TextView) convertView.findViewById(R.id.sourceFloor);
        viewHolder.sourceTitle = (TextView) convertView.findViewById(R.id.sourceTitle);
        viewHolder.sourceTopic = (TextView) convertView.findViewById(R.id.sourceTopic);
        viewHolder.sourceContent = (TextView) convertView.findViewById(R.id.sourceContent);
        viewHolder.sourceImgGrid = (MultiGridView) convertView.findViewById(R.id.sourceImgGridView);
        viewHolder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.likeLayout);
        viewHolder.likeImageLayout = (LinearLayout) convertView.findViewById(R.id.likeImageLayout);
        viewHolder.moreImage = (ImageView) convertView.findViewById(R.id.moreImage);
    }

    private void bindEmptyViews(EmptyViewHolder viewHolder, View convertView) {
        viewHolder.emptyText = (TextView) convertView.findViewById(R.id.emptytext);
    }

    /**
     * Binds avatar, name, time and reply count. Empty values leave the earlier text of a reused
     * row in place. position is not used here.
     */
    private void bindBase(TopicData topic, int position, TopicViewHolder viewHolder) {
        if (topic == null) return;
        StringUtils2.loadImage(topic.getUserLogoUrl(), viewHolder.userImg, R.drawable.user_male);
        if (!StringUtils2.isEmpty(topic.getUserName())) {
            viewHolder.userName.setText(topic.getUserName());
        }
        if (!StringUtils2.isEmpty(topic.getAddTime())) {
            viewHolder.time.setText(topic.getAddTime());
        }
        if (!StringUtils2.isEmpty(topic.getReplyNum())) {
            viewHolder.replyNum.setText(topic.getReplyNum());
            if ("0".equals(topic.getReplyNum())) {
                viewHolder.replyNum.setText("0");
            }
        }
        // The topic is stored on these views so the shared clickListener can read it back; only
        // name and avatar get the listener here.
        viewHolder.personLayout.setTag(topic);
        viewHolder.userName.setTag(topic);
        viewHolder.userImg.setTag(topic);

        viewHolder.userName.setOnClickListener(clickListener);
        viewHolder.userImg.setOnClickListener(clickListener);


    }


    /**
     * Binds a follow row. Its click behavior depends on topicId: in reply view the floor is hidden
     * and no row click listeners are set here; otherwise taps on the row or either content area
     * open replies through ReplyClickListener.
     */
    private void bindFollow(TopicData topic, final int position, FollowViewHolder viewHolder,View convertView) {
        bindBase(topic, position, viewHolder);

        // The sign becomes the floor label; e.g. sign "1" shows the first-reply label. An empty
        // sign leaves the old label.
        if (!StringUtils2.isEmpty(topic.getSign())) {
            if (viewHolder.floor != null) {
                viewHolder.floor.setText(floorText(topic.getSign()));
            }
        }
        if (!StringUtils2.isEmpty(topicId)) {
            viewHolder.floor.setVisibility(View.GONE);
            viewHolder.spaceView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.floor.setVisibility(View.VISIBLE);
            viewHolder.spaceView.setVisibility(View.GONE);
            viewHolder.sourceContent.setOnClickListener(new ReplyClickListener(topic));
            viewHolder.replyContent.setOnClickListener(new ReplyClickListener(topic));
            convertView.setOnClickListener(new ReplyClickListener(topic));
        }
        bindFollowSource(viewHolder,topic);

        // The helper takes a List<Object>, so the rows are copied into a new list; the TopicData
        // objects are the same ones, so changes the helper makes to them reach topics.
        List<Object> objectList = new ArrayList<>();
        objectList.addAll(topics);
        TopicHelper.bindTopLikeButton(activity, position, objectList,viewHolder.goodImg,viewHolder.goodNum,viewHolder.goodBtn,this,2, TopicHelper.SOURCE_TWO);

        if (!StringUtils2.isEmpty(topic.getReplyNum())) {
            viewHolder.replyNum.setText(topic.getReplyNum());
            // The count is cleared when it is "0" and always in reply view, so follow rows there
            // show no number.
            if ("0".equals(topic.getReplyNum()) || !StringUtils2.isEmpty(topicId)) {
                viewHolder.replyNum.setText("");

            }
        }
    }



    /**
     * Shows and toggles the like state of the row at position. "1" in topDownValue means liked:
     * red icon and red count; anything else means not liked: plain icon and gray count, with
     * counts of zero or below shown as "0". Exceptions, including a non-TopicData entry, are
     * caught and printed.
     */
    private void bindTopVote(final int position, final List<Object> objectList, ImageView imageView, final TextView countText, LinearLayout layout, final BaseAdapter adapter) {
        try {
            final TopicData topData = (TopicData) objectList.get(position);
            final String topDownValue = topData.getTopDownValue();
            if (topDownValue != null) {
                if (topDownValue.equals("1")) {
                    imageView.setImageResource(R.drawable.dynamic_icon_red_dz);
                } else {
                    imageView.setImageResource(R.drawable.dynamic_icon_dz);
                }
            }



            // Repeats the icon choice from above and also sets the count and color; a null or
            // empty value leaves all three unchanged.
            if (!StringUtils2.isEmpty(topData.getTopDownValue())) {
                if ("1".equals(topData.getTopDownValue())) {
                    countText.setText(topData.getTopNum() + "");
                    imageView.setImageResource(R.drawable.dynamic_icon_red_dz);
                    countText.setTextColor(this.activity.getResColor(R.color.color_fund_f23030));
                } else {
                    if (topData.getTopNum() > 0) {
                        countText.setText(topData.getTopNum() + "");
                    } else {
                        countText.setText("0");
                    }
                    imageView.setImageResource(R.drawable.dynamic_icon_dz);
                    countText.setTextColor(this.activity.getResColor(R.color.color_gray_text));
                }
            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A true result from the login check ends the click with no change.
                    if (UserSession.checkLoginOrBindType(TopicListAdapter.this.activity, 1)) return;
                    String upDown = topData.getTopDownValue();
                    String mainID = topData.getMainID();
                    String topID = topData.getTopId();
                    topData.getSign();
                    int topNum = topData.getTopNum();
                    // Toggle example: liked with topNum 5 becomes "0" and 4 and sends the unlike
                    // request with 0; not liked with 5 becomes "1" and 6 and sends the like
                    // request with 1.
                    if ("1".equals(upDown)) {
                        upDown = "0";
                        topNum--;
                        AppNavigator.requestSorted(89, mainID, topID, 0);
                    } else {
                        upDown = "1";
                        topNum++;
                        AppNavigator.requestSorted(89, mainID, topID, 1);
                        // A like also sends a request chosen by TypedRequestSender.pendingType: 0
                        // uses 31, 1 uses 36, 2 uses 46; other values send nothing extra.
                        switch (TypedRequestSender.pendingType) {
                            case 0:
                                TypedRequestSender.sendTypedRequest(31, mainID, topID);
                                break;
                            case 1:
                                TypedRequestSender.sendTypedRequest(36, mainID, topID);
                                break;
                            case 2:
                                TypedRequestSender.sendTypedRequest(46, mainID, topID);
                                break;
                        }
                    }
                    // The TopicData is changed in place right after the requests are sent, so the
                    // row redraws at once; it is the same object held in topics, so the change
                    // survives the copied list.
                    topData.setTopDownValue(upDown);
                    topData.setTopNum(topNum);
                    TopicHelper.loadTopicTextSize = true;
                    // objectList is the copy made by the caller, so this set does not touch
                    // topics; the redraw comes from notifyDataSetChanged.
                    objectList.set(position, topData);
                    adapter.notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one like-list row. position is already shifted by getView, so 0 is the first liker; a
     * tap on the row opens that user's page.
     */
    private void bindLikeUser(TopicData data, final int position, LikeUserViewHolder viewHolder,View converView) {
        if (data != null) {
            final UserData user = data.getLikeList().get(position);
            viewHolder.nameText.setText(user.getUserName());
            StringUtils2.loadCircleImage(user.getPhotoUrl(), viewHolder.avatar, 4);
            converView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openPersonPage(50,user.getUserId(),user.getUserName(),true);
                }
            });
        }
    }



    /**
     * Fills the like strip with as many round avatars as fit, and shows the more icon when some
     * likes are left out. With no likers the strip is cleared and the method returns before
     * moreImage's visibility is set.
     */
    private void bindLikeAvatars(TopicData data, LinearLayout likeLayout,LinearLayout goodBtn,ImageView moreImage,int maxDescSize) {
        likeLayout.removeAllViews();
        final List<UserData> likeList = data.getLikeList();
        if (likeList == null || likeList.size() == 0) return;
        int moreImageWidth = moreImage.getWidth();
        int defWidth;
        int goodWidth = goodBtn.getWidth();
        // Width is 0 before the first layout pass, so the button width is estimated as 25dp plus
        // 70px.
        if (goodWidth == 0) {
            defWidth = DeviceInfo.dpToPx(25, this.activity);
            goodWidth = defWidth + 70;
        }
        int likeWidth = likeLayout.getWidth();
        // Example: screenWidth 1080 at density 3 gives maxDescSize 870 from bindReply; with the
        // estimated button width 145 this is 870 - 90 - 90 - 145 = 545px, used when the strip
        // itself is not yet measured.
        int descSize = maxDescSize - DeviceInfo.dpToPx(30, this.activity) - DeviceInfo.dpToPx(30, this.activity) - goodWidth;
        if (likeWidth <= 0) {
            likeWidth = descSize;
        }

        int dp7 = DeviceInfo.dpToPx(7, this.activity);
        // Each avatar is budgeted 65px; e.g. 545 / 65 = 8 slots, then capped at the list size.
        int limitCount = likeWidth / (45 + 20);
        if (limitCount > likeList.size()) {
            limitCount = likeList.size();
        }
        int topNum = data.getTopNum();
        // topNum is the total like count, which can exceed the loaded list. If all of them fit the
        // more icon is hidden; otherwise it shows, and the count is worked out again with the 7dp
        // gaps, e.g. 545 / (65 + 21) = 6.
        if (limitCount >= topNum) {
            moreImage.setVisibility(View.GONE);
        } else {
            moreImage.setVisibility(View.VISIBLE);
            limitCount = likeWidth / (45 + dp7 + 20);
            if (limitCount > likeList.size()) {
                limitCount = likeList.size();
            }
        }

        // Each avatar is 65x65px; a 7dp gap goes between avatars but not after the last one.
        for (int i = 0; i < limitCount; i++) {
            ImageView imageView = new ImageView(this.activity);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(65, 65);
            imageView.setLayoutParams(params);
            final UserData user = likeList.get(i);
            StringUtils2.loadCircleImage(user.getPhotoUrl(), imageView, 4);
            likeLayout.addView(imageView);
            View spaceView = new View(this.activity);
            LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(dp7, 20);
            spaceView.setLayoutParams(sparams);
            if (i != (limitCount - 1)) {
                likeLayout.addView(spaceView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The person page opens with an empty name, unlike the name passed from the
                    // like-list rows.
                    AppNavigator.openPersonPage(50,user.getUserId(),"",true);
                    TopicHelper.topicClicked = true;
                }
            });
        }

    }

    /**
     * One listener shared by many views; it branches on the clicked view's id and reads the topic
     * from that view's tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.replyBtn) {
                TopicData topic = (TopicData) view.getTag();
                if (topic != null) {
                    // In reply view the reply is written on the current screen: the topic is put
                    // on the send button and input field and input opens for its top id. This
                    // branch requires the activity to be a TopicReplyActivity.
                    if (!StringUtils2.isEmpty(topicId)) {
                        ((TopicReplyActivity) activity).sendBtn.setTag(topic);
                        ((TopicReplyActivity) activity).et_reply.setTag(topic);
                        ((TopicReplyActivity) activity).showInputMode(topic.getTopId());
                    } else {
                    AppNavigator.openTopicReply(topic.getTopId());

                    }


                }
                TopicHelper.topicClicked =true;

            } else if (id == R.id.userName || id == R.id.userImg) {
                TopicData topicData = (TopicData) view.getTag();
                AppNavigator.openPersonPage(50,topicData.getUserID(),topicData.getUserName(),true);
                TopicHelper.topicClicked = true;

            } else if (id==R.id.moreImage){
                openLikeList();
            }else if (id == R.id.addUserBtn) {
                // Follow toggle; requires the activity to be a TopicActivity with friendData set.
                String relationVAL = ((TopicActivity) activity).friendData.getRelation();
                String mId = ((TopicActivity) activity).mainUserId;
                // Relations 3, 0, 4, 5 and 6 send a follow request and task 48; 3 then becomes 1
                // and 0 becomes 2, while 4, 5 and 6 keep their value.
                if ("3".equals(relationVAL) || "0".equals(relationVAL) || "4".equals(relationVAL)
                        || "5".equals(relationVAL) || "6".equals(relationVAL)) {//添加关注
                    AppNavigator.requestOperate(46, "add", mId);
                    AppNavigator.submitTask(48,mId);
                    if ("3".equals(relationVAL)) {
                        ((TopicActivity) activity).friendData.setRelation("1");
                    } else if ("0".equals(relationVAL)) {
                        ((TopicActivity) activity).friendData.setRelation("2");
                    }
                    notifyDataSetChanged();
                } else if ("1".equals(relationVAL) || "2".equals(relationVAL)) {
                    AppNavigator.requestOperate(46, "del", mId);
                    if ("1".equals(relationVAL)) {
                        ((TopicActivity) activity).friendData.setRelation("3");
                    } else if ("2".equals(relationVAL)) {
                        ((TopicActivity) activity).friendData.setRelation("0");
                    }
                    notifyDataSetChanged();
                }
            }
        }
    };




    /**
     * Binds the type-2 header row: base fields, source and content, like avatars and the vote
     * button, in that order.
     */
    private void bindReply(TopicData topic, int position, ReplyMainViewHolder viewHolder) {
        bindBase(topic, position, viewHolder);
        bindReplyContent(viewHolder, topic);

        // The like strip gets the screen width minus 40dp and 30dp as its budget; bindLikeAvatars
        // subtracts more from it.
        int dp1 = DeviceInfo.dpToPx(40, this.activity);
        int dp2 = DeviceInfo.dpToPx(30, this.activity);
        int descSize = DeviceInfo.screenWidth - dp1 - dp2;

        bindLikeAvatars(topic, viewHolder.likeImageLayout,viewHolder.goodBtn,viewHolder.moreImage,descSize);
        viewHolder.moreImage.setOnClickListener(clickListener);

        // As in bindFollow, a List<Object> copy is passed; the TopicData objects are shared with
        // topics.
        List<Object> objectList = new ArrayList<>();
        objectList.addAll(topics);
        bindTopVote(position, objectList, viewHolder.goodImg, viewHolder.goodNum, viewHolder.goodBtn, this);
    }

    /**
     * Fills a follow row's quoted-source block and both content areas, then the image grids and
     * the reply button.
     */
    private void bindFollowSource(final FollowViewHolder viewHolder, final TopicData topic) {
        if (topic == null) return;
        if (!StringUtils2.isEmpty(topic.getSourceUserName())) {
            if (viewHolder.sourceUserName != null) {
                viewHolder.sourceUserName.setText(topic.getSourceUserName());
            }
        }
        // A non-empty source sign shows as e.g. "3楼"; with none the floor view is hidden.
        if (!StringUtils2.isEmpty(topic.getSourceSign())) {
            viewHolder.sourceFloor.setVisibility(View.VISIBLE);
            viewHolder.sourceFloor.setText(topic.getSourceSign()+"楼");
        } else {
            viewHolder.sourceFloor.setVisibility(View.GONE);
        }

        List<TopicContentData> contentImages = bindContentAndGetImages(viewHolder.replyContent, topic.getContent(), topic.getContentList());
        List<TopicContentData> sourceImages = bindContentAndGetImages(viewHolder.sourceContent, topic.getSourceContent(), topic.getsContentList());

        if (viewHolder.imgGrid != null) {
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(contentImages, activity);
            viewHolder.imgGrid.setAdapter(imageGridAdapter);
        }

        if (viewHolder.sourceImgGrid != null) {
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(sourceImages, activity);
            viewHolder.sourceImgGrid.setAdapter(imageGridAdapter);
        }

        // Only the post's own grid gets the invalid-position listener, which answers false for
        // every position.
        if (contentImages.size() > 0) {
            setupGrid(viewHolder.imgGrid, contentImages);
            viewHolder.imgGrid.setOnTouchInvalidPositionListener(new MultiGridView.OnInvalidPositionListener() {
                @Override
                public boolean onInvalidPosition(int i) {
                    return false;
                }
            });
        }
        // As in bindReplyContent, the source block shows only when the full source content list is
        // non-empty.
        if (topic.getsContentList().size() > 0) {
            viewHolder.sourceContentLayout.setVisibility(View.VISIBLE);
            setupGrid(viewHolder.sourceImgGrid, sourceImages);
        } else {
            viewHolder.sourceContentLayout.setVisibility(View.GONE);
        }
        // The tag lets clickListener's replyBtn branch find this topic.
        viewHolder.replyBtn.setTag(topic);
        viewHolder.replyBtn.setOnClickListener(clickListener);

    }

    /**
     * Opens the like-list screen, passing likeListId when no topicId is set and topicId otherwise.
     */
    private void openLikeList() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        if (StringUtils2.isEmpty(topicId)) {
            requestContext.setId(likeListId);
        } else {
            requestContext.setId(topicId);
        }

        activity.moveNextActivity(TopicLikeListActivity.class, requestContext);

    }

    @Override
    public int getCount() {
        // On the like tab of TopicActivity there is one row for the post plus one per liker, all
        // taken from topics[0]; e.g. 3 likers give 4 rows. An empty topics list gives 0.
        if (activity instanceof TopicActivity && (TopicActivity.currentItem == 1)) {
            return topics != null && topics.size() > 0 ? topics.get(0).getLikeList().size()+1 : 0;
        } else {
            return topics != null ? topics.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Always null, so row data must be read from topics, never through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Picks the row kind. On the like tab, rows after 0 are type 3, or -1 when the first liker has
     * an empty user id. Everywhere else: the row whose top id equals topicId is 2, a list that
     * isEmptyPlaceholder accepts makes the row -1, and all other rows are 1. An empty or null list
     * gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (topics != null&& topics.size()>0 ) {

            if(activity instanceof TopicActivity && TopicActivity.currentItem == 1 && position != 0&& topics.get(0)!=null&& !StringUtils2.isEmptyList(topics.get(0).getLikeList())) {
                if (StringUtils2.isEmpty(topics.get(0).getLikeList().get(0).getUserId())) {
                    return -1;
                }else {
                    return 3;

                }
            }else {
                TopicData topic = topics.get(position);
                String topicID = topic.getTopId();
                topic.getMainID();
                // topicId is checked first, so in a placeholder list the header row still gets
                // type 2 when its id matches.
                if (topicId != null && topicId.equals(topicID)) {
                    return 2;
                } else if (isEmptyPlaceholder(topics)) {
                    return -1;
                } else {
                    return 1;
                }

            }

        }
        return -1;
    }

    /**
     * Four slots for the kinds -1, 1, 2 and 3. -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the
     * list does not recycle placeholder rows.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * True only in mode 1 when the list holds exactly two entries and the last has no top id,
     * text, content list or images; e.g. a header plus one blank entry means there are no replies.
     * Requires a non-empty list, because it reads the last element without a check.
     */
    public boolean isEmptyPlaceholder(List<TopicData> topics) {
        TopicData topicData = topics.get(topics.size() - 1);
        return mode == 1 && topics.size() == 2 && StringUtils2.isEmpty(topicData.getTopId()) &&
                StringUtils2.isEmpty(topicData.getContent()) && StringUtils2.isEmptyList(topicData.getContentList()) &&
                StringUtils2.isEmptyList(topicData.getImageList());
    }

    /**
     * Gets a holder for the row kind, from the tag of a reused view or from a new inflation, and
     * then binds it from topics. The holder lands in the matching shared field, which the bind
     * step below reads.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A new row is inflated without a parent, its views are looked up once, and the holder is
        // stored in the row's tag for reuse.
        if (null == convertView) {
            switch (type) {
                case 1://跟帖列表

                    convertView = inflater.inflate(R.layout.item_topic_follow, null);
                    followHolder = new FollowViewHolder();
                    bindFollowViews(convertView, followHolder);
                    convertView.setTag(followHolder);
                    break;
                case 2://回复列表
                    convertView = inflater.inflate(R.layout.item_topic_reply_main, null);
                    replyHolder = new ReplyMainViewHolder();
                    bindReplyViews(convertView, replyHolder);
                    convertView.setTag(replyHolder);
                    break;
                case 3: //点赞用户列表
                    convertView = inflater.inflate(R.layout.item_like_user, null);
                    likeHolder = new LikeUserViewHolder();
                    bindLikeViews(convertView, likeHolder);
                    convertView.setTag(likeHolder);
                    break;
                case -1: //空白占位
                    convertView = inflater.inflate(R.layout.emptypartview, null);
                    emptyHolder = new EmptyViewHolder();
                    bindEmptyViews(emptyHolder, convertView);
                    convertView.setTag(emptyHolder);
                    break;
            }
        } else {
            // A reused view has the same kind, so its tag holds the matching holder class.
            switch (type) {
                case -1:
                    emptyHolder = (EmptyViewHolder) convertView.getTag();
                    break;
                case 1:
                    followHolder = (FollowViewHolder) convertView.getTag();
                    break;
                case 2:
                    replyHolder = (ReplyMainViewHolder) convertView.getTag();
                    break;
                case 3:
                    likeHolder = (LikeUserViewHolder) convertView.getTag();
                    break;
            }
        }
        // Nothing is bound for a null or empty list; the view is returned as prepared.
        if (!StringUtils2.isEmptyList(topics)) {
            // Like rows use topics[0] and position - 1, because row 0 is the post itself.
            if (type == 3&&TopicActivity.currentItem ==1) {//点赞列表
                if (topics.get(0) != null && !StringUtils2.isEmptyList(topics.get(0).getLikeList())&& position!=0) {
                    bindLikeUser(topics.get(0), position-1, likeHolder,convertView);
                }
            } else {
                // All other kinds index topics by position; a null entry returns the row unbound.
                final TopicData topic = topics.get(position);
                if (topic == null) {
                    return convertView;
                }
                switch (type) {
                    case 1:
                        bindFollow(topic, position, followHolder,convertView);
                        break;
                    case 2:
                        bindReply(topic, position, replyHolder);
                        break;
                    // The placeholder text depends on whether the like tab is showing.
                    case -1:
                        if (activity instanceof TopicActivity &&TopicActivity.currentItem ==1){
                            emptyText = "暂无点赞";

                        }else {
                            emptyText = "暂无回帖";

                        }
                        emptyHolder.emptyText.setText(emptyText);
                        break;


                }
            }
        }

        return convertView;
    }



    /**
     * Replaces the backing list without calling notifyDataSetChanged; the caller has to call it.
     */
    public void setData(List<TopicData> topics) {
        this.topics = topics;
    }

    /**
     * 评论图片
     */
    public class ImageGridAdapter extends BaseAdapter {
        /**
         * Images shown in one grid, in the order of the content list; a null list gives zero
         * cells.
         */
        private List<TopicContentData> images;
        private LayoutInflater inflater;

        private class ImageViewHolder {
            ImageView icon;
        }

        public ImageGridAdapter(List<TopicContentData> images, Context context) {
            this.images = images;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        /**
         * Returns the image URL with a size suffix appended: the small size for a single image,
         * the thumbnail size otherwise.
         */
        @Override
        public String getItem(int i) {
            if(images.size() ==1){
                return images.get(i).getImgUrl()+ TopicHelper.imageSize.getSmall();
            }else {
                return images.get(i).getImgUrl()+TopicHelper.imageSize.getThumbnail();
            }

        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds one grid cell. Size is set only when the cell is first inflated; later binds just
         * load the image.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            ImageViewHolder holder;
            if (view == null) {
                holder = new ImageViewHolder();
                view = inflater.inflate(R.layout.stockimgeitem, parent, false);
                holder.icon = (ImageView) view.findViewById(R.id.stockimage);
                // Same usable width as setupGrid: one third minus 10px per cell; e.g. (1080 - 351)
                // / 3 - 10 = 233px.
                int reservedWidth = DeviceInfo.dpToPx(117, activity);
                int colWidth = (DeviceInfo.screenWidth - reservedWidth) / 3 - 5 - 5;

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);

                view.setMinimumWidth(colWidth);
                view.setMinimumHeight(colWidth);
                // A single image keeps its aspect ratio in a column of screenWidth / 3 - 10 px.
                if (images.size() == 1) {
                    int bitmapWidth = images.get(position).getBitmapWidth();
                    int bitmapHeight = images.get(position).getBitmapHeight();
                    int dp = (DeviceInfo.screenWidth/3-10);

                    // Example: dp 350 with a 1000x1500 bitmap gives 1500 * 350 / 1000 = 525, shown
                    // as 350x525.
                    int height = bitmapHeight * dp / bitmapWidth;

                    // Heights of at least twice the width are capped at 1.5x; e.g. a 1000x3000
                    // bitmap gives 1050 ≥ 700, so the cell becomes 350x525.
                    if (height >= dp * 2) {
                        layoutParams = new AbsListView.LayoutParams(dp, dp * 3 / 2);
                    } else {
                        layoutParams = new AbsListView.LayoutParams(dp, height);
                    }

                    view.setLayoutParams(layoutParams);
                } else {
                    // Several images use square cells of the column width.
                    colWidth = (DeviceInfo.screenWidth - reservedWidth) / 3 - 5 - 5;
                    layoutParams = new AbsListView.LayoutParams(colWidth, colWidth);
                    view.setLayoutParams(layoutParams);
                }
                view.setTag(holder);
            } else {
                holder = (ImageViewHolder) view.getTag();
            }

            // The plain image URL is loaded, without the size suffix getItem appends; the default
            // drawable shows until it loads.
            StringUtils2.loadImage(images.get(position).getImgUrl(), holder.icon, R.drawable.bbs_img_default_rect);

            return view;
        }
    }


    /**
     * Changes only the isEmptyPlaceholder check; no refresh is triggered.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sets the id the like list opens with when topicId is empty; the callback is only stored.
     */
    public void setLikeSource(String likeListId, TopicCallback callback) {
        this.likeListId = likeListId;
        this.callback = callback;

    }


    /**
     * Switches between list and reply view (see the topicId field); set it before rows are bound,
     * because view types and click targets are worked out at bind time.
     */
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
