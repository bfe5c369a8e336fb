/*
 * Holds one translation record: the source content, its result, a type string and an id, each with
 * a plain getter and setter.
 */
package com.ralvavia.tran.daydayenglish.bean;

public class TranBean {
	private int id;
	private String content;
	private String result;
	private String type;
	
	/**
	 * Leaves id at 0 until setId is called; the four-argument constructor sets it directly.
	 */
	public TranBean(String _content,String _result,String _type){
		content = _content;		
		type = _type;
		result = _result;
	}
	
	public TranBean(int _id,String _content,String _result,String _type){
		id = _id;
		content = _content;		
		type = _type;
		result = _result;
	}
	
	
	public int getId(){
		return id;
	}
	public void setId(int _id){
		id = _id;
	}
	
	public String getContent(){
		return content;
	}
	public void setContent(String _content){
		content = _content;
	}
	
	public String getResult(){
		return result;
	}
	public void setResult(String _result){
		result = _result;
	}
	
	public String getType(){
		return type;
	}
	public void setType(String _type){
		type = _type;
	}
}
