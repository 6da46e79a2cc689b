/*
 * Binds the hot-course row of a multi-type list into a nested vertical RecyclerView; the row's
 * content is a list of FindDataResponse.HotCourse. Each convert call gives the inner list a new
 * LinearLayoutManager and a new FindHotCourseAdapter, and registers this provider as that
 * adapter's child-click listener. onItemChildClick then dispatches on the tapped child's id. The
 * live button opens the course user's text live room through LiveManager. The course button opens
 * WebActivity on the course's afterbuy URL and passes the same URL to
 * SonicManager.shouldInterceptUrl.
 */
package findprovider;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.main.fragment.find.top.FindHotCourseAdapter;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.FindDataResponse;
import com.talrevel.stock.data.entity.FindMultipleWrapperEntity;
import com.talrevel.vassonicwrapper.SonicManager;

import java.util.List;

public class HotCourseProvider extends BaseItemProvider<FindMultipleWrapperEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    private SystemBasicActivity activity;

    public HotCourseProvider(SystemBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int viewType() {
        return 12;
    }

    @Override
    public int layout() {
        return R.layout.find_hot_course_item_and_label ;
    }

    @Override
    public void convert(BaseViewHolder helper, FindMultipleWrapperEntity data, int position) {
        // The cast is unchecked, so a list of the wrong element type only fails later, when an
        // item is cast to HotCourse in onItemChildClick.
        List<FindDataResponse.HotCourse> hotCourseList = (List<FindDataResponse.HotCourse>) data.getContent();
        RecyclerView hotCourseRecyclerView = ((RecyclerView) helper.getView(R.id.recyclerView));
        hotCourseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A fixed size lets the inner list skip re-measuring itself when its adapter's content
        // changes.
        hotCourseRecyclerView.setHasFixedSize(true);

        FindHotCourseAdapter hotCourseAdapter = new FindHotCourseAdapter(hotCourseList);
        hotCourseAdapter.setOnItemChildClickListener(this);
        hotCourseRecyclerView.setAdapter(hotCourseAdapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FindDataResponse.HotCourse data = (FindDataResponse.HotCourse) adapter.getItem(position);
        // getItem yields null for a position outside the inner list, so such a click is ignored.
        if (data == null) return;
        if (view.getId() == R.id.liveButton) { // 点击了文直播
            LiveManager.moveToTextLive(activity, data.getUserid(), null, 0);
        } else if (view.getId() == R.id.courseButton) { //点击了炒股课程
            // 跳转web，打开炒股课程页面
            ActivityRequestContext atContext = new ActivityRequestContext();
            atContext.setUrl(data.getAfterbuy());
            atContext.setRequestID(-1);
            atContext.setType(1);
            activity.moveNextActivity(WebActivity.class, atContext);
            // The Sonic hand-off runs after moveNextActivity has been called, with the same
            // afterbuy URL.
            SonicManager.shouldInterceptUrl(data.getAfterbuy());
        }
    }
}
