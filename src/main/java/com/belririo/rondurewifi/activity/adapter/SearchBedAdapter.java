/*
 * Lists the XDevice beds found by a search in a RecyclerView, one row per device showing its MAC
 * address. Each row's option button hands its device to the view's showBindDialog. The list starts
 * as whatever the presenter's getDevices returned when the adapter was built. setBeds replaces
 * that list without notifying the RecyclerView.
 */
package com.belririo.rondurewifi.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.iview.ISearchBedsView;
import com.belririo.rondurewifi.persistent.SearchBedsPresenter;

import io.xlink.wifi.sdk.XDevice;

import java.util.List;

public class SearchBedAdapter extends RecyclerView.Adapter<SearchBedAdapter.ViewHolder> {
    private List<XDevice> beds;
    private Context context;
    private SearchBedsPresenter searchBedsPresenter;
    private ISearchBedsView iSearchBedsView;
    private static final String TAG = "SearchBedAdapter";

    public SearchBedAdapter(Context context,
                            SearchBedsPresenter searchBedsPresenter, ISearchBedsView iSearchBedsView) {
        super();
        this.context = context;
        this.searchBedsPresenter = searchBedsPresenter;
        // getItemCount and onBindViewHolder read this list directly, so it must be non-null before
        // the first layout pass.
        beds = searchBedsPresenter.getDevices();
        this.iSearchBedsView = iSearchBedsView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_searchbed, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // The device is captured here, so a click binds the device shown at bind time even if
            // the list changes afterwards.
            final XDevice bed = beds.get(position);
            holder.tv_mac.setText(bed.getMacAddress());
            holder.tv_opt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iSearchBedsView.showBindDialog(bed);
                }
            });
        } catch (Exception e) {
            // A failed bind is only logged, so the row keeps whatever a previous bind put in it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return beds.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_mac;
        public TextView tv_opt;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_mac = itemView
                    .findViewById(R.id.tv_itemconnectedbed_mac);
            tv_opt = itemView
                    .findViewById(R.id.tv_itemconnectedbed_opt);
        }
    }

    public void setBeds(List<XDevice> beds) {
        this.beds = beds;
    }
}
