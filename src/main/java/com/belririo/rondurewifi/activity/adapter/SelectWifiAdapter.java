/*
 * Shows one Wi-Fi network name per row from an ArrayList given at construction or through
 * setWifiList. Entries equal to "<unknown ssid>" still count toward getCount, but their rows are
 * hidden. Each row's holder is created on first inflation and reused through the view tag.
 */
package com.belririo.rondurewifi.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.iview.ISelectWifiView;

import java.util.ArrayList;

public class SelectWifiAdapter extends BaseAdapter {
    private Context context;
    private ISelectWifiView iSelectWifiView;
    private ArrayList<String> wifiList;


    public SelectWifiAdapter(Context context, ISelectWifiView iSelectWifiView, ArrayList<String> list) {
        this.context = context;
        this.iSelectWifiView = iSelectWifiView;
        wifiList = list;
    }

    @Override
    public int getCount() {
        // The count includes hidden placeholder entries, because hiding a row does not remove it
        // from the list.
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever setWifiList supplies a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_select_wifi, null, true);
            // The name view is looked up only once per inflated row and then cached in the tag.
            viewHolder = new ViewHolder();
            viewHolder.tv_item_wifi_name = convertView
                    .findViewById(R.id.tv_item_wifi_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String wifi = wifiList.get(position);
        // The match is exact and case-sensitive, so only that literal placeholder is hidden.
        if (wifi.equals("<unknown ssid>")) {
            convertView.setVisibility(View.GONE);
        } else {
            // recycled views may have been hidden before
            convertView.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_item_wifi_name.setText(wifi);
        return convertView;
    }

    public void setWifiList(ArrayList<String> wifiList) {
        this.wifiList = wifiList;
    }

    class ViewHolder {
        TextView tv_item_wifi_name;
    }
}
