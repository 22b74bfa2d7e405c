/*
 * Writes debug and error messages to logcat through one shared logger, and holds a path that
 * appends each message as a timestamped line to a text file on external storage. On that path,
 * debug or error builds the line, makes sure the file exists and hands it to writeLog. writeLog
 * appends the line, re-reads the file to count its lines and calls delLine to drop the oldest
 * lines once the count passes LOG_MAX_LINE. The local writeToFile flag in debug and error decides
 * whether that path runs.
 */
package com.cyvofen.isleep.common;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ISleepLogger {
	
	private static final String TAG = "ISleepLogger";
	/**
	 * Fixed absolute path that debug and error use to create the file and that writeLog appends
	 * to; delLine works on whatever File it is given.
	 */
	public static final String FILE_PATH = "/sdcard/ISleeplog.txt";
	
	/**
	 * Created on the first call of either getInstance overload; both overloads return this same
	 * object.
	 */
	private static ISleepLogger mISleepLogger;
	
	public static ISleepLogger getInstance(Context context) {
		if(mISleepLogger == null) {
			mISleepLogger = new ISleepLogger();
		}
		return mISleepLogger;
	}
	
	public static ISleepLogger getInstance() {
		if(mISleepLogger == null) {
			mISleepLogger = new ISleepLogger();
		}
		return mISleepLogger;
	}
	
	public void debug(String tag, Object msg) {
		// msg must not be null, since toString is called on it before any other step.
		Log.d(tag, "debug: " + msg.toString());
		// writing the log to a file is switched off
		boolean writeToFile = false;
		if(writeToFile) {
			File sdcard = new File("/sdcard");
			if(!sdcard.exists()) {
				return ;
			}
		}else {
			return ;
		}
		
		StringBuffer sb = new StringBuffer();
		// Each line reads as the timestamp (milliseconds after a colon), the level marker, the tag
		// and the message, ended by a newline.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		df.setTimeZone(TimeZone.getDefault());
		String time = df.format(new Date());
		sb.append(time);
		sb.append(" : debug : ");
		sb.append(tag);
		sb.append(" : ");
		sb.append(msg);
		sb.append("\n");
		
		try {
			File file = new File(FILE_PATH);
			if(!file.exists()) {
				file.createNewFile();
			}
		
			writeLog(sb.toString(),new File(FILE_PATH)); 
	    } catch (Exception e) {  
	    	// Failures are logged to logcat and not rethrown, so the caller never sees them.
	    	Log.e("ISleepLogger", "an error occured while writing file...", e);  
	    }
	}
	
	public void error(String tag, Object msg) {
		Log.e(tag, "error: " + msg.toString());
		// writing the log to a file is switched off
		boolean writeToFile = false;
		if(writeToFile) {
			File sdcard = new File("/sdcard");
			if(!sdcard.exists()) {
				return ;
			}
		}else {
			return ;
		}		
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		df.setTimeZone(TimeZone.getDefault());
		String time = df.format(new Date());
		sb.append(time);
		sb.append(" : error : ");
		sb.append(tag);
		sb.append(" : ");
		sb.append(msg);
		sb.append("\n");
		
		try {
			File file = new File(FILE_PATH);
			if(!file.exists()) {
				file.createNewFile();
			}
		
			writeLog(sb.toString(),new File(FILE_PATH)); 
	    } catch (Exception e) {  
	    	Log.e("ISleepLogger", "an error occured while writing file...", e);  
	    }
	}

	/**
	 * myFile is used only for reading back and trimming, while the append always goes to
	 * FILE_PATH. Example: after an append the file holds 2003 lines, so delLine is asked to remove
	 * the 3 oldest and 2000 remain.
	 */
	public void writeLog(String str,File myFile){  
		int logCounter = 0;
		StringBuffer temps = new StringBuffer();  
        try {  
            FileWriter fw = new FileWriter(FILE_PATH,true);  
            fw.write(str.toString());  
            fw.close();  

            BufferedReader br=new BufferedReader(new FileReader(myFile));  
            String tempstr = "";  
            while((tempstr=br.readLine())!=null)   
            {  
            	logCounter++;
                temps.append(tempstr).append("\r\n");  
            }  
            br.close();  
           
            if(logCounter > LOG_MAX_LINE)
            {
            	int delLine =  logCounter -LOG_MAX_LINE;
            	delLine(myFile,delLine);
            }
            
        } catch (Exception e) {  
            e.printStackTrace();  
        }    
    } 


  /**
   * Lines are counted from 0 and num++ <= delnum-1 holds for exactly the first delnum lines, so
   * those are skipped; with delnum 0 or less nothing is skipped. The kept lines are written back
   * with \r\n endings.
   */
  public void delLine(File title,int delnum){  
    int num=0;  
    StringBuffer text = new StringBuffer();  
      
    try  
    {  
        String tempstr3="";  
        BufferedReader br2 =new BufferedReader(new FileReader(title));  
          
        while((tempstr3=br2.readLine())!=null)  
        {  
            if(num++<=delnum-1) continue;  
            text.append(tempstr3).append("\r\n");  
        }br2.close();  
 
        // FileWriter without append truncates the file before the kept lines are written.
        BufferedWriter b3w= new BufferedWriter(new FileWriter(title));  
        b3w.write(text.toString());     b3w.close();  
    }  
    catch(Exception e){  
        e.printStackTrace();  
    } 
  }
  
  public static final int LOG_MAX_LINE = 2000;
}
