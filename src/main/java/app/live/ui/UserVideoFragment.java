/*
 * Lists the videos of one user, given by the userId and title fragment arguments, in a
 * pull-to-refresh list with an empty-state panel. onCreate reads the arguments, onCreateView
 * inflates the layout, and onActivityCreated wires the views and requests page 1 through
 * LiveManager.requestUserVideos. Responses are handed back through updateViewData, which parses
 * them with LiveParseUtil.parseLiveRmdData and fills videos. pageIndex is shared between the
 * refresh methods and updateViewData. Tapping a row opens either a course detail page or the video
 * player.
 */
package app.live.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import app.chatroom.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserVideoFragment extends BaseListViewFragment{

    /**
     * Sent with every page request; read from the arguments in onCreate.
     */
    private String userId;
    private String title;
    private int pageIndex = 1;
    /**
     * Rows shown by the list; page 1 replaces its contents and later pages append to it.
     */
    private List<VideoEntity> videos = new ArrayList<>();
    private VideoListAdapter.VideoItemAdapter videoAdapter;

    private TextView titleView;
    private View emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button emptyButton;
    private View emptyInnerLayout;

    /**
     * Runs from onActivityCreated, after onCreate has set title and onCreateView has built the
     * view that getView() returns.
     */
    private void setupViews(){
        refreshListView.setBackgroundColor(activity.getResColor(R.color.color_white));

        titleView = (TextView) getActivity().findViewById(R.id.titleName);
        titleView.setText(title);

        emptyLayout = getView().findViewById(R.id.emptyDataLayout);
        emptyImage = emptyLayout.findViewById(R.id.emptyImg);
        emptyText = emptyLayout.findViewById(R.id.emptyText);
        emptyButton = emptyLayout.findViewById(R.id.emptyButton);
        emptyInnerLayout = emptyLayout.findViewById(R.id.emptyInnerLayout);

        emptyImage.setImageResource(R.drawable.empty_data_img);
        emptyText.setText("暂无视频");
        emptyImage.setVisibility(View.VISIBLE);
        emptyButton.setText("查看推荐直播");
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveManager.moveToRmdLive(activity);
            }
        });
        // Hidden until updateViewData finds no videos, so only the bare empty layout shows while
        // the first page loads.
        emptyInnerLayout.setVisibility(View.INVISIBLE);

        listView.setEmptyView(emptyLayout);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        videoAdapter = new VideoListAdapter.VideoItemAdapter();
        videoAdapter.setData(videos);
        listView.setAdapter(videoAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter holds no data.
                if(videoAdapter.getData() != null && !videoAdapter.getData().isEmpty()){
                    VideoEntity entity = (VideoEntity) parent.getItemAtPosition(position);
                    // A row with a non-empty course id whose getIsBuy() is not "1" opens the
                    // course detail page. Every other row, including one with an empty course id,
                    // starts playback with its video, live and user ids.
                    if(!TextUtils.isEmpty(entity.getCourseID()) && !TextUtils.equals("1",entity.getIsBuy())){
                        CoursePayNavigator.openCourseDetail(AppNavigator.activity, entity.getCourseId());
                    }else {
                        LiveManager.moveToVideoPlay((Activity) view.getContext(),entity.getVideoid(),entity.getLiveId(),entity.getUserId());
                    }

                }
            }
        });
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, or getString throws. onCreate runs before
        // onActivityCreated, so title is set by the time setupViews reads it.
        title = getArguments().getString("title");
        userId = getArguments().getString("userId");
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
        // Restarts at page 1, so the next response replaces videos instead of appending.
        pageIndex = 1;
        LiveManager.requestUserVideos(activity,pageIndex,userId);
        setStart();
    }

    @Override
    protected void pullUpRefresh() {
        // Advanced before the request is sent; updateViewData moves it back only when the result
        // string is empty.
        pageIndex += 1;
        LiveManager.requestUserVideos(activity,pageIndex,userId);
    }

    public void updateViewData(int requestId, String result) {
        setList();
        if(TextUtils.isEmpty(result)){
            // Only request id 409 is handled. A blank result for page 2 sets pageIndex back to 1.
            if(requestId == 409 && pageIndex > 1){
                pageIndex -= 1;
            }
            return;
        }
        switch (requestId) {
            case 409:
                // Parsed before the page-1 clear, so a first page with no videos still empties the
                // list and shows the empty panel.
                List<VideoEntity> newVideos = LiveParseUtil.parseLiveRmdData(result);
                if(pageIndex == 1){
                    videos.clear();
                }
                // A null or empty page marks the end through setEnd; rows already loaded stay in
                // place.
                if(newVideos ==null || newVideos.isEmpty()){
                    setEnd();
                }else {
                    videos.addAll(newVideos);
                }
                if(videos.isEmpty()){
                    showEmptyView();
                }
                videoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
