/*
 * Register body; Gson writes location as a nested object, which is {} for an empty LocationInfo,
 * and leaves out null fields.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

public class RegisterRequest {

    private int age;
    private int gender;
    private String id;
    private LocationInfo location;

    public RegisterRequest(int age, int gender, String id, LocationInfo location) {
        this.age = age;
        this.gender = gender;
        this.id = id;
        this.location = location;
    }
}
