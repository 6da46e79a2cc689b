/*
 * Sends a key-value request chosen by a request code, carrying the user token plus the caller's
 * parameters, and turns the returned JSON text into an entity of the type argument given by a
 * subclass. executeUseCase calls request and then parseJson in that order, on whatever thread runs
 * it. It reports through the use case callback: onSuccess with a JsonResponse wrapping the entity,
 * or onError after any exception. The target type is read by reflection, so callers create an
 * anonymous subclass such as new JsonUseCase<TestEntity>() {}.
 */
package com.talrevel.stock.chatroom.usecase;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;
import com.google.gson.JsonSyntaxException;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Func: 请求Json数据，并将其解析为泛型参数对应的实体
 */
public class JsonUseCase<T> extends UseCase<JsonUseCase.JsonRequest, JsonUseCase.JsonResponse<T>> {

    /**
     * 使用途径：
     * JsonUseCase<TestEntity> js = new JsonUseCase<TestEntity>() {};
     * 关键在需要定义类对类型变量相应的参数化类型<TestEntity>
     */

    /******** 解析Json数据为自定义类型的实体 *****************************************************************************************/

    /**
     * Json数据转换Java实体
     * 泛型参数从直接父类声明中的第一个类型参数获取
     * @param json Json数据
     * @return Java实体
     * @throws JsonSyntaxException Json数据语法错误
     */
    @SuppressWarnings("unchecked")
    protected T parseJson(String json) throws JsonSyntaxException {

        // getGenericSuperclass describes the direct parent of the runtime class. For new
        // JsonUseCase<Foo>() {} that is JsonUseCase<Foo>, so index 0 is Foo. For a plain new
        // JsonUseCase<Foo>() it is the UseCase<JsonRequest, ...> declaration, so index 0 would be
        // JsonRequest. A subclass of the raw JsonUseCase gives a plain Class here, and the cast
        // throws ClassCastException.
        Type type = ( (ParameterizedType) getClass().getGenericSuperclass() ).getActualTypeArguments()[0];

        return (T) JsonParser.getInstance().parseType(json, type);
    }

    /**
     * 根据请求参数获取Json数据
     * @param param 请求参数
     * @return Json数据
     */
    protected String request(JsonRequest param) throws Exception {

        List<KeyValueData> params = new ArrayList<>();

        // The token always goes first, and a null params map leaves it as the only pair; for
        // example, {roomId=7} yields userToken and then roomId.
        params.add(new KeyValueData("userToken", UserManager.getUserToken()));
        if(param.getParams() != null) {
            for(Map.Entry<String, String> entry : param.getParams().entrySet()) {
                params.add(new KeyValueData(entry.getKey(), entry.getValue()));
            }
        }

        KeyValueRequest request = new KeyValueRequest(param.getRequestCode(), params, false);
        // The response text is read right after send returns, so this path expects send to have
        // filled the data by then, working on the calling worker thread.
        RequestUrlBuilder.send(request);
        String resp = (String)request.getData();

        return resp;
    }


    /******** 请求数据 *************************************************************************************************/

    @Override
    protected void executeUseCase(JsonRequest requestValues) {

        // 根据RequestCode发送请求，并获取Json数据，最后将Json数据转化为相应的实体对象
        try {
            String json = request(requestValues);
            T t = parseJson(json);

            // The return after onSuccess keeps a success from also reaching the onError call
            // below; with no callback set, the result is dropped.
            if(getUseCaseCallback() != null) getUseCaseCallback().onSuccess(new JsonResponse<T>(t));
            return;

        } catch (JsonSyntaxException e) {
            // Both catch branches only print, so every failure, whether syntax or network, ends in
            // the single onError call below.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(getUseCaseCallback() != null) getUseCaseCallback().onError();

    }


    public static class JsonRequest implements UseCase.RequestValues {

        private Map<String, String> params;
        private int requestCode;

        public JsonRequest(int requestCode, Map<String, String> params) {
            this.params = params; this.requestCode = requestCode;
        }

        public Map<String, String> getParams() {
            return params;
        }
        public int getRequestCode() {
            return requestCode;
        }
    }

    public static class JsonResponse<Result> implements UseCase.ResponseValue {

        private Result result;

        public JsonResponse(Result result) {
            this.result = result;
        }

        public Result getResult() {
            return result;
        }
    }

}
