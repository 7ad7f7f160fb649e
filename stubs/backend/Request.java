// Part of the backend stand-in (see BackendServer): one parsed API request (headers, query, text, urlencoded or
// multipart body, json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

class Request {
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    JsonObject json = new JsonObject();

    static Request parse(HttpExchange ex, byte[] body) {
        Request r = new Request();
        for (String name : new String[]{"userId", "userToken", "client", "clientVersion"}) {
            String header = ex.getRequestHeaders().getFirst(name);
            if (header != null) r.params.put(name, header);
        }
        r.form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && b.find()) {
            r.multipart(new String(body, ISO_8859_1), "--" + b.group(1));
        } else if (body.length > 0) {
            r.form(new String(body, UTF_8));
        }
        if (r.params.containsKey("json")) {
            try {
                r.json = JsonParser.parseString(r.params.get("json")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new BackendServer.Fail(1, "参数格式错误");
            }
        }
        return r;
    }

    void form(String text) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8);
            params.put(name, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    /** body is read byte for byte as ISO-8859-1, so a file part's bytes come back unchanged. */
    void multipart(String body, String boundary) {
        int i = body.indexOf(boundary);
        while (i >= 0 && !body.startsWith("--", i + boundary.length())) {
            int start = body.indexOf("\r\n", i) + 2, end = body.indexOf("\r\n" + boundary, start);
            int split = body.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || split < 0 || split > end) return;
            String head = body.substring(start, split), name = attr(head, "name"), fileName = attr(head, "filename");
            byte[] content = body.substring(split + 4, end).getBytes(ISO_8859_1);
            if (fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content, UTF_8));
            }
            i = end + 2;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A form/query field, else a field of the request's json; trimmed, "" when missing. */
    String get(String key) {
        String v = params.get(key);
        JsonElement e = json.get(key);
        if (v == null && e != null && e.isJsonPrimitive()) v = e.getAsString();
        return v == null ? "" : v.trim();
    }

    String need(String key, String msg) {
        String v = get(key);
        if (v.isEmpty()) throw new BackendServer.Fail(1, msg);
        return v;
    }

    String mobile() {
        String m = need("mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) throw new BackendServer.Fail(1, "错误的手机格式");
        return m;
    }

    /** The page pageNo (or page), 1-based, of pageRows (default 20) items, as copies. */
    JsonArray page(JsonArray all) {
        int no, rows;
        try {
            no = Integer.parseInt(get("pageNo").isEmpty() ? get("page").isEmpty() ? "1" : get("page") : get("pageNo"));
            rows = Integer.parseInt(get("pageRows").isEmpty() ? "20" : get("pageRows"));
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(1, "分页参数错误");
        }
        if (no < 1 || rows < 1) throw new BackendServer.Fail(1, "分页参数错误");
        JsonArray page = new JsonArray();
        for (int i = (no - 1) * rows; i < Math.min(all.size(), no * rows); i++) page.add(all.get(i).deepCopy());
        return page;
    }
}
