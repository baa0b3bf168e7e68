/*
 * Shows the detail page of one article: the activity hosts a single fragment that loads the
 * article by id on a background task and then fills in label rows, a cover image and a static map,
 * with sharing and links to map and organization screens. In onActivityCreated the fragment either
 * restores the article from saved state or starts loadTask. onUpdateProgress stores the result in
 * curArticleDetailNewsInfo and posts initDataViews to the UI thread, and onPostExecute then marks
 * loadFinished and draws the map. The map, the click handlers and sharing all read
 * curArticleDetailNewsInfo. For a location they prefer the article's coordinate string and fall
 * back to its first CorpInfo.
 */
package com.gartetor.wenhuatong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaoxing.core.DefaultFragmentActivity;
import com.chaoxing.share.ShareListener;
import com.chaoxing.share.SharePopupWindow;
import com.chaoxing.share.document.ShareBean;
import com.gartetor.core.R;
import com.gartetor.image.loader.FailReason;
import com.gartetor.image.loader.ImageLoadingListener;
import com.gartetor.image.loader.SSImageLoader;
import com.gartetor.resource.ResourcePathGenerator;
import com.gartetor.task.AsyncTaskListener;
import com.gartetor.util.BitmapUtil;
import com.gartetor.util.DisplayUtil;
import com.gartetor.util.L;
import com.gartetor.util.StringUtil;
import com.gartetor.util.ToastManager;
import com.gartetor.weixin.WxClientApi;
import com.gartetor.wenhuatong.WenHuaTongInterface;
import com.gartetor.wenhuatong.document.ArticleDetailNewsInfo;
import com.gartetor.wenhuatong.document.CorpInfo;
import com.gartetor.wenhuatong.logic.ArticleDetailInfoLoadTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDetailActivity extends DefaultFragmentActivity {

	/**
	 * Also used as the log tag by the nested fragment.
	 */
	public static final String TAG = ArticleDetailActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After the activity is recreated, the fragment manager already restores the fragment, so
		// looking it up by tag keeps a second copy from being added on top of it.
		FragmentManager fm = getSupportFragmentManager();
		String articleTag = "article";
		Fragment fragment = fm.findFragmentByTag(articleTag);

		if (fragment == null) {
			fragment = new ArticleDetailInfoFragment();
			Bundle bundle = new Bundle();
			// Arguments are copied from the launching intent; IS_FROM_HOME defaults to true when
			// the caller left the extra out.
			bundle.putString(ArticleDetailInfoFragment.ARTICLE_ID, getIntent()
					.getStringExtra(ArticleDetailInfoFragment.ARTICLE_ID));
			bundle.putString(ArticleDetailInfoFragment.BACK_NAME,
					getIntent().getStringExtra(ArticleDetailInfoFragment.BACK_NAME));
			bundle.putBoolean(ArticleDetailInfoFragment.IS_FROM_HOME, getIntent()
					.getBooleanExtra(ArticleDetailInfoFragment.IS_FROM_HOME, true));
			fragment.setArguments(bundle);
			fm.beginTransaction()
					.add(android.R.id.content, fragment, articleTag).commit();
		} else {
			fm.beginTransaction()
					.replace(android.R.id.content, fragment, articleTag)
					.commit();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Exit animation: the page slides out to the right while the screen beneath holds still,
		// mirroring the slide-in used by the fragment's startActivity.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}

	/**
	 * Only works for a BitmapDrawable; any other Drawable type fails the cast with a
	 * ClassCastException.
	 */
	public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	public static class ArticleDetailInfoFragment extends Fragment implements
			AsyncTaskListener, View.OnClickListener {

		/** 文章Id */
		public final static String ARTICLE_ID = "artcleId";
		/**
		 * Argument keys are read back in onCreateView (back label) and addLabelText2View (whether
		 * to show the organization row).
		 */
		public final static String BACK_NAME = "backName";
		public final static String IS_FROM_HOME = "isFromHome";
		
		/**
		 * Size in pixels, used for both width and height of the share thumbnail.
		 */
		private static final int THUMB_SIZE = 50;
		/**
		 * Bundle key under which the loaded article is saved as a Parcelable across recreation.
		 */
		private static final String KEY_DATA = "data";

		private LinearLayout detailLayout;
		private Button btnBack;

		private RelativeLayout rlPbWait;
		private ImageView ivCenter;
		private TextView tvCenter;

		private TextView tvArticleTitle;
		private ImageView ivNavigation, ivShare,ivCultureCover;
		ImageView ivMap;

		RelativeLayout rlMark;
		private TextView tvCortpName;

		/**
		 * Lets onClick tell "still loading" apart from "loading ended without data" when the map
		 * is tapped before any article is set.
		 */
		public boolean loadFinished = false;
		// 与朋友分享
		protected SharePopupWindow sharePopup;
		/**
		 * Assigned and registered in onAttach, so it is ready before any share action.
		 */
		protected WxClientApi mWxClientApi = null;

		SSImageLoader mImageLoader = SSImageLoader.getInstance();

		private ArticleDetailInfoLoadTask loadTask;
		/**
		 * Null until onUpdateProgress delivers data or the article is restored from saved state;
		 * map, clicks and sharing all check it first.
		 */
		private ArticleDetailNewsInfo curArticleDetailNewsInfo;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View view = inflater.inflate(
					com.gartetor.wenhuatong.jianghai.R.layout.activity_article_detail, container, false);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvTitle.setText("文化信息");

			ivNavigation = (ImageView) view.findViewById(R.id.btnDone);
			ivNavigation
					.setImageResource(com.gartetor.wenhuatong.jianghai.R.drawable.btn_navigation);
			ivNavigation.setVisibility(View.GONE);
			ivNavigation.setOnClickListener(this);

			btnBack = (Button) view.findViewById(R.id.btnBack);
			btnBack.setVisibility(View.VISIBLE);
			// The back button shows whatever label the caller passed under BACK_NAME.
			btnBack.setText(getArguments().getString(BACK_NAME));
			btnBack.setOnClickListener(this);

			tvArticleTitle = (TextView) view
					.findViewById(com.gartetor.wenhuatong.jianghai.R.id.tvArticleTitle);

			rlPbWait = (RelativeLayout) view.findViewById(com.gartetor.libwenhuatong.R.id.rlPbWait);
			ivCenter = (ImageView) rlPbWait.findViewById(com.gartetor.libwenhuatong.R.id.ivLoad);
			tvCenter = (TextView) rlPbWait.findViewById(com.gartetor.libwenhuatong.R.id.tvLoad);

			detailLayout = (LinearLayout) view.findViewById(com.gartetor.wenhuatong.jianghai.R.id.detailLayout);

			ivShare = (ImageView) view.findViewById(com.gartetor.libwenhuatong.R.id.ivShare);
			ivShare.setVisibility(View.VISIBLE);
			ivShare.setOnClickListener(this);

			ivMap = (ImageView) view.findViewById(com.gartetor.wenhuatong.jianghai.R.id.ivMap);
			ivMap.setOnClickListener(this);

			tvCortpName = (TextView)view.findViewById(com.gartetor.wenhuatong.jianghai.R.id.tvCortpName);
			rlMark = (RelativeLayout)view.findViewById(com.gartetor.wenhuatong.jianghai.R.id.rlMark);
			ivCultureCover = (ImageView) view.findViewById(com.gartetor.libwenhuatong.R.id.ivPicture);
			
			return view;
		}

		/**
		 * 显示活动位置的静态地图
		 */
		private void initBaiduMap() {
			// Draws the map only when the resolved location has latitude and longitude both
			// greater than 0; otherwise the map views are left untouched.
			CorpInfo corpInfo = getCorpInfo();
			if (corpInfo != null) {
				double centerLongitude = corpInfo.getLongitude();
				double centerLatitude = corpInfo.getLatitude();
				// 经纬度必须大于0
				if (centerLatitude > 0 && centerLongitude > 0) {
					tvCortpName.setText(corpInfo.getName());
					if(!StringUtil.isEmpty(corpInfo.getName())){
						tvCortpName.setVisibility(View.VISIBLE);
					} else {
						tvCortpName.setVisibility(View.GONE);
					}
					// Longitude comes first, e.g. longitude 120.5 and latitude 31.2 give
					// "120.5,31.2".
					String center = centerLongitude + "," + centerLatitude;
					// 20dp margin on each side, with the width capped at 800px. At density 3 on a
					// 1080px screen, padding is 120 and width 960, which is cut to 800; height
					// 120dp becomes 360px.
					int padding = DisplayUtil.dp2px(getActivity(), 20) * 2;
					int width = DisplayUtil.getScreenWidthInPx(getActivity())
							- padding;
					if (width > 800) {
						width = 800;
					}

					int height = DisplayUtil.dp2px(getActivity(), 120);
					// The center string is supplied twice, filling two placeholders in the URL
					// template after width and height.
					String mapUrl = String.format(
							WenHuaTongInterface.staticMapUrl, // 图片来源的URL
							// 图片宽度
							width,
							// 图片高度
							height,
							// 中心点坐标
							center,
							// 中心点坐标
							center);

					// The cache path is derived from the URL, so the same size and center reuse
					// one file. A cached hit shows the mark at once; a miss hides it until the
					// network load completes.
					String path = ResourcePathGenerator
							.getLocalImagePathByUrlMd5(mapUrl);

					Bitmap bitmap = mImageLoader.loadLocalImageSync(path);
					
					if(bitmap != null){
						ivMap.setImageBitmap(bitmap);
						rlMark.setVisibility(View.VISIBLE);
					} else {
						rlMark.setVisibility(View.GONE);
					}
					
					if(bitmap == null){
						// Only a successful load updates the view; failure and cancel leave the
						// mark hidden.
						mImageLoader.loadImage(mapUrl, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
								if (bitmap != null) {
									ivMap.setImageBitmap(bitmap);
									rlMark
											.setVisibility(View.VISIBLE);
								}
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								
							}
						});
					}
				}
			}
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Reloads when there is no saved state, or when the state was saved before any article
			// arrived and so lacks KEY_DATA.
			if (savedInstanceState == null
					|| savedInstanceState.getParcelable(KEY_DATA) == null) {
				L.i(TAG, "onActivityCreated loadData");
				
				loadData();
			} else {
				L.i(TAG, "onActivityCreated savedInstanceState");
				curArticleDetailNewsInfo = savedInstanceState
						.getParcelable(KEY_DATA);
				// The map is drawn directly here because no task runs on this path, so
				// onPostExecute will never call initBaiduMap.
				initDataViews(curArticleDetailNewsInfo);
				initBaiduMap();
			}
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			mWxClientApi = WxClientApi.getInstance(getActivity());
			mWxClientApi.registerApp();
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Nothing is written while no article is loaded, which makes onActivityCreated reload
			// after recreation.
			if (curArticleDetailNewsInfo != null) {
				L.i(TAG, "onSaveInstanceState");
				outState.putParcelable(KEY_DATA, curArticleDetailNewsInfo);
			}
		}

		private void loadData() {

			// Cancels any earlier task so at most one task reports to this fragment.
			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}
			
			loadTask = new ArticleDetailInfoLoadTask();
			loadTask.setAsyncTaskListener(this);

			loadTask.execute(getArguments().getString(ARTICLE_ID));
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onPostExecute(Object obj) {
			loadFinished = true;
			// The task must deliver a non-null Boolean; anything else fails here on unboxing or
			// the cast.
			boolean result = (Boolean) obj;
			if (result) {
				// Relies on onUpdateProgress having already set curArticleDetailNewsInfo; without
				// it getCorpInfo returns null and no map is drawn.
				initBaiduMap();
			}
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Detaches the listener so later callbacks from a still-running task do not touch
			// views that no longer exist; the task itself is not cancelled here.
			if (loadTask != null) {
				loadTask.setAsyncTaskListener(null);
			}
		}

		@Override
		public void onUpdateProgress(Object obj) {
			// A null result switches the waiting overlay to the "no information" image and text. A
			// non-null one is stored at once, and its views are built via post on the view's
			// message queue.
			final ArticleDetailNewsInfo newsInfo = (ArticleDetailNewsInfo) obj;
			if (newsInfo == null) {
				showPbWait();
			} else {
				curArticleDetailNewsInfo = newsInfo;
				getView().post(new Runnable() {
					@Override
					public void run() {
						initDataViews(newsInfo);
					}
				});
			}
		}

		/**
		 * Empty input becomes the placeholder "未知", which addLabelTextView treats as a signal to
		 * skip the row. Other input is trimmed, e.g. " 2pm " gives "2pm".
		 */
		private String dealString(String string) {
			if (com.chaoxing.core.util.StringUtil.isEmpty(string)) {
				return "未知";
			}
			return string.trim();
		}

		/**
		 * Checks the local cache synchronously, then falls back to a network load; on failure the
		 * cover keeps its current content.
		 */
		private void showPicture(String adrCover) {
			String path = ResourcePathGenerator
					.getLocalImagePathByUrlMd5(adrCover);
			Bitmap bitmap = mImageLoader.loadLocalImageSync(path);
			if (bitmap != null) {
				setImageView(bitmap);
			} else {
				
				mImageLoader.loadImage(adrCover, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(
							String imageUri, View view, Bitmap bitmap) {
						if (bitmap != null) {
							setImageView(bitmap);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}
		}

		/**
		 * Scales to a 160dp height (320px at density 2). The placeholder background is cleared
		 * only once a scaled bitmap exists.
		 */
		final void setImageView(Bitmap mBitmap) {
			if (mBitmap != null) {
				int reHeight = DisplayUtil.dp2px(getActivity(), 160);
				Bitmap bitmap = BitmapUtil.scaleBitmapH(mBitmap, reHeight);
				if (bitmap != null) {
					ivCultureCover.setBackgroundResource(com.gartetor.libwenhuatong.R.color.transparent);
					ivCultureCover.setImageBitmap(bitmap);
				}
			}
		}

		@Override
		public void startActivity(Intent intent) {
			super.startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.hold);
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onClick(View v) {

			if (v.equals(btnBack)) {
				getActivity().finish();
			} else if (v.equals(ivMap)) {
				// Here the coordinate string is read as "latitude,longitude": "31.2,120.5" gives
				// latitude 31.2 and longitude 120.5.
				if (curArticleDetailNewsInfo != null) {
					String coordinate = curArticleDetailNewsInfo
							.getActcoordinate();
					if (!com.chaoxing.core.util.StringUtil
							.isEmpty(coordinate)) {
						try {
							Intent intent = new Intent(getActivity(),
									LibraryMapActivity.class);
							CorpInfo corpInfo = new CorpInfo();
							corpInfo.setName(curArticleDetailNewsInfo
									.getActaddress());
							String coordinates[] = com.chaoxing.core.util.StringUtil
									.split(coordinate, ",");
							corpInfo.setCorpid(curArticleDetailNewsInfo
									.getCorpid());
							corpInfo.setLatitude(Double
									.parseDouble(coordinates[0]));
							corpInfo.setLongitude(Double
									.parseDouble(coordinates[1]));
							intent.putExtra("corp_info",
									corpInfo);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							useCorpInfo2MapActivity();
						}
					} else {
						// Without a coordinate, the first organization is used only if both its
						// longitude and latitude are positive; otherwise a toast says no location
						// was given.
						if (curArticleDetailNewsInfo.getCorpInfos().size() > 0) {
							CorpInfo corpInfo = curArticleDetailNewsInfo
									.getCorpInfos().get(0);
							if (corpInfo != null) {
								if (corpInfo.getLongitude() > 0
										&& corpInfo.getLatitude() > 0) {
									Intent intent = new Intent(getActivity(),
											LibraryMapActivity.class);
									intent.putExtra("corp_info",
											corpInfo);
									startActivity(intent);
								} else {
									ToastManager.showTextToast(getActivity(), "该单位未提供位置信息");
								}
							}
						}
					}
				} else {
					// No article yet: after loading has finished this reports a network problem,
					// before that it says location is still loading.
					if (loadFinished) {
						ToastManager.showNoNetWorkMessage(getActivity());
					} else {
						ToastManager.showTextToast(getActivity(), "正在加载位置信息...");
					}
				}
			} else if (v.equals(ivShare)) {
				toShare();
			} else {
				// Any other clicked view is unexpected here.
				L.assertShouldNotBeExed();
			}
		}

		/**
		 * Fallback after coordinate parsing fails; with no organizations, a toast says locating is
		 * impossible.
		 */
		private void useCorpInfo2MapActivity() {
			if (curArticleDetailNewsInfo.getCorpInfos().size() > 0) {
				Intent intent = new Intent(getActivity(),
						LibraryMapActivity.class);
				intent.putExtra("corp_info",
						curArticleDetailNewsInfo.getCorpInfos().get(0));
				startActivity(intent);
			} else {
				ToastManager.showTextToast(getActivity(), "无主办单位信息，无法定位");
			}
		}

		/**
		 * Resolves a location in the same order as the map click, but without its
		 * positive-coordinate check, which initBaiduMap applies itself.
		 */
		private CorpInfo getCorpInfo() {

			if (curArticleDetailNewsInfo != null) {
				String coordinate = curArticleDetailNewsInfo.getActcoordinate();

				if (!com.chaoxing.core.util.StringUtil.isEmpty(coordinate)) {
					try {
						CorpInfo corpInfo = new CorpInfo();
						corpInfo.setName(curArticleDetailNewsInfo
								.getActaddress());
						String coordinates[] = com.chaoxing.core.util.StringUtil
								.split(coordinate, ",");
						corpInfo.setCorpid(curArticleDetailNewsInfo.getCorpid());
						corpInfo.setLatitude(Double.parseDouble(coordinates[0]));
						corpInfo.setLongitude(Double
								.parseDouble(coordinates[1]));
						return corpInfo;
					} catch (Exception e) {
						if (curArticleDetailNewsInfo.getCorpInfos().size() > 0) {
							return curArticleDetailNewsInfo.getCorpInfos().get(
									0);
						}
					}
				} else {
					if (curArticleDetailNewsInfo.getCorpInfos().size() > 0) {
						return curArticleDetailNewsInfo.getCorpInfos().get(0);
					}
				}
			}

			return null;
		}

		/**
		 * 初始化文化详情
		 * 
		 * @param newsInfo
		 */
		final void initDataViews(ArticleDetailNewsInfo newsInfo) {
			
			hidePbWait();
			// fieldDesc maps a field key to its display label. List data becomes an organization
			// row and String data a text row; null or other types are skipped. HashMap iteration
			// order is unspecified, so row order may vary.
			HashMap<String, String> fieldDesc = newsInfo.getFieldDesc();
			if (fieldDesc != null) {
				for(Map.Entry<String, String> entry : fieldDesc.entrySet()){
					Object data = newsInfo.getFieldData(entry.getKey());
					if (data != null) {
						if (data instanceof List) {
							addLabelText2View(String.valueOf(entry.getValue())+"：", (List) data);
						} else if (data instanceof String) {
							// These strings skip dealString, so an empty value still produces a
							// row with empty content.
							addLabelTextView(String.valueOf(entry.getValue())+"：", (String) data);
						}
					}
				}
			} else {
				// Fixed set of rows used when the article carries no field descriptions.
				addLabelTextView("时间：", dealString(newsInfo.getActtime()));
				addLabelTextView("地点：", dealString(newsInfo.getActaddress()));
				addLabelText2View("主办：", newsInfo.getCorpInfos());
				addLabelTextView("主讲：", dealString(newsInfo.getActperson()));
				addLabelTextView("简介：", dealString(newsInfo.getDescription()));
			}
			tvArticleTitle.setText(dealString(newsInfo.getTitle()));
			showPicture(newsInfo.getAdrcover());
		}

		/**
		 * @param label
		 * @param data
		 */
		private void addLabelTextView(String label, String data) {
			// Rows whose data is the "未知" placeholder are dropped; data must be non-null here.
			if (!data.equals("未知")) {
				LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
						getActivity()).inflate(
						com.gartetor.wenhuatong.jianghai.R.layout.article_detail_label_text, detailLayout, false);
				TextView tvLabel = (TextView) linearLayout
						.findViewById(com.superlib.R.id.tvLabel);
				tvLabel.setText(label);
				TextView tvContent = (TextView) linearLayout
						.findViewById(R.id.tvContent);
				tvContent.setText(data);
				detailLayout.addView(linearLayout);
			}
		}

		private void addLabelText2View(String label, List<CorpInfo> corpInfos) {
			// The organization row appears only when IS_FROM_HOME is true (the default) and the
			// list is non-empty.
			boolean isFromHome = getArguments().getBoolean(IS_FROM_HOME, true);
			if (isFromHome && corpInfos != null && corpInfos.size() != 0) {
				LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
						getActivity()).inflate(
								com.gartetor.wenhuatong.jianghai.R.layout.article_detail_label_text2, detailLayout, false);
				LinearLayout libContainer = (LinearLayout) linearLayout
				.findViewById(com.gartetor.wenhuatong.jianghai.R.id.mLibraryContainer);
				TextView tvLibraryLabel = (TextView)linearLayout.findViewById(com.superlib.R.id.tvLabel);
				tvLibraryLabel.setText(label);
				for(CorpInfo corpInfo : corpInfos){
					TextView tvLibraryContent = new TextView(getActivity());
					LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					tvLayoutParams.bottomMargin = DisplayUtil.dp2px(
							getActivity(), 5);
					tvLibraryContent.setLayoutParams(tvLayoutParams);
					tvLibraryContent.setSingleLine(true);
					tvLibraryContent.setTextSize(16);
					tvLibraryContent.setText(corpInfo.getName());
					// Organizations with a positive id are shown as underlined, colored links that
					// open their page; the others are plain text.
					if(corpInfo.getCorpid() > 0){
						tvLibraryContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						tvLibraryContent.setTextColor(getResources().getColor(R.color.light_blue));
						tvLibraryContent.setOnClickListener(new CorpInfoClickListener(corpInfo));
					} else {
						tvLibraryContent.setTextColor(getResources().getColor(com.gartetor.wenhuatong.jianghai.R.color.list_content_text));
					}
					libContainer.addView(tvLibraryContent);
				}
				detailLayout.addView(linearLayout);
			}
		}

		private void hidePbWait() {
			rlPbWait.setVisibility(View.GONE);
			// Restores the loading text so the overlay reads correctly if shown again; showPbWait
			// only swaps image and text and does not change visibility.
			tvCenter.setText(com.gartetor.wenhuatong.jianghai.R.string.isloading);
		}

		private void showPbWait() {
			ivCenter.setImageResource(com.gartetor.wenhuatong.jianghai.R.drawable.no_information);
			tvCenter.setText(com.superlib.R.string.no_infomation);
		}

		private void toShare() {
			// The popup is created on first use and reused afterwards.
			if (sharePopup == null) {
				sharePopup = new SharePopupWindow(getActivity(), shareListener);
			}
			sharePopup.show();
		}

		/**
		 * Returns true when no article is loaded or when app data was sent. Returns false when an
		 * article exists but isShareAppInfo is false. flag is passed through to sendAppData.
		 */
		private boolean share2WeiXin(final boolean isShareAppInfo,
				final boolean flag) {

			boolean result = false;

			if (curArticleDetailNewsInfo != null) {
				final ShareBean bean = getTheShareBean();
				if (isShareAppInfo) {
					result = true;
					mWxClientApi.sendAppData(null, bean.getUrl(), bean
							.getSubject(), bean.getImage(), bean.getContent(),
							flag);
				}
			} else {
				result = true;
			}
			return result;
		}

		@SuppressLint("DefaultLocale")
		private String getShareParm() {
			// The detail URL is percent-encoded twice so it survives as a query value: "?" becomes
			// "%3F" and then "%253F".
			String requestDataUrl = String.format(
					WenHuaTongInterface.WENHUATONG_ARTICLE_DETAIL_INFO,
					getArguments().getString(ARTICLE_ID));
			try {
				requestDataUrl = URLEncoder.encode(requestDataUrl, "utf-8");
				requestDataUrl = URLEncoder.encode(requestDataUrl, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return String.format("shareMediaType=%d&url=%s&articleId=%s",
					91, requestDataUrl,
					getArguments().getString(ARTICLE_ID));
		}

		/**
		 * Returns null until an article is loaded. The thumbnail is the cached cover scaled to
		 * THUMB_SIZE square, falling back to the app icon when there is no cover URL or no usable
		 * bitmap.
		 */
		final ShareBean getTheShareBean() {
			ShareBean shareBean = null;
			if (curArticleDetailNewsInfo != null) {
				shareBean = new ShareBean();
				shareBean.setType(1);
				shareBean.setUrl(getShareParm());
				shareBean.setSubject(curArticleDetailNewsInfo.getTitle());
				shareBean.setContent(curArticleDetailNewsInfo.getDescription());
				String url = curArticleDetailNewsInfo.getAdrcover();
				Bitmap bmp = null;

				if (!com.chaoxing.core.util.StringUtil.isEmpty(url)) {
					shareBean.setImgPath(url);
					String imgPath = ResourcePathGenerator
							.getLocalImagePathByUrlMd5(url);
					bmp = BitmapUtil.getScaleBitmap(mImageLoader.loadLocalImageSync(imgPath),
							THUMB_SIZE, THUMB_SIZE);
				}
				if (bmp == null) {
					Drawable drawable = getResources().getDrawable(
							com.gartetor.wenhuatong.jianghai.R.drawable.wenhuatong_ic);
					bmp = convertDrawable2BitmapSimple(drawable);
				}
				shareBean.setImage(bmp);
			}
			return shareBean;

		}

		/**
		 * 分享监听器
		 */
		private ShareListener shareListener = new ShareListener() {
			@Override
			public ShareBean getShareBean() {
				return getTheShareBean();
			}
		};

		/**
		 * Opens the organization screen for the captured CorpInfo with CLEAR_TOP, and only once an
		 * article is loaded. Note that it uses the extra key "corpInfo", while map launches use
		 * "corp_info".
		 */
		class CorpInfoClickListener implements View.OnClickListener {
			
			private CorpInfo corpInfo;
			
			public CorpInfoClickListener(CorpInfo corpInfo){
				this.corpInfo = corpInfo;
			}
			@Override
			public void onClick(View view) {
				if(curArticleDetailNewsInfo != null && corpInfo != null){
					Intent intent = new Intent(getActivity(), LibraryActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("corpInfo", corpInfo);
					startActivity(intent);
				}
			}
		}
	}
}
