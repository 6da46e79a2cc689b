/*
 * Maps a NavigationItem's numeric type to a screen, a web page or a helper navigator, with some
 * types first requiring login or binding. After the switch, the item's event is reported when it
 * has one. Cases that stop at a login check return before that report. Cases 304 and 307 instead
 * skip only their navigation when the check stops them, so their event is still reported. Unknown
 * types open nothing but still report their event.
 */
package com.talrevel.stock.data.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.talrevel.stock.EmotionDetailsActivity;
import com.talrevel.stock.LoginDialogActivity;
import com.talrevel.stock.MessageCenterActivity;
import com.talrevel.stock.MyServiceActivity;
import com.talrevel.stock.MyStockMatchActivity1;
import com.talrevel.stock.NewStockActivity;
import com.talrevel.stock.RedPacketsActivity1;
import com.talrevel.stock.ServiceMenuActivity;
import com.talrevel.stock.SettingsActivity;
import com.talrevel.stock.ThirdWebActivity;
import com.talrevel.stock.TradeVirtualActivity;
import com.talrevel.stock.UserAlertListActivity;
import com.talrevel.stock.UserTopicActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.billboard.BillboardActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.mystock.event.EventActivity;
import com.talrevel.stock.strategy.rank.StrategyRankActivity;
import util3.StringUtils2;

/**
 * 全局导航分发器：按 {@link NavigationItem} 的类型跳转到对应页面。
 */
public class NavigationDispatcher {

    // ==================== 统一入口 ====================

