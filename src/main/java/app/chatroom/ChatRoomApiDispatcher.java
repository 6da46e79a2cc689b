/*
 * Routes a history request to getLatestHistory when the flag is true and to getHistory otherwise,
 * passing both string arguments through in order.
 */
package app.chatroom;

import com.talrevel.stock.chatroom.model.entity.HistoryMessage;

/**
 * 根据标志选择读取最新记录或历史记录。
 */
public final class ChatRoomApiDispatcher {
    public static HistoryMessage dispatchHistory(ChatRoomApi api, String sessionId, String roomId, boolean isReplay) throws Exception {
        return isReplay
                ? api.getLatestHistory(sessionId, roomId)
                : api.getHistory(sessionId, roomId);
    }
}
