/*
 * Binds a list of AssetBottomData into fixed-width cells for a RecyclerView. Each cell shows a
 * title and a value. A tap on a cell either opens a CustomDialog showing the item's memo or, when
 * there is no memo, calls the registered ContentClickListener. A null list gives an empty adapter,
 * and updateItems swaps the list and redraws every cell.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;

import com.talrevel.stock.data.entity.AssetBottomData;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import app.ui.util.DensityUtil;
import util3.DensityUtils;
import util3.StringUtils2;

import java.util.List;

public class AssetBottomAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<AssetBottomData> items;
    Context context;
    ContentClickListener listener;

    /**
     * Null arguments leave the fields unset rather than failing, so an adapter built with a null
     * list reports zero items until updateItems supplies one.
     */
    public AssetBottomAdapter(List<AssetBottomData> items, Context context) {
        if (items != null) {
            this.items = items;
        }
        if (context != null) {
            this.context = context;
        }
    }

    public void setListener(ContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list keeps the previous items, but the adapter still refreshes all rows.
     */
    public void updateItems(List<AssetBottomData> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        if (items.get(position) != null) {
            final AssetBottomData item = items.get(position);
            viewHolder.setText(R.id.title, item.getTitle());
            viewHolder.setText(com.talrevel.stock.R.id.value, item.getValue());
            // A non-empty memo shows the memo icon and left marker and makes the whole cell open
            // the memo dialog. Otherwise both markers are hidden and the tap goes to the listener.
            if (!StringUtils2.isEmpty(item.getMemo())) {
                viewHolder.setVisible(com.talrevel.stock.R.id.memoImg, true);
                viewHolder.setVisible(com.talrevel.stock.R.id.leftView, true);
                viewHolder.setOnClickListener(com.talrevel.stock.R.id.contentLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The memo is checked again at click time because the dialog is built from
                        // the item captured when the row was bound.
                        if (context != null && !StringUtils2.isEmpty(item.getMemo())) {
                            new CustomDialog(context, null, false, "",
                                    item.getMemo(), "", "", "").show();
                        }
                    }
                });
            } else {
                viewHolder.setVisible(com.talrevel.stock.R.id.leftView, false);
                viewHolder.setVisible(com.talrevel.stock.R.id.memoImg, false);
                viewHolder.setOnClickListener(com.talrevel.stock.R.id.contentLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps on memo-less cells do nothing.
                        if (listener != null) {
                            listener.onContentClick();
                        }
                    }
                });
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).
                inflate(com.talrevel.stock.R.layout.fragment_trade_position_detail_item,
                        viewGroup, false);
        // Sizes each cell to a third of the screen width after removing 27dp. For example, on a
        // 1080px-wide screen with 27dp equal to 81px, the width is (1080 - 81) / 3 = 333px. If the
        // inflated view has no layout params, the exception is caught and the cell keeps its
        // layout width.
        try {
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            layoutParams.width = (DensityUtils.getScreenWidth(viewGroup.getContext())
                    - DensityUtil.dpToPxInt(27)) / 3;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BaseViewHolder(inflate);
    }

    public interface ContentClickListener {
        void onContentClick();
    }
}
