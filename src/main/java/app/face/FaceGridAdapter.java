/*
 * Feeds one page of FaceItem entries into a grid, inflating a face_item cell per position and
 * reusing recycled cells through a ViewHolder kept as the view's tag. Depending on the item, a
 * cell shows the delete icon, nothing for an item without a name, or the face's drawable.
 */
package app.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrevel.stock.R;

import java.util.List;

public class FaceGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private int count = 0;

	private List<FaceItem> items;

	public FaceGridAdapter(Context context, List<FaceItem> items) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		// The count is captured once here, so entries added to the list later are not reported by
		// getCount.
		this.count = items.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		FaceItem item = items.get(index);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.face_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.face_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (item.getResId() == R.drawable.face_delete_select) {
			convertView.setBackgroundDrawable(null);
			holder.image.setImageResource(item.getResId());
		} else {
			// Blank filler items have no name and resId 0, so their image is cleared rather than
			// set.
			if (TextUtils.isEmpty(item.getName())) {
				convertView.setBackgroundDrawable(null);
				holder.image.setImageDrawable(null);
			} else {
				holder.image.setTag(item);
				holder.image.setImageResource(item.getResId());
			}
		}
		return convertView;
	}

	class ViewHolder{
		public ImageView image;
	}
}
