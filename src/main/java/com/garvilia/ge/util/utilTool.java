/*
 * Android helpers: reading a stream fully into bytes, converting between dp and pixels with the
 * screen density, and saving a bitmap as PNG to external storage, then notifying the media scanner
 * and showing a toast. The methods share no state.
 */
package com.garvilia.ge.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class utilTool {

	/** 把流中数据变为字节数组 */
	public static byte[] getbytes(InputStream is) {
		// Stays null if any exception occurs, so null signals failure; on that path the stream is
		// not closed.
		byte[] data = null;

		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = is.read(buff)) != -1) {
				// Only len bytes are copied, since the last read may fill part of the buffer.
				bos.write(buff, 0, len);
			}
			bos.close();
			is.close();
			data = bos.toByteArray();
		} catch (Exception e) {
		}
		return data;
	}

	/* 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to nearest for non-negative values: 11 dp at density
		// 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/* 根据手机的分辨率从 px(像素) 的单位 转成为 dp */

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 25 px at density 2 gives 12.5 + 0.5 = 13.
		return (int) (pxValue / scale + 0.5f);
	}

	/** 保存方法 */
	public static void savePhotoToSDCard(String photoPath, String photoName, Bitmap bitmap, Context con ) {
		// When storage is not mounted nothing is written and no message is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(photoPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(photoPath, photoName);
			
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(file);
				if (bitmap != null) {
					// PNG is lossless, so the quality value 100 has no effect; the scan and toast
					// happen only when compress reports success.
					if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
						fileOutputStream.flush();
						// The media scanner is told of the file once it holds the picture.
						con.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))); //图片保存路径
						Toast.makeText(con, "图片下载成功，已保存到相册", 2000).show();
					}
				}
			} catch (FileNotFoundException e) {
				// A failed write removes the partial file so no broken image is left behind.
				file.delete();
				e.printStackTrace();
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			} finally {
				// 文件未能打开时流为空
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
