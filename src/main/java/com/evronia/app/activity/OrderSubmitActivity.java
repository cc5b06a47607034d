/*
 * Shows a summary of a custom artwork request passed in through the intent, lets the user choose a
 * delivery address, and submits the order. The request data is the serialized CustomizeBean read
 * in initListeners. The shown address starts as the first one the server returns and can be
 * replaced by a choice from the address list screen. addressId is the state shared by these paths,
 * and submitOrder will not send while it is 0. A successful submit opens the success screen and
 * closes this one.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.ImageGridAdapter2;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.CustomizeBean;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.InlineResponse200;
import io.swagger.client.model.InlineResponse2004;
import io.swagger.client.model.InlineResponse2004AddressList;

import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class OrderSubmitActivity extends StepActivity {
    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @ViewInject(R.id.titlview)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.sub_btn)
    Button submitButton;
    //需要的组件
    @ViewInject(R.id.images)
    private MyGridView imagesGrid;
    @ViewInject(R.id.content_tv)
    private TextView contentTv;//文字

    @ViewInject(R.id.artist_header)
    private CircleImageView artistHeader;
    @ViewInject(R.id.nickname)
    private TextView nicknameView;
    @ViewInject(R.id.introduce)
    private TextView introduceView;
    @ViewInject(R.id.content)
    private TextView contentView;
    @ViewInject(R.id.leixing)
    private TextView typeView;
    @ViewInject(R.id.ticai)
    private TextView fabricView;
    @ViewInject(R.id.yongtu)
    private TextView usageView;
    @ViewInject(R.id.price)
    private TextView priceView;

    private CustomizeBean customizeBean;
    private ImageGridAdapter2 imageAdapter;

    @ViewInject(R.id.no_address)
    private View noAddressView;
    @ViewInject(R.id.have_address)
    private View haveAddressView;
    @ViewInject(R.id.nick_layout)
    private TextView receiverNameView;
    @ViewInject(R.id.phone)
    private TextView phoneView;
    @ViewInject(R.id.styles)
    private TextView stylesView;
    @ViewInject(R.id.address)
    private TextView addressView;
    @ViewInject(R.id.size)
    private TextView sizeView;
    @ViewInject(R.id.space)
    private TextView spaceView;

    /**
     * This is the pixel width of each cell in the three-column image grid, computed once in
     * initListeners.
     */
    private int imageWidth = 0;
    /**
     * A value of 0 means no address is chosen. loadAddress and onActivityResult both overwrite it.
     */
    private Integer addressId = 0;

    @Override
    protected void initListeners() {
        titleView.setTitle("提交订单");
        // The bean is required, since every later line here reads from it, so the starting intent
        // must carry it under the key data.
        customizeBean = (CustomizeBean) getIntent().getSerializableExtra("data");
        // Measuring with zero specs (unspecified) gives the label's natural width before any
        // layout pass. The grid width below depends on that width.
        contentTv.measure(0, 0);
        int padding = DensityUtils.dip2px(this, 62);
        int width = contentTv.getMeasuredWidth();
        imagesGrid.setVerticalSpacing(8);
        imagesGrid.setHorizontalSpacing(8);
        // The screen width minus 62dp of padding, the label width and the two 8px gaps between
        // three columns is split three ways. For example, with a 1080px screen, 62dp at density 3
        // is 186px and a 120px label leaves (1080 - 186 - 120 - 16) / 3 = 252px per image.
        imageWidth = (screenWidth - padding - width - 16) / 3;

        // urls holds comma-separated image addresses, so a,b yields two cells. A null or empty
        // value leaves the grid without an adapter, so no images show.
        if (!TextUtils.isEmpty(customizeBean.getUrls())) {
            List<String> imageList = Arrays.asList(customizeBean.getUrls().split(","));
            imageAdapter = new ImageGridAdapter2(OrderSubmitActivity.this, imageList, imageWidth);
            imagesGrid.setAdapter(imageAdapter);
        }

        loadUserHeader(artistHeader, customizeBean.getImage());
        nicknameView.setText(customizeBean.getNickname());
        introduceView.setText(customizeBean.getIntroduce());

        contentView.setText(customizeBean.getArtContent());
        typeView.setText(customizeBean.getLeixing());
        fabricView.setText(customizeBean.getTicai());
        usageView.setText(customizeBean.getYongtu());
        priceView.setText(customizeBean.getPrice() + "元");
        stylesView.setText(customizeBean.getStylesName());
        sizeView.setText("水平" + customizeBean.getShuipingLength() + "cm，垂直" + customizeBean.getChuizhiLength() + "cm");
        spaceView.setText(customizeBean.getSpacesName());

        //加载默认收货地址
        loadAddress();
    }

    /**
     * 加载地址
     */
    private void loadAddress() {
        // Only code 200 changes the view. The first address is taken as the default and its id is
        // kept for submission. An empty list shows the add-address prompt instead. Other codes and
        // network errors leave the views and addressId unchanged.
        MyApplication.api.customizeAddress(getAccessToken(), new Response.Listener<InlineResponse2004>() {
            @Override
            public void onResponse(InlineResponse2004 response) {
                if (response.getCode() == 200) {
                    List<InlineResponse2004AddressList> addressList = response.getAddressList();
                    if (addressList.size() > 0) {
                        haveAddressView.setVisibility(View.VISIBLE);
                        noAddressView.setVisibility(View.GONE);

                        InlineResponse2004AddressList address = addressList.get(0);
                        addressId = address.getId();
                        receiverNameView.setText(address.getRecieverName());
                        phoneView.setText(address.getRecieverPhone());
                        addressView.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getContent());
                    } else {
                        noAddressView.setVisibility(View.VISIBLE);
                        haveAddressView.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    @Override
    protected void initState() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });
        // Both address views open the same picker with request code 1, so onActivityResult handles
        // them alike.
        noAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderSubmitActivity.this, AddressListActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        haveAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderSubmitActivity.this, AddressListActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 that carries data replaces the shown address. The
        // picker must set nickname, phone, address and addressId. A missing addressId falls back
        // to 0, which submitOrder then rejects.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (null != data) {
                haveAddressView.setVisibility(View.VISIBLE);
                noAddressView.setVisibility(View.GONE);

                receiverNameView.setText(data.getStringExtra("nickname"));
                phoneView.setText(data.getStringExtra("phone"));
                addressView.setText(data.getStringExtra("address"));
                addressId = data.getIntExtra("addressId", 0);
            }
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Without a chosen address, nothing is sent and no loading indicator appears.
        if (addressId == 0) {
            showToastSafe("请选择地址");
            return;
        }
        // Both callbacks call hideLoading first, so the indicator is cleared whatever the outcome.
        showLoading();

        // addressId is sent as a string, and every other field comes from the bean passed in.
        MyApplication.api.customized(getAccessToken(), customizeBean.getArtContent(), customizeBean.getLeixing(), customizeBean.getTicai(), customizeBean.getArtistId(),
                customizeBean.getPrice(), String.valueOf(addressId), customizeBean.getOrtherContent(), customizeBean.getYongtu(), customizeBean.getImages(), customizeBean.getShuipingLength(),
                customizeBean.getChuizhiLength(), customizeBean.getSpacesName(), customizeBean.getStylesName(), new Response.Listener<InlineResponse200>() {
                    @Override
                    public void onResponse(InlineResponse200 response) {
                        hideLoading();
                        if (response.getCode() == 200) {
                            Intent intent = new Intent();
                            intent.setClass(OrderSubmitActivity.this, CustomizeSuccessActivity.class);
                            intent.putExtra("id", response.getCustomizeId());
                            startActivity(intent);
                            // finish removes this screen, so pressing back from the success page
                            // does not return to the submitted form. The new order id is passed
                            // under the key id.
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
                        hideLoading();
                        showServerError();
                    }
                });

    }

    @Override
    public void onReload() {

    }

    @Override
    public void beforeExit() {

    }

    @Override
    protected int tryInitInflater() {
        return R.layout.order_submit_activity;
    }
}
