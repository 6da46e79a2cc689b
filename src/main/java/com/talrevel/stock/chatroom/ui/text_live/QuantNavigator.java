/*
 * Shows a VIP content tab inside a live room, where one background request fills three article
 * lists and up to four shortcut headers, and pull-to-refresh repeats the request. onTabLoad wires
 * the views in initViews and then calls loadData, whose success callback sets the section titles,
 * binds the shortcuts and hands each list to its bind method. Each bind method shows only the
 * first few rows and keeps the full list in a field, so tapping the section's "more" label pages
 * further rows into the adapter. Tapping a row either opens its image in ImagePagerActivity or
 * shows a dialog built from the stored tip text, whose confirm button calls the presenter handed
 * in through deliver.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chatroom2.ValueCallback2;
import com.talrevel.stock.R;
import com.talrevel.stock.ImagePagerActivity;
import com.talrevel.stock.chatroom.model.entity.HKUSVIPResponse;
import com.talrevel.stock.chatroom.usecase.HkusVipUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.ui.component.BaseListAdapter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class QuantNavigator extends RoomTabFragment implements ValueCallback2<LiveRoomPresenter> {

    @Override
    public void requestData() {

    }

    /**
     * Set by deliver; the only reader in this class is the confirm button of the dialog in
     * openItem.
     */
    private LiveRoomPresenter presenter;

    /**
     * Filled from the response's user data and used as the dialog message in openItem; a response
     * without user data leaves the previous value in place.
     */
    private String tip;
    private String wx;

    @Override
    public void deliver(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onTabLoad() {
        // Tapping empty space in the tab moves focus to the root view and hides the soft keyboard.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocus();
                hideSoftInput(v);
            }
        });
        // initViews has to run before loadData, because the load callbacks write into the views
        // and adapters that initViews assigns.
        initViews();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;

    private View shortcutView1;
    private View shortcutView2;
    private View shortcutView3;
    private View shortcutView4;

    private TextView shortcutTitle1;
    private TextView shortcutTitle2;
    private TextView shortcutTitle3;
    private TextView shortcutTitle4;

    private ImageView shortcutIcon1;
    private ImageView shortcutIcon2;
    private ImageView shortcutIcon3;
    private ImageView shortcutIcon4;

    private View goldSection;
    private View secretSection;
    private View packageSection;

    private TextView goldTitle;
    private TextView secretTitle;
    private TextView packageTitle;

    private TextView goldMore;
    private TextView secretMore;
    private TextView packageMore;

    private ListView goldList;
    private ListView secretList;
    private ListView packageList;

    private GoldAdapter goldAdapter;
    private SecretAdapter secretAdapter;
    private PackageAdapter packageAdapter;

    /**
     * These hold the full lists for paging by the "more" labels. They start empty, so a tap on a
     * label before any long list has arrived stops at the count check in its handler.
     */
    private List<HKUSVIPResponse.GolddataEntity> goldData = new ArrayList<>();
    private List<HKUSVIPResponse.GolddataEntity> secretData = new ArrayList<>();
    private List<HKUSVIPResponse.GolddataEntity> packageData = new ArrayList<>();

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        // A pull re-runs the whole request; both load callbacks turn the spinner off again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        scrollView = (NestedScrollView) findView(R.id.scrollView);

        shortcutView1 = findView(R.id.icon1);
        shortcutView2 = findView(R.id.icon2);
        shortcutView3 = findView(R.id.icon3);
        shortcutView4 = findView(R.id.icon4);

        // All four shortcut containers use the same child ids, so each lookup is scoped to its own
        // container rather than done on the whole fragment view.
        shortcutIcon1 = shortcutView1.findViewById(R.id.img1);
        shortcutIcon2 = shortcutView2.findViewById(R.id.img1);
        shortcutIcon3 = shortcutView3.findViewById(R.id.img1);
        shortcutIcon4 = shortcutView4.findViewById(R.id.img1);

        shortcutTitle1 = shortcutView1.findViewById(R.id.text1);
        shortcutTitle2 = shortcutView2.findViewById(R.id.text1);
        shortcutTitle3 = shortcutView3.findViewById(R.id.text1);
        shortcutTitle4 = shortcutView4.findViewById(R.id.text1);

        // The shortcuts scroll so that a section's top edge sits at the top of the scroll view.
        // The section fields are assigned further down, but the listeners read them only when
        // clicked, after initViews has finished.
        shortcutView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, goldSection.getTop());
            }
        });
        shortcutView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, secretSection.getTop());
            }
        });
        shortcutView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, packageSection.getTop());
            }
        });

        goldSection = findView(R.id.layout1);
        goldTitle = goldSection.findViewById(R.id.title);
        goldMore = goldSection.findViewById(R.id.moreText);
        goldList = goldSection.findViewById(R.id.listView);

        secretSection = findView(R.id.layout2);
        secretTitle = secretSection.findViewById(R.id.title);
        secretMore = secretSection.findViewById(R.id.moreText);
        secretList = secretSection.findViewById(R.id.listView);

        packageSection = findView(R.id.layout3);
        packageTitle = packageSection.findViewById(R.id.title);
        packageMore = packageSection.findViewById(R.id.moreText);
        packageList = packageSection.findViewById(R.id.listView);


        goldAdapter = new GoldAdapter();
        goldAdapter.setShowEmptyView(false);
        goldList.setAdapter(goldAdapter);

        secretAdapter = new SecretAdapter();
        secretAdapter.setShowEmptyView(false);
        secretList.setAdapter(secretAdapter);

        packageAdapter = new PackageAdapter();
        packageAdapter.setShowEmptyView(false);
        packageList.setAdapter(packageAdapter);

        goldMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the adapter already holds every stored row there is nothing to page, so the
                // tap is ignored.
                if (goldAdapter.getCount() >= goldData.size()) {
                    return;
                }
                // Pages in steps of four. With 10 gold rows the adapter starts at 4; the first tap
                // gives 4+4=8, which is below 10, so rows 4 to 7 are added; the next tap gives
                // 8+4=12, which is at least 10, so rows 8 and 9 are added and the label is hidden.
                if (goldAdapter.getCount() + 4 >= goldData.size()) {
                    goldAdapter.addData(goldData.subList(goldAdapter.getCount(), goldData.size()));
                    goldAdapter.notifyDataSetChanged();
                    goldMore.setText("没有更多金股");
                    goldMore.setVisibility(View.GONE);
                } else {
                    goldAdapter.addData(goldData.subList(goldAdapter.getCount(), goldAdapter.getCount() + 4));
                    goldAdapter.notifyDataSetChanged();
                    goldMore.setVisibility(View.VISIBLE);
                }

            }
        });

        secretMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same paging as the gold list but in steps of two. With 5 rows: 2, then 2+2=4
                // below 5 adds rows 2 and 3, then 4+2=6 adds row 4 and hides the label.
                if (secretAdapter.getCount() >= secretData.size()) {
                    return;
                }
                if (secretAdapter.getCount() + 2 >= secretData.size()) {
                    secretAdapter.addData(secretData.subList(secretAdapter.getCount(), secretData.size()));
                    secretAdapter.notifyDataSetChanged();
                    secretMore.setText("没有更多内参");
                    secretMore.setVisibility(View.GONE);
                } else {

                    secretAdapter.addData(secretData.subList(secretAdapter.getCount(), secretAdapter.getCount() + 2));
                    secretAdapter.notifyDataSetChanged();
                    secretMore.setVisibility(View.VISIBLE);
                }

            }
        });

        packageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same early return as the other sections when every stored package row is already
                // shown.
                if (packageAdapter.getCount() >= packageData.size()) {
                    return;
                }
                if (packageAdapter.getCount() + 3 >= packageData.size()) {
                    packageAdapter.addData(packageData.subList(packageAdapter.getCount(), packageData.size()));
                    packageAdapter.notifyDataSetChanged();
                    packageMore.setText("没有更多专属");
                    packageMore.setVisibility(View.GONE);
                } else {
                    packageAdapter.addData(packageData.subList(packageAdapter.getCount(), packageAdapter.getCount() + 4));
                    packageAdapter.notifyDataSetChanged();
                    packageMore.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void loadData() {
        // The request runs through UseCaseRunner's executor, and its outcome comes back through
        // exactly one of the two callbacks below.
        UseCaseRunner.getInstance().runOnExecutor(new HkusVipUseCase(), new HkusVipUseCase.HkusVipParams(), new UseCase.UseCaseCallback<HkusVipUseCase.HkusVipResult>() {
            @Override
            public void onSuccess(HkusVipUseCase.HkusVipResult response) {
                // The result can arrive after the fragment has been detached; returning here keeps
                // the callback from touching views or the context of a fragment that is no longer
                // added.
                if (!isAdded()) {
                    return;
                }
                // The spinner is stopped before the null check, so a response without VIP data
                // still ends the refresh.
                refreshLayout.setRefreshing(false);
                HKUSVIPResponse vip = response.getVip();
                if (vip == null) {
                    return;
                }
                if (vip.getUserData() != null) {
                    tip = vip.getUserData().getTip();
                    wx = vip.getUserData().getWx();
                }
                goldTitle.setText(vip.getGoldShares());
                secretTitle.setText(vip.getSecret());
                packageTitle.setText(vip.getPackageX());

                // Labels are reset on each load because paging to the end or a short list replaces
                // them with the end-of-list text.
                goldMore.setText("点击查看更多金股");
                secretMore.setText("点击查看更多内参");
                packageMore.setText("点击查看更多专属");

                List<HKUSVIPResponse.HeaddataEntity> headdata = vip.getHeaddata();
                // Shortcuts are bound only when header data exists; otherwise the titles and icons
                // from an earlier load stay as they were.
                if (headdata != null && !headdata.isEmpty()) {
                    bindShortcuts(headdata);
                }
                // Each bind method returns early on a null or empty list, which leaves that
                // section showing whatever it had before.
                bindGoldList(vip.getGolddata());
                bindSecretList(vip.getSecretdata());
                bindPackageList(vip.getPackagedata());
            }

            @Override
            public void onError() {
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
            }
        });

    }

    private void bindShortcuts(List<HKUSVIPResponse.HeaddataEntity> headdata) {
        TextView[] items = new TextView[]{shortcutTitle1, shortcutTitle2, shortcutTitle3, shortcutTitle4};
        ImageView[] images = new ImageView[]{shortcutIcon1, shortcutIcon2, shortcutIcon3, shortcutIcon4};
        // At most four shortcut slots exist. With two header entries, size is 2 and only the first
        // two titles and icons change; slots three and four keep their earlier content.
        int size = headdata.size() < 4 ? headdata.size() : 4;
        for (int i = 0; i < size; i++) {
            HKUSVIPResponse.HeaddataEntity headdataEntity = headdata.get(i);
            items[i].setText(headdataEntity.getTitle());
            StringUtils2.displayImage(headdataEntity.getItemLogo(), images[i], 0, 320);
        }

    }

    private void bindGoldList(List<HKUSVIPResponse.GolddataEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Four rows or fewer are shown in full with the label hidden. With 6 rows, the first 4 are
        // shown, the full list is kept in goldData and the label stays visible for paging.
        if (list.size() <= 4) {
            goldAdapter.setData(list);
            goldMore.setText("没有更多金股");
            goldMore.setVisibility(View.GONE);
        } else {
            goldAdapter.clearData();
            // The full list is stored so that the label handler can take the next rows, starting
            // at the adapter's current count.
            goldData = list;
            goldAdapter.setData(list.subList(0, 4));
            goldMore.setVisibility(View.VISIBLE);
        }
        goldAdapter.notifyDataSetChanged();
        // The listener is set again on every bind; getItemAtPosition returns the adapter's row at
        // that position, which openItem then acts on.
        goldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HKUSVIPResponse.GolddataEntity item = (HKUSVIPResponse.GolddataEntity) parent.getItemAtPosition(position);
                openItem(item, position);
            }
        });
    }

    private void bindSecretList(List<HKUSVIPResponse.GolddataEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The secret section first shows up to two rows; a longer list is kept in secretData and
        // the first two rows are added to the cleared adapter.
        if (list.size() <= 2) {
            secretAdapter.setData(list);
            secretMore.setText("没有更多内参");
            secretMore.setVisibility(View.GONE);
        } else {
            secretAdapter.clearData();
            secretData = list;
            secretAdapter.addData(list.subList(0, 2));
            secretMore.setVisibility(View.VISIBLE);
        }
        secretAdapter.notifyDataSetChanged();
        secretList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HKUSVIPResponse.GolddataEntity item = (HKUSVIPResponse.GolddataEntity) parent.getItemAtPosition(position);
                openItem(item, position);
            }
        });
    }

    private void bindPackageList(List<HKUSVIPResponse.GolddataEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The package section first shows up to three rows. With 7 rows, rows 0 to 2 are shown and
        // the full list is kept in packageData for the label handler.
        if (list.size() <= 3) {
            packageAdapter.setData(list);
            packageMore.setText("没有更多专属");
            packageMore.setVisibility(View.GONE);
        } else {
            packageAdapter.clearData();
            packageData = list;
            packageAdapter.setData(list.subList(0, 3));
            packageMore.setVisibility(View.VISIBLE);
        }
        packageAdapter.notifyDataSetChanged();
        packageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HKUSVIPResponse.GolddataEntity item = (HKUSVIPResponse.GolddataEntity) parent.getItemAtPosition(position);
                openItem(item, position);
            }
        });
    }

    private void openItem(HKUSVIPResponse.GolddataEntity item, int position) {
        // Items with isAuth equal to 1 open the pager with a one-element URL array, starting at
        // index 0.
        if (item.getIsAuth() == 1) {
            Intent intentImages = new Intent(getContext(), ImagePagerActivity.class);
            intentImages.putExtra("image_urls", new String[]{item.getItemUrl()});
            intentImages.putExtra("image_index", 0);
            getContext().startActivity(intentImages);
        } else {

            // Any other isAuth value opens a cancelable dialog showing the tip text. Its confirm
            // button asks the presenter to contact the assistant and then dismisses the dialog;
            // the cancel button only dismisses it.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle("提示").setMessage("" + tip).setCancelable(true)
                    .setPositiveButton("联系老师助理", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.callAssistant();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
        }
    }

    /**
     * Builds each gold row from the shared item layout: title, short text and a market icon chosen
     * from the row's VIP type.
     */
    private static class GoldAdapter extends BaseListAdapter<HKUSVIPResponse.GolddataEntity> {
        @Override
        protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            HKUSVIPResponse.GolddataEntity entity = getData().get(position);
            ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.chat_hkus_vip_item1);
            TextView text1 = (TextView) holder.getView2(R.id.text1);
            text1.setText(entity.getTitle());
            TextView text2 = (TextView) holder.getView2(R.id.text2);
            text2.setText(entity.getArticleShort());
            ImageView img = (ImageView) holder.getView2(R.id.img1);
            // Comparing with the literal on the left means a null VIP type falls through to the
            // other icon instead of throwing.
            if ("1".equals(entity.getVipType())) {
                img.setImageResource(R.drawable.live_icon_hkstock);
            } else {
                img.setImageResource(R.drawable.live_icon_usstocks);
            }
            // The divider under the last row is hidden but keeps its space. With 4 rows, only
            // position 3 matches getCount() - 1.
            if (position == getCount() - 1) {
                holder.getView2(R.id.divider).setVisibility(View.INVISIBLE);
            } else {
                holder.getView2(R.id.divider).setVisibility(View.VISIBLE);
            }
            return holder;
        }
    }

    /**
     * Same row layout as the gold list, but every secret row gets one fixed icon.
     */
    private static class SecretAdapter extends BaseListAdapter<HKUSVIPResponse.GolddataEntity> {
        @Override
        protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            HKUSVIPResponse.GolddataEntity entity = getData().get(position);
            ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.chat_hkus_vip_item1);
            TextView text1 = (TextView) holder.getView2(R.id.text1);
            text1.setText(entity.getTitle());
            TextView text2 = (TextView) holder.getView2(R.id.text2);
            text2.setText(entity.getArticleShort());
            ImageView img = (ImageView) holder.getView2(R.id.img1);
            img.setImageResource(R.drawable.live_icon_reference);
            // As in the gold list, only the last row's divider is made invisible; every other row
            // turns it back on, since recycled views may carry the hidden state.
            if (position == getCount() - 1) {
                holder.getView2(R.id.divider).setVisibility(View.INVISIBLE);
            } else {
                holder.getView2(R.id.divider).setVisibility(View.VISIBLE);
            }
            return holder;
        }
    }

    /**
     * Same row layout again, with one fixed icon for every package row.
     */
    private static class PackageAdapter extends BaseListAdapter<HKUSVIPResponse.GolddataEntity> {
        @Override
        protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            HKUSVIPResponse.GolddataEntity entity = getData().get(position);
            ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.chat_hkus_vip_item1);
            TextView text1 = (TextView) holder.getView2(R.id.text1);
            text1.setText(entity.getTitle());
            TextView text2 = (TextView) holder.getView2(R.id.text2);
            text2.setText(entity.getArticleShort());
            ImageView img = (ImageView) holder.getView2(R.id.img1);
            img.setImageResource(R.drawable.live_icon_vip);
            // Hides the last row's divider and shows it on the others, for the same recycling
            // reason as the other adapters.
            if (position == getCount() - 1) {
                holder.getView2(R.id.divider).setVisibility(View.INVISIBLE);
            } else {
                holder.getView2(R.id.divider).setVisibility(View.VISIBLE);
            }
            return holder;
        }
    }

}
