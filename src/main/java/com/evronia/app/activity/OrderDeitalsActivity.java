/*
 * Shows the details of one order whose id arrives in the "ORDERID" intent extra, fetching it
 * through MyApplication.api.myOrderDetail and writing the result into a fixed set of injected
 * views. The response's order type picks one of two layouts: type 1 (a customized order) shows
 * submitted images, three text lines and delivery rows, while any other type shows a course card
 * and payment rows. loadOrderDetail runs again on reload, after a sticky LoginEvent and after a
 * successful receipt confirmation, so each pass clears imageList and sets visibility again for the
 * rows it handles. The tag that loading puts on the bottom button (1 or 2) decides what a click
 * does, and one shared ConfirmDialog is set up again for either receipt confirmation or calling a
 * service number that is fetched on demand.
 */
package com.evronia.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.MyRecycleAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.permissions.CallPermissionHelper;
import com.evronia.app.permissions.PermissionsActivity;
import com.evronia.app.utils.SpaceItemDecoration;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MyOrderDetailVO;
import io.swagger.client.model.OrderDetailVO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class OrderDeitalsActivity extends StepActivity {


    /**
     * Receiver row; it is filled and shown only for type 1 orders and hidden for all other types.
     */
    @ViewInject(R.id.order_info_3_1_title)
    TextView receiverLabel;
    @ViewInject(R.id.order_info_3_1_content)
    TextView receiverName;
    @ViewInject(R.id.order_info_3_1)
    RelativeLayout receiverLayout;


    /**
     * Contact phone row; like the receiver row, it is shown only for type 1 orders.
     */
    @ViewInject(R.id.order_info_4_1_title)
    TextView contactLabel;
    @ViewInject(R.id.order_info_4_1_content)
    TextView contactPhone;
    @ViewInject(R.id.order_info_4_1)
    RelativeLayout contactLayout;

    @ViewInject(R.id.order_info_5_1_title)
    TextView addressLabel;
    @ViewInject(R.id.order_info_5_1_content)
    TextView address;
    @ViewInject(R.id.order_info_5_1)
    RelativeLayout addressLayout;

    /**
     * Voucher row: the image shows when the voucher value is not blank, otherwise the text view
     * shows the placeholder instead.
     */
    @ViewInject(R.id.order_info_6_1_title)
    TextView voucherLabel;
    @ViewInject(R.id.order_info_6_1_content_image)
    ImageView voucherImage;
    @ViewInject(R.id.order_info_6_1_content_text)
    TextView voucherText;
    @ViewInject(R.id.order_info_6_1)
    RelativeLayout voucherLayout;
    /**
     * Course card, shown only for non-customized orders; customizedLayout is its opposite and
     * shows only for type 1.
     */
    @ViewInject(R.id.course_listview)
    RelativeLayout courseLayout;
    @ViewInject(R.id.customized_layout)
    LinearLayout customizedLayout;
    @ViewInject(R.id.couse_image)
    ImageView courseImage;
    @ViewInject(R.id.course_title)
    TextView courseTitle;
    @ViewInject(R.id.course_name)
    TextView courseAuthor;

    @ViewInject(R.id.course_updata)
    TextView courseUpdate;
    @ViewInject(R.id.course_price)
    TextView coursePrice;
    /*定制的提交截图recycleView*/
    @ViewInject(R.id.customized_layout_recycle)
    RecyclerView customizedRecycler;
    /**
     * The adapter is built over imageList itself, so loading changes that list in place and calls
     * notifyDataSetChanged; assigning a new list to imageList would leave the adapter showing the
     * old one.
     */
    MyRecycleAdapter adapter;
    /*定制的文字三行*/
    @ViewInject(R.id.customized_title_1)
    TextView customizedTitle1;
    @ViewInject(R.id.customized_title_2)
    TextView customizedTitle2;

    @ViewInject(R.id.customized_title_3)
    TextView customizedTitle3;

    /**
     * Compared in onActivityResult with the returned request code to pick out the
     * permission-denied case.
     */
    private static int callPermissionRequestCode = 1301;
    /**
     * Order id read from the intent; it is sent with the detail and confirm requests.
     */
    String orderId;
    /**
     * Stays null until a load succeeds with data; the bottom button's click handler returns early
     * while it is null.
     */
    OrderDetailVO orderDetail;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;
    // 订单编号，复制按钮
    @ViewInject(R.id.fuzhi)
    TextView copyButton;

    /**
     * One dialog instance shared by receipt confirmation and the service call; each use resets its
     * title, button texts and listener before showing it.
     */
    ConfirmDialog confirmDialog;
    /**
     * 联系客服
     */
    @ViewInject(R.id.contactcustomerservice)
    TextView contactServiceButton;
    @ViewInject(R.id.confirmreceipt)
    TextView confirmReceiptButton;
    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    /**
     * 未支付，定制中，已完成，
     */
    @ViewInject(R.id.order_state)
    TextView orderState;


    /**
     * Divider and section shown only for type 1 orders.
     */
    @ViewInject(R.id.order_info_custom_line)
    View customLine;
    @ViewInject(R.id.order_info_custom_layout)
    LinearLayout customLayout;
    /**
     * Bottom bar with the contact-service and confirm/pay buttons; it is hidden only for completed
     * orders that are not type 1.
     */
    @ViewInject(R.id.bottom_layout)
    LinearLayout bottomLayout;


    @ViewInject(R.id.order_info_1_title)
    TextView orderNumLabel;
    @ViewInject(R.id.order_info_1_content)
    TextView orderNumber;
    @ViewInject(R.id.order_info_1)
    RelativeLayout orderNumLayout;

    /**
     * Trade number row. Its label names the Alipay trade number, and it is always hidden for type
     * 1 orders.
     */
    @ViewInject(R.id.order_info_2_title)
    TextView tradeNoLabel;
    @ViewInject(R.id.order_info_2_content)
    TextView tradeNo;
    @ViewInject(R.id.order_info_2)
    RelativeLayout tradeNoLayout;


    @ViewInject(R.id.order_info_3_title)
    TextView createTimeLabel;
    @ViewInject(R.id.order_info_3_content)
    TextView createTime;
    @ViewInject(R.id.order_info_3)
    RelativeLayout createTimeLayout;

    @ViewInject(R.id.order_info_4_title)
    TextView payTimeLabel;
    @ViewInject(R.id.order_info_4_content)
    TextView payTime;
    @ViewInject(R.id.order_info_4)
    RelativeLayout payTimeLayout;

    /**
     * Delivery method row, reused only for type 1 orders.
     */
    @ViewInject(R.id.order_info_1_1_title)
    TextView deliveryWayLabel;
    @ViewInject(R.id.order_info_1_1_content)
    TextView deliveryWay;
    @ViewInject(R.id.order_info_1_1)
    RelativeLayout deliveryWayLayout;

    @ViewInject(R.id.order_info_2_1_title)
    TextView trackingNumberLabel;
    @ViewInject(R.id.order_info_2_1_content)
    TextView trackingNumber;
    @ViewInject(R.id.order_info_2_1)
    RelativeLayout trackingLayout;

    /**
     * Backing list for customizedRecycler's image URLs, refilled on every load.
     */
    List<String> imageList = new ArrayList<>();

    /**
     * Registers the EventBus subscriber before returning the layout, so onEvent(LoginEvent) can
     * reach this activity.
     */
    @Override
    protected int tryInitInflater() {
        registerEventBus();
        return R.layout.order_detilas_activity;
    }


    @Override
    protected void initViews() {
    }

    /**
     * Builds the horizontal image strip. The spacing is 13 dp converted to pixels for this device.
     */
    @Override
    protected void initData() {
        /**
         * 水平显示的RecycleView
         */
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        customizedRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(getActivityContext(), 13), 2));
        customizedRecycler.setLayoutManager(manager);
        adapter = new MyRecycleAdapter(this.getActivityContext(), imageList, R.layout.submit_list_image_item);
        customizedRecycler.setAdapter(adapter);


        // The shared dialog is created once here and set up again each time it is used.
        confirmDialog = new ConfirmDialog(this);
    }

    /**
     * Reads the order id, sets the title and starts the first load.
     */
    @Override
    protected void initListeners() {


        // Launching code must put the id under this key. The pay button reuses the same key when
        // it starts TransactionActivty, but passes the order number there instead.
        orderId = getIntent().getStringExtra("ORDERID");
        if (StringUtils.isEmpty(orderId)) {
            exitWithSlideOut();
        }
        titleView.setTitle("订单详情");
        loadOrderDetail();

    }

    /**
     * Fetches the order and rebuilds the page. With no network it shows errorView in emptyLayout
     * and returns before showLoading, so no hideLoading is needed on that path.
     */
    private void loadOrderDetail() {
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        // Cleared before each request so a reload does not append the same images twice.
        imageList.clear();
        showLoading();
        MyApplication.api.myOrderDetail(getAccessToken(), orderId, new Response.Listener<MyOrderDetailVO>() {
            @Override
            public void onResponse(MyOrderDetailVO response) {
                handleOrderDetailResponse(response);
            }

            public void handleOrderDetailResponse(MyOrderDetailVO response) {
                final Integer code = response.getCode();
                LogUtil.log("myOrderDetail", response.toString());
                // Hides the spinner before looking at the code, so every response code clears it,
                // including ones that no branch below handles.
                hideLoading();
                // Codes other than 200, 401 and 500 change nothing on screen after the spinner is
                // hidden.
                if (code==200) {
                    final OrderDetailVO orderDetailVO = response.getData();
                    if (orderDetailVO != null) {
                        orderDetail = orderDetailVO;
                        //下面开始设置值
                        /**
                         * 先判断是否是定制
                         */
                        final Integer orderType = orderDetailVO.getOrdertype();
                        final Integer orderDetailState = orderDetailVO.getStatus();
                        // State and type pick the bottom bar. State 1 with type 1 shows "定制中", the
                        // confirm-receipt text and tag 1. State 1 with any other type shows "待付款",
                        // the pay text and tag 2, and hides contact. Any other state shows "已完成"
                        // and keeps only the contact button for type 1, or hides the whole bar for
                        // other types.
                        if (orderDetailState == 1) {
                            if (orderType == 1) {
                                /**
                                 * 定制订单
                                 */
                                confirmReceiptButton.setText("确认收货");
                                orderState.setText("定制中");
                                confirmReceiptButton.setTag(1);
                                contactServiceButton.setVisibility(View.VISIBLE);
                            } else {
                                orderState.setText("待付款");
                                confirmReceiptButton.setText("去支付");
                                confirmReceiptButton.setTag(2);
                                contactServiceButton.setVisibility(View.GONE);
                            }
                            bottomLayout.setVisibility(View.VISIBLE);

                        } else  {
                            orderState.setText("已完成");
                            if (orderType == 1) {
                                confirmReceiptButton.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                contactServiceButton.setVisibility(View.VISIBLE);
                            } else {
                                bottomLayout.setVisibility(View.GONE);
                            }
                        }
                        /**
                         * 如果是定制
                         */
                        if (orderType == 1) {
                            customLine.setVisibility(View.VISIBLE);
                            customLayout.setVisibility(View.VISIBLE);
                            courseLayout.setVisibility(View.GONE);
                            customizedLayout.setVisibility(View.VISIBLE);
                            /**
                             * 设置订单截图
                             */
                            final List<String> goodsImages = orderDetailVO.getGoodsImages();
                            if (goodsImages != null && !goodsImages.isEmpty()) {
                                for (String s : goodsImages) {
                                    imageList.add(s);
                                }
                                customizedRecycler.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                customizedRecycler.setVisibility(View.GONE);
                            }
                            /**
                             * 设置订单定制内容
                             */
                            final String goodsContent = orderDetailVO.getGoodsContent();
                            // An empty value sets "" instead of skipping the update, so text from
                            // an earlier load does not stay on screen after a reload.
                            if (StringUtils.isEmpty(goodsContent)) {
                                customizedTitle1.setText("");
                            } else {
                                customizedTitle1.setText(goodsContent);
                            }
                            /**
                             * 设置画家
                             */
                            final String goodsArtist = orderDetailVO.getGoodsArtist();
                            if (StringUtils.isEmpty(goodsArtist)) {
                                customizedTitle2.setText("");
                            } else {
                                customizedTitle2.setText(goodsArtist);
                            }
                            /*
                              设置题材类型
                             */
                            final String goodsTicaiLeixing = orderDetailVO.getGoodsTicaiLeixing();
                            if (StringUtils.isEmpty(goodsTicaiLeixing)) {
                                customizedTitle3.setText("");
                            } else {
                                customizedTitle3.setText(goodsTicaiLeixing);
                            }

                        }
                        /*
                         * 如果是普通订单,也就是课程
                         */
                        else {
                            customLine.setVisibility(View.GONE);
                            customLayout.setVisibility(View.GONE);
                            //订单中的商品项

                            courseLayout.setVisibility(View.VISIBLE);
                            customizedLayout.setVisibility(View.GONE);
                            //设置图片

                            loadGalleryImage(courseImage, orderDetailVO.getCourseImg());
                            //标题
                            courseTitle.setText(orderDetailVO.getCourseName());
                            //作者
                            courseAuthor.setText(orderDetailVO.getCourseAuthor());
                            // A missing chapter count is written back into the data object as "0",
                            // so the label reads "更新至0讲" rather than including null.
                            if (orderDetailVO.getCourseUpdateChapter() == null) {
                                orderDetailVO.setCourseUpdateChapter("0");
                            }
                            courseUpdate.setText("更新至" + orderDetailVO.getCourseUpdateChapter() + "讲");
                            coursePrice.setText("¥" + orderDetailVO.getCourseprice());
                        }


                        /**
                         * 现在基本的订单信息
                         */
                        final String tradeNoValue = orderDetailVO.getTradeNo();
                        // Normalised to "" so the type branch below can hide the row when there is
                        // no trade number. This local hides the field of the same name, which is
                        // why the outer instance is named explicitly when setting the text.
                        String tradeNo = "";
                        if (StringUtils.isEmpty(tradeNoValue)) {
                            tradeNo = "";
                        } else {
                            tradeNo = tradeNoValue;
                        }

                        /*
                          支付宝交易号
                         */
                        tradeNoLayout.setVisibility(View.VISIBLE);
                        tradeNoLabel.setText("支付宝交易号:");
                        OrderDeitalsActivity.this.tradeNo.setText(tradeNo);
                        /*
                         * 订单编号
                         */
                        final String orderNum = orderDetailVO.getOrderNum();
                        // When the order number is missing the row is hidden but its text is not
                        // cleared, and the copy button reads that text view.
                        if (StringUtils.isEmpty(orderNum)) {
                            orderNumLayout.setVisibility(View.GONE);
                        } else {
                            orderNumLayout.setVisibility(View.VISIBLE);
                            orderNumLabel.setText("订单编号:");
                            orderNumber.setText(orderNum);
                        }
                        /**
                         *
                         * 创建时间
                         */
                        String createTimeStr = orderDetailVO.getCreatetime();
                        // The placeholder "暂无" fills empty fields, here and in the delivery rows
                        // below.
                        if (StringUtils.isEmpty(createTimeStr)) {
                            createTimeStr = "暂无";
                        }
                        createTimeLayout.setVisibility(View.VISIBLE);
                        createTimeLabel.setText("创建时间:");
                        createTime.setText(createTimeStr);
                        /**
                         * 现在基本信息项不一样
                         */
                        if (orderType == 1) {
                            payTimeLayout.setVisibility(View.GONE);
                            tradeNoLayout.setVisibility(View.GONE);
                            /**
                             * 配送方式
                             */
                            String dingzhiWay = orderDetailVO.getDingzhiWay();
                            if (StringUtils.isBlank(dingzhiWay)) {
                                dingzhiWay = "暂无";
                            }

                            deliveryWayLayout.setVisibility(View.VISIBLE);
                            deliveryWayLabel.setText("配送方式:");
                            deliveryWay.setText(dingzhiWay);
                            /**
                             * 快递单号
                             */
                            String dingzhiNumber = orderDetailVO.getDingzhiNumber();
                            if (StringUtils.isBlank(dingzhiNumber)) {
                                dingzhiNumber = "暂无";
                            }
                            trackingLayout.setVisibility(View.VISIBLE);
                            trackingNumberLabel.setText("快递单号:");
                            trackingNumber.setText(dingzhiNumber);
                            /**
                             * 收货人
                             */
                            String dingzhiName = orderDetailVO.getDingzhiName();
                            if (StringUtils.isBlank(dingzhiName)) {
                                dingzhiName = "暂无";
                            }
                            receiverLayout.setVisibility(View.VISIBLE);
                            receiverLabel.setText("收货人:");
                            receiverName.setText(dingzhiName);
                            /**
                             * 联系方式
                             */
                            String dingzhiPhone = orderDetailVO.getDingzhiPhone();
                            if (StringUtils.isBlank(dingzhiPhone)) {
                                dingzhiPhone = "暂无";
                            }
                            contactLayout.setVisibility(View.VISIBLE);
                            contactLabel.setText("联系方式:");
                            contactPhone.setText(dingzhiPhone);
                            /**
                             * 收货地址
                             */
                            String dingzhiAddress = orderDetailVO.getDingzhiAddress();
                            if (StringUtils.isBlank(dingzhiAddress)) {
                                dingzhiAddress = "暂无";
                            }
                            addressLayout.setVisibility(View.VISIBLE);
                            addressLabel.setText("收货地址:");
                            address.setText(dingzhiAddress);
                            /**
                             * 交易凭证
                             */
                            String dingzhiVoucher = orderDetailVO.getDingzhiVoucher();

                            // The image view and the text view take turns: a non-blank voucher
                            // loads into the image, otherwise the text view shows the placeholder.
                            if (StringUtils.isBlank(dingzhiVoucher)) {
                                voucherText.setVisibility(View.VISIBLE);
                                voucherImage.setVisibility(View.GONE);
                                voucherText.setText("暂无");
                            } else {
                                voucherText.setVisibility(View.GONE);
                                voucherImage.setVisibility(View.VISIBLE);
                                loadGalleryImage(voucherImage, dingzhiVoucher);
                            }
                            voucherLayout.setVisibility(View.VISIBLE);
                            voucherLabel.setText("交易凭证:");
                        } else {
                            // For non-customized orders all six delivery rows are hidden, and the
                            // trade number row stays only when tradeNo is non-empty.
                            if (StringUtils.isEmpty(tradeNo)) {
                                tradeNoLayout.setVisibility(View.GONE);
                            } else {
                                tradeNoLayout.setVisibility(View.VISIBLE);
                            }
                            deliveryWayLayout.setVisibility(View.GONE);
                            trackingLayout.setVisibility(View.GONE);
                            receiverLayout.setVisibility(View.GONE);
                            contactLayout.setVisibility(View.GONE);
                            addressLayout.setVisibility(View.GONE);
                            voucherLayout.setVisibility(View.GONE);
                        }
                        /**
                         * 付款时间
                         */
                        final String paytime = orderDetailVO.getPaytime();
                        if (StringUtils.isBlank(paytime)) {
                            payTimeLayout.setVisibility(View.GONE);
                        } else {
                            payTimeLayout.setVisibility(View.VISIBLE);
                            payTimeLabel.setText("付款时间:");
                            payTime.setText(paytime);
                        }


                        // The empty overlay is hidden only once the data has been applied.
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        //空布局
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                } else if (code==401) {
                    // After a successful login, onEvent receives the sticky LoginEvent and reloads
                    // this page.
                    showReloginDialog();
                }else if(code==500){
                    //服务端错误
                    showServerError();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                showServerError();
            }
        });
    }

    /**
     * Sets up the click handlers. The handlers read state that loadOrderDetail fills, such as
     * orderDetail, the button tag and orderNumber's text.
     */
    @Override
    protected void initState() {
        titleView.setListener(new BackActionTitleViwe.TitleListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
            }
        });

        confirmReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail == null) {
                    return;
                }
                /**
                 * 确认收货
                 */
                if ((Integer) confirmReceiptButton.getTag() == 1) {

                    // The dialog's cancel slot carries the "确定" wording and the confirm slot
                    // carries "取消". Here onCancel sends the confirm request and onConfirm only
                    // dismisses.
                    confirmDialog.setTitle("确定收货");
                    confirmDialog.setCancelText("确定");
                    confirmDialog.setConfirmText("取消");
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dismissDialogSafe(confirmDialog);
                        }

                        @Override
                        public void onCancel() {
                            dismissDialogSafe(confirmDialog);
                            //确认收货

                            showLoading();
                            // Dismisses the dialog first, then shows the spinner while the confirm
                            // request runs.
                            MyApplication.api.myOrderConfirm(getAccessToken(), orderId, new Response.Listener<BaseVO>() {
                                @Override
                                public void onResponse(BaseVO response) {
                                    handleOrderConfirmResponse(response);
                                }

                                public void handleOrderConfirmResponse(BaseVO response) {
                                    hideLoading();
                                    final Integer code = response.getCode();
                                    // Success reloads the whole page, so the new state returned by
                                    // the server redraws the bottom bar and status.
                                    if (code==200) {
                                        loadOrderDetail();
                                    }else if(code==401){
                                        showReloginDialog();
                                    } else {
                                        //更新失败
                                        showServerError();
                                    }


                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    showServerError();
                                    hideLoading();
                                }
                            });


                        }
                    });
                    showDialogSafe(confirmDialog);
                }
                /**
                 * 去支付界面
                 */
                else {
                    // The pay screen receives the order number, not orderId, under the "ORDERID"
                    // key.
                    Intent intent = new Intent(getActivityContext(), TransactionActivty.class);
                    intent.putExtra("ORDERID", orderDetail.getOrderNum());
                    startActivity(intent);
                }

            }
        });
        // The service number is fetched on every click rather than cached, and no call starts
        // without network.
        contactServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToast("请检查网络");
                    return;
                }
                MyApplication.api.customerServiceNum(new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        handleCustomerServiceResponse(response);
                    }

                    public void handleCustomerServiceResponse(BaseVO response) {
                        if (response.getCode()==200) {
                            //成功
                            final String servicePhone = response.getData();
                            // Stored in the field because both the dialog's call action and
                            // onActivityResult build the tel: URI from it later.
                            OrderDeitalsActivity.this.servicePhone = servicePhone;
                            callCustomerService();
                        } else {
                            //服务器问题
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
        });
        // Copies the displayed order number. Nothing is copied when that text is blank.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = orderNumber.getText().toString();
                if (StringUtils.isBlank(value)) {
                    return;
                }
                int sdk = android.os.Build.VERSION.SDK_INT;
                // Below API 11 the older android.text.ClipboardManager is used; ClipData and
                // setPrimaryClip need API 11 or later.
                if (sdk < 11) {
                    ClipboardManager cpy = (ClipboardManager) getApplicationContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cpy.setText(value);
                } else {
                    android.content.ClipboardManager cpy = (android.content.ClipboardManager) getApplicationContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // The order number is used as both the clip label and the clip text.
                    android.content.ClipData clipData = android.content.ClipData.newPlainText(value, value);
                    cpy.setPrimaryClip(clipData);
                }
                showToast("复制成功！");
            }
        });
        /**
         * 设置打开的图片
         */
        voucherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String dingzhiVoucher = orderDetail.getDingzhiVoucher();
                if (StringUtils.isEmpty(dingzhiVoucher)) {
                    showToast("暂无交易凭证");
                }
                ArrayList<String> list = new ArrayList<String>();
                list.add(dingzhiVoucher);

                Intent intent = new Intent(getActivityContext(), ImagePagerActivity.class);
                intent.putStringArrayListExtra("currentItem", list);
                intent.putExtra("ImageUrls", 0);
                startActivity(intent);
            }
        });

    }

    /**
     * Reload hook; it reruns the same full load.
     */
    @Override
    public void onReload() {
        loadOrderDetail();
    }

    @Override
    public void beforeExit() {

    }

    //登录成功
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent loginEvent) {
        LogUtil.log("登录 成功", "");
        loadOrderDetail();
    }

    /**
     * Service number from the most recent customerServiceNum success; it stays empty until one
     * arrives.
     */
    String servicePhone = "";

    //打电话
    private void callCustomerService() {
        // Creates a CallPermissionHelper for this activity before the dialog is shown; the
        // instance is not kept.
        new CallPermissionHelper(this);

        // The title shows the number itself. Concatenating with "" turns a null into the text
        // "null" instead of failing.
        confirmDialog.setTitle("" + servicePhone);
        confirmDialog.setConfirmText("取消");
        // As in receipt confirmation, the cancel slot carries the action: "呼叫" starts the call and
        // "取消" only dismisses.
        confirmDialog.setCancelText("呼叫");
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dismissDialogSafe(confirmDialog);
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onCancel() {
                Intent call_intent = new Intent(
                        "android.intent.action.CALL", Uri
                        .parse("tel:" + servicePhone));
                // Without CALL_PHONE permission it returns with the dialog still open and starts
                // no call.
                if (ActivityCompat.checkSelfPermission(getActivityContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(call_intent);
                dismissDialogSafe(confirmDialog);
            }
        });
        showDialogSafe(confirmDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with PERMISSIONS_DENIED shows the toast. Every other result, whatever
        // its request code, goes to the call branch, which dials only when CALL_PHONE has been
        // granted.
        if (requestCode == callPermissionRequestCode && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            //没有权限
            showToastSafe("依然没有打开电话权限", true);
        } else {
            // Reaching this branch dials servicePhone again from the stored field, but only when
            // CALL_PHONE is now granted. Otherwise it returns silently.
            Intent intent = new Intent(
                    "android.intent.action.CALL", Uri
                    .parse("tel:" + servicePhone));
            if (ActivityCompat.checkSelfPermission(getActivityContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //授权成功
            startActivity(intent);
            // The shared dialog is dismissed after the call starts.
            dismissDialogSafe(confirmDialog);

        }


    }
}
