/*
 * Lists text lives in a paged pull-to-refresh list. The main list grows page by page with public
 * items, and a header with its own nested list shows the user's course items only when the payload
 * reports that the user has courses. pullDownRefresh and pullUpRefresh set pageIndex and request a
 * page. updateViewData parses status 394 replies, resets the lists on page 1, appends public items
 * on later pages and rolls pageIndex back when a page fails. Each adapter subclass overrides only
 * its empty placeholder.
 */
package app.live.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chatroom.adapter.LiveTextAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.TextCourse;
import com.talrevel.stock.chatroom.model.entity.TextRmdLiveData;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;
import com.talrevel.stock.ui.component.BaseListAdapter;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TextCourseFragment extends BaseListViewFragment {

    private ListView courseListView;
    private RmdLiveEmptyAdapter textCourseAdapter;
    private MyWatchEmptyAdapter myWatchAdapter;
    /**
     * The 1-based page that was last requested. It is kept in step with successful replies by the
     * rollbacks in updateViewData.
     */
    private int pageIndex = 1;
    private TextCourse textCourse;
    private View emptyInnerLayout;
    private Button emptyButton;
    private TextView emptyText;
    private ImageView emptyImage;
    private View emptyLayout;
    private View headerLabel;
    private View headerView;
    /**
     * Bound to the adapters once in initHeaderAndEmpty and then changed in place, so a
     * notifyDataSetChanged is enough to refresh them.
     */
    private List<TextRmdLiveData.DataEntity> courseGraphicList = new ArrayList<>();
    private List<TextRmdLiveData.DataEntity> publicGraphicList = new ArrayList<>();
    private CommResponse<TextCourse> courseResponse;

    @Override
    protected void itemClick(int position) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters and empty layout are built before the first request, so they exist when a
        // reply reaches updateViewData.
        initHeaderAndEmpty();
        pullDownRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list_new_fragment, container, false);
        refreshListView = view.findViewById(R.id.dataListView);
        listView = refreshListView.getRefreshableView();
        return view;
    }

    private void initHeaderAndEmpty() {
        // Inflated but not added yet. updateCourseState adds it only when the user has courses.
        headerView = LayoutInflater.from(activity).inflate(R.layout.my_course_header, null);
        headerLabel = headerView.findViewById(R.id.publicLabelTv);
        courseListView = headerView.findViewById(R.id.myCourseList);

        myWatchAdapter = new MyWatchEmptyAdapter(activity);
        textCourseAdapter = new RmdLiveEmptyAdapter(activity);

        // Both placeholders start off; updateCourseState enables them only for users with courses.
        myWatchAdapter.setShowEmptyView(false);
        textCourseAdapter.setShowEmptyView(false);

        myWatchAdapter.setData(courseGraphicList);
        textCourseAdapter.setData(publicGraphicList);

        emptyLayout = getView().findViewById(R.id.emptyDataLayout);
        emptyImage = emptyLayout.findViewById(R.id.emptyImg);
        emptyText = emptyLayout.findViewById(R.id.emptyText);
        emptyButton = emptyLayout.findViewById(R.id.emptyButton);
        emptyInnerLayout = emptyLayout.findViewById(R.id.emptyInnerLayout);
        emptyImage.setImageResource(R.drawable.empty_data_img);
        emptyText.setText("暂无直播");
        emptyImage.setVisibility(View.VISIBLE);
        emptyButton.setText("查看推荐直播");
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveManager.moveToRmdLive(activity, 1);
            }
        });
        // Hidden until updateCourseState reveals it for a user without courses.
        emptyInnerLayout.setVisibility(View.INVISIBLE);

        listView.setEmptyView(emptyLayout);
    }

    @Override
    protected void pullDownRefresh() {
        // Resetting to page 1 makes updateViewData clear both lists before refilling them.
        pageIndex = 1;
        LiveManager.requestAllTextCourses(activity, pageIndex);
    }

    @Override
    protected void pullUpRefresh() {
        // The page is advanced before the request, and updateViewData steps it back if that page
        // yields nothing.
        pageIndex += 1;
        LiveManager.requestAllTextCourses(activity, pageIndex);
    }

    /**
     * setList always runs first. An empty or unparseable 394 reply on a page above 1 steps
     * pageIndex back. For example, a failed page 3 returns pageIndex to 2, so the next pull-up
     * requests page 3 again.
     */
    public void updateViewData(int status, String result) {
        setList();
        if (TextUtils.isEmpty(result)) {
            if (status == 394 && pageIndex > 1) pageIndex -= 1;
            return;
        }
        if (status == 394) {
            courseResponse = LiveParseUtil.parseTextCourse(result);
            if (courseResponse == null) {
                if (pageIndex > 1) pageIndex -= 1;
                setEnd();
                return;
            }
            textCourse = courseResponse.getData();
            if (textCourse == null) {
                if (pageIndex > 1) pageIndex -= 1;
                setEnd();
                return;
            }
            // Course items are taken only from page 1; later pages contribute only public items.
            if (pageIndex == 1) {
                courseGraphicList.clear();
                publicGraphicList.clear();
                List<TextRmdLiveData.DataEntity> courseData = textCourse.getCoursegraphic();
                courseGraphicList.addAll(courseData);
            }
            List<TextRmdLiveData.DataEntity> publicData = textCourse.getPublicgraphic();
            publicGraphicList.addAll(publicData);

            // An empty public page calls setEnd, marking that no further pages follow.
            if (publicData.isEmpty()) {
                setEnd();
            }
            // Page 1 rebuilds the header and adapters; later pages only notify the main adapter
            // about appended items.
            if (pageIndex == 1) {
                updateCourseState();
            } else {
                textCourseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When getHascouse is 1, the header is added unless a header is already present, which avoids
     * a duplicate on repeated refreshes, and both placeholders are turned on. Otherwise the header
     * is removed, the fragment-level empty content is shown and the placeholders are turned off.
     * The adapters are reattached on every page-1 reply.
     */
    private void updateCourseState() {
        if (textCourse.getHascouse() == 1) {
            headerLabel.setVisibility(View.VISIBLE);
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(headerView);
            }
            courseListView.setAdapter(myWatchAdapter);
            listView.setAdapter(textCourseAdapter);
            myWatchAdapter.setShowEmptyView(true);
            textCourseAdapter.setShowEmptyView(true);
        } else {
            listView.removeHeaderView(headerView);
            listView.setAdapter(textCourseAdapter);
            emptyInnerLayout.setVisibility(View.VISIBLE);
            myWatchAdapter.setShowEmptyView(false);
            textCourseAdapter.setShowEmptyView(false);
        }
        textCourseAdapter.notifyDataSetChanged();
        myWatchAdapter.notifyDataSetChanged();
    }

    /**
     * Empty row for the user's course list: no image, and a button that opens the user's followed
     * courses. The parent's context is cast to SystemBasicActivity.
     */
    static class MyWatchEmptyAdapter extends LiveTextAdapter {
        public MyWatchEmptyAdapter(SystemBasicActivity activity) {
            super(activity);
        }

        @Override
        protected BaseListAdapter.ViewHolder getEmptyView(int position, View convertView, final ViewGroup parent) {
            BaseListAdapter.ViewHolder holder = BaseListAdapter.ViewHolder.get(convertView, parent, R.layout.course_empty_view);
            ((TextView) holder.getView2(R.id.emptyText)).setText("你的课程暂无正在进行的直播");
            holder.getView2(R.id.emptyImg).setVisibility(View.GONE);
            Button emptyButton = (Button) holder.getView2(R.id.emptyButton);
            emptyButton.setText("查看课程");
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveManager.moveToMyWatch((SystemBasicActivity) parent.getContext());
                }
            });
            return holder;
        }
    }

    /**
     * Empty row for the public list: an image plus a button that opens recommended lives, passing
     * 1 as in the fragment's own empty button.
     */
    static class RmdLiveEmptyAdapter extends LiveTextAdapter {

        public RmdLiveEmptyAdapter(SystemBasicActivity activity) {
            super(activity);
        }

        @Override
        protected BaseListAdapter.ViewHolder getEmptyView(int position, View convertView, ViewGroup parent) {
            BaseListAdapter.ViewHolder holder = BaseListAdapter.ViewHolder.get(convertView, parent, R.layout.course_empty_view);
            ((TextView) holder.getView2(R.id.emptyText)).setText("暂无直播");
            ImageView emptyImage = (ImageView) holder.getView2(R.id.emptyImg);
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.wuzhibo);
            Button emptyButton = (Button) holder.getView2(R.id.emptyButton);
            emptyButton.setText("查看推荐直播");
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveManager.moveToRmdLive((SystemBasicActivity) v.getContext(), 1);
                }
            });
            return holder;
        }
    }
}
