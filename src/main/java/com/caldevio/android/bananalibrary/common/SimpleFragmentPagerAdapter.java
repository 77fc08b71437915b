/*
 * Pager adapter that serves fragments and tab titles from two parallel lists, filled through
 * addFragment in page order. The page count, the fragment and the title for a position are all
 * read from the same index.
 */
package com.caldevio.android.bananalibrary.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();

	public SimpleFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Adds to both lists together, so an index always pairs a fragment with its title. Pages
	 * should be added before the adapter is attached, because nothing here tells the pager that
	 * the data changed.
	 */
	public void addFragment(Fragment fragment, String title) {

		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
