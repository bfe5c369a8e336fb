package com.ralvavia.tran.daydayenglish.bean;

/**
 * A joke or funny video of GetLaugthListByPro: Type IMAGE (a picture) or VIDEO (a clip).
 */
public class LaugthBean {
	private int id;
	private String title;
	private String imgurl;
	private String type;
	private String mediaurl;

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

	public String getImgurl(){
		return imgurl;
	}
	public void setImgurl(String _imgurl){
		imgurl = _imgurl;
	}

	public String getType(){
		return type;
	}
	public void setType(String _type){
		type = _type;
	}

	public String getMediaurl(){
		return mediaurl;
	}
	public void setMediaurl(String _mediaurl){
		mediaurl = _mediaurl;
	}
}
