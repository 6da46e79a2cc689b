package cn.ixrira.data.pkg.trade;

import java.util.zip.CRC32;

/**
 * CRC-32 (IEEE 802.3) of the first len bytes, as the trade head's check fields carry it.
 */
public class Crc32 {

    public static long cyg_crc32(byte[] data, int len) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, Math.min(len, data.length));
        return crc.getValue();
    }
}
