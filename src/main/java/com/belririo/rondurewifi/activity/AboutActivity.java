package com.belririo.rondurewifi.activity;

/**
 * About screen: like the emergency contact screen, a toolbar with an empty title whose back icon
 * finishes it; AboutActivity_ binds the toolbar and calls init().
 */
public class AboutActivity extends EmergencyContactActicity {
}
