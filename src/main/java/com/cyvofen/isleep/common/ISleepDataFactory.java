/*
 * Decodes one fixed-layout binary sleep report into an ISleepData whose body fields are all
 * strings. The constructor slices the buffer into five consecutive blocks: a 70-byte summary, then
 * 241-byte stage, breathing, heart-rate and movement blocks. createInstance reads summary fields
 * at fixed offsets and joins each curve block into text up to its end marker. It then derives
 * ratios from the begin and end times. The byte helpers read bytes as unsigned big-endian values
 * and pad them to two digits.
 */
package com.cyvofen.isleep.common;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.ISleepBody;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.ISleepData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ISleepDataFactory {
	private final int bodyInfoLen = 70;
	private final int curveLen = 241;
	private final int breatheLen = 241;
	private final int heartRateLen = 241;
	private final int movementLen = 241;
	/**
	 * These blocks stay all zero when the input is null or shorter than the 1034 bytes required,
	 * and createInstance then decodes the zeros.
	 */
	private byte[] bodyInfo = new byte[bodyInfoLen];
	private byte[] curve = new byte[curveLen];
	private byte[] breathe = new byte[breatheLen];
	private byte[] heartRate = new byte[heartRateLen];
	private byte[] movement = new byte[movementLen];
	private byte[] mData;

	public ISleepDataFactory(byte[] data) {
		mData = data;
		// Bytes beyond the first 1034 are ignored.
		if (data != null && data.length >= bodyInfoLen + curveLen + breatheLen + heartRateLen + movementLen) {
			System.arraycopy(mData, 0, bodyInfo, 0, bodyInfoLen);
			System.arraycopy(mData, bodyInfoLen, curve, 0, curveLen);
			System.arraycopy(mData, bodyInfoLen + curveLen, breathe, 0, breatheLen);
			System.arraycopy(mData, bodyInfoLen + curveLen + breatheLen, heartRate, 0, heartRateLen);
			System.arraycopy(mData, bodyInfoLen + curveLen + breatheLen + heartRateLen, movement, 0, movementLen);
		}
	}

	public ISleepData createInstance() {
		ISleepData sleepData = new ISleepData();

		ISleepBody mBody = new ISleepBody();

		// Concatenating the raw byte gives its signed value, so bytes above 127 print as negative
		// numbers.
		mBody.setDeviceType(bodyInfo[2] + "");
		// The year is a two-byte value at bytes 3 and 4, and the month, day, hour, minute and
		// second follow, one byte each and padded (5 becomes "05").
		String bt = bytes2int(new byte[] { bodyInfo[3], bodyInfo[4] }) + "-" + bytes2int2Len(new byte[] { bodyInfo[5] }) + "-"
		        + bytes2int2Len(new byte[] { bodyInfo[6] }) + " " + bytes2int2Len(new byte[] { bodyInfo[7] }) + ":"
		        + bytes2int2Len(new byte[] { bodyInfo[8] }) + ":" + bytes2int2Len(new byte[] { bodyInfo[9] });
		mBody.setBeginTime(bt);
		Date mBeginTime = null;
		try {
			// If parsing fails, the Date stays null, and the duration check at the end then throws
			// NullPointerException.
			mBeginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bt);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String et = bytes2int(new byte[] { bodyInfo[10], bodyInfo[11] }) + "-" + bytes2int2Len(new byte[] { bodyInfo[12] }) + "-"
		        + bytes2int2Len(new byte[] { bodyInfo[13] }) + " " + bytes2int2Len(new byte[] { bodyInfo[14] }) + ":"
		        + bytes2int2Len(new byte[] { bodyInfo[15] }) + ":" + bytes2int2Len(new byte[] { bodyInfo[16] });

		mBody.setEndTime(et);
		Date mEndTime = null;
		try {
			mEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(et);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Bytes 17 to 26 hold five two-byte minute counts: wake, light, moderate, deep and total
		// sleep.
		int wakeTime = bytes2int(new byte[] { bodyInfo[17], bodyInfo[18] });
		mBody.setWakeTime(changeMin2HHMM(wakeTime));

		int LightTime = bytes2int(new byte[] { bodyInfo[19], bodyInfo[20] });
		mBody.setLightTime(changeMin2HHMM(LightTime));

		int ModerateTime = bytes2int(new byte[] { bodyInfo[21], bodyInfo[22] });
		mBody.setModerateTime(changeMin2HHMM(ModerateTime));

		int DeepTime = bytes2int(new byte[] { bodyInfo[23], bodyInfo[24] });
		mBody.setDeepTime(changeMin2HHMM(DeepTime));

		int sleepTime = bytes2int(new byte[] { bodyInfo[25], bodyInfo[26] });
		mBody.setSleepTime(changeMin2HHMM(sleepTime));

		int intTemperature = 0;
		int tempCount = 0;
		StringBuffer temperatureCurve = new StringBuffer();
		// Bytes 27 to 38 hold twelve temperature samples, and 0xFF marks a missing one. The mean
		// is truncated to two decimals, so 20, 21, 21 gives 20.66. When every sample is missing,
		// 0/0 is NaN, the int cast turns it into 0, and the result is "0.0".
		for (int i = 27; i < 27 + 12; i++) {
			int temp = bytes2int(new byte[] { bodyInfo[i] });
			if (temp != 0xFF) {
				intTemperature = intTemperature + temp;
				tempCount++;
				temperatureCurve.append(String.valueOf(temp)).append(",");
			}
		}
		float temperature = (float) ((int) ((float) intTemperature / tempCount * 100) / 100.0);
		mBody.setTemperture(String.valueOf(temperature));
		if (temperatureCurve.length() > 0) {
			// This drops the trailing comma, and the curve is left unset when no sample was valid.
			mBody.setTempertureCurve(temperatureCurve.deleteCharAt(temperatureCurve.length() - 1).toString());
		}

        int intHumidity = 0;
        int humiCount = 0;
        StringBuffer humidityCurve = new StringBuffer();
        // Bytes 39 to 50 hold humidity, handled by the same rules as temperature.
        for (int i = 39; i < 39 + 12; i++) {
            int humidity = bytes2int(new byte[] { bodyInfo[i] });
            if (humidity != 0xFF) {
                intHumidity += humidity;
                humiCount++;
                humidityCurve.append(String.valueOf(humidity)).append(",");
            }
        }
        float humidity = (float) ((int) ((float) intHumidity / humiCount * 100) / 100.0);
        mBody.setHumidity(String.valueOf(humidity));
        if (humidityCurve.length() > 0) {
            mBody.setHumidityCurve(humidityCurve.deleteCharAt(humidityCurve.length() - 1).toString());
        }

		// Bytes 51 to 59 are single-byte statistics with two-digit padding. Bytes 60 to 64 are not
		// read, and bytes 65 to 68 are written without padding.
		mBody.setAverageBreathe(bytes2int2Len(new byte[] { bodyInfo[51] }));
		mBody.setMaxBreathe(bytes2int2Len(new byte[] { bodyInfo[52] }));
		mBody.setMinBreathe(bytes2int2Len(new byte[] { bodyInfo[53] }));
		mBody.setBreatheValidCount(bytes2int2Len(new byte[] { bodyInfo[54] }));
		mBody.setAverageHeart(bytes2int2Len(new byte[] { bodyInfo[55] }));
		mBody.setMaxHeart(bytes2int2Len(new byte[] { bodyInfo[56] }));
		mBody.setMinHeart(bytes2int2Len(new byte[] { bodyInfo[57] }));
		mBody.setHeartValidCount(bytes2int2Len(new byte[] { bodyInfo[58] }));
		mBody.setMaxBodymoveEnergy(bytes2int2Len(new byte[] { bodyInfo[59] }));
		mBody.setBodymovementTimes(String.valueOf(bytes2int(new byte[] { bodyInfo[65], bodyInfo[66] })));
		mBody.setDataCount(String.valueOf(bytes2int(new byte[] { bodyInfo[67] })));
		mBody.setSleepScore(String.valueOf(bytes2int(new byte[] { bodyInfo[68] })));

		StringBuffer sleepCurve = new StringBuffer();
		// Zero bytes are skipped and 165 ends the block. Stage values are joined with no
		// separator.
		for (int i = 0; i < curve.length; i++) {
			int intCurve = bytes2int(new byte[] { curve[i] });
			if (intCurve != 0) {
				if (intCurve == 165) {
					break;
				} else {
					sleepCurve.append(String.valueOf(intCurve) );
				}
			}
		}
		mBody.setCurve(sleepCurve.toString());
		StringBuffer breatheData = new StringBuffer();
		for (int i = 0; i < breathe.length; i++) {
			int intBreathe = bytes2int(new byte[] { breathe[i] });
			if (intBreathe != 0) {
				// The breathing block ends at 181, the heart block at 197 and the movement block
				// at 252, and zeros are skipped in each.
				if (intBreathe == 181) {
					break;
				} else {
					breatheData.append(bytes2int2Len(new byte[] { breathe[i] })).append(",");
				}
			}
		}
		// Unlike temperature, an empty curve here is stored as "" rather than left unset.
		if (breatheData.length() > 0) {
			mBody.setBreatheCurve(breatheData.deleteCharAt(breatheData.length() - 1).toString());
		} else {
			mBody.setBreatheCurve("");
		}
		StringBuffer heartData = new StringBuffer();
		for (int i = 0; i < heartRate.length; i++) {
			int intHeartRate = bytes2int(new byte[] { heartRate[i] });
			if (intHeartRate != 0) {
				if (intHeartRate == 197) {
					break;
				} else {
					heartData.append(bytes2int2Len(new byte[] { heartRate[i] })).append(",");
				}
			}
		}
		if (heartData.length() > 0) {
			mBody.setHeartCurve(heartData.deleteCharAt(heartData.length() - 1).toString());
		} else {
			mBody.setHeartCurve("");
		}
		StringBuffer movementData = new StringBuffer();
		for (int i = 0; i < movement.length; i++) {
			int intMovement = bytes2int(new byte[] { movement[i] });
			if (intMovement != 0) {
				if (intMovement == 252) {
					break;
				} else {
					movementData.append(bytes2int2Len(new byte[] { movement[i] })).append(",");
				}
			}
		}
		if (movementData.length() > 0) {
			mBody.setMovementCurve(movementData.deleteCharAt(movementData.length() - 1).toString());
		} else {
			mBody.setMovementCurve("");
		}

		mBody.setSleepDeviceType("1");

		// The derived fields are set only when the end time is later than the begin time.
		if (mEndTime.getTime() > mBeginTime.getTime()) {
			// This gives the duration in whole minutes. Example: 480 minutes with 48 awake gives
			// an efficiency of 0.9.
			long sleepDuration = (mEndTime.getTime() - mBeginTime.getTime()) / 1000 / 60;
			mBody.setSleepEfficiency(String.valueOf((((double) sleepDuration - wakeTime) * 1.0) / sleepDuration));
			int wakenum = 0;
			// This counts the leading stage samples before the first 3, 4 or 165, then multiplies
			// by 3. Example: stages 1, 2, 3 give "6".
			for (int i = 0; i < curve.length; i++) {
				int intCurve = bytes2int(new byte[] { curve[wakenum] });
				if (intCurve == 3 || intCurve == 4 || intCurve == 165) {
					break;
				}
				wakenum++;
			}
			mBody.setFallSleepSpeed(String.valueOf(wakenum * 3));
			// Example: moderate 120, deep 60 and duration 480 give (60 + 60) / 480 = 0.25.
			mBody.setSleepDegree(String.valueOf((((double) ModerateTime * 1.0) / 2.0 + DeepTime) / sleepDuration));
			mBody.setSleepDuration(String.valueOf(sleepDuration));
			mBody.setLightSleepRatio(String.valueOf(((double) LightTime * 1.0) / sleepDuration));
			mBody.setAwakeSleepRatio(String.valueOf(((double) wakeTime * 1.0) / sleepDuration));
			mBody.setModerateSleepRatio(String.valueOf(((double) ModerateTime * 1.0) / sleepDuration));
			mBody.setDeepSleepRatio(String.valueOf(((double) DeepTime * 1.0) / sleepDuration));
		}

		sleepData.setBody(mBody);
		return sleepData;
	}

	/**
	 * Each byte is masked to unsigned and shifted by its distance from the end, so {0x01, 0x02}
	 * gives 258. Only four bytes fit in an int.
	 */
	public int bytes2int(byte[] b) {
		int mask = 0xff;
		int temp = 0;
		int res = 0;
		for (int i = 0; i < b.length; i++) {
			temp = b[b.length - i - 1] & mask;
			if (i > 0)
				temp <<= (i * 8);
			res += temp;
		}
		return res;
	}

	// 数字长度不够2位在前面补0
	public String bytes2int2Len(byte[] b) {
		int ret = bytes2int(b);
		// Example: 7 becomes "07", while 100 stays "100".
		if (ret < 10) {
			return "0" + ret;
		} else {
			return "" + ret;
		}
	}

	/**
	 * Each byte becomes one char without any hex conversion, and a negative byte sign-extends to a
	 * char from U+FF80 to U+FFFF.
	 */
	public String bytes2HexString(byte[] b) {
		char[] tChars = new char[b.length];
		StringBuffer mbuffer = new StringBuffer();

		for (int i = 0; i < b.length; i++) {
			tChars[i] = (char) b[i];
		}
		mbuffer.append(tChars);

		return mbuffer.toString();
	}

	//      hh:mm:ss
	public String changeMin2HHMM(int time) {
		// Example: 135 minutes becomes "02:15:00", and 6000 becomes "100:00:00". The seconds part
		// is always 00.
		int h = time / 60;
		int m = time % 60;
		String hh = "", s = "";
		if (h >= 10) {
			hh = h + "";
		} else {
			hh = "0" + h;
		}

		if (m >= 10) {
			s = m + "";
		} else {
			s = "0" + m;
		}

		return hh + ":" + s + ":00";
	}
}
