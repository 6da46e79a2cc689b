/*
 * Shows a user's courses or lives as rows and hides the empty-state row entirely. bindItemView
 * does all row binding for a given layout so subclasses can reuse it: the title, a hidden user
 * name, a fixed enter button, a status line colored by live state and expiry, an optional tip,
 * click handlers and a last-row divider. LiveCourseAdapter runs that binding first, then
 * overwrites the title, status and click targets with live-specific values.
 */
package app.chatroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.UserCourse;
import com.talrevel.stock.ui.component.EmptyAwareAdapter;

import util3.StringUtils2;

/**
 * 用户的课程或直播实体
 */
public class UserCourseAdapter extends EmptyAwareAdapter<UserCourse.Item> {

    @Override
    protected ViewHolder getEmptyView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = ViewHolder.get(convertView, parent, R.layout.empty_view);
        // Hiding the root means an empty list renders nothing visible instead of a placeholder.
        vh.getRootView().setVisibility(View.GONE);
        return vh;
    }

    @Override
    protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
        return bindItemView(R.layout.item_live_recommend_2, position, convertView, parent);
    }

    /**
     * 按给定布局绑定条目视图，供子类复用
     */
    protected ViewHolder bindItemView(int layoutRes, int position, View convertView, ViewGroup parent) {
        // Reads the item straight from getData by position, so the position must fall within the
        // data list.
        ViewHolder vh = ViewHolder.get(convertView, parent, layoutRes);
        final UserCourse.Item item = getData().get(position);
        StringUtils2.loadImage(item.getUserLogoUrl(), (ImageView) vh.getView(R.id.userImg), R.drawable.user_male);
        TextView text1View = (TextView) vh.getView(R.id.text1);
        TextView userNameView = (TextView) vh.getView(com.talrevel.stock.R.id.text2);
        TextView statusView = (TextView) vh.getView(R.id.text3);
        TextView liveNameView = (TextView) vh.getView(R.id.text4);
        TextView tipView = (TextView) vh.getView(R.id.text5);
        View dividerView2 = vh.getView(R.id.divider2);
        text1View.setText(item.getCourseName());
        userNameView.setText(item.getUserName());
        userNameView.setVisibility(View.GONE);
        Button liveButton = (Button) vh.getView(R.id.live_button);//进入按钮状态
        // Button text, color and background are the same for every row, whatever the state.
        liveButton.setText("进入");//统一使用进入
        liveButton.setTextColor(parent.getResources().getColor(R.color.color_white));
        liveButton.setBackgroundResource(R.drawable.find_btn_orange);

        // Live state is compared as the string "1". TextUtils.equals also accepts null, which
        // falls into the not-live branch.
        if (TextUtils.equals("1", item.getLiveState())) {
            //正在直播
            statusView.setTextColor(parent.getResources().getColor(R.color.chat_room_blue));
            liveNameView.setVisibility(View.VISIBLE);
            statusView.setText(item.getShowLiveText());
            liveNameView.setText(item.getLiveName());
            dividerView2.setVisibility(View.VISIBLE);
        } else {
            statusView.setText(item.getCourseEndTime());
            //直播未开始或者已经结束
            liveNameView.setVisibility(View.GONE);
            dividerView2.setVisibility(View.GONE);
            // A non-empty expiry text turns the end-time line red; otherwise it is gray.
            if (!TextUtils.isEmpty(item.getExpireText())) {
                statusView.setTextColor(parent.getResources().getColor(R.color.chat_room_red));
            } else {
                statusView.setTextColor(parent.getResources().getColor(R.color.color_gray_text));
            }
        }

        if (TextUtils.isEmpty(item.getTip())) {
            tipView.setVisibility(View.GONE);
            // Without a tip the title may grow to 30 ems. With a tip it is capped by a resource
            // value to leave room for the tip.
            text1View.setMaxEms(30);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(item.getTip());
            text1View.setMaxEms(text1View.getResources().getInteger(R.integer.chat_name_max_ems));
        }

        //点击整个栏目时处理
        vh.getView(R.id.live_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view's context is cast to Activity, so the list must be hosted in an
                // activity. Both listeners pass the user id, the live id and 0.
                LiveManager.moveToTextLive((Activity) v.getContext(), item.getUserId(), item.getLiveId(), 0);
            }
        });
        liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveManager.moveToTextLive((Activity) v.getContext(), item.getUserId(), item.getLiveId(), 0);
            }
        });

        // INVISIBLE hides the last row's divider but keeps its space. Other rows set it visible
        // again because views are reused.
        if (position == getCount() - 1) {
            vh.getView(R.id.divider).setVisibility(View.INVISIBLE);
        } else {
            vh.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
        return vh;
    }


    /**
     * Variant for live entries that reuses the base binding and then replaces the live-related
     * fields.
     */
    public static class LiveCourseAdapter extends UserCourseAdapter {
        @Override
        protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            final UserCourse.Item item = getData().get(position);
            // The base binding runs first. bindLiveInfo must follow it, because it overwrites the
            // title, status, live name and both click listeners.
            ViewHolder vh = super.getItemView(position, convertView, parent);
            bindLiveInfo(parent.getContext(), vh, item);
            return vh;
        }

        protected void bindLiveInfo(final Context ctx, ViewHolder vh, final UserCourse.Item item) {
            TextView text1View = (TextView) vh.getView(R.id.text1);
            text1View.setText(item.getLiveTitle());
            View dividerView2 = vh.getView(R.id.divider2);
            TextView statusView = (TextView) vh.getView(R.id.text3);
            TextView liveNameView = (TextView) vh.getView(R.id.text4);
            // Unlike the base binding, the live name is always shown here and the status is always
            // blue; only the status visibility depends on live state.
            liveNameView.setVisibility(View.VISIBLE);
            liveNameView.setText(item.getLiveName());
            statusView.setTextColor(ctx.getResources().getColor(R.color.chat_room_blue));
            if (TextUtils.equals("1", item.getLiveState())) {
                //正在直播
                statusView.setText(item.getLable());

                dividerView2.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
                //直播未开始或者已经结束
                dividerView2.setVisibility(View.GONE);
            }

            //点击整个栏目时处理
            vh.getView(R.id.live_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only when the parent's context is an Activity; otherwise
                    // a tap does nothing.
                    if (ctx instanceof Activity) {
                        LiveManager.moveToTextLive((Activity) ctx, item.getLiveId());
                    }
                }
            });
            vh.getView(R.id.live_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ctx instanceof Activity) {
                        LiveManager.moveToTextLive((Activity) ctx, item.getLiveId());
                    }
                }
            });
        }
    }
}
