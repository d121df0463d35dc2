/*
 * Downloads on a new thread with the shared OkGo client and streams the body into the target file.
 * It then posts a toast back through OkGo's delivery handler. The target name is fixed before the
 * thread starts, and success is set only after the whole body is written.
 */
package com.obveria.flamingocustomer.utils;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * 下载聊天里的文件：GET url，存到 dir 下，文件名为 name 加上 urlInfo（地址里的路径）的扩展名；完成或失败都提示。
 */
public class DownLoadFileUtils {

    public static void downloadFile(final Context context, final String url, final String dir, final String name, final String urlInfo) {
        // For example, name report with urlInfo /files/a.b/report.pdf?x=1 gives report.pdf in dir;
        // with urlInfo null or without an extension, the file is just report.
        final File target = new File(dir, name + extension(urlInfo));
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
                    try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                        // A non-2xx status or an empty body leaves ok false, so the failure toast
                        // is shown.
                        if (response.isSuccessful() && response.body() != null) {
                            target.getParentFile().mkdirs();
                            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                                byte[] buf = new byte[8192];
                                int n;
                                while ((n = in.read(buf)) != -1) {
                                    out.write(buf, 0, n);
                                }
                            }
                            ok = true;
                        }
                    }
                } catch (Exception e) {
                    Log.e("LOGCAT", "downloadFile=" + e);
                }
                // Copied to a final local so the posted Runnable can read it.
                final boolean success = ok;
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(success ? "文件已保存到" + target.getAbsolutePath() : "文件下载失败");
                    }
                });
            }
        }).start();
    }

    private static String extension(String urlInfo) {
        if (urlInfo == null) {
            return "";
        }
        // Drops the query first, then takes a dot only if it comes after the last slash, so
        // /a.b/report gives no extension.
        String path = urlInfo.split("\\?")[0];
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot) : "";
    }
}
