/*
 * A thin gate over android.util.Log that drops null input and prints only while logLevel is at
 * least 3.
 */
package app.util;

import android.util.Log;

/** 自定义Log信息输出类
 */
public class AppLog
{
	private static int logLevel = 4;
	/** debug输出 */
	public static void debug(String tag, String msg)
	{
		if (tag == null || msg == null)
			return;

		// 调试级别(3)不高于logLevel时才输出
		if (3 <= logLevel) {
			Log.d(tag, msg);
		}
	}

	public static void error(String msg)
	{
		if (msg == null)
			return;

		if (3 <= logLevel) {
			Log.e("stockapp", msg);
		}
	}
}
