/*
 * Callback for click and long-click on a view, located by its row and column index.
 */
package app.listener;

import android.view.View;

public interface ItemActionListener {

    void onItemClick(View view, int rowIndex, int columnIndex);

    void onItemLongClick(View view, int rowIndex, int columnIndex);
}
