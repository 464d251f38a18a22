/*
 * Answer of login, holding the logged-in user, an ad config that YYApplication can keep, and two
 * int flags. Only Gson sets these fields, so any field absent from the answer stays null or 0.
 */
package com.app.model.response;

import com.app.model.ThirdAdConfig;
import com.app.model.User;

public class LoginResponse {

    private User user;
    private ThirdAdConfig thirdAdConfig;
    private int isNoPayPasswordUser;
    private int isShowSayHelloButlerDialog;

    public User getUser() {
        return user;
    }

    public ThirdAdConfig getThirdAdConfig() {
        return thirdAdConfig;
    }

    public int getIsNoPayPasswordUser() {
        return isNoPayPasswordUser;
    }

    public int getIsShowSayHelloButlerDialog() {
        return isShowSayHelloButlerDialog;
    }
}
