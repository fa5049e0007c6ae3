/*
 * Describes one VIP plan: a name, a list and a current price, a viptime value, a type number and a
 * description. Its setters return void, so unlike VipInfoData or ProductData they cannot be
 * chained.
 */
package com.selvator.zhaopianhuifu.http.response;

public class VipType {
    private String viptypename;
    /**
     * Both prices are floats stored independently; nothing here checks that the current price is
     * the lower one.
     */
    private float viptypeprice;
    private float viptypecurrentprice;
    /**
     * An int with no unit fixed in this class.
     */
    private int viptime;
    private int viptypeno;
    private String viptypedscription;

    public VipType() {
    }


    public String getViptypename() {
        return viptypename;
    }

    public void setViptypename(String viptypename) {
        this.viptypename = viptypename;
    }

    public float getViptypeprice() {
        return viptypeprice;
    }

    public void setViptypeprice(float viptypeprice) {
        this.viptypeprice = viptypeprice;
    }

    public float getViptypecurrentprice() {
        return viptypecurrentprice;
    }

    public void setViptypecurrentprice(float viptypecurrentprice) {
        this.viptypecurrentprice = viptypecurrentprice;
    }

    public int getViptime() {
        return viptime;
    }

    public void setViptime(int viptime) {
        this.viptime = viptime;
    }

    public int getViptypeno() {
        return viptypeno;
    }

    public void setViptypeno(int viptypeno) {
        this.viptypeno = viptypeno;
    }

    public String getViptypedscription() {
        return viptypedscription;
    }

    public void setViptypedscription(String viptypedscription) {
        this.viptypedscription = viptypedscription;
    }

}
