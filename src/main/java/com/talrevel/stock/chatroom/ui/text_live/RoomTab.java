/*
 * Lists every tab a chat room can show; each constant ties a tab index to a RoomTabFragment class,
 * a title string, an icon and a layout. createTabs builds one room's ordered tab list from a
 * LiveRoomEntity2. It first adds live or preview tabs for the VIP room, which only VIP fee types
 * get, and then for the public room. It then appends either the HK/US set or the A-share set. Tab
 * arguments are stored on the enum constants themselves through setArgument, so each constant
 * holds only its latest bundle and that state is shared by every caller. Titles go into the static
 * tabNameList, which createTabs replaces before anything is appended, and getTabNameList returns
 * the list from the last call.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Bundle;
import android.text.TextUtils;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.ShareEntity;
import com.talrevel.stock.chatroom.ui.preview.LiveUnPlayFragment;
import com.talrevel.stock.chatroom.ui.strategy.BillboardFragment;
import com.talrevel.stock.chatroom.ui.strategy.StrategyFragment;
import com.talrevel.stock.fragment.MyServiceFragment;

import chat.web.ChatCustomTabFragment;
import app.evvebex.EvveBexFragment;
import check.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * tabIndex values run from 0 to 20 with no repeats, so fromTabIndex finds at most one match.
 */
public enum RoomTab {


    /**
     * 聊天室
     */
    CHAT_ROOM_MESSAGE(0, LiveRoomFragment.class, R.string.chat_room_tab_live, 0, R.layout.chat_live_tab),
    /**
     * 课程服务-》留言
     */
    FROM_MASTER(1, PreBuyCourseFragment.class, R.string.chat_room_tab_from_master, R.drawable.crown, R.layout.from_master_fragment2),
    /**
     * 视频回放
     */
    VIDEO(2, LiveRecommendFragment.class, R.string.chat_room_tab_video, 0, R.layout.chat_tab_video_fragment),

    /**
     * 课程明细
     */
    COURSE_DETAIL(3, CourseDetailFragment.class, R.string.chat_room_tab_from_master, R.drawable.crown, R.layout.chat_course_detail_fragment),

    /**
     * Shares its fragment class and layout with CHAT_ROOM_MESSAGE; getLiveTabRoom chooses between
     * the two by the room's own isVipRoom flag.
     */
    CHAT_ROOM_VIP_MESSAGE(4, LiveRoomFragment.class, R.string.chat_room_tab_vip_live, 0, R.layout.chat_live_tab),

    /**
     * getAguTabs adds this tab only when getIsshowView() is exactly "1", with a bundle that holds
     * just the user id.
     */
    CHAT_ROOM_POINT_TRADING(5, EvveBexFragment.class, R.string.chat_room_tab_piont_trade, 0, R.layout.chat_point_trade_fragment),


    /**
     * 大咖量化
     */
    CHAT_ROOM_STOCKS(6, QuantizationFragment.class, R.string.chat_room_tab_stocks, 0, R.layout.chat_tab_stocks_layout),


    /**
     * getHKUSTabs adds this tab on every call, with the user id as its only argument.
     */
    CHAT_ROOM_NOTICE(7, NoticeFragment.class, R.string.chat_room_tab_notice, 0, R.layout.chat_tab_rcy_layout),


    /**
     * 港股VIP
     */
    CHAT_HK_VIP(8, QuantNavigator.class, R.string.chat_room_tab_vip_service, R.drawable.crown, R.layout.chat_hkus_vip_layout),

    /**
     * 港股VIP
     */
    CHAT_HK_PRE_VIP(9, PreBuyCourseFragment2.class, R.string.chat_room_tab_vip_service, R.drawable.crown, R.layout.chat_hk_vip_pre_layout),

    /**
     * A股：精选专栏
     */
    CHAT_FINE_COLUMNS(10, FineColumnsFragment.class, R.string.chat_room_tab_fine_columns, 0, R.layout.chat_tab_rcy_layout),


    /**
     * 课程服务WEB
     */
    CHAT_WEB_COURSE(11, ChatCustomTabFragment.class, R.string.chat_room_tab_course_service, R.drawable.crown, R.layout.chat_custom_tab_layout),


    /**
     * vip服务
     */
    CHAT_WEB_VIP(12, ChatCustomTabFragment.class, R.string.chat_room_tab_vip_service, R.drawable.crown, R.layout.chat_custom_tab_layout),


