/*
 * Collects a sign-up for a template and submits it with up to three uploaded photos. The template
 * id comes from the launching intent, and images come from the camera or gallery through a
 * TakePhoto proxy whose lifecycle, result and permission callbacks this activity forwards. Each
 * picked photo is uploaded at once in takeSuccess, and the server's path and url are kept as a
 * Home_bean in the list shown by the grid adapter. On submit, onClick validates the form, gathers
 * the beans' titles into the request and posts it; a 200 reply opens the SignupDialog, whose
 * onConfirm closes the screen.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.takephoto_library.app.TakePhoto;
import com.bananalab.takephoto_library.b.InvokeParam;
import com.bananalab.takephoto_library.b.TContextWrap;
import com.bananalab.takephoto_library.b.TResult;
import com.bananalab.takephoto_library.c.TakePhotoInvocationHandler;
import com.evronia.app.R;
import com.evronia.app.adapter.ImageGridAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.Home_bean;
import com.evronia.app.dialog.ActionSheet;
import com.evronia.app.dialog.SignupDialog;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.RecommendSignupParameters;
import io.swagger.client.model.UploadImageVO;
import io.swagger.client.model.UploadImageVOData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 报名活动
 */
public class SignUpActivity extends StepActivity implements View.OnClickListener, TakePhoto.TakeResultListener, com.bananalab.takephoto_library.c.InvokeListener, SignupDialog.SignupListener, BackActionTitleViwe.BackActionListener {

  BackActionTitleViwe titleBar;
    ImageGridAdapter adapter;
    List<Home_bean> images;
  MyGridView gridView;

  EditText nameEdit;
  EditText phoneEdit;
  EditText remarkEdit;
   TextView nameTip;
  TextView phoneTip;
  TextView submitButton;

    /**
     * Cap on photos, used twice: the add handler stops opening the picker at this count, and the
     * same value is passed to ImageGridAdapter.
     */
    int maxImages = 3;
    /**
     * Set in onCreate to a timestamped file under the external "exampleapp" folder; the pick
     * methods build their own local URIs instead of reading this field.
     */
    Uri imageUri;
    int templateId;
    SignupDialog requestHelper;
    String name;
    String phone;
    /**
     * Starts empty so the request has a non-null remark before the first submit; onClick replaces
     * it with the field text, which may be empty.
     */
    String remark = "";
    /**
     * Reused across submits and cleared before each one, so a resubmission does not repeat earlier
     * entries.
     */
    List<String> imagePaths = new ArrayList<>();

    private TakePhoto takePhoto;
    /**
     * Holds a pending TakePhoto call while a permission check answers WAIT, so
     * onRequestPermissionsResult can pass it back to the permission manager.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The proxy must exist before takePhoto.onCreate and configureTakePhoto, both of which use
        // the field directly.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
        }
        // Lets TakePhoto restore the state it wrote in onSaveInstanceState when the activity is
        // recreated, for example after the camera app takes over.
        takePhoto.onCreate(savedInstanceState);

        /* 真实的图片路径 */
        File file = new File(Environment.getExternalStorageDirectory(), "/exampleapp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);

        configureTakePhoto();
    }

