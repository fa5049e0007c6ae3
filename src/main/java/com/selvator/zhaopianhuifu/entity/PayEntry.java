package com.selvator.zhaopianhuifu.entity;

/**
 * The result of a recovery, posted once the selected images are written.
 */
public class PayEntry {
    private boolean success;

    public PayEntry setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