    /**
     * 港股vip服务
     */
    CHAT_WEB_HK_VIP(13, ChatCustomTabFragment.class, R.string.chat_room_tab_vip_service, R.drawable.crown, R.layout.chat_custom_tab_layout),

    /**
     * 未播放页面
     */
    CHAT_UNPLAY(14, LiveUnPlayFragment.class, R.string.chat_room_tab_live, 0, R.layout.chat_live_tab_recycler),

    /**
     * 未播放页面 vip
     */
    CHAT_UNPLAY_VIP(15, LiveUnPlayFragment.class, R.string.chat_room_tab_vip_live, 0, R.layout.chat_live_tab_recycler),

    /**
     * 攻略
     */
    CHAT_STRATEGY(16, StrategyFragment.class, R.string.chat_room_tab_strategy, 0, R.layout.chat_live_tab_strategy),
    /**
     * 战绩榜
     */
    CHAT_BILLBOARD(17, BillboardFragment.class, R.string.chat_room_tab_billboard, 0, R.layout.chat_live_tab_billboard),
    /**
     * 售后服务
     */
    CHAT_AFTER_SALES_SERVICE(18, MyServiceFragment.class, R.string.chat_room_tab_after_sales_service, 0, 0),

    /**
     * 即将开播：
     * 用于A股/港股预览页面
     */
    CHAT_PREVIEW(19, LiveCourseController.class, R.string.chat_room_tab_preview, 0, R.layout.chat_live_tab_preview),

    /**
     * 即将开播 vip
     */
    CHAT_PREVIEW_VIP(20, LiveCourseController.class, R.string.chat_room_tab_preview, 0, R.layout.chat_live_tab_preview),


    ;

    /**
     * For every constant as declared this equals ordinal(), but fromTabIndex compares this field,
     * so moving constants around does not change lookups.
     */
    public final int tabIndex;
    /**
     * Several constants share one class, for example the three web tabs on ChatCustomTabFragment,
     * and are told apart only by the bundle set on each.
     */
    public final Class<? extends RoomTabFragment> clazz;
    /**
     * String resource for the title; createTabs does not read it and takes titles from the
     * entity's tab-name getters instead.
     */
    public final int resId;
    /**
     * Comes from the constructor's last parameter and is 0 for CHAT_AFTER_SALES_SERVICE.
     */
    public final int layoutId;
    /**
     * Is 0 where no drawable is given; the course, web and HK VIP tabs carry R.drawable.crown.
     */
    public final int iconResId;
    /**
     * A constant added twice to one list carries only the bundle set last, so the VIP and the
     * public branch each take their own constant (e.g. CHAT_PREVIEW_VIP and CHAT_PREVIEW).
     */
    public Bundle mBundle;
    /**
     * Public, static and mutable; each createTabs call swaps in a new list, so a list taken
     * earlier keeps the old names.
     */
    public static List<String> tabNameList;

    /**
     * The icon is the fourth argument and the layout the fifth, which is the reverse of the field
     * order above.
     */
    private RoomTab(int tabIndex, Class<? extends RoomTabFragment> clazz, int resId, int iconResId, int layoutResId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
        this.layoutId = layoutResId;
        this.iconResId = iconResId;
    }

    /**
     * A true flag picks the VIP live tab name and false the regular one; the VIP branch passes
     * the fee-type VIP flag and the public branch passes false.
     */
    private static void addLiveTabName(LiveRoomEntity2 entity, boolean courseIds) {
        if (courseIds) {
            tabNameList.add(entity.getLiveVipTab());
        } else {
            tabNameList.add(entity.getLiveTab());
        }
    }

