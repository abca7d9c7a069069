/*
 * Serializable pair of a pay_sn string and a nested WeixinResponse; toString embeds the nested
 * object's own toString.
 */
package com.zennevan.shop.home;

import java.io.Serializable;

public class WXPayResponse implements Serializable {

    private String pay_sn;
    /**
     * WeixinResponse is itself Serializable, so default serialization of this class also writes
     * this field.
     */
    private WeixinResponse request;

    public String getPay_sn() {
        return pay_sn;
    }

    public WeixinResponse getRequest() {
        return request;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public void setRequest(WeixinResponse request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return "WXPayResponse{" +
                "pay_sn='" + pay_sn + '\'' +
                ", request=" + request +
                '}';
    }
}
