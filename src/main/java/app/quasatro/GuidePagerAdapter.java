/*
 * Pager adapter in which each entry of pages is itself a list. Each page inflates a guide layout,
 * sets one of two titles and shows at most the first five entries of its list in an inner
 * recycler. Page views are added on creation and removed on destroy, and the view itself is the
 * page's key object.
 */
package app.quasatro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.QuickGuideAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private List pages;
    private View.OnClickListener clickListener;

    public GuidePagerAdapter(Context context, List pages, View.OnClickListener listener) {
        this.context = context;
        this.pages = pages;
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_guide_item, container, false);
        container.addView(view);

        TextView textView = (TextView) view.findViewById(R.id.title);
        // Only the first page gets the first title; every later page shares the second.
        if (position == 0) {
            textView.setText(context.getResources().getString(R.string.ask_stock_welcome_title_1));
        } else {
            textView.setText(context.getResources().getString(R.string.ask_stock_welcome_title_2));
        }

        NoScrollRecyclerView recyclerView = (NoScrollRecyclerView) view.findViewById(R.id.recyclerView);

        // Each page builds its own adapter, but all share the one click listener, so item clicks
        // on any page reach the same handler.
        RecyclerListBaseAdapter adapter = new QuickGuideAdapter(context,clickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Every element of pages must be a List, or this cast throws ClassCastException.
        List temp = (List) pages.get(position);
        // subList is a view backed by the page's list, not a copy; for example, a list of 8 items
        // shows items 0 to 4.
        if (temp.size() > 5) {
            temp = temp.subList(0, 5);
        }
        adapter.setDataList(temp);
        recyclerView.setAdapter(adapter);


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
