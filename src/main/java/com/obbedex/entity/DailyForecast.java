/*
 * Holds one day's forecast as a flat set of strings: day and night condition text and codes side
 * by side, the temperature range as separate max and min, and wind split into angle, direction,
 * force and speed. Nothing is parsed or checked, and every getter returns null until its setter
 * has run. sr and ss can be set but have no getters in this class.
 */
package com.obbedex.entity;

/**
 * 一天的天气预报。
 */
public class DailyForecast {

    private String date;                                //预报日期
    private String hum;                                 //相对湿度
    private String pcpn;                                //降水量
    private String pop;                                 //降水概率
    private String pres;                                //气压
    private String vis;                                 //能见度
    private String sr;                                  //日出时间
    private String ss;                                  //日落时间
    /**
     * Day and night are separate pairs (txt_d with code_d, txt_n with code_n), so one day can
     * carry two different conditions; readers choose which half to show.
     */
    private String txt_d;                               //白天天气状况描述
    private String txt_n;                               //夜间天气状况描述
    private String code_d;                              //白天天气状况代码
    private String code_n;                              //夜间天气状况代码
    /**
     * max and min are independent strings and no check keeps max at or above min; any comparison
     * needs parsing first, since string order differs from numeric order ("10" sorts before "9").
     */
    private String max;                                 //最高温度
    private String min;                                 //最低温度
    /**
     * deg and dir describe the same wind but are set separately, so nothing keeps the angle and
     * its direction text consistent.
     */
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

    public String getPcpn() {
        return pcpn;
    }

    public void setPcpn(String pcpn) {
        this.pcpn = pcpn;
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

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getTxt_d() {
        return txt_d;
    }

    public void setTxt_d(String txt_d) {
        this.txt_d = txt_d;
    }

    public String getTxt_n() {
        return txt_n;
    }

    public void setTxt_n(String txt_n) {
        this.txt_n = txt_n;
    }

    public String getCode_d() {
        return code_d;
    }

    public void setCode_d(String code_d) {
        this.code_d = code_d;
    }

    public String getCode_n() {
        return code_n;
    }

    public void setCode_n(String code_n) {
        this.code_n = code_n;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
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
