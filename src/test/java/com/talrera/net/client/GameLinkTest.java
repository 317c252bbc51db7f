// Kept out of the test build until NettyClient and its handlers (App, Data, ErrorCode, LogUtil, ACache, LogService ...) are in it; then it moves to src/test/java.
package com.talrera.net.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talrera.bean.Data;
import com.talrera.bean.ErrorCode;
import com.talrera.module.app.App;
import com.talrera.net.client.common.json.PingReq;
import com.talrera.net.client.common.json.single.QueueChangeReq;
import com.talrera.net.client.handler.HeartBeatTimerHandler;
import com.talrera.net.client.handler.LoginResHandler;
import com.talrera.stubs.server.GameServer;

import de.greenrobot.event.EventBus;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own NettyClient and handlers against the stand-in game server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameLinkTest {
    /**
     * Both onEvent methods feed this queue so the tests can poll it with a timeout; EventBus 2
     * calls onEvent on the posting thread, so the queue must be thread-safe.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private GameServer server;

    public void onEvent(QueueChangeReq req) {
        events.add(req);
    }

    public void onEvent(ErrorCode code) {
        events.add(code);
    }

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        NettyClient.HOST = "127.0.0.1";
        // These statics point NettyClient at the loopback server before connect(); start(0)
        // returns the port the server actually bound.
        NettyClient.PORT = server.start(0);
        // The first test logs in with this token; the second sends one that was never added and is
        // refused.
        server.addSession("token-1", "u1");
        App.mContext = RuntimeEnvironment.getApplication();
        App.myAccount.data = new Data();
        App.myAccount.data.userId = "u1";
        // openStream is static and outlives a test, so it is reset to false here; the login test
        // then waits for it to turn true.
        LoginResHandler.openStream = false;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        NettyClient.disconnect();
        server.stop();
    }

    /**
     * Checks up to 100 times at 50 ms, about 5 s, then asserts once more, so a condition that is
     * still false at that point fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void connectLogsInKeepsTheHeartbeatAndDeliversPushes() throws Exception {
        App.myAccount.data.sessionId = "token-1";
        NettyClient.connect();
        await(() -> LoginResHandler.openStream);
        assertTrue(server.isOnline("u1"));

        // The stamp is zeroed and now is taken before the send, so only a heartbeat reply handled
        // after this point can satisfy the wait.
        HeartBeatTimerHandler.Heartbeat_receive_time = 0;
        long now = System.currentTimeMillis();
        NettyClient.sendData(new PingReq(now + "", "u1", "system", now));
        await(() -> HeartBeatTimerHandler.Heartbeat_receive_time >= now);

        assertTrue(server.pushQueueChange("u1", "site-9", 2));
        // poll gives null after 5 s, which assertNotNull catches; an ErrorCode arriving first
        // would fail the cast.
        QueueChangeReq req = (QueueChangeReq) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(req);
        assertEquals("site-9", req.getSiteId());
        assertEquals(2, req.getUserRank());
    }

    @Test
    public void anUnknownSessionIsRefusedWithTheServersCode() throws Exception {
        App.myAccount.data.sessionId = "stale";
        NettyClient.connect();
        ErrorCode code = (ErrorCode) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(code);
        assertEquals(GameServer.CODE_SESSION_EXPIRED, code.getCode());
        // A refused login leaves the stream closed and the user offline on the server.
        assertFalse(LoginResHandler.openStream);
        assertFalse(server.isOnline("u1"));
    }
}
