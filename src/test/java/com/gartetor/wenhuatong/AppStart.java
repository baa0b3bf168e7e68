/*
 * Drives one app start inside a single test. AsyncTasks are routed through TestServer and the
 * login service binder is registered. Each activity is then built and settled, so its tasks and
 * posted work finish before the next step reads the views. texts flattens a view tree into its
 * visible texts for the printed summary.
 */
package com.gartetor.wenhuatong;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetor.school.LoginService;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.ui.MainActivity;
import com.gartetor.wenhuatong.ui.WHTLogo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part for the app under Robolectric (launches WHTLogo, follows the
 * activity it starts, connects the bound LoginService), then prints the main screen and saves a
 * screenshot to target/main-screen.png. Run it through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		// Tracking must begin before the first activity, so that settle waits for the tasks it
		// starts.
		TestServer.track();
		// Registered before WHTLogo is created, so its bindService call connects to the
		// LoginService binder.
		TestServer.bindLoginService();
		WHTLogo logo = Robolectric.buildActivity(WHTLogo.class).setup().get();
		TestServer.settle();
		// The intent WHTLogo started during settling is used to launch MainActivity.
		Intent next = shadowOf(logo).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TestServer.settle();

		System.out.println("tabs: " + texts(main.findViewById(com.superlib.R.id.topMenu)));
		System.out.println("bottom menu: " + texts(main.findViewById(R.id.bottomMenu)));
		System.out.println("area: " + ((TextView) main.findViewById(R.id.tvArea)).getText());
		View wait = main.findViewById(com.gartetor.libwenhuatong.R.id.rlPbWait);
		System.out.println("wait layer: " + (wait.isShown() ? ((TextView) main.findViewById(
				com.gartetor.libwenhuatong.R.id.tvLoad)).getText() : "(hidden)"));

		View root = main.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view, so setup must already have
		// measured the window; NATIVE graphics mode makes the drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			// A TextView is reported even when hidden; only a hidden group is skipped, together
			// with its children.
			return ((TextView) view).getText() + " ";
		}
		String all = "";
		if (view instanceof ViewGroup && view.isShown()) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return all;
	}
}
