/*
 * Static helpers: one copies an input stream into a folder under the external storage root and
 * returns the written file's path; the other reports whether the package manager resolves a
 * package name.
 */
package com.welrinor.tong.notepad.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.welrinor.tong.notepad.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	@SuppressWarnings("resource")
	public static String saveToSD(Context context, InputStream input,
			String folderName, String fileName) throws FileNotFoundException, IOException {
		// The path ends with a separator, so the returned value is this directory plus fileName,
		// and an existing file of that name is overwritten.
		String storagePath = Environment.getExternalStorageDirectory() + File.separator
				+ context.getString(R.string.app_sdcard_dir) + File.separator
				+ folderName + File.separator;
		File assetFile = new File(storagePath);
		// If creating the folders fails, opening the output stream below throws
		// FileNotFoundException.
		if (!assetFile.exists()) {
			assetFile.mkdirs();
		}
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(new File(assetFile, fileName));
			byte[] buffer = new byte[8124];
			int size = 0;
			while ((size = input.read(buffer)) != -1) {
				output.write(buffer, 0, size);
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			// Closing in finally releases the output even when a read or write throws; the input
			// stream stays open for the caller.
			if (output != null) {
				output.close();
			}
		}
		return storagePath + fileName;
	}

	/**
	 * 检查自定义程序是否安装
	 * @param packageManager
	 * @param packageName
	 * @return true-已安装,false-未安装
	 * */
	public static boolean checkIfPackageInstalled(PackageManager packageManager, String packageName) {

		boolean result = false;
		// A null or empty name returns false without a lookup, and NameNotFoundException also
		// leaves false.
		if (packageName != null && !"".equals(packageName)) {
			try {
				packageManager.getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				result = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return result;
	}
}
