/*
 * Checks how Api outcomes reach a listener through AppTest's call helper: a missing or stored
 * token, a server refusal with its own message, and transport or non-JSON failures that all become
 * one network-error text.
 */
package cc.pelvirio.qmlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import cc.pelvirio.qmlh.model.data.ApiDataUser;
import cc.pelvirio.qmlh.util.Api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The client layer against the backend stand-in: how replies, refusals and failures reach the caller. */
public class ApiTest extends AppTest {

    @Test
    public void theStoredTokenSignsRequestsIn() {
        // Before signIn no token is stored, so the server refuses the call and its message is the
        // outcome.
        assertEquals("请先登录", call(Api::reqUser));

        signIn();
        Object reply = call(Api::reqUser);
        assertTrue(reply instanceof ApiDataUser);
        assertEquals("/images/avatar1.png", ((ApiDataUser) reply).getUser().getAvatar());
    }

    @Test
    public void aRefusalCarriesTheServersMessage() {
        String code = smsCode(PHONE, () -> Api.reqGetCode(PHONE, null));
        // Picks a code that surely differs from the real one, so the check cannot pass by chance.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", call(l -> Api.loginPhone(PHONE, wrong, l)));
    }

    @Test
    public void anUnreachableServerOrAGatewayPageIsANetworkError() throws IOException {
        BackendServer.stop();
        HttpServer gateway = null;
        try {
            // With nothing listening, the connection fails inside OkHttp, and Api reports that
            // with the same text as the HTML page below.
            assertEquals("网络错误", call(Api::reqUser));

            // Takes over the freed backend port, so the request gets an HTML 502 page instead of
            // JSON.
            gateway = HttpServer.create(new InetSocketAddress(BackendServer.PORT), 0);
            gateway.createContext("/", ex -> {
                byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(502, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            });
            gateway.start();
            assertEquals("网络错误", call(Api::reqUser));
        } finally {
            if (gateway != null) {
                gateway.stop(0);
            }
            // Sits in finally, so the port is freed and reset runs even when an assertion fails.
            BackendServer.reset();
        }
    }
}
