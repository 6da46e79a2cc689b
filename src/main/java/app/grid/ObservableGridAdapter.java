/*
 * Partial GridAdapter that handles observer registration by delegating to its own
 * DataSetObservable. Subclasses still supply the counts, sizes and cell views.
 */
package app.grid;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class ObservableGridAdapter implements GridAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
