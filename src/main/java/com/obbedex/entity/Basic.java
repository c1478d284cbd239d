/*
 * Holds a city's name, country, id, coordinates and the two update times as unconverted strings,
 * each null until set. Only city and loc have getters in this class; the other five can be written
 * but not read back through it.
 */
package com.obbedex.entity;

/**
 * 城市基本信息。
 */
public class Basic {

    private String city;                                //城市名称
    private String cnty;                                //国家
    private String id;                                  //城市ID
    private String lat;                                 //纬度
    private String lon;                                 //经度
    /**
     * Local-time text stored as given; nothing here converts between it and utc.
     */
    private String loc;                                 //数据更新时间，当地时间
    private String utc;                                 //数据更新时间，UTC时间

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCnty(String cnty) {
        this.cnty = cnty;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }
}
