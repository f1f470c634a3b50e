/*
 * Contract for a list row that binds one headline entry with its position and toggles its divider
 * line.
 */
package com.pingan.papd.ui.views;

import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;

public interface HeadlineItemInterface {

    void updateData(Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo info, int position);

    void hideSplitLine();

    void showSplitLine();
}
