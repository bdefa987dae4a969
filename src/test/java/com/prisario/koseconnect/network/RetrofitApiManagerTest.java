/*
 * Starts a local HTTP server for each test that records every query string and Cookie header. It
 * answers every path with one fixed JSON payment reply plus a session cookie. Requests go through
 * the app's shared client, either as raw OkHttp calls or through a Retrofit copy with this
 * server's base URL, so the client's interceptors and cookie handling apply. A Timber tree
 * collects log messages so the tests can check what gets logged.
 */
package com.prisario.koseconnect.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prisario.koseconnect.AppTest;
import com.prisario.koseconnect.shop.payment.model.EcomPaymentData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import timber.log.Timber;

/** Through the client the app keeps, which points at the clinic server (AppTest) for the whole run. */
public class RetrofitApiManagerTest extends AppTest {

    private final List<String> queries = new ArrayList<>();
    private final List<String> cookies = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer ownServer;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building base.
        ownServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ownServer.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = ("{\"status\":\"1\",\"message\":\"Paid\",\"booking_id\":\"B7\",\"count\":2,"
                    + "\"grand_total\":150.00}").getBytes(StandardCharsets.UTF_8);
            // Every reply sets session=abc, so a second request shows whether the client sends the
            // cookie back.
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Path=/");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        ownServer.start();
        base = "http://127.0.0.1:" + ownServer.getAddress().getPort() + "/";
        // Planted before each test and removed after it by uprootAll, which also removes any other
        // planted tree.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
    }

    @After
    public void stopServer() {
        ownServer.stop(0);
        Timber.uprootAll();
    }

    private void get(String path) throws Exception {
        Call.Factory client = RetrofitApiManager.getClient().callFactory();
        // Uses the full URL, so the client's base URL plays no part. The response is closed to
        // release the connection.
        client.newCall(new Request.Builder().url(base + path).build()).execute().close();
    }

    /** The app's client, pointed at this test's own server. */
    private RetrofitApiServices ownApi() {
        // newBuilder keeps the app's call factory and converters but swaps in this server's base
        // URL.
        return RetrofitApiManager.getClient().newBuilder().baseUrl(base).build().create(RetrofitApiServices.class);
    }

    @Test
    public void requestsCarryKeysAndKeepCookies() throws Exception {
        get("v1/doctors?code=KOSE2024");
        get("v1/doctors?code=KOSE2024");
        // The client appends skey and product_id after the caller's own query parameters.
        assertEquals("code=KOSE2024&skey=YOUR_SKEY&product_id=38", queries.get(0));
        assertNull(cookies.get(0));
        // No cookie goes out on the first request; the second request carries the one the first
        // reply set.
        assertEquals("session=abc", cookies.get(1));
    }

    @Test
    public void passwordIsMaskedInTheLog() throws Exception {
        get("v1/login?mobile=9847000002&password=4821&user_role=4");
        // In logged URLs the password value becomes ****, while the other parameters stay
        // readable.
        assertTrue(log.stream().anyMatch(line -> line.contains("password=****&user_role=4")));
        assertFalse(log.stream().anyMatch(line -> line.contains("4821")));
    }

    @Test
    public void loginPasswordStaysOutOfTheUrlAndTheLog() throws Exception {
        ownApi().requestLogin("YOUR_API_KEY", "KOSE2024", "91", "9847000002", "4821", 4).execute();
        // requestLogin must send the password somewhere other than the query string, and no log
        // line may contain it.
        assertFalse(queries.get(0).contains("4821"));
        assertFalse(log.stream().anyMatch(line -> line.contains("4821")));
    }

    @Test
    public void paymentAnswerReadsIntoEcomPaymentData() throws Exception {
        EcomPaymentData payment = ownApi().captureEcomPayment("102", "B7", "pay_1").execute().body();
        assertEquals("1", payment.getStatus());
        assertEquals("B7", payment.getBookingId());
        // count and grand_total are JSON numbers read into strings as they are written, so 150.00
        // keeps its two decimals.
        assertEquals("2", payment.getCount());
        assertEquals("150.00", payment.getGrandTotal());
        // product_data is absent from the reply, so it stays null.
        assertNull(payment.getProductData());
    }
}
