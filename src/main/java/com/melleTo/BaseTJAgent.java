package com.melleTo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics (TJ) agent: the game's lifecycle, account, payment, item, level and event reports.
 */
public abstract class BaseTJAgent {

	/**
	 * The result's meaning is left to each implementation; the base class gives no default.
	 */
	public abstract boolean init(Activity context);

	public abstract void onCreate(Activity context);

	public abstract void onResume(Activity context);

	public abstract void onPause(Activity context);

	public abstract void onDestroy(Activity context);

	public abstract void setDebugMode(boolean debug);

	public abstract void setOpenGLContext(GL10 gl);

	public abstract void profileSignIn(String userId);

	public abstract void profileSignIn(String provider, String userId);

	public abstract void profileSignOff();

	/**
	 * The two pay overloads report money either for coin or for a counted item at a unit price,
	 * and both carry a source int.
	 */
	public abstract void pay(double money, double coin, int source);

	public abstract void pay(double money, String item, int count, double price, int source);

	/**
	 * bonus has a coin form and an item form; buy and use take the same item, amount and price
	 * triple.
	 */
	public abstract void bonus(double coin, int source);

	public abstract void buy(String item, int amount, double price);

	public abstract void use(String item, int amount, double price);

	public abstract void bonus(String item, int amount, double price, int source);

	public abstract void startLevel(String level);

	public abstract void finishLevel(String level, String score);

	public abstract void failLevel(String level, String reason);

	public abstract void setPlayerLevel(int level);

	/**
	 * The event overloads differ only in their attributes; eventValue adds an int value to the map
	 * form.
	 */
	public abstract void event(Context context, String eventId);

	public abstract void event(Context context, String eventId, String attribute);

	public abstract void event(Context context, String eventId, HashMap<String, String> attributes);

	public abstract void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value);

	public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
