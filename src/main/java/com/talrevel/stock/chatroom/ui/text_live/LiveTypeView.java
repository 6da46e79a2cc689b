/*
 * View side of LiveTypePresenter: it receives the presenter through ValueCallback2 and opens the
 * live room or the text room.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import app.chatroom2.ValueCallback2;

public interface LiveTypeView extends ValueCallback2<LiveTypePresenter> {

    void openLiveRoom(String roomId, String userId, int tabIndex);

    void openTextRoom(String roomId, String userId, int tabIndex);
}
