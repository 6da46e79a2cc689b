/*
 * Feeds a banner carousel from a data list, using holders made by a BannerHolderCreator and sized
 * and spaced by a CarouselDecoration. When looping is on, the adapter reports three copies of the
 * data and maps each position back with a modulo, so the view can scroll past either end of the
 * real list.
 */
package ui.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import holder.BannerHolder;
import holder.BannerHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class CarouselAdapter<T> extends RecyclerView.Adapter<BannerHolder> {
    protected List<T> items;
    private OnItemClickListener itemClickListener;
    private BannerHolderCreator holderFactory;
    private boolean looping;
    private CarouselDecoration decoration;

    public CarouselAdapter(BannerHolderCreator itemViewHolder, List<T> dataList, boolean looping) {
        this.holderFactory = itemViewHolder;
        this.items = dataList;
        this.looping = looping;
        this.decoration = new CarouselDecoration();
    }

    public int getDataSize() {
        return items.size();
    }

    public boolean isLooping() {
        return looping;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = holderFactory.getLayoutId();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Width is fixed when the holder is created, taken from the parent's current width minus
        // padding and margin on both sides.
        decoration.adjustItemWidth(parent, itemView);
        return holderFactory.createHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        decoration.applyItemSpacing(holder.itemView, position, getItemCount());
        // With looping, 4 items give 12 positions, and position 9 binds item 9 % 4 = 1.
        int pos = position % items.size();
        holder.bindData(items.get(pos));

        if (itemClickListener != null) {
            // The listener stores the data index rather than the adapter position, so a click on
            // any copy reports the same item. It is attached only if a listener was set before
            // this bind.
            holder.itemView.setOnClickListener(new ItemClickListener(pos));
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) {
            return 0;
        }
        // Empty data reports no rows even when looping, so bind never takes a modulo by zero.
        return looping ? items.size() * 3 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }
}
