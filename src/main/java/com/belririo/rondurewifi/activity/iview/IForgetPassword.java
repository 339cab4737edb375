/*
 * Lets a presenter read the user name entered on screen.
 */
package com.belririo.rondurewifi.activity.iview;

public interface IForgetPassword {

    String getUsername();
}
