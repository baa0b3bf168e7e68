// Stand-in for the sign-in service's state listener.
package com.gartetor.school;

public interface LoginStateListener {
	void loginStart(int requestCode);

	void loginFinish(int requestCode);

	void updateUI(int requestCode);

	void loginError(int requestCode, String errorInfo);

	void onCompeleteInfoDialogDismiss(int requestCode);
}
