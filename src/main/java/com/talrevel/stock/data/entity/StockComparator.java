/*
 * Orders StockDataContext items by change rate or current price, which are read as strings and
 * parsed to float. The constructor fixes the column and direction, and compare applies them; null
 * items and null values go to the end in either direction.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.util.Comparator;

public class StockComparator implements Comparator<StockDataContext>{
    private int index;//0=涨跌幅,1=现价
    private int sort;//0=升序,1=降序
    public StockComparator(int index,int sort){
        this.index=index;
        this.sort=sort;
    }
    @Override
    public int compare(StockDataContext lhs, StockDataContext rhs) {
        // A null item sorts after any non-null one whatever the direction, and two nulls compare
        // equal.
        if(lhs==null&&rhs==null){
            return 0;
        }
        if(lhs==null){
            return 1;
        }
        if(rhs==null){
            return -1;
        }

        // Any index other than 0 or 1 reaches default, so every pair is equal and a stable sort
        // keeps the input order.
        switch (index){
            // 现价
            case 1:{
                if(lhs.getNewPrice()==null&&rhs.getNewPrice()==null){
                    return 0;
                }
                if(lhs.getNewPrice()==null){
                    return 1;
                }
                if(rhs.getNewPrice()==null){
                    return -1;
                }
                return this.compareTo(getFloat(lhs.getNewPrice()),getFloat(rhs.getNewPrice()));
            }
            // 涨跌幅
            case 0:{
                if(lhs.getChangeRate()==null&&rhs.getChangeRate()==null){
                    return 0;
                }
                if(lhs.getChangeRate()==null){
                    return 1;
                }
                if(rhs.getChangeRate()==null){
                    return -1;
                }
                return this.compareTo(getFloat(lhs.getChangeRate()),getFloat(rhs.getChangeRate()),lhs.getOpenStatus(),rhs.getOpenStatus());
            }
            default:
                return 0;
        }
    }

    /**
     * Text that does not parse as a float, such as "--", yields 0 and so sorts among real zeros.
     */
    private float getFloat(String lid){
        float value=0;
        try{
            value=Float.parseFloat(lid);
        }catch (Exception e){
        }
        return value;
    }

    /**
     * sort 0 compares in ascending order; any other value swaps the operands for descending.
     */
    private int compareTo(float lid,float rid){
        if(sort==0){
            return ((Float)lid).compareTo(rid);
        }
        else{
            return ((Float)rid).compareTo(lid);
        }
    }

    /**
     * Items whose status is exactly "1" go after all others in both directions, and the rate
     * decides only between items on the same side of that split. Example with sort 1: rates 5.2
     * and 3.1 with statuses "0" and "0" give 3.1 compareTo 5.2 = -1, so 5.2 comes first; if the
     * 5.2 item had status "1" the result would be 1 and it would go after.
     */
    private int compareTo(float lid, float rid, String lstates, String rstates){
        if(sort==0){
            if(lstates==null&&rstates==null){
                return ((Float)lid).compareTo(rid);
            }
            if("1".equals(lstates)&&!"1".equals(rstates)){
                return 1;
            }
            else if("1".equals(rstates)&&!"1".equals(lstates)){
                return -1;
            }
            return ((Float)lid).compareTo(rid);
        }
        else{
            if(lstates==null&&rstates==null){
                return ((Float)rid).compareTo(lid);
            }

            if("1".equals(rstates)&&!"1".equals(lstates)){
                return -1;
            }
            else if("1".equals(lstates)&&!"1".equals(rstates)){
                return 1;
            }
            return ((Float)rid).compareTo(lid);
        }
    }

}
