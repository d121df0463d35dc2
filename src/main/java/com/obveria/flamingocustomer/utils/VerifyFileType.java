/*
 * Names a file's type from its first four bytes. getFileHeader reads them as uppercase hex, and
 * getFileType returns the first FILE_TYPES entry whose key starts that text. Only a zip match also
 * looks at the extension, to tell docx apart.
 */
package com.obveria.flamingocustomer.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按文件头判断文件类型（不信扩展名）："pdf"、"zip"、"rar"、"doc"、"docx"；认不出时返回 ""。
 * docx 的文件头与 zip 相同，以扩展名区分。
 */
public class VerifyFileType {
    /**
     * LinkedHashMap keeps the lookup in insertion order.
     */
    private static final Map<String, String> FILE_TYPES = new LinkedHashMap<>();

    static {
        FILE_TYPES.put("25504446", "pdf");
        FILE_TYPES.put("504B0304", "zip");
        FILE_TYPES.put("52617221", "rar");
        FILE_TYPES.put("D0CF11E0", "doc");
    }

    public static String getFileType(String filePath) {
        if (filePath == null) {
            return "";
        }
        String header = getFileHeader(filePath);
        for (Map.Entry<String, String> e : FILE_TYPES.entrySet()) {
            if (header.startsWith(e.getKey())) {
                String type = e.getValue();
                // For example, "Report.DOCX" is lowercased and returns "docx"; any other file with
                // a zip header stays "zip".
                if ("zip".equals(type) && filePath.toLowerCase(Locale.ROOT).endsWith(".docx")) {
                    return "docx";
                }
                return type;
            }
        }
        return "";
    }

    private static String getFileHeader(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] b = new byte[4];
            // read may return fewer than 4 bytes, or -1 for an empty file; the loop then appends
            // fewer or no pairs, and a short header matches no key.
            int n = in.read(b);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++) {
                // & 0xFF turns a signed byte into 0 to 255 so it prints as two hex digits, e.g.
                // byte -1 becomes "FF".
                sb.append(String.format("%02X", b[i] & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
