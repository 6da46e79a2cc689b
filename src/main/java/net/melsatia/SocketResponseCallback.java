package net.melsatia;

import com.koushikdutta.async.g_2;

/**
 * Invoked with the socket and its response together in one call.
 */
public interface SocketResponseCallback {
    public void onResponse(g_2 socket, com.koushikdutta.async.e_2 response);
}
