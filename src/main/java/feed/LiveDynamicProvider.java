/*
 * Binds live-stream feed rows (view type 2, layout find_live_video), treating each TopicData as a
 * FindDynamicResponse.FindDynamicData. convert fills the author header and VIP tag, then chooses
 * by dynamic type: "101" shows a text live with an auto-scrolling record list, "105"/"107" a video
 * card, anything else a pay prompt with a highlighted span. The text-live scroller is a Handler
 * kept in the ListView's tag, so a rebind can cancel the previous loop. onClick routes the whole
 * row by the same types to text live, video playback or course detail.
 */
package feed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CourseNavigator;
import com.talrevel.stock.ui.component.DynamicFeedAdapter;

import util3.StringUtils2;

import java.util.List;

public class LiveDynamicProvider extends BaseItemProvider<TopicData, BaseViewHolder> {

    private SystemBasicActivity activity;

    public LiveDynamicProvider (SystemBasicActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 绑定图文直播
     */
    private void bindTextLive(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data) {
        // Text live hides the video and pay layouts and shows the cover and record list.
        helper.setGone(R.id.video_layout, false);
        helper.setGone(R.id.unpay_layout, false);
        helper.setGone(R.id.iv_talking_cover, true);
        helper.setGone(R.id.fl_textlive_layout, true);

        helper.setGone(R.id.lv_records, true);
        helper.addOnClickListener(R.id.bt_dynamic_gotextlive);
        List<FindDynamicResponse.LiveTextData> list =  data.getChatCoverLog();
        ListView listView = helper.getView(R.id.lv_records);
        // A recycled row may still hold the previous bind's Handler; clearing its messages stops
        // two scroll loops running on one ListView.
        if (listView.getTag(R.id.lv_records) instanceof Handler) {
            ((Handler) listView.getTag(R.id.lv_records)).removeCallbacksAndMessages(null);
        }
        if(!StringUtils2.isListEmpty(list)){
            listView.setAdapter(new DynamicFeedAdapter.LiveTextAdapter(activity, list, data));
            final Message message = new Message();
            message.what = 0;
            message.arg1 = 0;
            // arg1 holds the current position and arg2 the list size, carried from message to
            // message.
            message.arg2 = list.size();
            message.obj = listView;

            // Created on the binding thread, so each tick runs on the main thread and can touch
            // the ListView.
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    removeMessages(0,msg);
                    // Stops the loop once the activity is finishing, so no further message is
                    // posted.
                    if (activity.isFinishing()) {
                        return;
                    }

                    int pos = msg.arg1;
                    int size = msg.arg2;
                    pos++;//移动的位置，现在是1，下次是2，
                    //下次移动的位置大于最大可见位置
                    if (pos >= size - 1) {
                        pos = 0;
                    }

                    ListView tempListView = (ListView)msg.obj;
                    //改变选中位置
                    tempListView.setSelection(pos);
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = pos;
                    message.arg2 = size;
                    message.obj = tempListView;
                    // Reposts itself until the activity finishes or the row is bound again.
                    sendMessageDelayed(message, 2000);
                }
            };
            // Stored under the lv_records id so the next bind of this view can find and cancel it.
            listView.setTag(R.id.lv_records, handler);
            handler.sendMessageDelayed(message, 2000);
        }else {
            // An empty record list hides both the list and the cover.
            listView.setVisibility(View.GONE);
            helper.setGone(R.id.iv_talking_cover, false);
        }
    }

    /**
     * 绑定视频和直播
     */
    private void bindLiveVideo(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data){

        // The first three key values go to content text (replacing getContent()), video title and
        // description; the description is shown only when a third value exists, and further values
        // are ignored.
        if(data.getKeyValues() != null){
            for(int i = 0;i<data.getKeyValues().size();i++){
                String suStr = data.getKeyValues().get(i);
                if(i==0){
                    helper.setText(R.id.content_tv, suStr);
                }else if(i==1){
                    helper.setText(R.id.tv_video_title, suStr);
                }else if(i==2){
                    helper.setGone(R.id.tv_desc, true);
                    helper.setText(R.id.tv_desc, suStr);
                }
            }
        }
        helper.setGone(R.id.video_layout, true);
        helper.setGone(R.id.unpay_layout, false);
        helper.setGone(R.id.fl_textlive_layout, false);

        helper.setText(R.id.live_status, data.getLiveText());

        ImageView gif = helper.getView(R.id.live_gif);
        // Type "105" loads the animated play icon; the live-status check below then decides the
        // final visibility, shown only when status is "1".
        if("105".equals(data.getDynamicType())){
            gif.setVisibility(View.VISIBLE);
            Glide.with(mContext.getApplicationContext()).load(R.drawable.find_playicon_gif).into(gif);
        }else{
            gif.setVisibility(View.GONE);
        }

        ImageView video_bg = helper.getView(R.id.video_img);
        if(!StringUtils2.isEmptyString(data.getLiveStatus())&&"1".equals(data.getLiveStatus())){
            gif.setVisibility(View.VISIBLE);
        }else {
            gif.setVisibility(View.GONE);
        }
        StringUtils2.loadImageWithDefault(data.getImageUrl(), video_bg, 8);
    }


    @Override
    public void convert(BaseViewHolder helper, TopicData item, int position) {
        helper.setGone(R.id.dynamic_title, false);
        helper.setGone(R.id.dynamic_title_line, false);
        // A null item leaves the row with only the title header hidden.
        if (item == null) {
            return;
        }
        // The cast assumes every item routed here is a FindDynamicData.
        FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) item;
        FindDynamicResponse.FindDynamicVipTip vipTip = data.getVipTip();

        ImageView userImg = helper.getView(R.id.userImg);
        StringUtils2.loadImage(data.getUserLogoUrl(), userImg, R.drawable.user_male);
        helper.setText(R.id.username, data.getUserName());
        helper.setText(R.id.addtime, data.getAddTime());

        helper.addOnClickListener(R.id.live_user_info_layout);
        if ("1".equals(data.getVip())) {
            helper.setGone(R.id.vip_tag_iv, true);
            helper.setText(R.id.vip_tag_iv, data.getVipText());
        } else {
            helper.setGone(R.id.vip_tag_iv, false);
        }

        if (vipTip != null) {
            helper.setText(R.id.vip_desc1_tv, vipTip.getItem1());
        }
        helper.setText(R.id.content_tv, data.getContent());
        // Description starts hidden; only bindLiveVideo shows it again.
        helper.setGone(R.id.tv_desc, false);

        // Types other than "101", "105" and "107" show the pay prompt.
        if ("101".equals(data.getDynamicType())) {
            bindTextLive(helper, data);
        } else if ("105".equals(data.getDynamicType()) || "107".equals(data.getDynamicType())) {
            bindLiveVideo(helper, data);
        } else {
            helper.setGone(R.id.video_layout, false);
            helper.setGone(R.id.unpay_layout, true);
            helper.setGone(R.id.fl_textlive_layout, false);
            helper.setText(R.id.vip_desc1_tv, vipTip != null ? vipTip.getItem1() : null);
            try {
                // Highlights item2 in red bold from index to index + length, e.g. index "2",
                // length "3" covers characters 2 to 4. A null tip, a non-numeric value or a range
                // outside the text throws and falls back to plain item2.
                int startIndex = Integer.parseInt(data.getVipTip().getIndex());
                int lenth = Integer.parseInt(data.getVipTip().getLenth());
                SpannableString spanString = new SpannableString(data.getVipTip().getItem2());
                ForegroundColorSpan span = new ForegroundColorSpan(AppNavigator.activity.getResColor(R.color.color_standard_red));
                spanString.setSpan(span, startIndex, startIndex + lenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan bssSpan = new StyleSpan(Typeface.BOLD);
                spanString.setSpan(bssSpan, startIndex, startIndex + lenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.vip_desc2_tv, spanString);
            } catch (Exception e) {
                helper.setText(R.id.vip_desc2_tv, vipTip != null ? vipTip.getItem2() : null);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, TopicData data, int position) {
        super.onClick(helper, data, position);
        FindDynamicResponse.FindDynamicData item = (FindDynamicResponse.FindDynamicData) data;

        // TextUtils.equals tolerates a null type; types not listed here do nothing on click.
        if (TextUtils.equals(item.getDynamicType(), "105")) {
            LiveManager.moveToTextLive(activity, item.getUserID(), item.getLiveId());
        } else if (TextUtils.equals(item.getDynamicType(), "101")) {
            LiveManager.moveToTextLive(activity, item.getLiveId());
        } else if (TextUtils.equals(item.getDynamicType(), "107")) {
            LiveManager.moveToVideoPlay(activity, item.getVideoId(), item.getLiveId(), item.getUserID());
        } else if (TextUtils.equals(item.getDynamicType(), "102") ||
                TextUtils.equals(item.getDynamicType(), "106")||
                TextUtils.equals(item.getDynamicType(), "108")||
                TextUtils.equals(item.getDynamicType(), "109")) {
            CourseNavigator.openCourseDetail(activity, item.getCourseID());
        }
    }

    @Override
    public int viewType() {
        // Key the multi-type adapter uses to route live items to this provider.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.find_live_video;
    }
}
