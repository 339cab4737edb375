/*
 * Hosts the main screen: a toolbar tied to a navigation drawer, a tab bar, and a view pager whose
 * single page is a remote-control fragment chosen by the stored remote style. init runs once the
 * views are bound. It sets up the drawer toggle, the vibrator switch, the tab listener and the
 * pager adapter, and registers a Wi-Fi state receiver that onDestroy unregisters. Each onResume
 * reinitialises mainPersistent, refreshes it, shows the device ID and rebuilds the remote page
 * from the current stored style. mainPersistent reaches the screen through the IMainView methods,
 * and Wi-Fi work from requestSSID and changeNet goes through a main-looper handler back to
 * mainPersistent.
 */
package com.belririo.rondurewifi.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.fragment.RemoteFragment_;
import com.belririo.rondurewifi.activity.fragment.RemoteGFragment_;
import com.belririo.rondurewifi.activity.fragment.RemotePFragment_;
import com.belririo.rondurewifi.activity.fragment.RemoteTFragment_;
import com.belririo.rondurewifi.activity.iview.IMainView;
import com.belririo.rondurewifi.persistent.MainPersistent;
import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.wifi.NetStateReceiver;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_main)
public class MainActivity extends AppCompatActivity implements IMainView {

    @ViewById
    Toolbar tb_toolbar;
    @ViewById
    DrawerLayout dl_container;
    @ViewById
    TabLayout tl_tabs;
    @ViewById
    ViewPager vp_pager;
    @ViewById
    TextView tv_deviceID;
    @ViewById
    SwitchCompat scVibrator;
    @Bean
    MainPersistent mainPersistent;
    @Pref
    SPUtils_ sp;
    private ActionBarDrawerToggle toggle;
    private Fragment homeFragment;
    private Fragment remoteFragment;
    private Fragment instantFragment;
    private Fragment reportFragment;
    private MyFragmentPageAdapter adapter;
    /**
     * Shared state: getFragmentCreate creates it with one element and showRemote replaces index 0
     * in place. The adapter holds this same list, so edits show up after notifyDataSetChanged.
     */
    private List<Fragment> mFragmentList;

