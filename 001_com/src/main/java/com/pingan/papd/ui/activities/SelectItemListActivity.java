/*
 * Lets the user pick from a list whose content depends on the mode extra. Mode 1 offers two fixed
 * gender strings, mode 2 walks provinces, cities and districts read from a local SQLite database,
 * and mode 3 offers weekdays from a string-array resource. onCreate sets the title, then
 * initListView runs before loadList because each loader installs its adapter on the SchedulerView.
 * The current selection arrives through intent extras. In mode 3 the back key returns the chosen
 * days with RESULT_OK. In mode 2 the back key steps back one level while parentCode is set, then
 * closes with result 0.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pingan.papd.R;
import com.pingan.papd.adapter.CityAdapter;
import com.pingan.papd.adapter.GenderAdapter;
import com.pingan.papd.adapter.WeekAdapter;
import com.pingan.papd.entity.CityLItem;
import com.pingan.papd.ui.views.SchedulerView;
import com.pingan.papd.utils.AppConstants;
import com.pingan.papd.utils.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectItemListActivity extends BaseActivity{
	/** 列表项*/
	SchedulerView schedulerView;
	/** 性别适配器*/
	GenderAdapter genderAdapter = null;
	/** 城市适配器*/
	CityAdapter cityAdapter = null;
	/** 选择提示周期的适配器*/
	WeekAdapter weekAdapter = null;
	/** 选择类型
	 * <ul>
	 * <li>1，选择性别</li>
	 * <li>2，选择省市</li>
	 * <li>3，选择周</li>
	 * </ul>
	 * */
	int mode = -1;
	/** 选择的性别文本*/
	private String selectedGender = null;
	/** 性别列表*/
	List<String> genders = new ArrayList<String>();
	/** 城市信息列表*/
	List<CityLItem> cities = new ArrayList<CityLItem>();
	/** 数据库帮助类*/
	private DatabaseHelper databaseHelper;
	/** 数据库*/
	private SQLiteDatabase database;
	
	/** 表示一周的七天*/
	private List<String> weekDays = new ArrayList<String>();
	/** 选择的周*/
	private List<String> selectedWeekDays = new ArrayList<String>();
	
	/** 父城市的编号*/
	String parentCode = null;
	
	StringBuffer codeBuffer = new StringBuffer();
	
	/**
	 * Depth in the place tree. The back key lowers it, and at 0 the province list is shown again.
	 */
	int level = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_list);
		
		// Without the mode extra, mode is -1 and neither a title nor a list is loaded.
		mode = getIntent().getIntExtra(AppConstants.EXTRA_SELECT_MODE, -1);
		selectedGender = getIntent().getStringExtra(AppConstants.EXTRA_SELECTED_VALUE);
		// May be null if the extra is absent; it is passed unchanged to WeekAdapter.
		selectedWeekDays = getIntent().getStringArrayListExtra(AppConstants.EXTRA_SELECTED_WEEK_DAYS);
		
		initTitleInfo();
		showBackView(new SelectItemBackClickListener(this));
		
		if(mode == 1){
			setTitle(R.string.select_gendar_title);
		}else if(mode == 2){
			setTitle(R.string.select_city_title);
		}else if(mode == 3){
			setTitle(R.string.select_alarm_title);
		}
		initListView();
		loadList();
	}
	
	/**
	 * 初始化列表
	 */
	private void initListView() {
		schedulerView = (SchedulerView)findViewById(R.id.select_items_list);
		
		schedulerView.setOnItemClickListener(new SelectItemClickListener(this));
	}

	
	
	/** 加载列表数据 */
	private void loadList(){
		if(mode == 1){
			loadGenders();
		}else if(mode == 2){
			loadCities();
		}else if(mode == 3){
			loadWeekDays();
		}
		
	}
	
	private void loadWeekDays() {
		
		weekDays.clear();
		weekDays = getWeekDays();
		// The last argument is passed to WeekAdapter as 1.
		weekAdapter = new WeekAdapter(this, weekDays, selectedWeekDays, 1);
		
		schedulerView.setAdapter(weekAdapter);
	}

	/** 加载性别信息 */
	private void loadGenders() {
		genders.clear();
		genders = getGenders();
		genderAdapter = new GenderAdapter(this, genders, selectedGender);
		schedulerView.setAdapter(genderAdapter);
	}
	
	/** 加载城市信息 */
	private void loadCities() {
		cities.clear();
		cities = queryProvinces();
		cityAdapter = new CityAdapter(this, cities);
		schedulerView.setAdapter(cityAdapter);
	}
	
	
	/**
	 *  返回一周的周一，周二，。。。 七天值
	 */
	private List<String> getWeekDays() {
		List<String> weekDays = new ArrayList<String>();
		// Day labels keep the order of the week_days string array.
		String[] d = getResources().getStringArray(R.array.week_days);
		for(String _d : d){
			weekDays.add(_d);
		}
		return weekDays;
	}
	
	/**
	 * 返回男或女的性别值
	 */
	private List<String> getGenders() {
		List<String> genders = new ArrayList<String>();
		genders.add("男");
		genders.add("女");
		return genders;
	}
	
	/** 获取集合中的省信息*/
	final List<CityLItem> queryProvinces(){
		List<CityLItem> cities = new ArrayList<CityLItem>();
		// The helper is created only here, and queryCities reuses it. Provinces must therefore be
		// queried before any city or district query.
		databaseHelper = new DatabaseHelper(this);
		databaseHelper.openDatabase();
		database = databaseHelper.getDatabase();
		try {
			String sql = "select * from province";
			Cursor cursor = database.rawQuery(sql, null);
			cursor.moveToFirst();
			// The loop stops at the last row without reading it, so the block after the loop adds
			// that row. With no rows, the first read throws, and the catch returns whatever has
			// been gathered.
			while(!cursor.isLast()){
				String pCode = cursor.getString(cursor.getColumnIndex("code"));
				// Column 2 holds the name as GBK-encoded bytes, which are decoded into a String.
				byte[] pNameBuf = cursor.getBlob(2);
				String pNameS = new String(pNameBuf, "gbk");
				CityLItem c = new CityLItem();
				c.setName(pNameS);
				c.setPcode(pCode);
				cities.add(c);
				cursor.moveToNext();
			}
			String pCode = cursor.getString(cursor.getColumnIndex("code"));
			byte[] pNameBuf = cursor.getBlob(2);
			String pNameS = new String(pNameBuf, "gbk");
			CityLItem c = new CityLItem();
			c.setName(pNameS);
			c.setPcode(pCode);
			cities.add(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The database is closed after each query, and the next query reopens it through the
		// helper.
		databaseHelper.closeDatabase();
		database.close();
		return cities;
	}
	
	/**
	 * 获取指定父编号下的市或区信息
	 * @param parentCode 父结点的编号
	 * @param isCity true查询市，false查询区
	 */
	final List<CityLItem> queryCities(String parentCode, boolean isCity){
		List<CityLItem> cities = new ArrayList<CityLItem>();
		databaseHelper.openDatabase();
		database = databaseHelper.getDatabase();
		try {
			// isCity selects the city table or the district table. Both are filtered by the parent
			// code, passed as a bound argument.
			String sql = isCity ? "select * from city where pcode=?" : "select * from district where pcode=?";
			Cursor cursor = database.rawQuery(sql, new String[]{parentCode});
			cursor.moveToFirst();
			while(!cursor.isLast()){
				String pCode = cursor.getString(cursor.getColumnIndex("code"));
				byte[] pNameBuf = cursor.getBlob(2);
				String pNameS = new String(pNameBuf, "gbk");
				CityLItem item = new CityLItem();
				item.setName(pNameS);
				item.setPcode(pCode);
				cities.add(item);
				cursor.moveToNext();
			}
			String pCode = cursor.getString(cursor.getColumnIndex("code"));
			byte[] pNameBuf = cursor.getBlob(2);
			String pNameS = new String(pNameBuf, "gbk");
			CityLItem item = new CityLItem();
			item.setName(pNameS);
			item.setPcode(pCode);
			cities.add(item);
		} catch (Exception e) {
		}
		databaseHelper.closeDatabase();
		database.close();
		return cities;
	}
	
	
	/**
	 * 响应Back按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mode == 2){
				// At the top level, back closes the picker with result code 0.
				if(parentCode == null){
					setResult(0);
					finish();
					return handled;
				}else{
					level--;
					if(level == 0){
						cities = queryProvinces();
						parentCode = null;
					}else{
						// Reloads cities when the current list holds more than two entries, and
						// districts otherwise.
						boolean isCity = cities.size() > 2;
						cities = queryCities(parentCode, isCity);
					}
					// If the query returns nothing, the previous adapter stays in place.
					if(cities.size() > 0){
						cityAdapter = new CityAdapter(SelectItemListActivity.this, cities);
						schedulerView.setAdapter(cityAdapter);
					}
					return handled;
				}
			}else if(mode == 3){
				Intent intent = new Intent();
				// Returns the days selected in WeekAdapter under the same extra key they were read
				// from.
				intent.putStringArrayListExtra(AppConstants.EXTRA_SELECTED_WEEK_DAYS, weekAdapter.getSelectedDays());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		// Other keys, and back outside the mode 2 tree, reach the default handling.
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}
}
