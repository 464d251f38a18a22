/*
 * Body for userInfoMiai naming the member to fetch and a source number.
 */
package com.app.model.request;

public class UserInfoRequest {

    private String memberId;
    private int source;

    public UserInfoRequest(String memberId, int source) {
        this.memberId = memberId;
        this.source = source;
    }
}
