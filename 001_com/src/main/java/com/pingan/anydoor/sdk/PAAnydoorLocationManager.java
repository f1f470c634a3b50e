package com.pingan.anydoor.sdk;

/**
 * Location that the host app supplies to plugins: the SDK asks through RequestLocationListener,
 * the host answers with setLocationInfo, which passes it on to the waiting page.
 */
public class PAAnydoorLocationManager {
    private static final PAAnydoorLocationManager INSTANCE = new PAAnydoorLocationManager();

    public interface RequestLocationListener {
        void requestLocation();
    }

    public interface UpdateLocationListener {
        void updateLocation(double longitude, double latitude, String type, String cityName, String cityCode);
    }

    private RequestLocationListener mRequestLocationListener;
    private UpdateLocationListener mUpdateLocationListener;
    private double mLongitude;
    private double mLatitude;
    private String mType;
    private String mCityName;
    private String mCityCode;

    private PAAnydoorLocationManager() {
    }

    public static PAAnydoorLocationManager getInstance() {
        return INSTANCE;
    }

    public void setRequestLocationListener(RequestLocationListener listener) {
        mRequestLocationListener = listener;
    }

    public void setUpdateLocationListener(UpdateLocationListener listener) {
        mUpdateLocationListener = listener;
    }

    /**
     * Asks the host for the location; false when the host registered no listener.
     */
    public boolean requestLocation() {
        if (mRequestLocationListener == null) {
            return false;
        }
        mRequestLocationListener.requestLocation();
        return true;
    }

    public void setLocationInfo(double longitude, double latitude, String type, String cityName, String cityCode) {
        mLongitude = longitude;
        mLatitude = latitude;
        mType = type;
        mCityName = cityName;
        mCityCode = cityCode;
        if (mUpdateLocationListener != null) {
            mUpdateLocationListener.updateLocation(longitude, latitude, type, cityName, cityCode);
        }
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getType() {
        return mType;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void clear() {
        mUpdateLocationListener = null;
        mLongitude = 0;
        mLatitude = 0;
        mType = null;
        mCityName = null;
        mCityCode = null;
    }
}
