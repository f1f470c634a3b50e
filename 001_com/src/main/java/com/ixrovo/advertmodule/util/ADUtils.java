package com.ixrovo.advertmodule.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ixrovo.advertmodule.newData.banner.AdsBannerView;
import com.ixrovo.advertmodule.newData.image.AdCommonImageView;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.image.HealthHomeFloatMoneyView;
import com.ixrovo.advertmodule.newData.image.HealthHomeMallView;
import com.ixrovo.advertmodule.newData.image.HealthManagerItemView;
import com.ixrovo.advertmodule.newData.image.LiveShowFloatView;
import com.ixrovo.advertmodule.newData.image.LiveShowRecommendView;
import com.ixrovo.advertmodule.newData.image.MedicalHomeFloatMoneyView;
import com.ixrovo.advertmodule.newData.image.PeriodMallView;
import com.ixrovo.advertmodule.newData.image.PeriodPopView;
import com.ixrovo.advertmodule.newData.image.SearchDrugView;
import com.ixrovo.advertmodule.newData.image.SplashPopView;
import com.ixrovo.advertmodule.newData.image.TreasurePopView;
import com.ixrovo.advertmodule.newData.image.VideoInfoAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomBoutiqueAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomCourseAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomEvaluatingAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomHeadlineAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomSubjectAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomSubjectTitleAdInnerView;
import com.ixrovo.advertmodule.newData.image.bottomInfoflow.HomeBottomTopicAdInnerView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.logger.PajkLogger;

import java.math.BigDecimal;
import java.util.List;

public class ADUtils {

    private static final String TAG = "adv";

    public static void adLog(String msg) {
        PajkLogger.info(TAG, msg);
    }

    public static void adLogError(String msg) {
        PajkLogger.error(TAG, msg);
    }

    /**
     * Opens the landing page of the clicked ad through the app's scheme service.
     */
    public static void executeClickAction(ADNewModel.NewEventModel eventModel) {
        String url = getSchemeUrl(eventModel);
        if (TextUtils.isEmpty(url) || eventModel.ctx == null) {
            adLog("executeClickAction: no landing page or context");
            return;
        }
        ServiceManager.get().getSchemeService().operateScheme(eventModel.ctx, url);
    }

    public static String getSchemeUrl(ADNewModel.NewEventModel eventModel) {
        return eventModel == null ? null : eventModel.landingPage;
    }

    /**
     * A mall price comes in fen; shown in yuan with two decimals. Text that is no number is shown
     * as it is, and an empty price gives "".
     */
    public static String getMallPriceString(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * True when the view shows at least partly on screen, and inside the parent's visible area
     * when a parent is given.
     */
    public static boolean isViewOnScreenRange(View view, View parent) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect viewRect = new Rect();
        if (!view.getGlobalVisibleRect(viewRect)) {
            return false;
        }
        if (parent == null) {
            return true;
        }
        Rect parentRect = new Rect();
        return parent.getGlobalVisibleRect(parentRect) && Rect.intersects(viewRect, parentRect);
    }

    /**
     * The matched ad of the booth in the response, or null.
     */
    public static ADNewModel.Api_ADROUTER_AdMatched filterADData(String boothCode,
                                                                 ADNewModel.Api_ADROUTER_AdAppResponse response) {
        if (TextUtils.isEmpty(boothCode) || response == null || response.adResponse == null) {
            return null;
        }
        List<ADNewModel.Api_ADROUTER_AdMatched> list = response.adResponse;
        for (ADNewModel.Api_ADROUTER_AdMatched matched : list) {
            if (matched != null && matched.booth != null && boothCode.equals(matched.booth.code)) {
                return matched;
            }
        }
        return null;
    }

    /**
     * The matched ad of the booth when it has something to show (a creative), or null.
     */
    public static ADNewModel.Api_ADROUTER_AdMatched checkValid(String boothCode,
                                                               ADNewModel.Api_ADROUTER_AdAppResponse response) {
        ADNewModel.Api_ADROUTER_AdMatched matched = filterADData(boothCode, response);
        if (matched == null || matched.creatives == null || matched.creatives.isEmpty()) {
            return null;
        }
        return matched;
    }

    public static AdCommonImageView getAdCommonImageView(Context context) {
        return new AdCommonImageView(context);
    }

    /**
     * The booth view of the booth code; a booth without a view of its own gets the common view.
     */
    public static AdsImageView getImageView(Context context, String boothCode) {
        String code = boothCode == null ? "" : boothCode;
        switch (code) {
            case "MP007": return new HealthHomeFloatMoneyView(context);
            case "MP008": return new HealthHomeMallView(context);
            case "MP013": return new HomeBottomHeadlineAdInnerView(context);
            case "MP014": return new MedicalHomeFloatMoneyView(context);
            case "MP018": return new HomeBottomTopicAdInnerView(context);
            case "MP019": return new HomeBottomSubjectTitleAdInnerView(context);
            case "MP020": return new HomeBottomSubjectAdInnerView(context);
            case "MP021": return new HomeBottomBoutiqueAdInnerView(context);
            case "MP022": return new HomeBottomEvaluatingAdInnerView(context);
            case "MP023": return new HomeBottomCourseAdInnerView(context);
            case "MP024": return new HealthManagerItemView(context);
            case "LV003": return new LiveShowRecommendView(context);
            case "LV020": return new LiveShowFloatView(context);
            case "JQ002": return new PeriodMallView(context);
            case "JQ003": return new PeriodPopView(context);
            case "SE010": return new SearchDrugView(context);
            case "SP001": return new SplashPopView(context);
            case "TT074": return new VideoInfoAdInnerView(context);
            case "WR012": return new TreasurePopView(context);
            default:
                AdCommonImageView view = new AdCommonImageView(context);
                view.setBoothCode(boothCode);
                return view;
        }
    }

    /**
     * The banner booth view of the booth code.
     */
    public static AdsBannerView getBannerView(Context context, String boothCode) {
        AdsBannerView view = new AdsBannerView(context);
        view.setBoothCode(boothCode);
        return view;
    }
}
