package com.belririo.rondurewifi;

import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.X_;

/**
 * The application the manifest names: it creates sp and x before App.onCreate runs.
 */
public final class App_ extends App {

    @Override
    public void onCreate() {
        // Runs before super.onCreate so App's own setup finds sp and x already set.
        init_();
        super.onCreate();
    }

    private void init_() {
        sp = new SPUtils_(this);
        x = X_.getInstance_(this);
    }
}
