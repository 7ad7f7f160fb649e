// Stand-in for Ion, the HTTP client (the real one is served, but its TLS through the JVM's proxy never
// completes here): a request over HttpURLConnection, run off the main thread; a POST when it has a body.
package com.koushikdutta.ion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Ion {
    private String url;
    private String body;
    private final List<BasicNameValuePair> headers = new ArrayList<>();
    // {name, value} pairs and {name, mime, File} file parts, in order
    private final List<Object[]> parts = new ArrayList<>();

    public static Ion with(Context context) {
        return new Ion();
    }

    public Ion load(String url) {
        this.url = url.trim();
        return this;
    }

    public Ion setHeader(BasicNameValuePair... header) {
        headers.addAll(Arrays.asList(header));
        return this;
    }

    public Ion setMultipartParameter(String name, String value) {
        parts.add(new Object[]{name, value});
        return this;
    }

    public Ion setMultipartFile(String name, String mime, File file) {
        parts.add(new Object[]{name, mime, file});
        return this;
    }

    /** A text/plain body, sent instead of a multipart one. */
    public Ion setStringBody(String text) {
        body = text;
        return this;
    }

    /** The response as text. */
    public ResponseFuture asString() {
        return new ResponseFuture();
    }

    public class ResponseFuture {
        /** Sends the request off the main thread; the callback runs on the main thread. */
        public void setCallback(final FutureCallback<String> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                public void run() {
                    String result = null;
                    Exception error = null;
                    try {
                        result = send();
                    } catch (Exception e) {
                        error = e;
                    }
                    final String r = result;
                    final Exception e = error;
                    main.post(new Runnable() {
                        public void run() {
                            callback.onCompleted(e, r);
                        }
                    });
                }
            }, "http-client").start();
        }
    }

    private String send() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        for (BasicNameValuePair h : headers) {
            conn.setRequestProperty(h.name, h.value);
        }
        byte[] data = null;
        if (body != null) {
            conn.setRequestProperty("Content-Type", "text/plain");
            data = body.getBytes(StandardCharsets.UTF_8);
        } else if (!parts.isEmpty()) {
            String boundary = UUID.randomUUID().toString();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            data = multipart(boundary);
        }
        if (data != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            copy(in, buf);
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
    }

    private byte[] multipart(String boundary) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] p : parts) {
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
            if (p.length == 3) {
                File file = (File) p[2];
                head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: " + p[1] + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
            } else {
                head += "\r\n\r\n" + (p[1] == null ? "" : p[1]);
                out.write(head.getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }
}
