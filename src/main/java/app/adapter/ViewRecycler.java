package app.adapter;

import android.view.View;

/** An adapter that wants its item views back when the list recycles them (to release their holders). */
public interface ViewRecycler {
    void recycleView(View view);
}
