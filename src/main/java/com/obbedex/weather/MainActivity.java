/*
 * Shows weather for one city on a single Android screen. A city typed in the left sliding menu, or
 * found from a location fix, is sent as an HTTP GET by MyTask. getWeather parses the JSON reply
 * into a Weather object, and read writes that object into the views: current conditions and air
 * quality on the main page, seven suggestion pages in a ViewPager, and hourly and daily lists on
 * the right menu fed by HourAdapter and DailyAdapter. The save field picks what read does with a
 * result (0 cached, 1 plain search, 2 search whose city and raw reply are stored and reloaded by
 * onCreate on the next start). The location path runs location, onLocationChanged, the handler,
 * then a click on the search-and-store button.
 */
package com.obbedex.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbedex.entity.Aqi;
import com.obbedex.entity.Basic;
import com.obbedex.entity.DailyForecast;
import com.obbedex.entity.HourlyForecast;
import com.obbedex.entity.Now;
import com.obbedex.entity.Suggestion;
import com.obbedex.entity.Weather;
import com.slidingmenu.lib.SlidingMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is also its own LocationListener, so location and stopLocation pass this same
 * object to the LocationManager when adding and removing updates.
 */
public class MainActivity extends Activity implements LocationListener{
	/**
	 * Written and closed by MyTask.doInBackground; it is an activity field rather than a local, so
	 * each new request replaces it.
	 */
	private BufferedReader reader = null;
	/**
	 * Holds the reply body that doInBackground builds line by line and returns; each request
	 * creates a new buffer.
	 */
	private StringBuffer sbf;
	private TextView search;
	private EditText edit;
	private TextView basic_city;

	private TextView basic_update;
	private TextView now_cond_txt;
	private TextView now_tmp;
	private TextView now_sc;
	private TextView now_spd;
	private TextView now_deg;
	private TextView now_dir;
	private TextView now_fl;
	private TextView now_pcpn;
	private TextView now_hum;
	private TextView now_pres;
	private TextView now_vis;
	private TextView day0_date;
	private TextView city_aqi;
	private TextView city_pm25;
	private TextView city_pm10;
	private TextView city_so2;
	private TextView city_no2;
	private TextView city_co;
	private TextView city_o3;
	private TextView city_qlty;

	private LinearLayout now_hidden;
	private LinearLayout lide;
	private LinearLayout lide1;
	private LinearLayout aqi_hidden;
	private LinearLayout now;
	private LinearLayout aqi;
	private LinearLayout basic;
	private LinearLayout click_update;
	
	private LinearLayout day1_hidden;
	private LinearLayout day1;
	private LinearLayout now_hidden_item;
	private LinearLayout now_item;
	
	
	/**
	 * The most recent Weather parsed, from the cache in onCreate or from a reply in
	 * MyTask.onPostExecute; null after a failed parse.
	 */
	private Weather wea;
	/**
	 * Drawable resource ids read in onCreate from R.array.weather; index i pairs with
	 * weather_code[i], so both resource arrays must list entries in the same order.
	 */
	private int[] weather;
	/**
	 * Condition codes matched against the reply's "code", "code_d" and "code_n" values to choose
	 * an icon from the same index in weather.
	 */
	private String[] weather_code;

	private ImageView now_img;
	
	private SlidingMenu sliding;

	private View leftPage;
	private View rightPage;

	private TextView right_tomorrow;
	private TextView right_hour;
	
	private ListView list_now;
	/**
	 * Built once in onCreate and set on list_now again by every call to read.
	 */
	private HourAdapter hourApdater;
	
	/**
	 * Backing list of HourAdapter; read clears and refills it from each new Weather.
	 */
	private List<HourlyForecast> listhour;
	
	/**
	 * Backing list of DailyAdapter; read always fills it with the six forecasts after today.
	 */
	private List<DailyForecast> listdaily;
	private ListView list_dayafter;
	private DailyAdapter dailyAdapter;
	
	/**
	 * Mode read uses to handle a result: 0 for data loaded from the cache, 1 for a search shown
	 * only, 2 for a search that is also written to preferences. Each click sets it before its
	 * MyTask is built, and MyTask copies it then.
	 */
	private int save = 0;
	
	/**
	 * Row labels for DailyAdapter positions 0 to 5, the days after today in order; positions past
	 * 5 get an empty label.
	 */
	private String[] dai = new String[]{"明天", "后天", "第三天", "第四天", "第五天", "第六天"};
	
	private TextView search_save;
	private LocationManager locationManager;
	
	private ConnectivityManager manager;
	/**
	 * Private preferences file "weather" with keys "city" and "result" (written by read in mode 2)
	 * and "first" (the intro flag set by the iKnow button).
	 */
	private SharedPreferences preference;
	private String city_cache;
	private String result_cache;
	private SharedPreferences.Editor editor;
	private CheckBox check;
	
	private TextView comf_brf;
	private TextView comf_txt;
	private TextView drsg_brf;
	private TextView drsg_txt;
	private TextView flu_brf;
	private TextView flu_txt;
	private TextView cw_brf;
	private TextView cw_txt;
	private TextView uv_brf;
	private TextView uv_txt;
	private TextView trav_brf;
	private TextView trav_txt;
	private TextView sport_brf;
	private TextView sport_txt;
	
	private TextView iKnow;
	
