package com.selvator.zhaopianhuifu.bean.http.response;

public class ResetPasswordResponseBean {
}
