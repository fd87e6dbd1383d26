package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.d;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.s;
import androidx.viewpager.widget.ViewPager;

import com.quanerio.iclip.R;

import app.fragment.HelpPageFragment;

import me.relex.circleindicator.CircleIndicator;

public class HelpDescActivity extends d {

    public static ViewPager viewPager;
    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    s pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desc);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = (ViewPager) findViewById(R.id.vpPager);

        pagerAdapter = new HelpPagerAdapter(k());
        viewPager.setAdapter(pagerAdapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);
    }


    public static class HelpPagerAdapter extends s {
        private static int pageCount = 6;

        public HelpPagerAdapter(n fm) {
            super(fm);
        }

        @Override
        public Fragment b(int position) {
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
                default: {
                    return HelpPageFragment.newInstance(0);
                }
            }


        }

        @Override
        public int a() {
            return pageCount;
        }
    }
}
