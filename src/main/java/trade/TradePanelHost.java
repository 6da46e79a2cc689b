/*
 * Hosts two trading tabs, a real-trade order fragment and a simulated-trade one, in a ViewPager
 * with a sliding tab strip. onCreate reads the stock and order settings from the arguments.
 * onViewCreated wires the pager, the page listener and the close button, then restores the saved
 * tab. The adapter builds each tab fragment lazily from a copy of those arguments. Switching pages
 * toggles the real tab's input and the simulated tab's back control and saves the choice through
 * BrokerTradeHelper. The host must be attached to a SystemBasicActivity.
 */
package trade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import app.callback.IntCallback;

public class TradePanelHost extends Fragment {
    private ImageView backButton;
    private ImageView closeButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TradePagerAdapter pagerAdapter;

    private String stockName;
    private String stockCode;
    private String innerCode;
    private String market;

    private int buySellType;
    private int statType;

    private boolean openSelect;

    /**
     * getFragment reads this only when a tab fragment is first built, to decide which tab gets
     * isOpenSelect true.
     */
    private int initialTab=0;

    /**
     * These stay null until the adapter first asks for their page, so every caller checks them
     * before use.
     */
    private  TradeOrderFragment realTradeFragment;
    private  TradeOrderFragment2 simulateTradeFragment;

    /**
     * Handed to the simulated fragment each time its page is fetched, so a listener set later
     * still reaches it on the next fetch.
     */
    private IntCallback listener;

    /**
     * The titles also fix the page count: position 0 is the real-trade tab and position 1 the
     * simulated one throughout this class.
     */
    private static String[] tabTitles = new String[]{"实盘交易","模拟交易"};

    private SystemBasicActivity activity;

    private Bundle args;

    /**
     * onCreate reads back only some of these values. The price fields reach the tab fragments
     * through the copied args, and maxUp is stored under the key markUp.
     */
    public static TradePanelHost newInstance(String stockName,String innerCode,String stockCode,String market,
                                             String newPirce,String upPrice,String downPrice,String maxUp,int buySellType,int statType){
        Bundle bundle=new Bundle();
        bundle.putString("stockName",stockName);
        bundle.putString("stockCode",stockCode);
        bundle.putString("innerCode",innerCode);
        bundle.putString("market",market);
        bundle.putString("newPrice",newPirce);
        bundle.putString("upPrice",upPrice);
        bundle.putString("downPrice",downPrice);
        bundle.putString("markUp",maxUp);
        bundle.putInt("buySellType",buySellType);
        bundle.putInt("statType",statType);
        TradePanelHost tradePanelHost=new TradePanelHost();
        tradePanelHost.setArguments(bundle);
        return tradePanelHost;
    }

    public class TradePagerAdapter extends FragmentPagerAdapter {

        public TradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * Each tab's fragment is built once and cached. Each receives its own copy of this host's
     * args, taken after isOpenSelect is put into them for that fragment.
     */
    private Fragment getFragment(int position){
        switch (position){
            case 0:
                if (realTradeFragment==null) {
                    realTradeFragment = new TradeOrderFragment();
                    if (initialTab==0){
                        args.putBoolean("isOpenSelect",true);
                    }else {
                        args.putBoolean("isOpenSelect",false);
                    }
                    realTradeFragment.setArguments(new Bundle(args));
                }
                return realTradeFragment;
            case 1:
                if (simulateTradeFragment == null) {
                    simulateTradeFragment = new TradeOrderFragment2();
                    if (initialTab==1){
                        args.putBoolean("isOpenSelect",true);
                    }else {
                        args.putBoolean("isOpenSelect",false);
                    }
                    simulateTradeFragment.setArguments(new Bundle(args));
                    // Only the simulated tab receives openSelect, so setOpenSelect must be called
                    // before this page is first built to have any effect.
                    simulateTradeFragment.setOpenSelect(openSelect);
                }
                if (listener != null) {
                    simulateTradeFragment.setTypeSwitchListener(listener);
                }
                return simulateTradeFragment;
            default:
                return null;
        }
    }

    public void setOpenSelect(boolean openSelect){
        this.openSelect = openSelect;
    }

