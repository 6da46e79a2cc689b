/*
 * Reads an InputStream to its end into a byte array.
 */
package cn.zalreria.gmtls.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {


    public static byte[] readFully(InputStream is) throws IOException{
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len = -1;
        // Copies in 1024-byte chunks until read returns -1; the stream is left open for the caller
        // to close.
        while ((len = is.read(b)) != -1){
            bos.write(b,0,len);
        }
        return bos.toByteArray();
    }
}
