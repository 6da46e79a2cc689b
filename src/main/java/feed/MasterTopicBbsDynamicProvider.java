package feed;

import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * Renders the other forum dynamics of the followed users' feed (reposts, replies and the like,
 * view type 2) the same way as forum posts.
 */
public class MasterTopicBbsDynamicProvider extends BbsDynamicProvider {

    public MasterTopicBbsDynamicProvider(SystemBasicActivity activity) {
        super(activity);
    }

    @Override
    public int viewType() {
        return 2;
    }
}
