/*
 * Shows a two-column province and city picker with a current-location shortcut, and reports the
 * choice as a JSON object through a back-button callback. setProvinces fills the left list, and
 * loadCities fills the right one from the chosen province's propValues. Both lists use
 * CommonAdapter, which tracks one selected row by position and, in single-select mode, by value
 * too. Picking a city, or tapping the located city name, writes cityName, cityCode and antoGps
 * into the shared selectionJson and then clicks the back button, whose listener hands that object
 * to the callback. Locating goes through LocationUtil and SearchController.estimateAddress, and
 * setCurrentLocationInfo takes an address result, shows its city and stops the spinning icon.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.pingan.papd.search.R;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.entity.Api_ADDRESS_AddressVO;
import com.pingan.papd.search.entity.Common_Property;
import com.pingan.papd.search.entity.Common_PropertyValue;
import com.pingan.papd.search.entity.ProvinceEntity;
import com.pingan.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectProvinceCityView extends LinearLayout {
    private TextView titleView;
    private TextView provinceHeadView;
    private TextView provinceEndView;
    private ImageView backButton;
    private TextView cityNameView;
    private ImageView locateIcon;
    private TextView locateText;

    private ListView provinceListView;
    private ListView cityListView;

    private Context context;
    private ProvinceEntity provinceEntity;

    private CommonAdapter provinceAdapter;
    private CommonAdapter cityAdapter;

    /**
     * Index of the highlighted province row, and the row that the pinned head and end labels track
     * while the list scrolls; setProvinces resets it to 0.
     */
    private int currentProvinceIndex;

    /**
     * Position of the last tapped city, -1 until one is tapped; kept across province switches and
     * passed back into cityAdapter by loadCities together with selectedCityName.
     */
    private int selectedCityPosition = -1;

    private String selectedCityName = "";

    /**
     * Created on the first selection and then reused, so each selection overwrites keys in the
     * same object; a key the latest selection does not write keeps its earlier value.
     */
    private JSONObject selectionJson;

    /**
     * Built on the first locate tap and reused for later taps.
     */
    private RotateAnimation rotateAnimation = null;

    /**
     * Set true when an address estimate is requested and false when setCurrentLocationInfo runs.
     */
    private boolean locating = false;

    private LocationInfo locationInfo;
    private SearchController searchController;

    /*-----------------------------------public method---------------------------------------*/
    public SelectProvinceCityView(Context context) {
        super(context);
        this.context = context;
        initAdapters();
        initViews();
    }

    public SelectProvinceCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAdapters();
        initViews();
    }

    public SelectProvinceCityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAdapters();
        initViews();
    }

    /**
     * Must run before the locate text is tapped, because that handler calls the controller
     * directly. With a cached fix whose latitude is non-zero, it starts an address estimate right
     * away.
     */
    public void setSearchController(SearchController controller) {
        this.searchController = controller;
        locationInfo = searchController.getCachedLocation();

        if (locationInfo != null && locationInfo.latitude !=0 && locationInfo.latitude != 0) {
            locating = true;
            searchController.estimateAddress(locationInfo.latitude, locationInfo.longitude);
        }
    }

    /**
     * Runs from each constructor, before setSearchController can assign locationInfo, so the
     * cached-location branch below finds the field null and the label starts with the
     * location-failure text.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.city_choice_layout, this);
        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,SelectProvinceCityView.class);
                // With no callback registered the tap does nothing, so selections delivered
                // through performClick are dropped as well.
                if (backCallback != null) {
                    backCallback.onSelectionResult(selectionJson);
                }
            }
        });
        titleView = (TextView)findViewById(R.id.tv_title);

        provinceHeadView = (TextView)findViewById(R.id.tv_province_head);
        provinceEndView = (TextView)findViewById(R.id.tv_province_end);
        cityNameView = (TextView)findViewById(R.id.tv_current_city_name);

        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.cityname)) {
            cityNameView.setText(locationInfo.cityname);
        } else {
            cityNameView.setText(getContext().getString(R.string.search_location_fail));
        }

        cityNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,SelectProvinceCityView.class);
                String cityName = cityNameView.getText().toString();
                // The failure text doubles as the no-location marker, so tapping it is ignored;
                // provinces must also be loaded, since the city code is looked up in them.
                if (!TextUtils.isEmpty(cityName) && cityName.equals(getContext().getString(R.string.search_location_fail))) {
                    return;
                }
                if (provinceEntity == null) {
                    return;
                }

                if (provinceEntity.provinceName == null) {
                    return;
                }

                if (provinceEntity.provinceName.size() == 0) {
                    return;
                }
                // The selection is only written when a callback exists, because it is delivered
                // through the back button below.
                if (backCallback != null) {
                    if (selectionJson == null) {
                        selectionJson = new JSONObject();
                    }

                    try {
                        selectionJson.put("cityName", cityName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Finds the code by matching the label text against every city of every
                    // province; break leaves only the inner loop, so a later province with the
                    // same city name overwrites the code, and with no match cityCode keeps
                    // whatever an earlier selection stored.
                    for (int index = 0; index < provinceEntity.provinceName.size(); index++) {
                        Common_Property provinceProperty = provinceEntity.provinceName.get(index);
                        if (provinceProperty == null || provinceProperty.propValues == null) {
                            continue;
                        }
                        for (int cityIndex = 0; cityIndex < provinceProperty.propValues.size(); cityIndex++) {
                            if (cityName.equals(provinceProperty.propValues.get(cityIndex).value)) {
                                try {
                                    selectionJson.put("cityCode", provinceProperty.propValues.get(cityIndex).key);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }

                    try {
                        // True marks a selection taken from the located city; the city list
                        // handler writes false for a pick from the list.
                        selectionJson.put("antoGps", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Delivers selectionJson through the back button's listener rather than
                    // calling the callback directly.
                    backButton.performClick();
                }
            }
        });
        locateIcon = (ImageView)findViewById(R.id.iv_gps);
        locateText = (TextView)findViewById(R.id.tv_start_gps);

        locateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectProvinceCityView.class);

                if (rotateAnimation == null) {
                    rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                }
                LinearInterpolator interpolator = new LinearInterpolator();
                rotateAnimation.setInterpolator(interpolator);
                // One turn takes 400 ms and repeats without end, so the icon spins until
                // setCurrentLocationInfo or a failed fix below clears the animation.
                rotateAnimation.setDuration(400);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setFillAfter(false);
                rotateAnimation.setStartOffset(0);

                locateIcon.setAnimation(rotateAnimation);
                locateIcon.startAnimation(rotateAnimation);

                LocationUtil locationUtil = new LocationUtil(getContext());
                locationUtil.requestLocation(getContext(), new LocationUtil.LocationCall() {
                    @Override
                    public void onCall(LocationInfo locationInfo) {
                        // The parameter hides the field of the same name, so the field keeps its
                        // earlier value. A null fix or a zero latitude shows the failure text and
                        // stops the spin; otherwise an estimate is requested and the spin goes on.
                        if (locationInfo != null) {
                            if (locationInfo.latitude != 0 && locationInfo.latitude != 0) {
                                locating = true;
                                searchController.estimateAddress(locationInfo.latitude, locationInfo.longitude);
                            } else {
                                cityNameView.setText(getContext().getString(R.string.search_location_fail));
                                locateIcon.clearAnimation();
                            }
                        } else {
                            cityNameView.setText(getContext().getString(R.string.search_location_fail));
                            locateIcon.clearAnimation();
                        }
                    }
                });
            }
        });
        //----------------
        provinceListView = (ListView)findViewById(R.id.lv_province_list);
        // Keeps the selected province readable as a pinned label: provinceHeadView at the top when
        // its row scrolls above the list, provinceEndView at the bottom when it scrolls below.
        // Each call compares the first and last visible positions with those from the previous
        // call.
        provinceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // First visible position seen on the previous call.
            int mPreviousFirstVisibleItem = 0;
            // Holds the last visible position from the previous call, as the assignment at the end
            // of onScroll shows, not a count.
            int mPreviousVisibleItemCount = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling down: once the first visible row reaches or passes the selected index,
                // the head label shows it. Example: selected 5, first visible goes from 4 to 5,
                // and the head shows that province's name.
                if (mPreviousFirstVisibleItem < firstVisibleItem) {
                    if (firstVisibleItem >= currentProvinceIndex) {
                        if (provinceEntity != null && provinceEntity.provinceName != null
                                && provinceEntity.provinceName.size() != 0) {
                            provinceHeadView.setVisibility(View.VISIBLE);
                            provinceHeadView.setText(provinceEntity.provinceName.get(currentProvinceIndex).name);
                        }
                    }

                } else if (mPreviousFirstVisibleItem > firstVisibleItem){
                    // Scrolling up: the head hides when the row that was first on the previous
                    // call is the selected one, so that row is coming back into view.
                    if (currentProvinceIndex == mPreviousFirstVisibleItem) {
                        provinceHeadView.setVisibility(View.GONE);
                    }
                } else {
                    // No movement at the top with the first province selected also shows the head,
                    // which covers the first layout pass.
                    if (mPreviousFirstVisibleItem == 0 && firstVisibleItem == 0) {
                        if (currentProvinceIndex == 0) {
                            if (provinceEntity != null && provinceEntity.provinceName != null
                                    && provinceEntity.provinceName.size() != 0) {
                                provinceHeadView.setVisibility(View.VISIBLE);
                                provinceHeadView.setText(provinceEntity.provinceName.get(currentProvinceIndex).name);
                            }
                        }
                    }
                }
                mPreviousFirstVisibleItem = firstVisibleItem;

                // Example: first visible 3 with 8 rows visible gives lastPosition 10.
                int lastPosition = firstVisibleItem + visibleItemCount - 1;
                // The last visible row moved down past the selected row that was last before, so
                // that row is back in view and the end label hides.
                if (mPreviousVisibleItemCount < lastPosition) {
                    if (mPreviousVisibleItemCount == currentProvinceIndex) {
                        provinceEndView.setVisibility(View.GONE);
                    }

                } else if (mPreviousVisibleItemCount > lastPosition) {
                    // The last visible row moved up onto the selected row, which now sits at the
                    // bottom edge, so the end label shows it.
                    if (currentProvinceIndex == lastPosition) {
                        if (provinceEntity != null && provinceEntity.provinceName != null
                                && provinceEntity.provinceName.size() != 0) {
                            provinceEndView.setVisibility(View.VISIBLE);
                            provinceEndView.setText(provinceEntity.provinceName.get(currentProvinceIndex).name);
                        }
                    }
                } else {
                    // An unchanged last position equal to a non-zero selected index shows the end
                    // label, unless that row is the adapter's final item, with nothing below it.
                    if (mPreviousVisibleItemCount == currentProvinceIndex && mPreviousVisibleItemCount != 0) {
                        if (provinceAdapter.getCount() != currentProvinceIndex + 1) {
                            if (provinceEntity != null && provinceEntity.provinceName != null
                                    && provinceEntity.provinceName.size() != 0) {
                                provinceEndView.setVisibility(View.VISIBLE);
                                provinceEndView.setText(provinceEntity.provinceName.get(currentProvinceIndex).name);
                            }
                        }
                    }
                }
                mPreviousVisibleItemCount = lastPosition;
            }
        });
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectProvinceCityView.class);
                // Re-tapping the current province does nothing. Otherwise both pinned labels hide,
                // since the tapped row is on screen.
                if (currentProvinceIndex != position) {
                    provinceEndView.setVisibility(View.GONE);
                    provinceHeadView.setVisibility(View.GONE);
                    currentProvinceIndex = position;

                    // An empty value leaves the adapter's stored value as it was; the province
                    // adapter is not in single-select mode, so only the position drives its
                    // highlight.
                    provinceAdapter.setSelected(currentProvinceIndex, "");
                    provinceAdapter.notifyDataSetInvalidated();

                    loadCities(position);
                }
            }
        });
        provinceListView.setAdapter(provinceAdapter);
        //----------------
        cityListView = (ListView)findViewById(R.id.lv_city_list);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectProvinceCityView.class);
                // Writes name, code and antoGps false, then remembers position and name so
                // loadCities can restore the check mark when this province is shown again.
                if (selectionJson == null) {
                    selectionJson = new JSONObject();
                }
                try {
                    selectionJson.put("cityName", cityAdapter.getValueAt(position).value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    selectionJson.put("cityCode", cityAdapter.getValueAt(position).key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    selectionJson.put("antoGps", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                selectedCityPosition = position;
                selectedCityName = cityAdapter.getValueAt(position).value;
                cityAdapter.setSelected(position, cityAdapter.getValueAt(position).value);
                cityAdapter.notifyDataSetInvalidated();
                // Hands the updated selection to the callback through the back button.
                backButton.performClick();
            }
        });
    }

    /**
     * Province rows are highlighted by position alone; city rows use single-select mode, which
     * also compares the name and shows a check mark. Background arguments are color resource ids
     * resolved in getView, while text colors are passed as resolved values.
     */
    private void initAdapters() {
        if (provinceAdapter == null) {
            provinceAdapter = new CommonAdapter(getContext());
            provinceAdapter.setSingleSelect(false);
            provinceAdapter.setNormalAndSelectedTextColor(getResources().getColor(R.color.double_list_text_normal),
                            getResources().getColor(R.color.double_list_text_selected));
            provinceAdapter.setNormalAndSelectedBackground(R.color.double_list_left_background,
                            R.color.double_list_left_select_background);
        }

        if (cityAdapter == null) {
            cityAdapter = new CommonAdapter(getContext());
            cityAdapter.setSingleSelect(true);
            cityAdapter.setNormalAndSelectedTextColor(getResources().getColor(R.color.double_list_text_normal),
                    getResources().getColor(R.color.double_list_text_selected_style_two));
            cityAdapter.setNormalAndSelectedBackground(R.color.double_list_left_select_background,
                    R.color.double_list_left_select_background);
        }

        // Also resets the locate state; only the constructors call this, before any tap can
        // happen.
        locating = false;
        rotateAnimation = null;
    }

    /**
     * Stops the locate spin first, so even a null argument ends it. A non-null argument must be an
     * Api_ADDRESS_AddressVO, or the cast throws ClassCastException; the city is shown only when
     * both city and cityCode are non-empty.
     */
    public void setCurrentLocationInfo(Object locationInfo) {

        locating = false;
        locateIcon.clearAnimation();

        if (locationInfo == null) {
            return;
        }
        Api_ADDRESS_AddressVO addressVO = (Api_ADDRESS_AddressVO)locationInfo;

        if (addressVO != null) {
            if (!TextUtils.isEmpty(addressVO.city) && !TextUtils.isEmpty(addressVO.cityCode)) {
                cityNameView.setText(addressVO.city);
            } else {
                cityNameView.setText(getContext().getString(R.string.search_location_fail));
            }
        } else {
            cityNameView.setText(getContext().getString(R.string.search_location_fail));
        }
    }

    public void setTitleName(String titleString) {
        titleView.setText(titleString);
    }

    /**
     * The callback receives selectionJson on each back-button click, and that object is null if
     * nothing has been selected yet.
     */
    public void setBackButtonListner(OnClickCallBackForBackButton back) {
        this.backCallback = back;
    }

    /**
     * Null or empty input is ignored and the previous data stays. Each province becomes a row
     * keyed by its id as text and labelled by its name; then the first province is selected and
     * its cities are loaded.
     */
    public void setProvinces(ProvinceEntity provinces) {
        if (provinces == null) {
            return;
        }
        if (provinces.provinceName == null) {
            return;
        }

        if (provinces.provinceName.size() == 0) {
            return;
        }
        this.provinceEntity = provinces;
        List<Common_PropertyValue> propertyValues = new ArrayList<>();
        for (int index = 0; index < provinces.provinceName.size(); index++) {
            Common_PropertyValue value = new Common_PropertyValue();
            value.key = "" + provinces.provinceName.get(index).id;
            value.value = "" + provinces.provinceName.get(index).name;
            propertyValues.add(value);
        }
        currentProvinceIndex = 0;
        // The province adapter highlights by position only, so the stored value has no effect on
        // how its rows look.
        provinceAdapter.setSelected(0, getContext().getString(R.string.search_hot_city));
        provinceAdapter.setItems(propertyValues);
        provinceAdapter.notifyDataSetInvalidated();

        loadCities(0);
    }

    /**
     * Expects provinceEntity to be set and provinceIndex to be inside its list. A missing province
     * or one without cities empties the city list instead of leaving the previous province's
     * cities on screen.
     */
    private void loadCities(int provinceIndex) {
        Common_Property commonProperty = provinceEntity.provinceName.get(provinceIndex);

        if (commonProperty == null) {
            cityAdapter.clearItems();
            return;
        }
        if (commonProperty.propValues == null) {
            cityAdapter.clearItems();
            return;
        }

        if (commonProperty.propValues.size() == 0) {
            cityAdapter.clearItems();
            return;
        }
        List<Common_PropertyValue> propertyValues = commonProperty.propValues;
        // The city adapter checks a row only when both position and name match, so after a
        // province switch the row at the same position stays unchecked unless it has the same
        // name.
        cityAdapter.setSelected(selectedCityPosition, selectedCityName);
        cityAdapter.setItems(propertyValues);
        cityAdapter.notifyDataSetInvalidated();
    }

    /*-----------------callback-----------------*/
    public interface OnClickCallBackForBackButton {
        public void onSelectionResult(JSONObject selectionJson);
    }

    /**
     * Set through setBackButtonListner and read by the back button and by the located-city tap.
     */
    OnClickCallBackForBackButton backCallback;
    /*----------------adapter------------------*/
    static class CommonAdapter extends ArrayAdapter {
        private Context context;
        private int normalBgColor;
        private int selectedBgColor;
        private int normalTextColor;
        private int selectedTextColor;
        private List<Common_PropertyValue> items = new ArrayList<>();
        /**
         * -1 means no row is selected.
         */
        private int selectedPosition = -1;
        private String selectedValue = "";

        /**
         * single select Mode
         */
        private boolean singleSelect = false;

        /**
         * An empty value keeps the earlier one, so passing an empty string changes only the
         * position.
         */
        public void setSelected(int selectedPosition, String selectedValue) {
            this.selectedPosition = selectedPosition;
            if (!TextUtils.isEmpty(selectedValue)) {
                this.selectedValue = selectedValue;
            }
        }

        public void setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }

        /**
         * Both arguments are color resource ids, later resolved with getColor in getView; a
         * defaultBg of -1 leaves both unchanged.
         */
        public void setNormalAndSelectedBackground(int defaultBg, int selectBg) {
            if (defaultBg != -1) {
                this.normalBgColor = defaultBg;
            }

            if (defaultBg != -1) {
                this.selectedBgColor = selectBg;
            }
        }

        /**
         * Takes resolved color values; a defaultColor of -1 leaves both unchanged.
         */
        public void setNormalAndSelectedTextColor(int defaultColor, int selectedColor) {
            if (defaultColor != -1) {
                this.normalTextColor = defaultColor;
            }

            if (defaultColor != -1) {
                this.selectedTextColor = selectedColor;
            }
        }

        /**
         * Returns null for an empty list or a null entry; a position outside the list still throws
         * IndexOutOfBoundsException from List.get.
         */
        public Common_PropertyValue getValueAt(int position) {
            if (items == null) {
                return null;
            }
            if (items.size() == 0) {
                return null;
            }
            if (items.get(position) != null) {
                return items.get(position);
            }
            return null;
        }

        /**
         * Notifies the list only when something was actually removed.
         */
        public void clearItems() {
            if (items.size() != 0) {
                items.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the passed list are
         * not seen until setItems runs again. Null clears the items.
         */
        public void setItems(List<Common_PropertyValue> list) {
            if (list == null) {
                if (items.size() == 0) {
                    return;
                } else {
                    items.clear();
                    notifyDataSetChanged();
                    return;
                }
            }
            if (items.size() != 0) {
                items.clear();
            }

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); ++ i) {
                    items.add(list.get(i));
                }
            }
            notifyDataSetChanged();
        }

        public CommonAdapter(Context context) {
            super(context, 0);
            this.context = context;
            singleSelect = false;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        /**
         * Rows are recycled through the ViewHolder kept in the tag, so each branch below sets the
         * text color and background again instead of relying on the recycled row's state.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(context, R.layout.search_select_province_city_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView)view.findViewById(R.id.tv_name);
                holder.checkView = (ImageView)view.findViewById(R.id.iv_checkcate);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            holder.nameView.setText(items.get(position).value);

            // In single-select mode the selected position also needs a matching value. Example:
            // position 2 is stored with value X, but row 2 now shows Y, so it is drawn as normal.
            // Without single select, the position alone gives the selected colors.
            if (selectedPosition == position) {
                if (singleSelect) {
                    if (!TextUtils.isEmpty(selectedValue) && selectedValue.equals(items.get(position).value)) {
                        holder.checkView.setVisibility(View.VISIBLE);
                        holder.nameView.setTextColor(selectedTextColor);
                        view.setBackgroundColor(context.getResources().getColor(selectedBgColor));
                    } else {
                        holder.checkView.setVisibility(View.GONE);
                        holder.nameView.setTextColor(normalTextColor);
                        view.setBackgroundColor(context.getResources().getColor(normalBgColor));
                    }
                } else {
                    holder.nameView.setTextColor(selectedTextColor);
                    view.setBackgroundColor(context.getResources().getColor(selectedBgColor));
                }
            } else {
                holder.checkView.setVisibility(View.GONE);
                holder.nameView.setTextColor(normalTextColor);
                view.setBackgroundColor(context.getResources().getColor(normalBgColor));
            }

            return view;
        }



        /**
         * 点击子项监听
         */
        public interface OnItemClickListener{
        }


        class ViewHolder {
            TextView nameView;
            ImageView checkView;
        }

    }
}
