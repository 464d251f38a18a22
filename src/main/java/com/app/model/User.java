/*
 * A member as Gson parses it from server answers; Serializable, so it can be put into an Intent or
 * Bundle.
 */
package com.app.model;

import java.io.Serializable;

public class User implements Serializable {

    private String id;
    private String account;
    private String password;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
