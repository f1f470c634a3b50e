/*
 * Reads the device's contacts through the Android content resolver and turns them into a
 * de-duplicated list of name and mobile pairs. getContacts drives everything: it clears the shared
 * result list, normalizes the user's own number, walks every contact and queries that contact's
 * phone numbers. Each number is normalized and then filtered by containsMobile and isOwnMobile
 * before it is added. The single instance and its one result list are shared by every caller of
 * getInstance. toApiContacts then copies entries into the API model used by the friends interface.
 */
package com.ixrovo.pedometer.invite.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.doctor.model.JKContactsModel;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.usercenter.util.PhoneValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 *  本地手机联系人管理类，负责加载手机联系人。
 */
public class PhoneContactsManager {
    /**
     * Holds the application context taken in the constructor, and the content resolver queries run
     * against it.
     */
    public Context context;

    /**
     * The user's own number in normalized form, refreshed at the start of each load; when it does
     * not normalize it is null and no number is excluded as the user's own.
     */
    private String mobilePhone;

    /**
     * Result list that each load clears and refills in place, so the same instance is handed out
     * every time.
     */
    private List<PhoneContacts> contacts;

    private List<PhoneContacts> extraContacts;
    private List<PhoneContacts> resultContacts;

    private static PhoneContactsManager instance;

    /**
     * The lists must be created before clearContacts runs, because it calls clear on contacts.
     */
    protected PhoneContactsManager(Context context) {
        this.context = context.getApplicationContext();

        contacts = new ArrayList<PhoneContacts>();
        extraContacts = new ArrayList<PhoneContacts>();
        resultContacts = new ArrayList<PhoneContacts>();
        clearContacts();

    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context passed to
     * any later call is ignored.
     */
    public static synchronized PhoneContactsManager getInstance(Context context) {
        if (instance == null)
            instance = new PhoneContactsManager(context);

        return instance;
    }

    /**
     * One contact number entry, separate from the model class of the same name; the two-argument
     * constructor sets state to 1, while the no-argument one leaves it 0.
     */
    public static class PhoneContacts {
        public String contactNick;
        public String mobile;
        public int state;

        public PhoneContacts() {
        }

        public PhoneContacts(String name, String mobile) {
            this.contactNick = name;
            this.mobile = mobile;
            this.state = 1;
        }
    }

    /**
     * Reloads on every call and runs all queries on the calling thread; since the internal list is
     * returned, references kept from earlier calls change on the next load or clear.
     */
    public List<PhoneContacts> getContacts() {
        loadContacts();

        return contacts;
    }

    /**
     * 清除联系人
     */
    public void clearContacts() {
        contacts.clear();
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        clearContacts();
        mobilePhone = normalizePhone(MobileApiConfig.GetInstant().getMobilePhone());
        Cursor ls = null;
        Cursor extra = null;
        try {
            // 查询联系人数据
            ls = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);

            // A null or empty cursor leaves the list empty after the clear above.
            if (ls != null && ls.getCount() > 0) {
                // 循环遍历
                int idIndex = ls.getColumnIndex(ContactsContract.Contacts._ID);
                int nameIndex = ls.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                PajkLogger.info("zhangsan",System.currentTimeMillis()+"");
                while (ls.moveToNext()) {

                    String id = ls.getString(idIndex);
                    String name = ls.getString(nameIndex);
                    // Rows without an id or with a blank name are skipped, so none of their
                    // numbers are read.
                    if (name == null || id == null || name.trim().isEmpty())
                        continue;
                    name = name.trim();

                    // Each contact has its own try, so a failing phone query drops only that
                    // contact; the finally closes its cursor before the next contact reuses the
                    // variable.
                    try {

                        // 查询该联系人的电话号码(可能多个)
                        extra = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, "contact_id=" + id, null, null);
                        if (extra != null && extra.getCount() > 0) {
                            int phoneIndex = extra.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            while (extra.moveToNext()) {
                                String phone = extra.getString(phoneIndex);
                                String userMobile = normalizePhone(phone);
                                // A number is kept only if it normalizes, has not been seen yet
                                // and is not the user's own; when two contacts share a number, the
                                // first contact's name is kept.
                                if (userMobile != null && !containsMobile(userMobile) && !isOwnMobile(userMobile)) {
                                    PhoneContacts contacts = new PhoneContacts(name, userMobile);
                                    this.contacts.add(contacts);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    } finally {
                        if (extra != null) {
                            extra.close();
                        }
                    }

                }
            }
        } catch (Exception e) {
            // After a failure here the list keeps whatever entries were added before it.
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (ls != null) {
                ls.close();
            }
        }
    }

    /**
     * Returns null for empty input, a number the validator rejects, or any exception. Example:
     * "+86 138-1234-5678" loses its spaces, then all non-digits to give "8613812345678", and its
     * last 11 digits "13812345678" go to the validator. Numbers without +86 lose only whitespace,
     * so dashes stay in for the validator to judge.
     */
    private String normalizePhone(String phone) {
        try {
            if (TextUtils.isEmpty(phone)) {
                return null;
            }
            // 移除空白
            phone = phone.replaceAll("\\s", "");
            // 处理手机号码，例如:+86-1XX-XXXX-XXXX
            if (phone.startsWith("+86")) {
                // 移除所有特殊字符
                phone = phone.replaceAll("\\D", "");
                // 移除+86
                if (phone.length() > 11) {
                    // Keeping the last 11 digits drops the leading country code digits.
                    phone = phone.substring(phone.length() - 11);
                }
            }
            // 如果是手机进行验证
            if (PhoneValidator.isMobile(phone)) {
                return phone;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 判断手机号码是否存在
     */
    private boolean containsMobile(String mobile) {
        // A linear scan, so across a whole load the work grows with the square of the number of
        // kept numbers.
        for (ListIterator<PhoneContacts> iter = contacts.listIterator(); iter.hasNext(); ) {
            PhoneContacts contactsItem = iter.next();
            if (mobile.equals(contactsItem.mobile)) {
                return true;
            }
        }
        return false;
    }

    private boolean isOwnMobile(String mobile) {
        if (TextUtils.isEmpty(mobilePhone)) {
            return false;
        }
        return mobilePhone.equals(mobile);
    }

    /**
     * Each element is cast to the nested PhoneContacts, so any other type throws
     * ClassCastException; only nick and mobile are copied, state is not, and order is kept.
     */
    public static List toApiContacts(List localContacts) {
        ArrayList<JKContactsModel.Api_FRIENDS_Contact> ll = new ArrayList<>();
        for (Object object : localContacts) {
            JKContactsModel.Api_FRIENDS_Contact model = new JKContactsModel.Api_FRIENDS_Contact();
            PhoneContacts contacts = (PhoneContacts) object;
            model.contactNick = contacts.contactNick;
            model.mobile = contacts.mobile;
            ll.add(model);
        }
        return ll;
    }

}
