/*
 * Keeps fifteen string settings in static fields, each filled on its first successful read from
 * ConfigReader and returned from memory afterward, plus two bitmap loaders and a public
 * defaultText. Every getter follows the same pattern: return the cached field when it is non-null
 * and non-empty, otherwise read, store and return the fresh result. Failures are swallowed
 * everywhere, so callers must handle null results. The cached state is static and shared by all
 * callers.
 */
package com.wechat.tools.ads;

import android.graphics.Bitmap;

import com.wechat.tools.core.support.config.ConfigReader;
import com.wechat.tools.core.util.helper.BitmapLoader;

/**
 * 用来存放一些配置的缓存信息，首次读取后缓存
 */
public class ConfigCache {
	/**
	 * Each field caches one getter's result; a null or empty value counts as not loaded, so it is
	 * read again on every call.
	 */
	private static String cachedValue1;
	private static String cachedValue2;
	private static String cachedValue3;
	private static String cachedValue4;
	private static String cachedValue5;
	private static String cachedValue6;
	private static String cachedValue7;
	private static String cachedValue8;
	private static String cachedValue9;
	private static String cachedValue10;
	private static String cachedValue11;
	private static String cachedValue12;
	private static String cachedValue13;

	private static String cachedValue14;
	
	private static String cachedValue15;

	public static String defaultText = "";
	
	/**
	 * Returns the bitmap from BitmapLoader, or null if loading threw; the exception is dropped
	 * without logging.
	 */
	public static Bitmap loadIconBitmap() {
		Bitmap bm = null;
		try {
			bm = BitmapLoader.load("");
		} catch (Exception e) {
		}
		return bm;
	}

	/**
	 * Behaves like loadIconBitmap: null on any exception.
	 */
	public static Bitmap loadBannerBitmap() {
		Bitmap bm = null;
		try {
			bm = BitmapLoader.load("");
		} catch (Exception e) {
		}
		return bm;
	}

	/**
	 * Example: on the first call the field is null, so ConfigReader is read and its result, say
	 * abc, is stored; later calls return abc without reading. If the read gives null or an empty
	 * string, that value is stored and returned, and the next call reads again.
	 */
	public static String getCachedValue1() {
		String value = null;
		try {
			if (cachedValue1 != null && !cachedValue1.equals("")) {
				value = cachedValue1;
			} else {
				cachedValue1 = ConfigReader.read("", "");
				value = cachedValue1;
			}
		} catch (Throwable e) {
		}
		// Stays null if the read threw, because value is assigned only after read returns, and the
		// field is then left unchanged.
		return value;
	}
	
	/**
	 * Same lazy read-and-cache pattern as getCachedValue1, applied to cachedValue2.
	 */
	public static String getCachedValue2() {
		String value = null;
		try {
			if (cachedValue2 != null && !cachedValue2.equals("")) {
				value = cachedValue2;
			} else {
				cachedValue2 = ConfigReader.read("", "");
				value = cachedValue2;
			}
		} catch (Throwable e) {
		}
		return value;
	}

	public static String getCachedValue3() {
		String value = null;
		try {
			if (cachedValue3 != null && !cachedValue3.equals("")) {
				value = cachedValue3;
			} else {
				cachedValue3 = ConfigReader.read("", "");
				value = cachedValue3;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	public static String getCachedValue4() {
		String value = null;
		try {
			if (cachedValue4 != null && !cachedValue4.equals("")) {
				value = cachedValue4;
			} else {
				cachedValue4 = ConfigReader.read("", "");
				value = cachedValue4;
			}
		} catch (Throwable e) {
		}
		return value;
	}

	/**
	 * Same pattern; an empty result from the read is not treated as final and triggers another
	 * read next time.
	 */
	public static String getCachedValue5() {
		String value = null;
		try {
			if (cachedValue5 != null && !cachedValue5.equals("")) {
				value = cachedValue5;
			} else {
				cachedValue5 = ConfigReader.read("", "");
				value = cachedValue5;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	public static String getCachedValue6() {
		String value = null;
		try {
			if (cachedValue6 != null && !cachedValue6.equals("")) {
				value = cachedValue6;
			} else {
				cachedValue6 = ConfigReader.read("", "");
				value = cachedValue6;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	public static String getCachedValue7() {
		String value = null;
		try {
			if (cachedValue7 != null && !cachedValue7.equals("")) {
				value = cachedValue7;
			} else {
				cachedValue7 = ConfigReader.read("", "");
				value = cachedValue7;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	public static String getCachedValue8() {
		String value = null;
		try {
			if (cachedValue8 != null && !cachedValue8.equals("")) {
				value = cachedValue8;
			} else {
				cachedValue8 = ConfigReader.read("", "");
				value = cachedValue8;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	/**
	 * Same pattern for cachedValue9; any Throwable from the read yields null.
	 */
	public static String getCachedValue9() {
		String value = null;
		try {
			if (cachedValue9 != null && !cachedValue9.equals("")) {
				value = cachedValue9;
			} else {
				cachedValue9 = ConfigReader.read("", "");
				value = cachedValue9;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	public static String getCachedValue10() {
		String value = null;
		try {
			if (cachedValue10 != null && !cachedValue10.equals("")) {
				value = cachedValue10;
			} else {
				cachedValue10 = ConfigReader.read("", "");
				value = cachedValue10;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	public static String getCachedValue11() {
		String value = null;
		try {
			if (cachedValue11 != null && !cachedValue11.equals("")) {
				value = cachedValue11;
			} else {
				cachedValue11 = ConfigReader.read("", "");
				value = cachedValue11;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	public static String getCachedValue12() {
		String value = null;
		try {
			if (cachedValue12 != null && !cachedValue12.equals("")) {
				value = cachedValue12;
			} else {
				cachedValue12 = ConfigReader.read("", "");
				value = cachedValue12;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	/**
	 * Same pattern for cachedValue13.
	 */
	public static String getCachedValue13() {
		String value = null;
		try {
			if (cachedValue13 != null && !cachedValue13.equals("")) {
				value = cachedValue13;
			} else {
				cachedValue13 = ConfigReader.read("", "");
				value = cachedValue13;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	public static String getCachedValue14() {
		String value = null;
		try {
			if (cachedValue14 != null && !cachedValue14.equals("")) {
				value = cachedValue14;
			} else {
				cachedValue14 = ConfigReader.read("", "");
				value = cachedValue14;
			}
		} catch (Throwable e) {
		}
		return value;
	}
	
	/**
	 * Same pattern for cachedValue15, the last cached setting.
	 */
	public static String getCachedValue15() {
		String value = null;
		try {
			if (cachedValue15 != null && !cachedValue15.equals("")) {
				value = cachedValue15;
			} else {
				cachedValue15 = ConfigReader.read("", "");
				value = cachedValue15;
			}
		} catch (Throwable e) {
		}
		return value;
	}
};
