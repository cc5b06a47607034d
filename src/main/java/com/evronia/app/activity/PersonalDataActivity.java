/*
 * Lets the signed-in user view and edit their profile fields: avatar, nickname, gender, birthday,
 * city, school and introduction. loadUserInfo fills the rows from the server, and each row's
 * editor (a text screen, picker or action sheet) ends in updateProfile with a numeric field type.
 * updateProfile changes the on-screen label only after the server answers 200. The avatar takes a
 * longer path: photo library capture or gallery pick, then crop and compress, then takeSuccess
 * uploads the file, keeps the returned URL in headUrl and sends the server path as type 1.
 * Permission checks for the photo library go through invoke, which parks an InvokeParam until
 * onRequestPermissionsResult resumes it.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshScrollView;
import com.bananalab.takephoto_library.app.TakePhoto;
import com.bananalab.takephoto_library.b.InvokeParam;
import com.bananalab.takephoto_library.b.TResult;
import com.bananalab.takephoto_library.b.TakePhotoOptions;
import com.bananalab.takephoto_library.c.TakePhotoInvocationHandler;
import com.bigkoo.pickerview.TimePickerView;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ActionSheet;
import com.evronia.app.event.ConfigHolderE;
import com.evronia.app.pop.AddressPickerDialog;
import com.evronia.app.pop.AddressSelectListener;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MyInforVO;
import io.swagger.client.model.UploadImageVO;
import io.swagger.client.model.UploadImageVOData;
import io.swagger.client.model.UserDetailVO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen for editing the user's personal data. The avatar can be taken with the camera
 * or picked from the gallery; both are cropped and compressed before upload.
 */
public class PersonalDataActivity extends StepActivity implements View.OnClickListener, TakePhoto.TakeResultListener, com.bananalab.takephoto_library.c.InvokeListener {

	/**
	 * Created in onCreate or lazily by getTakePhoto. configTakePhoto reads this field directly, so
	 * it must already be set when that runs.
	 */
	private TakePhoto takePhoto;

	@ViewInject(R.id.titleview)
	BackActionTitleViwe titleView;

	@ViewInject(R.id.empt_layout)
	LinearLayout emptyLayout;

	@ViewInject(R.id.mPullToRefreshScrollView)
	PullToRefreshScrollView refreshScrollView;

	/**
	 * Unlike the three injected fields above, these row views are looked up in initViews from the
	 * inflated personal_data_layout and stay null until then.
	 */
	LinearLayout headerLayout;
	CircleImageView headerImage;

	LinearLayout nickLayout;
	TextView nicknameText;

	LinearLayout sexLayout;
	TextView sexText;

	LinearLayout birthdayLayout;
	TextView birthdayText;

	LinearLayout cityLayout;
	TextView cityText;

	LinearLayout schoolLayout;
	TextView schoolText;

	LinearLayout personInfoLayout;
	TextView personInfoText;

