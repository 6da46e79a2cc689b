/*
 * Shows a paged list of live courses fetched with LiveManager.requestMyWatchLives in a
 * pull-to-refresh list, with an empty-state panel. onCreateView inflates the layout and keeps the
 * list view, and onActivityCreated then wires the views and loads page 1. Responses must be passed
 * back through updateViewData. pageIndex is shared by the refresh methods and updateViewData:
 * pull-down resets it to 1, pull-up advances it, and updateViewData steps it back when a later
 * page yields nothing.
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

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.UserCourse;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import app.chatroom.adapter.UserCourseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyWatchLiveFragment extends BaseListViewFragment{

    /**
     * Page last requested; starts at 1 and is never stepped below 1 in this class.
     */
    private int pageIndex = 1;
    /**
     * Rows shown by the list; a page-1 response replaces its contents and later pages append to
     * it.
     */
    private List<UserCourse.Item> courses = new ArrayList<>();
    private UserCourseAdapter.LiveCourseAdapter courseAdapter;

    private TextView titleView;
    private View emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button emptyButton;
    private View emptyInnerLayout;

    /**
     * Needs getView() and the host activity's R.id.titleName view to exist, so it runs from
     * onActivityCreated, after onCreateView has built the layout.
     */
    private void setupViews(){
        refreshListView.setBackgroundColor(activity.getResColor(R.color.color_white));

        titleView = (TextView) getActivity().findViewById(R.id.titleName);
        titleView.setText("我关注的");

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
                LiveManager.moveToRmdLive(activity);
            }
        });
        // The inner panel stays hidden until a response leaves the list empty, so during the first
        // load the layout passed to setEmptyView shows no empty-state text.
        emptyInnerLayout.setVisibility(View.INVISIBLE);

        listView.setEmptyView(emptyLayout);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // courses is handed to the adapter once here; updateViewData changes that list and then
        // calls notifyDataSetChanged.
        courseAdapter = new UserCourseAdapter.LiveCourseAdapter();
        courseAdapter.setData(courses);
        listView.setAdapter(courseAdapter);
    }

    private void showEmptyView(){
        emptyInnerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        pullDownRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.common_list_new_fragment, container,false);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.dataListView);
        listView = refreshListView.getRefreshableView();
        return view;
    }

    @Override
    protected void pullDownRefresh() {
        // A pull-down always restarts from page 1, so the next response clears courses before
        // adding rows.
        pageIndex = 1;
        LiveManager.requestMyWatchLives(activity,pageIndex);
        setStart();
    }

    @Override
    protected void pullUpRefresh() {
        // Advanced before the result is known. It is rolled back when the request fails or the
        // page comes back empty.
        pageIndex += 1;
        LiveManager.requestMyWatchLives(activity,pageIndex);
    }

    public void updateViewData(int requestId, String result) {
        setList();
        if(TextUtils.isEmpty(result)){
            // Only request id 393 is paged here. A blank result for page 3 moves pageIndex back to
            // 2, so the next pull-up asks for page 3 again.
            if(requestId == 393 && pageIndex > 1){
                pageIndex -= 1;
            }
            return;
        }
        switch (requestId) {
            case 393:
                if(pageIndex == 1){
                    // Cleared before parsing, so a first page that fails to parse leaves the list
                    // empty and the empty panel is shown.
                    courses.clear();
                }
                CommResponse<List<UserCourse.Item>> response = LiveParseUtil.parseMyWatchLives(result);
                // A null response, null data or empty data all mean no more rows: setEnd is called
                // and the page counter is stepped back.
                if(response == null || response.getData() == null || response.getData().isEmpty()){
                    setEnd();
                    if(pageIndex > 1){
                        pageIndex -= 1;
                    }
                }else {
                    courses.addAll(response.getData());
                }
                if(courses.isEmpty()){
                    showEmptyView();
                }
                courseAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
