// Stands in for the app's backend (api.service/app/backend.example), which can't be had: a small in-memory server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.UTF_8;

/*
 * Every request: GET or POST https://<any host>/api/?a=A&m=M through the proxy (over plain http: 404); userId, userToken,
 * client, clientVersion as headers (or body / query fields); the call's JSON in the `json` query or body field.
 * Answer {"code":0,"msg":"ok","data":...}; (*) = needs a matching userId/userToken, else code 105.
 * user.userInfo*, home.homeIndex*            {}                                -> user object (see view)
 * user.userModify*                           {nickName}                        -> user object
 * user.pwdChange*                            {mobile, verifyCode, pwd}         -> null (mobile must be the user's)
 * user.editEmail*                            {email}                           -> null
 * user.uploadHeadImg*                        multipart file                    -> {headImgUrl}
 * visitor.verifyCodeCreate                   {mobile, verifyType}              -> null; code printed as an SMS log line
 * visitor.verifyCodeCheck                    {mobile, verifyType, verifyCode}  -> null
 * visitor.appBindMobile*                     {mobile, verifyCode, pwd}         -> user object
 * visitor.mobileLogin                        {mobile, password}                -> user object
 * visitor.wxLogin                            {unionId, nickName, headImgUrl, sex, city, extOpenId, access_token,
 *                                             refresh_token}                   -> user object (created if new)
 * visitor.pwdReset                           {mobile, verifyCode, password}    -> null
 * share.newsCategory                         {}                                -> [{categoryId, categoryName}]
 * share.categoryDetails                      {categoryId, pageNo, pageRows}    -> [{id, title, imgUrl, shareCount,
 *                                                                                  browseCount, readTime, money}]
 * share.prentice*                            {page|pageNo, pageRows}           -> {allIncome, prenticeCount,
 *                              prenticeRewardPer, list:[{userId, nickName, headImgUrl, income, createTime}]}
 * share.shareTemplate*                       {}                                -> {templateId, title, content,
 *                                                                                  shareUrl, shareImage}
 * ad.userAdList*                             {pageNo, pageRows}                -> [{id, imgUrl, adUrl}]
 * ad.addUserAd*, ad.editUserAd*              multipart adUrl, (adId), file     -> {id, imgUrl, adUrl}
 * ad.deleteUserAd*                           {adId}                            -> null
 * ad.userAdPutList*                          {pageNo, pageRows}                -> [{id, title, adId, shareCount,
 *                                                                                  browseCount, newsShareId}]
 * wxPay.wxBuyVip*                            {wapType}                         -> {appid, partnerid, prepayid,
 *                                                                          noncestr, timestamp, package, sign}
 * sys.updateInfo                             {verBuildNo}                      -> {appName, clientVersion, updateInfo,
 *                                                                          updateUrl, isUpdate, forceUpdate}
 * GET http://<any host>/files/<name>         uploaded images, seed images, update.apk (with Content-Length)
 * https: the same, through the tunnel port (the proxy's CONNECT) to a TLS server whose certificate, made at start by
 * the JDK's keytool for the three hosts, is what trust() trusts.
 */
