/*
 * Fetches sleep records from SleepThriftInfo for a range that ends at the current time and prints
 * each returned record on its own line.
 */
package com.cyvofen.isleep.clouds.test;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepThriftInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData;

import java.util.Date;
import java.util.List;

public class TestSleepThriftInfo {
	SleepThriftInfo thriftInfo = new SleepThriftInfo();
    public static void main(String[] args){  
    	TestSleepThriftInfo test =  new TestSleepThriftInfo();
        test.testGetSleepData();
        
    }  
    
    private void testGetSleepData(){
    	Date endDate = new Date();
		String startTime = "";
		// Date.getTime() is in milliseconds, so dividing by 1000 gives whole seconds with the
		// remainder dropped, for example 12345 ms becomes "12".
		String endTime = String.valueOf((endDate.getTime()/1000l));
		List<SleepData> list=thriftInfo.getSleepData(null,startTime,endTime,50);
		for(int i=0;i<list.size();i++){
			System.out.println(list.get(i));
		}
    }

}
