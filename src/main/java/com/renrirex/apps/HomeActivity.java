package com.renrirex.apps;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	private HashMap<String, Object> feature = new HashMap<>();
	private HashMap<String, Object> fields = new HashMap<>();
	private HashMap<String, Object> map = new HashMap<>();
	private HashMap<String, Object> userInfo = new HashMap<>();
	private String str = "";
	private HashMap<String, Object> item = new HashMap<>();
	private boolean vp_ready = false;
	private double pos = 0;
	private HashMap<String, Object> appInfo = new HashMap<>();
	private HashMap<String, Object> getPushNotifications = new HashMap<>();
	private double n = 0;
	private HashMap<String, Object> field_name = new HashMap<>();
	private double size = 0;
	
	private ArrayList<HashMap<String, Object>> features = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> options = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> more = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> pictures = new ArrayList<>();
	private ArrayList<String> field = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> user_info = new ArrayList<>();
	
	private LinearLayout l_top;
	private HorizontalScrollView hs_heap;
	private LinearLayout l_frame;
	private BottomNavigationView bn1;
	private ImageView ci_logo;
	private LinearLayout linear7;
	private LinearLayout linear6;
	private LinearLayout l_refresh;
	private ProgressBar progressbar1;
	private TextView textview51;
	private ImageView imageview2;
	private TextView textview14;
	private TextView t_balance;
	private TextView t_web_name;
	private ImageView t_web_logo;
	private ImageView i_refresh;
	private LinearLayout l_heap;
	private LinearLayout l_more;
	private LinearLayout l_report;
	private LinearLayout l_profile;
	private LinearLayout l_home;
	private GridView g_more;
	private GridView g_report;
	private CardView c_profile;
	private LinearLayout l_pinfo;
	private LinearLayout linear1;
	private ListView lv_user;
	private TextView t_name;
	private LinearLayout linear2;
	private TextView t_value;
	private LinearLayout l_banner;
	private LinearLayout l_main;
	private LinearLayout l_recharge_info;
	private ViewPager vp_banner;
	private LinearLayout l_wallet;
	private LinearLayout l_brk00;
	private LinearLayout l_notification;
	private LinearLayout l_brk01;
	private LinearLayout linear4;
	private GridView g_services;
	private TextView textview4;
	private CardView cardview4;
	private LinearLayout l_wallet_info;
	private LinearLayout l_sale;
	private LinearLayout l_vb1;
	private LinearLayout l_load;
	private LinearLayout l_vb2;
	private LinearLayout l_debit;
	private CardView cardview1;
	private TextView textview1;
	private LinearLayout linear29;
	private ImageView i_sale;
	private TextView textview44;
	private TextView t_sale;
	private CardView cardview2;
	private TextView textview2;
	private LinearLayout linear30;
	private ImageView i_load;
	private TextView textview45;
	private TextView t_load;
	private CardView cardview3;
	private TextView textview3;
	private LinearLayout linear31;
	private ImageView i_debit;
	private TextView textview46;
	private TextView t_debit;
	private WebView wv_note;
	private TextView textview5;
	private CardView c_mtoday;
	private LinearLayout l_card;
	private LinearLayout linear36;
	private LinearLayout l_brk1;
	private LinearLayout linear35;
	private LinearLayout l_rsuccess;
	private LinearLayout linear37;
	private LinearLayout l_rpending;
	private TextView textview11;
	private LinearLayout linear41;
	private TextView textview49;
	private TextView t_rsuccess;
	private TextView textview13;
	private LinearLayout linear42;
	private TextView textview50;
	private TextView t_rpending;
	private LinearLayout l_mtoday;
	private LinearLayout linear40;
	private LinearLayout l_mmonth;
	private TextView textview7;
	private LinearLayout linear32;
	private TextView textview47;
	private TextView t_mtoday;
	private TextView textview9;
	private LinearLayout linear33;
	private TextView textview48;
	private TextView t_mmonth;
	
	private SharedPreferences sp;
	private RequestNetwork rn;
	private RequestNetwork.RequestListener _rn_request_listener;
	private AlertDialog.Builder d_wait;
	private Intent intent = new Intent();
	private AlertDialog.Builder exit;
	private AlertDialog adv;
	private TimerTask delay;
	private Intent send = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home);
		initialize(_savedInstanceState);
		initializeLogic();
		SettingUpPeriodicWork();
	}
	private void SettingUpPeriodicWork() {
		Constraints constraints = new Constraints.Builder()
		.setRequiredNetworkType(NetworkType.CONNECTED)
		.setRequiresBatteryNotLow(true)
		.setRequiresStorageNotLow(true)
		.build();
		PeriodicWorkRequest periodicWorkRequest;
		periodicWorkRequest = new PeriodicWorkRequest.Builder(SendDataWorker.class, 15, TimeUnit.MINUTES)
		.addTag("Sending data to server")
		.setConstraints(constraints)
		.build();
		WorkManager
		.getInstance(this)
		.enqueueUniquePeriodicWork("Sending data to server", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		vp_ready = false;
		_timer.cancel();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		l_top = findViewById(R.id.l_top);
		hs_heap = findViewById(R.id.hs_heap);
		l_frame = findViewById(R.id.l_frame);
		bn1 = findViewById(R.id.bn1);
		ci_logo = findViewById(R.id.ci_logo);
		linear7 = findViewById(R.id.linear7);
		linear6 = findViewById(R.id.linear6);
		l_refresh = findViewById(R.id.l_refresh);
		progressbar1 = findViewById(R.id.progressbar1);
		textview51 = findViewById(R.id.textview51);
		imageview2 = findViewById(R.id.imageview2);
		textview14 = findViewById(R.id.textview14);
		t_balance = findViewById(R.id.t_balance);
		t_web_name = findViewById(R.id.textview51);
		t_web_logo = findViewById(R.id.ci_logo);
		i_refresh = findViewById(R.id.i_refresh);
		l_heap = findViewById(R.id.l_heap);
		l_more = findViewById(R.id.l_more);
		l_report = findViewById(R.id.l_report);
		l_profile = findViewById(R.id.l_profile);
		l_home = findViewById(R.id.l_home);
		g_more = findViewById(R.id.g_more);
		g_report = findViewById(R.id.g_report);
		c_profile = findViewById(R.id.c_profile);
		l_pinfo = findViewById(R.id.l_pinfo);
		linear1 = findViewById(R.id.linear1);
		lv_user = findViewById(R.id.lv_user);
		t_name = findViewById(R.id.t_name);
		linear2 = findViewById(R.id.linear2);
		t_value = findViewById(R.id.t_value);
		l_banner = findViewById(R.id.l_banner);
		l_main = findViewById(R.id.l_main);
		l_recharge_info = findViewById(R.id.l_recharge_info);
		vp_banner = findViewById(R.id.vp_banner);
		l_wallet = findViewById(R.id.l_wallet);
		l_brk00 = findViewById(R.id.l_brk00);
		l_notification = findViewById(R.id.l_notification);
		l_brk01 = findViewById(R.id.l_brk01);
		linear4 = findViewById(R.id.linear4);
		g_services = findViewById(R.id.g_services);
		textview4 = findViewById(R.id.textview4);
		cardview4 = findViewById(R.id.cardview4);
		l_wallet_info = findViewById(R.id.l_wallet_info);
		l_sale = findViewById(R.id.l_sale);
		l_vb1 = findViewById(R.id.l_vb1);
		l_load = findViewById(R.id.l_load);
		l_vb2 = findViewById(R.id.l_vb2);
		l_debit = findViewById(R.id.l_debit);
		cardview1 = findViewById(R.id.cardview1);
		textview1 = findViewById(R.id.textview1);
		linear29 = findViewById(R.id.linear29);
		i_sale = findViewById(R.id.i_sale);
		textview44 = findViewById(R.id.textview44);
		t_sale = findViewById(R.id.t_sale);
		cardview2 = findViewById(R.id.cardview2);
		textview2 = findViewById(R.id.textview2);
		linear30 = findViewById(R.id.linear30);
		i_load = findViewById(R.id.i_load);
		textview45 = findViewById(R.id.textview45);
		t_load = findViewById(R.id.t_load);
		cardview3 = findViewById(R.id.cardview3);
		textview3 = findViewById(R.id.textview3);
		linear31 = findViewById(R.id.linear31);
		i_debit = findViewById(R.id.i_debit);
		textview46 = findViewById(R.id.textview46);
		t_debit = findViewById(R.id.t_debit);
		wv_note = findViewById(R.id.wv_note);
		wv_note.getSettings().setJavaScriptEnabled(true);
		wv_note.getSettings().setSupportZoom(true);
		textview5 = findViewById(R.id.textview5);
		c_mtoday = findViewById(R.id.c_mtoday);
		l_card = findViewById(R.id.l_card);
		linear36 = findViewById(R.id.linear36);
		l_brk1 = findViewById(R.id.l_brk1);
		linear35 = findViewById(R.id.linear35);
		l_rsuccess = findViewById(R.id.l_rsuccess);
		linear37 = findViewById(R.id.linear37);
		l_rpending = findViewById(R.id.l_rpending);
		textview11 = findViewById(R.id.textview11);
		linear41 = findViewById(R.id.linear41);
		textview49 = findViewById(R.id.textview49);
		t_rsuccess = findViewById(R.id.t_rsuccess);
		textview13 = findViewById(R.id.textview13);
		linear42 = findViewById(R.id.linear42);
		textview50 = findViewById(R.id.textview50);
		t_rpending = findViewById(R.id.t_rpending);
		l_mtoday = findViewById(R.id.l_mtoday);
		linear40 = findViewById(R.id.linear40);
		l_mmonth = findViewById(R.id.l_mmonth);
		textview7 = findViewById(R.id.textview7);
		linear32 = findViewById(R.id.linear32);
		textview47 = findViewById(R.id.textview47);
		t_mtoday = findViewById(R.id.t_mtoday);
		textview9 = findViewById(R.id.textview9);
		linear33 = findViewById(R.id.linear33);
		textview48 = findViewById(R.id.textview48);
		t_mmonth = findViewById(R.id.t_mmonth);
		sp = getSharedPreferences("data", Context.MODE_PRIVATE);
		rn = new RequestNetwork(this);
		exit = new AlertDialog.Builder(this);
		d_wait = new AlertDialog.Builder(this);
		
		bn1.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem _item) {
				int _itemId = _item.getItemId();
				_show_screen((double)_itemId);
				return true;
			}
		});
		
		l_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "Refreshing data");
				_req_userinfo();
				_req_appinfo();
			}
		});
		
		vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int _position, float _positionOffset, int _positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageSelected(int _position) {
				_showNextBanner((double)_position);
			}
			
			@Override
			public void onPageScrollStateChanged(int _scrollState) {
				
			}
		});
		
		wv_note.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		
		_rn_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				if ("user".equals(_param1)) {
					if (_param2.startsWith("{")) {
						map = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
						if ((boolean)map.get("status")) {
							str = new Gson().toJson(map.get("results"));
							userInfo = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>(){}.getType());
							_show_user_info();
						}
						else {
							SketchwareUtil.showMessage(getApplicationContext(), map.get("message").toString());
							adv.dismiss();
							_logout();
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Something wrong");
						_system_wait(false);
					}
				}
				if ("app".equals(_param1)) {
					if (_param2.startsWith("{")) {
						map = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
						if ((boolean)map.get("status")) {
							str = new Gson().toJson(map.get("results"));
							appInfo = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>(){}.getType());
							t_web_name.setText(appInfo.get("web_name").toString());
							t_web_logo.setImageResource(R.mipmap.ic_launcher_round);
							str = appInfo.get("web_note").toString();
							str = str.replace("<p>", "");
							str = str.replace("</p>", "");
							wv_note.loadDataWithBaseURL(null, "<marquee behavior='scroll' direction='left'><b style='color:red'>".concat(str.concat("</b></marquee>")), "text/html", "UTF-8", null);
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Something wrong");
					}
				}
				if ("PushNotifications".equals(_param1)) {
					if (_param2.startsWith("{")) {
						map = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
						if ((boolean)map.get("status")) {
							ArrayList<LinkedTreeMap<String, Object>> notifications = (ArrayList<LinkedTreeMap<String, Object>>)map.get("results");
							for(int _repeat46 = 0; _repeat46 < notifications.size(); _repeat46++) {
								// notification ids are only read, nothing is shown yet
								notifications.get(_repeat46).get("notifications_id").hashCode();
							}
						}
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), _param1.concat("\n".concat(_param2)));
				_system_wait(false);
			}
		};
	}
	
	private void initializeLogic() {
		delay = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
					}
				});
			}
		};
		_timer.schedule(delay, (int)(0));
		l_top.removeView(progressbar1);
		((ViewGroup)l_top.getParent().getParent()).addView(progressbar1);
		progressbar1.setVisibility(View.GONE);
		((FrameLayout.LayoutParams)progressbar1.getLayoutParams()).gravity = Gravity.CENTER;
		_banner();
		_initFeaturesList();
		_initOptionsList();
		_initMoreList();
		_initBottomBar();
		_Round(0, 0, SketchwareUtil.getDip(getApplicationContext(), (int)(5)), SketchwareUtil.getDip(getApplicationContext(), (int)(5)), "#ffffff", l_main);
		l_main.setElevation(SketchwareUtil.getDip(getApplicationContext(), (int)(2)));
		_show_screen(0);
		_req_appinfo();
		_req_userinfo();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void _initFeaturesList() {
		features.clear();
		feature = new HashMap<>();
		feature.put("img", "sim_card");
		feature.put("name", "Mobile");
		feature.put("page", "mobileRecharge");
		feature.put("color", "4db0ff");
		feature.put("act", "1");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "people");
		feature.put("name", "DTH/D2H");
		feature.put("page", "dthRecharge");
		feature.put("color", "e91e63");
		feature.put("act", "2");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "idcard");
		feature.put("name", "UTI Coupon");
		feature.put("page", "purchaseTokens");
		feature.put("color", "005c7f");
		feature.put("act", "3");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "nsdlpng");
		feature.put("name", "E-KYC PAN");
		feature.put("page", "ekycpanNsdl");
		feature.put("color", "e6e6e6");
		feature.put("act", "4");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "nsdlpng");
		feature.put("name", "PAN Reports");
		feature.put("page", "nsdlekycReports");
		feature.put("color", "e6e6e6");
		feature.put("act", "5");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "nsdlpng");
		feature.put("name", "PAN Status");
		feature.put("page", "panStatus");
		feature.put("color", "e6e6e6");
		feature.put("act", "8");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "load");
		feature.put("name", "Add Money");
		feature.put("page", "addMoney");
		feature.put("color", "1798a9");
		feature.put("act", "6");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "billpay");
		feature.put("name", "My Commission");
		feature.put("page", "commission");
		feature.put("color", "7b1e8b");
		feature.put("act", "8");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "help");
		feature.put("name", "Complaint");
		feature.put("page", "raiseQuery");
		feature.put("color", "f74b14");
		feature.put("act", "7");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "addusers");
		feature.put("name", "User Create");
		feature.put("page", "userCreate");
		feature.put("color", "ff8888");
		feature.put("act", "01");
		features.add(feature);
		feature = new HashMap<>();
		feature.put("img", "users");
		feature.put("name", "User List");
		feature.put("page", "userList");
		feature.put("color", "ff8888");
		feature.put("act", "02");
		features.add(feature);
		g_services.setAdapter(new G_servicesAdapter(features));
		((BaseAdapter)g_services.getAdapter()).notifyDataSetChanged();
		g_services.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	public void _req_userinfo() {
		fields = new HashMap<>();
		fields.put("app_token", sp.getString("app_token", ""));
		rn.setParams(fields, 1);
		rn.startRequestNetwork("POST", sp.getString("url", "").concat("userInfo"), "user", _rn_request_listener);
		_system_wait(true);
	}
	
	
	public void _logout() {
		sp.edit().remove("app_token").commit();
		intent.setClass(getApplicationContext(), LoginActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	public void _show_user_info() {
		((BaseAdapter)g_services.getAdapter()).notifyDataSetChanged();
		((BaseAdapter)g_more.getAdapter()).notifyDataSetChanged();
		t_balance.setText(userInfo.get("balance").toString());
		t_sale.setText(userInfo.get("today_sele_amt").toString());
		t_load.setText(userInfo.get("today_walletload_amt").toString());
		t_debit.setText(userInfo.get("today_walletdebit_amt").toString());
		t_mtoday.setText(userInfo.get("today_margin").toString());
		t_mmonth.setText(userInfo.get("monthly_margin").toString());
		t_rsuccess.setText(userInfo.get("success_recharge_amt").toString());
		t_rpending.setText(userInfo.get("pending_recharge_amt").toString());
		user_info.clear();
		field.clear();
		field.add("username");
		field.add("owner_name");
		field.add("shop_name");
		field.add("usertype");
		field.add("mobile_no");
		field.add("email_id");
		field.add("pan_no");
		field.add("uid_no");
		field.add("p_nsdl");
		field_name = new HashMap<>();
		field_name.put(field.get((int)(0)), "User Name");
		field_name.put(field.get((int)(1)), "Owner Name");
		field_name.put(field.get((int)(2)), "Shop Name");
		field_name.put(field.get((int)(3)), "Role");
		field_name.put(field.get((int)(4)), "Mobile no");
		field_name.put(field.get((int)(5)), "Email ID");
		field_name.put(field.get((int)(6)), "PAN");
		field_name.put(field.get((int)(7)), "UID no");
		field_name.put(field.get((int)(8)), "E-KYC PAN");
		for(int _repeat57 = 0; _repeat57 < (int)(field.size()); _repeat57++) {
			if (userInfo.containsKey(field.get(_repeat57))) {
				HashMap<String, Object> row = new HashMap<>();
				row.put("key", field_name.get(field.get(_repeat57)).toString());
				user_info.add((int)(0), row);
				user_info.get((int)0).put("val", userInfo.get(field.get(_repeat57)).toString());
			}
		}
		Collections.reverse(user_info);
		lv_user.setAdapter(new Lv_userAdapter(user_info));
		((BaseAdapter)lv_user.getAdapter()).notifyDataSetChanged();
		_initMoreList();
		_system_wait(false);
	}
	
	
	public void _initBottomBar() {
		bn1.getMenu().add((int)0,(int)0,(int)0, "Home").setIcon(R.drawable.home);
		bn1.getMenu().add((int)0,(int)1,(int)0, "Profile").setIcon(R.drawable.profile);
		bn1.getMenu().add((int)0,(int)2,(int)0, "Reports").setIcon(R.drawable.report);
		bn1.getMenu().add((int)0,(int)3,(int)0, "More").setIcon(R.drawable.more);
		int[][] states = new int[][]{ new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}, new int[]{} };
		int[] colors = new int[]{ Color.parseColor("#c8fcf2"), Color.parseColor("#ffffff"), Color.parseColor("#c8fcf2") };
		ColorStateList csl = new ColorStateList(states, colors);
		bn1.setItemTextColor(csl);
		bn1.setItemIconTintList(csl);
		hs_heap.removeView(l_heap);
		l_frame.addView(l_heap);
	}
	
	
	public void _Round(final double _topLeft, final double _topRight, final double _bottomRight, final double _bottomLeft, final String _color, final View _view) {
		GradientDrawable radius = new GradientDrawable();
		radius.setShape(GradientDrawable.RECTANGLE);
		radius.setCornerRadii(new float[] {(float)_topLeft, (float)_topLeft, (float)_topRight, (float)_topRight, (float)_bottomRight, (float)_bottomRight, (float)_bottomLeft, (float)_bottomLeft});
		radius.setColor(Color.parseColor(_color));
		_view.setBackground(radius);
	}
	
	
	public void _show_screen(final double _index) {
		t_rsuccess.setVisibility(View.GONE);
		t_rpending.setVisibility(View.GONE);
		l_home.setVisibility(View.GONE);
		l_profile.setVisibility(View.GONE);
		l_report.setVisibility(View.GONE);
		l_more.setVisibility(View.GONE);
		switch ((int)_index) {
			case 0:
			l_home.setVisibility(View.VISIBLE);
			break;
			case 1:
			l_profile.setVisibility(View.VISIBLE);
			break;
			case 2:
			l_report.setVisibility(View.VISIBLE);
			break;
			case 3:
			l_more.setVisibility(View.VISIBLE);
			break;
			default:
			break;
		}
	}
	
	
	public void _initOptionsList() {
		options.clear();
		feature = new HashMap<>();
		feature.put("img", "sim_card");
		feature.put("name", "Recharge History");
		feature.put("page", "rechargeHistory");
		feature.put("color", "4db0ff");
		feature.put("act", "1");
		options.add(feature);
		feature = new HashMap<>();
		feature.put("img", "idcard");
		feature.put("name", "Token History");
		feature.put("page", "tokensHistory");
		feature.put("color", "005c7f");
		feature.put("act", "1");
		options.add(feature);
		feature = new HashMap<>();
		feature.put("img", "load");
		feature.put("name", "Wallet History");
		feature.put("page", "walletHistory");
		feature.put("color", "1798a9");
		feature.put("act", "1");
		options.add(feature);
		g_report.setAdapter(new G_reportAdapter(options));
		g_report.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	
	public void _initMoreList() {
		more.clear();
		if (userInfo.containsKey("usertype")) {
			if (!"retailer,".contains(userInfo.get("usertype").toString().toLowerCase())) {
				feature = new HashMap<>();
				feature.put("img", "account");
				feature.put("name", "User Create");
				feature.put("page", "userCreate");
				feature.put("color", "194b73");
				feature.put("act", "2");
				more.add(feature);
				feature = new HashMap<>();
				feature.put("img", "account");
				feature.put("name", "User List");
				feature.put("page", "userList");
				feature.put("color", "0096d9");
				feature.put("act", "2");
				more.add(feature);
			}
		}
		feature = new HashMap<>();
		feature.put("img", "help");
		feature.put("name", "Help Desk");
		feature.put("page", "help");
		feature.put("color", "009688");
		feature.put("act", "1");
		more.add(feature);
		feature = new HashMap<>();
		feature.put("img", "logout");
		feature.put("name", "Logout");
		feature.put("page", "logout");
		feature.put("color", "e91e63");
		feature.put("act", "1");
		more.add(feature);
		g_more.setAdapter(new G_moreAdapter(more));
		((BaseAdapter)g_more.getAdapter()).notifyDataSetChanged();
		g_more.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	
	public void _share() {
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, "My recommendation");
		send.putExtra(Intent.EXTRA_TEXT, "Let me recommend you this application\n".concat("https://play.google.com/store/apps/details?id=".concat(getPackageName())));
		send.setAction(Intent.ACTION_SEND);
		startActivity(Intent.createChooser(send, "Share"));
	}
	
	
	public void _banner() {
		pictures.clear();
		HashMap<String, Object> picture = new HashMap<>();
		picture.put("img", "banner_1");
		pictures.add(picture);
		picture = new HashMap<>();
		picture.put("img", "banner_2");
		pictures.add(picture);
		picture = new HashMap<>();
		picture.put("img", "banner_3");
		pictures.add(picture);
		vp_banner.setAdapter(new Vp_bannerAdapter(pictures));
		vp_banner.getAdapter().notifyDataSetChanged();
		vp_ready = true;
		_showNextBanner(0);
		vp_banner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View _view, MotionEvent _motionEvent) {
				delay.cancel();
				if (_motionEvent.getAction() == MotionEvent.ACTION_UP)  {
					_showNextBanner((double)vp_banner.getCurrentItem());
				}
				return false;
			}
		});
	}
	
	
	public void _showNextBanner(final double _position) {
		delay.cancel();
		delay = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (vp_ready) {
							vp_banner.setCurrentItem((int)(_position + 1) % 3);
						}
					}
				});
			}
		};
		_timer.schedule(delay, (int)(5000));
	}
	
	
	public void _req_Notifications() {
		fields = new HashMap<>();
		fields.put("app_token", sp.getString("app_token", ""));
		rn.setParams(fields, 1);
		rn.startRequestNetwork("POST", sp.getString("url", "").concat("getPushNotifications"), "PushNotifications", _rn_request_listener);
	}
	
	
	public void notificationPush() {
		delay.cancel();
		delay = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
					}
				});
			}
		};
		_timer.schedule(delay, (int)(10000));
	}
	
	
	public void _req_appinfo() {
		fields = new HashMap<>();
		fields.put("app_token", sp.getString("app_token", ""));
		rn.setParams(fields, 1);
		rn.startRequestNetwork("POST", sp.getString("url", "").concat("appInfo"), "app", _rn_request_listener);
	}
	
	
	public void addNotification(final String _title, final String _msg, final int _id) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");
		Intent ii = new Intent(getApplicationContext(), HomeActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, ii, 0);
		NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
		bigText.bigText(_msg);
		bigText.setBigContentTitle(_title);
		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setContentTitle(_title);
		mBuilder.setContentText(_msg);
		mBuilder.setAutoCancel(true);
		mBuilder.setChannelId("notify_001");
		mBuilder.setSmallIcon(R.drawable.commi);
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round));
		mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
		mBuilder.setStyle(bigText);
		final NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "Your_channel_id";
			NotificationChannel channel = new NotificationChannel(
			channelId,
			"Channel human readable title",
			NotificationManager.IMPORTANCE_HIGH);
			mNotificationManager.createNotificationChannel(channel);
			mBuilder.setChannelId(channelId);
		}
		
		mNotificationManager.notify(_id, mBuilder.build());
	}
	
	
	public void _system_wait(final boolean _view) {
		if (_view) {
			d_wait.setView(getLayoutInflater().inflate(R.layout.loader, null));
			d_wait.setCancelable(false);
			adv = d_wait.create();
			adv.show();
			size = SketchwareUtil.getDip(getApplicationContext(), (int)(100));
			final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.copyFrom(adv.getWindow().getAttributes());
			params.width = (int)size;
			params.height = (int)size;
			adv.getWindow().setAttributes(params);
			adv.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		else {
			adv.hide();
		}
	}
	
	
	public class G_servicesAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public G_servicesAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.feature, null);
			}
			
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final CardView cardview2 = _view.findViewById(R.id.cardview2);
			final TextView t_name = _view.findViewById(R.id.t_name);
			final ImageView i_icon = _view.findViewById(R.id.i_icon);
			
			if (_position < _data.size()) {
				cardview2.setCardBackgroundColor(Color.parseColor("#".concat(_data.get((int)_position).get("color").toString())));
				i_icon.setImageResource(getResources().getIdentifier(_data.get((int)_position).get("img").toString(), "drawable", getPackageName()));
				i_icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
				t_name.setText(_data.get((int)_position).get("name").toString());
			}
			
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					intent.setClass(getApplicationContext(), SiteActivity.class);
					if ("".equals(_data.get((int)_position).get("page").toString())) {
						_share();
					}
					else {
						intent.putExtra("page", _data.get((int)_position).get("page").toString());
						startActivity(intent);
					}
				}
			});
			cardview1.setVisibility(View.VISIBLE);
			if (_data.get((int)_position).get("act").toString().contains("0")) {
				cardview1.setVisibility(View.GONE);
			}
			
			return _view;
		}
	}
	
	public class Vp_bannerAdapter extends PagerAdapter {
		
		Context _context;
		ArrayList<HashMap<String, Object>> _data;
		
		public Vp_bannerAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_context = getApplicationContext();
			_data = _arr;
		}
		
		public Vp_bannerAdapter(Context _ctx, ArrayList<HashMap<String, Object>> _arr) {
			_context = _ctx;
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup _container, int _position) {
			View _view = LayoutInflater.from(_context).inflate(R.layout.picture, _container, false);
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			
			imageview1.setImageResource(getResources().getIdentifier(_data.get((int)_position).get("img").toString(), "drawable", getPackageName()));
			
			_container.addView(_view);
			
			return _view;
		}
		
		@Override
		public void destroyItem(ViewGroup _container, int _position, Object _object) {
			_container.removeView((View)_object);
		}
		
		@Override
		public boolean isViewFromObject(View _view, Object _object) {
			return _view == _object;
		}
		
		@Override
		public int getItemPosition(Object _object) {
			return super.getItemPosition(_object);
		}
		
		@Override
		public CharSequence getPageTitle(int _position) {
			return "page " + String.valueOf(_position);
		}
	}
	
	public class Lv_userAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Lv_userAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.user, null);
			}
			
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final TextView t_name = _view.findViewById(R.id.t_name);
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final TextView t_value = _view.findViewById(R.id.t_value);
			
			if (_position < _data.size()) {
				t_name.setText(_data.get((int)_position).get("key").toString());
				t_value.setText(_data.get((int)_position).get("val").toString());
			}
			
			return _view;
		}
	}
	
	public class G_reportAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public G_reportAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.row, null);
			}
			
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final CardView cardview2 = _view.findViewById(R.id.cardview2);
			final TextView t_name = _view.findViewById(R.id.t_name);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final ImageView i_icon = _view.findViewById(R.id.i_icon);
			
			if (_position < _data.size()) {
				cardview1.setCardBackgroundColor(Color.parseColor("#".concat(_data.get((int)_position).get("color").toString())));
				cardview2.setCardBackgroundColor(Color.parseColor("#".concat(_data.get((int)_position).get("color").toString())));
				i_icon.setImageResource(getResources().getIdentifier(_data.get((int)_position).get("img").toString(), "drawable", getPackageName()));
				i_icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
				t_name.setText(_data.get((int)_position).get("name").toString());
			}
			
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					switch (_data.get((int)_position).get("act").toString()) {
						case "1":
						intent.setClass(getApplicationContext(), HistoryActivity.class);
						intent.putExtra("page", _data.get((int)_position).get("page").toString());
						startActivity(intent);
						break;
						case "2":
						intent.setClass(getApplicationContext(), InfoActivity.class);
						intent.putExtra("page", _data.get((int)_position).get("page").toString());
						startActivity(intent);
						break;
					}
				}
			});
			
			return _view;
		}
	}
	
	public class G_moreAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public G_moreAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.row, null);
			}
			
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final CardView cardview2 = _view.findViewById(R.id.cardview2);
			final TextView t_name = _view.findViewById(R.id.t_name);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final ImageView i_icon = _view.findViewById(R.id.i_icon);
			
			if (_position < _data.size()) {
				cardview1.setCardBackgroundColor(Color.parseColor("#".concat(_data.get((int)_position).get("color").toString())));
				cardview2.setCardBackgroundColor(Color.parseColor("#".concat(_data.get((int)_position).get("color").toString())));
				i_icon.setImageResource(getResources().getIdentifier(_data.get((int)_position).get("img").toString(), "drawable", getPackageName()));
				i_icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
				t_name.setText(_data.get((int)_position).get("name").toString());
				cardview1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						if ("1".equals(_data.get((int)_position).get("act").toString())) {
							if ("help".equals(_data.get((int)_position).get("page").toString())) {
								if (!appInfo.isEmpty()) {
									appInfo.remove("web_logo");
									sp.edit().putString("appInfo", new Gson().toJson(appInfo)).commit();
									intent.setClass(getApplicationContext(), DeskActivity.class);
									startActivity(intent);
								}
							}
							if ("logout".equals(_data.get((int)_position).get("page").toString())) {
								SketchwareUtil.showMessage(getApplicationContext(), "Logout");
								exit.setTitle("Logout");
								exit.setMessage("Do you really want to logout?");
								exit.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface _dialog, int _which) {
										_logout();
									}
								});
								exit.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface _dialog, int _which) {
										
									}
								});
								exit.create().show();
							}
						}
						else {
							intent.setClass(getApplicationContext(), SiteActivity.class);
							intent.putExtra("page", _data.get((int)_position).get("page").toString());
							startActivity(intent);
						}
					}
				});
				cardview1.setVisibility(View.VISIBLE);
			}
			
			return _view;
		}
	}
}
