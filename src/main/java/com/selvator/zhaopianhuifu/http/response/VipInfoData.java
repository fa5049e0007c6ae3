/*
 * Describes a user's VIP status: whether VIP, start and end times as text, a name and type number,
 * and a flag for each feature the membership allows. Setters return the object for chaining;
 * LoginData and UserCheckData each hold one.
 */
package com.selvator.zhaopianhuifu.http.response;

public class VipInfoData {
    boolean vip;
    /**
     * Kept as text; this class neither parses nor compares the two times, so expiry is not checked
     * here.
     */
    String starttime;//开始时间
    String endtime;//到期时间
    String vipname;//VIP名称
    int viptypeno;//VIP等级
    /**
     * The seven flags are private while the five fields above are package-private, so classes in
     * this package can read vip through viptypeno directly.
     */
    private boolean canViewChat;//个人VIP可否查看
    private boolean canExportChat;//个人VIP可否导出
    private boolean canRecoverImage;
    private boolean canRecoverVideo;
    private boolean canRecoverVoice;
    private boolean canRecoverFile;
    private boolean canCompressImage;

    /**
     * Named getVip rather than isVip; the value is false until set.
     */
    public boolean getVip() {
        return vip;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public VipInfoData setVip(Boolean vip) {
        this.vip = vip;
        return this;
    }

    public String getStarttime() {
        return starttime;
    }

    public VipInfoData setStarttime(String starttime) {
        this.starttime = starttime;
        return this;
    }

    public String getEndtime() {
        return endtime;
    }

    public VipInfoData setEndtime(String endtime) {
        this.endtime = endtime;
        return this;
    }

    public String getVipname() {
        return vipname;
    }

    public VipInfoData setVipname(String vipname) {
        this.vipname = vipname;
        return this;
    }

    public int getViptypeno() {
        return viptypeno;
    }

    public VipInfoData setViptypeno(int viptypeno) {
        this.viptypeno = viptypeno;
        return this;
    }

    public boolean isCanViewChat() {
        return canViewChat;
    }

    public VipInfoData setCanViewChat(boolean canViewChat) {
        this.canViewChat = canViewChat;
        return this;
    }

    public boolean isCanExportChat() {
        return canExportChat;
    }

    public VipInfoData setCanExportChat(boolean canExportChat) {
        this.canExportChat = canExportChat;
        return this;
    }

    public boolean isCanRecoverImage() {
        return canRecoverImage;
    }

    public VipInfoData setCanRecoverImage(boolean canRecoverImage) {
        this.canRecoverImage = canRecoverImage;
        return this;
    }

    public boolean isCanRecoverVideo() {
        return canRecoverVideo;
    }

    public VipInfoData setCanRecoverVideo(boolean canRecoverVideo) {
        this.canRecoverVideo = canRecoverVideo;
        return this;
    }

    public boolean isCanRecoverVoice() {
        return canRecoverVoice;
    }

    public VipInfoData setCanRecoverVoice(boolean canRecoverVoice) {
        this.canRecoverVoice = canRecoverVoice;
        return this;
    }

    public boolean isCanRecoverFile() {
        return canRecoverFile;
    }

    public VipInfoData setCanRecoverFile(boolean canRecoverFile) {
        this.canRecoverFile = canRecoverFile;
        return this;
    }

    public boolean isCanCompressImage() {
        return canCompressImage;
    }

    public VipInfoData setCanCompressImage(boolean canCompressImage) {
        this.canCompressImage = canCompressImage;
        return this;
    }
}
