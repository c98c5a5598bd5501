/*
 * Gson fills the three lists by their serialized names; the tests read a parsed container through
 * the getters. Version_List has no setter, and Gson writes it straight to the field by reflection,
 * as it does the other two.
 */
package com.brabelor.saraswati;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the catalogue JSON (Audio_List, More_Apps) and of the version JSON
 * (Version_List). A list missing from the JSON stays null.
 */
public class AudioContainer {
	@SerializedName("Audio_List")
	ArrayList<AudioModelClass> Audio_List;

	@SerializedName("More_Apps")
	ArrayList<MoreAppsModelClass> More_Apps;

	/**
	 * Only a getter is declared for this list, so outside the package it can come only from
	 * deserialization.
	 */
	@SerializedName("Version_List")
	ArrayList<version_Entity> Version_List;

	public ArrayList<AudioModelClass> getAudio_List() {
		return Audio_List;
	}

	public void setAudio_List(ArrayList<AudioModelClass> audio_List) {
		Audio_List = audio_List;
	}

	public ArrayList<MoreAppsModelClass> getMore_Apps() {
		return More_Apps;
	}

	public void setMore_Apps(ArrayList<MoreAppsModelClass> more_Apps) {
		More_Apps = more_Apps;
	}

	public ArrayList<version_Entity> getVersion_List() {
		return Version_List;
	}
}
