/*
 * Stores files in a temp folder on external storage when it is mounted, or else under the app
 * cache directory recorded by the constructor. getFirstFile creates that folder and an empty file
 * in it, and save2local uses it to write a bitmap as JPEG.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyFileUtil {

	private static final String mSdRootPath = Environment
			.getExternalStorageDirectory().getPath();
	private static String mDataRootPath = null;
	private static final String FOLDER_NAME = "/temp"; // 默认根目录
	/**
	 * Sets the shared static cache path. Build one instance before the static methods run while
	 * external storage is unmounted, or the fallback path starts with the text null.
	 */
	public MyFileUtil(Context context) {
		mDataRootPath = context.getCacheDir().getPath();
	}

	// 获取文件系统存储的根目录
	public static String getStorageDirectory() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? mSdRootPath + FOLDER_NAME
				: mDataRootPath + FOLDER_NAME;
	}

	/**
	 * If the file already exists, createNewFile leaves it as it is and the existing file is
	 * returned.
	 */
	public static File getFirstFile(String filename)
			throws IOException {
		String fileRootPath = getStorageDirectory();
		// 获取文件存储目录,不存在就创建之
		File rootDir = new File(fileRootPath);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		// 在目录下生成文件
		fileRootPath += File.separator + filename;
		File file = new File(fileRootPath);
		file.createNewFile();
		return file;
	}
	public void makeDirs() {
		String fileRootPath = getStorageDirectory();
		// 获取文件存储目录
		File rootDir = new File(fileRootPath);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
	}

	/**
	 * 将Bitmap转换为File并保存
	 */
	public static File  save2local(Bitmap b) throws IOException{
		if (b==null)return null;
			// The name is the current time in milliseconds with no extension, so two saves in the
			// same millisecond reuse one file and the later write replaces it. Quality 80 is on
			// the 0 to 100 JPEG scale.
			File file = getFirstFile(String.valueOf(System.currentTimeMillis()));
			FileOutputStream fos = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();
			return file;
	}

}
