/*
 * Chooses a JSON parser for widget content by its content-class key, and each subclass turns a
 * JSON string into its own DCWidgetContent type. Callers first call forContentClass and then
 * parseContent on the factory they get back.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;

public abstract class WidgetClassFactory<T extends DCWidgetContent> {

    /**
     * A single shared fallback instance whose parseContent always returns null, so callers can
     * parse without checking for a missing factory.
     */
    public static WidgetClassFactory<DCWidgetContent> EMPTY_FACTORY = new WidgetClassFactory<DCWidgetContent>() {
        @Override
        public DCWidgetContent parseContent(String jsonStr) {
            return null;
        }
    };


    public abstract T parseContent(String jsonStr);

    /**
     * Returns a new factory instance on each call for a known key; for example "contentclass-ad"
     * gives an ADWidgetFactory, and its parseContent reads the JSON as DCWidgetContentAd.
     */
    public static WidgetClassFactory forContentClass(String contentClass) {
        // Needed because a switch on a null String throws NullPointerException.
        if (contentClass == null) {
            return EMPTY_FACTORY;
        }
        switch (contentClass) {
            case "contentclass-floatball":
                return new FloatBallWidgetFactory();
            case "contentclass-upgradeactive":
                return new NormalTopWidgetFactory();
            case "contentclass-revisitreminder":
                return new RevisitResultWidgetFactory();
            case "contentclass-healthcheck":
                return new HealthCheckWidgetFactory();
            case "contentclass-healthmanage":
                return new HealthManageWidgetFactory();
            case "contentclass-purchasedservice":
                return new MyServiceWidgetFactory();
            case "contentclass-legalcase":
                return new LegalWidgetFactory();
            case "contentclass-drawguarantee":
                return new DynamicRightBoothWidgetFactory();
            case "contentclass-doctorheadline":
                return new DoctorHeadLineWidgetFactory();
            case "contentclass-pdoctorservice":
                return new PDcotorTopWidgetFactory();
            case "contentclass-o2ocity":
                return new O2OCityWidgetFactory();
            case "contentclass-template-v":
                return new TemplateVWidgetFactory();
            case "contentclass-ad":
                return new ADWidgetFactory();
            // Keys match exactly and are case-sensitive, so an unknown or differently cased key
            // falls back to the empty factory.
            default:
                return EMPTY_FACTORY;
        }
    }

}