    /**
     * 通用导航入口。需要登录而未登录时直接返回，不上报事件；
     * 其余情况跳转后上报导航项的事件。
     */
    public static void dispatch(final SystemBasicActivity activity, final NavigationItem item) {
        // Each case reads only the NavigationItem getters it needs, most often the value as a URL
        // or an id.
        switch (item.getType()) {
            // Types 1 and 11 both open the user course page.
            case 1:
                LiveManager.moveToUserCourse(activity);
                break;

            // Needs no login.
            case 302:
                // 新股
                activity.moveNextActivity(NewStockActivity.class, null);
                break;

            case 2:
                if (UserSession.checkLoginOrBindType(activity, 1)) return;
                activity.moveNextActivity(MyStockMatchActivity1.class,
                        new com.talrevel.stock.activity.basic.ActivityRequestContext(-1));
                break;

            // Types 3 and 112 to 114 all open the item's value as a URL, with type 1 set on the
            // request.
            case 3:
            case 112:
            case 113:
            case 114: {
                // 打开网页，urlType 为 1 时使用第三方网页
                ActivityRequestContext p = new ActivityRequestContext();
                p.setRequestID(-1);
                p.setUrl(item.getValue());
                p.setType(1);
                // Only urlType 1 goes to ThirdWebActivity, and only that branch passes the item
                // title.
                if (item.getUrlType() == 1) {
                    p.setTitle(item.getTitle());
                    activity.moveNextActivity(ThirdWebActivity.class, p);
                } else {
                    activity.moveNextActivity(WebActivity.class, p);
                }
                break;
            }

            case 4:
                // 消息中心
                if (UserSession.checkLoginOrBind(activity)) return;
                activity.moveNextActivity(MessageCenterActivity.class, null);
                break;

            case 5:
                if (UserSession.checkLoginOrBindType(activity, 1)) return;
                activity.moveNextActivity(UserTopicActivity.class, null);
                break;

            case 6:
                if (UserSession.checkLoginOrBindType(activity, 1)) return;
                AppNavigator.openCollect(74, 1, true);
                break;

            case 7:
                QuantNavigator.openBullBaoCoupon();
                break;

            case 8:
                // 价格提醒
                if (UserSession.checkLoginOrBindType(activity, 1)) return;
                // If the user is not logged in, the login dialog opens with a price-alert prompt
                // instead of the alert list.
                if (!UserSession.isLoggedIn()) {
                    com.talrevel.stock.activity.basic.ActivityRequestContext t =
                            new com.talrevel.stock.activity.basic.ActivityRequestContext();
                    t.setTitle("登录可立即享受股价提醒服务\n实时接收股价变动推送信息");
                    activity.moveNextActivity(LoginDialogActivity.class, t);
                } else {
                    activity.moveNextActivity(UserAlertListActivity.class, null);
                }
                break;

            case 9: {
                // 设置
                com.talrevel.stock.activity.basic.ActivityRequestContext p =
                        new com.talrevel.stock.activity.basic.ActivityRequestContext();
                p.setTitle(item.getTitle());
                p.setContent(item.getDesc());
                p.setUrl(item.getValue());
                activity.moveNextActivity(SettingsActivity.class, p);
                break;
            }

            case 10:
                // 分享
                if (StringUtils2.isEmpty(item.getValue())) return;
                ((SystemBasicShareActivity) activity).openShare(item.getTitle(),
                        item.getDesc(), item.getValue(),
                        ShareTypeEnum.MY_SHARE_71.getValue(),
                        UserSession.getUserId());
                break;

            case 18:
                FundRequestFactory.openTradeTab(UserSession.getUserId());
                break;

            case 11:
                LiveManager.moveToUserCourse(activity);
                break;

            case 12: {
                // 红包
                if (UserSession.checkLoginOrBind(activity)) return;
                com.talrevel.stock.activity.basic.ActivityRequestContext p =
                        new com.talrevel.stock.activity.basic.ActivityRequestContext();
                p.setType(1);
                activity.moveNextActivity(RedPacketsActivity1.class, p);
                break;
            }

            case 13: {
                // 我的行情（内部 WebView）
                if (UserSession.checkLoginOrBind(activity)) return;
                com.talrevel.stock.activity.basic.ActivityRequestContext p =
                        new com.talrevel.stock.activity.basic.ActivityRequestContext(-1);
                p.setType(1);
                p.setTitle("我的行情");
                p.setUrl(item.getValue());
                activity.moveNextActivity(WebActivity.class, p);
                break;
            }

            case 14:
                AskStockNavigator.openAskStockQuestionList(activity);
                break;

            case 101:
                AskStockNavigator.openAskStockChatPage(activity);
                break;

            case 102:
                AppNavigator.openQuantTactics(UserSession.getUserIdOrDevice(true), 1);
                break;

            case 103:
                AppNavigator.requestEntrance();
                break;

            case 104:
                QuantNavigator.openQuantServiceHome(0);
                break;

            case 105:
                // 龙虎榜
                AppNavigator.activity.moveNextActivity(BillboardActivity.class, false);
                break;

            case 106:
                StrategyRankActivity.start(activity);
                break;

            case 20:
                activity.moveNextActivity(EmotionDetailsActivity.class, null);
                break;

            case 15:
                StringUtils2.openLink(activity, item.getValue());
                break;

            case 16: {
                // 模拟交易
                String name = item.getValue();

                if (UserSession.checkLoginOrBindType(activity, 1)) return;
                com.talrevel.stock.activity.basic.ActivityRequestContext t =
                        new com.talrevel.stock.activity.basic.ActivityRequestContext();
                t.setUserTradeType(1);
                t.setId(name);
                t.setUserId(UserSession.getUserId());
                activity.moveNextActivity(TradeVirtualActivity.class, t);
                break;
            }

            case 304:
                // A negated check, not a return, so the event below is still reported when login
                // is requested.
                if (!UserSession.checkLoginOrBind(activity)) {
                    AppNavigator.openWebUrl(item.getValue());
                }
                break;

            case 27:
                // Opens the home page and then the coupon page, in that order.
                QuantNavigator.openBullBaoHome();
                QuantNavigator.openBullBaoCoupon();
                break;

            case 28:
                QuantNavigator.openBullBaoCoupon();
                break;

            case 29:
                // Types 29 and 30 open the same list with different third arguments; only 30
                // requires login.
                AppNavigator.openFriendList(180, UserSession.getUserId(), 2, 1, true);
                break;

            case 30:
                if (UserSession.checkLoginOrBindType(activity, 1)) return;
                AppNavigator.openFriendList(180, UserSession.getUserId(), 3, 1, true);
                break;

            case 22: {
                // 我的服务
                if (UserSession.checkLoginOrBindType(activity, 1)) return;
                activity.moveNextActivity(MyServiceActivity.class, null);
                break;
            }

            case 19:
                // Starts the menu with a plain Intent and no request context.
                activity.startActivity(new Intent(activity, ServiceMenuActivity.class));
                break;

            case 307:
                // 开户
                if (!UserSession.checkLoginOrBind(activity)) {
                    // Opens the account page directly, using the open-account status or the last
                    // saved address.
                    ForeignTradeManager.openAccountWebPage(activity);
                }
                break;

            case 305:
                activity.moveNextActivity(EventActivity.class, null);
                break;

            case 26:
                LiveManager.moveToTextLive(activity, item.getMasterId());
                break;

            case 306:
                // 交易 Tab
                if (activity instanceof com.talrevel.stock.activity.main.MainActivity) {
                    ((com.talrevel.stock.activity.main.MainActivity) activity).toTradeTab();
                }
                break;

            default:
                break;
        }

        // 上报事件
        if (!TextUtils.isEmpty(item.getEvent())) {
            VivoEventReporter.reportVivoEvent(activity, item.getEvent());
        }
    }

    // ==================== NavigationItem 接口 ====================

    /**
     * 导航项接口，提供分发所需的数据。
     */
    public interface NavigationItem {
        /**
         * The switch key in dispatch.
         */
        int getType();

        String getValue();

        String getMasterId();

        String getTitle();

        String getDesc();

        String getEvent();

        /**
         * Read only for web types 3 and 112 to 114.
         */
        int getUrlType();
    }
}
