package com.pingan.views.recycler;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewAdapterTest {

    static class Item implements IItemInfo {
        final int type;
        final String text;

        Item(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getDelegateType() {
            return type;
        }
    }

    static class TextDelegate implements IItemViewDelegate<Item, BaseViewHolder> {
        final String prefix;

        TextDelegate(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return new BaseViewHolder<>(new TextView(parent.getContext()));
        }

        @Override
        public void onBindItemViewHolder(BaseViewHolder holder, List<Item> items, int position) {
            ((TextView) holder.itemView).setText(prefix + items.get(position).text);
        }
    }

    @Test
    public void eachItemIsBoundByTheDelegateOfItsType() {
        List<Item> items = new ArrayList<>(Arrays.asList(new Item(1, "a"), new Item(2, "b"), new Item(1, "c")));
        RecyclerViewAdapter<Item> adapter = new RecyclerViewAdapter<>(items);
        DelegateManager<Item, BaseViewHolder, IItemViewDelegate> manager = new DelegateManager<>();
        manager.addDelegate(1, new TextDelegate("one:"));
        manager.registerDelegate(2, new TextDelegate("two:"));
        adapter.setDelegateManager(manager);

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        rv.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(rv, new FrameLayout.LayoutParams(480, 800));
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);

        assertEquals(3, rv.getChildCount());
        assertEquals("one:a", ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals("two:b", ((TextView) rv.getChildAt(1)).getText().toString());
        assertEquals("one:c", ((TextView) rv.getChildAt(2)).getText().toString());
    }

    @Test
    public void typeWithoutDelegateOrNullItemGivesMinusOne() {
        List<Item> items = new ArrayList<>(Arrays.asList(new Item(7, "x"), null));
        RecyclerViewAdapter<Item> adapter = new RecyclerViewAdapter<>(items);
        DelegateManager<Item, BaseViewHolder, IItemViewDelegate> manager = new DelegateManager<>();
        manager.addDelegate(1, new TextDelegate(""));
        adapter.setDelegateManager(manager);
        assertEquals(-1, adapter.getItemViewType(0));
        assertEquals(-1, adapter.getItemViewType(1));
        assertTrue(new RecyclerViewAdapter<Item>(null).getDatas().isEmpty());
    }
}
