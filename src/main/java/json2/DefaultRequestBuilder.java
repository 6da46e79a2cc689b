/*
 * Turns an ActivityRequestContext into a BaseRequest ready to send, by switching on the context's
 * integer request ID, picking a request class and constructor, and copying in only the context
 * fields that constructor takes. getInstance hands out one lazily created builder, and the builder
 * keeps no other state, so each createRequest result depends only on its argument. A few IDs
 * branch further: on the context's type value (195, 196, 197, 251, 265), on isFragmentRequest
 * (32), or on StringUtils2.isSpecialInnerCode (30, 31, 95, 96). An ID with no case of its own
 * falls to the default, which builds a KeyValueRequest from the context's key-value list, so
 * unknown IDs still yield a request.
 */
package json2;

import app.request.RequestFactory;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.chatroom.model.LivePackage;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.request.BaseRequest;
import com.talrevel.stock.data.request.AccountSecurityRequest;
import com.talrevel.stock.data.request.BlockRankRequest;
import com.talrevel.stock.data.request.BullBaoRequest;
import com.talrevel.stock.data.request.ForeignTradeRequest;
import com.talrevel.stock.data.request.ForumRequest;
import com.talrevel.stock.data.request.FundTradeRequest;
import com.talrevel.stock.data.request.KeyRequest;
import com.talrevel.stock.data.request.KeyValuePostRequest;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.data.request.KeyValueRequest2;
import com.talrevel.stock.data.request.ListRequest;
import com.talrevel.stock.data.request.OpenAccountRequest;
import com.talrevel.stock.data.request.PagedStockRequest;
import com.talrevel.stock.data.request.PortfolioRequest;
import com.talrevel.stock.data.request.QuantRequest;
import com.talrevel.stock.data.request.RelationRequest;
import com.talrevel.stock.data.request.StockCodeRequest;
import com.talrevel.stock.data.request.StockDataRequest;
import com.talrevel.stock.data.request.StockListRequest;
import com.talrevel.stock.data.request.StockRankRequest;
import com.talrevel.stock.data.request.StockVersionRequest;
import com.talrevel.stock.data.request.TradeOrderRequest;
import com.talrevel.stock.data.request.TradeOrderRequest2;
import com.talrevel.stock.data.request.UserAccountRequest;
import com.talrevel.stock.data.request.UserDataRequest;
import com.talrevel.stock.data.request.UserRequest;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach this through the RequestFactory interface; all of its behaviour lives in
 * createRequest, and it has no instance fields, so one shared instance can serve every caller.
 */
public class DefaultRequestBuilder implements RequestFactory {

    /**
     * Holds the shared builder; it is only assigned inside getInstance, and only while it is still
     * null, so once set it is never replaced.
     */
    private static DefaultRequestBuilder instance;

    /**
     * Creates the builder on the first call and returns that same object on every later call, so
     * callers should not expect a new builder each time.
     */
    public static DefaultRequestBuilder getInstance() {
        if (instance == null) {
            instance = new DefaultRequestBuilder();
        }
        return instance;
    }


