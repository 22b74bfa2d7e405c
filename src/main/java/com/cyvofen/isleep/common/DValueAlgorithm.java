/*
 * Repairs a heart-rate or breathing curve taken from one sleep record and smooths it for display.
 * When a SleepData is given, the constructor runs the whole pipeline. It derives value bounds and
 * an energy-to-rate coefficient from the record, fills invalid samples by interpolation, by edge
 * repetition or from a scaled movement-energy curve, and applies a five-point moving average.
 * Without a record, the input curve is stored unchanged as the result. Any type other than the
 * breathing constant is handled as heart rate.
 */
package com.cyvofen.isleep.common;

import android.content.Context;

import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DValueAlgorithm {
	// 存放校正前的数据
	private float[] mBeforeCurve;

	// 存放能量曲线
	private float[] mEnergyCurve;
	
	/**
	 * Supplies the valid counts, extremes, maximum movement energy and movement curve; null skips
	 * all correction.
	 */
	private SleepData mSleepData;
	
	/**
	 * Calculate name
	 */
	// 心率
	public static final String CALCULATE_HEART_RATE = "caluateHeartRate";
	// 呼吸
	public static final String CALCULATE_BREATHE_RATE = "caluateBreatheRate";
	// 心率结束标志
	public static final int CALCULATE_HEART_ENDFLAG = 229;
	//呼吸结束标志
	public static final int CALCULATE_BREATHE_ENDFLAG = 181;

	// 曲线类型
	private String mType = "";
	
	//有效数据个数
	private int effectCount = 0;
	
	/**
	 * The upper and lower fill bounds come from the record or from fixed defaults, and then go
	 * through the narrowing step.
	 */
	private float maxValue ;
	
	private float minValue;
	
	//最大身动能量
	private float maxMoveEnergy ;
	
	//系数
	private float mCoefficient;

	// 校正后的数据
	private float[] resultCurve;

	private Context mContext;

	public DValueAlgorithm(Context context, float[] beforeCurve, String type, SleepData sleepData) {
		mContext = context;
		mBeforeCurve = beforeCurve;
		if (StringUtils.isNotEmpty(type)) {
			// A null or empty type keeps "", which selects the heart-rate branch.
			mType = type;
		}
		mSleepData = sleepData;
		if (mSleepData != null) {
			// All work finishes inside the constructor, so getResultCurve is ready as soon as
			// construction returns.
			calculateSleepData();
		} else {
			setResultCurve(beforeCurve);
		}
	}
	
	/**
	 * 根据CalculateSleepData计算结果
	 */
	private void calculateSleepData() {
		//准备数据，计算坏数据的上下值
		perpareCaluateSleepData();
		caluateDiffer();
	}
	
	/**
	 * 整理数据，计算坏数据的上下值
	 */
	private void perpareCaluateSleepData() {
		if (mType.equals(CALCULATE_BREATHE_RATE)) {
			String averageBreatheStr =	mSleepData.breathe_valid_count;
			if (StringUtils.isNotEmpty(averageBreatheStr)) {
				// A non-numeric count throws NumberFormatException, and an empty count leaves 0,
				// which selects the defaults.
				effectCount = Integer.valueOf(averageBreatheStr);
			}
			// Ten or fewer valid samples make the record's extremes unreliable, so a fixed range
			// of 12 to 20 is used.
			if (effectCount <= 10) {
				maxValue = 20;
				minValue = 12;
			} else {
				String maxBreatheStr =	mSleepData.sleep_max_breathe;
				if (StringUtils.isNotEmpty(maxBreatheStr)) {
					maxValue = Float.valueOf(maxBreatheStr);
				}
				String minBreatheStr =	mSleepData.sleep_min_breathe;
				if (StringUtils.isNotEmpty(minBreatheStr)) {
					minValue = Float.valueOf(minBreatheStr);
				}
	
			}
		} else {
			String averageHeartStr =	mSleepData.heart_valid_count;
			if (StringUtils.isNotEmpty(averageHeartStr)) {
				effectCount = Integer.valueOf(averageHeartStr);
			}
			// Heart rate uses the same rule with defaults of 45 to 65.
			if (effectCount <= 10) {
				maxValue = 65;
				minValue = 45;
			} else {
				String maxBreatheStr =	mSleepData.sleep_max_heart;
				if (StringUtils.isNotEmpty(maxBreatheStr)) {
					maxValue = Float.valueOf(maxBreatheStr);
				}
				String minBreatheStr =	mSleepData.sleep_min_heart;
				if (StringUtils.isNotEmpty(minBreatheStr)) {
					minValue = Float.valueOf(minBreatheStr);
				}
			}
		}
		
		/* 当最大值/最小值 小于1.75倍时 则令
		：最大值为当前最大值的 0.9
		：最小值为当前最小值 x 1.1
		*/
		float temp = (float) (minValue * 1.75);
		// Example: the breathing defaults give 12 × 1.75 = 21 > 20, so the bounds become 18 and
		// 13.2. The heart defaults give 78.75 > 65, so they become 58.5 and 49.5.
		if (maxValue < temp) {
			maxValue = (float) (maxValue * .9);
			minValue = (float) (minValue * 1.1);
		}
		
		String maxMoveStr = mSleepData.max_bodymove_energy; 
		if (StringUtils.isNotEmpty(maxMoveStr)) {
			maxMoveEnergy = Float.valueOf(maxMoveStr);
		} else {
			maxMoveEnergy = 0;
		}
		
		// The int cast also treats energies below 1 as zero, so fills then fall back to minValue.
		// Example: bounds 18 and 13.2 with energy 48 give 0.1, and an energy sample of 24 becomes
		// 15.6.
		if ((int)maxMoveEnergy != 0) {
			mCoefficient = (maxValue - minValue) / maxMoveEnergy;
		} else {
			mCoefficient = 0;
		}
		
		String easgyCureveStr = mSleepData.movement_curve;
		if (!StringUtils.isEmpty(easgyCureveStr)) {
			// The movement curve is comma-separated numbers, and any non-numeric entry throws.
			String[] temp1 = easgyCureveStr.split(",");
			mEnergyCurve = new float[temp1.length];
			for (int j = 0;j < mEnergyCurve.length;j++) {
				mEnergyCurve[j] = Float.valueOf(temp1[j]);
			}
		} else {
			mEnergyCurve = null;
		}
		
	}

	/**
	 * 计算异常位置的数据
	 */
	private void caluateDiffer() {
		float[] tempResult = new float[mBeforeCurve.length];
		// 连续异常数据个数
		int nErrorCount = 0;

		for (int i = 0; i < mBeforeCurve.length; i++) {
			// 当前点是否异常
			boolean bCurError = false;

			// Breathing accepts 0 to 127 inclusive, while heart rate also rejects 127.
			if (CALCULATE_BREATHE_RATE.equals(mType)) {

				// 当前呼吸数据异常
				if (mBeforeCurve[i] < 0 || mBeforeCurve[i] > 127) {

					bCurError = true;
				}
			} else {

				// 当前心率数据异常
				if (mBeforeCurve[i] < 0 || mBeforeCurve[i] >= 127) {
					bCurError = true;
				}
			}

			// 正常数据
			if (!bCurError) {
				
				// 计算正常值
				tempResult[i] = mBeforeCurve[i];
				// 连续异常数据个数 不大于3  且 至少有一次异常数据
				if (nErrorCount <= 3 && nErrorCount > 0) {

					// 异常数据位于曲线开头时，用当前正常值填充
					if (nErrorCount == i) {
						// A count equal to i means every earlier sample was invalid, so the first
						// valid value is copied back over them.
						for (int k = i - 1; k >= 0; k--) {
							tempResult[k] = mBeforeCurve[i];
						}
					} else {
						// 从正常数据开始计算
						float left = mBeforeCurve[i - nErrorCount - 1];
						// Interpolation runs linearly between the last valid sample before the run
						// and this one. Example: 14, then two bad samples, then 18 gives an offset
						// of 4/3, so the fills are 15.33 and 16.67.
						float right = mBeforeCurve[i];

						// 均分的因子
						float offset = (right - left) / (nErrorCount + 1);

						// 插入异常数据
						for (int k = i - nErrorCount; k < i; k++) {
							tempResult[k] = (k - (i - nErrorCount) + 1)
									* offset + left;
						}
					}

				} else if (nErrorCount > 3) {
					// Runs longer than three, including leading runs, take minValue plus the
					// scaled energy at the same index, or plain minValue where the energy curve is
					// missing or too short.
					for (int k = i - nErrorCount; k < i; k++) {
						if (mEnergyCurve != null && mEnergyCurve.length > k) {
							tempResult[k] = mCoefficient * mEnergyCurve[k] + minValue;
						} else {
							tempResult[k] = minValue;
						}
					}
				}
				nErrorCount = 0;

			} else {
				// 异常数据，递增
				nErrorCount++;
			}
		}
		
		// A trailing run of up to three repeats the last valid point. Longer trailing runs, or a
		// curve with no valid point, use the energy curve.
		if (nErrorCount > 0) {
			// The length check guarantees a valid sample before the run. Example: for length 5
			// with the last two samples invalid, both take the value at index 2.
			if (nErrorCount <= 3 && nErrorCount < mBeforeCurve.length) {
				for (int i = mBeforeCurve.length - nErrorCount;i < mBeforeCurve.length;i++) {
					tempResult[i] = mBeforeCurve[mBeforeCurve.length - nErrorCount - 1];
				}
			} else {
				for (int i = mBeforeCurve.length - nErrorCount;i < mBeforeCurve.length;i++) {
					if (mEnergyCurve != null && mEnergyCurve.length > i) {
						tempResult[i] = mCoefficient * mEnergyCurve[i] + minValue;
					} else {
						tempResult[i] = minValue;
					}
				}
			}
		}

		
		//曲线平滑
		this.handleSmooth(tempResult);

	}

	/**
	 * 五点滑动平均平滑曲线
	 * @param tempResult 待平滑的数据
	 */
	private void handleSmooth(float[] tempResult) {
		// For an empty input curve this returns early, so resultCurve stays null.
		if (tempResult.length == 0) {
			return ;
		}		
		//待平滑曲线
		float[] plannedArray = new float[tempResult.length + 4];
		
		resultCurve = new float[tempResult.length];
		
		// Two copies of the first and last values pad each end, so every output averages five
		// values. Example: [10,20,30] is padded to [10,10,10,20,30,30,30] and gives 16, 20 and 24.
		plannedArray[0] = tempResult[0];
		
		plannedArray[1] = tempResult[0];

		plannedArray[plannedArray.length - 1] = tempResult[tempResult.length - 1];
		
		plannedArray[plannedArray.length - 2] = tempResult[tempResult.length - 1];

		for (int i = 0;i < tempResult.length;i++) {
			plannedArray[i + 2] = tempResult[i];
		}
		
		for (int i = 2;i < plannedArray.length - 2;i ++)
		{
			float tempFirst = plannedArray[i - 2];
			float tempSecond = plannedArray[i - 1];
			float tempThird = plannedArray[i];
			float tempFourth = plannedArray[i + 1];
			float tempFifth = plannedArray[i + 2];

			float tempValue = (tempFirst + tempSecond + tempThird + tempFourth + tempFifth) / 5;

			resultCurve[i - 2] = tempValue;

		}
		
		setResultCurve(resultCurve);
	}

	/**
	 * 准备数据
	 */
	private void readyData() {
		UserData currentUser = UserManager.getInstance().getCurrentUser(mContext);
		new ArrayList<UserData>();
		
		List<SleepData> sleepData = SleepDataAccess.getSleepDataList(mContext, currentUser.user_unique_id);
		
		if (sleepData.size() > 0) {
			mSleepData = sleepData.get(0);
		}
	}

	/**
	 * Returns null only when a record was given with an empty curve.
	 */
	public float[] getResultCurve() {
		return resultCurve;
	}

	public void setResultCurve(float[] resultCurve) {
		this.resultCurve = resultCurve;
	}

}
