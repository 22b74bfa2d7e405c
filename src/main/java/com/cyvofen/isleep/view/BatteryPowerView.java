/*
 * Draws a human-figure bitmap on a TextView and fills it from the bottom up, one horizontal line
 * per pixel row. The filled height is proportional to the score in setData's BatteryPowerEntity,
 * and the fill colour comes from score bands. Nothing is drawn until setData has been given a
 * non-null value. The bitmap is chosen at construction from the screen width, which requires the
 * context to be an Activity.
 */
package com.cyvofen.isleep.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.view.androidcharts.BatteryPowerEntity;

/**
 * @file BatteryPowerView.java
 * @brief 电池棒形
 */
public class BatteryPowerView extends TextView {

    /**
     * The score field is treated as a 0–100 percentage of the figure's height to fill.
     */
    private BatteryPowerEntity data; // 数据
    private Paint mPaintFont; // 画笔
    private Paint mTransparentPaint;
    private int mWidth, mHeight; // 控件宽高
    /**
     * Used in drawText both as the text size and as the estimated width per character of the
     * evaluation string.
     */
    private float evaluateTextSize = 50;// 评价字体大小

    /**
     * 人图
     */
    private Bitmap mMenSleep = null;

    /**
     * 百分比
     */
    private int mPercent = 0;

    public BatteryPowerView(Context context) {
        super(context);
        initView();
    }

    public BatteryPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BatteryPowerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cached for drawText, which positions its strings as fractions of the view size.
        mWidth = getWidth();
        mHeight = getHeight();
        if (data != null) {
            doDrawTransparent(canvas);
            // The fill is drawn before the figure bitmap, so the figure is painted over the fill.
            doDrawLine(canvas, data.score);
            doDrawBackground(canvas);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        Resources res = getResources();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screens exactly 480 px wide use the alternate figure drawable.
        if (metric.widthPixels == 480) {
            mMenSleep = BitmapFactory.decodeResource(this.getResources(), R.drawable.human_line2);
        } else {
            mMenSleep = BitmapFactory.decodeResource(res, R.drawable.human_line);
        }
    }

    private void doDrawTransparent(Canvas canvas) {
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(getResources().getColor(R.color.cyvofen_blue));
    }

    /**
     * 绘制背景
     */
    private void doDrawBackground(Canvas canvas) {
        Paint paint = new Paint();
        // Places the figure so its right edge sits one quarter of the way across the view.
        int left = getWidth() / 4 - mMenSleep.getWidth();
        // Lifts the figure 10 dp above the view's bottom edge.
        int Top = getHeight() - mMenSleep.getHeight() - Util.dip2px(getContext(), 10);
        canvas.drawBitmap(mMenSleep, left, Top, paint);
    }

    /**
     * @param percent 填充的百分比
     */
    private void doDrawLine(Canvas canvas, int percent) {
        int width = mMenSleep.getWidth();
        int height = mMenSleep.getHeight() - Util.dip2px(getContext(), 10);
        // Integer math, so partial rows are dropped. Example: fillable height 200 px at score 75
        // gives 150 rows.
        int lineNumber = height * percent / 100;

        Paint paint = new Paint();

        // Below 60 uses the bad colour, 60–84 the middle colour, and 85 or more the good colour.
        if (data.score < 60)
            paint.setColor(getResources().getColor(R.color.result_bad_color));
        else if (data.score < 85)
            paint.setColor(getResources().getColor(R.color.result_middle_color));
        else
            paint.setColor(getResources().getColor(R.color.result_good_color));
        int left = getWidth() / 4 - mMenSleep.getWidth();
        // The lowest fill row lands at getHeight() − 3 − 10 dp, which is 3 px above the figure's
        // bottom edge.
        int top = getHeight() - mMenSleep.getHeight() - 3;
        for (int i = 0; i < lineNumber; i++) {
            // Each pass draws one 1-px row across the figure's width, moving one pixel up.
            canvas.drawLine(left, top + height - i, width + left, top + height - i, paint);
        }
    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas) {

        float charWidth = 25;
        float middleLength = 30;
        mPaintFont = new Paint();
        mPaintFont.setFakeBoldText(true);

        float yesterStartX = (float) (mWidth * 0.30);
        float yesterStartY = (float) (mHeight * 0.9);
        String yesterDaySleep = getResources().getString(R.string.yesterday_sleep);

        mPaintFont.setTextSize(charWidth);
        mPaintFont.setColor(getResources().getColor(R.color.battery_power_color));
        canvas.drawText(yesterDaySleep, yesterStartX, yesterStartY, mPaintFont);

        // Positions assume each character is as wide as the text size. Example: a 4-character
        // label at 25 px ends 100 px later, then a 30 px gap follows.
        float evaluateStartX = yesterStartX + yesterDaySleep.length()
                * charWidth + middleLength;
        float evaluateStartY = yesterStartY;
        String evaluateStr = data.getEvaluate();

        mPaintFont.setTextSize(evaluateTextSize);
        mPaintFont.setColor(getResources().getColor(R.color.cyvofen_dark_blue));
        canvas.drawText(evaluateStr, evaluateStartX, evaluateStartY, mPaintFont);

        float sleepDurationX = evaluateStartX + evaluateStr.length()
                * evaluateTextSize + middleLength;
        float sleepDurationY = yesterStartY;
        String sleepDurationStr = data.getSleepDuration();
        mPaintFont.setTextSize(charWidth);
        mPaintFont.setColor(getResources().getColor(R.color.battery_power_color));
        canvas.drawText(sleepDurationStr, sleepDurationX, sleepDurationY, mPaintFont);

        String sleepDuration = getResources().getString(R.string.sleep_duration);

        // Puts the duration label one text row higher than the duration string, roughly
        // right-aligned with its end.
        float sleepDurationsX = sleepDurationX + (sleepDurationStr.length() - 1.5f)
                * charWidth - sleepDuration.length() * charWidth;
        float sleepDurationsY = yesterStartY - charWidth;
        mPaintFont.setTextSize(charWidth);
        mPaintFont.setColor(getResources().getColor(R.color.battery_power_color));
        canvas.drawText(sleepDuration, sleepDurationsX, sleepDurationsY, mPaintFont);
    }

    /**
     * get set 方法
     */
    public BatteryPowerEntity getData() {
        return data;
    }

    public void setData(BatteryPowerEntity data) {
        // Only stores the data; the figure updates on the view's next draw.
        this.data = data;
    }

    /**
     * set 方法
     */
    public void setPercent(int percent) {
        this.mPercent = percent;
    }

}
