/*
 * Holds code, message and typed data. Gson fills the fields through the no-argument constructor,
 * while the two-argument one builds local failures with data left null.
 */
package com.selvator.zhaopianhuifu.http.response;

/**
 * The server's answer envelope: code "0" is success, "1000" an expired token
 * (AppConstants.ERROR_TOKEN_EXPIRED); any other code is a failure described by message.
 */
public class DataResponse<T> {
    public static final String CODE_OK = "0";

    private String code;
    private String message;
    private T data;

    public DataResponse() {
    }

    public DataResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * A missing code field leaves code null, which is not OK.
     */
    public boolean isOk() {
        return CODE_OK.equals(code);
    }
}
