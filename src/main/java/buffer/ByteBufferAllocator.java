/*
 * Hands out pooled ByteBuffers from ByteBufferList, sized from a doubled size hint. The size is
 * first raised to at least maxSize and then capped at ByteBufferList.MAX_ITEM_SIZE.
 */
package buffer;

import com.koushikdutta.async.ByteBufferList;

import java.nio.ByteBuffer;

public class ByteBufferAllocator {
    int sizeHint = 0;
    int maxSize = 4096;
    final int minSize = ByteBufferList.MAX_ITEM_SIZE;

    public ByteBufferAllocator() {
    }

    public ByteBuffer allocate() {
        return allocateClamped(sizeHint);
    }

    public ByteBuffer allocateClamped(int desired) {
        desired = Math.max(desired, maxSize);
        desired = Math.min(desired, minSize);
        return ByteBufferList.obtain(desired);
    }

    /**
     * Casts to int before doubling, so a hint of 3000 is stored as 6000.
     */
    public void setSizeHint(long sizeHint) {
        this.sizeHint = (int)sizeHint * 2;
    }
}
