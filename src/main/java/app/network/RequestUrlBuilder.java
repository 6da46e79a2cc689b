/*
 * Turns a numeric request id into a full endpoint URL, stores that URL on the request, and can
 * then send it over HTTP. buildAndSend first resets the three shared static hosts from
 * MyApplication.encryptType and a test-network preference. One switch on request.getRequestID()
 * then appends a host and a path to a single StringBuffer. A few ids also read a market code from
 * a StockDataRequest to choose between hosts. An id that appends nothing throws before the request
 * is touched; otherwise the URL is set on the request and, when asked, passed to one of two
 * dispatchers, chosen again by encryptType and split by request method.
 */
package app.network;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.request.BaseRequest;
import com.talrevel.stock.data.request.StockDataRequest;

import util3.StringUtils2;

/**
 * The only state is the set of static host fields, and every buildAndSend call overwrites them. So
 * the host a URL gets depends on encryptType and the test preference when that call runs, not on
 * the values present when the class loaded.
 */
public class RequestUrlBuilder {

    /**
     * Host for the /fquote paths, such as cases 171 to 175, 184, 186, 212, 215, 220, 226, 241, 268
     * and 430 to 432. Its initial value never reaches a built URL: buildAndSend assigns this field
     * in both branches of its encryptType test before the switch reads it.
     */
    private static String quoteHost = "https://shqfm.fundapp.example:4433";
    /**
     * Host for the apiHost-based paths: /dk, /subscribe, /selstock, /news, /order/myorder,
     * /course, /market, /task and a few others. Like quoteHost, it is assigned in both encryptType
     * branches before the switch, so this initializer never ends up in a built URL.
     */
    private static String apiHost = "https://apim.fundapp.example:4433";
    /**
     * Public and rewritten on every buildAndSend call. Code that reads it therefore sees whichever
     * of the four gateway values (4433 production, 4434 test, portless production, portless test)
     * the most recent call chose. Before any call it holds this initial value, which matches the
     * encryptType 1 production choice.
     */
    public static String gatewayHost = "https://gatewaym.fundapp.example:4433";// 网关域名
    /**
     * Version segment placed between "/user" and the endpoint path for the gateway user-service
     * cases, so case 24 gives "/user/v1/UserAccount/PasswordLogin". It is never reassigned. Cases
     * that write "/v1" or "/user/v1" into their own literal, such as 53, 136 and 1094, do not
     * follow it.
     */
    private static String apiVersionPath = "/v1";// 接口版本v1

    /**
     * Builds the URL and always dispatches it. Any exception from URL resolution (an unknown id,
     * or a failed StockDataRequest cast) or from the dispatcher reaches the caller unchanged.
     */
    public static void send(BaseRequest request) throws Exception {
        buildAndSend(request, true);
    }

