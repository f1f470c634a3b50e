/*
 * Splits a forum list into pages of up to eight forums. Each page inflates a layout whose
 * AutoGridView gets a ForumGridAdapter built from the whole list and the page index.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager destroy and
 * recreate every page.
 */
package com.pingan.papd.ui.activities.discover;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.ForumList;
import com.pingan.papd.R;
import com.pingan.views.AutoGridView;

public class ForumItemPagerAdapter extends PagerAdapter{
	
	LayoutInflater inflater = null;
	
	Context context;
	
	private ForumList forumList;
	
	public ForumItemPagerAdapter(Context ctx,ForumList forumList) {
		this.context = ctx;
		this.forumList=forumList;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.list_item_forum_viewpager, null);
		ViewHolder holder = new ViewHolder();
		holder.gridView = (AutoGridView)view.findViewById(R.id.forums_gridview);
		holder.gridView.setFocusable(false);
		// The grid adapter gets the full list plus the page position, not a sublist.
		ForumGridAdapter adapter=new ForumGridAdapter(context, forumList, position);
		holder.gridView.setAdapter(adapter);
		holder.gridView.setOnItemClickListener(new ForumItemClickListener(this));
	    container.addView(view);
	    return view;
	}
	@Override
	public int getItemPosition(Object obj){
	    return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof View) {
			container.removeView((View) object);
		}
	}

	@Override
	public int getCount() {
		int count=0;
		if(forumList!=null && forumList.forums!=null){
			// Rounds up: 17 forums give 17 / 8 = 2 plus 1 for the remainder, so 3 pages; 16 forums
			// give 2 pages; a null list or forums field gives 0.
			count=forumList.forums.size()/8;
			if(forumList.forums.size()%8!=0){
				count+=1;
			}
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public final class ViewHolder{
        AutoGridView gridView;

    }

}
