/*
 * Binds recommended text-live entries to rows showing an avatar, three display strings and an
 * action button. The live switch value picks the button label, its background and a live badge on
 * the name. Tapping either the row or the button opens the text live by its id through
 * LiveManager, using the activity passed to the constructor.
 */
package app.chatroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.TextRmdLiveData;
import com.talrevel.stock.ui.component.EmptyAwareAdapter;

import util3.StringUtils2;

/**
 * 推荐图文直播适配器
 */
public class LiveTextAdapter extends EmptyAwareAdapter<TextRmdLiveData.DataEntity> {
    /**
     * Kept for the click handlers, which need an activity to navigate from.
     */
    private SystemBasicActivity activity;

    public LiveTextAdapter(SystemBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = ViewHolder.get(convertView, parent, R.layout.item_live_text);
        final TextRmdLiveData.DataEntity dataEntity = getData().get(position);
        StringUtils2.loadImage(dataEntity.getUserlogourl(), (ImageView) vh.getView(R.id.userImg), R.drawable.user_male);
        TextView nameTxt = (TextView) vh.getView(R.id.live_name_tv);
        nameTxt.setText(dataEntity.getDisplayone());
        ((TextView) vh.getView(R.id.user_name_tv)).setText(dataEntity.getDisplaytwo());
        ((TextView) vh.getView(R.id.live_count_tv)).setText(dataEntity.getDisplaythree());
        Button liveButton = (Button) vh.getView(R.id.live_button);//进入按钮状态
        // 1 means live now and 0 means ended. Any other value leaves both the button and the badge
        // as the reused view had them.
        if (1 == dataEntity.getLiveswitch()) {//直播中的状态
            liveButton.setText("进入");
            liveButton.setBackgroundResource(R.drawable.shape_button_blue);
            nameTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.living_label, 0, 0, 0);
        } else if (0 == dataEntity.getLiveswitch()) {//直播结束的状态
            liveButton.setText("往期");
            liveButton.setBackgroundResource(R.drawable.shape_button_grey);
            nameTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //点击整个栏目时处理
        vh.getView(R.id.live_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveManager.moveToTextLive(activity, dataEntity.getLiveid());
            }
        });
        liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveManager.moveToTextLive(activity, dataEntity.getLiveid());
            }
        });
        return vh;
    }
}