    /**
     * showRemote, called from onResume, relies on this method having built mFragmentList and
     * adapter.
     */
    @AfterViews
    void init() {
        tb_toolbar.setTitle("");
        setSupportActionBar(tb_toolbar);
        //将SampleActionBar与抽屉结合起来
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //实例化ActionBarDrawerToggle,将drawer与toolbar关联起来
        toggle = new ActionBarDrawerToggle(this, dl_container, tb_toolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        //将toggle与drawer关联起来
        toggle.syncState();
        //设置toggle
        dl_container.addDrawerListener(toggle);

        // From here on, every checked change of scVibrator is written to mainPersistent, including
        // changes made through setVibrator.
        vibratorChangeListener();

        // The list from getFragmentCreate holds one fragment, so the pager shows a single page at
        // position 0.
        adapter = new MyFragmentPageAdapter(getSupportFragmentManager(), getFragmentCreate());
        // Selecting or reselecting a tab shows its _s icon, and unselecting it shows the plain
        // icon. Positions 0 to 3 map to the home, report, instant and remote icons, and any other
        // position keeps its icon. Selecting a tab also moves the pager to that tab's position.
        tl_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.mipmap.icon_home_s);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.icon_report_s);
                        break;
                    case 2:
                        tab.setIcon(R.mipmap.icon_instant_s);
                        break;
                    case 3:
                        tab.setIcon(R.mipmap.icon_remote_s);
                        break;
                }
                vp_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.mipmap.icon_home);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.icon_report);
                        break;
                    case 2:
                        tab.setIcon(R.mipmap.icon_instant);
                        break;
                    case 3:
                        tab.setIcon(R.mipmap.icon_remote);
                        break;
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.mipmap.icon_home_s);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.icon_report_s);
                        break;
                    case 2:
                        tab.setIcon(R.mipmap.icon_instant_s);
                        break;
                    case 3:
                        tab.setIcon(R.mipmap.icon_remote_s);
                        break;
                }
            }
        });
        vp_pager.setAdapter(adapter);
        // Listens for the platform Wi-Fi network-state and Wi-Fi-state actions; onDestroy undoes
        // this registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wiFiStatusReceiver, filter);
    }

    class MyFragmentPageAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragmentList;


        public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Stores the caller's list reference rather than a copy, so showRemote's edits to
            // mFragmentList reach the pager.
            this.fragmentList = fragmentList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        /**
         * Returning POSITION_NONE for every page makes notifyDataSetChanged discard the old page
         * and call getItem again.
         */
        @Override
        public int getItemPosition(Object object) {
            // forces the pager to recreate pages after notifyDataSetChanged
            return POSITION_NONE;
        }

    }

    /**
     * Replaces mFragmentList with a new one-element list and sets remoteFragment. Any style other
     * than P, Z, T or G falls back to RemoteFragment_, the same page as Z; for example, a stored
     * "Q" also yields RemoteFragment_.
     */
    private List<Fragment> getFragmentCreate() {
        mFragmentList = new ArrayList<>();
        String style = sp.remoteStyle().get();
        switch (style) {
            case "P":
                remoteFragment = new RemotePFragment_();
                break;
            case "Z":
                remoteFragment = new RemoteFragment_();
                break;
            case "T":
                remoteFragment = new RemoteTFragment_();
                break;
            case "G":
                remoteFragment = new RemoteGFragment_();
                break;
            default:
                remoteFragment = new RemoteFragment_();
                break;
        }

        mFragmentList.add(remoteFragment);

        return mFragmentList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs on every return to this screen, with showRemote last, so the remote page always matches
     * the style stored at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("+++onresume", "start now");
        mainPersistent.init(this);
        mainPersistent.refresh();
        mainPersistent.showDeviceID();
        showRemote();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, for example when init never
        // ran; the catch prints the error and lets destruction finish.
        try {
            unregisterReceiver(wiFiStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.ll_main_home)
    void forwardHome(View view) {

        dl_container.closeDrawers();
    }

    @Click(R.id.ll_main_allbed)
    void forwardAllBed(View view) {
        startActivity(new Intent(this, AllBedActivity_.class));
    }

    @Click(R.id.ll_main_personal)
    void forwardPersonal(View view) {
        startActivity(new Intent(this, PersonalActivity_.class));

    }

    @Click(R.id.ll_main_settings)
    void forwardSettings(View view) {
        startActivity(new Intent(this, SettingsActivity_.class));
    }

    /**
     * Opens the page through an ACTION_VIEW intent, and the title extra goes along to whichever
     * activity handles it.
     */
    @Click(R.id.ll_main_privacy)
    void forwardPrivacy(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://vendor.example/pages/privacy-policy");
        intent.setData(content_url);
        intent.putExtra("title", "Privacy Policy");
        startActivity(intent);
    }

    /**
     * finish() only marks the activity to close, so the login screen is still started after it.
     */
    @Click(R.id.btn_main_logout)
    void logout(View view) {
        mainPersistent.logout();
        finish();
        startActivity(new Intent(this, LoginActivity_.class));
    }

    private NetStateReceiver wiFiStatusReceiver = new NetStateReceiver();


    /**
     * 用于正常刷新
     */
    void disposeRefresh(int status, String responseString) {
        // Only status 0 passes the response to mainPersistent; any other status is dropped here.
        if (status == 0) {
            mainPersistent.disposeRefresh(responseString);
            return;
        }
    }

    /**
     * Posts message 1001 with extraInfo attached and a 500 ms delay, so disposeWifiSSID2 runs on
     * the main thread half a second after the network change. handleMessage does not read the
     * attached object.
     */
    void changeNet(int type, String extraInfo) {
        try {
            Message message = new Message();
            message.what = 1001;
            message.obj = extraInfo;
            handler.sendMessageDelayed(message, 500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private final int REQUEST_SSID = 1;

    /**
     * Bound to the main looper, so both Wi-Fi handlers run on the UI thread whichever thread
     * posted them. what 1 (REQUEST_SSID) calls disposeWifiSSID, 1001 calls disposeWifiSSID2, and
     * other codes are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SSID:
                    mainPersistent.disposeWifiSSID();
                    break;
                case 1001:
                    mainPersistent.disposeWifiSSID2();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setDeviceID(String deviceID) {
        tv_deviceID.setText(deviceID);
    }

    @Override
    public void requestSSID() {
        // Sent without delay, but disposeWifiSSID still runs later from the main looper's queue,
        // not inside this call.
        handler.sendEmptyMessage(REQUEST_SSID);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRemote() {
        // Throws if mFragmentList is null or empty; init prevents this by building a one-element
        // list. The new fragment goes back in at index 0, and notifyDataSetChanged with
        // POSITION_NONE swaps the displayed page.
        mFragmentList.remove(0);
        String style = sp.remoteStyle().get();
        switch (style) {
            case "P":
                remoteFragment = new RemotePFragment_();
                break;
            case "Z":
                remoteFragment = new RemoteFragment_();
                break;
            case "T":
                remoteFragment = new RemoteTFragment_();
                break;
            case "G":
                remoteFragment = new RemoteGFragment_();
                break;
            default:
                remoteFragment = new RemoteFragment_();
                break;
        }
        mFragmentList.add(0, remoteFragment);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setVibrator(boolean inhibitVibrator) {
        // setChecked fires the change listener only when the state actually changes, and that
        // listener then writes the value back through mainPersistent.setVibrator.
        scVibrator.setChecked(inhibitVibrator);
    }

    @Override
    public void vibratorChangeListener() {
        scVibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mainPersistent.setVibrator(isChecked);
            }
        });
    }

}
