/*
 * Each server endpoint is a static method that fills a map body and hands it to post, which makes
 * the single HTTP round trip and turns every outcome into a DataResponse. Only login changes
 * shared state. It stores the token that post attaches to all later requests, so calls the server
 * guards by token should follow a successful login. The list endpoints pass a parameterized type
 * so that Gson builds the data field as a typed list rather than a list of maps.
 */
package com.selvator.zhaopianhuifu.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvator.zhaopianhuifu.http.response.DataResponse;
import com.selvator.zhaopianhuifu.http.response.LoginData;
import com.selvator.zhaopianhuifu.http.response.OrderStatusData;
import com.selvator.zhaopianhuifu.http.response.PayData;
import com.selvator.zhaopianhuifu.http.response.PayEnum;
import com.selvator.zhaopianhuifu.http.response.ProductData;
import com.selvator.zhaopianhuifu.http.response.RecoverHistoryData;
import com.selvator.zhaopianhuifu.http.response.VipInfoData;
import com.selvator.zhaopianhuifu.util.UserUtil;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking calls to the app's server; never call them on the UI thread. Each call POSTs a JSON
 * body to base URL + path and reads a DataResponse envelope. The base URL is the system property
 * "app.server.url". The token of the last successful login goes with every later call in the
 * "token" header. A call that cannot be made comes back as a failed response, never as an
 * exception.
 */
public class HttpManager {
    private static final String TAG = "http";
    /**
     * Fallback base URL, used when the system property app.server.url is not set.
     */
    private static final String DEFAULT_SERVER_URL = "http://localhost:8090";
    /**
     * Gson instances are thread-safe, so calls on different network threads can share this one.
     */
    private static final Gson gson = new Gson();

    /**
     * Written by login and read by post on any thread; volatile so a token stored on one thread is
     * seen by requests made on others. Stays empty until the first successful login.
     */
    private static volatile String token = "";

    /**
     * Registers the device user; the answer is not needed, since an existing user simply logs in.
     */
    public static void register() {
        Map<String, Object> body = new HashMap<>();
        body.put("username", UserUtil.getUsername());
        body.put("password", UserUtil.getPassword());
        // Object.class lets any data shape parse; the result, failures included, is dropped.
        post("/register", body, Object.class);
    }

    public static DataResponse<LoginData> login(String username, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        DataResponse<LoginData> response = post("/login", body, LoginData.class);
        // Only a successful answer that carries data replaces the token; a failed login keeps the
        // previous one.
        if (response.isOk() && response.getData() != null) {
            token = response.getData().getToken();
        }
        return response;
    }

    public static DataResponse<List<ProductData>> getProducts(int producttypeno) {
        Map<String, Object> body = new HashMap<>();
        body.put("producttypeno", producttypeno);
        // The parameterized List type makes Gson build ProductData elements instead of maps.
        return post("/products", body, TypeToken.getParameterized(List.class, ProductData.class).getType());
    }

    public static DataResponse<PayData> pay(String productSku, String contactPhone, PayEnum payEnum, String payDesc) {
        Map<String, Object> body = new HashMap<>();
        body.put("productSku", productSku);
        body.put("contactPhone", contactPhone);
        body.put("paycode", payEnum.getPaycode());
        body.put("payDesc", payDesc);
        return post("/pay", body, PayData.class);
    }

    public static DataResponse<OrderStatusData> orderStatus(String payOrder, PayEnum payEnum) {
        Map<String, Object> body = new HashMap<>();
        body.put("payorderno", payOrder);
        body.put("paycode", payEnum.getPaycode());
        return post("/orderStatus", body, OrderStatusData.class);
    }

    public static DataResponse<VipInfoData> getvipInfo() {
        // The body serializes to {}, so the token header is the only per-user input.
        return post("/vipInfo", new HashMap<>(), VipInfoData.class);
    }

    public static DataResponse<List<RecoverHistoryData>> getRecoveryHistory() {
        return post("/recoveryHistory", new HashMap<>(), TypeToken.getParameterized(List.class, RecoverHistoryData.class).getType());
    }

    private static <T> DataResponse<T> post(String path, Map<String, Object> body, Type dataType) {
        HttpURLConnection conn = null;
        try {
            // Read on every call, so a changed property takes effect on the next request.
            String baseUrl = System.getProperty("app.server.url", DEFAULT_SERVER_URL);
            conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // In milliseconds: 10 s to connect and 20 s to read. Hitting either throws and ends in
            // the network failure response below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Sends an empty header when a login answer carried a null token.
            conn.setRequestProperty("token", token == null ? "" : token);
            try (OutputStream out = conn.getOutputStream()) {
                // Writing the body must come before getResponseCode, which completes the request
                // and reads the status.
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Any non-200 status becomes a failure whose code is the status as text, so 500 gives
            // code "500", a server error message and isOk() false, without reading the body.
            if (status != HttpURLConnection.HTTP_OK) {
                return new DataResponse<>(String.valueOf(status), "服务器错误(" + status + ")");
            }
            try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                // Builds DataResponse<dataType> at run time so data is read as the caller's type.
                // A JSON syntax error is a RuntimeException and lands in the catch below.
                DataResponse<T> response = gson.fromJson(in, TypeToken.getParameterized(DataResponse.class, dataType).getType());
                // Gson returns null when the body is empty.
                if (response == null) {
                    return new DataResponse<>("-1", "服务器返回数据为空");
                }
                return response;
            }
        } catch (Exception e) {
            Log.e(TAG, path + ": " + e.getMessage(), e);
            return new DataResponse<>("-1", "网络连接失败，请检查网络后重试");
        } finally {
            // conn is still null if building the URL or opening the connection failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