	LinearLayout settingLayout;
	/**
	 * Points at a timestamped .jpg under an "evronia" folder on external storage, created in
	 * onCreate.
	 */
	Uri photoUri;
	/**
	 * Holds the last text returned by EditTextActivity just before it is sent as a profile update.
	 */
	String tempMessage;
	/**
	 * Profile from the last successful loadUserInfo. It is null before that call succeeds and
	 * after beforeExit, and the settings row ignores taps while it is null.
	 */
	UserDetailVO userDetail;
	@Override//响应点击事件
	public void onClick(View v) {

		// Request codes 101, 102 and 103 given to EditTextActivity are matched in onActivityResult
		// and become update types 2 (nickname), 6 (school) and 7 (introduction).
		switch (v.getId()) {
			case R.id.header_image:
				// The avatar flow ends in an upload, so the check runs before the source sheet
				// opens.
				if(!NetworkInputUtils.isNetworkAvailable(this)){
					showToastSafe("请检查网络");
					return ;
				}
				showHeadImageOptions();
				break;
			case R.id.nick_layout:
				Intent it= new Intent(PersonalDataActivity.this, EditTextActivity.class);
				it.putExtra("ACTITLE", "昵称");
				it.putExtra("ED_HINT", "请输入您的昵称");
				it.putExtra("TV_CONTENT", "您的昵称");
				it.putExtra("REQUESTCODE", 101);
				startActivityForResult(it,101);
				break;
			case R.id.city_layout:
				showAddressPicker();
				break;
			case R.id.person_info_layout:
				Intent intro= new Intent(PersonalDataActivity.this, EditTextActivity.class);
				intro.putExtra("ACTITLE", "个人介绍");
				intro.putExtra("ED_HINT", "请输入个人介绍（20字以内）");
				intro.putExtra("TV_CONTENT", "个人介绍");
				intro.putExtra("REQUESTCODE", 103);
				startActivityForResult(intro,103);
				break;
			case R.id.birthday_layout:
				showBirthdayPicker();
				break;
			case R.id.sex_layout:
				showSexPicker();
				break;
			case R.id.graduateschool_layout:
				Intent itSchool= new Intent(PersonalDataActivity.this, EditTextActivity.class);
				itSchool.putExtra("ACTITLE", "毕业院校");
				itSchool.putExtra("ED_HINT", "请输入您的毕业院校");
				itSchool.putExtra("TV_CONTENT", "毕业院校");
				itSchool.putExtra("REQUESTCODE", 102);
				startActivityForResult(itSchool,102);
				break;
			case R.id.person_setting_layout:
				if(!NetworkInputUtils.isNetworkAvailable(this)){
					showToastSafe("请检查网络");
					return ;
				}
				// UserSettingActivity is seeded from the loaded flags, so it cannot open until the
				// profile has loaded.
				if(userDetail==null){
					return;
				}
				Intent set= new Intent(PersonalDataActivity.this, UserSettingActivity.class);
				set.putExtra("ShowArtClip", userDetail.getIsShowArtClip());
				set.putExtra("ShowDynamic", userDetail.getIsShowDynamic());
				startActivityForResult(set,104);
				break;

		}

	}

	private void showAddressPicker() {
		if(!NetworkInputUtils.isNetworkAvailable(this)){
			showToastSafe("请检查网络");
			return ;
		}
		// The selection is joined with commas and sent as type 5. For example, province "A", city
		// "B" and district "C" become "A,B,C", and that string is shown in cityText on success.
		AddressPickerDialog dialog=new AddressPickerDialog();
		dialog.setCallback(new AddressSelectListener() {
			@Override
			public void onAddressSelected(String province, String city, String district) {
				updateProfile(5,province+","+city+","+district);
			}
		});
		dialog.show(getFragmentManager(),"address");
	}


