/*
 * A final class with no members, so it carries no state or behavior.
 */
package com.melleTo.network;

public final class NetworkHelper {
	//[禁止创建实例]
	private NetworkHelper(){}
}
