/*
 * Reads length-prefixed byte arrays and little-endian shorts and ints from a wrapped input stream,
 * the counterpart of StructRequest's writers. An early end of stream surfaces as IOException.
 * close drops the stream, so it must be the last call.
 */
package cn.ixrira.data.pkg.quote.zip;

import com.gallenia.libs.log.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SockInputStreamReader {
    private DataInputStream in;

    public SockInputStreamReader(InputStream _in) {
        in = new DataInputStream(_in);
    }

    public void close() {
        try {
            if (in != null)
                in.close();
            in = null;
        } catch (java.io.IOException ioexception) {
            Tracer.printStackTrace(ioexception);
        }
    }

    public int readByte()
            throws IOException {
        int j = 0;
        // DataInputStream.readByte sign-extends, so 0xFF returns -1, unlike readShort, which is
        // unsigned.
        j = in.readByte();
        return j;
    }

    public byte[] readByteArray(int nLen) throws IOException {
        int nSize = 0;
        if (nLen == 0) //2字节表示长度
            nSize = readShort();
        else //4字节表示长度
            nSize = readInt();
        // Only the four-byte form can yield a negative size.
        if (nSize < 0) {
            throw new IOException("invalid length: " + nSize);
        }
        if (nSize == 0) {
            return new byte[0];
        }
        // Reading in chunks of at most 8192 bytes means a large declared size allocates only as
        // data actually arrives; a stream that ends early throws.
        int nChunk = Math.min(nSize, 8192);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(nChunk);
        byte[] chunk = new byte[nChunk];
        for (int i = 0, nReadsize = 0; i < nSize; i += nReadsize) {
            nReadsize = in.read(chunk, 0, Math.min(nSize - i, chunk.length));
            if (nReadsize == -1) {
                throw new IOException();
            }
            buffer.write(chunk, 0, nReadsize);
        }
        return buffer.toByteArray();

    }


    // 小端序
    public int readInt() throws IOException {
        int j = 0;
        int a = in.read();
        int b = in.read();
        int c = in.read();
        int d = in.read();
        if ((a | b | c | d) < 0) {
            throw new IOException();
        }
        // Bytes 01 00 00 80 give 0x80000001, a negative int.
        j = (a << 0) + (b << 8) + (c << 16) + (d << 24);
        return j;

    }

    public int readLength() throws IOException {
        int nLength = readShort();
        return nLength;
    }

    public int readShort() throws IOException {
        int j = 0;
        int a = in.read();
        int b = in.read();
        if ((a | b) < 0) {
            throw new IOException();
        }
        // The result is 0 to 65535; bytes 34 12 give 0x1234.
        j = (a << 0) + (b << 8);
        return j;
    }

}
