package listutil;

import android.widget.ListView;

/**
 * Scrolls a message list so its newest (last) row shows.
 */
public class ListScroller {

    public static void scrollToBottom(ListView listView) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        int count = listView.getAdapter().getCount();
        if (count > 0) {
            listView.setSelection(count - 1);
        }
    }
}
