package com.selvator.zhaopianhuifu.http.response;

/**
 * Common parent of the response data types.
 */
public class BaseResponse {
}
