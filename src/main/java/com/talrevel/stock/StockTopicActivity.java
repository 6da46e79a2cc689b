/*
 * Shows the discussion thread for one stock: a header web page in a WebView placed above a list of
 * topics, each with avatar, rich text, an image grid, a like count, a linked stock and inline
 * replies. Topics arrive in pages of 20 through AppNavigator request 121, and updateViewData
 * parses each result and either replaces or extends topicList depending on pageIndex, then scrolls
 * once to a target topic. Tapping a topic's reply button or a reply row opens the fast-reply panel
 * and records mainId, topId, replyIndex, selectedReply and replyMode. Sending posts on a worker
 * thread, and onPublishSuccess rebuilds the new reply locally from those same fields, so they must
 * be set before a send. Delayed messages to the handler re-show the bottom button bar and may
 * reload page one, while the WebView's JavaScript bridge returns the user token only while the
 * loaded page's host matches the header URL's host.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import json2.TopicJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicTopicActivity;
import com.talrevel.stock.data.entity.ImageSizeData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TopicReplyData;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.TopicTextRenderer;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.MultiGridView;
import com.talrevel.stock.ui.component.StockFastReplyView;

import app.color.QuoteFormatter;
import util3.FileUploader;
import util3.StockSubscribeUtil;
import util3.StringUtils2;
import util3.ViewResizer;

import java.util.ArrayList;
import java.util.List;

public class StockTopicActivity extends SystemBasicTopicActivity
{

    /**
     * Message shown inside noDataView when the first page comes back empty.
     */
    private TextView dataText;

    /**
     * Built in onCreate and added as the list's header view; loadWebContent returns early while
     * this is null.
     */
    private WebView webView;

    private String stockCode;

    private String stockName;


    private View noDataView;

    /**
     * Top id of the topic to scroll to after a load; updateViewData clears it on the first match,
     * so the scroll happens only once.
     */
    private String targetTopicId;

    private RelativeLayout stockTopicBtn;

    private StockFastReplyView fastReplyView;


    /**
     * Text captured when send is tapped; addReply reads it after a successful publish, so the
     * local reply shows what was sent even though the input has since been cleared.
     */
    private String replyContent;

    /**
     * Ids passed to publishPost. A topic reply stores the topic's main id and top id, while a
     * reply to a reply stores the reply's main id and the reply's own id as topId.
     */
    private String mainId;
    private String topId;

    private TopicListAdapter adapter;

    private LinearLayout btnLayout;

    private String apiUrl = "https://bbsapi.example/api/bbspost_app.ashx";
    /**
     * Taken from the start request and passed on to every page request, to publishPost and to
     * StockTalkActivity.
     */
    private int type;
    /**
     * Position in topicList of the topic being replied to. It stays -1 until a reply panel is
     * opened from a row.
     */
    private int replyIndex = -1;
    /**
     * The reply being answered when replyMode is 1; in mode 0 it keeps any earlier value, and
     * addReply does not read it then.
     */
    private TopicReplyData selectedReply;
    /**
     * 0 means replying to a topic, 1 means replying to an existing reply; addReply turns this into
     * the new reply's sourceId.
     */
    private int replyMode;
    /**
     * Written on the UI thread by loadWebContent and read by the JavaScript bridge, whose methods
     * WebView calls on a background thread; volatile makes the latest write visible there.
     */
    private volatile String webHost;
    /**
     * Set by onPageStarted for each page load and reset to null just before a new header load, so
     * the bridge refuses the token until the new page has reported its URL.
     */
    private volatile String currentPageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initRequest, titleNameView, listView and mainTitleLayout are used right after this call,
        // so the superclass must have set them up by the time it returns.
        super.onCreate(savedInstanceState);


        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);

        ViewResizer.assistActivity(StockTopicActivity.this);

        innerCode = initRequest.getInnerCode();
        stockName = initRequest.getStockName();
        stockCode = initRequest.getStockCode();
        type = initRequest.getType();
        targetTopicId = initRequest.getId();

        titleNameView.setText(stockName);
        // With a stock code the title reads "name(code)"; the font drops to 14 when name and code
        // together exceed 15 characters, e.g. a 10-character name with a 6-character code gives 16
        // and the smaller size, with the brackets not counted.
        if (!StringUtils2.isEmpty(stockCode))
        {
            titleNameView.setText(stockName + "(" + stockCode + ")");
            if (stockName.length() + stockCode.length() > 15)
            {
                titleNameView.setTextSize(14f);
            }
        }
        webView = new WebView(this);
        // AbsListView layout params are needed because the WebView lives inside the ListView as a
        // header row.
        AbsListView.LayoutParams relativeParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(relativeParams);

        adapter = new TopicListAdapter(this);

        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(webView);
        listView.setAdapter(adapter);

        btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
        stockTopicBtn = (RelativeLayout) findViewById(R.id.stockTopicBtn);
        fastReplyView = (StockFastReplyView) findViewById(R.id.fastReplyLayout);
        noDataView = findViewById(R.id.noDataView);
        dataText = (TextView) findViewById(R.id.dataText);

        fastReplyView.sendButton.setOnClickListener(clickListener);
        fastReplyView.replyLayout.setOnClickListener(clickListener);
        stockTopicBtn.setOnClickListener(clickListener);


        functionLayout = (RelativeLayout) findViewById(R.id.functionLayout);
        reportBtn = (TextView) findViewById(R.id.reportBtn);
        copyBtn = (TextView) findViewById(R.id.copyBtn);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);


        // Long-press menu: functionLayout is a full overlay, so tapping outside the buttons lands
        // on it and hides the menu.
        functionLayout.setOnClickListener(functionClickListener);
        reportBtn.setOnClickListener(functionClickListener);
        copyBtn.setOnClickListener(functionClickListener);
        cancelBtn.setOnClickListener(functionClickListener);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads only while the list has not been paged beyond the first page, so returning from
        // another screen does not discard pages appended by pull-up.
        if (pageIndex == 1)
        {
            refreshData();
        }
    }

    private RelativeLayout functionLayout;
    private TextView reportBtn;
    private TextView copyBtn;
    private TextView cancelBtn;
    /**
     * Index in topicList of the last long-pressed topic, set by TopicLongClickListener and
     * bounds-checked before use.
     */
    private int longPressPosition;
    /**
     * Text chosen by the last long-press and copied by the copy button; being static, it is shared
     * by every instance of this activity.
     */
    public static String copyContent;


    @Override
    protected void onPublishSuccess()
    {
        // Order matters: the input is cleared and the panel hidden first, then addReply uses the
        // fields saved when the panel opened, then the draft is dropped.
        StringUtils2.hideSoftInput(this, fastReplyView.replyInput);
        fastReplyView.replyInput.getText().clear();
        fastReplyView.replyInput.setHint("");
        fastReplyView.replyLayout.setVisibility(View.GONE);

        addReply(selectedReply, replyIndex, replyMode);
        fastReplyView.deleteDraft();
        // Waits about 200 ms off the UI thread, then sends what=1 so the handler restores the
        // button bar on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    protected void refreshList()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's looper and handleMessage runs on the UI thread even for messages sent from the
     * worker threads below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                btnLayout.setVisibility(View.VISIBLE);
                // Reloads page one only when at most 20 topics are held, i.e. only the first page
                // is loaded; with 40 after one pull-up nothing is reloaded, so appended pages are
                // kept.
                if (topicList!=null && topicList.size()<=20){
                    refreshData();
                }
            }
            super.handleMessage(msg);
        }
    };


    private View.OnClickListener functionClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int vId = v.getId();
            if (vId == R.id.functionLayout)
            {
                functionLayout.setVisibility(View.GONE);
            }
            else if (vId == R.id.reportBtn)
            {
                // A true result from the login check stops the action, the same gate pattern used
                // throughout this class.
                if (UserSession.checkLoginOrBind(StockTopicActivity.this)) return;
                functionLayout.setVisibility(View.GONE);
                int length = topicList.size();
                if (length <= 0) return;
                // Guards against an index from before a reload, e.g. a long-press at 25 followed
                // by a refresh down to 20 topics leaves 25 > 19 and nothing happens.
                if (longPressPosition > length - 1) return;
                AppNavigator.requestWithMid(90, topicList.get(longPressPosition).getTopId(), -1);

            }
            else if (vId == R.id.copyBtn)
            {

                functionLayout.setVisibility(View.GONE);
                int length = topicList.size();
                if (length <= 0) return;
                if (longPressPosition > length - 1) return;

                // Copies the text stored by the last long-press rather than re-reading it from the
                // list.
                StringUtils2.copyText(copyContent, StockTopicActivity.this);
                ToastTool.showToast("复制成功");

            }
            else if (vId == R.id.cancelBtn)
            {
                functionLayout.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Methods exposed to the header page's JavaScript under the name "android"; WebView calls them
     * on its own background thread, not the UI thread.
     */
    class WebJsBridge
    {

        Context hostContext;

        public WebJsBridge(Context context)
        {
            hostContext = context;
        }


        @JavascriptInterface
        public String getUserToken()
        {
            // Returns an empty string unless a user is logged in and the current page's host
            // equals the header URL's host, so after navigating to another host the token is
            // withheld.
            if (!UserSession.isLoggedIn()) return "";
            if (!isWebHostPage()) return "";
            return UserSession.getUserToken();
        }


        @JavascriptInterface
        public void telPhone(String tel)
        {
            StockSubscribeUtil.dialPhone(StockTopicActivity.this, tel);

        }

        @JavascriptInterface
        public void bindMobile()
        {
            // Opens FindPwdNewActivity with type 2 and the flag set, expecting a result under
            // request code 1004.
            ActivityRequestContext acContext = new ActivityRequestContext();
            acContext.setBoo(true);
            acContext.setType(2);
            moveActivityForResult(FindPwdNewActivity.class, acContext, 1004);
        }

        @JavascriptInterface
        public void login()
        {
            UserSession.checkLoginOrBindType(StockTopicActivity.this, 1);
        }


    }


    @Override
    protected void setLayout()
    {
        this.setContentView(R.layout.stocktopic);
    }


    /**
     * Dispatches on view id. The final branch treats the view as a reply row and expects the
     * tag_second and tag_third tags that bindReplies sets.
     */
    @Override
    protected void handleItemClick(View v)
    {
        int vId = v.getId();
        if (vId == R.id.topicReplyBtn)
        {
            if (UserSession.checkLoginOrBindType(StockTopicActivity.this, 1))
            {
                return;
            }
            // getView tags the reply button with the Integer row position, which is unboxed here
            // and used as an index into topicList.
            replyIndex = (int) v.getTag();
            TopicData topicData = topicList.get(replyIndex);

            replyMode = 0;
            btnLayout.setVisibility(View.GONE);
            // The panel is opened with innerCode and the topic's main id joined by "&".
            fastReplyView.openForTopic(innerCode + "&" + topicData.getMainID());
            fastReplyView.replyInput.requestFocus();

            StringUtils2.showSoftInput(this, fastReplyView.replyInput);
            fastReplyView.replyInput.setHint("评论 " + topicData.getUserName());

            // Saved for publishPost and for addReply after a successful publish.
            mainId = topicData.getMainID();
            topId = topicData.getTopId();

        }
        else if (vId == R.id.replyText)
        {
            // The "view all" row built by bindReplies carries its TopicData as the tag and opens
            // the full reply list for that topic.
            TopicData topicData = (TopicData) v.getTag();
            AppNavigator.openTopicListSimple(topicData.getMainID(), topicData.getTopId(), true);
        }
        else if (vId == R.id.sendBtn)
        {
            // isSubmitting blocks a second send while one is in flight; this branch clears it only
            // on the not-logged-in path.
            if (isSubmitting) return;
            isSubmitting = true;

            // The text is read on the UI thread before the worker starts, and kept in a field so
            // addReply can use it later.
            replyContent = fastReplyView.replyInput.getText().toString();
            if (!UserSession.isLoggedIn())
            {
                isSubmitting = false;
                return;
            }

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    // The network call runs off the UI thread, and its outcome is delivered
                    // through messageHandler.
                    FileUploader.publishPost(null, apiUrl, UserSession.getUserToken(),
                            innerCode, type, mainId, topId, "", replyContent, "1", "", "", messageHandler);
                }
            }).start();


        }
        else if (vId == R.id.replyLayout)
        {
            // Tapping the panel's background closes it: the input is reset, and after 500 ms the
            // handler brings the button bar back and may reload page one.
            fastReplyView.setTopic(fastReplyView.topicId);
            StringUtils2.hideSoftInput(this, fastReplyView.replyInput);
            fastReplyView.replyInput.getText().clear();
            fastReplyView.replyInput.setHint("");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }).start();
        }
        else if (vId == R.id.stockTopicBtn)
        {
            if (UserSession.checkLoginOrBindType(StockTopicActivity.this, 1))
            {
                return;
            }
            // Opens StockTalkActivity for this stock with index -1 and this screen's type, sliding
            // in from the bottom.
            ActivityRequestContext atc = ActivityRequestFactory.newStockRequest(-1, innerCode, stockCode, stockName, "");
            atc.setType(type);
            moveNextActivity(StockTalkActivity.class, atc);
            overridePendingTransition(R.anim.bottom_in, R.anim.nochange_inout);
        }
        else if (vId == R.id.topicMainLayout)
        {

        }
        else
        {
            if (UserSession.checkLoginOrBindType(this, 1))
            {
                return;
            }
            // Both tags are set by bindReplies: the reply itself and the position of the topic
            // that owns it.
            selectedReply = (TopicReplyData) v.getTag(R.id.tag_second);
            replyIndex = (int) v.getTag(R.id.tag_third);

            replyMode = 1;
            btnLayout.setVisibility(View.GONE);
            fastReplyView.openForTopic(innerCode + "&" + selectedReply.getId());
            fastReplyView.replyInput.requestFocus();

            StringUtils2.showSoftInput(this, fastReplyView.replyInput);
            fastReplyView.replyInput.setHint("回复 " + selectedReply.getUserName());

            // Scrolls the list using the negative bottom of the tapped reply view within its
            // container as the offset, moving the topic row up by that many pixels.
            listView.setSelectionFromTop(replyIndex, -v.getBottom());

            // mainId comes from the reply and topId is the reply's own id, so the new post is tied
            // to the reply being answered.
            mainId = selectedReply.getMainId();
            topId = selectedReply.getId();

        }

    }

    @Override
    protected void itemClick(int index)
    {


    }


    /**
     * Back closes the face panel first, then the reply panel (with the same delayed bar restore as
     * a background tap), and only finishes the activity when neither is open.
     */
    @Override
    protected void goBack()
    {
        if (fastReplyView.faceShown)
        {
            fastReplyView.hideFacePanel();
            return;
        }
        if (fastReplyView.replyLayout.isShown())
        {
            fastReplyView.setTopic(fastReplyView.topicId);
            StringUtils2.hideSoftInput(this, fastReplyView.replyInput);
            fastReplyView.replyInput.getText().clear();
            fastReplyView.replyInput.setHint("");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }).start();
        }
        else
        {
            finish();
        }


    }


    /**
     * Builds "user回复source : content", or "user : content" when rType is 0, and marks the user
     * names as spans. For example, userName "Amy" and sourceName "Bo" give "Amy回复Bo : hi", with
     * spans at index 0 length 3 and index 5 length 2.
     */
    private void setReplyText(TopicReplyData item, TextView replyText)
    {
        if (item == null) return;

        String userId = item.getUserId();
        String userName = item.getUserName();
        String sourceName = item.getSourceUserName();
        String sourceId = item.getSourceUserId();
        int rType = item.getSourceId();
        String content = item.getContent();

        // An empty reply returns before touching the TextView, so the freshly created row from
        // bindReplies stays blank.
        if (content == null || "".equals(content))
        {
            return;
        }


        StringBuffer strb = new StringBuffer();
        strb.append(userName);

        // A positive source id marks a reply to another reply; addReply sets it to 1 in replyMode
        // 1.
        if (rType > 0)
        {
            strb.append("回复");
            strb.append(sourceName);
        }


        strb.append(" : ").append(content);

        TopicContentData tcd = new TopicContentData();
        tcd.setText(strb.toString());

        try
        {
            if (!StringUtils2.isEmpty(userName))
            {
                List<TopicStockData> stocks = new ArrayList<TopicStockData>();
                TopicStockData tsd0 = new TopicStockData();
                // Each type-2 entry carries a user id and name plus the index and length of that
                // name within the built text.
                tsd0.setType(2);
                tsd0.setUserId(userId);
                tsd0.setUserName(userName);
                tsd0.setIndex(0);
                tsd0.setLength(userName.length());
                stocks.add(tsd0);

                // The second span is added only when there is a source name to mark.
                if (rType > 0 && !StringUtils2.isEmpty(sourceName))
                {
                    // skip the user name and the two-character reply word
                    int start = userName.length() + 2;
                    TopicStockData tsd1 = new TopicStockData();
                    tsd1.setType(2);
                    tsd1.setUserId(sourceId);
                    tsd1.setUserName(sourceName);
                    tsd1.setIndex(start);
                    tsd1.setLength(sourceName.length());
                    stocks.add(tsd1);

                }
                tcd.setStockList(stocks);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // buildSpannableText turns the text and span list into styled text; the LinkMovementMethod
        // makes the spans respond to taps, and the highlight colour shows while one is pressed.
        replyText.setText(buildSpannableText(tcd, 2, replyText.getTextSize()));
        replyText.setMovementMethod(LinkMovementMethod.getInstance());
        replyText.setHighlightColor(0xffC6CEDC);

    }


    /**
     * Passes every image URL of the topic plus the tapped index so the pager opens on that image.
     */
    private void openImagePager(int index, String[] images)
    {
        Intent imageIntent = new Intent(this, ImagePagerActivity.class);
        imageIntent.putExtra("image_urls", images);
        imageIntent.putExtra("image_index", index);
        startActivity(imageIntent);
    }

    /**
     * Rows are the entries of topicList. getItem and getItemId are not used for lookups.
     */
    private class TopicListAdapter extends BaseAdapter
    {

        private LayoutInflater inflater;

        public TopicListAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return topicList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Views are recycled through TopicViewHolder, so every property that differs between
         * topics is set again on each call, including the like icon and the stock link visibility.
         */
        @Override
        public View getView(final int position, View coverView, ViewGroup parent)
        {
            TopicViewHolder holder = null;
            if (coverView == null)
            {
                holder = new TopicViewHolder();
                coverView = inflater.inflate(R.layout.stocktopicitem, null);
                holder.userAvatar = (ImageView) coverView.findViewById(R.id.userImg);
                holder.contentView = (TextView) coverView.findViewById(R.id.topicContent);
                holder.lookAllView = (TextView) coverView.findViewById(R.id.lookAll);
                holder.userNameView = (TextView) coverView.findViewById(R.id.topicUserName);
                holder.timeView = (TextView) coverView.findViewById(R.id.topicTime);
                holder.replyBtn = (RelativeLayout) coverView.findViewById(R.id.topicReplyBtn);

                holder.stockLink = (TextView) coverView.findViewById(R.id.stockLink);
                holder.stockLinkTip = (TextView) coverView.findViewById(R.id.stockLinkTip);
                holder.imgLayout = (LinearLayout) coverView.findViewById(R.id.topicImgLayout);
                holder.imgGrid = (MultiGridView) coverView.findViewById(R.id.imgGridView);
                holder.imgHeader = (RelativeLayout) coverView.findViewById(R.id.imgheaderLayout);
                holder.mainLayout = (RelativeLayout) coverView.findViewById(R.id.topicMainLayout);
                holder.icon1 = (ImageView) coverView.findViewById(R.id.img1);
                holder.icon2 = (ImageView) coverView.findViewById(R.id.img2);
                holder.icon3 = (ImageView) coverView.findViewById(R.id.img3);
                holder.icon4 = (ImageView) coverView.findViewById(R.id.img4);

                holder.goodBtn = (LinearLayout) coverView.findViewById(R.id.topicGoodBtn);
                holder.goodImg = (ImageView) coverView.findViewById(R.id.topicGoodImg);
                holder.goodNum = (TextView) coverView.findViewById(R.id.topicGoodNum);

                holder.sourceLayout = (LinearLayout) coverView.findViewById(R.id.sourceLayout);

                coverView.setTag(holder);
            }
            else
            {
                holder = (TopicViewHolder) coverView.getTag();
            }

            TopicData item = topicList.get(position);

            TopicTextRenderer.setUserBadges(item.getUserIcons(),holder.icon1,holder.icon2,holder.icon3,holder.icon4);


            StringUtils2.displayAvatar(item.getUserLogoUrl(), holder.userAvatar, 4);


            if (null != holder.imgGrid) {
                // A new ImageGridAdapter is built for each bind, so a recycled row never shows
                // another topic's images.
                ImageGridAdapter imageAdapter = new ImageGridAdapter(item.getImageList(), StockTopicActivity.this);
                holder.imgGrid.setAdapter(imageAdapter);
            }

            // A fresh TopicLongClickListener is passed for this row's position.
            bindTopicContent(item, holder.contentView, holder.lookAllView, 0, new TopicLongClickListener(position));
            // The content view carries the row position, and "look all" carries the content view,
            // so a tap on "look all" can reach the text it belongs to.
            holder.contentView.setTag(Integer.valueOf(position));
            holder.lookAllView.setTag(holder.contentView);
            holder.lookAllView.setOnClickListener(clickListener);

            List<TopicContentData> contents = item.getImageList();
            // Grid sizing and the image click handler are set only when the topic has images.
            if (contents.size() > 0)
            {
                bindImageGrid(holder.imgGrid, contents);
            }
            holder.userNameView.setText(item.getUserName());
            // timeType 1 shows the time the topic was posted; any other value shows the last reply
            // time.
            if (item.getTimeType() == 1)
            {
                holder.timeView.setText(item.getAddTime());
            }
            else
            {
                holder.timeView.setText(item.getLastReplyTime());
            }
            holder.replyBtn.setTag(position);
            holder.replyBtn.setOnClickListener(clickListener);

            // The count view carries the position, and the like button carries the count view, so
            // a like handler can find both the topic and the text to update.
            holder.goodNum.setTag(position);
            int goodNum = item.getTopNum();
            if (goodNum <= 0)
            {
                holder.goodNum.setText("赞");
            }
            else
            {
                holder.goodNum.setText(goodNum + "");
            }

            holder.goodBtn.setTag(holder.goodNum);
            holder.goodBtn.setOnClickListener(clickListener);
            // Only "1" shows the pressed like icon; null or any other value shows the default.
            if (item.getTopDownValue() != null)
            {
                if (item.getTopDownValue().equals("1"))
                {
                    holder.goodImg.setImageResource(R.drawable.find_like_press);
                }
                else
                {
                    holder.goodImg.setImageResource(R.drawable.find_like);
                }
            }
            else
            {
                holder.goodImg.setImageResource(R.drawable.find_like);
            }

            List<TopicReplyData> replies = item.getReplyList();
            bindReplies(holder.sourceLayout, item, replies, position);
            holder.userAvatar.setTag(item);
            holder.imgHeader.setTag(item);
            holder.imgHeader.setOnClickListener(clickListener);
            holder.userAvatar.setOnClickListener(clickListener);

            //关联股票
            if (item.getStockList() != null && item.getStockList().size() > 0)
            {
                holder.stockLink.setVisibility(View.VISIBLE);
                holder.stockLinkTip.setVisibility(View.VISIBLE);
                StockDataContext stock = item.getStockList().get(0);
                holder.stockLink.setText(stock.getStockName());

                holder.stockLink.setTag(stock);
                holder.stockLink.setOnClickListener(clickListener);
            }
            else
            {
                holder.stockLink.setVisibility(View.INVISIBLE);
                holder.stockLinkTip.setVisibility(View.INVISIBLE);
            }

            holder.imgGrid.setOnTouchInvalidPositionListener(new MultiGridView.OnInvalidPositionListener()
            {
                @Override
                public boolean onInvalidPosition(int motionEvent)
                {
                    return false;
                }
            });

            return coverView;
        }

    }

    @Override
    protected boolean hasNetworkUnavailableLayout()
    {
        return true;
    }

    @Override
    protected void refreshData()
    {
        // pageIndex goes back to 1 before the request, so updateViewData replaces the list instead
        // of appending.
        pageIndex = 1;
        AppNavigator.requestPagedData(121,innerCode, 1, 20,type);

    }

    @Override
    protected void pullDownRefresh()
    {
        refreshData();
    }

    @Override
    protected void pullUpRefresh()
    {
        // The page number goes up before the request, so updateViewData sees pageIndex > 1 and
        // appends the result.
        pageIndex++;
        AppNavigator.requestPagedData(121,innerCode, pageIndex, 20,type);
    }

    @Override
    protected void updateViewData(final int requestId, String requestResult)
    {
        // The superclass sees every result first; this class then handles only request 121.
        super.updateViewData(requestId, requestResult);

        if (requestId == 121)
        {
            List<TopicData> list = TopicJsonParser.parseTopicList(requestResult);
            if (list != null && list.size() > 0)
            {

                // Image size suffixes come from the first topic and are read by
                // ImageGridAdapter.getItem, so they must be set before the list redraws below.
                sizeData = list.get(0).getSizeData();
                noDataView.setVisibility(View.GONE);

                listView.setBackgroundColor(0xfff9f9f9);
                setStart();
                // the parser leaves a header page url that is loaded once
                if (!StringUtils2.isEmpty(TopicJsonParser.webUrl))
                {
                    loadWebContent(TopicJsonParser.webUrl);
                    TopicJsonParser.webUrl = null;
                }
                // Page one replaces the list and ends paging when it has fewer than 20 rows, e.g.
                // 13 rows means no pull-up; later pages are appended.
                if (pageIndex <= 1)
                {
                    setTopicList(list);
                    if (list.size() < 20)
                    {
                        setEnd();
                    }
                }
                else
                {
                    addTopicList(list);
                }


                // Finds the target topic, for example at index 3, and selects 3 plus the header
                // count (4 with the WebView header). The selection is posted so it runs after the
                // list has laid out the new rows.
                if (!StringUtils2.isEmpty(targetTopicId)){

                    for (int i = 0; i < topicList.size(); i++) {
                        if (targetTopicId.equals(topicList.get(i).getTopId())){
                            final int position = i;
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.requestFocusFromTouch();//让ListView获取焦点
                                    listView.setSelection(position+listView.getHeaderViewsCount());
                                }
                            });
                            targetTopicId = null;
                            return;
                        }
                    }
                }



            }
            else
            {
                // An empty result shows the empty message only when nothing is loaded yet, and
                // either way ends paging, so an empty later page stops pull-up.
                if (topicList == null || topicList.size() == 0)
                {
                    noDataView.setVisibility(View.VISIBLE);
                    dataText.setText("还没有人评论，快来说两句吧！");
                }
                setEnd();
            }
        }

    }

    /**
     * WebView client used for the header page: on a certificate error it asks the user through a
     * dialog whether to continue or cancel the load.
     */
    class SslAwareWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(StockTopicActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(final DialogInterface dialog, final int whichButton)
                {
                    handler.proceed();

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(final DialogInterface dialog, final int whichButton)
                {
                    handler.cancel();

                }
            });
            builder.create().show();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl)
        {


        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String hostName, String realmName)
        {
            super.onReceivedHttpAuthRequest(view, handler, hostName, realmName);
        }


        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Records each page's URL before the load proceeds, so isWebHostPage compares against
            // the page actually being shown.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Copies both volatile fields into locals so each is read once. It returns false until a page
     * has started, and compares hosts case-insensitively, so a page on the header's own host
     * passes and one on any other host fails.
     */
    private boolean isWebHostPage()
    {
        String host = webHost;
        String pageUrl = currentPageUrl;
        if (host == null || pageUrl == null) return false;
        return host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    private void loadWebContent(String url)
    {
        // Adds channel, version and package type as a query starting with "?", so the url passed
        // in is expected to carry no query of its own.
        String queryString = "s=" + DeviceInfo.channel + "&version="
                + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus;
        String fullUrl = url + "?" + queryString;

        if (webView == null)
        {
            return;
        }


        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        // Exposes WebJsBridge to page scripts under the name "android"; getUserToken inside it is
        // gated by isWebHostPage.
        webView.addJavascriptInterface(new WebJsBridge(this), "android");

        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                view.loadUrl(url);
                return true;
            }

        });
        // The SslAwareWebViewClient installed here is the client in effect for the load below.
        webView.setWebViewClient(new SslAwareWebViewClient());
        // The host is taken from the full URL, and currentPageUrl is cleared before loading, so
        // the bridge withholds the token until onPageStarted reports the new page.
        webHost = Uri.parse(fullUrl).getHost();
        currentPageUrl = null;
        webView.loadUrl(fullUrl);
    }


    /**
     * Gathers every image URL for the pager, then sizes the grid. Four images use two columns at
     * two thirds of the three-column width, giving a 2x2 block of the same cell size. For example,
     * a screen of 1080 px with 351 px for 117 dp leaves 729; four images get 2*(729/3)-10 = 476,
     * any other count gets 729-10 = 719.
     */
    private void bindImageGrid(MultiGridView imgGrid, List<TopicContentData> imageList)
    {
        final String[] images = new String[imageList.size()];
        for (int i = 0; i < imageList.size(); i++)
        {
            images[i] = imageList.get(i).getImgUrl();
        }


        if (imageList.size() == 4)
        {

            imgGrid.setNumColumns(2);
            int width = DeviceInfo.screenWidth - DeviceInfo.dpToPx(117, this);
            int itemWidth = 2 * (width / 3)-10;
            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

            imgGrid.setLayoutParams(relativeParams);
        }
        else
        {
            imgGrid.setNumColumns(3);
            int width = DeviceInfo.screenWidth - DeviceInfo.dpToPx(117, this)-10;
            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            imgGrid.setLayoutParams(relativeParams);
        }

        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                openImagePager(position, images);
            }
        });

    }


    /**
     * Rebuilds the reply rows of one topic inside a recycled container, so old rows are removed
     * before new ones are added.
     */
    protected void bindReplies(LinearLayout container, TopicData pData, List<TopicReplyData> replies, int position)
    {
        // Null or an empty list hides the container.
        if (replies == null)
        {
            container.setVisibility(View.GONE);
            return;
        }
        int size = replies.size();
        // The container is made visible before the size check, so a recycled container hidden for
        // an earlier topic shows again when this one has replies.
        container.setVisibility(View.VISIBLE);
        if (size <= 0)
        {
            container.setVisibility(View.GONE);
            return;
        }

        if (container.getRootView() != null)
        {
            container.removeAllViews();
        }

        int padding = DeviceInfo.dpToPx(2, this);
        for (int i = 0; i < size; i++)
        {
            TopicReplyData item = replies.get(i);
            TextView replyText = new TextView(this);
            replyText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            replyText.setPadding(0, padding, 0, padding);

            // Each row carries its reply (tag_second) and the owning topic's position (tag_third),
            // which the last branch of handleItemClick reads.
            setReplyText(item, replyText);
            replyText.setTag(R.id.tag_second, item);
            replyText.setTag(R.id.tag_third, position);
            replyText.setOnClickListener(clickListener);
            container.addView(replyText);
        }
        try
        {
            // A null or non-numeric reply count throws here and is caught, so no "view all" row is
            // added. When the count exceeds pageSize, a right-aligned row with id replyText and
            // the topic as tag links to the full list.
            String replyNum = pData.getReplyNum();
            int num = Integer.valueOf(replyNum);
            if (num > pageSize)
            {
                TextView replyText = new TextView(this);
                replyText.setTextColor(QuoteFormatter.getDefaultTextColor());
                replyText.setId(R.id.replyText);
                replyText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                replyText.setPadding(0, padding, 0, padding);
                replyText.setGravity(Gravity.RIGHT);
                replyText.setText("查看全部" + num + "条评论>");
                replyText.setTag(pData);
                replyText.setOnClickListener(clickListener);
                container.addView(replyText);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Size suffixes from the first topic of a load; getItem in ImageGridAdapter appends them, so
     * images can only be shown after a successful load has set this.
     */
    private ImageSizeData sizeData;

    /**
     * Grid adapter for one topic's images. A single image gets the small size suffix and its own
     * aspect-based cell; two or more get thumbnails in square cells.
     */
    public class ImageGridAdapter extends BaseAdapter
    {
        private List<TopicContentData> images;
        private LayoutInflater inflater;


        public ImageGridAdapter(List<TopicContentData> images, Context context)
        {
            this.images = images;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public String getItem(int position)
        {
            if (images.size() == 1)
            {
                return images.get(position).getImgUrl() + sizeData.getSmall();
            }

            return images.get(position).getImgUrl() + sizeData.getThumbnail();
        }

        @Override
        public int getCount()
        {
            return images == null ? 0 : images.size();
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            ImageViewHolder holder = null;
            // Cell sizes are computed only when a view is inflated, and a recycled view keeps its
            // earlier size.
            int width = DeviceInfo.screenWidth;
            if (view == null)
            {
                holder = new ImageViewHolder();

                view = inflater.inflate(R.layout.stockimgeitem, parent, false);
                holder.image = (ImageView) view.findViewById(R.id.stockimage);
                // Square cells share the width left after 117 dp among three columns, minus 10,
                // e.g. (1080-351)/3-10 = 233 px.
                int padding = DeviceInfo.dpToPx(117, StockTopicActivity.this);
                int cellW = (width - padding) / 3;
                cellW = cellW - 10;
                AbsListView.LayoutParams relativeParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);

                view.setMinimumWidth(cellW);
                view.setMinimumHeight(cellW);
                if (images.size() == 1)
                {
                    int w = images.get(position).getBitmapWidth();
                    int h = images.get(position).getBitmapHeight();

                    // A single image is a third of the screen wide minus 10 and scaled by its
                    // aspect ratio, capped at 1.5 times its width when it would reach twice the
                    // width. For example, on a 1080 px screen imgW is 350: a 400x1000 bitmap gives
                    // 875, which is at least 700, so it becomes 525, while an 800x600 bitmap gives
                    // 262.
                    int imgW = DeviceInfo.screenWidth / 3 - 10;
                    int imgH = h * imgW / w;
                    if (imgH >= imgW * 2)
                    {
                        imgH = imgW * 3 / 2;
                    }
                    relativeParams = new AbsListView.LayoutParams(imgW, imgH);
                }
                else
                {
                    int cellWidth = (width - padding) / 3;
                    cellWidth = cellWidth - 10;
                    int cellHeight = cellWidth;

                    relativeParams = new AbsListView.LayoutParams(cellWidth, cellHeight);
                }

                view.setLayoutParams(relativeParams);

                view.setTag(holder);
            }
            else
            {
                holder = (ImageViewHolder) view.getTag();
            }

            // Shows the placeholder until the sized URL loads.
            StringUtils2.displayImage(getItem(position), holder.image, R.drawable.bbs_img_default_rect);

            return view;
        }

        private class ImageViewHolder
        {
            ImageView image;
        }
    }

    /**
     * Holds one row's position and copy text. On long press it publishes both to the activity
     * fields read by the menu buttons and shows the menu; returning true consumes the press so no
     * click follows.
     */
    public class TopicLongClickListener implements View.OnLongClickListener
    {
        private int position;
        /**
         * Stays null unless setCopyContent has been called, in which case the copy button copies
         * null.
         */
        private String copyContent;

        public TopicLongClickListener(int position)
        {
            this.position = position;
        }

        public void setCopyContent(String copyContent)
        {
            this.copyContent = copyContent;
        }

        @Override
        public boolean onLongClick(View view)
        {
            longPressPosition = position;
            StockTopicActivity.copyContent = copyContent;
            functionLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }


    /**
     * Caches a topic row's child views so getView skips findViewById on recycled rows; icon1 to
     * icon4 are the four badge slots filled by setUserBadges.
     */
    public final class TopicViewHolder
    {
        RelativeLayout mainLayout;
        ImageView userAvatar;
        TextView contentView;
        TextView lookAllView;
        TextView userNameView;
        TextView timeView;
        RelativeLayout replyBtn;

        TextView stockLink;
        TextView stockLinkTip;

        LinearLayout goodBtn;
        ImageView goodImg;
        TextView goodNum;
        LinearLayout sourceLayout;

        LinearLayout imgLayout;
        MultiGridView imgGrid;
        RelativeLayout imgHeader;

        ImageView icon1;
        ImageView icon2;
        ImageView icon3;
        ImageView icon4;
    }

    /**
     * The parsed list itself becomes topicList, so later pages are appended into it and addReply
     * edits it in place.
     */
    public void setTopicList(List<TopicData> topList)
    {
        topicList = topList;
        adapter.notifyDataSetChanged();
        setList();
    }

    public void addTopicList(List<TopicData> topList)
    {
        // Requires that page one has already set topicList, since the list is appended to
        // directly.
        topicList.addAll(topList);
        adapter.notifyDataSetChanged();
        setList();
    }

    /**
     * Builds the just-sent reply from the session user, mainId and replyContent without waiting
     * for a reload. The parameter type here is the reply mode, not the activity's type field: 0
     * gives sourceId 0, and 1 gives sourceId 1 with the answered reply's user as source.
     */
    private void addReply(TopicReplyData item, int position, int type)
    {

        try
        {

            TopicReplyData ts = new TopicReplyData();
            ts.setUserId(UserSession.getUserId());
            ts.setUserName(UserSession.getUserName());
            ts.setMainId(mainId);
            ts.setContent(replyContent);

            if (type == 0)
            {
                ts.setSourceId(0);
            }
            else if (type == 1)
            {
                ts.setSourceId(1);
                ts.setSourceUserId(item.getUserId());
                ts.setSourceUserName(item.getUserName());
            }

            // A position still at -1, or one past a shorter reloaded list, throws here and is
            // caught, leaving the list unchanged.
            TopicData temp = topicList.get(position);
            List<TopicReplyData> replies = temp.getReplyList();
            if (replies != null)
            {
                // Keeps at most pageSize inline replies: a full list drops its oldest entry at
                // index 0 before the new one is added, so its length stays at pageSize. A topic
                // whose reply list is null gets no local reply.
                if (replies.size() >= pageSize)
                {
                    replies.remove(0);
                }
                replies.add(ts);
            }
            // The same object is set back in place; notifyDataSetChanged then redraws the rows so
            // the new reply appears.
            topicList.set(position, temp);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
