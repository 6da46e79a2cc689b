/*
 * Chat room client for replayed rooms, built the same way as the live client but with a separate
 * command code per call. Message posting, history, recommendations and room loading all go through
 * BaseChatRoomApi's helpers; getHistoryByFlag is inherited and dispatches back into this class's
 * getHistory or getLatestHistory.
 */
package app.chatroom;

import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.HistoryMessage;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;

import java.util.List;

public class ReplayChatRoomApi extends BaseChatRoomApi {
    @Override
    public CommResponse<MessageWrap> sendMessage(String text, String sessionId) throws Exception {
        return postMessage(635, text, sessionId);
    }

    @Override
    public HistoryMessage getHistory(String roomId, String lastMessageId) throws Exception {
        return fetchHistory(633, roomId, lastMessageId);
    }

    @Override
    public List<VideoEntity> getRecommendations(String roomId, int limit) throws Exception {
        // limit is passed through unchanged to the LivePackage.
        return fetchRecommendations(636, roomId, limit);
    }

    @Override
    public HistoryMessage getLatestHistory(String roomId, String messageId) throws Exception {
        return fetchLatestHistory(634, roomId, messageId);
    }

    @Override
    public CommResponse<LiveRoomEntity2> getLiveRoom(String sessionId, String roomId, int roomVersion) throws Exception {
        return fetchLiveRoom(632, sessionId, roomId, roomVersion);
    }
}
