/*
 * Builds request bodies for trading calls whose members describe orders, condition orders, paging,
 * date ranges and account settings, chosen by request ID. Each constructor stores only the fields
 * its IDs need. Many take fundAccount from ForeignTradeManager.waipanAccountId rather than from
 * the argument, and several reuse one parameter for a different field depending on the ID.
 * getRequestData puts the session token, the trade token and a sequence number into a JSON object,
 * then adds the ID-specific members. ID 600 is the exception: it is sent as a GET query string,
 * while all other IDs use POST.
 */
package com.talrevel.stock.data.request;

import android.text.TextUtils;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserSession;

import util3.StringUtils2;

import org.json.JSONObject;

/**
 *  交易订单请求
 */
public class TradeOrderRequest extends BaseRequest {
    /**
     * Usually the account id copied from ForeignTradeManager. For 230 it holds the caller's value,
     * which is sent as orderNo, and for 238 and 239 it holds the caller's value, which is sent as
     * transID.
     */
    private String fundAccount;
    private String market;
    /**
     * Page number kept as text. List IDs send it with a fixed page size of "20".
     */
    private String pageNo;
    private String symbol; // 证券代码
    private String quantity; // 委买/卖数量
    private String price; // 委买/卖价格
    private String orderType; // 委买/卖类型
    private String forceOnlyRth; // 强制盘前盘后
    private String bsType; // 买入卖出
    private int loanForBuy; // 委买是否使用融资
    private String isShort; // 维持空仓
    private String startDate;
    private String endDate;
    private int onlyExe;// 查询成交订单
    private String typeOrder;
    private String orderNo;
    private String tradePassword; // 交易密码
    private String expireMinutes; // 过期时间
    private String isDlp;//只减仓
    private String currency;//币种
    private String lossRate;//止损比例
    private String earnRate;//止盈比例
    private String dayOrderId;//是否支持当日有用
    private String isOdd;//是否零股
    private String earnOrderType;//止盈委托指令
    private String lossOrderType;//止损委托指令
    private String isDlpClose;//只能平仓
    private String isExistConditionOrder;//是否存在条件单
    private String conditionType;//条件单类型
    private int conditionStatus;//条件单状态
    private String conditionBsType;//买卖方向
    private String conditionId;//条件单id
    private String stopEarnPrice;//止盈价格
    private String stopEarnQty;//止盈数量
    private String stopLossPrice;//止损价格
    private String stopLossQty;//止损数量
    private String priceType;//条件单价格类型
    private String lifeType;// 当日有效
    private String exeType;//成交条件
    private String conditionPrice;//条件单价格
    private String conditionQty;//条件单数量
    /**
     * allowTradePush and strategyId are used only by ID 600, as query parameters.
     */
    private boolean allowTradePush;
    private int strategyId;

    /**
     * The single value lands in a different field for each ID: fundAccount for 230, orderNo for
     * 240, and currency for 362, which also takes the account id from ForeignTradeManager. Any
     * other ID keeps only its requestID.
     */
    public TradeOrderRequest(int requestID, String value) {
        this.requestID = requestID;
        if (requestID == 230) {
            this.fundAccount = value;
        } else if (requestID == 240) {
            orderNo = value;
        } else if (requestID == 362) {
            currency = value;
            this.fundAccount = ForeignTradeManager.waipanAccountId;
        }
    }

    public TradeOrderRequest(int requestID, String dayOrderId, String lossRate, String earnRate, String isDlp) {
        // The account id always comes from ForeignTradeManager; the remaining arguments are stored
        // only for ID 596.
        this.requestID = requestID;
        this.fundAccount = ForeignTradeManager.waipanAccountId;
        if (requestID == 596) {
            this.dayOrderId =dayOrderId;
            this.lossRate =lossRate;
            this.earnRate =earnRate;
            this.isDlp =isDlp;
        }
    }

    public TradeOrderRequest(int requestID, String fundAccount, String page) {
        // The first if is separate from the else-if chain below, so 231 sets orderNo and then
        // matches none of the later tests. For 232, the fundAccount argument holds the trade
        // password and page holds the expiry minutes; for 528, they hold the condition id and
        // typeOrder.
        this.requestID = requestID;
        if (requestID == 231) {
            this.fundAccount = ForeignTradeManager.waipanAccountId;
            orderNo = page;
        }
        if (requestID == 530) {
            this.fundAccount = ForeignTradeManager.waipanAccountId;
            conditionId = page;
        } else if (requestID == 232) {
            tradePassword = fundAccount;
            expireMinutes = page;
        } else if (requestID == 239) {
            this.fundAccount = fundAccount;
            pageNo = page;
        } else if (requestID == 528) {
            conditionId = fundAccount;
            typeOrder = page;
        }
    }

