/*
 * Accumulates a request body in an in-memory buffer, tagged with the id returned by getType, for
 * callers such as the quote packages to fill and then take with getBytes. Ints, shorts, longs and
 * lengths are written little-endian by hand to match SockInputStreamReader, while booleans and
 * chars go through DataOutputStream. Collection writers prefix a two-byte count through
 * writeLength. Numeric write failures become RuntimeException, whereas string failures are only
 * logged.
 */
package cn.ixrira.data.pkg.quote.zip;

import com.gallenia.libs.log.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class StructRequest {
    private ByteArrayOutputStream bout = new ByteArrayOutputStream();
    private DataOutputStream out = new DataOutputStream(bout);
    private int commID;//请求ID
    private boolean bTradeCipher;//明文密文保存标志

    public StructRequest(int id) {
        commID = id;
        bTradeCipher = false;
    }

    /**
     * Picks the smallest width that holds value: 100 gives 1, 300 gives 2, 70000 gives 4.
     */
    private int getSize(int value) {
        if (value >= -128 && value <= 127)
            return 1;
        else if (value >= -32768 && value <= 32767)
            return 2;
        else
            return 4;
    }

    /**
     * getBytes must be called before close, since close nulls both streams.
     */
    public void close() {
        try {
            OutputStream out = this.out;
            if (out != null)
                out.close();
            if (bout != null)
                bout.close();
            this.out = null;
            bout = null;
        } catch (java.io.IOException e) {
            Tracer.printStackTrace(e);
        }
    }

    public byte[] getBytes() {
        return bout.toByteArray();
    }

    public int getType() {
        return commID;
    }

    public void writeBoolean(boolean value) {
        try {
            // DataOutputStream writes one byte, 1 for true and 0 for false.
            out.writeBoolean(value);
        } catch (java.lang.Exception e) {
            throw new java.lang.RuntimeException();
        }
    }

    public void writeBooleans(boolean value[]) {
        writeLength(value.length);
        for (int i = 0; i < value.length; i++)
            writeBoolean(value[i]);
    }

    public void writeBooleans2(boolean value[][]) {
        writeLength(value.length);
        // Only the first row's length is sent, so every row must be at least that long; an empty
        // outer array writes just its zero count. The other two-dimensional numeric writers follow
        // the same layout.
        if (value.length > 0) {
            writeLength(value[0].length);
            for (int i = 0; i < value.length; i++) {
                for (int k = 0; k < value[0].length; k++)
                    writeBoolean(value[i][k]);
            }
        }
    }

    public void writeByte(int value) {
        try {
            // Only the low eight bits of value are written.
            out.writeByte(value);
        } catch (java.lang.Exception e) {
            throw new java.lang.RuntimeException();
        }
    }

    public void writeByteArray(byte value[], int nflag) {
        // nflag 0 gives a two-byte length and anything else four bytes, matching the nLen choice
        // in SockInputStreamReader.readByteArray.
        if (nflag == 0) //2字节表示长度
            writeShort(value.length);
        else //4字节表示长度
            writeInt(value.length);
        for (int i = 0; i < value.length; i++)
            writeByte(value[i]);
    }

    /**
     * Writes the bytes with no length prefix, so the reader must already know the size.
     */
    public void writeByteArray(byte value[]) {
        for (int i = 0; i < value.length; i++)
            writeByte(value[i]);
    }

    public void writeBytes(int value[]) {
        writeLength(value.length);
        for (int i = 0; i < value.length; i++)
            writeByte(value[i]);
    }

    public void writeBytes2(int value[][]) {
        writeLength(value.length);
        if (value.length > 0) {
            writeLength(value[0].length);
            for (int i = 0; i < value.length; i++) {
                for (int k = 0; k < value[0].length; k++)
                    writeByte(value[i][k]);
            }
        }
    }

    public void writeChar(int value) {
        try {
            // DataOutputStream.writeChar is big-endian, the reverse of writeShort's byte order.
            out.writeChar(value);
        } catch (java.io.IOException e) {
            throw new java.lang.RuntimeException();
        }
    }

    public void writeFloat(float value) {
        try {
            // Sends the IEEE 754 bit pattern as a little-endian int, so 1.0f becomes 00 00 80 3F.
            writeInt(Float.floatToIntBits(value));
        } catch (java.lang.Exception e) {
            throw new java.lang.RuntimeException();
        }
    }

    // 小端序
    public void writeInt(int value) {
        try {
            // 0x12345678 goes out as 78 56 34 12.
            out.write((value >>> 0) & 255);
            out.write((value >>> 8) & 255);
            out.write((value >>> 16) & 255);
            out.write((value >>> 24) & 255);
        } catch (java.lang.Exception e) {
            throw new java.lang.RuntimeException();
        }
    }

    public void writeInts(int value[]) {
        writeLength(value.length);
        for (int i = 0; i < value.length; i++)
            writeInt(value[i]);
    }

    public void writeInts2(int value[][]) {
        writeLength(value.length);
        if (value.length > 0) {
            writeLength(value[0].length);
            for (int i = 0; i < value.length; i++) {
                for (int k = 0; k < value[0].length; k++)
                    writeInt(value[i][k]);
            }
        }
    }

    public void writeLength(int value) {
        // Counts go out as a two-byte short, so only the low 16 bits survive; 65536 would be sent
        // as 0.
        writeShort(value);
    }

    public void writeLong(long value) {
        try {
            out.write((byte) ((value >>> 0) & 255));
            out.write((byte) ((value >>> 8) & 255));
            out.write((byte) ((value >>> 16) & 255));
            out.write((byte) ((value >>> 24) & 255));
            out.write((byte) ((value >>> 32) & 255));
            out.write((byte) ((value >>> 40) & 255));
            out.write((byte) ((value >>> 48) & 255));
            out.write((byte) ((value >>> 56) & 255));
        } catch (java.lang.Exception e) {
            throw new java.lang.RuntimeException();
        }
    }

    public void writeMineStockVector(Vector v) {
        int i = v.size();
        writeLength(i);
        // Sends elements from last to first; each must be a String or the cast throws.
        for (int k = i - 1; k >= 0; k--) {
            String s = (String) v.elementAt(k);
            writeString(s);
        }

    }

    public void writeNumbers(int value[], int largestValue) {
        // largestValue sets the width for the whole array, so entries outside that width lose
        // their high bits. With largestValue 300 the stream gets size byte 2 and then the
        // writeShorts output.
        int size = getSize(largestValue);
        writeByte(size);
        if (size == 1)
            writeBytes(value);
        else if (size == 2)
            writeShorts(value);
        else
            writeInts(value);
    }

    public void writeNumbers2(int value[][], int largestValue) {
        int size = getSize(largestValue);
        writeByte(size);
        if (size == 1)
            writeBytes2(value);
        else if (size == 2)
            writeShorts2(value);
        else
            writeInts2(value);
    }

    public void writeRegisterStrings(String value[]) {
        for (int i = 0; i < value.length; i++) {
            try {
                // Unlike writeString, the prefix is the string's char count rather than its UTF-8
                // byte count, and no overall count precedes the strings.
                writeLength(value[i].length());
                byte b[] = value[i].getBytes("UTF-8");
                out.write(b);
            } catch (java.lang.Exception e) {
                Tracer.printStackTrace(e);
            }
        }
    }

    public void writeShort(int value) {
        // Only the low 16 bits of value are kept, written low byte first.
        int a = (value >>> 0) & 255;
        int b = (value >>> 8) & 255;
        try {
            out.write(a);
            out.write(b);
        } catch (java.lang.Exception e) {
            throw new java.lang.RuntimeException();
        }
    }

    public void writeShorts(int value[]) {
        writeLength(value.length);
        for (int i = 0; i < value.length; i++)
            writeShort(value[i]);
    }

    public void writeShorts2(int value[][]) {
        writeLength(value.length);
        if (value.length > 0) {
            writeLength(value[0].length);
            for (int i = 0; i < value.length; i++) {
                for (int k = 0; k < value[0].length; k++)
                    writeShort(value[i][k]);
            }
        }
    }

    public void writeString(String value) {
        try {
            // The prefix is the UTF-8 byte count, so a single CJK character is sent as length 3
            // followed by three bytes.
            byte b[] = value.getBytes("UTF-8");
            writeLength(b.length);
            out.write(b);

        } catch (java.lang.Exception e) {
            Tracer.printStackTrace(e);
        }
    }

    /**
     * Writes the UTF-8 bytes with no length prefix.
     */
    public void writeStringTrade(String value) {
        try {
            byte b[] = value.getBytes("UTF-8");
            out.write(b);

        } catch (java.lang.Exception e) {
            Tracer.printStackTrace(e);
        }

    }

    public void writeStrings(String value[]) {
        writeLength(value.length);
        for (int i = 0; i < value.length; i++)
            writeString(value[i]);
    }

    public void writeStrings2(String value[][]) {
        // Each inner array carries its own count, so rows may differ in length, unlike the numeric
        // two-dimensional writers.
        writeLength(value.length);
        for (int i = 0; i < value.length; i++)
            writeStrings(value[i]);
    }

    public void writeVector(Vector v) {
        int i = v.size();
        writeLength(i);
        for (int k = 0; k < i; k++) {
            String s = (String) v.elementAt(k);
            writeString(s);
        }
    }

    public void writeVectorByte(Vector<Integer> v) {
        int i = v.size();
        writeLength(i);
        for (int k = 0; k < i; k++) {
            int nValue = v.elementAt(k);
            // Each Integer is unboxed, so a null element throws; only its low eight bits are sent.
            writeByte((byte) nValue);
        }
    }

    public void writeVectorReverse(Vector v) {
        int i = v.size();
        writeLength(i);
        for (int k = i - 1; k >= 0; k--) {
            String s = (String) v.elementAt(k);
            writeString(s);
        }

    }

    public void writeVector(Vector v, int start, int count) {
        int i = v.size();
        // count is clamped to the elements left: size 5, start 3, count 10 writes indices 3 and 4
        // with count 2.
        if (count + start > i)
            count = i - start;
        writeLength(count);
        for (int k = start; k < start + count; k++) {
            String s = (String) v.elementAt(k);
            writeString(s);
        }
    }

    public StructRequest(int id, boolean bCipher) {
        commID = id;
        bTradeCipher = bCipher;
    }

    /**
     * Leaves commID at 0 and bTradeCipher false.
     */
    public StructRequest() {
    }

    /**
     * Preloads the buffer with abyte0, so later writes append after it; commID stays 0.
     */
    public StructRequest(byte abyte0[]) {
        this();
        try {
            out.write(abyte0);
        } catch (java.io.IOException e) {
            Tracer.printStackTrace(e);
        }
    }

}
