/*
 * Adapts a list of items to a ListView through one row layout. getView inflates a row only when
 * the list offers none to reuse, pairs it with the CommonViewHolder stored in its tag, and hands
 * holder, item and position to the subclass's convert. A null list counts as empty.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter of one row layout: rows are reused through a CommonViewHolder and filled by
 * convert, which also gets the row's views that scroll sideways (none by default).
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mDatas;
    private final int mLayoutResId;

    public CommonAdapter(Context context, List<T> datas, int layoutResId) {
        mContext = context;
        mDatas = datas;
        mLayoutResId = layoutResId;
    }

    public abstract void convert(CommonViewHolder holder, T item, int position, ArrayList<View> viewArrayList);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        // A recycled row already carries its holder, because the CommonViewHolder constructor sets
        // itself as the view's tag. Inflating only new rows keeps the cached child lookups across
        // scrolls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            holder = new CommonViewHolder(convertView);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        // Each call gets a fresh empty list, so views that convert adds to it do not carry over to
        // the next row.
        convert(holder, getItem(position), position, new ArrayList<View>());
        return convertView;
    }
}
