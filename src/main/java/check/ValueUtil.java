package check;

import android.text.TextUtils;

/**
 * The chat-room server's flag values: feeType "2" is a paid (VIP) room, liveType "2" a video
 * live, businessType "2" the HK/US business, liveStatus "1" a running live; ids of "0" stand for
 * none.
 */
public class ValueUtil {

    /** Non-empty and not the "0" placeholder. */
    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

    public static boolean isValidUserId(String userId) {
        return isValid(userId);
    }

    public static boolean isEnabled(String flag) {
        return isValid(flag);
    }

    public static boolean isVip(String feeType) {
        return "2".equals(feeType);
    }

    public static boolean isPaidFee(String feeType) {
        return isVip(feeType);
    }

    public static boolean isHkUs(String businessType) {
        return "2".equals(businessType);
    }

    public static boolean isVideoType(String liveType) {
        return "2".equals(liveType);
    }

    public static boolean isLiving(String liveStatus) {
        return "1".equals(liveStatus);
    }

    public static boolean isLiveEnd(String liveStatus) {
        return !isLiving(liveStatus);
    }
}
