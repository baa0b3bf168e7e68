// Stand-in for the push service: there is no push server, so nothing is registered.
package com.gartetor.push;

import android.content.Context;

import com.gartetor.message.push.PushMessageListener;
import com.gartetor.util.L;

public class PushProxy {
	private static final PushProxy instance = new PushProxy();

	public static PushProxy getInstance() {
		return instance;
	}

	public void initPushService(Context context, PushMessageListener listener) {
		L.i("PushProxy", "no push service");
	}
}
