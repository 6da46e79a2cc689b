/*
 * Holds three static push switches for push, sound and vibration, kept in the private preferences
 * file save_push_settings, and decides whether to ask the user to turn on system notifications.
 * readSettings loads the switches and saveSettings writes the current static values back, so
 * callers change the fields and then call saveSettings. checkPush reads the cached push
 * configuration, picks the message for the given trigger type and limits how often the prompt
 * appears by storing a timestamp in preferences.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import app.ui2.AppLog;
import com.talrevel.stock.data.entity.PushConfigResponse;
import com.talrevel.stock.ui.component.PushSettingsDialog;
import json2.JsonParser;
import util3.NotificationUtils;
import util3.StringUtils2;

/**
 * 类描述:推送设置
 */
public class PushSettings{

    /**
     * 是否推送
     */
    public static boolean pushEnabled = false;

    /**
     * 是否播放声音
     */
    public static boolean soundEnabled = false;

    /**
     * 是否震动
     */
    public static boolean shakeEnabled = false;


    /**
     * Returns true only when the dialog is actually shown. Types outside 1..5 return false at
     * once. For example, type 3 needs at least four configured texts and uses the entry at index
     * 2.
     */
    public static boolean checkPush(final Activity activity, final int type){
        boolean flag = false;
        AppLog.logDebugTagged("checkPush", type + "");
        if(type >= 1 && type <= 5){
            String localData = SharedPreferencesManager.getString2(activity, "local_notification_info");
            PushConfigResponse configResponse = JsonParser.parse(localData, PushConfigResponse.class);
            if(configResponse == null){
                return false;
            }
            if(StringUtils2.isListEmpty(configResponse.getPushText())){
                return false;
            }
            // At least four entries are required for every type, and at least type entries so that
            // index type - 1 exists; type 5 therefore needs five.
            if(configResponse.getPushText().size() < 4 || configResponse.getPushText().size() < type){
                return false;
            }
            final String pushText = configResponse.getPushText().get(type - 1).getText();
            // time is the minimum gap between prompts in seconds; it is multiplied by 1000 below
            // to compare with millisecond timestamps.
            long time = configResponse.getPushText().get(type - 1).getTime();
            // The prompt is only considered while system notifications are off for this app; when
            // they are on, nothing is shown and false is returned.
            boolean isOpen = NotificationUtils.isNotificationEnabled(activity);
            if(!isOpen){
                // A stored value of 0 means no prompt has been recorded. The first call only
                // stores the current time and shows nothing, so the first dialog can appear only
                // on a later call.
                long checkPushTime = SharedPreferencesManager.getLong2(activity, "last_check_notification_time");
                if(checkPushTime != 0){
                    // 距上次提示未超过配置的间隔(秒)时不再提示
                    if(System.currentTimeMillis() - time * 1000L < checkPushTime){
                        // Example: with time 3600 and a prompt stamped 30 minutes ago, now minus
                        // 3,600,000 ms is still before the stamp, so nothing is shown.
                        return false;
                    }else{
                        // The interval has passed, so the stamp is renewed before the dialog opens
                        // and the next prompt waits a full interval again.
                        SharedPreferencesManager.putLong(activity, "last_check_notification_time", System.currentTimeMillis());
                    }
                }else{
                    SharedPreferencesManager.putLong(activity, "last_check_notification_time", System.currentTimeMillis());
                    return false;
                }
                PushSettingsDialog pushSettingsDialog = new PushSettingsDialog(activity, "开启推送通知", pushText, "取消", "去开启", new PushSettingsDialog.OnPushSettingsListener(){
                    @Override
                    public void onCancel(){
                        // For type 4 the calling activity is closed whichever button is pressed.
                        if(type == 4){
                            activity.finish();
                        }
                    }
                    @Override
                    public void onSubmit(){
                        // On Android 8.0 and later the package goes in the platform extra; older
                        // versions get the app_package and app_uid extras with the same action.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                            activity.startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra("app_package", activity.getPackageName());
                            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                            activity.startActivity(intent);
                        }

                        if(type == 4){
                            activity.finish();
                        }
                    }
                });
                pushSettingsDialog.show();
                // This is the only place the result becomes true; every earlier exit returns
                // false.
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Same as readSettings.
     */
    public static void loadSettings(Context context){
        readSettings(context);
    }

    /**
     * Missing keys default to true, so a fresh install starts with push, sound and vibration on. A
     * failure is only logged and leaves the fields as they were.
     */
    public static void readSettings(Context context){
        try{
            SharedPreferences sharedPreferences = context.getSharedPreferences("save_push_settings", Context.MODE_PRIVATE);
            pushEnabled = sharedPreferences.getBoolean("pushBoo", true);
            soundEnabled = sharedPreferences.getBoolean("pushSoundBoo", true);
            shakeEnabled = sharedPreferences.getBoolean("pushShakeBoo", true);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void saveSettings(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("save_push_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("pushBoo", pushEnabled);
        editor.putBoolean("pushSoundBoo", soundEnabled);
        editor.putBoolean("pushShakeBoo", shakeEnabled);
        // commit writes synchronously, so the values are on disk when this returns.
        editor.commit();
    }
}
