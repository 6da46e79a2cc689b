/*
 * Shows a paged feed in a pull-to-refresh list and, for some responses, a grid of recommended
 * users that can be followed in bulk. Every load goes through requestData, which queues a request
 * on the host activity tagged with a request ID chosen by fragmentType; the host later passes the
 * response back to updateViewData with the same ID. The field curPage is shared by both sides: the
 * pull handlers set it before a request, and updateViewData reads it to decide between replacing
 * and appending rows. Recommended users have two separate sources: recommandData fills the list
 * header, and geniusList fills the grid shown when the feed is empty. Each user's isCancelSelect
 * flag drives both the tick icons and whether the follow buttons are active.
 */
package trade;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import json2.DynamicDataParser;
import json2.JsonParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.UserTopicActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.DynamicRecommandGenius;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.DynamicListAdapter;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import com.talrevel.stock.ui.component.PullToRefreshScrollView;

import util3.AnimationHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;


/**
 * Lifecycle order matters: onCreateView finds the views, then onActivityCreated runs initData,
 * initView and setEvent in that order, because each step uses views or objects created by the step
 * before it.
 */
public class DynamicRecommendFragment extends BaseListViewFragment {

    /**
     * 数据列表
     */
    private List<Object> dataList = new ArrayList<Object>();

    /**
     * Built in initData over dataList; replaceList and appendList pass it the current list and
     * then notify it of the change.
     */
    private DynamicListAdapter adapter;
    /**
     * 当前页
     */
    private int curPage = 1;
    /**
     * 页面类型，决定请求的接口以及是否显示推荐和写话题按钮
     */
    private int fragmentType = -1;

    /*判断用户是否有变化*/
    boolean loggedIn = false;

    /*动态类型，决定空数据时的提示*/
    private int dynamicType = 2;
    /**
     * 推荐列表布局
     */
    private ObservableScrollView scrollView;
    private LinearLayout emptyLayout;
    /**
     * 推荐分组
     */
    private LinearLayout geniusLayout;

    /**
     * Holder for the recommendation grid; updateViewData shows either this layout or listLayout,
     * never both.
     */
    private FrameLayout emptyRecommandLayout;
    private FrameLayout listLayout;
    private LinearLayout geniusGroupLayout;
    private LinearLayout followButton;
    private ImageView writeTopicButton;

    private PullToRefreshScrollView refreshScrollView;

    private View headerView;

    /**
     * Parsed feed items used as recommended users when the feed result code is "1";
     * fillEmptyGeniusGrid and updateEmptyFollowButton cast every element to Genius, so a list
     * holding any other type throws ClassCastException.
     */
    private List<Object> geniusList;

    /**
     * Header recommendation data from the 376 response; read by fillGeniusGroup,
     * updateFollowButton and the one-tap follow click.
     */
    private DynamicRecommandGenius recommandData;

    /**
     * touchSlop is the system drag threshold in pixels; lastFirstVisibleItem and lastScrollTop
     * hold the previous onScroll position so the listener can tell the scroll direction.
     */
    private int touchSlop, lastFirstVisibleItem;
    private int lastScrollTop = 0;
    private TextView followText;

    @Override
    protected void itemClick(int index) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData must run first: it inflates headerView, which initView then searches for
        // followText, which setEvent then uses.
        initData();
        initView();
        setEvent();

        // Saves the login state so onResume can tell that the user logged in or out while the
        // fragment was paused.
        this.loggedIn = UserManager.isLoggedIn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the views are looked up here; listView, the adapter and the listeners are set up
        // later in onActivityCreated.
        View view = inflater.inflate(R.layout.dynamic_layout, null);

