/*
 * A single shared instance caches values kept in the app's private SharedPreferences file: two day
 * counters, a status and five purchase flags. init must run first: it keeps the Context and loads
 * the cached fields, and every get and put helper goes through mContext, so calling one before
 * init throws NullPointerException. The setters write the new value to storage with a synchronous
 * commit and then update the cached field, so the getters answer from memory without touching
 * storage.
 */
package com.solnefen.wishpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnefen.wishpaper.data.Constant;

public class PFXmlUtil {
    
	/**
	 * Created eagerly when the class loads; the private constructor leaves getInstance as the only
	 * way to reach it.
	 */
	private static final PFXmlUtil single = new PFXmlUtil();
	private PFXmlUtil() {
	}
	
	public static PFXmlUtil getInstance() {
		return single;
	}
	
	public void init(Context context) {
		
		// Only the first call does anything; later calls keep the first Context and do not reload
		// the stored values.
		if (mContext == null) {
			mContext = context;
			
			// The second argument is the value used when the key has never been stored.
			mShengyuDay = getInt("shengyu_day", 2);
			
			mQiandaoDay = getInt("qiandao_day", 0);
			
			mStatus = getInt("status", 1);
			
			// Slot order matches the goodID values that setBuyGoods writes: 0 bubbles, 1 balloons,
			// 2 butterfly, 3 dove, 4 tree_style.
			mBuyGoods[0] = getBoolean("bubbles", false);
			mBuyGoods[1] = getBoolean("balloons", false);
			mBuyGoods[2] = getBoolean("butterfly", false);
			mBuyGoods[3] = getBoolean("dove", false);
			mBuyGoods[4] = getBoolean("tree_style", false);
			
		}
	}

	public int getShengyuDay() {
		return mShengyuDay;
	}

	public void setShengyuDay(int shengyuDay) {
		putInt("shengyu_day", shengyuDay);
		mShengyuDay = shengyuDay;
	}

	public int getQiandaoDay() {
		return mQiandaoDay;
	}

	public void setQiandaoDay(int qiandaoDay) {
		putInt("qiandao_day", qiandaoDay);
		mQiandaoDay = qiandaoDay;
	}
	
	public int getStatus() {
		return mStatus;
	}
	
	public void setStatus(int status) {
		putInt("status", status);
		mStatus = status;
	}
	
	public boolean getBuyGoods(int goodID) {
		// goodID must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
		return mBuyGoods[goodID];
	}
	
	public boolean setBuyGoods(int goodID) {
		if (goodID == 0) {
			putBoolean("bubbles", true);
		}
		else if (goodID == 1) {
			putBoolean("balloons", true);
		}
		else if (goodID == 2) {
			putBoolean("butterfly", true);
		}
		else if (goodID == 3) {
			putBoolean("dove", true);
		}
		else if (goodID == 4) {
			putBoolean("tree_style", true);
		}
		
		// For an id outside 0 to 4 nothing has been stored and this line throws
		// ArrayIndexOutOfBoundsException; otherwise the method returns true.
		mBuyGoods[goodID] = true;

		return mBuyGoods[goodID];
	}
	
	public int getInt(String name, int def) 
	{
		// Each helper opens the same private preferences file named by
		// Constant.SHARED_PREFERENCES.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(name, def);
	}
	
	public boolean getBoolean(String name, Boolean def) 
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(name, def);
	}
	
	public long getLong(String name, long def) 
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(name, def);
	}
	
	public String getString(String name, String def)
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getString(name, def);
	}
	
	public void putInt(String name, int value) 
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.SHARED_PREFERENCES,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(name, value);
		// commit writes to storage synchronously on the calling thread before returning.
		editor.commit();
	}

	public void putBoolean(String name, Boolean value) 
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				Constant.SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}
	
	public void putLong(String name, long value) 
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.SHARED_PREFERENCES,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(name, value);
		editor.commit();
	}
	
	public void putString(String name, String value) 
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.SHARED_PREFERENCES,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(name, value);
		editor.commit();
	}
	
	private Context mContext = null;
	
	private int mQiandaoDay = 1;
	private int mShengyuDay = 2;
	private int mStatus = 1;
	/**
	 * Five purchase flags indexed by goodID, all false until init loads them.
	 */
	private boolean[] mBuyGoods = new boolean[5];
}
