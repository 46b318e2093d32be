/*
 * Supplies the five fragments of a swipeable skins pager to a support-library
 * FragmentPagerAdapter, one fragment per page.
 */
package com.daltato.mcpeaioml;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.pelveno.tabswipe.CharacterSkins;
import com.pelveno.tabswipe.MiscSkins;
import com.pelveno.tabswipe.MobSkins;
import com.pelveno.tabswipe.PeopleSkins;
import com.pelveno.tabswipe.YoutuberSkins;

public class SkinsPagerAdapter extends FragmentPagerAdapter {
	
	public SkinsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Positions 0 to 4 map in order to PeopleSkins, MobSkins, CharacterSkins, YoutuberSkins and
	 * MiscSkins; getCount keeps the pager in that range, and any other index returns null.
	 */
	public Fragment getItem(int i) {
		Fragment fragment = null;
		switch(i) {
			 case 0: fragment = new PeopleSkins(); break;
			 case 1: fragment = new MobSkins(); break;
			 case 2: fragment = new CharacterSkins(); break;
			 case 3: fragment = new YoutuberSkins(); break;
			 case 4: fragment = new MiscSkins(); break;
		}
		return fragment;
	}
	
	@Override
	public int getCount() {
		return 5;
	}
	
	/**
	 * This overload takes the pager as a View, logs the position, then removes the page's view
	 * from it directly.
	 */
	public void destroyItem(View collection, int position, Object object) {
		Log.d("main", "garbaging imageview at: "+position);
		View view = (View) object;
		((ViewPager) collection).removeView(view);
    }
}
