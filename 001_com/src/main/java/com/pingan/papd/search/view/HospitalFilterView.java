/*
 * Runs a filter bar with three tabs: an area tab that drops down a popup with a province list and
 * a city list, and two sort tabs of which only one is highlighted at a time. Province and city
 * data are built on a worker thread into one ProvinceEntity, then posted to the main thread and
 * handed to setProvinceData, which fills the province adapter and shows the first province's
 * cities. Picking a city, or the shown located city, writes filterEntity.areaName, and dismissing
 * the popup reports the filter to the FilterListener. The sort tabs write filterEntity.sort and
 * report at once. The GPS button starts a spinner, requests a location and passes it to the
 * SearchController; setCurrentLocationInfo stops the spinner and shows a city name.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.support.util.JKThreadPool;
import com.pingan.papd.search.R;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.data.SearchProvinceCity;
import com.pingan.papd.search.entity.Api_ADDRESS_AddressVO;
import com.pingan.papd.search.entity.Api_ADDRESS_CityVO;
import com.pingan.papd.search.entity.Api_ADDRESS_CityVO_ArrayResp;
import com.pingan.papd.search.entity.Api_ADDRESS_ProvinceVO;
import com.pingan.papd.search.entity.Api_ADDRESS_ProvinceVO_ArrayResp;
import com.pingan.papd.search.entity.Common_Property;
import com.pingan.papd.search.entity.Common_PropertyValue;
import com.pingan.papd.search.entity.HospitalFilterEntity;
import com.pingan.papd.search.entity.ProvinceEntity;
import com.pingan.papd.search.listener.FilterListener;
import com.pingan.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

@Instrumented
/**
 * 医院排序-选择自定义view
 */
public class HospitalFilterView extends LinearLayout implements View.OnClickListener{
    /**
     * Both adapters are created once in initPopup; the province adapter highlights by position
     * only, and the city adapter by position and value together.
     */
    public CommonAdapter provinceAdapter;
    public CommonAdapter cityAdapter;

	/**
	 * view逻辑相关
	 */
	private View anchorView;

    private LinearLayout allAreaLayout;
    private TextView allAreaText;
    private LinearLayout multipleSortLayout;
    private TextView multipleSortText;
    private LinearLayout nearestLayout;
    private TextView nearestText;

	/**
	 * 浮层：2级列表
	 */
    private int selectedProvinceIndex = -1;
    /**
     * The chosen city's index and name are kept here and reapplied in updateCityList, so a city
     * stays highlighted when its list is shown again; picking the located city resets them to -1
     * and "".
     */
    private int selectedCityIndex = -1;
    private String selectedCityName = "";

	private ListView provinceList;     //省份list
	private ListView cityList;         //城市list

	private TextView provinceHeadText;
	private TextView provinceEndText;
	private TextView currentCityText;        //定位城市
	private TextView gpsButton;              //定位按钮
	private ImageView gpsIcon;               //定位icon

	/**
	 * 浮层窗口
	 */
    private CustomPopupWindow popupWindow;
    private FilterListener listener;
	/**
	 * 筛选信息实体
	 */
    private HospitalFilterEntity filterEntity;
	/**
	 * 所有市实体(包含了省份信息)
	 */
    private ProvinceEntity provinceEntity;
	/**
	 * 定位到的位置信息
	 */
    private LocationInfo locationInfo;
    /**
     * Null until setSearchController is called; the GPS button's location callback uses it without
     * a null check, so that setter must run before the button is tapped.
     */
    private SearchController searchController;
    /**
     * Built on the first GPS tap and reused by later taps.
     */
    private RotateAnimation rotateAnimation = null;
    private boolean hasLocation = false;//定位成功

    /**
     * initViews must run before initData, because initData writes to allAreaText and builds the
     * popup whose listeners use the tab views.
     */
    public HospitalFilterView(Context context) {
        super(context);
        initViews();
        initData();
    }

