/*
 * Holder that inflates the given layout itself, with no parent, and hands the result to
 * ContextViewHolder.
 */
package app.viewholder;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class InflatedViewHolder extends ContextViewHolder {

    public InflatedViewHolder(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null));
    }

}
