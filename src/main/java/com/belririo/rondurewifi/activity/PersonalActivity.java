package com.belririo.rondurewifi.activity;

/**
 * Personal screen: like the emergency contact screen, a toolbar with an empty title whose back icon
 * finishes it; PersonalActivity_ binds the toolbar and calls init().
 */
public class PersonalActivity extends EmergencyContactActicity {
}
