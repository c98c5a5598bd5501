/*
 * Read-only Gson model: the keys app_name, app_link and t_link fill the three fields, and a
 * missing key leaves its field null.
 */
package com.brabelor.saraswati;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the catalogue's More_Apps list.
 */
public class MoreAppsModelClass {
	@SerializedName("app_name")
	String strAppName;

	@SerializedName("app_link")
	String strAppLink;

	@SerializedName("t_link")
	String strTLink;

	public String getStrAppName() {
		return strAppName;
	}

	public String getStrAppLink() {
		return strAppLink;
	}

	public String getStrTLink() {
		return strTLink;
	}
}
