/*
 * Shows one organisation's page from the CorpInfo passed in the launching Intent: a title, a logo
 * picture, a description popup, and a ViewPager of article lists under a row of menu tabs.
 * onCreate wires the views and starts MenuInfoLoadTask. The task's callbacks add menus to
 * menuInfos one at a time, and onPostExecute then builds the tabs and reorders menuInfos so that
 * page i and tab i show the same menu. Tab taps, page selection and page scrolling keep the tabs
 * and pages in step. Leaving returns an "isFinish" flag so the calling screen can decide whether
 * to close too.
 */
package com.gartetor.wenhuatong.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chaoxing.core.DefaultFragmentActivity;
import com.gartetor.task.AsyncTaskListener;
import com.gartetor.util.DisplayUtil;
import com.gartetor.util.ToastManager;
import com.gartetor.wenhuatong.WenHuaTongConfig;
import com.gartetor.wenhuatong.document.CorpInfo;
import com.gartetor.wenhuatong.document.MenuInfo;
import com.gartetor.wenhuatong.document.SaveCultureInfo;
import com.gartetor.wenhuatong.jianghai.R;
import com.gartetor.wenhuatong.logic.MenuInfoLoadTask;
import com.gartetor.wenhuatong.widget.ArticleListFragment;
import com.gartetor.wenhuatong.widget.ImageFragment;
import com.gartetor.wenhuatong.widget.SelectBar4Menu;

import java.util.ArrayList;

public class LibraryActivity extends DefaultFragmentActivity implements AsyncTaskListener, SelectBar4Menu.SelectedViewOnClickCallBack, ViewPager.OnPageChangeListener, View.OnClickListener{
    /**
     * Intent key for the Parcelable CorpInfo. onCreate, getItem and initPopupWindow dereference
     * it, so callers must supply one.
     */
    public static final String CORP_INFO = "corpInfo";
    /**
     * Boolean Intent key; true only changes the back button's label.
     */
    public static final String FROM_Library_List = "fromLibraryList";

