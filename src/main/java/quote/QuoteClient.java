/*
 * Declares how a quote client is handed the listener for its events.
 */
package quote;

public interface QuoteClient {
    void setListener(QuoteListener listener);
}
