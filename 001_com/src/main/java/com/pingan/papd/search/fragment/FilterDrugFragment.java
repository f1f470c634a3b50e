/*
 * Builds a drug search filter panel and turns the user's choices into one DrugMultiFilterEntity.
 * The panel has a service-tag section with a delivery-location sub-title, a leaf-category list, a
 * price range, a brand list and one section per product property. Bundle arguments seed it:
 * onCreateView shows a default set of service tags, and onActivityCreated fills categories,
 * brands, properties and any tag list carried in the filters argument. Side lists kept in view
 * order (leafCategories, brandStatuses, propValueIds) let collectSelectedFilters turn each view's
 * selection positions back into ids. Confirm runs that collection and hands the shared
 * filterEntity to the FilterListener; reset clears the sections.
 */
package com.pingan.papd.search.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.entity.Api_SKYDIVE_Brand;
import com.pingan.papd.search.entity.Api_SKYDIVE_CategoryTree;
import com.pingan.papd.search.entity.Api_SKYDIVE_Property;
import com.pingan.papd.search.entity.Api_SKYDIVE_PropertyValue;
import com.pingan.papd.search.entity.Category_Multi_Check_Entity;
import com.pingan.papd.search.entity.DrugMultiFilterEntity;
import com.pingan.papd.search.entity.MedicineSearchFilters;
import com.pingan.papd.search.entity.MultiTextStatus;
import com.pingan.papd.search.entity.TipsFilterEntity;
import com.pingan.papd.search.listener.FilterListener;
import com.pingan.papd.search.view.CategoryView;
import com.pingan.papd.search.view.InputNumRangeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the reset and confirm buttons. Its state lives in the
 * fields below and is rebuilt from the arguments during view creation.
 */
@Instrumented
public class FilterDrugFragment extends BaseFilterFragment implements View.OnClickListener {

    /**
     * These ids are compared with singleTapPressedId in collectSelectedFilters. When a single tap
     * matches one of them, that tag's check no longer counts toward the returned flag, although
     * its entity field is still set. They are public and non-final, so other code can reassign
     * them.
     */
    public static int goldFilterId = 17;
    public static int discountFilterId = 18;
    public static int o2oFilterId = 19;

