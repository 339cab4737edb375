/*
 * Holds a toolbar whose init() blanks the title, installs it as the support action bar and makes
 * its back icon close the activity.
 */
package com.belririo.rondurewifi.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belririo.rondurewifi.R;

public class EmergencyContactActicity extends AppCompatActivity {
    Toolbar tb_toolbar;

    void init() {
        tb_toolbar.setTitle("");
        setSupportActionBar(tb_toolbar);
        // register back 's callback
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back1);
        tb_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmergencyContactActicity.this.finish();
            }
        });
    }
}
