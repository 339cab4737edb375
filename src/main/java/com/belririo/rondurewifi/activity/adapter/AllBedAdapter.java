/*
 * Supplies list rows for a JSONArray of bed records, each row showing the record's name and MAC.
 * Every row's text is tinted one color when the presenter's isUseing accepts the bed and another
 * color otherwise, after json2XDevice converts the record into an XDevice. Taps on the "more" area
 * pass the converted device to the presenter's rename dialog. Taps on the row body pass the raw
 * JSON record to the bind dialog. setBeds only swaps the array reference, so callers refresh the
 * list themselves.
 */
package com.belririo.rondurewifi.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.persistent.AllBedPresenter;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllBedAdapter extends BaseAdapter {
    /**
     * Each element is expected to be an object holding name and mac plus every key that
     * json2XDevice reads.
     */
    private JSONArray beds;
    private Context context;
    private AllBedPresenter allBedPresenter;

    public AllBedAdapter(Context context, AllBedPresenter allBedPresenter,
                         JSONArray beds) {
        super();
        this.context = context;
        this.beds = beds;
        this.allBedPresenter = allBedPresenter;
    }

    @Override
    public int getCount() {
        return beds.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when beds.get fails, for example on an index past the
        // end.
        Object jsonObject = null;
        try {
            jsonObject = beds.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across a setBeds call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        try {
            // A fresh row is inflated without a parent and its holder is stored as the tag, so
            // recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_allbeds, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // json2XDevice yields null if any field is missing or has the wrong type, and that
            // null goes to isUseing as-is.
            if (allBedPresenter.isUseing(json2XDevice(beds.getJSONObject(position)))
            ) {
                viewHolder.tv_mark.setTextColor(Color.parseColor("#31b6c0"));
                viewHolder.tv_mac.setTextColor(Color.parseColor("#31b6c0"));
                viewHolder.tv_more.setTextColor(Color.parseColor("#31b6c0"));
                viewHolder.tv_id.setTextColor(Color.parseColor("#31b6c0"));
            } else {
                viewHolder.tv_mark.setTextColor(Color.parseColor("#ececec"));
                viewHolder.tv_mac.setTextColor(Color.parseColor("#ececec"));
                viewHolder.tv_more.setTextColor(Color.parseColor("#ececec"));
                viewHolder.tv_id.setTextColor(Color.parseColor("#ececec"));
            }
            // getString throws when name or mac is absent; the outer catch then leaves the row
            // partly bound.
            viewHolder.tv_mark.setText(beds.getJSONObject(position).getString("name"));
            viewHolder.tv_mac.setText(beds.getJSONObject(position).getString("mac"));
            // Listeners are reattached on every bind so a recycled row acts on its current
            // position; they read beds at click time, so after setBeds they use the new array at
            // that index.
            viewHolder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        allBedPresenter.showChangeDeviceNameDialog(json2XDevice(beds.getJSONObject(position)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        allBedPresenter.showBindDialog(beds.getJSONObject(position));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any binding failure is only logged, and the view is still returned so the list keeps
            // its row count.
            e.printStackTrace();
        }
        return convertView;
    }

    public void setBeds(JSONArray beds) {
        this.beds = beds;
    }

    /**
     * Caches the six views of item_allbeds; tv_more and tv_id are only recolored, and no text is
     * set on them here.
     */
    public class ViewHolder {
        public TextView tv_mark;
        public TextView tv_mac;
        public TextView tv_more;
        public TextView tv_id;
        public LinearLayout ll_more;
        public LinearLayout ll_content;

        public ViewHolder(View itemView) {
            tv_mark = itemView.findViewById(R.id.tv_itemallbed_mark);
            tv_mac = itemView.findViewById(R.id.tv_itemallbed_mac);
            tv_more = itemView.findViewById(R.id.tv_itemallbed_more);
            tv_id = itemView.findViewById(R.id.tv_itemallbed_id);
            ll_more = itemView.findViewById(R.id.ll_itemallbed_more);
            ll_content = itemView.findViewById(R.id.ll_itemallbed_content);
        }
    }

    /**
     * Reads six fields, wraps them as {"protocol":1,"device":{...}} with version fixed at 2, and
     * converts the result through XlinkAgent.JsonToDevice. For example, a record with id 5 and mac
     * "A1B2C3D4E5F6" gives deviceID 5 and macAddress "A1B2C3D4E5F6". It returns null if any read
     * or the conversion throws.
     */
    private XDevice json2XDevice(JSONObject jsonObject) {
        XDevice xdevice = null;
        try {
            int mcu_version = jsonObject.getInt("mcu_version");
            int firmware_version = jsonObject.getInt("firmware_version");
            String mac = jsonObject.getString("mac");
            String product_id = jsonObject.getString("product_id");
            int deviceID = jsonObject.getInt("id");
            int access_key = jsonObject.getInt("access_key");

            JSONObject deviceJson = new JSONObject();
            deviceJson.put("protocol", 1);
            JSONObject device = new JSONObject();

            device.put("macAddress", mac);
            device.put("deviceID", deviceID);
            device.put("version", 2);
            device.put("mcuHardVersion", mcu_version);
            device.put("mucSoftVersion", firmware_version);
            device.put("productID", product_id);
            device.put("accesskey", access_key);
            deviceJson.put("device", device);
            xdevice = XlinkAgent.JsonToDevice(deviceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xdevice;
    }
}
