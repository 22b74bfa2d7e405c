/*
 * Groups shared constants in nested interfaces: a device type code, names of remote services with
 * an advice type code and two error messages, and length limits for common fields.
 */
package com.cyvofen.isleep.common;

/**
 * common constants
 */
public interface SleepConstants {

     /**
      * Fields in interfaces are implicitly public, static and final, so the ThriftService entries
      * declared without final are still constants.
      */
     public interface DeviceType {
          public static final String BODY = "000";
     }
     
     /**
      * ThriftService string
      */
     public interface ThriftService{
          
          //远程服务
          public static String APP_SERVICE_COPA ="app-service.copa";
    	  public static String ACCOUNT_SERVICE_COPA = "account-service.copa";
    	  public static String SLEEP_DATA_SERVICE_COPA= "sleep-data-service.copa";
    	  public static String DEVICEBOUND_SERVICE_COPA = "deviceBound-service.copa";
    	  public static String ADVICE_SERVICE_COPA = "advice-service.copa";    	  
    	  public static String USER_SERVICE_COPA ="user-service.copa";
    	  public static String AUTH_SERVICE_COPA="auth-service.copa";
          
     	// advice type= 6
    	public static String ADVICE_TYPE_ISLEEP = "6";
    	
    	/**
    	 * 读取Thrift服务执行异常 网络连接失败
    	 */
    	public static String NO_NETWORK_CONNECT="网络连接失败";

    	/**
    	 * 读取Thrift服务执行异常 鉴权不通过
    	 */
    	public static String HAVE_NO_AUTHORITY="鉴权不通过";
     }
     
     /**
      * 常量
      */
     public interface CommonString {

     	/**
     	 * MAX
     	 */
     	String MAX ="MAX";
     	
     	/**
     	 * MIN
     	 */
     	String MIN ="MIN";
     	/**
     	 * VERIFY_CODE_LENGTH
     	 */
     	int VERIFY_CODE_LENGTH = 6;
     	
     	/**
     	 * MAIL_BOX_LENGTH
     	 */
     	int MAIL_BOX_LENGTH = 32;
     	
     	
     }

}
