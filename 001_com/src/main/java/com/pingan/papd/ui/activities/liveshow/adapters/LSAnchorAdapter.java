package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorRankingVO;
import com.pingan.papd.ui.activities.liveshow.actions.ActionsCreator;
import com.pingan.papd.ui.activities.liveshow.views.LSAnchorListItemView;

import java.util.List;

/**
 * The rankings of the anchors tab, one LSAnchorListItemView each (its title, its anchors and the
 * expand footer).
 */
public class LSAnchorAdapter extends BaseAdapter {
    private final Context context;
    private final List<AnchorRankingVO> rankings;
    private ActionsCreator actionsCreator;
    private LSAnchorListItemView.AnchorItemListener listener;

    public LSAnchorAdapter(Context context, List<AnchorRankingVO> rankings) {
        this.context = context;
        this.rankings = rankings;
    }

    public void setActionsCreator(ActionsCreator actionsCreator) {
        this.actionsCreator = actionsCreator;
    }

    public void setListener(LSAnchorListItemView.AnchorItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public AnchorRankingVO getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LSAnchorListItemView view = convertView instanceof LSAnchorListItemView
                ? (LSAnchorListItemView) convertView : new LSAnchorListItemView(context);
        view.setmActionsCreator(actionsCreator);
        view.setItemClickListener(listener);
        view.setData(getItem(position));
        return view;
    }
}
