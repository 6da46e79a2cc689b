/*
 * Holds a list row that shows one title text, taken from the row's R.id.title view, which setTitle
 * overwrites.
 */
package app.evvebex;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TitleViewHolder(View v) {
        super(v);

        titleView = v.findViewById(R.id.title);
    }

    public TextView titleView;

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
