package com.solnefen.wishpaper.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in access order that drops its least recently used entry once it holds more than
 * maxSize. Dropped bitmaps are not recycled; only the reference goes.
 */
public class PFBitmapLinkedMap<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;
	private final int mMaxSize;

	public PFBitmapLinkedMap(int maxSize) {
		super(16, 0.75f, true);
		mMaxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > mMaxSize;
	}
}
