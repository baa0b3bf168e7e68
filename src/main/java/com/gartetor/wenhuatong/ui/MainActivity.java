/*
 * Runs the main screen: a pager whose first page is a home view for the saved area and whose other
 * pages list articles for menus loaded in the background, with a top tab bar kept in step with the
 * pager, a bottom strip of library entries, an area label and a pull-to-refresh wait panel.
 * onCreate wires the views, binds the login service, registers for area broadcasts and starts the
 * statement, focus-area and footer loads. onResume starts the menu load whenever the pager has no
 * menu pages. Menu results reach this class through its AsyncTaskListener methods, which fill
 * menuInfos, reorder it to match the tabs and refresh the adapter that reads it. A scanned code
 * from an intent or an activity result is routed by startISBNLoading, and an ISBN launch is held
 * in tempIntent until the login service reports that no login is needed.
 */
package com.gartetor.wenhuatong.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chaoxing.bookshelf.BookShelf;
import com.chaoxing.core.widget.CustomerDialog;
import com.chaoxing.util.ConstantModule;
import com.gartetor.ApplicationConfig;
import com.gartetor.BaseRoboApplication;
import com.gartetor.message.push.PushMessageListener;
import com.gartetor.push.PushProxy;
import com.gartetor.school.LoginService;
import com.gartetor.school.LoginStateListener;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.task.AsyncTaskListener;
import com.gartetor.task.AsyncTaskListenerImpl;
import com.gartetor.ui.ActivityIntent;
import com.gartetor.ui.CaptureISBNLoading;
import com.gartetor.ui.MainHandler;
import com.gartetor.ui.UpdateVersionHandler;
import com.gartetor.util.L;
import com.gartetor.util.RegexUtils;
import com.gartetor.util.StatWrapper;
import com.gartetor.util.StringUtil;
import com.gartetor.util.ToastManager;
import com.gartetor.wenhuatong.WenHuaTongApplication;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.FocusAreaInfo;
import com.gartetor.wenhuatong.document.FooterCorpInfo;
import com.gartetor.wenhuatong.document.MenuInfo;
import com.gartetor.wenhuatong.document.SaveCultureInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.logic.FooterInfoLoadTask;
import com.gartetor.wenhuatong.logic.GetFucusAreaTask;
import com.gartetor.wenhuatong.logic.MenuInfoLoadTask;
import com.gartetor.wenhuatong.logic.WHTStatementTask;
import com.gartetor.wenhuatong.util.onDataReadyCallBack;
import com.gartetor.wenhuatong.widget.ArticleListFragment;
import com.gartetor.wenhuatong.widget.ForbidenScrollViewPager;
import com.gartetor.wenhuatong.widget.HomeFragment;
import com.gartetor.wenhuatong.widget.ImageScrollFragment;
import com.gartetor.wenhuatong.widget.PullToRefreshScrollView;
import com.gartetor.wenhuatong.widget.ScrollItemMenu;
import com.gartetor.wenhuatong.widget.SelectBar4Menu;
import com.gartetor.wenhuatong.widget.WHTDefaultFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends WHTDefaultFragmentActivity implements
		View.OnClickListener, AsyncTaskListener, ViewPager.OnPageChangeListener,
		SelectBar4Menu.SelectedViewOnClickCallBack, ImageScrollFragment.ForbiddenScrollCallBack,
		PullToRefreshScrollView.OnRefreshListener, onDataReadyCallBack,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Set when the login service connects and not cleared on disconnect; while it is still null,
	 * startISBNLoading launches nothing and leaves the intent for onServiceConnected.
	 */
	protected LoginService.LoginServiceBinder loginServiceBinder;
	
	public static final int LOGIN= 1;

	/**
	 * Default library ids that initial writes when the footer load fails or returns no entries.
	 */
	public static final int BOWU_LIBRARY = 1;
	public static final int BOOK_LIBRARY = 2;
	public static final int WENHUA_LIBRARY = 3;
	private static final String TAG = MainActivity.class.getSimpleName();
	private UpdateVersionHandler updateVersionHandler;

	private PullToRefreshScrollView scrollView;

	private ForbidenScrollViewPager vpContent;
	private MyViewPagerFragmentAdapter myAdapter;
	private MenuInfoLoadTask menuInfoLoadTask;
	/**
	 * Holds the menus in tab order once onPostExecute finishes; the adapter builds page i from
	 * entry i - 1.
	 */
	private ArrayList<MenuInfo> menuInfos = new ArrayList<MenuInfo>();

	private ScrollItemMenu bottomMenu;

	/**
	 * Guards loadMenuInfos so that a resume or pull-to-refresh during a running load starts no
	 * second task; cleared at the end of onPostExecute.
	 */
	private boolean isLoadingMenuInfo = false;
	/**
	 * Set by onDataReady; hideWait needs both this flag and at least one loaded menu, so the wait
	 * panel goes only after both loads have finished, in either order.
	 */
	private boolean imageViewsLoadReady = false;

	private MainHandler mShareHandler;

	/**
	 * Filled by the footer task one item at a time, then read by saveLibraryInfos and
	 * showLibraryInfos.
	 */
	private ArrayList<FooterCorpInfo> footerInfos = new ArrayList<FooterCorpInfo>();
	private boolean isLoadingFooterInfo = false;
	private FooterInfoLoadTask footerInfoLoadTask;

	private Timer mTimer;
	/**
	 * Counts back presses on page 0 within the timer window; a second press exits the app.
	 */
	private int mCloseCount = 0;

	/**
	 * Holds an ISBN launch waiting for the login check; startISBNLoading fills it, and
	 * onServiceConnected or a 992 result with RESULT_OK starts it.
	 */
	protected ActivityIntent tempIntent = null;

	private TextView tvTitle;
	private ImageView ivPersonCenter;
	private ImageView ivSelectLibrary;
	private ImageView btnSearch;
	private BaseRoboApplication app;

	private View rlPbWait;
	private ImageView ivLoad;
	private TextView tvLoad;

	private SelectBar4Menu topMenu;

	private ImageView btnCarlader;
	private AreaChangedReceiver areaChangedReceiver;
	/**
	 * True between onPause and onResume; AreaChangedReceiver ignores broadcasts while it is set.
	 */
	private boolean isPaused;
	public static final int REQUESTFUCUS = 909;

	private TextView tvArea;
	private LoginServiceConnection loginServiceConn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wht_main);
		statement();

		app = (BaseRoboApplication) getApplication();
		// injectView must run before initView, which sets listeners and the adapter on the views
		// that injectView finds.
		injectView();
		initView();

		loginServiceConn = new LoginServiceConnection();
		bindService(new Intent(this,LoginService.class), loginServiceConn, BIND_AUTO_CREATE);
		app.addService(LoginService.ACTION);
		
		mShareHandler = new WHTMainHandler(this);
		mShareHandler.getIntentData();

		// The version check runs only when the config flag is set; its handler is told the pause
		// state in onResume and onPause.
		if (ApplicationConfig.isUpdateVersion) {
			updateVersionHandler = new UpdateVersionHandler(this);
			updateVersionHandler.checkVersion();
		}

		PushProxy.getInstance().initPushService(this.getApplicationContext(),
				new PushMessageListener());
		mTimer = new Timer();

		// The focus area is requested only when a user id is saved, because the request URL is
		// built from that id.
		if (!StringUtil.isEmpty(SaveLoginInfo.getUid(this
				.getApplicationContext()))) {
			getFocusArea();
		}
		loadFooterInfos();
		// The launch intent may itself carry a scanned code.
		startISBNLoading(getIntent());
		areaChangedReceiver = new AreaChangedReceiver();
		// Only broadcasts with the action areaaction reach the receiver; onDestroy unregisters it.
		IntentFilter areaFilter = new IntentFilter("areaaction");
		registerReceiver(areaChangedReceiver, areaFilter);
	}

	/**
	 * Runs the statement task with argument 1 until one such run has completed, then with 2 on
	 * every later launch. The flag flips only in onPostExecute, so if the first task never
	 * completes, the next launch sends 1 again.
	 */
	private void statement() {
		final SharedPreferences statement = getApplicationContext()
				.getSharedPreferences("wht_statement", MODE_PRIVATE);
		boolean isFirstOpen = statement.getBoolean("isFirstOpen", true);
		WHTStatementTask task = new WHTStatementTask();
		if (isFirstOpen) {

			task.setAsyncTaskListener(new AsyncTaskListenerImpl() {
				@Override
				public void onPostExecute(Object t) {
					super.onPostExecute(t);
					statement.edit().putBoolean("isFirstOpen", false).commit();
				}

			});
			task.execute(1);
		} else {
			task.execute(2);
		}
	}

	/**
	 * Routes a scanned code by its text. Codes containing BORROWMACHINE: or GEDE: go to
	 * CaptureISBNLoading for result 993. URLs open in a viewer through ACTION_VIEW. Text from
	 * which RegexUtils.getISBN extracts an ISBN goes to CaptureISBNLoading after the login check.
	 * Anything else shows a toast, and intents without the CaptureIsbn extra are ignored.
	 */
	protected void startISBNLoading(Intent data) {
		String isbn = data.getStringExtra("CaptureIsbn");
		if (isbn != null) {
			L.i("CaptureIsbn : " + isbn);
			StatWrapper.onScanBarcode(this);
			Intent intent = new Intent(this, CaptureISBNLoading.class);
			intent.putExtra("CaptureIsbn", isbn);
			if (isbn.contains("BORROWMACHINE:") || isbn.contains("GEDE:")) {
				startActivityForResult(intent, 993);
			} else if (RegexUtils.checkUrl(isbn)) {
				intent = new Intent(Intent.ACTION_VIEW);
	            Uri uri = Uri.parse(isbn);
	            intent.setData(uri);
				startActivity(intent);
			} else if(RegexUtils.getISBN(isbn)!=null){
				ActivityIntent activityIntent = new ActivityIntent(intent, 0, 0);
				// Stored before the check, so that onServiceConnected, or the 992 result after a
				// login, can still start it when it is not launched here.
				tempIntent = activityIntent;
				// When the binder is still null or checkNeedLogin returns true, nothing starts
				// now; 992 is the request code that onActivityResult answers by starting
				// tempIntent.
				if (loginServiceBinder != null && !loginServiceBinder.checkNeedLogin(this,992)) {
					startActivity(activityIntent);
				}
			}else{
				ToastManager.showTextToast(this, com.gartetor.libwenhuatong.R.string.scan_result_cannot_process);
			}
		}
	}

	/**
	 * Starts the wrapped intent with its own enter and exit animations and clears tempIntent, so a
	 * held launch runs at most once through this path.
	 */
	protected void startActivity(ActivityIntent activityIntent) {
		startActivity(activityIntent.getIntent());
		overridePendingTransition(activityIntent.getEnterAnim(),
				activityIntent.getExitAnim());
		tempIntent = null;
	}

	/**
	 * Asks the server for the user's focus area, using a URL built from the saved uid. When the
	 * answer names a different area than the saved one, only the label shows the new name; the
	 * saved area is left unchanged.
	 */
	private void getFocusArea() {
		GetFucusAreaTask getFucusAreaTask = new GetFucusAreaTask(this);
		getFucusAreaTask.setAsyncTaskListener(new AsyncTaskListenerImpl() {

			@Override
			public void onPostExecute(Object t) {
				FocusAreaInfo focusAreaInfo = (FocusAreaInfo) t;
				if (focusAreaInfo != null) {
					String areaId = SaveCultureInfo
							.getAreaId(getApplicationContext());
					if (!areaId.equals(focusAreaInfo.getAreaId())) {
						tvArea.setText(focusAreaInfo.getAreaName());
					}
				}
			}

		});
		getFucusAreaTask.execute(String.format(
				WenHuaTongInterface.WENHUATONG_GETAREA,
				SaveLoginInfo.getUid(this.getApplicationContext())));
	}

	@Override
	protected void onResume() {
		super.onResume();

		isPaused = false;
		if (updateVersionHandler != null) {
			updateVersionHandler
					.setPaused(isPaused);
		}
		// getCount is 0 with no menus and at least 2 with any, so a count below 2 means no menu
		// pages exist yet; the wait panel is shown and the load runs again.
		if (vpContent.getAdapter() != null
				&& vpContent.getAdapter().getCount() < 2) {
			scrollView.setVisibility(View.VISIBLE);
			rlPbWait.setVisibility(View.VISIBLE);
			tvLoad.setText(R.string.isloading);
			ivLoad.setImageResource(R.drawable.loading);
			loadMenuInfos();
		}
		// Rewrites the label from the saved values, which also picks up an area change broadcast
		// while the screen was paused.
		String areaId = SaveCultureInfo.getAreaId(getApplicationContext());
		if (!StringUtil.isEmpty(areaId)) {
			String areaName = SaveCultureInfo.getAreaname(getApplicationContext());
			tvArea.setText(areaName);
		} else {
			tvArea.setText("");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		isPaused = true;
		if (updateVersionHandler != null) {
			updateVersionHandler
					.setPaused(isPaused);
		}
	}

	/**
	 * Loads footer entries into footerInfos. The list is cleared before the task runs and filled
	 * by one progress call per item. On success with items, the entries are saved and shown; on
	 * failure or an empty result, the three defaults are written to preferences instead and the
	 * bottom strip is left as it is.
	 */
	private void loadFooterInfos() {
		if (!isLoadingFooterInfo) {
			isLoadingFooterInfo = true;
			footerInfoLoadTask = new FooterInfoLoadTask();
			footerInfoLoadTask.setAsyncTaskListener(new AsyncTaskListener() {

				@Override
				public void onUpdateProgress(Object t) {
					footerInfos.add((FooterCorpInfo) t);
				}

				@Override
				public void onPreExecute() {
					footerInfos.clear();
				}

				@Override
				public void onPostExecute(Object t) {
					boolean result = (Boolean) t;
					SharedPreferences sharedPreferences = getSharedPreferences("footerLibraries", MODE_PRIVATE);
					if (result) {
						
						if (footerInfos.size() > 0) {
							
							saveLibraryInfos(sharedPreferences);
							showLibraryInfos();
						} else {
							
							initial(sharedPreferences);
						}
					} else {
						initial(sharedPreferences);
					}

					// Reset only here, so a task that never posts its result keeps later calls
					// from starting another.
					isLoadingFooterInfo = false;
				}
			});

			footerInfoLoadTask.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 991 with data returns a scan to route. 992 ends a login check: the held launch starts
		// only on RESULT_OK and is dropped otherwise. 993 with result 1 offers to open the
		// bookshelf.
		if (requestCode == 991 && data != null) {
			startISBNLoading(data);
		} else if (requestCode == 992) {
			if (tempIntent != null && resultCode == RESULT_OK) {
				startActivity(tempIntent);
				tempIntent = null;
			} else {
				tempIntent = null;
			}
		} else if (requestCode == 993 && resultCode == 1) {
			showDialog();
		}
	}

	/**
	 * Builds a two-button dialog: the negative button opens the bookshelf and the positive one
	 * only closes the dialog.
	 */
	private void showDialog() {
		new CustomerDialog(this)
				.setMessage(
						com.gartetor.R.string.already_add_to_bookshelf)
				.setNegativeButton(
						com.gartetor.R.string.goto_bookshelf,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								gotoBookShelf();
							}
						}).setPositiveButton(
						com.gartetor.core.R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Uses the configured bookshelf action when one is set, otherwise the BookShelf class.
	 * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing bookshelf in the task
	 * instead of stacking another one.
	 */
	protected void gotoBookShelf() {
		Intent intent;
		if (ConstantModule.BookShelfAction != null) {
			intent = new Intent(ConstantModule.BookShelfAction);
		} else {
			intent = new Intent(this, BookShelf.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(
				com.gartetor.core.R.anim.slide_in_right,
				com.gartetor.core.R.anim.scale_out_left);
	}

	/**
	 * Clears the file, then writes an id and a name for each entry under keys built from its
	 * 1-based position, so the second entry's keys carry 2. Each value is committed separately.
	 */
	private void saveLibraryInfos(SharedPreferences sharedPreferences) {
		L.i(TAG, "saveLibraryInfos SharedPreferences");
		sharedPreferences.edit().clear().commit();
		for (int i = 0; i < footerInfos.size(); i++) {
			final FooterCorpInfo footerCorpInfo = footerInfos.get(i);
			sharedPreferences.edit()
					.putInt("第" + (i + 1) + "个元素id", footerCorpInfo.getId())
					.commit();
			sharedPreferences
					.edit()
					.putString("第" + (i + 1) + "个元素名称",
							footerCorpInfo.getName()).commit();

		}
	}

	/**
	 * Rebuilds the bottom strip from footerInfos, giving it the item count before the items are
	 * added.
	 */
	private void showLibraryInfos() {

		bottomMenu.setVisibility(View.VISIBLE);
		bottomMenu.clearAllChildViews();
		bottomMenu.setAllItemCount(footerInfos.size());

		for (FooterCorpInfo footerInfo : footerInfos) {
			addBottomItem(footerInfo);
		}
	}

	/**
	 * Each entry opens MySelectLibraryActivity with its id and name as extras.
	 */
	private void addBottomItem(final FooterCorpInfo footerCorpInfo) {
		TextView child = new TextView(this);
		child.setText(footerCorpInfo.getName());
		child.setTextColor(0xFF808080);
		child.setTextSize(14);
		child.setGravity(Gravity.CENTER);
		bottomMenu.addChildView(child);
		child.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						MySelectLibraryActivity.class);
				intent.putExtra("id", footerCorpInfo.getId());
				intent.putExtra("name", footerCorpInfo.getName());
				startActivity(intent);
				overridePendingTransition(
						com.gartetor.core.R.anim.slide_in_bottom,
						com.gartetor.core.R.anim.hold);
			}
		});
	}

	/**
	 * 初始化
	 * */
	private void initial(SharedPreferences sharedPreferences) {
		// Writes the three default entries under the same key scheme that saveLibraryInfos uses,
		// with ids 1 to 3 from the constants above.
		L.i(TAG, "initial SharedPreferences");
		sharedPreferences.edit().putInt("第1个元素id", BOWU_LIBRARY).commit();
		sharedPreferences.edit().putString("第1个元素名称", "博物馆").commit();
		sharedPreferences.edit().putInt("第2个元素id", BOOK_LIBRARY).commit();
		sharedPreferences.edit().putString("第2个元素名称", "图书馆").commit();
		sharedPreferences.edit().putInt("第3个元素id", WENHUA_LIBRARY).commit();
		sharedPreferences.edit().putString("第3个元素名称", "文化馆").commit();
	}

	/**
	 * Starts a menu load unless one is already running; this activity is the listener, so results
	 * arrive in onPreExecute, onUpdateProgress and onPostExecute below.
	 */
	private void loadMenuInfos() {
		if (!isLoadingMenuInfo) {
			isLoadingMenuInfo = true;
			menuInfoLoadTask = new MenuInfoLoadTask();
			menuInfoLoadTask.setAsyncTaskListener(this);
			menuInfoLoadTask.execute();
		}
	}

	@Override
	public void onPreExecute() {
		// Clearing here drops the previous load's pages before the new items arrive.
		menuInfos.clear();
	}

	@Override
	public void onUpdateProgress(Object t) {
		menuInfos.add((MenuInfo) t);
		// Each item grows the pager at once, still in server order until onPostExecute reorders
		// the list.
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPostExecute(Object t) {
		// On success with menus, the tabs are rebuilt as the fixed first tab, one tab per menu and
		// a fixed last tab. Otherwise only the last tab is added, as a default child, and the wait
		// panel shows the no-information image and text.
		topMenu.setVisibility(View.VISIBLE);
		boolean result = (Boolean) t;
		if (result) {
			if (menuInfos.size() > 0) {
				hideWait();
				topMenu.getContainer().removeAllViews();
				topMenu.addChild(0, "首页", this);
				ArrayList<MenuInfo> tabOrder = new ArrayList<MenuInfo>();
				for (MenuInfo menuInfo : menuInfos) {
					// Each menu is placed at min(norder, current tab count), where a norder of 0
					// means the end; tabOrder gets the same position minus 1 because it has no
					// entry for the first tab. Example: with menus A (norder 0), B (norder 1) and
					// C (norder 5), A goes to 1, then B to 1, then C to 3 because only 3 tabs
					// exist by then. The tabs become first, B, A, C, and tabOrder becomes B, A, C.
					int order = topMenu.getContainer().getChildCount();

					int norder = menuInfo.getNorder();
					if (norder == 0) {// 没有顺序

						norder = order;
					}
					if (norder <= order) { // 否则按最大值排列
						order = norder;
					}
					topMenu.addChild(order, menuInfo.getName(), this);
					tabOrder.add(order - 1, menuInfo);
				}
				// The pages follow the tabs: page i shows the menu of tab i.
				menuInfos.clear();
				menuInfos.addAll(tabOrder);
				// The last tab has no page; onClickCallBack treats a click on it as a request to
				// open WHTSlidingMenuActivity.
				topMenu.addChild(topMenu.getContainer().getChildCount(), "阅读",
						this);
				topMenu.changeSelectedView(topMenu.getContainer().getChildAt(0));
				topMenu.resetImage();
			} else {
				topMenu.getContainer().removeAllViews();
				topMenu.addDefaultChild(topMenu.getContainer().getChildCount(),
						"阅读", this);
				topMenu.resetDefaultImage();
				ivLoad.setImageResource(R.drawable.no_information);
				tvLoad.setText(com.superlib.R.string.no_infomation);
			}
		} else {
			topMenu.getContainer().removeAllViews();
			topMenu.addDefaultChild(topMenu.getContainer().getChildCount(),
					"阅读", this);
			topMenu.resetDefaultImage();
			ivLoad.setImageResource(R.drawable.no_information);
			tvLoad.setText(com.superlib.R.string.no_infomation);
		}
		// getItemPosition makes the menu pages rebuild here, so they match the reordered list.
		myAdapter.notifyDataSetChanged();
		// Ends the pull-to-refresh that onRefresh may have started.
		if (scrollView.isRefreshing()) {
			scrollView.onRefreshComplete();
		}
		isLoadingMenuInfo = false;
	}

	private void hideWait() {
		// Hides the panel only when both the image views and the menus are ready; each side calls
		// this method when it finishes.
		if (imageViewsLoadReady && menuInfos.size() > 0) {
			rlPbWait.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);

		}
	}

	/**
	 * ivSelectLibrary gets a listener but is hidden at once, so its branch in onClick runs only if
	 * something makes it visible again.
	 */
	private void initView() {
		ivPersonCenter.setOnClickListener(this);
		ivSelectLibrary.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnCarlader.setOnClickListener(this);
		tvTitle.setOnClickListener(this);

		myAdapter = new MyViewPagerFragmentAdapter(getSupportFragmentManager());
		vpContent.setAdapter(myAdapter);
		vpContent.setOnPageChangeListener(this);
		ivSelectLibrary.setVisibility(View.GONE);
	}

	private void injectView() {
		tvTitle = (TextView) findViewById(com.gartetor.core.R.id.tvTitle);

		scrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
		scrollView.addRefreshHeaderView();
		scrollView.setOnRefreshListener(this);

		vpContent = (ForbidenScrollViewPager) findViewById(com.gartetor.libwenhuatong.R.id.myContentContainer);
		ivPersonCenter = (ImageView) findViewById(R.id.btnUserInfo);
		ivSelectLibrary = (ImageView) findViewById(R.id.ivSelectLibrary);
		btnCarlader = (ImageView) findViewById(R.id.btnCarlader);
		btnSearch = (ImageView) findViewById(com.gartetor.R.id.btnSearch);
		topMenu = (SelectBar4Menu) findViewById(com.superlib.R.id.topMenu);
		bottomMenu = (ScrollItemMenu) findViewById(R.id.bottomMenu);

		rlPbWait = findViewById(com.gartetor.libwenhuatong.R.id.rlPbWait);
		// The load image and text are found inside the wait panel; onResume, onRefresh and
		// onPostExecute change them.
		ivLoad = (ImageView) rlPbWait.findViewById(com.gartetor.libwenhuatong.R.id.ivLoad);
		tvLoad = (TextView) rlPbWait.findViewById(com.gartetor.libwenhuatong.R.id.tvLoad);

		tvArea = (TextView) findViewById(R.id.tvArea);

	}

	@Override
	public void onBackPressed() {
		sureToExit();
	}

	/**
	 * Back first returns to the home page with a smooth scroll; only a press on page 0 counts
	 * toward exiting.
	 */
	private void sureToExit() {
		if (vpContent.getCurrentItem() > 0) {
			vpContent.setCurrentItem(0, true);
		} else {
			exit();
		}
	}

	/**
	 * Exits on the second press within 2000 ms; the first press shows a hint and schedules a reset
	 * of mCloseCount. A cancelled Timer cannot take new tasks, so a new one is made each time, and
	 * cancelling the old one also drops any reset still pending from an earlier press.
	 */
	private void exit() {
		mCloseCount++;
		if (mCloseCount >= 2) {
			((WenHuaTongApplication) getApplication()).exit();
			mCloseCount = 0;

			clearNotification();

		} else {
			Toast.makeText(this, com.gartetor.libwenhuatong.R.string.hint_app_exit, Toast.LENGTH_SHORT)
					.show();
			mTimer.cancel();
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					mCloseCount = 0;
				}
			}, 2000);
		}
	}

	/**
	 * Cancels the notification whose id is the resource value R.drawable.video_view_play.
	 */
	private void clearNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager
				.cancel(com.gartetor.R.drawable.video_view_play);
	}

	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Cancels a running menu load and removes this activity as its listener, so its callbacks no
	 * longer reach this screen. It then undoes the binding, the receiver and the timer set up in
	 * onCreate.
	 */
	protected void onDestroy() {
		if (menuInfoLoadTask != null) {
			if (!menuInfoLoadTask.isCancelled()) {
				menuInfoLoadTask.cancel(true);
			}
			menuInfoLoadTask.setAsyncTaskListener(null);
		}
		unbindService(loginServiceConn);
		unregisterReceiver(areaChangedReceiver);
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each header view opens its own screen with a slide or fade. The title opens
		// FocusActivity for result REQUESTFUCUS with isFromMain set, and search passes channel 91.
		if (v.getId() == R.id.btnUserInfo) {
			Intent intent = new Intent(MainActivity.this,
					PersonCenterActivity.class);
			startActivity(intent);
			overridePendingTransition(com.gartetor.core.R.anim.slide_in_bottom,
					com.gartetor.core.R.anim.hold);
		} else if (v.getId() == R.id.ivSelectLibrary) {
			Intent intent = new Intent(MainActivity.this,
					MySelectLibraryActivity.class);
			startActivity(intent);
			overridePendingTransition(com.gartetor.core.R.anim.slide_in_bottom,
					com.gartetor.core.R.anim.hold);
		} else if (v.getId() == com.gartetor.R.id.btnSearch) {
			Intent intent = new Intent(MainActivity.this,
					WhtSearchActivity.class);
			intent.putExtra("channel", 91);
			startActivity(intent);
			overridePendingTransition(com.gartetor.core.R.anim.alpha_in,
					com.gartetor.core.R.anim.hold);
		} else if (v.getId() == R.id.btnCarlader) {
			Intent intent = new Intent(MainActivity.this,
					CarladerCultureActivity.class);
			startActivity(intent);
			overridePendingTransition(com.gartetor.core.R.anim.slide_in_bottom,
					com.gartetor.core.R.anim.hold);
		} else if (v.getId() == com.gartetor.core.R.id.tvTitle) {
			Intent intent = new Intent(this, FocusActivity.class);
			intent.putExtra("isFromMain", true);
			startActivityForResult(intent, REQUESTFUCUS);
			overridePendingTransition(com.gartetor.core.R.anim.slide_in_bottom,
					com.gartetor.core.R.anim.hold);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// Passes the scroll fraction so the tab bar follows the swipe between pages.
		topMenu.onScrollTo(position, positionOffset);

	}

	@Override
	public void onPageSelected(int position) {
		// The page index equals the tab index, since page 0 is home and page i shows tabOrder
		// entry i - 1 on tab i.
		topMenu.changeSelectedView(topMenu.getContainer().getChildAt(position));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClickCallBack(View view) {
		// Checks every tab except the last, which has no page. A match selects that tab and its
		// page; a click on the last tab, or on any view not found, opens WHTSlidingMenuActivity.
		for (int index = 0; index < topMenu.getContainer().getChildCount() - 1; index++) {
			if (topMenu.getContainer().getChildAt(index).equals(view)) {
				topMenu.changeSelectedView(topMenu.getContainer()
						.getChildAt(index));
				vpContent.setCurrentItem(index);
				return;
			}
		}
		Intent intent = new Intent(MainActivity.this,
				WHTSlidingMenuActivity.class);
		startActivity(intent);
		overridePendingTransition(com.gartetor.core.R.anim.slide_in_right,
				com.gartetor.core.R.anim.hold);
	}

	@Override
	public void changeForbiddenScrollState(boolean isForbidden) {
		// A scrolling image fragment uses this callback to make the pager stop or resume swiping.
		vpContent.setForbidenScroll(isForbidden);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restores the loading image and text before reloading the menus. If a
		// load is already running, loadMenuInfos starts none, and that load's onPostExecute ends
		// the refresh.
		ivLoad.setImageResource(R.drawable.loading);
		tvLoad.setText(R.string.isloading);
		loadMenuInfos();
	}

	/**
	 * Builds pages from menuInfos: position 0 is the home view and position i is the article list
	 * for menuInfos.get(i - 1). Both are built for the area id saved at the time of creation.
	 */
	class MyViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

		public MyViewPagerFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		public Fragment getItem(int i) {
			Fragment vPFragment;

			if (i == 0) {
				vPFragment = HomeFragment
						.newInstance(SaveCultureInfo
								.getAreaId(MainActivity.this
										.getApplicationContext()));
			} else {
				MenuInfo menuInfo = menuInfos.get(i - 1);
				vPFragment = ArticleListFragment
						.newInstance(
								menuInfo.getName(),
								menuInfo.getId(),
								0,
								10,
								SaveCultureInfo
										.getAreaId(MainActivity.this
												.getApplicationContext()));
			}

			return vPFragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Menu pages are built anew, since onPostExecute puts the menus in tab order.
			return object instanceof HomeFragment ? POSITION_UNCHANGED : POSITION_NONE;
		}

		@Override
		public int getCount() {
			// No menus means no pages at all, not even home; otherwise home plus one page per
			// menu, so 3 menus give 4 pages.
			return menuInfos.size() == 0 ? 0 : (menuInfos.size() + 1);
		}

	}

	/**
	 * On connect, stores the binder, registers the login listener and runs a check without a
	 * request code when the saved mode is offline. It then starts a held scan launch if no login
	 * is needed.
	 */
	class LoginServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			loginServiceBinder = (LoginService.LoginServiceBinder) service;
			loginServiceBinder.addLogoinStateListener(loginStateListener);

			int loginMode = SaveLoginInfo.getMode(MainActivity.this);
			if (loginMode == SaveLoginInfo.LOGIN_OFFLINE) {
				loginServiceBinder.checkNeedLogin(MainActivity.this, false);
			} 
			// A scan from the launch intent waits in tempIntent until the service connects.
			if (tempIntent != null && !loginServiceBinder.checkNeedLogin(MainActivity.this, 992)) {
				startActivity(tempIntent);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}
	
	/**
	 * Registered with the login service on connect; every callback is empty.
	 */
	private LoginStateListener loginStateListener = new LoginStateListener() {

		@Override
		public void loginStart(int requestCode) {
		}

		@Override
		public void loginFinish(int requestCode) {

		}

		@Override
		public void updateUI(int requestCode) {
		}

		@Override
		public void loginError(int requestCode, String errorInfo) {
		}

		@Override
		public void onCompeleteInfoDialogDismiss(int requestCode) {

		}
	};
	/**
	 * Called when the image views finish loading; marks them ready, tries hideWait and shows a
	 * toast on failure.
	 */
	@Override
	public void onDataReady(boolean isSuccess) {

		imageViewsLoadReady = true;
		hideWait();
		if (!isSuccess) {
			ToastManager.showTextToast(this, "信息获取失败");
		}
	}

	/**
	 * Handles areaaction only while the screen is not paused. It sets the label from the saved
	 * area and asks each HomeFragment or ArticleListFragment held by the fragment manager to
	 * reload for that area, checking the pause flag again before each fragment.
	 */
	class AreaChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals("areaaction")) {
				if (!isPaused) {
					String areaId = SaveCultureInfo
							.getAreaId(getApplicationContext());
					if (!StringUtil.isEmpty(areaId)) {
						String areaName = SaveCultureInfo
								.getAreaname(getApplicationContext());
						tvArea.setText(areaName);
					} else {
						tvArea.setText("");
					}
					List<Fragment> fragments = getSupportFragmentManager()
							.getFragments();
					for (Fragment fragment : fragments) {
						if (!isPaused) {
							if (fragment instanceof HomeFragment) {
								((HomeFragment) fragment)
										.OnReflshDataByArea();
							}else if(fragment instanceof ArticleListFragment){
								((ArticleListFragment)fragment).refreshByArea();
							}
						}

					}
				}
			}
		}

	}

	/**
	 * Gives the checked button the light blue color and every other child the rbColor; each child
	 * of the group is cast to RadioButton.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton radioButton = (RadioButton) group.getChildAt(i);
			if (radioButton.getId() != checkedId) {
				radioButton.setChecked(false);
				radioButton.setTextColor(getResources().getColor(
						R.color.rbColor));
			}else{
				radioButton.setChecked(true);
				radioButton.setTextColor(getResources().getColor(
						com.gartetor.core.R.color.light_blue));
			}
		}

	}

	
}
