/*
 * Shows and stores which remote style the settings screen uses, and forwards password changes.
 * showSelect reads the saved style letter and calls the matching view method, falling back to Z.
 * Each setter updates the view and then saves its letter, so the next showSelect restores the same
 * style.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.activity.iview.ISettingView;
import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.XLinkRestClient;

public class SettingsPresenter {

    private ISettingView iSettingView;
    Context context;
    SPUtils_ sp;

    public void setISettingView(ISettingView iSettingView) {
        this.iSettingView = iSettingView;
    }

    public SettingsPresenter() {
    }

    public void requestChangePassword(String newPassword) {
        // Sends the currently saved password as the old one, along with the new one.
        XLinkRestClient.changePassword(context, sp.password().get(), newPassword);
    }

    public void showSelect() {
        // Any letter other than T, P, Z or G falls through to Z. Because this is a string switch,
        // a null stored value would throw.
        switch (sp.remoteStyle().get()) {
            case "T":
                iSettingView.showRemoteT();
                break;
            case "P":
                iSettingView.showRemoteP();
                break;
            case "Z":
                iSettingView.showRemoteZ();
                break;
            case "G":
                iSettingView.showRemoteG();
                break;
            default:
                iSettingView.showRemoteZ();
                break;
        }
    }

    public void setZ(){
        iSettingView.showRemoteZ();
        sp.remoteStyle().put("Z");
    }

    public void setP(){
        iSettingView.showRemoteP();
        sp.remoteStyle().put("P");
    }

    public void setT(){
        iSettingView.showRemoteT();
        sp.remoteStyle().put("T");
    }

    public void setG(){
        iSettingView.showRemoteG();
        sp.remoteStyle().put("G");
    }

}
