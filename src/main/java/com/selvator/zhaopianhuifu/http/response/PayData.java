/*
 * Holds the fields returned when a payment is started: a platform number, an order text and an
 * order number.
 */
package com.selvator.zhaopianhuifu.http.response;

public class PayData {
    String payplatformno;
    String payorder;
    private String payorderno;

    public String getPayplatformno() {
        return payplatformno;
    }

    /**
     * This setter and setPayorder return void, unlike setPayorderno, so they cannot be chained.
     */
    public void setPayplatformno(String payplatformno) {
        this.payplatformno = payplatformno;
    }

    public String getPayorder() {
        return payorder;
    }

    public void setPayorder(String payorder) {
        this.payorder = payorder;
    }

    public String getPayorderno() {
        return payorderno;
    }

    public PayData setPayorderno(String payorderno) {
        this.payorderno = payorderno;
        return this;
    }

    @Override
    public String toString() {
        // Quotes each field, giving e.g. PayData{payplatformno='1000', payorder='x',
        // payorderno='null'} when payorderno is unset.
        return "PayData{" +
                "payplatformno='" + payplatformno + '\'' +
                ", payorder='" + payorder + '\'' +
                ", payorderno='" + payorderno + '\'' +
                '}';
    }
}
