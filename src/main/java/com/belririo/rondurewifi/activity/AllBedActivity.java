/*
 * Lists the user's beds and lets the user bind, rename or delete them, passing each action to an
 * AllBedPresenter. initView runs once the views are bound; it sets up the toolbar, the
 * swipe-to-delete menu and an initially empty adapter, then asks the presenter for the devices.
 * Replies arrive through getDevices, unsubscribe and changeDeviceName, which only act on a status
 * of 0. The IAllBedView methods below are this screen's side for the presenter it is handed in
 * initView. The list, toolbar and presenter fields are assigned from outside this class before
 * initView runs.
 */
package com.belririo.rondurewifi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.adapter.AllBedAdapter;
import com.belririo.rondurewifi.activity.config.FootUpAndDownActivity_;
import com.belririo.rondurewifi.activity.iview.IAllBedView;
import com.belririo.rondurewifi.persistent.AllBedPresenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;
import com.belririo.rondurewifi.utils.CommonUtils;

import io.xlink.wifi.sdk.XDevice;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AllBedActivity extends AppCompatActivity implements IAllBedView {

    /**
     * Bound, like the toolbar and presenter, before initView runs; initView dereferences all
     * three.
     */
    SwipeMenuListView smlv_beds;
    
    Toolbar tb_toolbar;
    
    AllBedPresenter allBedPresenter;
    
    
    private AllBedAdapter adapter;
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands permission results straight to the presenter to act on.
        allBedPresenter.disposeRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void initView() {

        tb_toolbar.setTitle("");
        // register back 's callback
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back);
        tb_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllBedActivity.this.finish();
            }
        });


            // Registered before requestDevices below, so the presenter already holds this activity
            // as its view when the devices reply is handled.
            allBedPresenter.setiAllBedView(this);

        // Each row gets exactly one swipe item, so index 0 in the menu click listener below is
        // always this delete item.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        AllBedActivity.this);
                // set item background
                deleteItem.setIcon(R.mipmap.icon_delete);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(CommonUtils.dp2px(getBaseContext(), 50));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        smlv_beds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A plain tap on a row offers to bind the bed at that position; swiping left
                // reveals delete instead.
                allBedPresenter.showBindDialog(position);
            }
        });


        smlv_beds.setMenuCreator(swipeMenuCreator);
        smlv_beds.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // listener item click event
        smlv_beds.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        allBedPresenter.unsubscribe(position);
                        break;
                }
                // Returning false lets the list close the swiped menu after the click.
                return false;
            }
        });
        // Starts with an empty array so the list is valid before the first devices reply replaces
        // it through refreshView.
        adapter = new AllBedAdapter(AllBedActivity.this, allBedPresenter, new JSONArray());
        smlv_beds.setAdapter(adapter);

        allBedPresenter.requestDevices();
    }

    void connectNewBed(View v) {
        allBedPresenter.connectNewBed(this);
    }

    /**
     * Called by the devices broadcast receiver; a non-zero status is dropped, so the list keeps
     * its previous contents.
     */
    void getDevices(int status, String responseString) {
        if (status == 0) {
            allBedPresenter.disposeRequestDevices(responseString);
        }
    }

    /**
     * After a successful delete, the presenter unbinds first when isUseing() reports true, then
     * the list is requested again so the deleted bed disappears.
     */
    void unsubscribe(int status, String responseString) {
        if (status == 0) {
            if (allBedPresenter.isUseing()) {
                allBedPresenter.unbindDevice();
            }
            allBedPresenter.requestDevices();
        }
    }

    /**
     * Unlike the other result handlers, a non-zero status here is reported to the user.
     */
    void changeDeviceName(int status, String responseString) {
        if (status == 0) {
            CommonUtils.showToastTipsCenter(this, "Change name successfully!");
            allBedPresenter.disposeChangeDeviceName(responseString);
        } else {
            CommonUtils.showToastTipsCenter(this, "Change name failed!");
        }
    }

    @Override
    public void refreshView(JSONArray objects) {
        // The adapter's data is swapped first, then notifyDataSetChanged redraws the rows.
        adapter.setBeds(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBindDialog(JSONObject bed) {
        AlertDialogUtils.connectDialog(this, "Tips", "Use this bed", new AlertDialogUtils.OnConnectDialogClickListener() {
            @Override
            public void onClick (AlertDialogUtils.ConnectDialog dialog){
                // Binding is followed by a fresh devices request so the list reflects the new
                // binding.
                dialog.dismiss();
                allBedPresenter.bindDevice(bed);
                allBedPresenter.requestDevices();
            }
        });
    }

    @Override
    public void showChangeDialog(final XDevice device) {
        View inflate = getLayoutInflater().inflate(R.layout.popup_changedevicename_2, null);

        // The final true makes the popup focusable so the EditText can take keyboard input;
        // outside touches together with the non-null background drawable let a tap outside dismiss
        // it.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        final EditText et_deviceName = inflate.findViewById(R.id.et_changedevicename_devicename);
        TextView cancel = inflate.findViewById(R.id.tv_changedevicename_cancel);
        TextView ok = inflate.findViewById(R.id.tv_changedevicename_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so one made only of spaces counts as empty and nothing is
                // sent to the presenter.
                String deviceName = et_deviceName.getText().toString().trim();
                if (StringUtils.isEmpty(deviceName)) {
                    popupWindow.dismiss();
                    CommonUtils.showToastTipsCenter(AllBedActivity.this, "device name is empty!");
                } else {
                    popupWindow.dismiss();
                    allBedPresenter.changeDeviceName(device, deviceName);
                    popupWindow = null;
                }
            }
        });

        // Shown centred over the window's decor view, with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void forwardConnectedBedActivity() {
        // Opens FootUpAndDownActivity_ directly, with no extras in the intent.
        startActivity(new Intent(this, FootUpAndDownActivity_.class));
    }

    @Override
    public void hintMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
