// Stand-in for the train games SDK (com.tallara.traingames.sdk): the signed-in user it is given.
package com.tallara.traingames.sdk;

public class DBTUserInfo {
    private final String userId;
    private final String token;
    private final long expireAt;
    private final String name;
    private final String avatar;

    public DBTUserInfo(String userId, String token, long expireAt, String name, String avatar) {
        this.userId = userId;
        this.token = token;
        this.expireAt = expireAt;
        this.name = name;
        this.avatar = avatar;
    }
}
