/*
 * Holds one version number that Gson reads from the JSON "version" key.
 */
package com.brabelor.saraswati;

import com.google.gson.annotations.SerializedName;

public class version_Entity {
	@SerializedName("version")
	float version = 0.1f;

}
