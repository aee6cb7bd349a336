package com.fendator.base.bean;

import android.content.Context;
import android.text.TextUtils;

import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;

import java.io.Serializable;

/**
 * The signed-in user, kept as JSON in the app's preferences. {@code com.torsanix.bean.User} is
 * the same JSON.
 */
public class BeanUser implements Serializable {

    private static final String KEY = "key_bean_user";
    /** The user last read or saved, for {@link #isInTrain()}. */
    private static BeanUser current;

    private String id;
    private String name;
    private String avatar;
    private String phone;
    private String gender;
    private String birthday;
    private String accessToken;
    private long expireAt;
    private String trainNo;
    private boolean login;

    /**
     * The saved user; a blank (signed-out) one when none is saved.
     */
    public static BeanUser get(Context context) {
        String json = FinalKit.fetchString(context, KEY);
        BeanUser user = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                user = MyGson.get().fromJson(json, BeanUser.class);
            } catch (RuntimeException ignored) {
            }
        }
        if (user == null) user = new BeanUser();
        current = user;
        return user;
    }

    public static void save(Context context, String json) {
        FinalKit.putString(context, KEY, json);
        get(context);
    }

    /**
     * True when the saved user is signed in and holds a token.
     */
    public static boolean isLogin(Context context) {
        BeanUser user = get(context);
        return user.login && !TextUtils.isEmpty(user.accessToken);
    }

    /**
     * True when the user last read or saved is on a train (has a train number).
     */
    public static boolean isInTrain() {
        BeanUser user = current;
        return user != null && !TextUtils.isEmpty(user.trainNo);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
