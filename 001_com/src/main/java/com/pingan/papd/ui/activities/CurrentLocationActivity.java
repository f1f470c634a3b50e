/*
 * Lets the user pick a location to attach, from a list built around the coordinates passed through
 * createIntent. loadLocation checks the network first. It then either lists fallback choices when
 * the coordinates are missing, or asks NetManager for the address, with a GetAddressCallback built
 * on this activity. buildPoiList orders the choices and marks the previously picked one. Picking
 * an unmarked item returns it with a display string through setResult and closes the activity.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsAddress;
import com.ixrovo.hm.sdk.android.entity.SnsAddressComponent;
import com.ixrovo.hm.sdk.android.entity.SnsPoi;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.pingan.papd.R;
import com.pingan.papd.adapter.PoiAdapter;
import com.pingan.papd.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前位置显示页
 *
 */
@ContentView(R.layout.current_location_layout)
public class CurrentLocationActivity extends BaseActivity {

	private static final String TAG = CurrentLocationActivity.class.getSimpleName();
	/**
	 * Set by buildPoiList to the default entry's name, which returnResult compares against.
	 */
	private String defaultName = "";
	private String city;
	@ViewInject(R.id.lv_locations)
	ListView listView;
	PoiAdapter poiAdapter;
	private double latitude = 0d;
	private double longitude = 0d;
	SnsPoi lastPoi;
	
