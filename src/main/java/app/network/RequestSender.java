package app.network;

/**
 * Sends a request under another name callers use; building the URL and sending live in
 * RequestUrlBuilder.
 */
public class RequestSender extends RequestUrlBuilder {
}
