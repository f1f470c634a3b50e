package com.pingan.papd.ui.activities.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.entity.LoganNewsEntity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreSearchHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.search.SearchPageType;
import com.pingan.papd.ui.views.search.DiseaseView;
import com.pingan.papd.ui.views.search.DoctorResultView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older search result pages, shown for a keyword as their arguments name it: the news list
 * pages the gateway's news search (hm.newsSearch) and lists what holds the keyword; the composite
 * result page asks hm.compSearch for the page's sections and shows one block per section that
 * found something, in the order the answer ranks them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPagesTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static <T extends Fragment> T show(T fragment, String keyword) {
        Bundle args = new Bundle();
        args.putString(BaseSearchResultFragment.ARG_KEYWORD, keyword);
        args.putSerializable(BaseSearchResultFragment.ARG_SEARCH_PAGE, SearchPageType.HOME);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void newsListShowsTheNewsThatHoldTheKeyword() throws Exception {
        PapdCoreSearchHandlers.putNews(server.store(), 1, "高血压的饮食", "少盐");
        PapdCoreSearchHandlers.putNews(server.store(), 2, "运动与健康", "高血压患者宜慢跑");
        PapdCoreSearchHandlers.putNews(server.store(), 3, "感冒", "多喝水");

        final NewsListFragment fragment = show(new NewsListFragment(), "高血压");
        waitFor(new Condition() {
            public boolean met() {
                return fragment.newsAdapter.getCount() > 0;
            }
        });

        assertEquals(2, fragment.newsAdapter.getCount());
        assertEquals("高血压的饮食", fragment.newsAdapter.getItem(0).title);
        // on its own (not in the search screen) the page shows its title bar with the keyword
        assertEquals("高血压", ((TextView) fragment.getView().findViewById(R.id.title_bar_name)).getText().toString());
        assertEquals("1", server.store().calls("hm.newsSearch").get(0).get("pageNo"));
    }

    @Test
    public void compositeResultShowsOneBlockPerSectionThatFoundTheKeyword() throws Exception {
        PapdCoreSearchHandlers.putSick(server.store(), 11, "高血压", "血压高于正常");
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 21);
        doctor.addProperty("name", "高血压门诊刘医生");
        doctor.addProperty("deptName", "心内科");
        HmSdkHandlers.putDoctor(server.store(), doctor);

        final SearchResultFragment fragment = show(new SearchResultFragment(), "高血压");
        waitFor(new Condition() {
            public boolean met() {
                return fragment.resultListView.getHeaderViewsCount() > 0;
            }
        });

        assertEquals(View.VISIBLE, fragment.resultListView.getVisibility());
        assertEquals(2, fragment.resultListView.getHeaderViewsCount());
        View first = fragment.resultListView.getAdapter().getView(0, null, fragment.resultListView);
        View second = fragment.resultListView.getAdapter().getView(1, null, fragment.resultListView);
        assertTrue(first instanceof DiseaseView);
        assertTrue(second instanceof DoctorResultView);
        assertEquals(1, ((DoctorResultView) second).getCount());
        String dbs = server.store().calls("hm.compSearch").get(0).get("searchDBs");
        assertTrue(dbs, dbs.contains("sick") && dbs.contains("information"));
    }
}
