package friend;

import com.talrevel.stock.data.manager.AppNavigator;

/**
 * Follow relations with another user. The server's relation "1" or "2" means the user is
 * followed; follow and unfollow go out as request 46 ("add" / "del").
 */
public class FriendManager {

    public static boolean isWatched(String relation) {
        return "1".equals(relation) || "2".equals(relation);
    }

    /**
     * Toggles the relation: unfollows a followed user, follows any other.
     */
    public static void updateRelation(String relation, String userId) {
        AppNavigator.requestOperate(46, isWatched(relation) ? "del" : "add", userId);
    }

    /**
     * Follows userId; source tags the request so the reply can be told apart.
     */
    public static void addFriend(String source, String userId) {
        AppNavigator.requestOperateWithTag(46, "add", userId, source);
    }
}
