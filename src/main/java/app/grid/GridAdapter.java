/*
 * Describes a grid of cell views. It gives the row and column counts, the height of each row and
 * the width of each column. It supplies the view for each row and column pair, plus view-type data
 * for reuse and observer registration for data changes.
 */
package app.grid;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface GridAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract int getHeight(int rowIndex);

    /**
     * convertView, when not null, is an earlier cell that the implementation may refill instead of
     * building a new view.
     */
    public abstract View getView(int rowIndex, int columnIndex, View convertView, ViewGroup parent);

    /**
     * 和listview相同，若是使用cell的重用机制，需要实现getViewTypeCount()、 getItemType()方法
     */
    public abstract int getViewTypeCount();

    /**
     * Width is asked per column; column -1 is the row-header column.
     */
    public abstract int getWidth(int columnIndex);

    public abstract int getItemType(int rowIndex, int columnIndex);

    public abstract void registerDataSetObserver(DataSetObserver observer);

    public abstract void unregisterDataSetObserver(DataSetObserver observer);
}
