/*
 * Supplies a fixed list of views to a ViewPager, optionally reporting one extra empty page after
 * the last view. When isLastPageDrag is true, getCount returns views.size() + 1, and position
 * views.size() is that extra slot: instantiateItem returns null for it and destroyItem leaves it
 * alone.
 */
package com.cyvofen.isleep.common;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {   
	   
		//界面列表   
		private List<View> views;   
		
		private boolean isLastPageDrag = false;
	   
		public ViewPagerAdapter (List<View> views, boolean isLastPageDrag){   
			this.views = views;   
			this.isLastPageDrag = isLastPageDrag;
		}   
	   
		//销毁position位置的界面   
		@Override  
		public void destroyItem(ViewGroup container, int position, Object object) {   
			if(position != views.size()) {
				((ViewPager) container).removeView(views.get(position));   
			}
		}   
	   
		//获得当前界面数   
		@Override  
		public int getCount() {   
			if (views != null) {
				if(isLastPageDrag) {
					return views.size()+1;
				} else {
					return views.size();   
				}
			}   
	   
			return 0;   
		}   
	   
		//初始化position位置的界面   
		@Override  
		public Object instantiateItem(ViewGroup container, int position) {   
			// Views are inserted at child index 0 and the view itself is returned as the page key.
			if(position != views.size()) {
				((ViewPager) container).addView(views.get(position), 0);   
				return views.get(position);   
			} else {
				return null;
			}
		}   
	   
		//判断是否由对象生成界面   
		@Override  
		public boolean isViewFromObject(View arg0, Object arg1) {   
			// Pages match by identity; the null key of the extra page never matches a view, so
			// that page shows nothing.
			return (arg0 == arg1);   
		}   
	}