    /**
     * The example below assumes the VIP room reports isVipRoom() true, a VIP fee type, isWinner 1,
     * a VIP live that has not ended and a shown notice card. That input yields CHAT_PREVIEW_VIP
     * then CHAT_UNPLAY_VIP, with names showLiveNoticeTab then liveVipTab, followed by the
     * market-specific tabs.
     */
    public static List<RoomTab> createTabs(LiveRoomEntity2 userEntity) {

        // Must run before any append, because addLiveTabName and getAguTabs add to this list and
        // do not create it.
        tabNameList = new ArrayList<>();
        // Despite its name, this flag is true for a VIP fee type, and the VIP room's tabs are
        // built only when it is true.
        boolean isFree = ValueUtil.isVip(userEntity.getFeeType());//是否是vip
        // A room counts only when the object is non-null and its liveId is non-empty; a null
        // liveId is treated the same as an empty one.
        boolean isVipRoom = userEntity.getLiveVip() != null && !TextUtils.isEmpty(userEntity.getLiveVip().getLiveId());//是否存在VIP 直播
        boolean isLivePulic = userEntity.getLivePulic() != null && !TextUtils.isEmpty(userEntity.getLivePulic().getLiveId());// a股是否存在，普通直播
        // Only the first share entry is used, and it counts only if the list is non-empty and that
        // entry is non-null.
        boolean isShare = userEntity.getShare() != null && !userEntity.getShare().isEmpty() && userEntity.getShare().get(0) != null;//是否存在分享信息
        boolean isQuantifica = TextUtils.equals("1", userEntity.getIsQuantifica());//是否存在大咖量化
        // isWinner equal to 1 is read as "the previous session has ended"; any other value means
        // it has not.
        boolean intheEnd = userEntity.getIsWinner() == 1;//上一场直播是否结束
        boolean isShowNoticeCard = userEntity.getIsShowLiveNotice() == 1;//直播预览卡片 是否显示
        // Stays null when there is no usable share entry.
        ShareEntity shareEntity = isShare ? userEntity.getShare().get(0) : null;
        boolean isHk = ValueUtil.isHkUs(userEntity.getBusinessType());
        ArrayList<RoomTab> tabs = new ArrayList<>();
        // A VIP room with a non-VIP fee type adds no live tab at all; only the public room and the
        // market tabs follow.
        if (isVipRoom) {
            //vip 直播
            if (isFree) {
                boolean vipLivEnd = ValueUtil.isLiveEnd(userEntity.getLiveVip().getLiveStatus());//是否结束
                // This case wins over the others whenever the previous session ended and this live
                // is still open, card or not; it adds the not-yet-played tab, not the live tab.
                if (intheEnd && !vipLivEnd) {
                    // 上一场结束,当前直播未结束
                    if (isShowNoticeCard) {
                        tabNameList.add(userEntity.getShowLiveNoticeTab());
                        tabs.add(getPreviewNewRoom(userEntity.getLiveVip(), userEntity.getUserId(), userEntity.getUserName()));
                    }
                    addLiveTabName(userEntity, isFree);
                    tabs.add(getPreviewRoom(userEntity.getLiveVip(), userEntity.getUserId(), userEntity.getUserName()));
                } else if (!vipLivEnd && isShowNoticeCard) {
                    // 未结束 显示即将开播tab
                    tabNameList.add(userEntity.getShowLiveNoticeTab());
                    // Reached only when intheEnd is false: the preview goes first and the live tab
                    // second.
                    tabs.add(getPreviewNewRoom(userEntity.getLiveVip(), userEntity.getUserId(), userEntity.getUserName()));

                    addLiveTabName(userEntity, isFree);
                    tabs.add(getLiveTabRoom(userEntity.getLiveVip(), userEntity.getAssistantId(), shareEntity));
                } else if (vipLivEnd && isShowNoticeCard) {
                    //结束后显示直播的，和直播预览 先直播
                    addLiveTabName(userEntity, isFree);
                    // For an ended live with the card shown, the order is reversed: live tab
                    // first, preview second.
                    tabs.add(getLiveTabRoom(userEntity.getLiveVip(), userEntity.getAssistantId(), shareEntity));


                    tabNameList.add(userEntity.getShowLiveNoticeTab());
                    tabs.add(getPreviewNewRoom(userEntity.getLiveVip(), userEntity.getUserId(), userEntity.getUserName()));
                } else {

                    // Covers the card being hidden while the live has ended, or while intheEnd is
                    // false; only the live tab is added.
                    addLiveTabName(userEntity, isFree);
                    tabs.add(getLiveTabRoom(userEntity.getLiveVip(), userEntity.getAssistantId(), shareEntity));
                }
            }
        }

        // Same four cases as the VIP branch, for the public room, which always takes the regular
        // live tab name.
        if (isLivePulic) {
            boolean pulicLivEnd = ValueUtil.isLiveEnd(userEntity.getLivePulic().getLiveStatus());//是否结束
            if (intheEnd && !pulicLivEnd) {
                // 上一场结束,当前直播未结束
                if (isShowNoticeCard) {
                    tabNameList.add(userEntity.getShowLiveNoticeTab());
                    tabs.add(getPreviewNewRoom(userEntity.getLivePulic(), userEntity.getUserId(), userEntity.getUserName()));
                }
                addLiveTabName(userEntity, false);
                // getPreviewRoom picks CHAT_UNPLAY or CHAT_UNPLAY_VIP from the room's own flag, so
                // a public room marked VIP would still take the VIP constant.
                tabs.add(getPreviewRoom(userEntity.getLivePulic(), userEntity.getUserId(), userEntity.getUserName()));
            } else if (!pulicLivEnd && isShowNoticeCard) {
                // 未结束 显示即将开播tab
                tabNameList.add(userEntity.getShowLiveNoticeTab());
                tabs.add(getPreviewNewRoom(userEntity.getLivePulic(), userEntity.getUserId(), userEntity.getUserName()));

                addLiveTabName(userEntity, false);
                tabs.add(getLiveTabRoom(userEntity.getLivePulic(), userEntity.getAssistantId(), shareEntity));
            } else if (pulicLivEnd && isShowNoticeCard) {
                //结束后显示直播的，和直播预览 先直播
                addLiveTabName(userEntity, false);
                tabs.add(getLiveTabRoom(userEntity.getLivePulic(), userEntity.getAssistantId(), shareEntity));

                tabNameList.add(userEntity.getShowLiveNoticeTab());
                tabs.add(getPreviewNewRoom(userEntity.getLivePulic(), userEntity.getUserId(), userEntity.getUserName()));

            } else {

                addLiveTabName(userEntity, false);
                tabs.add(getLiveTabRoom(userEntity.getLivePulic(), userEntity.getAssistantId(), shareEntity));
            }
        }
        // getAguTabs appends a name for each tab it adds; getHKUSTabs appends no names.
        if (isHk) {
            tabs.addAll(getHKUSTabs(userEntity));
        } else {
            tabs.addAll(getAguTabs(userEntity));
        }
        // Order is live and preview tabs (VIP before public), then the market-specific tabs.
        return tabs;
    }

