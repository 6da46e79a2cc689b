package util3;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.SubscribeStockData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stocks tracked in their before-trading (subscription) state, kept in the application's
 * list and saved in preferences as "innerCode,market,status;..."; plus dialling and grid sizing.
 */
public class StockSubscribeUtil {

    private static final String PREFS = "stock_subscribe";
    private static final String KEY = "subscribe_stocks";
    private static boolean loaded;

    private StockSubscribeUtil() {
    }

    private static List<SubscribeStockData> list() {
        MyApplication app = MyApplication.getInstance();
        List<SubscribeStockData> list = app.mSubscribeStockList;
        if (!loaded) {
            loaded = true;
            String saved = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
            if (list.isEmpty() && !StringUtils2.isEmpty(saved)) {
                for (String item : saved.split(";")) {
                    if (!item.isEmpty()) list.add(new SubscribeStockData(item));
                }
            }
        }
        return list;
    }

    /** Writes the list to preferences. */
    public static void saveSubscribeStocks(Context context, List<SubscribeStockData> stocks) {
        StringBuilder sb = new StringBuilder();
        if (stocks != null) {
            for (SubscribeStockData s : stocks) {
                if (sb.length() > 0) sb.append(';');
                sb.append(s.toString());
            }
        }
        Context c = context != null ? context : MyApplication.getInstance();
        SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY, sb.toString()).apply();
    }

    /** Drops every tracked stock and saves the empty list. */
    public static void unsubscribe(Context context, List<SubscribeStockData> stocks) {
        if (stocks != null) stocks.clear();
        saveSubscribeStocks(context, stocks);
    }

    /** Records the stock's state, replacing an entry with the same inner code. */
    public static void addOrUpdateSubscribeStock(SubscribeStockData data) {
        if (data == null) return;
        List<SubscribeStockData> list = list();
        for (Iterator<SubscribeStockData> it = list.iterator(); it.hasNext(); ) {
            SubscribeStockData s = it.next();
            if (s.getInnerCode() != null && s.getInnerCode().equals(data.getInnerCode())) it.remove();
        }
        list.add(data);
        saveSubscribeStocks(MyApplication.getInstance(), list);
    }

    /**
     * The tracked before-trading status of the stock ("" when untracked). With remove, the entry
     * is dropped as the stock leaves that state.
     */
    public static String getBeforeTradingStatus(String innerCode, boolean remove) {
        if (innerCode == null) return "";
        List<SubscribeStockData> list = list();
        String status = "";
        for (Iterator<SubscribeStockData> it = list.iterator(); it.hasNext(); ) {
            SubscribeStockData s = it.next();
            if (innerCode.equals(s.getInnerCode())) {
                status = s.getBeforetradingstatus() == null ? "" : s.getBeforetradingstatus();
                if (remove) it.remove();
            }
        }
        if (remove) saveSubscribeStocks(MyApplication.getInstance(), list);
        return status;
    }

    public static void dialPhone(Context context, String phone) {
        StringUtils2.callPhone(context, phone);
    }

    /** Makes the grid as tall as its rows so it shows every item inside a scrolling parent. */
    public static void fitGridViewHeight(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView == null ? null : gridView.getAdapter();
        if (adapter == null || numColumns <= 0) return;
        int total = 0;
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        for (int row = 0; row < rows; row++) {
            View item = adapter.getView(row * numColumns, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        total += gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        ViewGroup.LayoutParams lp = gridView.getLayoutParams();
        lp.height = total + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(lp);
    }
}
