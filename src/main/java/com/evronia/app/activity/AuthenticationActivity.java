/*
 * Collects a certification form and posts it to the server through MyApplication.api.myAuthPost.
 * The job-title and category pickers load their choices from myAuthOptions, using option type 1
 * and type 2. Work images come from the TakePhoto camera or gallery flow, and takeSuccess uploads
 * each one. A successful upload appends a Home_bean to worksList, which drives the grid adapter
 * and is joined into one string at submit. Requesting an SMS code starts a Timer that posts
 * message 1 to the activity handler about once a second. onHandleMessage counts the get-code
 * button down and re-enables it at zero.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.takephoto_library.app.TakePhoto;
import com.bananalab.takephoto_library.b.InvokeParam;
import com.bananalab.takephoto_library.b.TContextWrap;
import com.bananalab.takephoto_library.b.TResult;
import com.bananalab.takephoto_library.b.TakePhotoOptions;
import com.bananalab.takephoto_library.c.TakePhotoInvocationHandler;
import com.bigkoo.pickerview.TimePickerView;
import com.evronia.app.R;
import com.evronia.app.adapter.ImageGridAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.Home_bean;
import com.evronia.app.dialog.ActionSheet;
import com.evronia.app.dialog.SelectTypeDialog;
import com.evronia.app.dialog.TitleDialog;
import com.evronia.app.pop.AddressPickerDialog;
import com.evronia.app.pop.AddressSelectListener;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MyAuthOptionsVO;
import io.swagger.client.model.OptionsVO;
import io.swagger.client.model.UploadImageVO;
import io.swagger.client.model.UploadImageVOData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;

/**
 * Implements the TakePhoto result listener and InvokeListener, so the library sends picked images
 * to takeSuccess, takeFail and takeCancel, and routes its permission checks through invoke.
 */
