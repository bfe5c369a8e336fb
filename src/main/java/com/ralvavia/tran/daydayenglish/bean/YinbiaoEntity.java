/*
 * Holds named tag groups whose entries carry a type, a tag name, two url strings (urlen and urlus)
 * and four extra strings c1 to c4, all public.
 */
package com.ralvavia.tran.daydayenglish.bean;

import java.util.ArrayList;

public class YinbiaoEntity {
	
	public ArrayList<TagsEntity> allTagsList;

	public class TagsEntity {
		public String tagsName;
		public ArrayList<TagInfo> tagInfoList;
		
		public class TagInfo {	
			public String type;	
			public String tagName;
			public String urlen;
			public String c1;
			public String c2;
			public String c3;
			public String c4;
			public String urlus;
		}
	}
}
