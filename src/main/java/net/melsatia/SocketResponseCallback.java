/*
 * Callback that receives an AsyncSocket together with a ByteBufferList response.
 */
package net.melsatia;

import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;

public interface SocketResponseCallback {
    public void onResponse(AsyncSocket socket, ByteBufferList response);
}