    /**
     * Only ID 600 keeps these arguments.
     */
    public TradeOrderRequest(int requestID, int strategyId, boolean allowTradePush) {
        this.requestID = requestID;
        if (requestID == 600) {
            this.strategyId = strategyId;
            this.allowTradePush = allowTradePush;
        }
    }


    public TradeOrderRequest(int requestID, String fundAccount, String symbol, String market, String quantity, String price,
                             String orderType, String forceOnlyRth, String bsType, int loanForBuy,
                             String isShort,String isExistConditionOrder,String conditionType,String lifeType,
                             String stopEarnPrice,String stopEarnQty,String stopLossPrice,String stopLossQty,
                             String conditionBsType,String isDlpClose,String isDlp,String lossRate,String earnRate,
                             String dayOrderId,String earnOrderType,String lossOrderType,String isOdd) {
        // The account id comes from ForeignTradeManager rather than the fundAccount argument, and
        // the other arguments are kept only for ID 233.
        this.requestID = requestID;
        this.fundAccount = ForeignTradeManager.waipanAccountId;
        if (requestID == 233) {
            this.symbol = symbol;
            this.market = market;
            this.quantity = quantity;
            this.price = price;
            this.orderType = orderType;
            this.forceOnlyRth = forceOnlyRth;
            this.bsType = bsType;
            this.loanForBuy = loanForBuy;
            this.isShort = isShort;
            this.isExistConditionOrder =isExistConditionOrder;
            this.conditionType =conditionType;
            this.lifeType =lifeType;
            this.stopEarnPrice =stopEarnPrice;
            this.stopEarnQty =stopEarnQty;
            this.stopLossPrice =stopLossPrice;
            this.stopLossQty =stopLossQty;
            this.conditionBsType =conditionBsType;
            this.isDlpClose =isDlpClose;
            this.isDlp =isDlp;
            this.lossRate =lossRate;
            this.earnRate =earnRate;
            this.dayOrderId =dayOrderId;
            this.earnOrderType =earnOrderType;
            this.lossOrderType =lossOrderType;
            this.isOdd =isOdd;

        }

    }


    /**
     * IDs 227 and 234 keep symbol and market, and 236 treats symbol as pageNo. ID 238 keeps its
     * own fundAccount, with symbol as pageNo and market as isDlp. Any other ID treats symbol as
     * currency, which fits 224 and 533, whose bodies send currency and market.
     */
    public TradeOrderRequest(int requestID, String fundAccount, String symbol, String market){
        this.requestID = requestID;
        this.fundAccount = ForeignTradeManager.waipanAccountId;
        if (requestID == 227 || requestID == 234) {
            this.symbol = symbol;
            this.market = market;
        } else if (requestID == 236) {
            pageNo = symbol;
            this.market = market;
        } else if (requestID == 238) {
            this.fundAccount = fundAccount;
            pageNo = symbol;
            isDlp = market;
        }else {
            currency = symbol;
            this.market = market;
        }

    }



    public TradeOrderRequest(int requestID, String market, String symbol, String bsType,
                             String isShort, String lifeType, String stopEarnPrice, String stopEarnQty,
                             String stopLossPrice, String stopLossQty, String conditionType, String exeType,
                             String priceType ) {
        // Condition-order fields, kept only for ID 527.
        this.requestID = requestID;
        this.fundAccount = ForeignTradeManager.waipanAccountId;

        if (requestID == 527) {
            this.market =market;
            this.symbol =symbol;
            this.bsType =bsType;
            this.isShort =isShort;
            this.lifeType =lifeType;
            this.stopEarnPrice =stopEarnPrice;
            this.stopEarnQty =stopEarnQty;
            this.stopLossPrice =stopLossPrice;
            this.stopLossQty =stopLossQty;
            this.conditionType =conditionType;
            this.exeType =exeType;
            this.priceType =priceType;
        }
    }

