/*
 * Holds the current conditions as strings: felt and actual temperature, humidity, precipitation,
 * pressure, visibility, a condition code with its text, and the wind angle, direction, force and
 * speed. Values are stored exactly as set, with no parsing, unit or range check. Each getter
 * returns null until its setter has run.
 */
package com.obbedex.entity;

/**
 * 实况天气。
 */
public class Now {

    /**
     * fl and tmp are separate readings; nothing here derives one from the other, so both must be
     * set to read both.
     */
    private String fl;                                  //体感温度
    private String hum;                                 //相对湿度
    private String pcpn;                                //降水量
    private String pres;                                //气压
    private String tmp;                                 //温度
    private String vis;                                 //能见度
    /**
     * code and txt describe the same condition but are set independently, so nothing keeps them in
     * step.
     */
    private String code;                                //天气状况代码
    private String txt;                                 //天气状况描述
    /**
     * deg, dir, sc and spd form the same wind group as in the daily and hourly classes, each
     * stored separately as text.
     */
    private String deg;                                 //风向角度
    private String dir;                                 //风向
    private String sc;                                  //风力等级
    private String spd;                                 //风速

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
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

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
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
