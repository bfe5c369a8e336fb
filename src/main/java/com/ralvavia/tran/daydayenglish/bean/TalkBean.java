/*
 * A serializable holder for one dialogue record: id, title, type, add time and source, each with a
 * getter and setter. Because it is Serializable, a whole record can be put into an Intent or
 * Bundle.
 */
package com.ralvavia.tran.daydayenglish.bean;

import java.io.Serializable;

/**
 * A dialogue of GetTalkList; its lines (TalkLinesBean) carry its title as their tag.
 */
public class TalkBean implements Serializable {
	private int id;
	private String title;
	private String type;
	/**
	 * Kept as a string; nothing in this class parses it.
	 */
	private String addtime;
	private String source;

	public int getId(){
		return id;
	}
	public void setId(int _id){
		id = _id;
	}

	public String getTitle(){
		return title;
	}
	public void setTitle(String _title){
		title = _title;
	}

	public String getType(){
		return type;
	}
	public void setType(String _type){
		type = _type;
	}

	public String getAddtime(){
		return addtime;
	}
	public void setAddtime(String _addtime){
		addtime = _addtime;
	}

	public String getSource(){
		return source;
	}
	public void setSource(String _source){
		source = _source;
	}
}