    /**
     * Scans values() one by one; an index outside 0 to 20 returns null, so callers must check.
     */
    public static final RoomTab fromTabIndex(int tabIndex) {


        for (RoomTab tab : RoomTab.values()) {
            if (tab.tabIndex == tabIndex) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Adds tabs in a fixed order: fine columns, billboard, course service, strategy, video,
     * after-sales, point trading and quant pool. Each tab's name is appended next to it, so this
     * part of tabNameList lines up with the tabs.
     */
    private static List<RoomTab> getAguTabs(LiveRoomEntity2 userEntity) {

        // Recomputed from the entity exactly as in createTabs, so both methods agree on the VIP
        // state.
        boolean isFree = ValueUtil.isVip(userEntity.getFeeType());
        boolean isQuantifica = TextUtils.equals("1", userEntity.getIsQuantifica());//是否存在大咖量化
        boolean isVipRoom = userEntity.getLiveVip() != null && !TextUtils.isEmpty(userEntity.getLiveVip().getLiveId());//是否存在VIP直播

        boolean isShowNoticeCard = userEntity.getIsShowLiveNotice() == 1;//直播预览卡片 是否显示

        ArrayList<RoomTab> tabs = new ArrayList<>();

        // 0 是否展示精选专栏
        if (TextUtils.equals("1", userEntity.getIsshowPart())) {
            // The flag must be exactly "1"; null or any other string skips this tab.
            Bundle bundle_0 = new Bundle();
            bundle_0.putString("userId", userEntity.getUserId());
            bundle_0.putString("courseId", userEntity.getCourseId());
            bundle_0.putBoolean("bool", isFree);
            RoomTab.CHAT_FINE_COLUMNS.setArgument(bundle_0);
            tabs.add(RoomTab.CHAT_FINE_COLUMNS);
            tabNameList.add(userEntity.getShowPartTab());
        }

        // 1 战绩榜
        boolean isBillboard = userEntity.getIsBillboard() == 1;
        if (isBillboard) {
            Bundle bundle_1 = new Bundle();
            bundle_1.putString("userId", userEntity.getUserId());
            bundle_1.putString("liveId", userEntity.getUserId());
            RoomTab.CHAT_BILLBOARD.setArgument(bundle_1);
            tabs.add(RoomTab.CHAT_BILLBOARD);
            tabNameList.add(userEntity.getBillBoardTab());
        }

        //  2 课程服务(老板答疑，课程服务)

        if (TextUtils.equals("1", userEntity.getIsshowCourseService())) {
            // For "1", a VIP fee type gets the after-purchase URL on CHAT_WEB_COURSE and others
            // get the before-purchase URL on CHAT_WEB_VIP. For "0", only non-VIP users get
            // FROM_MASTER. Any other value adds nothing.
            Bundle bundleService = new Bundle();
            if (isFree) {
                // 已购买了
                bundleService.putString("url", userEntity.getAfterurl());
                RoomTab.CHAT_WEB_COURSE.setArgument(bundleService);
                tabs.add(RoomTab.CHAT_WEB_COURSE);
                tabNameList.add(userEntity.getCourseServiceTab());
            } else {
                bundleService.putString("url", userEntity.getBeforurl());
                RoomTab.CHAT_WEB_VIP.setArgument(bundleService);
                tabs.add(RoomTab.CHAT_WEB_VIP);
                tabNameList.add(userEntity.getShowCourseServiceTab());
            }
        } else if (TextUtils.equals("0", userEntity.getIsshowCourseService())) {
            if (!isFree) {
                //未开启，且未付费
                Bundle FROM_MASTER_Bundle = new Bundle();
                // With no validation object the bundle stays empty but the tab is still added.
                if (userEntity.getUserVilid() != null) {
                    // "bool" is true only for validation status 10 or 11.
                    FROM_MASTER_Bundle.putBoolean("bool", (userEntity.getUserVilid().getVilidStatus() == 10 || userEntity.getUserVilid().getVilidStatus() == 11));
                    FROM_MASTER_Bundle.putString("msg", userEntity.getUserVilid().getVilidMessage());
                    FROM_MASTER_Bundle.putString("tel", userEntity.getUserVilid().getTel());
                }
                RoomTab.FROM_MASTER.setArgument(FROM_MASTER_Bundle);
                tabs.add(RoomTab.FROM_MASTER);
                tabNameList.add(userEntity.getVipCourseTab());
            }
        }

        //3 攻略
        boolean isStrategy = isFree && isVipRoom && userEntity.getLiveVip().getIsStrategy() == 1;

        // isStrategy checks isVipRoom before getLiveVip() is dereferenced, so the && short-circuit
        // keeps this from running on a null room.
        if (isStrategy) {
            Bundle bundle_2 = new Bundle();
            bundle_2.putString("userId", userEntity.getUserId());
            // Since isStrategy requires isFree, this flag is false whenever the tab is added.
            bundle_2.putBoolean("bool", !isFree);
            RoomTab.CHAT_STRATEGY.setArgument(bundle_2);
            tabs.add(RoomTab.CHAT_STRATEGY);
            tabNameList.add(userEntity.getStrategyTab());
        }

        //4 视频
        if (userEntity.getUserVideos() > 0) {
            // Added only when the video count is above zero; zero or a negative count skips it.
            Bundle bundle_3 = new Bundle();
            bundle_3.putString("userId", userEntity.getUserId());
            RoomTab.VIDEO.setArgument(bundle_3);
            tabs.add(RoomTab.VIDEO);
            tabNameList.add(userEntity.getPlayBackTab());
        }

        // 5售后服务
        boolean isAfterSalesService = userEntity.getAfterSaleService() == 1;
        if (isAfterSalesService) {
            Bundle bundle_3 = new Bundle();
            // The type is passed as the string "4", not an int.
            bundle_3.putString("type", "4");
            bundle_3.putString("courseId", userEntity.getCourseId());
            RoomTab.CHAT_AFTER_SALES_SERVICE.setArgument(bundle_3);
            tabs.add(RoomTab.CHAT_AFTER_SALES_SERVICE);
            tabNameList.add(userEntity.getServiceAfterSaleTab());
        }

        //6 积分交易

        if (TextUtils.equals("1", userEntity.getIsshowView())) {
            Bundle bundle_3 = new Bundle();
            bundle_3.putString("userId", userEntity.getUserId());
            RoomTab.CHAT_ROOM_POINT_TRADING.setArgument(bundle_3);
            tabs.add(RoomTab.CHAT_ROOM_POINT_TRADING);
            tabNameList.add(userEntity.getShowViewTab());
        }

        //7 大咖量化池
        if (isQuantifica) {
            // No bundle is set here, so getBundle returns whatever was last set on this constant,
            // or null if none ever was.
            tabs.add(RoomTab.CHAT_ROOM_STOCKS);
            tabNameList.add(userEntity.getQuantStockPool());
        }
        return tabs;
    }

    /**
     * Non-VIP users first get CHAT_HK_PRE_VIP when the before-purchase URL is empty, or else
     * CHAT_WEB_HK_VIP carrying that URL. Strategy, notice and, when videos exist, video tabs
     * follow.
     */
    private static List<RoomTab> getHKUSTabs(LiveRoomEntity2 userEntity) {
        boolean isFree = ValueUtil.isVip(userEntity.getFeeType());
        // Despite its name, this checks for a VIP room with a non-empty liveId, the same test as
        // isVipRoom in createTabs.
        boolean isShare = userEntity.getLiveVip() != null && !TextUtils.isEmpty(userEntity.getLiveVip().getLiveId());
        ArrayList<RoomTab> tabs = new ArrayList<>();
        if (!isFree) {
            if (TextUtils.isEmpty(userEntity.getBeforurl())) {
                // No new bundle is set here, so the constant keeps whatever bundle it last held.
                tabs.add(RoomTab.CHAT_HK_PRE_VIP);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", userEntity.getBeforurl());
                RoomTab.CHAT_WEB_HK_VIP.setArgument(bundle);
                tabs.add(RoomTab.CHAT_WEB_HK_VIP);
            }
        }
        boolean isStrategy = isFree && isShare && userEntity.getLiveVip().getIsStrategy() == 1;

        if (isStrategy) {
            Bundle bundle_2 = new Bundle();
            bundle_2.putString("userId", userEntity.getUserId());
            bundle_2.putBoolean("bool", !isFree);
            RoomTab.CHAT_STRATEGY.setArgument(bundle_2);
            tabs.add(RoomTab.CHAT_STRATEGY);
        }


        // Added on every call, so the HK/US list is never empty.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userEntity.getUserId());
        RoomTab.CHAT_ROOM_NOTICE.setArgument(bundle);
        tabs.add(RoomTab.CHAT_ROOM_NOTICE);

        //4 视频
        if (userEntity.getUserVideos() > 0) {
            Bundle bundle_3 = new Bundle();
            bundle_3.putString("userId", userEntity.getUserId());
            RoomTab.VIDEO.setArgument(bundle_3);
            tabs.add(RoomTab.VIDEO);
        }

        return tabs;
    }

    /**
     * Only the room goes into the bundle; the constant is chosen by the room's isVipRoom flag.
     */
    private static RoomTab getLiveTabRoom(LiveRoomEntity2.Room entity, String assistantId, ShareEntity entity2) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomEntity", entity);
        bundle.putSerializable("roomEntity", entity);
        final RoomTab tab;
        if (entity.isVipRoom()) {
            tab = RoomTab.CHAT_ROOM_VIP_MESSAGE;
        } else {
            tab = RoomTab.CHAT_ROOM_MESSAGE;
        }
        tab.setArgument(bundle);
        return tab;
    }

    /**
     * The constant is chosen by the room's VIP flag, as in getPreviewRoom; "bool" passes the same
     * flag.
     */
    private static RoomTab getPreviewNewRoom(LiveRoomEntity2.Room entity, String userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomEntity", entity);
        bundle.putString("userId", userId);
        bundle.putString("title", userName);
        bundle.putBoolean("bool", entity.isVipRoom());
        final RoomTab tab = entity.isVipRoom() ? RoomTab.CHAT_PREVIEW_VIP : RoomTab.CHAT_PREVIEW;
        tab.setArgument(bundle);
        return tab;
    }

    /**
     * Chooses the not-yet-played constants and fills the same keys as getPreviewNewRoom.
     */
    private static RoomTab getPreviewRoom(LiveRoomEntity2.Room entity, String userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomEntity", entity);
        bundle.putString("userId", userId);
        bundle.putString("title", userName);
        bundle.putBoolean("bool", entity.isVipRoom());
        final RoomTab tab;
        if (entity.isVipRoom()) {
            tab = RoomTab.CHAT_UNPLAY_VIP;
        } else {
            tab = RoomTab.CHAT_UNPLAY;
        }
        tab.setArgument(bundle);
        return tab;

    }

    /**
     * Returns null until createTabs has run once.
     */
    public static List<String> getTabNameList() {

        return tabNameList;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Replaces the previous bundle on a constant that is shared by all callers.
     */
    public void setArgument(Bundle bundle) {
        mBundle = bundle;
    }
}
