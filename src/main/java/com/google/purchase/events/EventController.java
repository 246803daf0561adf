/*
 * Keeps a process-wide list of purchase listeners behind a lazily created singleton and relays
 * download, init and billing events to them. Every method locks on the single instance, so
 * registration and event delivery never overlap. Each fire method calls the listeners on the
 * caller's thread.
 */
package com.google.purchase.events;

import com.google.purchase.OnPurchaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @ClassName: EventController
 * @Description: 事件管理类
 * 
 */
public final class EventController {

	private List<OnPurchaseListener> mPurchaseListeners;

	/**
	 * {@ EventController } 采用“类级内部类”的单例模式
	 * 实现思路：单例模式要保证在实例化的过程中状态的一致性，
	 * 却又需要使用非同步的方式去处理，所以将真正的实例化交给类加载器和JVM的类加载机制来实现。
	 * {@ EventControllerHolder } 类只有在被主动引用时加载，确保了初始化的时机。
	 */
	public static EventController getInstance() {
		return EventControllerHolder.INSTANCE;
	}

	private static class EventControllerHolder {
		private static final EventController INSTANCE = new EventController();
	}

	private EventController() {
		mPurchaseListeners = new ArrayList<OnPurchaseListener>();
	}

	/**
	 * Clears the list before adding, so at most one listener is registered at a time and each call
	 * replaces the previous one.
	 */
	public synchronized void addPurchaseListener(OnPurchaseListener purchaseListener) {
		mPurchaseListeners.clear();
		if (!mPurchaseListeners.contains(purchaseListener)) {
			mPurchaseListeners.add(purchaseListener);
		}
	}

	public synchronized void removePurchaseListener(OnPurchaseListener purchaseListener) {
		mPurchaseListeners.remove(purchaseListener);
	}

	public synchronized void clearPurchaseListener() {
		mPurchaseListeners.clear();
	}

	public synchronized void fireAfterDownloadEvent() {
		for (OnPurchaseListener purchaseListener : mPurchaseListeners) {
			purchaseListener.onAfterDownload();
		}
	}

	public synchronized void fireInitFinishEvent(int status) {
		for (OnPurchaseListener purchaseListener : mPurchaseListeners) {
			purchaseListener.onInitFinish(status);
		}
	}

	/**
	 * The same orderInfo map is passed unchanged to each listener.
	 */
	public synchronized void fireBillingFinishEvent(int cpCode,
			HashMap<String, String> orderInfo) {
		for (OnPurchaseListener purchaseListener : mPurchaseListeners) {
			purchaseListener.onBillingFinish(cpCode, orderInfo);
		}
	}

}
