// Stand-in for the HTTP client's request builder: a POST over HttpURLConnection, run off the main thread.
package com.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.a.a.b.f;
import com.a.a.c.t;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class k {
    private String url;
    private String body;
    // {name, value} pairs and {name, mime, File} file parts, in order
    private final List<Object[]> parts = new ArrayList<>();

    public static k a(Context context) {
        return new k();
    }

    public k d(String url) {
        this.url = url.trim();
        return this;
    }

    public k b(t... params) {
        for (t p : params) {
            parts.add(new Object[]{p.name, p.value});
        }
        return this;
    }

    public k b(String name, String value) {
        parts.add(new Object[]{name, value});
        return this;
    }

    public k b(String name, String mime, File file) {
        parts.add(new Object[]{name, mime, file});
        return this;
    }

    /** A form-urlencoded string body, sent instead of the multipart one; the name/value pairs join it. */
    public k c(String text) {
        body = text;
        return this;
    }

    /** The response as text. */
    public Text a() {
        return new Text();
    }

    public class Text {
        /** Sends the request off the main thread; the callback runs on the main thread. */
        public void a(final f<String> callback) {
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
                            callback.a(e, r);
                        }
                    });
                }
            }, "http-client").start();
        }
    }

    private String send() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        byte[] data;
        if (body != null) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            StringBuilder form = new StringBuilder(body);
            for (Object[] p : parts) {
                if (p.length == 2) {
                    form.append('&').append(p[0]).append('=')
                            .append(URLEncoder.encode(p[1] == null ? "" : (String) p[1], "UTF-8"));
                }
            }
            data = form.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            String boundary = UUID.randomUUID().toString();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            data = multipart(boundary);
        }
        conn.setFixedLengthStreamingMode(data.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(data);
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
