/*
 * Sends each tap on a child view of a feed row to a page or action for that row's TopicData,
 * chosen by the tapped view's id; the like toggle changes the row in place and redraws it.
 */
package attention;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserManager;

/**
 * Taps inside a row of the followed users' feed: the author opens the person page, the reply
 * button the topic talk, the row or its quoted source the topic, and the like button toggles the
 * like (login first).
 */
public class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final SystemBasicActivity activity;

    public ItemChildClickListener(SystemBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows whose item is not a TopicData are ignored, and so is a null item, since instanceof
        // is false for null.
        Object item = adapter.getItem(position);
        if (!(item instanceof TopicData)) {
            return;
        }
        TopicData topic = (TopicData) item;
        int id = view.getId();
        if (id == R.id.userImg || id == R.id.personLayout || id == R.id.trade_user_info_layout) {
            AppNavigator.openPersonPage(50, topic.getUserID(), topic.getUserName(), true);
        } else if (id == R.id.sourceUserName) {
            AppNavigator.openPersonPage(50, topic.getSourceUserID(), topic.getSourceUserName(), true);
        } else if (id == R.id.replyBtn) {
            TopicHelper.openTopicTalk(activity, topic);
        } else if (id == R.id.itemLayout) {
            AppNavigator.openTopicListSimple(topic.getMainID(), topic.getTopId(), true);
        } else if (id == R.id.sourceContentLayout) {
            AppNavigator.openTopicListSimple(topic.getMainID(), topic.getSourceID(), true);
        } else if (id == R.id.goodBtn) {
            // When this returns true, the tap ends here and the like is left unchanged.
            if (UserManager.checkLoginOrBindType(activity, 1)) {
                return;
            }
            // The like flips locally before the request is sent. A liked row ("1", topNum 7)
            // becomes "0" with 6 and sends 0. An unliked row ("0", 7) becomes "1" with 8 and sends
            // 1.
            boolean liked = "1".equals(topic.getTopDownValue());
            topic.setTopDownValue(liked ? "0" : "1");
            topic.setTopNum(topic.getTopNum() + (liked ? -1 : 1));
            AppNavigator.requestSorted(89, topic.getMainID(), topic.getTopId(), liked ? 0 : 1);
            // position indexes the data, but the list's rows start after any header views, so the
            // header count is added to redraw the right row.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }
}
