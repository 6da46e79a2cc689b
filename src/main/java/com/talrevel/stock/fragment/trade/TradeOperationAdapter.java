/*
 * Binds a row of trade entry cells from AccessData items. Each cell shows a name, a remote image
 * or a local resource icon, and an optional badge. Cell widths come from the screen width split
 * among the items. A tap clears the "new" red dot by storing the item's update time in shared
 * preferences, then passes the bound position to the registered OnItemsClickListener. setItems
 * replaces the whole list and redraws it.
 */
package com.talrevel.stock.fragment.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AccessData;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnItemsClickListener;

import util3.DensityUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易操作入口列表适配器
 */
public class TradeOperationAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  private List<AccessData> items;
  private OnItemsClickListener clickListener;
  /**
   * Fixed at construction. The value 1 turns on the narrower sizing in onCreateViewHolder when
   * there are six or more items.
   */
  private int viewType = 1;

  public TradeOperationAdapter(int viewType) {
    this.items = new ArrayList<>();
    this.viewType = viewType;
  }

  AccessData getItem(int position) {
    return items.get(position);
  }

  /**
   * Clears and refills the adapter's own list, so the caller's list object is not kept. A full
   * redraw follows.
   */
  void setItems(List<AccessData> newItems) {
    items.clear();
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  /**
   * Returns the live backing list, not a copy. Changes made through it skip the redraw that
   * setItems triggers.
   */
  public List<AccessData> getData() {
    return items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  void setOnItemsClickListener(OnItemsClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, final int position) {
    try {
      final AccessData it = items.get(position);
      holder.setText(R.id.item_text, it.getName());
      if (it.getImgUrl() != null && !it.getImgUrl().isEmpty()) {
        holder.setImageUrl(R.id.item_icon, it.getImgUrl());
      } else {
        holder.setImageResource(R.id.item_icon, it.getResId());
      }
      final ImageView imageView = (ImageView) holder.getView(R.id.newNotificationImg);
      // Clears any badge left on a recycled holder before this item's badge is chosen.
      imageView.setImageResource(0);
      // The red dot shows only when the item has an update time that differs from the value stored
      // under "new_stock_update_time". For example, stored "A" and item "B" gives a dot, while
      // stored "B" and item "B" gives none.
      if (!StringUtils2.isEmpty(it.getLastUpdateTime())) {
        View iconView = holder.getView(R.id.item_icon);
        String lastUpdateTime = SharedPreferencesManager
            .getString2(iconView.getContext(), "new_stock_update_time");
        if (!it.getLastUpdateTime().equals(lastUpdateTime)) {
          imageView.setWillNotDraw(false);
          imageView.setImageResource(R.drawable.lead_stocks_real_assets_icon_b_reddot);
        }
      }
      // Runs after the red-dot check, so an item flagged "1" shows the hot icon instead of the
      // dot.
      if ("1".equals(it.getIsdlp())) {
        imageView.setWillNotDraw(false);
        imageView.setImageResource(R.drawable.lead_stocks_real_assets_icon_c_hot);
      }
      // 设置最小宽度
      final View itemView = holder.getView(R.id.item_view);
      // Each bound cell gets at least an equal share of the screen width, for example 1080 px over
      // 4 items gives 270.
      double width = DensityUtils.getScreenWidth(itemView.getContext()) / getItemCount();
      itemView.setMinimumWidth((int) width);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Records this update time as seen, so later binds with the same time draw no dot. It
          // also clears whichever badge is showing, the hot icon included.
          if (!StringUtils2.isEmpty(it.getLastUpdateTime())) {
            imageView.setImageResource(0);
            imageView.setWillNotDraw(true);
            SharedPreferencesManager.putString(itemView.getContext(), "new_stock_update_time",
                it.getLastUpdateTime());
          }
          if (clickListener != null) {
            // Reports the position captured when this holder was bound.
            clickListener.onItemClick(itemView, position);
          }
        }
      });
    } catch (Exception e) {
      // Any failure while binding is only printed, which can leave the cell partly filled.
      e.printStackTrace();
    }
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int index) {
    View rootView = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.layout_trade_operation_item, parent, false);
    // For viewType 1 with six or more items, the width is (screen - 20) / (count - 0.5), so about
    // count - 0.5 cells span the screen. For example, 1080 px and 6 items gives 1060 / 5.5 ≈ 192
    // px. Otherwise the width is screen / count, for example 1080 / 5 = 216. Height is fixed at 75
    // dp.
    double width = viewType == 1
        && getItemCount() >= 6
        ? (DensityUtils.getScreenWidth(parent.getContext()) - 20) / (getItemCount() - 0.5)
        : DensityUtils.getScreenWidth(parent.getContext()) / getItemCount();
    rootView.setLayoutParams(new ViewGroup.LayoutParams((int) width, DensityUtils
        .dip2px(parent.getContext(), 75)));
    return new BaseViewHolder(rootView);
  }
}
