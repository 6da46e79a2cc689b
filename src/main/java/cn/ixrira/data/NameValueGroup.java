package cn.ixrira.data;

import com.gallenia.libs.data.BasicNameValuePair;

/**
 * Two name/value pairs shown side by side (a trade answer's "visible_merge" fields).
 */
public class NameValueGroup {

    public BasicNameValuePair mPair1;
    public BasicNameValuePair mPair2;
}
