/*
 * Sends each POST on a ThreadPools pool thread and reports exactly one of onSuccess or onError per
 * call, on that same thread. Callbacks must move to another thread themselves before touching
 * views. Only status 200 counts as success, and a thrown error reports code -1.
 */
package com.dormelor.sdk.library;

import com.fn.sdk.library.ThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's calls to its server: a JSON post on a pool thread, whose callback runs on that thread.
 * A bad URL or an unreachable server ends in onError, so the SDK runs on without its server.
 */
public final class NetRequest {
    public interface Callback {
        void onSuccess(String body);

        void onError(int code, String message);
    }

    public static void post(String url, String body, Callback callback) {
        ThreadPools.cachedExecutor.execute(() -> {
            int status;
            String answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 5 seconds, so an unreachable host fails quickly instead of
                // holding a pool thread.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Closing the output stream finishes the body before getResponseCode sends the
                // request and waits.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                // Codes of 400 and up carry their text in the error stream, since getInputStream
                // throws for them.
                answer = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                connection.disconnect();
            } catch (Exception e) {
                // Any failure, including the malformed URL that an unset base property gives,
                // reports -1 with the URL and the exception.
                callback.onError(-1, url + ": " + e);
                return;
            }
            if (status == HttpURLConnection.HTTP_OK) {
                callback.onSuccess(answer);
            } else {
                // A 201 or 3xx answer also lands here, with the server's body as the message.
                callback.onError(status, answer);
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        // getErrorStream can return null when there is no body, which reads as an empty string.
        if (in == null) return "";
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }
}
