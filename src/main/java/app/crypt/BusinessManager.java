/*
 * Holds a lazily created singleton and a directory walker that records relative directory paths
 * below a root. The walk shares one StringBuilder across recursion levels, appends "name/" for
 * each directory entered, and adds the builder's text to the list as paths are finished.
 */
package app.crypt;

import android.content.Context;

import cn.hutool.core.util.StrUtil;

import java.io.File;
import java.util.List;

public class BusinessManager {
    public static BusinessManager instance;
    public static Context context;

    /**
     * Creates the instance once under the class lock; the second null check stops two threads that
     * both passed the first check from each creating one.
     */
    public static BusinessManager getInstance() {
        if (instance == null) {
            synchronized (BusinessManager.class) {
                if (instance == null) {
                    instance = new BusinessManager();
                }
            }
        }
        return instance;
    }

    /**
     * 得到 rootDir 下所有目录结构
     *
     * @param sb     构造目录名
     * @param dirs   保存目录结构
     * @param rootDir 根目录结构
     */
    public void collectDirs(StringBuilder sb, List<String> dirs, File rootDir) {
        if (!rootDir.exists()) {
            return;
        }

        File[] files = rootDir.listFiles();

        if (files == null || files.length <= 0) {
            return;
        }

        // mark is this level's starting length; when a sibling directory has already extended the
        // builder, that text is stored and the builder is cut back before the next name. Two empty
        // subfolders A and B give "A/" then "B/"; a lone chain A/C gives only "A/C/".
        int mark = sb.length();
        for (File file : files) {
            if (file.isDirectory()) {
                if (sb.length() > mark) {
                    dirs.add(sb.toString());
                    sb.setLength(mark);
                }
                sb.append(file.getName()).append("/");

                collectDirs(sb, dirs, file);
            }
        }

        if (StrUtil.isEmpty(sb.toString())) {
            return;
        }

        StrUtil.join(sb.toString());

        dirs.add(sb.toString());

        // Clears the whole builder, including any prefix from the caller, so the caller continues
        // with an empty builder.
        sb.delete(0, sb.toString().length());
    }
}
