/*
 * Sends a phone number to the server with the logmobile action for the course. On success, it
 * writes the number into the shared course response on the main thread. The number is captured
 * when the task is created, so later typing does not change what this task sends.
 */
package util3;

import android.os.Handler;
import android.os.Looper;

import app.network.RequestUrlBuilder;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reports the phone field's text as read when the task was created.
 */
class LogMobileTask implements Runnable {
    final PhoneTextWatcher watcher;
    final String mobile;

    LogMobileTask(PhoneTextWatcher owner) {
        watcher = owner;
        // Read on the UI thread when the task is built. Keeping it in a field means the background
        // run cannot see later edits to the text.
        mobile = owner.phoneEdit.getText().toString();
    }

    @Override
    public void run() {
        // 调用 logmobile 接口上报手机号
        List<KeyValueData> param = new ArrayList<>();
        param.add(new KeyValueData("userToken", UserSession.getUserToken()));
        param.add(new KeyValueData("action", "logmobile"));
        param.add(new KeyValueData("courseid", watcher.response.getCourseid()));
        param.add(new KeyValueData("clmobile", mobile));
        KeyValueRequest request = new KeyValueRequest(445, param);
        try {
            RequestUrlBuilder.send(request);
            String response = (String) request.getData();
            JSONObject ret = new JSONObject(response);
            // Only a result of 1 counts as success. A missing field reads as -1, and a response
            // that is not JSON throws and is printed.
            int result = ret.optInt("result", -1);
            if (result == 1) {
                // 上报成功，更新缓存的手机号
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        watcher.response.setClmobile(mobile);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
