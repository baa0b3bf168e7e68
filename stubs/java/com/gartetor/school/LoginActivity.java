// Stand-in for the sign-in screen: the name typed is saved as the uid, then RESULT_OK.
package com.gartetor.school;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chaoxing.core.DefaultActivity;

public class LoginActivity extends DefaultActivity implements View.OnClickListener {
	private EditText etName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		etName = new EditText(this);
		etName.setHint("用户名");
		root.addView(etName);
		Button btnLogin = new Button(this);
		btnLogin.setText("登录");
		btnLogin.setOnClickListener(this);
		root.addView(btnLogin);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		String name = etName.getText().toString().trim();
		if (name.length() > 0) {
			SaveLoginInfo.saveLogin(this, name);
			setResult(RESULT_OK);
			finish();
		}
	}
}
