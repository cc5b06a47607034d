/*
 * Shows each address record in a reused list row and lets the user open an editor for it. getView
 * inflates a row only once, stores an AddressViewHolder whose TextViews xUtils fills by
 * annotation, and reuses that holder from the view tag on later calls. The row text comes from the
 * item at the given position in getData2(). Tapping the edit view sends that item to
 * AddressAddActivity for a result, so the hosting Activity receives the outcome under request code
 * 1.
 */
package com.evronia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.AddressAddActivity;
import com.evronia.app.base.BaseImageAdapter;

import io.swagger.client.model.InlineResponse2004AddressList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddressListAdapter extends BaseImageAdapter<InlineResponse2004AddressList> {
    public AddressListAdapter(Context context, List<InlineResponse2004AddressList> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and tagged. A recycled convertView already carries its
        // holder, so the cast below relies on every row having passed through this branch once.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.address_item_layout, null);
            convertView.setTag(new AddressViewHolder(convertView));
        }
        AddressViewHolder holder = (AddressViewHolder) convertView.getTag();

        final InlineResponse2004AddressList address = getData2().get(position);
        holder.nameView.setText(address.getRecieverName());
        holder.phoneView.setText(address.getRecieverPhone());
        // The four parts are joined with no separator, e.g. province A, city B, district C and
        // content D show as ABCD.
        holder.addressView.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getContent());

        // A new listener is set on every bind, so a recycled row's edit button always opens the
        // item now shown and not the one the row first held.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("address", address);
                // getContext() is cast to Activity, so the adapter has to be built with an
                // Activity context for startActivityForResult to be reachable. Request code 1 is
                // what the host matches in onActivityResult.
                intent.setClass(getContext(), AddressAddActivity.class);
                ((Activity) getContext()).startActivityForResult(intent, 1);
            }
        });

        return convertView;
    }

    class AddressViewHolder {
        @ViewInject(R.id.nickname)
        TextView nameView;

        @ViewInject(R.id.address)
        TextView addressView;

        @ViewInject(R.id.phone)
        TextView phoneView;

        @ViewInject(R.id.edit_layout)
        TextView editView;


        /**
         * Injection fills the annotated fields from this row view, so the ids must exist in
         * address_item_layout.
         */
        public AddressViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