    private  Button resetButton;
    private  Button confirmButton;
    private CategoryView discountServiceView;
    private CategoryView categoryView;
    private CategoryView brandView;
    private LinearLayout propValueContainer;
    private InputNumRangeView priceRangeView;
    /**
     * Stays null until showProperties gets a non-empty list. While it is null,
     * collectSelectedFilters skips the property step and leaves propValueId as it was.
     */
    private List<CategoryView> propValueViews=null;
    /**
     * The service tags in display order. buildServiceStatuses and applyServiceTags rebuild it, and
     * applyTipsFilter reuses it when it is not empty.
     */
    private List<MultiTextStatus> serviceStatuses= new ArrayList<>();
    private List<MultiTextStatus> categoryStatuses= new ArrayList<>();
    /**
     * For each brand position, holds a status whose content is that brand's id as text.
     * collectSelectedFilters parses it with Long.valueOf at the same index that brandView reports
     * as selected.
     */
    private List<MultiTextStatus> brandStatuses= new ArrayList<>();
    /**
     * The bottom-level categories in the order in which categoryView shows their names. Category
     * selections are read by index into this list, so the two must stay in the same order.
     */
    List<Api_SKYDIVE_CategoryTree> leafCategories= new ArrayList<>();
    /**
     * Maps a property view's index in propValueViews to the ids of the values shown in that view,
     * in display order.
     */
    private Map<Integer,List<Long>> propValueIds=new HashMap<>();
    /**
     * One result object that reset, location updates and collection all change in place. The same
     * instance is passed to the listener and returned by getFilterEntity.
     */
    private DrugMultiFilterEntity filterEntity = new DrugMultiFilterEntity();;
    private FilterListener listener;
    // 数据
    private MedicineSearchFilters searchFilters;
    private TipsFilterEntity tipsFilter;
    /**
     * Read from the arguments. It decides whether buildServiceStatuses adds the hour-distance tag.
     */
    private boolean hasO2O = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must be read before setupFilters, because the default service tags take
        // their checked state from tipsFilter and hasO2O.
        readArguments();
        View cview = inflater.inflate(R.layout.fragment_patrol_filter, null);
        bindViews(cview);
        // Only the service section is filled at this point. Categories, brands and properties are
        // filled in onActivityCreated.
        setupFilters();
        return cview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //自己独立处理
        readArguments();
        if(searchFilters!=null) {
            //设置分类
            if (searchFilters.category != null) {
                applyCategory(searchFilters.category);
            }
            //设置品牌
            if (searchFilters.brands != null) {
                // Only tipsFilter.brandId can pre-select a brand. A value of -1 is skipped, so the
                // list stays empty and no brand is checked.
                List<Long> selectedBrandIds = new ArrayList<>();
                if (tipsFilter != null && tipsFilter.brandId != -1) {
                    selectedBrandIds.add(tipsFilter.brandId);
                }
                showBrands(searchFilters.brands, selectedBrandIds);
            }

            //设置属性
            if (searchFilters.properties != null) {
                showProperties(searchFilters.properties);
            }

            //设置优惠服务
            if (searchFilters.rebateService != null) {
                // A tag list in the filters replaces the default tags that setupFilters built, and
                // it keeps the checks from tipsFilter.
                applyServiceTags(searchFilters.rebateService, tipsFilter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the location sub-title and the location fields in filterEntity each time the
        // fragment resumes.
        updateLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Records the click with the crash-trail agent before the click is handled.
        CrashTrail.getInstance().onClickEventEnter(v, FilterDrugFragment.class);
        int viewId = v.getId();
        if (viewId == R.id.btn_reset) {
            resetFilters();
        } else if (viewId == R.id.btn_confirm) {
            // Collects every section into filterEntity. The flag tells the listener whether any
            // choice differs from the reset state; the third argument is always null here.
            boolean ifHasSelected = hasSelectedFilters();
            if (listener != null) {
                listener.onFilterChanged(filterEntity,ifHasSelected, null);
            }
        }
    }

    //读取界面参数
    private void readArguments(){
        // getArguments must not be null here. Each key is read only if it is present.
        Bundle data = getArguments();
        // 读取参数
        if (data.containsKey("MedicineSearchFilters")) {
            searchFilters = (MedicineSearchFilters) data.getSerializable("MedicineSearchFilters");
        }
        if (data.containsKey("tipsFilterEntity")) {
            tipsFilter = (TipsFilterEntity) data.getSerializable("tipsFilterEntity");
        }
        if (data.containsKey("hasO2O")) {
            hasO2O = data.getBoolean("hasO2O");
        }
    }

    /**
     * Looks up every section view and wires reset and confirm to onClick. The service section's
     * sub-title button opens a fixed web page through the schema helper.
     */
    private void bindViews(View view){

        resetButton = (Button)view.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        confirmButton = (Button)view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        discountServiceView = (CategoryView) view.findViewById(R.id.ll_multifilterview);
        discountServiceView.setSubTilte(getStringResource(R.string.search_discounts_services));
        discountServiceView.setShowLines(4);
        discountServiceView.setOnSubTitleButtonListner(new CategoryView.OnSubTileButtonListner() {
            @Override
            public void onSubTitleClick() {
                SchemaBridgeHelper.openSchema(getActivity(),"https://www.shop.example/yao-h5/index.html?app=demo#/yao-positioning");
            }
        });
        categoryView = (CategoryView) view.findViewById(R.id.ll_categories);
        categoryView.setSubTilte(getStringResource(R.string.search_category));

        priceRangeView = (InputNumRangeView) view.findViewById(R.id.ll_inputnum);
        priceRangeView.setSubTilte(getStringResource(R.string.search_price_range));
        brandView = (CategoryView) view.findViewById(R.id.ll_brandview);
        propValueContainer = (LinearLayout) view.findViewById(R.id.ll_propvalue);

    }

    /**
     * The order matters: filterEntity is reset first, then the default service tags are built and
     * shown. categoryStatuses is only created here and is not filled.
     */
    private void setupFilters(){
        resetFilterEntity();
        buildServiceStatuses();
        initCategoryStatuses();
        discountServiceView.showCategories(serviceStatuses);
    }

    /**
     * Rebuilds the default tags in this order: gold, card, hour-distance (only when hasO2O is
     * true), freight insurance and self-supported drugs. Each tag is checked from the matching
     * tipsFilter flag. For example, with hasO2O false and only tipsFilter.goldRadio true, there
     * are four tags and only the first is checked.
     */
    private void buildServiceStatuses() {
        if(serviceStatuses==null){
            serviceStatuses=new ArrayList<>();
        }
        if(serviceStatuses.size()>0){
            serviceStatuses.clear();
        }
        MultiTextStatus goldStatus = new MultiTextStatus();
        goldStatus.content = getStringResource(R.string.search_health_glod);
        if(tipsFilter != null && tipsFilter.goldRadio) {
            goldStatus.isChecked = tipsFilter.goldRadio;
        }
        serviceStatuses.add(goldStatus);

        MultiTextStatus cardStatus = new MultiTextStatus();
        cardStatus.content = getStringResource(R.string.search_health_card);
        if(tipsFilter != null && tipsFilter.lifeHealth) {
            cardStatus.isChecked = tipsFilter.lifeHealth;
        }
        serviceStatuses.add(cardStatus);

        // o2o
        if (hasO2O) {
            MultiTextStatus hourDistanceStatus = new MultiTextStatus();
            hourDistanceStatus.content = getStringResource(R.string.search_hourdistance);
            // Unlike the other tags, this one copies the flag whenever tipsFilter exists, whether
            // the flag is true or false.
            if(tipsFilter != null) {
                hourDistanceStatus.isChecked = tipsFilter.hasO2O;
            }
            serviceStatuses.add(hourDistanceStatus);
        }

        MultiTextStatus freightInsuranceStatus = new MultiTextStatus();
        freightInsuranceStatus.content = getStringResource(R.string.search_freight_insurance);
        if (tipsFilter != null && tipsFilter.freightInsurance) {
            freightInsuranceStatus.isChecked = tipsFilter.freightInsurance;
        }
        serviceStatuses.add(freightInsuranceStatus);

        MultiTextStatus isSelfSupport = new MultiTextStatus();
        isSelfSupport.content = getStringResource(R.string.proprietary_drugs);
        if (tipsFilter != null && tipsFilter.selfSupport) {
            isSelfSupport.isChecked = tipsFilter.selfSupport;
        }
        serviceStatuses.add(isSelfSupport);
    }

    private void initCategoryStatuses() {
        if(categoryStatuses==null){
            categoryStatuses=new ArrayList<>();
        }
    }

    /**
     * Puts the listed fields into their unselected state. Service flags such as overseas, moneyOff
     * or freightInsurance are not touched here; they get their values on the next collection.
     */
    private void resetFilterEntity() {
        if (filterEntity == null) {
            filterEntity = new DrugMultiFilterEntity();
        }
        filterEntity.lifeHealth = false;
        // The pair {0, -1} is exactly what collectSelectedFilters treats as no price chosen.
        filterEntity.priceRange = new long[2];
        filterEntity.priceRange[0] = 0;
        filterEntity.priceRange[1] = -1;
        filterEntity.catergoryId = null;
        filterEntity.goldRadio = false;
        filterEntity.merchantId = null;
        filterEntity.sort = null;
        filterEntity.brandId = null;
        filterEntity.propValueId = new ArrayList<>();
        filterEntity.longitude = 0;
        filterEntity.latitude = 0;
    }

    /**
     * Replaces the service section with the given tag texts, in the given order. A tag is checked
     * when its text equals a known string resource and the matching tipsData flag is on; texts
     * that match nothing are shown unchecked. A null or empty list returns early and keeps the
     * current tags. Example: tags [card, free shipping] with only tipsData.exemptionPost true
     * gives card unchecked and free shipping checked.
     */
    public void applyServiceTags(List<String> tags,TipsFilterEntity tipsData) {
        if(tags == null){
            return;
        }
        if(tags.size()==0){
            return;
        }
        discountServiceView.setSubTilte(getStringResource(R.string.search_discounts_services));
        if(serviceStatuses==null){
            serviceStatuses=new ArrayList<>();
        }else{
            if(tags.size()>0){
                serviceStatuses.clear();
            }
        }
        if(discountServiceView != null){
            List<MultiTextStatus> statusList = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                MultiTextStatus status = new MultiTextStatus();
                status.content = tags.get(i);
                if(tipsData != null){
                    if(status.content.equals(getStringResource(R.string.search_health_card))&&tipsData.lifeHealth)
                        status.isChecked = true;
                    if(status.content.equals(getStringResource(R.string.search_health_glod))&&tipsData.goldRadio)
                        status.isChecked = true;
                    if(status.content.equals(getStringResource(R.string.search_oversea))&&tipsData.overseas)
                        status.isChecked = true;
                    if(getStringResource(R.string.search_discount).equals(status.content)&&tipsData.discountCoupon)
                        status.isChecked = true;
                    if(getStringResource(R.string.search_double_discount).equals(status.content)&&tipsData.moneyOff)
                        status.isChecked = true;
                    if(getStringResource(R.string.search_free_shipping).equals(status.content)&&tipsData.exemptionPost)
                        status.isChecked = true;
                    // The group-buy tag counts as checked when tipsData holds at least one group
                    // tag id.
                    if(getStringResource(R.string.search_spell_purchase).equals(status.content)&&tipsData.groupOnTagId!=null&&tipsData.groupOnTagId.size()>0)
                        status.isChecked = true;
                    if(status.content.equals(getStringResource(R.string.search_hourdistance))&&tipsData.hasO2O)
                        status.isChecked = true;
                    if (status.content.equals(getStringResource(R.string.search_freight_insurance)) && tipsData.freightInsurance)
                        status.isChecked = true;
                    if (status.content.equals(getStringResource(R.string.proprietary_drugs)) && tipsData.selfSupport)
                        status.isChecked = true;
                }
                // Each status goes into both lists. The same objects in serviceStatuses are what
                // applyTipsFilter later re-checks.
                statusList.add(status);
                serviceStatuses.add(status);
            }
            discountServiceView.showCategories(statusList);
            discountServiceView.invalidateHideItems();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes the location each time the fragment is shown again, as onResume and
        // setUserVisibleHint do.
        super.onHiddenChanged(hidden);
        if(!hidden){
            updateLocation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // updateLocation returns at once while discountServiceView is unbound, so a visibility
        // hint that comes before the view exists has no effect.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            updateLocation();
        }
    }

    /**
     * Shows the delivery area as the service section's sub-title and copies the location codes and
     * coordinates into filterEntity. A saved-address JSON in shared preferences takes priority.
     * Without it, the cached location from SearchController is used. With neither, the country
     * text is shown. The method does nothing until discountServiceView is bound.
     */
    private void updateLocation(){
        if(discountServiceView != null) {
            //读取缓存里保存的地址
            String jsonString = SharedPreferenceUtil.getString(getActivity().getApplicationContext(), "log_status", "global_save_address");
            if (!TextUtils.isEmpty(jsonString)) {
                // The label takes the first non-empty value among streetAddress, city and
                // province. For example, an empty streetAddress with a non-empty city shows the
                // city, and a later province is then skipped.
                StringBuilder subText = new StringBuilder();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonString);
                    // isNull is true both for a missing key and for a JSON null, so absent fields
                    // are skipped instead of making getString throw.
                    if (!jsonObject.isNull("provinceCode")) {
                        String provinceCode = jsonObject.getString("provinceCode");
                        if (!TextUtils.isEmpty(provinceCode)) {
                            // An empty code leaves the provinceCode that filterEntity already
                            // held.
                            filterEntity.provinceCode = provinceCode;
                        }
                    }
                    if (!jsonObject.isNull("cityCode")) {
                        String cityCode = jsonObject.getString("cityCode");
                        if (!TextUtils.isEmpty(cityCode)) {
                            filterEntity.cityCode = cityCode;
                        }
                    }
                    if (!jsonObject.isNull("streetAddress")) {
                        String streetAddress = jsonObject.getString("streetAddress");
                        if (!TextUtils.isEmpty(streetAddress)) {
                            subText.append(streetAddress);
                        }
                    }
                    if (TextUtils.isEmpty(subText.toString()) && (!jsonObject.isNull("city"))) {
                        String city = jsonObject.getString("city");
                        if (!TextUtils.isEmpty(city)) {
                            subText.append(city);
                        }
                    }
                    if (TextUtils.isEmpty(subText.toString()) && (!jsonObject.isNull("province"))) {
                        String province = jsonObject.getString("province");
                        if (!TextUtils.isEmpty(province)) {
                            subText.append(province);
                        }
                    }
                    if(!jsonObject.isNull("longitude")){
                        String longitude = jsonObject.getString("longitude");
                        if(!TextUtils.isEmpty(longitude)){
                            try {
                                // Coordinates are stored as strings. A value that cannot be parsed
                                // is ignored, and the earlier coordinate stays (0 after a reset).
                                filterEntity.longitude = Double.valueOf(longitude);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    if(!jsonObject.isNull("latitude")){
                        String latitude = jsonObject.getString("latitude");
                        if(!TextUtils.isEmpty(latitude)){
                            try {
                                filterEntity.latitude = Double.valueOf(latitude);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    if (!ExTextUtils.isEmpty(subText.toString())) {
                        discountServiceView.setSubTilteSub(subText.toString());
                    } else {
                        discountServiceView.setSubTilteSub(getStringResource(R.string.search_address_country));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no saved address, the cached city name is preferred over the province name
                // for the label. All four location fields are copied whether or not they are
                // empty.
                LocationInfo locationinfo = new SearchController(getContext()).getCachedLocation();
                if (locationinfo != null) {
                    if (!TextUtils.isEmpty(locationinfo.cityname)) {
                        discountServiceView.setSubTilteSub(locationinfo.cityname);
                    } else if (!TextUtils.isEmpty(locationinfo.provinceName)) {
                        discountServiceView.setSubTilteSub(locationinfo.provinceName);
                    } else {
                        discountServiceView.setSubTilteSub(getStringResource(R.string.search_address_country));
                    }
                    filterEntity.longitude = locationinfo.longitude;
                    filterEntity.latitude = locationinfo.latitude;
                    filterEntity.cityCode = locationinfo.cityCode;
                    filterEntity.provinceCode = locationinfo.provinceCode;
                }else{
                    discountServiceView.setSubTilteSub(getStringResource(R.string.search_address_country));
                }
            }
            // The location icon is sized to its minimum width and height before it is attached to
            // the sub-title, because the drawable is set up manually.
            Drawable locationdrawable = getResources().getDrawable(R.drawable.search_location);
            locationdrawable.setBounds(0, 0, locationdrawable.getMinimumWidth(), locationdrawable.getMinimumHeight());
            discountServiceView.setSubTitleSubDrawable(locationdrawable, 0, 0xFFFF6F00);
        }
    }

    /**
     * Shows the brand names and fills brandStatuses with the matching ids as text, one entry per
     * brand at the same index. A selection at position i in brandView therefore maps to
     * brandStatuses.get(i). Names are checked when their brand id appears in selectedBrandIds. A
     * null or empty list leaves the section as it was.
     */
    public void showBrands(List<Api_SKYDIVE_Brand> brands, List<Long> selectedBrandIds){
        if(brands==null){
            return;
        }
        if(brands.size()==0){
            return;
        }
        brandView.setSubTilte(getStringResource(R.string.search_brand));
        if(brandStatuses==null){
            brandStatuses=new ArrayList<>();
        }else{
            if(brands.size()>0){
                brandStatuses.clear();
            }
        }
        brandView.setVisibility(View.VISIBLE);
        if(brandView != null){
            List<MultiTextStatus> brandListStatus = new ArrayList<>();
            for (int i = 0; i < brands.size(); i++) {
                MultiTextStatus status = new MultiTextStatus();
                status.content = brands.get(i).name + "";
                if(selectedBrandIds!=null) {
                    for (int j = 0; j < selectedBrandIds.size(); j++) {
                        if (brands.get(i).id == selectedBrandIds.get(j)) {
                            status.isChecked = true;
                            break;
                        }
                    }
                }
                brandListStatus.add(status);

                // This second status only carries the id for later lookup. brandView shows
                // brandListStatus, not these.
                MultiTextStatus status2 = new MultiTextStatus();
                status2.content = brands.get(i).id + "";
                if(selectedBrandIds!=null) {
                    for (int j = 0; j < selectedBrandIds.size(); j++) {
                        if (brands.get(i).id == selectedBrandIds.get(j)) {
                            status.isChecked = true;
                            break;
                        }
                    }
                }

                brandStatuses.add(status2);
            }
            brandView.showCategories(brandListStatus);
            brandView.invalidateHideItems();
        }
    }

    //显示某个属性值
    public void showProperties(List<Api_SKYDIVE_Property> properties){
        if(properties==null){
            return;
        }
        if(properties.size()==0){
            return;
        }
        if(propValueViews==null){
            propValueViews=new ArrayList<>();
            propValueIds=new HashMap<>();
        }else{
            propValueViews.clear();
            propValueIds.clear();
        }

        // removeAllViewsInLayout does not request a layout pass itself. The addView calls below
        // request one.
        if(propValueContainer.getChildCount()!=0){
            propValueContainer.removeAllViewsInLayout();
        }
        for (int i = 0; i < properties.size(); i++) {
            List<MultiTextStatus> propValueStatus=new ArrayList<>();
            if(properties.get(i)==null){
                continue;
            }
            List<Api_SKYDIVE_PropertyValue> propValues=
                    properties.get(i).propValues;
            if(propValues==null){
                continue;
            }
            if(propValues.size()==0){
                continue;
            }
            // The view is created before its values are filtered, so a property whose values all
            // lack names still gets an empty section and an empty id list.
            CategoryView v=new CategoryView(getContext());
            propValueViews.add(v);
            List<Long> propValueIdTmp=new ArrayList<>();
            for (int j = 0; j < propValues.size(); j++) {
                if(propValues.get(j)==null){
                    continue;
                }
                if(TextUtils.isEmpty(propValues.get(j).propValueName)){
                    continue;
                }

                MultiTextStatus multiTextStatus=new MultiTextStatus();
                multiTextStatus.content=propValues.get(j).propValueName;
                propValueStatus.add(multiTextStatus);
                // Ids are added only for values that get a label, so the id list lines up,
                // position for position, with the labels shown.
                propValueIdTmp.add(propValues.get(j).propValueId);
            }
            // The map key is the index of the view in propValueViews, so it lines up with the
            // positions used when collecting selections.
            propValueIds.put(propValueViews.size()-1,propValueIdTmp);
            v.setSubTilte(properties.get(i).name);
            v.showCategories(propValueStatus);
            v.invalidateHideItems();
            LinearLayout.LayoutParams params=
                    new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each property section is placed 10dp below the previous one, converted to pixels for
            // this display.
            params.setMargins(0,DisplayUtil.dpToPx(getContext(),10.0F),0,0);
            propValueContainer.addView(v,params);
        }
    }

    //显示底部某级的分类
    private void showCategories(List<Api_SKYDIVE_CategoryTree>categories){
        if(categories==null){
            return;
        }
        if(categories.size()==0){
            return;
        }
        categoryView.setVisibility(View.VISIBLE);
        if(categoryView != null){
            List<MultiTextStatus> categoryListStatus = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                MultiTextStatus status = new MultiTextStatus();
                status.content = categories.get(i).name;
                categoryListStatus.add(status);
            }
            categoryView.showCategories(categoryListStatus);
            categoryView.invalidateHideItems();
        }
    }

    /**
     * 显示分类
     */
    public void applyCategory(Api_SKYDIVE_CategoryTree c) {
        if(c!=null) {
            searchFilters.category = c;
        }
        // 自己处理底部两级分类显示逻辑
        Api_SKYDIVE_CategoryTree category=null;
        // The list is cleared before any check, so an early return leaves no old ids for
        // collectSelectedFilters to read.
        leafCategories.clear();
        if (searchFilters != null && searchFilters.category != null) {
            category = searchFilters.category;
        }
        List<Api_SKYDIVE_CategoryTree> categories = null;
        if(category == null){
            return;
        }

        if(TextUtils.isEmpty(category.name) || TextUtils.isEmpty(category.id)){
            return;
        }
        if(!category.id.equals("-1") || !category.name.equals("root")){
            return;
        }
        if(category.children == null){
            return;
        }
        if(category.children.size() == 0){
            return;
        }
        categories = new ArrayList<>();//categories带有两级分类
        //一级分类
        Api_SKYDIVE_CategoryTree categoryDrug = category.children.get(0);
        if(TextUtils.isEmpty(categoryDrug.id) || !categoryDrug.id.equals("0")){
            return;
        }
        if(categoryDrug.children == null){
            return;
        }
        if(categoryDrug.children.size() == 0){
            return;
        }
        //二级分类
        Api_SKYDIVE_CategoryTree categoryChineseDrug = categoryDrug.children.get(0);
        if(categoryChineseDrug == null ){
            return;
        }
        if(TextUtils.isEmpty(categoryChineseDrug.id)){
            return;
        }
        if (categoryChineseDrug.children == null) {
            return;
        }
        if (categoryChineseDrug.children.size() == 0) {
            return;
        }

        for (int i = 0; i < categoryChineseDrug.children.size(); i++) {
            //二级巷子内部容器
            Api_SKYDIVE_CategoryTree itemcategory = categoryChineseDrug.children.get(i);
            if (itemcategory == null) {
                continue;
            }
            if (TextUtils.isEmpty(itemcategory.id)) {
                continue;
            }
            if (itemcategory.children == null) {
                continue;
            }
            if (itemcategory.children.size() == 0) {
                continue;
            }
            for (int j = 0; j < itemcategory.children.size(); j++) {
                //二级分类容器
                Api_SKYDIVE_CategoryTree categorySub = itemcategory.children.get(j);
                if (categorySub == null) {
                    continue;
                }
                if (TextUtils.isEmpty(categorySub.id)) {
                    continue;
                }
                if (categorySub.children == null) {
                    continue;
                }
                if (categorySub.children.size() == 0) {
                    continue;
                }
                for (int k = 0; k < categorySub.children.size(); k++) {
                    //底部三级分类
                    Api_SKYDIVE_CategoryTree leafCategory = categorySub.children.get(k);
                    // Leaves keep their traversal order. That order is the index map for category
                    // selections in collectSelectedFilters.
                    leafCategories.add(leafCategory);
                }
            }
        }
        showCategories(leafCategories);
    }

    /**重置*/
    private void resetFilters() {

        if(discountServiceView != null){
            discountServiceView.clearSelection();
            updateLocation();
        }
        if(priceRangeView != null){
            priceRangeView.clearInput();
        }
        if(categoryView != null){
            categoryView.clearSelection();
        }
        // The brand section is cleared only while it is visible, which matches the visibility
        // check in collectSelectedFilters.
        if(brandView != null && brandView.getVisibility() == View.VISIBLE) {
            brandView.clearSelection();
        }
        if(propValueViews != null){
            for (int j = 0; j<propValueViews.size();j++){
                propValueViews.get(j).clearSelection();
            }

        }
        new SearchData().newEvent().setEvent(SearchSpmEvent.FILTER_RESET).send(getContext());
    }


    /**
     * 是否有改变原始筛选条件
     */
    public boolean hasSelectedFilters() {
       return collectSelectedFilters(false, 0, true);
    }


    /**
     * Writes each section's current choice into filterEntity and returns true when any choice
     * counts as selected. Service tags set their flag from their check state. Price counts when it
     * differs from {0, -1}. Categories, brands and property values count when any entry is
     * checked. The hasO2O parameter shadows the field of the same name.
     */
    public boolean collectSelectedFilters(boolean isSingleTapPressed,int singleTapPressedId, boolean hasO2O) {
        boolean hasSelect = false;
        if (discountServiceView != null) {
            List<Category_Multi_Check_Entity> serviceResult = discountServiceView.getSelectedResult();
            if (serviceResult != null && serviceResult.size() > 0) {
                int size = serviceResult.size();
                for (int i = 0; i < size; i++) {
                    String lable = serviceResult.get(i).lable;
                    boolean isCheck = serviceResult.get(i).isCheck;
                    if (!TextUtils.isEmpty(lable)) {
                        if (lable.equals(getStringResource(R.string.search_health_glod))) {
                            if (isCheck) {
                                filterEntity.goldRadio = true;
                            } else {
                                filterEntity.goldRadio = false;
                            }
                            // isCheck is cleared after the flag is stored, so the entity keeps the
                            // tag while the return value ignores it. For example, a single tap
                            // with id 17 and only gold checked sets goldRadio to true, yet the
                            // method returns false.
                            if (isSingleTapPressed&&singleTapPressedId == goldFilterId) {
                                isCheck=false;
                            }
                        } else if (lable.equals(getStringResource(R.string.search_health_card))) {
                            if (isCheck) {
                                filterEntity.lifeHealth = true;
                            } else {
                                filterEntity.lifeHealth = false;
                            }
                        } else if (lable.equals(getStringResource(R.string.search_oversea))) {
                            if (isCheck) {
                                filterEntity.overseas = true;
                            } else {
                                filterEntity.overseas = false;
                            }
                        } else if (lable.equals(getStringResource(R.string.search_spell_purchase))) {
                            if (isCheck) {
                                // The group-buy tag does not carry its own ids. Checking it copies
                                // the tag id list from the filters argument.
                                filterEntity.groupOnTagId = searchFilters.groupOnTagId;
                            } else {
                                filterEntity.groupOnTagId = null;
                            }
                        } else if (lable.equals(getStringResource(R.string.search_double_discount))) {
                            if (isCheck) {
                                filterEntity.moneyOff = true;
                            } else {
                                filterEntity.moneyOff = false;
                            }
                        } else if (lable.equals(getStringResource(R.string.search_discount))) {
                            if (isCheck) {
                                filterEntity.discountCoupon = true;
                            } else {
                                filterEntity.discountCoupon = false;
                            }
                            if (isSingleTapPressed&&singleTapPressedId == discountFilterId) {
                                isCheck=false;
                            }
                        } else if (lable.equals(getStringResource(R.string.search_free_shipping))) {
                            if (isCheck) {
                                filterEntity.exemptionPost = true;
                            } else {
                                filterEntity.exemptionPost = false;
                            }
                        } else if (lable.equals(getStringResource(R.string.search_hourdistance))) {
                            if (isCheck) {
                                filterEntity.hasO2O = true;
                            } else {
                                filterEntity.hasO2O = false;
                            }
                            if (isSingleTapPressed&&singleTapPressedId == o2oFilterId) {
                                isCheck=false;
                            }
                            // A single tap while O2O is not allowed also keeps the hour-distance
                            // tag from counting.
                            if(isSingleTapPressed&&!hasO2O){
                                isCheck=false;
                            }
                        } else if (lable.equals(getStringResource(R.string.search_freight_insurance))) {
                            if (isCheck) {
                                filterEntity.freightInsurance = true;
                            } else {
                                filterEntity.freightInsurance = false;
                            }
                        } else if (lable.equals(getStringResource(R.string.proprietary_drugs))) {
                            if (isCheck) {
                                filterEntity.selfSupport = true;
                            } else {
                                filterEntity.selfSupport = false;
                            }
                        }
                        // Any checked tag with a non-empty label counts here, including labels
                        // that match no branch above.
                        if (!hasSelect && isCheck) {
                            hasSelect = true;
                        }
                    }

                }
            }
        }

        if (priceRangeView != null) {
            long[] priceRange = priceRangeView.getPriceRage();
            if (priceRange != null) {
                filterEntity.priceRange = priceRange;
            } else {
                filterEntity.priceRange = null;
            }
            // The price counts unless it is exactly {0, -1}. For example, {0, 50} and {10, -1}
            // both count.
            if (priceRange != null && (priceRange[0] != 0||priceRange[1] != -1)) {
                hasSelect = true;
            }
        }

        if (categoryView != null) {
            List<String> selectedIds=new ArrayList<>();
            List<MultiTextStatus> candidates = new ArrayList<>();
            List<Boolean> selectedStatus = categoryView.getSelectedStatus();
            if (selectedStatus != null && selectedStatus.size() > 0) {
                for (int i = 0; i < selectedStatus.size(); i++) {
                    if(selectedStatus.get(i)){
                        // Selection index i is used directly as an index into leafCategories,
                        // which showCategories received in the same order.
                        selectedIds.add(leafCategories.get(i).id);
                    }
                }
                if(selectedIds!=null&&selectedIds.size()!=0){
                    filterEntity.catergoryId =selectedIds;
                    hasSelect=true;
                }else{
                    filterEntity.catergoryId=null;
                }

            }
        }

        if (brandView != null && brandView.getVisibility() == View.VISIBLE) {
            List<Long> selectedIds=new ArrayList<>();
            List<MultiTextStatus> candidates = new ArrayList<>();
            List<Boolean> selectedStatus = brandView.getSelectedStatus();
            if (selectedStatus != null && selectedStatus.size() > 0) {
                for (int i = 0; i < selectedStatus.size(); i++) {
                    if(selectedStatus.get(i)){
                        // The id is parsed back from the text that showBrands stored at the same
                        // position.
                        selectedIds.add(Long.valueOf(brandStatuses.get(i).content));
                    }
                }
                if(selectedIds!=null&&selectedIds.size()!=0){
                    filterEntity.brandId =selectedIds;
                    hasSelect=true;
                }else{
                    filterEntity.brandId=null;
                }
            }
        }

        if (propValueViews != null) {
            List<Long> selectedIds=new ArrayList<>();
            for (int i = 0; i < propValueViews.size(); i++) {
                if(propValueViews.get(i)==null){
                    continue;
                }
                List<MultiTextStatus> candidates = new ArrayList<>();
                List<Boolean> selectedStatus = propValueViews.get(i).getSelectedStatus();
                if (selectedStatus != null && selectedStatus.size() > 0) {
                    boolean propHasSelect=false;
                    for (int j = 0; j < selectedStatus.size(); j++) {
                        if(selectedStatus.get(j)){
                            // Each position in propValueIds.get(i) matches, in order, a value
                            // shown by propValueViews.get(i), because showProperties stores an id
                            // for exactly the values it shows. The key i is the index of the view
                            // in propValueViews.
                            selectedIds.add(propValueIds.get(i).get(j));
                            propHasSelect=true;
                            hasSelect = true;
                        }
                    }
                    // Groups from different property views are separated by -100 in the flat
                    // propValueId list. No separator follows the last view. Example with three
                    // views: value 5 picked in view 0 and values 7 and 8 in view 2 gives [5, -100,
                    // 7, 8].
                    if(propHasSelect){
                        if(i!=propValueViews.size()-1){
                            selectedIds.add(Long.valueOf(-100));
                        }
                    }
                }
            }
            // Assigned even when it is empty, which replaces the list from the previous
            // collection.
            filterEntity.propValueId =selectedIds;
        }
        return hasSelect;
    }



    /**
     * This listener receives filterEntity and the selection flag when confirm is pressed.
     */
    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    public FilterListener getFilterListener() {
        return listener;
    }

    public DrugMultiFilterEntity getFilterEntity() {
        // Collects first, so the returned entity matches the choices currently on screen.
        hasSelectedFilters();
        return filterEntity;
    }

    /**
     * Syncs the service tags' checks with a tips filter. The parameters shadow the fields of the
     * same names, and the fields are not changed. When no tags exist yet, it builds the default
     * set, copying gold, card and hour-distance whether they are true or false. Then, for every
     * tag whose text matches one of five known strings, it overwrites the check with the matching
     * flag. Tags with other texts keep their state, and a null tipsFilter changes no checks.
     */
    public void applyTipsFilter(TipsFilterEntity tipsFilter,boolean hasO2O) {
        if (discountServiceView == null) {
            return ;
        }
            discountServiceView.setSubTilte(getStringResource(R.string.search_discounts_services));
        if (serviceStatuses == null) {
            serviceStatuses = new ArrayList<>();
            }
            List<MultiTextStatus> serviceListStatus = new ArrayList<>();
        if (serviceStatuses.size() == 0) {
            MultiTextStatus status = new MultiTextStatus();
            status.content = getStringResource(R.string.search_health_glod);
            if (tipsFilter != null) {
                status.isChecked = tipsFilter.goldRadio;
            }
            serviceStatuses.add(status);
            MultiTextStatus status2 = new MultiTextStatus();
            status2.content = getStringResource(R.string.search_health_card);
            if (tipsFilter != null) {
                status2.isChecked = tipsFilter.lifeHealth;
            }
            serviceStatuses.add(status2);

            if (hasO2O) {
                MultiTextStatus statusGet = new MultiTextStatus();
                statusGet.content = getStringResource(R.string.search_hourdistance);
                if (tipsFilter != null) {
                    statusGet.isChecked = tipsFilter.hasO2O;
                }
                serviceStatuses.add(statusGet);
            }
            MultiTextStatus freightInsuranceStatus = new MultiTextStatus();
            freightInsuranceStatus.content = getStringResource(R.string.search_freight_insurance);
            if (tipsFilter != null && tipsFilter.freightInsurance) {
                freightInsuranceStatus.isChecked = tipsFilter.freightInsurance;
            }
            serviceStatuses.add(freightInsuranceStatus);

            MultiTextStatus isSelfSupport = new MultiTextStatus();
            isSelfSupport.content = getStringResource(R.string.proprietary_drugs);
            if (tipsFilter != null && tipsFilter.selfSupport) {
                isSelfSupport.isChecked = tipsFilter.selfSupport;
            }
            serviceStatuses.add(isSelfSupport);
                }
        // All current tags are shown again, including ones added by applyServiceTags, with the
        // checks they now hold.
        for (int j = 0; j < serviceStatuses.size(); j++) {
            MultiTextStatus status = serviceStatuses.get(j);
            if (status == null) {
                continue;
            }
            if (tipsFilter != null) {
                if (getStringResource(R.string.search_health_card).equals(status.content))
                    status.isChecked = tipsFilter.lifeHealth;
                if (getStringResource(R.string.search_health_glod).equals(status.content))
                    status.isChecked = tipsFilter.goldRadio;
                if (getStringResource(R.string.search_hourdistance).equals(status.content))
                    status.isChecked = tipsFilter.hasO2O;
                if (getStringResource(R.string.search_freight_insurance).equals(status.content))
                    status.isChecked = tipsFilter.freightInsurance;
                if (getStringResource(R.string.proprietary_drugs).equals(status.content))
                    status.isChecked = tipsFilter.selfSupport;
            }
            serviceListStatus.add(status);
                }
        discountServiceView.showCategories(serviceListStatus);
        discountServiceView.invalidateHideItems();
    }

    //判断指定标签是否被选中
	public boolean isTagSelected(String tag){
		boolean isTagSelected = false;
		if(discountServiceView != null){
			List<Category_Multi_Check_Entity> serviceResult = discountServiceView.getSelectedResult();
			if (serviceResult != null && serviceResult.size() > 0) {
				int size = serviceResult.size();
				for (int i = 0; i < size; i++) {
					String lable = serviceResult.get(i).lable;
					boolean isCheck = serviceResult.get(i).isCheck;
					if (tag.equals(lable) && isCheck) {
						isTagSelected = true;
						break;
					}
				}
			}
		}
		return isTagSelected;
	}
}
