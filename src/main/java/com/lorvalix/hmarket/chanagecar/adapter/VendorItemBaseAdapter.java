/*
 * Adapts an in-memory list of VendorModel to list rows that show the short name, the sale address
 * and an icon chosen by business mode. getView inflates a row only when no recycled view is given,
 * caching its three widgets in a ViewHolder tag, and otherwise reuses that holder. Item ids are
 * the vendor ids taken from the models.
 */
package com.lorvalix.hmarket.chanagecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;
import com.lorvalix.hmarket.model.VendorModel;

import java.util.List;

public class VendorItemBaseAdapter extends BaseAbstractAdpter {

    /**
     * Kept by reference from the constructor; getCount and every lookup read it directly, so a
     * null list fails on first use.
     */
    private List<VendorModel> mVendorModels;
    private LayoutInflater mInflater = null;
    private Context mContext;
    
    class ViewHolder {
        ImageView vendorImageView;
        TextView vendorName;
        TextView vendorAddress;
    }
    
    public VendorItemBaseAdapter(Context context, List<VendorModel> dealerModels) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mVendorModels = dealerModels;
    }

    @Override
    public int getCount() {
        return mVendorModels.size();
    }

    @Override
    public VendorModel getItem(int position) {
        // No bounds check: a position outside the list throws IndexOutOfBoundsException.
        return mVendorModels.get(position);
    }
    

    @Override
    public long getItemId(int position) {
        return mVendorModels.get(position).getVendorId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.change_car_vendor_adapter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.vendorImageView = (ImageView)convertView.findViewById(R.id.vendor_image);
            viewHolder.vendorName = (TextView) convertView.findViewById(R.id.vendor_name);
            viewHolder.vendorAddress = (TextView) convertView.findViewById(R.id.vendor_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.vendorName.setText(mVendorModels.get(position).getVendorShortName());
        viewHolder.vendorAddress.setText(mVendorModels.get(position).getVendorSaleAddr());
        String mode = mVendorModels.get(position).getVendorBizMode();
        // Only an exact match with this literal picks the change_car_4s icon; any other value,
        // including null, gets change_car_multiple.
        if("4S店".equals(mode)) {
            // The background is set in both branches on every call, so a recycled row never keeps
            // the icon of its previous vendor.
            viewHolder.vendorImageView.setBackgroundResource(R.drawable.change_car_4s);
        } else {
            viewHolder.vendorImageView.setBackgroundResource(R.drawable.change_car_multiple);
        }
        return convertView;
    }

}
