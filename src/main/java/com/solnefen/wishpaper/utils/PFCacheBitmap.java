/*
 * Handles that load a bitmap lazily and keep it in one of four static maps, picked by group. A
 * handle holds a key, a group, an optional Config, or a parent handle with scale factors.
 * getBitmap looks the key up in its group's map. On a miss it decodes through PFBitmap, from a
 * resource id parsed from the key or from an asset file name, or it scales the parent's bitmap,
 * then stores and returns the result. All handles share the maps, and the static clear methods
 * empty them.
 */
package com.solnefen.wishpaper.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Matrix;

import java.util.Map;

public class PFCacheBitmap {
	public static final int MAIN_GROUP = 1;
	public static final int MENU_GROUP = 2;
	public static final int GAME_GROUP = 3;
	public static final int GUIDE_GROUP = 4;

	public static final String SCALE_PR = "scale"; //縮放記號前綴
	/**
	 * A group outside 1 to 4 has no map, so such a handle never caches and decodes again on every
	 * getBitmap.
	 */
	public static Map<String,Bitmap> Main_BitmapMap = new PFBitmapLinkedMap<String,Bitmap>(10);
	public static Map<String,Bitmap> Menu_BitmapMap = new PFBitmapLinkedMap<String,Bitmap>(15);
	public static Map<String,Bitmap> Game_BitmapMap = new PFBitmapLinkedMap<String,Bitmap>(200);
	public static Map<String,Bitmap> Guide_BitmapMap = new PFBitmapLinkedMap<String,Bitmap>(20);

	private boolean mIsDrawable = false;

	Bitmap.Config config;
	String key;
	int group;
	PFCacheBitmap oldCacheBitmap;
	float scaleX;
	float scaleY;
	public PFCacheBitmap(int resId,int group){
		// The key is the id in decimal, and getBitmap parses it back with Integer.parseInt.
		this.key = resId+"";
		this.group = group;
		// This flag sends getBitmap down the resource-id path instead of the asset-file path.
		this.mIsDrawable = true;
	}
	public PFCacheBitmap(int resId,Config config,int group){
		this.key = resId+"";
		this.group = group;
		this.config = config;
		this.mIsDrawable = true;
	}


	public PFCacheBitmap(PFCacheBitmap oldCacheBitmap,float scaleX,float scaleY){
		this.oldCacheBitmap = oldCacheBitmap;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.config = oldCacheBitmap.config;
		this.group = oldCacheBitmap.group;
		// For parent key bg.png with scale 0.5 and 2, the key is scalebg.png_0.5_2.0.
		this.key = SCALE_PR  + oldCacheBitmap.key+"_"+scaleX + "_" + scaleY ;
	}

	public PFCacheBitmap(String fileName,int group){
		this.key = fileName;
		this.group = group;
	}
	public PFCacheBitmap(String fileName,Config config,int group){
		this.key = fileName;
		this.group = group;
		this.config = config ;
	}

	/**
	 * For an unknown group, nothing is stored.
	 */
	public void put(String cacheKey , Bitmap bitmap){
		switch (group) {
		case MAIN_GROUP:
			Main_BitmapMap.put(cacheKey, bitmap);
			break;
		case MENU_GROUP:
			Menu_BitmapMap.put(cacheKey, bitmap);
			break;
		case GAME_GROUP:
			Game_BitmapMap.put(cacheKey, bitmap);
			break;
		case GUIDE_GROUP:
			Guide_BitmapMap.put(cacheKey, bitmap);
			break;
		default:
			break;
		}
	}

	/**
	 * The entry is removed and recycled, so the returned bitmap can no longer be drawn, and
	 * neither can any copy of that object held elsewhere.
	 */
	public Bitmap removeCacheBitmap(){
		Bitmap bmg = null;
		switch (group) {
		case MAIN_GROUP:
			bmg = Main_BitmapMap.remove(key);
			break;
		case MENU_GROUP:
			bmg = Menu_BitmapMap.remove(key);
			break;
		case GAME_GROUP:
			bmg = Game_BitmapMap.remove(key);
			break;
		case GUIDE_GROUP:
			bmg = Guide_BitmapMap.remove(key);
			break;
		default:
			break;
		}
		if(bmg!=null)bmg.recycle();
		return bmg;
	}
	public Bitmap getBitmap(){

		Bitmap bmg = null;
		switch (group) {
		case MAIN_GROUP:
			bmg = Main_BitmapMap.get(key);
			break;
		case MENU_GROUP:
			bmg = Menu_BitmapMap.get(key);
			break;
		case GAME_GROUP:
			bmg = Game_BitmapMap.get(key);
			break;
		case GUIDE_GROUP:
			bmg = Guide_BitmapMap.get(key);
			break;
		default:
			break;

		}
		if(!mIsDrawable){
			if(bmg == null){
				// Both scales at 0 mark a handle that loads directly rather than scaling a parent.
				if(scaleX == 0 && scaleY == 0){
					if(config == null){
						bmg = PFBitmap.getInstance().readBitmap(key);
					}else{
						bmg = PFBitmap.getInstance().readBitmap(key,config);
					}
					put(key, bmg);

				}else{
					// Loads the parent if needed, scales it, stores the result, then removes and
					// recycles the parent's entry. The parent is decoded again next time it is
					// asked for, and any bitmap taken from it earlier is now recycled.
					Bitmap oldbmg = oldCacheBitmap.getBitmap() ;
					Matrix matrix = new Matrix(); 
					int width = oldbmg.getWidth();
					int height = oldbmg.getHeight();
					// CALCULATE THE SCALE 
					matrix.postScale(scaleX, scaleY);
					bmg  = Bitmap.createBitmap(oldbmg, 0, 0, width, height, matrix, true);
					put(key, bmg);
					oldCacheBitmap.removeCacheBitmap();
				}
			}
		}else{
			if(bmg == null){
				if(scaleX == 0 && scaleY == 0){
					if(config == null){
						bmg = PFBitmap.getInstance().readBitmap(Integer.parseInt(key));
					}else{
						bmg = PFBitmap.getInstance().readBitmap(Integer.parseInt(key),config);
					}
					put(key, bmg);

				}else{
					Bitmap oldbmg = oldCacheBitmap.getBitmap() ;
					Matrix matrix = new Matrix(); 
					int width = oldbmg.getWidth();
					int height = oldbmg.getHeight();
					// CALCULATE THE SCALE 
					matrix.postScale(scaleX, scaleY);
					bmg  = Bitmap.createBitmap(oldbmg, 0, 0, width, height, matrix, true);
					put(key, bmg);
					oldCacheBitmap.removeCacheBitmap();
				}
			}
		}

		return bmg;
	}
	public static  void ClearMainCacheMap(){
		Main_BitmapMap.clear();

	}
	public static  void ClearMenuCacheMap(){
		Menu_BitmapMap.clear();

	}
	public static  void ClearGameCacheMap(){
		Game_BitmapMap.clear();

	}
	public static  void ClearGuideCacheMap(){
		Guide_BitmapMap.clear();
	}

	/**
	 * Empties all four group maps.
	 */
	public static  void ClearAllCacheMap(){
		 ClearGameCacheMap();
		 ClearMainCacheMap();
		 ClearMenuCacheMap();
		 ClearGuideCacheMap();
	}
}
