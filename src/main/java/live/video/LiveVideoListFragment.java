/*
 * Shows a paged list of videos for one user id. Page 1 is requested on create and further pages
 * through pullUpRefresh, both via LiveManager.requestNiceList. Results come back through
 * updateViewData, which parses them into the shared videos list that row clicks read to open
 * playback.
 */
package live.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoListFragment extends BaseListViewFragment {

    private String userId;

    /**
     * Backing data for the rows: page 1 results replace it, later pages are appended, and clicks
     * index into it by position.
     */
    private List<VideoEntity> videos = new ArrayList<>();

    /**
     * The last page requested, counted from 1; pullDownRefresh resets it and pullUpRefresh
     * increments it before requesting.
     */
    private int page = 1;

    public static LiveVideoListFragment newInstance(String userId) {
        LiveVideoListFragment fragment = new LiveVideoListFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListeners() {

        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A negative id marks a row outside the adapter's data, such as a header or
                // footer, so it is ignored.
                if (id < 0) {
                    return;
                }
                VideoEntity video = videos.get(position);
                LiveManager.moveToVideoPlay((SystemBasicActivity) getActivity(), video.getVideoid(), video.getMainId(), video.getUserId());
            }
        });
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("userId");
        // The first page is requested as soon as the user id is read, before the listeners are
        // bound in onActivityCreated.
        pullDownRefresh();
    }

    @Override
    protected void pullDownRefresh() {
        page = 1;
        LiveManager.requestNiceList((SystemBasicActivity) getActivity(), userId, page);
    }

    @Override
    protected void pullUpRefresh() {
        page++;
        LiveManager.requestNiceList((SystemBasicActivity) getActivity(), userId, page);
    }

    /**
     * Only result code 384 is handled. A null or empty parse result ends loading with setEnd, and
     * on page 1 it also empties the list. A non-empty page 1 replaces the list and calls setStart,
     * while later pages are appended; for example, page 2 with 10 items keeps the earlier rows and
     * adds 10 more.
     */
    public void updateViewData(int caseId, String resultStr) {
        setList();
        switch (caseId) {
            case 384:
                List<VideoEntity> niceVideos = LiveParseUtil.parseLiveRmdData(resultStr);
                if (niceVideos == null || niceVideos.size() == 0) {
                    if (page == 1) {
                        videos.clear();
                    }
                    setEnd();
                } else {
                    if (page == 1) {
                        videos.clear();
                        setStart();
                    }
                    videos.addAll(niceVideos);
                }
                break;
        }
    }

}
