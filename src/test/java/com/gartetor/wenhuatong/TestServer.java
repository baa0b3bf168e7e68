package com.gartetor.wenhuatong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.gartetor.school.LoginService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import cultureserver.CultureServer;

/** Starts the culture-server replacement once, points the JVM proxy at it and tracks AsyncTasks. */
public class TestServer {
	private static HttpServer server;
	private static final ExecutorService pool = Executors.newSingleThreadExecutor();
	private static final List<Future<?>> pending = new ArrayList<Future<?>>();

	public static void start() throws Exception {
		if (server == null) {
			server = CultureServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		}
		WenHuaTongInterface.WENHUATONG_REGION = "320684000000";
		WenHuaTongInterface.refresh();
		track();
	}

	/** Runs AsyncTasks one at a time, as AsyncTask.execute() does, on a thread whose work settle() waits for. */
	public static void track() {
		ShadowPausedAsyncTask.overrideExecutor(TestServer::submit);
	}

	private static void submit(Runnable command) {
		synchronized (pending) {
			pending.add(pool.submit(command));
		}
	}

	/** Sets up the activity with its AsyncTasks held until it is laid out, as on a slow network, then settles. */
	public static <T extends Activity> T laidOutFirst(Class<T> type, Intent intent) throws Exception {
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		track();
		held.forEach(TestServer::submit);
		settle();
		return activity;
	}

	/** Hands bindService the real LoginService's binder, as Android would when it connects. */
	public static void bindLoginService() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
				Robolectric.buildService(LoginService.class).create().get().onBind(new Intent(LoginService.ACTION)));
	}

	/** Waits for every started AsyncTask and runs the main looper until nothing is left. */
	public static void settle() throws Exception {
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Future<?> next;
			synchronized (pending) {
				if (pending.isEmpty()) {
					return;
				}
				next = pending.remove(0);
			}
			next.get(60, TimeUnit.SECONDS);
		}
	}
}
