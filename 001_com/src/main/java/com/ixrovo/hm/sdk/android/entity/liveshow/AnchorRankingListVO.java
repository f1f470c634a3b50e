package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class AnchorRankingListVO {
    public List<AnchorRankingVO> anchorRankings;

    public static AnchorRankingListVO deserialize(String string) throws b_2 {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new c_2(string));
    }

    /**
     * Returns null for a missing, sentinel or empty object, so callers cannot tell "no data" from
     * "no rankings" by the result alone.
     */
    public static AnchorRankingListVO deserialize(c_2 json) throws b_2 {

        AnchorRankingListVO anchorRankingListVO = null;
        if (json != null && json != c_2.a && json.length() > 0) {

            anchorRankingListVO = new AnchorRankingListVO();

            a_2 anchorRankingsJsonArray = json.o("anchorRankings");
            // A missing array leaves anchorRankings null; an empty array gives an empty list.
            if(anchorRankingsJsonArray != null) {
                int anchorRankingsSize = anchorRankingsJsonArray.length();
                anchorRankingListVO.anchorRankings = new ArrayList<AnchorRankingVO>(anchorRankingsSize);
                for (int anchorRankingsInt = 0; anchorRankingsInt < anchorRankingsSize; anchorRankingsInt++) {
                    c_2 anchorRankingsJson = anchorRankingsJsonArray.o(anchorRankingsInt);
                    // Null, sentinel and keyless entries are skipped, so list positions need not
                    // match array positions.
                    if (anchorRankingsJson != null && anchorRankingsJson != c_2.a && anchorRankingsJson.length() > 0) {
                        anchorRankingListVO.anchorRankings.add(AnchorRankingVO.deserialize(anchorRankingsJson));
                    }
                }
            }
        }

        return anchorRankingListVO;
    }

    public c_2 serialize() throws b_2 {

        c_2 anchorRankingListVOJson = new c_2();

        // A null list omits the key entirely, keeping null distinct from empty after a round trip.
        if (this.anchorRankings != null) {
            a_2 anchorRankingsJsonArray = new a_2();
            for (AnchorRankingVO anchorRankings : this.anchorRankings) {
                if (anchorRankings != null) {
                    anchorRankingsJsonArray.a(anchorRankings.serialize());
                }
            }
            anchorRankingListVOJson.a("anchorRankings", anchorRankingsJsonArray);
        }

        return anchorRankingListVOJson;
    }

}
