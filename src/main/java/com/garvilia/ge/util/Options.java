package com.garvilia.ge.util;

import com.garvilia.ge.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Options {

	/**
	 * Display options shared by the lists, the slideshow and the article images.
	 */
	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tupian_morentu)
				.showImageForEmptyUri(R.drawable.tupian_morentu)
				.showImageOnFail(R.drawable.tupian_morentu)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	}
}
