package com.dataeye;

/** Stand-in for DataEye's account reports: the signed-in account and its level, recorded by DCAgent. */
public class DCAccount {
	public static String accountId;

	public static void login(String accountId) {
		DCAccount.accountId = accountId;
		DCAgent.record("DCAccount.login", accountId);
	}

	public static void login(String accountId, String gameServer) {
		DCAccount.accountId = accountId;
		DCAgent.record("DCAccount.login", accountId, gameServer);
	}

	public static void logout() {
		DCAgent.record("DCAccount.logout");
		accountId = null;
	}

	public static void setLevel(int level) {
		DCAgent.record("DCAccount.setLevel", level);
	}
}
