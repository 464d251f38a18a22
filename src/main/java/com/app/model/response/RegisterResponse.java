/*
 * Answer of register, filled by Gson and read only through getters. It carries the new user,
 * several int flags, a boolean for the send dialog and a list of users; YYApplication and the
 * preference classes have setters that take several of these values.
 */
package com.app.model.response;

import com.app.model.ThirdAdConfig;
import com.app.model.User;

import java.util.List;

public class RegisterResponse {

    private User user;
    private boolean showSendDialog;
    private ThirdAdConfig thirdAdConfig;
    private int isAppDirectFlag;
    private int isShowSayHelloButlerDialog;
    private int isQaSwitch;
    private List<User> listUser;

    public User getUser() {
        return user;
    }

    /**
     * Gson maps the JSON field showSendDialog to this field by its name, whatever the getter is
     * called.
     */
    public boolean isShowSendDialog() {
        return showSendDialog;
    }

    public ThirdAdConfig getThirdAdConfig() {
        return thirdAdConfig;
    }

    public int getIsAppDirectFlag() {
        return isAppDirectFlag;
    }

    public int getIsShowSayHelloButlerDialog() {
        return isShowSayHelloButlerDialog;
    }

    public int getIsQaSwitch() {
        return isQaSwitch;
    }

    public List<User> getListUser() {
        // Null when the answer has no listUser field, not an empty list.
        return listUser;
    }
}
