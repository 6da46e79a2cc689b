/*
 * Holds a single token string set at construction; no getter is exposed.
 */
package broker.trade;

public class TradeToken {

    private String Token;

    public TradeToken(String Token) {
        this.Token = Token;
    }
}
