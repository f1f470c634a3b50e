/*
 * Drives a side panel of doctor search filters: it asks the search controller for the filter
 * options that match the search key, turns the reply into one property per filter group and draws
 * each group in a category view. The handler made in onCreate receives the reply in handleMessage,
 * which passes it to showDoctorSelectResult and from there to the show methods; those same show
 * methods first run on any filters passed in the arguments. Each show method keeps the values it
 * drew, in drawing order, so that collectSelections can map a view's selected positions back to
 * value keys and write them into the shared filter entity. The service type radio decides which
 * group of extra views, inquiry or appointment, sits in the property layout, and the city group
 * can open a province and city picker over the panel. Confirm hands the collected entity to the
 * filter listener; reset clears every view.
 */
package com.pingan.papd.search.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.data.SearchProvinceCity;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.entity.Api_ADDRESS_CityVO;
import com.pingan.papd.search.entity.Api_ADDRESS_CityVO_ArrayResp;
import com.pingan.papd.search.entity.Api_ADDRESS_ProvinceVO_ArrayResp;
import com.pingan.papd.search.entity.Api_SKYDIVE_DoctorSelectResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_NameCodeEntity;
import com.pingan.papd.search.entity.AppointmentServiceType;
import com.pingan.papd.search.entity.Common_Property;
import com.pingan.papd.search.entity.Common_PropertyValue;
import com.pingan.papd.search.entity.DoctorMultiFilterEntity;
import com.pingan.papd.search.entity.DoctorSearchFilters;
import com.pingan.papd.search.entity.InqueryServiceType;
import com.pingan.papd.search.entity.MultiTextStatus;
import com.pingan.papd.search.entity.ProvinceEntity;
import com.pingan.papd.search.entity.SearchApiServiceStatus;
import com.pingan.papd.search.listener.FilterListener;
import com.pingan.papd.search.view.CategoryView;
import com.pingan.papd.search.view.RadioCategoryView;
import com.pingan.papd.search.view.SearchNetStatus;
import com.pingan.papd.search.view.SelectProvinceCityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens for clicks on the reset and confirm buttons and serves as the callback of the
 * NoLeakHandler built in onCreate, which delivers the controller's replies to handleMessage.
 */
@Instrumented
public class FilterDoctorFragment extends BaseFilterFragment implements View.OnClickListener, NoLeakHandler.HandlerCallback {

    //搜索条件对象
    private DoctorSearchFilters searchFilters;
    //搜索出来的筛选项结合对象
    private DoctorMultiFilterEntity filterEntity;
    //网络请求状态
    SearchNetStatus netStatus;
    //筛选回调接口
    private FilterListener listener;

    /**
     * Holds the service type values shown in the radio view, in display order; radio position i
     * maps to entry i, which both onItemSelected and collectSelections rely on.
     */
    private List<Common_PropertyValue> serviceTypeValues = new ArrayList<>();                //服务类型

    /**
     * Like the service list, each value list below is rebuilt by its own show method and keeps
     * only entries with a non-empty label, so its indexes line up with the items that method
     * handed to its view.
     */
    private List<Common_PropertyValue> doctorTitleValues = new ArrayList<>();                //医生职级

    private List<Common_PropertyValue> departmentValues = new ArrayList<>();                //科室

    private List<Common_PropertyValue> inquiryPriceValues = new ArrayList<>();                //价格

    private List<Common_PropertyValue> inquiryTypeValues = new ArrayList<>();                //问诊方式

    private List<Common_PropertyValue> prescriptionValues = new ArrayList<>();                //电子处方

    /**
     * Filled by showCity but not read by collectSelections; the chosen city reaches the filter
     * entity only through the picker's back-button callback.
     */
    private List<Common_PropertyValue> cityValues = new ArrayList<>();                        //预约城市

    private List<Common_PropertyValue> hospitalLevelValues = new ArrayList<>();                //医院等级

    private List<Common_PropertyValue> bookTimeValues = new ArrayList<>();                    //预约时间

    private RadioCategoryView serviceTypeView;
    private CategoryView titleView;
    private CategoryView departmentView;
    /**
     * Only the service type, title and department views come from the inflated layout; the price
     * view and the five views after it are created on first use by their show methods and sit in
     * propValueLayout only while the matching service type is chosen.
     */
    private CategoryView inquiryPriceView;
    private CategoryView inquiryTypeView;
    private CategoryView prescriptionView;
    private CategoryView cityView;
    private CategoryView hospitalLevelView;
    private CategoryView bookTimeView;

    /**
     * Holds either the three inquiry views or the three appointment views; it is emptied and
     * refilled each time the service type changes.
     */
    private LinearLayout propValueLayout;

    /**
     * Overlay container for the province and city picker; it is slid in from the right on open and
     * out to the right on close.
     */
    private FrameLayout dynamicContentLayout;

    /**
     * Built on the first tap on the city view's more button and kept for the fragment's life.
     */
    private SelectProvinceCityView provinceCityView;

    private ScrollView contentScrollView;

    private LinearLayout settingLayout;
    private Button resetButton;
    private Button confirmButton;

    /**
     * Receives the controller's replies, which handleMessage tells apart by message code.
     */
    protected NoLeakHandler handler;

    private SearchController searchController;

    private String searchKey;
    /**
     * Province list for the picker, built lazily by loadProvinceCities from the cached address
     * data and reused while it is non-empty.
     */
    ProvinceEntity provinceEntity;

    /**
     * Result of the last collectSelections run, read back by isFilterChanged; false until the
     * first run.
     */
    boolean hasSelection = false;

    /**
     * The handler is built before the controller because the controller is given the handler to
     * post its replies to; both must exist before onActivityCreated calls requestData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new NoLeakHandler(this);
        searchController = new SearchController(getContext(), handler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater applies no layout params from the XML root.
        View view = inflater.inflate(R.layout.fragment_doctor_filter_drawable, null);
        // initViews must run first: it creates netStatus, which requestData uses, and it looks up
        // the fixed views that the show methods write to.
        initViews(view);
        initData();
        return view;
    }

    /**
     * Reads the arguments, starts the request, then draws any filters passed in; the server reply
     * arrives later through handleMessage and redraws each group it covers, replacing that group's
     * value list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        requestData();
        // Each group is drawn only when its property is present, and each show method also returns
        // early when the property holds no values, so a partial argument object draws only the
        // groups it carries.
        if (searchFilters != null) {
            if (searchFilters.serviceType != null) {
                //服务类型
                showServiceType(searchFilters.serviceType);
            }
            if (searchFilters.doctorTitle != null) {
                //医生职级
                showDoctorTitle(searchFilters.doctorTitle);
            }
            if (searchFilters.departName != null) {
                //科室
                showDepartment(searchFilters.departName);
            }
            if (searchFilters.inqueryPrice != null) {
                //价格
                showInquiryPrice(searchFilters.inqueryPrice);
            }
            if (searchFilters.inqueryType != null) {
                //问诊方式
                showInquiryType(searchFilters.inqueryType);
            }
            if (searchFilters.prescription != null) {
                //电子处方
                showPrescription(searchFilters.prescription);
            }
            if (searchFilters.appointmentCity != null) {
                //预约城市
                showCity(searchFilters.appointmentCity);
            }
            if (searchFilters.hospitalLevel != null) {
                //医院等级
                showHospitalLevel(searchFilters.hospitalLevel);
            }
            if (searchFilters.appointmentTime != null) {
                //预约时间
                showBookTime(searchFilters.appointmentTime);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Detaches the picker from the overlay; since the picker field keeps its instance, onMoreClick
     * re-adds it to the new overlay because it then has no parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dynamicContentLayout != null) {
            dynamicContentLayout.removeAllViewsInLayout();
        }
    }

    /**
     * Repeats the same detach; on an already empty container it has no effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dynamicContentLayout != null) {
            dynamicContentLayout.removeAllViewsInLayout();
        }
    }


	/**
	 * Only the reset and confirm buttons are registered with this listener; a click with any other
	 * id does nothing beyond the crash-trail record.
	 */
	@Override
	public void onClick(View view) {
        // Records the click with the crash-trail agent before dispatch, keyed to this fragment's
        // class.
        CrashTrail.getInstance().onClickEventEnter(view, FilterDoctorFragment.class);
		int viewId = view.getId();
		if(viewId == R.id.btn_reset){
		    //点击了重置按钮
            resetFilters();
		}else if(viewId == R.id.btn_confirm){
            //点击了确定按钮
            boolean hasChanged = collectSelections();
            // Selections are collected before notifying, so the listener gets the entity with
            // fresh lists together with whether anything is selected; the third argument is always
            // null here.
            if (listener != null) {
                listener.onFilterChanged(filterEntity, hasChanged, null);
            }
		}
	}

