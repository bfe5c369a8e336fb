/*
 * Holds the SOAP service and dictionary endpoints. The address, port and dictionary base can be
 * overridden with JVM system properties, and URL is joined from them once, when the class loads.
 */
package com.ralvavia.tran.daydayenglish.utils;

public class StringUtils {
	public static final String ADDR=System.getProperty("daydayenglish.bookservice.addr", "http://203.0.113.10");//服务器IP
	public static final String PORT=System.getProperty("daydayenglish.bookservice.port", "66");//服务器端口
	public static final String NAMESPACE="http://tempuri.org/";
	public static final String URL=ADDR+":"+PORT+"/lookService/BookServiceHost/Service.svc?wsdl";//服务器端服务地址
	public static final String ACTION_INTERFACE="http://tempuri.org/IBookService/";//接口地址
	public static final String ICIBA=System.getProperty("daydayenglish.iciba.url", "http://dict-co.iciba.com");//词典接口地址
}
