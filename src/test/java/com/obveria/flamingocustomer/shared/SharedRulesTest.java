package com.obveria.flamingocustomer.shared;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;

import io.socket.client.Socket;

/** The app's socket.io connection: MyApplication.setSocket() is called again by every screen that logs in or starts the main screen. */
@RunWith(AppTestRunner.class)
public class SharedRulesTest {

    @Test
    public void setSocketReusesALiveSocketAndRenewsAClosedOne() {
        TestSupport.loginAs(TestSupport.AGENT);
        MyApplication app = (MyApplication) MyApplication.getContext();
        app.setSocket();
        final Socket first = app.getmSocket();
        TestSupport.waitFor(first::connected, 10000);
        app.setSocket();
        assertSame(first, app.getmSocket());

        first.disconnect();
        TestSupport.waitFor(() -> !first.connected(), 10000);
        app.setSocket();
        final Socket second = app.getmSocket();
        assertNotSame(first, second);
        TestSupport.waitFor(second::connected, 10000);
        second.disconnect();
    }
}