    /**
     * onlyExe is stored as conditionStatus for ID 536. Both IDs get page, dates and the
     * ForeignTradeManager account.
     */
    public TradeOrderRequest(int requestID, String fundAccount, String pageNo, String startDate, String endDate,  int onlyExe) {
        this.requestID = requestID;
        this.fundAccount = ForeignTradeManager.waipanAccountId;
        if (requestID == 228) {
            this.pageNo = pageNo;
            this.startDate = startDate;
            this.endDate = endDate;
            this.onlyExe = onlyExe;
        }  else if (requestID == 536) {
            this.pageNo = pageNo;
            this.startDate = startDate;
            this.endDate = endDate;
            this.conditionStatus = onlyExe;
        }

    }


    /**
     * Fields for ID 529 only, all sent under the same or lower-cased keys.
     */
    public TradeOrderRequest(int requestID, String conditionId,String conditionPrice,
                             String conditionQty,String typeOrder,String lifeType,String exeType,String priceType) {
        this.requestID = requestID;
        this.fundAccount = ForeignTradeManager.waipanAccountId;
        if (requestID == 529) {
            this.conditionId = conditionId;
            this.conditionPrice = conditionPrice;
            this.conditionQty = conditionQty;
            this.typeOrder = typeOrder;
            this.lifeType =lifeType;
            this.exeType =exeType;
            this.priceType =priceType;
        }
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResult(tempData);
    }

    @Override
    public String getRequestMethod() {
        // Only ID 600 uses GET, to match the query string its body becomes.
        if (requestID == 600){
            return "GET";
        }
        return "POST";
    }

    @Override
    public int headerSize() {
        return 0;
    }


