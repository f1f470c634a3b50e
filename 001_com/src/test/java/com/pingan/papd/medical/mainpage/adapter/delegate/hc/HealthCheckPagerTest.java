package com.pingan.papd.medical.mainpage.adapter.delegate.hc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter.HealthCheckAdapter;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter.LoopDelegateManager;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo.LookMoreItemInfo;
import com.pingan.views.indicator.rect.ViewPage2RectIndicator;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;
import com.pingan.views.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The health-check card's pager as HealthCheckDelegate.ViewHolder joins it: the card layout's
 * ViewPager2 holds a looping HealthCheckAdapter and its ViewPage2RectIndicator, which reports
 * pages modulo the card count and turns pages on a tap or a drag.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCheckPagerTest {

    private ViewPager2 viewPager;
    private ViewPage2RectIndicator indicator;
    private final List<Integer> selected = new ArrayList<>();

    /** A page per card showing its count, as the card delegates fill a whole page. */
    private static class PageDelegate implements IItemViewDelegate<LookMoreItemInfo, BaseViewHolder> {
        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
            TextView page = new TextView(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new BaseViewHolder(page);
        }

        @Override
        public void onBindItemViewHolder(BaseViewHolder holder, List<LookMoreItemInfo> items, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(items.get(position).getCount()));
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(activity).inflate(R.layout.item_health_check, null);
        viewPager = (ViewPager2) card.findViewById(R.id.viewpager_health_check);
        indicator = (ViewPage2RectIndicator) card.findViewById(R.id.health_check_banner_dot);

        HealthCheckAdapter adapter = new HealthCheckAdapter(new ArrayList<>());
        LoopDelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> manager = new LoopDelegateManager<>();
        manager.registerDelegate(2, new PageDelegate());
        manager.setLooping(true);
        adapter.setDelegateManager(manager);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // three cards, as bindCards hands them over
        List<IItemInfo> cards = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            cards.add(new LookMoreItemInfo(i, "more"));
        }
        indicator.setVisibility(View.VISIBLE);
        indicator.setInfiniteLoop(true);
        indicator.setCount(cards.size());
        adapter.replaceItems(cards);

        indicator.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        activity.setContentView(card, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private TextView shownPage() {
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        View page = pages.getLayoutManager().findViewByPosition(viewPager.getCurrentItem());
        assertEquals(0, page.getLeft());
        return (TextView) page;
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 2, 0);
        indicator.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pagesLoopOverTheCardsAndTheIndicatorReportsCardIndex() {
        assertEquals(300, viewPager.getWidth());
        assertEquals("0", shownPage().getText().toString());

        indicator.setCurrentItem(4);
        settle();

        assertEquals(4, viewPager.getCurrentItem());
        // page 4 of the endless pager is card 1 of 3
        assertEquals("1", shownPage().getText().toString());
        assertEquals(1, (int) selected.get(selected.size() - 1));
    }

    @Test
    public void tapOnTheRightThirdOfTheIndicatorTurnsToTheNextPage() {
        float width = indicator.getWidth();
        assertTrue(width > 0);
        touch(MotionEvent.ACTION_DOWN, width - 1);
        touch(MotionEvent.ACTION_UP, width - 1);
        settle();

        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("1", shownPage().getText().toString());
    }

    @Test
    public void dragOnTheIndicatorPastHalfAPageSettlesOnTheNextPage() {
        indicator.setLayoutParams(new android.widget.LinearLayout.LayoutParams(300, 20));
        settle();
        touch(MotionEvent.ACTION_DOWN, 290);
        touch(MotionEvent.ACTION_MOVE, 280);
        // past the paging slop: from here the pager follows the finger
        touch(MotionEvent.ACTION_MOVE, 90);
        assertTrue(viewPager.isFakeDragging());
        touch(MotionEvent.ACTION_UP, 90);
        settle();

        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("1", shownPage().getText().toString());
        assertEquals(1, (int) selected.get(selected.size() - 1));
    }

    @Test
    public void aDragLetGoWhereItStartedLeavesTheNextDragFollowingTheFinger() {
        indicator.setLayoutParams(new android.widget.LinearLayout.LayoutParams(300, 20));
        settle();
        touch(MotionEvent.ACTION_DOWN, 290);
        touch(MotionEvent.ACTION_MOVE, 90);
        touch(MotionEvent.ACTION_MOVE, 290);
        touch(MotionEvent.ACTION_UP, 290);
        settle();
        assertEquals(0, viewPager.getCurrentItem());

        touch(MotionEvent.ACTION_DOWN, 290);
        touch(MotionEvent.ACTION_MOVE, 280);
        touch(MotionEvent.ACTION_MOVE, 90);
        assertTrue(viewPager.isFakeDragging());
        touch(MotionEvent.ACTION_UP, 90);
        settle();

        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("1", shownPage().getText().toString());
    }
}
