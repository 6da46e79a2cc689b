/*
 * Keeps one TCP quote connection for a single stock and page, and turns its raw messages into
 * events. connect stores the market, code and page, then opens a client configured with a login
 * packet. onConnected subscribes. onMessage parses each message and posts types 104 and 105 on the
 * EventBus. onDisconnected drops the client.
 */
package quote2;

import android.content.Context;

import app.util.AppLog;
import eventbus.EventBus;
import market.StockCodeUtils;

/**
 * tcp 连接
 */
public class QuoteSocketProxy implements MessageListener {

    /**
     * Null before connect and after either disconnect path; every method checks it before use.
     */
    private TcpClient socket;
    private int      pageId;
    private String   stockCode;
    private String   marketType;

    public void connect(Context context, String market, String code, int pageId) {
        marketType = market;
        stockCode = code;
        this.pageId = pageId;
        // A connected client is reused, but the new market, code and page still apply to later
        // subscribe calls. A stale one is closed before it is replaced.
        if (socket == null || !socket.isConnected()) {
            if (socket != null) {
                socket.close();
            }
            socket = new TcpClient();
            socket.setListener(this);
            // Only the login packet is given here; the subscription waits for onConnected.
            socket.configure("stream.example", 8991, QuotePacket.buildLoginPacket());
            socket.connect();
        }
    }

    @Override
    public void onConnected() {
        subscribe();
    }

    @Override
    public void onDisconnected() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    @Override
    public void onMessage(String msg) {
        AppLog.debug(" AsyncSocketProxy", "发送类型" + pageId);
        QuoteStockData data = QuotePacket.parsePacket(msg);
        if (data == null) {
            return;
        }
        // Only types 104 and 105 are posted; status codes and types 102 and 103 stop here.
        if (data.getCode() == 104) {
            EventBus.getDefault().post(104, data);
        }
        if (data.getCode() == 105) {
            EventBus.getDefault().post(105, data);
        }
    }

    public boolean isConnected() {
        if (socket != null) {
            return socket.isConnected();
        }
        return false;
    }

    public void heartbeat() {
        if (socket != null) {
            socket.sendHeartbeat();
        }
    }

    public void subscribe() {
        // Markets "8" and "6" always use page 103, whatever pageId holds. A market matching
        // neither branch sends nothing.
        if ("8".equals(marketType) || "6".equals(marketType)) {
            if (socket != null) {
                socket.send(QuotePacket.buildSubscribe(103, stockCode, marketType));
            }
        } else if ("7".equals(marketType) || StockCodeUtils.isUsMarket(marketType))
        {
            if (socket != null) {
                socket.send(QuotePacket.buildSubscribe(pageId, stockCode, marketType));
            }
        }
    }

    /**
     * Mirrors subscribe's branches, so the unsubscribe carries the same page number.
     */
    public void unsubscribe() {
        if ("8".equals(marketType) || "6".equals(marketType)) {
            if (socket != null) {
                socket.send(QuotePacket.buildUnsubscribe(103, stockCode, marketType));
            }
        } else if ("7".equals(marketType) || StockCodeUtils.isUsMarket(marketType))
        {
            if (socket != null) {
                socket.send(QuotePacket.buildUnsubscribe(pageId, stockCode, marketType));
            }
        }
    }

    public void disconnect() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

}
