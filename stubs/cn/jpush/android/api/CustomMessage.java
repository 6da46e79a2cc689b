// Stand-in for the JPush client SDK (cn.jpush), which no registry serves: a custom (in-app)
// message.
package cn.jpush.android.api;

public class CustomMessage {
}