    /**
     * Returns null only when the context is null, or when ID 195, 196, 197 or 265 meets a type
     * value with no branch; every other path constructs a request. The requested ID is passed as
     * the first constructor argument in every branch, so the built request carries the ID it was
     * asked for, even when that ID shares a case with others.
     */
    @Override
    public BaseRequest createRequest(ActivityRequestContext activityRequestContext) {
        // Every branch below assigns this, so it stays null only where a branch writes null on
        // purpose.
        BaseRequest request = null;
        // Checked before getRequestID is read, so a null context yields null and never reaches the
        // switch.
        if (activityRequestContext == null) {
            return null;
        }
        // Case labels must be compile-time constants, so each new request ID needs its own label
        // here, or it falls to the default key-value request.
        int requestID = activityRequestContext.getRequestID();
        switch (requestID) {
            // IDs 134 and 2 build a list request from a start/end index range plus sort type and
            // sort; for example a context with start 0 and end 20 asks for that slice in the
            // requested order.
            case 134:
            case 2:
                request = new StockListRequest(requestID, activityRequestContext.getStartIndex(), activityRequestContext.getEndIndex(), activityRequestContext.getSortType(), activityRequestContext.getSort());
                break;
            // These IDs use the same range form as 134 and 2 but put the context's block value
            // first, so the listed range is taken within that block.
            case 135:
            case 3:
            case 4:
            case 188:
                request = new StockListRequest(requestID, activityRequestContext.getBlock(), activityRequestContext.getStartIndex(), activityRequestContext.getEndIndex(), activityRequestContext.getSortType(), activityRequestContext.getSort());
                break;
            // These IDs need no context data, so only the ID goes into the request; any field set
            // on the context is ignored.
            case 1:
            case 81:
            case 147:
            case 148:
            case 149:
            case 152:
            case 165:
            case 187:
            case 191:
            case 198:
            case 291:
            case 293:
            case 311:
            case 330:
            case 335:
            case 399:
            case 651:
                request = new StockCodeRequest(requestID);
                break;
            // These four IDs pass inner code, stock mark, type and isBoo; ID 7 below uses the same
            // fields but slots isSwitchtype in before isBoo, so the two are not interchangeable.
            case 5:
            case 6:
            case 576:
            case 577:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark(), activityRequestContext.getType(), activityRequestContext.isBoo());
                break;
            case 7:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark(), activityRequestContext.getType(), activityRequestContext.isSwitchtype(),activityRequestContext.isBoo());
                break;
            // This group adds capability, time type and start date to the stock identity, ending
            // with type; the argument order differs from ID 170, which puts type before start date
            // and has no time type.
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 453:
            case 454:
            case 455:
            case 456:
            case 457:
            case 806:
            case 807:
            case 822:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark(), activityRequestContext.getCapability(), activityRequestContext.getTimeType(), activityRequestContext.getStartDate(), activityRequestContext.getType());
                break;
            // Same StockCodeRequest class as the ID-only group above, but these IDs also carry the
            // inner code, so a context without an inner code gives a request with whatever
            // getInnerCode returns.
            case 15:
            case 16:
            case 17:
            case 103:
            case 104:
            case 143:
            case 144:
            case 145:
            case 156:
            case 157:
            case 160:
            case 162:
            case 172:
            case 173:
            case 194:
                request = new StockCodeRequest(requestID, activityRequestContext.getInnerCode());
                break;
            // The only ID that reads the context's stock version; no stock identity is sent with
            // it.
            case 18:
                request = new StockVersionRequest(requestID, activityRequestContext.getStockversion());
                break;
            // IDs 19 and 20 both send inner code and user token; 20 adds the alert data list, so
            // changes to the alert data only reach the request under ID 20.
            case 19:
                request = new QuantRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getUserToken());
                break;
            case 20:
                request = new QuantRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getUserToken(), activityRequestContext.getAlertDatas());
                break;
            // IDs 21, 24, 27 and 101 share a four-argument UserRequest form and fill its slots
            // differently; an empty string stands in wherever the context value is not passed,
            // here between user name and phone.
            case 21:
                request = new UserRequest(requestID, activityRequestContext.getUserName(), "", activityRequestContext.getUserPhone());
                break;
            // These IDs send only phone and verify code; user name and password on the context are
            // not read.
            case 22:
            case 25:
            case 26:
            case 128:
            case 130:
                request = new UserRequest(requestID, activityRequestContext.getUserPhone(), activityRequestContext.getVerifyCode());
                break;
            // ID 23 is the only one sending name, password, phone and verify code together.
            case 23:
                request = new UserRequest(requestID, activityRequestContext.getUserName(), activityRequestContext.getUserPw(), activityRequestContext.getUserPhone(), activityRequestContext.getVerifyCode());
                break;
            // Same four-argument form as 21, here with an empty string in the last slot, where 21
            // passes the phone.
            case 24:
                request = new UserRequest(requestID, activityRequestContext.getUserName(), activityRequestContext.getUserPw(), "");
                break;
            // ID 27 puts the verify code first, where 21 and 24 put the user name, so the
            // constructor gets it by position, not by field name.
            case 27:
                request = new UserRequest(requestID, activityRequestContext.getVerifyCode(), activityRequestContext.getUserPw(), activityRequestContext.getUserPhone());
                break;
            // Old password then new password, in that order; swapping them would send each value
            // in the other's slot.
            case 28:
                request = new UserRequest(requestID, activityRequestContext.getOldPw(), activityRequestContext.getUserPw());
                break;
            // ID-only UserRequest for these IDs; no user fields are read from the context.
            case 29:
            case 66:
            case 83:
            case 123:
            case 126:
            case 127:
            case 129:
            case 292:
            case 363:
            case 446:
            case 463:
            case 562:
            case 579:
            case 580:
                request = new UserRequest(requestID);
                break;
            // The choice depends on the inner code, not on the ID: when isSpecialInnerCode accepts
            // it, the request is built from the context's key-value list instead of the inner code
            // and type.
            case 30:
            case 31:
            case 95:
            case 96:
                if (StringUtils2.isSpecialInnerCode(activityRequestContext.getInnerCode())) {
                    request = new KeyValueRequest(requestID, activityRequestContext.getKeyValueDatas());
                } else {
                    request = new PortfolioRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getType());
                }
                break;
            // The break sits inside the if, so only non-fragment contexts stop here with user ID
            // and type; a fragment context falls into the next case and gets the stock-mark form
            // instead.
            case 32:
                if (!activityRequestContext.isFragmentRequest()) {
                    request = new PortfolioRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getType());
                    break;
                }
                // fragment requests are built like 276
            case 276:
                // Built from stock mark and the getIshkreal value; reached directly by 276 and by
                // fragment contexts under ID 32, which keep 32 as their request ID.
                request = new PortfolioRequest(requestID, activityRequestContext.getStockMark(),activityRequestContext.getIshkreal());
                break;
            // These IDs send inner code, current page and the key-value list together in one paged
            // request.
            case 33:
            case 72:
            case 141:
            case 142:
            case 158:
            case 159:
            case 175:
            case 176:
            case 193:
                request = new PagedStockRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getCurPage(), activityRequestContext.getKeyValueDatas());
                break;
            // Only the current page is read for these relation IDs.
            case 34:
            case 35:
            case 36:
            case 258:
            case 259:
            case 271:
            case 272:
            case 398:
                request = new RelationRequest(requestID, activityRequestContext.getCurPage());
                break;
            // ID 37 carries title and content along with mid, sid and fid; ID 38 below reuses
            // ForumRequest with an empty string ahead of the inner code.
            case 37:
                request = new ForumRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getTitle(), activityRequestContext.getContent(), activityRequestContext.getMid(), activityRequestContext.getSid(), activityRequestContext.getFid());
                break;
            case 38:
                request = new ForumRequest(requestID, "", activityRequestContext.getInnerCode(), activityRequestContext.getTopn(), activityRequestContext.getSign());
                break;
            // IDs 39 and 120 page by index and size, and also pass mid, type and topic ID.
            case 39:
            case 120:
                request = new ForumRequest(requestID, activityRequestContext.getIndex(), activityRequestContext.getSize(), activityRequestContext.getMid(), activityRequestContext.getType(), activityRequestContext.getTopicId());
                break;
            // User-scoped forum request: user ID, topn, sign and topic type; ID 92 sends the same
            // minus the user ID.
            case 40:
                request = new ForumRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getTopn(), activityRequestContext.getSign(), activityRequestContext.getTopicType());
                break;
            // IDs 41 to 44 and 113 all use TradeOrderRequest2; which fields are sent ranges from
            // none (43) to the ten-field order below (42).
            case 41:
            case 113:
                request = new TradeOrderRequest2(requestID, activityRequestContext.getStockCode());
                break;
            // The full order form: inner code, price, amount, trade type, operate, type, plan
            // flag, delegate type and ID, passed by position.
            case 42:
                request = new TradeOrderRequest2(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getTradePrice(), activityRequestContext.getTradeAmount(), activityRequestContext.getTradeType(), activityRequestContext.getOperate(), activityRequestContext.getType(), activityRequestContext.getIsCreatePlan(), activityRequestContext.getDelegateType(), activityRequestContext.getId());
                break;
            case 43:
                request = new TradeOrderRequest2(requestID);
                break;
            case 44:
                request = new TradeOrderRequest2(requestID, activityRequestContext.getInnerCode());
                break;
            // Friend type and current page; IDs 61 and 180 send the same pair with a user ID
            // first.
            case 45:
                request = new ListRequest(requestID, activityRequestContext.getFriendType(), activityRequestContext.getCurPage());
                break;
            // These IDs send an operate value with a relation ID.
            case 46:
            case 68:
            case 181:
            case 182:
            case 183:
            case 209:
                request = new ListRequest(requestID, activityRequestContext.getOperate(), activityRequestContext.getRelationId());
                break;
            // The only portfolio request built from the multi code instead of an inner code.
            case 47:
                request = new PortfolioRequest(requestID, activityRequestContext.getMultiCode());
                break;
            // Rank requests with no parameters; ID 49 adds type and sign, 58 adds sign with trade,
            // win-rate and holding-day filters, 97 adds size.
            case 48:
            case 57:
            case 93:
            case 305:
                request = new StockRankRequest(requestID);
                break;
            case 49:
                request = new StockRankRequest(requestID, activityRequestContext.getType(), activityRequestContext.getSign());
                break;
            // These IDs send only the user ID.
            case 50:
            case 51:
            case 67:
            case 88:
            case 107:
                request = new UserRequest(requestID, activityRequestContext.getUserId());
                break;
            // Sends mid and type.
            case 52:
                request = new BullBaoRequest(requestID, activityRequestContext.getMid(), activityRequestContext.getType());
                break;
            // All six IDs send just the context's ID value; 106, 110, 111 and 122 extend it with
            // page, dates or title.
            case 53:
            case 54:
            case 55:
            case 56:
            case 108:
            case 109:
                request = new UserAccountRequest(requestID, activityRequestContext.getId());
                break;
            case 58:
                request = new StockRankRequest(requestID, activityRequestContext.getSign(), activityRequestContext.getMtrade(), activityRequestContext.getWinRate(), activityRequestContext.getAvgHoldingDay());
                break;
            // IDs 59 and 60 both read the relation ID but pass different companions: 59 adds ID
            // and type, 60 adds relation name, content and isBoo.
            case 59:
                request = new RelationRequest(requestID, activityRequestContext.getId(), activityRequestContext.getRelationId(), activityRequestContext.getType());
                break;
            case 60:
                request = new RelationRequest(requestID, activityRequestContext.getRelationId(), activityRequestContext.getRelationName(), activityRequestContext.getContent(), activityRequestContext.isBoo());
                break;
            case 61:
            case 180:
                request = new ListRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getFriendType(), activityRequestContext.getCurPage());
                break;
            // These IDs send only the type value into a UserRequest; ID 64 sends content instead.
            case 63:
            case 65:
            case 100:
                request = new UserRequest(requestID, activityRequestContext.getType());
                break;
            case 64:
                request = new UserRequest(requestID, activityRequestContext.getContent());
                break;
            // KeyRequest built from the content text alone.
            case 73:
                request = new KeyRequest(requestID, activityRequestContext.getContent());
                break;
            case 74:
                request = new BullBaoRequest(requestID, activityRequestContext.getCurPage());
                break;
            // IDs 76 and 125 need no fields; 77 adds the inner code and 124 sends only the alert
            // data.
            case 76:
            case 125:
                request = new QuantRequest(requestID);
                break;
            case 77:
                request = new QuantRequest(requestID, activityRequestContext.getInnerCode());
                break;
            // UserDataRequest appears in several shapes: ID only here, user ID plus page for 79
            // and 99, the ID for 84, ID with sign and user ID for 85, page alone for 412.
            case 78:
            case 411:
                request = new UserDataRequest(requestID);
                break;
            case 79:
            case 99:
                request = new UserDataRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getCurPage());
                break;
            case 82:
                request = new UserAccountRequest(requestID, activityRequestContext.getType());
                break;
            case 84:
                request = new UserDataRequest(requestID, activityRequestContext.getId());
                break;
            case 85:
                request = new UserDataRequest(requestID, activityRequestContext.getId(), activityRequestContext.getSign(), activityRequestContext.getUserId());
                break;
            // Lookup by user name only.
            case 87:
            case 139:
                request = new UserRequest(requestID, activityRequestContext.getUserName());
                break;
            // Forum request with mid, ID, sign, type, an empty string and sort type; ID 90 sends
            // mid alone.
            case 89:
                request = new ForumRequest(requestID, activityRequestContext.getMid(), activityRequestContext.getId(), activityRequestContext.getSign(), activityRequestContext.getType(), "", activityRequestContext.getSortType());
                break;
            case 90:
                request = new ForumRequest(requestID, activityRequestContext.getMid());
                break;
            // User ID and current page with a trailing empty string.
            case 91:
                request = new ForumRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getCurPage(), "");
                break;
            case 92:
                request = new ForumRequest(requestID, activityRequestContext.getTopn(), activityRequestContext.getSign(), activityRequestContext.getTopicType());
                break;
            // Passes user ID, access secret, expiry, access key and type in that order.
            case 94:
                request = new UserRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getAccessSecret(), activityRequestContext.getExpires(), activityRequestContext.getAccessKey(), activityRequestContext.getType());
                break;
            case 97:
                request = new StockRankRequest(requestID, activityRequestContext.getSize());
                break;
            case 98:
                request = new ListRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getType());
                break;
            // Same four-argument form as 21, with an empty string in the first slot, where 21
            // passes the user name.
            case 101:
                request = new UserRequest(requestID, "", activityRequestContext.getUserPw(), activityRequestContext.getUserPhone());
                break;
            // Stock identity plus type, without capability or dates.
            case 102:
            case 146:
            case 179:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark(), activityRequestContext.getType());
                break;
            // These IDs take the stock list from the key-value list rather than a single inner
            // code.
            case 105:
            case 420:
                request = new StockDataRequest(requestID, activityRequestContext.getKeyValueDatas(), activityRequestContext.getType());
                break;
            case 106:
                request = new UserAccountRequest(requestID, activityRequestContext.getId(), activityRequestContext.getCurPage());
                break;
            // Adds current page plus a start/end date window to the ID, so both dates are
            // forwarded as the context holds them.
            case 110:
            case 111:
                request = new UserAccountRequest(requestID, activityRequestContext.getId(), activityRequestContext.getCurPage(), activityRequestContext.getStartDate(), activityRequestContext.getEndDate());
                break;
            case 112:
                request = new UserRequest(requestID, activityRequestContext.getId(), activityRequestContext.getType());
                break;
            // IDs 114 and 131 page with index and size for a user; 115 and 132 add current page
            // and start index to the same fields.
            case 114:
            case 131:
                request = new ForumRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getIndex(), activityRequestContext.getSize());
                break;
            case 115:
            case 132:
                request = new ForumRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getIndex(), activityRequestContext.getSize(), activityRequestContext.getCurPage(), activityRequestContext.getStartIndex());
                break;
            // ForumRequest with only the ID; 118 and 119 below add index and size, 117 adds type
            // and fid, and 121 adds inner code, type and fid.
            case 116:
                request = new ForumRequest(requestID);
                break;
            case 117:
                request = new ForumRequest(requestID, activityRequestContext.getIndex(), activityRequestContext.getSize(), activityRequestContext.getType(), activityRequestContext.getFid());
                break;
            case 118:
            case 119:
                request = new ForumRequest(requestID, activityRequestContext.getIndex(), activityRequestContext.getSize());
                break;
            case 121:
                request = new ForumRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getIndex(), activityRequestContext.getSize(), activityRequestContext.getType(), activityRequestContext.getFid());
                break;
            // Sends the ID together with the title.
            case 122:
                request = new UserAccountRequest(requestID, activityRequestContext.getId(), activityRequestContext.getTitle());
                break;
            case 124:
                request = new QuantRequest(requestID, activityRequestContext.getAlertDatas());
                break;
            case 137:
                request = new BullBaoRequest(requestID, activityRequestContext.getMid());
                break;
            // Sends inner code, current page and size.
            case 138:
                request = new StockRankRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getCurPage(), activityRequestContext.getSize());
                break;
            // Type comes before inner code here, the reverse of most stock requests in this
            // method.
            case 140:
                request = new ForumRequest(requestID, activityRequestContext.getType(), activityRequestContext.getInnerCode());
                break;
            // Inner code and stock mark only.
            case 150:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark());
                break;
            // Portfolio requests keyed only by inner code.
            case 151:
            case 189:
            case 190:
                request = new PortfolioRequest(requestID, activityRequestContext.getInnerCode());
                break;
            // The widest portfolio request: inner code, type, index, days, page, sort and ranking
            // index, by position.
            case 153:
                request = new PortfolioRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getType(), activityRequestContext.getIndex(), activityRequestContext.getDays(), activityRequestContext.getCurPage(), activityRequestContext.getSort(), activityRequestContext.getRankingIndex());
                break;
            // Pages by start index and size rather than start and end indexes, and adds stock type
            // next to type.
            case 154:
                request = new StockListRequest(requestID, activityRequestContext.getStockMark(), activityRequestContext.getStartIndex(), activityRequestContext.getSize(), activityRequestContext.getType(), activityRequestContext.getStockType(), activityRequestContext.getSort(), activityRequestContext.getSortType());
                break;
            // Range form with the isggt and iszb values from the context and a fixed 0 as the last
            // argument, so the request never reads a context value for that slot.
            case 155:
                request = new StockListRequest(requestID, activityRequestContext.getStockMark(), activityRequestContext.getStartIndex(), activityRequestContext.getEndIndex(), activityRequestContext.getSortType(), activityRequestContext.getSort(), activityRequestContext.getIsggt(), activityRequestContext.getIszb(), 0);
                break;
            // Page and type; IDs 163, 164 and 275 below send only the relation ID.
            case 161:
            case 300:
                request = new RelationRequest(requestID, activityRequestContext.getCurPage(), activityRequestContext.getType());
                break;
            case 163:
            case 164:
            case 275:
                request = new RelationRequest(requestID, activityRequestContext.getRelationId());
                break;
            // These IDs pick a list by type and sort only; 186 and 241 add a ranking index.
            case 166:
            case 167:
            case 168:
            case 184:
            case 192:
            case 404:
                request = new StockListRequest(requestID, activityRequestContext.getType(), activityRequestContext.getSort());
                break;
            // Start date goes after type here, while the larger data group above puts type last.
            case 170:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark(), activityRequestContext.getCapability(), activityRequestContext.getType(), activityRequestContext.getStartDate());
                break;
            // ID 174 sends inner code, type, sort and page; ID 218 further down uses the same
            // order without sort.
            case 174:
                request = new StockListRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getType(), activityRequestContext.getSort(), activityRequestContext.getCurPage());
                break;
            // Inner code, type and index for IDs 171 and 217.
            case 171:
            case 217:
                request = new StockListRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getType(), activityRequestContext.getIndex());
                break;
            // Page only.
            case 178:
                request = new ListRequest(requestID, activityRequestContext.getCurPage());
                break;
            // Capability and type without any date.
            case 185:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark(), activityRequestContext.getCapability(), activityRequestContext.getType());
                break;
            case 186:
            case 241:
                request = new StockListRequest(requestID, activityRequestContext.getType(), activityRequestContext.getSort(), activityRequestContext.getRankingIndex());
                break;
            // ID 196 branches again on type; each inner case takes the subset of fund fields that
            // type needs, and any type without a case yields null. The inner break only leaves the
            // nested switch, so the outer break after it is what stops 196 falling into 197.
            case 196:
                switch (activityRequestContext.getType()) {
                    case 3:
                        // Type 3 passes IC code and user name; type 4 passes bank code, an empty
                        // string and phone.
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getIcCode(), activityRequestContext.getUserName());
                        break;
                    case 4:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getBankCode(), "", activityRequestContext.getUserPhone());
                        break;
                    // Type 5 sends order number with verify code; type 6 sends the money value.
                    case 5:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getOrderNO(), activityRequestContext.getVerifyCode());
                        break;
                    case 6:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getMoneyValue());
                        break;
                    // These types need nothing beyond ID and type.
                    case 7:
                    case 10:
                    case 14:
                    case 16:
                    case 29:
                    case 36:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType());
                        break;
                    // Types 8, 26 and 30 read password fields: 8 the first two, 26 all three, 30
                    // the ID plus the first.
                    case 8:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getFirstPwd(), activityRequestContext.getSecondPwd());
                        break;
                    // Grant money alone for 11 and 13; 12 adds ID, verify code and sign; 22 adds
                    // fid.
                    case 11:
                    case 13:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getGrantMoney());
                        break;
                    case 12:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getGrantMoney(), activityRequestContext.getId(), activityRequestContext.getVerifyCode(), activityRequestContext.getSign());
                        break;
                    // Fid alone for these types.
                    case 15:
                    case 20:
                    case 21:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getFid());
                        break;
                    case 22:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getGrantMoney(), activityRequestContext.getFid());
                        break;
                    case 26:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getFirstPwd(), activityRequestContext.getSecondPwd(), activityRequestContext.getThirdPwd());
                        break;
                    case 30:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getId(), activityRequestContext.getFirstPwd());
                        break;
                    // Card ID with ID for 31; bank code with bank account for 37.
                    case 31:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getId(), activityRequestContext.getCardID());
                        break;
                    case 37:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getBankCode(), activityRequestContext.getBankAccount());
                        break;
                    // Type 40 sends the ID; 41 adds the pay type.
                    case 40:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getId());
                        break;
                    case 41:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getId(), activityRequestContext.getPayType());
                        break;
                    // Any other type sets null, so the caller receives null for ID 196 with, say,
                    // type 1.
                    default:
                        request = null;
                        break;
                }
                break;
            // The braces give this type variable its own scope; IDs 251, 265 and 195 declare their
            // own type variables in the same switch, which would not compile without the blocks.
            case 197:
            {
                int type = activityRequestContext.getType();
                switch (type) {
                    case 9:
                    case 24:
                    case 33:
                    case 34:
                        // The int index is turned into text by string concatenation, so index 3 is
                        // passed as "3".
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), "" + activityRequestContext.getIndex());
                        break;
                    case 23:
                    case 38:
                    case 44:
                        // Index and transaction type are both converted to text, so index 2 and
                        // transaction type 1 become "2" and "1".
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), "" + activityRequestContext.getIndex(), "" + activityRequestContext.getTransactionType());
                        break;
                    // Type 27 passes the ID as is; type 28 converts both index and ID to text.
                    case 27:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getId());
                        break;
                    case 28:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), "" + activityRequestContext.getIndex(), "" + activityRequestContext.getId());
                        break;
                    // Type 17 sends fid, grant money and mid; type 18 sends grant money, ID,
                    // verify code, sign, fid and pay type.
                    case 17:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getFid(), activityRequestContext.getGrantMoney(), activityRequestContext.getMid());
                        break;
                    case 18:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getGrantMoney(), activityRequestContext.getId(), activityRequestContext.getVerifyCode(), activityRequestContext.getSign(), activityRequestContext.getFid(), activityRequestContext.getPayType());
                        break;
                    // Types with no extra fields.
                    case 19:
                    case 32:
                    case 35:
                        request = new FundTradeRequest(requestID, activityRequestContext.getType());
                        break;
                    // Unlisted types leave ID 197 with a null request.
                    default:
                        request = null;
                        break;
                }
                break;
            }
            // Every ID in this list builds the same KeyValueRequest from the context's key-value
            // list as the default branch does, so dropping one from the list does not change its
            // result unless it is given a different case.
            case 199:
            case 200:
            case 201:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 210:
            case 211:
            case 214:
            case 215:
            case 219:
            case 221:
            case 222:
            case 223:
            case 229:
            case 235:
            case 237:
            case 242:
            case 267:
            case 268:
            case 296:
            case 299:
            case 301:
            case 302:
            case 304:
            case 315:
            case 316:
            case 319:
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
            case 325:
            case 327:
            case 328:
            case 329:
            case 331:
            case 332:
            case 334:
            case 336:
            case 337:
            case 340:
            case 341:
            case 343:
            case 344:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
            case 359:
            case 360:
            case 361:
            case 364:
            case 367:
            case 368:
            case 370:
            case 373:
            case 374:
            case 375:
            case 376:
            case 379:
            case 380:
            case 381:
            case 397:
            case 401:
            case 405:
            case 407:
            case 408:
            case 410:
            case 416:
            case 418:
            case 419:
            case 422:
            case 426:
            case 427:
            case 428:
            case 429:
            case 430:
            case 431:
            case 432:
            case 442:
            case 443:
            case 445:
            case 447:
            case 450:
            case 451:
            case 452:
            case 460:
            case 461:
            case 464:
            case 465:
            case 466:
            case 468:
            case 470:
            case 471:
            case 472:
            case 473:
            case 474:
            case 475:
            case 476:
            case 477:
            case 478:
            case 479:
            case 480:
            case 481:
            case 484:
            case 485:
            case 486:
            case 487:
            case 488:
            case 489:
            case 490:
            case 493:
            case 499:
            case 500:
            case 501:
            case 502:
            case 503:
            case 505:
            case 509:
            case 510:
            case 511:
            case 512:
            case 516:
            case 517:
            case 518:
            case 519:
            case 520:
            case 521:
            case 522:
            case 523:
            case 524:
            case 525:
            case 526:
            case 531:
            case 532:
            case 534:
            case 535:
            case 537:
            case 538:
            case 539:
            case 540:
            case 541:
            case 542:
            case 543:
            case 544:
            case 545:
            case 546:
            case 547:
            case 548:
            case 549:
            case 550:
            case 551:
            case 552:
            case 553:
            case 554:
            case 555:
            case 559:
            case 560:
            case 561:
            case 563:
            case 564:
            case 567:
            case 568:
            case 572:
            case 574:
            case 575:
            case 582:
            case 595:
            case 597:
            case 598:
            case 599:
            case 606:
            case 607:
            case 608:
            case 625:
            case 630:
            case 650:
            case 730:
            case 736:
            case 781:
            case 782:
            case 783:
            case 784:
            case 804:
            {
                request = new KeyValueRequest(requestID, activityRequestContext.getKeyValueDatas());
                break;
            }
            // Same user ID and type form as non-fragment ID 32.
            case 212:
                request = new PortfolioRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getType());
                break;
            // Inner code only.
            case 216:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode());
                break;
            case 218:
                request = new StockListRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getType(), activityRequestContext.getCurPage());
                break;
            // Stock code only, for 220 and 254.
            case 220:
            case 254:
                request = new StockListRequest(requestID, activityRequestContext.getStockCode());
                break;
            // ID and stock mark with an empty third string.
            case 224:
            case 533:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), activityRequestContext.getStockMark(), "");
                break;
            // Inner code and type; ID 226 below pairs inner code with the ID.
            case 225:
                request = new StockDataRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getType());
                break;
            case 226:
                request = new StockListRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getId());
                break;
            // ID, stock code and stock mark; 224 and 533 send the same class with an empty string
            // where the stock code would go.
            case 227:
            case 234:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), activityRequestContext.getStockCode(), activityRequestContext.getStockMark());
                break;
            // Current page is converted to text, so page 1 is passed as "1", along with the date
            // window and type.
            case 228:
            case 536:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), "" + activityRequestContext.getCurPage(), activityRequestContext.getStartDate(), activityRequestContext.getEndDate(), activityRequestContext.getType());
                break;
            // The ID alone for 230 and 362; 231 adds the order number.
            case 230:
            case 362:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId());
                break;
            case 231:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), activityRequestContext.getOrderNO());
                break;
            // Password and time.
            case 232:
                request = new TradeOrderRequest(requestID, activityRequestContext.getUserPw(), activityRequestContext.getTime());
                break;
            // A long positional order request; the type is turned into text with String.valueOf,
            // so type 2 is sent as "2". Every argument is matched by position, so changing the
            // order here or in the constructor moves values into the wrong fields without a
            // compile error when their types match.
            case 233:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), activityRequestContext.getStockCode(), activityRequestContext.getStockMark(), activityRequestContext.getMainCount(), activityRequestContext.getNewPrice(), String.valueOf(activityRequestContext.getType()), activityRequestContext.getForceOnlyRTH(), activityRequestContext.getBsType(), activityRequestContext.getLoanForBuy(), activityRequestContext.getIsshort(), activityRequestContext.getIsExistConditionOrder(), activityRequestContext.getConditionType(), activityRequestContext.getLifeType(), activityRequestContext.getStopEarnPrice(), activityRequestContext.getStopEarnQty(), activityRequestContext.getStopLossPrice(), activityRequestContext.getStopLossQty(), activityRequestContext.getConditionBsType(), activityRequestContext.getIsdlpclose(), activityRequestContext.getIsdlp(), activityRequestContext.getStopLossRate(), activityRequestContext.getStopEarnRate(), activityRequestContext.getDayOrderID(), activityRequestContext.getEarnOrdType(), activityRequestContext.getLossOrdType(), activityRequestContext.getIsodd());
                break;
            // IDs 236, 238 and 239 send ID and page as text, with stock mark, isdlp, or nothing
            // more.
            case 236:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), "" + activityRequestContext.getCurPage(), activityRequestContext.getStockMark());
                break;
            case 238:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), "" + activityRequestContext.getCurPage(), activityRequestContext.getIsdlp());
                break;
            case 239:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), "" + activityRequestContext.getCurPage());
                break;
            // Order number only.
            case 240:
                request = new TradeOrderRequest(requestID, activityRequestContext.getOrderNO());
                break;
            // Stock mark, an empty string, then the ID.
            case 243:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getStockMark(), "", activityRequestContext.getId());
                break;
            // Page as text then stock mark; 245 sends page as text, then start date, end date and
            // type.
            case 244:
                request = new ForeignTradeRequest(requestID, "" + activityRequestContext.getCurPage(), activityRequestContext.getStockMark());
                break;
            case 245:
                request = new ForeignTradeRequest(requestID, "" + activityRequestContext.getCurPage(), activityRequestContext.getStartDate(), activityRequestContext.getEndDate(), activityRequestContext.getType());
                break;
            // The ID alone for 246 and 261.
            case 246:
            case 261:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getId());
                break;
            // Order number only.
            case 247:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getOrderNO());
                break;
            // ID and page as text.
            case 248:
            case 249:
            case 263:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getId(), "" + activityRequestContext.getCurPage());
                break;
            // Branches on type with an if chain instead of a switch; every branch assigns a
            // request, so ID 251 never yields null. Any type other than 3 to 6 takes the final
            // branch, for example type 1 sends password and old password.
            case 251:
            {
                int type = activityRequestContext.getType();
                if (type == 4) {
                    // Type 4 sends card ID and verify code.
                    request = new AccountSecurityRequest(requestID, activityRequestContext.getType(), activityRequestContext.getCardID(), activityRequestContext.getVerifyCode());
                } else if (type == 5) {
                    // Types 5 and 6 pair the ID with password or phone respectively.
                    request = new AccountSecurityRequest(requestID, activityRequestContext.getType(), activityRequestContext.getUserPw(), activityRequestContext.getId());
                } else if (type == 6) {
                    request = new AccountSecurityRequest(requestID, activityRequestContext.getType(), activityRequestContext.getUserPhone(), activityRequestContext.getId());
                } else if (type == 3) {
                    // Type 3 sends the phone with an empty string.
                    request = new AccountSecurityRequest(requestID, activityRequestContext.getType(), activityRequestContext.getUserPhone(), "");
                } else {
                    request = new AccountSecurityRequest(requestID, activityRequestContext.getType(), activityRequestContext.getUserPw(), activityRequestContext.getOldPw());
                }
            }
            // This break is outside the block, so it ends every type branch of ID 251 alike.
            break;
            // Stock code and stock mark for 252 and 253.
            case 252:
            case 253:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getStockCode(), activityRequestContext.getStockMark());
                break;
            // Stock code, mark, main count, new price, type as text and buy/sell type; 233 sends
            // these with many more fields.
            case 255:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getStockCode(), activityRequestContext.getStockMark(), activityRequestContext.getMainCount(), activityRequestContext.getNewPrice(), "" + activityRequestContext.getType(), activityRequestContext.getBsType());
                break;
            // Type, ID, stock code and isBoo for 256 and 257.
            case 256:
            case 257:
                request = new OpenAccountRequest(requestID, activityRequestContext.getType(), activityRequestContext.getId(), activityRequestContext.getStockCode(), activityRequestContext.isBoo());
                break;
            // Title only.
            case 260:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getTitle());
                break;
            case 262:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getId(), -1);
                break;
            // ID and type.
            case 264:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getId(), activityRequestContext.getType());
                break;
            // Types 1 and 2 build an open-account request and break out of the switch from inside
            // the if; any other type drops out of this block into case 195 and is handled by its
            // rules while keeping 265 as the request ID. For example type 25 gives a fund request
            // for 265, and type 7 gives null.
            case 265:
            {
                int type = activityRequestContext.getType();
                if (type == 1) {
                    // Type 1 sends ID and phone; type 2 sends verify code, phone and ID.
                    request = new OpenAccountRequest(requestID, activityRequestContext.getType(), activityRequestContext.getId(), activityRequestContext.getUserPhone());
                    break;
                }
                if (type == 2) {
                    request = new OpenAccountRequest(requestID, activityRequestContext.getType(), activityRequestContext.getVerifyCode(), activityRequestContext.getUserPhone(), activityRequestContext.getId());
                    break;
                }
            }
            // other types are built like 195
            case 195:
            {
                // Only the listed type values build a request; 195 with any other type, or 265
                // with a type other than 1 or 2 that is not listed here either, gets null.
                int type = activityRequestContext.getType();
                if (type == 1 || type == 25 || type == 45 || type == 42) {
                    request = new FundTradeRequest(requestID, activityRequestContext.getType());
                } else if (type == 2 || type == 39 || type == 43) {
                    // Types 2, 39 and 43 add the ID; type 2 is only reachable here from ID 195,
                    // since 265 handles its type 2 above.
                    request = new FundTradeRequest(requestID, activityRequestContext.getType(), activityRequestContext.getId());
                } else {
                    request = null;
                }
                break;
            }
            // Built from the context's value map instead of its key-value list.
            case 266:
                request = new QuantRequest(requestID, activityRequestContext.getValueMap());
                break;
            case 269:
                // No fields beyond the ID.
                request = new OpenAccountRequest(requestID);
                break;
            // Fid and stock mark.
            case 270:
                request = new ForeignTradeRequest(requestID, activityRequestContext.getFid(), activityRequestContext.getStockMark());
                break;
            // Type, relation ID and page; ID 274 sends buy/sell type with relation ID.
            case 273:
                request = new RelationRequest(requestID, activityRequestContext.getType(), activityRequestContext.getRelationId(), activityRequestContext.getCurPage());
                break;
            case 274:
                request = new RelationRequest(requestID, activityRequestContext.getBsType(), activityRequestContext.getRelationId());
                break;
            case 277:
                request = new PortfolioRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark(), activityRequestContext.getIshkreal());
                break;
            // These IDs send the ID alongside the key-value list, unlike the plain key-value
            // requests, which send the list alone.
            case 294:
            case 295:
            case 298:
            case 306:
            case 307:
            case 308:
            case 326:
            case 342:
            case 345:
                request = new KeyValueRequest2(requestID, activityRequestContext.getId(), activityRequestContext.getKeyValueDatas());
                break;
            // The ID only.
            case 297:
                request = new UserRequest(requestID, activityRequestContext.getId());
                break;
            // User ID, page and type.
            case 303:
                request = new RelationRequest(requestID, activityRequestContext.getUserId(), activityRequestContext.getCurPage(), activityRequestContext.getType());
                break;
            // Index, size and topic ID.
            case 314:
                request = new ForumRequest(requestID, activityRequestContext.getIndex(), activityRequestContext.getSize(), activityRequestContext.getTopicId());
                break;
            // ID 317 passes true to KeyValuePostRequest and IDs 338 and 339 pass false; the flag
            // is the only difference between them.
            case 317:
                request = new KeyValuePostRequest(requestID, activityRequestContext.getKeyValueDatas(), true);
                break;
            // Same key-value list as the plain form, with the extra true flag; IDs 459 and 741 to
            // 743 pass a second true as well.
            case 318:
            case 333:
            case 365:
            case 433:
            case 434:
            case 435:
            case 436:
            case 437:
            case 438:
            case 439:
            case 440:
            case 441:
            case 462:
            case 557:
            case 558:
            case 565:
            case 729:
                request = new KeyValueRequest(requestID, activityRequestContext.getKeyValueDatas(), true);
                break;
            case 338:
            case 339:
                request = new KeyValuePostRequest(requestID, activityRequestContext.getKeyValueDatas(), false);
                break;
            // Builds its own one-entry list instead of reading the context's key-value list: key
            // "category" with the type as text, so type 5 becomes category "5".
            case 366:
            {
                List<KeyValueData> keyValueDatas = new ArrayList<>();
                keyValueDatas.add(new KeyValueData("category", "" + activityRequestContext.getType()));
                request = new KeyValueRequest(requestID, keyValueDatas);
                break;
            }
            // Phone, verify code and type.
            case 378:
            case 469:
                request = new UserRequest(requestID, activityRequestContext.getUserPhone(), activityRequestContext.getVerifyCode(), activityRequestContext.getType());
                break;
            // LivePackage objects are assigned to the BaseRequest variable like every other
            // branch; these IDs need only the current page.
            case 382:
            case 383:
            case 385:
            case 386:
            case 391:
            case 392:
            case 393:
            case 394:
                request = new LivePackage(requestID, activityRequestContext.getCurPage());
                break;
            // User ID and page; 389 and 421 below send the user ID alone.
            case 384:
            case 409:
                request = new LivePackage(requestID, activityRequestContext.getUserId(), activityRequestContext.getCurPage());
                break;
            // ID and card ID; 388 adds buy/sell type and 396 adds page.
            case 387:
                request = new LivePackage(requestID, activityRequestContext.getId(), activityRequestContext.getCardID());
                break;
            case 388:
                request = new LivePackage(requestID, activityRequestContext.getId(), activityRequestContext.getCardID(), activityRequestContext.getBsType());
                break;
            case 389:
            case 421:
                request = new LivePackage(requestID, activityRequestContext.getUserId());
                break;
            // News ID and content.
            case 390:
                request = new LivePackage(requestID, activityRequestContext.getNewsId(), activityRequestContext.getContent());
                break;
            case 396:
                request = new LivePackage(requestID, activityRequestContext.getId(), activityRequestContext.getCardID(), activityRequestContext.getCurPage());
                break;
            // Uses dir, page and page size, which are separate context fields from the current
            // page read elsewhere.
            case 400:
                request = new RelationRequest(requestID, activityRequestContext.getDir(), activityRequestContext.getPage(), activityRequestContext.getPageSize());
                break;
            // Inner code and stock mark.
            case 402:
                request = new RelationRequest(requestID, activityRequestContext.getInnerCode(), activityRequestContext.getStockMark());
                break;
            // Type as text, then the ID.
            case 403:
            case 632:
                request = new LivePackage(requestID, "" + activityRequestContext.getType(), activityRequestContext.getId());
                break;
            // No fields beyond the ID; 415 below sends only the ID value.
            case 406:
                request = new LivePackage(requestID);
                break;
            case 412:
                request = new UserDataRequest(requestID, activityRequestContext.getCurPage());
                break;
            // ID and match type.
            case 413:
            case 414:
                request = new UserDataRequest(requestID, activityRequestContext.getId(), activityRequestContext.getMatchType());
                break;
            case 415:
                request = new LivePackage(requestID, activityRequestContext.getId());
                break;
            case 459:
            case 741:
            case 742:
            case 743:
                request = new KeyValueRequest(requestID, activityRequestContext.getKeyValueDatas(), true, true);
                break;
            // Condition order: stock mark, code, buy/sell type, short flag, life type, stop-earn
            // and stop-loss price and quantity, condition type, execution type and condition order
            // type, by position.
            case 527:
                request = new TradeOrderRequest(requestID, activityRequestContext.getStockMark(), activityRequestContext.getStockCode(), activityRequestContext.getBsType(), activityRequestContext.getIsshort(), activityRequestContext.getLifeType(), activityRequestContext.getStopEarnPrice(), activityRequestContext.getStopEarnQty(), activityRequestContext.getStopLossPrice(), activityRequestContext.getStopLossQty(), activityRequestContext.getConditionType(), activityRequestContext.getExeType(), activityRequestContext.getConditionOrderType());
                break;
            // Condition ID with order type; 529 adds the condition price as text, quantity, life
            // type and the two execution values.
            case 528:
                request = new TradeOrderRequest(requestID, activityRequestContext.getConditionId(), activityRequestContext.getTypeOrder());
                break;
            case 529:
                request = new TradeOrderRequest(requestID, activityRequestContext.getConditionId(), "" + activityRequestContext.getConditionprice(), activityRequestContext.getConditionqty(), activityRequestContext.getTypeOrder(), activityRequestContext.getLifeType(), activityRequestContext.getExeType(), activityRequestContext.getConditionOrderType());
                break;
            // ID and condition ID.
            case 530:
                request = new TradeOrderRequest(requestID, activityRequestContext.getId(), activityRequestContext.getConditionId());
                break;
            // Day order ID with stop-loss and stop-earn rates and isdlp.
            case 596:
                request = new TradeOrderRequest(requestID, activityRequestContext.getDayOrderID(), activityRequestContext.getStopLossRate(), activityRequestContext.getStopEarnRate(), activityRequestContext.getIsdlp());
                break;
            // Strategy ID and the trade-time push flag.
            case 600:
                request = new TradeOrderRequest(requestID, activityRequestContext.getStrategyId(), activityRequestContext.isAllowTradeTimePush());
                break;
            // Block ranking over a block with sort, sort type and a start/end range; ID 20000000
            // ranks the multi-code list by sort and sort type without a range.
            case 10000000:
                request = new BlockRankRequest(requestID, activityRequestContext.getBlock(), activityRequestContext.getSort(), activityRequestContext.getSortType(), activityRequestContext.getStartIndex(), activityRequestContext.getEndIndex());
                break;
            case 20000000:
                request = new BlockRankRequest(requestID, activityRequestContext.getMultiCode(), activityRequestContext.getSort(),
                        activityRequestContext.getSortType());
                break;
            // Any ID without a case gets a plain key-value request from the context's list, so a
            // new ID works without an entry here if the key-value list is all it needs.
            default:
                request = new KeyValueRequest(requestID, activityRequestContext.getKeyValueDatas());
                break;
        }
        // Null only reaches this line from a null-assigning branch under 195, 196, 197 or 265; the
        // null-context check has already returned.
        return request;
    }
}
