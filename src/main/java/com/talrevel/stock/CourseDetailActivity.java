/*
 * Shows one course, loaded by request 367 for the id in initRequest, as one of two layouts. An
 * unbought course gets a sales page with its description and agreement text. A bought course gets
 * replay and schedule tabs in a pager, plus portfolio, position and live panels. The buy button
 * goes from a pay-period dialog to a pay-way dialog, then to an order request (368, or 381 for
 * WeChat). The WeChat order goes through the SDK, and a broadcast then triggers a bill query whose
 * status dialog is handled as request 370. Purchase state is shared through CourseNavigator's
 * static fields and courseDetail. Scrolling fades the title bar in through messages to
 * messageHandler.
 */
package com.talrevel.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import json2.JsonParser;
import json2.SubscribeJsonParser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.CouponListResponse;
import com.talrevel.stock.data.entity.CourseCombination;
import com.talrevel.stock.data.entity.CourseDetailResponse;
import com.talrevel.stock.data.entity.CoursePayDateData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LiveData;
import com.talrevel.stock.data.entity.PayResult;
import com.talrevel.stock.data.entity.PayResultData;
import com.talrevel.stock.data.entity.PayURLData;
import com.talrevel.stock.data.entity.PayWXWayBillData;
import com.talrevel.stock.data.entity.PayWayData;
import com.talrevel.stock.data.entity.SubscribeResponse;
import com.talrevel.stock.data.entity.TradeChanceStock1;
import com.talrevel.stock.data.manager.CourseNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundRequestFactory;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.ScrollViewListener;
import com.talrevel.stock.ui.component.WrapContentHeightViewPager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.chatroom.adapter.VideoListAdapter;
import app.color.QuoteFormatter;
import app.face.FacePagerAdapter;
import app.ui2.ShareHelper;

import util3.DialogHelper;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情
 */
public class CourseDetailActivity extends SystemBasicScrollActivity {
    /**
     * CoursePagerAdapter picks these titles by page position alone, so index 0 names whichever
     * page was added first, even when only the schedule page exists.
     */
    private static String[] TabTitles = new String[]{"往期回放", "课程表"};
    LayoutInflater inflater;
    View videoListLayout;
    RelativeLayout moreLayout;
    RelativeLayout titleBackButton;
    ImageView titleBackImage;
    TextView titleTagView;
    ImageView titleMoreImage;
    TextView titleNameText;
    RelativeLayout titleLayout;
    View titleLine;
    FrameLayout toolbarLayout;


    LinearLayout unpayLayout;
    TextView btnText;
    TextView btnDescText;
    TextView courseSubtitleText;
    RelativeLayout titleBgLayout;
    TextView courseNameText;
    RelativeLayout userLayout;
    ImageView userImage;
    TextView userNameText;
    TextView fansNumText;
    TextView userDescText;
    ImageView rightArrow;
    TextView protocolText;

    TextView payProtocolText;
    RelativeLayout opLayout;
    LinearLayout courseDescLayout;
    RelativeLayout payUserLayout;
    ImageView payUserImage;
    TextView payUserNameText;
    TextView payUserDescText;
    TextView payCourseDescButton;
    TextView followButton;
    LinearLayout scheduleLayout;
    RelativeLayout liveContainer;
    TextView liveNameText;
    ImageView liveIcon;
    ImageView liveArrow;
    TextView liveTypeText;
    TextView liveThemeText;
    TextView nextLiveInfo;
    TextView videoTabText;
    TextView scheduleTabText;
    /**
     * Rebuilt together with pageViews on each bought-course load, so the tab at index i stands for
     * page i. Each tab's tag holds that index for the click handler, and onPageSelected restyles
     * the tabs by the same index.
     */
    List<TextView> tabViews = new ArrayList<>();

    LinearLayout combinationLayout;
    RelativeLayout investItemLayout;
    TextView investNameText;
    ImageView investRateImage;
    TextView investStockText;

    LinearLayout positionLayout;
    LinearLayout stockInfoLayout;
    TextView stockNameText;
    TextView stockCodeText;
    TextView positionText;
    TextView positionPercentText;
    TextView priceText;
    LinearLayout noteLayout;
    TextView noteInfoText;
    TextView buyButton;

    WrapContentHeightViewPager viewPager;

    LinearLayout payLayout;

    TextView scheduleText;

    View detailView;

    private int titleColor = 0xFFEF3C3C;
    private int noColor = -1;

    /**
     * Latest parsed response for request 367. It stays null until a load parses, and several
     * click, payment and handler paths check it for null before reading it.
     */
    CourseDetailResponse courseDetail;
    List<CourseDetailResponse> courseDetailList = new ArrayList<>();
    /**
     * Maps each description image URL to every ImageView created for it, so a bitmap loaded once
     * can fill all views showing the same URL. It is cleared before each reload and in onDestroy,
     * so a Glide callback that arrives later finds no views to update.
     */
    Map<String, List<ImageView>> descImageMap = new HashMap<>();
    IWXAPI wxApi;
    /**
     * Taken from the WeChat bill response (request 381) and passed, with billNo, to
     * CourseNavigator.queryBillNo when the pay-result broadcast arrives.
     */
    private String payType;

    BroadcastReceiver wxPayReceiver;

    /**
     * The same list object is handed to CoursePagerAdapter in initView and again through setPages
     * after each rebuild. Its order must match tabViews.
     */
    List<View> pageViews = new ArrayList<>();

    CoursePagerAdapter pagerAdapter;
    VideoListAdapter.StubVideoAdapter videoAdapter;

    CouponListResponse couponList;
    private String billNo;
    /**
     * Sent back as the "payType" extra ("1" or "0") by goBack. It becomes true after a successful
     * payment result, and also when the button is used in subscribe or unsubscribe state.
     */
    boolean paySuccess = false;

    private void changeColor(int newColor) {
        titleColor = newColor;
    }

