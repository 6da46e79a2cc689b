package com.talrevel.stock.data.manager;

import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * Gold-member (paid HK/US trading membership) entry points. Account opening and the trade
 * account state are ForeignTradeManager's (inherited: waipanAccountId, openAccountFlag,
 * openOpenAccountWeb...); the member page and the member study pages are added here.
 */
public class GoldMemberManager extends ForeignTradeManager {

    /** The gold-member introduction / purchase page (h5). */
    public static String goldMemberUrl = "https://h5.example/appinline/gold-member/index.html";

    public static void openAccount(SystemBasicActivity activity) {
        openOpenAccountWeb(activity);
    }

    /** Opens the member page; renew asks it to show the renewal offer. */
    public static void openGoldMember(SystemBasicActivity activity, boolean renew) {
        if (activity == null) {
            return;
        }
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(-1);
        request.setTitle("黄金会员");
        request.setUrl(renew ? goldMemberUrl + "?renew=1" : goldMemberUrl);
        activity.moveNextActivity(WebActivity.class, request);
    }

    /** Opens a member study page (a course) by id. */
    public static void openPage(SystemBasicActivity activity, String id) {
        CourseNavigator.openCourseDetail(activity, id);
    }
}
