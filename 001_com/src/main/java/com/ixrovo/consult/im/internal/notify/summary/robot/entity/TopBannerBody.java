/*
 * Holds the fields of a top banner message, of which only the base class's parse is applied to the
 * incoming JSON.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

@SuppressWarnings("UnusedDeclaration")
public class TopBannerBody extends ContentBody<TopBannerBody> {
    /**
     * Known values of layoutType, 0 and 1, named after the banner behaviour they select.
     */
    public static final int LAYOUT_TYPE_DO_NOTHING = 0;
    public static final int LAYOUT_TYPE_SHOW_BANNER = 1;

    public int layoutType;
    public String action;
    public String actionDoctor;
    public String actionH5;
    public String tfsKey;
    public String content;

    @Override
    public TopBannerBody parse(final String decodeJson) {
        super.parse(decodeJson);

        return null;
    }

    private void builder(final TopBannerBody object) {
        if (object != null) {
            layoutType = object.layoutType;
            action = object.action;
            actionDoctor = object.actionDoctor;
            tfsKey = object.tfsKey;
            content = object.content;
        }
    }
}
