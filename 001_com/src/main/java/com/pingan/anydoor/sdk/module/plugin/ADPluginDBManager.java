/*
 * Stores and loads plugin records in the t_plugin table through DBManager, encrypting every column
 * value with DBUtil on the way in and decrypting it on the way out. Writes go from addPlugins to
 * pluginList2ContentValues and then to saveValArrToDB. Reads build a raw SQL query and pass the
 * cursor either to getPluginInfList or to a direct first-row read, and each row is mapped by
 * getPluginInfoByCursor. Because stored values are encrypted, the query filters compare columns
 * against DBUtil.encrypt of the plain value. The column names written in pluginList2ContentValues
 * and read in getPluginInfoByCursor must stay in step with each other and with PluginInfo.
 */
package com.pingan.anydoor.sdk.module.plugin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.db.DBManager;
import com.pingan.anydoor.sdk.common.db.DBUtil;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <功能描述> : 统一定制插件---数据库功能操作
 */
public class ADPluginDBManager {
    /**
     * Log tag used by pluginList2ContentValues and addPlugins.
     */
    private static final String TAG = "ADPluginDBManager";

    /**
     * 从数据库中获取所有插件
     */
    public static ArrayList<PluginInfo> getAllPlugins() {
        // No filter and no ORDER BY, so the list order, and with it each plugin's loc, follows
        // whatever row order the database returns.
        String selection = "SELECT * FROM " + "t_plugin";
        Cursor cursor = DBManager.getInstance().rawQuery(selection);
        return getPluginInfList(cursor);
    }

