/*
 * Mutable holder for one item in a detail view, filled through setters rather than Gson. It
 * carries an int type with an optional poll, news data, Facebook embed list, ad zone, content text
 * and id-or-type string.
 */
package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import com.ralvatra.ui.photolist.AdsZone;
import com.ralvatra.vo.article.newsarticle.Data;
import com.ralvatra.vo.fbEmbed.FacebookEmbedList;
import com.ralvatra.vo.polls.PollsList;

import java.io.Serializable;

public class ArticleDetailCustomData implements Serializable {
	/**
	 * Stays 0 until setType is called.
	 */
	private int type;

	private PollsList poll;

	private Data data;

	/**
	 * Public flag that starts true; nothing in this class reads or changes it.
	 */
	public boolean refresh = true;

	private FacebookEmbedList fbList;

	private String idOrType;

	private String content;
	
	/**
	 * Public, so callers can assign it directly as well as through setAdZone.
	 */
	public AdsZone adZone;

	public void setPoll(PollsList poll) {
		this.poll = poll;
	}

	public void setIdOrType(String idOrType) {
		this.idOrType = idOrType;
	}

	public String getContent() {
		return this.content;
	}

	public Data getData() {
		return this.data;
	}

	public String getIdOrType() {
		return this.idOrType;
	}

	public PollsList getPoll() {
		return this.poll;
	}

	public int getType() {
		return this.type;
	}

	public void setAdZone(AdsZone zone){
		this.adZone=zone;
	}
	
	public AdsZone getAdZone(){
		return this.adZone;
	}
	
	public void setData(Data data) {
		this.data = data;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFbList(FacebookEmbedList fbList) {
		this.fbList = fbList;
	}
}
