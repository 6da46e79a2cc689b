/*
 * Shared request logic for the chat room clients: each helper builds a parameter list or a
 * LivePackage, sends it with RequestUrlBuilder.send, then reads the reply text from the same
 * object's getData and parses it into entity types. Subclasses pass in the command code, so one
 * helper serves both live and replay rooms. The user token is read from UserSession on every call
 * rather than stored. getHistoryByFlag routes through ChatRoomApiDispatcher back into this
 * object's getHistory or getLatestHistory.
 */
package app.chatroom;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.talrevel.stock.chatroom.model.LivePackage;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.HistoryMessage;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.LiveTypeEntity;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播间 API 的公共实现。
 */
public abstract class BaseChatRoomApi implements ChatRoomApi {

    @Override
    public CommResponse<LiveTypeEntity> getLiveInfo(String userId, String liveId) throws Exception {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("userid", userId));
        params.add(new KeyValueData("liveid", liveId));
        params.add(new KeyValueData("userToken", UserSession.getUserToken()));
        // Command 631 is fixed here, so both subclasses share it, unlike the helpers below whose
        // command comes from the subclass.
        KeyValueRequest request = new KeyValueRequest(631, params);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        // A null or empty reply yields null rather than an exception, so callers must check the
        // result.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Renames the first match of liveInfo anywhere in the raw text to data, so that the
        // payload parses as the data member of CommResponse; any later occurrence is left as it
        // is.
        data = data.replaceFirst("liveInfo", "data");
        // The anonymous TypeToken keeps the LiveTypeEntity type argument at run time so the parser
        // can build the nested entity.
        return (CommResponse<LiveTypeEntity>) JsonParser.getInstance().parseType(
                data, new TypeToken<CommResponse<LiveTypeEntity>>() {}.getType());
    }

    @Override
    public HistoryMessage getHistoryByFlag(String roomId, String lastMessageId, boolean isFullScreen) {
        try {
            // A true flag selects getLatestHistory and false selects getHistory; both get roomId
            // and lastMessageId unchanged, and each subclass binds them to its own command.
            return ChatRoomApiDispatcher.dispatchHistory(this, roomId, lastMessageId, isFullScreen);
        } catch (Throwable e) {
            // rethrowUnchecked never returns; it throws e itself, checked or not, and the throw
            // keyword only tells the compiler this path ends.
            throw rethrowUnchecked(e);
        }
    }

    public List<VideoEntity> fetchRecommendations(int command, String sessionId, int limit) throws Exception {
        LivePackage pkg = new LivePackage(command, sessionId, limit);
        RequestUrlBuilder.send(pkg);
        return LiveParseUtil.parseLiveRmdData((String) pkg.getData());
    }

    public HistoryMessage fetchHistory(int command, String sessionId, String lastMessageId) throws Exception {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("roomId", sessionId));
        params.add(new KeyValueData("id", lastMessageId));
        params.add(new KeyValueData("direction", "-1"));
        params.add(new KeyValueData("order", "-1"));
        params.add(new KeyValueData("userToken", UserSession.getUserToken()));
        KeyValueRequest request = new KeyValueRequest(command, params);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        return JsonParser.getInstance().parse(data, HistoryMessage.class);
    }

    /**
     * Sends exactly the same parameters as fetchHistory; the two differ only by the command each
     * subclass passes in.
     */
    public HistoryMessage fetchLatestHistory(int command, String sessionId, String lastMessageId) throws Exception {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("roomId", sessionId));
        params.add(new KeyValueData("id", lastMessageId));
        params.add(new KeyValueData("direction", "-1"));
        params.add(new KeyValueData("order", "-1"));
        params.add(new KeyValueData("userToken", UserSession.getUserToken()));
        KeyValueRequest request = new KeyValueRequest(command, params);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        return JsonParser.getInstance().parse(data, HistoryMessage.class);
    }

    public CommResponse<LiveRoomEntity2> fetchLiveRoom(int command, String sessionId, String liveId, int version) throws Exception {
        // The version is sent as its decimal string, for example 3 becomes "3".
        LivePackage pkg = new LivePackage(command, sessionId, liveId, "" + version);
        RequestUrlBuilder.send(pkg);
        return LiveParseUtil.parseLiveRoom((String) pkg.getData());
    }

    /**
     * Posts text to the room and, on success, turns the returned im_msg into a local NIM custom
     * chat room message wrapped together with its parsed payload.
     */
    public CommResponse<MessageWrap> postMessage(int command, String text, String sessionId) throws Exception {
        CommResponse<MessageWrap> result = new CommResponse<>();
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("roomId", sessionId));
        params.add(new KeyValueData("content", text));
        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        KeyValueRequest request = new KeyValueRequest(command, params, true);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        // The reply must be JSON text; otherwise the JSONObject constructor throws and the
        // exception reaches the caller.
        JSONObject json = new JSONObject(data);
        // Success needs code 0 and a present, non-null im_msg; code 0 without im_msg falls through
        // and is reported as 0.
        if (json.has("code") && json.getInt("code") == 0 && !json.isNull("im_msg")) {
            json.getJSONObject("im_msg");
            ChatRoomCustomMessage custom =
                    JsonParser.getInstance().parse(json.getString("im_msg"), ChatRoomCustomMessage.class);
            // The NIM message is built with a null attachment, and only its sender is set, from
            // the payload's userId.
            ChatRoomMessage nimMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(sessionId, null);
            nimMsg.setFromAccount(custom.getUserId());
            result.setData(MessageWrap.getInstance(nimMsg, custom));
            // A success is reported as 200, not the server's 0, so callers test for 200.
            result.setCode(200);
            return result;
        }
        // Failures keep the server's code, or -999 when the reply has no code key.
        result.setCode(json.has("code") ? json.getInt("code") : -999);
        return result;
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
