/*
 * Payload of AnchorResponse: the anchor list plus label, id and count strings used for pagination.
 * Only the list has a getter, and it stays null when the reply has no anchor key.
 */
package com.ralvatra.vo.anchor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("anchor")
	@Expose
	private List<Anchor> anchor = null;

	@SerializedName("display_label")
	@Expose
	private String displayLabel;

	@SerializedName("id")
	@Expose
	private String id;

	@SerializedName("anchor_count")
	@Expose
	private String anchorCount;

	@SerializedName("anchor_display_count")
	@Expose
	private String anchorDisplayCount;

	@SerializedName("anchor_pagination_cap")
	@Expose
	private String anchorPaginationCap;

	public List<Anchor> getAnchor(){
		return anchor;
	}
}
