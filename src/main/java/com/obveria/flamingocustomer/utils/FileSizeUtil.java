/*
 * Reports a file's length in bytes, or as a short text in binary units where each step up divides
 * by 1024 and keeps two decimals.
 */
package com.obveria.flamingocustomer.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小：字节数，或带单位的文字（B、KB、MB、GB）。
 */
public class FileSizeUtil {

    /**
     * Throws FileNotFoundException for a missing path instead of letting length() quietly return
     * 0.
     */
    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            throw new java.io.FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    public static String getAutoFileOrFilesSize(String filePath) {
        long size = 0;
        try {
            // A missing file is logged and then shown as "0B", the same as an empty one.
            size = getFileSize(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(size);
    }

    private static String formatFileSize(long size) {
        // "#.00" always shows two decimals, e.g. 1536 bytes gives 1536 / 1024 = 1.5 and prints
        // "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
