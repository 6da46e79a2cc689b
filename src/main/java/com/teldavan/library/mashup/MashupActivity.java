/*
 * Shows a screen with an image banner carousel, a horizontal list of ranked users, an embedded
 * trade ranking fragment and a share action. onCreate starts loading by giving the presenter's
 * initRequest a RequestContext built with request ID 28. Results come back through the public
 * callbacks onBannerData and onDLPListData. Those callbacks use bannerView and userListAdapter,
 * which only initView creates. The banners list is shared with the carousel and refilled in place,
 * while dlpUrl is written by onDLPListData or setUrl and read when the share text is tapped.
 */
package com.teldavan.library.mashup;


import com.talrevel.stock.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mashup.MashupBannerPresenter;
import app.mashup.TradeRankFragment;
import app.res3.ChartLayouts;
import app.res3.DrawableRes;
import app.res3.StringIds;
import app.util.StatusBarUtils;
import appinfo.AppInfoProvider;
import display.DisplayUtils;
import com.bumptech.glide.Glide;
import com.teldavan.library.base.BaseToolbarActivity;
import com.teldavan.library.data.model.MashupBanner;
import com.teldavan.library.data.model.MashupDLP;
import com.teldavan.library.network.RequestContext;
import com.bramevan.library.BaseApplication;
import com.bramevan.library.factory.RequiresPresenter;
import com.bramevan.library.widget.banner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(MashupBannerPresenter.class)
public class MashupActivity extends BaseToolbarActivity<MashupBannerPresenter> implements View.OnClickListener {
    private View dayTreasureView;
    private ConvenientBanner bannerView;
    private TextView rightTextView;
    private UserRankAdapter userListAdapter;
    /**
     * The carousel is given this very list in initBanner and onBannerData refills it in place, so
     * reassigning the field would leave the carousel showing the old list.
     */
    private List<MashupBanner.Banner> banners = new ArrayList<>();

    /**
     * Null until onDLPListData or setUrl writes it; whichever of the two runs last decides what
     * onClick shares.
     */
    private String dlpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        // Results must not be delivered before initView has set bannerView and userListAdapter,
        // because the callbacks dereference both.
        initData();
    }

    private void initBanner() {
        bannerView = (ConvenientBanner) findViewById(R.id.bannerView);
        // setCanLoop reads the list size only at this moment (0 or 1 pages give false, 2 give
        // true), and onBannerData does not recompute it.
        bannerView.setPages(
                () -> MashupActivity.this.createBannerHolder(), banners)
                .setPageIndicator(new int[]{
                        DrawableRes.shape_banner_dt,
                        DrawableRes.shape_banner_focused_dt
                }).setCanLoop(banners.size() > 1);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(0xff, 0xff, 0xff));
        toolbar.setBackgroundDrawable(colorDrawable);
        // The alpha is set after the drawable is attached, and it still takes effect because the
        // toolbar holds this same object, so the bar starts as fully transparent white.
        colorDrawable.setAlpha(0);

        findViewById(R.id.titleBackBtn).setOnClickListener(this);
        rightTextView = (TextView) findViewById(R.id.rightText);
        rightTextView.setOnClickListener(this);

        dayTreasureView = findViewById(R.id.tv_dayTreasure);

        TextView titleView = (TextView) findViewById(R.id.centerTitle);
        ImageView titleBackImg = (ImageView) findViewById(R.id.titleBackImg);

        // title bar height: status bar height plus 44dp
        View toolbar_re = findViewById(R.id.toolbar_re);
        // For example, a 72 px status bar plus 44dp at density 3.0 (132 px) gives a height of 204
        // px.
        int height = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.dpToPx(getApplicationContext(), 44F);
        ViewGroup.LayoutParams params = toolbar_re.getLayoutParams();
        params.height = height;
        toolbar_re.setLayoutParams(params);
    }

    private void initUserList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.hListUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(userListAdapter = new UserRankAdapter(ChartLayouts.mashup_user_list_item));
    }

    private Object createBannerHolder() {
        // Each call makes a new holder, so each page owns its own ImageView field.
        return new BannerHolder();
    }

    private void loadDlpData() {
        // Only the request ID is set; every other field keeps its default, including isdlp, which
        // starts as "1".
        RequestContext mc = new RequestContext(28);
        getPresenter().initRequest(mc);
    }

    @Override
    protected int getLayoutId() {
        return ChartLayouts.activity_mashup_dt;
    }

    @Override
    protected void initData() {
        loadDlpData();
    }

    @Override
    protected void initView() {
        initToolbar();
        initBanner();
        initUserList();
        TradeRankFragment fragment = TradeRankFragment.newInstance(1);
        // The fragment is added, not replaced, into dayTreasure_fl, so each run of initView adds
        // another instance.
        getSupportFragmentManager().beginTransaction().add(R.id.dayTreasure_fl, fragment).commit();
    }

    @Override
    public void onPause() {
           super.onPause();
    }

    public void onBannerData(MashupBanner banner) {
        // A null response, or a null or empty banner list, leaves the current pages as they are;
        // otherwise the contents are swapped and the carousel is told to redraw.
        if (banner != null) {
            List<MashupBanner.Banner> bannerList = banner.getBanner();
            if (bannerList != null && bannerList.size() > 0) {
                banners.clear();
                banners.addAll(bannerList);
                bannerView.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titleBackBtn) {
            finish();
        }else if (id == R.id.rightText) {
            // Both a null and an empty URL end the click here, so sharing does nothing until a URL
            // arrives.
            if(TextUtils.isEmpty(this.dlpUrl)){
                return;
            }
            AppInfoProvider.getInstance().share(this, dlpUrl, getResources().getString(StringIds.description_of_products));
        }
    }

    /**
     * data must not be null. A null dlpurl leaves sharing disabled; a null user list empties the
     * horizontal user list.
     */
    public void onDLPListData(MashupDLP data) {
        String dlpurl = data.getDlpurl();
        this.dlpUrl = dlpurl;
        userListAdapter.setNewData(data.getUserRankList());
    }

    public void setUrl(String url){
        this.dlpUrl = url;
        Log.e("setUrl",url);
    }

    /**
     * createView stores the ImageView in a field that updateView then loads into, so a holder must
     * create its view before it is updated.
     */
    private class BannerHolder implements ConvenientBanner.Holder<MashupBanner.Banner> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            bannerImage = new ImageView(MashupActivity.this);
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return bannerImage;
        }

        @Override
        public void updateView(Context context, int position, MashupBanner.Banner data) {
            // A null item skips loading and leaves whatever image the view already showed.
            if (data != null) {
                Glide.with(MashupActivity.this)
                        .load(data.getDisplayContent())
                        .into(bannerImage);
            }
        }
    }

    private class UserRankAdapter extends BaseQuickAdapter<MashupDLP.UserRankList, BaseViewHolder> {
        public UserRankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MashupDLP.UserRankList item) {
            ImageView userLable = helper.getView(R.id.userLabel);
            // Loading with the application context ties these requests to the application rather
            // than to this activity's lifecycle.
            Glide.with(BaseApplication.getContext())
                    .load(item.getImgurl())
                    .into(userLable);
            // getDkImage is used directly as a drawable resource id, so it must hold a valid one.
            helper.setImageResource(R.id.labelType, item.getDkImage());
        }
    }
}