    /**
     * 读取传过来的搜索筛选条件对象
     */
    private void readArguments() {
        // Both keys are optional: without the filters key searchFilters stays null and no groups
        // are drawn from arguments, and without the search key searchKey stays null, is passed as
        // is to the controller and is left out of every analytics map.
        Bundle bundle = getArguments();
        if (bundle.containsKey("DoctorSearchFilters")) {
            searchFilters = (DoctorSearchFilters) bundle.getSerializable("DoctorSearchFilters");
        }
        if(bundle.containsKey("search_key")){
            searchKey = bundle.getString("search_key");
        }
    }

    /**
     * 服务器请求筛选列表
     */
    private void requestData() {
        // Shows the loading state first; the reply later moves it to success or fail in
        // handleMessage. This method is also the net status view's retry action, so a retry
        // repeats the request with the same search key.
        netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_LOADING);
        searchController.searchDoctors(searchKey);
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // Wraps the net layout; its retry callback reruns requestData.
        netStatus = new SearchNetStatus((LinearLayout) view.findViewById(R.id.netlayout));
        netStatus.setListener(new SearchNetStatus.ListenerAction() {
            @Override
            public void onRetry() {
                requestData();
            }
        });

        contentScrollView = (ScrollView)view.findViewById(R.id.sv_content);

        settingLayout = (LinearLayout)view.findViewById(R.id.ll_settingbt);

