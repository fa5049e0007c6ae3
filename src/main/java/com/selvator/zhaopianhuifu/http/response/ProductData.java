/*
 * Describes one product: a SKU, name and descriptions, an old and a current price, a viplength
 * value, feature flags and a selected flag. Every setter returns the object, so a product can be
 * filled in one chained expression.
 */
package com.selvator.zhaopianhuifu.http.response;

public class ProductData {
    private String productSku;
    private String name;
    private String shortdescr;
    private String description;
    /**
     * Prices are float, so a value such as 19.9 is held as the nearest float and may print with
     * extra digits after arithmetic.
     */
    private float oldprice;
    private float currentprice;
    /**
     * An int with no unit fixed here; nothing in this class converts or checks it.
     */
    private int viplength;
    /**
     * These flags match like-named fields of VipInfoData, which has voice and file recovery flags
     * as well; all stay false until set.
     */
    private boolean canViewChat;//个人VIP可否查看
    private boolean canExportChat;//个人VIP可否导出
    private boolean canRecoverImage;
    private boolean canRecoverVideo;
    private boolean canCompressImage;
    /**
     * Not tied to any other field; a plain flag that stays false until setSelected(true).
     */
    private boolean selected;

    public String getProductSku() {
        return productSku;
    }

    public ProductData setProductSku(String productSku) {
        this.productSku = productSku;
        return this;
    }

    public String getName() {
        return name;
    }

    public ProductData setName(String name) {
        this.name = name;
        return this;
    }

    public String getShortdescr() {
        return shortdescr;
    }

    public ProductData setShortdescr(String shortdescr) {
        this.shortdescr = shortdescr;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ProductData setDescription(String description) {
        this.description = description;
        return this;
    }

    public float getOldprice() {
        return oldprice;
    }

    public ProductData setOldprice(float oldprice) {
        this.oldprice = oldprice;
        return this;
    }

    public float getCurrentprice() {
        return currentprice;
    }

    public ProductData setCurrentprice(float currentprice) {
        this.currentprice = currentprice;
        return this;
    }

    public int getViplength() {
        return viplength;
    }

    public ProductData setViplength(int viplength) {
        this.viplength = viplength;
        return this;
    }

    public boolean isCanViewChat() {
        return canViewChat;
    }

    public ProductData setCanViewChat(boolean canViewChat) {
        this.canViewChat = canViewChat;
        return this;
    }

    public boolean isCanExportChat() {
        return canExportChat;
    }

    public ProductData setCanExportChat(boolean canExportChat) {
        this.canExportChat = canExportChat;
        return this;
    }

    public boolean isCanRecoverImage() {
        return canRecoverImage;
    }

    public ProductData setCanRecoverImage(boolean canRecoverImage) {
        this.canRecoverImage = canRecoverImage;
        return this;
    }

    public boolean isCanRecoverVideo() {
        return canRecoverVideo;
    }

    public ProductData setCanRecoverVideo(boolean canRecoverVideo) {
        this.canRecoverVideo = canRecoverVideo;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public ProductData setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isCanCompressImage() {
        return canCompressImage;
    }

    public ProductData setCanCompressImage(boolean canCompressImage) {
        this.canCompressImage = canCompressImage;
        return this;
    }
}
