/*
 * Holds the fields of a stock list or ranking query and writes them as a GET query whose keys and
 * order depend on the inherited requestID. Several constructors route an argument into different
 * fields by requestID, so the constructor and the requestID must match for the intended values to
 * reach the query. Fields a constructor leaves unset keep Java defaults and are written as 0 or
 * null if the chosen layout includes them. Replies go to StringUtils2.parseResponse.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.UserManager;

import util3.StringUtils2;

public class StockListRequest extends BaseRequest {

    private String boardCode;//板块代码
    private int boardId;//版块id
    /**
     * Written under sort, sorttype, ltype or dir depending on requestID.
     */
    private int sort;//排序
    private int firstArg;
    private int secondArg;
    /**
     * Written as type, or as mtype for 218, 217 and 174.
     */
    private int type;
    /**
     * Sent as page, except for 217, where it goes out as ltype.
     */
    private int page;//页码
    private String stockCode;//股票代码
    private String market;//市场
    /**
     * isGgt and isZb are only set for requestID 155 and only sent by it.
     */
    private int isGgt;
    private int isZb;
    /**
     * Read by the 3 and 188 layout; only requestID 3 stores a value in it.
     */
    private int block;
    private String messageId;//消息id
    private int stockType;//股票类型
    private int pageSize;
    private int riseFall;


    public StockListRequest(int requestID, int firstArg, int secondArg, int type, int sort) {
        this.requestID = requestID;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.type = type;
        this.sort = sort;
    }

    /**
     * block goes to boardId for 4 and 135, which send it as industryid and conceptid, and to block
     * for 3; for any other ID it is dropped, so e.g. 188 built here sends block=0.
     */
    public StockListRequest(int requestID, int block, int firstArg, int secondArg, int type, int sort) {
        this.requestID = requestID;
        if (requestID == 4 || requestID == 135) {
            this.boardId = block;
        } else if (requestID == 3) {
            this.block = block;
        }
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.type = type;
        this.sort = sort;

    }

    /**
     * market, isggt and iszb are kept only when requestID is 155; the last argument is never
     * stored.
     */
    public StockListRequest(int requestID, String market, int firstArg, int secondArg, int type, int sort, int isggt, int iszb, int unUsed) {
        this.requestID = requestID;
        if (requestID == 155) {
            this.market = market;
            this.isGgt = isggt;
            this.isZb = iszb;
        }
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.type = type;
        this.sort = sort;
    }

    public StockListRequest(int requestID, int type, int sort) {
        this.requestID = requestID;
        this.type = type;
        this.sort = sort;
    }

    public StockListRequest(int requestID, int type, int sort, int riseFall) {
        this.requestID = requestID;
        this.type = type;
        this.sort = sort;
        this.riseFall = riseFall;
    }

    /**
     * The 154 layout is the only one that sends boardCode, stockType and pageSize.
     */
    public StockListRequest(int requestID, String boardCode, int page, int pageSize, int type, int stockType, int sort, int riseFall) {
        this.requestID = requestID;
        this.boardCode = boardCode;
        this.page = page;
        this.pageSize = pageSize;
        this.stockType = stockType;
        this.type = type;
        this.riseFall = riseFall;
        this.sort = sort;
    }

    public StockListRequest(int requestID, String stockCode, int type, int page) {
        this.requestID = requestID;
        this.type = type;
        this.stockCode = stockCode;
        this.page = page;
    }

    public StockListRequest(int requestID, String stockCode, int type, int sort, int page) {
        this.requestID = requestID;
        this.type = type;
        this.stockCode = stockCode;
        this.sort = sort;
        this.page = page;
    }

    public StockListRequest(int requestID, String stockCode) {
        this.requestID = requestID;
        this.stockCode = stockCode;
    }


    /**
     * messageId is only sent by the 226 layout, as mid.
     */
    public StockListRequest(int requestID, String stockCode, String messageId) {
        this.requestID = requestID;
        this.stockCode = stockCode;
        this.messageId = messageId;
    }


    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResponse(tempData);
    }

    @Override
    public String getRequestData() {
        // A requestID with no branch below returns an empty string.
        StringBuffer data = new StringBuffer();
        // 2 and 134 send the same type and sort pair.
        if (requestID == 2) {
            data.append("type").append("=").append(type).append("&").append("sort").append("=").append(sort);

        } else if (requestID == 134) {
            data.append("type").append("=").append(type).append("&").append("sort").append("=").append(sort);

        } else if (requestID == 4) {
            // 4 and 135 differ only in the key used for boardId.
            data.append("industryid").append("=").append(boardId).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("sort").append("=").append(sort);
        } else if (requestID == 135) {
            data.append("conceptid").append("=").append(boardId).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("sort").append("=").append(sort);

        } else if (requestID == 3 || requestID == 188) {
            data.append("block").append("=").append(block).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("sort").append("=").append(sort);
        } else if (requestID == 155) {
            // E.g. market 1, type 0, sort 1, isggt 1, iszb 0 gives
            // market=1&type=0&sort=1&isggt=1&iszb=0.
            data.append("market").append("=").append(market).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("sort").append("=").append(sort).append("&")
                    .append("isggt").append("=").append(isGgt).append("&")
                    .append("iszb").append("=").append(isZb);
        } else if (requestID == 154) {
            // Seven parameters in fixed order, e.g.
            // boardcode=B&stocktype=0&type=1&page=1&pagesize=20&risefall=0&sort=1.
            data.append("boardcode").append("=").append(boardCode).append("&")
                    .append("stocktype").append("=").append(stockType).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("page").append("=").append(page).append("&")
                    .append("pagesize").append("=").append(pageSize).append("&")
                    .append("risefall").append("=").append(riseFall).append("&")
                    .append("sort").append("=").append(sort);
        } else if (requestID == 166 || requestID == 167 || requestID == 404 || requestID == 168) {
            data.append("type").append("=").append(type).append("&")
                    .append("sort").append("=").append(sort);
        } else if (requestID == 171) {
            data.append("type").append("=").append(type).append("&")
                    .append("code").append("=").append(stockCode).append("&")
                    .append("page").append("=").append(page);
        } else if (requestID == 218) {
            // 218 is the 171 layout with type renamed to mtype.
            data.append("mtype").append("=").append(type).append("&")
                    .append("code").append("=").append(stockCode).append("&")
                    .append("page").append("=").append(page);
        } else if (requestID == 254) {
            // 254 and 226 send the token after the code, and 226 also puts the message id between
            // them.
            data.append("code").append("=").append(stockCode).append("&")
                    .append("usertoken").append("=").append(UserManager.getUserToken());
        } else if (requestID == 217) {
            // Here page goes out as ltype, and the token takes the place of a page parameter.
            data.append("mtype").append("=").append(type).append("&")
                    .append("code").append("=").append(stockCode).append("&")
                    .append("ltype").append("=").append(page).append("&")
                    .append("usertoken").append("=").append(UserManager.getUserToken());
        } else if (requestID == 174) {
            // Unlike 217, sort is the ltype value and page is sent as page.
            data.append("mtype").append("=").append(type).append("&")
                    .append("code").append("=").append(stockCode).append("&")
                    .append("ltype").append("=").append(sort).append("&")
                    .append("page").append("=").append(page);
        } else if (requestID == 220) {
            data.append("code").append("=").append(stockCode);
        } else if (requestID == 226) {
            data.append("code").append("=").append(stockCode).append("&")
                    .append("mid").append("=").append(messageId).append("&")
                    .append("usertoken").append("=").append(UserManager.getUserToken());
        } else if (requestID == 184 || requestID == 186) {
            // sort goes out as sorttype. E.g. type 1, sort 2, riseFall 0 give
            // type=1&sorttype=2&usertoken=T&risefall=0.
            data.append("type").append("=").append(type).append("&")
                    .append("sorttype").append("=").append(sort).append("&")
                    .append("usertoken").append("=").append(UserManager.getUserToken()).append("&")
                    .append("risefall").append("=").append(riseFall);
        } else if (requestID == 241) {
            data.append("type").append("=").append(type).append("&")
                    .append("sorttype").append("=").append(sort).append("&")
                    .append("usertoken").append("=").append(UserManager.getUserToken()).append("&")
                    .append("risefall").append("=").append(riseFall);
            // 241 matches 184 and 186 apart from this trailing ismore=1.
            data.append("&").append("ismore").append("=").append(1);
        } else if (requestID == 192) {
            // sort is sent under the key dir.
            data.append("type").append("=").append(type).append("&")
                    .append("dir").append("=").append(sort);
        }
        return data.toString();
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public int headerSize() {
        return 0;
    }
}