	/**
	 * Produces the yyyy-MM-dd string that is sent as the birthday and also shown as the label.
	 */
	private String formatDate(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	private void showBirthdayPicker(){
		// currentCal becomes the initially shown date, 18 years before now. maxCal stays at now,
		// and minCal is 100 years before now, so the picker allows any date in the last century.
		// Only year, month and day columns are shown.
		Calendar currentCal=Calendar.getInstance();
		Calendar maxCal=(Calendar)currentCal.clone();
		currentCal.add(Calendar.YEAR,-18);
		Calendar minCal=(Calendar) maxCal.clone();
		minCal.add(Calendar.YEAR,-100);
		new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				updateProfile(4,formatDate(date));
			}
		}).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定")
				.setTitleSize(18).setContentSize(20)
				.setOutSideCancelable(true).isCyclic(false)
				.setSubmitColor(0xFF0000FF)
				.setCancelColor(0xFF0000FF)
				.setBgColor(Color.parseColor("#ededed"))
				.setDate(currentCal)// 起始时间
				.setRangDate(minCal, maxCal)// 设置可选的时间范围
				.isCenterLabel(false).build().show();
	}

	private void showSexPicker(){
		// The labels map to codes "1" and "2". updateProfile turns the code back into a label, and
		// any code other than "1" shows the second label.
		ActionSheet sheet = new ActionSheet(getActivityContext());
		sheet .builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("男", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// The label only changes once updateProfile succeeds.
					updateProfile(3,"1");
					}
				})
				.addSheetItem("女", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						updateProfile(3,"2");
					}
				}).show();
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
		// The photo library sees every result first, so its capture and crop results are handled
		// even though the switch below has no case for them.
		takePhoto.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled editor returns no data. Stopping here means no update is sent and userDetail
		// keeps its flags.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 101://Nickname
				tempMessage = data.getStringExtra("message");
				updateProfile(2, tempMessage);
				break;
			case 102:
				tempMessage = data.getStringExtra("message");
				updateProfile(6, tempMessage);
				break;
			case 103://personal info
				tempMessage = data.getStringExtra("message");
				updateProfile(7, tempMessage);
				break;
			case 104:
				// Settings changes only update the local copy. No profile request is sent for code
				// 104.
				userDetail.setIsShowArtClip(data.getBooleanExtra("ShowArtClip", false));
				userDetail.setIsShowDynamic(data.getBooleanExtra("ShowDynamic", false));
				break;
		}

	}


	@Override
	protected void initState() {
		// Back slides the screen out, and the title's action button does nothing.
		titleView.setListener(new BackActionTitleViwe.BackActionListener() {
			@Override
			public void onBackClick() {
				exitWithSlideOut();
			}

			@Override
			public void onActionClick() {
			}
		});

		// These calls rely on initViews having assigned the row views. Run before it, they would
		// throw NullPointerException.
		headerImage.setOnClickListener(this);
		nickLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		personInfoLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The implementation is bound through the library's invocation handler with this activity
		// as its InvokeListener, which lets invoke() take part in permission checks. The same
		// construction is repeated in getTakePhoto, so whichever runs first creates the instance.
		if (takePhoto == null) {
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
		}
		takePhoto.onCreate(savedInstanceState);

		// Missing parent folders are created first so later file writes into this directory have
		// somewhere to land.
		File tempFile = new File(Environment.getExternalStorageDirectory(), "/evronia/" + System.currentTimeMillis() + ".jpg");
		if (!tempFile.getParentFile().exists()) {
			tempFile.getParentFile().mkdirs();
		}
		photoUri = Uri.fromFile(tempFile);
		configTakePhoto();
	}


	@Override
	protected void initViews() {
		// The profile layout is added inside the pull-to-refresh scroll view's content rather than
		// set as the content view.
		View personInfoView = inflateView(R.layout.personal_data_layout);
		refreshScrollView.getRefreshableView().addView(personInfoView);

		headerLayout = (LinearLayout) personInfoView.findViewById(R.id.header_layout);
		headerImage = (CircleImageView) personInfoView.findViewById(R.id.header_image);
		nickLayout = (LinearLayout) personInfoView.findViewById(R.id.nick_layout);
		nicknameText = (TextView) personInfoView.findViewById(R.id.nickname);
		sexLayout = (LinearLayout) personInfoView.findViewById(R.id.sex_layout);
		sexText = (TextView) personInfoView.findViewById(R.id.user_sex);
		birthdayLayout = (LinearLayout) personInfoView.findViewById(R.id.birthday_layout);
		birthdayText = (TextView) personInfoView.findViewById(R.id.birthday_textview);
		cityLayout = (LinearLayout) personInfoView.findViewById(R.id.city_layout);
		cityText = (TextView) personInfoView.findViewById(R.id.city_textview);
		schoolLayout = (LinearLayout) personInfoView.findViewById(R.id.graduateschool_layout);
		schoolText = (TextView) personInfoView.findViewById(R.id.school_textview);
		personInfoLayout = (LinearLayout) personInfoView.findViewById(R.id.person_info_layout);
		personInfoText = (TextView) personInfoView.findViewById(R.id.person_info_textview);
		settingLayout=(LinearLayout)personInfoView.findViewById(R.id.person_setting_layout);

	}

    @Override
    protected int tryInitInflater() {
        // The outer layout holds the title, the empty/error container and the scroll view that
        // initViews fills.
        return R.layout.pullscroll_layout;
    }


	@Override
	protected void initData() {
		// Pulling and scroll-loading are all turned off, so this scroll view only scrolls.
		refreshScrollView.setPullLoadEnabled(false);
		refreshScrollView.setPullRefreshEnabled(false);
		refreshScrollView.setScrollLoadEnabled(false);
		titleView.setTitle("编辑个人资料");
    }
	@Override
	public void onReload() {

	}

	@Override
	protected void initListeners() {
		// The profile request starts from the listener setup step, after views and state have been
		// initialised.
		loadUserInfo();
	}

	private void loadUserInfo() {
		// With no network, the base error view replaces whatever is in emptyLayout and no request
		// is made. removeAllViews keeps repeated calls from stacking views.
		if(!NetworkInputUtils.isNetworkAvailable(this)){
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.removeAllViews();
			emptyLayout.addView(errorView);
			return ;
		}
		showLoading();
		MyApplication.api.myInfor(getAccessToken(), new Response.Listener<MyInforVO>() {
			@Override
			public void onResponse(MyInforVO response) {
				hideLoading();
				Integer code=response.getCode();
				// The result splits four ways. A 200 with data fills every row and hides the
				// overlay. A 200 without data shows the empty view. A 401 asks the user to sign in
				// again. Any other code shows the empty view plus a server error.
				if(code==200){
					UserDetailVO userDetailVO=response.getData();
					if(userDetailVO!=null){
						userDetail = userDetailVO;
						// Null or empty strings clear a row, so stale text does not remain from an
						// earlier load.
						loadCachedImage(headerImage,userDetailVO.getImg());
						setTextOrEmpty(birthdayText, userDetailVO.getBirthday());
						setTextOrEmpty(cityText, userDetailVO.getCity());
						setTextOrEmpty(nicknameText,userDetailVO.getName());
						setTextOrEmpty(sexText,userDetailVO.getGender());
						setTextOrEmpty(schoolText, userDetailVO.getGraduate());
						setTextOrEmpty(personInfoText, userDetailVO.getIntroduce());
						emptyLayout.setVisibility(View.GONE);
					}else{
						emptyLayout.setVisibility(View.VISIBLE);
						emptyLayout.removeAllViews();
						emptyLayout.addView(emptyView);
					}
				}else if(code==401){
					showReloginDialog();
				}else{
					emptyLayout.setVisibility(View.VISIBLE);
					emptyLayout.removeAllViews();
					emptyLayout.addView(emptyView);
					showServerError();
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
	 * Shows the given text, or clears the view when the text is null or empty.
	 * @param textview
	 * @param param
     */
	private  void setTextOrEmpty(TextView textview,String param){
		if(param!=null&&!param.equals("")){
			textview.setText(param);
		}else {
			textview.setText("");
		}
	}

	@Override
	public void beforeExit() {
		// The profile is dropped on exit, so the settings row stops responding from here on.
		userDetail =null;
	}

	/**
	 * The head icon image dialog selected source
	 */
	private void showHeadImageOptions() {
		// The sheet cannot be dismissed by touch, so the user must pick a source or use its own
		// cancel.
		ActionSheet sheet = new ActionSheet(getActivityContext());
		sheet.builder()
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
						pickFromGallery();
					}
				})
				.show();

	}

	/**
	 * Lazily creates the same wrapped instance as onCreate. The photo methods call this instead of
	 * reading the field.
	 */
	public TakePhoto getTakePhoto() {
		if (takePhoto == null) {
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
		}
		return takePhoto;
	}
	public void pickFromGallery() {
		File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		Uri imageUri = Uri.fromFile(file);

		// Compression and options are applied to the instance before each pick, because the pick
		// call uses the settings that are current at that moment.
		disableCompress(getTakePhoto());
		configTakePhoto();

		// more than one picture switches to multiple selection without cropping
		int pickLimit = Integer.parseInt("1");
		if (pickLimit > 1) {
			getTakePhoto().onPickMultiple(pickLimit);
		} else {
			getTakePhoto().onPickFromGalleryWithCrop(imageUri, buildCompressOptions());
		}
	}

	public void takeFromCamera() {
		// The doubled slashes still resolve to the evronia folder under external storage. Each
		// capture gets a new timestamped file.
		File tempFile = new File(Environment.getExternalStorageDirectory(), "//"+"evronia"+"//" + System.currentTimeMillis() + ".jpg");
		if (!tempFile.getParentFile().exists()) {
			tempFile.getParentFile().mkdirs();
		}
		Uri photoUri = Uri.fromFile(tempFile);
		disableCompress(getTakePhoto());
		configTakePhoto();
		getTakePhoto().onPickFromCaptureWithCrop(photoUri, buildCompressOptions());
	}

	@Override
	public void takeSuccess(TResult result) {
        // Without a network the image is not uploaded, and the cropped file is left where it is.
        if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
            showToastSafe("请检查网络");
            return ;
        }
		String uploadImagePath;
		// The compressed file is preferred. The original path is used only when the library
		// produced no compressed path.
		if(result.getImage().getCompressPath()==null){
			uploadImagePath=result.getImage().getOriginalPath();
		}else{
			uploadImagePath=result.getImage().getCompressPath();
		}
		LogUtil.log("PersonalDataActivity","takeSuccess："+uploadImagePath);
		showLoading();
		// Only a 200 leads on to the profile update. Other codes just hide the loading indicator.
		MyApplication.api.uploadImage(new File(uploadImagePath), new Response.Listener<UploadImageVO>(){
			@Override
			public void onResponse(UploadImageVO response) {
				Integer code=response.getCode();
				hideLoading();
				if(code==200){
					UploadImageVOData data=response.getData();
					 // headUrl must be set before updateProfile(1, ...) runs, because its success
					 // branch reads this field for display and for storage.
					 headUrl = data.getUrl();
					updateProfile(1,data.getPath());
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

	/**
	 * Display URL of the last uploaded avatar. The profile update itself sends the server path
	 * instead.
	 */
	String headUrl;

	@Override
	public void takeFail(TResult result, String msg) {
		LogUtil.log("PersonalDataActivity","takeFail:" + msg);
	}

	@Override
	public void takeCancel() {
		LogUtil.log("PersonalDataActivity",getResources().getString(R.string.msg_operation_canceled));
	}

	@Override
	public com.bananalab.takephoto_library.c.PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		// The library reports whether the requested method may run now. A WAIT result means a
		// runtime permission request is pending.
		com.bananalab.takephoto_library.c.PermissionManager.TPermissionType permissionResult= com.bananalab.takephoto_library.c.PermissionManager.checkPermission(com.bananalab.takephoto_library.b.TContextWrap.of(this), invokeParam.getMethod());
		if (com.bananalab.takephoto_library.c.PermissionManager.TPermissionType.WAIT.equals(permissionResult)) {
			// The pending call is saved so onRequestPermissionsResult can hand it back to the
			// library once the user answers.
			this.invokeParam = invokeParam;
		}
		return permissionResult;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The library's state is saved first, so an in-progress capture can be restored after the
		// activity is recreated.
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The grant results are turned into a permission type and applied to the saved
		// invokeParam, with this activity as the listener.
		com.bananalab.takephoto_library.c.PermissionManager.handlePermissionsResult(this, com.bananalab.takephoto_library.c.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
	}

	private InvokeParam invokeParam;

	private void configTakePhoto(){
		TakePhotoOptions.Builder builder=new TakePhotoOptions.Builder();
		// Options are the library's own gallery plus image correction. They are reapplied before
		// every capture or pick.
		builder.setWithOwnGallery(true);
		builder.setCorrectImage(true);
		takePhoto.setTakePhotoOptions(builder.create());
	}

	private void disableCompress(TakePhoto takePhoto) {
		int limit = Integer.parseInt("102400");
		int maxWidth = Integer.parseInt("800");
		int maxHeight = Integer.parseInt("800");
		com.bananalab.takephoto_library.a.CompressConfig.Builder builder = new com.bananalab.takephoto_library.a.CompressConfig.Builder();
		// The larger dimension becomes the single pixel limit. For example, 600 and 800 would give
		// 800, and here both values are 800.
		if (maxWidth < maxHeight) {
			maxWidth = maxHeight;
		}
		// Images are limited to 102400 by the library's size measure and 800 pixels on the long
		// side, with the raw file kept. The false flag below keeps results out of the system
		// gallery.
		builder.setMaxSize(limit).setMaxPixel(maxWidth).enableReserveRaw(true);
		com.bananalab.takephoto_library.a.CompressConfig compressConfig = builder.create();
		boolean savePicToGallery=false;

		takePhoto.onEnableCompress(compressConfig,savePicToGallery);
	}

	private com.bananalab.takephoto_library.b.CropOptions buildCompressOptions() {
		int maxWidth = Integer.parseInt("800");
		int maxHeight = Integer.parseInt("800");
		com.bananalab.takephoto_library.b.CropOptions.Builder builder = new com.bananalab.takephoto_library.b.CropOptions.Builder();
		// The crop produces an 800 by 800 square with the library's own cropper, which fits the
		// circular avatar view.
		builder.setOutputHeight(maxHeight).setOutputWidth(maxWidth);
		builder.setWithOwnCrop(true);
		return builder.create();
	}

	/**
	 * Field types are 1 avatar path, 2 nickname, 3 gender code, 4 birthday, 5 city, 6 school and 7
	 * introduction. With no network, only a toast is shown.
	 */
	private void updateProfile(final int type, final String param){
		if(!NetworkInputUtils.isNetworkAvailable(this)){
			showToastSafe("请检查网络");
			return ;
		}
		showLoading();
		MyApplication.api.myInforEdit(getAccessToken(), param, type, new Response.Listener<BaseVO>() {
			@Override
			public void onResponse(BaseVO response) {
				hideLoading();
				Integer code=response.getCode();
				LogUtil.log("myInforEdit",response.toString());
				if(code==200){
					// Nickname, introduction and avatar are also written to SignPrefs, and a
					// ConfigHolderE is posted on the default EventBus. The other fields only
					// change their label.
					switch (type){
						case 1:
							if(headUrl!=null&&!headUrl.isEmpty()){
								loadCachedImage(headerImage, headUrl);
								SignPrefs.putString(getActivityContext(), "USERHEAD", headUrl);
								EventBus.getDefault().post(new ConfigHolderE());
							}
							break;
						case 2:
							nicknameText.setText(param);
							SignPrefs.putString(getActivityContext(), "USERNAME", param);
							EventBus.getDefault().post(new ConfigHolderE());
							break;
						case 3:
							// The code sent is compared instead of echoing the raw code into the
							// label, so the label reads the gender text.
							if(param.equals("1")){
								sexText.setText("男");
							}else{
								sexText.setText("女");
							}
						break;
						case 4:
							birthdayText.setText(param);
							break;
						case 5:
							cityText.setText(param);
							break;
						case 6:
							schoolText.setText(param);
							break;
						case 7:
							personInfoText.setText(param);
							SignPrefs.putString(getActivityContext(), "USERINTRO", param);
							EventBus.getDefault().post(new  ConfigHolderE());
							break;
						}
				}else if(code==401){
					showReloginDialog();
				}else{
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

}