public class BackendServer {
    static final String FILES = "http://api.service.example/files/";
    static HttpServer server;
    static HttpsServer tls;
    static ServerSocket tunnel;
    static SSLContext context;
    static TrustManager[] trustManagers;
    static JsonObject seed;
    static JsonArray users, categories, ads, placements, orders;
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int fileSeq;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static synchronized int start() {
        if (server == null) {
            try {
                if (seed == null) reset();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", BackendServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                startTls();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return server.getAddress().getPort();
    }

    /** The port that takes a proxy's CONNECT and joins it to the TLS server. */
    public static int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** A TLS context that trusts the stand-in's certificate. */
    public static SSLContext trust() {
        return context;
    }

    /** Its trust managers, which Ion checks the peer with. */
    public static TrustManager[] trustManagers() {
        return trustManagers;
    }

    static void startTls() throws Exception {
        Path store = Files.createTempDirectory("backend").resolve("backend.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-alias", "backend", "-dname", "CN=api.service.example",
                "-ext", "SAN=dns:api.service.example,dns:api.app.example,dns:api.backend.example",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", "backend", "-keypass", "backend").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, "backend".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "backend".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        trustManagers = tmf.getTrustManagers();
        context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // TLS 1.2: in a TLS 1.3 handshake Ion (AndroidAsync 2.2.1) never sends its Finished on the JDK's engine
        tls.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                params.setProtocols(new String[]{"TLSv1.2"});
            }
        });
        tls.createContext("/", BackendServer::handle);
        tls.setExecutor(server.getExecutor());
        tls.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket client = tunnel.accept();
                daemon(() -> connect(client));
            }
        });
    }

    interface Job {
        void run() throws Exception;
    }

    static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
                // the other side closed
            }
        }, "backend-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** Reads the CONNECT request's head, answers 200, then copies bytes both ways to the TLS server. */
    static void connect(Socket client) throws Exception {
        InputStream in = client.getInputStream();
        for (int last = 0, c; (c = in.read()) != -1; last = c == '\r' ? last : c) {
            if (c == '\n' && last == '\n') break;
        }
        OutputStream out = client.getOutputStream();
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
        out.flush();
        Socket target = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
        daemon(() -> pipe(target.getInputStream(), out, client));
        pipe(in, target.getOutputStream(), target);
    }

    static void pipe(InputStream from, OutputStream to, Socket close) throws IOException {
        try {
            from.transferTo(to);
        } finally {
            close.close();
        }
    }

    public static synchronized void reset() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        users = seed.getAsJsonArray("users").deepCopy();
        categories = seed.getAsJsonArray("categories").deepCopy();
        ads = seed.getAsJsonArray("ads").deepCopy();
        placements = seed.getAsJsonArray("placements").deepCopy();
        orders = new JsonArray();
        files.clear();
        codes.clear();
        fileSeq = 0;
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        JsonObject v = seed.getAsJsonObject("version");
        byte[] apk = new byte[v.get("size").getAsInt()], mark = ("TSZ update " + s(v, "clientVersion") + "\n").getBytes(UTF_8);
        for (int i = 0; i < apk.length; i++) apk[i] = mark[i % mark.length];
        files.put(s(v, "file"), apk);
    }

    public static synchronized String verifyCode(String phone) {
        return codes.get(phone);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath() == null ? "" : ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "application/json;charset=utf-8";
        // read before taking the lock: a body that never comes holds up only its own request
        byte[] body = ex.getRequestBody().readAllBytes();
        synchronized (BackendServer.class) {
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                out = files.get(name);
                type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                        : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else if (path.startsWith("/api") && ex instanceof HttpsExchange) {
                JsonObject res = new JsonObject();
                try {
                    JsonElement data = route(Request.parse(ex, body));
                    res.addProperty("code", 0);
                    res.addProperty("msg", "ok");
                    res.add("data", data == null ? JsonNull.INSTANCE : data);
                } catch (Fail f) {
                    res.addProperty("code", f.code);
                    res.addProperty("msg", f.getMessage());
                    res.add("data", JsonNull.INSTANCE);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                }
                out = res.toString().getBytes(UTF_8);
            } else {
                status = 404;
                out = new byte[0];
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    static JsonElement route(Request r) {
        JsonObject u;
        String mobile;
        switch (r.get("a") + "." + r.get("m")) {
            case "user.userInfo":
            case "home.homeIndex":
                return view(user(r));
            case "user.userModify":
                u = user(r);
                u.addProperty("nickName", r.need("nickName", "请输入昵称"));
                return view(u);
            case "user.pwdChange":
                u = user(r);
                mobile = r.mobile();
                if (!mobile.equals(s(u, "mobile"))) throw new Fail(111, "手机号与当前账号不符");
                checkCode(mobile, r.need("verifyCode", "请输入验证码"));
                u.addProperty("password", password(r.need("pwd", "请输入密码")));
                codes.remove(mobile);
                return null;
            case "user.editEmail":
                u = user(r);
                String email = r.need("email", "请输入邮箱地址");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(1, "邮箱格式不正确");
                u.addProperty("email", email);
                return null;
            case "user.uploadHeadImg":
                u = user(r);
                u.addProperty("headImgUrl", url(store(r, "head" + s(u, "userId"))));
                JsonObject head = new JsonObject();
                head.addProperty("headImgUrl", s(u, "headImgUrl"));
                return head;
            case "visitor.verifyCodeCreate":
                mobile = r.mobile();
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(mobile, code);
                System.out.println("[sms-gateway] to " + mobile + ": 验证码 " + code);
                return null;
            case "visitor.verifyCodeCheck":
                checkCode(r.mobile(), r.need("verifyCode", "请输入验证码"));
                return null;
            case "visitor.appBindMobile":
                u = user(r);
                mobile = r.mobile();
                JsonObject other = find(users, "mobile", mobile);
                if (other != null && other != u) throw new Fail(112, "该手机号已绑定其他账号");
                checkCode(mobile, r.need("verifyCode", "请输入验证码"));
                u.addProperty("password", password(r.need("pwd", "请输入密码")));
                u.addProperty("mobile", mobile);
                codes.remove(mobile);
                return view(u);
            case "visitor.mobileLogin":
                mobile = r.mobile();
                String pwd = r.need("password", "请输入密码");
                u = find(users, "mobile", mobile);
                if (u == null) throw new Fail(101, "该手机号未注册");
                if (!pwd.equals(s(u, "password"))) throw new Fail(102, "密码错误");
                return view(u);
            case "visitor.wxLogin":
                return view(wxLogin(r));
            case "visitor.pwdReset":
                mobile = r.mobile();
                u = find(users, "mobile", mobile);
                if (u == null) throw new Fail(101, "该手机号未注册");
                checkCode(mobile, r.need("verifyCode", "请输入验证码"));
                u.addProperty("password", password(r.need("password", "请输入密码")));
                codes.remove(mobile);
                return null;
            case "share.newsCategory":
                JsonArray types = new JsonArray();
                for (JsonElement c : categories) {
                    JsonObject t = new JsonObject();
                    t.add("categoryId", c.getAsJsonObject().get("categoryId"));
                    t.add("categoryName", c.getAsJsonObject().get("categoryName"));
                    types.add(t);
                }
                return types;
            case "share.categoryDetails":
                JsonObject category = find(categories, "categoryId", r.need("categoryId", "缺少分类"));
                if (category == null) throw new Fail(107, "分类不存在");
                JsonArray news = r.page(category.getAsJsonArray("articles"));
                for (JsonElement n : news) n.getAsJsonObject().addProperty("imgUrl", url(s(n.getAsJsonObject(), "imgUrl")));
                return news;
            case "share.prentice":
                return prentice(user(r), r);
            case "share.shareTemplate":
                u = user(r);
                JsonObject share = seed.getAsJsonObject("shareTemplate").deepCopy();
                share.addProperty("shareUrl", s(share, "shareUrl") + s(u, "recommendUserId"));
                share.addProperty("shareImage", url(s(share, "shareImage")));
                return share;
            case "ad.userAdList":
                return r.page(adsOf(user(r)));
            case "ad.addUserAd":
            case "ad.editUserAd":
                return saveAd(user(r), r);
            case "ad.deleteUserAd":
                JsonObject ad = ownAd(user(r), r.need("adId", "缺少广告"));
                ads.remove(ad);
                for (JsonElement p : placements) {
                    if (s(p.getAsJsonObject(), "adId").equals(s(ad, "id"))) p.getAsJsonObject().addProperty("adId", "");
                }
                return null;
            case "ad.userAdPutList":
                return putList(user(r), r);
            case "wxPay.wxBuyVip":
                return buyVip(user(r));
            case "sys.updateInfo":
                return updateInfo(r);
            default:
                throw new Fail(404, "unknown api: " + r.get("a") + "." + r.get("m"));
        }
    }

    static JsonObject user(Request r) {
        JsonObject u = find(users, "userId", r.get("userId"));
        if (u == null || r.get("userToken").isEmpty() || !r.get("userToken").equals(s(u, "userToken"))) {
            throw new Fail(105, "登录已失效，请重新登录");
        }
        return u;
    }

    static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("invitedBy");
        v.remove("contribution");
        v.addProperty("headImgUrl", url(s(u, "headImgUrl")));
        v.addProperty("isBindMobile", s(u, "mobile").isEmpty() ? 0 : 1);
        v.addProperty("isBindWeChat", s(u, "unionId").isEmpty() ? 0 : 1);
        JsonObject parent = find(users, "userId", s(u, "invitedBy"));
        v.addProperty("parentRecommendUserId", parent == null ? "" : s(parent, "recommendUserId"));
        return v;
    }

    static JsonObject wxLogin(Request r) {
        String unionId = r.need("unionId", "微信授权失败");
        JsonObject u = find(users, "unionId", unionId);
        if (u == null) {
            u = new JsonObject();
            String id = nextId(users, "userId");
            u.addProperty("userId", id);
            u.addProperty("userToken", Long.toHexString(random.nextLong()));
            u.addProperty("mobile", "");
            u.addProperty("password", "");
            for (String k : new String[]{"nickName", "headImgUrl", "sex", "city"}) u.addProperty(k, r.get(k));
            u.addProperty("unionId", unionId);
            u.addProperty("isVip", 0);
            u.addProperty("rank", "1");
            u.addProperty("allIncome", "0.00");
            u.addProperty("todayIncome", "0.00");
            u.addProperty("recommendUserId", "R" + id);
            u.addProperty("invitedBy", "");
            u.addProperty("contribution", "0");
            u.addProperty("joinTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            u.addProperty("shareCount", "0");
            users.add(u);
        }
        for (String k : new String[]{"extOpenId", "access_token", "refresh_token"}) {
            if (!r.get(k).isEmpty()) u.addProperty(k, r.get(k));
        }
        return u;
    }

    static JsonObject prentice(JsonObject u, Request r) {
        JsonArray all = new JsonArray();
        double income = 0;
        for (JsonElement e : users) {
            JsonObject c = e.getAsJsonObject();
            if (!s(c, "invitedBy").equals(s(u, "userId"))) continue;
            JsonObject child = new JsonObject();
            child.addProperty("userId", s(c, "userId"));
            child.addProperty("nickName", s(c, "nickName"));
            child.addProperty("headImgUrl", url(s(c, "headImgUrl")));
            child.addProperty("income", s(c, "contribution"));
            child.addProperty("createTime", s(c, "joinTime"));
            income += Double.parseDouble(s(c, "contribution"));
            all.add(child);
        }
        JsonObject d = new JsonObject();
        d.addProperty("allIncome", String.format("%.2f", income));
        d.addProperty("prenticeCount", String.valueOf(all.size()));
        d.addProperty("prenticeRewardPer", s(seed, "prenticeRewardPer"));
        d.add("list", r.page(all));
        return d;
    }

    static JsonArray adsOf(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ads) {
            JsonObject a = e.getAsJsonObject();
            if (!s(a, "userId").equals(s(u, "userId"))) continue;
            JsonObject v = new JsonObject();
            v.addProperty("id", s(a, "id"));
            v.addProperty("imgUrl", url(s(a, "imgUrl")));
            v.addProperty("adUrl", s(a, "adUrl"));
            list.add(v);
        }
        return list;
    }

    static JsonObject ownAd(JsonObject u, String adId) {
        JsonObject ad = find(ads, "id", adId);
        if (ad == null || !s(ad, "userId").equals(s(u, "userId"))) throw new Fail(106, "广告不存在");
        return ad;
    }

    static JsonObject saveAd(JsonObject u, Request r) {
        String adUrl = r.need("adUrl", "请输入广告链接");
        JsonObject ad;
        if ("addUserAd".equals(r.get("m"))) {
            if (!r.files.containsKey("file")) throw new Fail(1, "请上传广告图片");
            ad = new JsonObject();
            ad.addProperty("id", nextId(ads, "id"));
            ad.addProperty("userId", s(u, "userId"));
            ads.add(ad);
        } else {
            ad = ownAd(u, r.need("adId", "缺少广告"));
        }
        if (r.files.containsKey("file")) ad.addProperty("imgUrl", store(r, "ad" + s(ad, "id")));
        ad.addProperty("adUrl", adUrl);
        JsonObject v = new JsonObject();
        v.addProperty("id", s(ad, "id"));
        v.addProperty("imgUrl", url(s(ad, "imgUrl")));
        v.addProperty("adUrl", adUrl);
        return v;
    }

    static JsonArray putList(JsonObject u, Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : placements) {
            JsonObject p = e.getAsJsonObject();
            if (!s(p, "userId").equals(s(u, "userId"))) continue;
            JsonObject article = null;
            for (JsonElement c : categories) {
                if (article == null) article = find(c.getAsJsonObject().getAsJsonArray("articles"), "id", s(p, "articleId"));
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", s(p, "articleId"));
            v.addProperty("title", article == null ? "" : s(article, "title"));
            for (String k : new String[]{"adId", "shareCount", "browseCount", "newsShareId"}) v.addProperty(k, s(p, k));
            list.add(v);
        }
        return r.page(list);
    }

    static JsonObject buyVip(JsonObject u) {
        JsonObject pay = seed.getAsJsonObject("wxPay"), o = new JsonObject();
        o.addProperty("appid", s(pay, "appid"));
        o.addProperty("noncestr", Long.toHexString(random.nextLong()));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("partnerid", s(pay, "partnerid"));
        o.addProperty("prepayid", "wx" + System.currentTimeMillis() + orders.size());
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            text.append(k).append('=').append(s(o, k)).append('&');
        }
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + "key=" + s(pay, "key")).getBytes(UTF_8))) {
                sign.append(String.format("%02X", b));
            }
            o.addProperty("sign", sign.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        JsonObject order = new JsonObject();
        order.addProperty("userId", s(u, "userId"));
        order.addProperty("prepayid", s(o, "prepayid"));
        order.addProperty("price", s(pay, "vipPrice"));
        order.addProperty("paid", false);
        orders.add(order);
        return o;
    }

    static JsonObject updateInfo(Request r) {
        int build;
        try {
            build = Integer.parseInt(r.need("verBuildNo", "缺少版本号"));
        } catch (NumberFormatException e) {
            throw new Fail(1, "版本号错误");
        }
        JsonObject v = seed.getAsJsonObject("version"), d = new JsonObject();
        d.addProperty("appName", s(v, "appName"));
        d.addProperty("clientVersion", s(v, "clientVersion"));
        d.addProperty("updateInfo", s(v, "updateInfo"));
        d.addProperty("updateUrl", url(s(v, "file")));
        d.addProperty("isUpdate", v.get("buildNo").getAsInt() > build ? 1 : 0);
        d.addProperty("forceUpdate", v.get("minBuildNo").getAsInt() > build ? 1 : 0);
        return d;
    }

    static void checkCode(String mobile, String code) {
        if (!code.equals(codes.get(mobile))) throw new Fail(103, "验证码错误");
    }

    static String password(String pwd) {
        if (pwd.length() < 6) throw new Fail(1, "密码至少6位");
        return pwd;
    }

    /** Keeps the request's `file` part under a new name (prefix + seq + the upload's extension) and returns the name. */
    static String store(Request r, String prefix) {
        byte[] bytes = r.files.get("file");
        if (bytes == null || bytes.length == 0) throw new Fail(1, "请上传图片");
        String fn = r.fileNames.get("file"), ext = fn.lastIndexOf('.') > 0 ? fn.substring(fn.lastIndexOf('.')) : ".png";
        String name = prefix + "_" + (++fileSeq) + ext;
        files.put(name, bytes);
        return name;
    }

    static String url(String name) {
        return name.isEmpty() || name.contains("://") ? name : FILES + name;
    }

    static String nextId(JsonArray list, String key) {
        long max = 0;
        for (JsonElement e : list) max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), key)));
        return String.valueOf(max + 1);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : list) {
            if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