public class AuthenticationActivity extends StepActivity implements TakePhoto.TakeResultListener, com.bananalab.takephoto_library.c.InvokeListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.edit_name)
    EditText nameEdit;

    // 日期选择器
    @ViewInject(R.id.user_birthday)
    TextView birthdayView;

    // 性别
    @ViewInject(R.id.user_sex)
    TextView sexView;

    @ViewInject(R.id.user_school)
    EditText schoolEdit;

    @ViewInject(R.id.user_title)
    TextView jobTitleView;

    @ViewInject(R.id.user_city)
    TextView cityView;

    @ViewInject(R.id.leixing)
    TextView categoryView;

    @ViewInject(R.id.user_experience)
    EditText experienceEdit;

    @ViewInject(R.id.customized_gridview)
    MyGridView worksGrid;

    @ViewInject(R.id.edit_phone)
    EditText phoneEdit;

    @ViewInject(R.id.edit_code)
    EditText codeEdit;

    @ViewInject(R.id.getcode_tv)
    TextView getCodeView;

    @ViewInject(R.id.submit_tv)
    TextView submitView;

    @ViewInject(R.id.choice_birthday)
    RelativeLayout birthdayLayout;

    @ViewInject(R.id.choice_sex)
    RelativeLayout sexLayout;

    @ViewInject(R.id.choice_title)
    RelativeLayout jobTitleLayout;

    @ViewInject(R.id.choice_leixing)
    RelativeLayout categoryLayout;

    @ViewInject(R.id.choice_city)
    RelativeLayout cityLayout;

    /**
     * Backed by worksList, so every change to that list must be followed by notifyDataSetChanged
     * for the grid to show it.
     */
    ImageGridAdapter worksAdapter;

    Uri photoUri;

    TitleDialog confirmDialog;

    SelectTypeDialog optionPicker;

    /**
     * Proxy built by TakePhotoInvocationHandler around TakePhotoImpl; created in onCreate, or
     * lazily by getTakePhoto if still null.
     */
    private TakePhoto takePhoto;

    /**
     * Set only when invoke gets WAIT from the permission check, and handed back to the library in
     * onRequestPermissionsResult.
     */
    private InvokeParam permissionRequest;

    /**
     * Form values copied from the views by submit and by the get-code click just before they are
     * validated and sent.
     */
    String name;
    String birthday;
    String school;
    String jobTitle;
    String city;
    String category;
    String experience;
    String works;
    String phone;
    String verifyCode;

    /**
     * A new Timer is made on each startCountdown call; it is cancelled when the count reaches zero
     * or in onDestroy.
     */
    private Timer countdownTimer;

    /**
     * Decremented on the timer thread and read, then reset to 60, on the handler thread after it
     * reaches zero.
     */
    private int countdownSeconds = 60;

    /**
     * Holds one entry per successfully uploaded image; submit needs at least six and joins each
     * getTitle into the works string.
     */
    List<Home_bean> worksList = new ArrayList<Home_bean>();

    /**
     * -1 means no choice yet and blocks submit; showSexDialog sets 1 or 2.
     */
    int gender = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取TakePhoto实例
        if (takePhoto == null) {
            // The TakePhoto instance must exist before the saved state is passed to it on the next
            // line, so the library can restore a pick or capture in progress.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
        }
        takePhoto.onCreate(savedInstanceState);
        File file=new File(Environment.getExternalStorageDirectory(), "/evronia/"+System.currentTimeMillis() + ".jpg");
        // Creates the parent directory when missing, since the file path includes a folder that
        // may not exist yet.
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();

        photoUri = Uri.fromFile(file);
        // configureTakePhoto reads the takePhoto field directly, so it must run after the instance
        // is created above.
        configureTakePhoto();
    }

    @Override
    protected void initData() {
        // The add listener opens a cancelable action sheet offering the camera or album; the
        // remove listener drops the chosen entry.
        worksAdapter = new ImageGridAdapter(this, worksList,  new ImageGridAdapter.ImageAddListener() {

            @Override
            public void onAdd() {
                new ActionSheet(getActivityContext()).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("相机", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openCamera();
                            }
                        })
                        .addSheetItem("相册", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openAlbum();
                            }
                        })
                        .show();
            }
        }, new ImageGridAdapter.ImageRemoveListener() {

            @Override
            public void onRemove(int position) {
                // Removing by position also drops that image from the works string built at the
                // next submit.
                worksList.remove(position);
                worksAdapter.notifyDataSetChanged();
            }
        }, Integer.MAX_VALUE);
        worksGrid.setAdapter(worksAdapter);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        titleView.setTitle("认证");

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
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard first so the date picker is not shown underneath it.
                if (NetworkInputUtils.isKeyboardShowing(AuthenticationActivity.this)) {
                    NetworkInputUtils.hideKeyboard(birthdayLayout);
                }
                showBirthdayPicker();
            }
        });

        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });

        jobTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option type 1 fills the job title; showLoading is matched by hideLoading in both
                // the success and error callbacks.
                showLoading();
                MyApplication.api.myAuthOptions(getAccessToken(), 1, new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleAuthOptions((MyAuthOptionsVO)o);
                    }

                    public void handleAuthOptions(MyAuthOptionsVO response){
                        hideLoading();
                        Integer code = response.getCode();
                        // The picker opens only when the code is 200 and the option list is
                        // non-empty; other codes or an empty list just clear the loading state.
                        if(code.intValue() == 200){
                            LogUtil.log("myAuthOptions 1", response.toString());
                            List<OptionsVO> options = response.getData();
                            if(options != null && !options.isEmpty()){
                                List<String> bank = new ArrayList<String>();
                                for(OptionsVO option : options){
                                    bank.add(option.getName());
                                }
                                // Preselects the current text, or the hint when nothing has been
                                // chosen yet.
                                String defaultValue = jobTitleView.getText().toString();
                                if(defaultValue == null || defaultValue.equals("")){
                                    defaultValue = jobTitleView.getHint().toString();
                                }
                                // optionPicker is shared with the category picker; the select
                                // listener dismisses whatever dialog the field holds at that
                                // moment, which is the one just shown.
                                optionPicker = new SelectTypeDialog(getActivityContext(), bank, defaultValue, screenWidth);
                                optionPicker.setOnItemSelectListener(new SelectTypeDialog.SelectListener() {
                                    @Override
                                    public void onItemSelected(String selected) {
                                        jobTitleView.setText(selected);
                                        dismissDialogSafe(optionPicker);
                                    }
                                });
                                showDialogSafe(optionPicker);
                            }
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoading();
                    }
                });
            }
        });
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option type 2 fills the category; when offline it shows a toast and returns
                // before any loading indicator appears.
                if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }
                showLoading();
                MyApplication.api.myAuthOptions(getAccessToken(), 2, new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleAuthOptions((MyAuthOptionsVO)o);
                    }

                    public void handleAuthOptions(MyAuthOptionsVO response){
                        hideLoading();
                        Integer code = response.getCode();
                        LogUtil.log("myAuthOptions 2", response.toString());
                        if(code.intValue() == 200){
                            List<OptionsVO> options = response.getData();
                            if(options != null && !options.isEmpty()){
                                List<String> bank = new ArrayList<String>();
                                for(OptionsVO option : options){
                                    bank.add(option.getName());
                                }
                                String defaultValue = categoryView.getText().toString();
                                if(defaultValue == null || defaultValue.equals("")){
                                    defaultValue = categoryView.getHint().toString();
                                }
                                optionPicker = new SelectTypeDialog(getActivityContext(), bank, defaultValue, screenWidth);
                                optionPicker.setOnItemSelectListener(new SelectTypeDialog.SelectListener() {
                                    @Override
                                    public void onItemSelected(String selected) {
                                        categoryView.setText(selected);
                                        dismissDialogSafe(optionPicker);
                                    }
                                });
                                showDialogSafe(optionPicker);
                            }
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoading();
                    }
                });
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPicker();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }

                // The phone must be non-empty, start with 1 and be exactly 11 characters; for
                // example 13800000000 passes, while 23800000000 and 1380000000 are rejected.
                phone = phoneEdit.getText().toString();
                if(phone == null || phone.isEmpty()){
                    showToastSafe("请输入手机号！");
                    return;
                }

                if(!phone.startsWith("1")){
                    showToastSafe("请输入正确的手机号！");
                    return;
                }

                if(phone.length()!=11){
                    showToastSafe("请输入正确的手机号！");
                    return;
                }
                showLoading();
                MyApplication.api.sendvcode(phone, new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleSendCodeResponse((BaseVO)o);
                    }

                    public void handleSendCodeResponse(BaseVO response){
                        hideLoading();
                        LogUtil.log("sendvcode", response.toString());
                        Integer code = response.getCode();
                        // A 200 response starts the resend countdown; 401, 403 and 404 return
                        // silently with no toast, and any other code shows a server error.
                        if(code.intValue() == 200){
                            showToastSafe("已发送短信验证码，请注意查收");
                            startCountdown();
                        }
                        else if(code.intValue() == 401 || code.intValue() == 403 || code.intValue() == 404){
                            return;
                        }
                        else
                            showServerError();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoading();
                        showServerError();
                    }
                });
            }
        });
    }

    /**
     * The first tick runs after 100 ms and later ticks every 1000 ms; each tick decrements before
     * posting, so the first label shown is 59s.
     */
    public void startCountdown() {
        countdownTimer = new Timer();
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                // The Timer thread cannot touch views, so it posts message 1 to the activity
                // handler, which updates the button in onHandleMessage.
                Message message=getHandler().obtainMessage();
                message.what =1;
                getHandler().sendMessage(message);
            }
        };
        countdownTimer.schedule(countdownTask, 100, 1000);
    }

    @Override
    protected void onHandleMessage(Message msg) {

        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1:
                // While seconds remain, the button stays unclickable and shows the count. At zero
                // it cancels the timer, restores the label and clickability, and resets the count
                // to 60 for the next request.
                if (countdownSeconds > 0) {
                    getCodeView.setClickable(false);
                    getCodeView.setText(countdownSeconds + "s后可获取");
                } else {
                    countdownTimer.cancel();
                    getCodeView.setText(R.string.str_get_code);
                    getCodeView.setClickable(true);
                    countdownSeconds = 60;
                }
                break;
            default:
                break;
        }

    }


    /**
     * Validates the fields in screen order; the first failure shows a toast and returns, and the
     * request is posted only after every check passes.
     */
    private void submit() {
        if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
            showToastSafe("请检查网络");
            return;
        }
        name = nameEdit.getText().toString();
        if(StringUtils.isEmpty(name)){
            showToastSafe("请填写名字");
            return;
        }

        birthday = birthdayView.getText().toString();
        if(StringUtils.isEmpty(birthday)){
            showToastSafe("请选择出生日期");
            return;
        }

        if(gender == -1){
            showToastSafe("请选择性别");
            return;
        }

        school  = schoolEdit.getText().toString();
        if(StringUtils.isEmpty(school)){
            showToastSafe("请填写毕业院校");
            return;
        }

        jobTitle = jobTitleView.getText().toString();
        if(StringUtils.isEmpty(jobTitle)){
            showToastSafe("请选择职称");
            return;
        }

        city = cityView.getText().toString();
        if(StringUtils.isEmpty(city)){
            showToastSafe("请选择常驻城市");
            return;
        }

        category = categoryView.getText().toString();
        if(StringUtils.isEmpty(category)){
            showToastSafe("请选择创作类别");
            return;
        }

        experience = experienceEdit.getText().toString();
        if(StringUtils.isEmpty(experience)){
            showToastSafe("请填写参展经历");
            return;
        }

        // Requires at least six uploaded images; the removal listener can bring the count below
        // six again after uploads.
        if(worksList.size() < 6){
            showToastSafe("作品图不能少于6幅");
            return;
        }

        StringBuilder worksBuilder = new StringBuilder();
        for(Home_bean work : worksList){
            worksBuilder.append(work.getTitle() + ",");
        }
        // Drops the trailing comma; titles a, b and c give "a,b,c". The size check above
        // guarantees the builder is non-empty, so the length minus one is never negative.
        works = worksBuilder.toString().substring(0, worksBuilder.toString().length() - 1);

        // The phone is checked again with the same rules as the get-code click, because the field
        // can be edited after a code was sent.
        phone = phoneEdit.getText().toString();
        if(StringUtils.isEmpty(phone)){
            showToastSafe("请输入手机号！");
            return;
        }

        if(!phone.startsWith("1")){
            showToastSafe("请输入正确的手机号！");
            return;
        }

        if(phone.length()!=11){
            showToastSafe("请输入正确的手机号！");
            return;
        }

        verifyCode = codeEdit.getText().toString();
        if(StringUtils.isEmpty(verifyCode)){
            showToastSafe("请输入短信验证码！");
            return;
        }

        showLoading();
        MyApplication.api.myAuthPost(getAccessToken(), name, birthday, gender, school, jobTitle, city,
                category, experience, works, phone, verifyCode, new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleSubmitResponse((BaseVO)o);
                    }

                    public void handleSubmitResponse(final BaseVO response){
                        hideLoading();
                        Integer code = response.getCode();
                        // On 200, a confirmation dialog is shown and its button closes this
                        // screen; 401 asks the user to log in again, and any other code shows a
                        // server error.
                        if(code.intValue() == 200){
                            confirmDialog = new TitleDialog(getActivityContext(), new TitleDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    confirmDialog.dismiss();
                                    exitWithSlideOut();
                                }
                            });
                            confirmDialog.setTitle("您已提交认证。");
                            confirmDialog.setButtonText("我知道了");
                            confirmDialog.show();
                        }
                        else if(code.intValue() == 401){
                            showReloginDialog();
                        }
                        else{
                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showServerError();
                        hideLoading();
                    }
                });
    }

    private void showSexDialog(){
        // Not cancelable by back press or outside touch, so it closes through its items; man sets
        // gender 1 and woman sets gender 2.
        new  ActionSheet(getActivityContext()).builder().setCancelable(false).setCanceledOnTouchOutside
                (false).addSheetItem("男", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sexView.setText("男");
                gender = 1;
            }
        }).addSheetItem("女", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sexView.setText("女");
                gender = 2;
            }
        }).show();
    }

    private void showBirthdayPicker(){
        // Preselects 18 years ago; the range runs from 100 years ago to today
        Calendar defaultDate = Calendar.getInstance();
        // earliest is cloned from today before the 18-year shift, so both range ends start at
        // today. For a current year Y, the default is Y-18 and the range is Y-100 to today.
        Calendar earliest = (Calendar)defaultDate.clone();
        defaultDate.add(Calendar.YEAR, -18);
        Calendar latest = (Calendar)earliest.clone();
        earliest.add(Calendar.YEAR, -100);
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is stored as yyyy-MM-dd text, which submit then reads back and sends as
                // the birthday.
                birthdayView.setText(formatDate(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")
                .setSubmitText("确定").setTitleSize(18).setContentSize(20).setOutSideCancelable(true).isCyclic(false)
                .setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).setBgColor(Color.parseColor("#ededed"))
                .setDate(defaultDate).setRangDate(earliest, latest)
                .isCenterLabel(false).build().show();
    }

    private String formatDate(Date date){
        // Builds a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    private void showAddressPicker(){
        AddressPickerDialog addressDialog = new AddressPickerDialog();
        addressDialog.setCallback(new AddressSelectListener() {
            @Override
            public void onAddressSelected(String province, String city, String area) {
                // The city field holds province, city and area joined by commas, and submit sends
                // that whole string as the city.
                cityView.setText(province + "," + city + "," + area);

            }
        });
        addressDialog.show(getFragmentManager(), "address");
    }


    /**
     * Disables compression and reapplies the options before picking; the chosen image arrives in
     * takeSuccess.
     */
    public void openAlbum() {
        File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Calling getTakePhoto guarantees an instance exists before configureTakePhoto uses the
        // field directly.
        disableCompress(getTakePhoto());
        configureTakePhoto();
        int limit =Integer.parseInt("1");
        if (limit > 1) {
            getTakePhoto().onPickMultiple(limit);
        } else {
            getTakePhoto().onPickFromGallery();
        }
    }

    public void openCamera() {
        // Captures into a new timestamped file, creating its folder first, then hands its URI to
        // onPickFromCapture.
        File file=new File(Environment.getExternalStorageDirectory(), "//evronia//"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        disableCompress(getTakePhoto());
        configureTakePhoto();
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to TakePhoto first, so the library can finish a camera or gallery pick
        // and call takeSuccess, takeFail or takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        String path = "";
        // Uses the compressed path when the library reports one, otherwise the original file path.
        if (result.getImage().getCompressPath() == null) {
            path = result.getImage().getOriginalPath();
        } else {
            path = result.getImage().getCompressPath();
        }
        LogUtil.log(logTag, "result：" + result.toString());
        LogUtil.log(logTag, "takeSuccess：" + path);
        // When offline, the picked image is neither uploaded nor added to the grid.
        if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
            showToastSafe("请检查网络");
            return;
        }
        showLoading();
        MyApplication.api.uploadImage(new File(path), new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleUploadResponse((UploadImageVO)o);
            }

            public void handleUploadResponse(UploadImageVO response){
                hideLoading();
                Integer code = response.getCode();
                // Only a 200 response adds the uploaded image to worksList and refreshes the grid;
                // other codes show a server error and add nothing.
                if(code.intValue() == 200){
                    UploadImageVOData imageData = response.getData();
                    Home_bean bean = new Home_bean(imageData.getPath(), imageData.getUrl());
                    worksList.add(bean);
                    worksAdapter.notifyDataSetChanged();
                }
                else{
                    showServerError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                showServerError();
            }
        });
    }

    /**
     * Creates the TakePhoto proxy the same way as onCreate when the field is still null, so later
     * calls always get an instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null){
            takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this,this));
        }

        return takePhoto;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.log(logTag, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.log(logTag,getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public com.bananalab.takephoto_library.c.PermissionManager.TPermissionType invoke(InvokeParam request) {
        com.bananalab.takephoto_library.c.PermissionManager.TPermissionType result = com.bananalab.takephoto_library.c.PermissionManager.checkPermission(TContextWrap.of(this), request.getMethod());
        if (com.bananalab.takephoto_library.c.PermissionManager.TPermissionType.WAIT.equals(result)) {
            permissionRequest = request;
        }

        return result;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // outState goes to takePhoto before super, mirroring the takePhoto.onCreate(savedInstanceState)
        // call in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission outcome together with the request stored in invoke(InvokeParam) back to the
        // library.
        com.bananalab.takephoto_library.c.PermissionManager.handlePermissionsResult(this, com.bananalab.takephoto_library.c.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), permissionRequest, this);
    }

    /**
     * Turns on the library's own gallery and image correction. It reads the takePhoto field rather
     * than getTakePhoto, so the instance must already exist.
     */
    private void configureTakePhoto(){
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void disableCompress(TakePhoto takePhoto) {
        // Passes no compress config and false, turning compression off before each camera or album
        // pick.
        takePhoto.onEnableCompress(null, false);
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.authentication_activity;
    }

    @Override
    public void beforeExit() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown and removes queued message 1, so no tick updates the button after
        // the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        getHandler().removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onReload() {

    }
}
