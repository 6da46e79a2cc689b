package cn.ixrira.data.pkg.quote;

/**
 * Marker of the quote-service side of the broker SDK (quote heads and the pages that request
 * quotes).
 */
public interface QuoteInterface {
}
