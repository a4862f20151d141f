/*
 * Checks the network layer end to end against the test server. Requests must send the stored
 * cookie string, responses must add their cookies to it, and each kind of failure must reach the
 * view as its own message. A Screen records what the presenter passes to the view.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pellalix.onefamily.http.OkHttpUtil;
import com.pellalix.onefamily.presenter.HomePresenter;
import com.pellalix.onefamily.util.Constant;
import com.pellalix.onefamily.util.SPUtils;
import com.pellalix.onefamily.view.IUserView;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Arrays;

/** Backend calls carry and keep cookies; their errors reach the screen. */
public class BackendCallsTest extends AppTestCase {
    private final Screen screen = new Screen();
    private final HomePresenter presenter = new HomePresenter(screen);

    @Test
    public void callsCarryKeptCookiesAndKeepTheOnesSet() throws Exception {
        SPUtils.put(Constant.COOKIES, "mobile=13800138000");
        presenter.getCity();
        await(() -> screen.result != null);
        assertEquals(Arrays.asList("上海", "北京"), ((java.util.List<?>) screen.result).subList(0, 2));
        assertEquals("mobile=13800138000", server.lastCookies);
        String kept = (String) SPUtils.get(Constant.COOKIES, "");
        // The server's session cookie must be appended after the seeded one, in the order the
        // merge keeps.
        assertTrue(kept, kept.matches("mobile=13800138000; PHPSESSID=.+"));

        // The first round sends the merged string back unchanged. The second round writes a new
        // value, as a web login would, and the very next call must send it, which shows the header
        // is read per request.
        for (String login : new String[] {kept, "mobile=13900139000"}) { // then a later web login's
            SPUtils.put(Constant.COOKIES, login);
            screen.result = null;
            presenter.getCity();
            await(() -> screen.result != null);
            assertEquals(login, server.lastCookies);
        }
    }

    @Test
    public void failuresReachTheScreen() throws Exception {
        OkHttpUtil.enque(null, "Public_nothing", presenter);
        await(() -> screen.failure != null);
        assertEquals("未知的接口: Public_nothing", screen.failure);

        screen.failure = null;
        OkHttpUtil.enque("http://app.service.example/nothing.php", null, "", presenter);
        await(() -> screen.failure != null);
        assertEquals("请求失败 404", screen.failure);

        screen.failure = null;
        // An image body cannot be parsed as a reply, so it yields the parse error message.
        OkHttpUtil.enque("http://app.service.example/img/top1.png", null, "", presenter);
        await(() -> screen.failure != null);
        assertEquals("文件解析异常", screen.failure);

        screen.failure = null;
        int port;
        // Binding port 0 and then closing the socket yields a port nothing listens on, so the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        OkHttpUtil.enque("http://127.0.0.1:" + port + "/service.php", null, "", presenter);
        await(() -> screen.failure != null);
        assertEquals("网络连接异常", screen.failure);
    }

    /** A screen that keeps what reaches it. */
    static class Screen implements IUserView {
        /**
         * These fields are volatile so the await loop sees values written from any thread.
         */
        volatile Object result;
        volatile String failure;

        public void onSuccess(Object object) {
            result = object;
        }

        public void onFailure(String msg) {
            failure = msg;
        }

        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void getBanner(Object object) {
        }

        public void getNews(Object object) {
        }
    }
}
