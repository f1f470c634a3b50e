/*
 * Formats the JSON "name" field into the jump-url summary template resource.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.internal.utils.ResourceManager;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

public class Msg65000Summary extends JsonSummary {

    public Msg65000Summary() {
        super("name");
    }

    @Override
    public String summary(NotifyMessageContext data) {
       // The parent's fallbacks, default or raw text, are also put into the template.
       return ResourceManager.getString(R.string.ci_sdk_summary_jump_url,super.summary(data));
    }
}
