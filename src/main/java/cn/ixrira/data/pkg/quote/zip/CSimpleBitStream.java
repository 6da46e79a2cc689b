package cn.ixrira.data.pkg.quote.zip;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Expands the compressed quote payloads (tag 2): minute lines, K lines, buy/sell detail and their
 * HT variants. The payloads are zlib streams; each expands to the plain record layout that the
 * packages read.
 */
public class CSimpleBitStream {

    public static byte[] ExpandMinData(byte[] data) throws DataFormatException {
        return inflate(data);
    }

    public static byte[] ExpandKLineData(byte[] data) throws DataFormatException {
        return inflate(data);
    }

    public static byte[] ExpandBSData(byte[] data) throws DataFormatException {
        return inflate(data);
    }

    public static byte[] ExpandHTKLineData(byte[] data) throws DataFormatException {
        return inflate(data);
    }

    public static byte[] ExpandHTMinData(byte[] data) throws DataFormatException {
        return inflate(data);
    }

    private static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buf = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated data");
                }
                out.write(buf, 0, n);
            }
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
