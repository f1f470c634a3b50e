package com.ixrovo.pedometer.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.pedometer.R;
import com.pingan.gateway.stub.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The invite screen as its newIntent builds it: it lists the phone's contacts under their pinyin
 * letter and invites one through the gateway stand-in; a second invite of the same number is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteContactActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private interface Condition {
        boolean met();
    }

    /** A phone book of one contact with one number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[]{"1", "张三"});
                return contacts;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if ("contact_id=1".equals(selection)) {
                phones.addRow(new Object[]{"+86 138-1234-5678"});
            }
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void listsThePhoneContactAndInvitesItOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

        InviteContactActivity activity = Robolectric.buildActivity(InviteContactActivity.class,
                InviteContactActivity.newIntent(app, "walk", "pedometer")).setup().get();
        assertEquals(app.getString(R.string.pedometer_invite_contact_title_name),
                ((TextView) activity.findViewById(R.id.title_bar_name)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(new Condition() {
            public boolean met() {
                return list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals("13812345678", ((TextView) row.findViewById(R.id.tv_contact_detail)).getText().toString());
        assertEquals("Z", ((TextView) row.findViewById(R.id.tv_first_char)).getText().toString());

        row.findViewById(R.id.user_staus).performClick();
        waitFor(new Condition() {
            public boolean met() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(app.getString(R.string.pedometer_invite_contact_success), ShadowToast.getTextOfLatestToast());
        assertEquals("walk", server.store().calls("healthcenter.inviteContact").get(0).get("bizCode"));

        ShadowToast.reset();
        row.findViewById(R.id.user_staus).performClick();
        waitFor(new Condition() {
            public boolean met() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("已经邀请过该好友", ShadowToast.getTextOfLatestToast());
    }
}
