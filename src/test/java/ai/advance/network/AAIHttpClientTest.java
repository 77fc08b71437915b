package ai.advance.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.advance.network.interceptor.DefaultInterceptor;
import ai.advance.network.requestbody.AAIMultipartRequestBody;

import com.sun.net.httpserver.HttpServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The SDK's upload transport (telemetry batches, face data): a multipart POST with the params as
 * headers; a 200 gives the body, another status no body but its code, and no connection "-2".
 */
@RunWith(RobolectricTestRunner.class)
public class AAIHttpClientTest {
    private HttpServer server;
    private String base;
    private volatile String received;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            received = exchange.getRequestHeaders().getFirst("Content-Type") + "|"
                    + exchange.getRequestHeaders().getFirst("X-Session") + "|" + body.toString("ISO-8859-1");
            boolean ok = exchange.getRequestURI().getPath().equals("/log");
            byte[] out = (ok ? "{\"transactionId\":\"t-" + body.size() + "\"}" : "busy").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 503, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private AAIResponse post(String url) {
        AAIMultipartRequestBody body = new AAIMultipartRequestBody.Builder()
                .addFile("data", "data.json", "application/octet-stream", "abc".getBytes(StandardCharsets.UTF_8))
                .build();
        AAIRequest request = new AAIRequest.Builder()
                .setUrl(url)
                .putParams(Collections.<String, Object>singletonMap("X-Session", "s-1"))
                .setBody(body)
                .build();
        return new AAIHttpClient.Builder().addInterceptor(new DefaultInterceptor()).setTimeout(5000).build().send(request);
    }

    @Test
    public void successfulPostReturnsTheBodyAndItsTransactionId() {
        AAIResponse response = post(base + "/log");

        assertTrue(received, received.startsWith("multipart/form-data; boundary=esu2fhj1C0QmBl2Z|s-1|--esu2fhj1C0QmBl2Z\r\n"));
        assertTrue(received, received.contains("name=\"data\"; filename=\"data.json\"\r\nContent-Type: application/octet-stream\r\n\r\nabc\r\n"));
        assertTrue(received, received.endsWith("--esu2fhj1C0QmBl2Z--"));
        assertEquals(200, response.getTimeCostDetails().getHttpCode());
        String length = String.valueOf(received.length() - received.lastIndexOf("|") - 1);
        assertEquals("t-" + length, response.getTransactionId());
    }

    @Test
    public void otherStatusGivesNoBodyAndUnreachableServerGivesMinusTwo() {
        AAIResponse refused = post(base + "/crash");
        assertNull(refused.getBody());
        assertEquals(503, refused.getTimeCostDetails().getHttpCode());

        server.stop(0);
        AAIResponse unreachable = post(base + "/log");
        assertNull(unreachable.getBody());
        assertEquals(-2, unreachable.getTimeCostDetails().getHttpCode());
    }
}
