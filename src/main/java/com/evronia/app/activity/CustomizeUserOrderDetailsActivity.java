/*
 * Shows one customized order to its customer, keyed by the customizeId read from the launching
 * intent. loadDetails checks the network, shows the loading state and calls
 * MyApplication.api.customizeDetails. On code 200 the response's customize, order, address, plan
 * and artist sections are copied into the injected views, while 401 and other codes go to the
 * relogin dialog or the server-error view. The grid adapter and the response handler share the
 * imagePaths list: the handler appends URLs and then notifies the adapter. The artist, copy and
 * customer-service click handlers are attached only inside a 200 response, so they stay unset
 * until one arrives.
 */
package com.evronia.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.StatusBarUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.ImageGridAdapter2;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.MeiqiaLauncher;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.InlineResponse20010;
import io.swagger.client.model.InlineResponse20010AddressInfo;
import io.swagger.client.model.InlineResponse20010ArtistInfo;
import io.swagger.client.model.InlineResponse20010CustomizeInfo;
import io.swagger.client.model.InlineResponse20010OrderInfo;
import io.swagger.client.model.InlineResponse2005PlanList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CustomizeUserOrderDetailsActivity extends StepActivity {
    @ViewInject(R.id.mytitle)
    private BackActionTitleViwe titleView;
    @ViewInject(R.id.content_tv)
    private TextView contentTv;
    @ViewInject(R.id.images)
    private MyGridView imagesGrid;
    @ViewInject(R.id.play_layout)
    private View playLayout;
    @ViewInject(R.id.express_time)
    private TextView expressTime;
    @ViewInject(R.id.recive_time)
    private TextView receiveTime;

    @ViewInject(R.id.confirm_tv)
    TextView confirmTv;
    @ViewInject(R.id.order_state)
    TextView orderStateTv;
    @ViewInject(R.id.order_name_item)
    TextView orderNameTv;
    @ViewInject(R.id.order_grid_text)
    TextView orderGridTv;
    @ViewInject(R.id.artist_name)
    TextView artistNameTv;
    @ViewInject(R.id.artist_title)
    TextView artistTitleTv;
    @ViewInject(R.id.price3)
    TextView price3Tv;
    @ViewInject(R.id.dialog_copy)
    TextView copyOrderTv;
    @ViewInject(R.id.space)
    TextView spaceTv;
    @ViewInject(R.id.size)
    TextView sizeTv;
    @ViewInject(R.id.styles)
    TextView stylesTv;
    @ViewInject(R.id.contactcustomerservice)
    TextView contactServiceTv;
    @ViewInject(R.id.image)
    ImageView designImage;
    @ViewInject(R.id.artist_header)
    CircleImageView artistHeader;
    @ViewInject(R.id.artist_layout)
    RelativeLayout artistLayout;

    @ViewInject(R.id.content)
    private TextView contentText;
    @ViewInject(R.id.leixing)
    private TextView typeTv;
    @ViewInject(R.id.ticai)
    private TextView materialTv;
    @ViewInject(R.id.yongtu)
    private TextView usageTv;
    @ViewInject(R.id.price)
    private TextView priceTv;
    @ViewInject(R.id.price2)
    private TextView price2Tv;
    @ViewInject(R.id.nickname)
    private TextView nicknameTv;
    @ViewInject(R.id.phone)
    private TextView phoneTv;
    @ViewInject(R.id.address)
    private TextView addressTv;
    @ViewInject(R.id.express_way)
    private TextView expressWayTv;
    @ViewInject(R.id.express_no)
    private TextView expressNoTv;

    /**
     * Filled from the default display in initListener; its widthPixels is what sizes the image
     * cells.
     */
    private DisplayMetrics metrics;
    private ImageGridAdapter2 imageAdapter;
    /**
     * Pixel width handed to ImageGridAdapter2 for each image; it stays 0 until initListener
     * computes it.
     */
    private int gridSpacing = 0;

    /**
     * Backing list given to the adapter. loadDetails appends to this same instance rather than
     * replacing it, which is how the adapter sees the new URLs.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Read from the "customizeId" extra, falling back to 0 when the extra is absent. It is sent
     * with the details request and forwarded to PlanListActivity.
     */
    private Integer customizeId;

    @Override
    protected int getLayoutId() {
        setSkipStatusBarPadding(true);
        return R.layout.customize_user_order_details_activity;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initView() {
        // getLayoutId skips the status bar padding so the page draws under the bar; on KitKat and
        // later the title bar's top margin is set from StatusBarUtil.getStatusBarHeight, and only
        // when its layout params carry margins.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutLayoutParams = titleView.getLayout().getLayoutParams();
            if (layoutLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutLayoutParams).topMargin = StatusBarUtil.getStatusBarHeight((Context) this);
            }
        }
        titleView.setTitle("订单详情");
        titleView.setTitleColor(0xffffffff);
        titleView.setBackgroudColor(0xff7a6254);
        titleView.setParentBackgroudColor2(0xff7a6254);

        titleView.setBackImage(R.mipmap.back_icon_white);


        customizeId = getIntent().getIntExtra("customizeId", 0);
    }

    @Override
    protected void initData() {
        loadDetails();
    }

    @Override
    protected void initListener() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                closeActivity();
            }

            @Override
            public void onActionClick() {

            }
        });

        // Opens the plan list for this order in customer mode, passing the customizeId that
        // initView stored.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(CustomizeUserOrderDetailsActivity.this, PlanListActivity.class);
                intent.putExtra("customizeId", customizeId);
                intent.putExtra("isCustomer", true);
                startActivity(intent);
            }
        });

        //初始化DisplayMetrics
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A measure spec of 0 is UNSPECIFIED with no size, so the measured width is the text's
        // natural width even before layout has run.
        contentTv.measure(0, 0);
        final int lableWidth = DensityUtils.dp2px(this, 62);
        int contentWidth = contentTv.getMeasuredWidth();
        imagesGrid.setVerticalSpacing(8);

        imagesGrid.setHorizontalSpacing(8);
        // 剩余宽度三等分，作为每张图片的宽度
        gridSpacing = (metrics.widthPixels - lableWidth - contentWidth - 16) / 3;
        // The adapter holds the same imagePaths list that loadDetails fills, so later additions
        // appear after notifyDataSetChanged.
        imageAdapter = new ImageGridAdapter2(this, imagePaths, gridSpacing);
        imagesGrid.setAdapter(imageAdapter);
    }

    private void loadDetails() {
        // With no network the method returns before showLoading, so neither a loading state nor an
        // error view appears.
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            return;
        }

        showLoading();

        MyApplication.api
                .customizeDetails(getToken(), customizeId, new Response.Listener<InlineResponse20010>() {
                    @Override
                    public void onResponse(InlineResponse20010 response) {
                        hideLoading();
                        // Only code 200 fills the page; 401 asks the user to sign in again, and
                        // any other code shows the server-error view.
                        if (response.getCode() == 200) {
                            final InlineResponse20010CustomizeInfo customizeInfo = response.getCustomizeInfo();

                            contentText.setText(customizeInfo.getContent());
                            typeTv.setText(customizeInfo.getLeixing());
                            materialTv.setText(customizeInfo.getTicai());
                            usageTv.setText(customizeInfo.getYongtu());
                            // The same customize price fills both priceTv and price2Tv, while
                            // price3Tv below takes the order's own price.
                            priceTv.setText(customizeInfo.getPrice() + "元");

                            stylesTv.setText(customizeInfo.getStylesName());
                            spaceTv.setText(customizeInfo.getSpacesName());
                            // Joins the horizontal and vertical lengths, each followed by cm, into
                            // one line.
                            sizeTv.setText("水平" + customizeInfo.getShuipingLength() + "cm，垂直" + customizeInfo.getChuizhiLength() + "cm");


                            orderStateTv.setText(customizeInfo.getArtUserStatusName());

                            final InlineResponse20010OrderInfo orderInfo = response.getOrderInfo();
                            price2Tv.setText(customizeInfo.getPrice() + "元");

                            // A null order price leaves the field empty; otherwise doubleValue
                            // prints a decimal form, so an order price of 99 shows as "99.0元".
                            price3Tv.setText(orderInfo.getPrice() != null ? orderInfo.getPrice().doubleValue() + "元" : "");

                            orderNameTv.setText(orderInfo.getOrderid());

                            orderGridTv.setText(customizeInfo.getCreateTime());

                            final InlineResponse20010AddressInfo addressInfo = response.getAddressInfo();

                            // Without address info, the receiver, phone and address views keep
                            // whatever text the layout gives them.
                            if (addressInfo != null) {
                                nicknameTv.setText(addressInfo.getRecieverName());
                                phoneTv.setText(addressInfo.getRecieverPhone());
                                // Province, city, district and detail are joined with no separator
                                // between them.
                                addressTv.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getDistrict() + addressInfo.getContent());
                            }

                            expressWayTv.setText(customizeInfo.getDeliveryWay());
                            expressNoTv.setText(customizeInfo.getExpressNumber());

                            expressTime.setText(customizeInfo.getMailTime());
                            receiveTime.setText(customizeInfo.getRecieveTime());

                            String images = customizeInfo.getImages();
                            // Splits the comma-separated list. Empty segments are skipped below,
                            // so "a,,b" adds two paths, and split already drops trailing empty
                            // segments.
                            String[] imageUrls = TextUtils.isEmpty(images) ? new String[0] : images.split(",");

                            for (String url : imageUrls) {
                                if (!TextUtils.isEmpty(url)) {
                                    // Appends to the list the adapter already holds; entries from
                                    // earlier responses are not removed here.
                                    imagePaths.add(url);
                                }
                            }
                            imageAdapter.notifyDataSetChanged();

                            List<InlineResponse2005PlanList> plans = response.getPlanList();
                            // Only the first plan is shown, and only the first URL of its
                            // comma-separated images. With no plans the whole plan area is hidden,
                            // which also removes the tap target that opens the plan list.
                            if (plans != null && !plans.isEmpty()) {
                                playLayout.setVisibility(View.VISIBLE);

                                InlineResponse2005PlanList plan = plans.get(0);
                                confirmTv.setText(plan.getBeizhu());
                                String images2 = plan.getImages();
                                if (!TextUtils.isEmpty(images2)) {
                                    String[] imageUrls2 = images2.split(",");

                                    loadImage(designImage, imageUrls2[0]);
                                }
                            } else {
                                playLayout.setVisibility(View.GONE);
                            }

                            final InlineResponse20010ArtistInfo artistInfo = response.getArtistInfo();

                            // The header image, name and introduction come from the artist
                            // section, whose id is captured for the click handler below.
                            loadImage(artistHeader, artistInfo.getImage());

                            artistNameTv.setText(artistInfo.getNickname());
                            artistTitleTv.setText(artistInfo.getIntroduce());

                            artistLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    // Passed as "Artistid" so that ArtistHomepageActivity opens
                                    // this artist's page.
                                    intent.putExtra("Artistid", artistInfo.getId());
                                    intent.setClass(CustomizeUserOrderDetailsActivity.this, ArtistHomepageActivity.class);
                                    startActivity(intent);
                                }
                            });

                            copyOrderTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Copies the order number from the same response that filled
                                    // orderNameTv.
                                    CustomizeUserOrderDetailsActivity.this.copyText(orderInfo.getOrderid());
                                    showToastSafe("订单号复制成功。");
                                }
                            });

                            contactServiceTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens a customer-service chat with a preset first message.
                                    MeiqiaLauncher.startCustomerChat(CustomizeUserOrderDetailsActivity.this, "我需要客服人员的帮助。");
                                }
                            });

                        } else if (response.getCode() == 401) {
                            showReloginDialog();
                        } else {
                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure prints the stack trace, clears the loading state and
                        // shows the same server-error view as an unexpected code.
                        error.printStackTrace();
                        hideLoading();
                        showServerError();
                    }
                });
    }

    @Override
    public void onReload() {

    }

    public void loadMore() {

    }

    /**
     * Puts the text on the system clipboard as plain text under the label "Label". It returns
     * false if getting the service or setting the clip throws, and true otherwise.
     */
    private boolean copyText(String text) {
        try {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            manager.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
