/*
 * Holds a RecyclerView row whose view is kept as rootView; the emptytext label is found once in
 * the constructor so callers can set its text.
 */
package app.evvebex;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    public TextView emptyText;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        emptyText = itemView.findViewById(R.id.emptytext);
    }
}
