package com.pingan.papd.health.homepage.widget.mine.privilege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * My privileges of a VIP user of an enterprise: each grid shows the paid icons of its module that
 * octopus.queryIconsEx lists (the seed's 专属医生 of MP01, 企业体检 of ENT01).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp(new File("stubs/gateway-seed.json"));
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserInfoUtil.saveUserBitmap(RuntimeEnvironment.getApplication(), "VIP,ENTERPRISE");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String firstTitle(PrivilegeActivity screen, int gridId) {
        GridView grid = (GridView) screen.findViewById(gridId);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        return ((TextView) cell.findViewById(R.id.tv_item_title)).getText().toString();
    }

    @Test
    public void bothGridsShowTheirModulesIcons() throws Exception {
        PrivilegeActivity screen = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
        for (int i = 0; i < 100 && screen.findViewById(R.id.ll_company_privilege).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("专属医生", firstTitle(screen, R.id.gv_person_privilege));
        assertEquals("企业体检", firstTitle(screen, R.id.gv_company_privilege));
    }
}
