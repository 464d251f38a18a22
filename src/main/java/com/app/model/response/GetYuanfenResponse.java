/*
 * Search answer; Gson fills listUser from the JSON field of that name.
 */
package com.app.model.response;

import com.app.model.User;

import java.util.List;

public class GetYuanfenResponse {

    private List<User> listUser;
}