	private LayoutInflater inflater;
	private ViewPager pager;//页卡内容
	private MyPagerAdapter pagerAdapter;
	/**
	 * Rebuilt on each call to read; MyPagerAdapter reads it for its page count and views, so the
	 * pager must not be shown before read has run once.
	 */
	private List<View> pagerViewList;
	private View view_comf;
	private View view_drsg;
	private View view_flu;
	private View view_cw;
	private View view_uv;
	private View view_trav;
	private View view_sport;
	private WindowManager wm;
	/**
	 * Looks up every view, inflates the seven suggestion pages and both side menus, builds the
	 * sliding menu and click handlers, then shows cached weather if any and decides whether the
	 * intro overlay appears. Views must be found before the cached data is read, because read
	 * writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		inflater = LayoutInflater.from(this);
		preference = getSharedPreferences("weather",MODE_PRIVATE);
		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		editor = preference.edit();
		click_update = (LinearLayout) findViewById(R.id.click_update);
		// Both cache keys are written together by read in mode 2, so a stored city means a stored
		// reply.
		city_cache = preference.getString("city", null);
		result_cache = preference.getString("result", null);
		
		lide = (LinearLayout) findViewById(R.id.lide);
		lide1 = (LinearLayout) findViewById(R.id.lide1);
		check = (CheckBox) findViewById(R.id.check);
		iKnow = (TextView) findViewById(R.id.iknow);
		
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MyPagerAdapter();
		// Suggestion pages are inflated with no parent; MyPagerAdapter adds and removes them from
		// the pager on demand.
		view_comf = inflater.inflate(R.layout.comf, null);
		comf_brf = (TextView) view_comf.findViewById(R.id.comf_brf);
		comf_txt = (TextView) view_comf.findViewById(R.id.comf_txt);
		
		view_drsg = inflater.inflate(R.layout.drsg, null);
		drsg_brf = (TextView) view_drsg.findViewById(R.id.drsg_brf);
		drsg_txt = (TextView) view_drsg.findViewById(R.id.drsg_txt);
		
		view_flu = inflater.inflate(R.layout.flu, null);
		flu_brf = (TextView) view_flu.findViewById(R.id.flu_brf);
		flu_txt = (TextView) view_flu.findViewById(R.id.flu_txt);
		
		view_cw = inflater.inflate(R.layout.cw, null);
		cw_brf = (TextView) view_cw.findViewById(R.id.cw_brf);
		cw_txt = (TextView) view_cw.findViewById(R.id.cw_txt);
		
		view_uv = inflater.inflate(R.layout.uv, null);
		uv_brf = (TextView) view_uv.findViewById(R.id.uv_brf);
		uv_txt = (TextView) view_uv.findViewById(R.id.uv_txt);
		
		view_trav = inflater.inflate(R.layout.trav, null);
		trav_brf = (TextView) view_trav.findViewById(R.id.trav_brf);
		trav_txt = (TextView) view_trav.findViewById(R.id.trav_txt);
		
		view_sport = inflater.inflate(R.layout.sport, null);
		sport_brf = (TextView) view_sport.findViewById(R.id.sport_brf);
		sport_txt = (TextView) view_sport.findViewById(R.id.sport_txt);
		
		leftPage = inflater.inflate(R.layout.left_menu, null);
		rightPage = inflater.inflate(R.layout.right_menu, null);
		
		// Resolves each entry of the typed array to a resource id, with 0 where an entry has none,
		// and recycles the array once copied.
		TypedArray ar = getResources().obtainTypedArray(R.array.weather);
		weather = new int[ar.length()];
		for (int i = 0; i < ar.length(); i++) {
			weather[i] = ar.getResourceId(i, 0);
		}
		ar.recycle();
		weather_code = getResources().getStringArray(R.array.weather_code);

		now = (LinearLayout) findViewById(R.id.now);
		now_hidden = (LinearLayout) findViewById(R.id.day0_hidden);
		day0_date = (TextView) findViewById(R.id.day0_date);
		now_cond_txt = (TextView) findViewById(R.id.now_cond_txt);
		now_tmp = (TextView) findViewById(R.id.now_tmp);
		now_sc = (TextView) findViewById(R.id.now_sc);
		now_spd = (TextView) findViewById(R.id.now_spd);
		now_deg = (TextView) findViewById(R.id.now_deg);
		now_dir = (TextView) findViewById(R.id.now_dir);
		now_fl = (TextView) findViewById(R.id.now_fl);
		now_pcpn = (TextView) findViewById(R.id.now_pcpn);
		now_hum = (TextView) findViewById(R.id.now_hum);
		now_pres = (TextView) findViewById(R.id.now_pres);
		now_vis = (TextView) findViewById(R.id.now_vis);
		now_img = (ImageView) findViewById(R.id.now_img);

		basic = (LinearLayout) findViewById(R.id.basic);
		basic_city = (TextView) findViewById(R.id.basic_city);

		basic_update = (TextView) findViewById(R.id.basic_update);
		aqi = (LinearLayout) findViewById(R.id.aqi);
		aqi_hidden = (LinearLayout) findViewById(R.id.aqi_hidden);
		city_aqi = (TextView) findViewById(R.id.city_aqi);
		city_pm25 = (TextView) findViewById(R.id.city_pm25);
		city_pm10 = (TextView) findViewById(R.id.city_pm10);
		city_so2 = (TextView) findViewById(R.id.aqi_so2);
		city_no2 = (TextView) findViewById(R.id.aqi_no2);
		city_co = (TextView) findViewById(R.id.aqi_co);
		city_o3 = (TextView) findViewById(R.id.aqi_o3);
		city_qlty = (TextView) findViewById(R.id.aqi_qlty);

		// The city field and both search buttons live in the left menu view, not in the main
		// layout, so they are found from leftPage.
		edit = (EditText) leftPage.findViewById(R.id.city);
		search = (TextView) leftPage.findViewById(R.id.search);
		search_save = (TextView) leftPage.findViewById(R.id.search_save);
		
		
		listdaily = new ArrayList<DailyForecast>();
		listhour = new ArrayList<HourlyForecast>();
		
		// Both forecast lists and their header buttons live in the right menu view.
		list_now = (ListView) rightPage.findViewById(R.id.day0_list);
		hourApdater = new HourAdapter();
		
		list_dayafter = (ListView) rightPage.findViewById(R.id.dayafter_list);
		dailyAdapter = new DailyAdapter();
		right_tomorrow = (TextView) rightPage.findViewById(R.id.right_tomorrow);
		right_hour = (TextView) rightPage.findViewById(R.id.right_hour);
		
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
		sliding = new SlidingMenu(this);
		sliding.setMode(SlidingMenu.LEFT_RIGHT);
		
		sliding.setMenu(leftPage);
		sliding.setSecondaryMenu(rightPage);
		// Leaves one fifth of the screen width uncovered when a menu is open; on a 1080 px wide
		// display that is 216 px.
		sliding.setBehindOffset(wm.getDefaultDisplay().getWidth()/5);//设置菜单离右边界的距离
		
		// Margin touch mode lets the menus be dragged open only from the screen edge, so content
		// swipes such as the ViewPager keep working.
		sliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		sliding.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// Tapping the city header starts a location lookup. Three separate checks run in order:
		// GPS off opens location settings; GPS on but neither Wi-Fi nor mobile connected opens
		// airplane-mode settings; GPS on and either network connected starts updates.
		basic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NetworkInfo wifiInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				State wifiState = wifiInfo.getState();
				String wifi = wifiState.toString();
				NetworkInfo gprsInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// The mobile NetworkInfo is treated as disconnected when the device reports none,
				// for example on a Wi-Fi only tablet.
				State gprsState = gprsInfo == null ? State.DISCONNECTED : gprsInfo.getState();
				String gprs = gprsState.toString();
				locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);  
		        boolean isOpen = locationManager 
		                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		        if (!isOpen) {
					Toast.makeText(MainActivity.this, "未打开gps", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
				} 
		        if (isOpen
		        		&& !wifi.equals(State.CONNECTED.toString())
						&& !gprs.equals(State.CONNECTED.toString())) {
					Toast.makeText(MainActivity.this, "未打开网络", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					startActivity(intent);
				} 
		        // Only this branch starts updates; the GPS state checked above just gates whether
		        // it runs, while the updates themselves come from the "network" provider.
		        if (isOpen
						&& (wifi.equals(State.CONNECTED.toString()) 
								|| gprs.equals(State.CONNECTED.toString()))) {
					Toast.makeText(MainActivity.this, "定位中", Toast.LENGTH_SHORT).show();
					location("network");
				} 
			}
		});
		
		// Tapping the current-conditions block shows or hides its detail section.
		now.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (now_hidden.getVisibility()==View.GONE) {
					now_hidden.setVisibility(View.VISIBLE);
				} else {
					now_hidden.setVisibility(View.GONE);
				}

			}
		});
		
		// Same show or hide toggle for the air quality detail section.
		aqi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (aqi_hidden.getVisibility()==View.GONE) {
					aqi_hidden.setVisibility(View.VISIBLE);
				} else {
					aqi_hidden.setVisibility(View.GONE);
				}
				
			}
		});
		// Search button: shows the typed city's weather without storing it. Nothing is sent when
		// neither Wi-Fi nor mobile data is connected.
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NetworkInfo wifiInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				State wifiState = wifiInfo.getState();
				String wifi = wifiState.toString();
				NetworkInfo gprsInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				State gprsState = gprsInfo == null ? State.DISCONNECTED : gprsInfo.getState();
				String gprs = gprsState.toString();
				if (wifi.equals(State.CONNECTED.toString())
						|| gprs.equals(State.CONNECTED.toString())) {
					// Set before the request. MyTask keeps it for its onPostExecute.
					save = 1;
					String url = "http://apis.baidu.com/heweather/weather/free?city=";
					String data = null;
					// Below API level 21 the text's bytes in the default charset are reread as
					// ISO-8859-1, one char per byte; from level 21 up they are decoded back with
					// the default charset, giving the typed text.
					if (Integer.valueOf(Build.VERSION.SDK)<21) {
						try {
							data = new String(edit.getText().toString().getBytes(), "iso-8859-1");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						data = new String(edit.getText().toString().getBytes());
					}
					// The city text is appended to the query without URL encoding.
					new MyTask().execute(url + data);
				} else {
					Toast.makeText(MainActivity.this, "未连接网络", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		
		// Search-and-store button: same request as search but with mode 2, so read also persists
		// the city and raw reply. The handler clicks it after a location fix.
		search_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NetworkInfo wifiInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				State wifiState = wifiInfo.getState();
				String wifi = wifiState.toString();
				NetworkInfo gprsInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				State gprsState = gprsInfo == null ? State.DISCONNECTED : gprsInfo.getState();
				String gprs = gprsState.toString();
				if (wifi.equals(State.CONNECTED.toString())
						|| gprs.equals(State.CONNECTED.toString())) {
					save = 2;
					String url = "http://apis.baidu.com/heweather/weather/free?city=";
					String data = null;
					
					if (Integer.valueOf(Build.VERSION.SDK)<21) {
						try {
							data = new String(edit.getText().toString().getBytes(), "iso-8859-1");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						data = new String(edit.getText().toString().getBytes());
					}
						
						new MyTask().execute(url + data);
					
				} else {
					Toast.makeText(MainActivity.this, "未连接网络", Toast.LENGTH_SHORT)
							.show();
				}
			}
			
		});
		
		// Cached reply is parsed and shown straight away in mode 0, so the last stored city
		// appears with no network.
		if (city_cache!=null) {
			click_update.setVisibility(View.VISIBLE);
			wea = getWeather(result_cache);
			Toast.makeText(MainActivity.this, "缓存数据已请求到", Toast.LENGTH_SHORT)
			.show();
			save = 0;
			read(wea, result_cache, save);
		}
		
		//新手说明
		iKnow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lide1.setVisibility(View.GONE);
				if (check.isChecked()) {
					editor.putBoolean("first", false);
				} else {
					editor.putBoolean("first", true);
				}
				editor.commit();
			}
		});
		
		// Tapping the first intro overlay swaps it for the second one.
		lide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lide.setVisibility(View.GONE);
				lide1.setVisibility(View.VISIBLE);
				
			}
		});
		
		// Missing key defaults to true, so the intro shows on first start.
		boolean first = preference.getBoolean("first", true);
		if (first) {
			lide.setVisibility(View.VISIBLE);
			lide1.setVisibility(View.GONE);
		} else {
			lide.setVisibility(View.GONE);
			lide1.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Writes one parsed Weather into every view, refills both forecast lists and rebuilds the
	 * suggestion pager. Mode 2 first commits the city and raw reply to preferences; modes 1 and 0
	 * only differ by their toast. Listeners on the lists and headers are set again on each call,
	 * replacing the earlier ones.
	 */
	public void read(Weather wea, String result, int save) {
		if (save==2) {
			// The city stored is the one in the reply, which onCreate later uses as the test for
			// whether a cache exists.
			editor.putString("city", wea.getBasic().getCity());
			editor.putString("result", result);
			editor.commit();
			Toast.makeText(MainActivity.this, "数据写入界面完成", Toast.LENGTH_SHORT)
			.show();
		}
		if (save==1) {
			Toast.makeText(MainActivity.this, "数据写入界面完成", Toast.LENGTH_SHORT)
			.show();
		}
		if (save==0) {
			Toast.makeText(MainActivity.this, "数据从缓存读入完成", Toast.LENGTH_SHORT)
			.show();
		}
		
		// Reveals the update area that stays hidden until the first data arrives.
		click_update.setVisibility(View.VISIBLE);
		day0_date.setText(wea.getDaily_forecast0().getDate());
		now_cond_txt.setText(wea.getNow().getTxt());
		now_tmp.setText(wea.getNow().getTmp());
		now_sc.setText(wea.getNow().getSc());
		now_spd.setText(wea.getNow().getSpd());
		now_deg.setText(wea.getNow().getDeg());
		now_dir.setText(wea.getNow().getDir());
		now_fl.setText(wea.getNow().getFl());
		now_pcpn.setText(wea.getNow().getPcpn());
		now_hum.setText(wea.getNow().getHum());
		now_pres.setText(wea.getNow().getPres());
		now_vis.setText(wea.getNow().getVis());

		basic_city.setText(wea.getBasic().getCity());
		basic_update.setText(wea.getBasic().getLoc());

		city_aqi.setText(wea.getAqi().getAqi());
		city_pm25.setText(wea.getAqi().getPm25());
		city_pm10.setText(wea.getAqi().getPm10());
		city_so2.setText(wea.getAqi().getSo2());
		city_no2.setText(wea.getAqi().getNo2());
		city_co.setText(wea.getAqi().getCo());
		city_o3.setText(wea.getAqi().getO3());
		city_qlty.setText(wea.getAqi().getQlty());
		
		comf_brf.setText(wea.getSuggestion().getComf_brf());
		comf_txt.setText(wea.getSuggestion().getComf_txt());
		drsg_brf.setText(wea.getSuggestion().getDrsg_brf());
		drsg_txt.setText(wea.getSuggestion().getDrsg_txt());
		uv_brf.setText(wea.getSuggestion().getUv_brf());
		uv_txt.setText(wea.getSuggestion().getUv_txt());
		flu_brf.setText(wea.getSuggestion().getFlu_brf());
		flu_txt.setText(wea.getSuggestion().getFlu_txt());
		cw_brf.setText(wea.getSuggestion().getCw_brf());
		cw_txt.setText(wea.getSuggestion().getCw_txt());
		trav_brf.setText(wea.getSuggestion().getTrav_brf());
		trav_txt.setText(wea.getSuggestion().getTrav_txt());
		sport_brf.setText(wea.getSuggestion().getSport_brf());
		sport_txt.setText(wea.getSuggestion().getSport_txt());
		
		// Page order here is the order the user swipes through, independent of the inflate order
		// in onCreate.
		pagerViewList = new ArrayList<View>();
		pagerViewList.add(view_comf);
		pagerViewList.add(view_cw);
		pagerViewList.add(view_drsg);
		pagerViewList.add(view_flu);
		pagerViewList.add(view_sport);
		pagerViewList.add(view_trav);
		pagerViewList.add(view_uv);
		// Setting the adapter again makes the pager rebuild its pages from the new list.
		pager.setAdapter(pagerAdapter);

		// Linear scan for the current code; on a match the icon at the same index is shown,
		// otherwise the image keeps whatever it showed before.
		for (int i = 0; i < weather.length; i++) {
			if ((wea.getNow().getCode()).equals(weather_code[i])) {
				now_img.setImageResource(weather[i]);
				break;
			}
		}
		
		// Only days 1 to 6 go to the daily list; day 0 supplies the date on the main page.
		DailyForecast[] d = new DailyForecast[]{wea.getDaily_forecast1(),wea.getDaily_forecast2(),wea.getDaily_forecast3(),wea.getDaily_forecast4(),
				wea.getDaily_forecast5(),wea.getDaily_forecast6()};
		if (listdaily.size()!=0) {
			listdaily.clear();
		}
		for(int i = 0;i < d.length;i++){
			listdaily.add(d[i]);
		}
		
		// Hourly entries are copied as many as the reply had, which may be zero and leave the
		// hourly list empty.
		if (listhour.size()!=0) {
			listhour.clear();
		}
		for (int i = 0; i < wea.getHourly_forecast().length; i++) {
			listhour.add(wea.getHourly_forecast()[i]);
		}
		day0_date.setText(wea.getDaily_forecast0().getDate());
		// Re-setting the adapters makes both lists redraw from the refilled backing lists.
		list_now.setAdapter(hourApdater);
		list_dayafter.setAdapter(dailyAdapter);
		
		// Tapping a day row toggles the hidden detail section inside that row, and scrolls the row
		// to the top when opening it.
		list_dayafter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				day1 = (LinearLayout) view.findViewById(R.id.day1);
				day1_hidden = (LinearLayout) view.findViewById(R.id.day1_hidden);
				if (day1_hidden.getVisibility()==View.GONE) {
					day1_hidden.setVisibility(View.VISIBLE);
					list_dayafter.setSelection(position);
				} else {
					day1_hidden.setVisibility(View.GONE);
				}
			}
			
		});

		// Same toggle for hourly rows, using the item layout's own ids.
		list_now.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				now_item = (LinearLayout) view.findViewById(R.id.now_item);
				now_hidden_item = (LinearLayout) view.findViewById(R.id.day0_hidden_item);
				if (now_hidden_item.getVisibility()==View.GONE) {
					now_hidden_item.setVisibility(View.VISIBLE);
					list_now.setSelection(position);
				} else {
					now_hidden_item.setVisibility(View.GONE);
				}
			}
			
		});
		 
		// The two headers switch which of the two lists is visible; from either state each tap
		// flips both, so exactly one list shows after any tap.
		right_tomorrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list_dayafter.getVisibility()==View.GONE) {
					list_dayafter.setVisibility(View.VISIBLE);
					list_now.setVisibility(View.GONE);
				} else {

					list_dayafter.setVisibility(View.GONE);
					list_now.setVisibility(View.VISIBLE);
				}
			}
		});
		right_hour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list_now.getVisibility()==View.GONE) {
					list_now.setVisibility(View.VISIBLE);
					list_dayafter.setVisibility(View.GONE);
				} else {
					list_now.setVisibility(View.GONE);
					list_dayafter.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Turns listdaily into rows of dayafter_item. Each row's views are looked up once and kept in
	 * a DailyHolder in the row's tag, so recycled rows skip findViewById.
	 */
	class DailyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return listdaily.size();
		}

		@Override
		public DailyForecast getItem(int position) {
			return listdaily.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DailyHolder holder;
			// A null convertView means no row is available to reuse; a recycled one carries the
			// holder stored in its tag.
			if (convertView==null) {
				holder = new DailyHolder();
				convertView = inflater.inflate(R.layout.dayafter_item, null);
				holder.date_text = (TextView) convertView.findViewById(R.id.day_text);
				holder.day1_date = (TextView) convertView.findViewById(R.id.day1_date);
				holder.day1_cond_txt_d = (TextView) convertView.findViewById(R.id.day1_cond_txt_d);
				holder.day1_max = (TextView) convertView.findViewById(R.id.day1_max);
				holder.day1_min = (TextView) convertView.findViewById(R.id.day1_min);
				holder.day1_cond_txt_n = (TextView) convertView.findViewById(R.id.day1_cond_text_n);
				holder.day1_sc = (TextView) convertView.findViewById(R.id.day1_sc);
				holder.day1_deg = (TextView) convertView.findViewById(R.id.day1_deg);
				holder.day1_dir = (TextView) convertView.findViewById(R.id.day1_dir);
				holder.day1_pcpn = (TextView) convertView.findViewById(R.id.day1_pcpn);
				holder.day1_hum = (TextView) convertView.findViewById(R.id.day1_hum);
				holder.day1_pres = (TextView) convertView.findViewById(R.id.day1_pres);
				holder.day1_vis = (TextView) convertView.findViewById(R.id.day1_vis);
				holder.day1_spd = (TextView) convertView.findViewById(R.id.day1_spd);
				holder.day1_pop = (TextView) convertView.findViewById(R.id.day1_pop);

				holder.day1_img_d = (ImageView) convertView.findViewById(R.id.day1_img_d);
				holder.day1_img_n = (ImageView) convertView.findViewById(R.id.day1_img_n);
				convertView.setTag(holder);
			} else {
				holder = (DailyHolder) convertView.getTag();
			}

			// Labels come from dai by position; with the six entries read always supplies,
			// positions are 0 to 5 and every row gets a label.
			if (position<6) {
				holder.date_text.setText(dai[position]);
			} else {
				holder.date_text.setText("");
			}
			holder.day1_date.setText(listdaily.get(position).getDate());
			holder.day1_cond_txt_d.setText(listdaily.get(position).getTxt_d());
			holder.day1_max.setText(listdaily.get(position).getMax());
			holder.day1_min.setText(listdaily.get(position).getMin());
			holder.day1_cond_txt_n.setText(listdaily.get(position).getTxt_n());
			holder.day1_sc.setText(listdaily.get(position).getSc());
			holder.day1_deg.setText(listdaily.get(position).getDeg());
			holder.day1_dir.setText(listdaily.get(position).getDir());
			holder.day1_pcpn.setText(listdaily.get(position).getPcpn());
			holder.day1_hum.setText(listdaily.get(position).getHum());
			holder.day1_pres.setText(listdaily.get(position).getPres());
			holder.day1_vis.setText(listdaily.get(position).getVis());
			holder.day1_spd.setText(listdaily.get(position).getSpd());
			holder.day1_pop.setText(listdaily.get(position).getPop());
			
			// Day and night icons use the same code-to-index lookup as read; with no match the
			// recycled row keeps the icon from its previous position.
			for (int i = 0; i < weather.length; i++) {
				if ((listdaily.get(position).getCode_d()).equals(weather_code[i])) {
					holder.day1_img_d.setImageResource(weather[i]);
					break;
				}
			}
			for (int i = 0; i < weather.length; i++) {
				if ((listdaily.get(position).getCode_n()).equals(weather_code[i])) {
					holder.day1_img_n.setImageResource(weather[i]);
					break;
				}
			}
			return convertView;
		}
		
	}
	
	/**
	 * Turns listhour into rows of day0_item, using HourHolder the same way DailyAdapter uses
	 * DailyHolder.
	 */
	class HourAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listhour.size();
		}

		@Override
		public HourlyForecast getItem(int position) {
			return listhour.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HourHolder holder;
			if (convertView==null) {
				holder = new HourHolder();
				convertView = inflater.inflate(R.layout.day0_item, null);
				
				holder.date_text = (TextView) convertView.findViewById(R.id.date_text_item);
				holder.day0_date = (TextView) convertView.findViewById(R.id.day0_date_item);
				holder.now_deg = (TextView) convertView.findViewById(R.id.now_deg_item);
				holder.now_dir = (TextView) convertView.findViewById(R.id.now_dir_item);
				holder.now_hum = (TextView) convertView.findViewById(R.id.now_hum_item);
				holder.now_pres = (TextView) convertView.findViewById(R.id.now_pres_item);
				holder.now_spd = (TextView) convertView.findViewById(R.id.now_spd_item);
				holder.now_sc = (TextView) convertView.findViewById(R.id.now_sc_item);
				holder.now_tmp = (TextView) convertView.findViewById(R.id.now_tmp_item);
				holder.now_pop = (TextView) convertView.findViewById(R.id.now_pop_item);
				convertView.setTag(holder);
			} else {
				holder = (HourHolder) convertView.getTag();
			}
			
			// Every hourly row shows the same fixed heading; only the fields below it come from
			// the list entry.
			holder.date_text.setText("整点天气");
			holder.day0_date.setText(listhour.get(position).getDate());
			holder.now_deg.setText(listhour.get(position).getDeg());
			holder.now_dir.setText(listhour.get(position).getDir());
			holder.now_hum.setText(listhour.get(position).getHum());
			holder.now_pres.setText(listhour.get(position).getPres());
			holder.now_spd.setText(listhour.get(position).getSpd());
			holder.now_sc.setText(listhour.get(position).getSc());
			holder.now_tmp.setText(listhour.get(position).getTmp());
			holder.now_pop.setText(listhour.get(position).getPop());
			return convertView;
		}
		
	}
	
	/**
	 * Serves the pre-inflated suggestion views in pagerViewList as pages. Each page's key object
	 * is its own view, which is why isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return pagerViewList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes by position rather than by the passed object; both refer to the same view
			// because instantiateItem returns it as the key.
			container.removeView(pagerViewList.get(position));
			
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pagerViewList.get(position);
			container.addView(view);
			return view;
		}
	}
	
	/**
	 * Cached view lookups for one hourly row, stored as the row's tag.
	 */
	class HourHolder{
		TextView date_text;
		TextView day0_date;
		TextView now_deg;
		TextView now_dir;
		TextView now_hum;
		TextView now_pres;
		TextView now_spd;
		TextView now_sc;
		TextView now_tmp;
		TextView now_pop;
	}
	
	/**
	 * Cached view lookups for one daily row, stored as the row's tag.
	 */
	class DailyHolder{
		TextView date_text;
		TextView day1_date;
		TextView day1_cond_txt_d;
		TextView day1_max;
		TextView day1_min;
		TextView day1_cond_txt_n;
		TextView day1_sc;
		TextView day1_deg;
		TextView day1_dir;
		TextView day1_pcpn;
		TextView day1_hum;
		TextView day1_pres;
		TextView day1_vis;
		TextView day1_spd;
		TextView day1_pop;

		
		ImageView day1_img_d;
		ImageView day1_img_n;
	}
	/**
	 * Sends the GET in doInBackground off the main thread and returns the body as a string;
	 * onPostExecute then runs on the main thread, parses it and hands it to read.
	 */
	class MyTask extends AsyncTask<String, Void, String>{
		// The save mode of the click that started this request.
		private final int save = MainActivity.this.save;
		@Override
		protected String doInBackground(String... params) {
			// The single parameter is the full request URL built by the search buttons.
			String  httpUrl = params[0];
			try {
				URL url = new URL(httpUrl);
				
				
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				// The service reads its key from an "apikey" request header rather than from the
				// query string.
				connection.setRequestProperty("apikey", "YOUR_API_KEY");
				connection.connect();
				InputStream is = connection.getInputStream();
				// Reply bytes are decoded as UTF-8 whatever charset the server states.
				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

				String strRead = null;
				
				sbf = new StringBuffer();
				// Lines are joined with CRLF; the JSON parser treats these as whitespace, so the
				// body parses the same as on one line.
				while ((strRead = reader.readLine()) != null) {
					sbf.append(strRead);
					sbf.append("\r\n");
				}
				reader.close();
				
			} catch (Exception e) {
				// Any failure, including a non-2xx status that makes getInputStream throw, returns
				// a fixed string that is not JSON; getWeather then returns null and onPostExecute
				// shows its failure toast.
				e.printStackTrace();
				try {
					return "日你妹";
				} catch (Exception e2) {
					e.printStackTrace();
				}
			}
			return sbf.toString();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Replaces the activity's wea even on failure, so it is null after a failed request.
			wea = getWeather(result);
			if (wea!=null) {
				Toast.makeText(MainActivity.this, "数据从网页已请求到", Toast.LENGTH_SHORT).show();
				// Uses the save mode of the click that started this request, even when another
				// search click came before it finished.
				read(wea, result, save);
			} else {
				Toast.makeText(MainActivity.this, "未请求到数据", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Reads the first element of the top-level array under the service's root key, then each
	 * section into the entity objects, and builds a Weather. Any missing required object or array,
	 * or text that is not JSON, throws into the catch and yields null.
	 */
	public Weather getWeather(String json) {
		Weather wea = null;
		try {
			JSONObject object_temp = new JSONObject(json);
			
			JSONArray temp = object_temp
					.getJSONArray("HeWeather data service 3.0");
			JSONObject object = temp.getJSONObject(0);
			
			Now wea_now = new Now();
			Basic wea_basic = new Basic();
			Aqi wea_aqi = new Aqi();
			Suggestion wea_suggestion = new Suggestion();

			DailyForecast wea_daily_forecast0 = new DailyForecast();
			DailyForecast wea_daily_forecast1 = new DailyForecast();
			DailyForecast wea_daily_forecast2 = new DailyForecast();
			DailyForecast wea_daily_forecast3 = new DailyForecast();
			DailyForecast wea_daily_forecast4 = new DailyForecast();
			DailyForecast wea_daily_forecast5 = new DailyForecast();
			DailyForecast wea_daily_forecast6 = new DailyForecast();
			
			// Known error statuses each show a toast, but parsing still goes on; an error reply
			// without the data sections then throws at getJSONObject("basic") and the result is
			// null.
			String error_code = object.getString("status");
			
			if ("unknown city".equals(error_code)) {
				Toast.makeText(this, "城市未知", Toast.LENGTH_SHORT).show();
			}else if("no more requests".equals(error_code)){
				Toast.makeText(this, "超过访问次数", Toast.LENGTH_SHORT).show();
			}
			else if("anr".equals(error_code)){
				Toast.makeText(this, "服务器无响应", Toast.LENGTH_SHORT).show();
			}
			else if("permission denied".equals(error_code)){
				Toast.makeText(this, "没有访问权限", Toast.LENGTH_SHORT).show();
			}
			
			JSONObject basic = object.getJSONObject("basic");
			// optString returns an empty string for an absent key, so missing leaf values never
			// fail the parse; only missing objects and arrays do.
			wea_basic.setCity(basic.optString("city"));
			wea_basic.setCnty(basic.optString("cnty"));
			wea_basic.setId(basic.optString("id"));
			wea_basic.setLat(basic.optString("lat"));
			wea_basic.setLon(basic.optString("lon"));

			JSONObject update = basic.getJSONObject("update");
			wea_basic.setLoc(update.optString("loc"));
			wea_basic.setUtc(update.optString("utc"));

			JSONObject aqi_temp = object.getJSONObject("aqi");
			JSONObject aqi = aqi_temp.getJSONObject("city");
			wea_aqi.setAqi(aqi.optString("aqi"));
			wea_aqi.setCo(aqi.optString("co"));
			wea_aqi.setNo2(aqi.optString("no2"));
			wea_aqi.setO3(aqi.optString("o3"));
			wea_aqi.setPm10(aqi.optString("pm10"));
			wea_aqi.setPm25(aqi.optString("pm25"));
			wea_aqi.setQlty(aqi.optString("qlty"));
			wea_aqi.setSo2(aqi.optString("so2"));
			
			JSONObject suggestion = object.getJSONObject("suggestion");
			JSONObject suggestion_cw = suggestion.getJSONObject("cw");
			wea_suggestion.setCw_brf(suggestion_cw.optString("brf"));
			wea_suggestion.setCw_txt(suggestion_cw.optString("txt"));
			
			JSONObject suggestion_drsg = suggestion.getJSONObject("drsg");
			wea_suggestion.setDrsg_brf(suggestion_drsg.optString("brf"));
			wea_suggestion.setDrsg_txt(suggestion_drsg.optString("txt"));
			
			JSONObject suggestion_uv = suggestion.getJSONObject("uv");
			wea_suggestion.setUv_brf(suggestion_uv.optString("brf"));
			wea_suggestion.setUv_txt(suggestion_uv.optString("txt"));
			
			JSONObject suggestion_trav = suggestion.getJSONObject("trav");
			wea_suggestion.setTrav_brf(suggestion_trav.optString("brf"));
			wea_suggestion.setTrav_txt(suggestion_trav.optString("txt"));
			
			JSONObject suggestion_flu = suggestion.getJSONObject("flu");
			wea_suggestion.setFlu_brf(suggestion_flu.optString("brf"));
			wea_suggestion.setFlu_txt(suggestion_flu.optString("txt"));
			
			JSONObject suggestion_sport = suggestion.getJSONObject("sport");
			wea_suggestion.setSport_brf(suggestion_sport.optString("brf"));
			wea_suggestion.setSport_txt(suggestion_sport.optString("txt"));
			
			JSONObject suggestion_comf = suggestion.getJSONObject("comf");
			wea_suggestion.setComf_brf(suggestion_comf.optString("brf"));
			wea_suggestion.setComf_txt(suggestion_comf.optString("txt"));
			
			JSONObject now = object.getJSONObject("now");
			wea_now.setFl(now.optString("fl"));
			wea_now.setHum(now.optString("hum"));
			wea_now.setPcpn(now.optString("pcpn"));
			wea_now.setPres(now.optString("pres"));
			wea_now.setTmp(now.optString("tmp"));
			wea_now.setVis(now.optString("vis"));
			
			JSONObject now_cond = now.getJSONObject("cond");
			wea_now.setCode(now_cond.optString("code"));
			wea_now.setTxt(now_cond.optString("txt"));
			
			JSONObject now_wind = now.getJSONObject("wind");
			wea_now.setDeg(now_wind.optString("deg"));
			wea_now.setDir(now_wind.optString("dir"));
			wea_now.setSc(now_wind.optString("sc"));
			wea_now.setSpd(now_wind.optString("spd"));

			// Exactly seven daily entries are read: with fewer, getJSONObject(i) throws and the
			// whole parse returns null; entries past the seventh are ignored.
			JSONArray daily_forecast = object.getJSONArray("daily_forecast");
	
			DailyForecast[]forecast = new DailyForecast[7];
			forecast[0] = wea_daily_forecast0;
			forecast[1] = wea_daily_forecast1;
			forecast[2] = wea_daily_forecast2;
			forecast[3] = wea_daily_forecast3;
			forecast[4] = wea_daily_forecast4;
			forecast[5] = wea_daily_forecast5;
			forecast[6] = wea_daily_forecast6;

			for (int i = 0; i < forecast.length; i++) {
				JSONObject daily = daily_forecast.getJSONObject(i);
				forecast[i].setDate(daily.optString("date"));
				forecast[i].setHum(daily.optString("hum"));
				forecast[i].setPcpn(daily.optString("pcpn"));
				forecast[i].setPop(daily.optString("pop"));
				forecast[i].setPres(daily.optString("pres"));
				forecast[i].setVis(daily.optString("vis"));
				
				JSONObject astro = daily.getJSONObject("astro");
				forecast[i].setSr(astro.optString("sr"));
				forecast[i].setSs(astro.optString("ss"));

				JSONObject cond = daily.getJSONObject("cond");			
				forecast[i].setTxt_d(cond.optString("txt_d"));
				forecast[i].setTxt_n(cond.optString("txt_n"));
				forecast[i].setCode_d(cond.optString("code_d"));
				forecast[i].setCode_n(cond.optString("code_n"));
				
				JSONObject tmp = daily.getJSONObject("tmp");
				forecast[i].setMax(tmp.optString("max"));
				forecast[i].setMin(tmp.optString("min"));
				
				JSONObject wind = daily.getJSONObject("wind");
				forecast[i].setDeg(wind.optString("deg"));
				forecast[i].setDir(wind.optString("dir"));
				forecast[i].setSc(wind.optString("sc"));
				forecast[i].setSpd(wind.optString("spd"));
			}
			
			JSONArray hourly_forecast = object.getJSONArray("hourly_forecast");
			// Hourly entries are read as many as the reply has, zero included.
			HourlyForecast[] hourly = new HourlyForecast[hourly_forecast.length()];
			for (int i = 0; i < hourly_forecast.length(); i++) {
				hourly[i] = new HourlyForecast();
				JSONObject h = hourly_forecast.getJSONObject(i);
				hourly[i].setDate(h.optString("date"));
				hourly[i].setHum(h.optString("hum"));
				hourly[i].setPop(h.optString("pop"));
				hourly[i].setPres(h.optString("pres"));
				hourly[i].setTmp(h.optString("tmp"));
				JSONObject wind = h.getJSONObject("wind");
				hourly[i].setSc(wind.optString("sc"));
				hourly[i].setSpd(wind.optString("spd"));
				hourly[i].setDeg(wind.optString("deg"));
				hourly[i].setDir(wind.optString("dir"));
			}
			
			
			// The status string is kept in the Weather as well, even for the error statuses above.
			wea = new Weather(wea_basic, wea_aqi, wea_suggestion, wea_now,
					wea_daily_forecast0, wea_daily_forecast1,
					wea_daily_forecast2, wea_daily_forecast3,
					wea_daily_forecast4, wea_daily_forecast5,
					wea_daily_forecast6, hourly,error_code);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return wea;
	}
	
	/**
	 * Built as a field while the activity is being created, so it is bound to that thread's looper
	 * and handleMessage runs there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// What value 100 is the one onLocationChanged sends with the city name in obj; any
			// other message is ignored but still reported as handled.
			if (msg.what==100) {
				String name = msg.obj.toString();
				Toast.makeText(MainActivity.this, "位置已经确定:"+name, Toast.LENGTH_SHORT).show();
				// Drops a trailing "市" so the name is sent without it. onLocationChanged sends
				// only a non-empty name.
				if (name.substring(name.length()-1, name.length()).equals("市")) {
					name = name.substring(0, name.length()-1);
				}
				edit.setText(name);
				// Fills the city field and clicks search-and-store, so a located city is searched
				// in mode 2 and becomes the cached city.
				search_save.performClick();
			}
			return true;
		}
	});
	
	/**
	 * Gets the LocationManager only if none is held, then registers this activity for updates at
	 * most every 10000 ms or 100 m. stopLocation sets the field back to null, so a later call
	 * fetches it again.
	 */
	public void location(String provider) { 
		// 获取位置管理器  
		if (locationManager==null) {
		locationManager = (LocationManager) this  
		                .getSystemService(Context.LOCATION_SERVICE);}  
		  
		// 监听位置变化  
		locationManager.requestLocationUpdates(provider, 10000,  
		               100, this);  
	}
	/**
	 * Reverse-geocodes the first fix into a city name, posts it to the handler as message 100,
	 * then stops updates. The stop runs even when no name was found or geocoding threw, so each
	 * lookup handles one fix.
	 */
	public void onLocationChanged(Location location) {  
		if (location!= null) { 
			double lat = location.getLatitude(); 
			double lon = location.getLongitude(); 
			System.out.println(lat+" , "+lon);
            Geocoder geocoder = new Geocoder(this); 
            List<Address> addresses = null; 
            try { 
                // Up to two addresses are asked for but only the first is used; a null, empty or
                // locality-less result sends nothing.
                addresses = geocoder.getFromLocation(lat, lon,2); 
                if (addresses!= null && !addresses.isEmpty()
                		&& !TextUtils.isEmpty(addresses.get(0).getLocality())) { 
                	Address address = addresses.get(0); 
                	String cityName = address.getLocality(); 
                	android.os.Message m = android.os.Message.obtain(null,100);  
	                m.obj = cityName;
	                handler.sendMessage(m);
                } 
            } catch (IOException e) { 
                e.printStackTrace(); 
            }
            stopLocation();
            
        } 
	}

	/**
	 * These three LocationListener callbacks are required by the interface and have no effect
	 * here.
	 */
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	public void onProviderEnabled(String provider) {
		
	}

	public void onProviderDisabled(String provider) {

	}
	@Override
	protected void onDestroy() {
		// A fix that has not come yet is not waited for once the screen is gone.
		stopLocation();
		super.onDestroy();
	}
	/**
	 * Safe to call more than once: after the first call the field is null and later calls do
	 * nothing.
	 */
	public void stopLocation() { 
		// 停止定位，仅移除利用此对象requestLocationUpdates 请求,其他的LocationListener不受影响 
		if (locationManager!=null) {
		locationManager.removeUpdates(this);
		locationManager = null;
		}
	} 
}
