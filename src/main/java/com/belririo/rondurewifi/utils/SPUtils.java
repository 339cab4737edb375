/*
 * Declares the stored preference values, one method per key; SPUtils_ exposes each one as a typed
 * field in the private file named SPUtils.
 */
package com.belririo.rondurewifi.utils;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface SPUtils {

    int userID();

    String authorize();

    String accessToken();

    String refreshToken();

    String loginName();

    String password();

    String xDevice();
    
    String ssids();

    String remoteStyle();

    boolean isVibrator();
    
}
