/*
 * ListView adapter that shows each PermissionItem as a tinted icon beside its title. iconColor and
 * textColor are applied each time a row is built, and their setters call notifyDataSetChanged so
 * that visible rows redraw with the new colour.
 */
package app.permission3;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionInfoAdapter extends BaseAdapter {

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
        notifyDataSetChanged();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyDataSetChanged();
    }


    private int iconColor;
    private int textColor;

    private List<PermissionItem> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PermissionItem permissionInfo = items.get(position);
        // A fresh row is inflated on every call, so convertView plays no part.
        View view = View.inflate(parent.getContext(), R.layout.permission_info_item, null);

        int blue = Color.blue(iconColor);
        int green = Color.green(iconColor);
        int red = Color.red(iconColor);

        ImageView icon = view.findViewById(R.id.icon);
        // A 4x5 colour matrix keeping each channel and adding the icon colour's component as an
        // offset, e.g. iconColor 0xFF0000FF gives blue offset 255, so every pixel's blue channel
        // saturates while red and green stay.
        float[] mat = new float[]{1, 0, 0, 0, red, 0, 1, 0, 0, green, 0, 0, 1, 0, blue, 0, 0, 0, 1, 1};
        icon.setColorFilter(new ColorMatrixColorFilter(mat));

        TextView name = view.findViewById(R.id.name);
        // 0 is the default and means the layout's own text colour is kept, so a fully transparent
        // black cannot be chosen.
        if (textColor != 0) {
            name.setTextColor(textColor);
        }

        icon.setImageResource(permissionInfo.iconRes);
        name.setText(permissionInfo.title);

        return view;
    }
}
