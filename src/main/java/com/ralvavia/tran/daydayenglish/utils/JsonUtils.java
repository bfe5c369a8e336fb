/*
 * Parses JSON files into bean objects: each method reads the text through FileUtils.readJsonFile
 * with the given context and path, and a fresh Gson instance maps it onto one entity class. The
 * methods differ only in the target type, so a new JSON shape needs its own entity class and
 * method.
 */
package com.ralvavia.tran.daydayenglish.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvavia.tran.daydayenglish.bean.HotelEntity;
import com.ralvavia.tran.daydayenglish.bean.ListenEntity;
import com.ralvavia.tran.daydayenglish.bean.YinbiaoEntity;
import com.ralvavia.tran.daydayenglish.bean.YinbiaoUsEntity;

public class JsonUtils {
	/**
	 * 解析JSON
	 * @param jsonFile json文件路径
	 */
	public static HotelEntity analysisJsonFile(Context context,String jsonFile){
		// Gson returns null when handed a null string, so callers should check the result before
		// using it.
		String jsonString= FileUtils.readJsonFile(context,jsonFile);
		Gson gson=new Gson();
		HotelEntity hotelEntity=gson.fromJson(jsonString, HotelEntity.class);
		return hotelEntity;
	}

	public static ListenEntity analysisJsonFileListen(Context context,String jsonFile){
		String jsonString= FileUtils.readJsonFile(context,jsonFile);
		Gson gson=new Gson();
		ListenEntity listenEntity=gson.fromJson(jsonString, ListenEntity.class);
		return listenEntity;
	}

	public static YinbiaoEntity analysisJsonFileYinbiao(Context context,String jsonFile){
		String jsonString= FileUtils.readJsonFile(context,jsonFile);
		Gson gson=new Gson();
		YinbiaoEntity yinbiaoEntity=gson.fromJson(jsonString, YinbiaoEntity.class);
		return yinbiaoEntity;
	}

	public static YinbiaoUsEntity analysisJsonFileYinbiaoUs(Context context,String jsonFile){
		String jsonString= FileUtils.readJsonFile(context,jsonFile);
		Gson gson=new Gson();
		YinbiaoUsEntity yinbiaoUsEntity=gson.fromJson(jsonString, YinbiaoUsEntity.class);
		return yinbiaoUsEntity;
	}
}
