/*
 * Draws a sleep-stage hypnogram on a Canvas: dashed guides at four stage heights, a stepped line
 * through the stage codes in mValues, and a time axis with quarter-hour ticks and hour labels
 * running from a start time to an end time. The constructor fixes all geometry from the pixel
 * width and height it is given, and onDraw derives every coordinate from those fields. Stage codes
 * 1 to 4 map to rows from top to bottom and to the first four colours loaded in initChartView; the
 * fifth colour draws the vertical joins.
 */
package com.cyvofen.isleep.view.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cyvofen.isleep.R;

public class SleepChartView extends View {

    private int[] mValues = null;
    /**
     * Number of dash slots across the full width; mLineWidth is w / 188, and each dash covers half
     * a slot.
     */
    private static final float CELL_SUM = 188;
    private float mLineWidth;
    private float mCellWidth;
    private float mCellHeight;
    private float mGraduationValue;
    private String mGraduationStr[];
    private int mTextSize;
    private int[] mColor = null;
    private String mEndTime = "";
    private boolean mPersent = false;
    /**
     * Horizontal margin in pixels, fixed at 10, kept on both the left and right of the stage line.
     */
    private float mLeftorRightRect;
    private float mLineViewWidth;
    /**
     * X position where the tick after the last inner graduation step would go; stays 0 until
     * onDraw passes through at least one inner step.
     */
    private float mViewWidthResult;