    @Override
    public String getRequestData() {
        // Tokens and account values are read at build time, so the body reflects the session when
        // it is sent, not when the request was constructed.
        String usertoken = UserSession.getUserToken();
        UserSession.getUserId();
        JSONObject jsonObject =new JSONObject();
        try {
            // If no trade token is held yet, it is loaded through the application context before
            // tradeToken is read on the next lines.
            if (TextUtils.isEmpty(ForeignTradeManager.tradeToken)){
                ForeignTradeManager.loadTradeToken(MyApplication.getInstance().getApplicationContext());
            }

            jsonObject.put("niuguToken", usertoken);
            jsonObject.put("tradeToken", ForeignTradeManager.tradeToken);
            // Post-increment: the body carries the current value and the shared
            // ForeignTradeManager.tradeMode moves on by one. Each call to this method uses up one
            // number, even for ID 600, so building the same request twice sends two different
            // flowno values.
            jsonObject.put("flowno", ForeignTradeManager.tradeMode++);
            // org.json drops a key when put is given null, so unset String fields such as currency
            // are simply absent from the body.
            if (requestID == 224 || requestID == 533) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("currency", currency);
                jsonObject.put("market", market);
            } else if (requestID == 227 || requestID == 234) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("symbol", symbol);
                jsonObject.put("market", market);
            }else if (requestID == 228) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("page", pageNo);
                jsonObject.put("pagesize", "20");
                jsonObject.put("startDate", startDate);
                jsonObject.put("endDate", endDate);
                jsonObject.put("onlyexe", onlyExe);
            }else if (requestID == 536) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("page", pageNo);
                jsonObject.put("pagesize", "20");
                jsonObject.put("startDate", startDate);
                jsonObject.put("endDate", endDate);
                jsonObject.put("conditionStatus", conditionStatus);
            } else if (requestID == 236) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("page", pageNo);
                jsonObject.put("pagesize", "20");
                jsonObject.put("market", market);
            } else if (requestID == 238 || requestID == 239) {
                // IDs 238 and 239 send the account as transID and the page size under size rather
                // than pagesize. isdlp is added only when it is non-empty.
                jsonObject.put("transID", fundAccount);
                if (!StringUtils2.isEmpty(isDlp)){
                    jsonObject.put("isdlp", isDlp);
                }
                jsonObject.put("page", pageNo);
                jsonObject.put("size", "20");

            } else if (requestID == 230) {
                jsonObject.put("orderNo", fundAccount);
            } else if (requestID == 231) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("orderNo", orderNo);
            } else if (requestID == 530) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("conditionId", conditionId);
            } else if (requestID == 233) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("symbol", symbol);
                jsonObject.put("market", market);
                jsonObject.put("quantity", quantity);
                jsonObject.put("price", price);
                jsonObject.put("orderType", orderType);
                jsonObject.put("ForceOnlyRTH", forceOnlyRth);
                jsonObject.put("bsType", bsType);
                jsonObject.put("loanForBuy", loanForBuy);
                jsonObject.put("isshort", isShort);
                jsonObject.put("isdlpclose", isDlpClose);
                jsonObject.put("isdlp", isDlp);
                jsonObject.put("earnrate", earnRate);
                jsonObject.put("lossrate", lossRate);
                jsonObject.put("DayOrderID", dayOrderId);
                jsonObject.put("isodd", isOdd);
                // Condition members are added only when isExistConditionOrder is exactly the text
                // 1; any other value, null included, leaves them out.
                if ("1".equals(isExistConditionOrder)){
                    jsonObject.put("isExistConditionOrder", isExistConditionOrder);
                    jsonObject.put("conditionType", conditionType);
                    jsonObject.put("conditionbstype", conditionBsType);
                    jsonObject.put("lifeType",lifeType);
                    jsonObject.put("stopEarnPrice",stopEarnPrice);
                    jsonObject.put("stopEarnQty", stopEarnQty);
                    jsonObject.put("stopLossPrice",stopLossPrice);
                    jsonObject.put("stopLossQty", stopLossQty);
                    jsonObject.put("earnOrdType",earnOrderType);
                    jsonObject.put("lossOrdType",lossOrderType);

                }
            } else if (requestID == 232) {
                // Reads the account straight from ForeignTradeManager rather than the field. tick
                // is whole seconds, so 1234567890123 ms becomes 1234567890.
                jsonObject.put("fundAccount", ForeignTradeManager.waipanAccountId);
                long tick = System.currentTimeMillis() / 1000;
                jsonObject.put("tradepwd", tradePassword);
                jsonObject.put("tick", tick);
                jsonObject.put("expireMinutes", expireMinutes);

            } else if (requestID == 240) {
                jsonObject.put("orderNo", orderNo);
            } else if (requestID == 362) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("currency", currency);
            }else if (requestID == 527){
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("market", market);
                jsonObject.put("symbol", symbol);
                jsonObject.put("bsType", bsType);
                jsonObject.put("isshort", isShort);
                jsonObject.put("lifeType",lifeType);
                jsonObject.put("exeType",exeType);
                jsonObject.put("stopEarnPrice",stopEarnPrice);
                jsonObject.put("stopEarnQty", stopEarnQty);
                jsonObject.put("stopLossPrice",stopLossPrice);
                jsonObject.put("stopLossQty", stopLossQty);
                jsonObject.put("conditionType",conditionType);
                jsonObject.put("priceType",priceType);

            }else if (requestID == 528){
                jsonObject.put("conditionId", conditionId);
                jsonObject.put("typeorder", typeOrder);
            }else if (requestID == 529){
                jsonObject.put("conditionId", conditionId);
                jsonObject.put("conditionprice", conditionPrice);
                jsonObject.put("conditionqty", conditionQty);
                jsonObject.put("typeorder", typeOrder);
                jsonObject.put("lifeType", lifeType);
                jsonObject.put("exeType", exeType);
                jsonObject.put("priceType", priceType);
            }else if (requestID == 596){
                jsonObject.put("DayOrderID", dayOrderId);
                jsonObject.put("lossrate", lossRate);
                jsonObject.put("earnrate", earnRate);
                if (!StringUtils2.isEmpty(isDlp)){
                    jsonObject.put("isdlp", isDlp);
                }
            } else if (requestID == 600) {
                // ID 600 returns its own query string from inside the try, so the JSON built above
                // is discarded after flowno has advanced. Example: strategyId 5 with push allowed
                // gives strategyId=5&niuguId=<user id>&allowTradeTimePush=true.
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append("strategyId");
                sBuffer.append("=");
                sBuffer.append(strategyId);
                sBuffer.append("&");
                sBuffer.append("niuguId");
                sBuffer.append("=");
                sBuffer.append(UserSession.getUserId());
                sBuffer.append("&");
                sBuffer.append("allowTradeTimePush");
                sBuffer.append("=");
                sBuffer.append(allowTradePush);
                return sBuffer.toString();
            }
        } catch (Exception e) {
            // Any exception in the block, including one from loading the token, is printed, and
            // the members added so far are still returned.
            e.printStackTrace();
        }

        // An ID with no branch here gets only niuguToken, tradeToken and flowno.
        return jsonObject.toString();
    }
}
