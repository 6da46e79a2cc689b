/*
 * Shows a pull-to-refresh list of service menus grouped under category headers and opens the menu
 * that is tapped. Each refresh queues two requests. Request 583 returns the categories, which
 * buildListItems flattens into MenuItem2 rows: a header, then menus two per row, a single row for
 * an odd leftover, and one closing footer. Request 629 returns a course status that sets
 * courseBought. MenuAdapter picks a view holder by each row's viewType, and the item decoration
 * leaves a 1 px gap below menu rows and paints a divider into it. Taps go through openMenu, which
 * reads courseBought at tap time, so the result depends on whether the 629 response has arrived.
 */
package com.talrevel.stock;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MyTabData;
import com.talrevel.stock.data.entity.ServiceList;
import com.talrevel.stock.data.manager.NavigationDispatcher;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.strategy.rank.StrategyRankActivity;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.vassonicwrapper.SonicManager;

import app.core.JsonParser;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMenuActivity extends SystemBasicShareActivity {

    /**
     * Assigned by ServiceMenuActivity_ViewBinding during ButterKnife.bind in onCreate; null until
     * then.
     */
    @BindView(R.id.recyclerView)
    LRecyclerView mRecyclerView;
    private MenuAdapter adapter;
    /**
     * Written only by the 629 response. It stays false until that response arrives, and is false
     * whenever the response lacks the nested status or fails to parse.
     */
    private boolean courseBought = false;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_service_menu);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        // Binding must come before initViews, because initViews configures mRecyclerView and would
        // otherwise hit a null field.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * A menu whose typeAfter is 106 goes straight to StrategyRankActivity only when courseBought
     * is true. Every other case, including 106 without the course, goes through
     * NavigationDispatcher.
     */
    private void openMenu(MyTabData.Menu menu) {
        if (menu.getTypeAfter() == 106 && courseBought) {
            StrategyRankActivity.start(this);
        } else {
            NavigationDispatcher.dispatch(this, menu);
        }
    }

    @Override
    protected void refreshData() {
        // The two requests are independent and nothing here orders their responses, so the list
        // can render before courseBought is known.
        requestServiceList();
        requestCourseStatus();
    }

    /**
     * Passed as the pull-refresh listener in initViews.
     */
    private void reload() {
        refreshData();
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        if (requestId == 583) {
            // Called before parsing so the refresh indicator stops even when the response is null
            // or has no data; in that case the previous rows stay.
            mRecyclerView.refreshComplete();
            // The anonymous TypeToken subclass passes the full generic type
            // CommResponse<List<ServiceList>>, which a plain class literal cannot express.
            CommResponse<List<ServiceList>> commResponse = JsonParser.getInstance().parseType(content, new TypeToken<CommResponse<List<ServiceList>>>() {
            }.getType());
            if (commResponse == null || commResponse.getData() == null) {
                return;
            }
            List<ServiceList> serviceLists = commResponse.getData();
            List<MenuItem2> listItem = buildListItems(serviceLists);
            // setItems only swaps the list reference; notifyDataSetChanged is what redraws the
            // rows.
            adapter.setItems(listItem);
            adapter.notifyDataSetChanged();
        } else if (requestId == 629) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("usercoursestatus")) {
                    JSONObject courseStatus = jsonObject.getJSONObject("usercoursestatus");
                    // Only a nested status equal to 2 sets the flag. A missing key, any other
                    // status or malformed JSON clears it, so a later response can also turn it
                    // back off.
                    if (courseStatus.has("status") && courseStatus.getInt("status") == 2) {
                        courseBought = true;
                    } else {
                        courseBought = false;
                    }
                } else {
                    courseBought = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                courseBought = false;
            }
        }
    }

    private void requestCourseStatus(){
        //查询课程状态
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(629);
        List<KeyValueData> kvData = new ArrayList<>();
        kvData.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        kvData.add(new KeyValueData("courseId", "4373"));
        activityRequestContext.setKeyValueDatas(kvData);
        // Queued like the list request; the reply is handled in updateViewData under 629.
        addRequestToRequestCache(activityRequestContext);
    }

    private void requestServiceList() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(583);
        List<KeyValueData> kvData = new ArrayList<>();
        kvData.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        activityRequestContext.setKeyValueDatas(kvData);
        addRequestToRequestCache(activityRequestContext);
    }

    private void initViews() {
        titleNameView.setText("全部服务");
        mRecyclerView.getDrawingCache(false);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        adapter = new MenuAdapter();
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        mRecyclerView.setOnRefreshListener(this::reload);
        // Called after setOnRefreshListener, so the listener is in place when the forced refresh
        // starts.
        mRecyclerView.forceToRefresh();
        // Offsets and drawing must agree. getItemOffsets reserves 1 px under single and pair rows,
        // and onDraw fills exactly that strip, from each child's bottom to bottom + 1.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Drawable divider = new ColorDrawable(getResources().getColor(R.color.C7));

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                if (parent.getAdapter().getItemViewType(position) == MenuItem2.TYPE_SINGLE
                        || parent.getAdapter().getItemViewType(position) == MenuItem2.TYPE_PAIR) {
                    outRect.set(0, 0, 0, 1);
                }

                if (parent.getAdapter().getItemViewType(position) == MenuItem2.TYPE_HEADER) {
                    // Converts 14.5 dp to pixels and truncates. At density 2.0 the top gap is 29
                    // px; at 1.5 it is 21 px, since 21.75 is cut down.
                    outRect.set(0, (int) (14.5 * view.getResources().getDisplayMetrics().density), 0, 0);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    // child index differs from adapter position once the list is scrolled
                    int position = parent.getChildLayoutPosition(child);
                    // Children being removed can report NO_POSITION; they are skipped before any
                    // view-type lookup.
                    if (position != RecyclerView.NO_POSITION
                            && (parent.getAdapter().getItemViewType(position) == MenuItem2.TYPE_SINGLE
                            || parent.getAdapter().getItemViewType(position) == MenuItem2.TYPE_PAIR)) {
                        divider.setBounds(0, child.getBottom(), child.getRight(), child.getBottom() + 1);
                        divider.draw(canvas);
                    }
                }
            }
        });
    }

    /**
     * Example: a category with five menus yields a header, pair(0,1), pair(2,3) and single(4). A
     * category with a null or empty list yields just its header. The footer is appended once at
     * the end, so an empty server list still shows one footer row.
     */
    private List<MenuItem2> buildListItems(List<ServiceList> serviceLists) {
        List<MenuItem2> listItem2 = new ArrayList<>();
        for (ServiceList serviceList : serviceLists) {
            listItem2.add(MenuItem2.ofHeader(serviceList.getTypeName()));
            List<MyTabData.Menu> servicList = serviceList.getServicList();
            if (servicList == null || servicList.isEmpty()) {
                continue;
            }
            // The i + 1 < size bound stops before a lone last menu, so get(i + 1) never goes past
            // the end. That leftover menu is added by the odd-size check below.
            for (int i = 0; i + 1 < servicList.size(); i += 2) {
                List<MyTabData.Menu> subMenus = new ArrayList<>();
                subMenus.add(servicList.get(i));
                subMenus.add(servicList.get(i + 1));
                listItem2.add(MenuItem2.ofPair(subMenus));
            }

            if (servicList.size() % 2 != 0) {
                listItem2.add(MenuItem2.ofSingle(servicList.get(servicList.size() - 1)));
            }
        }
        listItem2.add(MenuItem2.ofFooter("更多精彩内容，敬请期待"));
        return listItem2;
    }

    /**
     * The payload's type follows viewType: a String for header and footer, one Menu for single,
     * and a two-element Menu list for pair. Each view holder casts the payload accordingly.
     */
    static class MenuItem2 {
        /**
         * TYPE_HEADER has no initializer and so defaults to 0, giving the four types the values 0
         * to 3.
         */
        public static int TYPE_HEADER, TYPE_SINGLE = 1, TYPE_PAIR = 2, TYPE_FOOTER = 3;

        public int viewType;
        public Object payload;

        public static MenuItem2 ofFooter(String footer) {
            MenuItem2 item = new MenuItem2();
            item.viewType = TYPE_FOOTER;
            item.payload = footer;
            return item;
        }

        public static MenuItem2 ofHeader(String header) {
            MenuItem2 item = new MenuItem2();
            item.viewType = TYPE_HEADER;
            item.payload = header;
            return item;
        }

        public static MenuItem2 ofSingle(MyTabData.Menu menu) {
            MenuItem2 item = new MenuItem2();
            item.viewType = TYPE_SINGLE;
            item.payload = menu;
            return item;
        }

        public static MenuItem2 ofPair(List<MyTabData.Menu> subMenus) {
            MenuItem2 item = new MenuItem2();
            item.viewType = TYPE_PAIR;
            item.payload = subMenus;
            return item;
        }
    }

    /**
     * Before setItems runs, items is null and getItemCount reports 0, so no bind or view-type
     * lookup happens on an empty adapter.
     */
    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.BaseViewHolder2> {
        private List<MenuItem2> items;

        @Override
        public void onBindViewHolder(@NonNull MenuAdapter.BaseViewHolder2 holder, int position) {
            holder.bind(items.get(position));
        }

        @NonNull
        @Override
        public MenuAdapter.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == MenuItem2.TYPE_HEADER) {
                return new LabelViewHolder(parent);
            } else if (viewType == MenuItem2.TYPE_SINGLE) {
                return new SingleViewHolder(parent);
            } else if (viewType == MenuItem2.TYPE_PAIR) {
                return new PairViewHolder(parent);
            } else {
                // Any view type other than the first three, not just TYPE_FOOTER, gets a footer
                // holder.
                return new FooterViewHolder(parent);
            }
        }

        public void setItems(List<MenuItem2> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).viewType;
        }

        class FooterViewHolder extends BaseViewHolder2 {
            public FooterViewHolder(@NonNull ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_menu_item_more, parent, false));
            }

            @Override
            public void bind(MenuItem2 item) {
                // Casts the root view, so service_menu_item_more must have a TextView at its root.
                TextView textView = (TextView) itemView;
                textView.setText(item.payload.toString());
            }
        }

        class PairViewHolder extends BaseViewHolder2 {
            /**
             * Field initializers run after the super constructor has set itemView, so these
             * lookups see the inflated layout. Both halves use the same child ids and are told
             * apart by first finding item1 or item2.
             */
            private View leftItemView = itemView.findViewById(R.id.item1);
            private TextView leftTitleView = leftItemView.findViewById(R.id.text1);
            private TextView leftDescView = leftItemView.findViewById(com.talrevel.stock.R.id.text2);
            private ImageView leftIconView = leftItemView.findViewById(R.id.iconImg);

            private View rightItemView = itemView.findViewById(R.id.item2);
            private TextView rightTitleView = rightItemView.findViewById(R.id.text1);
            private TextView rightDescView = rightItemView.findViewById(com.talrevel.stock.R.id.text2);
            private ImageView rightIconView = rightItemView.findViewById(R.id.iconImg);

            public PairViewHolder(@NonNull ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_menu_item_two, parent, false));
            }

            @Override
            public void bind(MenuItem2 item) {
                // Unchecked cast. buildListItems always gives ofPair exactly two menus, so indexes
                // 0 and 1 exist.
                List<MyTabData.Menu> subMenus = (List<MyTabData.Menu>) item.payload;
                MyTabData.Menu leftMenu = subMenus.get(0);
                MyTabData.Menu rightMenu = subMenus.get(1);
                leftTitleView.setText(leftMenu.getTitle());
                leftDescView.setText(leftMenu.getDesc());
                rightTitleView.setText(rightMenu.getTitle());
                rightDescView.setText(rightMenu.getDesc());

                StringUtils2.loadImage(leftMenu.getIconUrl(), leftIconView, 0);
                StringUtils2.loadImage(rightMenu.getIconUrl(), rightIconView, 0);
                // Listeners are set on every bind, so a recycled holder opens the menus of its
                // current row, not those of an earlier one.
                leftItemView.setOnClickListener(v -> onLeftClick(leftMenu, v));
                rightItemView.setOnClickListener(v -> onRightClick(rightMenu, v));

                // Runs on every bind, not on tap, for both menus of the row.
                trackMenuClick(leftMenu);
                trackMenuClick(rightMenu);
            }

            private void onLeftClick(MyTabData.Menu leftMenu, View v) {
                openMenu(leftMenu);
            }

            private void onRightClick(MyTabData.Menu rightMenu, View v) {
                openMenu(rightMenu);
            }
        }

        class SingleViewHolder extends BaseViewHolder2 {
            private TextView titleView = itemView.findViewById(R.id.text1);
            private TextView descView = itemView.findViewById(com.talrevel.stock.R.id.text2);
            private ImageView iconView = itemView.findViewById(R.id.iconImg);

            public SingleViewHolder(@NonNull ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_menu_item, parent, false));
            }

            @Override
            public void bind(MenuItem2 item) {
                MyTabData.Menu menu = (MyTabData.Menu) item.payload;
                titleView.setText(menu.getTitle());
                descView.setText(menu.getDesc());
                StringUtils2.loadImage(menu.getIconUrl(), iconView, 0);

                // Set on each bind for the same reason as in the pair holder; trackMenuClick also
                // runs here on bind.
                itemView.setOnClickListener(v -> onSingleClick(menu, v));
                trackMenuClick(menu);
            }

            private void onSingleClick(MyTabData.Menu menu, View v) {
                openMenu(menu);
            }
        }

        class LabelViewHolder extends BaseViewHolder2 {
            private TextView labelView = (TextView) itemView.findViewById(R.id.label_name);
            private TextView moreTextView = (TextView) itemView.findViewById(R.id.label_more_tv);
            private View dividerView = itemView.findViewById(R.id.viewLabel);

            /**
             * Styles the label once per holder: C12 divider color, the more text hidden, and 14 sp
             * text in the default typeface (setTextSize with a float uses sp).
             */
            public LabelViewHolder(@NonNull ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_tab_unplay_label, parent, false));
                dividerView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.C12));
                moreTextView.setVisibility(View.GONE);
                labelView.setTextSize(14);
                labelView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void bind(MenuItem2 item) {
                labelView.setText(item.payload.toString());
            }
        }


        abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {
            public BaseViewHolder2(@NonNull View itemView) {
                super(itemView);
            }

            /**
             * Only menu types 3, 112, 113 and 114 pass their value to
             * SonicManager.shouldInterceptUrl; other types do nothing. Only NumberFormatException
             * is caught, so any other exception reaches bind.
             */
            protected void trackMenuClick(MyTabData.Menu menu) {
                try {
                    int menuType = menu.getType();
                    if (menuType == 3 || menuType == 114 || menuType == 113 || menuType == 112) {
                        SonicManager.shouldInterceptUrl(menu.getValue());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            /**
             * Each subclass fills its views from item.payload, cast to the type its view type
             * carries.
             */
            public abstract void bind(MenuItem2 item);
        }
    }
}
