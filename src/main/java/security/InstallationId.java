/*
 * Provides a per-installation identifier kept in a file named INSTALLATION in the app's files
 * directory. getId creates the file once from a random UUID. The UUID has its dashes removed, is
 * passed through CodecUtils.encode and is stripped of line breaks; afterwards getId returns the
 * file's contents as stored.
 */
package security;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import util.CodecUtils;

/**
 * 安装id生成类
 */
public class InstallationId {

    public static String readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes with the platform default charset, matching getBytes in writeNewId.
        return new String(bytes);
    }

    public static void writeNewId(File installation) throws IOException {
        String installationId = UUID.randomUUID().toString();
        if (!CodecUtils.isEmpty(installationId)) {
            installationId = installationId.replace("-", "");
        }
        installationId = CodecUtils.encode(installationId);

        if (!CodecUtils.isEmpty(installationId)) {
            installationId = installationId.replaceAll("\r|\n", "");
        }
        FileOutputStream out = new FileOutputStream(installation);
        out.write(installationId.getBytes());
        out.close();
    }

    /**
     * Synchronized so two threads cannot both see the file missing and write different ids; I/O
     * failures surface as an unchecked RuntimeException.
     */
    public synchronized static String getId() {
        File installation = new File(Utils.getApp().getFilesDir(), "INSTALLATION");
        try {
            if (!installation.exists()) {
                writeNewId(installation);
            }
            return readFile(installation);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
