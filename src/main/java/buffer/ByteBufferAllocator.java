package buffer;

import com.koushikdutta.async.e_2;

import java.nio.ByteBuffer;

/**
 * allocate() sizes buffers from the hint stored by setSizeHint, passed through allocateClamped.
 */
public class ByteBufferAllocator {
    int sizeHint = 0;
    int maxSize = 4096;
    final int minSize = e_2.f;

    public ByteBufferAllocator() {
    }

    public ByteBuffer allocate() {
        return allocateClamped(sizeHint);
    }

    public ByteBuffer allocateClamped(int desired) {
        desired = Math.max(desired, maxSize);
        desired = Math.min(desired, minSize);
        return e_2.j(desired);
    }

    public void setSizeHint(long sizeHint) {
        // Keeps twice the value passed in, so later allocate() calls ask for double the hint.
        this.sizeHint = (int)sizeHint * 2;
    }
}
