package com.gartetor.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.R;
import com.gartetor.school.SaveLoginInfo;

/** Shows who is signed in; done closes. */
public class LoginInfoActivity extends DefaultActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}

	protected void setContentView() {
		setContentView(R.layout.login_info);
		((TextView) findViewById(R.id.tvTitle)).setText("登录信息");
		String uid = SaveLoginInfo.getUid(this);
		((TextView) findViewById(R.id.tvContent)).setText(uid.length() == 0 ? "未登录" : "当前用户：" + uid);
		findViewById(R.id.btnBack).setVisibility(View.GONE);
		ImageView btnDone = (ImageView) findViewById(R.id.btnDone);
		btnDone.setImageResource(android.R.drawable.checkbox_on_background);
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
