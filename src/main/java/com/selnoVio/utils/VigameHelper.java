/*
 * A final class with no members, so it carries no state or behavior.
 */
package com.selnoVio.utils;

public final class VigameHelper {
	//[禁止创建实例]
	private VigameHelper(){}
}
