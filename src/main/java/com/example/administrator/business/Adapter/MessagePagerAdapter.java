package com.example.administrator.business.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of pages (tabs of the order, goods and VIP screens).
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MessagePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The list is held by reference, not copied. Pages added to it later show only after
        // notifyDataSetChanged on this adapter.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
