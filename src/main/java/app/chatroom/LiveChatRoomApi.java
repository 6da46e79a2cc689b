/*
 * Chat room client for live rooms: each remaining ChatRoomApi method forwards to the matching
 * BaseChatRoomApi helper with this class's own command code and adds no logic. getLiveInfo and
 * getHistoryByFlag are inherited, so getLiveInfo uses the same command as replay rooms.
 */
package app.chatroom;

import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.HistoryMessage;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;

import java.util.List;

public class LiveChatRoomApi extends BaseChatRoomApi {
    @Override
    public CommResponse<MessageWrap> sendMessage(String text, String sessionId) throws Exception {
        return postMessage(497, text, sessionId);
    }

    @Override
    public HistoryMessage getHistory(String roomId, String lastMessageId) throws Exception {
        return fetchHistory(495, roomId, lastMessageId);
    }

    @Override
    public List<VideoEntity> getRecommendations(String roomId, int limit) throws Exception {
        return fetchRecommendations(409, roomId, limit);
    }

    @Override
    public CommResponse<LiveRoomEntity2> getLiveRoom(String sessionId, String roomId, int roomVersion) throws Exception {
        // sessionId and roomId go to fetchLiveRoom's sessionId and liveId, in that order.
        return fetchLiveRoom(403, sessionId, roomId, roomVersion);
    }

    @Override
    public HistoryMessage getLatestHistory(String roomId, String messageId) throws Exception {
        return fetchLatestHistory(496, roomId, messageId);
    }
}
