/*
 * Loads a picture from a URL into an ImageView with the shared image loader. The loader is set up
 * on first use.
 */
package com.zalrezo.pay.manager;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows a picture from an address in an ImageView, with a placeholder until it comes and when it
 * fails.
 */
public final class ImageLoadManager {

    public void loadImage(ImageView view, String url, Drawable placeholder, boolean cache) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // The application context is used so the loader does not hold on to the view's
            // activity.
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        // One placeholder covers the three cases: while loading, when the address is empty, and
        // when the load fails. The cache flag turns memory and disk caching on or off together.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(cache).cacheOnDisk(cache).build();
        loader.displayImage(url, view, options);
    }
}
