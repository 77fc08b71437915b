/*
 * Stand-in for the Sentry server that the app's error and performance reports go to (not the real service): the
 * envelope endpoint of the DSN that the start command and the tests give the app (system property
 * "easycash.sentry.dsn", see dsn). It reads each envelope the SDK posts (gzip; a header line, then items, each a
 * header line with its type and length and the payload) and keeps what the items carry, by event id:
 *   sentryTransactions  event id -> the transaction as sent ("transaction" name, "tags", contexts.trace op and status)
 *   sentryErrors        event id -> the error event as sent ("exception" values, "tags")
 * Other items (sessions, client reports) are read past.
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public final class SentryRoutes implements LendingServer.Module {

    /** Where the SDK posts for the DSN below: {path}api/{project id}/envelope/. */
    static final String ENVELOPE_PATH = "sentry/api/1/envelope/";

    static {
        LendingServer.addModule(SentryRoutes.class);
    }

    /** The DSN of this stand-in: project 1 under /sentry/ on the server's host and port. */
    public static String dsn(LendingServer server) {
        return server.baseUrl().replace("://", "://stand-in@") + "sentry/1";
    }

    @Override
    public void register(LendingServer server) {
        server.route(ENVELOPE_PATH, request -> envelope(server, request));
    }

    private static Object envelope(LendingServer server, LendingServer.Request request) {
        byte[] data = request.body;
        if ("gzip".equals(request.header("Content-Encoding"))) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                data = in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        int[] at = {0};
        JsonObject header = JsonParser.parseString(line(data, at)).getAsJsonObject();
        while (at[0] < data.length) {
            String itemHeader = line(data, at);
            if (itemHeader.isEmpty()) {
                continue;
            }
            JsonObject item = JsonParser.parseString(itemHeader).getAsJsonObject();
            String payload;
            if (item.has("length")) {
                int length = item.get("length").getAsInt();
                payload = new String(data, at[0], length, StandardCharsets.UTF_8);
                at[0] += length + 1;
            } else {
                payload = line(data, at);
            }
            String type = item.get("type").getAsString();
            String table = type.equals("transaction") ? "sentryTransactions" : type.equals("event") ? "sentryErrors" : null;
            if (table != null) {
                JsonObject event = JsonParser.parseString(payload).getAsJsonObject();
                server.table(table).put(event.get("event_id").getAsString(), event);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("id", header.get("event_id"));
        return reply;
    }

    /** The text up to the next newline (or the end), moving past it. */
    private static String line(byte[] data, int[] at) {
        int start = at[0];
        int end = start;
        while (end < data.length && data[end] != '\n') {
            end++;
        }
        at[0] = end + 1;
        return new String(data, start, end - start, StandardCharsets.UTF_8);
    }
}
