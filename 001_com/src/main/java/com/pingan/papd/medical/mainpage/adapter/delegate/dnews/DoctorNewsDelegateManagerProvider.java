/*
 * Builds the DelegateManager for the doctor-news list, mapping each view type to the delegate that
 * creates and binds its rows. createManager makes a new manager on every call and registers
 * delegates for types 1 to 5. Type 1 is the single-image row, 2 the three-image row, 3
 * DNHorizontalViewDelegate, 4 the video strip and 5 the load-more tip. A DefaultDelegate is
 * registered under -1.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;

import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.DefaultDelegate;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.DelegateManager;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

import java.util.HashSet;
import java.util.Set;

public class DoctorNewsDelegateManagerProvider {
  /**
   * Static, so this set is shared by all managers and is emptied each time createManager runs.
   */
  private static Set<AbsLifeCycleDelegate> delegateSet = new HashSet<>();

  public static DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> createManager(Context context, int maxVideoCount) {
    DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> manager = new DelegateManager();
    delegateSet.clear();
    registerDelegates(manager, context, maxVideoCount);
    return manager;
  }

  private static void registerDelegates(DelegateManager manager, Context context, int maxVideoCount) {
    registerDelegate(manager, 1, new DNVerticalOneViewDelegate(context));
    registerDelegate(manager, 3, new DNHorizontalViewDelegate(context));
    registerDelegate(manager, 2, new DNVerticalThreeViewDelegate(context));
    // maxVideoCount passes through to each video holder's own adapter.
    registerDelegate(manager, 4, new DNVideosDelegate(context, maxVideoCount));
    // Type 5 is the view type that DNRecommendRVDelegate uses when it creates its EmptyItemInfo
    // load-more row.
    registerDelegate(manager, 5, new LoadMoreDataTipDelegate(context));
    registerDefaultDelegate(manager, context);
  }


  private static void registerDefaultDelegate(DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> manager, Context context) {
    IItemViewDelegate defaultDelegate = new DefaultDelegate(context);
    manager.addDelegate(-1, defaultDelegate);
  }

  /**
   * Returns the same manager it was given, so registrations can be chained.
   */
  public static DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> registerDelegate(DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> manager, int viewType, BaseDelegate<?, ?> delegate) {
    manager.addDelegate(viewType, delegate);
    return manager;
  }
}
