/*
 * Handles the broadcast sent when a posted notification is tapped, reading the NotificationMessage
 * stored under "notificationMessage" and passing it to PushManager.clickNotification.
 */
package com.talrevel.stock.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver  extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Any exception, such as a wrong extra type, is printed and swallowed, so a bad tap
			// does nothing.
			NotificationMessage message = (NotificationMessage)intent.getSerializableExtra("notificationMessage");
			PushManager.clickNotification(message,context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
