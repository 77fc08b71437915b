/*
 * Server environments: test, production, feature and a custom server.
 */
package com.caldevio.android.bananalibrary.infrastructure;

public enum ServerType {
	TEST_SERVER("测试服务器"),
	PROD_SERVER("生产服务器"),
	FEAT_SERVER("功能服务器"),
	CUSTOM_SERVER("指定服务器");

	private String description;

	private ServerType(String description) {
		this.description = description;
	}

	/**
	 * Returns the Chinese label for the server type instead of the constant name.
	 */
	@Override
	public String toString() {
		return description;
	}
}
