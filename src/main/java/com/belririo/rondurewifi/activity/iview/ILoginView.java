/*
 * Exposes the entered login name and password, plus navigation home and exit.
 */
package com.belririo.rondurewifi.activity.iview;

public interface ILoginView {

    void forwardHome();
    String getLoginName();
    String getPassword();
    void exit();
}
