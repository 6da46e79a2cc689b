// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// the platforms to share to or sign in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS;

    /** The platform of a name made by toString(), or null. */
    public static SHARE_MEDIA convertToEmun(String name) {
        for (SHARE_MEDIA media : values()) {
            if (media.toString().equals(name)) return media;
        }
        return null;
    }
}
