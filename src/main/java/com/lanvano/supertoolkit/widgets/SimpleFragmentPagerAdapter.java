/*
 * Feeds a ViewPager from two parallel lists, fragments and their titles, which addFragment fills
 * and clear empties; a position indexes both lists. Only the current fragment is resumed. Every
 * page reports POSITION_NONE, so the pager rebuilds its pages after notifyDataSetChanged. Item IDs
 * come from each fragment's hashCode.
 */
package com.lanvano.supertoolkit.widgets;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private  List<String> titles = new ArrayList<>();

    /**
     * force use {@link  FragmentPagerAdapter#BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT}
     */
    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Returns the stored instance rather than creating one, so the same fragment object is reused
     * whenever the pager asks again.
     */
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }


    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        titles.add(title);
    }

    public void clear(){
        fragments.clear();
        titles.clear();
    }

    public int getFragmentPosition(Fragment fragment){
        return fragments.indexOf(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles line up with fragments only because addFragment appends to both lists together.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }
}
