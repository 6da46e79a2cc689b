/*
 * Builds the query string for a set of relation, order and paged-list requests, choosing by
 * requestID which fields to send and under which keys, and reports GET or POST. Each constructor
 * sets the requestID plus a few shared fields. Several fields are reused under different keys from
 * branch to branch, so the constructor a caller picks decides what the matching branch finds.
 * getRequestData() returns the string; the callback overload rebuilds the same string, passes it
 * to encryptPostParams and forwards the result. Only ID 60 posts; unlisted IDs fall to a default
 * paged query.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.UserSession;
import app.network.RxHttp;
import app.network.ResultUtil;
import util3.StringUtils2;

public class RelationRequest extends BaseRequest {
    /**
     * Sent as page for IDs 34, 161, 400 and the default branch, and as index for IDs 35, 258, 259,
     * 271, 272, 273, 300, 303 and 398.
     */
    private int page; //页数
    /**
     * Sent as from for ID 59, as mt for ID 273 and as type for ID 303.
     */
    private int source; //来源
    /**
     * Read only by ID 400, where it is sent as dir.
     */
    private int direction;//方向
    /**
     * Read only by ID 400; other branches send a fixed size of 20 or no size at all.
     */
    private int pageSize;//页大小
    /**
     * Sent as lastID for ID 59, as mt for ID 274 and as innercode for ID 402.
     */
    private String lastId; //最后一条id
    /**
     * Sent as status for ID 161 and as type for ID 300.
     */
    private int status; //状态
    /**
     * Sent as relationid or relationID in most branches, but as id for IDs 164 and 275, userID for
     * ID 303 and market for ID 402.
     */
    private String relationId;//关联id
    private String remark;
    /**
     * For ID 60 with orderMode false, this value goes out under content instead of orderid,
     * wrapped in BaseRequest.getString.
     */
    private String orderId;//订单id
    private boolean orderMode = false;// true 时提交 orderid，否则提交 content

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseData(tempData);
    }


    /**
     * Leaves status at 0, so ID 161 built this way sends status=0.
     */
    public RelationRequest(int requestID, int page) {
        this.requestID = requestID;
        this.page = page;
    }

    public RelationRequest(int requestID, int page, int status) {
        this.requestID = requestID;
        this.page = page;
        this.status = status;
    }

    /**
     * Sets the same fields as the next constructor; only the positions of relationId and source
     * differ, and the argument types decide which one applies.
     */
    public RelationRequest(int requestID, String relationId, int page, int source) {
        this.requestID = requestID;
        this.relationId = relationId;
        this.page = page;
        this.source = source;
    }

    public RelationRequest(int requestID, int source, String relationId, int page) {
        this.requestID = requestID;
        this.relationId = relationId;
        this.page = page;
        this.source = source;
    }

    /**
     * Only constructor that sets direction and pageSize, which only ID 400 reads.
     */
    public RelationRequest(int requestID, int direction, int page, int pageSize) {
        this.requestID = requestID;
        this.direction = direction;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * The first string is lastId and the second relationId, so for ID 402 the first becomes
     * innercode and the second market.
     */
    public RelationRequest(int requestID, String lastId, String relationId, int source) {
        this.requestID = requestID;
        this.lastId = lastId;
        this.relationId = relationId;
        this.source = source;
    }

    public RelationRequest(int requestID, String relationId) {
        this.requestID = requestID;
        this.relationId = relationId;
    }

    /**
     * Only constructor that sets orderId and orderMode, which together decide ID 60's third key.
     */
    public RelationRequest(int requestID, String relationId, String remark, String orderId, boolean orderMode) {
        this.requestID = requestID;
        this.relationId = relationId;
        this.remark = remark;
        this.orderId = orderId;
        this.orderMode = orderMode;
    }

    /**
     * Same string pair as the four-argument form but without source, which then stays 0.
     */
    public RelationRequest(int requestID, String lastId, String relationId) {
        this.requestID = requestID;
        this.lastId = lastId;
        this.relationId = relationId;
    }



    @Override
    public String getRequestData() {
        StringBuffer sbf = new StringBuffer();
        // Example: ID 59 with token abc, relationId 5, lastId 90 and source 1 gives
        // usertoken=abc&relationid=5&lastID=90&pageSize=20&from=1.
        if (requestID == 59) {
            // Each branch wraps the token in BaseRequest.getString, while most other fields are
            // appended as they are, so a null field appears as the text null.
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("relationid").append("=").append(relationId);
            sbf.append("&").append("lastID").append("=").append(lastId);
            sbf.append("&").append("pageSize").append("=").append("20");
            sbf.append("&").append("from").append("=").append(source);
        }else if (requestID == 60) {
            // Both forms send usertoken and relationid first; only the third key differs, and only
            // content is wrapped in getString.
            if(orderMode){
                sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
                sbf.append("&").append("relationid").append("=").append(relationId);
                sbf.append("&").append("orderid").append("=").append(orderId);
            }else{
                sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
                sbf.append("&").append("relationid").append("=").append(relationId);
                sbf.append("&").append("content").append("=").append(BaseRequest.getString(orderId));
            }
        }
        else if (requestID == 34) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pageSize").append("=").append("20");
        } else if (requestID == 161) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("status").append("=").append(status);

            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pageSize").append("=").append("20");
        } else if (requestID == 163) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("relationid").append("=").append(relationId);
        } else if (requestID == 274) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("relationid").append("=").append(relationId);
            sbf.append("&").append("mt").append("=").append(lastId);
        } else if (requestID == 164 || requestID == 275) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("id").append("=").append(relationId);
        } else if (requestID == 35 || requestID == 271 || requestID == 272) {
            // IDs 35, 271 and 272 share one layout with a fixed size of 20.
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("size").append("=").append("20");
        }else if(requestID==273){
            // Same layout as the branch above plus relationID and mt, with source supplying the mt
            // value.
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("size").append("=").append("20");
            sbf.append("&").append("relationID").append("=").append(relationId);
            sbf.append("&").append("mt").append("=").append(source);
        } else if (requestID == 258 || requestID == 259 || requestID == 398) {
            // These IDs send only token and index, with no size.
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("index").append("=").append(page);
        } else if (requestID == 300) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("type").append("=").append(status);
        } else if (requestID == 303) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("userID").append("=").append(relationId);
            sbf.append("&").append("size").append("=").append("20");
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("type").append("=").append(source);
        } else if (requestID == 400) {
            // ID 400 sends no usertoken, and it is the only branch whose page size comes from the
            // caller.
            sbf.append("dir").append("=").append(direction);
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pagesize").append("=").append(pageSize);
        } else if (requestID == 402) {
            // ID 402 puts usertoken last, after innercode and market.
            sbf.append("innercode").append("=").append(lastId);
            sbf.append("&").append("market").append("=").append(relationId);
            sbf.append("&").append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
        } else {
            // Any ID not matched above sends token, page and a fixed pageSize of 20.
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pageSize").append("=").append("20");
        }
        return sbf.toString();
    }


    @Override
    public void getRequestData(RxHttp.ResultCallback<String> callback) throws Exception {
        // Repeats every branch of getRequestData() so both overloads produce identical strings; a
        // new or changed ID needs editing in both places.
        StringBuffer sbf = new StringBuffer();
        if (requestID == 59) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("relationid").append("=").append(relationId);
            sbf.append("&").append("lastID").append("=").append(lastId);
            sbf.append("&").append("pageSize").append("=").append("20");
            sbf.append("&").append("from").append("=").append(source);
        } else if (requestID == 60) {
            if(orderMode){
                sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
                sbf.append("&").append("relationid").append("=").append(relationId);
                sbf.append("&").append("orderid").append("=").append(orderId);
            }else{
                sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
                sbf.append("&").append("relationid").append("=").append(relationId);
                sbf.append("&").append("content").append("=").append(BaseRequest.getString(orderId));
            }
        }
        else if (requestID == 34) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pageSize").append("=").append("20");
        } else if (requestID == 161) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("status").append("=").append(status);

            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pageSize").append("=").append("20");
        } else if (requestID == 163) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("relationid").append("=").append(relationId);
        } else if (requestID == 274) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("relationid").append("=").append(relationId);
            sbf.append("&").append("mt").append("=").append(lastId);
        } else if (requestID == 164 || requestID == 275) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("id").append("=").append(relationId);
        } else if (requestID == 35 || requestID == 271 || requestID == 272) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("size").append("=").append("20");
        }else if(requestID==273){
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("size").append("=").append("20");
            sbf.append("&").append("relationID").append("=").append(relationId);
            sbf.append("&").append("mt").append("=").append(source);
        } else if (requestID == 258 || requestID == 259 || requestID == 398) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("index").append("=").append(page);
        } else if (requestID == 300) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("type").append("=").append(status);
        } else if (requestID == 303) {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("userID").append("=").append(relationId);
            sbf.append("&").append("size").append("=").append("20");
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("type").append("=").append(source);
        } else if (requestID == 400) {
            sbf.append("dir").append("=").append(direction);
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pagesize").append("=").append(pageSize);
        } else if (requestID == 402) {
            sbf.append("innercode").append("=").append(lastId);
            sbf.append("&").append("market").append("=").append(relationId);
            sbf.append("&").append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
        } else {
            sbf.append("usertoken").append("=").append(BaseRequest.getString(UserSession.getUserToken()));
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pageSize").append("=").append("20");
        }
        // The finished string is handed to encryptPostParams, and its result reaches the caller's
        // callback unchanged.
        encryptPostParams(sbf.toString(), new RxHttp.ResultCallback<String>() {

            @Override
            public void onResult(String result) {
                callback.onResult(result);
            }

            @Override
            public boolean isFirst() {
                // The cache-first check receives this wrapper rather than the caller's callback.
                return ResultUtil.isCacheFirst(this);
            }

        });
    }


    @Override
    public String getRequestMethod() {
        // Only ID 60, the branch that sends an order id or content, uses POST; every other ID,
        // listed or not, uses GET.
        if (requestID == 60) {
            return "POST";
        }
        return "GET";
    }

    @Override
    public int headerSize() {
        // Reports zero for every request ID.
        return 0;
    }

}
