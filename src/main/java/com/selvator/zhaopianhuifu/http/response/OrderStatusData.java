/*
 * Holds an order status reply: pay method name and platform number, order id, VIP type number, pay
 * state and user name, with setters that return the object for chaining.
 */
package com.selvator.zhaopianhuifu.http.response;

public class OrderStatusData {
    String payname;
    /**
     * An int here, while PayData stores payplatformno as a String and PayEnum matches String
     * codes, so comparing them needs a conversion.
     */
    int payplatformno;
    String payorder;
    int viptypeno;
    /**
     * An int code of the kind PayStateEnum.valueOfStateNo maps to a constant, or to null when no
     * constant has that code.
     */
    int paystate;
    String username;

    public int getViptypeno() {
        return viptypeno;
    }

    public OrderStatusData setViptypeno(int viptypeno) {
        this.viptypeno = viptypeno;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public OrderStatusData setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPayorder() {
        return payorder;
    }

    public OrderStatusData setPayorder(String payorder) {
        this.payorder = payorder;
        return this;
    }

    public int getPayplatformno() {
        return payplatformno;
    }

    public OrderStatusData setPayplatformno(int payplatformno) {
        this.payplatformno = payplatformno;
        return this;
    }

    public String getPayname() {
        return payname;
    }

    public OrderStatusData setPayname(String payname) {
        this.payname = payname;
        return this;
    }

    public int getPaystate() {
        return paystate;
    }

    public OrderStatusData setPaystate(int paystate) {
        this.paystate = paystate;
        return this;
    }
}
