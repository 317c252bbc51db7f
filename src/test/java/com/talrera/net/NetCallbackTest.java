/*
 * Starts a loopback HttpServer that answers every request with the JSON in reply. It builds a
 * Retrofit IReChargeModel against that server's port, with callbacks posted to the main looper,
 * and registers the test on the default EventBus. requestBillList enqueues getBillList(1, 20)
 * through a NetCallback and idles Robolectric's main looper until the LiveData holds a result, so
 * each test sets reply first and then checks the envelope and any ErrorCode events.
 */
package com.talrera.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.sun.net.httpserver.HttpServer;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.BillListEntity;
import com.talrera.bean.ErrorCode;
import com.talrera.module.recharge.IReChargeModel;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A bill-list reply on loopback goes through NetCallback into a LiveData; a session code becomes an ErrorCode event. */
@RunWith(RobolectricTestRunner.class)
public class NetCallbackTest {
    private HttpServer server;
    /**
     * The handler reads this field at request time, so each test must set it before calling
     * requestBillList; a null here would throw inside the handler.
     */
    private String reply;
    private IReChargeModel api;
    /**
     * greenrobot EventBus 2 finds onEventMainThread by its name, so this list receives every
     * ErrorCode posted while the test is registered.
     */
    private final List<ErrorCode> errors = new ArrayList<>();

    public void onEventMainThread(ErrorCode code) {
        errors.add(code);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the base URL below reads the bound port
        // from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length is the UTF-8 byte count rather than reply.length(), so a
            // non-ASCII msg still matches the bytes written.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Handler main = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build().create(IReChargeModel.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
        // Each test creates App, which starts Koin once per process: stop it as the process would end.
        GlobalContext.INSTANCE.stopKoin();
    }

    private BaseEntity<BillListEntity> requestBillList() throws InterruptedException {
        MutableLiveData<BaseEntity<BillListEntity>> liveData = new MutableLiveData<>();
        // The code argument is ignored; setValue is allowed here because this callback runs on the
        // main thread.
        api.getBillList(1, 20).enqueue(new NetCallback<>((result, code) -> liveData.setValue(result)));
        // Up to 200 rounds of 10 ms, about 2 s: the reply is fetched on another thread, then
        // idle() runs the posted callback. A reply that never comes leaves null.
        for (int i = 0; i < 200 && liveData.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return liveData.getValue();
    }

    @Test
    public void replyEnvelopeReachesLiveData() throws Exception {
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"more\":true,\"chargeList\":"
                + "[{\"desc\":\"recharge\",\"number\":-30,\"driveType\":1,\"time\":1700000000}]}}";
        BaseEntity<BillListEntity> entity = requestBillList();
        assertNotNull(entity);
        assertEquals(0, entity.code);
        assertTrue(entity.data.getMore());
        assertEquals(-30, entity.data.getChargeList().get(0).getNumber());
        assertEquals(1700000000L, entity.data.getChargeList().get(0).getTime());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void sessionLossCodeIsPostedAsErrorCode() throws Exception {
        // Code 302 with null data still reaches the LiveData, and it is also posted as one
        // ErrorCode that carries msg and the request URL with its paging query.
        reply = "{\"code\":302,\"msg\":\"login expired\",\"data\":null}";
        BaseEntity<BillListEntity> entity = requestBillList();
        assertEquals(302, entity.code);
        assertEquals(1, errors.size());
        assertEquals(302, errors.get(0).getCode());
        assertEquals("login expired", errors.get(0).msg);
        assertTrue(errors.get(0).url.contains("economy/recharge/bill/list?pageNo=1&pageSize=20"));
    }
}
