/*
 * A lazily created, process-wide holder for a shared, publicly assigned list of StockDataContext
 * objects. getInstance uses double-checked locking on a volatile field, so only one instance is
 * ever built. clear empties the list in place and does nothing while it is unset.
 */
package util3;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.util.List;

public class StockDataCache {
    private static volatile StockDataCache instance;
    public List<StockDataContext> contexts;

    private StockDataCache() {
    }

    public static StockDataCache getInstance() {
        if (instance == null) {
            synchronized (StockDataCache.class) {
                if (instance == null) {
                    instance = new StockDataCache();
                }
            }
        }
        return instance;
    }

    public void clear(){
        if (contexts!=null){
            contexts.clear();
        }
    }

}
