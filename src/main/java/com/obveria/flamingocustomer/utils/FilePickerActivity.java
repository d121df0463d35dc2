/*
 * Lets the user pick any openable document with the system chooser, then makes a local copy so
 * callers get a plain file path. onCreate launches the chooser once. onActivityResult turns the
 * returned Uri into a path through copy. The activity then finishes at once, with RESULT_OK plus
 * the path extra, or with RESULT_CANCELED when nothing usable came back.
 */
package com.obveria.flamingocustomer.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用系统文件选择器选一个文件，复制到缓存目录，把它的路径放在结果的 "result_file_path" 里返回（Utils.openFile）。
 */
public class FilePickerActivity extends Activity {
    public static final String RESULT_FILE_PATH = "result_file_path";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation; after a recreate the chooser is already showing and its
        // result still arrives here, so launching again would open a second chooser.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Any other request code, a back-out or an empty result leaves path null, and the activity
        // ends as a cancel.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = copy(data.getData());
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String copy(Uri uri) {
        // A file Uri already names a local file, so its path is returned without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        // Prefers the provider's display name; a failing query is swallowed and the name falls
        // back below.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        if (name == null) {
            // For example, last segment "docs/a.pdf" gives "a.pdf"; with no segment at all the
            // copy is named "file".
            name = uri.getLastPathSegment() == null ? "file" : Utils.getFileName(uri.getLastPathSegment());
        }
        File dir = new File(getCacheDir(), "picked");
        // Copies land in cacheDir/picked, and a later pick with the same name overwrites the
        // earlier copy.
        dir.mkdirs();
        File out = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Streams in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
