package cn.ixrira.data.pkg.trade;

/**
 * Byte-array number conversion of the trade protocol (big-endian, as DataOutputStream writes).
 */
public class ByteConvert {

    public static short bytesToShort(byte[] b) {
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }
}