    /**
     * With send false, this only resolves the URL and stores it on the request, so a caller can
     * read the resolved URL without any network call. The request must not be null, because
     * getRequestID is called first. For the market-routed ids (5, 6, 7, 9 to 14, 105, 150, 179,
     * 453 to 457, 576, 577) it must be a StockDataRequest, or the cast throws ClassCastException.
     * The steps run in this order: hosts, switch, empty check, setRequestUrl, dispatch.
     */
    public static void buildAndSend(BaseRequest request, boolean send) throws Exception {
        // The id alone chooses the endpoint. The only other inputs are the market code for the
        // routed ids and the host fields assigned just below.
        int id = request.getRequestID();

        // Each matched case appends one host followed by one path, so the buffer ends up holding
        // exactly one URL. It starts empty, so an id with no case label leaves it empty, and the
        // check after the switch turns that into an exception.
        StringBuffer url = new StringBuffer();
        // encryptType 1 picks the port-4433 hosts here and the signed dispatcher at the end; any
        // other value picks the portless hosts and the plain dispatcher. Both branches assign
        // gatewayHost, quoteHost and apiHost, so no host value from an earlier call carries over
        // into this one.
        if (MyApplication.encryptType == 1) {
            // The gateway is reset to production before the test check. This makes the test
            // override the only thing that can change it. Without this reset, a test gateway
            // chosen by an earlier call would stay in place after the preference was switched off.
            gatewayHost = "https://gatewaym.fundapp.example:4433";
            quoteHost = "https://shqfm.fundapp.example:4433";
            apiHost = "https://apim.fundapp.example:4433";
            // Only the gateway host has a test variant; quoteHost and apiHost stay on production.
            // IS_TEST_NETWORK defaults to true, so a test-channel build with no stored preference
            // still uses the test gateway; the preference must be stored as false to reach
            // production. Both calls use AppNavigator.activity as their context.
            if (ChannelConfig.isTestChannel(AppNavigator.activity) && SharedPreferencesManager.getBooleanWithDefault(AppNavigator.activity, "IS_TEST_NETWORK", true)) {
                // The test gateway uses port 4434 while production uses 4433, so editing one port
                // here does not imply changing the other.
                gatewayHost = "https://testgatewaym.fundapp.example:4434";
            }
        } else {
            // Portless gateway for every encryptType other than 1. The same two-part test-channel
            // rule as above picks the portless test gateway instead.
            gatewayHost = "https://gateway.fundapp.example";
            if (ChannelConfig.isTestChannel(AppNavigator.activity) && SharedPreferencesManager.getBooleanWithDefault(AppNavigator.activity, "IS_TEST_NETWORK", true)) {
                gatewayHost = "https://testgateway.fundapp.example";
            }
            // These two are assigned after the test check. The order does not matter, because that
            // check only changes gatewayHost. They differ from the encryptType 1 values, so every
            // /fquote, /dk and /subscribe URL also changes host with encryptType.
            quoteHost = "https://shqf.stockapp.example";
            apiHost = "https://api.stockapp.example";
        }
        // liveHost is a local constant, so the live-video and chat paths never change with
        // encryptType or the test preference. Cases such as 382 to 396, 559 to 561 and 821 use it.
        // The paired ids 632 to 637 swap it for a second fixed host through the ternaries below.
        String liveHost = "https://live.stockapp.example";
        // Every case block ends in break, so blocks never fall through into each other. Only
        // stacked labels share a block: 22/26, 30/31/95/96 and 731 to 735/738 each produce a
        // single URL. Ids with no label, for example 8, 75, 170, 202, 448 or 1073, reach default
        // and leave the buffer empty.
        switch (id) {
            // Cases 1 to 4 use a fixed quote host with an /aquote/quotedata path. They ignore
            // market codes and encryptType, and differ only in the final path name.
            case 1: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/quotehomenew.ashx");
                break;
            }
            case 2: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/industryrisefall.ashx");
                break;
            }
            case 3: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/risefall.ashx");
                break;
            }
            case 4: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/industrystockrisefall.ashx");
                break;
            }
            // Case 5 casts the request to read its market code. The code is compared as an exact
            // string, so "07" or " 7" would not match "7" and would fall through to the later
            // branches.
            case 5: {
                String minuteMarket = ((StockDataRequest) request).getStockMarket();
                // Code "7" selects the usquote stockshare path. A null code fails this test, is
                // passed to StockMarketUtils.isFutureType on the next line, and ends in the final
                // aquote branch if that method returns false.
                if (minuteMarket != null && "7".equals(minuteMarket)) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/stockshare.ashx");
                } else if (StockMarketUtils.isFutureType(minuteMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/plate/share.ashx");
                } else {
                    // This fallback is the same URL that case 576 produces in its last branch.
                    // Changing one case does not change the other.
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/quotedata/stockshare.ashx");
                }
                break;
            }
            // Ids 6 and 577 share this routing: code "6" goes to the hkquote markshare path, "8"
            // to the usquote one, "15" to the squote one, and any other code, including null, to
            // the aquote one. The same three "6"/"8"/"15" tests open cases 12 to 14, 150 and 453
            // to 457, each with its own path ending and fallback, so a new code has to be added to
            // each of them.
            case 6:
            case 577: {
                String plateMinuteMarket = ((StockDataRequest) request).getStockMarket();
                // The explicit null guard comes before each literal comparison. Null therefore
                // skips all three tests and lands on the aquote markshare fallback.
                if (plateMinuteMarket != null && "6".equals(plateMinuteMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/markshare.ashx");
                } else if (plateMinuteMarket != null && "8".equals(plateMinuteMarket)) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/markshare.ashx");
                } else if (plateMinuteMarket != null && "15".equals(plateMinuteMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/squote/quotedata/markshare.ashx");
                } else {
                    // Reached by any code other than "6", "8" or "15", including null and the
                    // empty string.
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/quotedata/markshare.ashx");
                }
                break;
            }
            // Case 7 always uses the same hk quote host. Only codes "17" and "18" change the path,
            // to warrantquote.ashx. The cast still happens, so a request that is not a
            // StockDataRequest throws here even though the host never changes.
            case 7: {
                String market = ((StockDataRequest) request).getStockMarket();
                url.append("https://shqhk.stockapp.example");
                // equals is called on the literal, so a null code does not throw here. It gets the
                // stockshare path like any other code.
                if ("17".equals(market) || "18".equals(market)) {
                    url.append("/hkquote/quotedata/warrantquote.ashx");
                } else {
                    url.append("/hkquote/quotedata/stockshare.ashx");
                }
                break;
            }
            // Ids 9, 10 and 11 produce identical URLs; only the market code chooses among seven
            // endpoints, tested from top to bottom so the first match wins. Example: code "21"
            // fails the "10"/"11" test and the "14" test, then matches "5"/"21", giving
            // /hkquote/quotedata/kline.ashx. Code "10" stops at the first test and gets
            // fundkline.ashx.
            case 9:
            case 10:
            case 11: {
                String rskMarket = ((StockDataRequest) request).getStockMarket();
                // Codes "10" and "11" are checked first, so they reach fundkline even if
                // isFutureType would also accept them.
                if (rskMarket != null && ("10".equals(rskMarket) || "11".equals(rskMarket))) {
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/quotedata/fundkline.ashx");
                } else if (rskMarket != null && "14".equals(rskMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/squote/quotedata/kline.ashx");
                } else if ("5".equals(rskMarket) || "21".equals(rskMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/kline.ashx");
                } else if ("18".equals(rskMarket) || "17".equals(rskMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/warrantkline.ashx");
                } else if ("7".equals(rskMarket)) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/kline.ashx");
                } else if (StockMarketUtils.isFutureType(rskMarket)) {
                    url.append(apiHost);
                    url.append("/dk/plate");
                } else {
                    url.append(apiHost);
                    url.append("/dk/kline");
                }
                break;
            }
            // The first three tests are the same host table as cases 6 and 577, but the fallback
            // here is apiHost with "/dk/markkline", which follows encryptType. Case 807 builds the
            // same URL as that fallback.
            case 12:
            case 13:
            case 14: {
                String bkMarket = ((StockDataRequest) request).getStockMarket();
                // equals is called on the variable here, so the null test in front of each
                // comparison is what stops a null code from throwing. A null code ends in the
                // apiHost fallback.
                if (bkMarket != null && bkMarket.equals("6")) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/markkline.ashx");
                } else if (bkMarket != null && bkMarket.equals("8")) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/markkline.ashx");
                } else if (bkMarket != null && bkMarket.equals("15")) {
                    url.append("https://shq.stockapp.example");
                    url.append("/squote/quotedata/markkline.ashx");
                } else {
                    url.append(apiHost);
                    url.append("/dk/markkline");
                }
                break;
            }
            // Cases 15 to 18 are fixed endpoints on the aquote paths. The squote counterparts (143
            // to 145) and hk counterparts (157, 160) are separate ids, so editing one path here
            // does not change them.
            case 15: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/basicdata/combrief.ashx");
                break;
            }
            case 16: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/basicdata/financialdata.ashx");
                break;
            }
            case 17: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/basicdata/shareholders.ashx");
                break;
            }
            case 18: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/astocksyn.ashx");
                break;
            }
            // From 19 on, the trade host is a literal, so encryptType and the test preference
            // never affect these alert, account and verification paths.
            case 19: {
                url.append("https://trade.stockapp.example");
                url.append("/user/getuserwarning.ashx");
                break;
            }
            case 20: {
                url.append("https://trade.stockapp.example");
                url.append("/user/setuserwarning.ashx");
                break;
            }
            case 21: {
                url.append("https://trade.stockapp.example");
                url.append("/user/isexist.ashx");
                break;
            }
            // Ids 22 and 26 produce the same URL. After this method, only the request id tells
            // them apart.
            case 22:
            case 26: {
                url.append("https://trade.stockapp.example");
                url.append("/user/send.ashx");
                break;
            }
            // This path is on a fixed user host, unlike case 24 just below, which follows
            // gatewayHost and apiVersionPath.
            case 23: {
                url.append("https://user.stockapp.example");
                url.append("/api/register.ashx");
                break;
            }
            // With encryptType 1 and no test override, the result is the port-4433 gateway
            // followed by "/user/v1/UserAccount/PasswordLogin". With the test override, only the
            // host changes, to the port-4434 test gateway; the path stays the same.
            case 24: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/PasswordLogin");
                break;
            }
            // Ids 25 and 128 produce the same URL.
            case 25:
            case 128: {
                url.append("https://trade.stockapp.example");
                url.append("/user/verify.ashx");
                break;
            }
            case 27: {
                url.append("https://trade.stockapp.example");
                url.append("/user/setpassword.ashx");
                break;
            }
            // Same gateway user-service pattern as case 24. The path comes from "/user",
            // apiVersionPath and the endpoint, so changing apiVersionPath moves this case too.
            case 28: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/ModifyPassword");
                break;
            }
            case 29: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/MobileToken/DeviceSync");
                break;
            }
            // Four ids produce the same UserStock/Set URL, so nothing in the URL distinguishes
            // them. Case 32 reads from the matching Get path on the same host.
            case 30:
            case 31:
            case 95:
            case 96: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserStock/Set");
                break;
            }
            case 32: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserStock/Get");
                break;
            }
            // From here to case 52, every host is a string literal. None of these ids is affected
            // by encryptType or the test preference. The next case that uses gatewayHost is 53.
            case 33: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/getnewslist.ashx");
                break;
            }
            case 34: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/getbepushedlist.ashx");
                break;
            }
            case 35: {
                url.append("https://msg.stockapp.example");
                url.append("/api/lettergetlist.ashx");
                break;
            }
            case 36: {
                url.append("https://swww.stockapp.example");
                url.append("/foll/api/getfollowersall.ashx");
                break;
            }
            case 37: {
                // Case 37 gives the same URL as case 466. The two ids are independent, so editing
                // this path leaves 466 unchanged.
                url.append("https://swww.stockapp.example");
                url.append("/msg/bbsadd.ashx");
                break;
            }
            case 38: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/bbsgetbyinnercode20140815.ashx");
                break;
            }
            case 39: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetdetailsort.ashx");
                break;
            }
            case 40: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/bbsuser.ashx");
                break;
            }
            case 41: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/getstock.ashx");
                break;
            }
            case 42: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/delegateadd.ashx");
                break;
            }
            case 43: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/getcontest.ashx");
                break;
            }
            case 44: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/delegatecancel.ashx");
                break;
            }
            case 45: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/getfriendlist.ashx");
                break;
            }
            case 46: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendop.ashx");
                break;
            }
            // Same URL as case 277. The two ids are listed separately, so changing one path does
            // not change the other.
            case 47: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/getcodesdata.ashx");
                break;
            }
            case 48: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/getmainranke.ashx");
                break;
            }
            // Ids 49 and 69 give the same URL as case 452.
            case 49:
            case 69: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/getranke.ashx");
                break;
            }
            case 50: {
                url.append("https://user.stockapp.example");
                url.append("/v01/api/GetTrafficUserOther.ashx");
                break;
            }
            // Differs from 49/69 only by having no extra path segment before getranke.ashx. It is
            // a separate endpoint path, not an alias.
            case 51: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/getranke.ashx");
                break;
            }
            case 52: {
                url.append("https://bbsapi.stockapp.example");
                url.append("/api/bbsfavupdate.ashx");
                break;
            }
            // Uses gatewayHost but writes "/v1" directly and has no "/user" segment, so
            // apiVersionPath does not apply. Case 863 builds exactly the same URL.
            case 53: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/StrategtDetail");
                break;
            }
            case 54: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/stocklistitem.ashx");
                break;
            }
            case 55: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/sellstocklist.ashx");
                break;
            }
            case 56: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/delegatelist.ashx");
                break;
            }
            case 57: {
                url.append("https://str.stockapp.example");
                url.append("/tr/201411/rankedhistor.ashx");
                break;
            }
            case 58: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/search.ashx");
                break;
            }
            case 59: {
                url.append("https://msg.stockapp.example");
                url.append("/api/lettergetdetail.ashx");
                break;
            }
            case 60: {
                url.append("https://msg.stockapp.example");
                url.append("/api/addchatmessage.ashx");
                break;
            }
            case 61: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendtalist.ashx");
                break;
            }
            // Follows gatewayHost and apiVersionPath. Case 851 points to a different loginOut path
            // on a fixed host; the two ids do not share a URL.
            case 62: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/LoginOut");
                break;
            }
            // Cases 63 and 64 share the gateway user-service prefix and differ only in the final
            // UserInfo path.
            case 63: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserInfo/SetGender");
                break;
            }
            case 64: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserInfo/SetSlogan");
                break;
            }
            case 65: {
                url.append("https://trade.stockapp.example");
                url.append("/user/setuserwarningstate.ashx");
                break;
            }
            case 66: {
                url.append("https://trade.stockapp.example");
                url.append("/user/getuserwarningstate.ashx");
                break;
            }
            // Same gateway prefix as 63 and 64. The test gateway override applies here as well.
            case 67: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserInfo/GetUserInfo");
                break;
            }
            case 68: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendrelation.ashx");
                break;
            }
            // Fixed quote host with an /aquote/userdata path. Case 276 reads from a sibling path
            // on the same host.
            case 70: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/userdata/getuserinnerstocks.ashx");
                break;
            }
            case 71: {
                url.append("https://trade.stockapp.example");
                url.append("/user/getappinfo.ashx");
                break;
            }
            // Case 72 produces the same URL as case 593.
            case 72: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/getnoticelist.ashx");
                break;
            }
            case 73: {
                url.append("https://trade.stockapp.example");
                url.append("/user/search.ashx");
                break;
            }
            case 74: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetmyfav.ashx");
                break;
            }
            // Cases 76, 77, 722 and 723 all use the fixed trade host for alert lists and
            // deletions. Each has its own path.
            case 76: {
                url.append("https://trade.stockapp.example");
                url.append("/user/getalluserwarnings.ashx");
                break;
            }
            case 77: {
                url.append("https://trade.stockapp.example");
                url.append("/user/deluserwarning.ashx");
                break;
            }
            case 78: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/userCSE20140825.ashx");
                break;
            }
            // Ids 79 and 99 produce the same URL. Case 78 uses a different path on the same host.
            case 79:
            case 99: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/userCSE20141223.ashx");
                break;
            }
            case 80: {
                url.append("https://trade.stockapp.example");
                url.append("/user/userpoints.ashx");
                break;
            }
            case 81: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/userlogin.ashx");
                break;
            }
            case 82: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/useropen.ashx");
                break;
            }
            case 83: {
                url.append("https://trade.stockapp.example");
                url.append("/user/userLogon.ashx");
                break;
            }
            case 84: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/userCSEAdd.ashx");
                break;
            }
            case 85: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/gecseranked.ashx");
                break;
            }
            case 86: {
                url.append("https://swww.stockapp.example");
                url.append("/user/usershare.ashx");
                break;
            }
            case 87: {
                url.append("https://trade.stockapp.example");
                url.append("/user/invitation.ashx");
                break;
            }
            case 88: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/userset.ashx");
                break;
            }
            case 89: {
                url.append("https://bbsapi.stockapp.example");
                url.append("/api/bbslikeupdate.ashx");
                break;
            }
            case 90: {
                url.append("https://bbsapi.stockapp.example");
                url.append("/api/bbsreport.ashx");
                break;
            }
            case 91: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/userbbs.ashx");
                break;
            }
            case 92: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/bbsget20140719.ashx");
                break;
            }
            case 93: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/menulist.ashx");
                break;
            }
            case 94: {
                url.append("https://swww.stockapp.example");
                url.append("/user/useroauthadd.ashx");
                break;
            }
            case 97: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/recommend.ashx");
                break;
            }
            case 98: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendadd.ashx");
                break;
            }
            case 100: {
                url.append("https://swww.stockapp.example");
                url.append("/user/useroauthdel.ashx");
                break;
            }
            case 101: {
                url.append("https://swww.stockapp.example");
                url.append("/user/updatemobile.ashx");
                break;
            }
            // Case 102 gives the same URL as case 576 does for market codes "10" and "11". They
            // are separate ids, so a path change in one does not reach the other.
            case 102: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/fundshare.ashx");
                break;
            }
            case 103: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/basicdata/fundbrief.ashx");
                break;
            }
            case 104: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/basicdata/fundportfolio.ashx");
                break;
            }
            // Dish routing: "14" goes to the squote detailfivedish path; any of "5", "18", "17" or
            // "21" to the hk getdishbystep path; "7" to the usquote getdishbystep path; everything
            // else, including null, to the aquote detailfivedish path. Example: code "17" fails
            // the "14" test and matches the second list.
            case 105: {
                String dishMarket = ((StockDataRequest) request).getStockMarket();
                if (dishMarket != null && "14".equals(dishMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/squote/quotedata/detailfivedish.ashx");
                } else if (dishMarket != null && (dishMarket.equals("5") || dishMarket.equals("18") || dishMarket.equals("17") || dishMarket.equals("21"))) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/getdishbystep.ashx");
                } else if (dishMarket != null && "7".equals(dishMarket)) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/getdishbystep.ashx");
                } else {
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/quotedata/detailfivedish.ashx");
                }
                break;
            }
            // Cases 106 to 111 are fixed history and delegate paths on one host, and each has its
            // own path.
            case 106: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/stocklist.ashx");
                break;
            }
            case 107: {
                url.append("https://str.stockapp.example");
                url.append("/tr/userindex20141111.ashx");
                break;
            }
            case 108: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/todayhistory.ashx");
                break;
            }
            case 109: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/todaydelegate.ashx");
                break;
            }
            case 110: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/notodayhistory.ashx");
                break;
            }
            case 111: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/notodaydelegate.ashx");
                break;
            }
            case 112: {
                url.append("https://trade.stockapp.example");
                url.append("/user/reallog.ashx");
                break;
            }
            case 113: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/tradedata/htrealtradingdish.ashx");
                break;
            }
            case 114: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetmymain.ashx");
                break;
            }
            case 115: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetmyreply.ashx");
                break;
            }
            case 116: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetforumlist.ashx");
                break;
            }
            case 117: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetforum.ashx");
                break;
            }
            case 118: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgethot.ashx");
                break;
            }
            case 119: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetactivity.ashx");
                break;
            }
            case 120: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetdetailsortfloor.ashx");
                break;
            }
            case 121: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetparentmixex.ashx");
                break;
            }
            case 122: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/useraccount_settitle.ashx");
                break;
            }
            case 123: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/firstbuy.ashx");
                break;
            }
            // Ids 124 and 266 produce the same URL. Case 701 writes to a different push-switch
            // path.
            case 124:
            case 266: {
                url.append("https://trade.stockapp.example");
                url.append("/user/updatepushswitch.ashx");
                break;
            }
            case 125: {
                url.append("https://trade.stockapp.example");
                url.append("/user/getpushswitch.ashx");
                break;
            }
            case 126: {
                url.append("https://trade.stockapp.example");
                url.append("/user/invitationother.ashx");
                break;
            }
            case 127: {
                url.append("https://trade.stockapp.example");
                url.append("/user/real001.ashx");
                break;
            }
            case 129: {
                url.append("https://bbsapi.stockapp.example");
                url.append("/api/bbsatuserhistory.ashx");
                break;
            }
            case 130: {
                url.append("https://trade.stockapp.example");
                url.append("/user/userrealmobile.ashx");
                break;
            }
            case 131: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgettamain.ashx");
                break;
            }
            case 132: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgettareply.ashx");
                break;
            }
            // A fixed literal on the trade host, so encryptType does not change it.
            case 133: {
                url.append("https://trade.stockapp.example");
                url.append("/trade/trade.ashx");
                break;
            }
            // Cases 134 and 135 sit next to the industry pair (2 and 4) on the same quote host,
            // with different path names.
            case 134: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/conceptrisefall.ashx");
                break;
            }
            case 135: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/conceptstockrisefall.ashx");
                break;
            }
            // Writes "/v1" directly after gatewayHost, with no "/user" segment, so apiVersionPath
            // does not affect it.
            case 136: {
                url.append(gatewayHost);
                url.append("/v1/System/GetLaunchAD");
                break;
            }
            case 137: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/api/bbsfavdelete.ashx");
                break;
            }
            case 138: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/innercodehistory.ashx");
                break;
            }
            // The gateway user-service prefix with the UserInfo path. This is the third UserInfo
            // endpoint after 63/64 and 67.
            case 139: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserInfo/UpdateUserName");
                break;
            }
            case 140: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetparentmixcount.ashx");
                break;
            }
            // Cases 141 to 146 use the squote paths on the fixed quote host. Case 143 gives the
            // same URL as 176. Case 146 gives the same URL as case 576 does for code "14".
            case 141: {
                url.append("https://shq.stockapp.example");
                url.append("/squote/basicdata/getnewslist.ashx");
                break;
            }
            case 142: {
                url.append("https://shq.stockapp.example");
                url.append("/squote/basicdata/getnoticelist.ashx");
                break;
            }
            case 143: {
                url.append("https://shq.stockapp.example");
                url.append("/squote/basicdata/combrief.ashx");
                break;
            }
            case 144: {
                url.append("https://shq.stockapp.example");
                url.append("/squote/basicdata/financialdata.ashx");
                break;
            }
            case 145: {
                url.append("https://shq.stockapp.example");
                url.append("/squote/basicdata/shareholders.ashx");
                break;
            }
            case 146: {
                url.append("https://shq.stockapp.example");
                url.append("/squote/quotedata/stockshare.ashx");
                break;
            }
            case 147: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/purchaseonestock.ashx");
                break;
            }
            case 148: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/purchasestocks.ashx");
                break;
            }
            case 149: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/newstockcalendar.ashx");
                break;
            }
            // Case 150 repeats the "6"/"8"/"15" table of cases 6 and 577, with markcomponent.ashx
            // as the path ending, and falls back to the aquote path. Example: code "15" gives
            // /squote/quotedata/markcomponent.ashx.
            case 150: {
                String nkMarket = ((StockDataRequest) request).getStockMarket();
                if (nkMarket != null && "6".equals(nkMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/markcomponent.ashx");
                } else if (nkMarket != null && "8".equals(nkMarket)) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/markcomponent.ashx");
                } else if (nkMarket != null && "15".equals(nkMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/squote/quotedata/markcomponent.ashx");
                } else {
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/quotedata/markcomponent.ashx");
                }
                break;
            }
            case 151: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/stockipodetail.ashx");
                break;
            }
            // Cases 152 to 162 mix the fixed hk quote host with a few paths on another fixed host.
            // None of them reads a market code.
            case 152: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/quotehomelist.ashx");
                break;
            }
            case 153: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/warrantlist.ashx");
                break;
            }
            case 154: {
                url.append("https://shq.stockapp.example");
                url.append("/squote/quotedata/risefalllist.ashx");
                break;
            }
            case 155: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/risefalllist.ashx");
                break;
            }
            case 156: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/financialrightsdata.ashx");
                break;
            }
            case 157: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/combrief.ashx");
                break;
            }
            case 158: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/hk/getnewslist.ashx");
                break;
            }
            case 159: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/hk/getnoticelist.ashx");
                break;
            }
            case 160: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/financialdata.ashx");
                break;
            }
            case 161: {
                url.append("https://swww.stockapp.example");
                url.append("/foll/api/getfollowerstrade.ashx");
                break;
            }
            case 162: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/warrantbrief.ashx");
                break;
            }
            case 163: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/api/chatlistdelete.ashx");
                break;
            }
            case 164: {
                url.append("https://msg.stockapp.example");
                url.append("/api/chatmessagedelete.ashx");
                break;
            }
            // Cases 165 to 168 are fixed list endpoints on the quote host.
            case 165: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/hgthome.ashx");
                break;
            }
            case 166: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/hgtlist.ashx");
                break;
            }
            case 167: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/ggtlist.ashx");
                break;
            }
            case 168: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/ahstocklist.ashx");
                break;
            }
            case 169: {
                url.append("https://sclick.stockapp.example");
                url.append("/clickhandler.ashx");
                break;
            }
            // quoteHost moves with encryptType. With encryptType 1 it is the port-4433 host;
            // otherwise it is the portless host chosen above. The test preference never changes
            // it.
            case 171: {
                url.append(quoteHost);
                url.append("/fquote/OPF/opfnetvalue.ashx");
                break;
            }
            case 172: {
                url.append(quoteHost);
                url.append("/fquote/OPF/opfrateinfo.ashx");
                break;
            }
            case 173: {
                url.append(quoteHost);
                url.append("/fquote/OPF/opfbasicinfo.ashx");
                break;
            }
            // Follows gatewayHost, so the test override applies, but there is no "/user" segment
            // or apiVersionPath.
            case 174: {
                url.append(gatewayHost);
                url.append("/fundinfo/fund/GetFundNotice");
                break;
            }
            case 175: {
                url.append(quoteHost);
                url.append("/fquote/OPF/opfstockpositioninfo.ashx");
                break;
            }
            case 176: {
                url.append("https://shq.stockapp.example");
                url.append("/squote/basicdata/combrief.ashx");
                break;
            }
            case 177: {
                url.append("https://trade.stockapp.example");
                url.append("/user/useraddresslist.ashx");
                break;
            }
            case 178: {
                url.append("https://trade.stockapp.example");
                url.append("/user/useraddresslist001.ashx");
                break;
            }
            // Case 179 sends only code "5" to the hk fundsflow path. Every other code, including
            // "21" and null, gets the aquote fundsflow path.
            case 179: {
                String flowMarket = ((StockDataRequest) request).getStockMarket();
                if ("5".equals(flowMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/fundsflow.ashx");
                } else {
                    // This fallback is the same URL as case 504.
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/quotedata/fundsflow.ashx");
                }
                break;
            }
            case 180: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendmylist.ashx");
                break;
            }
            case 181: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendbbsop.ashx");
                break;
            }
            case 182: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendtradeop.ashx");
                break;
            }
            case 183: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendtradepushop.ashx");
                break;
            }
            // Ids 184, 186 and 241 produce the same quoteHost URL.
            case 184:
            case 186:
            case 241: {
                url.append(quoteHost);
                url.append("/fquote/OPF/nopfhomepage.ashx");
                break;
            }
            case 187: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/api/nav.ashx");
                break;
            }
            case 188: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/fundclosedlist.ashx");
                break;
            }
            case 189: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/basicdata/bondrepobrief.ashx");
                break;
            }
            case 190: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/basicdata/bonussimilar.ashx");
                break;
            }
            // Cases 191 and 192 build identical URLs, as do 410 and 420, and 417 and 467.
            case 191: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/quotepage.ashx");
                break;
            }
            case 192: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/quotepage.ashx");
                break;
            }
            case 193: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/us/getnewslist.ashx");
                break;
            }
            case 194: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/basicdata/financialdata.ashx");
                break;
            }
            // Cases 195 to 197 use two different fixed hosts, one for product listing and one for
            // the pay and purchase paths.
            case 195: {
                url.append("https://slicai.stockapp.example");
                url.append("/api/product.ashx");
                break;
            }
            case 196: {
                url.append("https://trade.stockapp.example");
                url.append("/licai/api/pay.ashx");
                break;
            }
            case 197: {
                url.append("https://trade.stockapp.example");
                url.append("/licai/api/purchase.ashx");
                break;
            }
            case 198: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/common/huanqiu.ashx");
                break;
            }
            // Cases 199 to 211 are fixed /fund paths on one host. None of them depends on
            // encryptType.
            case 199: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/delegateadd.ashx");
                break;
            }
            case 200: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/available.ashx");
                break;
            }
            case 201: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/api/account.ashx");
                break;
            }
            case 203: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/amount.ashx");
                break;
            }
            case 204: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/stocklistitem.ashx");
                break;
            }
            case 205: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/delegatecancel.ashx");
                break;
            }
            case 206: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/delegatelist.ashx");
                break;
            }
            case 207: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/historylist.ashx");
                break;
            }
            case 208: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/stocklist.ashx");
                break;
            }
            case 209: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/friendblockop.ashx");
                break;
            }
            case 210: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/conversionlist.ashx");
                break;
            }
            case 211: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/settitle.ashx");
                break;
            }
            case 212: {
                // Case 268 builds the same quoteHost URL as this case.
                url.append(quoteHost);
                url.append("/fquote/OPF/opfuserfundstock.ashx");
                break;
            }
            // Follows gatewayHost with no apiVersionPath. Case 1055 is the SearchV2 variant on the
            // same host.
            case 214: {
                url.append(gatewayHost);
                url.append("/FullSearch/FundInfo/Search");
                break;
            }
            case 215: {
                url.append(quoteHost);
                url.append("/fquote/OPF/opfgetbasicsbyinnercode.ashx");
                break;
            }
            case 216: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/searchclicked.ashx");
                break;
            }
            case 217: {
                url.append(gatewayHost);
                url.append("/fundInfo/Fund/GetFundDividend");
                break;
            }
            case 218: {
                url.append(gatewayHost);
                url.append("/fundInfo/Performance/GetFundHisPerformance");
                break;
            }
            case 219: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/historyitem.ashx");
                break;
            }
            case 220: {
                url.append(quoteHost);
                url.append("/fquote/OPF/nopfbasicinfo.ashx");
                break;
            }
            case 221: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/api/analyze001.ashx");
                break;
            }
            case 222: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/api/other001.ashx");
                break;
            }
            case 223: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/fundhome/adjustinfo.ashx");
                break;
            }
            case 224: {
                // The base literal already ends in a path segment, so the appended path is added
                // after it. Case 533 builds exactly the same URL.
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/client/homepage.ashx");
                break;
            }
            // Ids 225 and 337 produce the same URL.
            case 225:
            case 337: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/api/drawingdata.ashx");
                break;
            }
            case 226: {
                url.append(quoteHost);
                url.append("/fquote/OPF/nopfaddpoint.ashx");
                break;
            }
            // Cases 227 to 240 and several later ids share this fixed base literal. Each one
            // appends its own order, client or user path.
            case 227: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/buypage20170601.ashx");
                break;
            }
            case 228: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/querytraderecord.ashx");
                break;
            }
            case 229: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/delegateitem.ashx");
                break;
            }
            case 230: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/queryexecdetail.ashx");
                break;
            }
            case 231: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/cancel.ashx");
                break;
            }
            case 232: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/user/login.ashx");
                break;
            }
            case 233: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/order.ashx");
                break;
            }
            case 234: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/sellpage20170601.ashx");
                break;
            }
            case 235: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/open.ashx");
                break;
            }
            case 236: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/queryhistradetrans.ashx");
                break;
            }
            case 237: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/api/moneyfundset.ashx");
                break;
            }
            case 238: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/queryhistradetransdetail.ashx");
                break;
            }
            case 239: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/client/queryposdetail.ashx");
                break;
            }
            case 240: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/order/signviewfailorder.ashx");
                break;
            }
            case 242: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/moneyfund.ashx");
                break;
            }
            // Cases 243 to 249 are fixed /hk paths on one host.
            case 243: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/account.ashx");
                break;
            }
            case 244: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/stocklist.ashx");
                break;
            }
            case 245: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/delegatelist.ashx");
                break;
            }
            case 246: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/delegateitem.ashx");
                break;
            }
            case 247: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/delegatecancel.ashx");
                break;
            }
            case 248: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/stocklistitem_current001.ashx");
                break;
            }
            case 249: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/stocklistitem001.ashx");
                break;
            }
            // Follows apiHost, so the host changes with encryptType, while the path stays the
            // same.
            case 251: {
                url.append(apiHost);
                url.append("/idservice/tradeset.ashx");
                break;
            }
            case 252: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/buy.ashx");
                break;
            }
            case 253: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/sell.ashx");
                break;
            }
            case 254: {
                url.append(gatewayHost);
                url.append("/fundInfo/Fund/GetManagerInfo");
                break;
            }
            case 255: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/delegateadd.ashx");
                break;
            }
            case 256: {
                // Cases 256, 257, 265 and 269 share a fixed host.
                url.append("https://openaccount.stockapp.example");
                url.append("/OpenAccountApi.ashx");
                break;
            }
            // Ids 257 and 269 produce the same URL.
            case 257:
            case 269: {
                url.append("https://openaccount.stockapp.example");
                url.append("/UserOpenAccountApi.ashx");
                break;
            }
            case 258: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/getdynamicall.ashx");
                break;
            }
            case 259: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/getdynamictrade.ashx");
                break;
            }
            case 260: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/settitle.ashx");
                break;
            }
            case 261: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/analyze.ashx");
                break;
            }
            case 262: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/other.ashx");
                break;
            }
            case 263: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/adjustinfo.ashx");
                break;
            }
            case 264: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/drawingdata.ashx");
                break;
            }
            case 265: {
                url.append("https://openaccount.stockapp.example");
                url.append("/SmsMessageApi.ashx");
                break;
            }
            case 267: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/getconverttype.ashx");
                break;
            }
            case 268: {
                url.append(quoteHost);
                url.append("/fquote/OPF/opfuserfundstock.ashx");
                break;
            }
            case 270: {
                url.append("https://swww.stockapp.example");
                url.append("/user/getuserposstocks.ashx");
                break;
            }
            case 271: {
                url.append("https://msg.stockapp.example");
                url.append("/api/mclist.ashx");
                break;
            }
            case 272: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/getbbsreplyme.ashx");
                break;
            }
            case 273: {
                url.append("https://msg.stockapp.example");
                url.append("/api/mcnoticedetail.ashx");
                break;
            }
            case 274: {
                url.append("https://msg.stockapp.example");
                url.append("/api/mclistdelete.ashx");
                break;
            }
            case 275: {
                url.append("https://msg.stockapp.example");
                url.append("/api/letterdeletedetail.ashx");
                break;
            }
            case 276: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/userdata/getuserstocks.ashx");
                break;
            }
            // Same URL as case 47.
            case 277: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/getcodesdata.ashx");
                break;
            }
            // Case 405 uses a similar file name on a different host, so the two ids do not share a
            // URL.
            case 291: {
                url.append("https://user.fundapp.example");
                url.append("/api/getuserindex.ashx");
                break;
            }
            // Cases 292 and 293 build the same URL.
            case 292: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/trade_0817.ashx");
                break;
            }
            case 293: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/trade_0817.ashx");
                break;
            }
            // Cases 294 to 298, 306 to 308, 326, 342 and 345 share a fixed trade host. Only the
            // file name changes.
            case 294: {
                url.append("https://trade.fundapp.example");
                url.append("/OpenAccount.ashx");
                break;
            }
            case 295: {
                url.append("https://trade.fundapp.example");
                url.append("/Transaction.ashx");
                break;
            }
            case 296: {
                url.append(gatewayHost);
                url.append("/investment/api/Message/count");
                break;
            }
            case 297: {
                url.append("https://sclick.stockapp.example");
                url.append("/bannerclick.ashx");
                break;
            }
            case 298: {
                url.append("https://trade.fundapp.example");
                url.append("/Deal.ashx");
                break;
            }
            case 299: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/updateuserunread.ashx");
                break;
            }
            case 300: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/getdynamicmy.ashx");
                break;
            }
            case 301: {
                url.append("https://str.stockapp.example");
                url.append("/api/newdiscovery.ashx");
                break;
            }
            case 302: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/feed/getfeeddiscovery.ashx");
                break;
            }
            case 303: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/getdynamicta.ashx");
                break;
            }
            case 304: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/rate.ashx");
                break;
            }
            case 305: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/history.ashx");
                break;
            }
            case 306: {
                url.append("https://trade.fundapp.example");
                url.append("/Transform.ashx");
                break;
            }
            case 307: {
                url.append("https://trade.fundapp.example");
                url.append("/Query.ashx");
                break;
            }
            case 308: {
                url.append("https://trade.fundapp.example");
                url.append("/OtherSet.ashx");
                break;
            }
            case 309: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/homesearch.ashx");
                break;
            }
            case 310: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/openinfo.ashx");
                break;
            }
            case 311: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/hotstock.ashx");
                break;
            }
            case 312: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/open.ashx");
                break;
            }
            case 314: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbsgetmiddle.ashx");
                break;
            }
            case 315: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/plan/ditem.ashx");
                break;
            }
            case 316: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/hk/hkhqclue.ashx");
                break;
            }
            case 317: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/plan/add.ashx");
                break;
            }
            case 318: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/settitleadvice.ashx");
                break;
            }
            case 319: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/hotInformation.ashx");
                break;
            }
            case 320: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/gettitleadvice.ashx");
                break;
            }
            // Ids 321 and 324 produce the same URL.
            case 321:
            case 324: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/plan/myPlanList.ashx");
                break;
            }
            case 322: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/plan/otherPlanList.ashx");
                break;
            }
            // Four ids share apiHost plus /subscribe/subscribe.ashx. The host follows encryptType,
            // but nothing in the URL tells the ids apart.
            case 323:
            case 327:
            case 329:
            case 341: {
                url.append(apiHost);
                url.append("/subscribe/subscribe.ashx");
                break;
            }
            case 325: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/plan/planInfo.ashx");
                break;
            }
            case 326: {
                url.append("https://trade.fundapp.example");
                url.append("/follow/getfidfunds.ashx");
                break;
            }
            case 328: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/plan/planrank.ashx");
                break;
            }
            case 330: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/rate.ashx");
                break;
            }
            case 331: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/fundgroup.ashx");
                break;
            }
            case 332: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/api/other003.ashx");
                break;
            }
            case 333: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/creategroup.ashx");
                break;
            }
            case 334: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/getthemeinfo.ashx");
                break;
            }
            case 335: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/fundfind.ashx");
                break;
            }
            case 336: {
                url.append(gatewayHost);
                url.append("/v1/Rank/Get");
                break;
            }
            case 338: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/plan/getwinrationrank.ashx");
                break;
            }
            case 339: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/plan/getrealtimerank.ashx");
                break;
            }
            case 340: {
                url.append("https://swww.stockapp.example");
                url.append("/hk/monthavgrank.ashx");
                break;
            }
            case 342: {
                url.append("https://trade.fundapp.example");
                url.append("/Combination.ashx");
                break;
            }
            case 343: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/fundselect.ashx");
                break;
            }
            case 344: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/red/mygetlist001.ashx");
                break;
            }
            case 345: {
                url.append("https://trade.fundapp.example");
                url.append("/Investment.ashx");
                break;
            }
            case 346: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/red/winningbox.ashx");
                break;
            }
            case 347: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/red/share.ashx");
                break;
            }
            case 348: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/red/getcash001.ashx");
                break;
            }
            case 349: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/red/winnerlistupdate.ashx");
                break;
            }
            case 350: {
                url.append("https://sbbs.stockapp.example");
                url.append("/api/bbslikelist.ashx");
                break;
            }
            case 351: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/themetype.ashx");
                break;
            }
            case 352: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/grouplist.ashx");
                break;
            }
            case 359: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/api/historynetval.ashx");
                break;
            }
            case 360: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/red/activehome.ashx");
                break;
            }
            case 361: {
                url.append("https://luck.stockapp.example");
                url.append("/Advertisement/GetAdvertisement.ashx");
                break;
            }
            case 362: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/client/queryriskstatus.ashx");
                break;
            }
            case 363: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/waipan.ashx");
                break;
            }
            case 364: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/red/getnewred.ashx");
                break;
            }
            case 365: {
                url.append("https://user.stockapp.example");
                url.append("/v01/api/contactus.ashx");
                break;
            }
            case 366: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/Banner.ashx");
                break;
            }
            // apiHost plus /subscribe/course.ashx is built by each of these ids: 367, 368, 370,
            // 380, 381, 397, 407, 421, 445, 462, 465, 468 and 545. Editing one case leaves all the
            // others unchanged.
            case 367: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 368: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 369: {
                // Follows gatewayHost and apiVersionPath like case 24.
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/DeviceLogin");
                break;
            }
            case 370: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 371: {
                url.append("https://user.stockapp.example");
                url.append("/api/oauthLogin.ashx");
                break;
            }
            case 372: {
                // A fixed outside host with its own path. Like the other literals, encryptType and
                // the test preference do not affect it.
                url.append("https://api.weixin.qq.com");
                url.append("/sns/oauth2/access_token");
                break;
            }
            case 373: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/hotfund.ashx");
                break;
            }
            case 374: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/grouplist001.ashx");
                break;
            }
            case 375: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/fundfind002.ashx");
                break;
            }
            case 376: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/astepwatch.ashx");
                break;
            }
            case 377: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/SmsCode/SendVerifyCode");
                break;
            }
            case 378: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/SmsCode/CheckVerifyCode");
                break;
            }
            case 379: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/getquestion.ashx");
                break;
            }
            case 380: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 381: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 382: {
                // Cases 382 to 396 all use the local liveHost, so their URLs stay the same
                // whatever the encryptType.
                url.append(liveHost);
                url.append("/video/VideoList/RecommendRecord");
                break;
            }
            case 383: {
                url.append(liveHost);
                url.append("/graphic/api_app/AppMain/GetFollowLiveList");
                break;
            }
            case 384: {
                url.append(liveHost);
                url.append("/video/App/TaRecord");
                break;
            }
            case 385: {
                url.append(liveHost);
                url.append("/video/App/MeCourseVideo");
                break;
            }
            case 386: {
                url.append(liveHost);
                url.append("/video/App/MePubilcVideo");
                break;
            }
            case 387: {
                url.append(liveHost);
                url.append("/video/App/PlayVideo");
                break;
            }
            case 388: {
                url.append(liveHost);
                url.append("/video/App/CloseVideo");
                break;
            }
            case 389: {
                url.append(liveHost);
                url.append("/chat/Course/CourseList");
                break;
            }
            case 390: {
                url.append(liveHost);
                url.append("/chat/chatroom/SendMsg");
                break;
            }
            case 391: {
                url.append(liveHost);
                url.append("/video/Live/LiveList");
                break;
            }
            case 392: {
                url.append(liveHost);
                url.append("/chat/ChatLive/GetAllLiveListDynamic");
                break;
            }
            case 393: {
                url.append(liveHost);
                url.append("/video/VideoList/WatchLive");
                break;
            }
            case 394: {
                url.append(liveHost);
                url.append("/chat/ChatLive/GetMyLiveList");
                break;
            }
            case 395: {
                url.append(liveHost);
                url.append("/video/app/getkey");
                break;
            }
            case 396: {
                url.append(liveHost);
                url.append("/video/app/LivePagePublicVideo");
                break;
            }
            case 397: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 398: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/getdynamichot.ashx");
                break;
            }
            case 399: {
                url.append("https://str.stockapp.example");
                url.append("/api/investmentForeign.ashx");
                break;
            }
            case 400: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/hotstocklist.ashx");
                break;
            }
            case 401: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/trade_1124.ashx");
                break;
            }
            case 402: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/MarketBanner.ashx");
                break;
            }
            // The ternary chooses the host by id. 403 keeps liveHost and 632 gets the other fixed
            // host, and both share the PlayLive path. The same pattern appears for 409/636,
            // 495/633, 496/634, 497/635 and 628/637.
            case 403:
            case 632: {
                // Example: id 632 makes id != 403 true, so the second host is used; id 403 makes
                // it false and gets liveHost.
                url.append(id != 403 ? "https://live.brokerapp.example" : liveHost);
                url.append("/video/Live/PlayLive");
                break;
            }
            case 404: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/sgtlist.ashx");
                break;
            }
            case 405: {
                url.append("https://user.stockapp.example");
                url.append("/api/getUserIndex.ashx");
                break;
            }
            case 406: {
                url.append(liveHost);
                url.append("/video/VideoList/PublicCourse");
                break;
            }
            case 407: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 408: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/quotepage1121.ashx");
                break;
            }
            // 409 gets liveHost and 636 gets the other fixed host, both followed by the PlayBack
            // path.
            case 409:
            case 636: {
                url.append(id != 409 ? "https://live.brokerapp.example" : liveHost);
                url.append("/video/VideoList/PlayBack");
                break;
            }
            case 410: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/quotepage1121.ashx");
                break;
            }
            case 411: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/cse/cseongoinglist.ashx");
                break;
            }
            case 412: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/cse/historycse.ashx");
                break;
            }
            case 413: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/cse/toplist.ashx");
                break;
            }
            case 414: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/cse/csejoin.ashx");
                break;
            }
            case 415: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/BannerLive.ashx");
                break;
            }
            case 416: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/opf/newsale.ashx");
                break;
            }
            case 417: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/quotepage1121_sub.ashx");
                break;
            }
            case 418: {
                url.append(apiHost);
                url.append("/subscribe/coupon.ashx");
                break;
            }
            case 419: {
                url.append(apiHost);
                url.append("/subscribe/coupon.ashx");
                break;
            }
            case 420: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/quotepage1121.ashx");
                break;
            }
            case 421: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 422: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/financehome.ashx");
                break;
            }
            case 423: {
                url.append(liveHost);
                url.append("/video/Foreign/ExpertSchool");
                break;
            }
            case 424: {
                url.append(liveHost);
                url.append("/video/Foreign/Plate");
                break;
            }
            case 425: {
                url.append(liveHost);
                url.append("/video/Foreign/PlayVideo");
                break;
            }
            case 426: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/benefitdetail.ashx");
                break;
            }
            case 427: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/debtdetail.ashx");
                break;
            }
            case 428: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/cashdetail.ashx");
                break;
            }
            case 429: {
                url.append("https://msg.stockapp.example");
                url.append("/api/bbslikeme.ashx");
                break;
            }
            // Cases 430 to 432 use quoteHost with /fquote/industry paths, so they change host with
            // encryptType.
            case 430: {
                url.append(quoteHost);
                url.append("/fquote/industry/industryrisefall.ashx");
                break;
            }
            case 431: {
                url.append(quoteHost);
                url.append("/fquote/industry/stockrisefall.ashx");
                break;
            }
            case 432: {
                url.append(quoteHost);
                url.append("/fquote/industry/industryhome.ashx");
                break;
            }
            case 433: {
                url.append("https://user.stockapp.example");
                url.append("/AskStock/getQuickSearch.ashx");
                break;
            }
            case 434: {
                url.append("https://user.stockapp.example");
                url.append("/AskStock/addQuestion.ashx");
                break;
            }
            case 435: {
                url.append("https://user.stockapp.example");
                url.append("/AskStock/getQuestionReplyByLittle.ashx");
                break;
            }
            case 436: {
                url.append("https://user.stockapp.example");
                url.append("/AskStock/getUserNiuList.ashx");
                break;
            }
            case 437: {
                url.append("https://user.stockapp.example");
                url.append("/AskStock/getNiuReplyList.ashx");
                break;
            }
            case 438: {
                url.append("https://user.stockapp.example");
                url.append("/AskStock/getQuestionReply.ashx");
                break;
            }
            case 439: {
                url.append("https://user.stockapp.example");
                url.append("/AskStock/addQuestionReply.ashx");
                break;
            }
            // Ids 440 and 441 produce the same URL.
            case 440:
            case 441: {
                url.append("https://user.stockapp.example");
                url.append("/AskStock/getQuestionList.ashx");
                break;
            }
            case 442: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/comdetail.ashx");
                break;
            }
            case 443: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/holderdetail.ashx");
                break;
            }
            case 444: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/max.ashx");
                break;
            }
            case 445: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 446: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/openinfo001.ashx");
                break;
            }
            case 447: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/f10home.ashx");
                break;
            }
            case 449: {
                // Gateway user-service pattern, same prefix as 24, 28 and 62.
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/SmsCodeLogin");
                break;
            }
            case 450: {
                url.append("https://user.stockapp.example");
                url.append("/v01/api/getStaticInfo.ashx");
                break;
            }
            case 451: {
                // Follows the same "/user" plus apiVersionPath prefix as 2181.
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/ResetPassword");
                break;
            }
            case 452: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/201411/getranke.ashx");
                break;
            }
            // Ids 453 to 457 produce identical URLs. Ten branches route by market code: "6", "8"
            // and "15" as in cases 12 to 14; then "3" or "4" to the apiHost markkline path; then
            // the same kline table as cases 9 to 11, without the "10"/"11" fundkline branch.
            // Example: code "14" fails the first four tests and gets the squote kline path.
            case 453:
            case 454:
            case 455:
            case 456:
            case 457: {
                String klineMarket = ((StockDataRequest) request).getStockMarket();
                // equals is called on the variable, so the null guard is what stops a null code
                // from throwing in this test and the two after it.
                if (klineMarket != null && klineMarket.equals("6")) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/markkline.ashx");
                } else if (klineMarket != null && klineMarket.equals("8")) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/markkline.ashx");
                } else if (klineMarket != null && klineMarket.equals("15")) {
                    url.append("https://shq.stockapp.example");
                    url.append("/squote/quotedata/markkline.ashx");
                } else if (klineMarket != null && klineMarket.equals("3") || "4".equals(klineMarket)) {
                    url.append(apiHost);
                    url.append("/dk/markkline");
                } else if (!StringUtils2.isEmpty(klineMarket) && "14".equals(klineMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/squote/quotedata/kline.ashx");
                } else if (!StringUtils2.isEmpty(klineMarket) && "5".equals(klineMarket) || "21".equals(klineMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/kline.ashx");
                } else if ("18".equals(klineMarket) || "17".equals(klineMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/warrantkline.ashx");
                } else if ("7".equals(klineMarket)) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/kline.ashx");
                } else if (StockMarketUtils.isFutureType(klineMarket)) {
                    url.append(apiHost);
                    url.append("/dk/plate");
                } else {
                    // The final fallback gives the same URL as case 806.
                    url.append(apiHost);
                    url.append("/dk/kline");
                }
                break;
            }
            case 458: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/userstock/getuserstocksign.ashx");
                break;
            }
            case 459: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/client/querymargin.ashx");
                break;
            }
            case 460: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/getfinancialstocklist.ashx");
                break;
            }
            case 461: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/getfinancialstocklist.ashx");
                break;
            }
            case 462: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 463: {
                url.append("https://user.stockapp.example");
                url.append("/api/checkUpgrade.ashx");
                break;
            }
            case 464: {
                url.append("https://str.stockapp.example");
                url.append("/api/newdiscoverypager.ashx");
                break;
            }
            case 465: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            // Same URL as case 37.
            case 466: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/bbsadd.ashx");
                break;
            }
            case 467: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/quotepage1121_sub.ashx");
                break;
            }
            case 468: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 469: {
                // Same URL as case 854.
                url.append("https://user.stockapp.example");
                url.append("/api/checkVerifyCode.ashx");
                break;
            }
            case 470: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/UpdateMobile");
                break;
            }
            case 471: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/traffic/getfeedmy.ashx");
                break;
            }
            case 472: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/feed/getfeedmy.ashx");
                break;
            }
            case 473: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/feed/getfeeduser.ashx");
                break;
            }
            case 474: {
                url.append("https://str.stockapp.example");
                url.append("/api/appconfig.ashx");
                break;
            }
            case 475: {
                url.append("https://user.stockapp.example");
                url.append("/api/getUserOpinion.ashx");
                break;
            }
            case 476: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/f10.ashx");
                break;
            }
            case 477: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/markcomponent0503.ashx");
                break;
            }
            case 478: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/getshortsellstocklist.ashx");
                break;
            }
            case 479: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/getshortsellstocklist.ashx");
                break;
            }
            case 480: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/markcomponent0503.ashx");
                break;
            }
            case 481: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/getetflist.ashx");
                break;
            }
            case 482: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/getstocklistbyplateid.ashx");
                break;
            }
            case 483: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/getstocklistbyplateid.ashx");
                break;
            }
            case 484: {
                // The base literal ends in "/" and the path starts without one, so they join into
                // a single slash. Cases 519, 541 to 544, 548, 574 and 575 follow the same pattern.
                url.append("https://lh.stockapp.example/");
                url.append("coupling/stock/line");
                break;
            }
            // Ids 485 to 490 produce the same apiHost URL.
            case 485:
            case 486:
            case 487:
            case 488:
            case 489:
            case 490: {
                url.append(apiHost);
                url.append("/subscribe/linkstock.ashx");
                break;
            }
            case 491: {
                url.append(liveHost);
                url.append("/chat/Gmg/GetVIPIntro");
                break;
            }
            case 492: {
                url.append(liveHost);
                url.append("/chat/Gmg/GetNotice");
                break;
            }
            case 493: {
                url.append(liveHost);
                url.append("/graphic/api_app/appquantification/getquanlist");
                break;
            }
            case 494: {
                url.append("https://user.stockapp.example");
                url.append("/v01/api/getUserInfoPageType.ashx");
                break;
            }
            // 495 keeps liveHost and 633 gets the other fixed host. The cases after this one pair
            // 496 with 634 and 497 with 635 in the same way.
            case 495:
            case 633: {
                url.append(id != 495 ? "https://live.brokerapp.example" : liveHost);
                url.append("/chat/chatroom/detail");
                break;
            }
            case 496:
            case 634: {
                url.append(id != 496 ? "https://live.brokerapp.example" : liveHost);
                url.append("/chat/chatroom/mastersay");
                break;
            }
            case 497:
            case 635: {
                url.append(id != 497 ? "https://live.brokerapp.example" : liveHost);
                url.append("/chat/chatroom/SendMsg");
                break;
            }
            case 498: {
                url.append(liveHost);
                url.append("/chat/user/Login");
                break;
            }
            case 499: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/f10homeNew.ashx");
                break;
            }
            case 500: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/basicdata/f10homeNew.ashx");
                break;
            }
            case 501: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/financehomenew.ashx");
                break;
            }
            case 502: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/fundsflow0622.ashx");
                break;
            }
            case 503: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/fundsflow0622.ashx");
                break;
            }
            case 504: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/fundsflow.ashx");
                break;
            }
            case 505: {
                // The base here already contains a path segment, and the appended path starts with
                // "/". Cases 505, 511 and 512 share this base.
                url.append("https://lh.stockapp.example/chips");
                url.append("/stock/line");
                break;
            }
            case 506: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/selstocklist.ashx");
                break;
            }
            case 507: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/getdifstocklist.ashx");
                break;
            }
            case 508: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/getdifstocklist.ashx");
                break;
            }
            case 509: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/traffic/Dynamichotnew.ashx");
                break;
            }
            case 510: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/dynamicVisitLog.ashx");
                break;
            }
            case 511: {
                url.append("https://lh.stockapp.example/chips");
                url.append("/stock/detail");
                break;
            }
            case 512: {
                url.append("https://lh.stockapp.example/chips");
                url.append("/rank/buylist");
                break;
            }
            case 513: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/statics1207.ashx");
                break;
            }
            case 514: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/basicdata/statics1207.ashx");
                break;
            }
            case 515: {
                url.append("https://shq.stockapp.example");
                url.append("/stock/astock/financehomenew.ashx");
                break;
            }
            case 516: {
                url.append(liveHost);
                url.append("/video/Excellent/GetExcellentPart");
                break;
            }
            case 517: {
                url.append(liveHost);
                url.append("/video/Excellent/VideoList");
                break;
            }
            case 518: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/stock/detail");
                break;
            }
            case 519: {
                url.append("https://lh.stockapp.example/");
                url.append("entrance/menu");
                break;
            }
            case 520: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/drawingdata001.ashx");
                break;
            }
            case 521: {
                // Cases 521 to 526 and 599 share one fixed host for their comment and reply paths.
                url.append("https://discuss.stockapp.example");
                url.append("/api/commentList.ashx");
                break;
            }
            case 522: {
                url.append("https://discuss.stockapp.example");
                url.append("/api/commentAdd.ashx");
                break;
            }
            case 523: {
                url.append("https://discuss.stockapp.example");
                url.append("/api/commentLikeToggle.ashx");
                break;
            }
            case 524: {
                url.append("https://discuss.stockapp.example");
                url.append("/api/replyList.ashx");
                break;
            }
            case 525: {
                url.append("https://discuss.stockapp.example");
                url.append("/api/replyAdd.ashx");
                break;
            }
            case 526: {
                url.append("https://discuss.stockapp.example");
                url.append("/api/replyLikeToggle.ashx");
                break;
            }
            case 527: {
                // Cases 527 to 530 and 536 use the fixed broker-proxy base with /conditions paths.
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/conditions/conditionorderadd.ashx");
                break;
            }
            case 528: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/conditions/conditionordergetbyid.ashx");
                break;
            }
            case 529: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/conditions/conditionorderupdate.ashx");
                break;
            }
            case 530: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/conditions/conditionordercancle.ashx");
                break;
            }
            case 531: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/2016/drawingdata_industry.ashx");
                break;
            }
            case 532: {
                // The base literal ends in "/" and the path starts without one.
                url.append("https://logapi.stockapp.example/");
                url.append("api/log.ashx");
                break;
            }
            case 533: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/client/homepage.ashx");
                break;
            }
            case 534: {
                // Cases 534 and 535 use apiHost, so the news paths change host with encryptType.
                url.append(apiHost);
                url.append("/news/hoursnews");
                break;
            }
            case 535: {
                url.append(apiHost);
                url.append("/news/getpager");
                break;
            }
            case 536: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/conditions/getconditionorderlist.ashx");
                break;
            }
            case 537: {
                url.append("https://str.stockapp.example");
                url.append("/api/hktrade.ashx");
                break;
            }
            case 538: {
                url.append("https://str.stockapp.example");
                url.append("/api/trade.ashx");
                break;
            }
            case 539: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/eventView.ashx");
                break;
            }
            case 540: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/eventView.ashx");
                break;
            }
            case 541: {
                url.append("https://lh.stockapp.example/");
                url.append("coupling/stock/detail");
                break;
            }
            case 542: {
                url.append("https://lh.stockapp.example/");
                url.append("coupling/stockpool/history");
                break;
            }
            case 543: {
                url.append("https://lh.stockapp.example/");
                url.append("coupling/stockpool/last");
                break;
            }
            case 544: {
                url.append("https://lh.stockapp.example/");
                url.append("coupling/record/history");
                break;
            }
            case 545: {
                url.append(apiHost);
                url.append("/subscribe/course.ashx");
                break;
            }
            case 546: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/stock/KDJblank");
                break;
            }
            case 547: {
                url.append(apiHost);
                url.append("/subscribe/promotion.ashx");
                break;
            }
            case 548: {
                url.append("https://lh.stockapp.example/");
                url.append("promotion/free");
                break;
            }
            case 549: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/rank/list");
                break;
            }
            case 550: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/stock/interval");
                break;
            }
            case 551: {
                // This base ends in "/". Cases 551 to 558, 567, 568, 571, 601 to 604, 610, 611,
                // 730, 748, 749 and 757 to 770 append paths with no leading slash, giving a single
                // separator.
                url.append("https://strategy.quantapp.example/");
                url.append("astock/emotion/getDayScore.ashx");
                break;
            }
            case 552: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/emotion/getData.ashx");
                break;
            }
            case 553: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/breakthrough/getGoldenStock.ashx");
                break;
            }
            case 554: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/breakthrough/getKLineWithBreakPoint.ashx");
                break;
            }
            case 555: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/selectStock/strategyProfit.ashx");
                break;
            }
            case 556: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/selectStock/strategyDetail.ashx");
                break;
            }
            case 557: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/subscribe.ashx");
                break;
            }
            case 558: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/unsubscribe.ashx");
                break;
            }
            case 559: {
                url.append(liveHost);
                url.append("/chat/Winner/GetLiveInfoHistory");
                break;
            }
            case 560: {
                url.append(liveHost);
                url.append("/chat/Winner/addAssistantLog");
                break;
            }
            case 561: {
                url.append(liveHost);
                url.append("/chat/Winner/GetNewsInfo");
                break;
            }
            case 562: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/scrollbar.ashx");
                break;
            }
            case 563: {
                url.append("https://strategy.quantapp.example/");
                url.append("/HKUSAPI/HKUS/GetStrategyMainInfo.ashx");
                break;
            }
            case 564: {
                url.append("https://strategy.quantapp.example/");
                url.append("/HKUSAPI/HKUS/GetReturnRateHistory.ashx");
                break;
            }
            case 565: {
                url.append("https://strategy.quantapp.example/");
                url.append("/astock/subscribe.ashx");
                break;
            }
            // Cases 567 and 571 build the same URL.
            case 567: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/strategyList.ashx");
                break;
            }
            case 568: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/selectStock/strategyDescribe.ashx");
                break;
            }
            case 569: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/ShortSellingRatio.ashx");
                break;
            }
            case 570: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/basicdata/ShortSellingRatio.ashx");
                break;
            }
            case 571: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/strategyList.ashx");
                break;
            }
            case 572: {
                url.append(liveHost);
                url.append("/chat/Winner/getArticleList");
                break;
            }
            case 573: {
                url.append(liveHost);
                url.append("/chat/Winner/getVedioListHistory");
                break;
            }
            case 574: {
                url.append("https://lh.stockapp.example/");
                url.append("search/stock");
                break;
            }
            case 575: {
                url.append("https://lh.stockapp.example/");
                url.append("search/searchholder");
                break;
            }
            // Case 576 routes by market code in seven branches: "14" goes to the squote stockshare
            // path, "5" or "21" to the hk stockshare path, "17" or "18" to warrantquote, "7" to
            // usquote, "10" or "11" to fundshare, and isFutureType to the plate share path. Every
            // other code goes to the aquote stockshare path.
            case 576: {
                String stockMarket = ((StockDataRequest) request).getStockMarket();
                // The StringUtils2.isEmpty test sits in front of the "14" literal comparison,
                // which on its own would not throw on null.
                if (!StringUtils2.isEmpty(stockMarket) && "14".equals(stockMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/squote/quotedata/stockshare.ashx");
                } else if (!StringUtils2.isEmpty(stockMarket) && "5".equals(stockMarket) || "21".equals(stockMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/stockshare.ashx");
                } else if ("18".equals(stockMarket) || "17".equals(stockMarket)) {
                    url.append("https://shqhk.stockapp.example");
                    url.append("/hkquote/quotedata/warrantquote.ashx");
                } else if ("7".equals(stockMarket)) {
                    url.append("https://shqus.stockapp.example");
                    url.append("/usquote/quotedata/stockshare.ashx");
                } else if ("10".equals(stockMarket) || "11".equals(stockMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/quotedata/fundshare.ashx");
                } else if (StockMarketUtils.isFutureType(stockMarket)) {
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/plate/share.ashx");
                } else {
                    // Same URL as case 5's final fallback.
                    url.append("https://shq.stockapp.example");
                    url.append("/aquote/quotedata/stockshare.ashx");
                }
                break;
            }
            case 578: {
                url.append("https://str.stockapp.example");
                url.append("/api/livead.ashx");
                break;
            }
            case 579: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/scrollbar.ashx");
                break;
            }
            case 580: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/quotedata/scrollbar.ashx");
                break;
            }
            case 581: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/basicdata/IPOList.ashx");
                break;
            }
            case 582: {
                url.append("https://apicore.stockapp.example");
                url.append("/news/v01/calendar");
                break;
            }
            case 583: {
                url.append("https://user.stockapp.example");
                url.append("/api/getServicList.ashx");
                break;
            }
            case 584: {
                url.append(liveHost);
                url.append("/chat/CallOrder/getStrategyList");
                break;
            }
            case 585: {
                url.append(liveHost);
                url.append("/chat/CallOrder/setPush");
                break;
            }
            case 586: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/F10homeNew.ashx");
                break;
            }
            case 587: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/F10KPI.ashx");
                break;
            }
            case 588: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/ConceptDetail.ashx");
                break;
            }
            case 589: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/ComDetailNew.ashx");
                break;
            }
            case 590: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/HolderDetailNew.ashx");
                break;
            }
            case 591: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/rankmore.ashx");
                break;
            }
            case 592: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/eventwarn.ashx");
                break;
            }
            case 593: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/getnoticelist.ashx");
                break;
            }
            case 594: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/bonusMore.ashx");
                break;
            }
            case 595: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/bbslog.ashx");
                break;
            }
            case 596: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/dlp/dlporderupdate.ashx");
                break;
            }
            case 597: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/getbbslikeme.ashx");
                break;
            }
            case 598: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/bbsBlackUser.ashx");
                break;
            }
            case 599: {
                url.append("https://discuss.stockapp.example");
                url.append("/api/getCommentLikeList.ashx");
                break;
            }
            case 600: {
                url.append("https://strategy.quantapp.example/");
                url.append("/HKUSAPI/SetPushStatus.ashx");
                break;
            }
            case 601: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/wstrategy/getGoldenStock.ashx");
                break;
            }
            case 602: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/selectStock/getHistoryGoldenStock.ashx");
                break;
            }
            case 603: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/myStrategyInfo.ashx");
                break;
            }
            case 604: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/wstrategy/getKLineWithWPoint.ashx");
                break;
            }
            case 605: {
                url.append(liveHost);
                url.append("/chat/Winner/liveRoomLogin");
                break;
            }
            case 606: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/getbbsreplymenew.ashx");
                break;
            }
            case 607: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/bbsBlackUserList.ashx");
                break;
            }
            case 608: {
                url.append("https://dynamic.stockapp.example");
                url.append("/Api/bbsBlackUserRemove.ashx");
                break;
            }
            case 609: {
                url.append("https://kr.brokerapp.example");
                url.append("/operate/tracking/addtrackingrecord.ashx");
                break;
            }
            case 610: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/channelStrategy/getGoldenStock.ashx");
                break;
            }
            case 611: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/channelStrategy/getKLineWithChannel.ashx");
                break;
            }
            case 612: {
                // Cases 612 to 617 use apiHost, so order and payment-info paths change host with
                // encryptType.
                url.append(apiHost);
                url.append("/order/myorder/orderlist");
                break;
            }
            case 613: {
                url.append(apiHost);
                url.append("/order/myorder/RemoveOrder");
                break;
            }
            case 614: {
                url.append(apiHost);
                url.append("/order/myorder/CancelOrder");
                break;
            }
            case 615: {
                url.append(apiHost);
                url.append("/order/myorder/GetWaitPayCount");
                break;
            }
            case 616: {
                url.append(apiHost);
                url.append("/order/myorder/SetMobile");
                break;
            }
            case 617: {
                url.append(apiHost);
                url.append("/subscribe/GetOrderPayInfo.ashx");
                break;
            }
            // Ids 618, 619, 620 and 724 produce the same URL.
            case 618:
            case 619:
            case 620:
            case 724: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/cse/celue_rank.ashx");
                break;
            }
            // Cases 621 to 624 share an apiHost path prefix containing a fixed numeric segment,
            // and differ only in the last segment.
            case 621: {
                url.append(apiHost);
                url.append("/course/4373/catalog/list");
                break;
            }
            case 622: {
                url.append(apiHost);
                url.append("/course/4373/catalog/detail");
                break;
            }
            case 623: {
                url.append(apiHost);
                url.append("/course/4373/catalog/success");
                break;
            }
            case 624: {
                url.append(apiHost);
                url.append("/course/4373/catalog/notiswitch");
                break;
            }
            case 625: {
                url.append("https://user.stockapp.example");
                url.append("/api/getAudioCode.ashx");
                break;
            }
            case 626: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/basicdata/statics0720.ashx");
                break;
            }
            case 627: {
                url.append("https://shqus.stockapp.example");
                url.append("/usquote/basicdata/statics0720.ashx");
                break;
            }
            // 628 keeps liveHost and 637 gets the other fixed host, both followed by the
            // checkPassword path.
            case 628:
            case 637: {
                url.append(id != 628 ? "https://live.brokerapp.example" : liveHost);
                url.append("/chat/chatroom/checkPassword");
                break;
            }
            case 629: {
                url.append(apiHost);
                url.append("/course/authority/judge");
                break;
            }
            case 630: {
                url.append("https://shqhk.stockapp.example");
                url.append("/hkquote/quotedata/hotstocklistNew.ashx");
                break;
            }
            case 631: {
                url.append(liveHost);
                url.append("/chat/chatroom/getLiveType");
                break;
            }
            case 638: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/badge/getstockunread.ashx");
                break;
            }
            case 639: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/badge/setstockunread.ashx");
                break;
            }
            case 640: {
                // Cases 640, 641 and 649 use apiHost /subscribe paths.
                url.append(apiHost);
                url.append("/subscribe/SignalScoreGet.ashx");
                break;
            }
            case 641: {
                url.append(apiHost);
                url.append("/subscribe/SignalScoreRankedGet.ashx");
                break;
            }
            case 642: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/newslist.ashx");
                break;
            }
            case 643: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/hk/newslist.ashx");
                break;
            }
            case 644: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/us/newslist.ashx");
                break;
            }
            case 645: {
                // Cases 645 to 647 use apiHost /market paths.
                url.append(apiHost);
                url.append("/market/api/v1/index");
                break;
            }
            case 646: {
                url.append(apiHost);
                url.append("/market/api/v1/detail");
                break;
            }
            case 647: {
                url.append(apiHost);
                url.append("/market/api/list/1");
                break;
            }
            case 648: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/Navigation.ashx");
                break;
            }
            case 649: {
                url.append(apiHost);
                url.append("/subscribe/SignalscoreSub.ashx");
                break;
            }
            case 650: {
                url.append(apiHost);
                url.append("/news/cnnews/glhList");
                break;
            }
            case 651: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/userstock/notice.ashx");
                break;
            }
            case 700: {
                url.append("https://trade.stockapp.example");
                url.append("/user/getpushswitch_v1.180511.ashx");
                break;
            }
            case 701: {
                url.append("https://trade.stockapp.example");
                url.append("/user/setpushswitch.ashx");
                break;
            }
            case 702: {
                url.append("https://swww.stockapp.example");
                url.append("/msg/stock/subnewstockcalendar.ashx");
                break;
            }
            case 703: {
                url.append(apiHost);
                url.append("/subscribe/Denver.ashx");
                break;
            }
            case 704: {
                // The base literal ends in "/api" and each path starts with "/". Cases 704 to 715
                // and 721 share it.
                url.append("https://lhb.stockapp.example/api");
                url.append("/jqka/getJqkaList");
                break;
            }
            case 705: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/stockattend/getStockAttendList");
                break;
            }
            case 706: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/sellarea/getSellAreaList");
                break;
            }
            case 708: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/SellArea/sellAreaDetail");
                break;
            }
            case 709: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/Stock/hotStock");
                break;
            }
            case 710: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/sellarea/hotSellArea");
                break;
            }
            case 711: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/sellarea/stockChartsDetails");
                break;
            }
            case 712: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/sellarea/getSellAreaListBySmjh");
                break;
            }
            case 713: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/tag/getTagList");
                break;
            }
            case 714: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/search/searchinfo");
                break;
            }
            case 715: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/Stock/search");
                break;
            }
            case 716: {
                // Cases 716 to 719, 794 and 795 use the same fixed base with different paths.
                url.append("https://lh.stockapp.example/longshort");
                url.append("/stock/hispoollist");
                break;
            }
            case 717: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/rank/listKDJ");
                break;
            }
            case 718: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/stock/kdjdetail");
                break;
            }
            case 719: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/stock/DKJinterval");
                break;
            }
            case 720: {
                url.append("https://str.stockapp.example");
                url.append("/api/market.ashx");
                break;
            }
            case 721: {
                url.append("https://lhb.stockapp.example/api");
                url.append("/sellarea/stockChartsDetailsById");
                break;
            }
            case 722: {
                url.append("https://trade.stockapp.example");
                url.append("/user/getalluserwarningsbytype.ashx");
                break;
            }
            case 723: {
                url.append("https://trade.stockapp.example");
                url.append("/user/deluserwarningmore.ashx");
                break;
            }
            case 725: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/cse/thumbs_up.ashx");
                break;
            }
            case 726: {
                url.append(apiHost);
                url.append("/subscribe/trendcourse.ashx");
                break;
            }
            case 728: {
                url.append("https://user.stockapp.example");
                url.append("/api/deviceGuidLimit.ashx");
                break;
            }
            case 729: {
                url.append("https://openaccount.brokerapp.example");
                url.append("/embed/api/getAuditStatusNew.ashx");
                break;
            }
            case 730: {
                url.append("https://strategy.quantapp.example/");
                url.append("astock/emotion/getScoreInDay.ashx");
                break;
            }
            // apiHost plus /subscribe/dkbao.ashx is built by 731 to 735 and 738 here, and again by
            // 797, 815, 818, 828 and 829.
            case 731:
            case 732:
            case 733:
            case 734:
            case 735:
            case 738: {
                url.append(apiHost);
                url.append("/subscribe/dkbao.ashx");
                break;
            }
            case 736: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quote/quoteindex.ashx");
                break;
            }
            case 737: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quote/risefall.ashx");
                break;
            }
            case 739: {
                url.append(apiHost);
                url.append("/stockmove/list");
                break;
            }
            case 740: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/astock/noticelist.ashx");
                break;
            }
            case 741: {
                // The host literal for 741 differs from the hk quote host used elsewhere; case 800
                // uses the same host literal as 741.
                url.append("https://hqhk.stockapp.example");
                url.append("/hkquote/ipo/ipodetail.ashx");
                break;
            }
            case 742: {
                // Cases 742 and 743 use the fixed broker-proxy base with /IPO and /ipo paths,
                // written as shown.
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/IPO/ipobuy.ashx");
                break;
            }
            case 743: {
                url.append("https://trade.brokerapp.example/nztradeproxy");
                url.append("/ipo/ipodetail.ashx");
                break;
            }
            case 744: {
                // Cases 744 to 747 and 750 use apiHost /selstock paths.
                url.append(apiHost);
                url.append("/selstock/traffic/stockpic.ashx");
                break;
            }
            case 745: {
                url.append(apiHost);
                url.append("/selstock/eventchoicedetail.ashx");
                break;
            }
            case 746: {
                url.append(apiHost);
                url.append("/selstock/v1/basedetail.ashx");
                break;
            }
            case 747: {
                url.append(apiHost);
                url.append("/selstock/riselimitanalyzedetail.ashx");
                break;
            }
            case 748: {
                // Case 769 builds the same URL as 748, and 770 the same as 749.
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/Subscribe/Sub");
                break;
            }
            case 749: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/Subscribe/UnSub");
                break;
            }
            case 750: {
                url.append(apiHost);
                url.append("/selstock/eventchoicesearch.ashx");
                break;
            }
            case 751: {
                // A fixed host shared by 753, 787 to 790, 873 and 875. Neither encryptType nor the
                // test preference changes it.
                url.append("http://trafficpoint.stockapp.example");
                url.append("/v1/Signin/Clock");
                break;
            }
            case 752: {
                // Follows gatewayHost with a literal "/v1".
                url.append(gatewayHost);
                url.append("/v1/Score/GetPointView");
                break;
            }
            case 753: {
                url.append("http://trafficpoint.stockapp.example");
                url.append("/v1/Score/Records");
                break;
            }
            case 754: {
                url.append(gatewayHost);
                url.append("/v1/Coupon/List");
                break;
            }
            case 755: {
                url.append(apiHost);
                url.append("/subscribe/coupon/useCoupon.ashx");
                break;
            }
            case 756: {
                url.append(apiHost);
                url.append("/subscribe/coupon/getCouponInfo.ashx");
                break;
            }
            case 757: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/FarAheadData");
                break;
            }
            case 758: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/FarAheadHisData");
                break;
            }
            case 759: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/KlineWithFarAhead");
                break;
            }
            case 760: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/RebounderData");
                break;
            }
            case 761: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/RebounderHisData");
                break;
            }
            case 762: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/KlineWithRebounder");
                break;
            }
            case 763: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/GunmanData");
                break;
            }
            case 764: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/GunmanHisData");
                break;
            }
            case 765: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/KlineWithGunman");
                break;
            }
            case 766: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/RapidRisePointData");
                break;
            }
            case 767: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/RapidRisePointHisData");
                break;
            }
            case 768: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/FastDecision/KlineWithRapidRisePoint");
                break;
            }
            case 769: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/Subscribe/Sub");
                break;
            }
            case 770: {
                url.append("https://strategy.quantapp.example/");
                url.append("IntelligentStock/Subscribe/UnSub");
                break;
            }
            //我的策略列表
            case 771: {
                // apiHost /selstock path, so the host changes with encryptType.
                url.append(apiHost);
                url.append("/selstock/mychoicestrategies.ashx");
                break;
            }
            case 772: {
                url.append(apiHost);
                url.append("/selstock/getriselimitdates.ashx");
                break;
            }
            case 773: {
                url.append(apiHost);
                url.append("/userStock/Weekly");
                break;
            }
            case 774: {
                url.append(apiHost);
                url.append("/selstock/v1/featurethemedetail.ashx");
                break;
            }
            case 775: {
                url.append("https://swww.stockapp.example");
                url.append("/stock/userstock/userstockbanner.ashx");
                break;
            }
            case 776: {
                url.append(apiHost);
                // Cases 776 to 778 use apiHost /stockmove paths.
                url.append("/stockmove/SubScription/add");
                break;
            }
            case 777: {
                url.append(apiHost);
                url.append("/stockmove/SubScription/remove");
                break;
            }
            case 778: {
                url.append(apiHost);
                url.append("/stockmove/SubScription/isSubScription");
                break;
            }
            //新首页banner数据
            case 779: {
                // Follows gatewayHost with a literal "/v1" and no "/user" segment.
                url.append(gatewayHost);
                url.append("/v1/Default/Index");
                break;
            }
            case 780: {
                url.append("https://tr.stockapp.example");
                url.append("/page/v01/signcheck");
                break;
            }
            case 781:
            case 782: {
                // Ids 781 and 782 produce the same URL.
                url.append("https://api.brokerapp.example/");
                url.append("/activity/ActivePositionGift.ashx");
                break;
            }
            case 783: {
                url.append("https://api.brokerapp.example/");
                url.append("/activity/receievethepos.ashx");
                break;
            }
            case 784: {
                url.append("https://api.brokerapp.example/");
                url.append("/activity/getmyactiveposion.ashx");
                break;
            }
            case 785: {
                // Follows gatewayHost with a literal "/v1".
                url.append(gatewayHost);
                url.append("/v1/UserFund/RecommandFunds");
                break;
            }
            case 786: {
                url.append("https://apicore.stockapp.example");
                url.append("/stockevent/v01/all");
                break;
            }
            case 787: {
                url.append("http://trafficpoint.stockapp.example");
                url.append("/v1/Task/PointList");
                break;
            }
            case 788: {
                url.append("http://trafficpoint.stockapp.example");
                url.append("/v1/Task/SyncSubTaskStatus");
                break;
            }
            case 789: {
                url.append("http://trafficpoint.stockapp.example");
                url.append("/v1/Score/Exchange");
                break;
            }
            case 790: {
                url.append("http://trafficpoint.stockapp.example");
                url.append("/v1/Score/ExchangeRecords");
                break;
            }
            case 791: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/territoryrisefall.ashx");
                break;
            }
            case 792: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quotedata/territorystockrisefall.ashx");
                break;
            }
            case 793: {
                url.append("https://swww.stockapp.example");
                url.append("/tr/cse/totalyieldrank.ashx");
                break;
            }
            case 794: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/rank/TodayPool");
                break;
            }
            case 795: {
                url.append("https://lh.stockapp.example/longshort");
                url.append("/rank/TagHisPool");
                break;
            }
            case 796: {
                // Follows gatewayHost, but the path carries its own "/app/v01" segment, so
                // apiVersionPath does not apply.
                url.append(gatewayHost);
                url.append("/app/v01/version/check");
                break;
            }
            case 797: {
                url.append(apiHost);
                url.append("/subscribe/dkbao.ashx");
                break;
            }
            case 798: {
                url.append("https://tr.stockapp.example");
                url.append("/page/v02/MenuCover2");
                break;
            }
            case 799: {
                url.append("https://swww.stockapp.example");
                url.append("/user/sharelogo.ashx");
                break;
            }
            case 800: {
                // HotIndustryActivity's concept list: the concept quote page (MarketApi.getConceptQuotes) with plateid 0.
                url.append("https://hqhk.stockapp.example");
                url.append("/hkquote/quotedata/quotepageconcept.ashx");
                break;
            }
            case 801: {
                url.append(apiHost);
                url.append("/subscribe/coursecoin.ashx");
                break;
            }
            case 802: {
                url.append(liveHost);
                url.append("/chat/course/checkidentityandprotocolconfirm");
                break;
            }
            case 803: {
                url.append("https://dynamic.stockapp.example");
                url.append("/api/bannerclick.ashx");
                break;
            }
            case 804: {
                url.append("https://api.brokerapp.example/");
                url.append("/ads/getads.ashx");
                break;
            }
            //牛图事件详情接口
            case 805: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/event/detail");
                break;
            }
            case 806: {
                // Same URL as the final fallback in cases 9 to 11 and 453 to 457.
                url.append(apiHost);
                url.append("/dk/kline");
                break;
            }
            case 807: {
                // Same URL as the fallback in cases 12 to 14 and the "3"/"4" branch in 453 to 457.
                url.append(apiHost);
                url.append("/dk/markkline");
                break;
            }
            //获取涨停股列表
            case 808: {
                // Cases 805, 808 to 814, 816 and 817 share one fixed host with /rttrace paths.
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/limitup/getstocks");
                break;
            }
            //获取大涨列表
            case 809: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/tracestock/uptracestocks");
                break;
            }
            //潜伏详情
            case 810: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/tracestock/downtracestocks");
                break;
            }
            //新股事件接口
            case 811: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/event/vent");
                break;
            }
            case 812: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/event/topiceventhistories");
                break;
            }
            //事件专题接口
            case 813: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/topic/detail");
                break;
            }
            case 814: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/index/index");
                break;
            }
            case 815: {
                url.append(apiHost);
                url.append("/subscribe/dkbao.ashx");
                break;
            }
            //首页事件个股详情
            case 816: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/StockAnalysis/MainBuyAdding");
                break;
            }
            case 817: {
                url.append("https://apicore.stockapp.example");
                url.append("/rttrace/v01/index/marketindexes");
                break;
            }
            case 818: {
                url.append(apiHost);
                url.append("/subscribe/dkbao.ashx");
                break;
            }
            case 819: {
                url.append(gatewayHost);
                url.append("/investment/api/v2/PrivacyWindow/ard");
                break;
            }
            //弹框序列接口
            case 820: {
                url.append(apiHost);
                url.append("/subscribe/service.ashx");
                break;
            }
            case 821: {
                url.append(liveHost);
                url.append("/video/VideoList/BillBoard");
                break;
            }
            case 822: {
                url.append(apiHost);
                // Same URL as the isFutureType branch in cases 9 to 11.
                url.append("/dk/plate");
                break;
            }
            case 823: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/plate/platerisefall.ashx");
                break;
            }
            case 824: {
                url.append("https://pub.stockapp.example");
                url.append("/stockpub/stock/asymbol2code.ashx");
                break;
            }
            case 825: {
                url.append("https://shq.stockapp.example");
                url.append("/aquote/quote/risefalllist.ashx");
                break;
            }
            case 826: {
                url.append(liveHost);
                url.append("/chat/course/closecompliancetip");
                break;
            }
            case 827: {
                url.append("https://apicore.stockapp.example");
                url.append("/publicinfo/v01/teacher/getlist");
                break;
            }
            case 828: {
                url.append(apiHost);
                url.append("/subscribe/dkbao.ashx");
                break;
            }
            case 829: {
                url.append(apiHost);
                url.append("/subscribe/dkbao.ashx");
                break;
            }
            case 830: {
                url.append("https://tr.stockapp.example");
                url.append("/page/v02/MenuCoverRead");
                break;
            }
            case 831: {
                url.append("https://apicore.stockapp.example");
                url.append("/advertise/v01/zhihu/ActiveAndroidApp");
                break;
            }
            case 832: {
                url.append(apiHost);
                url.append("/buryingpoint/burriedpoint");
                break;
            }
            case 833: {
                url.append(apiHost);
                url.append("/selstock/v1/pendingstrategies.ashx");
                break;
            }
            case 834: {
                url.append(apiHost);
                url.append("/task/v01/task/dailytaskstatus");
                break;
            }
            case 835: {
                url.append(liveHost);
                url.append("/video/RisenLive/LiveHeart");
                break;
            }
            case 837: {
                url.append(apiHost);
                url.append("/task/v01/score/UpdateRecords");
                break;
            }
            case 838: {
                url.append(liveHost);
                url.append("/video/Brand/GetLiveNotice");
                break;
            }
            case 839: {
                url.append(liveHost);
                url.append("/video/Brand/SubscribeNotice");
                break;
            }
            case 840: {
                // A fixed host with its own port. It is unaffected by encryptType and the test
                // preference.
                url.append("https://authcenter.ixrira.com:8091");
                url.append("/auth-center/sdk/signIn.json");
                break;
            }
            case 841: {
                url.append("https://apicore.stockapp.example");
                url.append("/publicinfo/v01/LuckyBag/JoinLottery");
                break;
            }
            case 842: {
                url.append("https://apicore.stockapp.example");
                url.append("/publicinfo/v01/LuckyBag/Record");
                break;
            }
            case 843: {
                url.append("https://apicore.stockapp.example");
                url.append("/publicinfo/v01/Popups/GetNiuChe");
                break;
            }
            case 844: {
                url.append("https://stockdata.stockapp.example");
                url.append("/api/v1/finacetab/finacetabinfo");
                break;
            }
            case 845: {
                url.append("https://user.stockapp.example");
                url.append("/api/aliMobileLogin.ashx");
                break;
            }
            case 846: {
                // Cases 846 to 850 follow gatewayHost with literal "/v1" paths.
                url.append(gatewayHost);
                url.append("/v1/Strategy/GetFirstRecommendStrategies");
                break;
            }
            case 847: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/Get");
                break;
            }
            case 848: {
                url.append(gatewayHost);
                url.append("/v1/System/Get");
                break;
            }
            case 849: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/Save");
                break;
            }
            case 850: {
                url.append(gatewayHost);
                url.append("/v1/My/Agreement");
                break;
            }
            // 退出登录
            case 851: {
                // A fixed user host, separate from the gateway logout in case 62.
                url.append("https://user.stockapp.example");
                url.append("/api/loginOut.ashx");
                break;
            }
            case 852: {
                url.append("https://swww.stockapp.example");
                url.append("/fund/fundhome/fundfind.ashx");
                break;
            }
            //检测手机号码
            case 853: {
                url.append("https://user.stockapp.example");
                url.append("/api/checkMobile.ashx");
                break;
            }
            case 854: {
                url.append("https://user.stockapp.example");
                url.append("/api/checkVerifyCode.ashx");
                break;
            }
            case 855: {
                // Same URL as case 377.
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/SmsCode/SendVerifyCode");
                break;
            }
            case 856: {
                // Same URL as case 846.
                url.append(gatewayHost);
                url.append("/v1/Strategy/GetFirstRecommendStrategies");
                break;
            }
            case 857: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/GetWatchSreategy");
                break;
            }
            case 858: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/WatchUser");
                break;
            }
            case 859: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/GetWeekRankedInfo");
                break;
            }
            case 860: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/GetMonthRankedInfo");
                break;
            }
            case 861: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/GetPopularityRankedInfo");
                break;
            }
            case 862: {
                url.append(gatewayHost);
                url.append("/v1/Strategy/GetTotalYieldRankedInfo");
                break;
            }
            case 863: {
                // Same URL as case 53.
                url.append(gatewayHost);
                url.append("/v1/Strategy/StrategtDetail");
                break;
            }
            case 864: {
                url.append(gatewayHost);
                url.append("/v1/My/List");
                break;
            }
            case 865: {
                url.append(gatewayHost);
                url.append("/v1/Default/GetNewUserNav");
                break;
            }
            case 866: {
                url.append(gatewayHost);
                url.append("/v1/Order/Preview");
                break;
            }
            case 867: {
                url.append(gatewayHost);
                // Cases 867 and 868 differ only in the first path segment after "/v1".
                url.append("/v1/WeChatPay/CreateThenAppPay");
                break;
            }
            case 868: {
                url.append(gatewayHost);
                url.append("/v1/Alipay/CreateThenAppPay");
                break;
            }
            case 869: {
                url.append(gatewayHost);
                url.append("/v1/System/LoginAfter");
                break;
            }
            case 870: {
                url.append(gatewayHost);
                url.append("/v1/Order/CheckPayStatus");
                break;
            }
            case 871: {
                // Gateway user-service pattern with apiVersionPath.
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserStock/GetUserFundColumn");
                break;
            }
            case 872: {
                url.append("https://swww.stockapp.example");
                url.append("/user/updateuserfundcolumn.ashx");
                break;
            }
            //我的邀请
            case 873: {
                url.append("http://trafficpoint.stockapp.example");
                url.append("/v1/Invite/Record");
                break;
            }
            //获取banner列表
            case 874: {
                url.append(gatewayHost);
                url.append("/v1/Banner/Get");
                break;
            }
            //二合一任务列表
            case 875: {
                url.append("http://trafficpoint.stockapp.example");
                url.append("/v1/Task/GetKits");
                break;
            }
            case 876: {
                url.append(gatewayHost);
                url.append("/trd/v1/System/GetOFundProfCodes");
                break;
            }
            //获取交易详情
            case 877: {
                // From here, many gateway cases use "/v5" or "/trd/v2" literals. These version
                // segments are fixed in each path and are not tied to apiVersionPath.
                url.append(gatewayHost);
                url.append("/v5/TradeUI/GetTradeInfo");
                break;
            }
            case 878: {
                url.append(gatewayHost);
                url.append("/v5/Customer/OpenAccount");
                break;
            }
            case 879: {
                url.append(gatewayHost);
                url.append("/v5/Customer/PaySignStepOne");
                break;
            }
            case 880: {
                url.append(gatewayHost);
                url.append("/v5/Customer/PaySignStepTwo");
                break;
            }
            case 881: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/GetTradeRecord");
                break;
            }
            case 882: {
                url.append(gatewayHost);
                url.append("/v5/Trade/UndoTrade");
                break;
            }
            case 883: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/GetTradeDetail");
                break;
            }
            case 884: {
                url.append(gatewayHost);
                url.append("/v5/System/GetBankByCard");
                break;
            }
            case 885: {
                // Cases 885 and 886 use the "/trd/v2" prefix on the gateway.
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/GetFundSellFrontInfo");
                break;
            }
            case 886: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/GetFundBuyFrontInfo");
                break;
            }
            case 887: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/PreBuying");
                break;
            }
            case 888: {
                url.append(gatewayHost);
                url.append("/trd/v2/Trade/BuyFund");
                break;
            }
            case 889: {
                url.append(gatewayHost);
                url.append("/trd/v2/Trade/SellFund");
                break;
            }
            case 890: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/Allot");
                break;
            }
            case 891: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/Modify");
                break;
            }
            case 892: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/Terminate");
                break;
            }
            case 893: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/List");
                break;
            }
            case 894: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/Detail");
                break;
            }
            case 896: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/PaymentMode");
                break;
            }
            case 897: {
                url.append(gatewayHost);
                url.append("/v5/Customer/MyBanks");
                break;
            }
            case 898: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/GetFundWalletTradeRecords");
                break;
            }
            case 899: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/GetFundWalletBuyFrontInfo");
                break;
            }
            case 900: {
                url.append(gatewayHost);
                url.append("/v1/market/fund");
                break;
            }
            case 901: {
                url.append(gatewayHost);
                url.append("/v5/System/GetBanks");
                break;
            }
            case 902: {
                // Same URL as case 956.
                url.append(gatewayHost);
                url.append("/trd/v2/Position/Detail");
                break;
            }
            case 903: {
                url.append(gatewayHost);
                url.append("/v5/Trade/DeleteAllotTrade");
                break;
            }
            case 904: {
                // The "{openId}" text is appended literally, braces included. This method does not
                // fill in any placeholder.
                url.append("https://api.classapp.example");
                url.append("/Class/Teachers/{openId}");
                break;
            }
            case 905: {
                // Both "{openId}" and "{status}" go into the URL literally, braces included.
                url.append("https://api.classapp.example");
                url.append("/Class/List/{openId}/{status}");
                break;
            }
            case 906: {
                url.append(gatewayHost);
                url.append("/v5/System/GetBratchBankCity");
                break;
            }
            case 907: {
                url.append(gatewayHost);
                url.append("/v5/System/GetBratchBank");
                break;
            }
            case 908: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/GetFundWalletInfo");
                break;
            }
            case 909: {
                url.append(gatewayHost);
                url.append("/v5/ConvertUi/GetBuyFrontInfo");
                break;
            }
            case 910: {
                url.append(gatewayHost);
                url.append("/v5/Customer/UnBindBank");
                break;
            }
            case 911: {
                url.append(gatewayHost);
                // Case 912 and case 945 build the same URL.
                url.append("/v5/Disclosure/Get");
                break;
            }
            case 912: {
                url.append(gatewayHost);
                url.append("/v5/Disclosure/Mark");
                break;
            }
            case 913: {
                url.append(gatewayHost);
                url.append("/v5/Customer/ModifyPaySignStepOne");
                break;
            }
            case 914: {
                url.append(gatewayHost);
                url.append("/v5/Customer/ModifyPaySignStepTwo");
                break;
            }
            case 916: {
                url.append(gatewayHost);
                url.append("/trd/v1/TradeUI/GetTradeStep");
                break;
            }
            case 917: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/RecommendFunds");
                break;
            }
            case 918: {
                // Cases 918 to 923 use "/v5/Account" and "/v5/System" paths on the gateway.
                url.append(gatewayHost);
                url.append("/v5/Account/AddIdentity");
                break;
            }
            case 919: {
                url.append(gatewayHost);
                url.append("/v5/Account/AddPersonalInfo");
                break;
            }
            case 920: {
                url.append(gatewayHost);
                url.append("/v5/System/GetTaxIdentityType");
                break;
            }
            case 921: {
                url.append(gatewayHost);
                url.append("/v5/Account/AddAccountBank");
                break;
            }
            case 922: {
                url.append(gatewayHost);
                url.append("/trd/v2/Account/SetTradePassword");
                break;
            }
            case 923: {
                url.append(gatewayHost);
                url.append("/v5/Account/GetAccountCase");
                break;
            }
            //根据accountkey获取开户信息
            case 924: {
                // Uses "/trd/v1", unlike the "/trd/v2" account paths in 1085 and 1088.
                url.append(gatewayHost);
                url.append("/trd/v1/Account/GetAccount");
                break;
            }
            case 925: {
                url.append(gatewayHost);
                url.append("/v5/Account/ModifyAccount");
                break;
            }
            //关于我们
            case 926: {
                url.append(gatewayHost);
                url.append("/v1/My/AboutV2");
                break;
            }
            //指数报价列表
            case 927: {
                url.append(gatewayHost);
                url.append("/v1/IndexQuote/List");
                break;
            }
            case 928: {
                url.append(gatewayHost);
                url.append("/v1/market/fundtype");
                break;
            }
            case 929: {
                url.append(gatewayHost);
                url.append("/v1/market/tools");
                break;
            }
            case 930: {
                url.append(gatewayHost);
                url.append("/v1/FofFund/List");
                break;
            }
            case 931: {
                url.append(gatewayHost);
                // Cases 931 to 948 mix "/v5" portfolio paths with "/v1/FofFund" paths on the
                // gateway.
                url.append("/v5/PortfolioTradeQuery/BuyingPage");
                break;
            }
            case 932: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTrade/Purchase");
                break;
            }
            case 933: {
                url.append(gatewayHost);
                url.append("/v5/TradeHistory/List");
                break;
            }
            case 934: {
                url.append(gatewayHost);
                url.append("/v5/TradeHistory/PortfolioDetail");
                break;
            }
            case 935: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/RedeemPage");
                break;
            }
            case 936: {
                url.append(gatewayHost);
                url.append("/v1/FofFund/Detail");
                break;
            }
            case 937: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/DayKLine");
                break;
            }
            case 938: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTrade/Redeem");
                break;
            }
            case 939: {
                url.append(gatewayHost);
                url.append("/v1/FofFund/History");
                break;
            }
            case 940: {
                url.append(gatewayHost);
                url.append("/v1/FofFund/Position");
                break;
            }
            case 941: {
                url.append(gatewayHost);
                url.append("/v1/FofFund/Adjust");
                break;
            }
            case 942: {
                url.append(gatewayHost);
                url.append("/v1/fund/detail");
                break;
            }
            case 943: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/Position");
                break;
            }
            case 944: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/PurchaseTradeResult");
                break;
            }
            case 945: {
                // Same URL as case 912.
                url.append(gatewayHost);
                url.append("/v5/Disclosure/Mark");
                break;
            }
            case 946: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/RedeemTradeResult");
                break;
            }
            case 947: {
                url.append(gatewayHost);
                url.append("/v5/TradeHistory/SingleList");
                break;
            }
            case 948: {
                url.append(gatewayHost);
                url.append("/v1/FofFund/PdfList");
                break;
            }
            case 949: {
                url.append(gatewayHost);
                url.append("/trd/v2/Income/List");
                break;
            }
            case 950: {
                url.append(gatewayHost);
                url.append("/user");
                // Gateway user-service pattern with apiVersionPath.
                url.append(apiVersionPath);
                url.append("/UserStock/GetHoding");
                break;
            }
            case 951: {
                url.append(gatewayHost);
                url.append("/v1/UserTransfer/AccountInfo");
                break;
            }
            case 952: {
                url.append(gatewayHost);
                url.append("/v5/TradeHistory/FundTradeDetail");
                break;
            }
            case 953: {
                url.append(gatewayHost);
                url.append("/v5/Bank/ModifyBranch");
                break;
            }
            case 954: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/Recovery");
                break;
            }
            case 955: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/Pause");
                break;
            }
            case 956: {
                url.append(gatewayHost);
                // Same URL as case 902.
                url.append("/trd/v2/Position/Detail");
                break;
            }
            case 957: {
                url.append(gatewayHost);
                url.append("/trd/v2/Fund/DayKLine");
                break;
            }
            case 958: {
                url.append(gatewayHost);
                url.append("/trd/v2/Trade/SubscribeFund");
                break;
            }
            case 959: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/GetTradeResult");
                break;
            }
            case 960: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/RedeemResult");
                break;
            }
            case 961: {
                url.append(gatewayHost);
                url.append("/trd/v2/Income/IncomeKLine");
                break;
            }
            case 962: {
                url.append(gatewayHost);
                url.append("/v1/Industry/Get");
                break;
            }
            case 963: {
                url.append(gatewayHost);
                url.append("/v1/Industry/GetFund");
                break;
            }
            case 964: {
                url.append(gatewayHost);
                url.append("/v5/Income/IncomeSummary");
                break;
            }
            case 965: {
                url.append(gatewayHost);
                url.append("/investment/api/fund/active/list");
                break;
            }
            case 966: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/AdjustResult");
                break;
            }
            case 967: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/UserAdjustPage");
                break;
            }
            case 968: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTrade/Adjust");
                break;
            }
            case 969: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/UserAdjustments");
                break;
            }
            case 970: {
                url.append(gatewayHost);
                url.append("/v5/TradeHistory/PortfolioChildDetail");
                break;
            }
            case 971: {
                url.append(gatewayHost);
                url.append("/investment/api/Message/category/latest");
                break;
            }
            case 972: {
                url.append(gatewayHost);
                url.append("/investment/api/Message/category/list");
                break;
            }
            case 973: {
                url.append(gatewayHost);
                url.append("/investment/api/Message/clear");
                break;
            }
            case 974: {
                url.append(gatewayHost);
                url.append("/investment/api/Message");
                break;
            }
            case 975: {
                url.append(gatewayHost);
                url.append("/v1/FundTransfer/List");
                break;
            }
            case 976: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/GetFundConvertFrontInfo");
                break;
            }
            case 977: {
                url.append(gatewayHost);
                url.append("/trd/v2/Trade/ConvertFund");
                break;
            }
            case 978: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/ConvertResult");
                break;
            }
            case 979: {
                url.append(gatewayHost);
                url.append("/v5/FixTrade/SingleList");
                break;
            }
            case 980: {
                // The whole fixed URL goes in with one append and no host field, so encryptType
                // and the test preference do not affect it.
                url.append("https://developer-api.vivo.com.cn/gateway/developer/app/publish/v1/get-online-version");
                break;
            }
            case 981: {
                url.append(gatewayHost);
                url.append("/v5/Income/ShareIncome");
                break;
            }
            case 982: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/Agreements");
                break;
            }
            case 983: {
                url.append(gatewayHost);
                url.append("/v5/PortfolioTradeQuery/Agreements");
                break;
            }
            case 984: {
                url.append(gatewayHost);
                url.append("/v5/TradeHistory/KybTradeDetail");
                break;
            }
            case 985: {
                url.append(gatewayHost);
                url.append("/fundInfo/Fund/GetFundFullInfo");
                break;
            }
            case 986: {
                url.append(gatewayHost);
                url.append("/v1/Fund/Company");
                break;
            }
            //获取验证码
            case 987: {
                url.append(gatewayHost);
                url.append("/v5/SmsVerifyCode/Send");
                break;
            }
            case 988: {
                url.append(gatewayHost);
                url.append("/v5/SmsVerifyCode/Verify");
                break;
            }
            case 989: {
                url.append(gatewayHost);
                url.append("/v5/Account/VerifyMobile");
                break;
            }
            case 990: {
                url.append(gatewayHost);
                // Cases 990 to 1004 use the "/portfolio" prefix; some paths carry "v1" and some
                // "v2", written literally.
                url.append("/portfolio/v2/PortfolioInfo/GetInvestmentList");
                break;
            }
            case 991: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/PortfolioInfo/GetDetail");
                break;
            }
            case 992: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/PortfolioInfo/GetTradeRules");
                break;
            }
            case 993: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/PortfolioInfo/GetPositionDistribution");
                break;
            }
            case 994: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/PortfolioInfo/GetRevenueCurve");
                break;
            }
            case 995: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/PortfolioKyc/HasCompleteKyc");
                break;
            }
            case 996: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/Agreement/HasSign");
                break;
            }
            case 997: {
                url.append(gatewayHost);
                url.append("/portfolio/v2/Trade/GetBuyFrontInfo");
                break;
            }
            case 998: {
                url.append(gatewayHost);
                url.append("/portfolio/v2/Trade/Buy");
                break;
            }
            case 999: {
                url.append(gatewayHost);
                url.append("/portfolio/v2/Position/GetUserPosition");
                break;
            }
            case 1000: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/PortfolioInfo/GetUserRevenueCurve");
                break;
            }
            case 1001: {
                url.append(gatewayHost);
                url.append("/portfolio/v2/Trade/GetSellFrontInfo");
                break;
            }
            case 1002: {
                url.append(gatewayHost);
                url.append("/portfolio/v2/Trade/Sell");
                break;
            }
            case 1003: {
                url.append(gatewayHost);
                url.append("/portfolio/v2/Position/GetPositionIncomeByPage");
                break;
            }
            case 1004: {
                url.append(gatewayHost);
                url.append("/portfolio/v2/Trade/GetTradeDetail");
                break;
            }
            case 1005: {
                // A full literal gateway URL. It does not use gatewayHost, so neither encryptType
                // nor the test override changes it; with encryptType 1 it still points to the
                // portless host.
                url.append("https://gateway.fundapp.example/user/v1/UserInfo/UploadHeadPic");
                break;
            }
            case 1006: {
                // Cases 1006 to 1011 and 1013 to 1017 follow gatewayHost and apiVersionPath.
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/TradePwd/Set");
                break;
            }
            case 1007: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/TradePwd/Update");
                break;
            }
            case 1008: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/TradePwd/CheckVerifyCode");
                break;
            }
            case 1009: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/TradePwd/HasSet");
                break;
            }
            case 1010: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/TradePwd/ReSet");
                break;
            }
            case 1011: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/SetPassword");
                break;
            }
            case 1012: {
                url.append(gatewayHost);
                // Follows gatewayHost but has no "/user" segment and no apiVersionPath.
                url.append("/signature/verifySigns");
                break;
            }
            //注销用户
            case 1013: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/userDestoryApply");
                break;
            }
            //获取申请注销状态
            case 1014: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/GetUserDestoryApply");
                break;
            }
            case 1015: {
                // Gateway user-service pattern with apiVersionPath.
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/UserAccount/HasRegister");
                break;
            }
            //重置服务密码
            case 1016: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/Signature/ResetPin");
                break;
            }
            case 1017: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                url.append("/signature/CancelCertificate");
                break;
            }
            //取皮肤
            case 1018: {
                url.append(gatewayHost);
                // Cases 1018 to 1020 use "/optional/v1" paths on the gateway.
                url.append("/optional/v1/Skin/Get");
                break;
            }
            case 1019: {
                url.append(gatewayHost);
                url.append("/optional/v1/Area/GetList");
                break;
            }
            //获取getkey
            case 1020: {
                url.append(gatewayHost);
                url.append("/optional/v1/Encrypt/Get");
                break;
            }
            //基金发现
            case 1021: {
                url.append(gatewayHost);
                url.append("/fundInfo/Find/GetFindIndex");
                break;
            }
            case 1022: {
                // Cases 1022 to 1025 use "/fundInfo/Find" paths on the gateway.
                url.append(gatewayHost);
                url.append("/fundInfo/Find/GetVideoType");
                break;
            }
            case 1023: {
                url.append(gatewayHost);
                url.append("/fundInfo/Find/GetVideoList");
                break;
            }
            case 1024: {
                url.append(gatewayHost);
                url.append("/fundInfo/Find/GetArticleList");
                break;
            }
            case 1025: {
                url.append(gatewayHost);
                url.append("/fundInfo/Find/GetColumn");
                break;
            }
            //验证邀请码是否正确
            case 1026: {
                url.append(gatewayHost);
                url.append("/netsales/v1/Invitation/InvitationCodeCheck");
                break;
            }
            //绑定邀请码
            case 1027: {
                url.append(gatewayHost);
                url.append("/netsales/v1/Invitation/SetInvitationCode");
                break;
            }
            //获取邀请码
            case 1028: {
                url.append(gatewayHost);
                url.append("/netsales/v1/Invitation/GetInvitationCode");
                break;
            }
            //赎回规则
            case 1029: {
                url.append(gatewayHost);
                // Follows gatewayHost with a literal "/v1".
                url.append("/v1/Fund/SellingRules");
                break;
            }
            case 1030: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/FundPaymentMode");
                break;
            }
            case 1031: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/ReceiptMode");
                break;
            }
            case 1032: {
                url.append(gatewayHost);
                url.append("/v5/TradeHistory/ListV2");
                break;
            }
            case 1033: {
                url.append(gatewayHost);
                url.append("/v5/TradeUI/RevokeReceiptMode");
                break;
            }
            //攒定投详情
            case 1034: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/Trade/GetBuyApplyResult");
                break;
            }
            //新的定投方案 获取第一页
            case 1035: {
                url.append(gatewayHost);
                // The telrovan endpoints likewise mix v1 and v2 per id.
                url.append("/trisection/v1/FundTrisection/GetTrisectionPlanStep");
                break;
            }
            case 1036: {
                // Cases 1035 to 1058 use the "/trisection" prefix on the gateway, with v1 or v2
                // written into each path.
                url.append(gatewayHost);
                url.append("/trisection/v1/FundTrisectionUI/GetUserPlanByPlanId");
                break;
            }
            case 1037: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundTrisectionUI/GetUserAllPlan");
                break;
            }
            case 1038: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundTrisectionUI/GetUserPlanDetailByPlanId");
                // The telrovan UI paths keep their own "/FundTelrovanUI" segment.
                break;
            }
            case 1039: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundPool/GetFundPoolInitInfo");
                break;
            }
            case 1040: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundPool/GetFundPoolUserList");
                break;
            }
            case 1041: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundPool/GetFundPoolList");
                break;
            }
            case 1042: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundPool/AddFund");
                break;
            }
            case 1043: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundPool/SaveFundConfig");
                break;
            }
            case 1044: {
                url.append(gatewayHost);
                // Buy and sell for telrovan (1044, 1046, 1049, 1050) are on v2, while the order
                // and result queries are on v1.
                url.append("/trisection/v2/Trade/GetBuyFrontInfo");
                break;
            }
            case 1045: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundTrisectionUI/GetUserPlanBuyDetail");
                break;
            }
            case 1046: {
                url.append(gatewayHost);
                url.append("/trisection/v2/Trade/Buy");
                break;
            }
            case 1047: {
                // Uses the v1 Trade segment, while the adjacent Buy and Sell cases use v2.
                url.append(gatewayHost);
                url.append("/trisection/v1/Trade/GetApplyResult");
                break;
            }
            case 1048: {
                // Uses the v2 Position segment.
                url.append(gatewayHost);
                url.append("/trisection/v2/Position/GetUserPosition");
                break;
            }
            case 1049: {
                url.append(gatewayHost);
                url.append("/trisection/v2/Trade/GetSellFrontInfo");
                break;
            }
            case 1050: {
                url.append(gatewayHost);
                url.append("/trisection/v2/Trade/Sell");
                break;
            }
            case 1051: {
                url.append(gatewayHost);
                url.append("/trisection/v1/Trade/GetTradeDetail");
                break;
            }
            case 1052: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundTrisection/CheckRisk");
                break;
            }
            case 1053: {
                url.append(gatewayHost);
                url.append("/trisection/v1/Trade/CancelOrder");
                break;
            }
            case 1054: {
                url.append(gatewayHost);
                url.append("/trisection/v1/FundTrisection/ChangeRatio");
                break;
            }
            case 1055: {
                url.append(gatewayHost);
                // The SearchV2 variant of case 214.
                url.append("/FullSearch/FundInfo/SearchV2");
                break;
            }
            case 1056: {
                url.append(gatewayHost);
                url.append("/user");
                url.append(apiVersionPath);
                // Gateway user-service pattern with apiVersionPath.
                url.append("/Signature/ResetPinWithoutSms");
                break;
            }
            case 1057: {
                url.append(gatewayHost);
                // Ids 1057 and 1058 differ only in the portfolio versus telrovan prefix.
                url.append("/portfolio/v1/Trade/GetTradeOverView");
                break;
            }
            case 1058: {
                url.append(gatewayHost);
                url.append("/trisection/v1/Trade/GetTradeOverView");
                break;
            }
            case 1059: {
                url.append(gatewayHost);
                // Cases 1059 to 1062 use "/trd/v2/Position" paths.
                url.append("/trd/v2/Position/GetPositionSummary");
                break;
            }
            case 1060: {
                url.append(gatewayHost);
                url.append("/trd/v2/Position/GetPubFundPosition");
                break;
            }
            case 1061: {
                url.append(gatewayHost);
                url.append("/trd/v2/Position/GetPortfolioPosition");
                break;
            }
            case 1062: {
                url.append(gatewayHost);
                url.append("/trd/v2/Position/GetPriFundPosition");
                break;
            }
            case 1063: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/PortfolioInfo/GetPortfolioRebalancingRecord");
                break;
            }
            case 1064: {
                url.append(gatewayHost);
                url.append("/trd/v2/Customer/MyBankCardList");
                break;
            }
            case 1065: {
                // Same URL as case 1064.
                url.append(gatewayHost);
                url.append("/trd/v2/Customer/MyBankCardList");
                break;
            }
            case 1066: {
                url.append(gatewayHost);
                // Cases 1066 and 1091 use the "/fundpay/v1" prefix.
                url.append("/fundpay/v1/TradeUI/GetUserChannelInfo");
                break;
            }
            case 1067: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/FundWalletPaymentMode");
                break;
            }
            case 1068: {
                url.append(gatewayHost);
                url.append("/trd/v2/Trade/BuyFundWallet");
                break;
            }
            case 1069: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/GetFundWalletSellFrontInfo");
                break;
            }
            case 1070: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/TrisectionPaymentMode");
                break;
            }
            case 1071: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/PortfolioPaymentMode");
                break;
            }
            case 1072: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/FixTradePaymentMode");
                break;
            }
            case 1074: {
                url.append(gatewayHost);
                url.append("/trd/v2/Position/GetFundSellShares");
                break;
            }
            case 1075: {
                url.append(gatewayHost);
                url.append("/trd/v2/Position/GetFundWalletSellShares");
                break;
            }
            case 1076: {
                // Same URL as case 1069.
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/GetFundWalletSellFrontInfo");
                break;
            }
            case 1077: {
                url.append(gatewayHost);
                url.append("/trd/v2/Trade/SellFundWallet");
                break;
            }
            case 1078: {
                url.append(gatewayHost);
                url.append("/portfolio/v2/Position/GetStgySellPositions");
                break;
            }
            case 1079: {
                url.append(gatewayHost);
                url.append("/trisection/v2/Position/GetPlanSellPositions");
                break;
            }
            case 1080: {
                // Cases 1080 to 1089 use "/trd/v2" System, Customer, TradeUI and Account paths.
                url.append(gatewayHost);
                url.append("/trd/v2/System/GetNonIdentityType");
                break;
            }
            case 1081: {
                url.append(gatewayHost);
                url.append("/trd/v2/System/GetNationalityCode");
                break;
            }
            case 1082: {
                url.append(gatewayHost);
                url.append("/trd/v2/Customer/OpenAccountPaySignStepOne");
                break;
            }
            case 1083: {
                url.append(gatewayHost);
                url.append("/trd/v2/System/GetGender");
                break;
            }
            case 1084: {
                url.append(gatewayHost);
                url.append("/trd/v2/TradeUI/GetCrsFrontInfo");
                break;
            }
            case 1085: {
                url.append(gatewayHost);
                url.append("/trd/v2/Account/GetCrsTaxInfo");
                break;
            }
            case 1086: {
                url.append(gatewayHost);
                url.append("/trd/v2/System/GetNationalityCodeEn");
                break;
            }
            case 1087: {
                url.append(gatewayHost);
                url.append("/trd/v2/System/GetNoTaxNoReasonType");
                break;
            }
            case 1088: {
                url.append(gatewayHost);
                url.append("/trd/v2/Account/AddCrsTaxInfo");
                break;
            }
            case 1089: {
                url.append(gatewayHost);
                url.append("/trd/v2/Account/AddNonIdentity");
                break;
            }
            case 1090: {
                // Uses the "/portfolio/v1" prefix.
                url.append(gatewayHost);
                url.append("/portfolio/v1/Trade/CancelOrder");
                break;
            }
            case 1091: {
                url.append(gatewayHost);
                url.append("/fundpay/v1/PayCenter/SignByUserInfo");
                break;
            }
            case 1092: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/Agreement/ReadFundRisk");
                break;
            }
            case 1093: {
                url.append(gatewayHost);
                url.append("/portfolio/v1/RiskAssessment/VerifyRiskMatch");
                break;
            }
            case 1094: {
                // The "/user/v1" prefix is written into the literal here, so it does not follow
                // apiVersionPath as cases 1006 to 1011 do. The host still follows gatewayHost.
                url.append(gatewayHost);
                url.append("/user/v1/TradePwd/Recover");
                break;
            }
            // Any id without a case label, including negatives and zero, ends here with the buffer
            // still empty.
            default:
                break;
        }
        // A matched case always leaves a host and path in the buffer. An id that reaches default
        // leaves it empty, so this check runs before setRequestUrl and dispatch. A rejected id
        // leaves the request's URL unchanged, and nothing is sent.
        if (StringUtils2.isEmpty(url.toString().trim())) {
            // The id appears in lower-case hex. Example: id 170 gives "error request 0xaa", id
            // 1095 gives "error request 0x447", and id -1 gives "error request 0xffffffff".
            throw new Exception("error request 0x" + Integer.toHexString(id));
        }

        // The URL is set before the send check, so buildAndSend with send false still leaves the
        // resolved URL on the request. The dispatchers also receive it as their first argument.
        request.setRequestUrl(url.toString());
        // With send false, the method returns here without creating a dispatcher.
        if (send) {
            // encryptType is read again here, so the dispatcher choice matches the host branch
            // chosen at the top of this call.
            if (MyApplication.encryptType == 1) { // 走签名分发
                // A new dispatcher is created on every call, so no dispatcher object is kept
                // between requests.
                SignedRequestDispatcher dispatcher = new SignedRequestDispatcher();
                // The method string is compared case-sensitively. Only exactly "GET" and "DELETE"
                // get their own methods; "get", "PUT" and null all go to sendPost.
                if ("GET".equals(request.getRequestMethod())) {
                    dispatcher.sendGet(url.toString(), request);
                } else if ("DELETE".equals(request.getRequestMethod())) {
                    dispatcher.sendDelete(url.toString(), request);
                } else {
                    dispatcher.sendPost(url.toString(), request);
                }
            } else {
                // Same method split as the signed branch, using the plain dispatcher for every
                // encryptType other than 1.
                HttpRequestDispatcher dispatcher = new HttpRequestDispatcher();
                if ("GET".equals(request.getRequestMethod())) {
                    dispatcher.sendGet(url.toString(), request);
                } else if ("DELETE".equals(request.getRequestMethod())) {
                    dispatcher.sendDelete(url.toString(), request);
                } else {
                    dispatcher.sendPost(url.toString(), request);
                }
            }
        }
    }
}
