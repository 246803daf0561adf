/*
 * A final class with no members, so it carries no state or behavior.
 */
package com.melleTo.helpers;

public final class ConfigHelper {
	//[禁止创建实例]
	private ConfigHelper(){}
}
