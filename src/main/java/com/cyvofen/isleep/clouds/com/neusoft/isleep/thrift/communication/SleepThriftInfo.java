/*
 * Fetches sleep records and a friend's display name from a remote Thrift sleep-data service over
 * HTTP. Each public method reads the cached CommArgs from the UserManager singleton. It then opens
 * its own THttpClient on the service path under RpcConfig's base URL, wraps it in a compact
 * protocol and makes one sleepDataService.Client call. Errors are printed rather than thrown. When
 * an AuthException or BizException message contains a fixed fragment, the shared cached CommArgs
 * is cleared, so later calls find no credentials.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import android.content.Context;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SortType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.sleepDataService;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcConfig;
import com.cyvofen.isleep.common.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class SleepThriftInfo {
	
	/**
	 * 
	 * Description 获取自己的睡眠记录
	 */
	public List<SleepData> getSleepData(Context context, String startTime, String endTime, int count){
		// Starts as an empty list, so the caller gets an empty list, not null, when there are no
		// credentials or the remote call fails.
		List<SleepData> returnList = new ArrayList<SleepData>();
		CommArgs commArgs = UserManager.getInstance().getCommargs(context);
		if (commArgs==null) {
			return returnList;
		}
		TTransport transport=null;
		try {
			String urlBase = RpcConfig.getUrlBase();
			// A new transport is built per call and nothing is shared between methods, so the
			// methods can be called in any order.
			transport = new THttpClient(urlBase+"sleep-data-service.copa");
			transport.open();
			
			TProtocol protocol =new  TCompactProtocol(transport);
			sleepDataService.Client client = new sleepDataService.Client(protocol);
			
			// Passes startTime and endTime through unchanged as strings, along with 0, count and
			// ascending sort; the result replaces the empty list.
			returnList = client.searchSleepData(commArgs, startTime, endTime, 0, count, SortType.ASC);
			System.out.println(returnList.size());
			System.out.println("success");
		} catch (TTransportException e) {
			e.printStackTrace();
		}catch (AuthException e) {
			// authentication rejected: drop the cached credentials
			String msg = e.getMessage();
			// Only a message containing this exact fragment clears the credentials; any other
			// AuthException leaves them cached.
			if (msg.contains("\u9274\u6743\u4e0d\u901a\u8fc7")) {
				UserManager.getInstance().setCommargs(null);
			}
			e.printStackTrace();
		}catch (BizException e) {
			String msg = e.getMessage();
			// A BizException carrying the same fragment is treated like an auth rejection and also
			// clears the cached credentials.
			if (msg.contains("\u9274\u6743\u4e0d\u901a\u8fc7")) {
				UserManager.getInstance().setCommargs(null);				
			}
			e.printStackTrace();
		}catch (TException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
            // The transport is still null if the THttpClient constructor threw, so closing is
            // guarded.
            if (transport != null) {
                transport.close();
            }
        }
		return returnList;
	}
	

	/**
	 * 
	 * Description 获取好友的睡眠信息
	 */
	public List<SleepData> getTargetSleepData(Context context, String userUniqueId,int count){
		// Unlike getSleepData, this starts as null, so the caller gets null when there are no
		// credentials or the call fails before assignment.
		List<SleepData> returnList = null;
		
		CommArgs commArgs = UserManager.getInstance().getCommargs(context);
		if (commArgs==null) {
			return returnList;
		}		

		TTransport transport=null;
		try {
			String urlBase = RpcConfig.getUrlBase();
			transport = new THttpClient(urlBase+"sleep-data-service.copa");
			transport.open();
			
			TProtocol protocol =new  TCompactProtocol(transport);
			sleepDataService.Client client = new sleepDataService.Client(protocol);
			
			Date date = new Date();
			// The start of the range is sent as an empty string.
			String start = "";
			// The end is the current time in whole seconds: for example, 5,000,123 ms divided by
			// 1000 gives "5000", because integer division drops the milliseconds.
			String end = String.valueOf(date.getTime()/1000);
			
			returnList = client.searchSleepDataFromTarget(commArgs, userUniqueId, start, end, 0, count, SortType.ASC);
			System.out.println(returnList.size());
			System.out.println("success");
		} catch (TTransportException e) {
			e.printStackTrace();
		}catch (AuthException e) {
			String msg = e.getMessage();
			if (msg.contains("\u9274\u6743\u4e0d\u901a\u8fc7")) {
				UserManager.getInstance().setCommargs(null);
			}
			e.printStackTrace();
		}catch (BizException e) {
			String msg = e.getMessage();
			if (msg.contains("\u9274\u6743\u4e0d\u901a\u8fc7")) {
				UserManager.getInstance().setCommargs(null);			
			}
			e.printStackTrace();
		} catch (TException x) {
			
			x.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
            if (transport != null) {
                transport.close();
            }
        }
		
		// Holds the server's list only if searchSleepDataFromTarget returned normally.
		return returnList;
	}

	
	/**
	 * 
	 * Description 获取好友昵称
	 */
	public  String getTargetUserName(Context context, String userUniqueId){
		
		// Stays empty if any exception is caught, so an empty name signals failure to the caller.
		String returnString = "";
		CommArgs commArgs = UserManager.getInstance().getCommargs(context);
		
		TTransport transport=null;
		try {
			String urlBase = RpcConfig.getUrlBase();
			transport = new THttpClient(urlBase+"sleep-data-service.copa");
			transport.open();
			
			TProtocol protocol =new  TCompactProtocol(transport);
			sleepDataService.Client client = new sleepDataService.Client(protocol);
						
			// The name comes straight from searchTargetPersonInfo for the given userUniqueId.
			returnString = client.searchTargetPersonInfo(commArgs, userUniqueId);
			System.out.println("targetUserName:"+returnString);
			System.out.println("success");
		} catch (TTransportException e) {
			e.printStackTrace();
		}catch (AuthException e) {
			String msg = e.getMessage();
			if (msg.contains("\u9274\u6743\u4e0d\u901a\u8fc7")) {
				UserManager.getInstance().setCommargs(null);
			}
			e.printStackTrace();
		}catch (BizException e) {
			String msg = e.getMessage();
			if (msg.contains("\u9274\u6743\u4e0d\u901a\u8fc7")) {
				UserManager.getInstance().setCommargs(null);
			}
			e.printStackTrace();
		} catch (TException x) {
			
			x.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
            if (transport != null) {
                transport.close();
            }
        }
		
		return returnString;
	} 

}
