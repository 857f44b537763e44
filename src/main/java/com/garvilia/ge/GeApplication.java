package com.garvilia.ge;

import android.app.Application;

import com.garvilia.ge.image.ImageLoaderDownloader;

/**
 * Configures the image loader once for the process, before any screen displays an image.
 */
public class GeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderDownloader.getInstance(this);
	}
}
