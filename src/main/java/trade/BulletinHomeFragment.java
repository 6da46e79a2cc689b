/*
 * Shows a stock's bulletin highlights and its company announcements in one list for the stock code
 * in innerCode. refreshData sends two requests, 592 for bulletin highlights and 593 for one page
 * of ten announcements. Each response is parsed in updateViewData or onUpdateData, stored, and
 * posted to the handler as its request ID. The handler renders only after both kinds have arrived.
 * The highlights header shows up to three entries when the bulletin response succeeds with
 * openstatus "1" and a non-empty list; otherwise it is detached. The announcements fill
 * HomeAdapter, whose row decorations depend on the same openStatus.
 */
package trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.BulletinKeyListActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.BulletinUniteResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.data.entity.ProfileUniteResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.model.CodeMessage;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BulletinHomeFragment extends BaseRecyclerFragment {

    /**
     * Stock code sent with both requests and passed on when opening the key list or announcement
     * screens; set in onCreate or updateViewContent.
     */
    private String innerCode;
    /**
     * Copied from the last successful bulletin response; HomeAdapter also reads it to choose
     * between a section title on the first row and a more button on the last row.
     */
    private String openStatus;
    private HomeAdapter homeAdapter;

    View titleContainer;
    View headerView;
    LinearLayout listRiseDownContainer;
    TextView columnTitle;
    /**
     * Last parsed responses; each is replaced only by a response that parses to non-null, so a
     * failed parse keeps the earlier one.
     */
    BulletinUniteResponse bulletinResponse;
    ProfileUniteResponse profileResponse;
    /**
     * Created in initHeader and reused by fillKeyList, so initHeader must run before any render.
     */
    LayoutInflater inflater;
    boolean bulletinLoaded;
    boolean profileLoaded;
    /**
     * True while headerView is detached from the adapter, so the handler re-adds it only once; it
     * starts attached in onFirstVisible.
     */
    boolean headerRemoved;

    /**
     * Stores the code under "EXTRA_INNER_CODE", the key that onCreate reads and that
     * updateViewContent expects in its bundle.
     */
    public static BulletinHomeFragment newInstance(String code) {
        BulletinHomeFragment fragment = new BulletinHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INNER_CODE", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * Responses are routed through it, so all view updates happen in handleMessage instead of in
     * the response callbacks.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes are the request IDs set in requestBulletin and requestProfile. The
            // flags are cleared only when the stock changes, so after the first pair has arrived,
            // any single later response re-renders using the other response last stored.
            if (msg.what == 592) {
                bulletinLoaded = true;
            } else if (msg.what == 593) {
                profileLoaded = true;
            }
            // only fill the views once both responses have arrived
            if (!profileLoaded || !bulletinLoaded) {
                return;
            }

            // The header shows only if the bulletin request succeeded, openstatus is "1" and the
            // list has entries; every other case detaches it and sets headerRemoved.
            if ("success".equals(bulletinResponse.getStatus())) {
                headerView.setVisibility(View.VISIBLE);
                openStatus = bulletinResponse.getOpenstatus();
                columnTitle.setText("大事提醒");
                if ("1".equals(openStatus) && !StringUtils2.isEmpty(bulletinResponse.getList())) {
                    // Re-attach only after an earlier removal, so the header is not added twice.
                    if (headerRemoved) {
                        adapter.addHeaderView(headerView);
                        headerRemoved = false;
                    }
                    // Shows at most the first three entries; the full list is on the screen opened
                    // from the title.
                    fillKeyList(bulletinResponse.getList(), listRiseDownContainer);
                } else {
                    adapter.removeHeaderView();
                    headerRemoved = true;
                }
            } else {
                adapter.removeHeaderView();
                headerRemoved = true;
            }
            // A failed announcements request clears the rows with an empty list instead of leaving
            // the previous stock's items.
            if ("success".equals(profileResponse.getStatus())) {
                homeAdapter.setDataList(profileResponse.getList());
            } else {
                homeAdapter.setDataList(new ArrayList<ProfileItemData>());
            }
        }
    };

    /**
     * Asks for page 1 with 10 items, so the list never holds more than one page and pullUpRefresh
     * does nothing.
     */
    private void requestProfile() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));
        keyValueDatas.add(new KeyValueData("page", 1));
        keyValueDatas.add(new KeyValueData("pagesize", 10));
        ActivityRequestContext acr = new ActivityRequestContext();
        acr.setRequestID(593);
        acr.setKeyValueDatas(keyValueDatas);
        // The reply comes back through updateViewData with request ID 593.
        baseActivity.addRequestToRequestCache(acr);
    }

    private void requestBulletin() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));
        ActivityRequestContext acr = new ActivityRequestContext();
        acr.setRequestID(592);
        acr.setKeyValueDatas(keyValueDatas);
        baseActivity.addRequestToRequestCache(acr);
    }

    /**
     * Inflates the highlights header once and keeps references to its container and title for
     * later renders. The header starts GONE and only becomes visible after a successful bulletin
     * response.
     */
    private void initHeader() {
        inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(R.layout.bulletin_home_header, null);

        listRiseDownContainer = headerView.findViewById(R.id.list_risedown_container);

        titleContainer = headerView.findViewById(R.id.title_container);
        columnTitle = (TextView) headerView.findViewById(R.id.tv_column_title);
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityRequestContext acr = new ActivityRequestContext();
                acr.setInnerCode(innerCode);
                baseActivity.moveNextActivity(BulletinKeyListActivity.class, acr);
            }
        });
        headerView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the container from scratch on each call, since removeAllViews runs first, so
     * repeated responses do not stack rows. Only the first three entries are added: a list of 5
     * gives rows 0, 1 and 2. Each array needs at least three strings: [0] and [1] joined by a
     * space form the title and [2] is the content. An empty list leaves the container as it was.
     */
    private void fillKeyList(List<String[]> list, LinearLayout container) {
        if (!StringUtils2.isEmpty(list)) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            for (int i = 0; i < (list.size() > 3 ? 3 : list.size()); i++) {
                String[] infos = list.get(i);
                View itemView = inflater.inflate(R.layout.bulletin_key_list_item_skin, null);
                TextView titleTextView = itemView.findViewById(R.id.tv_title);
                TextView contentTextView = itemView.findViewById(R.id.tv_content);
                ImageView pointImageView = itemView.findViewById(R.id.iv_flag);
                // Skin mode 0 uses colour C1 for the title; any other mode uses white.
                if (MyApplication.SKIN_MODE == 0) {
                    titleTextView.setTextColor(baseActivity.getResColor(R.color.C1));
                } else {
                    titleTextView.setTextColor(Color.WHITE);
                }
                pointImageView.setImageResource(R.drawable.market_point_gray);
                titleTextView.setText(infos[0] + " " + infos[1]);
                contentTextView.setText(infos[2]);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityRequestContext acr = new ActivityRequestContext();
                        acr.setInnerCode(innerCode);
                        baseActivity.moveNextActivity(BulletinKeyListActivity.class, acr);
                    }
                });

                container.addView(itemView);
            }
        }
    }

    /**
     * Both requests are always sent together, because the handler expects one response of each
     * kind before it renders.
     */
    private void refreshData() {
        requestBulletin();
        requestProfile();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a stock change the code comes from updateViewContent, so the argument is read only
        // when no change is flagged.
        if (!isHasChangeStock()) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
        }
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Builds the list only when the fragment first becomes visible. initHeader must come before
     * addHeaderView, or headerView would be null. refreshData runs last because the handler uses
     * adapter and homeAdapter when responses arrive. Pull-to-refresh and load-more are disabled,
     * so pullDownRefresh is not reached from the list gesture.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initHeader();

        recyclerView.setFocusableInTouchMode(false);

        homeAdapter = new HomeAdapter(getContext());
        adapter = new LRecyclerViewAdapter(homeAdapter);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        refreshData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(CodeMessage cm) {
        if (cm.getCode() == 592) {
            BulletinUniteResponse ur = JsonParser.fromJson(cm.getMessage(), BulletinUniteResponse.class);
            if (ur == null) {
                return;
            }
            bulletinResponse = ur;
            handler.sendEmptyMessage(cm.getCode());
        } else if (cm.getCode() == 593) {
            ProfileUniteResponse ur = JsonParser.fromJson(cm.getMessage(), ProfileUniteResponse.class);
            if (ur == null) {
                return;
            }
            profileResponse = ur;
            handler.sendEmptyMessage(cm.getCode());
        }
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isHasChange) {
        super.updateViewContent(bundle, isHasChange);
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            if (isHasChange) {
                bulletinLoaded = false;
                profileLoaded = false;
                refreshData();
            }
        }
    }

    @Override
    public void updateViewData(int requestId, String dataContext, String sign) {
        refreshComplete();
        if (requestId == 592) {
            BulletinUniteResponse ur = JsonParser.fromJson(dataContext, BulletinUniteResponse.class);
            if (ur == null) {
                return;
            }
            bulletinResponse = ur;
            handler.sendEmptyMessage(requestId);
        } else if (requestId == 593) {
            ProfileUniteResponse ur = JsonParser.fromJson(dataContext, ProfileUniteResponse.class);
            if (ur == null) {
                return;
            }
            profileResponse = ur;
            handler.sendEmptyMessage(requestId);
        }
    }

    /**
     * Shows announcement items. Its rows depend on the fragment's openStatus and bulletinResponse,
     * so the handler sets both before it calls setDataList.
     */
    private class HomeAdapter extends RecyclerListBaseAdapter {

        HomeAdapter(Context context) {
            mContext = context;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

            final ProfileItemData item = ((List<ProfileItemData>) mDataList).get(position);
            HomeViewHolder holder = (HomeViewHolder) viewHolder;

            // With highlights shown, only row 0 gets the section title and no row gets the more
            // button. Otherwise the last row gets the more button, for example row 9 of a full
            // page of 10, and no row gets a title. This condition matches the header check in the
            // handler.
            if ("1".equals(openStatus) && !StringUtils2.isEmpty(bulletinResponse.getList())) {
                if (position == 0) {
                    holder.titleContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.titleContainer.setVisibility(View.GONE);
                }
                holder.moreButton.setVisibility(View.GONE);
            } else {
                if (position == mDataList.size() - 1) {
                    holder.moreButton.setVisibility(View.VISIBLE);
                } else {
                    holder.moreButton.setVisibility(View.GONE);
                }
                holder.titleContainer.setVisibility(View.GONE);
            }

            // The separator is hidden on the last row only, so a single-item list shows none.
            if (position == mDataList.size() - 1) {
                holder.anchorLine.setVisibility(View.GONE);
            } else {
                holder.anchorLine.setVisibility(View.VISIBLE);
            }

            holder.columnTitle.setText("公司公告");
            holder.title.setText(item.getTitle());
            holder.time.setText(item.getDate());

            holder.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openNewsContentWithTime(item.getNid(),
                            "公告", 17, item.getUrl(), item.getNewsTitle(), item.getNewsTime());
                }
            });
            // The section title and the more button open the same announcement list for innerCode.
            holder.titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openNews(72, innerCode, 1, "公司公告", true);
                }
            });

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openNews(72, innerCode, 1, "公司公告", true);
                }
            });


        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bulletin_home_item_skin, parent, false));
        }

        class HomeViewHolder extends RecyclerView.ViewHolder {

            View titleContainer;
            View anchorLine;
            View moreButton;

            //标题栏
            TextView columnTitle;
            TextView columnRight;

            View contentContainer;
            TextView title;
            TextView time;

            final View itemView;

            public HomeViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                titleContainer = itemView.findViewById(R.id.title_container);
                moreButton = itemView.findViewById(R.id.moreBtn);
                contentContainer = itemView.findViewById(R.id.content_container);
                anchorLine = itemView.findViewById(R.id.anchor_line);

                columnTitle = (TextView) itemView.findViewById(R.id.tv_column_title);
                columnRight = (TextView) itemView.findViewById(R.id.tv_column_right);

                title = (TextView) itemView.findViewById(R.id.tv_title);
                time = (TextView) itemView.findViewById(R.id.tv_time);

            }
        }

    }


}
