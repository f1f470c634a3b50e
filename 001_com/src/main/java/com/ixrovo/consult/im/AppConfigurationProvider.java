/*
 * Defines how host-app configuration values are looked up by string key, plus the key constants
 * that callers pass in. The nested Default class holds no settings of its own. It forwards each
 * lookup to the provider registered on the ConsultImClient singleton, so getConfig works only
 * after setAppConfigurationProvider has been called.
 */
package com.ixrovo.consult.im;

public interface AppConfigurationProvider {
    /**
     * 消息组件配置文件名
     */
    public static final String CONFIG_FILE_NAME_IN_PACKAGE = "config.json";
    public static final String RN_KEY_AUTOEVENT_WHITE_LIST = "AutoAnalyticsRNWhiteList";

    /**
     * Each constant is a key for queryConfig; the value comes from the registered provider, not
     * from this interface.
     */
    public static final String LINK_KEY_LICENSE = "License";
    public static final String LINK_KEY_MY_DISCOUNT_URL = "MyDiscountUrl";
    public static final String LINK_KEY_HEADLINE = "HealthHeadLineHomeURL";
    public static final String LINK_KEY_MINE_GIFTCARDS = "MineGiftcards";
    public static final String LINK_KEY_CARD_SHOP = "CardShop";
    public static final String LINK_KEY_STORE = "StoreNew";
    public static final String LINK_KEY_FAMOUS_DOCTOR_DETAIL = "FamousDoctorDetail";
    public static final String LINK_KEY_HOSPITAL_DETAIL = "HospitalDetail";
    public static final String LINK_KEY_GUAHAO_DOCTOR = "GuaHaoDoctor";
    public static final String LINK_KEY_TRADITIONAL_DOCTOR = "TraditionalDoctor";
    public static final String LINK_KEY_GOOD_DETAIL = "GoodDetail";
    public static final String LINK_KEY_MY_ORDERS = "MyOrders";
    public static final String LINK_KEY_MY_HEALTHBEANS = "MyHealthBeans";
    public static final String LINK_KEY_SEARCH_MORE_DOCUMENTS = "SearchMoreDocuments";
    public static final String LINK_KEY_HEALTH_CREDIT = "HealthCredit";
    public static final String LINK_KEY_PEDOMETER_NEW_H5 = "PedometerNewH5";
    public static final String LINK_KEY_CUSTOMER_SERVICE_IM = "CustomerServiceIM";
    public static final String LINK_KEY_MEDMALL_H5 = "MedMallH5Search";
    public static final String LINK_MY_DELIVERY_ADDRESS = "MyDeliveryAddress";
    public static final String LINK_KEY_H5TOPBAR_URL = "H5TopBar";
    public static final String LINK_KEY_PACKET_UPDATE_SERVER = "PacketUpdateServer";
    public static final String LINK_KEY_OPEN_H5_CACHE = "OpenH5Cache";
    public static final String LINK_KEY_EXPERTGROUPDOCTOR_BUYCARD_URL = "ProfessionalCardShop";
    /**
     * query the key related of host link value
     *
     * @param key the key name you want to query
     * @return the related value of the key
     */
    String queryConfig(String key);


    /**
     * Stateless delegating implementation, so a new instance per call, as in getConfig, behaves
     * the same as a shared one.
     */
    class Default implements AppConfigurationProvider {

        @Override
        public String queryConfig(String key) {
            // The provider is read at call time, so one replaced later takes effect on the next
            // lookup. If none was set, this is null and the next line throws NullPointerException.
            AppConfigurationProvider appConfigurationProvider = ConsultImClient.get().getAppConfigurationProvider();
            return appConfigurationProvider.queryConfig(key);
        }

        /**
         * get the app config value by key
         * @param key the key to read
         * @return the related config value of the key
         */
        public static String getConfig(String key) {
            // Same as ConsultImClient.get().getAppConfigurationProvider().queryConfig(key).
            Default commDefault = new Default();
            return commDefault.queryConfig(key);
        }
    }
}
