/*
 * Contract through which the authentication result string is delivered.
 */
package com.cyleza.auth12306;

public interface IAuthCallback {
    void callback(String json);
}