        resetButton = (Button) view.findViewById(R.id.btn_reset);
        // Reset and confirm both route to onClick, which tells them apart by view id.
        resetButton.setOnClickListener(this);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);


        serviceTypeView = (RadioCategoryView) view.findViewById(R.id.ll_doctorServiceTypeView);
        // Position is the radio index; it is looked up in serviceTypeValues, which showServiceType
        // filled in the same order as the labels it passed to setItems.
        serviceTypeView.setOnRadioClickListener(new RadioCategoryView.OnRadioClickListener() {
            @Override
            public void onItemSelected(int position) {

                // These guards drop clicks that arrive before any service values are loaded,
                // clicks past the end of the list and values with an empty key.
                if (serviceTypeValues == null) {
                    return;
                }
                if (serviceTypeValues.size() == 0) {
                    return;
                }

                if (position >= serviceTypeValues.size()) {
                    return;
                }

                String item = serviceTypeValues.get(position).key;

                if (TextUtils.isEmpty(item)) {
                    return;
                }

                // Dispatch is by the value key, not the label: ONLINE_INTERROGATION shows the
                // inquiry views, APPOINTMENT_WITH_DOCTOR the appointment views, and any other key
                // hides both groups and clears their selections.
                if (item.equals("ONLINE_INTERROGATION")) {
                    //点击了在线问诊项
                    showOnlineLayout();
                } else if (item.equals("APPOINTMENT_WITH_DOCTOR")) {
                    //点击了预约名医项
                    showAppointmentLayout();
                } else {
                    hideAllLayouts();
                }
            }
        });

        // The three fixed views start hidden; showServiceType, showDoctorTitle and showDepartment
        // make their view visible once they have values to draw.
        serviceTypeView.setVisibility(View.GONE);

        titleView = (CategoryView) view.findViewById(R.id.ll_doctorTitleview);
        titleView.setVisibility(View.GONE);

        departmentView = (CategoryView) view.findViewById(R.id.ll_doctorDepartview);
        departmentView.setVisibility(View.GONE);

        //下面显示在线问诊或者预约名医的属性列表区域
        propValueLayout = (LinearLayout) view.findViewById(R.id.ll_propvalue);
        // Stays hidden until a service type choice shows one of the two groups.
        propValueLayout.setVisibility(View.GONE);

        //点击选择城市区域的区域
        dynamicContentLayout = (FrameLayout)view.findViewById(R.id.ll_dynamic_content);
        // Hidden until the city view's more button opens the picker.
        dynamicContentLayout.setVisibility(View.GONE);

    }

    /**
     * Runs on every onCreateView, so a recreated view starts from empty filter lists and an empty
     * service value list.
     */
    private void initData() {
        //初始化筛选结果的数据结构
        initFilterEntity();

        // Leaves the service list empty, so radio clicks before the first showServiceType are
        // dropped by the size check in onItemSelected.
        clearServiceTypeValues();

    }
    /**
     *  服务项分类清空数据
     */
    private void clearServiceTypeValues() {
        if (serviceTypeValues == null) {
            serviceTypeValues = new ArrayList();
        }

        if (serviceTypeValues.size() > 0) {
            serviceTypeValues.clear();
        }

    }
    /**
     * 初始化筛选结果的数据结构
     */
    private void initFilterEntity() {
        // The entity object is created once and kept, but every call replaces all its lists and
        // both nested groups with empty ones, dropping any earlier selections.
        if (filterEntity == null) {
            filterEntity = new DoctorMultiFilterEntity();
        }

        filterEntity.service_type = new ArrayList<>();
        filterEntity.job_title = new ArrayList<>();
        filterEntity.dept_name = new ArrayList<>();
        filterEntity.inqueryServiceType = new InqueryServiceType();
        filterEntity.inqueryServiceType.inquiry_price = new ArrayList<>();
        filterEntity.inqueryServiceType.inquiry_type = new ArrayList<>();
        filterEntity.inqueryServiceType.electron_pres = new ArrayList<>();
        filterEntity.appointmentServiceType = new AppointmentServiceType();
        filterEntity.appointmentServiceType.city_name = new ArrayList<>();
        filterEntity.appointmentServiceType.hospital_level = new ArrayList<>();
        filterEntity.appointmentServiceType.handler_time = new ArrayList<>();
    }

    /**
     * 显示服务项
     */
    public void showServiceType(Common_Property serviceTypeProperty) {
        // A null property, a null value list or an empty one leaves the view as it was, still
        // hidden if it was never shown.
        if (serviceTypeProperty == null) {
            return;
        }

        if (serviceTypeProperty.propValues == null) {
            return;
        }

        if (serviceTypeProperty.propValues.size() == 0) {
            return;
        }

        // Drawing any group makes the scroll area visible.
        contentScrollView.setVisibility(View.VISIBLE);

        serviceTypeView.setVisibility(View.VISIBLE);

        List<Common_PropertyValue> servicePropertyValueList = serviceTypeProperty.propValues;

        // The list is cleared and refilled only with non-null values whose label is non-empty. For
        // values [A labelled Online, null, B labelled empty], the radio gets [Online] and the list
        // holds only A, so radio position 0 maps to A.
        if (serviceTypeValues == null) {
            serviceTypeValues = new ArrayList();
        } else {
            serviceTypeValues.clear();
        }

        List<String> tmpServiceTypeDatas = new ArrayList<>();
        for (int i = 0; i < servicePropertyValueList.size(); i++) {
            if (servicePropertyValueList.get(i) != null) {
                String service = servicePropertyValueList.get(i).value;
                if (!TextUtils.isEmpty(service)) {
                    tmpServiceTypeDatas.add(servicePropertyValueList.get(i).value);
                    serviceTypeValues.add(servicePropertyValueList.get(i));
                }
            }
        }

        // Analytics parameters sent by the view on taps: the group name with an empty value, plus
        // the search key when there is one.
        Map<String, String> pageMap = new HashMap<String, String>();
        //数据分析
        pageMap.put("service_type", "");
        if (!TextUtils.isEmpty(searchKey)) {
            pageMap.put("keyword", searchKey);
        }
        serviceTypeView.updateFilter("pajk_search_doctor_result_filter_detail_click", pageMap);

        serviceTypeView.setItems(tmpServiceTypeDatas);
        // Uses the property's own name as the subtitle and falls back to the string resource when
        // that name is null or empty.
        if (!TextUtils.isEmpty(serviceTypeProperty.name)) {
            serviceTypeView.setSubTilte(serviceTypeProperty.name);
        } else {
            serviceTypeView.setSubTilte(getStringResource(R.string.search_title_service_type));

        }

    }

    /**
     * 医生职级
     */
    public void showDoctorTitle(Common_Property doctorTitleProperty) {
        // Same pipeline as showServiceType but for a multi-choice view: each kept value becomes a
        // MultiTextStatus whose content is the label, and doctorTitleValues keeps that value at
        // the same index.
        if (doctorTitleProperty == null) {
            return;
        }

        if (doctorTitleProperty.propValues == null) {
            return;
        }

        int propValueSize = doctorTitleProperty.propValues.size();

        if (propValueSize == 0) {
            return;
        }

        contentScrollView.setVisibility(View.VISIBLE);

        titleView.setVisibility(View.VISIBLE);

        if (doctorTitleValues == null) {
            doctorTitleValues = new ArrayList();
        } else {
            doctorTitleValues.clear();
        }
        List<MultiTextStatus> tmpTitleDatas = new ArrayList<>();
        for (int i = 0; i < propValueSize; i++) {
            if (doctorTitleProperty.propValues.get(i) != null) {
                String titleString = doctorTitleProperty.propValues.get(i).value;
                if (!TextUtils.isEmpty(titleString)) {
                    MultiTextStatus status = new MultiTextStatus();
                    status.content = doctorTitleProperty.propValues.get(i).value;
                    tmpTitleDatas.add(status);
                    doctorTitleValues.add(doctorTitleProperty.propValues.get(i));
                }
            }
        }

        // Same analytics pattern as the service view, tagged doctor_level, but given to the view
        // through updateQuery rather than updateFilter.
        Map<String, String> pageMap = new HashMap<String, String>();
        //数据分析
        pageMap.put("doctor_level", "");
        if (!TextUtils.isEmpty(searchKey)) {
            pageMap.put("keyword", searchKey);
        }
        titleView.updateQuery("pajk_search_doctor_result_filter_detail_click", pageMap);
        titleView.setShowLines(2);
        // Two display lines are set before the categories are shown; every multi-choice group
        // below uses the same limit.
        titleView.showCategories(tmpTitleDatas);
        if (!TextUtils.isEmpty(doctorTitleProperty.name)) {
            titleView.setSubTilte(doctorTitleProperty.name);
        } else {
            titleView.setSubTilte(getStringResource(R.string.search_title_doctor_level));
        }

    }

    /**
     * 科室
     */
    public void showDepartment(Common_Property departmentProperty) {

        // Same as showDoctorTitle for departments; departmentValues indexes match the category
        // list handed to departmentView.
        if (departmentProperty == null) {
            return;
        }

        if (departmentProperty.propValues == null) {
            return;
        }

        int departValueSize = departmentProperty.propValues.size();
        if (departValueSize == 0) {
            return;
        }

        contentScrollView.setVisibility(View.VISIBLE);

        departmentView.setVisibility(View.VISIBLE);

        if (departmentValues == null) {
            departmentValues = new ArrayList();
        } else {
            departmentValues.clear();
        }

        List<MultiTextStatus> tmpDepartmentDatas = new ArrayList<>();
        for (int i = 0; i < departValueSize; i++) {
            if (departmentProperty.propValues.get(i) != null) {
                String departmentString = departmentProperty.propValues.get(i).value;
                if (!TextUtils.isEmpty(departmentString)) {
                    MultiTextStatus status = new MultiTextStatus();
                    status.content = departmentProperty.propValues.get(i).value;
                    tmpDepartmentDatas.add(status);
                    departmentValues.add(departmentProperty.propValues.get(i));
                }
            }
        }

        Map<String, String> pageMap = new HashMap<String, String>();
        //数据分析
        pageMap.put("dept", "");
        if (!TextUtils.isEmpty(searchKey)) {
            pageMap.put("keyword", searchKey);
        }
        departmentView.updateQuery("pajk_search_doctor_result_filter_detail_click", pageMap);
        departmentView.setShowLines(2);
        departmentView.showCategories(tmpDepartmentDatas);
        if (!TextUtils.isEmpty(departmentProperty.name)) {
            departmentView.setSubTilte(departmentProperty.name);
        } else {
            departmentView.setSubTilte(getStringResource(R.string.search_title_doctor_department));
        }

    }

    /**
     * 价格
     */
    public void showInquiryPrice(Common_Property priceProperty) {
        // Unlike the first three groups, the price view is not in the inflated layout: it is
        // created here on first call and only appears once showOnlineLayout adds it to
        // propValueLayout, so this method never sets its visibility.
        if (priceProperty == null) {
            return;
        }

        if (priceProperty.propValues == null) {
            return;
        }

        int departValueSize = priceProperty.propValues.size();
        if (departValueSize == 0) {
            return;
        }

        contentScrollView.setVisibility(View.VISIBLE);

        if (inquiryPriceValues == null) {
            inquiryPriceValues = new ArrayList();
        } else {
            inquiryPriceValues.clear();
        }

        List<MultiTextStatus> tmpPriceDatas = new ArrayList<>();
        for (int i = 0; i < departValueSize; i++) {
            if (priceProperty.propValues.get(i) != null) {
                String priceString = priceProperty.propValues.get(i).value;
                if (!TextUtils.isEmpty(priceString)) {
                    MultiTextStatus status = new MultiTextStatus();
                    status.content = priceProperty.propValues.get(i).value;
                    tmpPriceDatas.add(status);
                    inquiryPriceValues.add(priceProperty.propValues.get(i));
                }
            }
        }
        // Created once; later calls reuse the same view and replace its categories, so a view
        // already inside propValueLayout updates in place.
        if (inquiryPriceView == null) {
            inquiryPriceView = new CategoryView(getContext());
        }
        Map<String, String> pageMap = new HashMap<String, String>();
        //数据分析
        pageMap.put("consult_fee", "");
        if (!TextUtils.isEmpty(searchKey)) {
            pageMap.put("keyword", searchKey);
        }
        inquiryPriceView.updateQuery("pajk_search_doctor_result_filter_detail_click", pageMap);
        inquiryPriceView.setShowLines(2);
        inquiryPriceView.showCategories(tmpPriceDatas);
        if (!TextUtils.isEmpty(priceProperty.name)) {
            inquiryPriceView.setSubTilte(priceProperty.name);
        } else {
            inquiryPriceView.setSubTilte(getStringResource(R.string.search_title_doctor_inquery));
        }

    }

    /**
     * 问诊类型
     */
    public void showInquiryType(Common_Property inquiryTypeProperty) {
        // Builds the inquiry type group the same way as the price group; its view is one of the
        // three that showOnlineLayout adds.
        if (inquiryTypeProperty == null) {
            return;
        }

        if (inquiryTypeProperty.propValues == null) {
            return;
        }

        int departValueSize = inquiryTypeProperty.propValues.size();
        if (departValueSize == 0) {
            return;
        }
        contentScrollView.setVisibility(View.VISIBLE);

        if (inquiryTypeValues == null) {
            inquiryTypeValues = new ArrayList();
        } else {
            inquiryTypeValues.clear();
        }

        List<MultiTextStatus> tmpTypeDatas = new ArrayList<>();
        for (int i = 0; i < departValueSize; i++) {
            if (inquiryTypeProperty.propValues.get(i) != null) {
                String inquiryTypeString = inquiryTypeProperty.propValues.get(i).value;
                if (!TextUtils.isEmpty(inquiryTypeString)) {
                    MultiTextStatus status = new MultiTextStatus();
                    status.content = inquiryTypeProperty.propValues.get(i).value;
                    tmpTypeDatas.add(status);
                    inquiryTypeValues.add(inquiryTypeProperty.propValues.get(i));
                }
            }
        }
        if (inquiryTypeView == null) {
            inquiryTypeView = new CategoryView(getContext());
        }

        Map<String, String> pageMap = new HashMap<String, String>();
        //数据分析
        pageMap.put("consult_type", "");
        if (!TextUtils.isEmpty(searchKey)) {
            pageMap.put("keyword", searchKey);
        }
        inquiryTypeView.updateQuery("pajk_search_doctor_result_filter_detail_click", pageMap);
        inquiryTypeView.setShowLines(2);
        inquiryTypeView.showCategories(tmpTypeDatas);
        if (!TextUtils.isEmpty(inquiryTypeProperty.name)) {
            inquiryTypeView.setSubTilte(inquiryTypeProperty.name);
        } else {
            inquiryTypeView.setSubTilte(getStringResource(R.string.search_title_doctor_inquery_type));
        }

    }

    /**
     * 电子处方
     */
    public void showPrescription(Common_Property prescriptionProperty) {
        // Builds the prescription group like the price group; collectSelections later parses each
        // selected key with Integer.valueOf, so a key that is not a decimal integer string throws
        // NumberFormatException there.
        if (prescriptionProperty == null) {
            return;
        }

        if (prescriptionProperty.propValues == null) {
            return;
        }

        int departValueSize = prescriptionProperty.propValues.size();
        if (departValueSize == 0) {
            return;
        }
        contentScrollView.setVisibility(View.VISIBLE);

        if (prescriptionValues == null) {
            prescriptionValues = new ArrayList();
        } else {
            prescriptionValues.clear();
        }

        List<MultiTextStatus> tmpPrescriptionDatas = new ArrayList<>();
        for (int i = 0; i < departValueSize; i++) {
            if (prescriptionProperty.propValues.get(i) != null) {
                String prescriptionString = prescriptionProperty.propValues.get(i).value;
                if (!TextUtils.isEmpty(prescriptionString)) {
                    MultiTextStatus status = new MultiTextStatus();
                    status.content = prescriptionProperty.propValues.get(i).value;
                    tmpPrescriptionDatas.add(status);
                    prescriptionValues.add(prescriptionProperty.propValues.get(i));
                }
            }
        }
        if (prescriptionView == null) {
            prescriptionView = new CategoryView(getContext());
        }
        Map<String, String> pageMap = new HashMap<String, String>();
        //数据分析
        pageMap.put("prescription", "");
        if (!TextUtils.isEmpty(searchKey)) {
            pageMap.put("keyword", searchKey);
        }
        prescriptionView.updateQuery("pajk_search_doctor_result_filter_detail_click", pageMap);
        prescriptionView.setShowLines(2);
        prescriptionView.showCategories(tmpPrescriptionDatas);
        if (!TextUtils.isEmpty(prescriptionProperty.name)) {
            prescriptionView.setSubTilte(prescriptionProperty.name);
        } else {
            prescriptionView.setSubTilte(getStringResource(R.string.search_title_doctor_prescription));
        }

    }


    /**
     * 显示预约城市项
     */
    public void showCity(Common_Property cityProperty) {
        // The city group shows no category list: its view carries a title, the chosen city with a
        // location icon, and a more button that opens the province and city picker.
        if (cityProperty == null) {
            return;
        }

        if (cityProperty.propValues == null) {
            return;
        }

        int cityValueSize = cityProperty.propValues.size();
        if (cityValueSize == 0) {
            return;
        }
        contentScrollView.setVisibility(View.VISIBLE);

        if (cityValues == null) {
            cityValues = new ArrayList();
        } else {
            cityValues.clear();
        }

        List<String> tmpCityDatas = new ArrayList<>();
        for (int i = 0; i < cityValueSize; i++) {
            if (cityProperty.propValues.get(i) != null) {
                String cityString = cityProperty.propValues.get(i).value;
                if (!TextUtils.isEmpty(cityString)) {
                    tmpCityDatas.add(cityProperty.propValues.get(i).value);
                    cityValues.add(cityProperty.propValues.get(i));
                }
            }
        }
        // The more-button listener is attached only when the view is first created, so repeated
        // calls do not stack listeners.
        if (cityView == null) {
            cityView = new CategoryView(getContext());

            cityView.setOnMoreButtonListner(new CategoryView.OnMoreButtonListner() {
                @Override
                public void onMoreClick() {
                    //点击了查看全部城市的按钮
                    if (dynamicContentLayout.getVisibility() == View.GONE) {
                        // The overlay is made visible before the picker is attached and animated
                        // in.
                        dynamicContentLayout.setVisibility(View.VISIBLE);
                    }
                    // The picker is created once and reused on every later open; it is added to
                    // the dynamic layout whenever it is not attached to one.
                    if (provinceCityView == null) {
                        provinceCityView = new SelectProvinceCityView(getContext());
                        // The picker shares this fragment's controller.
                        provinceCityView.setSearchController(searchController);
                    }
                    // Added only when detached, because onDestroyView removes it from the overlay
                    // while this field keeps the instance.
                    if (provinceCityView.getParent() == null) {
                        dynamicContentLayout.addView(provinceCityView);
                    }
                    // Province data is built and the back-button callback registered only while
                    // the province list is missing or empty; once a non-empty list exists, later
                    // opens only replay the slide-in on the already set-up picker. If the cached
                    // address data was missing, the list stays empty and the next open tries
                    // again.
                    if (provinceEntity == null || (provinceEntity.provinceName != null && provinceEntity.provinceName.size() == 0)) {
                        //切换到 选择省市区域视图
                        loadProvinceCities();
                        provinceCityView.setProvinces(provinceEntity);
                        provinceCityView.setBackButtonListner(new SelectProvinceCityView.OnClickCallBackForBackButton() {
                            // Called when the picker closes; cityJson carries the choice under
                            // cityName and cityCode, and optString yields an empty string for
                            // either key when it is absent.
                            @Override
                            public void onSelectionResult(JSONObject cityJson) {
                                //点击了返回按钮
                                if (cityJson != null) {
                                    //返回数据
                                    String cityName = cityJson.optString("cityName");
                                    // Both fields are read before the analytics call so the event
                                    // can carry the code.
                                    String cityCode = cityJson.optString("cityCode");

                                    // The analytics event is sent for every non-null result, even
                                    // one whose fields are empty.
                                    new SearchData().init().setEventId("pajk_search_doctor_result_filter_detail_click")
                                            .setKeyword(searchKey).setCityCode(cityCode)
                                            .send(getContext());

                                    // A choice with both name and code replaces city_name with a
                                    // one-item list holding the code, so at most one city is ever
                                    // selected; picking a city with code C1 after C0 leaves
                                    // city_name as [C1].
                                    if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode)) {
                                        if (filterEntity != null && filterEntity.appointmentServiceType != null) {
                                            filterEntity.appointmentServiceType.city_name = new ArrayList<>();
                                            //选择了一个城市，这个城市确定了
                                            filterEntity.appointmentServiceType.city_name.add(cityCode);

                                            Drawable drawable = getResources().getDrawable(R.drawable.search_location);
                                            // A drawable needs bounds before a view can draw it,
                                            // so they are set to its minimum size.
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                                            cityView.setSubTilteSub(cityName);

                                            cityView.setSubTitleSubDrawable(drawable, 0, -37120);

                                        }
                                    } else if (!TextUtils.isEmpty(cityName) && cityName.equals(getStringResource(R.string.search_address_country))) {
                                        // When the code is empty but the name equals the country
                                        // label, only the label changes; city_name keeps its
                                        // previous contents.
                                        cityView.setSubTilteSub(cityName);
                                    }

                                }

                                // Runs for every callback, a null result included: the overlay
                                // slides out to the right and is then hidden.
                                Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_right);

                                dynamicContentLayout.startAnimation(inAnim);
                                dynamicContentLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                    // Every open, first or later, slides the overlay in from the right.
                    Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_right);
                    dynamicContentLayout.startAnimation(inAnim);
                    dynamicContentLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // Runs on every call, so each redraw resets the sub title to the country label with its
        // icon even after a city was picked; city_name in the filter entity is not touched here.
        if (cityView != null) {
            cityView.setMoreButtonVisible(true);
            if (!TextUtils.isEmpty(cityProperty.name)) {
                cityView.setSubTilte(cityProperty.name);
            } else {
                cityView.setSubTilte(getStringResource(R.string.search_title_guahao_city));
            }

            Drawable drawable = getResources().getDrawable(R.drawable.search_location);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            cityView.setSubTilteSub(getStringResource(R.string.search_address_country));

            cityView.setSubTitleSubDrawable(drawable, 0, -37120);

            // The more button gets its label and a right arrow icon.
            cityView.setMoreText(getStringResource(R.string.search_all), R.drawable.arrows_right);
        }

    }

    /**
     * 显示医院等级项
     */
    public void showHospitalLevel(Common_Property hospitalLevelProperty) {
        // Appointment-side group built like the price group; only showAppointmentLayout places its
        // view on screen.
        if (hospitalLevelProperty == null) {
            return;
        }

        if (hospitalLevelProperty.propValues == null) {
            return;
        }

        int hosLevelSize = hospitalLevelProperty.propValues.size();
        if (hosLevelSize == 0) {
            return;
        }

        contentScrollView.setVisibility(View.VISIBLE);

        if (hospitalLevelValues == null) {
            hospitalLevelValues = new ArrayList();
        } else {
            hospitalLevelValues.clear();
        }

        List<MultiTextStatus> tmphospitalLevelDatas = new ArrayList<>();
        for (int i = 0; i < hosLevelSize; i++) {
            if (hospitalLevelProperty.propValues.get(i) != null) {
                String levelString = hospitalLevelProperty.propValues.get(i).value;
                if (!TextUtils.isEmpty(levelString)) {
                    MultiTextStatus status = new MultiTextStatus();
                    status.content = hospitalLevelProperty.propValues.get(i).value;
                    tmphospitalLevelDatas.add(status);
                    hospitalLevelValues.add(hospitalLevelProperty.propValues.get(i));
                }
            }
        }
        if (hospitalLevelView == null) {
            hospitalLevelView = new CategoryView(getContext());
        }

        Map<String, String> pageMap = new HashMap<String, String>();
        //数据分析
        pageMap.put("hospital_level", "");
        if (!TextUtils.isEmpty(searchKey)) {
            pageMap.put("keyword", searchKey);
        }
        hospitalLevelView.updateQuery("pajk_search_doctor_result_filter_detail_click", pageMap);
        hospitalLevelView.setShowLines(2);
        hospitalLevelView.showCategories(tmphospitalLevelDatas);
        if (!TextUtils.isEmpty(hospitalLevelProperty.name)) {
            hospitalLevelView.setSubTilte(hospitalLevelProperty.name);
        } else {
            hospitalLevelView.setSubTilte(getStringResource(R.string.search_title_hospital_level));
        }

    }

    /**
     * 显示预约时间项
     */
    public void showBookTime(Common_Property bookTimeProperty) {
        // Appointment-side group built like the price group; its keys are parsed as integers by
        // collectSelections, as with prescriptions.
        if (bookTimeProperty == null) {
            return;
        }

        if (bookTimeProperty.propValues == null) {
            return;
        }

        int bookTimeSize = bookTimeProperty.propValues.size();
        if (bookTimeSize == 0) {
            return;
        }

        contentScrollView.setVisibility(View.VISIBLE);

        if (bookTimeValues == null) {
            bookTimeValues = new ArrayList();
        } else {
            bookTimeValues.clear();
        }

        List<MultiTextStatus> tmpBookTimeDatas = new ArrayList<>();
        for (int i = 0; i < bookTimeSize; i++) {
            if (bookTimeProperty.propValues.get(i) != null) {
                String bookTimeString = bookTimeProperty.propValues.get(i).value;
                if (!TextUtils.isEmpty(bookTimeString)) {
                    MultiTextStatus status = new MultiTextStatus();
                    status.content = bookTimeProperty.propValues.get(i).value;
                    tmpBookTimeDatas.add(status);
                    bookTimeValues.add(bookTimeProperty.propValues.get(i));
                }
            }
        }
        if (bookTimeView == null) {
            bookTimeView = new CategoryView(getContext());
        }

        Map<String, String> pageMap = new HashMap<String, String>();
        //数据分析
        pageMap.put("book_time", "");
        if (!TextUtils.isEmpty(searchKey)) {
            pageMap.put("keyword", searchKey);
        }
        bookTimeView.updateQuery("pajk_search_doctor_result_filter_detail_click", pageMap);
        bookTimeView.setShowLines(2);
        bookTimeView.showCategories(tmpBookTimeDatas);
        if (!TextUtils.isEmpty(bookTimeProperty.name)) {
            bookTimeView.setSubTilte(bookTimeProperty.name);
        } else {
            bookTimeView.setSubTilte(getStringResource(R.string.search_title_doctor_booktime));
        }

    }

    /**
     * 显示在线问诊项视图
     */
    private void showOnlineLayout() {
        // Shows the property layout, empties it, clears the appointment-side selections so they
        // cannot reach collectSelections, which reads every created view whether attached or not,
        // and then adds the inquiry-side views that exist.
        propValueLayout.setVisibility(View.VISIBLE);

        // A view can have only one parent, so emptying the layout first keeps the addView calls
        // below from failing when the same views are added again on a later switch.
        if (propValueLayout.getChildCount() != 0) {
            propValueLayout.removeAllViewsInLayout();
        }

        if (cityView != null) {
            cityView.clearSelection();
        }
        if (hospitalLevelView != null) {
            hospitalLevelView.clearSelection();
        }
        if (bookTimeView != null) {
            bookTimeView.clearSelection();
        }

        // One LayoutParams object is given to all three views, each placed with a 10dp top margin
        // converted to pixels for the screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int lMargin = DisplayUtil.dpToPx(getContext(), 10);
        layoutParams.setMargins(0, lMargin, 0, 0);

        if (inquiryPriceView != null) {
            propValueLayout.addView(inquiryPriceView, layoutParams);
        }

        if (inquiryTypeView != null) {
            propValueLayout.addView(inquiryTypeView, layoutParams);
        }

        if (prescriptionView != null) {
            propValueLayout.addView(prescriptionView, layoutParams);
        }

    }

    /**
     * 显示预约名医项视图
     */
    private void showAppointmentLayout() {
        // Mirror of showOnlineLayout: clears the inquiry-side selections and adds the city,
        // hospital level and book time views with a 15dp top margin.
        propValueLayout.setVisibility(View.VISIBLE);

        if (propValueLayout.getChildCount() != 0) {
            propValueLayout.removeAllViewsInLayout();
        }
        if (inquiryPriceView != null) {
            inquiryPriceView.clearSelection();
        }
        if (inquiryTypeView != null) {
            inquiryTypeView.clearSelection();
        }
        if (prescriptionView != null) {
            prescriptionView.clearSelection();
        }


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int l = DisplayUtil.dpToPx(getContext(), 15);
        layoutParams.setMargins(0, l, 0, 0);

        // The city view exists whenever showCity ran with at least one value, which every server
        // reply provides through showDoctorSelectResult.
        if (cityView != null) {
            propValueLayout.addView(cityView, layoutParams);
        }
        if (hospitalLevelView != null) {
            propValueLayout.addView(hospitalLevelView, layoutParams);
        }
        if (bookTimeView != null) {
            propValueLayout.addView(bookTimeView, layoutParams);
        }
    }

    /**
     * 隐藏全部列表项
     */
    private void hideAllLayouts() {
        // Used for any service type other than the two known keys: hides and empties the property
        // layout and clears every group it can hold, so no inquiry or appointment option is
        // collected.
        propValueLayout.setVisibility(View.GONE);

        if (propValueLayout.getChildCount() != 0) {
            propValueLayout.removeAllViewsInLayout();
        }
        if (inquiryPriceView != null) {
            inquiryPriceView.clearSelection();
        }
        if (inquiryTypeView != null) {
            inquiryTypeView.clearSelection();
        }
        if (prescriptionView != null) {
            prescriptionView.clearSelection();
        }

        if (cityView != null) {
            cityView.clearSelection();
        }
        if (hospitalLevelView != null) {
            hospitalLevelView.clearSelection();
        }
        if (bookTimeView != null) {
            bookTimeView.clearSelection();
        }

    }

    /**
     * 重置选择项
     */
    private void resetFilters() {
        // Only the service type and city lists are replaced here; the city list must be reset
        // directly because collectSelections never rewrites it, while the other lists are rebuilt
        // from the cleared views on the next collect.
        filterEntity.service_type = new ArrayList<>();

        filterEntity.appointmentServiceType.city_name = new ArrayList<>();

        if (serviceTypeView != null) {
            serviceTypeView.clearSelection();
        }

        if (titleView != null) {
            titleView.clearSelection();
        }

        if (departmentView != null) {
            departmentView.clearSelection();
        }

        if (inquiryPriceView != null) {
            inquiryPriceView.clearSelection();
        }

        if (inquiryTypeView != null) {
            inquiryTypeView.clearSelection();
        }

        if (prescriptionView != null) {
            prescriptionView.clearSelection();
        }

        if (cityView != null) {
            cityView.clearSelection();
        }

        if (hospitalLevelView != null) {
            hospitalLevelView.clearSelection();
        }

        if (bookTimeView != null) {
            bookTimeView.clearSelection();
        }

        // Removes whichever group was showing; the layout keeps its visibility, and a later
        // service type choice adds a group again. The reset analytics event follows, and nothing
        // reaches the listener until confirm.
        propValueLayout.removeAllViews();

        //数据分析
        new SearchData().init().setSpmEvent(SearchSpmEvent.FILTER_RESET).send(getContext());
    }

    /**
     * Returns the flag from the last collectSelections run: true when at least one option was
     * selected then, false before any run.
     */
    public boolean isFilterChanged() {
        return hasSelection;
    }

    /**
     * 收集所有筛选项
     */
    public boolean collectSelections() {
        // Starts false and turns true on any selected position in any created view, so the
        // returned value means that something is selected, not that the filters differ from an
        // earlier state.
        hasSelection = false;
        Map<String, String> pageMap = new HashMap<String, String>();

        //服务项 service_type
        if (serviceTypeView != null) {
            // Each block maps selected positions to keys in its value list. With status [false,
            // true, true] and keys [K0, K1, K2], service_type becomes [K1, K2] and the flag turns
            // true; a view that exists always overwrites its list, so no selection yields an empty
            // list.
            List<String> selectedTypes = new ArrayList<>();
            List<Boolean> selectStatus = serviceTypeView.getSelectedStatus();
            if (selectStatus != null) {
                for (int i = 0; i < selectStatus.size(); i++) {
                    if (selectStatus.get(i)) {
                        hasSelection = true;
                        // Precondition: the status list is no longer than serviceTypeValues, which
                        // holds when the view's items came from the same showServiceType call.
                        selectedTypes.add(serviceTypeValues.get(i).key);
                    }
                }
            }
            filterEntity.service_type = selectedTypes;
        }

        //医生职级 job_title
        if (titleView != null) {
            List<String> selectedTypes = new ArrayList<>();
            List<Boolean> selectStatus = titleView.getSelectedStatus();
            for (int i = 0; i < selectStatus.size(); i++) {
                if (selectStatus.get(i)) {
                    hasSelection = true;
                    selectedTypes.add(doctorTitleValues.get(i).key);
                }
            }
            filterEntity.job_title = selectedTypes;
        }

        //科室 dept_name
        if (departmentView != null) {
            List<String> selectedTypes = new ArrayList<>();
            List<Boolean> selectStatus = departmentView.getSelectedStatus();
            for (int i = 0; i < selectStatus.size(); i++) {
                if (selectStatus.get(i)) {
                    hasSelection = true;
                    selectedTypes.add(departmentValues.get(i).key);
                }
            }
            filterEntity.dept_name = selectedTypes;
        }

        //问诊费用 inquiry_price
        if (inquiryPriceView != null) {
            List<String> selectedTypes = new ArrayList<>();
            List<Boolean> selectStatus = inquiryPriceView.getSelectedStatus();
            for (int i = 0; i < selectStatus.size(); i++) {
                if (selectStatus.get(i)) {
                    hasSelection = true;
                    selectedTypes.add(inquiryPriceValues.get(i).key);
                }
            }
            // Inquiry-side lists live in the nested inqueryServiceType object that
            // initFilterEntity creates.
            filterEntity.inqueryServiceType.inquiry_price = selectedTypes;
        }

        //问诊方式 inquiry_type
        if (inquiryTypeView != null) {
            List<String> selectedTypes = new ArrayList<>();
            List<Boolean> selectStatus = inquiryTypeView.getSelectedStatus();
            for (int i = 0; i < selectStatus.size(); i++) {
                if (selectStatus.get(i)) {
                    hasSelection = true;
                    selectedTypes.add(inquiryTypeValues.get(i).key);
                }
            }
            filterEntity.inqueryServiceType.inquiry_type = selectedTypes;
        }

        //电子处方 electron_pres
        if (prescriptionView != null) {
            List<Integer> selectedTypes = new ArrayList<>();
            List<Boolean> selectStatus = prescriptionView.getSelectedStatus();
            for (int i = 0; i < selectStatus.size(); i++) {
                if (selectStatus.get(i)) {
                    hasSelection = true;
                    // Prescription keys become Integers; a key that is not a decimal integer makes
                    // Integer.valueOf throw NumberFormatException and ends the collect part way,
                    // with earlier groups already written.
                    selectedTypes.add(Integer.valueOf(prescriptionValues.get(i).key));
                }
            }
            filterEntity.inqueryServiceType.electron_pres = selectedTypes;
        }

        //医院等级 hospital_level
        if (hospitalLevelView != null) {
            List<String> selectedTypes = new ArrayList<>();
            List<Boolean> selectStatus = hospitalLevelView.getSelectedStatus();
            for (int i = 0; i < selectStatus.size(); i++) {
                if (selectStatus.get(i)) {
                    hasSelection = true;
                    selectedTypes.add(hospitalLevelValues.get(i).key);
                }
            }
            // City is not collected here; city_name is set only by the picker callback and emptied
            // by resetFilters.
            filterEntity.appointmentServiceType.hospital_level = selectedTypes;
        }

        //预约时间 appointment_time
        if (bookTimeView != null) {
            List<Integer> selectedTypes = new ArrayList<>();
            List<Boolean> selectStatus = bookTimeView.getSelectedStatus();
            for (int i = 0; i < selectStatus.size(); i++) {
                if (selectStatus.get(i)) {
                    hasSelection = true;
                    // Book time keys are parsed to Integers the same way as prescription keys.
                    selectedTypes.add(Integer.valueOf(bookTimeValues.get(i).key));
                }
            }
            filterEntity.appointmentServiceType.handler_time = selectedTypes;
        }

        return hasSelection;

    }

    public void setFilterListener(FilterListener listenter) {
        // Receives the confirm result; with no listener set, confirm still collects the selections
        // but notifies no one.
        this.listener = listenter;
    }

    public FilterListener getFilterListener() {
        return listener;
    }

    public DoctorMultiFilterEntity getFilterEntity() {
        // Runs collectSelections first, so callers get lists that match the current view state;
        // this also updates the flag read by isFilterChanged.
        collectSelections();
        return filterEntity;
    }

    /**
     * 加载省市信息
     */
    private void loadProvinceCities() {
        // Rebuilds the province list from the cached address data: the province whose name equals
        // the hot-city string gets the hot-city names from resources matched to cities by name,
        // headed by a country entry, and every other province gets the cities whose province code
        // equals its own.
        if (provinceEntity == null) {
            provinceEntity = new ProvinceEntity();
        }
        // The list is replaced first, so when either response or its value list is missing the
        // method returns with an empty list and the next picker open retries.
        provinceEntity.provinceName = new ArrayList<>();
        Api_ADDRESS_ProvinceVO_ArrayResp provinceResponse = SearchProvinceCity.getInstance(getContext()).getProvinces();
        Api_ADDRESS_CityVO_ArrayResp cityResponse = SearchProvinceCity.getInstance(getContext()).getCities();
        if (provinceResponse == null || cityResponse == null) {
            return;
        }
        if (provinceResponse.value == null || cityResponse.value == null) {
            return;
        }

        int provinceSize = provinceResponse.value.size();
        int citySize = cityResponse.value.size();

        //获取省份
        for (int i = 0; i < provinceSize; i++) {
            Common_Property provinceProperty = new Common_Property();
            // Province codes must parse as longs, or Long.valueOf throws NumberFormatException;
            // the id is later turned back into a string to match city province codes, so a code of
            // 031 becomes id 31 and then matches only cities whose province code is 31.
            provinceProperty.id = Long.valueOf(provinceResponse.value.get(i).provinceCode);
            provinceProperty.name = provinceResponse.value.get(i).provinceName;
            provinceProperty.propValues = new ArrayList<>();

            // The hot-city check compares the province name to a string resource; a null province
            // name throws here.
            if (provinceProperty.name.equals(getStringResource(com.pingan.papd.search.R.string.search_hot_city))) {
                //热门城市
                String[] hotCitySourceArray = getStringArrayResource(R.array.search_hotcity_lists);
                if (hotCitySourceArray == null) {
                    continue;
                }
                int length = hotCitySourceArray.length;
                // For each hot-city name every city is scanned, and each city with that exact name
                // and a non-empty province code is added; a name found under two provinces is
                // added twice, a name with no match adds nothing, and the order follows the
                // resource array.
                for (int j = 0; j < length; j++) {
                    //按名称匹配城市，找到code 保存进来
                    int k = 0;
                    for (; k < citySize; k++) {
                        Api_ADDRESS_CityVO cityItem = cityResponse.value.get(k);
                        if (cityItem == null) {
                            continue;
                        }

                        if (TextUtils.isEmpty(cityItem.provinceCode)) {
                            continue;
                        }
                        if (cityItem.cityName.equals(hotCitySourceArray[j])) {
                            Common_PropertyValue value = new Common_PropertyValue();
                            value.key = cityItem.cityCode;
                            value.value = cityItem.cityName;
                            provinceProperty.propValues.add(value);
                        }
                    }
                }
                //在第一个位置加入全国这个选项
                Common_PropertyValue value = new Common_PropertyValue();
                // The country entry, key -1, is inserted at index 0 after the scan, so it always
                // heads the hot-city list.
                value.key = "-1";
                value.value = getStringResource(R.string.search_address_country);
                provinceProperty.propValues.add(0, value);
            } else {
                int cityCount = 0;
                for (; cityCount < citySize; cityCount++) {
                    Api_ADDRESS_CityVO cityItem = cityResponse.value.get(cityCount);
                    if (cityItem == null) {
                        continue;
                    }

                    if (TextUtils.isEmpty(cityItem.provinceCode)) {
                        continue;
                    }
                    // Matching is by string: id 31 becomes 31, so a city's province code must be
                    // written the same way to match.
                    if (cityItem.provinceCode.equals(provinceProperty.id + "")) {
                        Common_PropertyValue value = new Common_PropertyValue();
                        value.key = cityItem.cityCode;
                        value.value = cityItem.cityName;
                        provinceProperty.propValues.add(value);
                    }
                }
            }
            // Every province is added, even one with no matching cities; the hot-city province is
            // left out only when the resource array is null.
            provinceEntity.provinceName.add(provinceProperty);
        }
    }

    /**
     * 展示数据
     */
    private void showDoctorSelectResult(Api_SKYDIVE_DoctorSelectResult result) {
        // Converts the server's name and code lists into one property per group, then draws them
        // in a fixed order. For each item the server's value becomes the key and its name the
        // label; null items are skipped, and a null or empty list leaves that group's property
        // null, so that group is not redrawn.
        if (result == null) {
            return;
        }
        if (result.doctorSelect == null) {
            return;
        }

        DoctorSearchFilters doctorSearchFilters = new DoctorSearchFilters();

        List<Api_SKYDIVE_NameCodeEntity> serviceTypes = result.doctorSelect.service_type;
        if (serviceTypes != null && serviceTypes.size() != 0) {
            doctorSearchFilters.serviceType = new Common_Property();
            // Every property built here gets id -100 and its title from a string resource rather
            // than from the server.
            doctorSearchFilters.serviceType.id = -100L;
            doctorSearchFilters.serviceType.name = getStringResource(R.string.search_title_service_type);
            doctorSearchFilters.serviceType.propValues = new ArrayList<>();
            int serviceTypesSize = serviceTypes.size();
            for (int i = 0; i < serviceTypesSize; i++) {
                Api_SKYDIVE_NameCodeEntity fromItem = serviceTypes.get(i);
                if (fromItem == null) {
                    continue;
                }
                Common_PropertyValue item = new Common_PropertyValue();
                item.key = fromItem.value;
                item.value = fromItem.name;
                doctorSearchFilters.serviceType.propValues.add(item);
            }
        }

        List<Api_SKYDIVE_NameCodeEntity> inquiryTypes = result.doctorSelect.inquiry_type;
        if (inquiryTypes != null && inquiryTypes.size() != 0) {
            doctorSearchFilters.inqueryType = new Common_Property();
            doctorSearchFilters.inqueryType.id = -100L;
            doctorSearchFilters.inqueryType.name = getStringResource(R.string.search_title_doctor_inquery_type);
            doctorSearchFilters.inqueryType.propValues = new ArrayList<>();
            int inquiryTypesSize = inquiryTypes.size();
            for (int i = 0; i < inquiryTypesSize; i++) {
                Api_SKYDIVE_NameCodeEntity fromItem = inquiryTypes.get(i);
                if (fromItem == null) {
                    continue;
                }
                Common_PropertyValue item = new Common_PropertyValue();
                item.key = fromItem.value;
                item.value = fromItem.name;
                doctorSearchFilters.inqueryType.propValues.add(item);
            }
        }

        List<Api_SKYDIVE_NameCodeEntity> jobTitles = result.doctorSelect.job_title;
        if (jobTitles != null && jobTitles.size() != 0) {
            doctorSearchFilters.doctorTitle = new Common_Property();
            doctorSearchFilters.doctorTitle.id = -100L;
            doctorSearchFilters.doctorTitle.name = getStringResource(R.string.search_title_doctor_level);
            doctorSearchFilters.doctorTitle.propValues = new ArrayList<>();
            int jobTitlesSize = jobTitles.size();
            for (int i = 0; i < jobTitlesSize; i++) {
                Api_SKYDIVE_NameCodeEntity fromItem = jobTitles.get(i);
                if (fromItem == null) {
                    continue;
                }
                Common_PropertyValue item = new Common_PropertyValue();
                item.key = fromItem.value;
                item.value = fromItem.name;
                doctorSearchFilters.doctorTitle.propValues.add(item);
            }
        }

        List<Api_SKYDIVE_NameCodeEntity> inquiryPrices = result.doctorSelect.inquiry_price;
        if (inquiryPrices != null && inquiryPrices.size() != 0) {
            doctorSearchFilters.inqueryPrice = new Common_Property();
            doctorSearchFilters.inqueryPrice.id = -100L;
            doctorSearchFilters.inqueryPrice.name = getStringResource(R.string.search_title_doctor_inquery);
            doctorSearchFilters.inqueryPrice.propValues = new ArrayList<>();
            int inquiryPricesSize = inquiryPrices.size();
            for (int i = 0; i < inquiryPricesSize; i++) {
                Api_SKYDIVE_NameCodeEntity fromItem = inquiryPrices.get(i);
                if (fromItem == null) {
                    continue;
                }
                Common_PropertyValue item = new Common_PropertyValue();
                item.key = fromItem.value;
                item.value = fromItem.name;
                doctorSearchFilters.inqueryPrice.propValues.add(item);
            }
        }

        List<Api_SKYDIVE_NameCodeEntity> hosLevels = result.doctorSelect.hospital_level;
        if (hosLevels != null && hosLevels.size() != 0) {
            doctorSearchFilters.hospitalLevel = new Common_Property();
            doctorSearchFilters.hospitalLevel.id = -100L;
            doctorSearchFilters.hospitalLevel.name = getStringResource(R.string.search_title_hospital_level);
            doctorSearchFilters.hospitalLevel.propValues = new ArrayList<>();
            int hosLevelsSize = hosLevels.size();
            for (int i = 0; i < hosLevelsSize; i++) {
                Api_SKYDIVE_NameCodeEntity fromItem = hosLevels.get(i);
                if (fromItem == null) {
                    continue;
                }
                Common_PropertyValue item = new Common_PropertyValue();
                item.key = fromItem.value;
                item.value = fromItem.name;
                doctorSearchFilters.hospitalLevel.propValues.add(item);
            }
        }

        List<Api_SKYDIVE_NameCodeEntity> deptNames = result.doctorSelect.dept_name;
        if (deptNames != null && deptNames.size() != 0) {
            doctorSearchFilters.departName = new Common_Property();
            doctorSearchFilters.departName.id = -100L;
            doctorSearchFilters.departName.name = getStringResource(R.string.search_title_doctor_department);
            doctorSearchFilters.departName.propValues = new ArrayList<>();
            int deptNamesSize = deptNames.size();
            for (int i = 0; i < deptNamesSize; i++) {
                Api_SKYDIVE_NameCodeEntity fromItem = deptNames.get(i);
                if (fromItem == null) {
                    continue;
                }
                Common_PropertyValue item = new Common_PropertyValue();
                item.key = fromItem.value;
                item.value = fromItem.name;
                doctorSearchFilters.departName.propValues.add(item);
            }
        }

        // Source field names differ from the filter fields: inquiry_type fills inqueryType,
        // job_title fills doctorTitle and handler_time fills appointmentTime.
        List<Api_SKYDIVE_NameCodeEntity> appointmentTimes = result.doctorSelect.handler_time;
        if (appointmentTimes != null && appointmentTimes.size() != 0) {
            doctorSearchFilters.appointmentTime = new Common_Property();
            doctorSearchFilters.appointmentTime.id = -100L;
            doctorSearchFilters.appointmentTime.name = getStringResource(R.string.search_title_doctor_booktime);
            doctorSearchFilters.appointmentTime.propValues = new ArrayList<>();
            int appointmentTimesSize = appointmentTimes.size();
            for (int i = 0; i < appointmentTimesSize; i++) {
                Api_SKYDIVE_NameCodeEntity fromItem = appointmentTimes.get(i);
                if (fromItem == null) {
                    continue;
                }
                Common_PropertyValue item = new Common_PropertyValue();
                item.key = fromItem.value;
                item.value = fromItem.name;
                doctorSearchFilters.appointmentTime.propValues.add(item);
            }
        }

        // The city group is always built, whatever the server sent, with one default value of key
        // 1 labelled by a string resource; showCity uses it only to create and label the city
        // view.
        Common_Property cityProperty = new Common_Property();
        cityProperty.id = -100L;
        cityProperty.name = getStringResource(R.string.search_title_guahao_city);//预约城市
        List<Common_PropertyValue> propertyValueList = new ArrayList<>();
        Common_PropertyValue propertyValue = new Common_PropertyValue();
        propertyValue.key = "1";
        propertyValue.value = getStringResource(R.string.search_address_shanghai);//默认是上海市
        propertyValueList.add(propertyValue);
        cityProperty.propValues = propertyValueList;
        doctorSearchFilters.appointmentCity = cityProperty;

        //1 显示服务类型
        if (doctorSearchFilters.serviceType != null) {
            //服务类型
            showServiceType(doctorSearchFilters.serviceType);
        }

        //2 显示医生职级
        if (doctorSearchFilters.doctorTitle != null) {
            //医生职级
            showDoctorTitle(doctorSearchFilters.doctorTitle);
        }

        //3 显示科室
        if (doctorSearchFilters.departName != null) {
            //科室
            showDepartment(doctorSearchFilters.departName);
        }

        //4 显示价格
        if (doctorSearchFilters.inqueryPrice != null) {
            //价格
            showInquiryPrice(doctorSearchFilters.inqueryPrice);
        }

        //5 显示问诊方式
        if (doctorSearchFilters.inqueryType != null) {
            //问诊方式
            showInquiryType(doctorSearchFilters.inqueryType);
        }

        //6 显示电子处方
        if (doctorSearchFilters.prescription != null) {
            //电子处方
            showPrescription(doctorSearchFilters.prescription);
        }

        //7 显示预约城市
        if (doctorSearchFilters.appointmentCity != null) {
            //预约城市
            showCity(doctorSearchFilters.appointmentCity);
        }

        //8 显示医院等级
        if (doctorSearchFilters.hospitalLevel != null) {
            //医院等级
            showHospitalLevel(doctorSearchFilters.hospitalLevel);
        }

        //9 显示预约时间
        if (doctorSearchFilters.appointmentTime != null) {
            //预约时间
            showBookTime(doctorSearchFilters.appointmentTime);
        }
    }


    /**
     * Dispatches on the two message codes this fragment handles; messages with any other code are
     * ignored.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 159518736:
                //搜索结果返回了
                if (message.obj instanceof SearchApiServiceStatus) {
                    // An error status object or any unexpected payload sets the fail state, whose
                    // retry action reruns requestData; only a doctor select result is drawn, after
                    // the success state is set.
                    netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_FAIL);
                } else if (message.obj instanceof Api_SKYDIVE_DoctorSelectResult) {
                    netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_SUCCESS);

                    showDoctorSelectResult((Api_SKYDIVE_DoctorSelectResult) message.obj);
                }  else {
                    netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_FAIL);
                }
                break;
            // Passes the message payload to the picker unchanged.
            case 159518738:
                //当前定位信息返回了
                provinceCityView.setCurrentLocationInfo(message.obj);
                break;
        }
    }
}
