/*
 * Carries one string P, set through the constructor or setP; the no-arg constructor leaves it
 * null.
 */
package com.unicom.wohome.bean.request;

public class BaseRequest {
    private String P;
    public BaseRequest(){}
    public BaseRequest(String p){
        this.P=p;
    }
    public String getP() {
        return P;
    }

    public void setP(String p) {
        P = p;
    }
}