	/**
	 * The extra keys here are the same ones loadLocation reads back.
	 */
	public static Intent createIntent(Context context, double latitude, double longitude, SnsPoi lastPoi) {
		Intent intent = new Intent(context, CurrentLocationActivity.class);
		intent.putExtra("lat_extras", latitude);
		intent.putExtra("lng_extras", longitude);
		intent.putExtra("temp_poi_extras", lastPoi);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come before initToolbar, which sets a listener on the injected
		// listView.
		ViewUtils.inject(this);
		initToolbar();
		loadLocation();
	}
	private void initToolbar() {
        showBackView();
        hideBackIcon();
        setTitle(R.string.current_location_label);
        setJustBackText("取消");
        
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SnsPoi poi = (SnsPoi) parent.getItemAtPosition(position);
				// The checked item is the current choice, so tapping it again does nothing.
				if(!poi.isChecked) {
					returnResult(poi);
				}
			}
		});
	}
	
	final void loadLocation() {
		if(getIntent() != null) {
			latitude = getIntent().getDoubleExtra("lat_extras", 0d);
			longitude = getIntent().getDoubleExtra("lng_extras", 0d);
			lastPoi = (SnsPoi) getIntent().getSerializableExtra("temp_poi_extras");
			// Creates a fresh empty adapter on each call, including retries from the network error
			// view.
			poiAdapter = new PoiAdapter(CurrentLocationActivity.this, new ArrayList<SnsPoi>());
			listView.setAdapter(poiAdapter);
			if(!NetworkUtil.isNetworkAvailable(CurrentLocationActivity.this)) {
				LocalUtils.showToast(mContext, R.string.network_unavailable);
				listView.setVisibility(View.GONE);
				showNetWorkError(0, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadLocation();
					}
				});
			} else {
				// Zero or negative coordinates count as unknown, so no request is made. Built from
				// an empty address, the list then holds only the default entry, which is marked
				// checked when it was the previous choice.
				if(latitude <= 0 || longitude <= 0) {
					LocalUtils.showToast(mContext,"未能获取到您当前位置");
					List<SnsPoi> pois = buildPoiList(new SnsAddress());
					if(!ListUtils.isEmpty(pois)){
						listView.setVisibility(View.VISIBLE);
						poiAdapter.setData(pois);
					}
				} else {
				showLoadingDialog("");
				requestAddress();
				}
			}
		}
		
	}
	
	private void requestAddress() {
		NetManager.getInstance(mContext).doGetAddress(latitude, longitude, new GetAddressCallback(this));
	}
	
	/**
	 * Entries come in this order: the default entry, the city, then the address POIs. The previous
	 * choice, matched by name ignoring case, is marked checked and takes the place of the default
	 * or city entry. If it instead matches a POI, it is placed right after the city in place of
	 * that POI. Example: previous choice Park, city X and POIs [A, Park, B] give [default, X, Park
	 * checked, A, B].
	 */
	List<SnsPoi> buildPoiList(SnsAddress address) {
		SnsPoi defaultPoi = new SnsPoi();
		defaultPoi.name = "不显示位置";
		defaultName = defaultPoi.name;
		defaultPoi.isDefault = true;
		SnsAddressComponent addressComponent = address.addressComponent;
		SnsPoi cityPoi = null;
		if(addressComponent != null && !TextUtils.isEmpty(addressComponent.city)){
			cityPoi = new SnsPoi();
			cityPoi.name = addressComponent.city;
			city = addressComponent.city;
		}
		List<SnsPoi> pois = new ArrayList<SnsPoi>();
		if(lastPoi != null) {
			// Replacing a null name with an empty one keeps the equalsIgnoreCase calls below from
			// throwing.
			if(lastPoi.name == null) {
				lastPoi.name = "";
			}
			if(lastPoi.name.equalsIgnoreCase(defaultPoi.name)) {
				lastPoi.isChecked = true;
				pois.add(lastPoi);
				if(cityPoi != null) {
					pois.add(cityPoi);
				}
				if(!ListUtils.isEmpty(address.pois)){
					pois.addAll(address.pois);
				}
			} else {
				pois.add(defaultPoi);
				if(cityPoi != null) {
					if(lastPoi.name.equalsIgnoreCase(cityPoi.name)) {
						lastPoi.isChecked = true;
						pois.add(lastPoi);
						if(!ListUtils.isEmpty(address.pois)){
							pois.addAll(address.pois);
						}
					} else {
						pois.add(cityPoi);
						if(!ListUtils.isEmpty(address.pois)){
							for (SnsPoi poi : address.pois) {
								if(poi.name.equalsIgnoreCase(lastPoi.name)) {
									// The loop breaks right after the removal, so it does not
									// continue over the changed list.
									address.pois.remove(address.pois.indexOf(poi));
									lastPoi.isChecked = true;
									pois.add(lastPoi);
									break;
								}
							}
							pois.addAll(address.pois);
						}
					}
				} else {
					// Without a city entry, the previous choice still replaces its matching POI,
					// right after the default entry.
					if(!ListUtils.isEmpty(address.pois)){
						for (SnsPoi poi : address.pois) {
							if(poi.name.equalsIgnoreCase(lastPoi.name)) {
								address.pois.remove(address.pois.indexOf(poi));
								lastPoi.isChecked = true;
								pois.add(lastPoi);
								break;
							}
						}
						pois.addAll(address.pois);
					}
				}
			}
		} else {
			pois.add(defaultPoi);
			if(cityPoi != null) {
				pois.add(cityPoi);
			}
			if(!ListUtils.isEmpty(address.pois)){
				pois.addAll(address.pois);
			}
		}
		return pois;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes without setResult, so the caller gets RESULT_CANCELED and no extras.
		if (event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	
	/**
	 * The display string is null for the default entry and the city alone for the city entry. For
	 * any other entry it joins the city, the health_point string and the POI name, so city X and
	 * POI Y give X, then that string, then Y.
	 */
	private void returnResult(SnsPoi poi) {
		Intent intent = new Intent();
		intent.putExtra("temp_poi_extras", poi);
		String locName = null;
		if(!poi.name.equalsIgnoreCase(defaultName)) {
			if(poi.name.equalsIgnoreCase(city)) {
				locName = city;
			} else {
				locName = city + getString(R.string.health_point)+ poi.name;
			}
		}
		intent.putExtra("loc_string_extras", locName);
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
