/*
 * A single callback telling the screen that no device is available.
 */
package com.belririo.rondurewifi.activity.iview;

public interface IRemoteView {
    void showNoDevice();
}