    public HospitalFilterView(Context context, AttributeSet attrs){
        super(context, attrs);
    	initViews();
        initData();
    }
    public HospitalFilterView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews();
        initData();
    }

    public void setHospitalFilterListener(FilterListener listener){
        this.listener = listener;
    }
    
    public void setSearchController(SearchController controller){
    	this.searchController = controller;
    	// initPopup runs inside the constructor, before this setter can be called, so the popup's
    	// current-city label has already been set by then.
    	this.locationInfo = searchController.getCachedLocation();
    	if(locationInfo!=null&&locationInfo.latitude!=0d&&locationInfo.latitude!=0d){
    		hasLocation = true;
    		searchController.estimateAddress(locationInfo.latitude, locationInfo.longitude);
    	}
    }

    private void initViews() {
		// With a non-null root, View.inflate attaches the layout to this view and returns the
		// root, so anchorView is this bar itself and the popup drops down below the whole bar.
		anchorView = inflate(getContext(), R.layout.search_hospital_filter_layout, this);

		this.allAreaLayout = (LinearLayout) findViewById(R.id.ll_all_area);
		this.allAreaLayout.setOnClickListener(this);
		allAreaText = (TextView) findViewById(R.id.tv_all_area);
        // The texts are not clickable so that taps reach their parent layouts, whose ids onClick
        // tests.
        allAreaText.setClickable(false);

		multipleSortLayout = (LinearLayout) findViewById(R.id.ll_multiple_sort);
        multipleSortLayout.setOnClickListener(this);
        multipleSortText = (TextView) findViewById(R.id.tv_multiple_sort);
        multipleSortText.setClickable(false);

		nearestLayout = (LinearLayout) findViewById(R.id.ll_nearest);
		nearestLayout.setOnClickListener(this);
		nearestText = (TextView) findViewById(R.id.tv_my_nearest);
        nearestText.setClickable(false);

        setArrowState(allAreaText, false);
    }

    /**
     * 和下拉浮层状态相关
     */
    private void setArrowState(TextView tv,boolean isDown){
        // setCompoundDrawables draws nothing without bounds, so each branch sets them from the
        // drawable's minimum size. The down arrow with the normal color means the popup is closed,
        // and the up arrow with the highlight color means it is open.
        Drawable drawable = null;
        if(!isDown){
            drawable = getResources().getDrawable(R.drawable.search_arrow_down_normal_medium);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
            tv.setTextColor(0XFF666666);
            tv.setCompoundDrawablePadding(4);
        }else{
            drawable = getResources().getDrawable(R.drawable.search_arrow_up_selected_medium);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null,drawable, null);
            tv.setTextColor(0XFFFF6F00);
            tv.setCompoundDrawablePadding(4);
        }
    }

    /**
     * 和下拉浮层状态相关
     */
    private void setTextHighlight(TextView tv,boolean isHighLight){
        // Changes only the text color; the compound drawable is left as it is.
        if(!isHighLight){
            tv.setTextColor(0XFF666666);
        }else{
            tv.setTextColor(0XFFFF6F00);
        }
    }

    private void initData(){
		// The default sort is the ranking one, which matches the tab that initData highlights
		// further down.
		if(filterEntity == null){
			filterEntity = new HospitalFilterEntity();
			filterEntity.sort = "HOSPITAL_CAMP_RANK";
		}
		allAreaText.setText(getContext().getString(R.string.search_address_country));
		hasLocation = false;
		rotateAnimation = null;

		// Builds the popup and starts the background load of province data.
		initPopup();

		setTextHighlight(multipleSortText, true);

    }

	/**
	 * view事件处理
	 */
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, HospitalFilterView.class);
		int id = v.getId();
		// Opens the area popup; the popup's dismiss listener turns the arrow back down.
		if(id == R.id.ll_all_area){
			setArrowState(allAreaText, true);
			popupWindow.showAsDropDown(this.anchorView);
		}else if(id == R.id.ll_multiple_sort){
			/**
			 * 综合排序
			 */
			if(!filterEntity.sort.equals("HOSPITAL_CAMP_RANK")){
				// Reached only when the sort is not already the ranking one, so repeated taps on
				// the active tab do not notify again.
				setArrowState(allAreaText, false);
				setTextHighlight(multipleSortText, true);
				setTextHighlight(nearestText, false);
				filterEntity.sort = "HOSPITAL_CAMP_RANK";
				
				notifyFilterChanged("rank");
			}
		}else if(id == R.id.ll_nearest){
			/**
			 * 距离排序
			 */
			if(!filterEntity.sort.equals("HOSPITAL_LATEST_DISTANCE")){
				// Same pattern as the ranking tab: the highlight switches and the listener is
				// notified only on a real change, with the source "nearby".
				setArrowState(allAreaText, false);
				setTextHighlight(multipleSortText, false);
				setTextHighlight(nearestText, true);
				filterEntity.sort = "HOSPITAL_LATEST_DISTANCE";
				
				notifyFilterChanged("nearby");
			}
		}
	}

	/**
	 * GPS定位到当前成功
	 */
    public void setCurrentLocationInfo(Object location){
		// Stops the GPS spinner whatever the result. A null argument leaves the label unchanged.
		// Any other type than Api_ADDRESS_AddressVO throws a ClassCastException. If the city or
		// its code is empty, the label shows the failure text.
		hasLocation = false;
		gpsIcon.clearAnimation();
		if(location == null){
			return;
		}
		Api_ADDRESS_AddressVO curCity = (Api_ADDRESS_AddressVO)location;
		if(curCity!=null){
			if(TextUtils.isEmpty(curCity.city)||TextUtils.isEmpty(curCity.cityCode)){
				currentCityText.setText(getContext().getString(R.string.search_location_fail));
			}else{
				currentCityText.setText(curCity.city);
			}
		}else{
			currentCityText.setText(getContext().getString(R.string.search_location_fail));
		}
	}

    private void initPopup(){
		// Created only if absent. The background colors are passed as resource ids and resolved in
		// getView, while the text colors are passed as resolved values.
		if(provinceAdapter == null){
			provinceAdapter = new CommonAdapter(getContext());
            provinceAdapter.setHighlightByValue(false);
			provinceAdapter.setTextColors(getResources().getColor(R.color.double_list_text_normal),
					getResources().getColor(R.color.double_list_text_selected));
			provinceAdapter.setBackgroundColors(R.color.double_list_left_background,
					R.color.double_list_left_select_background);
		}
		if(cityAdapter == null){
			cityAdapter = new CommonAdapter(getContext());
            cityAdapter.setHighlightByValue(true);
			cityAdapter.setTextColors(getResources().getColor(R.color.double_list_text_normal),
					getResources().getColor(R.color.double_list_text_selected_style_two));
			cityAdapter.setBackgroundColors(R.color.double_list_left_select_background,
					R.color.double_list_left_select_background);
		}

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the popup window becomes its container.
        View layout = inflater.inflate(R.layout.search_popup_provincecity_layout, null);

		/**
		 * 点击浮层外部空白处关闭浮层
         */
		layout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HospitalFilterView.class);
				if (popupWindow!=null) popupWindow.dismiss();
			}
		});
		provinceHeadText= (TextView)layout.findViewById(R.id.tv_province_head);
		provinceHeadText.setClickable(true);
		provinceHeadText.setOnClickListener(this);
		provinceEndText= (TextView)layout.findViewById(R.id.tv_province_end);
		provinceEndText.setClickable(true);
		provinceEndText.setOnClickListener(this);
		currentCityText = (TextView) layout.findViewById(R.id.tv_current_city_name);
		// locationInfo is set only by setSearchController, so during construction this label
		// starts with the failure text.
		if(locationInfo!=null&&!TextUtils.isEmpty(locationInfo.cityname)){
			currentCityText.setText(locationInfo.cityname);
		}else{
			currentCityText.setText(getContext().getString(R.string.search_location_fail));
		}
		currentCityText.setClickable(true);
		currentCityText.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HospitalFilterView.class);
				// If the label still shows the failure text, the tap just closes the popup.
				// Otherwise the label's text is matched against every city of every province.
				String text = currentCityText.getText().toString();
				if(!TextUtils.isEmpty(text)){
					if(text.equals(getContext().getString(R.string.search_location_fail))){
						if (popupWindow!=null) popupWindow.dismiss();
						return;
					}
				}

				// break leaves only the inner loop, so later provinces are still scanned; a city
				// listed both in the hot-city group and under its own province matches twice, and
				// the later match wins. Before loading finishes the province list is empty,
				// nothing matches, and the popup simply closes.
				for(int i=0;i<provinceEntity.provinceName.size();i++){
					Common_Property property=provinceEntity.provinceName.get(i);
					for(int j=0;j<property.propValues.size();j++){
						if(text.equals(property.propValues.get(j).value)){
							// A copy of the matched entry becomes the area filter, so later
							// changes to the list entry do not reach filterEntity.
							Common_PropertyValue value = new Common_PropertyValue();
							value.value = property.propValues.get(j).value;
							value.key = property.propValues.get(j).key;
							filterEntity.areaName = value;
							allAreaText.setText(value.value);

                            // Resets the city selection, so updateCityList no longer highlights a
                            // city picked earlier.
                            selectedProvinceIndex = -1;
                            selectedCityIndex = -1;
                            selectedCityName = "";

							break;
						}
					}
				}

				// Dismissing triggers the dismiss listener, which reports the new area.
				if (popupWindow!=null) popupWindow.dismiss();
			}
		});
		gpsIcon = (ImageView)layout.findViewById(R.id.iv_gps);
		gpsButton = (TextView) layout.findViewById(R.id.tv_start_gps);
		gpsButton.setClickable(true);
		gpsButton.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HospitalFilterView.class);
				// The animation is reused, but its settings are reapplied on each tap. It makes
				// one turn about its own center every 400 ms, and a repeat count of -1 means it
				// repeats without end.
				if (rotateAnimation == null) {
					rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
				}
				LinearInterpolator lin = new LinearInterpolator();
				rotateAnimation.setInterpolator(lin);
				rotateAnimation.setDuration(400);
				rotateAnimation.setRepeatCount(-1);
				rotateAnimation.setFillAfter(false);
				rotateAnimation.setStartOffset(0);
				gpsIcon.setAnimation(rotateAnimation);
				gpsIcon.startAnimation(rotateAnimation);

                // On a zero latitude or a null result, the label shows the failure text and the
                // spinner stops. Otherwise the coordinates go to the controller and the spinner
                // keeps turning; setCurrentLocationInfo is the method in this class that clears it
                // on that path.
                new LocationUtil(getContext()).requestLocation(getContext(), new LocationUtil.LocationCall() {
                    @Override
                    public void onCall(LocationInfo locInfo) {
                        if(locInfo!=null){
                            if(locInfo.latitude==0d||locInfo.latitude==0d){
                                currentCityText.setText(getContext().getString(R.string.search_location_fail));
                                gpsIcon.clearAnimation();
                            }else{
                                hasLocation = true;
                                searchController.estimateAddress(locInfo.latitude, locInfo.longitude);
                            }
                        }else{
                            currentCityText.setText(getContext().getString(R.string.search_location_fail));
                            gpsIcon.clearAnimation();
                        }
                    }
                });
			}
		});
		provinceList = (ListView)layout.findViewById(R.id.ll_main_categories);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long miliseconds) {
                CrashTrail.getInstance().onItemClickEnter(view, position, HospitalFilterView.class);
                // A tap on the already selected province is ignored. The sticky head and end
                // labels are hidden because the selection changes. The empty value leaves the
                // adapter's stored value as it was, since setSelection skips empty strings.
                if (selectedProvinceIndex != position) {
					provinceEndText.setVisibility(GONE);
					provinceHeadText.setVisibility(GONE);

					selectedProvinceIndex = position;
                    provinceAdapter.setSelection(position,"");
                    provinceAdapter.notifyDataSetInvalidated();
                    // The city index and name chosen under any province are reapplied, so a city
                    // is highlighted only when the new list has that same name at that same
                    // position.
                    updateCityList(position);
                }
            }
        });
		provinceList.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Hold the first and last visible rows from the previous scroll callback, so each call
			// can tell the direction of the scroll.
			int prevFirst = 0;
			int prevLast = 0;

			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// The head label shows the selected province's name once its row reaches or passes the
			// top edge. Example with selection 5: when the first visible row goes from 4 to 6,
			// then 6 >= 5 and the label shows. Scrolling back, a change from 5 to 4 has prevFirst
			// equal to the selection and hides it.
			@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 向下滚动
				if (prevFirst < firstVisibleItem) {
					if (firstVisibleItem >= selectedProvinceIndex) {
						if(provinceEntity!=null&&provinceEntity.provinceName!=null&&provinceEntity.provinceName.size()!=0){
							provinceHeadText.setVisibility(VISIBLE);
							// Guards against an index of -1 before any province is selected.
							if(selectedProvinceIndex>=0)
								provinceHeadText.setText(provinceEntity.provinceName.get(selectedProvinceIndex).name);
						}
					}
				}
				// 向上滚动
				else if (prevFirst > firstVisibleItem) {
					if (selectedProvinceIndex == prevFirst) {
						provinceHeadText.setVisibility(GONE);
					}
				}
				// 加载页面之初
				else if (prevFirst==0&&firstVisibleItem==0&&selectedProvinceIndex==0) {
					// Case with no movement: on first layout after setProvinceData selects row 0,
					// the head label shows the first province's name.
					if(provinceEntity!=null&&provinceEntity.provinceName!=null&&provinceEntity.provinceName.size()!=0){
						provinceHeadText.setVisibility(VISIBLE);
						provinceHeadText.setText(provinceEntity.provinceName.get(selectedProvinceIndex).name);
					}
				}
				prevFirst = firstVisibleItem;

				// Index of the last visible row; for example, first row 3 with 8 rows visible
				// gives 10.
				int last = firstVisibleItem+visibleItemCount-1;
				// 向下滚动
				if (prevLast < last) {
					// The end label is the mirror of the head label. When scrolling toward later
					// rows moves past a previous last row that was the selection, that row is
					// fully in view and the label hides. When scrolling back makes the selection
					// the last visible row, the label shows.
					if (prevLast == selectedProvinceIndex) {
						provinceEndText.setVisibility(GONE);
					}
				}
				// 向上滚动
				else if (prevLast > last) {
					if (selectedProvinceIndex == last) {
						if(provinceEntity!=null&&provinceEntity.provinceName!=null&&provinceEntity.provinceName.size()!=0){
							provinceEndText.setVisibility(VISIBLE);
							provinceEndText.setText(provinceEntity.provinceName.get(selectedProvinceIndex).name);
						}
					}
				}
				// 加载页面之初
				else if (prevLast==selectedProvinceIndex&&selectedProvinceIndex!=0) {
					// With no change in the last row, the end label shows if the selection is that
					// row, unless the selection is 0.
					if(provinceEntity!=null&&provinceEntity.provinceName!=null&&provinceEntity.provinceName.size()!=0){
						provinceEndText.setVisibility(VISIBLE);
						provinceEndText.setText(provinceEntity.provinceName.get(selectedProvinceIndex).name);
					}
				}
				prevLast = last;
			}
		});
		cityList = (ListView) layout.findViewById(R.id.ll_sub_categories);
		cityList.setVisibility(VISIBLE);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long miliseconds) {
                CrashTrail.getInstance().onItemClickEnter(view, position, HospitalFilterView.class);
                // The adapter's own entry object becomes areaName. An entry with an empty value
                // changes nothing, but the popup still closes.
                Common_PropertyValue item = cityAdapter.getPropertyValue(position);
                if(item!=null&&!TextUtils.isEmpty(item.value)){
					allAreaText.setText(item.value);
					filterEntity.areaName = item;

                    selectedCityIndex = position;
                    selectedCityName = item.value;
                    cityAdapter.setSelection(position,item.value);
                    cityAdapter.notifyDataSetInvalidated();
				}

                /**消除popupwindow **/
                if (popupWindow!=null) popupWindow.dismiss();
            }
        });

		// The window is built only once; later calls reuse it with the listeners set here.
		if (popupWindow == null) {
			popupWindow = new CustomPopupWindow(layout);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x3f000000));
            /**
			 * “true”表示popWindow以外能响应事件
             */
			popupWindow.setOutsideTouchable(false);
            /**
			 * popupwindow会隐藏键盘，所以设置popwindow是否有焦点
			 * 对同层级的其他view无影响
             */
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override public void onDismiss() {
							// Runs on every dismissal, including a tap outside the lists. The
							// filter is reported whenever an area with a non-empty key has been
							// chosen, even if it did not change; the country entry's key "-1" also
							// counts.
							setArrowState(allAreaText, false);

							if(filterEntity!=null&&filterEntity.areaName!=null&&!TextUtils.isEmpty(filterEntity.areaName.key)){
								notifyFilterChanged(filterEntity.areaName.value);
							}
                        }
                    });
        }

        // Loading starts only after the adapters exist, because the main-thread callback writes
        // into them.
        loadProvinceData();
    }

	/**
	 * 设置所有城市的总数据(包含了省份信息)
	 */
    public void setProvinceData(ProvinceEntity entity) {

    	// Null or empty data is ignored, and the earlier province list stays in place.
    	if(entity==null){
    		return;
    	}
        if(entity.provinceName == null){
            return;
        }
        if (entity.provinceName.size() == 0) {
            return;
        }
        provinceEntity = entity;

        List<Common_PropertyValue> propertyValues = new ArrayList<Common_PropertyValue>();
		for (int i = 0; i < entity.provinceName.size(); i++) {
			Common_PropertyValue provinceValue = new Common_PropertyValue();
			// Prepending "" turns the numeric id into a String key.
			provinceValue.key = "" + entity.provinceName.get(i).id;
			provinceValue.value = "" + entity.provinceName.get(i).name;
			propertyValues.add(provinceValue);
		}
		// Selects the first province. The hot-city text is stored as the selected value, but the
		// province adapter highlights by position only.
		selectedProvinceIndex = 0;
		provinceAdapter.setSelection(0, getContext().getString(R.string.search_hot_city));
		provinceAdapter.setItems(propertyValues);
		provinceAdapter.notifyDataSetInvalidated();
		updateCityList(0);
    }

	/**
	 * 更新省份下的城市列表
	 */
    private void updateCityList(int provinceIndex) {
        // provinceIndex must be a valid index in provinceName, otherwise get throws. A null or
        // empty province clears the city list.
        Common_Property province = provinceEntity.provinceName.get(provinceIndex);
        if (province == null) {
            cityAdapter.clearItems();
            return;
        }
        if (province.propValues ==null) {
            cityAdapter.clearItems();
            return;
        }
        if (province.propValues.size() ==0) {
            cityAdapter.clearItems();
            return;
        }

        List<Common_PropertyValue> propertyValues = province.propValues;
        // The selection is set before the items, so the single notify that follows draws both
        // together.
        cityAdapter.setSelection(selectedCityIndex,selectedCityName);
        cityAdapter.setItems(propertyValues);
        cityAdapter.notifyDataSetInvalidated();
    }

    /**
     * Passes the whole filter entity with a fixed true flag, and a source string: "rank",
     * "nearby", or the chosen area's name.
     */
    private void notifyFilterChanged(String source) {
        if(listener!=null){
            listener.onFilterChanged(filterEntity,true, source);
		}
    }

	/**
	 * 自定义浮层(省份-城市选择列表)相关
	 */
	static class CommonAdapter extends ArrayAdapter{
		/**
		 * The adapter keeps its own list and overrides getCount and getView, so ArrayAdapter's
		 * internal list is never used.
		 */
		private Context context;
		private List<Common_PropertyValue> items = new ArrayList<Common_PropertyValue>();

		/**
		 * selectedPosition is -1 when nothing is selected; selectedValue is compared only when
		 * highlightByValue is true.
		 */
		private int selectedPosition = -1;
		private String selectedValue = "";

		private boolean highlightByValue = false;

		private int normalBackgroundColor;
		private int selectedBackgroundColor;
		private int normalTextColor;
		private int selectedTextColor;

		static class ViewHolder {
			TextView nameText;
			ImageView checkIcon;
		}

		public CommonAdapter(Context context) {
			// Resource 0 is never used, because getView inflates its own row layout.
			super(context, 0);
			this.context = context;
			this.highlightByValue = false;
		}

		public void setSelection(int position,String value) {
			this.selectedPosition = position;
			// An empty value keeps the previous one, so a position-only update does not erase the
			// stored name.
			if(!TextUtils.isEmpty(value)){
				this.selectedValue = value;
			}
		}

        public void setHighlightByValue(boolean highlightByValue) {
			this.highlightByValue = highlightByValue;
		}

		/**
		 * These values are color resource ids, resolved through getColor each time getView runs.
		 */
		public void setBackgroundColors(int normal,int selected){
			if(normal!=-1){
				normalBackgroundColor = normal;
			}
			if(normal!=-1){
				selectedBackgroundColor = selected;
			}
		}
		/**
		 * Unlike the background setter, these values are already resolved colors.
		 */
		public void setTextColors(int normal,int selected){
			if(normal!=-1){
				normalTextColor = normal;
			}
			if(normal!=-1){
				selectedTextColor = selected;
			}
		}

        /**
         * Notifies only when something was actually removed.
         */
        public void clearItems(){
            if (items.size() != 0) {
                items.clear();
                notifyDataSetChanged();
            }
        }

		/**
		 * Copies the entries into the adapter's own list, so later changes to the caller's list
		 * are not seen. Null clears the list; any non-null list ends with a notify, even an empty
		 * one.
		 */
		public void setItems(List<Common_PropertyValue> newItems) {
			if (newItems == null) {
				if (items.size() != 0) {
					items.clear();
					notifyDataSetChanged();
				}
				return;
			}
			if (items.size() != 0) {
				items.clear();
			}
			if (newItems.size()>0) {
				for (int i = 0; i < newItems.size(); i++) {
					items.add(newItems.get(i));
				}
			}
			notifyDataSetChanged();
		}

		@Override public int getCount() {
			return items.size();
		}

        /**
         * No bounds check; an index outside the list throws.
         */
        public Common_PropertyValue getPropertyValue(int position){
            return items.get(position);
        }

		@Override public Object getItem(int position) {
			return getPropertyValue(position);
		}

		@Override public long getItemId(int position) {
			// Uses the entry object's hash code as the row id, so ids are not guaranteed to be
			// unique.
			return items.get(position).hashCode();
		}

		/**
		 * Rows are recycled through a ViewHolder. In value mode, a row gets the check icon and the
		 * selected colors only if both the position and the value match. For example, with
		 * selection 2 set to name X, switching to a province whose row 2 is Y shows that row as
		 * normal. In position mode, the selected row gets only the selected colors.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.search_select_province_city_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_checkcate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.nameText.setText(items.get(position).value);

			if (selectedPosition == position) {
				if(highlightByValue){

					if(!TextUtils.isEmpty(selectedValue)&&selectedValue.equals(items.get(position).value)){
						holder.checkIcon.setVisibility(VISIBLE);
						holder.nameText.setTextColor(selectedTextColor);
						convertView.setBackgroundColor(context.getResources().getColor(selectedBackgroundColor));
					}else{
						holder.checkIcon.setVisibility(GONE);
						holder.nameText.setTextColor(normalTextColor);
						convertView.setBackgroundColor(context.getResources().getColor(normalBackgroundColor));
					}
				}else{
					holder.nameText.setTextColor(selectedTextColor);
					convertView.setBackgroundColor(context.getResources().getColor(selectedBackgroundColor));
				}
			}else{
				holder.checkIcon.setVisibility(GONE);
				holder.nameText.setTextColor(normalTextColor);
				convertView.setBackgroundColor(context.getResources().getColor(normalBackgroundColor));
			}
			return convertView;
		}

	}

	/**
	 * 数据相关：加载省份总数据源
	 */
    private void loadProvinceData() {
		// The entity is reused and given a fresh empty list right away. The worker thread fills
		// that list in place, and the main-thread callback passes the same entity to
		// setProvinceData.
		if(provinceEntity==null){
			provinceEntity = new ProvinceEntity();
		}
		provinceEntity.provinceName = new ArrayList<Common_Property>();

		JKThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Both provinces and cities must be present; otherwise nothing is built, and the
				// callback still runs with the empty list, which setProvinceData ignores.
				Api_ADDRESS_ProvinceVO_ArrayResp provinces = SearchProvinceCity.getInstance(getContext()).getProvinces();
				Api_ADDRESS_CityVO_ArrayResp cities = SearchProvinceCity.getInstance(getContext()).getCities();
				if(provinces!=null&&cities!=null&&provinces.value!=null&&cities.value!=null){
					Api_ADDRESS_ProvinceVO api_ADDRESS_ProvinceVO = null;
					Api_ADDRESS_CityVO api_ADDRESS_CityVO = null;
					int i = 0;
					int j = 0;
					Common_Property provinceCommon_Property = null;
					Common_PropertyValue cityCommon_PropertyValue = null;

					int pNum = provinces.value.size();
					int cNum = cities.value.size();

					while(pNum!=0&&i<pNum){
						provinceCommon_Property = new Common_Property();
						api_ADDRESS_ProvinceVO = provinces.value.get(i);
						if(api_ADDRESS_ProvinceVO!=null&&!TextUtils.isEmpty(api_ADDRESS_ProvinceVO.provinceName)){
							// The province code is parsed as a long, so a non-numeric code throws
							// a NumberFormatException on the worker thread.
							provinceCommon_Property.id = Long.valueOf(provinces.value.get(i).provinceCode);
							provinceCommon_Property.name = provinces.value.get(i).provinceName;
							provinceCommon_Property.propValues = new ArrayList<Common_PropertyValue>();

							// The province named like the hot-city string gets its cities in the
							// order of the string array, each matched by city name across all
							// cities. A country entry with key "-1" is then put first. For
							// example, the array [A, B] gives [country, A, B].
							String[] hotCities = getContext().getResources().getStringArray(R.array.search_hotcity_lists);
							if(provinceCommon_Property.name.equals(getContext().getString(R.string.search_hot_city))){
								for(int k=0;k<hotCities.length;k++){
									j=0;
									while(cNum!=0&&j<cNum){
										api_ADDRESS_CityVO = cities.value.get(j);
										if(api_ADDRESS_CityVO!=null&&!TextUtils.isEmpty(api_ADDRESS_CityVO.provinceCode)){
											if(api_ADDRESS_CityVO.cityName.equals(hotCities[k])){
												cityCommon_PropertyValue = new Common_PropertyValue();
												cityCommon_PropertyValue.key = api_ADDRESS_CityVO.cityCode;
												cityCommon_PropertyValue.value = api_ADDRESS_CityVO.cityName;
												provinceCommon_Property.propValues.add(cityCommon_PropertyValue);
											}
										}
										j++;
									}
								}

								cityCommon_PropertyValue = new Common_PropertyValue();
								cityCommon_PropertyValue.key = "-1";
								cityCommon_PropertyValue.value = getContext().getString(R.string.search_address_country);
								provinceCommon_Property.propValues.add(0, cityCommon_PropertyValue);
							}else{
								j=0;
								while(cNum!=0&&j<cNum){
									api_ADDRESS_CityVO = cities.value.get(j);
									if(api_ADDRESS_CityVO!=null&&!TextUtils.isEmpty(api_ADDRESS_CityVO.provinceCode)){
										// Other provinces collect the cities whose province code
										// equals the parsed id written back as a decimal string;
										// for example, id 11 matches "11".
										if(api_ADDRESS_CityVO.provinceCode.equals(""+provinceCommon_Property.id)){
											cityCommon_PropertyValue = new Common_PropertyValue();
											cityCommon_PropertyValue.key = api_ADDRESS_CityVO.cityCode;
											cityCommon_PropertyValue.value = api_ADDRESS_CityVO.cityName;
											provinceCommon_Property.propValues.add(cityCommon_PropertyValue);
										}
									}
									j++;
								}
							}
							// Provinces with a null entry or an empty name are skipped and never
							// added.
							provinceEntity.provinceName.add(provinceCommon_Property);
						}
						i++;
					}

				}
				/**源数据回调**/
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// setProvinceData touches adapters and views, so it must run on the main
						// thread; posting it there gives that order.
						setProvinceData(provinceEntity);
					}
				});
			}
		});
    }

	/**
	 * 是否选择的是“全国”
     */
    public boolean getSelectCityDefault(){
		// True while the area tab shows the country label, which is its initial text and the text
		// set when the country entry is picked.
		if(getContext().getString(R.string.search_address_country).equals(allAreaText.getText())){
			return true;
		}
		return false;
	}

}