    /**
     * Menus in arrival order while loading, and in tab order after a successful load. The adapter
     * reads this list directly for getCount and getItem.
     */
    private ArrayList<MenuInfo> menuInfos = new ArrayList<MenuInfo>();
    private SelectBar4Menu topMenu;
    private ViewPager vpContent;
    private PopupWindow popupWindow;
    private View descriptionView;
    private ImageView ivDescription;
    private TextView tvDescription;
    private ImageView ivNavigation;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_activity);

        CorpInfo corpInfo = getIntentCorpInfo();

        TextView tvTitle = (TextView) findViewById(com.gartetor.core.R.id.tvTitle);
        // A null name is shown as empty text.
        tvTitle.setText(corpInfo.getName() == null? "" : corpInfo.getName());

        // The title bar's done button is reused as a navigation button that opens the map screen.
        ivNavigation = (ImageView)findViewById(com.gartetor.core.R.id.btnDone);
        ivNavigation.setImageResource(R.drawable.btn_navigation);
        ivNavigation.setOnClickListener(this);


        Button btnBack = (Button) findViewById(com.gartetor.core.R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        if(getIntent().getBooleanExtra(FROM_Library_List, false))
            btnBack.setText("首页");
        else
            btnBack.setText("文化信息");
        btnBack.setOnClickListener(this);

        // Description toggle button; its tag holds the pressed state that clickDescription flips.
        descriptionView = findViewById(R.id.rightCommpundBtn);
        descriptionView.setVisibility(View.VISIBLE);
        ivDescription = (ImageView)descriptionView.findViewById(com.gartetor.libwenhuatong.R.id.imageView);
        ivDescription.setImageResource(R.drawable.btn_description);
        tvDescription = (TextView)descriptionView.findViewById(R.id.textView);
        tvDescription.setText(R.string.description);
        descriptionView.setOnClickListener(this);


        topMenu = (SelectBar4Menu) findViewById(com.superlib.R.id.topMenu);
        topMenu.setItemStyle2();
        vpContent = (ViewPager) findViewById(com.superlib.R.id.vpContent);
        MyViewPagerFragmentAdapter adapter = new MyViewPagerFragmentAdapter(getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        // The adapter starts with no pages because menuInfos is empty; pages appear as menus
        // arrive.
        vpContent.setOnPageChangeListener(this);


        // After recreation the fragment manager has put the picture back already.
        if (savedInstanceState == null)
            showPicture(corpInfo.getLogoImage() == null ? "" : corpInfo.getLogoImage());
        // Tapping the picture toggles the description popup while the description button is
        // visible.
        this.findViewById(com.gartetor.libwenhuatong.R.id.flPicture).setOnClickListener(this);



        // The load runs asynchronously and reports back through onPreExecute, onUpdateProgress and
        // onPostExecute on this activity.
        loadMenuInfos();

        loadLogoInfos();

    }

    /**
     * Returns the CorpInfo from the launching Intent, or null when the extra is absent.
     */
    private CorpInfo getIntentCorpInfo(){
        return getIntent().getParcelableExtra(CORP_INFO);
    }

    private void loadLogoInfos() {
    }

    private void loadMenuInfos() {
        MenuInfoLoadTask menuInfoLoadTask = new MenuInfoLoadTask();
        menuInfoLoadTask.setAsyncTaskListener(this);
        menuInfoLoadTask.execute();
    }

    //显示背景图片
    private void showPicture(String logoImage) {
        // A logo path that starts with "http" (https included) is used unchanged; any other path
        // is appended to a fixed host, so "/a.png" becomes that host followed by "/a.png". The
        // fragment is added under the tag "logourl".
        ImageFragment imageFragment = ImageFragment.newInstance(logoImage.startsWith("http") ? logoImage
                : "http://culture.superlib.com" + logoImage,null);
        FragmentManager fm = this.getSupportFragmentManager();
        fm.beginTransaction().add(com.gartetor.libwenhuatong.R.id.flPicture,imageFragment,"logourl").commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key sends the configured flag, whereas the back button always sends true.
        if (WenHuaTongConfig.isFinishLibrary) {
            setFinish(true);
        } else {
            setFinish(false);
        }
    }

    /**
     * Returns RESULT_OK with an "isFinish" extra; MySelectLibraryActivity finishes itself when it
     * reads true.
     */
    private void setFinish(boolean isFinish) {
        Intent data = new Intent();
        data.putExtra("isFinish", isFinish);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path goes through finish, so each one uses the same slide-out animation.
        overridePendingTransition(com.gartetor.core.R.anim.hold, com.gartetor.core.R.anim.slide_out_right);
    }

    @Override
    public void onPreExecute() {
        // Clears any earlier menus and hides the tabs until the load succeeds.
        menuInfos.clear();
        topMenu.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateProgress(Object value) {
        // 更新主题数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each progress value is one MenuInfo. The notify call lets the ViewPager add a
                // page for it.
                MenuInfo info = (MenuInfo) value;
                menuInfos.add(info);
                vpContent.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPostExecute(Object value) {
        // The task's final value is a Boolean success flag.
        boolean result = (Boolean) value;
        if (result) {
            topMenu.setVisibility(View.VISIBLE);
            ArrayList<MenuInfo> tabOrder = new ArrayList<MenuInfo>();
            for (MenuInfo menuInfo : menuInfos) {
                int size = topMenu.getContainer().getChildCount();
                // norder is clamped to the current tab count so addChild never gets an index past
                // the end. With 2 tabs, norder 5 goes to index 2; norder 0 (no order) goes last.
                int addPosition = menuInfo.getNorder() > size || menuInfo.getNorder() == 0 ? size : menuInfo.getNorder();
                topMenu.addChild(addPosition, menuInfo.getName(), this);
                // tabOrder gets the same index as the tab, so it mirrors the tab row. An in-range
                // norder inserts the menu and shifts later ones: with 3 tabs, norder 1 goes to
                // index 1 and the old tabs 1 and 2 move to 2 and 3.
                tabOrder.add(addPosition, menuInfo);
                // Selection is reset to the first tab after each insertion, because an insert can
                // shift the tabs.
                topMenu.changeSelectedView(topMenu.getContainer().getChildAt(0));
                topMenu.resetImage();
            }
            // The pages follow the tabs: page i shows the menu of tab i. A new adapter builds
            // them, since this one keeps the pages it has made.
            menuInfos.clear();
            menuInfos.addAll(tabOrder);
            vpContent.setAdapter(new MyViewPagerFragmentAdapter(getSupportFragmentManager()));
        } else {
            ToastManager.showTextToast(this, "数据加载失败");
            // On failure only the tabs are removed. Menus already added by progress updates stay
            // in menuInfos, so their pages remain.
            topMenu.getContainer().removeAllViews();
        }
        vpContent.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the tab indicator by the scroll fraction, so it tracks the swipe.
        topMenu.onScrollTo(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        topMenu.changeSelectedView(topMenu.getContainer().getChildAt(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds one ArticleListFragment per menuInfos entry when the ViewPager asks for that
     * position, so the list must be in its final order before pages are created.
     */
    class MyViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            CorpInfo corpInfo = getIntentCorpInfo();
            // Passes the menu's name and id, the corporation id from the Intent and the saved area
            // id.
            return ArticleListFragment.newInstance(menuInfos.get(position).getName(),
                    6, 0, 10, menuInfos.get(position).getId(), corpInfo.getCorpid(),
                    SaveCultureInfo.getAreaId(getApplicationContext()));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            // The count follows menuInfos, so each notify after a change adds or removes pages.
            return menuInfos == null ? 0 : menuInfos.size();
        }
    }

    @Override
    public void onClickCallBack(View view) {
        // Finds the tapped tab's index among the container's children and shows the page at that
        // index.
        for (int i = 0; i < topMenu.getContainer().getChildCount(); i++) {
            if (topMenu.getContainer().getChildAt(i).equals(view)) {
                vpContent.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id == com.gartetor.core.R.id.btnBack){
            // The back button always asks the caller to finish as well.
            setFinish(true);
        } else if(id == R.id.rightCommpundBtn){
            clickDescription();
        } else if(id == com.gartetor.core.R.id.btnDone){
            // The map opens only when a CorpInfo is present; it is forwarded under the key
            // "corp_info", not CORP_INFO.
            if(getIntent().getParcelableExtra(CORP_INFO) != null){
                Intent goMap = new Intent(this, LibraryMapActivity.class);
                goMap.putExtra("corp_info", (Parcelable) getIntent().getParcelableExtra(CORP_INFO));
                startActivity(goMap);

            } else {
                ToastManager.showNoNetWorkMessage(LibraryActivity.this);
            }

        } else if(id == com.gartetor.libwenhuatong.R.id.flPicture){
            if(descriptionView.getVisibility() == View.VISIBLE){
                clickDescription();
            }
        }
    }

    private void clickDescription(){
        // A null tag counts as not pressed.
        boolean isClicked = descriptionView.getTag() == null ? false : (Boolean)descriptionView.getTag();

        if(isClicked){
            resetDescriptionDefault();
        } else {
            ivDescription.setImageResource(R.drawable.description_pressed);
            tvDescription.setTextColor(getResources().getColor(com.gartetor.core.R.color.light_blue));
            descriptionView.setTag(true);
        }

        // The popup is built lazily on first use and then reused.
        if(popupWindow == null)
            initPopupWindow(descriptionView);

        // Dismissing also resets the button through the dismiss listener, and touching outside the
        // popup takes the same path.
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        } else {
            View parent = findViewById(R.id.libraryActivityLayout);
            int x = 0;
            // The popup sits 50dp above the bottom edge of the layout and is centred horizontally.
            int y = DisplayUtil.dp2px(this, 50f);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
        }
    }

    private void resetDescriptionDefault(){
        ivDescription.setImageResource(R.drawable.description_default);
        tvDescription.setTextColor(getResources().getColor(R.color.list_content_text));
        descriptionView.setTag(false);
    }

    protected void initPopupWindow(View v){
        View contentView = getLayoutInflater().inflate(R.layout.description, null);

        View descriptionLayout = contentView.findViewById(R.id.descriptionLayout);
        TextView tvTitle = (TextView)descriptionLayout.findViewById(com.gartetor.core.R.id.tvTitle);
        tvTitle.setText("概况");
        TextView tvDescriptionContent = (TextView)descriptionLayout.findViewById(com.gartetor.core.R.id.tvContent);
        CorpInfo corpInfo = getIntentCorpInfo();
        tvDescriptionContent.setText(corpInfo.getDescription() == null ? "无":corpInfo.getDescription());

        View infoLayout = contentView.findViewById(R.id.infoLayout);
        TextView tvInfoTitle = (TextView)infoLayout.findViewById(com.gartetor.core.R.id.tvTitle);
        tvInfoTitle.setText("信息服务");
        TextView tvInfoContent = (TextView)infoLayout.findViewById(com.gartetor.core.R.id.tvContent);
        tvInfoContent.setText(" 文献传递 ｜ 检索咨询 ｜ 剪报服务 ｜ 在线咨询");

        // The screen width minus 30dp leaves about 15dp on each side once the popup is centred.
        int width = DisplayUtil.getScreenWidthInPx(this) - DisplayUtil.dp2px(this,30);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetDescriptionDefault();
            }
        });
        // Focus plus a background drawable, together with outside-touchable, let a touch outside
        // the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
    }
}
