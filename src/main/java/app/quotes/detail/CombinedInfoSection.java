/*
 * Shows a CombriefBean's key/value list as rows under a header, with a spacer footer, inside a
 * sectioned RecyclerView. The constructor takes the list from the brief, or keeps an empty list
 * when the brief or its list is null. Each row shows its value in an ExpandableTextView. The row's
 * expand state is kept per position in expandStates, which falls back to the section-wide expanded
 * flag, and each toggle is also written back onto the item. The setters are only read at bind
 * time, so they must be called before rows are bound or followed by a rebind.
 */
package app.quotes.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.CIDetailsData;
import com.talrevel.stock.ui.component.ExpandableTextView;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;

import util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CombinedInfoSection extends Section {

    private List<CIDetailsData.CombriefBean.ListBean> items = new ArrayList<>();
    private CIDetailsData.CombriefBean combBrief;
    private String headerTitle = "";
    private boolean showDivider = true;
    private boolean footerVisible;
    private int headerType;
    /**
     * Default expand state for any position the user has not yet toggled.
     */
    private boolean expanded = true;
    /**
     * Per-position expand state, keyed by row position rather than by item, so it survives view
     * recycling but not a reordering of items.
     */
    private final SparseBooleanArray expandStates = new SparseBooleanArray();

    public interface ExpandCallback {
    }

    public CombinedInfoSection(int sectionResourceId, CIDetailsData.CombriefBean combBrief, int headertype) {
        // Passes header, footer, item and empty-state layouts to Section; the item layout comes
        // from the caller.
        super(R.layout.item_quotes_details_finance_header_without_skin, R.layout.space_line_without_skin,
                sectionResourceId, 0, R.layout.emptypartview);
        this.combBrief = combBrief;
        // Both null checks keep items non-null, so getContentItemsTotal returns 0 rather than
        // throwing when there is no data.
        if (combBrief != null && combBrief.getList() != null) {
            items = combBrief.getList();
        }
        headerType = headertype;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /** Whether the rows show their full text (true) or the collapsed text. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    @Override
    public int getContentItemsTotal() {
        return items == null ? 0 : items.size();
    }


    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new InfoViewHolder(view);
    }


    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterViewHolder fHolder;
        if (holder instanceof FooterViewHolder) {
            fHolder = (FooterViewHolder) holder;
            // footerVisible starts false and no setter is shown here, so the spacer is hidden
            // unless the field is changed.
            fHolder.spaceView.setVisibility(footerVisible ? View.VISIBLE : View.GONE);

            // Only the hiding case is handled: when showDivider is true the footer line keeps the
            // visibility it already had.
            if (!showDivider) {
                fHolder.line.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);

        // Headers of any other type are left exactly as the base Section bound them.
        if (headerType == 1) {

            // Unchecked cast: this assumes the holder came from getHeaderViewHolder.
            SectionHeaderViewHolder sHolder = (SectionHeaderViewHolder) holder;

            sHolder.titleText.setText(headerTitle);
            sHolder.line.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
            sHolder.arrowIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof InfoViewHolder)) {
            return;
        }
        Context context = holder.itemView.getContext();
        CIDetailsData.CombriefBean.ListBean item = items.get(position);
        if (item == null) {
            return;
        }
        InfoViewHolder iHolder = (InfoViewHolder) holder;
        iHolder.name.setText(item.getKey());
        // Uses the stored state when the user toggled this position, and otherwise the expanded
        // flag; for example, after collapsing row 2 once, rebinding row 2 stays collapsed even
        // when expanded is true.
        iHolder.content.setContent(item.getVal(), expandStates.get(position, expanded));
        // The source view receives the same value text as the expandable content.
        iHolder.source.setText(item.getVal());
        // A new listener is attached on every bind, so it always captures the current position and
        // item and replaces any listener from an earlier binding of this holder.
        iHolder.content.setListener(new ExpandableTextView.OnExpandListener() {

            @Override
            public void onExpandChanged(boolean isExpand) {
                // Recording the state lets the next bind of this position restore it through
                // expandStates.get.
                expandStates.put(position, isExpand);
                if (!isExpand) {
                    //收起则修改数据源
                    item.setExpanded(false);
                } else {
                    //展开
                    item.setExpanded(true);
                }
            }

        });

        // Only the last row gets a 10dp bottom padding, converted to pixels. Other rows are reset
        // to 0 because a recycled holder may still carry the last row's padding.
        if (position == items.size() - 1) {
            iHolder.infoLayout.setPadding(0, 0, 0, DensityUtils.dip2px(context, 10F));
        } else {
            iHolder.infoLayout.setPadding(0, 0, 0, 0);
        }
        // Zebra striping: odd positions (1, 3, 5…) get the tinted background and even positions
        // get white. Both branches set a colour so that recycled holders never keep a stale tint.
        if (position % 2 == 1) {
            iHolder.infoLayout.setBackgroundColor(Color.parseColor("#f9fbfd"));
        } else {
            iHolder.infoLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Header holder; the subtitle is hidden on creation, and only the title, line and arrow are
     * changed when binding.
     */
    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        ImageView arrowIcon;
        RelativeLayout headerLayout;
        View line;
        View divider;

        SectionHeaderViewHolder(View view) {
            super(view);
            titleText = itemView.findViewById(R.id.tv_header_finance_title);
            Context context = titleText.getContext();
            subtitleText = itemView.findViewById(R.id.tv_header_finance_subtitle);
            subtitleText.setVisibility(View.INVISIBLE);
            arrowIcon = itemView.findViewById(R.id.iv_header_arrow);
            headerLayout = itemView.findViewById(R.id.layout_header);
            line = itemView.findViewById(R.id.line);
            divider = itemView.findViewById(R.id.divider);

            // Setting any click listener marks the header view clickable, so taps on it are
            // consumed here instead of reaching views behind it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Header clicks trigger no action.
                }
            });
        }
    }

    /**
     * Holds a row's key label, its expandable value, a second text view for the same value, and
     * the container used for padding and striping.
     */
    private class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ExpandableTextView content;
        TextView source;
        LinearLayout infoLayout;
        View line;

        public InfoViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_item_name);
            source = view.findViewById(R.id.id_source_textview);
            content = view.findViewById(R.id.tv_item_text);
            infoLayout = view.findViewById(R.id.ll_info_item);
            line = view.findViewById(R.id.line);
        }

    }


    /**
     * Footer holder exposing the spacer and the divider line that onBindFooterViewHolder toggles.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        View spaceView;
        View line;

        FooterViewHolder(View view) {
            super(view);
            spaceView = view.findViewById(R.id.space_view);
            line = view.findViewById(R.id.line);
        }
    }

}
