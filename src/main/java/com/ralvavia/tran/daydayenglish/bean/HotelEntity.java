/*
 * Holds named tag groups, each with a list of tag names, as public fields without logic.
 */
package com.ralvavia.tran.daydayenglish.bean;

import java.util.ArrayList;

public class HotelEntity {
	
	public ArrayList<TagsEntity> allTagsList;

	public class TagsEntity {
		public String tagsName;
		public ArrayList<TagInfo> tagInfoList;
		
		public class TagInfo {		
			public String tagName;
		}
	}
}
