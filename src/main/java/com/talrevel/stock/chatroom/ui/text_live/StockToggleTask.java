/*
 * Runs on a background executor thread started by QuantizationFragment.toggleSelfSelect. It
 * decides between removing and adding from OptionalStockManager list 0 membership, not from the
 * row's isCheck value. Removal updates the local list first, then posts the unselected look, shows
 * a toast and sends request 31. Adding sends request 30 and reads its response right after send,
 * and only on success updates the local list and posts the selected look. Every button change goes
 * through View.post because run executes off the main thread.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.view.View;
import android.widget.TextView;

import app.network.RequestUrlBuilder;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.tool.ToastTool;

import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

// Removes the stock from the watchlist if it is there, otherwise adds it on the server.
class StockToggleTask implements Runnable {
    final String innerCode;
    final TextView toggleView;
    final SystemBasicActivity activity;
    final String market;
    final QuantizationFragment owner;

    StockToggleTask(QuantizationFragment owner, String innerCode, TextView toggleView, SystemBasicActivity activity, String market) {
        this.owner = owner;
        this.innerCode = innerCode;
        this.toggleView = toggleView;
        this.activity = activity;
        this.market = market;
    }

    @Override
    public void run() {
        // An empty code exits without a toast or any button change.
        if (StringUtils2.isEmpty(innerCode))
            return;

        try {
            if (OptionalStockManager.containsCode(innerCode, 0)) {
                // The local list changes before the server request is sent, so the button and list
                // show removal even if that request fails.
                OptionalStockManager.removeFromList(innerCode, 0);
                View view = toggleView;
                if (view != null)
                    view.post(new ShowUnselectedStateTask(this));
                ToastTool.showToast("已删除自选");
                OptionalStockManager.sendStockRequest(activity, 31, innerCode, market, 0, "");
            } else {
                // checkPush is called with the activity before the add request is built.
                PushSettings.checkPush(activity, 3);

                List<KeyValueData> keyValueList = new ArrayList<>();
                keyValueList.add(new KeyValueData("usertoken", UserManager.getUserToken()));
                keyValueList.add(new KeyValueData("code", innerCode));
                keyValueList.add(new KeyValueData("op", "0"));
                // Request code 30 carries the user token, the stock code and op "0"; the response
                // is read with getData after send returns.
                KeyValueRequest url = new KeyValueRequest(30, keyValueList);
                RequestUrlBuilder.send(url);
                String json3 = (String) url.getData();
                CommonData data = JsonParser.parseCommonData(json3);
                // An unparsable response returns silently: no toast, and the button keeps its
                // previous look.
                if(data==null){
                    return;
                }
                if (data.isSuccessBoo()) {
                    OptionalStockManager.addToList(innerCode, 0);
                    View view = toggleView;
                    if (view != null)
                        view.post(new ShowSelectedStateTask(this));
                } else {
                    // On a server-side failure the server's info text is shown and the local list
                    // is left unchanged.
                    ToastTool.showToast(data.getInfo());
                }
            }
        } catch (Exception e) {
            // Any exception in either branch is printed and reported with a generic failure toast;
            // changes already made, such as a local removal, are not reversed.
            e.printStackTrace();
            ToastTool.showToast("操作失败");
        }
    }

}
