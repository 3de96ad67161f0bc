/*
 * Request body that Gson serialises with the user_id, authtoken_id, showall and cpageno keys; it
 * has setters only. The page number and showall flag are Strings, so callers pass them already
 * formatted, for example "2" for page two.
 */
package com.ralvatra.vo.anchor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthorAnchorRequest{

	@SerializedName("user_id")
	@Expose
	private String userId;

	@SerializedName("authtoken_id")
	@Expose
	private String authtokenId;

	@SerializedName("showall")
	@Expose
	private String showall;

	@SerializedName("cpageno")
	@Expose
	private String cpageno;

	public void setAuthtokenId(String authtokenId){
		this.authtokenId = authtokenId;
	}

	public void setCpageno(String cpageno){
		this.cpageno = cpageno;
	}

	public void setShowall(String showall){
		this.showall = showall;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}
}
