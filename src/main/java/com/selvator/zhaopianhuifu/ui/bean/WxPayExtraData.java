/*
 * Holds an order number, product name and price, with setters that return the instance so calls
 * can be chained.
 */
package com.selvator.zhaopianhuifu.ui.bean;

public class WxPayExtraData {

    /**
     * 订单号
     */
    private String payOrderNo;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品价格
    */
    private float price;

    /**
     * Sets all three fields at once. No argument is checked, so null strings and any price,
     * negative included, are stored as given.
     */
    public WxPayExtraData(String payOrderNo, String productName, float price) {
        this.payOrderNo = payOrderNo;
        this.productName = productName;
        this.price = price;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public WxPayExtraData setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public WxPayExtraData setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public float getPrice() {
        return price;
    }

    public WxPayExtraData setPrice(float price) {
        this.price = price;
        return this;
    }
}
