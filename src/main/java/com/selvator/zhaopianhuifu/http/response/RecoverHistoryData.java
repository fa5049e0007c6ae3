/*
 * Holds one history entry: a contact phone, a description text and a time, with setters that
 * return the object for chaining.
 */
package com.selvator.zhaopianhuifu.http.response;

public class RecoverHistoryData {
    private String contactPhone;
    private String recoverDesc;
    /**
     * A long with no unit or epoch fixed in this class; it is stored and returned unchanged.
     */
    private long time;

    public String getContactPhone() {
        return contactPhone;
    }

    public RecoverHistoryData setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    public String getRecoverDesc() {
        return recoverDesc;
    }

    public RecoverHistoryData setRecoverDesc(String recoverDesc) {
        this.recoverDesc = recoverDesc;
        return this;
    }

    public long getTime() {
        return time;
    }

    public RecoverHistoryData setTime(long time) {
        this.time = time;
        return this;
    }
}
