package com.belririo.rondurewifi.activity;

/**
 * Feedback screen: like the emergency contact screen, a toolbar with an empty title whose back icon
 * finishes it; FeedbackActivity_ binds the toolbar and calls init().
 */
public class FeedbackActivity extends EmergencyContactActicity {
}
