/*
 * Holds one weather report as plain mutable state: a Basic location record, an Aqi record, a
 * Suggestion, a Now reading, seven DailyForecast slots, an array of hourly forecasts and an error
 * code string. The constructor fills every field in one call, and each getter and setter pair
 * reads or replaces a single field with no checks, so any field may be null. The daily forecasts
 * sit in separate numbered fields rather than an array.
 */
package com.obbedex.entity;

/**
 * 这里的weather类，我们只有weather，而这个weather里面包含有basic类，aqi类，suggestion类等等。
 */
public class Weather {

    private Basic basic;                                    //基本信息：城市，国家，纬度，经度，情况更新时间等

    private Aqi aqi;                                        //质量信息 包括Aqi，PM指数 等

    private Suggestion suggestion;                          //生活指数：包括舒适度，穿衣，感冒指数，运动建议，旅游建议，紫外线强度

    private Now now;                                        //当前天气

    /**
     * The seven days are separate fields, so code reading day n must call the matching
     * getDaily_forecast0 to getDaily_forecast6 by name. Adding an eighth day needs a new field, a
     * constructor parameter and an accessor pair.
     */
    private DailyForecast daily_forecast0;                  //天气预报：获取今日的天气
    private DailyForecast daily_forecast1;                  //天气预报：获取第二天的天气
    private DailyForecast daily_forecast2;                  //天气预报，获取第三天的天气
    private DailyForecast daily_forecast3;                  //天气预报，获取第四天的天气
    private DailyForecast daily_forecast4;                  //天气预报，获取第五天的天气
    private DailyForecast daily_forecast5;                  //天气预报：获取第六天的天气
    private DailyForecast daily_forecast6;                  //天气预报：获取第七天的天气

    //小时预报
    private HourlyForecast[] hourly_forecast;


    /**
     * Kept as an unparsed string; nothing in this class reads or compares it, so any meaning is
     * decided by its callers.
     */
    private String error_code;                               //返回码


    /**
     * Parameters follow field order. The seven DailyForecast parameters share one type, so
     * swapping two of them still compiles; callers must pass today first and the seventh day last.
     */
    public Weather(Basic basic, Aqi aqi, Suggestion suggestion,
            Now now, DailyForecast daily_forecast0,
            DailyForecast daily_forecast1, DailyForecast daily_forecast2,
            DailyForecast daily_forecast3, DailyForecast daily_forecast4,
            DailyForecast daily_forecast5, DailyForecast daily_forecast6,
            HourlyForecast[] hourly_forecast,String error_code) {
        super();
        this.basic = basic;
        this.aqi = aqi;
        this.suggestion = suggestion;
        this.now = now;
        this.daily_forecast0 = daily_forecast0;
        this.daily_forecast1 = daily_forecast1;
        this.daily_forecast2 = daily_forecast2;
        this.daily_forecast3 = daily_forecast3;
        this.daily_forecast4 = daily_forecast4;
        this.daily_forecast5 = daily_forecast5;
        this.daily_forecast6 = daily_forecast6;
        // Only the array reference is stored, not a copy, so later writes into the caller's array
        // also change what getHourly_forecast returns.
        this.hourly_forecast  = hourly_forecast;
        this.error_code = error_code;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public Aqi getAqi() {
        return aqi;
    }

    public void setAqi(Aqi aqi) {
        this.aqi = aqi;
    }

    public Suggestion getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    public Now getNow() {
        return now;
    }

    public void setNow(Now now) {
        this.now = now;
    }

    public DailyForecast getDaily_forecast0() {
        return daily_forecast0;
    }

    public void setDaily_forecast0(DailyForecast daily_forecast0) {
        this.daily_forecast0 = daily_forecast0;
    }

    public DailyForecast getDaily_forecast1() {
        return daily_forecast1;
    }

    public void setDaily_forecast1(DailyForecast daily_forecast1) {
        this.daily_forecast1 = daily_forecast1;
    }

    public DailyForecast getDaily_forecast2() {
        return daily_forecast2;
    }

    public void setDaily_forecast2(DailyForecast daily_forecast2) {
        this.daily_forecast2 = daily_forecast2;
    }

    public DailyForecast getDaily_forecast3() {
        return daily_forecast3;
    }

    public void setDaily_forecast3(DailyForecast daily_forecast3) {
        this.daily_forecast3 = daily_forecast3;
    }

    public DailyForecast getDaily_forecast4() {
        return daily_forecast4;
    }

    public void setDaily_forecast4(DailyForecast daily_forecast4) {
        this.daily_forecast4 = daily_forecast4;
    }

    public DailyForecast getDaily_forecast5() {
        return daily_forecast5;
    }

    public void setDaily_forecast5(DailyForecast daily_forecast5) {
        this.daily_forecast5 = daily_forecast5;
    }

    public DailyForecast getDaily_forecast6() {
        return daily_forecast6;
    }

    public void setDaily_forecast6(DailyForecast daily_forecast6) {
        this.daily_forecast6 = daily_forecast6;
    }

    /**
     * Returns the code exactly as it was set, with no check against the forecast fields.
     */
    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * Hands back the internal array itself, so writing into its elements changes this Weather
     * without going through setHourly_forecast.
     */
    public HourlyForecast[] getHourly_forecast() {
        return hourly_forecast;
    }

    /**
     * Replaces the whole array reference; passing null leaves the report with no hourly data.
     */
    public void setHourly_forecast(HourlyForecast[] hourly_forecast) {
        this.hourly_forecast = hourly_forecast;
    }
}
