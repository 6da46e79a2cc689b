/*
 * Builds the query string, or for request ID 177 a JSON body, for a family of list requests whose
 * layout is picked by requestID, and reports which HTTP method to use. Each constructor stores the
 * requestID and only the fields its signature carries; the rest keep Java defaults, null for
 * strings and 0 for ints. getRequestData() returns the payload directly. The callback overload
 * builds the same payload, passes it to encryptPostParams and forwards the result. Both payload
 * builders and getRequestMethod branch on requestID, so adding an ID means changing all three.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.UserSession;
import app.network.RxHttp;
import app.network.ResultUtil;
import util3.StringUtils2;

import org.json.JSONObject;

public class ListRequest extends BaseRequest {

    /**
     * Sent as relationID for the op branches and for ID 68, as ids for ID 98, and as the m entry
     * of the JSON body for ID 177; ID 61 reads listRelationId instead.
     */
    private String relationId;

    private String listRelationId; //关联id

    /**
     * Page number, sent as index for IDs 61 and 180 and as page for ID 178 and the default branch;
     * it stays 0 when the constructor doesn't set it.
     */
    private int page; //页数

    /**
     * Read only by the branch for IDs 46, 181, 182, 183 and 209, and set only by the
     * three-argument string constructor; with any other constructor it is null and StringBuffer
     * appends the text null.
     */
    private String operation;

    /**
     * Sent as type for IDs 61, 180 and the default branch, but as source for ID 98.
     */
    private int type;//类型

    @Override
    public Object getData() throws Exception {
        // Parses the raw response held in the inherited tempData field.
        return StringUtils2.parseData(tempData);
    }

    public ListRequest(int requestID, String relationId) {
        this.requestID = requestID;
        this.relationId = relationId;
    }

    public ListRequest(int requestID, String relationId, int type) {
        this.requestID = requestID;
        this.relationId = relationId;
        this.type = type;
    }

    /**
     * Argument order here is type then page, the reverse of the page-last order in the
     * four-argument constructor, so swapping them sends the page as the type.
     */
    public ListRequest(int requestID, int type, int page) {
        this.requestID = requestID;
        this.page = page;
        this.type = type;
    }



    public ListRequest(int requestID, int page) {
        this.requestID = requestID;
        this.page = page;
    }


    /**
     * Only constructor that sets listRelationId, which the ID 61 branch reads.
     */
    public ListRequest(int requestID, String listRelationId, int type, int page) {
        this.requestID = requestID;
        this.listRelationId = listRelationId;
        this.type = type;
        this.page = page;
    }


    public ListRequest(int requestID, String operation, String relationId) {
        this.requestID = requestID;
        this.operation = operation;
        this.relationId = relationId;
    }

    @Override
    public String getRequestData() {
        StringBuffer sbf = new StringBuffer();
        // The token is appended as it is; if the session returns null, the payload carries
        // usertoken=null.
        String usertoken = UserSession.getUserToken();
        // Example: ID 46 with token abc, operation add and relationId 7 gives
        // usertoken=abc&op=add&relationID=7.
        if (requestID == 46 || requestID == 181 || requestID == 182 || requestID == 183 || requestID == 209) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("op").append("=").append(operation);
            sbf.append("&").append("relationID").append("=").append(relationId);
        } else if (requestID == 61) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("relationID").append("=").append(listRelationId);
            sbf.append("&").append("type").append("=").append(type);
            sbf.append("&").append("index").append("=").append(page);
            // Page size is fixed at 30 here and for ID 180, while ID 178 uses 20 and the default
            // branch 50.
            sbf.append("&").append("size").append("=").append(30);
        } else if (requestID == 180) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("type").append("=").append(type);
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("size").append("=").append(30);
        } else if (requestID == 68) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("relationID").append("=").append(relationId);
        } else if (requestID == 98) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("ids").append("=").append(relationId);
            sbf.append("&").append("source").append("=").append(type);
        } else if (requestID == 178) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pagesize").append("=").append(20);
        } else if (requestID == 177) {
            // ID 177 returns JSON instead of a query string, matching the POST chosen in
            // getRequestMethod; if put throws, the stack trace is printed and the method falls
            // through to return the still empty buffer.
            JSONObject jo = new JSONObject();
            try {
                jo.put("usertoken", usertoken);
                jo.put("m", relationId);
                return jo.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any ID not listed above lands here and sends type, page and a fixed pagesize of 50.
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("type").append("=").append(type);
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pagesize").append("=").append(50);
        }
        return sbf.toString();
    }

    @Override
    public void getRequestData(RxHttp.ResultCallback<String> callback) throws Exception {
        // Repeats the branches of getRequestData() so both overloads yield the same payload for a
        // given ID; a change to one needs the same change here.
        StringBuffer sbf = new StringBuffer();
        String usertoken = UserSession.getUserToken();
        if (requestID == 46 || requestID == 181 || requestID == 182 || requestID == 183 || requestID == 209) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("op").append("=").append(operation);
            sbf.append("&").append("relationID").append("=").append(relationId);
        } else if (requestID == 61) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("relationID").append("=").append(listRelationId);
            sbf.append("&").append("type").append("=").append(type);
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("size").append("=").append(30);
        } else if (requestID == 180) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("type").append("=").append(type);
            sbf.append("&").append("index").append("=").append(page);
            sbf.append("&").append("size").append("=").append(30);
        } else if (requestID == 68) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("relationID").append("=").append(relationId);
        } else if (requestID == 98) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("ids").append("=").append(relationId);
            sbf.append("&").append("source").append("=").append(type);
        } else if (requestID == 178) {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pagesize").append("=").append(20);
        } else if (requestID == 177) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("usertoken", usertoken);
                jo.put("m", relationId);
                // Here the JSON text goes into the buffer instead of being returned, so it reaches
                // encryptPostParams like the query strings; on failure an empty string is passed
                // on.
                sbf.append(jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sbf.append("usertoken").append("=").append(usertoken);
            sbf.append("&").append("type").append("=").append(type);
            sbf.append("&").append("page").append("=").append(page);
            sbf.append("&").append("pagesize").append("=").append(50);
        }

        // The built string is handed to encryptPostParams, and its result is forwarded unchanged
        // to the caller's callback.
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
        // Only ID 177, the one branch that builds a JSON body, uses POST; every other ID uses GET.
        if (requestID == 177) {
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
