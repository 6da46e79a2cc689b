/*
 * Binds a list of CoursePayDateData rows to a list view, with one row per duration option. getView
 * inflates course_pay_date_item only for new rows and caches its child views in a ViewHolder
 * stored as the view tag. It then resets each row's visibility, texts and backgrounds from that
 * row's fields. Rows use string flags: isDiscount "1" shows the struck-through original price and
 * a discount label, and selectType "1" gives the selected frame, tick and label background.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.CoursePayDateData;

import java.util.List;

import util3.StringUtils2;

/**
 * 选择时长
 */
public class CoursePayDateAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    /**
     * Held by reference and read on every getCount and getView call, so it must be non-null.
     */
    List<CoursePayDateData> data;
    
    public CoursePayDateAdapter(Context context, List<CoursePayDateData> data)
    {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }
    
    @Override
    public int getCount()
    {
        return data.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as the tag, so the findViewById lookups
        // run only for newly inflated rows.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.course_pay_date_item, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.course_pay_date_layout);
            holder.bgImage = (ImageView)convertView.findViewById(R.id.discount_iv);
            holder.discountText = (RotateTextView)convertView.findViewById(R.id.discount_tv);
            holder.priceText = (TextView)convertView.findViewById(R.id.price_tv);
            holder.dateText = (TextView)convertView.findViewById(R.id.date_tv);
            holder.selectImage = (ImageView)convertView.findViewById(R.id.select_iv);
            holder.originalPriceLayout = convertView.findViewById(R.id.original_price_layout);
            holder.originalPriceText = (TextView)convertView.findViewById(R.id.original_price_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // This local shadows the list field, which is reached through this.data.
        CoursePayDateData data = this.data.get(position);
        
        // Reset first because a recycled row may still show the image from an earlier position;
        // only the value-100 case below turns it back on.
        holder.bgImage.setVisibility(View.GONE);
        
        if ("1".equals(data.getIsDiscount()))
        {
            holder.originalPriceLayout.setVisibility(View.VISIBLE);
            holder.originalPriceText.setText(data.getIprice());
            holder.discountText.setVisibility(View.VISIBLE);
            
            try
            {
                // A non-numeric or null discountstate throws here and falls to the catch, which
                // hides the label.
                Integer criteria = Integer.parseInt(data.getDiscountstate());
                
                // Values 1 to 9 become a label, so 8 shows as "8折"; 100 swaps the label for a
                // remote image; 0, 10 or any other number hides the label.
                if (criteria>0 && criteria<10)
                {// 分情况处理标签
                    holder.discountText.setText(criteria+"折");
                }
                else if (criteria == 100)
                {
                    holder.bgImage.setVisibility(View.VISIBLE);
                    holder.discountText.setVisibility(View.GONE);
                    
                    // The image follows the selection state: discountpic1 for the selected row,
                    // discountpic2 otherwise.
                    if ("1".equals(data.getSelectType()))
                    {
                        StringUtils2.loadImage(data.getDiscountpic1(), holder.bgImage, 0);
                    }
                    else
                    {
                        StringUtils2.loadImage(data.getDiscountpic2(), holder.bgImage, 0);
                    }
                }
                else
                {
                    holder.discountText.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                holder.discountText.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.originalPriceLayout.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.GONE);
        }
        
        // The shown price comes from the discount field, while iprice above fills the
        // struck-through original price.
        holder.priceText.setText(data.getDiscount());
        holder.dateText.setText(data.getDate());
        // The strike-through is added to the paint's other flags on every bind.
        holder.originalPriceText.getPaint().setFlags(holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        
        // Each branch sets all three selection views, so a recycled row never keeps the previous
        // row's selected styling.
        if ("1".equals(data.getSelectType()))
        {
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.shape_select_white_red_dash_s);
            holder.discountText.setBackgroundResource(R.drawable.live_pitchon_cornermark);
        }
        else
        {
            holder.selectImage.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(R.drawable.shape_select_white_red_dash_n);
            holder.discountText.setBackgroundResource(R.drawable.live_cornermark);
        }
        
        return convertView;
    }
    
    class ViewHolder
    {
        RelativeLayout layout;
        ImageView bgImage;
        RotateTextView discountText;
        TextView priceText;
        TextView dateText;
        ImageView selectImage;
        View originalPriceLayout;
        TextView originalPriceText;
    }
}
