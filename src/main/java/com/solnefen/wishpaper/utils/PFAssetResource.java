/*
 * Reads a packed asset archive: on first use it parses a header and a name index into mFileIndex.
 * After that, each request reopens the asset and copies out one entry's bytes by absolute offset
 * and length. haveread_len mirrors the stream position from the start of the file: OpenFile resets
 * it to 0, and every Get...FromInputStream helper adds what it skipped and read. That running
 * total is how relative skips reach absolute header and index positions.
 */
package com.solnefen.wishpaper.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.solnefen.wishpaper.data.Constant;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PFAssetResource {
	public int			magicnum	= 1346652500;
	public int			filenum		= 0;
	public int			index_offset;
	public Map<String, FileIndex>	mFileIndex	= new HashMap<String, FileIndex>();
	int					haveread_len			= 0;
	Context				context;
	String				resName;
	boolean				isinit;

	/**
	 * Only records the arguments; the archive is not opened until GetFileByteArray first triggers
	 * init.
	 */
	PFAssetResource(Context context, String ResName) {
		this.context = context;
		resName = ResName;
		isinit = false;
		haveread_len = 0;
	}

	/**
	 * Returns true only when header and index both parse; a false result leaves isinit false, so
	 * the next GetFileByteArray call tries again.
	 */
	private boolean init() {
		try {
			InputStream is = OpenFile();
			if (is == null) {
				isinit = false;
				Log.e(Constant.PF_TAG, "is is null");
				return isinit;
			}
			if (!initHeader(is)) {
				isinit = false;
				is.close();
				Log.e(Constant.PF_TAG, "initHeader failed!");
				return isinit;
			}
			if (!initFileIndex(is)) {
				isinit = false;
				is.close();
				Log.e(Constant.PF_TAG, "initFileIndex failed!");
				return isinit;
			}
			isinit = true;
			is.close();
		} catch (IOException e) {
			isinit = false;
			Log.e(Constant.PF_TAG, "read failed!e=" + e.getMessage());
		}
		return isinit;
	}

	/**
	 * Header layout as read here: magic number at byte 0, file count at byte 36, index offset at
	 * byte 40. After the magic read haveread_len is 4, so the second read skips 36 - 4 = 32 bytes;
	 * after it haveread_len is 40 and the third read skips 0.
	 */
	private boolean initHeader(InputStream is) {
		boolean success = false;
		try {
			int file_magicnum = GetIntFromInputStream(is, 0);
			if (file_magicnum != magicnum) {
				Log.e(Constant.PF_TAG, "magicnum error,file_magicnum=" + file_magicnum);
			} else {
				filenum = GetIntFromInputStream(is, 36 - haveread_len);
				index_offset = GetIntFromInputStream(is, 40 - haveread_len);
				success = true;
			}
		} catch (IOException e) {
			Log.e(Constant.PF_TAG, "read failed!");
		}
		return success;
	}

	private boolean initFileIndex(InputStream is) {
		boolean success = false;
		try {
			// The stream sits at byte 44 after the header, so this skips index_offset - 44 bytes
			// to reach the index. Each entry holds a one-byte name length, the name bytes, a
			// four-byte data length and a four-byte data offset. A repeated name replaces the
			// earlier entry.
			new DataInputStream(is).skipBytes(index_offset - haveread_len);
			for (int i = 0; i < filenum; i++) {
				byte namelen = GetByteFromInputStream(is, 0);
				String filename = GetStringFromInputStream(is, 0, namelen);
				FileIndex fileindex = new FileIndex();
				fileindex.filelen = GetIntFromInputStream(is, 0);
				fileindex.offset = GetIntFromInputStream(is, 0);
				mFileIndex.put(filename, fileindex);
			}
			success = true;
		} catch (IOException e) {
			Log.e(Constant.PF_TAG, "read failed!");
		}
		return success;
	}

	private InputStream OpenFile() {
		InputStream is = null;
		try {
			AssetManager am = context.getResources().getAssets();
			is = am.open(resName);
			haveread_len = 0;
		} catch (Exception e) {
			Log.e(Constant.PF_TAG, resName + " is null");
			is = null;
		}
		return is;
	}

	public class FileIndex {
		int	filelen;
		int	offset;
	}

	/**
	 * Skips offset bytes relative to the current position, reads four, and turns them into an int
	 * with PFUtil.byte2Int_reverse.
	 */
	private int GetIntFromInputStream(InputStream is, int offset) throws IOException {
		try {
			byte[] b = new byte[4];
			DataInputStream dis = new DataInputStream(is);
			dis.skipBytes(offset);
			dis.readFully(b);
			haveread_len = haveread_len + offset + 4;
			return PFUtil.byte2Int_reverse(b);
		} catch (IOException e) {
			Log.e(Constant.PF_TAG, "read failed!");
			throw new IOException(e.toString());
		}
	}

	private byte GetByteFromInputStream(InputStream is, int offset) throws IOException {
		try {
			byte[] b = new byte[1];
			DataInputStream dis = new DataInputStream(is);
			dis.skipBytes(offset);
			dis.readFully(b);
			haveread_len = haveread_len + offset + 1;
			return b[0];
		} catch (IOException e) {
			Log.e(Constant.PF_TAG, "read failed!");
			throw new IOException(e.toString());
		}
	}

	private String GetStringFromInputStream(InputStream is, int offset, int len) throws IOException {
		try {
			byte[] b = new byte[len];
			DataInputStream dis = new DataInputStream(is);
			dis.skipBytes(offset);
			dis.readFully(b);

			haveread_len = haveread_len + offset + len;
			return new String(b);
		} catch (IOException e) {
			Log.e(Constant.PF_TAG, "read failed!");
			throw new IOException(e.toString());
		}
	}

	public byte[] GetFileByteArray(String filename) {
		if (!isinit) {
			// The result of init is not checked here; if it failed, mFileIndex lacks the name, so
			// the lookup below logs and returns null.
			init();
		}
		try {
			InputStream is = OpenFile();
			if (is == null) {
				Log.e(Constant.PF_TAG, "is is null");
				return null;
			}
			FileIndex fileindex = mFileIndex.get(filename);
			if (fileindex == null) {
				Log.e(Constant.PF_TAG, filename + " is not in " + resName);
				is.close();
				return null;
			}
			byte[] b = new byte[fileindex.filelen];
			DataInputStream dis = new DataInputStream(is);
			// The entry offset is absolute from the start of the archive, which works because
			// OpenFile just returned a fresh stream at byte 0.
			dis.skipBytes(fileindex.offset);
			// readFully reads on until b is full; a stream that ends first throws EOFException.
			try {
				dis.readFully(b);
			} catch (EOFException e) {
				Log.e(Constant.PF_TAG, "read failed! fileindex.offset=" + fileindex.offset + ",fileindex.filelen=" + fileindex.filelen);
				is.close();
				return null;
			}
			is.close();
			return b;
		} catch (IOException e) {
			Log.e(Constant.PF_TAG, "read failed!e=" + e.getMessage());
			return null;
		}
	}
}
