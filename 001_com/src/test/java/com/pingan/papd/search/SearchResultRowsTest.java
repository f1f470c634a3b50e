package com.pingan.papd.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A search of a doctor's name lists him in the doctor row, with his department and hospital.
 * A search whose answer (skydive.mainGeneralSearchV3) holds a hospital, an app entrance, an advert
 * banner and headlines of the three kinds: the hospital tab shows the banner, the entrance and the
 * hospital, the headline tab the headlines, each in its own row.
 * A prescription drug found asks whether to consult a doctor (its "not now" is reported to
 * skydive.beacon), and its prescribe button adds its sku to the cart (piggy.addToCartV3).
 * A drug search's promotion shows its treasure box; opening it (skydive.mainGeneralPomotionService)
 * shows the gift's coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRowsTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void rows(View view, List<String> holders, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (view instanceof RecyclerView) {
                    holders.add(((RecyclerView) view).getChildViewHolder(group.getChildAt(i)).getClass().getSimpleName());
                }
                rows(group.getChildAt(i), holders, texts);
            }
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForRows(Search2Activity search, List<String> holders, List<String> texts,
            String... wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            holders.clear();
            texts.clear();
            rows(search.getWindow().getDecorView(), holders, texts);
            boolean all = true;
            for (String holder : wanted) {
                all &= holders.contains(holder);
            }
            if (all) {
                return;
            }
        }
    }

    /** A search waits for the screen's tabs, which come from the gateway (skydive's tab config). */
    private static void waitForTabs(Search2Activity search) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (search.getSupportFragmentManager().getFragments().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void search(Search2Activity search, String keyword) {
        ((TextView) search.findViewById(R.id.et_search_content)).setText(keyword);
        search.findViewById(R.id.bt_search).performClick();
    }

    @Test
    public void aPrescriptionDrugAsksToConsultAndAddsItsSkuToTheCart() throws Exception {
        server.store().put("searchDrug", "601", com.google.gson.JsonParser.parseString("{\"productId\": 601, \"name\": \"布洛芬片\","
                + " \"price\": 990, \"shoppingCartMode\": 2, \"skuIds\": \"6011\", \"pharmacyMerchantId\": \"3021\", \"inquirySuggest\": true}").getAsJsonObject());

        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTabs(search);
        List<String> holders = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        search(search, "布洛芬");
        waitForRows(search, holders, texts, "DrugViewHolder");
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_holdon).performClick();
        search.findViewById(R.id.tv_prescribe_drugs).performClick();
        long end = System.currentTimeMillis() + 30000;
        while ((server.store().list("searchBeacon").isEmpty() || server.store().list("cartItem").isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("mainSuitQuit", server.store().list("searchBeacon").get(0).get("eventId").getAsString());
        assertEquals(6011L, server.store().list("cartItem").get(0).get("skuId").getAsLong());
    }

    @Test
    public void aDrugSearchsTreasureBoxOpensOnItsCoupon() throws Exception {
        server.store().put("searchPromotion", "7101", com.google.gson.JsonParser.parseString("{\"promotionCode\": 7101, \"keyword\": \"钙片\","
                + " \"type\": 1, \"couponType\": \"hg\", \"title\": \"补钙专场\", \"promotionText\": \"加1元换购钙片\"}").getAsJsonObject());
        PapdMedicalHandlers.putDrug(server.store(), 701, "碳酸钙D3钙片", 1990);

        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTabs(search);
        // the box turns for ever: its frames come only as the clock goes
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        search(search, "钙片");
        View coupon = null;
        boolean opened = false;
        long end = System.currentTimeMillis() + 30000;
        while (coupon == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog instanceof com.pingan.papd.search.view.TreasureBoxDialog && !opened) {
                opened = dialog.findViewById(R.id.fl_treasure_box).performClick();
            } else if (dialog != null) {
                coupon = withText(dialog.getWindow().getDecorView(), "加1元换购钙片");
            }
        }

        assertTrue(coupon != null);
        assertTrue(server.store().calls("skydive.mainGeneralPomotionService").get(0).get("generalPomotionRequest").contains("ProvideHG"));
    }

    @Test
    public void searchOfADoctorsNameListsHim() throws Exception {
        PapdMedicalHandlers.putDoctor(server.store(), 201, "王医生", "呼吸内科", "市一医院");
        PapdMedicalHandlers.putDoctor(server.store(), 202, "李医生", "儿科", "市二医院");

        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTabs(search);
        List<String> holders = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        search(search, "王医生");
        waitForRows(search, holders, texts, "DoctorViewHolder");

        assertEquals(holders + " " + texts, 1, Collections.frequency(holders, "DoctorViewHolder"));
        assertTrue(texts.toString(), texts.contains("王医生") && texts.contains("呼吸内科") && texts.contains("市一医院"));
        assertTrue(texts.toString(), !texts.contains("李医生"));
        assertEquals("王医生", server.store().calls("skydive.mainGeneralSearchV3").get(0).get("keyword"));
    }

    /** A doctor with a single headline of no known type is listed with that headline. */
    @Test
    public void aDoctorsSingleHeadlineWithoutATypeIsShown() throws Exception {
        server.store().put("searchDoctor", "203", com.google.gson.JsonParser.parseString("{\"doctor_id\": 203, \"doctor_name\": \"赵医生\","
                + " \"dept_name\": \"全科\", \"hospital_name\": \"市三医院\", \"headLines\": [{\"title\": \"赵医生谈感冒\"}]}").getAsJsonObject());

        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTabs(search);
        List<String> holders = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        search(search, "赵医生");
        waitForRows(search, holders, texts, "DoctorViewHolder");

        assertTrue(holders.toString(), holders.contains("DoctorViewHolder"));
        assertTrue(texts.toString(), texts.contains("赵医生") && texts.contains("赵医生谈感冒"));
    }

    /** Tapping the cart on a drug sold by no named pharmacy does nothing. */
    @Test
    public void theCartOfADrugWithoutAPharmacyAddsNothing() throws Exception {
        server.store().put("searchDrug", "602", com.google.gson.JsonParser.parseString("{\"productId\": 602, \"name\": \"维生素C片\","
                + " \"price\": 590, \"shoppingCartMode\": 1, \"skuIds\": \"6021\"}").getAsJsonObject());

        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTabs(search);
        List<String> holders = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        search(search, "维生素C");
        waitForRows(search, holders, texts, "DrugViewHolder");
        assertTrue(holders.toString(), holders.contains("DrugViewHolder"));
        search.findViewById(R.id.iv_shopping_cart).performClick();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(server.store().calls("piggy.addToCart").isEmpty());
    }

    /** The doctor results' filter offers the departments of the doctors found for the keyword. */
    @Test
    public void theDoctorFilterOffersTheDepartmentsOfTheDoctorsFound() throws Exception {
        PapdMedicalHandlers.putDoctor(server.store(), 201, "王医生", "呼吸内科", "市一医院");
        PapdMedicalHandlers.putDoctor(server.store(), 202, "李医生", "儿科", "市二医院");

        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTabs(search);
        List<String> holders = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        search(search, "王医生");
        waitForRows(search, holders, texts, "DoctorViewHolder");
        search.findViewById(R.id.ll_multi_filter).performClick();
        View filter = null;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            android.support.v4.app.Fragment fragment = search.getSupportFragmentManager()
                    .findFragmentByTag(com.pingan.papd.search.configue.Contants.multiFilterTable[2][1]);
            filter = fragment == null || fragment.getView() == null ? null : withText(fragment.getView(), "呼吸内科");
            if (filter != null) {
                break;
            }
        }
        assertTrue(filter != null);
        assertEquals("王医生", server.store().calls("skydive.doctorSelectList").get(0).get("keyword"));
    }

    @Test
    public void hospitalEntranceAdvertAndHeadlineRowsShowWhatTheSearchFound() throws Exception {
        PapdMedicalHandlers.putHospital(server.store(), 301, "儿童医院", "人民路1号");
        PapdMedicalHandlers.putSearchEntrance(server.store(), "儿童医院", "儿童疫苗", "预约接种", "pajk://vaccine");
        PapdMedicalHandlers.putSearchBannerAd(server.store(), "儿童", "http://127.0.0.1/ad.png", "pajk://ad");
        PapdMedicalHandlers.putHeadline(server.store(), "501", "儿童发烧怎么办", "1", "ONE_IMAGE");
        PapdMedicalHandlers.putHeadline(server.store(), "502", "儿童用药三图", "1", "THREE_IMAGE");
        PapdMedicalHandlers.putHeadline(server.store(), "503", "儿童护理视频", "5", "ONE_IMAGE");

        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTabs(search);
        List<String> holders = new ArrayList<>();
        List<String> texts = new ArrayList<>();

        // the hospital's name: the entrance of that keyword over the hospital (an entrance takes
        // the place of the banner)
        search(search, "儿童医院");
        waitForRows(search, holders, texts, "AppEntranceViewHolder", "HospitalViewHolder");
        assertTrue(holders.toString(), holders.contains("AppEntranceViewHolder"));
        assertTrue(holders.toString(), holders.contains("HospitalViewHolder"));
        assertTrue(texts.toString(), texts.contains("儿童医院") && texts.contains("人民路1号"));
        assertTrue(texts.toString(), texts.contains("儿童疫苗") && texts.contains("预约接种"));

        // a wider keyword: the banner over the hospital, and the headlines of their three kinds
        search(search, "儿童");
        waitForRows(search, holders, texts, "AdsViewHolder", "HospitalViewHolder");
        assertTrue(holders.toString(), holders.contains("AdsViewHolder"));
        assertTrue(holders.toString(), holders.contains("HospitalViewHolder"));
        assertTrue(holders.toString(), !holders.contains("AppEntranceViewHolder"));

        withText(search.getWindow().getDecorView(), "头条").performClick();
        waitForRows(search, holders, texts, "HeadlineViewHolder", "HeadlineViewTwoHolder", "HeadlineViewVideoHolder");
        assertTrue(holders.toString(), holders.contains("HeadlineViewHolder"));
        assertTrue(holders.toString(), holders.contains("HeadlineViewTwoHolder"));
        assertTrue(holders.toString(), holders.contains("HeadlineViewVideoHolder"));
        assertTrue(texts.toString(), texts.contains("儿童发烧怎么办") && texts.contains("儿童用药三图")
                && texts.contains("儿童护理视频"));
    }
}
