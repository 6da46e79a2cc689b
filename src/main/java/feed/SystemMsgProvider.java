package feed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.TopicData;

/**
 * Renders system messages of the followed users' feed (view type 4): title, text and time; a tap
 * on the row opens the topic.
 */
public class SystemMsgProvider extends BaseItemProvider<TopicData, BaseViewHolder> {
    /** The host activity is not needed: the row's only tap goes to the feed's child listener. */
    public SystemMsgProvider(SystemBasicActivity activity) {
        super();
    }

    @Override
    public void convert(BaseViewHolder helper, TopicData item, int position) {
        helper.setText(R.id.title, item.getTitle());
        helper.setGone(R.id.title, item.getTitle() != null && !item.getTitle().isEmpty());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getAddTime());
        helper.addOnClickListener(R.id.itemLayout);
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.item_find_system_msg;
    }
}
