/*
 * Static helpers shared across the app: launcher shortcut creation and lookup, one shared dialog
 * slot, conversions of units and sensor readings to dial angles, date formatting, one-time seeding
 * of two content tables from asset text files, QR image export, and mapping of sleep measurements
 * to radar scores. showDialog, showProgressDialog, isDialogShowing and closeDialog all work on the
 * same static mDialog field, so at most one dialog made here is tracked at a time. The two seeding
 * methods read assets through getFromAssets, split the text on "@@@" and write on a background
 * thread, but only when the target table is empty. Each radar method returns an integer from 2 to
 * 10.
 */
package com.cyvofen.isleep.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Parcelable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.ModelDataAccess;
import com.cyvofen.isleep.provider.data.KnowledgeData;
import com.cyvofen.isleep.provider.data.ModelData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

/**
 * 公共方法类
 */
@SuppressWarnings("deprecation")
public class Util {
	/**
	 * Log tag used by installAPK.
	 */
	private final static String TAG = Util.class.getName();

	/**
	 * Side length in pixels of the square QR bitmap; it is also the size asked of the encoder and
	 * the row stride of the pixel array in createImage.
	 */
	private static final int QR_WIDTH = 350;
	private static final int QR_HEIGHT = 350;
	/**
	 * createImage writes each image here, named by the encoded text followed by QR_CODE_IMAGE_PNG.
	 */
	public static final String QR_CODE_PATH =  "/data/data/com.cyvofen.isleep/QR_CODE/";
	public static final String QR_CODE_IMAGE_PNG = ".png";
	public static final String TEMPERATURE_UNIT = "℃";
	public static final String HUMIDITY_UNIT = "％";
	
	
    /**
     *  创建应用快捷方式
     *   
     */
    public static void createShortCut(Context context,  Class<?> mClass) {  
        // Asks the launcher, through its install-shortcut broadcast, to add a home-screen icon
        // that opens mClass; "duplicate" set to false asks it not to add a second icon with the
        // same name.
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
        shortcutintent.putExtra("duplicate", false);  
        // The shortcut title is app_name, the same title IfaddShortCut searches for.
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,  
        		context.getResources().getString(R.string.app_name));  
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context,   
        		R.drawable.ic_launcher);  
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
        Intent intent = new Intent(context, mClass);  
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
        context.sendBroadcast(shortcutintent);  
    }  
    
    /**
     *  判断应用快捷方式是否存在
     * @param context
     * @return
     */
    public static boolean IfaddShortCut(Context context) {
        boolean isInstallShortcut = false;
        ContentResolver cr = context.getContentResolver();
        // Launcher2 favorites provider; if the query returns null, as ContentResolver.query can
        // when the provider is absent, the result is false.
        final Uri CONTENT_URI = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
        // Any row whose title equals app_name counts as an installed shortcut.
        Cursor c = cr.query(CONTENT_URI, new String[]{ "title", "iconResource" }, "title=?", 
        		new String[]{context.getResources().getString(R.string.app_name)}, null);
        if(c != null && c.getCount() > 0) {
            isInstallShortcut = true;
        }
        // The cursor is closed whether or not a row matched.
        if (c != null) {
            c.close();
        }
        return isInstallShortcut;
    }

    
    /**
     * The one dialog slot shared by the dialog methods; it can hold an AlertDialog or a
     * ProgressDialog, since ProgressDialog extends AlertDialog.
     */
    private static AlertDialog mDialog;
	/**
	 * dialog
	 *
	 * @param context 
	 * @param strTitle 标题
	 * @param strMessage 描述信息
	 * @param okAction 点击ok事件监听事件
	 * @param cancelAction 点击取消事件监听事件
	 * @param dismissAction 消失事件监听事件
	 */
	public static void showDialog(Context context, String strTitle, String strMessage, DialogInterface.OnClickListener okAction, 
			DialogInterface.OnClickListener cancelAction, DialogInterface.OnDismissListener dismissAction) {
		// A new dialog is built only when none is showing; while one is up, the call is ignored,
		// its listeners included.
		if (mDialog == null || !mDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(strMessage);
			builder.setTitle(strTitle);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			// Buttons are added only for listeners that are given, so passing both as null gives a
			// dialog with no buttons.
			if (okAction != null) {
				builder.setPositiveButton(R.string.alert_dialog_ok, okAction);
			}
			if (cancelAction != null) {
				builder.setNegativeButton(R.string.alert_dialog_cancel, cancelAction);
			}
			mDialog = builder.create();
			// Touches outside the dialog do not close it.
			mDialog.setCanceledOnTouchOutside(false);
			if (dismissAction != null) {
				mDialog.setOnDismissListener(dismissAction);
			}
			mDialog.show();
		}
	}

	/**
	 * dialog是否显示
	 *
	 * @return true:dialog显示
	 */
	public static boolean isDialogShowing() {
		if (mDialog != null && mDialog.isShowing()) {
			return true;
		} else {
			return false;
		}
	}
	
	
	
	/**
	 * 关闭alertDialog
	 *
	 */
	public static void closeDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			// Cancelling also dismisses, so a dismissAction set by showDialog still runs; clearing
			// the field lets the next show build a fresh dialog.
			mDialog.cancel();
			mDialog = null;
		}
	}
	
	/**
	 * 对dip进行转换
	 * 
	 * @param context.
	 * @param dpValue  dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		// Pixels per dp for this screen.
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: density 1.5
		// and 15 dp give 22.5 + 0.5 = 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 温度转换为温度计中的旋转角度
	 *
	 * @param f
	 *            温度
	 * @return
	 */
	public static float changeTemperatureToRotate(float f) {
		// Readings are clamped to 14–32 °C, the ends of the dial.
		if (f < 14.0f) {
			f = 14.0f;
		} else if (f > 32.0f) {
			f = 32.0f;
		}

		int minAngle = -800;
		// Works in tenths of a degree; the cast truncates, so 20.56 becomes 205.
		int cIntValue = (int) (f * 10);
		// Each whole degree adds 90 tenths of rotation and each tenth of a degree adds 9, so the
		// dial turns 9° per °C, from -80.0 at 14 to 82.0 at 32; 20.5 gives (20-14)*90 + 5*9 = 585
		// and (-800 + 585) / 10 = -21.5.
		return (minAngle + ((cIntValue / 10 - 14) * 90 + cIntValue % 10 * 9)) / 10.0f;
	}

	/**
	 * 湿度转换为旋转角度
	 *
	 * @param f
	 *            湿度
	 * @return
	 */
	public static float changeHumidityToRotate(float f) {
		// Readings are clamped to 10–100 %, the ends of the dial.
		if (f < 10.0f) {
			f = 10.0f;
		} else if (f > 100.0f) {
			f = 100.0f;
		}

		int minAngle = -800;
		// 17.78 tenths of a degree per percent, truncated toward zero before dividing by 10: 10
		// gives -80.0, 55 gives -800 + 800.1 → 0 → 0.0, 100 gives 800.2 → 800 → 80.0.
		return (int) (minAngle + 17.78 * (f - 10.0f)) / 10.0f;
	}
	
	
	/**
	 * 保留指定位小数点使用指定方式转化
	 *
	 * @param f
	 *            float
	 * @param num
	 *            小数点位数
	 * @param roundingMode
	 *            BigDecimal.ROUND_HALF_UP 四舍五入
	 * @return
	 */
	public static float round(float f, int num, int roundingMode) {
		// The float is widened to double and BigDecimal takes its exact binary value, so the
		// rounding mode acts on that value rather than on the decimal the caller typed.
		BigDecimal bd = new BigDecimal(f);
		// The rounded decimal is converted back to float, which may not hold it exactly.
		float retF = bd.setScale(num, roundingMode).floatValue();
		return retF;
	}


	public static SimpleDateFormat getDateFormat() {
		// A new formatter is made on each call; getCurrentTime and stringToDate share this
		// pattern, so text from one parses in the other.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter;
	}

	/**
	 * 获取现在时间
	 *
	 * @return 返回时间字符串
	 */
	public static String getCurrentTime() {
		SimpleDateFormat formatter = getDateFormat();
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String currentDate = formatter.format(curDate);
		return currentDate;
	}

	/**
	 * 字符串转换成Date
	 *
	 * @param time
	 * @return date
	 */
	public static Date stringToDate(String time) {
		SimpleDateFormat formatter = getDateFormat();
		Date curDate = null;
		try {
			// On a ParseException the trace is printed and null is returned.
			curDate = (Date) formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return curDate;
	}
	
	/**
	 * Seeds the knowledge table from assets/knowledge.txt on a new thread, so callers return at
	 * once and must not assume the data is present yet.
	 */
	public static void initKnowledgeData(final Context context) {
		new Thread(new Runnable() {

			public void run() {
				// Seeding runs only while the table has no rows, so later calls do nothing.
				int count = KnowledgeAccess.getKnowledgeCount(context);
				if (count == 0) {
					// getFromAssets joins lines with nothing between them, so records are
					// separated only by "@@@".
					String name = getFromAssets(context, "knowledge.txt");
					if (name != null) {
						String[] list = name.split("@@@");
						ArrayList<KnowledgeData> dataList = new ArrayList<KnowledgeData>();
						// Each pass takes four consecutive tokens in this fixed order; eight
						// tokens give two records.
						for (int i = 0; i < list.length;) {
							KnowledgeData data = new KnowledgeData();
									data.question_analysis = list[i++];
									data.common_sense = list[i++];
									data.knowledge_title = list[i++];
									data.knowledge_content = list[i++];
							dataList.add(data);
						}
						// All records are written in one call after parsing.
						KnowledgeAccess.setKnowledgeData(context, dataList);	
						
					    }
					}
			}
		}).start();
	}
	
	/**
	 * Seeds the model data table from assets/testdata.txt on a new thread, with the same
	 * empty-table check as initKnowledgeData.
	 */
	public static void initSleepData(final Context context) {
		new Thread(new Runnable() {

			public void run() {
				int count = ModelDataAccess.getModelDataCount(context);
				if (count == 0) {
					String name = getFromAssets(context, "testdata.txt");
					if (name != null) {
						String[] list = name.split("@@@");
						// Each pass takes twenty consecutive tokens, assigned in the order the
						// file lists them; forty tokens give two records.
						for (int i = 0; i < list.length;) {
							ModelData data = new ModelData();
									data.user_age = list[i++];
									data.user_gender = list[i++];
									data.user_height = list[i++];
									data.user_weight = list[i++];
									data.user_area = list[i++];
									data.deep_leep = list[i++];
									data.light_sleep = list[i++];
									data.middle_sleep = list[i++];
									data.wake = list[i++];
									data.body_movement = list[i++];
									data.sleep_scores = list[i++];
									data.breathing = list[i++];
									data.heart_rate = list[i++];
									data.curve = list[i++];
									data.temperature = list[i++];
									data.humidity = list[i++];
									data.sleep_time = list[i++];
									data.sleep_structure = list[i++];
									data.start_time = list[i++];
									data.end_time = list[i++];
									// Unlike initKnowledgeData, each record is written as soon as
									// it is built.
									ModelDataAccess.setModelData(context, data);
						}
					
						
					    }
					}
			}
		}).start();
	}
	
	
	/**
	 * 读取assets目录下文件的内容
	 *
	 * @param fileName
	 *            assets目录下的文件名
	 * @return 返回文件内容
	 */
	public static String getFromAssets(Context context, String fileName) {
		BufferedReader bufReader = null;
		try {
			// A missing asset or any other exception makes the method print the trace and return
			// null.
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			// readLine strips line terminators, so lines are joined with nothing between them; an
			// empty file returns "".
			while ((line = bufReader.readLine()) != null) {
				Result += line;
			}
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally, on success and on failure.
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 计算文本绘制宽度
	 *
	 * @param str
	 *            要画的文本
	 * @param textSize
	 *            文本字号
	 * @return 返回文本宽度
	 */
	public static int getDrawStringWitch(String str, float textSize) {
		int result = 0;
		String strTemp = new String(str);
		// One width slot per char, filled by getTextWidths for the given text size.
		float[] widths = new float[str.length()];
		Paint tempP = new Paint();
		tempP.setAntiAlias(true);
		tempP.setStrokeCap(Paint.Cap.ROUND);
		tempP.setTextSize(textSize);
		int count = tempP.getTextWidths(strTemp, 0, strTemp.length(), widths);
		for (int i = 0; i < count; i++) {
			// Compound assignment truncates to int after each addition, so fractions are lost per
			// character: widths 3.6 and 3.6 give 3, then (int)(3 + 3.6) = 6.
			result += widths[i];
		}
		return result;
	}

	/**
	 * 设备绑定文本
	 *
	 * @param context
	 * @param bindingText
	 *            用户
	 * @return 设备绑定文本
	 */
	public static CharSequence getBindingText(Context context, String bindingText) {

		// Null or empty input gives the not_binding_txt placeholder; otherwise the text is
		// returned as is.
		if (bindingText == null || bindingText.equals("")) {

			return context.getResources().getString(R.string.not_binding_txt);
		} else {
			return bindingText;
		}
	}

	/**
	 * 非设备绑定文本
	 *
	 * @param context
	 * @param notText
	 *            用户
	 * @return 非设备绑定文本
	 */
	public static CharSequence getNotText(Context context, String notText) {
		// Null or empty input gives the not_add_txt placeholder.
		if (notText == null || notText.equals("")) {
			return context.getResources().getString(R.string.not_add_txt);
		} else {
			return notText;
		}
	}

	/**
	 * 用户状态
	 *
	 * @param context
	 * @param modularArea
	 * @return 用户状态
	 */
	public static CharSequence getStateText(Context context, String modularArea) {

		// Null selects entry 2 of user_state; otherwise the string is parsed and used directly as
		// the array index, so non-numeric text throws NumberFormatException and an index outside
		// the array throws ArrayIndexOutOfBoundsException.
		int intMdularArea = 2;

		if (modularArea != null)
			intMdularArea = Integer.valueOf(modularArea);

		String[] modularAreamString = context.getResources().getStringArray(R.array.user_state);

		return modularAreamString[intMdularArea];
	}
	
	/**
	 * 用户性别
	 * @param context
	 * @param modularArea
	 * @return
	 */
	public static CharSequence getGenderText(Context context, String modularArea) {

		int intMdularArea = 0;
		String resultStr = "";
		// StringUtils.isEmpty is true for null and "", both of which return "" rather than an
		// array entry.
		if(StringUtils.isEmpty(modularArea)) {
			return resultStr;
		} else {
			intMdularArea = Integer.valueOf(modularArea);
		}
		String[] modularAreamString = context.getResources().getStringArray(R.array.user_sex_array);

		resultStr = modularAreamString[intMdularArea];
		return resultStr;
	}
	

	/**
	 * 文本描述
	 *
	 * @param context
	 * @param modularArea
	 * @return 地区
	 */
	public static CharSequence getAreaText(Context context, String modularArea) {

		// Null selects the first region; other values index user_region_array directly.
		int intMdularArea = 0;

		if (modularArea != null)
			intMdularArea = Integer.valueOf(modularArea);

		String[] modularAreamString = context.getResources().getStringArray(R.array.user_region_array);

		return modularAreamString[intMdularArea];

	}
	
	/**
	 * 将字符串转换为二维码图像
	 * @param url
	 */
	public static void createImage(String url) {
		try {
		      QRCodeWriter writer = new QRCodeWriter();
		      // Null or empty text writes nothing.
		      if (url != null && !"".equals(url) && url.length() >= 1) {
		        BitMatrix martix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
		        System.out.println("w:" + martix.getWidth() + "h:" + martix.getHeight());

		        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		        // The UTF-8 character set hint makes non-ASCII text encode as UTF-8 bytes.
		        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
		        QRCodeWriter writer2 = new QRCodeWriter();
		        BitMatrix bitMatrix = null;
		        bitMatrix = writer2.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
		        // Row-major pixels: index y * QR_WIDTH + x, opaque black for set modules and
		        // opaque white for the rest.
		        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
		        for (int y = 0; y < QR_HEIGHT; y++) {
		          for (int x = 0; x < QR_WIDTH; x++) {
		            if (bitMatrix.get(x, y)) {
		              pixels[y * QR_WIDTH + x] = 0xff000000;
		            } else {
		              pixels[y * QR_WIDTH + x] = 0xffffffff;
		            }
		          }
		        }
		        Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
		        bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
		        File dir = new File(QR_CODE_PATH);
		        if(!dir.exists()) {
		        	dir.mkdirs();
		        }
		        // The file name is the encoded text itself: "abc" gives
		        // /data/data/com.cyvofen.isleep/QR_CODE/abc.png; the parent mkdirs covers any '/'
		        // in the text, which adds subdirectories.
		        File file = new File(QR_CODE_PATH + url + QR_CODE_IMAGE_PNG);
		        file.getParentFile().mkdirs();
		        file.createNewFile();
		        FileOutputStream fOut = null;
		        try {
		        	fOut = new FileOutputStream(file);
		        } catch (FileNotFoundException e) {
		        	e.printStackTrace();
		        }
		        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		        try {
		        	fOut.flush();
		        } catch (IOException e) {
		        	e.printStackTrace();
		        }
		        try {
		        	fOut.close();
		        } catch (IOException e) {
		        	e.printStackTrace();
		        }
		      }
		    } catch (WriterException e) {
		      e.printStackTrace();
		    } catch (IOException e) {
		      e.printStackTrace();
		    }
	}
	
	/**
	 * 进度dialog
	 * 
	 * @param context
	 * @param strMessage 描述信息
	 */
	public static void showProgressDialog(Context context, String strMessage) {
		// While a dialog is showing, only a ProgressDialog gets the new message; an alert dialog
		// from showDialog is left as it is.
		if (mDialog != null && mDialog.isShowing()) {
			if (mDialog instanceof ProgressDialog) {
				mDialog.setMessage(strMessage);
			}
		} else {
			mDialog = new ProgressDialog(context);
			mDialog.setMessage(strMessage);
			// Not cancelable, so it stays until closeDialog is called.
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}
	
	/**
	 * 显示时间
	 * @param time
	 * @return
	 */
	public static String formatTime(String time) {
		String temp = time;
		// Drops one leading zero from two-character values: "00" gives "0", "07" gives "7", "12"
		// and "5" are unchanged; longer text starting with "0" keeps only its second character.
		if("00".equals(temp)) {
			temp = "0";
		} else if("0".equals(temp.substring(0, 1)) && temp.length()>=2) {
			temp = temp.substring(1, 2);
		}
		return temp;
	}
	
	/**
	 * 获取时间格式
	 * @param time
	 * @return
	 */
	public static String getTime(long time) {  
        // Input is milliseconds, truncated to whole seconds; the sign is dropped.
        int ms = (int) (time / 1000);  
        ms = Math.abs(ms);  
        int ss = 1;  
        int mi = ss * 60;  
        int hh = mi * 60;  
        // hh is 3600 seconds; 3725000 ms gives 1 hour, (3725 / 60) % 60 = 2 minutes and 5 seconds,
        // "1h 2m 5s".
        int hour = ms / hh;  
        int minute = (ms / mi) % 60;  
        int second = ms % 60;  
        StringBuffer sb = new StringBuffer();  
        // Zero parts are left out, so 3600000 gives "1h " with a trailing space and anything under
        // one second gives "".
        if (hour >0) {  
            sb.append(hour + "h ");  
        }  
        if (minute > 0) {  
            sb.append(minute + "m ");  
        }  
        if (second > 0) {  
            sb.append(second + "s");  
        }  
        return sb.toString();  
    } 
	
	/**
	 * 取得雷达值——睡眠评分
	 * @param score
	 * @return
	 */
	public static int getSleepRadarValue(int score) {
		// Score bands rise from 2 below 40 to 10 at 90 and above; 70 gives 7.
		int radarValue = 0;
		if(score<40) {
			radarValue = 2;
		} else if(score >=40 && score <50) {
			radarValue = 4;
		} else if(score >=50 && score <55) {
			radarValue = 5;
		} else if(score >=55 && score <65) {
			radarValue = 6;
		} else if(score >=65 && score <75) {
			radarValue = 7;
		} else if(score >=75 && score <83) {
			radarValue = 8;
		} else if(score >=83 && score <90) {
			radarValue = 9;
		} else {
			radarValue = 10;
		}
		return radarValue;
	}
	
	/**
	 * 取得雷达值——温湿度
	 * @param temperature
	 * @param humidity
	 * @return
	 */
	public static int getSleepTempHumiValue(float temperature, float humidity) {
		int temperatureRadarValue = 0;
		int humidityRadarValue = 0;
		// Temperature scores peak at 10 for 20–24 and fall symmetrically on both sides to 2 below
		// 14 or at 32 and above.
		if(temperature < 14f) {
			temperatureRadarValue = 2;
		} else if(temperature>=14 && temperature <16) {
			temperatureRadarValue = 4;
		} else if(temperature >=16 && temperature <18) {
			temperatureRadarValue = 6;
		} else if(temperature >=18 && temperature <20) {
			temperatureRadarValue = 8;
		} else if(temperature >=20 && temperature <24) {
			temperatureRadarValue = 10;
		} else if(temperature >=24 && temperature <26) {
			temperatureRadarValue = 8;
		} else if(temperature >=26 && temperature <30) {
			temperatureRadarValue = 6;
		} else if(temperature >=30 && temperature <32) {
			temperatureRadarValue = 4;
		} else {
			temperatureRadarValue = 2;
		}
		
		// Humidity scores peak at 10 for 50–60 and fall toward 2 at both ends; NaN matches no
		// comparison and also gives 2.
		if(humidity < 10f) {
			humidityRadarValue = 2;
		} else if(humidity >=10 && humidity <20) {
			humidityRadarValue = 4;
		} else if(humidity >=20 && humidity <30) {
			humidityRadarValue = 5;
		} else if(humidity >=30 && humidity <40) {
			humidityRadarValue = 6;
		} else if(humidity >=40 && humidity <50) {
			humidityRadarValue = 8;
		} else if(humidity >=50 && humidity <60) {
			humidityRadarValue = 10;
		} else if(humidity >=60 && humidity <70) {
			humidityRadarValue = 8;
		} else if(humidity >=70 && humidity <80) {
			humidityRadarValue = 6;
		} else if(humidity >=80 && humidity <90) {
			humidityRadarValue = 5;
		} else {
			humidityRadarValue = 2;
		}
		
		// The two scores are averaged and truncated: 25 °C (8) and 35 % (6) give 4 + 3 = 7, while
		// 8 and 5 give 6.5, which becomes 6.
		return (int) (temperatureRadarValue/2f + humidityRadarValue/2f);
	}
	
	
	/**
	 * 取得雷达值——睡眠时长
	 * @param time
	 * @return
	 */
	public static int getAllSleepTimeRadarValue(int time) {
		int radarValue = 0;
		// Values outside 210–630 inclusive score 2.
		if(time >= 210 && time <= 630) {
			// Bands mirror around 410–430, which scores 10; lower bands include their lower bound
			// and upper bands their upper bound, so 250 and 585 both score 4.
			if((time >= 210 && time <240)||(time >600 && time <= 630)) {
				radarValue = 3;
			} else if((time >= 240 && time <270)||(time >570 && time <= 600)) {
				radarValue = 4;
			} else if((time >= 270 && time <300)||(time >540 && time <= 570)) {
				radarValue = 5;
			} else if((time >= 300 && time <330)||(time >510 && time <= 540)) {
				radarValue = 6;
			} else if((time >= 330 && time <360)||(time >480 && time <= 510)) {
				radarValue = 7;
			} else if((time >= 360 && time <390)||(time >450 && time <= 480)) {
				radarValue = 8;
			} else if((time >= 390 && time <410)||(time >430 && time <= 450)) {
				radarValue = 9;
			} else {
				radarValue = 10;
			}
		} else {
			radarValue = 2;
		}
		
		return radarValue;
	}
	
	
	/**
	 * 取得雷达值——深睡时长
	 * 
	 * @param time
	 * @return
	 */
	public static int getDeepSleepTimeRadarValue(int time) {
		int radarValue = 0;
		// Higher is better: below 35 scores 2, each further band of 15 adds 2, and 80 or more
		// scores 10.
		if (time < 35) {
			radarValue = 2;
		} else if (time >= 35 && time < 50) {
			radarValue = 4;
		} else if (time >= 50 && time < 65) {
			radarValue = 6;
		} else if (time >= 65 && time < 80) {
			radarValue = 8;
		} else {
			radarValue = 10;
		}
		
		return radarValue;
	}
	
	/**
	 * 取得雷达值——呼吸
	 * @param time
	 * @return
	 */
	public static int getSleepRateRadarValue(int time) {
		int radarValue = 0;
		// Lower is better: above 25 scores 2, 19 scores 5, and 8 or less, including negatives,
		// scores 10.
		if(time > 25) {
			radarValue = 2;
		} else if(time <= 25 && time >23) {
			radarValue = 3;
		} else if(time <= 23 && time >20) {
			radarValue = 4;
		} else if(time <= 20 && time >18) {
			radarValue = 5;
		} else if(time <= 18 && time >15) {
			radarValue = 6;
		} else if(time <= 15 && time >13) {
			radarValue = 7;
		} else if(time <= 13 && time >10) {
			radarValue = 8;
		} else if(time <= 10 && time >8) {
			radarValue = 9;
		} else {
			radarValue = 10;
		}
		return radarValue;
	}
	
	
	/**
	 * 取得雷达值——翻身
	 * @param time
	 * @return
	 */
	public static int getBodyMovementRadarValue(int time) {
		int radarValue = 0;
		// Lower is better: above 35 scores 2, 22 scores 6, and 10 or less scores 10.
		if(time > 35) {
			radarValue = 2;
		} else if(time <= 35 && time >33) {
			radarValue = 3;
		} else if(time <= 33 && time >30) {
			radarValue = 4;
		} else if(time <= 30 && time >25) {
			radarValue = 5;
		} else if(time <= 25 && time >20) {
			radarValue = 6;
		} else if(time <= 20 && time >18) {
			radarValue = 7;
		} else if(time <= 18 && time >15) {
			radarValue = 8;
		} else if(time <= 15 && time >10) {
			radarValue = 9;
		} else {
			radarValue = 10;
		}
		return radarValue;
	}
	
	/**
	 * 取得min到max之间的随机数
	 * @param min
	 * @param max
	 * @return 随机数
	 */
	public static int randomText(int min, int max) {
		// 实例化一个Random的对象random
		Random random = new Random();
		// nextInt needs max >= min. Each value from min to max inclusive is equally likely:
		// min 3, max 5 yields 3, 4 or 5.
		return random.nextInt(max - min + 1) + min;
	}

	/**
	 * 取得版本号
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
		String result = "";
		// The version comes from the app_version string resource.
		result = context.getResources().getString(R.string.app_version);
		return result;
	}

	/**
	 * 取得设备信息
	 * 
	 * @return
	 */
	public static String getDevicesInfo(Context context) {
		// One "KEY:value" line each for board, release, model and app version, followed by the
		// error_desc text.
		StringBuffer sb = new StringBuffer();
		sb.append("BOARD:").append(android.os.Build.BOARD).append("\n");
		sb.append("SDK:").append((null == android.os.Build.VERSION.RELEASE) ? "null" : android.os.Build.VERSION.RELEASE).append("\n");
		sb.append("MODEL:").append((null == android.os.Build.MODEL) ? "null" : android.os.Build.MODEL).append("\n");
		sb.append("VERSION:").append(getVersion(context)).append("\n");
		sb.append(context.getString(R.string.error_desc));

		return sb.toString();
	}

	/**
	 * 安装APK
	 * 
	 * @param context
	 * @param filePath
	 */
	public static boolean installAPK(Context context, String filePath) {
		boolean ret = true;
		Logger.d(TAG, "installAPK ================ begin");
		Intent intents = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		// A missing file has length 0, so only an existing, non-empty regular file starts the
		// installer.
		if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setType("application/vnd.android.package-archive");
			intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
			// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Logger.d(TAG, "installAPK ================ end: false");
			ret = false;
		}
		// True only means the installer activity was started, not that the package was installed.
		return ret;
	}

	/**
	 * byte数组拼接
	 * 
	 * @param buf1
	 *            第一段byte
	 * @param buf2
	 *            第二段byte
	 * @return byte数组
	 */
	public static byte[] arraycat(byte[] buf1, byte[] buf2) {
		// A null array is treated as empty; if both are null or empty the result is null, not an
		// empty array.
		byte[] bufret = null;
		int len1 = 0;
		int len2 = 0;
		if (buf1 != null)
			len1 = buf1.length;
		if (buf2 != null)
			len2 = buf2.length;
		// {1, 2} and {3} give a new three-byte array {1, 2, 3}; buf2 is copied after buf1.
		if (len1 + len2 > 0)
			bufret = new byte[len1 + len2];
		if (len1 > 0)
			System.arraycopy(buf1, 0, bufret, 0, len1);
		if (len2 > 0)
			System.arraycopy(buf2, 0, bufret, len1, len2);
		return bufret;
	}

}
