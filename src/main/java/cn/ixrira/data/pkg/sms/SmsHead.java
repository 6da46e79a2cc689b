/*
 * Encodes and decodes the fixed 12-byte head. Each new head takes the next number from one counter
 * shared by all SmsHead objects. An answer is checked by building a fresh head and letting
 * tryDecode overwrite its fields with the received values.
 */
package cn.ixrira.data.pkg.sms;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Head of an SMS-service package (12 bytes, big-endian): short function number, short frame type,
 * int serial number, int body length. An answer carries the function number and serial number of
 * its request.
 */
public class SmsHead extends DataHeadImpl {

    public static final short HEAD_LENGTH = 12;

    /**
     * Shared by every head. nextSerialNo is synchronized so two threads building heads never get
     * the same number. The count wraps to negative after Integer.MAX_VALUE.
     */
    private static int sSerialNo = 0;

    public short mFrameType = ASKFRAME;

    public SmsHead(short funcId) {
        super(funcId);
        mSerialNo = nextSerialNo();
    }

    private static synchronized int nextSerialNo() {
        return ++sSerialNo;
    }

    public short getFuncId() {
        return mDataType;
    }

    @Override
    public short getHeadLength() {
        return HEAD_LENGTH;
    }

    @Override
    public boolean tryDecode(byte[] data, int offset, int length) {
        // Guards read. For example, a 10-byte buffer, or an offset and length that run past the
        // array, returns false before anything is read.
        if (data == null || length < HEAD_LENGTH || offset + length > data.length) {
            return false;
        }
        read(data, offset, length);
        return true;
    }

    @Override
    public void read(byte[] data, int offset, int length) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, offset, length));
        try {
            // The order and widths must match write (2+2+4+4 = 12 bytes), or every field after the
            // first mismatch is read from the wrong bytes.
            mDataType = in.readShort();
            mFrameType = in.readShort();
            mSerialNo = in.readInt();
            mBodyLength = in.readInt();
        } catch (IOException e) {
            Tracer.printStackTrace(e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Tracer.printStackTrace(e);
            }
        }
    }

    @Override
    public void write(DataOutputStream os) {
        try {
            os.writeShort(mDataType);
            os.writeShort(mFrameType);
            os.writeInt(mSerialNo);
            os.writeInt(mBodyLength);
        } catch (IOException e) {
            Tracer.printStackTrace(e);
        }
    }
}
