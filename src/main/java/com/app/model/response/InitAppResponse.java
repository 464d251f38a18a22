/*
 * Answer of initApp, filled by Gson; every flag is an int, and a field missing from the JSON reads
 * as 0.
 */
package com.app.model.response;

public class InitAppResponse {

    private int isSucceed;
    private int isMobileReg;
    private int realnameScope;

    public int getIsSucceed() {
        return isSucceed;
    }

    public int getIsMobileReg() {
        return isMobileReg;
    }

    public int getRealnameScope() {
        return realnameScope;
    }
}
