/*
 * Pages a list of views built ahead of time inside a ViewPager. instantiateItem adds the view for
 * a position to the container and returns that view as the page key, which isViewFromObject
 * matches by identity. destroyItem removes the view again. The list is held by reference, so the
 * page count follows its current size.
 */
package com.zalrezo.pay.widget.carousel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CarouselAdapter extends PagerAdapter {

    private List<? extends View> mViews;

    public CarouselAdapter(List<? extends View> views) {
        mViews = views;
    }

    public List<? extends View> getViews() {
        return mViews;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view found by position in the list, which is the same view instantiateItem
        // returned for that position.
        container.removeView(mViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mViews.get(position);
        container.addView(v, 0);
        return v;
    }

}
