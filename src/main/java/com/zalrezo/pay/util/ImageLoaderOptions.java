package com.zalrezo.pay.util;

import android.content.Context;

import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How the pay screens' images are loaded and cached.
 */
public class ImageLoaderOptions {

    /** The user's avatar: default_user until it is loaded, or when it can't be. */
    public static DisplayImageOptions getAccountImageOptions(Context context) {
        // While loading, for an empty URI and on failure, the same default_user picture shows. The
        // picture is cached in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(ReflectResource.getInstance(context).getDrawable("default_user"))
                .showImageForEmptyUri(ReflectResource.getInstance(context).getDrawable("default_user"))
                .showImageOnFail(ReflectResource.getInstance(context).getDrawable("default_user"))
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** The activity and advert pictures. */
    public static DisplayImageOptions getActOptions(Context context) {
        // No placeholder is set, so these show nothing until loaded or when loading fails. Both
        // caches are on.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
