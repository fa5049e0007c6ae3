/*
 * Maps a payment code string to one of two payment methods, each with a display name.
 */
package com.selvator.zhaopianhuifu.http.response;

public enum PayEnum {
    ALIPAY("1000", "支付宝支付"),
    WEIXINPAY("2000", "微信支付"),;

    private final String paycode;
    private final String payname;

    PayEnum(String paycode, String payname) {
        this.paycode = paycode;
        this.payname = payname;
    }

    /**
     * Scans the constants in order and compares codes with equals, so "2000" gives WEIXINPAY while
     * an unknown or null code gives null.
     */
    public static PayEnum payEnumOf(String paycode) {
        for (PayEnum payEnum : PayEnum.values()) {
            if (payEnum.getPaycode().equals(paycode)) {
                return payEnum;
            }
        }
        return null;
    }

    public String getPaycode() {
        return paycode;
    }

    public String getPayname() {
        return payname;
    }
}
