/*
 * Lists wireless devices found during network setup and lets the user pick one to connect to,
 * delegating the work to SearchBedsPresenter. init builds a vertical list backed by
 * SearchBedAdapter and gives the presenter this view. onResume hands the presenter ssid and
 * password, while onPause and onDestroy stop the configuration. The presenter reports progress
 * through showDialog, dismissDialog, showToast and refreshSearchBedAdapter, and on success
 * forwardMainActivity returns to the main screen. Subscription by sub domain is routed through a
 * Handler message.
 */
package com.belririo.rondurewifi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.adapter.SearchBedAdapter;
import com.belririo.rondurewifi.activity.iview.ISearchBedsView;
import com.belririo.rondurewifi.persistent.SearchBedsPresenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;

import io.xlink.wifi.sdk.XDevice;

import java.util.List;

public class SearchBedsActivity extends AppCompatActivity implements ISearchBedsView {
    Toolbar tb_toolbar;
    RecyclerView rv_beds;

    String ssid;
    String password;

    SearchBedsPresenter searchBedsPresenter;

    private SearchBedAdapter adapter;
    /**
     * True only while a cancelable search dialog is showing. The dialog's dismiss listener resets
     * it.
     */
    private boolean isShow = false;

    // Message 1 carries the sub domain in arg1 and subscribes on the handler's thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                searchBedsPresenter.subscribe(message.arg1);
            }
        }
    };

    void init() {
        tb_toolbar.setTitle("");
        setSupportActionBar(tb_toolbar);
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back);
        tb_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_beds.setLayoutManager(linearLayoutManager);
        // The adapter receives the presenter and this view as well as the context.
        adapter = new SearchBedAdapter(this, searchBedsPresenter, this);
        rv_beds.setAdapter(adapter);
        searchBedsPresenter.setISearchBedsView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchBedsPresenter.onResume(ssid, password);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping in both onPause and onDestroy ends configuration whenever the screen leaves the
        // foreground.
        searchBedsPresenter.stopConfigWifi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchBedsPresenter.stopConfigWifi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen explicitly, and the event is still passed on to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    void saveDevice(String deviceName) {
        searchBedsPresenter.save(deviceName);
    }

    public void cleanList() {
        searchBedsPresenter.cleanList();
    }

    @Override
    public void showBindDialog(XDevice xDevice) {
        // Confirming closes this dialog, shows a non-cancelable wait dialog and subscribes the
        // chosen device.
        AlertDialogUtils.connectDialog(this, "Do you want to connect ID:\n"+xDevice.getMacAddress(), new AlertDialogUtils.OnConnectDialogClickListener() {
            @Override
            public void onClick(AlertDialogUtils.ConnectDialog dialog) {
                dialog.dismiss();
                showDialog("Waiting...", false);//等待中
                searchBedsPresenter.subscribeDevice(xDevice);
            }
        });
    }

    @Override
    public void showDialog(String text, boolean isCancel) {
        // The previous search dialog is closed first, so only one is open at a time.
        AlertDialogUtils.dismissSearch();
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        };
        if (isCancel) {
            isShow = true;
        }
        AlertDialogUtils.loadSearchDialog(this, text, isCancel, onDismissListener, ssid);
    }

    @Override
    public void dismissDialog() {
        AlertDialogUtils.dismissSearch();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void forwardMainActivity() {
        AlertDialogUtils.dismissSearch();
        Intent intent = new Intent(this, MainActivity_.class);
        // CLEAR_TOP removes activities stacked above an existing MainActivity_, so the user lands
        // back on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void refreshSearchBedAdapter(final List<XDevice> xDevices) {
        try {
            // Posting to the main looper lets the presenter call this from any thread. The list
            // updates about one second later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("+++++收索到设备：2", xDevices.toString());
                    adapter.setBeds(xDevices);
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void searchDevice() {
        // Configuration is started before the search is requested.
        searchBedsPresenter.startSimpleConfig();
        searchBedsPresenter.getSearchDevice();
    }

    void subscribe(int subDomain) {
        // For example, subscribe(5) sends a message with what 1 and arg1 5, which handleMessage
        // passes on as searchBedsPresenter.subscribe(5) on the thread that created the handler.
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = subDomain;
        handler.sendMessage(message);
    }
}
