/*
 * Models a gas water heater order as seventeen int fields: a power flag, a set temperature, start
 * and end times split into hour and minute, seven day fields, a week-loop value, a standard hour
 * and minute, and a day of week. Each field carries a MapAnnotation whose key string runs from
 * 226101 to 226117 in declaration order, and every default string is "0". Beyond handing the
 * appliance to BaseModel, the class holds only plain getters and setters. None of them checks
 * ranges, so any int is stored as given.
 */
package com.ixralin.api.appliance.waterheater;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

public class ModelGasWaterHeaterOrder extends BaseModel {

    /**
     * This is the only constructor, so every order is built by passing an appliance argument
     * straight to BaseModel.
     */
    public ModelGasWaterHeaterOrder(BaseAppliance appliance) {
        super(appliance);
    }

    /**
     * onoff
     */
    @MapAnnotation(name = "226101", defValue = "0")
    int onOff;

    /**
     * 设定的温度（用来设定第一段温度）
     */
    @MapAnnotation(name = "226102", defValue = "0")
    int setTemp;
    /**
     * 第一时间段
     */
    @MapAnnotation(name = "226103", defValue = "0")
    int StartTmHour;
    /**
     * The start minute pairs with StartTmHour but sits under its own key, 226104 against 226103,
     * so the hour and the minute are set independently and nothing here combines them.
     */
    @MapAnnotation(name = "226104", defValue = "0")
    int StartTmMinute;
    @MapAnnotation(name = "226105", defValue = "0")
    int EndTmHour;
    @MapAnnotation(name = "226106", defValue = "0")
    int EndTmMinute;
    /**
     * 一周的哪几天
     */
    @MapAnnotation(name = "226107", defValue = "0")
    int day0;
    /**
     * Days one to six follow day0 with keys rising by one. Like every field in this class they are
     * package-private, so same-package code can read or write them without the setters.
     */
    @MapAnnotation(name = "226108", defValue = "0")
    int day1;
    @MapAnnotation(name = "226109", defValue = "0")
    int day2;
    @MapAnnotation(name = "226110", defValue = "0")
    int day3;
    @MapAnnotation(name = "226111", defValue = "0")
    int day4;
    @MapAnnotation(name = "226112", defValue = "0")
    int day5;
    @MapAnnotation(name = "226113", defValue = "0")
    int day6;
    /**
     * loop_week
     */
    @MapAnnotation(name = "226114", defValue = "0")
    int loopWeek;
    /**
     * 标准时间
     */
    @MapAnnotation(name = "226115", defValue = "0")
    int stdHour;

    /**
     * This is the minute half of the standard time, keyed one above stdHour.
     */
    @MapAnnotation(name = "226116", defValue = "0")
    int stdMinute;
    /**
     * 星期几
     */
    @MapAnnotation(name = "226117", defValue = "0")
    int dayOfWeek;


    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getSetTemp() {
        return setTemp;
    }

    public void setSetTemp(int setTemp) {
        this.setTemp = setTemp;
    }

    public int getStartTmHour() {
        return StartTmHour;
    }

    public void setStartTmHour(int startTmHour) {
        // The field name starts with an upper-case letter, so the lower-case parameter does not
        // shadow it and the assignment needs no this prefix.
        StartTmHour = startTmHour;
    }

    public int getStartTmMinute() {
        return StartTmMinute;
    }

    public void setStartTmMinute(int startTmMinute) {
        StartTmMinute = startTmMinute;
    }

    public int getEndTmHour() {
        return EndTmHour;
    }

    public void setEndTmHour(int endTmHour) {
        EndTmHour = endTmHour;
    }

    public int getEndTmMinute() {
        return EndTmMinute;
    }

    public void setEndTmMinute(int endTmMinute) {
        EndTmMinute = endTmMinute;
    }

    public int getDay0() {
        return day0;
    }

    public void setDay0(int day0) {
        this.day0 = day0;
    }

    public int getDay1() {
        return day1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public int getDay2() {
        return day2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public int getDay3() {
        return day3;
    }

    public void setDay3(int day3) {
        this.day3 = day3;
    }

    public int getDay4() {
        return day4;
    }

    public void setDay4(int day4) {
        this.day4 = day4;
    }

    public int getDay5() {
        return day5;
    }

    public void setDay5(int day5) {
        this.day5 = day5;
    }

    public int getDay6() {
        return day6;
    }

    public void setDay6(int day6) {
        this.day6 = day6;
    }

    public int getLoopWeek() {
        return loopWeek;
    }

    public void setLoopWeek(int loopWeek) {
        this.loopWeek = loopWeek;
    }

    public int getStdHour() {
        return stdHour;
    }

    public void setStdHour(int stdHour) {
        this.stdHour = stdHour;
    }

    public int getStdMinute() {
        return stdMinute;
    }

    public void setStdMinute(int stdMinute) {
        this.stdMinute = stdMinute;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
