/*
 * Shows four order-list tabs (全部, 待付款, 当前服务, 已过期) in a ViewPager with a tab strip, each page a
 * MyServiceFragment for one type code. On create it binds the views, builds the pager and sends
 * request 629 for course status. updateViewData turns the reply into currentServiceOpen, which
 * decides where toStrategyRank goes. Fragments call back through OnServiceOrderListener; payment
 * goes to PayHelper, and activity results are forwarded to it.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.chatroom.ui.text_live.RoomTabFragment;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.fragment.MyServiceFragment;
import com.talrevel.stock.strategy.rank.StrategyRankActivity;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import app.ui2.PayHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.chatroom2.TabPagerAdapter;

import base.BaseTabFragment;

public class MyServiceActivity extends SystemBasicSubActivity implements
    ViewPager.OnPageChangeListener, MyServiceFragment.OnServiceOrderListener {

  /**
   * Type codes handed to each MyServiceFragment; the pager adapter also uses them to match
   * restored fragments to tabs.
   */
  public static final String TYPE_ALL = "0";
  public static final String TYPE_CURRENT = "2";
  public static final String TYPE_EXPIRED = "3";
  public static final String TYPE_OBLIGATION = "1";
  @BindView(R.id.tabs)
  PagerSlidingTabStrip mTabs;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  private Fragment[] fragments = new Fragment[4];
  private MyServicePagerAdapter pagerAdapter;
  /**
   * The latest state from onPageScrollStateChanged; syncPagerSelection reads it.
   */
  private int pageScrollState; // 页面切换的状态
  private PayHelper payHelper;
  private String[] tabTitles = {"全部", "待付款", "当前服务", "已过期"};
  /**
   * Matches tabTitles by index: tab i shows tabTitles[i] and lists type typeCodes[i].
   */
  private String[] typeCodes = {TYPE_ALL, TYPE_OBLIGATION, TYPE_CURRENT, TYPE_EXPIRED};
  /**
   * Stays false until a reply to request 629 reports status 2.
   */
  private boolean currentServiceOpen = false;

  @Override
  protected void refreshData() {

  }

  @Override
  protected void setLayout() {
    setContentView(R.layout.activity_my_service);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    payHelper = new PayHelper(this);
    initView();
    translatedStatusBar();
    setStatusBarPaddingAndHeight(mainTitleLayout);
    // Sent once at creation; refreshData is empty, so nothing re-sends it.
    requestCourseStatus();
  }


  private void initView() {
    titleNameView.setText("我的服务");
    fragments[0] = MyServiceFragment.newInstance(TYPE_ALL);
    fragments[1] = MyServiceFragment.newInstance(TYPE_OBLIGATION);
    fragments[2] = MyServiceFragment.newInstance(TYPE_CURRENT);
    fragments[3] = MyServiceFragment.newInstance(TYPE_EXPIRED);
    mViewPager.addOnPageChangeListener(this);
    pagerAdapter = new MyServicePagerAdapter(getSupportFragmentManager(), this,
        mViewPager);
    // A limit of four with four pages keeps every tab's fragment alive while switching.
    mViewPager.setOffscreenPageLimit(pagerAdapter.getFragmentCount());
    mViewPager.setAdapter(pagerAdapter);
    mTabs.setViewPager(mViewPager);
    mViewPager.setPageMargin(getResources().getDimensionPixelOffset(com.tordevik.trade.R.dimen.min_space_width));

  }


  /**
   * All three pager callbacks call this; during a drag or settle nothing is forwarded, and the
   * change back to idle forwards the final page.
   */
  private void syncPagerSelection(int position) {
    // 仅在滑动空闲时同步选中页
    if (pageScrollState == ViewPager.SCROLL_STATE_IDLE) {
      pagerAdapter.onPageSelected(position);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    pageScrollState = state;
    // The state callback carries no position, so the pager's current item is used.
    int position = mViewPager.getCurrentItem();
    syncPagerSelection(position);

  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
    syncPagerSelection(position);

  }

  @Override
  public void onPageSelected(int position) {
    syncPagerSelection(position);

  }

  class MyServicePagerAdapter extends TabPagerAdapter {

    public MyServicePagerAdapter(FragmentManager fm, Context ctx,
        ViewPager viewPager) {
      // Each type code gets a fragment, reused from the FragmentManager's restored list when one
      // of that class and type exists, otherwise newly created.
      super(fm, typeCodes.length, ctx, viewPager);
      List<Fragment> oldFragment = fm.getFragments();
      int i = 0;
      for (String typeCode : typeCodes) {
        BaseTabFragment fragment = null;
        if (oldFragment != null) {
          for (Fragment fg : oldFragment) {
            if (fg == null || fg.getClass() != MyServiceFragment.class
                || !TextUtils.equals(((MyServiceFragment) fg).getType(), typeCode)) {
              continue;
            }
            fragment = (RoomTabFragment) fg;
            break;
          }
        }
        if (fragment == null) {
          fragment = MyServiceFragment.newInstance(typeCode);
        }
        // Fragments fill tabs in typeCodes order, so page i has type typeCodes[i].
        fragment.setPagerAdapter(this);
        tabs[i++] = fragment;
      }
    }

    @Override
    public int getCount() {
      // fragments, typeCodes and tabTitles each hold four entries, so the count fits every title
      // index.
      return fragments.length;
    }

    public int getFragmentCount() {
      return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

  }

  @Override
  public void toPay(Object data) {
    payHelper.pay(data);
  }

  /**
   * With the course open this starts StrategyRankActivity; otherwise the given url opens in
   * WebActivity.
   */
  @Override
  public void toStrategyRank(String url) {
    if (currentServiceOpen) {
      StrategyRankActivity.start(this);
    } else {
      ActivityRequestContext acq = new ActivityRequestContext(-1);
      acq.setUrl(url);
      WebPageLauncher.activity.moveNextActivity(WebActivity.class, acq);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Lets the pay flow handle results from screens it started.
    payHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void updateViewData(int requestID, String value) {
    if (requestID == 629) {
      try {
        JSONObject object = new JSONObject(value);
        if (object.has("usercoursestatus")) {
          JSONObject status = object.getJSONObject("usercoursestatus");
          // {"usercoursestatus":{"status":2}} sets true; status 1, a missing key or unparsable
          // text leave it false.
          if (status.has("status") && status.getInt("status") == 2) {
            currentServiceOpen = true;
            return;
          }
        }

        currentServiceOpen = false;

      } catch (JSONException e) {
        e.printStackTrace();
        currentServiceOpen = false;
      }
    }
  }


  /**
   * Sends the user token and courseId "4373"; updateViewData handles the reply under id 629.
   */
  private void requestCourseStatus() {
    ActivityRequestContext acq = new ActivityRequestContext();
    acq.setRequestID(629);
    List<KeyValueData> keyValueDatas = new ArrayList<>();
    keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    keyValueDatas.add(new KeyValueData("courseId", "4373"));
    acq.setKeyValueDatas(keyValueDatas);
    addRequestToRequestCache(acq);
  }
}