    /**
     * values are stage codes 1 to 4; start[0] and endTime are "H:mm" or "HH:mm" strings;
     * graduationValue bounds the axis loop in onDraw; persent chooses between stretching the stage
     * line over the full width and laying it on a fixed 42-cell grid.
     */
    public SleepChartView(Context context, int values[], int w, int h, int graduationValue, String[] start, String endTime, int textSize, boolean persent) {
        super(context);
        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);
        this.mValues = values;
        this.mLeftorRightRect = (float) 10;
        this.mLineWidth = ((float) w) / CELL_SUM;
        this.mLineViewWidth = (float) w;
        this.mCellWidth = (((float) w) - (this.mLeftorRightRect * ((float) 2))) / CELL_SUM;
        // h / 17 is integer division before the cast, so the row unit is truncated: h = 350 gives
        // 20, not 20.6.
        this.mCellHeight = (float) (h / 17);
        this.mGraduationValue = (float) graduationValue;
        this.mGraduationStr = start;
        this.mTextSize = textSize;
        this.mEndTime = endTime;
        this.mPersent = persent;
        initChartView(context);
    }

    private void initChartView(Context context) {
        // Indexes 0 to 3 hold the colours for stage codes 1 to 4; index 4 colours the vertical
        // joins between stages.
        int[] tmpColor = {
                context.getResources().getColor(R.color.no_sleep),
                context.getResources().getColor(R.color.low_sleep),
                context.getResources().getColor(R.color.mid_sleep),
                context.getResources().getColor(R.color.deep_sleep),
                context.getResources().getColor(R.color.chart_line)};
        this.mColor = tmpColor;
    }

    /**
     * Replaces the array reference only; the new codes take effect on the next onDraw pass.
     */
    public void setValues(int[] values) {
        this.mValues = values;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float eachGraduationStartX = this.mLeftorRightRect;
        float eachGraduationCellWidth = 0;
        float startLineX = 0;
        // An empty array is counted as 1 so the persent-mode division below never divides by zero;
        // the stage loop itself still runs zero times for fewer than two values.
        int mValuesLength = this.mValues.length;
        if (mValuesLength == 0) {
            mValuesLength = 1;
        } else {
            mValuesLength = this.mValues.length;
        }
        // In persent mode the usable width w - 20 is shared equally among the values, e.g. w = 420
        // with 40 values gives 10 px each; otherwise it is cut into 42 cells, each standing for 3
        // minutes on the time axis below.
        if (this.mPersent) {
            eachGraduationCellWidth = (this.mLineViewWidth - (this.mLeftorRightRect * 2)) / ((float) mValuesLength);
        } else {
            eachGraduationCellWidth = (this.mLineViewWidth - (this.mLeftorRightRect * 2)) / 42;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
        // Stage rows sit 3.15 row units apart, starting 2 units from the top; the axis is at 13.25
        // units and labels are baselined at 14.
        float stage1 = this.mCellHeight * 2;
        float stage2 = this.mCellHeight * 5.15f;
        float stage3 = this.mCellHeight * 8.3f;
        float stage4 = this.mCellHeight * 11.45f;
        float line5 = this.mCellHeight * (float) (13.25);
        float stringY = this.mCellHeight * 14;
        // Dashed guides: 188 dashes per row, each half a slot long, starting at x = 0 rather than
        // at the margin.
        for (int j = 0; j < CELL_SUM; j++) {
            canvas.drawLine(startLineX, stage1, startLineX + (this.mLineWidth / 2.0f), stage1, paint);
            canvas.drawLine(startLineX, stage2, startLineX + (this.mLineWidth / 2.0f), stage2, paint);
            canvas.drawLine(startLineX, stage3, startLineX + (this.mLineWidth / 2.0f), stage3, paint);
            canvas.drawLine(startLineX, stage4, startLineX + (this.mLineWidth / 2.0f), stage4, paint);
            startLineX += this.mLineWidth;
        }

        int mTopStartColor = 0;
        int mTopendColor = 0;
        float mTopStartHeight = 0;
        float mTopEndHeight = 0;
        float drawTopBeginX = this.mLeftorRightRect;
        float drawTopEndX = 0;
        // Only the first start string is read; it must contain a colon because both the hour and
        // the minutes are parsed from it later.
        String tmpGraduationStr[] = this.mGraduationStr[0].split(":");
        // Walks consecutive pairs, so n values give n - 1 segments one cell wide; a code outside 1
        // to 4 leaves the previous row and colour in place (row 0 and colour 0 before any valid
        // code).
        for (int i = 0; i < this.mValues.length - 1; i++) {
            switch (this.mValues[i]) {
                case 1:
                    mTopStartHeight = stage1;
                    mTopStartColor = this.mColor[0];
                    break;
                case 2:
                    mTopStartHeight = stage2;
                    mTopStartColor = this.mColor[1];
                    break;
                case 3:
                    mTopStartHeight = stage3;
                    mTopStartColor = this.mColor[2];
                    break;
                case 4:
                    mTopStartHeight = stage4;
                    mTopStartColor = this.mColor[3];
                    break;
            }

            // Each segment starts one cell to the right of the previous one, the first at the left
            // margin.
            if (i != 0) {
                drawTopBeginX += eachGraduationCellWidth;
            } else {
                drawTopBeginX = this.mLeftorRightRect;
            }
            switch (this.mValues[i + 1]) {
                case 1:
                    mTopEndHeight = stage1;
                    mTopendColor = this.mColor[0];
                    break;
                case 2:
                    mTopEndHeight = stage2;
                    mTopendColor = this.mColor[1];
                    break;
                case 3:
                    mTopEndHeight = stage3;
                    mTopendColor = this.mColor[2];
                    break;
                case 4:
                    mTopEndHeight = stage4;
                    mTopendColor = this.mColor[3];
                    break;
            }


            drawTopEndX = drawTopBeginX + eachGraduationCellWidth;
            // Two equal codes give one thick flat segment; differing codes give a thick flat
            // segment at the first row plus a thin vertical join at its right end down or up to
            // the next row.
            if (this.mValues[i] == this.mValues[i + 1]) {
                paint.setColor(mTopStartColor);
                paint.setStrokeWidth(5.0f);
                canvas.drawLine(drawTopBeginX, mTopStartHeight, drawTopEndX, mTopEndHeight, paint);
            } else {
                //画顶线
                paint.setColor(mTopStartColor);
                paint.setStrokeWidth(5.0f);
                canvas.drawLine(drawTopBeginX, mTopStartHeight, drawTopEndX, mTopStartHeight, paint);
                //画中间线
                paint.setColor(this.mColor[4]);
                paint.setStrokeWidth(2.0f);
                canvas.drawLine(drawTopEndX, mTopStartHeight, drawTopEndX, mTopEndHeight, paint);
                // On the last pair a stage change adds one more cell in the end colour so the
                // final code gets its own segment; when the last two codes are equal the flat
                // segment already covers it.
                if (i == this.mValues.length - 2) {
                    paint.setColor(mTopendColor);
                    paint.setStrokeWidth(5.0f);
                    canvas.drawLine(drawTopEndX, mTopEndHeight, drawTopEndX + eachGraduationCellWidth, mTopEndHeight, paint);
                }
            }
        }

        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1.0f);
        // Axis baseline across the whole view width, margins included.
        canvas.drawLine(0.0f, line5, this.mLineViewWidth, line5, paint);
        int addZeroCount = 0;
        float startLiTime = 0;
        float startHoTime = 0;
        float initStartHoTime = 0;
        float initEndHoTime = 0;
        // Start minutes decide where the first tick falls; the start hour is the counter advanced
        // on each whole-hour tick.
        startLiTime = Float.valueOf(tmpGraduationStr[1]).floatValue();
        startHoTime = Float.valueOf(tmpGraduationStr[0]).floatValue();
        paint.setTextSize(this.mTextSize);
        String tmpEndTimeArr[] = this.mEndTime.split(":");
        initEndHoTime = (float) Integer.valueOf(tmpEndTimeArr[0]).intValue();
        initStartHoTime = (float) Integer.valueOf(tmpGraduationStr[0]).intValue();
        // First whole hour after the start, wrapped so 23 becomes 0; ticks for this hour and for
        // the end hour get no label. E.g. start 22:40, end 06:10: the 23:00 and 06:00 labels are
        // not drawn.
        initStartHoTime = initStartHoTime + 1;
        if (initStartHoTime == 24) {
            initStartHoTime = 0;
        }
        // Steps 0 and mGraduationValue handle the start and end labels and the partial first and
        // last quarter; each step in between draws one tick and then moves 5 cells, i.e. 15
        // minutes.
        for (int i = 0; i < this.mGraduationValue + 1; i++) {
            if (i == 0 || i == this.mGraduationValue) {
                float hoTime = 0f;
                if (i == 0) {
                    String tmpTimeStr = this.mGraduationStr[0];
                    String[] tmpTimeArr = tmpTimeStr.split(":");
                    tmpTimeStr = tmpTimeArr[0];
                    tmpTimeStr = getAddZeroOnlyHour(tmpTimeStr) + ":" + tmpTimeArr[1];
                    canvas.drawText(tmpTimeStr, 0, stringY, paint);
                    hoTime = startLiTime;
                } else {
                    hoTime = Float.parseFloat(tmpEndTimeArr[1]);
                }
                // Minutes pick the quarter and set addZeroCount to the state of the next tick (4
                // after :00–:14, then 1, 2, 3 after :45–:59); at the start, x moves forward by the
                // minutes left to the next quarter at cw/3 per minute. E.g. start 23:40 gives
                // state 2 and x += (cw/3)*5, so the first tick lands on 23:45.
                if (hoTime >= 0 && hoTime < 15) {
                    addZeroCount = 4;
                    if (i == this.mGraduationValue) {
                        eachGraduationStartX = eachGraduationStartX + (eachGraduationCellWidth / 3) * hoTime;
                    } else {
                        eachGraduationStartX = eachGraduationStartX + (eachGraduationCellWidth / 3) * (15 - hoTime);
                    }
                } else if (hoTime >= 15 && hoTime < 30) {
                    addZeroCount = 1;
                    if (i == this.mGraduationValue) {
                        eachGraduationStartX = eachGraduationStartX + (eachGraduationCellWidth / 3) * (hoTime - 15);
                    } else {
                        eachGraduationStartX = eachGraduationStartX + (eachGraduationCellWidth / 3) * (15 - (hoTime - 15));
                    }
                } else if (hoTime >= 30 && hoTime < 45) {
                    addZeroCount = 2;
                    if (i == this.mGraduationValue) {
                        eachGraduationStartX = eachGraduationStartX + (eachGraduationCellWidth / 3) * (hoTime - 30);
                    } else {
                        eachGraduationStartX = eachGraduationStartX + (eachGraduationCellWidth / 3) * (15 - (hoTime - 30));
                    }
                } else if (hoTime >= 45 && hoTime < 60) {
                    addZeroCount = 3;
                    if (i == this.mGraduationValue) {
                        eachGraduationStartX = eachGraduationStartX + (eachGraduationCellWidth / 3) * (hoTime - 45);
                    } else {
                        eachGraduationStartX = eachGraduationStartX + (eachGraduationCellWidth / 3) * (15 - (hoTime - 45));
                    }
                }
                // The end label is placed by its text width, right-aligned 5 px inside the view's
                // right edge, not at a tick position.
                if (i == this.mGraduationValue) {
                    // An hour with a leading zero is rebuilt from its second digit and padded
                    // again, and the result is written back into mEndTime, so later draws reuse
                    // it.
                    if (tmpEndTimeArr[0].substring(0, 1).equals("0")) {
                        this.mEndTime = getAddZeroOnlyHour(tmpEndTimeArr[0].substring(1, 2)) + ":" + tmpEndTimeArr[1];
                    }
                    canvas.drawText(this.mEndTime, this.mLineViewWidth - paint.measureText(this.mEndTime) - 5, stringY, paint);
                }
            } else {
                //画刻度
                float graduation_height = 10;
                // addZeroCount cycles 1, 2, 3, 4 and back to 1; state 3 is the tick on the whole
                // hour, drawn 15 px tall with an hour label, and the others are 10 px quarter
                // ticks.
                if (addZeroCount == 1) {
                    addZeroCount = 2;
                    canvas.drawLine(eachGraduationStartX, line5 - graduation_height, eachGraduationStartX, line5, paint);
                } else if (addZeroCount == 2) {
                    addZeroCount = 3;
                    canvas.drawLine(eachGraduationStartX, line5 - graduation_height, eachGraduationStartX, line5, paint);
                } else if (addZeroCount == 3) {
                    addZeroCount = 4;
                    graduation_height = 15;
                    canvas.drawLine(eachGraduationStartX, line5 - graduation_height, eachGraduationStartX, line5, paint);
                    // The hour counter wraps from 23 to 0 so labels continue past midnight.
                    if ((int) startHoTime != 23) {
                        startHoTime = startHoTime + 1;
                    } else {
                        startHoTime = 0;
                    }

                    if (((int) startHoTime != (int) initStartHoTime) && (startHoTime != initEndHoTime)) {
                        // String.valueOf of a float gives e.g. "7.0"; the part before the dot is
                        // padded to "07:00" and centred on the tick.
                        String tmpTimeStr[] = String.valueOf(startHoTime).split("\\.");
                        canvas.drawText(getAddZero(tmpTimeStr[0]), eachGraduationStartX - paint.measureText(getAddZero(tmpTimeStr[0])) / 2, stringY, paint);
                    }
                } else if (addZeroCount == 4) {
                    addZeroCount = 1;
                    canvas.drawLine(eachGraduationStartX, line5 - graduation_height, eachGraduationStartX, line5, paint);
                }

                // Five cells per quarter hour; mViewWidthResult keeps the x where the next tick
                // would go.
                eachGraduationStartX = eachGraduationStartX + eachGraduationCellWidth * 5;
                this.mViewWidthResult = eachGraduationStartX;
            }
        }
    }

    /**
     * Pads a one-character hour with a leading zero and appends ":00", e.g. "7" becomes "07:00".
     */
    private String getAddZero(String str) {
        String tmp = str;
        if (str.length() == 1) {
            tmp = "0" + tmp;
        }
        tmp = tmp + ":00";
        return tmp;
    }

    /**
     * Same padding without the minutes suffix; 0 + tmp is string concatenation, so "5" becomes
     * "05".
     */
    private String getAddZeroOnlyHour(String str) {
        String tmp = str;
        if (str.length() == 1) {
            tmp = 0 + tmp;
        }
        return tmp;
    }

    /**
     * Truncates that x position to int; returns 0 before the first onDraw.
     */
    public int getViewWidth() {
        return (int) this.mViewWidthResult;
    }
}
