/*
 * Holds one hour's forecast as strings: time, humidity, precipitation chance, pressure,
 * temperature and the four wind values. Unlike the daily class it has a single tmp instead of a
 * max/min pair and no condition text or code. Every field stays null until set and is returned
 * unchanged.
 */
package com.obbedex.entity;

/**
 * 一个小时的天气预报。
 */
public class HourlyForecast {

    private String date;                                //预报时间
    private String hum;                                 //相对湿度
    /**
     * pop is a chance, not an amount; this class has no pcpn field for the quantity.
     */
    private String pop;                                 //降水概率
    private String pres;                                //气压
    private String tmp;                                 //温度
    private String deg;                                 //风向角度
    private String dir;                                 //风向
    private String sc;                                  //风力等级
    private String spd;                                 //风速

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public String getPres() {
        return pres;
    }

    public void setPres(String pres) {
        this.pres = pres;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getDeg() {
        return deg;
    }

    public void setDeg(String deg) {
        this.deg = deg;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getSpd() {
        return spd;
    }

    public void setSpd(String spd) {
        this.spd = spd;
    }
}
