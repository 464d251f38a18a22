/*
 * Login body that Gson serialises with its four fields as named; a null field, such as token, is
 * left out of the JSON.
 */
package com.app.model.request;

public class LoginRequest {

    private String account;
    private String password;
    private int loginType;
    private String token;

    public LoginRequest(String account, String password, int loginType, String token) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.token = token;
    }
}