        emptyRecommandLayout = (FrameLayout) view.findViewById(R.id.emptyRecommandLayout);
        listLayout = (FrameLayout) view.findViewById(R.id.dynamicListLayout);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.dataScrollView);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.dataListView);
        // The scroll view inside the pull-to-refresh wrapper; setupEmptyLayout adds the
        // empty-state layout to it.
        scrollView = refreshScrollView.getRefreshableView();

        followButton = (LinearLayout) view.findViewById(R.id.ll_empty_follow_btn);
        writeTopicButton = (ImageView) view.findViewById(R.id.writeNewTopic);

        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {

        if (getArguments() != null) {
            // Both values default to 0 when the key is missing from the bundle; without any
            // arguments the field defaults of -1 and 2 stay in place.
            fragmentType = getArguments().getInt("type");
            dynamicType = getArguments().getInt("dynamicType");
        }
        adapter = new DynamicListAdapter(activity, dataList);
        listView.setDivider(null);

        headerView = activity.getLayoutInflater().inflate(R.layout.header_dynamic_recommand_genius, null);
        // The scaled touch slop is the smallest movement the scroll listener treats as a real
        // scroll inside one list item.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        listView.setAdapter(adapter);

    }

    private void initView() {
        geniusGroupLayout = (LinearLayout) headerView.findViewById(R.id.ll_genius_group);
        followText = (TextView) headerView.findViewById(R.id.tv_follow_text);

    }

    @Override
    public void onResume() {
        super.onResume();
        setList();
        // Reloads when the list is empty or the login state changed since the last check, except
        // for type 1 fragments, which never reload here.
        if ((dataList == null || dataList.size() == 0 || this.loggedIn != UserManager.isLoggedIn())
                && fragmentType != 1) {
            refreshData();
        }
        // Updated only after the check above, so the change triggers exactly one reload.
        if (this.loggedIn != UserManager.isLoggedIn()) {
            this.loggedIn = UserManager.isLoggedIn();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    protected void pullDownRefresh() {
        // Pull-down always restarts at page 1, so updateViewData replaces the list instead of
        // appending.
        curPage = 1;
        requestData();

    }

    /**
     * 上拉加载更多
     */
    @Override
    protected void pullUpRefresh() {

        // The page count goes up before the request is queued, so the response sees curPage > 1
        // and appends. Example: after page 1, the first pull-up asks for page 2.
        curPage += 1;
        requestData();

    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resets paging and jumps to the top; used on resume, after a successful follow and on
        // pull-up in the recommendation scroll view.
        curPage = 1;
        requestData();
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * Inflates the empty layout only once, while the scroll view is still empty; later calls reuse
     * geniusLayout and just refill the grid and button state.
     */
    private void setupEmptyLayout() {
        if (scrollView.getChildCount() == 0) {
            emptyLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dynamic_empty, null);
            scrollView.setScrollbarFadingEnabled(false);
            geniusLayout = (LinearLayout) emptyLayout.findViewById(R.id.geniusLayout);
            scrollView.addView(emptyLayout);
        }

        fillEmptyGeniusGrid();
        updateEmptyFollowButton();
    }

    private void setEmptyHint() {
        String emptyText = "暂无数据";
        // dynamicType picks the empty-list text: 2 for discussions, 3 for main posts, 4 for
        // replies, and any other value keeps the generic "no data" text.
        switch (dynamicType) {
            case 2:
                emptyText = "暂无讨论";
                break;
            case 3:
                //主帖
                emptyText = "暂无主帖";
                break;
            case 4:
                //回复
                emptyText = "暂无回复";
                break;

            default:

                break;
        }
        adapter.setEmptyText(emptyText);

    }

    /**
     * 填充推荐分组
     */
    private void fillGeniusGroup() {

        // With no data the header is removed from the list and the grid is left as it was, so an
        // earlier header never stays visible over an empty recommendation.
        if (recommandData == null || StringUtils2.isEmpty(recommandData.getGeniusList()))
            // 没有显示的头
        {

            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }

            return;
        }
        // The group is rebuilt from scratch on every call, including after each tick toggle, so
        // the icons always match the current isCancelSelect flags.
        geniusGroupLayout.removeAllViews();

        for (int i = 0; i < recommandData.getGeniusList().size(); i++) {
            DynamicRecommandGenius.Genius g = recommandData.getGeniusList().get(i);

            // Null entries are skipped, so the header can show fewer items than the list holds.
            if (g == null) {
                continue;
            }

            View item = activity.getLayoutInflater().inflate(R.layout.item_dynamic_geniusgroup_one, null);
            RelativeLayout select_layout = (RelativeLayout) item.findViewById(R.id.rl_select);
            ImageView icon = (ImageView) item.findViewById(R.id.iv_recommand_user);
            ImageView select_status = (ImageView) item.findViewById(R.id.iv_select_status);
            TextView userName = (TextView) item.findViewById(R.id.tv_geniusgroup_name);
            TextView slogen = (TextView) item.findViewById(R.id.tv_user_info);

            StringUtils2.loadImage(g.getUserLogoUrl(), icon, 4);

            // The tick area and the whole row both carry the Genius as their tag; clickListener
            // reads the tag to flip that user's selection.
            select_layout.setTag(g);
            select_layout.setOnClickListener(clickListener);

            // The row takes a fixed id so clickListener sends its clicks to the same case as the
            // tick area.
            item.setId(R.id.COMMAND_RECOMMAND_GENIUS);
            item.setTag(g);
            item.setOnClickListener(clickListener);

            if (g.isCancelSelect()) {
                select_status.setImageResource(R.drawable.follow_cancel);
            } else {
                select_status.setImageResource(R.drawable.follow_select);
            }

            userName.setText(g.getUserName());
            slogen.setText(g.getSlogan());

            geniusGroupLayout.addView(item);

        }

        // Sets the header button label, which the click handler later reads to choose between
        // following and dismissing.
        updateFollowButton();
    }

    /**
     * 填充空白列表推荐分组，每行两个
     *
     */
    private void fillEmptyGeniusGrid() {
        if (StringUtils2.isEmpty(this.geniusList)) {
            return;
        }

        geniusLayout.removeAllViews();

        int size = geniusList.size();
        // Rounds the user count up to whole rows of two. Example: size 5 gives 5 % 2 = 1, so (5 -
        // 1) / 2 + 1 = 3 rows; size 4 gives 4 / 2 = 2 rows.
        int count = (size % 2 == 0) ? (size / 2) : ((size - size % 2) / 2 + 1);

        for (int i = 0; i < count; i++) {
            final LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            rowLayout.setWeightSum(2);

            for (int j = 0; j < 2; j++) {
                // 数量为奇数时最后一行只有一个
                if (i * 2 + j >= size) {
                    break;
                }

                final DynamicRecommandGenius.Genius g = (DynamicRecommandGenius.Genius) geniusList.get(i * 2 + j);

                View item = activity.getLayoutInflater().inflate(R.layout.item_dynamic_empty_genius, null);
                LinearLayout itemEmptyGenius = (LinearLayout) item.findViewById(R.id.itemEmptyGenius);
                RelativeLayout emptySelect = (RelativeLayout) item.findViewById(R.id.rl_empty_select);
                ImageView emptyGenius = (ImageView) item.findViewById(R.id.iv_empty_genius);
                ImageView emptySelectStatus = (ImageView) item.findViewById(R.id.iv_select_status);
                TextView emptyGeniusname = (TextView) item.findViewById(R.id.tv_empty_geniusname);
                TextView emptyFansnum = (TextView) item.findViewById(R.id.tv_empty_fansnum);
                TextView emptyIntroduce = (TextView) item.findViewById(R.id.tv_empty_introduce);

                StringUtils2.loadImage(g.getUserLogoUrl(), emptyGenius, 4);
                emptyGeniusname.setText(g.getUserName());
                emptyFansnum.setText(g.getFollowerCount());
                emptyIntroduce.setText(g.getSlogan());

                if (g.isCancelSelect()) {
                    emptySelectStatus.setImageResource(R.drawable.follow_cancel);
                } else {
                    emptySelectStatus.setImageResource(R.drawable.follow_select);
                }

                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Weight 1 of the row's weight sum of 2 gives each cell half the row width.
                rowParams.weight = 1;
                item.setLayoutParams(rowParams);

                if (j == 1) {
                    // 两列之间的竖线
                    View line = new View(activity);
                    LinearLayout.MarginLayoutParams lineParams = new LinearLayout.LayoutParams(
                            1,
                            160);
                    line.setBackgroundColor(activity.getResColor(R.color.color_space_line));
                    lineParams.setMargins(1, 30, 1, 30);
                    line.setLayoutParams(lineParams);
                    rowLayout.addView(line);
                }
                rowLayout.addView(item);

                itemEmptyGenius.setTag(g);
                emptySelect.setTag(g);
                emptySelect.setOnClickListener(clickListener);

                itemEmptyGenius.setOnClickListener(clickListener);

            }
            if (i != 0 && i != size - 1) {
                View view = new View(activity);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                view.setBackgroundColor(activity.getResColor(R.color.color_space_line));
                view.setLayoutParams(lineParams);
                lineParams.setMargins(12, 0, 12, 0);
                geniusLayout.addView(view);
            }
            geniusLayout.addView(rowLayout);

        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_follow_text:
                    // The label set by updateFollowButton decides what happens: "一键关注" sends a
                    // follow request for the selected header users, and "暂不关注" just removes the
                    // header.
                    if (followText.getText().toString().contains("一键关注")) {
                        if (recommandData != null) {
                            followGeniuses(recommandData.getGeniusList());
                        }
                    } else if (followText.getText().toString().contains("暂不关注")) {
                        if (headerView != null) {
                            listView.removeHeaderView(headerView);
                        }
                    }
                    break;

                case R.id.rl_select:
                case R.id.COMMAND_RECOMMAND_GENIUS:
                    Object tag = v.getTag();
                    // The tag is assumed to be a Genius set in fillGeniusGroup; the flag is
                    // flipped and the whole header group is rebuilt.
                    DynamicRecommandGenius.Genius gg = (DynamicRecommandGenius.Genius) tag;
                    if (gg.isCancelSelect()) {
                        gg.setCancelSelect(false);
                    } else {
                        gg.setCancelSelect(true);
                    }

                    fillGeniusGroup();
                    updateFollowButton();

                    break;

                case R.id.rl_empty_select:
                case R.id.itemEmptyGenius:
                    Object tag1 = v.getTag();
                    // Same flip for the empty-state grid, whose cells were tagged in
                    // fillEmptyGeniusGrid; the grid and its button are rebuilt after the flip.
                    DynamicRecommandGenius.Genius gg1 = (DynamicRecommandGenius.Genius) tag1;
                    if (gg1.isCancelSelect()) {
                        gg1.setCancelSelect(false);
                    } else {
                        gg1.setCancelSelect(true);
                    }

                    fillEmptyGeniusGrid();
                    updateEmptyFollowButton();

                    break;

                case R.id.ll_empty_follow_btn:
                    // Sends the whole empty-state list; joinUserIds leaves out users who were
                    // unticked.
                    List emptyGeniusList = geniusList;
                    followGeniuses(emptyGeniusList);
                    break;

                case R.id.writeNewTopic:
                    // Returns early when the login or binding check reports that the user still
                    // has to act, so the composer opens only for a ready user.
                    if (UserManager.checkLoginOrBindType(activity, 1)) {
                        //未登录
                        return;
                    }
                    ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                    activityRequestContext.setFid("null");
                    activity.moveNextActivity(StockTalkActivity.class, activityRequestContext);
                    break;
            }
        }
    };

    private void updateEmptyFollowButton() {

        // When geniusList is null or empty, the button keeps its last state.
        if (!StringUtils2.isEmpty(this.geniusList)) {
            boolean enableClick = false;
            for (int i = 0; i < geniusList.size(); i++) {
                DynamicRecommandGenius.Genius g = (DynamicRecommandGenius.Genius) geniusList.get(i);
                // The button is enabled if at least one user is still ticked; if every user is
                // unticked it turns gray and stops responding to clicks.
                if (!g.isCancelSelect()) {
                    enableClick = true;
                }
            }

            if (enableClick) {
                followButton.setBackgroundResource(R.drawable.btn_dynamic_clickable);
                followButton.setClickable(true);
            } else {
                followButton.setBackgroundResource(R.drawable.btn_dynamic_unclickable);
                followButton.setClickable(false);
            }

        }

    }

    private void updateFollowButton() {
        // With no header data the label is not touched, so any earlier label and look stay.
        if (recommandData != null && !StringUtils2.isEmpty(recommandData.getGeniusList())) {
            boolean enableClick = false;
            for (int i = 0; i < recommandData.getGeniusList().size(); i++) {
                DynamicRecommandGenius.Genius g = recommandData.getGeniusList().get(i);
                if (!g.isCancelSelect()) {
                    enableClick = true;
                }
            }
            // If at least one user is ticked, the blue "follow all" style is shown; if none are,
            // the gray "not now" label is shown, which the click handler treats as dismiss.
            if (enableClick) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.follow_img);
                followText.setBackgroundResource(R.drawable.shape_button_blue);
                // setCompoundDrawables does not size the drawable itself, so bounds are set to its
                // minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                followText.setCompoundDrawables(drawable, null, null, null);
                followText.setText("一键关注");
                followText.setTextColor(activity.getResColor(R.color.color_white));
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.follow_cancel_img);
                followText.setBackgroundResource(R.drawable.shape_button_gray_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                followText.setCompoundDrawables(drawable, null, null, null);
                followText.setText("暂不关注");
                followText.setTextColor(activity.getResColor(R.color.color_white));
            }

        }

    }

    private void followGeniuses(List<DynamicRecommandGenius.Genius> recommandList) {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        // Request ID 98 is the one updateViewData handles as the follow result.
        activityRequestContext.setRequestID(98);
        activityRequestContext.setUserId(joinUserIds(recommandList));
        // Without an attached activity the request is dropped without any message.
        if (this.activity != null) {
            ((SystemBasicActivity) this.activity).addRequestToRequestCache(activityRequestContext);
        }
    }

    /**
     * Builds a comma-joined ID string of ticked users only, with a trailing comma. Example: users
     * "a" ticked, "b" unticked, "c" ticked gives "a,c,"; a null or empty list gives "".
     */
    private String joinUserIds(List<DynamicRecommandGenius.Genius> geniusList) {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils2.isEmpty(geniusList)) {
            for (int i = 0; i < geniusList.size(); i++) {
                DynamicRecommandGenius.Genius g = geniusList.get(i);
                if (!g.isCancelSelect()) {
                    sb.append(g.getUserID());
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        int requestID;
        // fragmentType 1 maps to 300, 2 to 398, and any other value, including the default -1, to
        // 258; updateViewData handles the response under the same ID.
        if (fragmentType == 1) {
            requestID = 300;
        } else if (fragmentType == 2) {
            requestID = 398;
        } else {
            requestID = 258;
        }
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(requestID);
        activityRequestContext.setCurPage(curPage);

        // dynamicType is sent with every feed request and also chooses the empty-list text in
        // setEmptyHint.
        activityRequestContext.setType(dynamicType);

        if (this.activity != null) {
            ((SystemBasicActivity) this.activity).addRequestToRequestCache(activityRequestContext);
        }
    }

    private void setEvent() {
        followText.setOnClickListener(clickListener);
        followButton.setOnClickListener(clickListener);
        writeTopicButton.setOnClickListener(clickListener);

        // In the recommendation scroll view only pull-up does anything, and it reloads page 1
        // rather than loading a next page.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                refreshData();
            }
        });
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                /* 类型 1、2 不显示写话题按钮 */
                if (fragmentType == 1 || fragmentType == 2) {
                    return;
                }

                if (view.getChildAt(0) == null) {
                    return;
                }

                // Top edge of the first visible child; it becomes more negative as the user
                // scrolls down within that item.
                int scrollY = view.getChildAt(0).getTop();

                if (firstVisibleItem != lastFirstVisibleItem) {

                    // When the first visible item changes, scrolling down to a later item hides
                    // the button and scrolling back shows it; the animation runs only on an actual
                    // visibility change.
                    if (firstVisibleItem > lastFirstVisibleItem) {
                        if (writeTopicButton.getVisibility() == View.VISIBLE) {
                            AnimationHelper.startViewAnimation(activity, writeTopicButton, R.anim.dynamic_bottom_out);
                        }
                        writeTopicButton.setVisibility(View.GONE);
                    } else {
                        if (writeTopicButton.getVisibility() == View.GONE) {
                            AnimationHelper.startViewAnimation(activity, writeTopicButton, R.anim.dynamic_bottom_in);
                        }
                        writeTopicButton.setVisibility(View.VISIBLE);
                    }
                    lastScrollTop = scrollY;

                } else {
                    // 同一项内滚动超过阈值才切换按钮显示
                    if (Math.abs(scrollY - lastScrollTop) > touchSlop) {
                        if (scrollY > lastScrollTop) {
                            if (writeTopicButton.getVisibility() == View.GONE) {
                                AnimationHelper.startViewAnimation(activity, writeTopicButton, R.anim.dynamic_bottom_in);
                            }
                            writeTopicButton.setVisibility(View.VISIBLE);
                        } else if (scrollY < lastScrollTop) {
                            if (writeTopicButton.getVisibility() == View.VISIBLE) {
                                AnimationHelper.startViewAnimation(activity, writeTopicButton, R.anim.dynamic_bottom_out);
                            }
                            writeTopicButton.setVisibility(View.GONE);
                        }
                        lastScrollTop = scrollY;
                    }
                }
                // Saved on every call that gets this far, so the next call compares against this
                // position.
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

    }

    public void appendList(List<Object> dataList) {
        // Adds to the list the fragment already holds, which after replaceList is the caller's own
        // list object.
        this.dataList.addAll(dataList);
        adapter.refreshData(this.dataList);
        adapter.notifyDataSetChanged();
        setList();
    }

    public void replaceList(List<Object> dataList) {
        // Takes the passed list as the fragment's own list, so later appends change the caller's
        // list as well.
        this.dataList = dataList;
        adapter.refreshData(this.dataList);
        // Refreshes the empty-list text from dynamicType before the adapter redraws.
        setEmptyHint();
        adapter.notifyDataSetChanged();
        setList();
    }

    /**
     * 更新页面数据
     */
    public void updateViewData(int requestID, String response) {
        switch (requestID) {
            case 258:
            case 398:
                emptyRecommandLayout.setVisibility(View.GONE);
                List<Object> dataList = DynamicDataParser.parseList(response);
                // Read right after parseList, since it is a static field of the parser and not
                // part of the returned list.
                String result = DynamicDataParser.resultCode;

                // A result other than "1", or a type 1 or 2 fragment, shows the parsed rows as the
                // normal feed; otherwise the rows are used as recommended users in the empty-state
                // grid.
                if (!"1".equals(result) || fragmentType == 1 || fragmentType == 2) {
                    listLayout.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // curPage > 1 means this response answers a pull-up, so rows are appended;
                    // page 1 resets the list and replaces it.
                    if (curPage > 1) {
                        appendList(dataList);
                    } else {
                        setStart();
                        replaceList(dataList);
                    }

                    if (fragmentType == 2 || fragmentType == 1) {
                        if (headerView != null)
                            listView.removeHeaderView(headerView);
                        writeTopicButton.setVisibility(View.GONE);
                    } else if (curPage == 1) {

                        writeTopicButton.setVisibility(View.VISIBLE);
                    }
                    // An empty or null page marks the end of the list so no further pages are
                    // loaded.
                    if (dataList == null || dataList.size() <= 0) {
                        setEnd();
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // 推荐
                    refreshScrollView.onRefreshComplete();
                    refreshScrollView.setLastUpdatedLabel(StringUtils2.getCurrentTime());

                    // The parsed rows become the grid source; setupEmptyLayout then casts each one
                    // to Genius.
                    this.geniusList = dataList;
                    setupEmptyLayout();
                    listLayout.setVisibility(View.GONE);
                    emptyRecommandLayout.setVisibility(View.VISIBLE);
                    writeTopicButton.setVisibility(View.GONE);

                }
                break;

            case 300:
                List<Object> topicDataList = DynamicDataParser.parseList(response);
                if (topicDataList != null && topicDataList.size() > 0) {
                    if (curPage > 1) {
                        appendList(topicDataList);
                    } else {
                        setStart();

                        replaceList(topicDataList);
                    }
                } else {
                    setEnd();
                    // 没有数据时放入一个占位项
                    if (this.dataList.size() <= 0) {
                        if (activity instanceof UserTopicActivity) {
                            List<Object> topicDataList2 = new ArrayList<Object>();
                            topicDataList2.add(new Object());
                            replaceList(topicDataList2);
                        }
                    }
                }
                break;

            case 376: // 推荐列表

                recommandData = JsonParser
                        .parse(response, DynamicRecommandGenius.class);

                if (recommandData == null || StringUtils2.isEmpty(recommandData.getGeniusList()) || fragmentType == 1 || fragmentType == 2) {
                    // The header is removed when there is no data or for types 1 and 2.
                    listView.removeHeaderView(headerView);
                } else {
                    // Removing before adding keeps the header from being attached twice when this
                    // response arrives again.
                    listView.removeHeaderView(headerView);
                    listView.addHeaderView(headerView);
                    headerView.setVisibility(View.VISIBLE);
                    fillGeniusGroup();
                }

                break;

            case 98: // 一键关注
                UserData userData = UserDataParser.parseUserData(response);
                if (userData == null) {
                    return;
                }

                String code = userData.getResult();
                // Only the result code "1" counts as success; the feed then reloads from page 1. A
                // null parse result ends the method without any toast.
                if (code != null && ("1".equals(code))) {
                    ToastTool.showToast("关注成功");
                    refreshData();

                } else {
                    ToastTool.showToast("关注失败");
                }
                break;

            default:
                break;
        }

    }

}
