/*
 * Collects a receiver's name, phone, region and street detail and sends them to the address
 * service, either as a new address or as an update to one passed in. initViews reads the optional
 * "address" extra into editingAddress. That field then sets the title in initData and picks which
 * submit path the add button takes. The region comes either from the edited address or from the
 * picker dialog, and both fill the shared province, city and district fields that the requests
 * send. On a 200 reply the activity finishes with RESULT_OK, and the list screen uses that result
 * to reload.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.pop.AddressPickerDialog;
import com.evronia.app.pop.AddressSelectListener;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.InlineResponse2004AddressList;
import io.swagger.client.model.InlineResponse2008;

import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

public class AddressAddActivity extends StepActivity {

    @ViewInject(R.id.name)
    EditText nameInput;
    @ViewInject(R.id.phone)
    EditText phoneInput;
    @ViewInject(R.id.address)
    TextView addressText;
    @ViewInject(R.id.content)
    EditText detailInput;
    @ViewInject(R.id.add)
    Button addButton;
    @ViewInject(R.id.mytitle)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.address_select)
    private View addressSelectView;

    /**
     * Region parts sent with both requests. They stay empty until an edited address or a picker
     * choice fills them, and validation checks the address label rather than these fields.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    /**
     * Null means add mode. When set, it switches the title and the button's action, and its id is
     * sent with the update.
     */
    private InlineResponse2004AddressList editingAddress;

    /**
     * Created on first use and then kept, so later taps reuse the same dialog and its callback.
     */
    private AddressPickerDialog addressPicker;

    @Override
    protected int tryInitInflater() {
        return R.layout.address_add_activity;
    }

    @Override
    protected void initData() {
        // The title follows the mode chosen from the intent extra.
        if (editingAddress != null) {
            titleView.setTitle("编辑收货地址");
        }else {
            titleView.setTitle("添加收货地址");
        }

    }

    @Override
    protected void initViews() {
        // Runs before initData, so the extra is read here. The stored province, city and
        // district are copied so an unchanged region is resubmitted as is.
        editingAddress = (InlineResponse2004AddressList) getIntent().getSerializableExtra("address");
        if (editingAddress != null) {
            // Opaque dark text marks the label as holding a real region; the picker callback sets
            // the same colour.
            addressText.setTextColor(0xFF292929);
            province = editingAddress.getProvince();
            city = editingAddress.getCity();
            district = editingAddress.getDistrict();
            addressText.setText(editingAddress.getProvince() + editingAddress.getCity() + editingAddress.getDistrict());
            nameInput.setText(editingAddress.getRecieverName());
            phoneInput.setText(editingAddress.getRecieverPhone());
            detailInput.setText(editingAddress.getContent());
        }
    }

    private void showAddressPicker() {

        // When offline, the picker is not opened and a toast asks the user to check the network.
        if(!NetworkInputUtils.isNetworkAvailable((Context) this)){
            showToastSafe("请检查网络");
            return;
        }

        if (addressPicker == null) {
            addressPicker = new AddressPickerDialog();
            addressPicker.setCallback(new AddressSelectListener() {
                @Override
                public void onAddressSelected(String province, String city, String region) {

                    addressText.setTextColor(0xFF292929);

                    // The parameters have the same names as the fields, so the fields are reached
                    // through AddressAddActivity.this. The picker's region value is stored as
                    // district.
                    AddressAddActivity.this.province = province;
                    AddressAddActivity.this.city = city;
                    AddressAddActivity.this.district = region;

                    // The label joins the parts with no separator, so the parts "A", "B" and "C"
                    // show as "ABC".
                    addressText.setText(AddressAddActivity.this.province + AddressAddActivity.this.city + AddressAddActivity.this.district);

                }
            });
        }
        addressPicker.show(getFragmentManager(), "address");
    }

    @Override
    protected void initListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button does both jobs: a null editingAddress creates a new address,
                // otherwise the edited one is updated.
                if (editingAddress == null) {
                    submitNewAddress();
                }else {
                    submitAddressUpdate();
                }

            }
        });


        addressSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPicker();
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

    /**
     * Pattern.matches must cover the whole string, so only 11 digits starting with 1 pass. For
     * example, 13812345678 matches, while 1381234567 (10 digits), 23812345678 and +8613812345678
     * fail. Callers pass the trimmed input.
     */
    private boolean isValidPhone(String phone) {
        Pattern p = Pattern.compile("(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}");
        String crs = phone;
        return Pattern.matches("(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}", crs);
    }



    private void submitNewAddress(){
        // The checks run in this order and stop at the first failure with a toast: name, phone
        // present, region chosen, detail, then phone format.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            showToastSafe("收货人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            showToastSafe("收货人手机号不能为空");
            return;
        }
        // A label equal to 请选择 is taken to mean that no region has been chosen.
        if (addressText.getText().toString().equals("请选择")){
            showToastSafe("请选择收货人地址");
            return;
        }
        if (TextUtils.isEmpty(detailInput.getText().toString().trim())) {
            showToastSafe("请填写收货人详细地址");
            return;
        }
        if (!isValidPhone(phoneInput.getText().toString().trim())) {
            showToastSafe("请填写正确的手机号");
            return;
        }

        showLoading();
        // The arguments follow the service's order: token, name, phone, district, province, city,
        // detail. The detail text is sent as typed, without trimming.
        MyApplication.webAPIService.addressAdd(getAccessToken(),
                nameInput.getText().toString().trim(),
                phoneInput.getText().toString().trim(), district, province,
                city, detailInput.getText().toString(), new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleAddResponse((InlineResponse2008) response);
                    }

                    public void handleAddResponse(InlineResponse2008 response) {
                        // A 200 reply returns RESULT_OK with an empty but non-null intent, which
                        // passes the list screen's reload check. A 401 reply asks the user to log
                        // in again. Any other code, or a network error, shows a server error.
                        if (response.getCode() == 200) {
                            showToastSafe("添加成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if(response.getCode() == 401) {
                            showReloginDialog();
                        } else {
                            showServerError();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showServerError();
                    }
                });
    }

    /**
     * Uses the same checks as submitNewAddress. Only the request differs: it adds the edited
     * address id between district and province.
     */
    private void submitAddressUpdate() {
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            showToastSafe("收货人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            showToastSafe("收货人手机号不能为空");
            return;
        }
        if (addressText.getText().toString().equals("请选择")){
            showToastSafe("请选择收货人地址");
            return;
        }
        if (TextUtils.isEmpty(detailInput.getText().toString().trim())) {
            showToastSafe("请填写收货人详细地址");
            return;
        }
        if (!isValidPhone(phoneInput.getText().toString().trim())) {
            showToastSafe("请填写正确的手机号");
            return;
        }

        showLoading();
        MyApplication.webAPIService.addressUpdate(
                getAccessToken(),
                nameInput.getText().toString().trim(),
                phoneInput.getText().toString().trim(),
                district,
                editingAddress.getId(),
                province,
                city, detailInput.getText().toString(), new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleUpdateResponse((InlineResponse2008) response);
                    }

                    public void handleUpdateResponse(InlineResponse2008 response){
                        // Handles the result the same way as the add path, except for the toast
                        // text.
                        if (response.getCode() == 200) {
                            showToastSafe("修改成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (response.getCode() == 401) {
                            showReloginDialog();
                        } else {
                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showServerError();
            }
        });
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
