/*
 * Shows the search-top banner ad at the head of the result list and keeps it hidden unless an ad
 * with keywords is bound. Repeat binds of the same ad object are skipped.
 */
package com.pingan.papd.search.commonviewholder;

import android.view.View;

import com.ixrovo.advertmodule.newData.banner.SearchTopView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.headfootview.AdsViewEntry;

public class AdsViewHolder extends BaseRecycleViewHolder<AdsViewEntry, StupidCutdown> implements View.OnClickListener{
    /**
     * The last ad bound, compared by reference to detect repeat binds.
     */
    public ADNewModel.Api_ADROUTER_AdMatched adMatched;
    private SearchTopView searchTopView;

    public AdsViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        searchTopView = (SearchTopView) itemView.findViewById(R.id.search_banner_ads);
        // INVISIBLE keeps the banner's space in the layout until the first bind decides whether it
        // shows.
        searchTopView.setVisibility(View.INVISIBLE);
    }

    public void bindData(AdsViewEntry itemsEntry, int position, StupidCutdown headViewHolderItemDecoration, ViewPageInfo pageInfo) {
        this.pageInfo = pageInfo;
        if (itemsEntry == null)
            return;
        // When the same object comes again, including null after null, the method returns early
        // and visibility stays as the earlier bind left it.
        if (adMatched == itemsEntry.adMatched) {
            return;
        }
        adMatched = itemsEntry.adMatched;
        if (itemsEntry == null || itemsEntry.adMatched == null) {
            searchTopView.setVisibility(View.GONE);
            return;
        }
        searchTopView.setVisibility(View.VISIBLE);
        // An ad without keywords is hidden even though adMatched is set.
        if (itemsEntry.keywords == null || itemsEntry.keywords.size() <= 0) {
            searchTopView.setVisibility(View.GONE);
            return;
        }
        searchTopView.setADData(adMatched, itemsEntry.hasAd);
        // Cleared so that later binds of the same entry pass false.
        itemsEntry.hasAd= false;

    }

    @Override
    public void onClick(View v) {
    }

}
