/*
 * Shows one station message passed as a Serializable "message" extra, putting its title in both
 * the title bar and a text view, along with its time and content. When the extra is absent,
 * initData exits with a slide-out before it touches any view, and the title bar's back button
 * exits the same way.
 */
package com.evronia.app.activity;

import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.StepActivity;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.MessageStationVOData;

import org.xutils.view.annotation.ViewInject;

public class MessageDetialsActivity extends StepActivity{

	@ViewInject(R.id.mytitle)
	BackActionTitleViwe titleBar;
	
	@ViewInject(R.id.message_title)
	TextView titleText;
	
	@ViewInject(R.id.message_time)
	TextView timeText;
	
	@ViewInject(R.id.message_content1)
	TextView contentText;
	
	@Override
	protected void initParams() {
		
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		// A missing extra, or one of another type, fails here before any text is set.
		MessageStationVOData data = (MessageStationVOData) getIntent().getSerializableExtra("message");
		if(data == null) {
			this.exitWithSlideOut();
			return;
		}
		titleBar.setTitle(data.getTitle());
		
		titleText.setText(data.getTitle());
		timeText.setText(data.getTime());
		contentText.setText(data.getContent());
	}

	@Override
	protected void initListeners() {
		titleBar.setListener(new BackActionTitleViwe.BackActionListener() {
			
			// The title bar's action button does nothing on this screen.
			@Override
			public void onActionClick() {
				
			}
			
			@Override
			public void onBackClick() {
				MessageDetialsActivity.this.exitWithSlideOut();
				
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.messagedetials_activity;
	}

	@Override
	public void onReload() {
		
	}

	@Override
	public void beforeExit() {
		
	}
	
}
