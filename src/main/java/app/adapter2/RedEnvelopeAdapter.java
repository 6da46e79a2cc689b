/*
 * Shows each red-envelope entry's stock name and its quantity followed by "股". When there are
 * three or more entries, two extra rows are reported, and they bind as blank rows.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.RedEnvelopeData;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import java.util.List;

public class RedEnvelopeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<RedEnvelopeData.DataBean> items;
    private Context context;

    public RedEnvelopeAdapter(List<RedEnvelopeData.DataBean> items, Context context) {
        if (items != null) {
            this.items = items;
        }
        if (context != null) {
            this.context = context;
        }

    }

    /**
     * A null argument keeps the current list, but the full refresh still runs.
     */
    public void setData(List<RedEnvelopeData.DataBean> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // Example: 3 entries give 5 rows, where positions 3 and 4 are the blank extras; 2 entries
        // give 2 rows and no extras.
        if (items.size() >= 3) {
            return items.size() + 2;
        } else {
            return items.size();
        }

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // For positions at or past items.size(), the row is shown blank.
        try {
            if (position >= items.size()) {
                // Both texts are cleared because the reused holder may still show an earlier
                // entry.
                holder.setText(R.id.stockNmae, "");
                holder.setText(R.id.stockNum, "");
                return;
            }
            // A null entry returns early and leaves the row's previous text in place.
            if (items.get(position) == null) return;
            RedEnvelopeData.DataBean c = items.get(position);
            holder.setText(R.id.stockNmae, c.getStockName());
            holder.setText(R.id.stockNum, c.getQuantity() + "股");
        } catch (Exception e) {
            // Failures are only printed, leaving the row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.red_envelope_item, parent, false);
        return new BaseViewHolder(view);
    }
}
