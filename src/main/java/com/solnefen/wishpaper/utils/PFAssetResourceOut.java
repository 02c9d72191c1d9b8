/*
 * Singleton front end that returns asset files as bytes, bitmaps or text. With usePDRes set, a
 * path is split at its last '/' into a directory key and an entry name. One PFAssetResource per
 * key, reading that directory's xuanyou.dat, is created on first use and cached in mPDRes. With
 * usePDRes cleared, files are opened directly from the assets.
 */
package com.solnefen.wishpaper.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class PFAssetResourceOut{
	private static final PFAssetResourceOut	single		= new PFAssetResourceOut();
	Map<String, PFAssetResource>			mPDRes		= new HashMap<String, PFAssetResource>();
	boolean									usePDRes	= true;

	private PFAssetResourceOut() {

	}

	public static PFAssetResourceOut getInstance() {
		return single;
	}

	/**
	 * For "ui/page1.png" the key is "ui", the entry name "page1.png" and the archive
	 * "ui/xuanyou.dat". For "page1.png" the key is DEFAULT and the archive "xuanyou.dat".
	 * "a/b/c.png" gives the key "a/b".
	 */
	public byte[] GetResFileByte(Context context, String fileName) {
		String key = "DEFAULT";
		String fname = fileName;
		int pos = fileName.lastIndexOf('/');
		if (pos != -1) {
			key = fileName.substring(0, pos);
			fname = fileName.substring(pos + 1);
		}
		PFAssetResource res = mPDRes.get(key);
		if (res == null) {
			String resname = "xuanyou.dat";
			if (key != "DEFAULT") {
				resname = key + "/" + resname;
			}
			// The cached reader keeps the Context given on this first call; later calls with the
			// same key reuse it.
			res = new PFAssetResource(context, resname);
			mPDRes.put(key, res);
		}
		return res.GetFileByteArray(fname);
	}

	public Bitmap getImageFromAssetFile(Context context, String fileName) {
		Bitmap image = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;

			if (!usePDRes) {
				AssetManager am = context.getResources().getAssets();
				InputStream is = am.open(fileName);
				image = BitmapFactory.decodeStream(is, null, opt);
				is.close();
			} else {
				// When the entry is missing, GetResFileByte returns null and data.length then
				// throws; the catch below logs it, so the method returns null.
				byte[] data = GetResFileByte(context, fileName);
				image = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			}
		} catch (Exception e) {
			Log.e("getImageFromAssetFile", fileName + " is null,e=" + e.toString());
		}
		return image;
	}

	/**
	 * Same as the overload above, but with the caller's bitmap config in place of RGB_565.
	 */
	public Bitmap getImageFromAssetFile(Context context, String fileName, Bitmap.Config config) {
		Bitmap image = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = config;
			opt.inPurgeable = true;
			opt.inInputShareable = true;

			if (!usePDRes) {
				AssetManager am = context.getResources().getAssets();
				InputStream is = am.open(fileName);
				image = BitmapFactory.decodeStream(is, null, opt);
				is.close();
			} else {
				byte[] data = GetResFileByte(context, fileName);
				image = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			}
		} catch (Exception e) {
			Log.e("getImageFromAssetFile", fileName + " is null,e=" + e.toString());
		}
		return image;
	}
	/**
	 * Uses the caller's options as given, setting none of its own.
	 */
	public Bitmap getImageFromAssetFile(Context context, String fileName,BitmapFactory.Options opt) {
		Bitmap image = null;
		try {
			if (!usePDRes) {
				AssetManager am = context.getResources().getAssets();
				InputStream is = am.open(fileName);
				image = BitmapFactory.decodeStream(is, null, opt);
				is.close();
			} else {
				byte[] data = GetResFileByte(context, fileName);
				image = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			}
		} catch (Exception e) {
			Log.e("getImageFromAssetFile", fileName + " is null,e=" + e.toString());
		}
		return image;
	}
	public String GetFile(Context context, String fileName) {
		return GetFile(context, fileName, 1, -1);
	}

	public String GetFile(Context context,String fileName, int fromline, int toline) {
		try {
			InputStream is;
			if (!usePDRes) {
				AssetManager am = context.getResources().getAssets();
				is = am.open(fileName);
			} else {
				byte[] data = GetResFileByte(context, fileName);
				is = new ByteArrayInputStream(data);
			}
			BufferedReader mReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String s = "";
			if (toline == -1) {
				toline = 999999999;
			}
			int count = 0;
			while (true) {
				String tmpdata = mReader.readLine();
				if (tmpdata == null) {
					break;
				}
				count++;
				if (count >= fromline && count <= toline) {
					s = s + tmpdata + "\n";
				}
				if (count > toline) {
					break;
				}
			}
			is.close();
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
