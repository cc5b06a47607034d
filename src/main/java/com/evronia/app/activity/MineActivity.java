/*
 * Shows the signed-in user's profile screen (avatar, name, verification state, intro,
 * message/follow/fan counts and a menu list) and routes each tap to another screen. initListeners
 * first fills the header from values cached in SignPrefs, then loadMyInfo, run on every resume,
 * fetches fresh data from the api and overwrites them; a sticky ConfigHolderE event refills them
 * from SignPrefs. While the screen is resumed CheckNewMessageService runs, and its broadcasts
 * toggle the new-message dot through MsgReceiver, which is registered in tryInitInflater and
 * unregistered in beforeExit. The contact item fetches a phone number, checks CALL_PHONE
 * permission and offers a call dialog.
 */
package com.evronia.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.MineMenuAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.MineBean;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.event.ConfigHolderE;
import com.evronia.app.permissions.PermissionsActivity;
import com.evronia.app.service.CheckNewMessageService;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyListView;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MyVO;
import io.swagger.client.model.MyVOData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class MineActivity extends StepActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.top_layout)
	LinearLayout topLayout;
	@ViewInject(R.id.titleview)
	BackActionTitleViwe titleView;

	@ViewInject(R.id.user_head)
	CircleImageView userHead;

	@ViewInject(R.id.user_name)
	TextView userName;

	@ViewInject(R.id.user_type)
	ImageView userType;
	@ViewInject(R.id.rz_textivew)
	TextView rzTextView;

	@ViewInject(R.id.user_infor)
	TextView userInfo;
	@ViewInject(R.id.message_num)
	TextView messageNum;
	@ViewInject(R.id.new_message)
	ImageView newMessage; //是否有新消息

	@ViewInject(R.id.follow_num)
	TextView followNum;
	@ViewInject(R.id.fans_count)
	TextView fansCount;

	@ViewInject(R.id.message_layout)
	RelativeLayout messageLayout;
	@ViewInject(R.id.follow_layout)
	RelativeLayout followLayout;
	@ViewInject(R.id.fans_layout)
	RelativeLayout fansLayout;

	@ViewInject(R.id.myListview)
	MyListView myListView;
	@ViewInject(R.id.empt_layout)
	LinearLayout emptyLayout;

	/**
	 * Built by initMenuItems in display order; onItemClick uses the tapped position as an index
	 * into this list, so the list and the adapter's data must stay in the same order.
	 */
	List<MineBean> menuItems;
	MineMenuAdapter menuAdapter;

	/**
	 * Registered in tryInitInflater and unregistered in beforeExit; the two calls must stay
	 * paired.
	 */
	MsgReceiver msgReceiver;
	/**
	 * Created lazily by whichever of onResume or onPause runs first, then reused so startService
	 * and stopService target the same service component.
	 */
	Intent serviceIntent;
	/**
	 * Replaced with a new dialog on every showCallDialog call; the listener dismisses whichever
	 * instance this field holds at that moment.
	 */
	ConfirmDialog callDialog;



	/**
	 * Time of the last back press in milliseconds; it starts at 0, so the first press is always
	 * more than 2000 ms after it and shows the toast instead of exiting.
	 */
	private long lastBackPressTime;
	/**
	 * Passed to PermissionsActivity and matched again in onActivityResult to recognise the
	 * call-permission result.
	 */
	private static int callPermissionRequestCode = 1301;
	/**
	 * Empty until a customer-service request returns code 200; used both as the call dialog title
	 * and in the tel: URI.
	 */
	String phoneNumber = "";

	/**
	 * Besides returning the layout id, registers this activity on the event bus and the message
	 * receiver; the receiver's action string must match the one set on serviceIntent in onResume.
	 */
	@Override
	protected int tryInitInflater() {
		registerEventBus();
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.communication.RECEIVER");
		registerReceiver(msgReceiver, intentFilter);
		return R.layout.fragment_mine;
	}

	/**
	 * A missing extra reads as false, so any broadcast without GetMessageStatus set to true hides
	 * the new-message dot.
	 */
	public class MsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				boolean isGetMessage = intent.getBooleanExtra("GetMessageStatus", false);
				if (isGetMessage) {
					newMessage.setVisibility(View.VISIBLE);
				}else {
					newMessage.setVisibility(View.GONE);
				}
			}
		}

	}
	/**
	 * Profile data is reloaded on every return to this screen, and the message-check service is
	 * started again with the action that the receiver listens for.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadMyInfo();
		//检查聊天消息
		if (serviceIntent==null){
			serviceIntent = new Intent(MineActivity.this, CheckNewMessageService.class);
		}
		serviceIntent.setAction("com.example.communication.RECEIVER");
		startService(serviceIntent);
	}

	/**
	 * Stopping the service here means messages are only checked while this screen is in the
	 * foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (serviceIntent==null){
			serviceIntent = new Intent(MineActivity.this, CheckNewMessageService.class);
		}
		stopService(serviceIntent);
	}

	@Override
	protected void initViews() {

	}

	/**
	 * The new-message dot starts hidden and is only shown once a broadcast reports a new message.
	 */
	@Override
	protected void initData() {
		titleView.hideBackButton();
		titleView.setActionText("编辑");
		newMessage.setVisibility(View.GONE);
	}

	/**
	 * Cached values give an immediate header before the network reply arrives; with nothing cached
	 * the default empty strings are shown.
	 */
	@Override
	protected void initListeners() {
		loadUserHeader(userHead,SignPrefs.getString2(getActivityContext(),"USERHEAD",""));
		userName.setText(SignPrefs.getString2(getActivityContext(),"USERNAME",""));
		userInfo.setText(SignPrefs.getString2(getActivityContext(),"USERINTRO",""));
		initMenuItems();
	}
	/**
	 * Offline, the error view is shown and no request is sent. On code 200 every field is
	 * refreshed and the overlay hidden; on 401 a re-login dialog appears and the overlay is left
	 * as it was; any other code or a request error shows the empty view plus a server error.
	 */
	private void loadMyInfo(){
		if (!NetworkInputUtils.isNetworkAvailable(MineActivity.this)){
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.removeAllViews();
			emptyLayout.addView(errorView);
			return;
		}
		MyApplication.api.my(getAccessToken(), new Response.Listener<MyVO>() {
			@Override
			public void onResponse(MyVO response) {
				Integer code = response.getCode();
				LogUtil.log("my",response.toString());
				if (code==200){
					MyVOData data = response.getData();
					// The avatar is reloaded only when the server image differs from the cached
					// USERHEAD value; a null image keeps whatever is displayed.
					if (data.getImg()!=null){
						String userHeadString = SignPrefs.getString2(getActivityContext(), "USERHEAD", "");
						if (!userHeadString.equals(data.getImg())){
							loadUserHeader(userHead,data.getImg());
						}
					}
					if (data.getName()!=null){
						userName.setText(data.getName());
					}else {
						userName.setText("未设置");
					}
					// Verified users see the badge image and no label; unverified users see the
					// text label instead, in one of two states.
					if (data.getIsAuth()){
						userType.setVisibility(View.VISIBLE);
						rzTextView.setVisibility(View.GONE);
					}else {
						userType.setVisibility(View.GONE);
						rzTextView.setVisibility(View.VISIBLE);
						// While verification is in progress the label cannot be clicked; otherwise
						// a click reaches onClick and opens the verification Q&A screen.
						if(data.getIsAuthIng()){
							rzTextView.setText("认证中");
							rzTextView.setClickable(false);
						}else{
							rzTextView.setText("认证艺术家");
							rzTextView.setClickable(true);
						}
					}
					// An empty intro is treated like a missing one and shows the placeholder.
					if (data.getIntro()!=null&&!data.getIntro().isEmpty()){
						userInfo.setText(""+data.getIntro());
					}else {
						userInfo.setText("未设置");
					}

					// Null counts are shown as "0"; for example an unread count of 12 is shown as
					// "12".
					if (data.getUnReadNum()==null){
						messageNum.setText("0");
					}else {
						messageNum.setText(""+data.getUnReadNum());
					}

					if (data.getFansNum()==null){
						fansCount.setText("0");
					}else {
						fansCount.setText(""+data.getFansNum());
					}


					if (data.getFollowNum()==null){
						followNum.setText("0");
					}else {
						followNum.setText(""+data.getFollowNum());
					}
					emptyLayout.setVisibility(View.GONE);
				}else if (code==401){
					showReloginDialog();
				}else {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyLayout.removeAllViews();
					emptyLayout.addView(emptyView);
					showServerError();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.removeAllViews();
				emptyLayout.addView(emptyView);
				showServerError();
			}
		});
	}

	/**
	 * The back button does nothing here because initData hides it; the action button opens the
	 * personal data screen.
	 */
	@Override
	protected void initState() {
		titleView.setListener(new BackActionTitleViwe.OnTitleClickListener() {
			@Override
			public void onBackClick() {
			}
			@Override
			public void onActionClick() {
				Intent i = new Intent( getActivityContext(),PersonalDataActivity.class);
				startActivity(i);
			}
		});
		myListView.setOnItemClickListener(this);
		followLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		rzTextView.setOnClickListener(this);
		topLayout.setOnClickListener(this);
	}

	/**
	 * Follow and fan lists open the same activity and differ only by the ACType extra (1 for
	 * follows, 2 for fans) and the title extra.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//个人资料界面
			case R.id.top_layout:
				startActivity(new Intent(getActivityContext(),PersonalDataActivity.class));
				break;
			//认证艺术家问答界面
			case R.id.rz_textivew:
				startActivity(new Intent(MineActivity.this,AuthenticationQAActivity.class));
				break;
			//消息界面
			case R.id.message_layout:
				startActivity(new Intent(MineActivity.this,MyMessageActivity.class));
				break;
			//关注列表界面
			case R.id.follow_layout:
				Intent follow = new Intent(this, FollowListActivity.class);
				follow.putExtra("ACTitle", "关注列表");
				follow.putExtra("ACType",1);
				startActivity(follow);
				break;
			//粉丝列表界面
			case R.id.fans_layout:
				Intent fans = new Intent(this, FollowListActivity.class);
				fans.putExtra("ACTitle", "粉丝列表");
				fans.putExtra("ACType",2);
				startActivity(fans);
				break;

		}
	}

	@Override
	public void beforeExit() {
		unregisterReceiver(msgReceiver);
	}

	@Override
	public void onReload() {
		loadMyInfo();
	}

	/**
	 * Being sticky, an event posted before this activity registered is still delivered on
	 * registration. The event's contents are ignored, and the header is reread from SignPrefs.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(ConfigHolderE even) {
		loadUserHeader(userHead,SignPrefs.getString2(this,"USERHEAD",""));
		userName.setText(SignPrefs.getString2(getActivityContext(),"USERNAME",""));
		userInfo.setText(SignPrefs.getString2(getActivityContext(),"USERINTRO",""));
	}


	/**
	 * The order of the add calls is the display order, but actions are chosen by each item's id
	 * rather than by position, so items can be reordered without changing the switch in
	 * onItemClick. The id-10 item is appended last only when the isCustomize flag is stored as
	 * true.
	 */
	private void initMenuItems() {
		menuItems = new ArrayList<>();

		menuItems.add(createCustomizeItem());
		menuItems.add(createPlayHistoreItem());

		menuItems.add(createCourseCollectItem());
		menuItems.add(createPurchasedItem());
 		menuItems.add(createOrderItem());

		menuItems.add(createCustomizeOrderItem());

		menuItems.add(createWalletItem());
		menuItems.add(createContactItem());
		menuItems.add(createSettingItem());

		boolean isCustomize = SignPrefs.getBoolean2(this, "isCustomize", false);
		if (isCustomize){
			menuItems.add(createMyCustomizeItem());
		}

		menuAdapter = new MineMenuAdapter(getActivityContext(), menuItems);
		myListView.setAdapter(menuAdapter);
	}

	private MineBean createCustomizeItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.personaltailor);
		item.setTitle("私人定制");
		item.setType_top(true);
		item.setType_bottom(false);
		item.setId(1);
		return item;
	}

	private MineBean createPlayHistoreItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.playhistory);
		item.setTitle("播放历史");
		item.setType_top(true);
		item.setType_bottom(true);
		item.setId(2);
		return item;
	}

	private MineBean createCourseCollectItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.curriculumcollection);
		item.setTitle("课程收藏");
		item.setType_top(false);
		item.setType_bottom(false);
		item.setId(3);
		return item;
	}

	private MineBean createPurchasedItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.purchasehistory);
		item.setTitle("已购课程");
		item.setType_top(true);
		item.setType_bottom(true);
		item.setId(4);
		return item;
	}

	private MineBean createOrderItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.ordericon);
		item.setTitle("我的订单");
		item.setType_top(false);
		item.setId(5);
		item.setType_bottom(true);
		return item;
	}

	/**
	 * Ids 9 and 10 reuse the order icon; ids must stay unique because onItemClick dispatches on
	 * them.
	 */
	private MineBean createCustomizeOrderItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.ordericon);
		item.setTitle("私人定制订单");
		item.setType_top(false);
		item.setId(9);
		item.setType_bottom(true);
		return item;
	}

	private MineBean createMyCustomizeItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.ordericon);
		item.setTitle("我的定制列表");
		item.setType_top(false);
		item.setId(10);
		item.setType_bottom(true);
		return item;
	}

	private MineBean createWalletItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.chgoldcoin);
		item.setTitle("我的艺豆");
		item.setType_top(false);
		item.setId(6);
		item.setType_bottom(true);
		return item;
	}

	private MineBean createContactItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.contacticon);
		item.setTitle("联系客服");
		item.setType_top(false);
		item.setId(7);
		item.setType_bottom(false);
		return item;
	}

	private MineBean createSettingItem() {
		MineBean item = new MineBean();
		item.setIcon(R.mipmap.settingicon);
		item.setTitle("设置");
		item.setType_top(true);
		item.setId(8);
		item.setType_bottom(false);
		return item;
	}

	/**
	 * The position indexes menuItems and the item's id selects the action; ids 3 and 4 open the
	 * same activity and are told apart by ACTYPE 2 or 3.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MineBean item = menuItems.get(position);
		Intent intent = null;
		switch (item.getId()) {
			case 1: // 私人定制
				startActivity(new Intent(getActivityContext(),CustomizedActivty.class));
				break;
			case 2: //播放历史
				startActivity(new Intent(getActivityContext(), MyCourseHistoreActivity.class));
				break;
			case 3: //课程收藏
				intent = new Intent(getActivityContext(), MyCourseCollectActivity.class);
				intent.putExtra("ACTYPE", 2);
				startActivity(intent);
				break;
			case 4: // 已购课程
				intent = new Intent(getActivityContext(), MyCourseCollectActivity.class);
				intent.putExtra("ACTYPE", 3);
				startActivity(intent);
				break;
			case 5: // 我的订单
				startActivity(new Intent(getActivityContext(),OrderListActivity.class));
				break;
			case 6: // 我的艺豆
				startActivity(new Intent(getActivityContext(),WalletActivity.class));
				break;
			case 7: // 联系客服
				// The number is fetched on every tap. On a non-200 code nothing is shown; a
				// request error shows the server error.
				if (!NetworkInputUtils.isNetworkAvailable(
						this)) {
					showToastSafe("请检查网络");
					return;
				}
				// A code-200 reply stores the number before the permission check, because both the
				// dialog and the dial intent read phoneNumber later.
				MyApplication.api.customerServiceNum(
						new Response.Listener<BaseVO>() {
							@Override
							public void onResponse(BaseVO response) {
								Integer code = response.getCode();
								if (code==200){
									String data = response.getData();
									phoneNumber = data;
									checkCallPermission();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								showServerError();
							}
						});
				break;
			case 8: // 设置
				startActivity(new Intent(getActivityContext(),SettingActivity.class));
				break;
			case 9: // 私人定制订单
				startActivity(new Intent(getActivityContext(),CustomizeOrderListActivity.class));
				break;
			case 10: // 我的定制列表
				startActivity(new Intent(getActivityContext(),ArtistCustomizeOrderListActivity.class));
				break;

		}
	}

	/**
	 * Without permission a toast is shown and PermissionsActivity is launched; the dialog is then
	 * opened or refused in onActivityResult.
	 */
	private void checkCallPermission(){
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
			showToastSafe("请打开电话权限",true);
			requestCallPermission();
		}else {
			showCallDialog();
		}
	}

	/*
 	动态申请拨打电话权限
	 */
	private void requestCallPermission() {
		PermissionsActivity.startForResult(this, callPermissionRequestCode, Manifest.permission.CALL_PHONE);
	}

	/**
	 * Only result code 1 for the call-permission request code is treated as still denied; every
	 * other combination of codes opens the call dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==callPermissionRequestCode&&resultCode==1){
			showToastSafe("依然没有打开电话权限",true);
		}else {
			showCallDialog();
		}
	}

	/**
	 * The labels are swapped against the callbacks: the confirm slot reads 取消 and only dismisses,
	 * while the cancel slot reads 呼叫 and places the call.
	 */
	void showCallDialog(){
		callDialog = new ConfirmDialog(getActivityContext());
		callDialog.setTitle(""+phoneNumber);
		callDialog.setConfirmText("取消");
		callDialog.setCancelText("呼叫");
		callDialog.setListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				dismissDialogSafe(callDialog);
			}

			@Override
			@SuppressLint("MissingPermission")
			public void onCancel() {
				// Permission is checked again before dialing; if it is not granted the method
				// returns and the dialog stays open.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
				if (ActivityCompat.checkSelfPermission(getActivityContext(), Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
					return;
				}
				startActivity(intent);
				dismissDialogSafe(callDialog);
			}
		});
		showDialogSafe(callDialog);
	}

	/**
	 * A second back press within 2000 ms exits the app. For example, a press at 10000 ms shows the
	 * toast; a press at 11500 ms (1500 apart) exits; a press at 12500 ms (2500 apart) shows the
	 * toast again and resets the time. Returning true consumes the key, so the first press does
	 * not close the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MyApplication.getInstance().exitApp();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
