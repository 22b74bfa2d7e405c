/*
 * Holds one sleep result for display: an integer score plus the sleep duration and evaluation as
 * ready-made strings. All three are set by the constructor and can be replaced through plain
 * getters and setters, with no validation.
 */
package com.cyvofen.isleep.view.androidcharts;

public class BatteryPowerEntity {
    public int score; //得分
    public String sleepDuration; //睡眠时长
    public String evaluate; //评价

    /**
     * Stores the string references as given, so null values are accepted and simply returned by
     * the getters.
     */
    public BatteryPowerEntity(int score, String sleepDuration, String evaluate) {
        this.score = score;
        this.sleepDuration = sleepDuration;
        this.evaluate = evaluate;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setSleepDuration(String sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public String getSleepDuration() {
        return sleepDuration;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluate() {
        return evaluate;
    }
}
