/*
 * Holds one air-quality reading as plain strings: the index, each pollutant value and the quality
 * class are stored exactly as set, with no parsing, unit or range check. Each getter returns null
 * until its setter has run. Whatever fills an instance decides the format of every value.
 */
package com.obbedex.entity;

/**
 * 空气质量。
 */
public class Aqi {

    /**
     * Kept as text like every other field, so a reader that needs arithmetic or a comparison must
     * parse it first and handle null or non-numeric text itself.
     */
    private String aqi;                                 //空气质量指数
    private String co;                                  //一氧化碳
    private String no2;                                 //二氧化氮
    private String o3;                                  //臭氧
    private String pm10;                                //PM10
    private String pm25;                                //PM2.5
    private String qlty;                                //空气质量类别
    private String so2;                                 //二氧化硫

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getQlty() {
        return qlty;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }
}
