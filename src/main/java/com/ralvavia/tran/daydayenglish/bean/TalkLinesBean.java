/*
 * Serializable holder for one dialogue line: an id, the ab value, English and Chinese text, a
 * media url and a tag. Each field has a plain getter and setter with no checks. Until set, id is 0
 * and the strings are null.
 */
package com.ralvavia.tran.daydayenglish.bean;

import java.io.Serializable;

public class TalkLinesBean implements Serializable {
	/**
	 * primary id
	 */
	private int id;
	/**
	 * talk ab
	 */
	private String ab;
	/**
	 * english line
	 */
	private  String lineen;
	
	/**
	 * chinese line
	 */
	private  String linezh;
	
	/**
	 * media url
	 */
	private  String mediaurl;
	
	/**
	 * line tag
	 */
	private  String tag;
	
	public int getId(){
		return id;
	}
	public void setId(int _id){
		id = _id;
	}
	
	public String getAb(){
		return ab;
	}
	public void setAb(String _ab){
		ab = _ab;
	}
	
	public String getLineen(){
		return lineen;
	}
	public void setLineen(String _lineen){
		lineen = _lineen;
	}
	
	public String getLinezh(){
		return linezh;
	}
	public void setLinezh(String _linezh){
		linezh = _linezh;
	}
	
	public String getMediaurl(){
		return mediaurl;
	}
	public void setMediaurl(String _mediaurl){
		mediaurl = _mediaurl;
	}
	public String getTag(){
		return tag;
	}
	public void setTag(String _tag){
		tag = _tag;
	}
}
