/*
 * Collects small helpers used across the app: logging user actions to the server, focus styling
 * and keyboard hiding, input checks, time parsing and formatting for chat lists, file helpers, and
 * launching the crop screen and the file picker. The methods are independent static calls with no
 * state of their own. A few read app-wide state, such as the stored cs-ssid header, the
 * application context and the chat screen's device type.
 */
package com.obveria.flamingocustomer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具方法。
 */
public class Utils {

    /** 操作日志（埋点）：POST SAVELOG {content, module}，不看结果。 */
    public static void setOperatingLog(Context context, String content, String module) {
        // content and module become the JSON body; the empty onSuccess means the reply is ignored,
        // and the context tag lets a screen cancel the call with its other requests.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("module", module);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVELOG)
                .tag(context)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /** 输入框获得焦点时下划线变为主题色，失去焦点时变回灰色。 */
    public static void lineView(final Context context, EditText editText, final View underline) {
        // Sets the color once for the current focus state, because the listener only fires on
        // later changes.
        underline.setBackgroundColor(editText.hasFocus() ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.parseColor("#DDDDDD"));
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                underline.setBackgroundColor(hasFocus ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.parseColor("#DDDDDD"));
            }
        });
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 中国大陆手机号。 */
    public static boolean isPhoneNum(String phone) {
        // Eleven digits, starting with 1 and then 3 to 9; e.g. "13812345678" passes and
        // "12812345678" fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** 当前对话的访客来自三方渠道（设备类型为负数，如抖音 -4）。 */
    public static boolean isThirdParty() {
        // Reads a static field of the chat screen, so the answer follows whichever conversation
        // set it last.
        return ChatActivity.deviceTypeId < 0;
    }

    /** 点击 root 的空白处时收起软键盘。 */
    public static void hideInputView(View root) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on ACTION_DOWN only and returns false, so the touch still reaches root's
                // own handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftInput(v);
                }
                return false;
            }
        });
    }

    public static void hiddenSoftInputFromWindow(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, since hiding needs a window token.
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 全是数字。 */
    public static boolean isNumericzidai(String str) {
        // Only ASCII 0 to 9 pass; an empty string, signs and decimal points fail.
        return str != null && str.matches("[0-9]+");
    }

    public static boolean isDestroy(Activity activity) {
        // Null counts as destroyed, so async callbacks can check before touching a screen.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no '/', lastIndexOf is -1 and the whole string is returned; "a/b/" gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MyApplication.getContext(), resId);
    }

    /** 限制输入长度。 */
    public static void inputEt(Context context, EditText editText, int maxLength) {
        // Replaces any filters the box already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** 裁剪图片，结果（file:// 地址）回到 fragment 的 onActivityResult。 */
    public static void startUCrop(Context context, Fragment fragment, String path, int requestCode, float aspectX, float aspectY) {
        Uri source = Uri.fromFile(new File(path));
        // The timestamp in the name gives each crop its own file in the cache directory.
        Uri destination = Uri.fromFile(new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        // aspectX:aspectY fixes the crop ratio, e.g. 1, 1 for a square.
        UCrop.of(source, destination).withAspectRatio(aspectX, aspectY).start(context, fragment, requestCode);
    }

    public static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            // Directories and missing paths are left alone.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** 把 socket.io 的事件帧 42["cmd",{...}] 变成其中的 JSON 对象文本。 */
    public static String msgJson(String frame) {
        if (frame == null) {
            return null;
        }
        // Skips the numeric packet prefix, e.g. "42" in 42["cmd",{...}].
        int start = frame.indexOf('[');
        if (start < 0) {
            return null;
        }
        try {
            JSONArray array = JSON.parseArray(frame.substring(start));
            // Scans from the end because the payload follows the event name, and the first object
            // found wins; e.g. ["cmd",{"a":1}] gives {"a":1}.
            for (int i = array.size() - 1; i >= 0; i--) {
                Object item = array.get(i);
                if (item instanceof Map) {
                    return JSON.toJSONString(item);
                }
                // Also accepts an object that was sent as a JSON string.
                if (item instanceof String && FastJsonUtils.isJson((String) item) && ((String) item).trim().startsWith("{")) {
                    return (String) item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the frame has no '[', fails to parse, or holds no object.
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss" 转毫秒，失败为 0。 */
    public static long StringToTimestamp(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // Parsed in the device time zone; text that does not fit the pattern gives 0.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 会话列表时间：今天 HH:mm，昨天“昨天”，今年 MM-dd，更早 yyyy-MM-dd。 */
    public static String format(long time) {
        // Zero or negative times show as empty text.
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days are compared by day of year only within the same year; e.g. a time on day 100
            // seen on day 101 gives 1 and shows "昨天".
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(then.getTime());
            }
            if (days == 1) {
                return "昨天";
            }
            // Covers two or more days ago this year, and also later dates in the same year.
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(then.getTime());
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(then.getTime());
    }

    public static String longToStringForMonth(long time) {
        // Formats in the device time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** 打开系统文件选择；选中文件的本地路径在结果的 "result_file_path" 里。 */
    public static void openFile(Activity activity, int requestCode) {
        // The chosen path comes back under FilePickerActivity.RESULT_FILE_PATH in the calling
        // activity's onActivityResult with this request code.
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }
}
