/*
 * Each product kind is fixed to an integer code that is passed in its place; the codes run 0 to 4.
 */
package com.selvator.zhaopianhuifu.http;

/**
 * Product kinds sold by the server; typeno is sent as "producttypeno". UNKOWN means no product.
 */
public enum ProductTypeEnum {
    UNKOWN(0),
    TYPE_ZIXUN(1),//咨询服务
    TYPE_VIP(2),//会员
    TYPE_VOICE_RECOVER(3),//语音恢复
    TYPE_IMAGE_RECOVER(4),//图片恢复
    ;
    private final int typeno;

    ProductTypeEnum(int typeno) {
        this.typeno = typeno;
    }

    public int getTypeno() {
        return typeno;
    }
}
