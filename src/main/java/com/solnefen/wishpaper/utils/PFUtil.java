/*
 * Static helpers for counting and picking decimal digits, setting up screen scale factors, reading
 * the device id and the channel meta-data, checking the package name, and converting between an
 * int and four bytes in big-endian or little-endian order.
 */
package com.solnefen.wishpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.solnefen.wishpaper.data.Constant;

public class PFUtil 
{
	
	public static int getLength(int num) 
	{
		// Negative input gives -1; otherwise the result is the number of decimal digits, so 0
		// gives 1 and 1234 gives 4.
		if (num < 0) {
			return -1;
		}
		
	    return Integer.toString(num).length();
	}
	
	public static int getCurrentNum(int num, int length) 
	{
		// length is a zero-based position counted from the most significant digit:
		// getCurrentNum(1234, 1) returns 2. A position at or past the digit count throws
		// StringIndexOutOfBoundsException.
		return Integer.parseInt(Integer.toString(num).substring(length, length + 1));
	}

	public static void initFactors(Activity activity)
	{
		DisplayMetrics dm = new DisplayMetrics(); 
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 

        int sW = dm.widthPixels; 
        int sH = dm.heightPixels;
        // Puts the shorter side in sW whatever the orientation, so the values are portrait like
        // the 480x800 reference.
        if (sW > sH) {
        	int tmp = sW;
        	sW = sH;
        	sH = tmp;
        }
        
        Constant.RealScreenW = sW;
        Constant.RealScreenH = sH;
        
        // The short side is divided by 480 and the long side by 800. A 1280x720 display gives
        // wfactor 1.5 and hfactor 1.6.
        Constant.wfactor = (float)sW / Constant.ReferenceW;
        Constant.hfactor = (float)sH / Constant.ReferenceH;
        
        Constant.ck = checkCR(activity);
	}
	

	public static String getDeviceId(Context context)
	{
		// The fallback is returned only when the telephony lookup throws; if getDeviceId returns
		// null, null is returned.
		String deviceId = "5762";
		try {

			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			
		} catch (Exception e) {
		}
		
		return deviceId;
	}
	
	/**
	* Reads the UMENG_CHANNEL meta-data value.
	* @return: String
	*/
	public static String readChannel(Context context)
	{
	    final PackageManager pm = context.getPackageManager();
	    ApplicationInfo appInfo;
	    String channel = "";
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// When the application has no meta-data bundle, metaData is null and the
			// NullPointerException branch runs, so channel keeps its initial value; a missing key
			// makes getString return null.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
		    Log.e(Constant.PF_TAG, "NameNotFoundException:" + e.getMessage());
		} catch (NullPointerException e) {
		    Log.e(Constant.PF_TAG, "NullPointerException:" + e.getMessage());
		}
	    
	    return channel;
	}

	public static boolean checkCR(Context context)
	{
		// Starts true and any failed character test clears it. A name whose length is not 22 has
		// already set rv to false before a charAt can run past its end, so the caught exception
		// still yields false.
		boolean rv = true;
		try {
			String packName = context.getPackageName();
			
			if (packName.length() != 22) {
				rv = false;
			}
			
			if (packName.charAt(0) != 'c') {
				rv = false;
			}
			
			if (packName.charAt(4) != 'p') {
				rv = false;
			}
			
			if (packName.charAt(8) != 'f') {
				rv = false;
			}
			
			if (packName.charAt(9) != 'o') {
				rv = false;
			}
			
			if (packName.charAt(10) != 'r') {
				rv = false;
			}
			
			if (packName.charAt(11) != 'm') {
				rv = false;
			}
			
			if (packName.charAt(17) != 'y') {
				rv = false;
			}
			
			if (packName.charAt(18) != 'l') {
				rv = false;
			}
			
			if (packName.charAt(13) != 'h') {
				rv = false;
			}
			
			if (packName.charAt(14) != 'a') {
				rv = false;
			}
			
			if (packName.charAt(15) != 'p') {
				rv = false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return rv;
	}
	

	public static byte[] int2Byte(int n) {
	      byte b[] = new byte[4];
	      for (int i = 0; i < 4; ++i) {
	              // Most significant byte first: 0x01020304 becomes {1, 2, 3, 4}.
	              b[i] = (byte) (n >> (8 * (3 - i)) & 0xFF);
	      }
	      return b;
	}
	public static int byte2Int(byte[] b) {
	      int n = 0;
	      for (int i = 0; i < b.length; ++i) {
	              // Inverse of int2Byte for a four-byte array; masking with 0xFF stops negative
	              // bytes from sign-extending into the higher bits.
	              n += (b[i] & 0xFF) << (8 * (3 - i));
	      }
	      return n;
	}
	

	public static byte[] int2Byte_reverse(int n) {
	      byte b[] = new byte[4];
	      for (int i = 0; i < 4; ++i) {
	              // Least significant byte first: 0x01020304 becomes {4, 3, 2, 1}.
	              b[i] = (byte) (n >>(8*i) & 0xFF);
	      }
	      return b;
	}
	public static int byte2Int_reverse(byte[] b) {
	      int n = 0;
	      for (int i = 0; i < b.length; ++i) {
	              // Inverse of int2Byte_reverse; the 0xFF mask again keeps negative bytes from
	              // sign-extending.
	              n += (b[i] & 0xFF) << (8 * i);
	      }
	      return n;
	}
}
