package cn.ixrira.data.pkg.quote.zip;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a response body written the way StructRequest writes requests: numbers little-endian,
 * strings and arrays behind a length prefix. Reading past the end throws.
 */
public class StructResponse {
    private final byte[] data;
    private int pos;

    public StructResponse(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    /** Signed, from -128 to 127. */
    public int readByte() {
        return data[pos++];
    }

    /** Unsigned, from 0 to 65535. */
    public int readShort() {
        int a = data[pos++] & 0xff;
        int b = data[pos++] & 0xff;
        return a | (b << 8);
    }

    public int readInt() {
        int a = data[pos++] & 0xff;
        int b = data[pos++] & 0xff;
        int c = data[pos++] & 0xff;
        int d = data[pos++] & 0xff;
        return a | (b << 8) | (c << 16) | (d << 24);
    }

    /** A UTF-8 string behind its 2-byte byte count. */
    public String readString() {
        int len = readShort();
        String s = new String(data, pos, len, StandardCharsets.UTF_8);
        pos += len;
        return s;
    }

    /** The next len bytes. */
    public byte[] readBytesWithLength(int len) {
        if (len < 0 || pos + len > data.length) {
            throw new ArrayIndexOutOfBoundsException(pos + len);
        }
        byte[] b = Arrays.copyOfRange(data, pos, pos + len);
        pos += len;
        return b;
    }

    /** A byte array behind its length: 2 bytes when nflag is 0, else 4. */
    public byte[] readByteArray(int nflag) {
        int len = nflag == 0 ? readShort() : readInt();
        return readBytesWithLength(len);
    }

    /** The bytes not read yet. */
    public byte[] getOthers() {
        return Arrays.copyOfRange(data, pos, data.length);
    }
}
