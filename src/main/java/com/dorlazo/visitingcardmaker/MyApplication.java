/*
 * getInstance returns null until onCreate has run. Application.onCreate runs before any activity,
 * so the editor and the gallery find the instance set. The loader is initialized here, once, with
 * the shared options as its defaults.
 */
package com.dorlazo.visitingcardmaker;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Keeps the running instance for getInstance() and sets up Universal Image Loader once, with the
 * display options that the gallery and the stickers share.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private DisplayImageOptions defaultOptions;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // considerExifParams makes decoded images follow their EXIF orientation, and cacheInMemory
        // keeps decoded bitmaps for reuse.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .build());
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public DisplayImageOptions getDefaultOptions() {
        return defaultOptions;
    }
}
