/*
 * Holds the answer to an upgrade check, a flag and the package address; setters return the object
 * so calls can be chained.
 */
package com.selvator.zhaopianhuifu.http.response;

public class ApkUpgradeData {
    private boolean shouldUpgrade;
    private String apkUrl;

    /**
     * Leaves shouldUpgrade false and apkUrl null until they are set.
     */
    public ApkUpgradeData() {
    }

    public ApkUpgradeData(boolean shouldUpgrade, String apkUrl) {
        this.shouldUpgrade = shouldUpgrade;
        this.apkUrl = apkUrl;
    }

    public boolean isShouldUpgrade() {
        return shouldUpgrade;
    }

    public ApkUpgradeData setShouldUpgrade(boolean shouldUpgrade) {
        this.shouldUpgrade = shouldUpgrade;
        return this;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public ApkUpgradeData setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }
}
