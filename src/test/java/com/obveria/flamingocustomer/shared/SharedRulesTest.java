package com.obveria.flamingocustomer.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.BaseBean;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.MyOkGo;
import com.obveria.flamingocustomer.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zhangke.websocket.WebSocketHandler;

import io.socket.client.Socket;

/** The shared rules the screens rest on: JSON reading, socket.io frames, MyOkGo's status handling, the app's two socket connections. */
@RunWith(AppTestRunner.class)
public class SharedRulesTest {

    @Test
    public void jsonReadingAndFrames() throws Exception {
        String json = "{\"status\":1,\"msg\":\"ok\",\"data\":{\"rand\":\"ab\",\"list\":[1,2]},\"none\":null}";
        assertEquals("1", FastJsonUtils.getStr(json, "status"));
        assertEquals("ab", FastJsonUtils.getStr(FastJsonUtils.getStr(json, "data"), "rand"));
        assertEquals("[1,2]", FastJsonUtils.getStr(FastJsonUtils.getStr(json, "data"), "list"));
        assertNull(FastJsonUtils.getStr(json, "versionsName"));
        assertNull(FastJsonUtils.getStr(json, "none"));
        assertNull(FastJsonUtils.getStr(null, "status"));
        assertNull(FastJsonUtils.getStr("not json", "status"));

        Map<String, Object> inner = new HashMap<>();
        inner.put("isNeedLockSort", 1);
        Map<Object, Object> map = new HashMap<>();
        map.put("cmd", "21");
        map.put("param", FastJsonUtils.postJson(inner));
        map.put("ids", Arrays.asList("a", "b"));
        JSONObject body = FastJsonUtils.postJson(map);
        assertEquals(1, body.getJSONObject("param").getInt("isNeedLockSort"));
        assertEquals("b", body.getJSONArray("ids").getString(1));

        String frame = Utils.msgJson("42[\"cmd\",{\"cmd\":\"999\",\"body\":{\"msg\":\"x\"}}]");
        assertEquals("999", FastJsonUtils.getStr(frame, "cmd"));
        assertEquals("x", FastJsonUtils.getStr(FastJsonUtils.getStr(frame, "body"), "msg"));
    }

    @Test
    public void myOkGoPassesStatusOneAndReportsTheRest() {
        TestSupport.loginAs(TestSupport.AGENT);
        final List<Object> results = new ArrayList<>();
        MyOkGo.NetResultCallback callback = new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseBean result) {
                results.add(result);
            }

            @Override
            public void onError(int status, String msg, String url) {
                results.add(status + "|" + msg + "|" + url);
            }
        };
        String url = MyOkGo.getRequest(AppConst.GET_VERTION, this);
        MyOkGo.send(url, callback, new BaseBean());
        TestSupport.waitFor(() -> results.size() == 1, 5000);
        BaseBean bean = (BaseBean) results.get(0);
        assertEquals(AppConst.MAIN_URL + AppConst.GET_VERTION, bean.getRequestUrl());
        assertTrue(bean.getData() instanceof Integer);

        MyApplication.UserPF.saveHeader("bad-token");
        MyOkGo.send(MyOkGo.getPostRequest(AppConst.SELECT_MY_AUTH, this), callback, new BaseBean());
        TestSupport.waitFor(() -> results.size() == 2, 5000);
        assertEquals("0|未登录，请重新登录|" + AppConst.MAIN_URL + AppConst.SELECT_MY_AUTH, results.get(1));
    }

    @Test
    public void setSocketReusesALiveSocketAndRenewsAClosedOne() {
        TestSupport.loginAs(TestSupport.AGENT);
        MyApplication app = (MyApplication) MyApplication.getContext();
        app.setSocket();
        final Socket first = app.getmSocket();
        TestSupport.waitFor(first::connected, 5000);
        TestSupport.waitFor(() -> WebSocketHandler.getDefault().isConnect(), 5000);
        app.setSocket();
        assertSame(first, app.getmSocket());

        first.disconnect();
        TestSupport.waitFor(() -> !first.connected(), 5000);
        app.setSocket();
        final Socket second = app.getmSocket();
        assertNotSame(first, second);
        TestSupport.waitFor(second::connected, 5000);
        second.disconnect();
    }
}
