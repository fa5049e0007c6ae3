// A stand-in for the app's sign-in and billing server (register, login, products, pay, order
// status, VIP info, recovery history of the paid orders), for running the app and its tests on
// this machine. It keeps users, tokens and orders in memory and serves JSON over HTTP on
// 127.0.0.1. Every order stays unpaid and every user non-VIP; only the test-facing calls (setVip,
// markPaid, expireTokens) change that.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {
    static final String CODE_OK = "0";
    static final String CODE_FAIL = "1";
    static final String CODE_TOKEN_EXPIRED = "1000";
    static final String ALIPAY = "1000";
    static final String WEIXINPAY = "2000";
    static final int STATE_UNPAID = 8000;
    static final int STATE_PAID = 9000;
    static final String WX_APPID = "wx5a0c1e2f3b4d6e78";

    private static final Product[] PRODUCTS = {
            new Product("zixun_1", 1, "咨询服务", "一对一恢复咨询", 30f, 9.9f, 0, false, false),
            new Product("zixun_2", 1, "加急咨询", "专人优先处理", 60f, 29.9f, 0, false, false),
            new Product("vip_month", 2, "月度会员", "30天图片压缩+图片恢复", 39f, 19.9f, 30, true, true),
            new Product("vip_year", 2, "年度会员", "365天图片压缩+图片恢复", 199f, 98f, 365, true, true),
            new Product("voice_month", 3, "语音恢复月卡", "30天语音恢复", 49f, 29.9f, 30, false, false),
            new Product("voice_year", 3, "语音恢复年卡", "365天语音恢复", 129f, 68f, 365, false, false),
            new Product("image_month", 4, "图片恢复月卡", "30天图片恢复", 49f, 29.9f, 30, true, false),
            new Product("image_year", 4, "图片恢复年卡", "365天图片恢复", 129f, 68f, 365, true, false),
    };

    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private long nextId = 10001;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    /** Starts serving on 127.0.0.1; port 0 takes any free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String path : new String[]{"/register", "/login", "/products", "/pay", "/orderStatus", "/vipInfo", "/recoveryHistory"}) {
            server.createContext(path, this::handle);
        }
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Test-facing: makes the user a VIP with every right for a year, or a plain user again. */
    public synchronized void setVip(String username, boolean vip) {
        User user = users.get(username);
        if (user == null) {
            throw new IllegalArgumentException("no user " + username);
        }
        user.vipinfo = vip ? VipInfo.vip("VIP会员", 2, 365, true, true) : VipInfo.none();
    }

    /** Test-facing: marks the order paid and makes its buyer a VIP per the bought product (if it has a term). */
    public synchronized void markPaid(String payorderno) {
        Order order = orders.get(payorderno);
        if (order == null) {
            throw new IllegalArgumentException("no order " + payorderno);
        }
        order.paystate = STATE_PAID;
        order.paidTime = System.currentTimeMillis();
        Product p = order.product;
        if (p.viplength > 0) {
            users.get(order.username).vipinfo = VipInfo.vip(p.name, p.type, p.viplength, p.canRecoverImage, p.canCompressImage);
        }
    }

    /** Test-facing: forgets every token, so the next call with one gets code "1000". */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject req = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getPath(), req, exchange.getRequestHeaders().getFirst("token"));
            }
        } catch (RuntimeException e) {
            answer = envelope(CODE_FAIL, "请求错误: " + e.getMessage(), null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, JsonObject req, String token) {
        switch (path) {
            case "/register":
                return register(str(req, "username"), str(req, "password"));
            case "/login":
                return login(str(req, "username"), str(req, "password"));
        }
        User user = token == null ? null : users.get(tokens.get(token));
        if (user == null) {
            return envelope(CODE_TOKEN_EXPIRED, "登录已过期，请重新登录", null);
        }
        switch (path) {
            case "/products":
                return ok(products(req.get("producttypeno").getAsInt()));
            case "/pay":
                return pay(user, str(req, "productSku"), str(req, "paycode"), str(req, "contactPhone"), str(req, "payDesc"));
            case "/orderStatus":
                return orderStatus(user, str(req, "payorderno"));
            case "/vipInfo":
                return ok(user.vipinfo);
            default:
                return ok(history());
        }
    }

    private Map<String, Object> register(String username, String password) {
        if (username.isEmpty() || password.isEmpty()) {
            return envelope(CODE_FAIL, "用户名或密码为空", null);
        }
        if (users.containsKey(username)) {
            return envelope(CODE_FAIL, "用户已存在", null);
        }
        users.put(username, new User(nextId++, username, password));
        return ok(null);
    }

    private Map<String, Object> login(String username, String password) {
        User user = users.get(username);
        if (user == null || !user.password.equals(password)) {
            return envelope(CODE_FAIL, "用户名或密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        Map<String, String> configs = new HashMap<>();
        configs.put("wx_appid", WX_APPID);
        configs.put("disable_alipay", "false");
        configs.put("show_restore", "true");
        configs.put("free_time", "false");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("username", username);
        data.put("kefuqq", "800012345");
        data.put("token", token);
        data.put("vipinfo", user.vipinfo);
        data.put("configs", configs);
        return ok(data);
    }

    private List<Product> products(int type) {
        List<Product> list = new ArrayList<>();
        for (Product p : PRODUCTS) {
            if (p.type == type) {
                list.add(p);
            }
        }
        return list;
    }

    private Map<String, Object> pay(User user, String sku, String paycode, String contactPhone, String payDesc) {
        Product product = null;
        for (Product p : PRODUCTS) {
            if (p.productSku.equals(sku)) {
                product = p;
            }
        }
        if (product == null) {
            return envelope(CODE_FAIL, "商品不存在", null);
        }
        if (!ALIPAY.equals(paycode) && !WEIXINPAY.equals(paycode)) {
            return envelope(CODE_FAIL, "不支持的支付方式", null);
        }
        Order order = new Order("SI" + System.currentTimeMillis() + (orders.size() + 1), user.username, product, paycode,
                contactPhone, payDesc.isEmpty() ? product.name : payDesc);
        orders.put(order.payorderno, order);
        String payorder;
        if (ALIPAY.equals(paycode)) {
            payorder = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + order.payorderno
                    + "&total_amount=" + product.currentprice + "&subject=" + product.name + "&sign=standin";
        } else {
            Map<String, String> wx = new LinkedHashMap<>();
            wx.put("appId", WX_APPID);
            wx.put("partnerId", "1900000109");
            // A real WeChat Pay app request carries a prepayId that WeChat's unified-order API
            // issues and a sign computed over these fields with the merchant's key. Here the
            // prepayId is built from the local order number and the sign is a fixed word, so the
            // WeChat client cannot complete a payment from this request.
            wx.put("prepayId", "wx" + order.payorderno);
            wx.put("packageValue", "Sign=WXPay");
            wx.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "standin");
            payorder = gson.toJson(wx);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payplatformno", paycode);
        data.put("payorder", payorder);
        data.put("payorderno", order.payorderno);
        return ok(data);
    }

    private Map<String, Object> orderStatus(User user, String payorderno) {
        Order order = orders.get(payorderno);
        if (order == null || !order.username.equals(user.username)) {
            return envelope(CODE_FAIL, "订单不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payname", order.product.name);
        data.put("payplatformno", Integer.parseInt(order.paycode));
        data.put("payorder", order.payorderno);
        data.put("viptypeno", order.product.type);
        data.put("paystate", order.paystate);
        data.put("username", order.username);
        return ok(data);
    }

    /** The paid orders, newest first, with the contact phone masked to its first 3 and last 4 digits. */
    private List<Map<String, Object>> history() {
        List<Order> paid = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.paystate == STATE_PAID) {
                paid.add(order);
            }
        }
        paid.sort((a, b) -> Long.compare(b.paidTime, a.paidTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : paid) {
            String phone = order.contactPhone;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("contactPhone", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone);
            item.put("recoverDesc", order.desc);
            item.put("time", order.paidTime);
            list.add(item);
        }
        return list;
    }

    private static String str(JsonObject req, String name) {
        JsonElement e = req.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(CODE_OK, "成功", data);
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    static class User {
        final long id;
        final String username;
        final String password;
        VipInfo vipinfo = VipInfo.none();

        User(long id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
        }
    }

    static class Order {
        final String payorderno;
        final String username;
        final Product product;
        final String paycode;
        final String contactPhone;
        final String desc;
        int paystate = STATE_UNPAID;
        long paidTime;

        Order(String payorderno, String username, Product product, String paycode, String contactPhone, String desc) {
            this.payorderno = payorderno;
            this.username = username;
            this.product = product;
            this.paycode = paycode;
            this.contactPhone = contactPhone;
            this.desc = desc;
        }
    }

    /** Serialized as the app's ProductData. */
    static class Product {
        final String productSku;
        final transient int type;
        final String name;
        final String shortdescr;
        final String description;
        final float oldprice;
        final float currentprice;
        final int viplength;
        final boolean canRecoverImage;
        final boolean canCompressImage;

        Product(String productSku, int type, String name, String description, float oldprice, float currentprice,
                int viplength, boolean canRecoverImage, boolean canCompressImage) {
            this.productSku = productSku;
            this.type = type;
            this.name = name;
            this.shortdescr = description;
            this.description = description;
            this.oldprice = oldprice;
            this.currentprice = currentprice;
            this.viplength = viplength;
            this.canRecoverImage = canRecoverImage;
            this.canCompressImage = canCompressImage;
        }
    }

    /** Serialized as the app's VipInfoData. */
    static class VipInfo {
        boolean vip;
        String starttime;
        String endtime;
        String vipname;
        int viptypeno;
        boolean canRecoverImage;
        boolean canCompressImage;

        static VipInfo none() {
            VipInfo v = new VipInfo();
            v.vipname = "普通用户";
            return v;
        }

        static VipInfo vip(String name, int typeno, int days, boolean canRecoverImage, boolean canCompressImage) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            VipInfo v = new VipInfo();
            v.vip = true;
            v.vipname = name;
            v.viptypeno = typeno;
            v.starttime = sdf.format(new Date(now));
            v.endtime = sdf.format(new Date(now + days * 24L * 60 * 60 * 1000));
            v.canRecoverImage = canRecoverImage;
            v.canCompressImage = canCompressImage;
            return v;
        }
    }
}
