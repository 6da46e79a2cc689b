/*
 * Accepts any file or directory whose name contains "CERT.Data", such as "CERT.Data" itself or
 * "CERT.Data.bak".
 */
package app.crypt;

import java.io.File;
import java.io.FileFilter;

public class CertFileFilter implements FileFilter {
    public CertFileFilter(BusinessManager biz) {
    }

    @Override
    public boolean accept(File file) {
        if (file.getName().contains("CERT.Data")) {
            return true;
        }
        return false;
    }
}
