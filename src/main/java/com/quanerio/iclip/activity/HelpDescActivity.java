/*
 * Shows a six-page help walkthrough in a swipeable pager with a dot indicator. onCreate fills the
 * pager from HelpPagerAdapter and binds the indicator to the same pager, so the dots follow the
 * current page. The adapter builds each page on demand as HelpPageFragment.newInstance with that
 * page's index.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanerio.iclip.R;

import app.fragment.HelpPageFragment;

import me.relex.circleindicator.CircleIndicator;

public class HelpDescActivity extends AppCompatActivity {

    /**
     * Because the field is static, it holds the pager of the most recently created instance of
     * this activity.
     */
    public static ViewPager viewPager;
    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    FragmentStatePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desc);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = (ViewPager) findViewById(R.id.vpPager);

        pagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);
    }


    public static class HelpPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * getCount returns this value, so the pager only asks for positions 0 through 5.
         */
        private static int pageCount = 6;

        public HelpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return HelpPageFragment.newInstance(0);
                }
                case 1: {
                    return HelpPageFragment.newInstance(1);
                }
                case 2: {
                    return HelpPageFragment.newInstance(2);
                }
                case 3: {
                    return HelpPageFragment.newInstance(3);
                }
                case 4: {
                    return HelpPageFragment.newInstance(4);
                }
                case 5: {
                    return HelpPageFragment.newInstance(5);

                }
                // Any position outside 0 to 5 falls back to the first page instead of failing.
                default: {
                    return HelpPageFragment.newInstance(0);
                }
            }


        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
