/*
 * Contract for a chat room backend: posting a message, reading room and live info, paging message
 * history and fetching recommended videos. BaseChatRoomApi implements getLiveInfo and
 * getHistoryByFlag; the live and replay subclasses implement the rest with their own command
 * codes.
 */
package app.chatroom;

import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.HistoryMessage;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.LiveTypeEntity;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;

import java.util.List;

/**
 * 直播间 API
 */
public interface ChatRoomApi {
    CommResponse<MessageWrap> sendMessage(String text, String sessionId) throws Exception;

    CommResponse<LiveTypeEntity> getLiveInfo(String userId, String liveId) throws Exception;

    HistoryMessage getHistory(String roomId, String lastMessageId) throws Exception;

    List<VideoEntity> getRecommendations(String roomId, int limit) throws Exception;

    CommResponse<LiveRoomEntity2> getLiveRoom(String sessionId, String roomId, int roomVersion) throws Exception;

    HistoryMessage getLatestHistory(String roomId, String messageId) throws Exception;

    /**
     * The flag picks getLatestHistory when true and getHistory when false.
     */
    HistoryMessage getHistoryByFlag(String roomId, String messageId, boolean isFullScreen) throws Exception;
}
