/*
 * Shows up to three images in a ViewPager, with one tab indicator per image. setData builds an
 * ImageView for each URL, hands them to a CarouselAdapter and selects page 0. Selection by swipe,
 * by tab click or from setData always goes through selected. selected loads an image the first
 * time its page is chosen and highlights the matching tab. Image taps report the page index to the
 * registered OnItemClickListener. Each constructor inflates the layout before initView looks up
 * its widgets by name.
 */
package com.zalrezo.pay.widget.carousel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarouselView extends LinearLayout {

	/**
	 * Always exactly three indicator tabs; each tab's tag holds its page index, which
	 * tabClickListener reads back.
	 */
	private View[] mTabView = new View[3];

	private ViewPager mViewPager;
	private CarouselAdapter mAdapter;

	private TextView downLoad;
	private TextView install;

	private OnItemClickListener listener;

	public CarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(ReflectResource.getInstance(context).getLayoutView(
				"kp_game_quick_slidepages"));
		initView();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public CarouselView(Context context) {
		super(context);
		addView(ReflectResource.getInstance(context).getLayoutView(
				"kp_game_quick_slidepages"));
		initView();
	}

	private void initView() {
		mViewPager = (ViewPager) ReflectResource.getInstance(getContext())
				.getWidgetView(this, "view_pager");
		mTabView[0] = ReflectResource.getInstance(getContext()).getWidgetView(
				this, "tab_1");
		mTabView[1] = ReflectResource.getInstance(getContext()).getWidgetView(
				this, "tab_2");
		mTabView[2] = ReflectResource.getInstance(getContext()).getWidgetView(
				this, "tab_3");
		// All tabs start hidden, and setData shows one for each image.
		mTabView[0].setVisibility(View.GONE);
		mTabView[1].setVisibility(View.GONE);
		mTabView[2].setVisibility(View.GONE);
		mTabView[0].setTag(0);
		mTabView[1].setTag(1);
		mTabView[2].setTag(2);

		mViewPager.setOnPageChangeListener(onPageChangeListener);
	}

	private List<String> urls = new ArrayList<String>();

	/**
	 * 设置数据
	 * 
	 * @param urls 图片地址列表，最多显示前3张
	 */
	public void setData(List<String> urls) {
		// A null or empty list leaves the current pages in place and only logs.
		if (urls != null && urls.size() > 0) {
			// Clearing the loaded set makes each new page fetch its image again the first time it
			// is selected.
			hasShow.clear();
			this.urls = urls;
			List<View> views = new ArrayList<View>();
			// Hides the tabs that have no image; with two URLs only the third tab is hidden.
			for (int i = urls.size(); i < 3; i++)
				mTabView[i].setVisibility(View.GONE);
			// Only the first three URLs get pages, and any further entries are ignored.
			for (int i = 0; i < 3 && i < urls.size(); i++) {
				ImageView view = new ImageView(getContext());
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				view.setTag(i);
				view.setOnClickListener(imageClickListener);
				views.add(view);
				mTabView[i].setVisibility(View.VISIBLE);
				mTabView[i].setOnClickListener(tabClickListener);
			}
			// A single image gets no indicator.
			if (urls.size() == 1)
				mTabView[0].setVisibility(View.GONE);

			mAdapter = new CarouselAdapter(views);
			mViewPager.setAdapter(mAdapter);

			// Called directly because setCurrentItem(0) on a pager already at page 0 does not fire
			// onPageSelected, and the first image would then never load.
			selected(0);
			mViewPager.setCurrentItem(0);
		} else {
			LogUtil.d("Carousel", "退出广告图片少于1张");
		}

	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			selected(position);
		}

	};

	/**
	 * 描述：tab点击监听器。
	 */
	private OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final int index = (Integer) v.getTag();
			selected(index);
			mViewPager.setCurrentItem(index);
		}
	};

	private OnClickListener imageClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			CLog.d("carousel", "图片点击");
			try {
				// A tag that is not an Integer throws here; the catch logs it instead of crashing.
				final int index = (Integer) v.getTag();
				if (listener != null) {
					listener.onItemClick(index);
				}
			} catch (Exception e) {
				LogUtil.e(e.getMessage());
			}
		}

	};

	/**
	 * Page indices whose image has already been requested; setData clears it.
	 */
	Map<Integer, Boolean> hasShow = new HashMap<Integer, Boolean>();

	/**
	 * Hands each position's URL to ImageLoader only once per setData, then resets all three tab
	 * backgrounds so only the tab matching position is highlighted.
	 */
	private void selected(int position) {
		// 每张图片只在第一次选中时加载
		if (!hasShow.containsKey(position)) {
			ImageView view = (ImageView) mAdapter.getViews().get(position);
			ImageLoader.getInstance().displayImage(urls.get(position), view,
					ImageLoaderOptions.getActOptions(getContext()));
			hasShow.put(position, true);
		}

		// Hidden tabs get backgrounds as well, so all three tab views must exist.
		for (int i = 0; i < 3; i++) {
			mTabView[i].setBackground(ReflectResource
					.getInstance(getContext())
					.getDrawable(
							i == position ? "kp_pageno_on"
									: "kp_pageno_default"));
		}

	}

	/**
	 * Receives the zero-based index of the tapped image, which is also its position in the list
	 * passed to setData.
	 */
	public interface OnItemClickListener {
		public void onItemClick(int index);

	}
}
