// Stand-in for the sign-in service: no account server; a saved name counts as signed in.
package com.gartetor.school;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.gartetor.ApplicationConfig;
import com.gartetor.util.StringUtil;

public class LoginService extends Service {
	public static final String ACTION = "com.gartetor.school.LoginService";

	@Override
	public IBinder onBind(Intent intent) {
		return new LoginServiceBinder();
	}

	public static class LoginServiceBinder extends Binder {
		/** Starts the sign-in screen for requestCode and returns true when nobody is signed in. */
		public boolean checkNeedLogin(Activity activity, int requestCode) {
			if (!StringUtil.isEmpty(SaveLoginInfo.getUid(activity))) {
				return false;
			}
			activity.startActivityForResult(new Intent(ApplicationConfig.LoginAction), requestCode);
			return true;
		}

		public boolean checkNeedLogin(Activity activity, boolean showLogin) {
			boolean need = StringUtil.isEmpty(SaveLoginInfo.getUid(activity));
			if (need && showLogin) {
				activity.startActivity(new Intent(ApplicationConfig.LoginAction));
			}
			return need;
		}

		/** No sign-in runs in the background here, so listeners are never called. */
		public void addLogoinStateListener(LoginStateListener listener) {
		}
	}
}
