/*
 * Builds a group row of item type 4 that pairs a title and a count with one TradeStockItem, and
 * setters can change every part of it.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StockGroupItem implements MultiItemEntity {
    private int count;
    private String title;
    private TradeStockItem stock;
    /**
     * The constructor does not set this, so it reads 0 until setPosition is called.
     */
    private int position;

    public StockGroupItem(String title, TradeStockItem firstStock, int count) {
        this.title = title;
        // Keeps the reference passed as firstStock, and setStock later replaces it without
        // touching count or title.
        this.stock = firstStock;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public TradeStockItem getStock() {
        return stock;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStock(TradeStockItem stock) {
        this.stock = stock;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