    /**
     * @param cursor cursor 可能为null
     * @return List<PluginInfo>
     * @Description : 将数据库查到的插件信息封装为列表，每条记录的loc为其序号，读取后关闭cursor
     */
    private static ArrayList<PluginInfo> getPluginInfList(Cursor cursor) {
        // Starts as an empty list, so a null cursor, an empty result or an SQLException still
        // returns a non-null list; a failure part way through returns the rows read before it.
        ArrayList<PluginInfo> mPluginList = new ArrayList<>();
        try {
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    mPluginList = new ArrayList<>();
                    // A row is read before moveToNext is tried, so a result with N rows yields
                    // exactly N entries and the loop ends when moveToNext reports no further row.
                    cursor.moveToFirst();
                    PluginInfo pluginInfo;
                    int index = 0;
                    while (true) {
                        pluginInfo = getPluginInfoByCursor(cursor);
                        // loc is the row's position within this result, giving "0", "1", "2" and
                        // so on, so it depends on the query that was run and is not read from the
                        // table.
                        pluginInfo.setLoc(String.valueOf(index++));
                        mPluginList.add(pluginInfo);
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            Logger.e(e);
        } finally {
            // The cursor is closed on every path, including after an exception, so callers must
            // not use it afterwards.
            if (cursor != null) {
                cursor.close();
            }
        }
        return mPluginList;
    }


    /**
     * 从数据库中获取非主应用插件
     */
    public static List<PluginInfo> getRYMPlugins() {
        // Selects every row whose displayScenarios differs from the encrypted "U", the opposite
        // filter to getHostPlugins; the match relies on encrypt giving the same text for the same
        // input, as pluginList2ContentValues stored it.
        String selection = "SELECT * FROM " + "t_plugin" + " where " + "displayScenarios" + " != '" + DBUtil.encrypt("U") + "'";
        Cursor cursor = DBManager.getInstance().rawQuery(selection);
        return getPluginInfList(cursor);
    }

    /**
     * 从数据库中获取主应用插件
     *
     * @return
     */
    public static ArrayList<PluginInfo> getHostPlugins() {
        // Same query as getRYMPlugins but with = instead of !=, so only rows stored with
        // displayScenarios "U" are returned.
        String selection = "SELECT * FROM " + "t_plugin" + " where " + "displayScenarios" + " = '" + DBUtil.encrypt("U") + "'";
        Cursor cursor = DBManager.getInstance().rawQuery(selection);
        return getPluginInfList(cursor);
    }

    /**
     * 通过uid从数据库中获取插件，uid为空时获取主应用插件
     */
    public static PluginInfo getHostPluginInfo(String uid) {
        PluginInfo pluginInfo = null;
        String selection;
        // A null or empty uid falls back to the host plugin filter; otherwise the uid is encrypted
        // and matched against the pluginUid column.
        if (TextUtils.isEmpty(uid)) {
            selection = "SELECT * FROM " + "t_plugin" + " where " + "displayScenarios" + " = '" + DBUtil.encrypt("U") + "'";
        } else {
            selection = "SELECT * FROM " + "t_plugin" + " where " + "pluginUid" + " = '" + DBUtil.encrypt(uid) + "'";
        }
        Cursor cursor = DBManager.getInstance().rawQuery(selection);
        try {
            if (null != cursor) {
                // Only the first matching row is read, and its loc is fixed at "0"; with no match
                // the method returns null, unlike the list readers, which return an empty list.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    pluginInfo = getPluginInfoByCursor(cursor);
                    pluginInfo.setLoc(String.valueOf(0));
                }
            }
        } catch (SQLException e) {
            Logger.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pluginInfo;
    }

    /**
     * @param pluginList PluginInfo 列表
     * @Description : 将插件信息的所有字段加密后转换为待存库的 ContentValues 列表，出现异常时返回 null
     */
    private static List<ContentValues> pluginList2ContentValues(List<PluginInfo> pluginList) {
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        // A null or empty input returns the empty list created above, which addPlugins treats as
        // nothing to save.
        if (pluginList != null && pluginList.size() > 0) {
            try {
                int size = pluginList.size();
                for (int i = 0; i < size; ++i) {
                    PluginInfo pluginInfo = pluginList.get(i);
                    ContentValues values = new ContentValues();
                    // Each value passes through getEncryptString before storage, and
                    // getPluginInfoByCursor decrypts the same columns one by one when reading.
                    values.put("category", getEncryptString(pluginInfo.getCategory()));
                    values.put("company", getEncryptString(pluginInfo.getCompany()));
                    values.put("detail", getEncryptString(pluginInfo.getDetail()));
                    values.put("h5BaseUrl", getEncryptString(pluginInfo.getH5BaseUrl()));
                    values.put("h5Cacheable", getEncryptString(pluginInfo.getH5Cacheable()));
                    values.put("icon", getEncryptString(pluginInfo.getIcon()));
                    values.put("iconColor", getEncryptString(pluginInfo.getIconColor()));
                    values.put("name", getEncryptString(pluginInfo.getName()));
                    values.put("pluginUid", getEncryptString(pluginInfo.getPluginUid()));
                    values.put("title", getEncryptString(pluginInfo.getTitle()));
                    values.put("type", getEncryptString(pluginInfo.getType()));
                    values.put("updatedDate", getEncryptString(pluginInfo.getUpdatedDate()));
                    values.put("url", getEncryptString(pluginInfo.getUrl()));
                    values.put("version", getEncryptString(pluginInfo.getVersion()));
                    values.put("colSpan", getEncryptString(pluginInfo.getColSpan())); // 列数 可能为null
                    // Only the first background image is stored, and a null or empty list is
                    // stored as an empty string; for example, bgImgs [a, b] is saved as a and read
                    // back as [a].
                    String bgImgStr = pluginInfo.getBgImgs() != null && pluginInfo.getBgImgs().size() > 0 ? pluginInfo.getBgImgs().get(0) : ""; // 进行空处理
                    values.put("bgImgs", getEncryptString(bgImgStr));
                    values.put("iconImg", getEncryptString(pluginInfo.getIconImg()));
                    values.put("hasMessage", getEncryptString(pluginInfo.getHasMessage()));
                    values.put("h5Time", getEncryptString(pluginInfo.getH5Time()));
                    values.put("md5Sign", getEncryptString(pluginInfo.getMd5Sign()));
                    values.put("needLogin", getEncryptString(pluginInfo.getNeedLogin()));
                    values.put("userSystem", getEncryptString(pluginInfo.getUserSystem()));
                    values.put("url4BadNetWork", getEncryptString(pluginInfo.getUrl4BadNetwork()));
                    values.put("titleColor", getEncryptString(pluginInfo.getTitleColor()));
                    values.put("detailColor", getEncryptString(pluginInfo.getDetailColor()));
                    values.put("shape", getEncryptString(pluginInfo.getShape()));
                    values.put("messageUrl", getEncryptString(pluginInfo.getMessageUrl()));
                    values.put("iconVersion", getEncryptString(pluginInfo.getIconVersion()));
                    values.put("iconType", getEncryptString(pluginInfo.getIconType()));
                    values.put("iconTimeSpan", getEncryptString(pluginInfo.getIconTimeSpan()));
                    values.put("iconStartTime", getEncryptString(pluginInfo.getIconStartTime()));
                    values.put("iconEndTime", getEncryptString(pluginInfo.getIconEndTime()));
                    values.put("displayScenarios", getEncryptString(pluginInfo.getDisplayScenarios()));
                    values.put("isHide", getEncryptString(pluginInfo.getIsHide()));
                    values.put("isNewPlugin", getEncryptString(pluginInfo.getIsNewPlugin()));
                    values.put("pluginVersion", getEncryptString(pluginInfo.getPluginVersion()));
                    values.put("navigationVersion", getEncryptString(pluginInfo.getNavigationVersion()));
                    values.put("ideaId", getEncryptString(pluginInfo.getIdeaId()));
                    values.put("isJumpingApp", getEncryptString(pluginInfo.getIsJumpingApp()));
                    values.put("jumpingLink", getEncryptString(pluginInfo.getJumpingLink()));
                    // From here on, the values come from the public fields directly rather than
                    // through getters.
                    values.put("jumpAppPackageAndroid", getEncryptString(pluginInfo.jumpAppPackageAndroid));
                    values.put("jumpAppVersionAndroid", getEncryptString(pluginInfo.jumpAppVersionAndroid));
                    values.put("dataFrom", getEncryptString(pluginInfo.dataFrom));
                    values.put("isShowIcon", getEncryptString(pluginInfo.isShowIcon));
                    values.put("navigationUrl", getEncryptString(pluginInfo.navigationUrl));
                    values.put("navigationImg", getEncryptString(pluginInfo.navigationImg));
                    values.put("scrollSwitch", getEncryptString(pluginInfo.scrollSwitch));
                    values.put("isProxy", getEncryptString(pluginInfo.isProxy));
                    valuesList.add(values);
                }
            } catch (Exception e) {
                Logger.e(TAG, e);
                valuesList = null; // 部分转换失败时整体不存库
            }
        }
        return valuesList;
    }


    /**
     * @param dbName 数据库表字段名称
     * @return 解密后的内容
     * @Description : 读取数据库字段值并解密返回
     */
    private static String getDBColumStringValue(Cursor cursor, String dbName) {
        // The column has to be in the cursor's result set, since its index goes straight into
        // getString; the raw text is then decrypted.
        int colIndex = cursor.getColumnIndex(dbName);
        String dTmp = cursor.getString(colIndex);
        dTmp = DBUtil.decrypt(dTmp);
        return dTmp;
    }


    /**
     * @param cursor
     * @return PluginInfo
     * @Description : 将插件的字段信息进行解密并包装为 PluginInfo对象
     * @Restraint: PluginInfo变更需要进行此处同步变更
     */
    private static PluginInfo getPluginInfoByCursor(Cursor cursor) {
        // Every column is decrypted and set on a fresh PluginInfo; loc is not a column and is set
        // by the callers.
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setPluginUid(getDBColumStringValue(cursor, "pluginUid"));
        pluginInfo.setName(getDBColumStringValue(cursor, "name"));
        pluginInfo.setType(getDBColumStringValue(cursor, "type"));
        pluginInfo.setCategory(getDBColumStringValue(cursor, "category"));
        pluginInfo.setCompany(getDBColumStringValue(cursor, "company"));
        pluginInfo.setVersion(getDBColumStringValue(cursor, "version"));
        pluginInfo.setTitle(getDBColumStringValue(cursor, "title"));
        pluginInfo.setDetail(getDBColumStringValue(cursor, "detail"));
        pluginInfo.setUrl(getDBColumStringValue(cursor, "url"));
        pluginInfo.setIcon(getDBColumStringValue(cursor, "icon"));
        pluginInfo.setIconColor(getDBColumStringValue(cursor, "iconColor"));
        pluginInfo.setH5BaseUrl(getDBColumStringValue(cursor, "h5BaseUrl"));
        pluginInfo.setH5Cacheable(getDBColumStringValue(cursor, "h5Cacheable"));
        pluginInfo.setUpdatedDate(getDBColumStringValue(cursor, "updatedDate"));
        pluginInfo.setColSpan(getDBColumStringValue(cursor, "colSpan")); // 列数 可能为null
        // bgImgs is rebuilt as a one-element list because only the first image was saved.
        List<String> bgImgs = new ArrayList<>();
        bgImgs.add(getDBColumStringValue(cursor, "bgImgs"));
        pluginInfo.setBgImgs(bgImgs);
        pluginInfo.setIconImg(getDBColumStringValue(cursor, "iconImg"));
        // The hasMessage column is read back through setMessage, and further down isNewPlugin goes
        // through setIsNewPlugins.
        pluginInfo.setMessage(getDBColumStringValue(cursor, "hasMessage"));
        pluginInfo.setH5Time(getDBColumStringValue(cursor, "h5Time"));
        pluginInfo.setMd5Sign(getDBColumStringValue(cursor, "md5Sign"));
        pluginInfo.setNeedLogin(getDBColumStringValue(cursor, "needLogin"));
        pluginInfo.setUserSystem(getDBColumStringValue(cursor, "userSystem"));
        pluginInfo.setShape(getDBColumStringValue(cursor, "shape"));
        pluginInfo.setTitleColor(getDBColumStringValue(cursor, "titleColor"));
        pluginInfo.setDetailColor(getDBColumStringValue(cursor, "detailColor"));
        pluginInfo.setUrl4BadNetwork(getDBColumStringValue(cursor, "url4BadNetWork"));
        pluginInfo.setMessageUrl(getDBColumStringValue(cursor, "messageUrl"));
        pluginInfo.setIconVersion(getDBColumStringValue(cursor, "iconVersion"));
        pluginInfo.setIconType(getDBColumStringValue(cursor, "iconType"));
        pluginInfo.setIconTimeSpan(getDBColumStringValue(cursor, "iconTimeSpan"));
        pluginInfo.setIconStartTime(getDBColumStringValue(cursor, "iconStartTime"));
        pluginInfo.setIconEndTime(getDBColumStringValue(cursor, "iconEndTime"));
        pluginInfo.setDisplayScenarios(getDBColumStringValue(cursor, "displayScenarios"));
        pluginInfo.setIsHide(getDBColumStringValue(cursor, "isHide"));
        pluginInfo.setIsNewPlugins(getDBColumStringValue(cursor, "isNewPlugin"));
        pluginInfo.setPluginVersion(getDBColumStringValue(cursor, "pluginVersion"));
        pluginInfo.setNavigationVersion(getDBColumStringValue(cursor, "navigationVersion"));
        pluginInfo.setIdeaId(getDBColumStringValue(cursor, "ideaId"));
        pluginInfo.setIsJumpingApp(getDBColumStringValue(cursor, "isJumpingApp"));
        pluginInfo.setJumpingLink(getDBColumStringValue(cursor, "jumpingLink"));
        pluginInfo.setJumpAppPackageAndroid(getDBColumStringValue(cursor, "jumpAppPackageAndroid"));
        pluginInfo.setJumpAppVersionAndroid(getDBColumStringValue(cursor, "jumpAppVersionAndroid"));
        // These four fields are assigned directly rather than through setters, matching how they
        // are read when written.
        pluginInfo.dataFrom = getDBColumStringValue(cursor, "dataFrom");
        pluginInfo.isShowIcon = getDBColumStringValue(cursor, "isShowIcon");
        pluginInfo.navigationUrl = getDBColumStringValue(cursor, "navigationUrl");
        pluginInfo.navigationImg = getDBColumStringValue(cursor, "navigationImg");
        pluginInfo.setScrollSwitch(getDBColumStringValue(cursor, "scrollSwitch"));
        pluginInfo.setIsProxy(getDBColumStringValue(cursor, "isProxy"));
        return pluginInfo;
    }


    /**
     * 将插件列表添加到数据库
     */
    public static void addPlugins(List<PluginInfo> pluginList) {
        // Conversion and encryption finish before any database call; a null result from a failed
        // conversion, or an empty list, skips the write entirely.
        List<ContentValues> toSaveList = pluginList2ContentValues(pluginList);
        if (toSaveList != null && toSaveList.size() > 0) {
            Logger.i(TAG, " －－－into  database   pluginList  size ＝ " + toSaveList.size());
            // All rows go to DBManager in a single call together with the table name; whether
            // existing rows are replaced is decided there.
            DBManager.getInstance().saveValArrToDB(toSaveList, "t_plugin");
        }
    }

    /**
     * @Description : 将插件信息的某字段进行加密
     */
    private static String getEncryptString(String str) {
        // Single point through which every written column is encrypted, so writes and the
        // encrypted filters in the queries use the same call.
        return DBUtil.encrypt(str);
    }
}
