/*
 * Shows the user's saved delivery addresses and lets the user pick one or add a new one. initViews
 * binds the adapter to the addresses list and loads it from the service. Tapping a row returns
 * that address to the caller as extras and finishes the activity. The add button opens
 * AddressAddActivity with request code 1, and a successful result reloads the list.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.AddressListAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.InlineResponse2004;
import io.swagger.client.model.InlineResponse2004AddressList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AddressListActivity extends StepActivity {

    @ViewInject(R.id.list)
    ListView listView;
    @ViewInject(R.id.mytitle)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.add)
    Button addButton;

    private AddressListAdapter adapter;
    /**
     * The adapter is built with this same list object, so each load changes it in place instead of
     * replacing it.
     */
    private List<InlineResponse2004AddressList> addresses = new ArrayList<>();

    @Override
    protected void initData() {
        titleView.setTitle("我的收货地址");
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.address_list_activity;
    }

    @Override
    protected void initViews() {
        adapter = new AddressListAdapter(this, addresses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes addresses directly, because no header rows are added to
                // the list here.
                InlineResponse2004AddressList addr = addresses.get(position);
                Intent intent = new Intent();
                intent.putExtra("nickname", addr.getRecieverName());
                intent.putExtra("phone", addr.getRecieverPhone());
                // The address extra joins province, city, district and detail with no separator,
                // and addressId identifies the chosen record.
                intent.putExtra("address", addr.getProvince()
                        + addr.getCity()
                        + addr.getDistrict()
                        + addr.getContent());
                intent.putExtra("addressId", addr.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadAddresses();
    }

    @Override
    protected void initListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddressListActivity.this, AddressAddActivity.class);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onActionClick() {

            }

            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }
        });
    }

    private void loadAddresses() {
        showLoading();
        MyApplication.webAPIService.customizeAddress(getAccessToken(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleAddressListResponse((InlineResponse2004) response);
            }

            public void handleAddressListResponse(InlineResponse2004 response){
                // Loading is hidden before any branch runs, so the indicator also goes away on 401
                // and on other codes.
                hideLoading();
                if (response.getCode() == 200) {
                    List<InlineResponse2004AddressList> remoteList = response.getAddressList();
                    // Clear followed by addAll swaps the contents, and notifyDataSetChanged
                    // redraws the rows.
                    addresses.clear();
                    addresses.addAll(remoteList);
                    adapter.notifyDataSetChanged();
                } else if(response.getCode() == 401){
                    showReloginDialog();
                }else {
                    showServerError();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                showServerError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 1 with RESULT_OK and a non-null intent. AddressAddActivity sets
        // an empty intent on success, which passes this check.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                loadAddresses();
            }
        }
    }

    @Override
    protected void initState() {

    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {
        
    }
}
