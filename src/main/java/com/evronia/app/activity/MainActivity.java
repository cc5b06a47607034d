/*
 * Hosts four child activities in a TabHost under a custom bottom bar of image-and-text buttons,
 * scales that bar to the screen width and recolours the buttons whenever the tab changes. Clicks
 * go through onClick to switchTab, which opens LoginActivity instead of tabs 2 and 3 when no
 * access token is stored. MsgReceiver listens for the same action string that onResume sets on the
 * CheckNewMessageService intent, and shows or hides the new-message badge. Sticky EventBus login
 * and avatar events reload the avatar from SignPrefs, and the login event also reapplies the push
 * preference.
 */
package com.evronia.app.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.a.a.StatusBarUtil;
import com.evronia.app.R;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.event.UserHeadEvent;
import com.evronia.app.service.CheckNewMessageService;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.GlideImageLoader;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.RoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class MainActivity extends TabActivity implements View.OnClickListener {

	private ImageView homepageImage;
	private ImageView messageImage;
	private ImageView orderImage;
	private RoundImageView mineImage;
	private TextView homepageText;
	private TextView messageText;
	private TextView orderText;
	private TextView mineText;
	private RelativeLayout homepageButton;
	private RelativeLayout messageButton;
	private RelativeLayout orderButton;
	private RelativeLayout mineButton;
	private LinearLayout barLayout;
	
	/**
	 * Public statics let other classes reach the badge, tab host and activity. onDestroy clears
	 * them when they still belong to the destroyed activity.
	 */
	public static ImageView hasNewMessageImage;

	public static TabHost tabHost;
	public static MainActivity instance;
	/**
	 * Indexes 0 to 2 are home, message and order; the mine tab has no icon entry because its image
	 * is the user avatar, which only gets a text colour change.
	 */
	private static int[] selectedTabIcons = { R.mipmap.homepage_a,
			R.mipmap.message_a, R.mipmap.order_a };
	private static int[] unselectedTabIcons = { R.mipmap.homepage_b,
			R.mipmap.message_b, R.mipmap.order_b };
	/**
	 * Index 0 is the selected text colour and index 1 the unselected one, for all four labels.
	 */
	private static int[] tabTextColors = { R.color.selector,
			R.color.selector_no };

	MsgReceiver msgReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBarUtil.setTransparentStatusBar(this, true);
		super.onCreate(savedInstanceState);

		x.view().inject(this);
		// 注册广播接收器
		try {
			msgReceiver = new MsgReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.example.communication.RECEIVER");
	
			registerReceiver(msgReceiver, intentFilter);
		} catch (Exception | Error ex) {
		}
		
		setContentView(R.layout.activity_main);
		// Set after setContentView; onDestroy clears the statics only while they still point at
		// this instance, so a newer MainActivity's references survive an older one's destruction.
		instance = this;
		
		JPushInterface.init(getApplicationContext());

		// Tabs are added in the order home, discover, art clip, mine, and switchTab's indexes 0 to
		// 3 depend on this order.
		tabHost = getTabHost();
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAG1")
				.setIndicator("0")
				.setContent(new Intent(this, HomePageActivity.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("TAG2").setIndicator("1")
				.setContent(new Intent(this, DiscoverActivity.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("TAG3").setIndicator("2")
				.setContent(new Intent(this, ArtClipActivity.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("TAG4").setIndicator("3")
				.setContent(new Intent(this, MineActivity.class));
		tabHost.addTab(tabSpec);

		barLayout = (LinearLayout) findViewById(R.id.bar_layout);
		homepageImage = (ImageView) findViewById(R.id.homepage_image);
		homepageText = (TextView) findViewById(R.id.homepage_textview);
		hasNewMessageImage = (ImageView) findViewById(R.id.has_newmessage);
		messageImage = (ImageView) findViewById(R.id.message_image);
		messageText = (TextView) findViewById(R.id.message_textview);
		orderImage = (ImageView) findViewById(R.id.order_image);
		orderText = (TextView) findViewById(R.id.order_textview);
		mineImage = (RoundImageView) findViewById(R.id.mine_image);
		mineText = (TextView) findViewById(R.id.mine_textview);
		homepageButton = (RelativeLayout) findViewById(R.id.homepage_btn);
		messageButton = (RelativeLayout) findViewById(R.id.message_btn);
		orderButton = (RelativeLayout) findViewById(R.id.order_btn);
		mineButton = (RelativeLayout) findViewById(R.id.mine_btn);
		// Sticky events that were already posted are delivered during register, on the main
		// thread, so register only after the views are assigned.
		registerEventBus();

		adjustLayoutSizes();
		setClickListeners();
		// Starts on tab 0, which needs no token, and hides the badge until MsgReceiver reports a
		// message.
		switchTab(0);
		hasNewMessageImage.setVisibility(View.GONE);
		// The avatar comes from the stored USERHEAD URL, and the loader is given
		// user_header_defaut as its fallback image.
		String userHeadUrl = SignPrefs.getString2(MainActivity.this, "USERHEAD","");	
		loadUserHead(mineImage, userHeadUrl);
		// A missing MSGPUSH preference counts as enabled.
		boolean msgPush = SignPrefs.getBoolean2(MainActivity.this,
				"MSGPUSH", true);
		if (msgPush) {
			JPushInterface.resumePush(getApplicationContext());
		} else {
			JPushInterface.stopPush(getApplicationContext());
		}
	}

	Intent serviceIntent;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Built once and reused, so onPause stops the same service component that onResume
		// started.
		if(serviceIntent==null) {
			serviceIntent =new Intent(MainActivity.this, CheckNewMessageService.class);	
		}
		// This action equals the filter action of msgReceiver.
		serviceIntent.setAction("com.example.communication.RECEIVER");
		startService(serviceIntent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(serviceIntent==null) {
			serviceIntent =new Intent(MainActivity.this, CheckNewMessageService.class);	
		}
		stopService(serviceIntent);
	}
	
	/**
	 * Each size is n * screenWidth / 375 with integer division, treating 375 as the design width.
	 * For a 1080 px screen the bar height is 52*1080/375 = 149 (149.76 truncated) and its bottom
	 * padding is 4*1080/375 = 11. The icon params are changed in place and not reassigned.
	 */
	private void adjustLayoutSizes() {

		int screen_width = DensityUtils.getScreenWidth((Context) this);
		LinearLayout.LayoutParams barLayout_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (52*screen_width)/375);
		barLayout.setLayoutParams(barLayout_param);
		barLayout.setPadding(0, 0, 0, (4*screen_width)/375);

		RelativeLayout.LayoutParams homepageImage_param = (RelativeLayout.LayoutParams) homepageImage
				.getLayoutParams();
		homepageImage_param.width = (27*screen_width)/375;
		homepageImage_param.height = (26*screen_width)/375;
		homepageImage_param.topMargin = (7*screen_width)/375;

		RelativeLayout.LayoutParams messageImage_param = (RelativeLayout.LayoutParams) messageImage
				.getLayoutParams();
		messageImage_param.width = (24*screen_width)/375;
		messageImage_param.height = (25*screen_width)/375;
		messageImage_param.topMargin = (6*screen_width)/375;

		RelativeLayout.LayoutParams orderImage_param = (RelativeLayout.LayoutParams) orderImage
				.getLayoutParams();
		orderImage_param.width = (16*screen_width)/375;
		orderImage_param.height = (25*screen_width)/375;
		orderImage_param.topMargin = (7*screen_width)/375;

		RelativeLayout.LayoutParams mineImage_param = (RelativeLayout.LayoutParams) mineImage
				.getLayoutParams();
		// The avatar is kept square at 32 units, which gives 92 px on a 1080 px screen.
		mineImage_param.width = mineImage_param.height = (32 * screen_width) / 375;
		mineImage_param.topMargin = 3 * screen_width / 375;
		
		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	private void setClickListeners() {
		homepageButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		mineButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Button ids map to tabs 0 to 3; any other id does nothing.
		switch (v.getId()) {
		case R.id.homepage_btn:
			switchTab(0);
			break;
		case R.id.message_btn:
			switchTab(1);
			break;
		case R.id.order_btn:
			switchTab(2);
			break;
		case R.id.mine_btn:
			switchTab(3);
			break;
		}
	}

	private int resolveColor(int colorID) {
		return getResources().getColor(colorID);
	}

	/**
	 * Every case sets the current tab and repaints all four labels, so the bar always shows
	 * exactly one selected item. Values outside 0 to 3 change nothing.
	 */
	public void switchTab(int which) {
		switch (which) {
		case 0:
			tabHost.setCurrentTab(0);
			homepageImage.setImageResource(selectedTabIcons[0]);
			homepageText.setTextColor(resolveColor(tabTextColors[0]));
			messageImage.setImageResource(unselectedTabIcons[1]);
			messageText.setTextColor(resolveColor(tabTextColors[1]));
			orderImage.setImageResource(unselectedTabIcons[2]);
			orderText.setTextColor(resolveColor(tabTextColors[1]));
			mineText.setTextColor(resolveColor(tabTextColors[1]));
			break;
		case 1:
			tabHost.setCurrentTab(1);
			homepageImage.setImageResource(unselectedTabIcons[0]);
			homepageText.setTextColor(resolveColor(tabTextColors[1]));
			messageImage.setImageResource(selectedTabIcons[1]);
			messageText.setTextColor(resolveColor(tabTextColors[0]));
			orderImage.setImageResource(unselectedTabIcons[2]);
			orderText.setTextColor(resolveColor(tabTextColors[1]));
			mineText.setTextColor(resolveColor(tabTextColors[1]));
			break;
		case 2:
			// With no stored token, LoginActivity opens with a bottom slide-in, and the return
			// leaves the current tab and bar colours unchanged.
			String token = SignPrefs.getString2(this,"AccessToken_AccessToken","");
			if(StringUtils.isEmpty(token)){
				this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
				overridePendingTransition(R.anim.base_slide_bottom_in,R.anim.base_slide_remain);
				return;
			}
			tabHost.setCurrentTab(2);
			homepageImage.setImageResource(unselectedTabIcons[0]);
			homepageText.setTextColor(resolveColor(tabTextColors[1]));
			messageImage.setImageResource(unselectedTabIcons[1]);
			messageText.setTextColor(resolveColor(tabTextColors[1]));
			orderImage.setImageResource(selectedTabIcons[2]);
			orderText.setTextColor(resolveColor(tabTextColors[0]));
			mineText.setTextColor(resolveColor(tabTextColors[1]));
			break;
		case 3:
			// Same login gate as tab 2, for the mine tab.
			String token2 = SignPrefs.getString2(this,"AccessToken_AccessToken","");
			if(StringUtils.isEmpty(token2)){
				this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
				overridePendingTransition(R.anim.base_slide_bottom_in,R.anim.base_slide_remain);
				return;
			}
			tabHost.setCurrentTab(3);
			homepageImage.setImageResource(unselectedTabIcons[0]);
			homepageText.setTextColor(resolveColor(tabTextColors[1]));
			messageImage.setImageResource(unselectedTabIcons[1]);
			messageText.setTextColor(resolveColor(tabTextColors[1]));
			orderImage.setImageResource(unselectedTabIcons[2]);
			orderText.setTextColor(resolveColor(tabTextColors[1]));
			mineText.setTextColor(resolveColor(tabTextColors[0]));
			break;
		}
	}
	
	/**
	 * Shared by onCreate and both event handlers; the URL may be empty when no avatar is stored.
	 */
	public void loadUserHead(ImageView userHead,String httpUrl){
		GlideImageLoader.getInstance().load(MainActivity.this, httpUrl, userHead,
				R.mipmap.user_header_defaut);
	}

	/**
	 * The isRegistered check lets this run safely even when registration never happened.
	 */
	protected void unregisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			Log.d("unRegisterEvent", "");
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 登录成功后刷新头像
	 * 
	 * @param info
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(UserHeadEvent info) {
		// The URL is read from SignPrefs, not from the event, so USERHEAD must be saved before the
		// event is posted.
		LogUtil.log("登录 成功", "");
		String userHeadUrl = SignPrefs.getString2(MainActivity.this, "USERHEAD","");	
		loadUserHead(mineImage, userHeadUrl);
	}

	/**
	 * 登录成功后刷新头像和推送设置
	 * 
	 * @param info
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(LoginEvent info) {
		// Push is resumed first, and then the MSGPUSH preference decides the final state; with the
		// preference off, push ends up stopped.
		LogUtil.log("登录 成功", "");
		String userHeadUrl = SignPrefs.getString2(MainActivity.this, "USERHEAD","");	
		loadUserHead(mineImage, userHeadUrl);
		boolean msgPush = SignPrefs.getBoolean2(MainActivity.this,
				"MSGPUSH", true);
		JPushInterface.resumePush(getApplicationContext());
		if (msgPush) {
			JPushInterface.resumePush(getApplicationContext());
		} else {
			JPushInterface.stopPush(getApplicationContext());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// EventBus and the receiver are released here, which pairs with their registration in
		// onCreate.
		unregisterEventBus();
		// Stops the message service even if onPause did not run after the last onResume.
		stopService(new Intent(MainActivity.this, CheckNewMessageService.class));
		try {
			unregisterReceiver(msgReceiver);
		} catch (Exception | Error ex) {
		}
		if (instance == this) {
			instance = null;
			tabHost = null;
			hasNewMessageImage = null;
		}
	}

	protected void registerEventBus() {
		// Called only once, from onCreate; registering the same subscriber twice makes EventBus
		// throw.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * 消息接收处理
	 */
	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null == intent) {
				return;
			}
			// A missing extra reads as false, which hides the badge.
			boolean getMessageStatus = intent.getBooleanExtra(
					"GetMessageStatus", false);
			if (getMessageStatus) {
				// Writes through the static badge reference assigned in onCreate.
				hasNewMessageImage.setVisibility(View.VISIBLE);
			} else {
				hasNewMessageImage.setVisibility(View.GONE);
			}
		}
	}
}
