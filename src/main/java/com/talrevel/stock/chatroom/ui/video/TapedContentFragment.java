/*
 * Fills the area under the player in TapedActivity. It holds a pull-to-refresh list with a
 * user-info header, a label header and the recommended room videos, plus a course list that shows
 * either the first course or all of them. The host activity, stored in onAttach, supplies the
 * video entity and the course list, calls refreshUserHeader, loadRoomVideos and refreshCourseList,
 * and forwards responses to updateViewData. The page field ties paging together: pull-down resets
 * it to 1, pull-up raises it, loadRoomVideos sends the request, and updateViewData replaces the
 * list on page 1 or appends to it. Views are built in onActivityCreated, and the methods that use
 * them assume that has already run.
 */
package com.talrevel.stock.chatroom.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.chatroom.adapter.CourseListAdapter;
import app.chatroom.adapter.VideoListAdapter;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.Course;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import check.ValueUtil;

import java.util.ArrayList;
import java.util.List;

import util3.StringUtils2;

public class TapedContentFragment extends Fragment {

    /**
     * Set by casting in onAttach, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private TapedActivity activity;
    private View userInfoHeader;

    private View enterRoomButton;
    private PullToRefreshListView refreshView;
    private ListView roomListView;
    private ListView courseListView;
    private CourseListAdapter courseAdapter;
    private VideoListAdapter roomAdapter;
    /**
     * Given to roomAdapter in onCreate; updateViewData changes this list and then notifies the
     * adapter.
     */
    private List<VideoEntity> videoList = new ArrayList();
    private TextView footerView;
    private View moreLayout;
    private View moreDivider;
    private View labelDivider;
    private TextView moreTextView;
    /**
     * Toggled by the more row. When true, the course list holds only the first course;
     * refreshCourseList sets it back to true.
     */
    private boolean courseListExpanded = true;
    /**
     * One-based page of room videos, sent with every request.
     */
    private int page = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taped_content_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapters are made here, before any view exists, so initViews can attach them at
        // once.
        this.courseAdapter = new CourseListAdapter();
        this.courseAdapter.setShowEmptyView(false);
        this.roomAdapter = new VideoListAdapter.VideoItemAdapter();
        this.roomAdapter.setShowEmptyView(false);
        this.roomAdapter.setData(videoList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (TapedActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Inflated once with no parent and reused; updateViewData adds it and removes it as pages
        // arrive.
        footerView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.foot_text, null);
        this.refreshView = getView().findViewById(R.id.refreshView);
        this.roomListView = refreshView.getRefreshableView();
        // The later null divider and zero height override this drawable, so the list ends up with
        // no divider.
        this.roomListView.setDivider(getResources().getDrawable(R.drawable.line));
        this.roomListView.setSelector(getResources().getDrawable(R.drawable.functionselector));
        this.roomListView.setDividerHeight(0);
        this.roomListView.setDivider(null);
        this.roomListView.setFooterDividersEnabled(true);

        // Two headers are added before the adapter, so they take list positions 0 and 1 ahead of
        // the videos.
        this.userInfoHeader = LayoutInflater.from(getContext()).inflate(R.layout.chat_list_header_user_info, roomListView, false);
        this.roomListView.addHeaderView(this.userInfoHeader);
        this.enterRoomButton = this.userInfoHeader.findViewById(R.id.enterRoomBtn);
        this.enterRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both the activity and its entity; then it opens the text live for the
                // entity's liveId.
                if (activity == null) return;
                if (activity.getVideoEntity() == null) return;
                LiveManager.moveToTextLive(getActivity(), activity.getVideoEntity().getLiveId());
            }
        });

        View headerLabelView = LayoutInflater.from(getContext()).inflate(R.layout.taped_content_list_header, null);
        this.roomListView.addHeaderView(headerLabelView);
        this.roomListView.setAdapter(this.roomAdapter);
        this.roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Headers and footers report id -1 through the header-wrapping adapter, so clicks
                // on them are ignored.
                if (id < 0) {
                    return;
                }
                VideoEntity videoEntity = (VideoEntity) parent.getItemAtPosition(position);
                // Tapping the video whose id, live id and user all match what is playing shows a
                // toast instead of reopening it.
                if (TextUtils.equals(activity.getVideoId(), videoEntity.getVideoid())
                        && TextUtils.equals(activity.getLiveId(), videoEntity.getMainId())
                        && TextUtils.equals(activity.getUserId_2(), videoEntity.getUserId()))
                {
                    ToastTool.showToast("此视频正在播放");
                    return;
                }
                LiveManager.moveToVideoPlay(activity, videoEntity.getVideoid(), videoEntity.getMainId(), videoEntity.getUserId());
            }
        });

        courseListView = getView().findViewById(R.id.courseListView);
        courseListView.setAdapter(this.courseAdapter);

        moreLayout = getView().findViewById(R.id.moreLayout);
        moreDivider = getView().findViewById(R.id.moreDivider);
        labelDivider = getView().findViewById(R.id.labelDivider);
        moreLayout.setVisibility(View.GONE);
        moreDivider.setVisibility(View.GONE);
        moreTextView = getView().findViewById(R.id.mortTv);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseListExpanded = !courseListExpanded;
                if (courseListExpanded) {
                    // Collapsing to subList(0, 1) needs at least one course; the more row is
                    // visible only when refreshCourseList found more than one.
                    courseAdapter.setData(activity.getCourseList().subList(0, 1));
                    moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.all_arrow_grey_under, 0);

                    // After collapsing, the list scrolls back to the top.
                    roomListView.smoothScrollToPosition(0);
                } else {
                    courseAdapter.setData(activity.getCourseList());
                    moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.all_arrow_grey_top, 0);
                }
                courseAdapter.notifyDataSetChanged();
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, cast to int, is used as the position for looking up the course.
                Course course = (Course) parent.getItemAtPosition(((int) id));
                CoursePayNavigator.openCourseDetail(activity, String.valueOf(course.getCourseId()));
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1; pull-up raises the page before the request, and an
                // empty result does not lower it again.
                page = 1;
                loadRoomVideos();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadRoomVideos();
            }
        });
        refreshView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
    }

    private void bindUserHeader(View userInfoHeader, VideoEntity videoEntity) {
        // A null entity leaves the header as it was.
        if (videoEntity == null) return;
        ImageView userHeader = userInfoHeader.findViewById(R.id.userHeader);
        StringUtils2.displayImage(videoEntity.getUserLogoUrl(), userHeader, 4);
        TextView userNameTV = userInfoHeader.findViewById(R.id.courseNameTV);
        TextView userInfoTv = userInfoHeader.findViewById(R.id.liveInfoTv);
        if (enterRoomButton != null) {
            // The enter-room button shows only when ValueUtil treats the live type as enabled.
            if (ValueUtil.isEnabled(videoEntity.getLiveType())) {
                enterRoomButton.setVisibility(View.VISIBLE);
            } else {
                enterRoomButton.setVisibility(View.GONE);
            }
        }
        userNameTV.setText(videoEntity.getUserName());
        userInfoTv.setText(videoEntity.getSlogan());

        List<VideoEntity.Tag> tagList = videoEntity.getTagList();
        LinearLayout tagLayout = userInfoHeader.findViewById(R.id.tagLayout);
        if (tagList == null || tagList.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            // Old tag views are removed first, so repeated refreshes do not stack duplicate tags.
            tagLayout.removeAllViews();
            for (VideoEntity.Tag eachTag : tagList) {
                View child = LayoutInflater.from(tagLayout.getContext()).inflate(R.layout.chat_course_item_tag, tagLayout, false);
                TextView textView = (TextView) child;
                // Plain text is used when the match text or the color is empty, or when the text
                // does not contain the match. Otherwise the first match is colored: text "Top 10
                // pick", match "Top 10", color "#FF0000" gives a red span over indices 0 to 6.
                if (TextUtils.isEmpty(eachTag.getMatchText())
                        || TextUtils.isEmpty(eachTag.getColor())
                        || eachTag.getText().length() < eachTag.getMatchText().length()
                        || !eachTag.getText().contains(eachTag.getMatchText())
                ) {
                    textView.setText(eachTag.getText());
                    tagLayout.addView(textView);
                    continue;
                }
                int startPos = eachTag.getText().indexOf(eachTag.getMatchText());
                if (startPos == -1) {
                    textView.setText(eachTag.getText());
                    break;
                }
                int endPos = startPos + eachTag.getMatchText().length();
                SpannableString spannableString = new SpannableString(eachTag.getText());
                try {
                    // An invalid color string throws IllegalArgumentException; the catch keeps the
                    // tag as uncolored text.
                    int color = Color.parseColor(eachTag.getColor());
                    spannableString.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (IllegalArgumentException e) {
                }
                textView.setText(spannableString);
                tagLayout.addView(textView);
            }
        }
        userInfoHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openPersonPage(50, videoEntity.getUserId(), videoEntity.getUserName(), true);
            }
        });
    }

    public void loadRoomVideos() {
        // Sends the request for the current page; the result comes back through the activity's
        // updateViewData.
        LiveManager.requestRoomVideos((SystemBasicActivity) getActivity(), this.activity.getLiveId(), this.activity.getVideoId(), page);
    }

    public void updateViewData(int requestCode, String responseDataString) {
        // The refresh indicators are stopped for every response, whatever its request code.
        setList();
        if (requestCode == 396) {
            List<VideoEntity> videoList = LiveParseUtil.parseLiveRmdData(responseDataString);
            // An empty page turns off scroll loading. On a later page the footer is added when
            // earlier items exist.
            if (videoList == null || videoList.isEmpty()) {
                setEnd();
                // this.videoList still holds the earlier pages here, because page 1 is cleared
                // below. On later pages the footer is added only if no more than one footer is
                // already present. An empty page 1 removes it.
                if (page > 1 && !this.videoList.isEmpty() && this.roomListView.getFooterViewsCount() <= 1) {
                    this.roomListView.addFooterView(footerView);
                } else if (page == 1) {
                    roomListView.removeFooterView(footerView);
                }
            } else {
                setStart();
                roomListView.removeFooterView(footerView);
            }
            // Page 1 replaces the list, and later pages append to it; a null or empty result adds
            // nothing. For example, 10 items on page 2 follow the page 1 items.
            if (page == 1) {
                this.videoList.clear();
            }
            if (videoList != null && !videoList.isEmpty()) {
                this.videoList.addAll(videoList);
            }
            roomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * setEnd and setStart first finish any refresh in progress, then turn scroll loading off or
     * on.
     */
    protected void setEnd() {
        setList();
        refreshView.setScrollLoadEnabled(false);
    }

    public void setList() {
        // Finishes both pull states and stamps the current time; any exception is logged and
        // ignored.
        try {
            if (refreshView != null) {
                refreshView.onPullDownRefreshComplete();
                refreshView.onPullUpRefreshComplete();
                refreshView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setStart() {
        setList();
        refreshView.setScrollLoadEnabled(true);
    }

    public void refreshUserHeader() {
        // Relies on the activity set in onAttach; unlike refreshCourseList, this method does not
        // check it.
        bindUserHeader(this.userInfoHeader, this.activity.getVideoEntity());
    }

    /**
     * Returns when detached. With 0 or 1 course, all are shown, the more row is hidden, and the
     * label divider shows only for one course. With more, only the first course shows and the flag
     * is reset, so with 3 courses the first click sets it false and lists all 3.
     */
    public void refreshCourseList() {
        if (this.activity == null) return;
        if (!isAdded()) return;
        if (this.activity.getCourseList() == null || this.activity.getCourseList().size() <= 1) {
            this.moreLayout.setVisibility(View.GONE);
            this.moreDivider.setVisibility(View.GONE);
            if (this.activity.getCourseList() == null || this.activity.getCourseList().isEmpty()) {
                this.labelDivider.setVisibility(View.GONE);
            } else {
                this.labelDivider.setVisibility(View.VISIBLE);
            }
            this.courseAdapter.setData(this.activity.getCourseList());
        } else {
            this.courseAdapter.setData(this.activity.getCourseList().subList(0, 1));
            this.moreLayout.setVisibility(View.VISIBLE);
            this.moreDivider.setVisibility(View.VISIBLE);
            this.labelDivider.setVisibility(View.VISIBLE);
            this.courseListExpanded = true;
        }
        this.courseAdapter.notifyDataSetChanged();
    }
}