    /**
     * Adds one full-width ImageView per description image to courseDescLayout right away, then
     * sizes each view when its bitmap arrives. Views sharing a URL are grouped in descImageMap, so
     * any load for that URL fills all of them. Only the first image gets a 20dp top margin to
     * separate it from the content above.
     */
    private void loadDescImages() {
        if (descImageMap == null) {
            return;
        }
        for (int i = 0; i < courseDetail.getDescImgData().size(); i++) {
            CourseDetailResponse.CourseDesc data = courseDetail.getDescImgData().get(i);
            ImageView descImage = new ImageView(CourseDetailActivity.this);
            if (descImageMap.containsKey(data.getUrl())) {
                descImageMap.get(data.getUrl()).add(descImage);
            } else {
                List<ImageView> imageList = new ArrayList<>();
                imageList.add(descImage);
                descImageMap.put(data.getUrl(), imageList);
            }
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                imageParams.setMargins(0, DeviceInfo.dpToPx(20, CourseDetailActivity.this), 0, 0);
            }
            descImage.setLayoutParams(imageParams);
            // Glide shows course_title_bg while loading, on error and for a null URL. The real
            // bitmap is applied by hand in the target below, not bound to the view.
            RequestBuilder<Bitmap> build = Glide.with(WebPageLauncher.activity)
                    .asBitmap()
                    .load(data.getUrl())
                    .error(R.drawable.course_title_bg)
                    .placeholder(R.drawable.course_title_bg)
                    .fallback(R.drawable.course_title_bg);
            build.skipMemoryCache(false)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (descImageMap == null) {
                                return;
                            }
                            // Scales the bitmap to the screen width minus 30dp and keeps its
                            // aspect ratio. Example: on a 1080px screen at density 3, width = 1080
                            // - 90 = 990; a 750x1500 bitmap gives height = 990 / 750 * 1500 =
                            // 1980.
                            int width = getWindowManager().getDefaultDisplay().getWidth() - DeviceInfo.dpToPx(30, CourseDetailActivity.this);
                            int height = (int) (width / (float) resource.getWidth() * resource.getHeight());
                            List<ImageView> imageViews = descImageMap.get(data.getUrl());
                            if (imageViews != null) {
                                for (ImageView image : imageViews) {
                                    if (image != null) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                                        params.width = width;
                                        params.height = height;
                                        // FIT_XY is safe here because the view size was just set
                                        // to the bitmap's own aspect ratio, so the image is not
                                        // distorted.
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        image.setLayoutParams(params);
                                        image.setImageBitmap(resource);
                                    }
                                }
                            }
                        }
                    });

            // The view goes into the layout before its bitmap loads, so description order follows
            // the list order and not the order in which loads finish.
            courseDescLayout.addView(descImage);
        }
    }

    /**
     * Called once from onCreate. It inflates course_detail into the base class's scrollView and
     * finds every view that updateViewData fills. It also builds the two pager pages, the video
     * list and the schedule text, which are only added to the pager once a bought course is
     * loaded. It uses scrollView and titleMoreBtn from the base activity, so those must already
     * exist.
     */
    private void initView() {
        titleNameText = (TextView) findViewById(R.id.title_name);
        titleNameText.setText("VIP课程");
        titleNameText.setVisibility(View.GONE);

        titleTagView = (TextView) findViewById(R.id.title_tag);
        titleTagView.setOnClickListener(clickListener);

        titleBackButton = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBackImage = (ImageView) findViewById(R.id.title_back_img);
        titleBackButton.setOnClickListener(clickListener);
        titleLine = findViewById(R.id.main_title_line);

        inflater = LayoutInflater.from(this);
        detailView = inflater.inflate(R.layout.course_detail, null);
        scrollView.addView(detailView);
        scrollView.setFillViewport(true);

        // Scroll offsets go to messageHandler as message 1004: arg1 0 with an alpha in arg2 while
        // near the top, arg1 1 once the page has scrolled past 110px.
        scrollView.setScrollViewListener(new ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                if (y <= 110) {
                    // Alpha grows linearly with the offset and is capped by the 110px limit.
                    // Example: y = 50 gives round(50 / 183.4 * 255) = 70, and y = 110 gives 153,
                    // so the bar jumps from about 153 to fully opaque once the 110px line is
                    // passed. Math.abs keeps an overscroll (negative y) from giving a negative
                    // alpha.
                    int alpha = Math.round(((float) Math.abs(y) / 183.4f) * 255);
                    Message msg = new Message();
                    msg.what = 1004;
                    msg.arg1 = 0;
                    msg.arg2 = alpha;
                    messageHandler.sendMessage(msg);
                } else {
                    // Once the title background is fully opaque, further scrolling below the limit
                    // sends no more messages, so the handler does not reapply the same dark style
                    // each time.
                    if (titleLayout.getBackground().getAlpha() == 255) {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 1004;
                    msg.arg1 = 1;
                    messageHandler.sendMessage(msg);
                }
            }

        });

        toolbarLayout = (FrameLayout) findViewById(R.id.toolbarLayout);
        titleLayout = (RelativeLayout) findViewById(R.id.main_title_layout);
        titleLayout.setOnClickListener(this.clickListener);

        titleMoreImage = (ImageView) findViewById(R.id.title_more_img);
        titleMoreImage.setImageResource(R.drawable.titlebar_white_helpicon);
        titleLine.setVisibility(View.GONE);

        titleBackImage.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        // mutate() gives each view its own drawable state, so setting alpha 0 here does not change
        // other views that share the same background resource. The bar starts fully transparent
        // over the header image.
        toolbarLayout.getBackground().mutate().setAlpha(0);
        titleBackButton.getBackground().mutate().setAlpha(0);
        titleLayout.getBackground().mutate().setAlpha(0);

        courseSubtitleText = (TextView) detailView.findViewById(R.id.course_subtitle);
        titleBgLayout = (RelativeLayout) detailView.findViewById(R.id.title_bg_layout);

        unpayLayout = (LinearLayout) detailView.findViewById(R.id.unpay_layout);
        courseNameText = (TextView) detailView.findViewById(R.id.course_name);
        userLayout = (RelativeLayout) detailView.findViewById(R.id.user_layout);
        userImage = (ImageView) detailView.findViewById(R.id.user_img);
        userNameText = (TextView) detailView.findViewById(R.id.user_name);
        fansNumText = (TextView) detailView.findViewById(R.id.fans_num);
        userDescText = (TextView) detailView.findViewById(R.id.user_desc);

        courseDescLayout = (LinearLayout) detailView.findViewById(R.id.course_desc);

        rightArrow = (ImageView) detailView.findViewById(R.id.right_arrow);

        btnText = (TextView) findViewById(R.id.btn_text);
        btnDescText = (TextView) findViewById(R.id.btn_desc);
        protocolText = (TextView) findViewById(R.id.protocol_tv);

        opLayout = (RelativeLayout) findViewById(R.id.op_layout);

        userLayout.setOnClickListener(this.clickListener);
        titleMoreBtn.setOnClickListener(this.clickListener);

        payLayout = (LinearLayout) detailView.findViewById(R.id.pay_layout);
        payUserLayout = (RelativeLayout) detailView.findViewById(R.id.pay_user_layout);
        payUserImage = (ImageView) detailView.findViewById(R.id.pay_user_img);
        payUserNameText = (TextView) detailView.findViewById(R.id.pay_user_name);
        payUserDescText = (TextView) detailView.findViewById(R.id.pay_user_desc);
        payCourseDescButton = (TextView) detailView.findViewById(R.id.pay_course_desc_btn);
        followButton = (TextView) detailView.findViewById(R.id.followBtn);
        scheduleLayout = (LinearLayout) detailView.findViewById(R.id.course_video_schedule_layout);
        liveContainer = (RelativeLayout) detailView.findViewById(R.id.live_container);
        liveNameText = (TextView) detailView.findViewById(R.id.live_name_tv);
        liveIcon = (ImageView) detailView.findViewById(R.id.live_icon);
        liveArrow = (ImageView) detailView.findViewById(R.id.live_right_arrow);
        liveTypeText = detailView.findViewById(R.id.live_type_tv);
        liveThemeText = detailView.findViewById(R.id.live_theme_tv);
        nextLiveInfo = detailView.findViewById(R.id.next_live_info);
        payProtocolText = (TextView) detailView.findViewById(R.id.pay_protocol_tv);
        videoTabText = detailView.findViewById(R.id.video_tab_tv);
        scheduleTabText = detailView.findViewById(R.id.schedule_tab_tv);

        combinationLayout = (LinearLayout) detailView.findViewById(R.id.combination_layout);
        investItemLayout = (RelativeLayout) detailView.findViewById(R.id.rl_invest_item);
        investNameText = detailView.findViewById(R.id.tv_invest_name);
        investRateImage = (ImageView) detailView.findViewById(R.id.iv_invest_rate);
        investStockText = detailView.findViewById(R.id.tv_invest_stock);

        positionLayout = (LinearLayout) detailView.findViewById(R.id.positon_layout);
        stockInfoLayout = (LinearLayout) detailView.findViewById(R.id.stock_info_layout);
        stockNameText = (TextView) detailView.findViewById(R.id.stock_name);
        stockCodeText = (TextView) detailView.findViewById(R.id.stock_code);
        positionText = (TextView) detailView.findViewById(R.id.position_txt);
        positionPercentText = (TextView) detailView.findViewById(R.id.position_percent_tv);
        priceText = (TextView) detailView.findViewById(R.id.prive_tv);
        noteLayout = (LinearLayout) detailView.findViewById(R.id.note_layout);
        noteInfoText = (TextView) detailView.findViewById(R.id.note_info);
        buyButton = (TextView) detailView.findViewById(R.id.buy_btn);

        payUserLayout.setOnClickListener(this.clickListener);
        payCourseDescButton.setOnClickListener(this.clickListener);
        liveNameText.setOnClickListener(this.clickListener);

        // Inflated once and kept in videoListLayout; each bought-course load re-adds this same
        // view as the replay page instead of inflating a new one.
        videoListLayout = inflater.inflate(R.layout.course_list_layout, null);
        ListView listView = (ListView) videoListLayout.findViewById(R.id.list_view);
        listView.setDivider(null);
        moreLayout = (RelativeLayout) videoListLayout.findViewById(R.id.more_layout);
        moreLayout.setOnClickListener(this.clickListener);
        listView.setOnItemClickListener(itemClickListener);

        videoAdapter = new VideoListAdapter.StubVideoAdapter();
        videoAdapter.setData(new ArrayList<>());
        listView.setAdapter(videoAdapter);

        // ListView keeps only one item-click listener, so this one replaces itemClickListener set
        // above. Negative ids and rows whose view type is the header marker are ignored; other
        // rows open the player with the video, main and user ids of the entity at that position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (id < 0) {
                    return;
                }
                // -999 marks a non-video header row
                if (videoAdapter.getItemViewType((int) id) == -999) {
                    return;
                }
                List<VideoEntity> dataList = videoAdapter.getData();
                VideoEntity data = dataList.get(position);
                LiveManager.moveToVideoPlay(CourseDetailActivity.this, data.getVideoid(), data.getMainId(), data.getUserId());
            }
        });

        // This TextView becomes the schedule page; updateViewData fills it with one course-plan
        // title per line.
        scheduleText = new TextView(this);
        int padding = DeviceInfo.dpToPx(15, this);
        float size = getResources().getDisplayMetrics().density;

        // Top padding of 12.5dp converted by hand and rounded up. Example: density 2.75 gives 2.75
        // * 12.5 = 34.375, so ceil gives 35px.
        double dd = size * 12.5;
        int px = (int) Math.ceil(dd);
        scheduleText.setPadding(padding, px, padding, DeviceInfo.dpToPx(20, this));

        viewPager = (WrapContentHeightViewPager) detailView.findViewById(R.id.pager);
        pagerAdapter = new CoursePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Puts a 4dp gap between pager pages, converted to pixels for the current display density.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        changeColor(titleColor);

        viewPager.setCurrentItem(0, true);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // WrapContentHeightViewPager sizes itself to one page, so the height is measured for page
        // 0 now and again in onPageSelected when the page changes.
        viewPager.updateHeightForPage(0);
    }


    /**
     * Turns each agreement entry of courseDetail (start, length, url) into a blue, non-underlined
     * link that opens the url in WebActivity. Empty text clears the view. With no agreement
     * entries it returns without setting any text. Any failure, such as a start or length that is
     * not a number, or a range past the end of the text, falls back to the plain text with no
     * links.
     */
    private void setAgreementText(String text, TextView textView) {
        try {
            if (TextUtils.isEmpty(text)) {
                textView.setText("");
                return;
            }
            if (courseDetail == null || courseDetail.getCourseagreementData() == null || courseDetail.getCourseagreementData().size() < 1) {
                return;
            }
            SpannableString spanStr = new SpannableString(text);
            for (CourseDetailResponse.CourseAgreementData data : courseDetail.getCourseagreementData()) {
                ForegroundColorSpan highLight = new ForegroundColorSpan(getResources().getColor(R.color.color_standard_blue));
                // Start and length come as strings and mark the link range. Example: start "5" and
                // length "4" give the span [5, 9).
                int index = Integer.parseInt(data.getStart());
                int last = Integer.parseInt(data.getLength()) + index;

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        //点击事件处理
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setRequestID(-1);
                        requestContext.setUrl(data.getUrl());
                        moveNextActivity(WebActivity.class, requestContext);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_standard_blue));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // Without LinkMovementMethod the ClickableSpans would draw but not react to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                spanStr.setSpan(clickableSpan, index, last, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            textView.setText(spanStr);
        } catch (Exception e) {
            textView.setText(text);
        }

    }

    /**
     * Acts on the server's button state. "1" or "2" opens the pay-period dialog, whose callbacks
     * either continue to startPayment or request coupons for the chosen discount. "3" subscribes
     * to and "4" unsubscribes from the teacher. It does nothing when the user is stopped at the
     * login or bind check, when no course is loaded, or when btnstatus is empty or another value.
     */
    private void onBuyClick() {
        // A true result stops here; the check itself handles the login or account-binding prompt.
        if (UserSession.checkLoginOrBindType(this, 1)) {
            return;
        }
        if (courseDetail == null || StringUtils2.isEmpty(courseDetail.getBtnstatus())) {
            return;
        }
        if ("1".equals(courseDetail.getBtnstatus()) || "2".equals(courseDetail.getBtnstatus())) {
            // The first callback goes on to choosing a pay way. The second gets the chosen
            // CoursePayDateData and asks for coupons that match its discount.
            DialogHelper.showPayDateDialogForCurrent(courseDetail, new DialogHelper.ResultCallback() {
                @Override
                public void onResult(Object object) {
                    startPayment();
                }
            }, new DialogHelper.ResultCallback() {
                @Override
                public void onResult(Object object) {
                    CoursePayDateData data = (CoursePayDateData) object;
                    CourseNavigator.requestCouponList(CourseDetailActivity.this, courseDetail.getCourseid(), data.getIdiscount());
                }
            });
        }
        else if ("3".equals(courseDetail.getBtnstatus())) {
            // Marked as success so that goBack reports "1" to the caller after a subscribe or
            // unsubscribe, not only after a payment.
            paySuccess = true;
            WebPageLauncher.subscribeUser(courseDetail.getUserid());
        } else if ("4".equals(courseDetail.getBtnstatus())) {
            paySuccess = true;
            WebPageLauncher.revokeSubscribe(courseDetail.getUserid());
        }
    }

    /**
     * Second purchase step. It checks that the phone in CourseNavigator.orderTitle is valid, then
     * opens the pay-way dialog once for the first pay option of type "4" or "5". The chosen way,
     * read back from CourseNavigator.courseId, decides the order request: "4" sends request 368
     * and "5" sends request 381, which needs WeChat installed. Any exception is only printed, so a
     * failure here leaves the screen as it was.
     */
    private void startPayment() {
        try {
            if (!StringUtils2.isValidPhone(CourseNavigator.orderTitle)) {
                ToastTool.showToast("请输入正确的手机号");
                return;
            }
            if (courseDetail == null || StringUtils2.isEmpty(courseDetail.getActualpay()) || courseDetail.getChoosepay() == null) {
                return;
            }
            for (PayWayData item : courseDetail.getChoosepay()) {
                if ("4".equals(item.getType()) || "5".equals(item.getType())) {
                    // The selected pay period is looked up by the index kept in
                    // CourseNavigator.payType. updateViewData resets that index to 0 on every
                    // course load, so the first price entry is the default.
                    CoursePayDateData payDateData = courseDetail.getCoursepriceData().get(CourseNavigator.payType);
                    DialogHelper.showPayWayDialogForCurrent(CourseNavigator.couponCode, courseDetail.getPaydesc(), courseDetail.getChoosepay(), new DialogHelper.ResultCallback() {
                        @Override
                        public void onResult(Object object) {
                            int index = (Integer) object;
                            // -1 comes back when the user leaves the pay-way dialog. It reopens
                            // the pay-period dialog through onBuyClick, so the purchase restarts
                            // from the first step.
                            if (-1 == index) {
                                onBuyClick();
                            } else {
                                int requestId = 0;
                                if ("4".equals(CourseNavigator.courseId)) {
                                    requestId = 368;
                                } else if ("5".equals(CourseNavigator.courseId)) {
                                    requestId = 381;
                                    if (!ShareHelper.create(CourseDetailActivity.this).isWeChatInstalled()) {
                                        ToastTool.showToast("没有安装微信客户端");
                                        return;
                                    }
                                } else {
                                    // Any pay way other than "4" or "5" has no request here, so
                                    // the user gets a message and no order is sent.
                                    ToastTool.showToast("请升级最新版本或联系管理员。");
                                    return;
                                }
                                // Order parameters: action addtraining, the course, the pay way
                                // and the chosen cycle. usercashid (from
                                // CourseNavigator.courseName) and clmobile (from
                                // CourseNavigator.orderTitle) are sent only when not empty.
                                List<KeyValueData> datas = new ArrayList<>();
                                datas.add(new KeyValueData("userToken", UserSession.getUserToken()));
                                datas.add(new KeyValueData("action", "addtraining"));
                                datas.add(new KeyValueData("courseid", courseDetail.getCourseid()));
                                datas.add(new KeyValueData("paytype", CourseNavigator.courseId));
                                datas.add(new KeyValueData("selcycle", payDateData.getSelcycle()));

                                if (!StringUtils2.isEmpty(CourseNavigator.courseName)) {
                                    datas.add(new KeyValueData("usercashid", CourseNavigator.courseName));
                                }
                                if (!StringUtils2.isEmpty(CourseNavigator.orderTitle)) {
                                    datas.add(new KeyValueData("clmobile", CourseNavigator.orderTitle));
                                }
                                ActivityRequestContext requestContext = new ActivityRequestContext();
                                requestContext.setRequestID(requestId);
                                requestContext.setKeyValueDatas(datas);
                                // The request is only queued here. Its reply comes back through
                                // updateViewData under the same request id.
                                addRequestToRequestCache(requestContext);
                            }
                        }
                    });
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first live entry. Status "1" and "2" use blue styling, "3" and "4" grey, and any
     * other status hides the whole container. The theme line is set or hidden from livename in
     * every case where data is not null.
     */
    private void showLiveInfo(LiveData.Data data) {
        if (data == null) {
            return;
        }
        liveContainer.setVisibility(View.VISIBLE);
        liveArrow.setVisibility(View.VISIBLE);
        liveNameText.setText(data.getLivetitle());
        liveTypeText.setText(data.getDisplayone());
        if (TextUtils.equals(data.getLivestatus(), "1")) {
            liveTypeText.setTextColor(getResources().getColor(R.color.fund_operate_blue));
            liveIcon.setImageResource(R.drawable.otherpages_directseeding);
            liveArrow.setImageResource(R.drawable.other_arrow_blue);

        } else if (TextUtils.equals(data.getLivestatus(), "2")) {
            liveTypeText.setTextColor(getResources().getColor(R.color.fund_operate_blue));
            liveIcon.setImageResource(R.drawable.otherpages_livevideo);
            liveArrow.setImageResource(R.drawable.other_arrow_blue);

        } else if (TextUtils.equals(data.getLivestatus(), "3")) {
            liveTypeText.setTextColor(getResources().getColor(R.color.color_gray_text));
            liveIcon.setImageResource(R.drawable.otherpage_livevideo_grey);
            liveArrow.setImageResource(R.drawable.other_arrow_gray);
        } else if (TextUtils.equals(data.getLivestatus(), "4")) {
            liveTypeText.setTextColor(getResources().getColor(R.color.color_gray_text));
            liveIcon.setImageResource(R.drawable.otherpages_directseeding_grey);
            liveArrow.setImageResource(R.drawable.other_arrow_gray);
        } else {
            liveContainer.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.getLivename())) {
            liveThemeText.setVisibility(View.GONE);
        } else {
            liveThemeText.setVisibility(View.VISIBLE);
            liveThemeText.setText(data.getLivename());
        }
    }

    /**
     * When the screen was opened with request type 1, it returns the course id and the success
     * flag ("1" or "0") as RESULT_OK before the base class goes back. Other request types, or no
     * loaded course, return no result.
     */
    @Override
    protected void goBack() {
        // 处理购买成功后的返回结果
        if (initRequest.getType() == 1) {
            if (courseDetail != null) {
                String isPaySuccess = paySuccess ? "1" : "0";
                Intent intent = new Intent();
                intent.putExtra("courseID", courseDetail.getCourseid());
                intent.putExtra("payType", isPaySuccess);
                setResult(RESULT_OK, intent);
            }
        }
        super.goBack();
    }

    /**
     * Handles message 1004 (title bar style from scrolling) and message 10001 (payment result).
     * Both change views, so they run on the handler's thread rather than inside the callbacks that
     * post them.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1004:
                    // arg1 0 is the transparent state over the header image: white icons, no title
                    // or divider, and the toolbar background at the alpha in arg2. The strategy
                    // tag is shown only when the course has hxstrategy text.
                    if (msg.arg1 == 0) {
                        int alpha = msg.arg2;
                        toolbarLayout.setBackgroundResource(R.color.color_standard_white);
                        toolbarLayout.getBackground().mutate().setAlpha(alpha);
                        titleLayout.getBackground().setAlpha(0);
                        titleMoreImage.setImageResource(R.drawable.titlebar_white_helpicon);
                        titleBackImage.setImageResource(R.drawable.titlebar_white_lefterbackicon);

                        titleNameText.setVisibility(View.GONE);

                        titleLine.setVisibility(View.GONE);
                        if (courseDetail == null || StringUtils2.isEmpty(courseDetail.getHxstrategy())) {
                            titleTagView.setVisibility(View.GONE);
                        } else {
                            titleTagView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // arg1 1 is the fully scrolled state: black icons, a visible title and
                        // divider, and opaque white backgrounds. The strategy tag is hidden in
                        // this state.
                        titleMoreImage.setImageResource(R.drawable.titlebar_black_helpicon);
                        titleBackImage.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon);
                        titleNameText.setVisibility(View.VISIBLE);
                        titleLine.setVisibility(View.VISIBLE);
                        titleTagView.setVisibility(View.GONE);
                        toolbarLayout.setBackgroundResource(R.color.color_standard_white);
                        toolbarLayout.getBackground().setAlpha(255);
                        titleLayout.getBackground().setAlpha(255);

                    }
                    break;
                case 10001:
                    // Expects the pay number and pay type in the bundle and the payment SDK's raw
                    // result map in obj. On success it sets paySuccess and queries that bill
                    // through CourseNavigator. On failure it shows the SDK memo, or a generic
                    // failure message when the memo is empty.
                    Bundle b = msg.getData();
                    String billNo = b.getString("payNo");
                    String type = b.getString("payType");
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String payMsg = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess = true;
                        ToastTool.showToast("支付成功");
                        CourseNavigator.queryBillNo(CourseDetailActivity.this, type, billNo);
                    } else {
                        if (!StringUtils2.isEmpty(payMsg)) {
                            ToastTool.showToast(payMsg);
                        } else {
                            ToastTool.showToast("支付失败");
                        }
                    }
                default:
                    break;
            }
        }
    };
    /**
     * One listener shared by the title bar, the teacher rows, the buy area, the tabs, the live
     * panel, the portfolio and position panels, and the buy button, told apart by view id. Several
     * branches read data that updateViewData stored in the view's tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    goBack();
                    break;
                // Opens the course's help URL (hdurl) in WebActivity. Nothing happens before the
                // course loads or when the URL is empty.
                case R.id.title_more_btn:
                    if (courseDetail != null && !StringUtils2.isEmpty(courseDetail.getHdurl())) {
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setRequestID(-1);
                        requestContext.setUrl(courseDetail.getHdurl());
                        moveNextActivity(WebActivity.class, requestContext);
                    }
                    break;
                // 点击老师跳转到个人主页
                case R.id.user_layout:
                case R.id.pay_user_layout:
                    if (courseDetail != null) {
                        WebPageLauncher.openPersonPage(50, courseDetail.getUserid(), courseDetail.getUsername(), true);
                    }
                    break;
                // Uses the course id from the request that started this screen, not from the
                // loaded response, so it works before the first load.
                case R.id.pay_course_desc_btn:
                    CourseNavigator.openCourseDesc(CourseDetailActivity.this, initRequest.getId());
                    break;
                case R.id.op_layout:
                    onBuyClick();
                    break;
                // The more row belongs to the replay list, and it only acts while page 0 is
                // showing.
                case R.id.more_layout:
                    if (viewPager.getCurrentItem() == 0) {
                        CourseNavigator.openCourseVideoMore(CourseDetailActivity.this, initRequest.getId());
                    }
                    break;
                case R.id.course_item_layout:
                    String videoID = (String) v.getTag();
                    CourseNavigator.openCourseDetail(CourseDetailActivity.this, videoID);
                    break;
                // The tag holds the tab's index, set when the tabs are laid out in updateViewData.
                case R.id.video_tab_tv:
                case R.id.schedule_tab_tv:
                    int position = (int) v.getTag();
                    viewPager.setCurrentItem(position);
                    break;
                case R.id.live_container:
                case R.id.live_name_tv:
                    // Live status "1" and "4" open the text live by live id; "2" also passes the
                    // user id; "3" only shows a not-started message. Other statuses do nothing.
                    if (liveData == null) {
                        return;
                    }
                    if (TextUtils.equals(liveData.getLivestatus(), "1") || TextUtils.equals(liveData.getLivestatus(), "4")) {
                        LiveManager.moveToTextLive(CourseDetailActivity.this, liveData.getLiveid());
                    } else if (TextUtils.equals(liveData.getLivestatus(), "2")) {
                        LiveManager.moveToTextLive(CourseDetailActivity.this, liveData.getUserid(), liveData.getLiveid());
                    }
                    else if (TextUtils.equals(liveData.getLivestatus(), "3")) {
                        Toast.makeText(CourseDetailActivity.this, "视频暂未开播", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.combination_layout: {
                    // The tag is the CourseCombination set in updateViewData. Target "40" goes
                    // through FundRequestFactory with flag "1", "50" opens the virtual trade page,
                    // and "60" opens the foreign portfolio list. Other targets do nothing.
                    CourseCombination data = (CourseCombination) v.getTag();
                    String target = data.getTarget();
                    if ("40".equals(target)) {
                        // 实战组合
                        FundRequestFactory.routeIfNotFlag(data.getAccountID(), courseDetail.getUserid(), "1", data.getfID());
                    } else if ("50".equals(target)) {
                        WebPageLauncher.openVirtualTradeRequest(53, data.getAccountID(), courseDetail.getUserid(), "", true);
                    } else if ("60".equals(target)) {
                        // 外资组合列表
                        WebPageLauncher.openForeignPortfolio(data.getAccountID());
                    }
                    break;
                }
                case R.id.positon_layout: {
                    TradeChanceStock1 data = (TradeChanceStock1) v.getTag();
                    if (data == null) {
                        return;
                    }
                    // isClear is parsed into the trade flag, which stays 0 when the value is not a
                    // number or is missing.
                    int tradeFlag = 0;
                    try {
                        tradeFlag = Integer.parseInt(data.getIsClear());
                    }catch (Exception e){

                    }
                    WebPageLauncher.openPositionOrFund(54, data.getListID(), tradeFlag, data.getInnerCode(), data.getStockCode(), data.getStockName(), data.getMarket(), courseDetail.getUserid(), true);
                }
                break;
                case R.id.stock_info_layout: {
                    TradeChanceStock1 data = (TradeChanceStock1) v.getTag();
                }
                break;
                case R.id.buy_btn: {
                    if (UserSession.isLoginRequired(CourseDetailActivity.this)) {
                        return;
                    }
                    // The tag is the TradeChanceStock1 from the position panel. Type "2" maps to
                    // buySellType 1 and every other type to 0.
                    TradeChanceStock1 chanceStock1 = (TradeChanceStock1) v.getTag();
                    String market = chanceStock1.getMarket();
                    int buySellType = 0;
                    if ("2".equals(chanceStock1.getType())) {
                        buySellType = 1;
                    }
                    // HK or ETF markets, and market "7", go to the HK trade screen. All other
                    // markets build a stock request for TradeActivity with the same buy or sell
                    // type.
                    if (StockMarketUtils.isHkOrEtfType(market) || market.equals("7")) {
                        HkTradeNavigator.openBuyActivity(
                                CourseDetailActivity.this,
                                buySellType,
                                chanceStock1.getStockName(),
                                chanceStock1.getStockCode(),
                                chanceStock1.getInnerCode(),
                                market
                        );
                    } else {
                        ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1, chanceStock1.getInnerCode(),
                                chanceStock1.getStockCode(),
                                chanceStock1.getStockName(),
                                "");
                        requestContext.setBuySellType(buySellType);
                        moveNextActivity(TradeActivity.class, requestContext);
                    }
                }
                break;
                case R.id.title_tag:
                    // Shows the tag's explanatory text in a single-button dialog, and only when
                    // that text is present.
                    if (!StringUtils2.isEmpty(courseDetail.getHxtagcontent())) {
                        DialogHelper.showSingleDialog(courseDetail.getHxtagcontent(), null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int i, long l) {
        }
    };

    /**
     * Keeps the tab styling in step with the pager. The selected tab turns red at 18sp, the others
     * grey at 16sp, and the pager height is measured again for the new page.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            viewPager.updateHeightForPage(pageIndex);

            for (int i = 0; i < tabViews.size(); i++) {
                TextView tabText = tabViews.get(i);
                if (i == pageIndex) {
                    tabText.setTextColor(getResColor(R.color.color_standard_red));
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                } else {
                    tabText.setTextColor(getResColor(R.color.color_standard_gray));
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                }
            }
        }
    }

    /**
     * Registered in onCreate for the "course_wxpay_result" action. On any such broadcast it
     * queries the bill saved from the last WeChat order (billNo and payType).
     */
    class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CourseNavigator.queryBillNo(CourseDetailActivity.this, payType, billNo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is added before super.onCreate so that it applies to the
        // window before its content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        // The WeChat API must be created and registered before request 381 can send a PayReq
        // through it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        initView();
        wxPayReceiver = new WxPayResultReceiver();
        registerReceiver(wxPayReceiver, new IntentFilter("course_wxpay_result"));
    }

    /**
     * Clearing descImageMap makes any Glide callback that is still pending find no views to
     * resize. The receiver is unregistered only if onCreate created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        descImageMap.clear();
        System.gc();
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The course reloads on every resume, including a return from payment or other screens, so
        // the button state and bought layout reflect the server.
        refreshData();
    }

    /**
     * First live entry of the bought course, kept for the live panel click handler; it stays null
     * when the course has no live data.
     */
    LiveData.Data liveData;

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * Queues request 367 (action getcourse) for the course id in initRequest. The reply is handled
     * in updateViewData, and pull-to-refresh and resume both come here.
     */
    @Override
    protected void refreshData() {

        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        datas.add(new KeyValueData("action", "getcourse"));
        datas.add(new KeyValueData("courseid", initRequest.getId()));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(367);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.course_detail_layout);
    }

    /**
     * Sends each server reply to its handler by request id. 367 renders the course. 368 and 381
     * receive the orders, 370 the payment status, 327 and 329 the subscribe and unsubscribe
     * results, and 418 the coupon list.
     */
    @Override
    protected void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);
        if (requestId == 367) {
            // refreshComplete runs before parsing, so the pull-to-refresh state ends even when the
            // reply cannot be parsed.
            refreshComplete();
            // Resets the shared purchase selection (cash id, coupon, coupon switch, price index)
            // on every course load, so a new purchase starts with the first price and no coupon.
            CourseNavigator.courseName = "";
            CourseNavigator.selectedCoupon = null;
            CourseNavigator.isCouponEnabled = true;
            CourseNavigator.payType = 0;
            if (descImageMap != null) {
                descImageMap.clear();
            }

            courseDetail = JsonParser.parse(result, CourseDetailResponse.class);
            if (courseDetail == null) {
                return;
            }
            courseNameText.setText(courseDetail.getCoursename());
            // The header background is the course logo. Until the bitmap arrives, or when it
            // fails, course_title_bg is used.
            RequestBuilder<Bitmap> build = Glide.with(WebPageLauncher.activity)
                    .asBitmap()
                    .load(courseDetail.getLogourl())
                    .error(R.drawable.course_title_bg)
                    .placeholder(R.drawable.course_title_bg)
                    .fallback(R.drawable.course_title_bg);
            build.skipMemoryCache(false)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (null != resource) {
                                titleBgLayout.setBackgroundDrawable(new BitmapDrawable(resource));
                            } else {
                                titleBgLayout.setBackgroundResource(R.drawable.course_title_bg);
                            }
                        }
                    });
            courseSubtitleText.setText(courseDetail.getInshort());
            if (!StringUtils2.isEmpty(courseDetail.getHxstrategy())) {
                titleTagView.setVisibility(View.VISIBLE);
                titleTagView.setText(courseDetail.getHxstrategy());
            } else {
                titleTagView.setVisibility(View.GONE);
            }
            // hasbuy "0" shows the sales layout; any other value, including a missing one, shows
            // the bought-course layout.
            if ("0".equals(courseDetail.getHasbuy())) {
                unpayLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);


                StringUtils2.loadAvatar(courseDetail.getUserlogo(), userImage, 4);
                userNameText.setText(courseDetail.getUsername());
                userDescText.setText(courseDetail.getUserintro());
                fansNumText.setText(courseDetail.getFollowcount());
                // Old description views are removed first, because each reload builds them again.
                // Image descriptions take priority, and the title/content text pairs are used only
                // when there are no images.
                courseDescLayout.removeAllViews();
                if (courseDetail.getDescImgData() != null && courseDetail.getDescImgData().size() > 0) {
                    loadDescImages();
                } else {
                    if (courseDetail.getCourseintroData() != null) {
                        for (CourseDetailResponse.CourseDesc desc : courseDetail.getCourseintroData()) {
                            TextView courseTitle = new TextView(CourseDetailActivity.this);
                            // Each title is a 14dp-high tag with 20dp above and 12dp below,
                            // followed by its content in 12sp text with 12dp extra line spacing.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DeviceInfo.dpToPx(14, this));
                            layoutParams.setMargins(0, DeviceInfo.dpToPx(20, this), 0, DeviceInfo.dpToPx(12, this));
                            courseTitle.setLayoutParams(layoutParams);
                            courseTitle.setText(desc.getTitle());
                            courseTitle.setPadding(DeviceInfo.dpToPx(3, this), 0, DeviceInfo.dpToPx(3, this), 0);
                            courseTitle.setTextAppearance(this, R.style.base_blue_tag_long);
                            courseTitle.setBackgroundResource(R.drawable.shape_tag_blue_edge_n);

                            TextView courseContent = new TextView(CourseDetailActivity.this);
                            courseContent.setText(desc.getContent());
                            courseContent.setTextColor(getResColor(R.color.color_first_text));
                            courseContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            courseContent.setLineSpacing(DeviceInfo.dpToPx(12, this), 1.0f);

                            courseDescLayout.addView(courseTitle);
                            courseDescLayout.addView(courseContent);
                        }
                    }
                }
                setAgreementText(courseDetail.getAgreementtext(), protocolText);
            } else {
                unpayLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.VISIBLE);

                // Pages and tabs are rebuilt from scratch on each load. A page is added only when
                // it has content, and its tab is added at the same moment, which keeps tab i
                // matched to page i.
                pageViews.clear();
                tabViews.clear();
                if (courseDetail.getVideoList() == null || courseDetail.getVideoList().size() == 0) {
                    // 往期回放
                    videoTabText.setVisibility(View.GONE);
                } else {
                    tabViews.add(videoTabText);
                    videoTabText.setVisibility(View.VISIBLE);
                    // The position passed to addPageView is the list size before the add, so it
                    // equals the index the view will have in pageViews.
                    viewPager.addPageView(videoListLayout, pageViews.size());
                    pageViews.add(videoListLayout);
                    videoTabText.setText("往期回放(" + courseDetail.getVplaycount() + ")");
                }

                videoAdapter.setData(courseDetail.getVideoList());
                videoAdapter.notifyDataSetChanged();

                scheduleText.setLineSpacing(DeviceInfo.dpToPx(12, this), 1.0f);
                List<CourseDetailResponse.CourseSchedule> scheduleDatas = courseDetail.getCourseplanData();
                if (scheduleDatas != null) {
                    StringBuffer scheduleBuffer = new StringBuffer();
                    // Schedule titles are joined with newlines and no trailing newline. Example:
                    // three plans "A", "B", "C" give "A\nB\nC". An empty result hides the schedule
                    // tab and adds no page.
                    for (int i = 0; i < scheduleDatas.size(); i++) {
                        scheduleBuffer.append(scheduleDatas.get(i).getTitle());
                        if (i != scheduleDatas.size() - 1) {
                            scheduleBuffer.append("\n");
                        }
                    }
                    scheduleText.setText(scheduleBuffer.toString());
                    if (scheduleBuffer.length() == 0) {
                        scheduleTabText.setVisibility(View.GONE);
                    } else {
                        tabViews.add(scheduleTabText);
                        scheduleTabText.setVisibility(View.VISIBLE);
                        viewPager.addPageView(scheduleText, pageViews.size());
                        pageViews.add(scheduleText);
                    }
                }
                // The portfolio card uses the first virtual-data entry's trade data. Its first
                // data value sets both the text and its colour, and the plus sign is removed for
                // display.
                if (courseDetail.getVirturalData() != null && courseDetail.getVirturalData().size() > 0 && courseDetail.getVirturalData().get(0) != null && courseDetail.getVirturalData().get(0).getTradeData() != null) {
                    combinationLayout.setVisibility(View.VISIBLE);
                    CourseCombination combination = courseDetail.getVirturalData().get(0).getTradeData();
                    investNameText.setText(combination.getName());
                    StringUtils2.loadImage(combination.getYieldUrl(), investRateImage, R.drawable.yeildimg);

                    if (combination.getDatas() != null && combination.getDatas().size() > 0 && combination.getDatas().get(0) != null) {
                        int color = QuoteFormatter.getColorByText(combination.getDatas().get(0).getValue());
                        investStockText.setTextColor(color);
                        investStockText.setText(QuoteFormatter.stripPlusSignOrDefault( combination.getDatas().get(0).getValue(),""));
                    }
                    // The click handler reads this combination back from the tag to decide where
                    // to go.
                    combinationLayout.setTag(combination);
                    combinationLayout.setOnClickListener(this.clickListener);
                } else {
                    combinationLayout.setVisibility(View.GONE);
                }
                setAgreementText(courseDetail.getAgreementtext(), payProtocolText);
                StringUtils2.loadAvatar(courseDetail.getUserlogo(), payUserImage, 4);
                payUserNameText.setText(courseDetail.getUsername());
                payUserDescText.setText(courseDetail.getUserintro());
                if (courseDetail.getLiveData() == null || courseDetail.getLiveData().size() == 0) {
                    liveContainer.setVisibility(View.GONE);
                } else {
                    // The live panel is driven by the first live entry only; showLiveInfo may
                    // still hide it for an unknown status.
                    liveData = courseDetail.getLiveData().get(0);
                    liveContainer.setVisibility(View.VISIBLE);
                    liveContainer.setOnClickListener(this.clickListener);
                    showLiveInfo(liveData);
                }
                if (!StringUtils2.isEmpty(courseDetail.getNextshowtime())) {
                    nextLiveInfo.setVisibility(View.VISIBLE);
                    nextLiveInfo.setText(courseDetail.getNextshowtime());
                } else {
                    nextLiveInfo.setVisibility(View.GONE);
                }
                // Only the first two tabs are positioned: index 0 aligned left and index 1
                // centred. Each gets its index as a tag for the tab click case.
                for (int i = 0; i < tabViews.size(); i++) {
                    if (i == 0) {
                        TextView tab = tabViews.get(i);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tab.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        tab.setLayoutParams(layoutParams);
                        tab.setTag(0);
                        tab.setOnClickListener(CourseDetailActivity.this.clickListener);
                    } else if (i == 1) {
                        TextView tab = tabViews.get(i);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tab.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tab.setLayoutParams(layoutParams);
                        tab.setTag(1);
                        tab.setOnClickListener(CourseDetailActivity.this.clickListener);
                    }
                }
                // The tab area is hidden when neither a replay page nor a schedule page was added.
                if (pageViews.size() == 0) {
                    scheduleLayout.setVisibility(View.GONE);
                } else {
                    scheduleLayout.setVisibility(View.VISIBLE);
                }
                // The adapter gets the rebuilt list, and the pager is re-measured for the current page.
                pagerAdapter.setPages(pageViews);
                pagerAdapter.notifyDataSetChanged();
                viewPager.updateHeightForPage(viewPager.getCurrentItem());
                // The position panel uses the first virtual-data entry's history data. The same
                // object is stored as the tag of the stock row, the panel and the buy button for
                // their click cases.
                if (courseDetail.getVirturalData() != null && courseDetail.getVirturalData().size() > 0 && courseDetail.getVirturalData().get(0) != null && courseDetail.getVirturalData().get(0).getHistoryData() != null) {
                    positionLayout.setVisibility(View.VISIBLE);
                    TradeChanceStock1 historyData = courseDetail.getVirturalData().get(0).getHistoryData();
                    priceText.setText(historyData.getMessage0());
                    stockNameText.setText(historyData.getStockName());

                    if (StringUtils2.isEmpty(historyData.getStockCode())) {
                        stockCodeText.setText("");
                    } else {
                        // A stock code is shown in brackets, e.g. "600000" becomes " ( 600000 ) ".
                        // An empty code shows nothing.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(" ( ").append(historyData.getStockCode()).append(" ) ");
                        stockCodeText.setText(buffer.toString());
                    }
                    positionText.setText(historyData.getMessage2());
                    positionPercentText.setText(historyData.getPosition());

                    if (StringUtils2.isEmpty(historyData.getPlanMessage())) {
                        noteLayout.setVisibility(View.GONE);
                    }
                    else {
                        noteLayout.setVisibility(View.VISIBLE);
                        noteInfoText.setText(historyData.getPlanMessage());
                    }
                    stockInfoLayout.setTag(historyData);
                    stockInfoLayout.setOnClickListener(this.clickListener);
                    positionLayout.setTag(historyData);
                    positionLayout.setOnClickListener(this.clickListener);
                    buyButton.setText(historyData.getBtnText());
                    buyButton.setTag(historyData);
                    buyButton.setOnClickListener(this.clickListener);

                } else {
                    positionLayout.setVisibility(View.GONE);
                }
            }
            // The bottom button text and its description line are set for both layouts. The
            // description is the valid time followed by the sales text when hasvdays is set,
            // otherwise the sales text alone.
            btnText.setText(courseDetail.getBtntext());
            StringBuffer stringBuffer = new StringBuffer();
            if (StringUtils2.isEmpty(courseDetail.getHasvdays())) {
                stringBuffer.append(courseDetail.getSalesdesc());
            } else {
                stringBuffer.append(courseDetail.getValidtime()).append(" ").append(courseDetail.getSalesdesc());
            }
            btnDescText.setText(stringBuffer.toString());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // With no description line the button text is pushed down to a 22dp top margin to sit
            // alone, and with a description it uses 13dp.
            if (StringUtils2.isEmpty(stringBuffer.toString())) {
                layoutParams.setMargins(0, DeviceInfo.dpToPx(22, this), 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                btnText.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(0, DeviceInfo.dpToPx(13, this), 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                btnText.setLayoutParams(layoutParams);
            }


            // Button state "0" shows the inactive background and removes the click listener. Any
            // other state makes the button clickable and routes to onBuyClick.
            if ("0".equals(courseDetail.getBtnstatus())) {
                opLayout.setBackgroundResource(R.drawable.course_button_purchase_1);
                opLayout.setOnClickListener(null);
            } else {
                opLayout.setBackgroundResource(R.drawable.course_button_purchase);
                opLayout.setOnClickListener(this.clickListener);
            }
        } else if (requestId == 368) {
            // Reply to the order request 368. Code "-1" shows the server message and stops.
            PayURLData data = JsonParser.parse(result, PayURLData.class);
            if (data == null) {
                return;
            }
            if ("-1".equals(data.getCode())) {
                ToastTool.showToast(data.getMessage());
                return;
            }
            if (StringUtils2.isEmpty(data.getOrderInfo())) {
            } else {
                String orderInfo = data.getOrderInfo();
                String billNo = data.getBillno();
                String type = data.getPayType();

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                    }

                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else if (requestId == 381) {
            // Reply to the WeChat order request 381. Code "-1" shows the server message; otherwise
            // the bill number and pay type are kept for WxPayResultReceiver.
            PayWXWayBillData data = JsonParser.parse(result, PayWXWayBillData.class);
            if (data == null) {
                return;
            }
            if ("-1".equals(data.getCode())) {
                ToastTool.showToast(data.getMessage());
                return;
            }
            billNo = data.getBillno();
            payType = data.getPayType();
            List<PayWXWayBillData.PayWXData> orderInfoList = data.getOrderInfo();
            if (orderInfoList == null || orderInfoList.size() <= 0) {
                return;
            }
            // Only the first order entry is used. Its fields are copied one by one into the WeChat
            // SDK PayReq and sent through wxApi. A missing or empty list stops before anything is
            // sent.
            PayWXWayBillData.PayWXData orderInfo = orderInfoList.get(0);
            PayReq req = new PayReq();
            req.appId = orderInfo.getAppid();
            req.partnerId = orderInfo.getPartnerid();
            req.prepayId = orderInfo.getPrepayid();
            req.packageValue = orderInfo.getPackage_();
            req.nonceStr = orderInfo.getNoncestr();
            req.timeStamp = orderInfo.getTimestamp();
            req.sign = orderInfo.getSign();
            wxApi.sendReq(req);
        } else if (requestId == 370) {
            PayResultData data = JsonParser.parse(result, PayResultData.class);
            if (data == null) {
                return;
            }
            /**
             * 1:成功 -点确定返回
             * 0:失败 -点关闭刷新页面，可拨打客服电话
             * 2:未知 -点关闭刷新页面，点继续支付重新支付
             */
            if ("1".equals(data.getPaystatus())) {
                // On success, the only button leaves through goBack, so the caller receives the
                // course id and the success flag.
                DialogHelper.showSimpleInfoDialogForCurrent(data.getContent(), data.getTitle(), "确定", null, R.color.color_fund_f23030, 0, new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        goBack();
                    }
                }, null);
            } else if ("0".equals(data.getPaystatus())) {
                // On failure the dialog offers a close that reloads the course, and a link to the
                // support number that dials it.
                DialogHelper.showSimpleInfoWithLinkDialogForCurrent(data.getContent(), data.getTitle(), "关闭", null, R.color.color_first_text, 0, new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        refreshData();
                    }
                }, null, data.getTelphone(), new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        StockSubscribeUtil.dialPhone(CourseDetailActivity.this, data.getTelphone());
                    }
                });
            } else if ("2".equals(data.getPaystatus())) {
                // On an unknown result, close reloads the course and the second button restarts
                // the pay-way step through startPayment.
                DialogHelper.showSimpleInfoDialogForCurrent(data.getContent(), data.getTitle(), "关闭", "继续支付", R.color.color_first_text, R.color.color_fund_f23030, new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        refreshData();
                    }
                }, new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        startPayment();
                    }
                });
            }
        } else if (requestId == 327) {
            // Subscribe reply. The course is reloaded so the button state updates, and the
            // server's code, title, content and url are shown in the order status dialog.
            SubscribeResponse subscribeResponse = SubscribeJsonParser.parse(result);
            if (subscribeResponse != null) {
                refreshData();
                DialogHelper.showOrderStatusDialog(subscribeResponse.getCode(), subscribeResponse.getTitle(), subscribeResponse.getContent(), subscribeResponse.getUrl());
            }
        } else if (requestId == 329) {
            SubscribeResponse subscribeResponse = SubscribeJsonParser.parse(result);
            if (subscribeResponse != null) {
                // Unsubscribe reply. Result 1 reloads the course and confirms; any other result
                // shows the server message.
                if (subscribeResponse.getResult() == 1) {
                    refreshData();
                    ToastTool.showToast("取消订阅成功");
                } else {
                    ToastTool.showToast(subscribeResponse.getMessage());
                }
            }
        } else if (requestId == 418) {
            // Coupon reply, kept in couponList. The dialog opens only when there are valid
            // coupons, and its callback goes back to onBuyClick so the pay-period dialog reopens
            // with the coupon choice applied through CourseNavigator.
            couponList = JsonParser.parse(result, CouponListResponse.class);
            if (couponList == null) {
                return;
            }
            if (couponList.getValiddatas() != null && couponList.getValiddatas().size() > 0) {
                DialogHelper.showCouponDialogForCurrent(courseDetail.getCourseid(), couponList.getValiddatas(), new DialogHelper.ResultCallback() {
                    @Override
                    public void onResult(Object object) {
                        onBuyClick();
                    }
                });
            }
        }
    }

    /**
     * Uses FacePagerAdapter for the page views and only adds titles from TabTitles by position.
     */
    class CoursePagerAdapter extends FacePagerAdapter {

        public CoursePagerAdapter(List<View> pages) {
            super(pages);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabTitles[position];
        }
    }


}
