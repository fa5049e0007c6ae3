/*
 * Lists payment state codes, each with a Chinese description, and maps an int code back to its
 * constant.
 */
package com.selvator.zhaopianhuifu.http.response;

public enum PayStateEnum {
    PAY_STATE_SUCCESS(9000, "订单支付成功"),
    PAY_STATE_CLOSE(10000, "订单支付关闭"),
    PAY_STATE_ORDER_ERROR(10001, "订单验证错误"),
    PAY_STATE_PAY(8000, "订单支付正在处理中"),
    PAY_STATE_FAIL(4000, "订单支付失败"),
    PAY_STATE_CHONGFU(5000, "订单支付重复请求"),
    PAY_STATE_USER_CANCEL(6001, "用户中途取消"),
    PAY_STATE_NET_ERROR(6002, "网络连接错误"),
    PAY_STATE_PAY_UNKNOWN(6004, "支付结果未知"),
    /**
     * An ordinary constant with its own code; valueOfStateNo returns it only for 9999999 and never
     * as a fallback for unknown codes.
     */
    PAY_STATE_OTHER(9999999, "其他支付错误"),
    ;
    private final int payStateNo;
    private final String payStateDesc;

    PayStateEnum(int stateNo, String desc) {
        this.payStateNo = stateNo;
        this.payStateDesc = desc;
    }

    /**
     * Linear scan over all ten constants; their codes are distinct, so order does not matter, e.g.
     * 6001 gives PAY_STATE_USER_CANCEL and 7000 gives null.
     */
    public static PayStateEnum valueOfStateNo(int payStateNo) {
        for (PayStateEnum payStateEnum : PayStateEnum.values()) {
            if (payStateEnum.getPayStateNo() == payStateNo) {
                return payStateEnum;
            }
        }
        return null;
    }

    public int getPayStateNo() {
        return payStateNo;
    }

    public String getPayStateDesc() {
        return payStateDesc;
    }
}
