/*
 * Shows another user's paged list of plans, with a stats header and a user card holding a follow
 * button. On resume it sends two requests: request 68 fetches the follow relation and request 324
 * fetches page 1 of the plans; both results return through updateViewData. The headers are rebuilt
 * only after both results have arrived, tracked by the dataLoaded and friendLoaded flags. A
 * relation of "1" or "2" counts as already following: the user card stays out of the list, the
 * sticky bar at the top is hidden, and tapping follow sends "del" instead of "add". Pull down
 * reloads page 1 and pull up loads the next page, 20 plans at a time.
 */
package trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.NoteJsonParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.NoteList;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import com.talrevel.stock.ui.component.EmptyAwareAdapter;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class OtherNoteListFragment extends BaseListViewFragment {

    private String userId;
    /**
     * Filled from each page 324 response.
     */
    public String url;
    /**
     * Starts at 1; pullDownRefresh and refreshData reset it to 1 and pullUpRefresh increments it,
     * and updateViewData uses it to choose between replacing the list and appending to it.
     */
    private int pageIndex = 1;
    private PlanNoteAdapter adapter;
    private NoteList.NoteListUserInfo userInfo;
    private FrameLayout listParentLayout;
    /**
     * Copy of the user card that sits over the list in the parent frame and shows when the in-list
     * card scrolls away.
     */
    private View stickTopView;

    private ImageView topAvatar, headerAvatar;
    private TextView topDesc, topUserName, headerDesc, headerUserName;
    private Button topFollowButton, headerFollowButton;
    /**
     * Follow relation from request 68; "0" until that response arrives, so the follow buttons
     * start in the not-followed state.
     */
    private String relation = "0";
    /**
     * refreshHeaderViews does nothing until both flags are true, whichever response arrives first.
     */
    private boolean friendLoaded = false;
    private boolean dataLoaded = false;
    private String accountId;
    private List<NoteList.PlanStaDataBean> planStaData;
    private View noteHeaderView;
    private LinearLayout headerLayout;
    /**
     * Copy of the user card added as a list header; its position decides whether the sticky top
     * bar shows.
     */
    private View stickHeaderView;

    /**
     * Used when the first page comes back empty, so the stats and user headers do not show above
     * an empty list.
     */
    private void hideStickViews() {
        noteHeaderView.setVisibility(View.GONE);
        stickHeaderView.setVisibility(View.GONE);
    }

    /**
     * Inflated with listView as parent but not attached; refreshHeaderViews adds it as a list
     * header.
     */
    private void initHeaderView() {
        noteHeaderView = getActivity().getLayoutInflater().inflate(R.layout.header_other_note, listView, false);
        headerLayout = noteHeaderView.findViewById(R.id.header_layout);
    }

    /**
     * Unlike the header views, this bar is added at once to the frame around the list, so it
     * overlays the list and starts hidden.
     */
    private void initTopView() {
        stickTopView = LayoutInflater.from(getContext()).inflate(R.layout.stick_user_layout, listView, false);
        stickTopView.setVisibility(View.GONE);
        listParentLayout.addView(stickTopView);
        topAvatar = stickTopView.findViewById(R.id.imgUserAvatar);
        topDesc = stickTopView.findViewById(R.id.tvDesc);
        topDesc.setText("关注Ta，了解最新最赚钱的投资方案");
        topUserName = stickTopView.findViewById(R.id.tvUserName);
        topFollowButton = stickTopView.findViewById(R.id.addButton);
        topFollowButton.setOnClickListener(followClickListener);
    }

    private void initStickHeader() {
        stickHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.stick_user_layout, listView, false);
        headerUserName = stickHeaderView.findViewById(R.id.tvUserName);
        headerDesc = stickHeaderView.findViewById(R.id.tvDesc);
        headerDesc.setText("关注Ta，了解最新最赚钱的投资方案");
        headerAvatar = stickHeaderView.findViewById(R.id.imgUserAvatar);
        headerFollowButton = stickHeaderView.findViewById(R.id.addButton);
        // The sticky top bar shows only for a user not yet followed, and only once the in-list
        // card has moved above the list top or the list is past its first item.
        stickHeaderView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (TextUtils.equals("1", relation) || TextUtils.equals("2", relation)) {
                    stickTopView.setVisibility(View.GONE);
                } else {
                    if (stickHeaderView.getTop() < 0) {
                        stickTopView.setVisibility(View.VISIBLE);
                    } else {
                        if (scrollY > 0) {
                            stickTopView.setVisibility(View.VISIBLE);
                        } else {
                            stickTopView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Holds the first visible item position reported by the list, not a pixel offset;
                // the scroll-change handler above treats any value above 0 as scrolled past the
                // top.
                scrollY = i;
            }
        });
        headerFollowButton.setOnClickListener(followClickListener);
    }

    private int scrollY;

    /**
     * Backing list for the adapter; page 324 results replace it on page 1 and are appended to it
     * on later pages.
     */
    private List<NoteList.PlanListDataBean> planList = new ArrayList<>();

    /**
     * The uid is stored only when not empty; otherwise initData leaves userId null and requests
     * send the text "null" as the uid.
     */
    public static OtherNoteListFragment newInstance(String uid) {
        OtherNoteListFragment fragment = new OtherNoteListFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(uid)) {
            bundle.putString("uid", uid);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both user cards share this listener; the relation when tapped chooses "del" for a followed
     * user and "add" otherwise, and the reply, request 46, is handled in updateViewData.
     */
    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.addButton) {
                if ("1".equals(relation) || "2".equals(relation)) {
                    AppNavigator.requestOperate(46, "del", userId);
                } else {
                    AppNavigator.requestOperate(46, "add", userId);
                }
            }
        }
    };

    private void updateFollowButtons() {
        if (relation.equals("1") || relation.equals("2")) {
            topFollowButton.setBackgroundResource(R.drawable.stick_yiguanzhu);
            headerFollowButton.setBackgroundResource(R.drawable.stick_yiguanzhu);
        } else {
            topFollowButton.setBackgroundResource(R.drawable.stick_guanzhu);
            headerFollowButton.setBackgroundResource(R.drawable.stick_guanzhu);
        }
    }

    /**
     * Rebuilds the stats rows from scratch each time, one key/value row per entry, so repeated
     * refreshes do not stack duplicate rows.
     */
    private void fillHeaderItems() {
        if (planStaData == null || !isAdded()) {
            return;
        }
        headerLayout.removeAllViews();
        for (NoteList.PlanStaDataBean planDataBean : planStaData) {
            View view = getLayoutInflater(null).inflate(R.layout.headr_note_item, headerLayout, false);
            TextView key = view.findViewById(R.id.tv_header_key);
            key.setText(planDataBean.getKey());
            TextView value = view.findViewById(R.id.tv_header_value);
            value.setText(planDataBean.getValue());
            headerLayout.addView(view);
        }
    }

    /**
     * Both headers are removed first so that adding them again never leaves duplicates. The user
     * card goes in before the stats header only for a user not yet followed, so it sits above the
     * stats; for a followed user it is left out and the sticky bar is hidden.
     */
    private void refreshHeaderViews() {
        if (!dataLoaded) {
            return;
        }
        if (!friendLoaded) {
            return;
        }
        listView.removeHeaderView(stickHeaderView);
        listView.removeHeaderView(noteHeaderView);
        fillHeaderItems();
        bindUserInfo();
        if (TextUtils.equals("1", relation) || TextUtils.equals("2", relation)) {
            stickTopView.setVisibility(View.GONE);
        } else {
            listView.addHeaderView(stickHeaderView);
            stickHeaderView.setVisibility(View.VISIBLE);
            stickTopView.setVisibility(View.VISIBLE);
        }
        listView.addHeaderView(noteHeaderView);
        adapter.notifyDataSetChanged();
    }

    private void bindUserInfo() {
        if (userInfo == null) {
            return;
        }
        StringUtils2.loadImage(userInfo.getImgUrl(), topAvatar, R.drawable.user_male);
        StringUtils2.loadImage(userInfo.getImgUrl(), headerAvatar, R.drawable.user_male);
        topUserName.setText(userInfo.getUserName());
        headerUserName.setText(userInfo.getUserName());
        updateFollowButtons();
    }

    /**
     * Each row shows a plan's name, state, an optional course type tag and up to four trade
     * key/value pairs.
     */
    private class PlanNoteAdapter extends EmptyAwareAdapter<NoteList.PlanListDataBean> {
        @Override
        protected ViewHolder getItemView(int pos, View convertView, ViewGroup parent) {
            NoteList.PlanListDataBean planListBean = getItem(pos);
            ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.item_other_note);
            View topDivider = holder.getView2(R.id.item_top_divider);
            View bottomDivider = holder.getView2(R.id.item_bottom_divider);
            // With a single row the first branch wins, so both dividers show; the last row of a
            // longer list shows neither, and middle rows show only the bottom divider.
            if (pos == 0) {
                topDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
            } else if (pos == getCount() - 1) {
                topDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
            } else {
                topDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
            }
            TextView tvTitle = (TextView) holder.getView2(R.id.tv_title);
            tvTitle.setText(planListBean.getPlanName());
            ImageView iv_complete = (ImageView) holder.getView2(R.id.iv_complete);
            TextView tv_progress = (TextView) holder.getView2(R.id.tv_progress);
            TextView tv_progress_content = (TextView) holder.getView2(R.id.tv_progress);
            tv_progress_content.setText(planListBean.getPlanState());
            TextView courseType = (TextView) holder.getView2(R.id.courseType);
            // "0" hides the tag, "1" shows it in blue and "2" in red; any other value leaves the
            // tag's visibility and style unchanged.
            if (TextUtils.equals("0", planListBean.getIsShow())) {
                courseType.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", planListBean.getIsShow())) {
                courseType.setVisibility(View.VISIBLE);
                courseType.setText(planListBean.getCourseTypeName());
                courseType.setTextColor(getResources().getColorStateList(R.color.selector_white_blue));
                courseType.setBackgroundResource(R.drawable.shape_button_transparent_blue);
            } else if (TextUtils.equals("2", planListBean.getIsShow())) {
                courseType.setVisibility(View.VISIBLE);
                courseType.setText(planListBean.getCourseTypeName());
                courseType.setTextColor(getResources().getColorStateList(R.color.selector_white_red));
                courseType.setBackgroundResource(R.drawable.shape_button_red_edge);
            }
            // State codes -2, -1 and 2 show an image tag in place of the progress text, while 0
            // and 1 show the progress text with a yellow or red background.
            if (planListBean.getStateCode() == -2) {
                //-2 是 失败
                tv_progress.setVisibility(View.INVISIBLE);
                iv_complete.setVisibility(View.VISIBLE);
                iv_complete.setImageResource(R.drawable.note_tag_failed);
            } else if (planListBean.getStateCode() == -1) {
                // -1 无需成交
                tv_progress.setVisibility(View.INVISIBLE);
                iv_complete.setVisibility(View.VISIBLE);
                iv_complete.setImageResource(R.drawable.note_tag_no_deal);
            } else if (planListBean.getStateCode() == 0) {
                tv_progress.setBackgroundResource(R.drawable.state_yellow);
                tv_progress.setVisibility(View.VISIBLE);
                iv_complete.setVisibility(View.INVISIBLE);
            } else if (planListBean.getStateCode() == 1) {
                tv_progress.setBackgroundResource(R.drawable.state_red);
                tv_progress.setVisibility(View.VISIBLE);
                iv_complete.setVisibility(View.INVISIBLE);
            } else if (planListBean.getStateCode() == 2) {
                //2已完成
                tv_progress.setVisibility(View.INVISIBLE);
                iv_complete.setVisibility(View.VISIBLE);
                iv_complete.setImageResource(R.drawable.note_tag_finish);
            }

            List<NoteList.PlanListDataBean.TradeListInfoBean> tradeListInfo = planListBean.getTradeListInfo();
            View layout1 = holder.getView2(com.tordevik.trade.R.id.layout1);
            View layout2 = holder.getView2(R.id.layout2);
            View layout3 = holder.getView2(R.id.layout3);
            TextView tv_key1 = (TextView) holder.getView2(R.id.tv_key1);
            TextView tv_key2 = (TextView) holder.getView2(R.id.tv_key2);
            TextView tv_key3 = (TextView) holder.getView2(R.id.tv_key3);
            TextView tv_key4 = (TextView) holder.getView2(R.id.tv_key4);
            TextView tv_value1 = (TextView) holder.getView2(R.id.tv_value1);
            TextView tv_value2 = (TextView) holder.getView2(R.id.tv_value2);
            TextView tv_value3 = (TextView) holder.getView2(R.id.tv_value3);
            TextView tv_value4 = (TextView) holder.getView2(R.id.tv_value4);

            TextView[] texts = {tv_key1, tv_key2, tv_key3, tv_key4};
            TextView[] texts2 = {tv_value1, tv_value2, tv_value3, tv_value4};

            // All four pairs are made visible first because rows are reused and an earlier row may
            // have hidden some.
            if (tradeListInfo != null && tradeListInfo.size() > 0) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.VISIBLE);

                for (int i = 0; i < 4; i++) {
                    texts[i].setVisibility(View.VISIBLE);
                    texts2[i].setVisibility(View.VISIBLE);
                }

                // Only the first four entries are shown; extra entries are ignored.
                int r = Math.min(4, tradeListInfo.size());
                for (int i = 0; i < r; i++) {
                    texts[i].setText(QuoteFormatter.stripPlusSign(tradeListInfo.get(i).getKey()));
                    texts2[i].setText(QuoteFormatter.stripPlusSign(tradeListInfo.get(i).getValue()));
                }

                // For example, with 3 entries the fourth key and value become invisible, and all
                // three layouts stay visible since the count is above 2.
                if (4 > tradeListInfo.size()) {
                    int start = tradeListInfo.size();
                    for (int i = start; i < 4; i++) {
                        texts[i].setVisibility(View.INVISIBLE);
                        texts2[i].setVisibility(View.INVISIBLE);
                    }

                }

                // With one or two entries only the first layout remains; for 1 entry its second
                // pair also stays invisible from the loop above.
                if (tradeListInfo.size() <= 2) {
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                }

                // The first value is gray for state -1; otherwise QuoteFormatter picks its color
                // from the value text.
                if (planListBean.getStateCode() == -1) {
                    tv_value1.setTextColor(getResources().getColor(R.color.color_gray_text));
                } else {
                    tv_value1.setTextColor(QuoteFormatter.getColorByText(tradeListInfo.get(0).getValue()));
                }
            } else {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
            }
            return holder;
        }
    }

    /**
     * The adapter is attached before the headers exist; the headers are only inflated here and are
     * added later by refreshHeaderViews once data has arrived.
     */
    private void initData() {
        if (getArguments() != null) {
            userId = getArguments().getString("uid");
        }
        adapter = new PlanNoteAdapter();
        adapter.setData(planList);
        listView.setDivider(null);
        listView.setClipToPadding(false);
        listView.setHeaderDividersEnabled(false);
        listView.setAdapter(adapter);
        initTopView();
        initHeaderView();
        initStickHeader();
        adapter.notifyDataSetChanged();
    }

    /**
     * Queues request 324 for the current page with 20 items per page; when the fragment has no
     * activity the request is dropped.
     */
    private void requestData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(324);
        requestContext.setCurPage(pageIndex);
        List<KeyValueData> mKeyValueDatas = new ArrayList<>();
        mKeyValueDatas.add(new KeyValueData("uid", "" + userId));
        mKeyValueDatas.add(new KeyValueData("page", "" + pageIndex));
        mKeyValueDatas.add(new KeyValueData("size", "20"));
        requestContext.setKeyValueDatas(mKeyValueDatas);
        if (activity != null) {
            activity.addRequestToRequestCache(requestContext);
        }
    }

    public void appendPlanList(List<NoteList.PlanListDataBean> planList) {
        if (planList != null) {
            this.planList.addAll(planList);
        }
        setList();
    }

    /**
     * Swaps the list reference rather than copying, which is why updateViewData hands
     * this.planList back to the adapter afterwards.
     */
    public void replacePlanList(List<NoteList.PlanListDataBean> planList) {
        this.planList = planList;
        setList();
    }

    @Override
    protected void itemClick(int index) {
        // Returns at once for an item of view type -999.
        if (adapter.getItemViewType(index) == -999) {
            return;
        }
        // Click positions count the list headers; for example, with two headers a click at
        // position 3 opens planList entry 1, and a click on a header gives a negative index and is
        // ignored.
        index = index - listView.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        if (getActivity() instanceof SystemBasicActivity) {
            NoteList.PlanListDataBean planListDataBean = planList.get(index);
            if (planListDataBean == null) {
                return;
            }
            AppNavigator.openNoteDetail("" + planListDataBean.getDelegateID());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is given full parent height before initData builds its headers and adapter.
        refreshListView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list_new_fragment, container, false);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.dataListView);
        listParentLayout = (FrameLayout) view.findViewById(R.id.dataListViewParentLayout);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the relation and page 1.
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        requestData();
    }

    @Override
    protected void pullUpRefresh() {
        pageIndex += 1;
        requestData();
    }

    /**
     * Asks for the follow relation as well as page 1, so the headers can be rebuilt once both
     * responses arrive, then scrolls back to the top.
     */
    public void refreshData() {
        AppNavigator.requestOperate(68, "", userId);

        pageIndex = 1;
        requestData();


        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void updateViewData(int reqID, String response) {
        // Page results: page 1 replaces the list and rebuilds or hides the headers, while later
        // pages are appended; an empty or missing page marks the end of paging.
        if (reqID == 324) {
            NoteList noteList = NoteJsonParser.parseNoteList(response);
            if (noteList == null) {
                return;
            }
            accountId = noteList.getAccountID();
            url = noteList.getUrl();
            List<NoteList.PlanListDataBean> planList = noteList.getPlanListData();
            userInfo = noteList.getUserInfo();
            planStaData = noteList.getPlanStaData();
            dataLoaded = true;
            // Header state is refreshed only for page 1; appending a later page leaves the headers
            // as they are.
            if (pageIndex > 1) {
                appendPlanList(planList);
            } else {
                setStart();
                replacePlanList(planList);
                if (planList == null || planList.size() == 0) {
                    hideStickViews();
                } else {
                    refreshHeaderViews();
                }
            }

            if (planList == null || planList.size() <= 0) {
                setEnd();
            }

            adapter.setData(this.planList);
            adapter.notifyDataSetChanged();
        } else if (reqID == 68) {
            FriendData friendData = UserDataParser.parseFriendData(response);
            if (friendData == null) {
                return;
            }
            friendLoaded = true;
            relation = friendData.getRelation();
            refreshHeaderViews();
        } else if (reqID == 46) {
            UserData userData = UserDataParser.parseUserData(response);
            if (userData == null) {
                return;
            }
            ToastTool.showToast(userData.getMessage());
            AppNavigator.requestOperate(68, "", userId);
        }
    }
}
