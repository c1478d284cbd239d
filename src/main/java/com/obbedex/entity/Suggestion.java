/*
 * Holds seven life indices, each as a pair of strings: a short brf label and a longer txt
 * description. Every field has a plain getter and setter with no checks, and stays null until set.
 * A brf and its txt are set separately, so nothing keeps the two halves of one index consistent.
 */
package com.obbedex.entity;

/**
 * 生活指数，每项一个简介(brf)和详细描述(txt)。
 */
public class Suggestion {

    /**
     * Names follow a prefix_suffix scheme (comf, cw, drsg, flu, sport, trav, uv with _brf or
     * _txt), so adding an index means adding both fields and their four accessors.
     */
    private String comf_brf;                            //舒适度指数简介
    private String comf_txt;                            //舒适度指数描述
    private String cw_brf;                              //洗车指数简介
    private String cw_txt;                              //洗车指数描述
    private String drsg_brf;                            //穿衣指数简介
    private String drsg_txt;                            //穿衣指数描述
    private String flu_brf;                             //感冒指数简介
    private String flu_txt;                             //感冒指数描述
    private String sport_brf;                           //运动指数简介
    private String sport_txt;                           //运动指数描述
    private String trav_brf;                            //旅游指数简介
    private String trav_txt;                            //旅游指数描述
    private String uv_brf;                              //紫外线指数简介
    private String uv_txt;                              //紫外线指数描述

    /**
     * Accessor names keep the underscore of the field, such as getComf_brf, so code that maps
     * names to fields sees the same prefix_suffix form.
     */
    public String getComf_brf() {
        return comf_brf;
    }

    public void setComf_brf(String comf_brf) {
        this.comf_brf = comf_brf;
    }

    public String getComf_txt() {
        return comf_txt;
    }

    public void setComf_txt(String comf_txt) {
        this.comf_txt = comf_txt;
    }

    public String getCw_brf() {
        return cw_brf;
    }

    public void setCw_brf(String cw_brf) {
        this.cw_brf = cw_brf;
    }

    public String getCw_txt() {
        return cw_txt;
    }

    public void setCw_txt(String cw_txt) {
        this.cw_txt = cw_txt;
    }

    public String getDrsg_brf() {
        return drsg_brf;
    }

    public void setDrsg_brf(String drsg_brf) {
        this.drsg_brf = drsg_brf;
    }

    public String getDrsg_txt() {
        return drsg_txt;
    }

    public void setDrsg_txt(String drsg_txt) {
        this.drsg_txt = drsg_txt;
    }

    public String getFlu_brf() {
        return flu_brf;
    }

    public void setFlu_brf(String flu_brf) {
        this.flu_brf = flu_brf;
    }

    public String getFlu_txt() {
        return flu_txt;
    }

    public void setFlu_txt(String flu_txt) {
        this.flu_txt = flu_txt;
    }

    public String getSport_brf() {
        return sport_brf;
    }

    public void setSport_brf(String sport_brf) {
        this.sport_brf = sport_brf;
    }

    public String getSport_txt() {
        return sport_txt;
    }

    public void setSport_txt(String sport_txt) {
        this.sport_txt = sport_txt;
    }

    public String getTrav_brf() {
        return trav_brf;
    }

    public void setTrav_brf(String trav_brf) {
        this.trav_brf = trav_brf;
    }

    public String getTrav_txt() {
        return trav_txt;
    }

    public void setTrav_txt(String trav_txt) {
        this.trav_txt = trav_txt;
    }

    public String getUv_brf() {
        return uv_brf;
    }

    public void setUv_brf(String uv_brf) {
        this.uv_brf = uv_brf;
    }

    public String getUv_txt() {
        return uv_txt;
    }

    public void setUv_txt(String uv_txt) {
        this.uv_txt = uv_txt;
    }
}
