package com.norneVio;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One ad position as the game asks for it: id, ad code and its extra values (banner "x"/"y").
 * The agents record on it what happened (status, open result, clicks) and the game reads it back.
 * It travels to BaiduSplashActivity in an Intent; the copy that arrives stands for the game's own param.
 */
public class ADParam implements Serializable {
	public static final int ADItemStaus_None = 0;
	public static final int ADItemStaus_LoadSuccess = 1;
	public static final int ADItemStaus_LoadFail = 2;
	public static final int ADItemStaus_Opened = 3;
	public static final int ADItemStaus_Closed = 4;

	public static final int OpenResult_None = 0;
	public static final int OpenResult_Success = 1;
	public static final int OpenResult_Fail = 2;

	/**
	 * Weak references let params be collected once the game drops them. A newer param with the
	 * same id replaces the older entry.
	 */
	private static final Map<Integer, WeakReference<ADParam>> sLive = new HashMap<>();

	private final int id;
	private final String code;
	private final HashMap<String, String> values;
	private int status = ADItemStaus_None;
	private int openResult = OpenResult_None;
	private int clickCount;

	public ADParam(int id, String code, HashMap<String, String> values) {
		this.id = id;
		this.code = code;
		// A null map becomes an empty one, so getValue never meets null.
		this.values = values == null ? new HashMap<String, String>() : values;
		synchronized (sLive) {
			// Registered only here. Deserialization skips this constructor, so a received copy
			// never replaces the entry.
			sLive.put(id, new WeakReference<>(this));
		}
	}

	/** A param that crossed an Intent resolves to the game's live one with the same id. */
	private Object readResolve() {
		synchronized (sLive) {
			WeakReference<ADParam> ref = sLive.get(id);
			ADParam live = ref == null ? null : ref.get();
			// Falls back to the deserialized copy when the original is gone; changes made on that
			// copy then reach no one else.
			return live != null ? live : this;
		}
	}

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getValue(String key) {
		String value = values.get(key);
		// A missing key reads as an empty string, which NativeBannerView treats as an absent x or
		// y.
		return value == null ? "" : value;
	}

	public int getStatus() {
		return status;
	}

	public int getOpenResult() {
		return openResult;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setStatusLoadSuccess() {
		status = ADItemStaus_LoadSuccess;
	}

	public void setStatusLoadFail() {
		status = ADItemStaus_LoadFail;
	}

	public void setStatusOpened() {
		status = ADItemStaus_Opened;
	}

	public void setStatusClosed() {
		status = ADItemStaus_Closed;
	}

	public void openSuccess() {
		openResult = OpenResult_Success;
	}

	public void openFail() {
		openResult = OpenResult_Fail;
	}

	public void onClicked() {
		clickCount++;
	}
}