    /**
     * Pushes a price into the order fragment of the visible page only. A price that parses to
     * zero, such as "0.00", is ignored, and text such as "--" is caught and logged without
     * changing anything. Calls made before the host is added are dropped.
     */
    public void updatePrice(String price){
        if (!isAdded()){
            return;
        }
        try {
            float b = Float.valueOf(price).floatValue();
            if (b==0){
                return;
            }
            int pos = viewPager.getCurrentItem();
            if (pos==0){
                if (realTradeFragment!=null){
                    realTradeFragment.setPrice(price);
                }
            }else {
                if (simulateTradeFragment!=null){
                    simulateTradeFragment.setPrice(price);
                }
            }
        }catch (NumberFormatException  e){
           e.printStackTrace();
        }
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Opens the full trade screen for this stock. It relies on onAttach having stored the
     * activity.
     */
    public void startTrade(){
        ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1, innerCode, stockCode, stockName, market);
        requestContext.setBuySellType(buySellType);
        requestContext.setType(statType);
        activity.moveNextActivity(TradeActivity.class, requestContext);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host is rejected with IllegalArgumentException, because startTrade needs
        // moveNextActivity from SystemBasicActivity.
        if (context instanceof SystemBasicActivity){
            activity = (SystemBasicActivity) context;
        }else {
            throw new IllegalArgumentException("Activity必须继承自SystemBasicActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same Bundle instance is kept, so the isOpenSelect entries that getFragment writes
        // also land in this fragment's own arguments.
        args = getArguments();
        stockName = args.getString("stockName");
        stockCode = args.getString("stockCode");
        innerCode = args.getString("innerCode");
        market = args.getString("market");
        buySellType = args.getInt("buySellType");
        statType = args.getInt("statType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_fragment,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs 50 ms after resume, and the isAdded checks skip fragments that are not attached
        // yet. It reapplies the same visibility rules as onPageSelected for the current page, but
        // without saving the trade type, then redraws the tab strip.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewPager.getCurrentItem()==0){
                    if (realTradeFragment!=null&&realTradeFragment.isAdded()) {
                        realTradeFragment.setInputVisible(true);
                    }
                    if (simulateTradeFragment!=null&&simulateTradeFragment.isAdded()){
                        simulateTradeFragment.setBackVisible(false);
                    }
                }else {
                    if (simulateTradeFragment!=null&&simulateTradeFragment.isAdded()){
                        simulateTradeFragment.setBackVisible(true);
                    }
                    if (realTradeFragment!=null&&realTradeFragment.isAdded()){
                        realTradeFragment.setInputVisible(false);
                    }
                }
                tabStrip.populateTabs(viewPager.getCurrentItem());
            }
        }, 50);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = (ImageView) view.findViewById(R.id.backImg);
        closeButton = (ImageView) view.findViewById(R.id.closeImg);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        pagerAdapter = new TradePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The trade type is saved only when the fragment for the selected page already
                // exists.
                if (position == 0) {
                    if (realTradeFragment!=null) {
                        realTradeFragment.setInputVisible(true);
                        BrokerTradeHelper.saveTradeType(getActivity(),0);
                    }
                    if (simulateTradeFragment!=null){
                        simulateTradeFragment.setBackVisible(false);
                    }
                } else {
                    if (simulateTradeFragment!=null) {
                        simulateTradeFragment.setBackVisible(true);
                        BrokerTradeHelper.saveTradeType(getActivity(),1);
                    }
                    if (realTradeFragment!=null){
                        realTradeFragment.setInputVisible(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal has to go through the manager that holds this fragment: the parent's
                // child manager when nested, otherwise the activity's.
                if (getParentFragment()!=null){
                    getParentFragment().getChildFragmentManager().beginTransaction().remove(TradePanelHost.this).commit();
                }else {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(TradePanelHost.this).commit();
                }
            }
        });

        // Any saved value other than 0 selects the simulated tab, and saving it again normalises
        // the stored value to 0 or 1. Setting initialTab here affects only tab fragments the
        // adapter has not built yet.
        if (BrokerTradeHelper.getTradeType(getContext())==0){
            initialTab=0;
            viewPager.setCurrentItem(0,true);
            BrokerTradeHelper.saveTradeType(getActivity(),0);
        }else {
            initialTab=1;
            viewPager.setCurrentItem(1,true);
            BrokerTradeHelper.saveTradeType(getActivity(),1);
        }
  
    }

}
