/*
 * Four callbacks, each asking the screen to show one remote-control variant.
 */
package com.belririo.rondurewifi.activity.iview;

public interface ISettingView {
    void showRemoteT();
    void showRemoteG();
    void showRemoteZ();
    void showRemoteP();
}
