/*
 * Row views for the live tab list. Each nested holder inflates its own layout in the constructor
 * and caches its child views. In bind it casts the ListItem's data to the payload type it expects
 * and fills those views. Clicks go through a listener that reads the item's click listener at tap
 * time, and bind replaces that listener each time. The adapter builds these holders through
 * ViewHolderFactory and calls bind for each position.
 */
package chat.livetab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.ArticleListEntity;
import com.talrevel.stock.chatroom.model.entity.LivePreview;
import com.talrevel.stock.chatroom.model.entity.VideoItem;

import util3.StringUtils2;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs again each time a recycled holder is reused for another position, so any view left
     * unset keeps the previous item's content.
     */
    public abstract void bind(final ListItem item);

    /**
     * Row for a LivePreview.NoticeListEntity payload, showing a title, a subtitle and an image.
     * The row itself sets no click listener.
     */
    public static class PreviewViewHolder extends ItemViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private ImageView imageView;

        public PreviewViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_tab_unplay_preview_item, parent, false));

            titleView = itemView.findViewById(R.id.text1);
            subtitleView = itemView.findViewById(com.talrevel.stock.R.id.text2);
            imageView = itemView.findViewById(R.id.img1);
        }

        @Override
        public void bind(final ListItem item) {
            // The cast throws ClassCastException if the item carries another payload type. A null
            // payload makes the getters below throw NullPointerException.
            LivePreview.NoticeListEntity data = (LivePreview.NoticeListEntity) item.getData();

            titleView.setText(data.getTitle());

            // Joins name and live time around a middle dot, e.g. "Host · 20:00". A null part is
            // appended as the text "null".
            subtitleView.setText(data.getName() + " · " + data.getLiveTime());
            StringUtils2.loadImage(data.getImgUrl(), imageView, R.drawable.user_male);
        }
    }

    /**
     * Row for a VideoItem, showing live name, user name, start time, time span and a banner image.
     * The whole row is clickable.
     */
    public static class VideoViewHolder extends ItemViewHolder {

        private TextView titleView;
        private TextView userView;
        private TextView startTimeView;
        private TextView timeSpanView;
        private ImageView imageView;

        public VideoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fine_video_2, parent, false));

            titleView = itemView.findViewById(R.id.text1);
            userView = itemView.findViewById(com.talrevel.stock.R.id.text2);
            startTimeView = itemView.findViewById(R.id.text3);
            timeSpanView = itemView.findViewById(R.id.text4);
            imageView = itemView.findViewById(R.id.img1);
        }

        @Override
        public void bind(final ListItem item) {
            VideoItem data = (VideoItem) item.getData();

            // A null payload clears the row's text, image and click listener, then returns early.
            if (data == null) {
                titleView.setText(null);
                userView.setText(null);
                startTimeView.setText(null);
                timeSpanView.setText(null);
                imageView.setImageResource(R.drawable.banner_default);
                itemView.setOnClickListener(null);
                return;
            }

            titleView.setText(data.getLiveName());
            userView.setText(data.getUserName());

            startTimeView.setText(data.getStartTime());
            timeSpanView.setText(data.getTimeSpan());

            StringUtils2.loadImage(data.getImgUrl(), imageView, R.drawable.banner_default);

            // The listener reads item.getClickListener() when tapped, so a row whose item has no
            // listener ignores the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getClickListener() != null) {
                        item.getClickListener().onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Row for an ArticleListEntity, showing title and add time, with the whole row clickable.
     * Unlike the video row it has no branch for a null payload.
     */
    public static class TopicViewHolder extends ItemViewHolder {
        private TextView titleView;
        private TextView timeView;

        public TopicViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_tab_unplay_topic_item, parent, false));
            titleView = itemView.findViewById(R.id.text1);
            timeView = itemView.findViewById(com.talrevel.stock.R.id.text2);
        }

        @Override
        public void bind(final ListItem item) {
            ArticleListEntity data = (ArticleListEntity) item.getData();

            titleView.setText(data.getTitle());
            timeView.setText(data.getAddTime());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getClickListener() != null) {
                        item.getClickListener().onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Row for a LivePreview.LiveInfoEntity that shows its tip. Only the button layout forwards
     * clicks, not the whole row.
     */
    public static class WxViewHolder extends ItemViewHolder {
        private TextView tipView;
        private View buttonLayout;

        public WxViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_tab_unplay_wx, parent, false));

            tipView = itemView.findViewById(R.id.text1);
            buttonLayout = itemView.findViewById(R.id.btnLayout);
        }

        @Override
        public void bind(final ListItem item) {
            LivePreview.LiveInfoEntity data = (LivePreview.LiveInfoEntity) item.getData();

            tipView.setText(data.getTip());

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getClickListener() != null) {
                        item.getClickListener().onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Section header bound from the LabelItem that ListItem builds for TYPE_LABEL. The "more" link
     * shows and forwards clicks only when showMore is true.
     */
    public static class LabelViewHolder extends ItemViewHolder {
        private TextView titleView;
        private TextView moreView;

        public LabelViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_tab_unplay_label, parent, false));

            titleView = itemView.findViewById(R.id.label_name);
            moreView = itemView.findViewById(R.id.label_more_tv);
        }

        @Override
        public void bind(final ListItem item) {
            LabelItem data = (LabelItem) item.getData();

            titleView.setText(data.getText());

            if (data.isShowMore()) {
                moreView.setVisibility(View.VISIBLE);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getClickListener() != null) {
                            item.getClickListener().onClick(v);
                        }
                    }
                });
            } else {
                // The listener from an earlier bind stays attached, but a GONE view receives no
                // taps.
                moreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Image-only row for a LivePreview.LimitActivitiesEntity. The image itself takes clicks, not
     * the row.
     */
    public static class ActivityViewHolder extends ItemViewHolder {

        private ImageView imageView;

        public ActivityViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_tab_unplay_activity_item, parent, false));

            imageView = itemView.findViewById(R.id.img1);
        }

        @Override
        public void bind(final ListItem item) {
            LivePreview.LimitActivitiesEntity data = (LivePreview.LimitActivitiesEntity) item.getData();

            // Same as the video row: a null payload clears the image and listener, then returns
            // early.
            if (data == null) {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
                return;
            }

            StringUtils2.loadImage(data.getImgUrl(), imageView, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getClickListener() != null) {
                        item.getClickListener().onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Static row that carries no data, so bind leaves the inflated layout as it is.
     */
    public static class BroadcastingViewHolder extends ItemViewHolder {

        public BroadcastingViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_tab_unplay_no_broadcasting, parent, false));
        }

        @Override
        public void bind(final ListItem item) {
        }
    }

    /**
     * Reads no data. Its only job is to forward a tap on the whole row to the item's listener.
     */
    public static class UnfoldViewHolder extends ItemViewHolder {

        public UnfoldViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_tab_unplay_unfold_item, parent, false));
        }

        @Override
        public void bind(final ListItem item) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getClickListener() != null) {
                        item.getClickListener().onClick(v);
                    }
                }
            });
        }
    }

}
