/*
 * Fetches chat-room data over the network and hands it back to callers: course chapters, chat
 * history, pre-purchase course details, room info and sent messages. Each call builds a request
 * object, sends it with RequestUrlBuilder.send, then reads the object's data as a JSON string and
 * parses it. History and pre-purchase lookups run on AsyncTask's thread pool and report to
 * listeners in onPostExecute on the main thread. Room info and message sending run on the injected
 * TaskRunner and return a CallbackHolder that the caller fills with a callback. Room info is
 * cached in two fields that getRoomInfo writes and roomInfoIsExpire reads.
 */
package com.talrevel.stock.chatroom.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.async.TaskRunner;

import app.core.CallbackHolder;
import app.core.JsonParser;
import app.core.Presentable;
import app.core.ResultCallback;

import app.network.RequestUrlBuilder;

import parser.JsonDataParser;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.HistoryMessage;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.PreBuyCourseDetail;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.exception.ApplicationException;
import com.talrevel.stock.exception.ApplicationTimeOutException;
import com.talrevel.stock.tool.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomService implements IService{

    /**
     * Runs the background work of getRoomInfo and sendMessage; set once by the constructor.
     */
    private TaskRunner executor;
    /**
     * Last room-info response kept after a request; with mVideoEntity it is the cache that
     * getRoomInfo returns without a request unless forced. Written only in getRoomInfo's
     * onCompleted.
     */
    private CommResponse<LiveRoomEntity2> mResponse;
    /**
     * Data part of mResponse; while it is null, roomInfoIsExpire reports the room info as expired.
     */
    private LiveRoomEntity2 mVideoEntity;

    public RoomService(TaskRunner executor){
        this.executor = executor;
    }

    /**
     * 获取课程的目录章节
     */
    public List<VideoEntity> getCourserVideoList(String nrid, int lessonPos) throws Exception{
        // The request runs on the calling thread, and because the method declares throws
        // Exception, any failure in sending or parsing goes straight to the caller.
        LivePackage pack = new LivePackage(409,nrid , lessonPos );
        RequestUrlBuilder.send(pack);
        return LiveParseUtil.parseLiveRmdData((String)pack.getData());
    }


    /**
     * Called on the main thread; messages is null when the request failed or returned no entries.
     */
    public interface OnHistoryMsgBack {
        void onEvent(List<MessageWrap> messages);
    }

    /**
     * box true uses the master-say variant (request code 496) and false the general history (code
     * 495). Both return this for chaining, and both skip the request without ever calling back if
     * the room id, anchor id or user token is empty.
     */
    public RoomService getHistoryMessage(final String roomId, final String mostId, boolean box, final OnHistoryMsgBack back) {
        if (box) {
            return getMasterSayHistoryMessage(roomId, mostId, back);
        }

        return getHistoryMessage(roomId, mostId, back);
    }

    /**
     * Same flow as the general history fetch; only the request code differs.
     */
    private RoomService getMasterSayHistoryMessage(final String roomId, final String mostId, final OnHistoryMsgBack back) {
        if (TextUtils.isEmpty(mostId) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(UserSession.getUserToken())) {
            return this;
        }

        // Executed on THREAD_POOL_EXECUTOR, so it does not wait behind other AsyncTasks on the
        // default serial executor.
        new AsyncTask<String, String, HistoryMessage>() {

            @Override
            protected HistoryMessage doInBackground(String... params) {
                HistoryMessage message = null;
                List<KeyValueData> list = new ArrayList<KeyValueData>();
                list.add(new KeyValueData("roomId", roomId));
                list.add(new KeyValueData("id", mostId));
                list.add(new KeyValueData("direction", "-1"));
                list.add(new KeyValueData("order", "-1"));
                list.add(new KeyValueData("userToken", UserSession.getUserToken()));

                final KeyValueRequest request = new KeyValueRequest(496,list);

                // Every failure is swallowed and leaves message null, which onPostExecute turns
                // into a null callback.
                try {
                    RequestUrlBuilder.send(request);
                    String jsonData = (String)request.getData();
                    message = JsonParser.getInstance().parse(jsonData, HistoryMessage.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                } catch (ApplicationTimeOutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return message;
            }


            @Override
            protected void onPostExecute(HistoryMessage historyMessage) {
                // A null result, a null list and an empty list all lead to back.onEvent(null), so
                // a listener cannot tell a failure from an empty history.
                if (historyMessage == null || historyMessage.getIm_data() == null || historyMessage.getIm_data().isEmpty()) {
                    if (back != null) {
                        back.onEvent(null);
                    }
                    return;
                }
                List<MessageWrap> messages = new ArrayList<>();
                for (ChatRoomCustomMessage m : historyMessage.getIm_data()) {
                    // Null entries are skipped, so the list passed on can be shorter than im_data.
                    // If every entry was null, the list is empty rather than null.
                    if (m == null) continue;

                    // Each entry gets an empty custom chat-room message in this room, with only
                    // its sender set from userId; MessageWrap.getInstance pairs that shell with
                    // the parsed entry.
                    ChatRoomMessage minIMMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
                    minIMMessage.setFromAccount(m.getUserId());
                    messages.add(MessageWrap.getInstance(minIMMessage, m));
                }

                if (back != null) {
                    back.onEvent(messages);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }


    /**
     * General history fetch; identical to the master-say variant except for request code 495.
     */
    private RoomService getHistoryMessage(final String roomId, final String mostId, final OnHistoryMsgBack back) {
        if (TextUtils.isEmpty(mostId) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(UserSession.getUserToken())) {
            return this;
        }

        new AsyncTask<String, String, HistoryMessage>() {

            @Override
            protected HistoryMessage doInBackground(String... params) {
                HistoryMessage message = null;
                List<KeyValueData> list = new ArrayList<KeyValueData>();
                list.add(new KeyValueData("roomId", roomId));
                list.add(new KeyValueData("id", mostId));
                list.add(new KeyValueData("direction", "-1"));
                list.add(new KeyValueData("order", "-1"));
                list.add(new KeyValueData("userToken", UserSession.getUserToken()));

                final KeyValueRequest request = new KeyValueRequest(495,list);

                try {
                    RequestUrlBuilder.send(request);
                    String jsonData = (String)request.getData();
                    message = JsonParser.getInstance().parse(jsonData, HistoryMessage.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                } catch (ApplicationTimeOutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return message;
            }


            @Override
            protected void onPostExecute(HistoryMessage historyMessage) {
                if (historyMessage == null || historyMessage.getIm_data() == null || historyMessage.getIm_data().isEmpty()) {
                    if (back != null) {
                        back.onEvent(null);
                    }
                    return;
                }
                List<MessageWrap> messages = new ArrayList<>();
                for (ChatRoomCustomMessage m : historyMessage.getIm_data()) {
                    if (m == null) continue;

                    ChatRoomMessage minIMMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
                    minIMMessage.setFromAccount(m.getUserId());
                    messages.add(MessageWrap.getInstance(minIMMessage, m));
                }

                if (back != null) {
                    back.onEvent(messages);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return this;
    }

    /**
     * Fetches the pre-purchase detail for nrid, using action getcourseshowlist and request code
     * 462. The request is sent even when nrid or the token is empty.
     */
    public void getPerBuyCourse(String nrid, final CourseService.RequestCallBack<PreBuyCourseDetail, String> callBack) {
        AsyncTask<String, String, PreBuyCourseDetail> task = new AsyncTask<String, String, PreBuyCourseDetail>() {

            @Override
            protected PreBuyCourseDetail doInBackground(String... params) {
                try {

                    List<KeyValueData> list = new ArrayList<KeyValueData>();
                    list.add(new KeyValueData("action", "getcourseshowlist"));
                    list.add(new KeyValueData("nrid", nrid));
                    list.add(new KeyValueData("userToken", UserSession.getUserToken()));

                    final KeyValueRequest request = new KeyValueRequest(462,list);

                    RequestUrlBuilder.send(request);
                    String jsonData = (String)request.getData();

                    PreBuyCourseDetail detail = JsonDataParser
                            .parse(jsonData, PreBuyCourseDetail.class);
                    return detail;

                } catch (ApplicationException e) {
                    e.printStackTrace();
                } catch (ApplicationTimeOutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after a caught exception; a parser that returns null also reaches
                // onPostExecute as null.
                return null;
            }


            @Override
            protected void onPostExecute(PreBuyCourseDetail res) {
                // Without a callback the result is dropped.
                if (callBack == null) {
                    return;
                }

                // Any failure, including a null parse, is reported as the same generic
                // network-error string.
                if (res == null) {
                    callBack.onError("网络异常");
                    return;
                }

                callBack.onSucceed(res);
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }



    /**
     * True until getRoomInfo completes with a response that has data. It turns true again only if
     * a later response carries null data.
     */
    public boolean roomInfoIsExpire() {
        return mVideoEntity == null;
    }

    /**
     * 先查缓存，无缓存或强制刷新时请求网络
     *
     * @param forceLoadLively 强制刷新
     */
    public CallbackHolder<CommResponse<LiveRoomEntity2>, ChatRoomErrorCode> getRoomInfo(final boolean forceLoadLively, final String userName, final String roomId, final int roomType) {
        // The holder is returned at once. If no callback is attached by the time onCompleted runs,
        // the result is only cached and no callback fires.
        final CallbackHolder<CommResponse<LiveRoomEntity2>, ChatRoomErrorCode> aResult = new CallbackHolder<>();
        executor.execute(new TaskRunner.BackgroundTask<CommResponse<LiveRoomEntity2>>() {
            @Override
            public CommResponse<LiveRoomEntity2> runInBackground() {
                // A cache hit needs both fields set and forceLoadLively false, so the first call
                // always goes to the network. The check ignores userName, roomId and roomType, so
                // an unforced call for another room returns the cached response.
                if ((mResponse != null && mVideoEntity != null) && !forceLoadLively) {
                    return mResponse;
                } else {
                    try {
                        // roomType is sent as its decimal string, for example 2 becomes "2".
                        LivePackage pack = new LivePackage(403, userName, roomId, roomType + "");
                        RequestUrlBuilder.send(pack);
                        return LiveParseUtil.parseLiveRoom((String) pack.getData());
                    } catch (ApplicationException e) {
                        e.printStackTrace();
                    } catch (ApplicationTimeOutException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            public void onCompleted(CommResponse<LiveRoomEntity2> res) {
                // A null result comes from a caught exception or a null parse. It shows a toast
                // and calls onException, and the cache keeps its previous values.
                if (res == null) {
                    ToastTool.showToast("网络连接异常");
                    if (aResult.getCallback() != null) {
                        aResult.getCallback().onException(new ApplicationException("网络连接异常"));
                    }
                    return;
                }

                // The cache is overwritten before the code is checked. A response with code -1 or
                // -2 and non-null data is therefore cached and returned by the next unforced call.
                mResponse = res;
                mVideoEntity = res.getData();
                if (mVideoEntity != null) {
                    // Copies the room entity's userId into the public and VIP sub-entities so that
                    // all three carry the same id.
                    if (mVideoEntity.getLivePulic() != null) {
                        mVideoEntity.getLivePulic().setUserId(mVideoEntity.getUserId());
                    }
                    if (mVideoEntity.getLiveVip() != null) {
                        mVideoEntity.getLiveVip().setUserId(mVideoEntity.getUserId());
                    }
                }

                if (aResult.getCallback() == null) return;

                // Code 0 calls onSuccess, -1 gives AccessDenied and -2 gives NoVideo; any other
                // code calls no callback at all.
                if (mResponse.getCode() == 0) {
                    aResult.getCallback().onSuccess(mResponse);
                } else if (mResponse.getCode() == -1) {
                    aResult.getCallback().onResult(ChatRoomErrorCode.AccessDenied);
                } else if (mResponse.getCode() == -2) {
                    aResult.getCallback().onResult(ChatRoomErrorCode.NoVideo);
                }
            }
        });
        return aResult;
    }


    /**
     * Posts msg to roomId with request code 497 and returns a holder; the caller attaches a
     * callback to it to receive the outcome.
     */
    public Presentable<CommResponse<MessageWrap>, Integer> sendMessage(final String msg, final String roomId) {
        final CallbackHolder<CommResponse<MessageWrap>, Integer> future = new CallbackHolder<>();
        executor.execute(new TaskRunner.BackgroundTask<CommResponse<MessageWrap>>() {
            @Override
            public CommResponse<MessageWrap> runInBackground() {
                try {
                    CommResponse<MessageWrap> res = new CommResponse<>();

                    List<KeyValueData> list = new ArrayList<KeyValueData>();
                    list.add(new KeyValueData("roomId", roomId));
                    list.add(new KeyValueData("content", msg));
                    list.add(new KeyValueData("usertoken", UserSession.getUserToken()));

                    final KeyValueRequest request = new KeyValueRequest(497,list, true);

                    RequestUrlBuilder.send(request);
                    String data = (String)request.getData();

                    JSONObject jsonObject = new JSONObject(data);
                    // Success needs a code field equal to 0 and a non-null im_msg. The embedded
                    // object is re-parsed from its string form into ChatRoomCustomMessage and
                    // wrapped the same way as history entries.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0 && !jsonObject.isNull("im_msg")) {
                        jsonObject.getJSONObject("im_msg");
                        ChatRoomCustomMessage mIMMessage = JsonParser.getInstance().parse(jsonObject.getString("im_msg"), ChatRoomCustomMessage.class);
                        ChatRoomMessage minIMMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
                        minIMMessage.setFromAccount(mIMMessage.getUserId());
                        res.setData(MessageWrap.getInstance(minIMMessage, mIMMessage));
                        res.setCode(0);
                        return res;
                    }

                    // Otherwise the server's code is kept, or -999 when the response has no code
                    // field. For example, code 0 with a null im_msg lands here and returns code 0
                    // with no data, which onCompleted passes to onSuccess.
                    res.setCode(jsonObject.has("code") ? jsonObject.getInt("code") : -999);

                    return res;
                } catch (ApplicationException e) {
                    e.printStackTrace();
                } catch (ApplicationTimeOutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Network, timeout and JSON errors all end here with null, which is reported as
                // onException.
                return null;
            }

            @Override
            public void onCompleted(CommResponse<MessageWrap> res) {
                ResultCallback<CommResponse<MessageWrap>, Integer> callback = future.getCallback();
                if (callback == null) return;
                if (res == null) {
                    callback.onException(new ApplicationException("异常"));
                    return;
                }

                // Any non-zero code, including -999, goes to onResult as the raw integer.
                if (res.getCode() == 0) {
                    callback.onSuccess(res);
                }else {
                    callback.onResult(res.getCode());
                }
            }
        });


        return future;
    }



}
