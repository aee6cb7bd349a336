package com.torsanix.bean;

import com.fendator.base.bean.BeanUser;

/**
 * The user as the server sends it; saved as the {@link BeanUser} JSON (the same shape), with the
 * session token some answers carry.
 */
public class User extends BeanUser {
    private String token;

    public String getToken() {
        return token;
    }
}
