package com.torsanix.bean;

/**
 * The answer to a sign-in: the user, the session token and when it expires.
 */
public class LoginWrap {
    private User user;
    private String token;
    private long expireAt;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
