/*
 * Holds the string keys of system configuration items as interface constants, which Java makes
 * implicitly public, static and final. As compile-time constants, their values are copied into
 * every class that reads them, so an edited value reaches a caller only after that caller is
 * recompiled. The strings are the data, not the constant names, and each one must stay exactly as
 * written.
 */
package com.ixrovo.pajkenvirenment.parseconfig.entity;

/**
 * @desc 系统配置项的key
 */
public interface ConfigKey {

    /**
     * Most constants carry the LINK_KEY_ prefix, but LINK_, RN_KEY_, IM_ and KEY_ also occur; a
     * prefix belongs only to the Java name and never appears in the value.
     */
    String LINK_KEY_FAMOUS_DOCTOR_DETAIL = "FamousDoctorDetail";//名医详情
    String LINK_KEY_LIVE_PREVIEW_DETAIL = "LivePreviewDetail";//直播预告界面
    String LINK_KEY_ALICEBOT = "Alicebot"; // alicebot
    /**
     * The value is spelled as shown and is not derived from the constant name, so renaming the
     * constant leaves the key itself unchanged.
     */
    String LINK_KEY_CHRONIC_DISEASE_HOME = "ChronicDeseaseHome"; // 慢病管理列表页
    String LINK_KEY_CHRONIC_DISEASE = "ChronicDisease"; // 慢病服务页
    String LINK_KEY_CUSTOMER_IM_SERVICE = "CustomerServiceIM"; // IM客服
    /**
     * No two constants in this interface share a value; a new key should keep that, so that no two
     * names stand for the same item.
     */
    String LINK_KEY_EXPERTGROUPDOCTOR_BUYCARD_URL = "ProfessionalCardShop";
    String LINK_KEY_SEARCH_MORE_MEDICINE_URL = "SearchMoreMedicine"; // 选购更多药品
    String LINK_KEY_MY_DISCOUNT_URL = "MyDiscountUrl"; // 我的优惠券
    String LINK_KEY_QRCODE_PAGE = "QRCodePage";
    String LINK_KEY_NEW_FRIENDS = "NewFriends"; //新的朋友
    String LINK_KEY_MY_FRIENDS = "MyFriends"; //我的朋友
    String LINK_KEY_MY_CARDS = "MyCards"; //我的卡券
    String LINK_KEY_MY_SERVICE = "MyService";
    /**
     * The value is unrelated to the digits in the constant name: the name mentions 1041, the key
     * is HealthCircleMsgList.
     */
    String LINK_KEY_MSG_1041_PAGE = "HealthCircleMsgList";
    String LINK_KEY_MY_ORDERS = "MyOrders";
    String LINK_KEY_MY_INSURANCE = "MyInsurance";
    String LINK_KEY_MINE_HEADLINE = "MineHeadLine"; //我的头条页面
    String LINK_KEY_MINE_LIVESHOW = "MineLiveShow";
    String LINK_KEY_STORE = "StoreNew";
    String LINK_KEY_HEALTH_PLAN_TASK = "HealthPlanTask";
    String LINK_KEY_INVESTIGATION = "Investigation";
    String LINK_KEY_EXT_DOCTOR_URL = "ExtDoctorDetail";
    String LINK_KEY_HELP_FEEDBACK = "HelpAndFeedBack";
    String LINK_KEY_HEALTH_CREDIT = "HealthCredit";
    String LINK_KEY_PEDOMETER = "Pedometer";
    String LINK_KEY_PEDOMETER_ACTIVITIES = "PedometerActivities"; //步数大厅
    String LINK_KEY_OPEN_H5_CACHE = "OpenH5Cache"; //预拉h5到本地
    String LINK_KEY_HEALTH_CARD_ACTIVE = "HealthCardActive"; ///健康卡片开卡页
    /**
     * Pedometer is a prefix of PedometerNew, and both are prefixes of PedometerNewH5; they are
     * three separate keys that differ only when whole strings are compared.
     */
    String LINK_KEY_PEDOMETER_NEW = "PedometerNew";
    String LINK_KEY_PEDOMETER_NEW_H5 = "PedometerNewH5";
    String LINK_KEY_LEGAL_PROVISIONS = "LegalProvisions";
    String LINK_KEY_KNOWLEDGE_ITEM = "KnowledgeItem";
    String LINK_KEY_FAMOUS_DOCTOR_HOME = "FamousDoctorHome"; //名医首页
    String LINK_KEY_PACKET_UPDATE_SERVER = "PacketUpdateServer";
    String LINK_KEY_VIDEO_INQUIRY_SERVER = "VideoInquiryServer";
    String LINK_KEY_CARD_SHOP = "CardShop"; //卡券商店
    String LINK_KEY_CARD_INTRODUCE = "CardIntroduce";
    String LINK_KEY_CONSULT_VIDEO_ORDER = "ConsultVideoOrder";
    String LINK_KEY_LICENSE = "License"; //证照
    String LINK_KEY_HOSPITAL_DETAIL = "HospitalDetail"; //医院详情
    String LINK_KEY_LIVE_SHOW_HOME_URL = "LiveShowHomeURL"; //直播首页
    String LINK_MEDICAL_GO_HOSPITAL = "GoHospital"; //帮我挂
    String LINK_MEDICAL_FIND_DOCTOR = "FindDoctor"; //帮我找
    String LINK_MEDICAL_MALL_MAIN = "MedicalMallMain"; //医药主站
    String LINK_KEY_GUAHAO_DOCTOR = "GuaHaoDoctor";
    String LINK_KEY_DOCUMENT_DETAIL = "DocumentDetail";
    String LINK_KEY_HEALTH_RECORD = "HealthRecord"; //健康档案
    String LINK_KEY_GOOD_DETAIL = "GoodDetail"; //商品详情
    String LINK_KEY_WEBVIEW_EVENTANALYSIS = "WebViewEventAnalysis";
    String LINK_KEY_FAMOUS_DOCTOR_INQUIRY_NOTE = "FamousDoctorInquiryNote"; //问诊提示页
    String LINK_KEY_HEADLINE = "HealthHeadLineHomeURL";
    /**
     * This key sits in the same interface as the LINK_ keys even though its prefix is RN_KEY_; the
     * prefix groups nothing at runtime, only the string matters.
     */
    String RN_KEY_AUTOEVENT_WHITE_LIST = "AutoAnalyticsRNWhiteList"; //rn自动埋点
    String LINK_KEY_AUTHOR_MAINPAGE = "AuthorMainPage"; //作者主页
    String LINK_KEY_HEALTH_TEST = "HealthTest"; //疾病测试
    String LINK_KEY_TREASURE_BOX_RULE = "TreasureBoxRule"; //宝箱规则
    String LINK_KEY_TREASURE_BOX_REPOSITORY = "TreasureBoxRepository"; //我的宝箱
    String LINK_KEY_PREFERENTIAL_AREA = "PreferentialArea"; //优惠专区
    String LINK_KEY_WANLITONG_GAME = "WanlitongGame";
    /**
     * The value ends in URL while its neighbours have no such suffix; as with every constant here,
     * the string holds only a key name.
     */
    String IM_CARD_REPORT_URL = "ImCardReportURL"; //IM卡片上报url
    String LINK_KEY_GENE_SERVICE = "GeneService"; //基因检测涉及的内部link
    String LINK_KEY_GENE_REPORT = "GeneReport"; //基因检测报告页
    String LINK_KEY_GENE_ONE_CARD = "GeneOneCard";
    String LINK_KEY_GENE_ALL_CARD = "GeneAllCard";
    String LINK_KEY_GENE_TEST = "GeneTest";
    String LINK_KEY_GENE_SHOW_REPORT = "GeneShowReport";
    String LINK_KEY_GENE_ORDER_DETAIL = "GeneOrderDetail";
    String LINK_KEY_TRADITIONAL_DOCTOR = "TraditionalDoctor";//中医服务
    String LINK_KEY_PRESCRIPTION_ORDER = "PrescriptionOrder"; // 处方单
    /**
     * Unlike the CamelCase values around it, this value is lowercase with dots, and it too must
     * stay exactly as written.
     */
    String LINK_KEY_HEADLINE_RN = "headline.tab.entry";
    String LINK_KEY_IMCOMMONTRANSFER_URL = "IMCommonTransfer";
    String LINK_KEY_ENTERPRISE_MAIN = "EnterpriseMain";
    /**
     * EnterpriseMain is a prefix of EnterpriseMainPageUrl; the two are distinct keys.
     */
    String LINK_KEY_ENTERPRISE_MAIN_NEW = "EnterpriseMainPageUrl";
    String LINK_KEY_H5TOPBAR_URL = "H5TopBar";
    String LINK_KEY_PHYSICAL_EXAM = "PhysicalExam";
    String KEY_HEALTH_WAR = "HealthWar";
    /**
     * This value is all lowercase, so any case-sensitive comparison has to use exactly this form.
     */
    String LINK_KEY_SICK_QA = "sickqa";

    String LINK_KEY_MEDMALL_H5 = "MedMallH5Search";
    String LINK_MY_DELIVERY_ADDRESS = "MyDeliveryAddress"; //收货地址
    String LINK_KEY_COUPON_LIST = "CouponList";
    String LINK_KEY_STEP_CALCULATION_TIPS = "StepCalculationText";
    String LINK_KEY_INQUIRY_KEYWORD_TIPS = "InquiryKeywordTips";
    String LINK_KEY_MINE_GIFTCARDS = "MineGiftcards";
    /**
     * Like every constant here, this stores a key name and not a setting: no number is held in
     * this interface.
     */
    String LINK_KEY_ANYDOOR_DELAY_TIME = "AnyDoorDelaySecond";

}
