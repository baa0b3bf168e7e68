/*
 * Checks under Robolectric how the app handles input from outside: the area broadcast at
 * application start, codes scanned into MainActivity, share links, and the ISBN and URL rules in
 * RegexUtils. Each test builds MainActivity through main, reads the intents it started, and feeds
 * activity results back by hand to walk flows that span several screens.
 */
package com.gartetor.wenhuatong.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;

import com.chaoxing.bookshelf.BookShelf;
import com.chaoxing.util.ConstantModule;
import com.gartetor.ApplicationConfig;
import com.gartetor.school.*;
import com.gartetor.ui.CaptureISBNLoading;
import com.gartetor.util.RegexUtils;
import com.gartetor.wenhuatong.*;
import com.gartetor.wenhuatong.document.ResultInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class OutsideCodeTest {
	/**
	 * This ISBN is valid: its first twelve digits, weighted 1,3,1,3…, sum to 94, so the check
	 * digit is 6. The same code ending in 7 is rejected.
	 */
	private static final String ISBN = "9787111213826";
	/**
	 * The cast throws unless Robolectric's application is a WenHuaTongApplication.
	 */
	private final WenHuaTongApplication app = (WenHuaTongApplication) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.bindLoginService();
	}

	/**
	 * TestServer.settle runs after the full setup lifecycle and before any started intent is read.
	 */
	private MainActivity main(Intent intent) throws Exception {
		var main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TestServer.settle();
		return main;
	}

	/**
	 * CaptureISBNLoading reads the scanned code from the "CaptureIsbn" extra.
	 */
	private static Intent scan(String code) {
		return new Intent().putExtra("CaptureIsbn", code);
	}

	/**
	 * Returns the started screen as its class name, a colon and its "artcleId" extra, or null when
	 * nothing was started.
	 */
	private String shared(String query) throws Exception {
		var next = shadowOf(main(new Intent(Intent.ACTION_VIEW, Uri.parse("zjcultureshare://info?shareMediaType="
				+ query)))).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName() + ":" + next.getStringExtra("artcleId");
	}

	@Test
	public void applicationStartsAndBroadcastsOnlyResultOne() {
		assertNotNull(ConstantModule.homeFolder);
		assertNotNull(app.mBMapManager);
		// Both results reach the static listener, and only one broadcast is expected, so result 0
		// must send none.
		WenHuaTongApplication.listener.onPostExecute(new ResultInfo(0));
		WenHuaTongApplication.listener.onPostExecute(new ResultInfo(1));
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		assertEquals("areaaction", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void borrowMachineCodeLandsOnBookshelf() throws Exception {
		var main = main(scan("BORROWMACHINE:42"));
		// CaptureISBNLoading stores the code on the bookshelf and answers result 1. That result
		// goes back under request 993 with no data.
		var loading = Robolectric.buildActivity(CaptureISBNLoading.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		main.onActivityResult(993, shadowOf(loading).getResultCode(), null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestServer.settle();
		var shelf = shadowOf(main).getNextStartedActivity();
		assertEquals(ConstantModule.BookShelfAction, shelf.getAction());
		ListView list = Robolectric.buildActivity(BookShelf.class, shelf).setup().get().findViewById(android.R.id.list);
		assertEquals("BORROWMACHINE:42", list.getItemAtPosition(0));
		assertEquals(1, list.getCount());
	}

	@Test
	public void scannedUrlOpensView() throws Exception {
		var view = shadowOf(main(scan("http://www.example.com/a"))).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/a", view.getDataString());
	}

	@Test
	public void isbnOpensAfterSignInOrAtOnce() throws Exception {
		var main = main(new Intent());
		// With no uid saved, request 991 must open only sign-in, under request 992.
		main.onActivityResult(991, 0, scan(ISBN));
		var signIn = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(992, signIn.requestCode);
		assertEquals(ApplicationConfig.LoginAction, shadowOf(main).getNextStartedActivity().getAction());
		assertNull(shadowOf(main).getNextStartedActivity());
		var login = Robolectric.buildActivity(LoginActivity.class, signIn.intent).setup().get();
		// The content root holds the name field first and the login button second. A non-empty
		// name is saved as the uid, and RESULT_OK is returned.
		var form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("reader");
		form.getChildAt(1).performClick();
		// After sign-in, the pending ISBN must be passed on. The second scan, now signed in, goes
		// straight to CaptureISBNLoading.
		main.onActivityResult(992, shadowOf(login).getResultCode(), null);
		assertEquals(ISBN, shadowOf(main).getNextStartedActivity().getStringExtra("CaptureIsbn"));
		main.onActivityResult(991, 0, scan(ISBN));
		assertEquals(CaptureISBNLoading.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherTextToasts() throws Exception {
		main(scan("hello"));
		assertTrue(ShadowToast.showedToast(app.getString(com.gartetor.libwenhuatong.R.string.scan_result_cannot_process)));
	}

	@Test
	public void shareLinkOpensArticle() throws Exception {
		String article = ArticleDetailActivity.class.getName() + ":7";
		assertEquals(article, shared("91&articleId=7"));
		// The id is percent-encoded three times: it decodes to "%2537", then "%37", then "7".
		assertEquals(article, shared("91&articleId=%252537"));
		assertNull(shared("5&articleId=7"));
	}

	@Test
	public void isbnAndUrlRules() {
		// For 0804429571, the first nine digits weighted 10 down to 2 sum to 199. Since 199 mod 11
		// is 1, the check must be 10, written X, so the final 1 fails.
		assertEquals(ISBN, RegexUtils.getISBN("ISBN 978-7-111-21382-6"));
		assertNull(RegexUtils.getISBN("9787111213827"));
		assertEquals("080442957X", RegexUtils.getISBN("0-8044-2957-x"));
		assertNull(RegexUtils.getISBN("0804429571"));
		// https with a port and ftp pass as URLs. A bare www host and BORROWMACHINE:42 do not.
		assertTrue(RegexUtils.checkUrl("https://a.example:8080/p?q=1"));
		assertTrue(RegexUtils.checkUrl("ftp://files.example"));
		assertFalse(RegexUtils.checkUrl("www.example.com"));
		assertFalse(RegexUtils.checkUrl("BORROWMACHINE:42"));
	}
}
