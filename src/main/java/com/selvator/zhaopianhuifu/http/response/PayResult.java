/*
 * Wraps a payment result given as a string map, keeping three known entries. Callers read
 * resultStatus and memo as raw strings, while getResultInfo parses the "result" entry as JSON into
 * the nested PayResultInfo and AliPayResponse classes.
 */
package com.selvator.zhaopianhuifu.http.response;

import android.text.TextUtils;

import com.selvator.zhaopianhuifu.util.gson.GsonUtil;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null; keys other than the three named ones are ignored,
     * and a missing key leaves its field null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            // TextUtils.equals compares by content and treats two nulls as equal, so a null key in
            // the map matches none of the names.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }


    @Override
    public String toString() {
        // Gives e.g. resultStatus={9000};memo={};result={null} for status "9000", an empty memo
        // and no result.
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }


    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }


    /**
     * Returns null for a null or empty result without parsing; otherwise it hands the text to
     * GsonUtil.fromJson on every call.
     */
    public PayResultInfo getResultInfo() {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return GsonUtil.fromJson(result, PayResultInfo.class);
    }

    public class PayResultInfo {
        private AliPayResponse alipay_trade_app_pay_response;
        private String sign;
        private String sign_type;

        public AliPayResponse getAlipay_trade_app_pay_response() {
            return alipay_trade_app_pay_response;
        }

        public PayResultInfo setAlipay_trade_app_pay_response(AliPayResponse alipay_trade_app_pay_response) {
            this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
            return this;
        }

        public String getSign() {
            return sign;
        }

        public PayResultInfo setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public String getSign_type() {
            return sign_type;
        }

        public PayResultInfo setSign_type(String sign_type) {
            this.sign_type = sign_type;
            return this;
        }
    }

    /**
     * Every field is kept as a string, total_amount and timestamp included, so no number or date
     * parsing happens here; like PayResultInfo it is an inner class tied to a PayResult instance.
     */
    public class AliPayResponse {

        private String code;
        private String msg;
        private String app_id;
        private String out_trade_no;
        private String trade_no;
        private String total_amount;
        private String seller_id;
        private String charset;
        private String timestamp;

        public String getCode() {
            return code;
        }

        public AliPayResponse setCode(String code) {
            this.code = code;
            return this;
        }

        public String getMsg() {
            return msg;
        }

        public AliPayResponse setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public String getApp_id() {
            return app_id;
        }

        public AliPayResponse setApp_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public AliPayResponse setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
            return this;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public AliPayResponse setTrade_no(String trade_no) {
            this.trade_no = trade_no;
            return this;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public AliPayResponse setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
            return this;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public AliPayResponse setSeller_id(String seller_id) {
            this.seller_id = seller_id;
            return this;
        }

        public String getCharset() {
            return charset;
        }

        public AliPayResponse setCharset(String charset) {
            this.charset = charset;
            return this;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public AliPayResponse setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }

}
