/*
 * Static helpers for the app folder on external storage and for checking, deleting and listing
 * files by path. deleteFile calls itself on each child, so a whole tree is removed depth first
 * before its root.
 */
package com.ralranix.commonlibrary.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * The app folder on external storage, ending with a separator.
     */
    public static String getAppDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "AngelReader" + File.separator;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file, or a directory with (recursive) or without its contents.
     */
    public static boolean deleteFile(String path, boolean recursive) {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, so a plain file skips the
        // loop and is deleted directly.
        File[] children = file.listFiles();
        if (recursive && children != null) {
            for (File child : children) {
                deleteFile(child.getPath(), true);
            }
        }
        // Without recursive, a non-empty directory stays in place and false is returned, because
        // File.delete removes only empty directories.
        return file.delete();
    }

    /**
     * The files directly in dir whose name ends with suffix; empty if there are none.
     */
    public static List<File> listFilesWithSuffix(String dir, String suffix) {
        List<File> result = new ArrayList<>();
        // Not recursive, so files inside subdirectories are not listed.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    result.add(file);
                }
            }
        }
        return result;
    }
}
