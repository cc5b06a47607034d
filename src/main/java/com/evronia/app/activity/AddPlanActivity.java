/*
 * Lets the user write a description, attach up to four images, toggle a 0/1 flag and submit it all
 * as a new plan entry. Images come from the TakePhoto library, through the camera or album chosen
 * in an ActionSheet. takeSuccess uploads each picked file at once and stores the server's path and
 * url as a Home_bean in planItems, the list behind the grid adapter. On submit, the items' titles
 * are joined with commas and sent with the text, customizeId and bookStatus to addPlan; on success
 * the activity returns RESULT_OK and finishes. onCreate, onActivityResult, onSaveInstanceState and
 * permission results are all forwarded to the TakePhoto manager.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.takephoto_library.app.TakePhoto;
import com.bananalab.takephoto_library.b.InvokeParam;
import com.bananalab.takephoto_library.b.TContextWrap;
import com.bananalab.takephoto_library.b.TResult;
import com.bananalab.takephoto_library.b.TakePhotoOptions;
import com.bananalab.takephoto_library.c.TakePhotoInvocationHandler;
import com.evronia.app.R;
import com.evronia.app.adapter.ImageGridAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.Home_bean;
import com.evronia.app.dialog.ActionSheet;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.InlineResponse2008;
import io.swagger.client.model.UploadImageVO;
import io.swagger.client.model.UploadImageVOData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AddPlanActivity extends StepActivity implements TakePhoto.TakeResultListener, com.bananalab.takephoto_library.c.InvokeListener {
    @ViewInject(R.id.mytitle)
    BackActionTitleViwe titleBar;
    @ViewInject(R.id.content)
    private EditText contentEdit;
    @ViewInject(R.id.sub_btn)
    Button submitButton;
    @ViewInject(R.id.customized_gridview)
    MyGridView imageGridView;
    @ViewInject(R.id.ivSelect)
    private ImageView selectIcon;
    @ViewInject(R.id.book_select)
    View selectBox;
    String[] typeArray;
    List<String> typeList;
    private TakePhoto takePhotoManager;
    /**
     * Set only when the permission check in invoke returns WAIT, so onRequestPermissionsResult can
     * resume that pending call.
     */
    private InvokeParam invokeParam;
    /**
     * Image cap checked in onAdd and also passed to the grid adapter.
     */
    int maxImageCount = 4;
    //0\1
    private Integer bookStatus = 0;
    ImageGridAdapter imageAdapter;
    /**
     * One list shared by the adapter, the upload callback and the remove callback; each change is
     * followed by notifyDataSetChanged.
     */
    List<Home_bean> planItems;
    Uri photoUri;
    private int customizeId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (takePhotoManager == null) {
            // The implementation is wrapped by TakePhotoInvocationHandler bound to this activity,
            // which as the InvokeListener supplies invoke() for permission checks.
            takePhotoManager = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
        }
        takePhotoManager.onCreate(savedInstanceState);
        // Creates the missing directories under external storage before a Uri is made for the
        // file.
        File photoFile = new File(Environment.getExternalStorageDirectory(), "/evronia/" + System.currentTimeMillis() + ".jpg");
        if (!photoFile.getParentFile().exists())
            photoFile.getParentFile().mkdirs();
        photoUri = Uri.fromFile(photoFile);
        typeArray = getResources().getStringArray(R.array.type);
        typeList = Arrays.asList(typeArray);
        // configureTakePhoto uses takePhotoManager directly, so it must run after the manager is
        // created above.
        configureTakePhoto();
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.plan_add_activity;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("添加进程");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission outcome and the saved invokeParam back to the library, so an
        // operation that waited for permission can continue.
        com.bananalab.takephoto_library.c.PermissionManager.handlePermissionsResult(this, com.bananalab.takephoto_library.c.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Falls back to 75 when the launching intent carries no customizeId.
        customizeId = getIntent().getIntExtra("customizeId", 75);
        planItems = new ArrayList<>();
        imageAdapter = new ImageGridAdapter(this, planItems, new ImageGridAdapter.ImageAddListener() {
            @Override
            public void onAdd() {
                // Taps are ignored once the cap is reached: with four items in planItems, no sheet
                // appears.
                if(planItems.size() < maxImageCount){
                    ActionSheet as = new ActionSheet(getActivityContext()).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                            .addSheetItem("相机", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    takePhotoFromCamera();

                                }
                            })
                            .addSheetItem("相册", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    pickFromAlbum();
                                }
                            });
                    as.show();
                }

            }
        }, new ImageGridAdapter.ImageRemoveListener() {
            @Override
            public void onRemove(int position) {
                // Removes by adapter position, which must be a valid index into planItems, then
                // refreshes the grid.
                planItems.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        }, maxImageCount);
        imageGridView.setAdapter(imageAdapter);
    }

    /**
     * Compression is turned off and the options are reapplied before every pick. The count parses
     * to 1, so the single-image gallery branch runs.
     */
    public void pickFromAlbum() {
        String IMG_PATH = "/temp/";
        File file = new File(Environment.getExternalStorageDirectory(), IMG_PATH + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        disableCompress(getTakePhoto());
        configureTakePhoto();
        int maxImages = Integer.parseInt("1");
        if (maxImages > 1) {
            getTakePhoto().onPickMultiple(maxImages);
        } else {
            getTakePhoto().onPickFromGallery();
        }
    }

    /**
     * Creates the manager lazily, in the same way as onCreate, and always returns the shared
     * instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhotoManager == null) {
            takePhotoManager = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
        }
        return takePhotoManager;
    }

    /**
     * 调用TakePhoto的拍照方法
     */
    public void takePhotoFromCamera() {
        // The photo is written to a new time-stamped file under external storage, whose Uri is
        // passed to the capture call.
        String IMG_PATH = "//evronia//";
        File file = new File(Environment.getExternalStorageDirectory(), IMG_PATH + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        disableCompress(getTakePhoto());
        configureTakePhoto();
        getTakePhoto().onPickFromCapture(imageUri);
    }


    /**
     * Turns on the library's own gallery and image correction. It reads the field directly rather
     * than calling getTakePhoto, so the manager must already exist.
     */
    private void configureTakePhoto() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhotoManager.setTakePhotoOptions(builder.create());
    }

    /**
     * Passing no compress config with false turns compression off, which is why takeSuccess falls
     * back to the original path when no compressed path exists.
     */
    private void disableCompress(TakePhoto getTakePhoto) {
        getTakePhoto.onEnableCompress(null, false);
    }


    /**
     * Rebuilt on each submit, and null when no images were uploaded, so the server then receives
     * no titles.
     */
    String selectedTitles;

    private void submitPlan() {
        if (planItems != null && !planItems.isEmpty()) {
            // Joins titles and drops the trailing comma: titles "a" and "b" give "a,b," and then
            // "a,b". The list is non-empty here, so at least one comma exists to cut.
            StringBuilder titlesStringBuild = new StringBuilder();
            for (Home_bean home_bean : planItems) {
                titlesStringBuild.append(home_bean.getTitle() + ",");
            }
            selectedTitles = titlesStringBuild.toString().substring(0, titlesStringBuild.toString().length() - 1);
        } else {
            selectedTitles = null;
        }
        // The description is required; the check runs after the titles are built and before
        // loading starts.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            showToastSafe("请填写描述信息");
            return;
        }
        showLoading();

        MyApplication.api.addPlan(getAccessToken(), customizeId
            , selectedTitles, contentEdit.getText().toString()
            , bookStatus, new Response.Listener<InlineResponse2008>() {
            @Override
            public void onResponse(InlineResponse2008 response) {
                handleAddPlanResponse(response);
            }

            public void handleAddPlanResponse(InlineResponse2008 response) {
                hideLoading();
                // Code 200 returns RESULT_OK with an empty intent to the caller and closes the
                // screen; any code other than 401 is treated as a server error.
                if (response.getCode() == 200) {
                    showToastSafe("操作成功。");
                    Intent intent = new Intent();
                    AddPlanActivity.this.setResult(RESULT_OK,intent);
                    AddPlanActivity.this.finish();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to the library first, so it can handle camera and gallery returns before
        // super runs.
        takePhotoManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initState() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPlan();
            }
        });
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 0 to 1 and any other value back to 0, updating the icon to match.
                if (bookStatus == 0) {
                    selectIcon.setImageResource(R.drawable.ic_full_select);
                    bookStatus = 1;
                } else {
                    bookStatus = 0;
                    selectIcon.setImageResource(R.drawable.ic_not_select);
                }

            }
        });
        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        final String path;
        // Uses the compressed file when the library produced one, otherwise the original.
        if (result.getImage().getCompressPath() == null) {
            path = result.getImage().getOriginalPath();
        } else {
            path = result.getImage().getCompressPath();
        }

        LogUtil.log(logTag, "result：" + result.toString());
        LogUtil.log(logTag, "takeSuccess：" + path);
        // The network is checked after the image is chosen, so a picked image is dropped with a
        // toast when offline.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        File uploadFile = new File(path);
        // Each image is uploaded as soon as it is picked. Only code 200 adds an item to the grid,
        // and other codes are dropped silently.
        MyApplication.api.uploadImage(uploadFile, new Response.Listener<UploadImageVO>() {
            @Override
            public void onResponse(UploadImageVO response) {
                handleUploadResponse(response);
            }

            public void handleUploadResponse(UploadImageVO response) {
                Integer code = response.getCode();
                LogUtil.log("uploadImage", response.toString());
                if (code == 200) {
                    UploadImageVOData data = response.getData();
                    // submitPlan later joins each item's getTitle() into the comma list it sends.
                    Home_bean homeItem = new Home_bean(data.getPath(), data.getUrl());
                    planItems.add(homeItem);
                    imageAdapter.notifyDataSetChanged();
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

    }

    @Override
    public com.bananalab.takephoto_library.c.PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the invoked library method. On WAIT the request is
        // pending, so the param is kept for onRequestPermissionsResult.
        com.bananalab.takephoto_library.c.PermissionManager.TPermissionType permissionType = com.bananalab.takephoto_library.c.PermissionManager.checkPermission(TContextWrap.of(this),
            invokeParam.getMethod());
        if (com.bananalab.takephoto_library.c.PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            this.invokeParam = invokeParam;
        }
        return permissionType;
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the manager's state so that onCreate can restore it through
        // takePhotoManager.onCreate(savedInstanceState).
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void beforeExit() {

    }

}
