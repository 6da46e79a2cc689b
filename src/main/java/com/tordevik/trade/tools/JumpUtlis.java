/*
 * Builds an explicit intent for the given class and starts it from the caller's context; a null
 * context does nothing.
 */
package com.tordevik.trade.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;

/**
 * Opens a broker screen with its request context under "initRequest", as
 * SystemBasicActivity.moveNextActivity does.
 */
public class JumpUtlis {

    public static void moveNextActivity(Context context, Class<?> className, BrokerRequestContext rc) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // Without a request context no extras are attached, so the target finds no initRequest.
        if (null != rc) {
            Bundle b = new Bundle();
            b.putSerializable("initRequest", rc);
            intent.putExtras(b);
        }
        intent.setClass(context, className);
        context.startActivity(intent);
    }
}
