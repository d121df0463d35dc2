// Stand-in for the Luban image compression library (not served): told, on the main thread, about
// each compressed file.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
