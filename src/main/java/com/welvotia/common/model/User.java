/*
 * One process-wide user. Its public userId is null until login sets it, and it is never cleared
 * here.
 */
package com.welvotia.common.model;

public class User {
    private static final User instance = new User();
    public String userId;

    public static User getInstance() {
        return instance;
    }
}
