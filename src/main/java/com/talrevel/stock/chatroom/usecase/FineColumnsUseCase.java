/*
 * Fetches a user's columns with a key-value request and parses the JSON into
 * CommResponse<List<FineColumnEntity>> through a Gson TypeToken. Each entity is then adapted to
 * IFineColumnsItem by an anonymous class. Success requires a non-null response with a non-null,
 * non-empty data list. A null response, an empty list or any exception ends in onError.
 */
package com.talrevel.stock.chatroom.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.FineColumnEntity;
import com.talrevel.stock.chatroom.model.entity.IFineColumnsItem;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class FineColumnsUseCase extends UseCase<FineColumnsUseCase.FineColumnsParams, FineColumnsUseCase.FineColumnsResult> {

    private CommResponse<List<FineColumnEntity>> fetchFineColumns(String userId) throws Exception {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("userId", userId));
        KeyValueRequest request = new KeyValueRequest(516, keyValueDatas, true);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the nested
        // list parses into FineColumnEntity objects instead of untyped maps.
        return JsonParser.getInstance().parseType(data, new TypeToken<CommResponse<List<FineColumnEntity>>>() {
        }.getType());
    }

    @Override
    protected void executeUseCase(FineColumnsParams fineColumnsParams) {
        try {
            CommResponse<List<FineColumnEntity>> fineColumns = fetchFineColumns(fineColumnsParams.userId);
            // An empty column list is treated as failure, not as a success with no columns.
            if (fineColumns != null && fineColumns.getData() != null && !fineColumns.getData().isEmpty()) {
                List<IFineColumnsItem> columns = new ArrayList<>();
                for (FineColumnEntity entity : fineColumns.getData()) {
                    // Each item keeps a reference to its entity and reads the getters on every
                    // call, so later changes to the entity show through the item.
                    IFineColumnsItem column = new IFineColumnsItem() {
                        @Override
                        public String description() {
                            return entity.getPartTag();
                        }

                        @Override
                        public String id() {
                            return entity.getId();
                        }

                        @Override
                        public String imgUrl() {
                            return entity.getPartImg();
                        }

                        @Override
                        public boolean isFree() {
                            // TextUtils.equals is null-safe. For example, "0" gives true, while
                            // "1" or null gives false.
                            return TextUtils.equals("0", entity.getIsFree());
                        }

                        @Override
                        public String time() {
                            return entity.getUpdateTime();
                        }

                        @Override
                        public String title() {
                            return entity.getPartName();
                        }
                    };
                    columns.add(column);
                }

                // With no callback set, control falls through to the onError block, which then
                // also does nothing.
                if (getUseCaseCallback() != null) {
                    getUseCaseCallback().onSuccess(new FineColumnsResult(columns));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getUseCaseCallback() != null) {
            getUseCaseCallback().onError();
        }
    }

    public static class FineColumnsParams implements RequestValues {
        private String userId;

        public FineColumnsParams(String userId) {
            this.userId = userId;
        }
    }

    public static class FineColumnsResult implements ResponseValues {

        private List<IFineColumnsItem> columns;

        public FineColumnsResult(List<IFineColumnsItem> columns) {
            this.columns = columns;
        }

        public List<IFineColumnsItem> getColumns() {
            return columns;
        }
    }

}
