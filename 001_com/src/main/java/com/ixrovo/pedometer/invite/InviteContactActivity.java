/*
 * Shows the phone's contacts as a letter-indexed list with an invite button on each row. onCreate
 * first reads bizCode and from from the intent. It then builds a NoLeakHandler and an
 * InviteContactController, wires up the views, and after one second checks the READ_CONTACTS
 * permission. When permission is granted, the controller loads contacts off the UI thread and
 * posts them back through the handler. handleMessage converts them to SortModel rows, sorts them,
 * fills the SideBar index and hands the rows to the adapter. Invite results come back as message
 * codes 5 and 6 and show toasts, while a denied permission shows a panel whose button opens this
 * app's system settings page.
 */
package com.ixrovo.pedometer.invite;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.doctor.model.JKContactsModel;
import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.invite.contacts.PhoneContactsManager;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteContactActivity extends JKBaseContactActivity implements NoLeakHandler.HandlerCallback {
    private TextView titleName;
    private ImageView titleBackIcon;
    private LinearLayout titleBar;
    private ListView contactList;
    private InviteContactController controller;
    private SideBar sideBar;
    private InviteContactAdapter adapter;
    private boolean hasOtherInitial;
    private LinearLayout noDataLayout;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * bizCode and from stay null when the intent lacks them, because newIntent only puts non-empty
     * values. The controller receives them and sends them with every invite.
     */
    private String bizCode = null;
    private String from = null;

    /**
     * The controller posts results through this handler, and this activity is its callback. The
     * same handler also runs the delayed permission check.
     */
    private NoLeakHandler handler;

    /**
     * Kept so the anonymous listeners below can reach the activity, since inside them this refers
     * to the listener.
     */
    private Activity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_contact);
        // Must run before initController so the controller is built with this intent's bizCode and
        // from.
        parseIntent(getIntent());
        // Runs before initViews because the adapter is constructed with the controller.
        initController();
        initViews();
        // Runs last because the delayed check needs the handler and may toggle noDataLayout, which
        // initViews looks up.
        postLoadContacts();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // The existing instance is reused, so only the controller's parameters change; the list is
        // not reloaded and later invites use the new values.
        updateParams(bizCode, from);
    }

    private void parseIntent(Intent intent) {
        bizCode = intent.getStringExtra("bizCode");
        from = intent.getStringExtra("from");
    }

    private void initController() {
        handler = new NoLeakHandler(this);
        controller = new InviteContactController(getApplicationContext(), handler, bizCode, from);
    }

    private void updateParams(String bizCode, String from) {
        controller.updateParams(bizCode, from);
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        titleName = (TextView) findViewById(R.id.title_bar_name);
        titleBackIcon = (ImageView) findViewById(R.id.title_back_icon);
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        contactList = (ListView) findViewById(R.id.list);
        // Multiplies the platform scroll friction by 50 so flings slow down and stop much sooner.
        contactList.setFriction(ViewConfiguration
                .getScrollFriction() * 50f);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        initTitleBar();

        adapter = new InviteContactAdapter(getApplicationContext(), controller);
        contactList.setAdapter(adapter);

        /**
         * 设置右侧触摸监听
         */
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s
                        .charAt(0));
                // getPositionForSection returns -1 when no row has that letter; for example,
                // touching "K" with no K contacts leaves the list where it is.
                if (position != -1) {
                    contactList.setSelection(position);
                }

            }
        });

        // Made visible by onPermissionDenied and hidden again by onPermissionGranted.
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        Button button = (Button) findViewById(R.id.no_data_setting);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, InviteContactActivity.class);
                EventHelper.trackEventWithValue(activity, "allow_phonebook_access_click", "马上授权");
                Intent localIntent = new Intent();
                // Opens the system details page for this package, built from getPackageName, so
                // the user can grant the contacts permission there by hand.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PajkLogger.logWithTag("permission","getPackageName(): " + activity.getPackageName());
                localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(localIntent);
            }
        });
    }

    private void postLoadContacts() {
        // Waits 1000 ms before asking for permission, and skips the check if the activity is
        // already finishing by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    checkContactsPermission();
                }
            }
        }, 1000);

    }

    private void initTitleBar() {
        titleBackIcon.setVisibility(View.VISIBLE);
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, InviteContactActivity.class);
                finish();
            }
        });
        titleName.setText(getResources().getString(R.string.pedometer_invite_contact_title_name));
        titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleName.setTextColor(Color.parseColor("#333333"));
        titleBar.setBackgroundColor(Color.parseColor("#f8f8f8"));
    }

    /**
     * Null or empty arguments are not put into the intent, so the started activity reads them back
     * as null.
     */
    public static Intent newIntent(Context packageContext, String bizCode, String from) {
        Intent intent = new Intent(packageContext, InviteContactActivity.class);
        if (!TextUtils.isEmpty(bizCode)) intent.putExtra("bizCode", bizCode);
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        return intent;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes: 1 means contacts loaded with a list in obj, 2 means the load failed, 5 means an
        // invite succeeded, 6 means an invite failed, and 7 only dismisses the dialog. When code 5
        // arrives with a null obj, the method returns before anything else runs.
        switch (msg.what) {
            case 1: // 更新UI成功
                if (msg.obj instanceof List) {
                    // If convertToSortModels returns null, adapter.setItems(null) is ignored by
                    // updateItems, so the rows already shown stay.
                    List<SortModel> sortedData = convertToSortModels((List<JKContactsModel.Api_FRIENDS_Contact>) msg.obj);
                    if (adapter != null) {
                        adapter.setItems(sortedData);
                    }
                }
                dismissLoadingDialog();
                PajkLogger.log("InviteContact ui success");
                break;
            case 2: // 更新UI失败
                dismissLoadingDialog();
                PajkLogger.log("InviteContact ui failed");
                break;
            case 5:
                if (msg.obj == null) {
                    return;
                }
                LocalUtils.showToast(InviteContactActivity.this, R.string.pedometer_invite_contact_success);
                dismissLoadingDialog();
                break;
            case 6:
                if (msg.obj instanceof InviteContactController.InviteFriendReturn) {
                    InviteContactController.InviteFriendReturn inviteFriendReturn = (InviteContactController.InviteFriendReturn) msg.obj;
                    int errorCode = inviteFriendReturn.errorCode;
                    String errorMsg = "";
                    // Only these three codes produce a toast. Any other code gives an empty
                    // message and no toast, including 0 when the error was not a
                    // ResponseException.
                    switch (errorCode) {
                        case 22002108:
                            errorMsg = "手机号码错误";
                            break;
                        case 22003100:
                            errorMsg = "邀请好友失败";
                            break;
                        case 22003101:
                            errorMsg = "已经邀请过该好友";
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(errorMsg)) {
                        LocalUtils.showToast(this, errorMsg);
                    }
                }
                dismissLoadingDialog();
                break;
            case 7:
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one SortModel per contact and gives each a sort letter from the first character of
     * the CharacterParser pinyin of its contactNick. It merges those letters into the SideBar
     * index and returns the rows sorted. For example, pinyin "zhang" gives "Z", while pinyin
     * starting with "8" fails [A-Z] and gives "#".
     */
    private List<SortModel> convertToSortModels(List<JKContactsModel.Api_FRIENDS_Contact> list) {
        List<JKContactsModel.Api_FRIENDS_Contact> apiContacts = filterContacts(list);
        // Null or empty input, and lists whose first element is of an unrecognised type, all
        // return null.
        if (apiContacts == null || apiContacts.size() <= 0) return null;
        List<SortModel> phoneList = new ArrayList<SortModel>();
        List<String> indexList = new ArrayList<String>();
        // Starts from the letters the SideBar already holds, so earlier entries are kept and only
        // new letters are appended.
        List<String> temp = sideBar.getData();
        if (temp != null) indexList.addAll(temp);
        for (int i = 0; i < apiContacts.size(); i++) {
            SortModel model = new SortModel();
            model.setContact(apiContacts.get(i));
            if (characterParser == null) {
                characterParser = CharacterParser.getInstance();
            }
            String pinyin = characterParser.getPinyin(model.getContactNick());
            // A contact whose pinyin is empty is skipped, so it appears in neither the list nor
            // the index.
            if (pinyin.length() < 1) continue;
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                model.setSortLetter(sortString.toUpperCase());
                if (!indexList.contains(sortString)) {
                    indexList.add(sortString);
                }
            } else {
                model.setSortLetter("#");
                // This field is only ever set to true in this class, so once any load has produced
                // "#", later loads keep adding "#" to the index.
                hasOtherInitial = true;
            }
            phoneList.add(model);
        }
        // 排序
        Collections.sort(indexList);
        // "#" (code 35) sorts before the capital letters, so it is moved to the end. For example,
        // [Z, #, A] sorts to [#, A, Z] and becomes [A, Z, #].
        if (hasOtherInitial) {
            if (indexList.contains("#")) {
                indexList.remove("#");
                indexList.add("#");
            } else {
                indexList.add("#");
            }
        }
        if (sideBar != null) sideBar.setData(indexList);
        // 排序
        Collections.sort(phoneList, pinyinComparator);
        return phoneList;
    }

    /**
     * Chooses the conversion by the type of the first element only. A list of PhoneContacts is
     * converted with toApiContacts, an API contact list is returned as is, and anything else
     * yields null.
     */
    private List<JKContactsModel.Api_FRIENDS_Contact> filterContacts(List<JKContactsModel.Api_FRIENDS_Contact> list) {
        if (list == null || list.size() == 0) return null;
        Object temp = list.get(0);
        if (temp instanceof JKContactsModel.Api_FRIENDS_Contact) return list;
        if (temp instanceof PhoneContactsManager.PhoneContacts) return PhoneContactsManager.toApiContacts(list);
        return null;
    }

    /**
     * Both checks must pass to go straight to loading. Otherwise PermissionHelper requests the
     * permission, and its callback leads to onPermissionGranted or onPermissionDenied.
     */
    private void checkContactsPermission() {
        if (PermissionChecker.hasPermission(this, Manifest.permission.READ_CONTACTS)
                && PermissionValidator.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
            onPermissionGranted();
        } else {
            PermissionHelper.Builder builder = new PermissionHelper.Builder();
            builder.permissions(new String[]{Manifest.permission.READ_CONTACTS})
                    .start(this, new OnPermissionResultListener() {
                        @Override
                        public void onAllGranted(String[] permissions) {
                            onPermissionGranted();
                        }

                        @Override
                        public void onDeined(String[] permissions) {
                            onPermissionDenied();
                        }
                    });
        }
    }

    private void onPermissionGranted() {
        PajkLogger.log("InviteContact afterGetPermission");
        // The loading dialog stays up until handleMessage gets code 1 or 2 from loadPhoneContacts.
        showLoadingDialog("");
        setNoDataVisible(false);
        controller.loadPhoneContacts();
    }

    private void onPermissionDenied() {
        PajkLogger.log("InviteContact afterNotGetPermission");
        setNoDataVisible(true);
    }

    /**
     * Changes the panel's visibility only when it differs from the requested state, and does
     * nothing before noDataLayout is looked up.
     */
    private void setNoDataVisible(boolean visible) {
        if (noDataLayout != null) {
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                if (!visible) {
                    noDataLayout.setVisibility(View.GONE);
                }
            } else {
                if (visible) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
