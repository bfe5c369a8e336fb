/*
 * Holds named tag groups whose entries carry a type, tag name, url, c1 and a comment, all as
 * public fields.
 */
package com.ralvavia.tran.daydayenglish.bean;

import java.util.ArrayList;

public class YinbiaoUsEntity {
	
	public ArrayList<TagsEntity> allTagsList;

	public class TagsEntity {
		public String tagsName;
		public ArrayList<TagInfo> tagInfoList;
		
		public class TagInfo {	
			public String type;			
			public String tagName;
			public String url;
			public String c1;
			public String comment;
		}
	}
}