    /**
     * Lazily builds the same proxy as onCreate, so callers that run before or outside onCreate
     * never see a null field.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.signup_activity;
    }

    @Override
    protected void initViews() {
        titleBar = (BackActionTitleViwe) findViewById(R.id.signup_titlelayout);
        gridView = (MyGridView) findViewById(R.id.myGridView);

        nameEdit = (EditText) findViewById(R.id.signup_ed_name);
        phoneEdit = (EditText) findViewById(R.id.signup_ed_phone);
        remarkEdit = (EditText) findViewById(R.id.signup_ed_bz);
        nameTip = (TextView) findViewById(R.id.signup_ed_name_tshi1);
        phoneTip = (TextView) findViewById(R.id.signup_ed_name_tshi2);
        submitButton = (TextView) findViewById(R.id.sub_btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

        // A missing extra yields -1, which is treated as no template and closes the screen.
        templateId = getIntent().getIntExtra("templateid", -1);

        if (templateId == -1) { //没有模板id则退出
            exitWithSlideOut();
        }
        images = new ArrayList<>();
        adapter = new ImageGridAdapter(this, images, new ImageGridAdapter.ImageAddListener() {
            @Override
            public void onAdd() {
                // With three images already uploaded, tapping add does nothing; otherwise a
                // non-cancelable sheet offers camera or gallery.
                if (images.size() < maxImages) {
                    new ActionSheet(getActivityContext())
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("相机", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    takeFromCamera();
                                }
                            })
                            .addSheetItem("相册", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    pickFromAlbum();
                                }
                            })
                            .show();
                }
            }
        }, new ImageGridAdapter.ImageRemoveListener() {
            @Override
            public void onRemove(int position) {
                // Removes only the local entry by grid position; the next submit simply leaves
                // that image out.
                images.remove(position);
                adapter.notifyDataSetChanged();
            }
        }, maxImages);

        // Built once here and shown only after a successful submit; onClick recreates it if it is
        // null.
        requestHelper = new SignupDialog(this, this);
      gridView.setAdapter(adapter);
    }

    @Override
    protected void initState() {
       titleBar.setListener(this);
      submitButton.setOnClickListener(this);

    }

  @Override
  public void onBackClick() {
    exitWithSlideOut();
  }

  @Override
    public void onActionClick() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void beforeExit() {

    }

    public void pickFromAlbum() {

    /* 临时的图片文件 */
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        /*
         * 从相册获取
         */
        disableCompress(getTakePhoto());
        configureTakePhoto();
            // The count is parsed to 1, so the multiple-pick branch is skipped and a single
            // gallery pick is used.
            String maxSelectionPic = "1";
            int limit = Integer.parseInt(maxSelectionPic);
            if (limit > 1) {
                getTakePhoto().onPickMultiple(limit);
            } else {
                getTakePhoto().onPickFromGallery();
            }
    }

    public void takeFromCamera() {

        /* 真实的图片路径 */
        File file = new File(Environment.getExternalStorageDirectory(), "//exampleapp//" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        /**
         * 拍照获取
         */
        disableCompress(getTakePhoto());
        configureTakePhoto();
            // The capture result comes back through onActivityResult and then to takeSuccess,
            // takeFail or takeCancel.
            getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // TakePhoto must see the result first to resolve the picked or captured file before the
        // base class handles it.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        //优先使用压缩后的图片路径
        final String image_path = result.getImage().getCompressPath() == null ? result.getImage().getOriginalPath() : result.getImage().getCompressPath();

        final File file = new File(image_path);
        // Each image is uploaded as soon as it is picked, so the form later sends only server
        // references and no local files.
        MyApplication.api.uploadImage(file, new Response.Listener<UploadImageVO>() {
            @Override
            public void onResponse(UploadImageVO response) {
                Integer code = response.getCode();
                if (code == 200) {
                    UploadImageVOData data = response.getData();

                    // The bean is added only on code 200, so a failed upload never counts toward
                    // the three-image limit.
                    Home_bean home_bean = new Home_bean(data.getPath(), data.getUrl());
                    images.add(home_bean);
                    adapter.notifyDataSetChanged();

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
    public void takeFail(TResult result, String msg) {
        LogUtil.log("SignUp image_path = ", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.log("SignUp image_path = ", getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public com.bananalab.takephoto_library.c.PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns the permission type to TakePhoto; only on WAIT is the call stored for replay
        // once the user answers.
        com.bananalab.takephoto_library.c.PermissionManager.TPermissionType type = com.bananalab.takephoto_library.c.PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (com.bananalab.takephoto_library.c.PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto's state is written before the base class saves, matching the restore call in
        // onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result and the stored invokeParam back to the permission manager, with
        // this activity as the listener.
        com.bananalab.takephoto_library.c.PermissionManager.handlePermissionsResult(this,
                com.bananalab.takephoto_library.c.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    /**
     * Reads the takePhoto field directly, so it must run after the proxy exists; the pick methods
     * call getTakePhoto first for that reason.
     */
    private void configureTakePhoto() { // 配置TakePhoto
        com.bananalab.takephoto_library.b.TakePhotoOptions.Builder builder = new com.bananalab.takephoto_library.b.TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void disableCompress(TakePhoto takePhoto) {
        // A null compression config with the flag set to false turns compression off, so
        // takeSuccess receives the original image.
        takePhoto.onEnableCompress(null, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub_btn: {
                // Checks run in order and stop at the first failure: network, then non-empty name,
                // then non-empty phone, then length. Each failure shows its tip and a toast.
                if (!NetworkInputUtils.isNetworkAvailable(this)) {
                    showToastSafe("请检查网络");
                    return;
                }

                name = nameEdit.getText().toString();
                if (name.isEmpty()) {
                    nameTip.setVisibility(View.VISIBLE);
                    nameTip.setText(getString(R.string.sign_tishi1));
                    showToastSafe(getString(R.string.sign_tishi1));
                    return;
                }
                // The tip is hidden once the name passes, so an earlier error is cleared on the
                // next valid attempt.
                nameTip.setVisibility(View.INVISIBLE);

                phone = phoneEdit.getText().toString();
                if (phone.isEmpty()) {
                    phoneTip.setVisibility(View.VISIBLE);
                    phoneTip.setText(getString(R.string.sign_tishi1_1));
                    showToastSafe(getString(R.string.sign_tishi1_1));
                    return;
                }
                // Only exactly 11 characters pass; "1380013800" (10) is rejected, and no digit
                // check is made here.
                if (phone.length() != 11) {
                    phoneTip.setVisibility(View.VISIBLE);
                    showToastSafe(getString(R.string.sign_tishi1_2));
                    phoneTip.setText(getString(R.string.sign_tishi1_2));
                    return;
                }
                phoneTip.setVisibility(View.INVISIBLE);

                remark = remarkEdit.getText().toString();

                //收集图片信息
                imagePaths.clear();
                if (images != null && !images.isEmpty()) {
                    StringBuilder pathBuilder = new StringBuilder();
                    for (int i = 0, len = images.size(); i < len; i++) {
                        Home_bean imageUri = images.get(i);
                        // Sends each bean's title, not its url, as the image reference in the
                        // request.
                        imagePaths.add(imageUri.getTitle());
                    }
                }

                if (requestHelper == null) {
                    requestHelper = new SignupDialog(this, this);
                }
                RecommendSignupParameters recommendSignupParameters = new RecommendSignupParameters();
                recommendSignupParameters.setImgs(imagePaths);
                recommendSignupParameters.setName(name);
                recommendSignupParameters.setPhone(phone);
                recommendSignupParameters.setRemarks(remark);
                recommendSignupParameters.setTemplateid(templateId);
                // Both the success and error callbacks call hideLoading, so the indicator is
                // cleared on every outcome.
                showLoading();
                MyApplication.api.recommendSignup(recommendSignupParameters, new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        // A 401 reply prompts a fresh login instead of a generic error; any other
                        // code shows the server error.
                        if(code == 200) {
                            showDialogSafe(requestHelper);
                        }else if(code == 401){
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
            break;
        }
    }

    @Override
    public void onConfirm() {//确定按钮
        // The dialog is dismissed before leaving so it is not left attached to a finishing
        // activity.
        dismissDialogSafe(requestHelper);
        exitWithSlideOut();
    }
}
