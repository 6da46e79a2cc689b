// Stand-in for the entry point of the NetEase IM SDK (com.netease.nimlib:basesdk, served): the IM and
// chat-room servers that its services reach can't be had, so this class takes the served one's place
// and answers those services in this process. A login with an account and a token succeeds and the
// online-status observers see LOGINED (logout: UNLOGIN); a logged-in client enters a chat room, whose
// status observers see LOGINED; a message sent to a room that the client is in, by the client or by
// the app's server (deliver), reaches the room's receive observers. Other observers are kept and
// never called. Messages, builders and room data stay the served SDK's own classes.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NIMClient {

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<Class<?>, Object> services = new HashMap<>();
    /** Observers by "Service.observeMethod", called on the main thread. */
    private static final Map<String, List<Observer<Object>>> observers = new HashMap<>();
    private static final Set<String> rooms = new HashSet<>();
    private static final Map<String, Integer> enterErrors = new HashMap<>();
    private static StatusCode status = StatusCode.UNLOGIN;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            login(info, new Future<>());
        }
    }

    public static synchronized <T> T getService(Class<T> type) {
        return type.cast(services.computeIfAbsent(type, t ->
                Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, (proxy, method, args) -> call(method, args))));
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** The server side: a message of the app's server (its custom JSON) sent from an account into a room. */
    public static void deliver(String roomId, String fromAccount, String customJson) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, (MsgAttachment) full -> customJson);
        message.setFromAccount(fromAccount);
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        main.post(() -> {
            if (rooms.contains(roomId)) {
                notify("ChatRoomServiceObserver.observeReceiveMessage", Collections.singletonList(message));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object call(Method method, Object[] args) {
        String name = method.getName();
        if (name.startsWith("observe")) {
            String key = method.getDeclaringClass().getSimpleName() + "." + name;
            synchronized (observers) {
                List<Observer<Object>> list = observers.computeIfAbsent(key, k -> new ArrayList<>());
                list.remove(args[0]);
                if ((Boolean) args[1]) {
                    list.add((Observer<Object>) args[0]);
                }
            }
            return null;
        }
        Future<Object> future = new Future<>();
        switch (name) {
            case "login":
                login((LoginInfo) args[0], future);
                return future;
            case "logout":
                main.post(() -> {
                    rooms.clear();
                    setStatus(StatusCode.UNLOGIN);
                });
                return null;
            case "enterChatRoom":
                enter(((EnterChatRoomData) args[0]).getRoomId(), future);
                return future;
            case "exitChatRoom":
                main.post(() -> rooms.remove((String) args[0]));
                return null;
            case "getEnterErrorCode":
                Integer code = enterErrors.get((String) args[0]);
                return code == null ? 0 : code;
            case "sendMessage":
                ChatRoomMessage message = (ChatRoomMessage) args[0];
                main.post(() -> {
                    boolean in = rooms.contains(message.getSessionId());
                    message.setStatus(in ? MsgStatusEnum.success : MsgStatusEnum.fail);
                    notify("ChatRoomServiceObserver.observeMsgStatus", message);
                    future.finish(in ? null : 13002, null);
                });
                return future;
            default:
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
        }
    }

    /** A login needs an account and a token (302 without them, as the server answers a wrong pair). */
    private static void login(LoginInfo info, Future<Object> future) {
        main.post(() -> {
            if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                future.finish(302, null);
                return;
            }
            setStatus(StatusCode.LOGINED);
            future.finish(null, info);
        });
    }

    /** Entering needs a logged-in client (1000, the SDK's local error, without one). */
    private static void enter(String roomId, Future<Object> future) {
        main.post(() -> {
            if (status != StatusCode.LOGINED || TextUtils.isEmpty(roomId)) {
                enterErrors.put(roomId, 1000);
                future.finish(1000, null);
                return;
            }
            rooms.add(roomId);
            enterErrors.remove(roomId);
            notify("ChatRoomServiceObserver.observeOnlineStatus", new ChatRoomStatusChangeData(StatusCode.LOGINED, roomId));
            ChatRoomInfo info = new ChatRoomInfo();
            info.setRoomId(roomId);
            info.setValidFlag(1);
            future.finish(null, new EnterChatRoomResultData(roomId, 200, StatusCode.LOGINED, info, null));
        });
    }

    private static void setStatus(StatusCode code) {
        status = code;
        notify("AuthServiceObserver.observeOnlineStatus", code);
    }

    private static void notify(String key, Object event) {
        List<Observer<Object>> list;
        synchronized (observers) {
            list = new ArrayList<>(observers.getOrDefault(key, Collections.emptyList()));
        }
        for (Observer<Object> observer : list) {
            observer.onEvent(event);
        }
    }

    /** A call's answer: handed to the callback once it is set, unless aborted. */
    private static final class Future<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done, aborted;
        private Integer failure;
        private T result;

        @Override
        public void setCallback(RequestCallback callback) {
            this.callback = callback;
            answer();
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }

        void finish(Integer failure, T result) {
            this.failure = failure;
            this.result = result;
            done = true;
            answer();
        }

        private void answer() {
            if (!done || callback == null || aborted) {
                return;
            }
            RequestCallback<T> c = callback;
            callback = null;
            if (failure != null) {
                c.onFailed(failure);
            } else {
                c.onSuccess(result);
            }
        }
    }
}
