/*
 * Supplies the entered name and both passwords, and receives toasts, password resets and dialog
 * changes.
 */
package com.belririo.rondurewifi.activity.iview;

public interface IRegisterView {
    String getLoginName();
    String getPassword();
    String getRepassword();
    void showToast(String msg);
    void showSuccessDialog();

    void setPassword(String str);

    void dismissDialog();
}
