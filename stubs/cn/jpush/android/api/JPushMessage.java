// Stand-in for the JPush client SDK (cn.jpush), which no registry serves: the result of an
// alias, tag or mobile-number operation.
package cn.jpush.android.api;

public class JPushMessage {
}
