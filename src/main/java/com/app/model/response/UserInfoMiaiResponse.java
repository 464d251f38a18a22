/*
 * Answer of userInfoMiai, holding the member's user record and the int alreadyUploadInfo, which
 * reads as 0 when absent.
 */
package com.app.model.response;

import com.app.model.User;

public class UserInfoMiaiResponse {

    private int alreadyUploadInfo;
    private User user;

    public int getAlreadyUploadInfo() {
        return alreadyUploadInfo;
    }

    public User getUser() {
        return user;
    }
}
