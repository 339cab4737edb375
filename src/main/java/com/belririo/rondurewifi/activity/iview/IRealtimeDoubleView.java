/*
 * Receives readings as preformatted strings; each of the four measures has a left and a right
 * setter, so callers update each side separately.
 */
package com.belririo.rondurewifi.activity.iview;

public interface IRealtimeDoubleView {

    void setLeftHeartRate(String hr);
    void setLeftBreathRate(String br);
    void setLeftTurnover(String ot);
    void setLeftMovement(String move);

    void setRightHeartRate(String hr);
    void setRightBreathRate(String br);
    void setRightTurnover(String ot);
    void setRightMovement(String move);

}
