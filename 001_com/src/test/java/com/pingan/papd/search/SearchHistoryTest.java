package com.pingan.papd.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.papd.search.data.SearchHistory;
import com.pingan.papd.search.data.SearchHistoryEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The search history the search page shows: newest first, each keyword once, blank keywords not
 * kept, at most ten.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchHistoryTest {

    @Test
    public void keywordSearchedAgainMovesToTheTopAndTheOldestFallOff() {
        SearchHistory history = SearchHistory.getInstance(RuntimeEnvironment.getApplication());
        history.clear();
        for (int i = 1; i <= 11; i++) {
            history.addHistory(new SearchHistoryEntity("14000", "word" + i));
        }
        history.addHistory(new SearchHistoryEntity("13000", "word5"));
        history.addHistory(new SearchHistoryEntity("14000", "   "));

        List<SearchHistoryEntity> all = history.getAll();
        assertEquals(10, all.size());
        assertEquals("word5", all.get(0).keyword);
        assertEquals("13000", all.get(0).tabCode);
        assertEquals("word11", all.get(1).keyword);
        assertEquals("word2", all.get(9).keyword);
        // word1 fell off; word5 is there once
        int fives = 0;
        for (SearchHistoryEntity entity : all) {
            assertTrue(!"word1".equals(entity.keyword));
            if ("word5".equals(entity.keyword)) {
                fives++;
            }
        }
        assertEquals(1, fives);

        history.remove("word11");
        assertEquals("word10", history.getAll().get(1).keyword);
        history.clear();
        assertEquals(0, history.getAll().size());
    }
}
