package com.selvator.zhaopianhuifu.constants;

/**
 * Config entries that the server sends in LoginData.configs. name is the key there; value is the
 * default used when the server leaves the entry out.
 */
public enum SysConfigEnum {
    WX_APPID("wx_appid", ""),//微信支付appid，为空时不显示微信支付
    DISABLE_ALIPAY("disable_alipay", "false"),//关闭支付宝支付
    SHOW_RESTORE("show_restore", "false"),//显示图片恢复入口和会员信息
    FREE_TIME("free_time", "false"),//免费恢复时段
    ;
    private final String name;
    private final String value;

    SysConfigEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getValueInt() {
        return Integer.parseInt(value);
    }

    public long getValueLong() {
        return Long.parseLong(value);
    }

    public boolean getValueBoolean() {
        return Boolean.parseBoolean(value);
    }

    public double getValueDouble() {
        return Double.parseDouble(value);
    }
}
