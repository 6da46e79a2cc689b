/*
 * Pages a welcome guide. Each element of items is itself a list, shown on its own page in a
 * NoScrollRecyclerView through a QuickGuideAdapter that shares the one click listener. Page 0 gets
 * the first welcome title and every later page gets the second. Each page shows at most five
 * entries.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.QuickGuideAdapter;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
    private List items;
    private Context context;
    private View.OnClickListener clickListener;

    public WelcomePagerAdapter(Context context, List items, View.OnClickListener clickListeners) {
        this.context = context;
        this.items = items;
        clickListener = clickListeners;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so a view matches only
        // itself, and destroyItem removes that same view.
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_guide_item, container, false);
        container.addView(view);
        TextView title = view.findViewById(R.id.title);
        if (position == 0) {
            title.setText(context.getResources().getString(R.string.ask_stock_welcome_title_1));
        } else {
            title.setText(context.getResources().getString(R.string.ask_stock_welcome_title_2));
        }
        NoScrollRecyclerView recyclerView = view.findViewById(com.talrevel.stock.R.id.recyclerView);
        QuickGuideAdapter adapter = new QuickGuideAdapter(context, this.clickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // items is a raw List, so each element must be a List or this cast throws. A page with 8
        // entries shows entries 0 to 4 through subList, while one with 3 shows all 3.
        List data = (List) items.get(position);
        adapter.setDataList(data.size() > 5 ? data.subList(0, 5) : data);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
