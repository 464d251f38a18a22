/*
 * Plain holder for one stored account row. YYAccountDb fills each field from the column of the
 * same name and writes it back the same way, and it sorts accounts by the text of time.
 */
package com.app.model;

public class AccountInfo {

    private String account;
    private String password;
    private String memberId;
    private String time;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
