/*
 * Wraps the Universal Image Loader singleton in a lazily created process-wide instance that holds
 * one configuration and one set of default display options. The constructor sets up the loader
 * with the default configuration and builds the default options. The display and load overloads
 * that take no options argument fall back to mOptions. The lifecycle methods forward to pause,
 * resume, stop and destroy. onDestroy also clears the held instance, so the next getInstance
 * builds a new one and sets up the loader again.
 */
package com.garvilia.ge.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ImageLoaderDownloader {

	/**
	 * Written and read through the synchronized getInstance.
	 */
	private static volatile ImageLoaderDownloader mDownloader;

	private ImageLoader mImageLoader;

	private Context mContext;

	private ImageLoaderConfiguration mConfiguration;

	private DisplayImageOptions mOptions;

	private ImageLoaderConfiguration.Builder mConfigurationBuilder;

	private DisplayImageOptions.Builder mOptionsBuilder;

	/**
	 * Both fields start null here, so every new instance sets up the loader and builds the default
	 * options.
	 */
	private ImageLoaderDownloader(Context context) {
		mContext = context;
		
		if (mImageLoader == null)
			initImageLoader(createDefaultConfiguration());
		
		if (mOptions == null)
			createDefaultOptions();
	}

	/**
	 * The context from the first call is kept for the lifetime of the instance, and later calls
	 * ignore their argument.
	 */
	public static synchronized ImageLoaderDownloader getInstance(Context context) {
		if (mDownloader == null)
			mDownloader = new ImageLoaderDownloader(context);

		return mDownloader;
	}

	public ImageLoaderConfiguration createDefaultConfiguration() {
		// This configuration tuning is custom. You can tune every option, you may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(context);
		// method.
		mConfigurationBuilder = new ImageLoaderConfiguration.Builder(mContext);
		// Decoded images in memory are bounded to 480x800, and files written to disk get the same
		// bound as JPEG at quality 75. The memory cache is an LRU of 2 * 1024 * 1024 = 2,097,152
		// bytes, the disk cache holds 30 MB or 150 files named by the MD5 of their URI, and
		// loading runs on 5 threads.
		mConfigurationBuilder
        .memoryCacheExtraOptions(480, 800) // 图片的宽度和高度
        .discCacheExtraOptions(480, 800,Bitmap.CompressFormat.JPEG, 75, null) //保存到磁盘的图片最大尺寸
				.threadPoolSize(5)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.discCacheSize(30 * 1024 * 1024).discCacheFileCount(150)
				.discCacheFileNameGenerator(new Md5FileNameGenerator());

		mConfiguration = mConfigurationBuilder.build();
		return mConfiguration;
	}

	public DisplayImageOptions createDefaultOptions() {
		mOptionsBuilder = new DisplayImageOptions.Builder();
		// IN_SAMPLE_POWER_OF_2 downsamples by powers of two, and each image fades in over 300 ms.
		// ARGB_8888 takes 4 bytes per pixel, so one 480x800 bitmap is 1,536,000 bytes, most of the
		// 2 MB memory cache.
		mOptionsBuilder
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.ARGB_8888);
		
		mOptions = mOptionsBuilder.build();
		return mOptions;
	}

	/**
	 * A null builder is ignored; otherwise the builder is kept and its built configuration goes
	 * through the other overload.
	 */
	public void initImageLoader(ImageLoaderConfiguration.Builder builder) {
		if (builder != null) {
			mConfigurationBuilder = builder;
			initImageLoader(builder.build());
		}
	}

	/**
	 * A null configuration leaves the current state as it is; otherwise it becomes mConfiguration
	 * and is passed to the singleton's init.
	 */
	public void initImageLoader(ImageLoaderConfiguration configuration) {
		if (configuration != null) {
			mConfiguration = configuration;
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.init(configuration);
		}
	}

	/**
	 * This overload and the other overloads without an options argument use mOptions.
	 */
	public void displayImage(String uri, ImageView imageView) {
		mImageLoader.displayImage(uri, imageView, mOptions);
	}

	public void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options) {
		mImageLoader.displayImage(uri, imageView, options);
	}

	public void displayImage(String uri, ImageView imageView,
			ImageLoadingListener listener) {
		mImageLoader.displayImage(uri, imageView, mOptions, listener);
	}

	public void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener) {
		mImageLoader.displayImage(uri, imageView, options, listener);
	}

	public void loadImage(String uri, ImageLoadingListener listener) {
		mImageLoader.loadImage(uri, mOptions, listener);
	}

	public void loadImage(String uri, DisplayImageOptions options,
			ImageLoadingListener listener) {
		mImageLoader.loadImage(uri, options, listener);
	}

	/**
	 * Decodes close to minImageSize, using the default options.
	 */
	public void loadImage(String uri, ImageSize minImageSize,
			ImageLoadingListener listener) {
		mImageLoader.loadImage(uri, minImageSize, mOptions, listener);
	}

	public void loadImage(String uri, ImageSize targetImageSize,
			DisplayImageOptions options, ImageLoadingListener listener) {
		mImageLoader.loadImage(uri, targetImageSize, options, listener);
	}

	public void onResume() {
		mImageLoader.resume();
	}

	public void onPause() {
		mImageLoader.pause();
	}

	public void onStop() {
		mImageLoader.stop();
	}

	/**
	 * After destroy, the loader needs init again before reuse, and clearing mDownloader makes the
	 * next getInstance do that.
	 */
	public void onDestroy() {
		mImageLoader.destroy();
		mDownloader = null;
	}

	public void clearMemoryCache() {
		mImageLoader.clearMemoryCache();
	}

	/**
	 * Clears only the cached files on disk and leaves the memory cache untouched.
	 */
	public void clearDiscCache() {
		mImageLoader.clearDiscCache();
	}

}
