// Stand-in for the JPush client SDK (cn.jpush), which no registry serves: a command result.
package cn.jpush.android.api;

public class CmdMessage {
}
