/*
 * Shows the beginner guide as swipeable full-screen images listed in the newhand_nav_drawables
 * array. The activity hosts one NewNavigationFragment under the tag "newHelper" and passes it the
 * intent extras. The fragment reads the drawable ids into a static array in onCreate. Its pager
 * adapter then uses that array for both the page count and each MyImageFragment page. A "fromLast"
 * argument opens the guide on its last image. The back button and the back key both close the
 * activity with a slide to the right.
 */
package com.gartetor.wenhuatong.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chaoxing.core.DefaultFragmentActivity;
import com.gartetor.fragment.abstractFragment.ImageFromResFragment;
import com.gartetor.util.L;
import com.gartetor.wenhuatong.jianghai.R;

public class WHTNewhandNavigationActivity extends DefaultFragmentActivity implements View.OnClickListener {

    private static final String TAG = WHTNewhandNavigationActivity.class.getSimpleName();

    private Button    btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wht_newhand_navigation);

        btnBack = (Button) findViewById(com.gartetor.core.R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        View btnDone = findViewById(com.gartetor.core.R.id.btnDone);
        btnDone.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        String tag = "newHelper";
        // Looking the fragment up by tag reuses the copy the system restores after re-creation
        // instead of adding a second one.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            // The intent extras become the fragment arguments, which is how the "fromLast" flag
            // reaches onCreateView.
            fragment = NewNavigationFragment.getInstance(getIntent().getExtras());
            fm.beginTransaction().add(com.gartetor.R.id.fragmentContainer, fragment, tag).commit();
            L.i(TAG, "add fragment");
        } else {
            fm.beginTransaction().replace(com.gartetor.R.id.fragmentContainer, fragment, tag).commit();
            L.i(TAG, "replace fragment");
        }

    }



    @Override
    public void onBackPressed() {
        // The exit animations are set right after finish so that the closing transition uses them.
        finish();
        overridePendingTransition(com.gartetor.core.R.anim.scale_in_left, com.gartetor.core.R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    public static class NewNavigationFragment extends Fragment
    {
        protected ViewPager vpContent;

        /**
         * Static, so it is shared by every instance. It is filled in onCreate, which the fragment
         * lifecycle runs before onCreateView and before the adapter reads it.
         */
        private static int[] imageRes;

        public static NewNavigationFragment getInstance(Bundle args) {
            NewNavigationFragment instance = new NewNavigationFragment();
            instance.setArguments(args);
            return instance;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            TypedArray imgs = getResources().obtainTypedArray(R.array.newhand_nav_drawables);
            imageRes = new int[imgs.length()];
            for (int i = 0; i < imgs.length(); i++) {
                // An entry that is not a resource reference is stored as -1.
                imageRes[i] = imgs.getResourceId(i, -1);
            }
            // Recycling is done only after every id has been copied out, because the TypedArray
            // must not be read afterwards.
            imgs.recycle();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View view = inflater.inflate(com.gartetor.libwenhuatong.R.layout.fragment_new_navigation, container, false);

            vpContent = (ViewPager) view.findViewById(com.gartetor.libwenhuatong.R.id.myContentContainer);
            FragmentManager fragmentManager = getChildFragmentManager();
            // The child fragment manager is used because the page fragments are nested inside this
            // fragment.
            vpContent.setAdapter(new MyPagerAdapter(fragmentManager));
            vpContent.setOnPageChangeListener(new ViewPagerOnPageChange());
            if (getArguments() != null && getArguments().getBoolean("fromLast")) {
                // With four images this selects item 3, the last page.
                vpContent.setCurrentItem(imageRes.length - 1);
            }

            return view;
        }


        static class ViewPagerOnPageChange implements ViewPager.OnPageChangeListener {

            /**
             * Holds the most recent scroll state reported by the pager.
             */
            private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }
        }

        /**
         * A FragmentStatePagerAdapter can drop page fragments that are off screen and keep only
         * their saved state, which suits a set of full-size images.
         */
        public class MyPagerAdapter extends FragmentStatePagerAdapter
        {

            public MyPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public int getCount() {
                return imageRes.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Each page receives its image resource id and its position as text.
                return MyImageFragment.newInstance(new MyImageFragment(), imageRes[position], "" + position);

            }
        }
        public static class MyImageFragment extends ImageFromResFragment
        {

            @Override
            public void onViewCreated(View view, Bundle savedInstanceState)
            {
                super.onViewCreated(view, savedInstanceState);
            }

            @Override
            protected int getResourceLayout() {
                // Layout inflated for each guide page.
                return com.gartetor.libwenhuatong.R.layout.newhand_navigation_fragment_image;
            }

            @Override
            public void onClick(View v) {
            }
        }
    }

}
