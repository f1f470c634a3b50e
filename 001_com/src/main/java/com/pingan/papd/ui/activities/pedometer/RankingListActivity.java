package com.pingan.papd.ui.activities.pedometer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.UserWalkData;
import com.ixrovo.hm.sdk.android.entity.UserWalkDataArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnGetIndividualRankListener;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The step ranking of a walking group (extra "chat_id": the group's id), as the gateway gives it
 * (doGetIndividualRank): the user's own place and steps, then each member with his steps.
 */
public class RankingListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_ranking_list);
        long groupId = getIntent().getLongExtra("chat_id", 0);
        NetManager.getInstance(this).doGetIndividualRank(groupId, new RankListener(this));
    }

    final void showRanking(UserWalkDataArrayResp data) {
        ((TextView) findViewById(R.id.chat_ranking_mine)).setText(
                getString(R.string.chat_ranking_mine, data.rank, data.stepCount));
        List<String> rows = new ArrayList<String>();
        if (data.userWalkDataList != null) {
            int place = 1;
            for (UserWalkData walk : data.userWalkDataList) {
                rows.add(getString(R.string.chat_ranking_row, place++, walk.name, walk.stepCount));
            }
        }
        ((ListView) findViewById(R.id.chat_ranking_list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    static final class RankListener implements OnGetIndividualRankListener {
        private final RankingListActivity activity;

        RankListener(RankingListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(boolean isSuccess, UserWalkDataArrayResp data, int code, String msg) {
            if (isSuccess && data != null && !activity.isFinishing()) {
                activity.showRanking(data);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
        }
    }
}
