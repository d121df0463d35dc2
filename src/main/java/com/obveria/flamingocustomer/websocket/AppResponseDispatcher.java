/*
 * Handles text frames from the websocket. Only frames longer than two characters that begin with
 * "42" are parsed: the JSON is pulled out and its "cmd" field chooses which part of the payload
 * goes to the ResponseDelivery with that command code. Commands 999 and 48 also end the session:
 * they open the login screen with a message, remove the push alias, clear the stored user
 * preferences and disconnect the shared socket. Send errors get a readable description by error
 * code before they are forwarded.
 */
package com.obveria.flamingocustomer.websocket;

import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.ServiceMessageEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.LoginActivity;
import com.zhangke.websocket.SimpleDispatcher;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;

/**
 * 说明：服务器响应消息分发器，用来接收并分发服务器的响应消息
 */
public class AppResponseDispatcher extends SimpleDispatcher {
    public static NotificationManager notificationManager;

    /**
     * JSON数据解析异常
     */
    public static final int JSON_ERROR = 11;

    /**
     * 响应码错误
     */
    public static final int CODE_ERROR = 12;

    /**
     * 收到服务器发过来的字符串消息
     *
     * @param msg      服务器发过来的字符串消息
     * @param delivery 将解析过后的消息通过delivery分发出去
     */
    @Override
    public void onMessage(String msg, ResponseDelivery delivery) {
        // A frame of two characters or fewer is dropped, and the length check also keeps
        // substring(0, 2) from throwing.
        if (msg.length() > 2) {
            // Any frame not starting with "42" is ignored, and no delivery is made for it.
            if (msg.substring(0, 2).equals("42")) {
                //解析数据
                String jsonMsg = Utils.msgJson(msg);
                String cmd = FastJsonUtils.getStr(jsonMsg, "cmd");
                //分别解析包体内数据
                switch (cmd) {
                    // Commands 1, 77, 57, 71, 32, 999 and 48 deliver the whole "body" as text.
                    case "1":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(jsonMsg, "body"));
                        break;
                    case "55"://返回信息是包含成功标示的格式数据
                        // The nested getStr first reads "body" as text, then reads "issuccess"
                        // from inside it. Listeners for "55" get only that value.
                        delivery.onMessage(cmd, FastJsonUtils.getStr(FastJsonUtils.getStr(jsonMsg, "body"), "issuccess"));
                        break;
                    case "21"://联系人数据
                        // Unlike the other cases, "21" maps the whole message onto
                        // ServiceMessageEntity and delivers the contacts object rather than a
                        // string. Receivers of "21" must expect that type.
                        ServiceMessageEntity serviceMessageEntity = FastJsonUtils.parseObject(jsonMsg, ServiceMessageEntity.class);
                        delivery.onMessage(cmd, serviceMessageEntity.getBody().getContacts());
                        break;
                    case "23":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(FastJsonUtils.getStr(jsonMsg, "body"), "list"));
                        break;
                    case "25"://子账号
                        delivery.onMessage(cmd, FastJsonUtils.getStr(FastJsonUtils.getStr(jsonMsg, "body"), "subAccout"));
                        break;
                    case "77":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(jsonMsg, "body"));
                        break;
                    // Here "42" is the value of the cmd field, not the frame prefix checked above.
                    case "42":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(FastJsonUtils.getStr(jsonMsg, "body"), "ctype"));
                        break;
                    case "45":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(FastJsonUtils.getStr(jsonMsg, "body"), "userctype"));
                        break;
                    case "52":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(FastJsonUtils.getStr(jsonMsg, "body"), "visitorId"));
                        break;
                    case "57":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(jsonMsg, "body"));
                        break;
                    case "56":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(FastJsonUtils.getStr(jsonMsg, "body"), "msg"));
                        break;
                    case "71":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(jsonMsg, "body"));
                        break;
                    case "32":
                        delivery.onMessage(cmd, FastJsonUtils.getStr(jsonMsg, "body"));
                        break;
                    case "999"://其他端登录
                        // The body is delivered first, so listeners get it before the session is
                        // torn down below.
                        delivery.onMessage(cmd, FastJsonUtils.getStr(jsonMsg, "body"));
                        //消息跳转页面
                        //提示消息
                        Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                        // NEW_TASK is needed because the start comes from the application context,
                        // not an activity. CLEAR_TASK removes the open activities, so back
                        // navigation cannot return to a logged-out screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("loginToast", "用户已在其他设备登录");
                        MyApplication.getContext().startActivity(intent);
                        // The alias is "hlyym_" plus the stored header, so this call must come
                        // before saveHeader("") further down. Otherwise the alias would be built
                        // from an empty header.
                        PushAgent.getInstance(MyApplication.getContext()).deleteAlias("hlyym_" + MyApplication.UserPF.readHeader(), "alias_type", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                // The callback only logs the result. A failed alias removal does
                                // not stop the rest of the logout.
                                Log.d("zzz", "isSuccess:" + isSuccess);
                                Log.d("zzz", "msg" + message);
                            }
                        }); // 解除绑定
                        MyApplication.UserPF.saveHeader("");
                        MyApplication.UserPF.saveUserName("");
                        MyApplication.UserPF.saveUserId(0);
                        MyApplication.UserPF.saveIsLogin(false);
                        MyApplication.UserPF.saveUserHeader("");
                        MyApplication.UserPF.saveUserContent("");

                        // The disconnect comes last, after the stored user data has been cleared.
                        WebSocketHandler.getDefault().disConnect();

                        break;
                    // This case runs the same teardown as "999", with a different login message.
                    // Change both cases together when the logout steps change.
                    case "48"://被管理员强制下线
                        delivery.onMessage(cmd, FastJsonUtils.getStr(jsonMsg, "body"));

                        Intent forcedOfflineIntent = new Intent(MyApplication.getContext(), LoginActivity.class);
                        forcedOfflineIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        forcedOfflineIntent.putExtra("loginToast", "你已被管理员强制下线");
                        MyApplication.getContext().startActivity(forcedOfflineIntent);
                        PushAgent.getInstance(MyApplication.getContext()).deleteAlias("hlyym_" + MyApplication.UserPF.readHeader(), "alias_type", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                Log.d("zzz", "isSuccess:" + isSuccess);
                                Log.d("zzz", "msg" + message);
                            }
                        }); // 解除绑定
                        MyApplication.UserPF.saveHeader("");
                        MyApplication.UserPF.saveUserName("");
                        MyApplication.UserPF.saveUserId(0);
                        MyApplication.UserPF.saveIsLogin(false);
                        MyApplication.UserPF.saveUserHeader("");
                        MyApplication.UserPF.saveUserContent("");

                        WebSocketHandler.getDefault().disConnect();

                        break;
                }


            }
        }
    }

    /**
     * 调用WebSocketHandler.send()发消息时，如果出错会回调该函数
     *
     * @param errorResponse 错误信息
     * @param delivery      将解析过后的消息通过delivery分发出去
     */
    @Override
    public void onSendDataError(ErrorResponse errorResponse, ResponseDelivery delivery) {
        // Maps each code to a readable description. JSON_ERROR (11) and CODE_ERROR (12) are this
        // class's own codes. Any other code keeps its existing description.
        switch (errorResponse.getErrorCode()) {
            case ErrorResponse.ERROR_NO_CONNECT:
                errorResponse.setDescription("网络错误");
                break;
            case ErrorResponse.ERROR_UNKNOWN:
                errorResponse.setDescription("未知错误");
                break;
            case ErrorResponse.ERROR_UN_INIT:
                errorResponse.setDescription("连接未初始化");
                break;
            case JSON_ERROR:
                errorResponse.setDescription("数据格式异常");
                break;
            case CODE_ERROR:
                errorResponse.setDescription("响应码错误");
                break;
        }
        // The error is forwarded whether or not a case matched.
        delivery.onSendDataError(errorResponse);

    }


}
