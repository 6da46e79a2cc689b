// Stand-in for XPopup 2.x (com.lxj.xpopup), which no registry serves: builds and shows popups,
// either a given popup view or a bottom list of texts to pick from.
package com.lxj.xpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Free the popup when it is dismissed; this stand-in always builds a new one, so it changes nothing. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        /** A bottom list drawn in code: one text row per entry of data. */
        public BasePopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          boolean enableDrag, OnSelectListener listener) {
            return asBottomList(title, data, iconIds, checkedPosition, enableDrag, listener, 0, 0);
        }

        /**
         * A bottom list. bindLayoutId, when not 0, is the popup layout holding a RecyclerView (and
         * optionally a TextView for the title); bindItemLayoutId, when not 0, is the row layout
         * whose first TextView shows the entry.
         */
        public BasePopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          boolean enableDrag, OnSelectListener listener,
                                          int bindLayoutId, int bindItemLayoutId) {
            // iconIds, checkedPosition and enableDrag are dropped here, so rows show no icon or
            // check mark and the popup cannot be dragged, unlike XPopup.
            return asCustom(new BottomListPopupView(context, title, data, listener, bindLayoutId, bindItemLayoutId));
        }
    }

    private static final class BottomListPopupView extends BottomPopupView {
        private final CharSequence title;
        private final String[] data;
        private final OnSelectListener listener;
        private final int bindLayoutId;
        private final int bindItemLayoutId;

        BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener,
                            int bindLayoutId, int bindItemLayoutId) {
            super(context);
            this.title = title;
            this.data = data == null ? new String[0] : data;
            this.listener = listener;
            this.bindLayoutId = bindLayoutId;
            this.bindItemLayoutId = bindItemLayoutId;
        }

        @Override
        protected int getImplLayoutId() {
            return bindLayoutId;
        }

        @Override
        protected void onCreate() {
            // The bound layouts are searched for the first RecyclerView and TextView of any id,
            // where XPopup looks them up by its own fixed ids.
            RecyclerView list = bindLayoutId == 0 ? null : findFirst(this, RecyclerView.class);
            if (list == null) {
                LinearLayout column = new LinearLayout(getContext());
                column.setOrientation(LinearLayout.VERTICAL);
                column.setBackgroundColor(0xFFFFFFFF);
                if (title != null) {
                    TextView titleView = new TextView(getContext());
                    titleView.setText(title);
                    column.addView(titleView);
                }
                list = new RecyclerView(getContext());
                column.addView(list);
                addView(column);
            } else if (title != null) {
                TextView titleView = findFirst(this, TextView.class);
                if (titleView != null) titleView.setText(title);
            }
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row;
                    if (bindItemLayoutId != 0) {
                        row = LayoutInflater.from(parent.getContext()).inflate(bindItemLayoutId, parent, false);
                    } else {
                        TextView text = new TextView(parent.getContext());
                        int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
                        text.setPadding(pad, pad, pad, pad);
                        row = text;
                    }
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    TextView text = findFirst(holder.itemView, TextView.class);
                    if (text != null) text.setText(data[position]);
                    holder.itemView.setOnClickListener(v -> {
                        int index = holder.getAdapterPosition();
                        if (index < 0) return;
                        if (listener != null) listener.onSelect(index, data[index]);
                        dismiss();
                    });
                }

                @Override
                public int getItemCount() {
                    return data.length;
                }
            });
        }
    }

    static <V extends View> V findFirst(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
