/*
 * Tests RequestManager against TestServer. Each request is built with RequestManager.Builder and
 * sent with postBuild or downBuild, and the ResponseData handed to its callback is caught in an
 * AtomicReference that the test polls with TestServer.waitFor. The cases cover sign-up then
 * log-in, a refused log-in, a download that succeeds, one whose file is missing, and a host that
 * refuses connections.
 */
package com.beldaria.com.yistudent.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.bean.Userbean;

import campusserver.CampusServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private CampusServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * The callback may run on another thread, so the reply goes through an AtomicReference. The
     * method blocks in waitFor until the reply is set and returns whatever ResponseData arrived,
     * success or failure.
     */
    private static ResponseData send(ApiType api, RequestParams params) {
        AtomicReference<ResponseData> reply = new AtomicReference<>();
        new RequestManager.Builder(api).addParams(params).postBuild(reply::set);
        TestServer.waitFor(() -> reply.get() != null);
        return reply.get();
    }

    private static RequestParams login(String mobile, String password) {
        return new RequestParams().add("mobile", mobile).add("password", password).add("user_apptype", "1");
    }

    @Test
    public void signUpThenLogInReturnsTheUserWithAToken() {
        String mobile = "13912345678";
        assertTrue(send(ApiType.SMS, new RequestParams().add("mobile", mobile).add("type", "1")).isSuccess());
        // The SMS code is read from the server's state rather than from a phone, so registration
        // can use the code the server issued for this number.
        String code = server.state().smsCode(mobile);

        ResponseData reg = send(ApiType.REGIST, new RequestParams().add("mobile", mobile).add("schoolid", "2")
                .add("schoolareaid", "202").add("code", code).add("password", "abc123")
                .add("user_apptype", "1").add("user_regtype", "0"));
        // The server's message is used as the assertion text, so a refused registration reports
        // why it was refused.
        assertTrue(reg.getData().getMessage(), reg.isSuccess());

        ResponseData res = send(ApiType.LOGIN, login(mobile, "abc123"));
        assertEquals(NetConstants.SUCCESS_CODE, res.getData().getCode());
        Userbean.DataBean user = ((Userbean) res.getData()).getData();
        assertEquals(mobile, user.getUser_mobile());
        assertEquals("202", user.getSchoolareaid());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() {
        ResponseData res = send(ApiType.LOGIN, login("13800000001", "wrong-password"));
        assertFalse(res.isSuccess());
        assertEquals("账号或密码错误", res.getData().getMessage());
    }

    private static ResponseData download(String url, File dir, String name) {
        AtomicReference<ResponseData> reply = new AtomicReference<>();
        new RequestManager.Builder(url).addParams(new RequestParams()).downBuild(dir.getPath(), name, reply::set);
        TestServer.waitFor(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void aDownloadIsSavedAndAMissingFileIsAFailure() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ResponseData saved = download(ApiType.downFile + "uploads/apk/yistudent-1.0.apk", dir, "ytx.apk");
        assertTrue(saved.isSuccess());
        assertTrue(new File(dir, "ytx.apk").length() > 0);

        ResponseData missing = download(ApiType.downFile + "uploads/apk/none.apk", dir, "none.apk");
        assertFalse(missing.isSuccess());
        assertEquals("下载失败", missing.getData().getMessage());
    }

    @Test
    public void aHostThatAnswersNothingComesBackAsNoNet() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the OS. Closing the socket at once leaves a port
        // where nothing listens, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // host is a static field of ApiType, changed by reflection and put back in finally so that
        // later tests still reach the test server.
        Field host = ApiType.class.getDeclaredField("host");
        host.setAccessible(true);
        Object saved = host.get(null);
        host.set(null, "http://127.0.0.1:" + closedPort + "/");
        try {
            ResponseData res = send(ApiType.LOGIN, login("13800000001", "123456"));
            assertFalse(res.isSuccess());
            assertEquals(NetConstants.NO_NET, res.getData().getCode());
        } finally {
            host.set(null, saved);
        }
    }
}
