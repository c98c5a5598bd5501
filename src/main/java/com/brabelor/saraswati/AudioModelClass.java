/*
 * Gson maps each JSON key named in @SerializedName onto the matching field, and the class declares
 * only getters. A key absent from a song leaves its String null and iId 0. Each song carries two
 * stream links, low_link and mid_link.
 */
package com.brabelor.saraswati;

import com.google.gson.annotations.SerializedName;

/**
 * One song of the catalogue's Audio_List.
 */
public class AudioModelClass {
	@SerializedName("id")
	int iId;

	@SerializedName("title")
	String strTitle;

	@SerializedName("album")
	String strAlbum;

	@SerializedName("artist")
	String strArtist;

	@SerializedName("composer")
	String strComposer;

	@SerializedName("low_link")
	String strLowLink;

	@SerializedName("mid_link")
	String strMidLink;

	public int getiId() {
		return iId;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public String getStrAlbum() {
		return strAlbum;
	}

	public String getStrArtist() {
		return strArtist;
	}

	public String getStrComposer() {
		return strComposer;
	}

	public String getStrLowLink() {
		return strLowLink;
	}

	public String getStrMidLink() {
		return strMidLink;
	}
}
