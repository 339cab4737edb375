/*
 * Navigation callbacks that go to login or home, or prompt to enable GPS.
 */
package com.belririo.rondurewifi.activity.iview;

public interface IGuideView {
    void forwardLogin();
    void forwardHome();
    void showOpenGps();

}
