/*
 * Runs a pop-up shopping panel over a live show: it lists goods page by page, shows coupons and a
 * cart badge, and sends each tap to a link, an add-to-cart call or a coupon claim. The
 * four-argument constructor wires everything, and show(parent) attaches the panel and starts
 * loading page 1. The load path is loadShoppingData, then getAdGoodsList, then getGoodsList. A
 * page-1 response also refreshes the coupon header, the total and the cart badge. Paging state is
 * shared across calls: goodsRequestInfo is reused across pages and set to null to start over,
 * goodsResponse holds the last page for load-more, and pageNum picks which pull indicator to
 * complete.
 */
package com.ixrovo.video.goods.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.bridge.utils.ExecuteSchemeUtilBridge;
import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.dependent.AdRouterApiSerevice;
import com.ixrovo.video.goods.dependent.HlinteractApiService;
import com.ixrovo.video.goods.dependent.PiggyApiService;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGood;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsListRequest;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsResponse;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdReceiveCouponResponse;
import com.ixrovo.video.goods.entities.Api_ADROUTER_Coupon;
import com.ixrovo.video.goods.entities.Api_BoolResp;
import com.ixrovo.video.goods.entities.Api_HLINTERACT_DoInteractResult;
import com.ixrovo.video.goods.entities.Api_PIGGY_CartNumDTO;
import com.ixrovo.video.goods.entities.ShowGoodsContent;
import com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad.AutoLoadRecyclerView;
import com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad.PillRefreshHeaderCreator;
import com.ixrovo.video.goods.ui.commonrecycleview.LayoutManager.PTLLinearLayoutManager;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToLoad.OnLoadListener;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh.OnRefreshListener;
import com.ixrovo.video.goods.utils.CouponsUtils;
import com.ixrovo.video.goods.utils.EventHelperListener;
import com.ixrovo.video.goods.utils.FloatViewUtil;
import com.ixrovo.video.goods.utils.LSToast;
import com.ixrovo.video.goods.util.NoLeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and as the callback target of NoLeakHandler. The
 * handler is used here only to post delayed runnables.
 */
@Instrumented
public class LSShoppingView extends RelativeLayout implements View.OnClickListener,
        NoLeakHandler.HandlerCallback {

    private static final String TAG = "LSShoppingView";

    private static final int SYSTEM_ERROR_50212000 = 50212000;
    private static final int INVALID_PARAMETER_50212001 = 50212001;
    private static final int BOOTH_DATA_ERROR_50212002 = 50212002;

    /**
     * Add-to-cart failure codes, mapped in pairs to toasts by onAddToCartError. A code not listed
     * here, such as 50321005, falls into the default add-to-cart error toast.
     */
    private static final int SYSTEM_ERROR_50321001 = 50321001;
    private static final int ILLEGAL_ARGUMENT_50321002 = 50321002;
    private static final int CART_ITEM_LIMIT_ERROR_50321003 = 50321003;
    private static final int CART_SELLER_LIMIT_ERROR_50321004 = 50321004;
    private static final int SELLERTYPE_NOT_SUPPORT_ERROR_50321006 = 50321006;
    private static final int ITEMTYPE_NOT_SUPPORT_ERROR_50321007 = 50321007;
    private static final int STORE_ITEM_NOT_MATCH_ERROR_50321008 = 50321008;

    /**
     * Set only by the four-argument constructor. Used for inflating the header, for strings and
     * toasts, and as the context for opening links.
     */
    private Context thatContext;

    private ImageView mCloseBtn;
    private ImageView mShoppingCart;
    private View shoppingContentLayout;
    private AutoLoadRecyclerView mRecyclerView;
    private View mListViewHeader;
    private TextView mErrorText;
    private TextView mAllProducts;
    private FrameLayout mLoadingLayout;
    private ImageView mLoadingImage;
    private Button mCartPoint;
    private View shoppingRootLayout;
    /**
     * Supplies bizId, bizType and outBizType to every goods, cart and interaction request. When it
     * is null, loading is skipped and only an error is logged.
     */
    private ShowGoodsContent mShowGoodsContent = null;
    private LSShoppingListener mLSShoppingListener;
    /**
     * Starts out as the same object as mLSShoppingListener, so that listener type must also be an
     * EventHelperListener. setEventListener can replace it later without affecting onShow and
     * onDismiss.
     */
    private EventHelperListener mEventListener;
    /**
     * The last non-negative count shown on the cart badge; negative counts never overwrite it.
     */
    private long goodsCountInCart = 0;
    /**
     * Both maps are keyed by position and make each exposure report fire once per position for the
     * life of the view. They are never cleared, so a position refilled by a refresh is not
     * reported again.
     */
    private SparseBooleanArray isCouponEvent = new SparseBooleanArray();
    private SparseBooleanArray isListEvent = new SparseBooleanArray();

    private View rootView;
    /**
     * Created in the constructor before any postDelayed call can run; onHasNext and
     * stopRefreshingAnimation depend on it.
     */
    private NoLeakHandler mHandler;

    /**
     * The last successful goods-list response. Its pageNo and hasNext drive load-more, and its
     * shoppingCartUrl is the target of the cart button.
     */
    private Api_ADROUTER_AdGoodsResponse goodsResponse;
    /**
     * Reused between pages of one listing. Setting it to null makes the next loadShoppingData
     * build a fresh request at page 1 with 10 items per page.
     */
    private Api_ADROUTER_AdGoodsListRequest goodsRequestInfo;
    /**
     * Kept separate from goodsRequestInfo so that a badge refresh always asks for page 1 without
     * moving the list's paging.
     */
    private Api_ADROUTER_AdGoodsListRequest cartRequestInfo;

    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called; it is never replaced by a new list.
     */
    private List<Api_ADROUTER_AdGood> mGoodsVoList;
    private LSShoppingAdapter mAdapter;
    /**
     * Page number of the last applied response, 0 before any. stopRefreshingAnimation reads it to
     * choose between ending a pull-to-refresh and ending a load-more.
     */
    private int pageNum = 0;

    /**
     * Shared by reference with the single-coupon card and each CouponsAdapter. Indexes in it are
     * the positions reported in coupon events.
     */
    List<Api_ADROUTER_Coupon> mCoupons;
    private CouponsHandler mCouponsHandler = new CouponsHandler();

    /**
     * These three constructors only call the superclass. Inflation, listeners, adapter and handler
     * are set up only by the four-argument constructor.
     */
    public LSShoppingView(Context context) {
        super(context);
    }

    public LSShoppingView(Context context, AttributeSet attrs) {
        super(context);
    }

    public LSShoppingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
    }

    /**
     * Order matters: context, listeners and content are stored before initView fires the cart
     * exposure event and before initData reads thatContext. The handler exists before anything can
     * post to it.
     */
    public LSShoppingView(Context ownerActivity, ShowGoodsContent showGoodsContent, LSShoppingListener lsShoppingListener) {
        this(ownerActivity);
        thatContext = ownerActivity;
        mLSShoppingListener = lsShoppingListener;
        mEventListener = lsShoppingListener;
        mShowGoodsContent = showGoodsContent;
        // Inflating with attachToRoot true returns the parent passed in, so rootView is this view
        // itself, with the layout's children added under it.
        rootView = getInflateLayout(ownerActivity);
        mHandler = new NoLeakHandler(this);
        initView();
        initData();
    }

    /**
     * Overridable so that a subclass can supply another layout. Any layout used must contain every
     * id looked up in initView.
     */
    protected View getInflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ls_video_shopping, this, true);
    }

    private void initView() {

        // Hidden until show(). isShowing treats only VISIBLE as showing.
        rootView.setVisibility(View.INVISIBLE);
        shoppingRootLayout = rootView.findViewById(R.id.shopping_root_layout);
        shoppingContentLayout = rootView.findViewById(R.id.shopping_content_layout);
        mCloseBtn = (ImageView) rootView.findViewById(R.id.shopping_close);
        mShoppingCart = (ImageView) rootView.findViewById(R.id.shopping_cart);
        mErrorText = (TextView) rootView.findViewById(R.id.tv_net_error);
        mAllProducts = (TextView) rootView.findViewById(R.id.tv_all_products);
        mLoadingLayout = (FrameLayout) rootView.findViewById(R.id.fl_loading);
        mLoadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
        mCartPoint = (Button) rootView.findViewById(R.id.shopping_cart_point);

        mRecyclerView = (AutoLoadRecyclerView) rootView.findViewById(R.id.plist);

        mCloseBtn.setOnClickListener(this);
        mShoppingCart.setOnClickListener(this);
        mErrorText.setOnClickListener(this);
        mCartPoint.setOnClickListener(this);
        // A tap on the root layout outside the content dismisses the panel. Giving the content
        // layout its own listener, which onClick has no branch for, makes it consume taps so they
        // do not reach the root and close the panel.
        shoppingRootLayout.setOnClickListener(this);
        shoppingContentLayout.setOnClickListener(this);

        // The top cart button is reported as exposed once per construction, not once per show().
        if (mEventListener != null) {
            mEventListener.makeEventExposure("pajk_live5th_procart_exposure", "曝光-顶部购物车按钮", null, "live_broadcast.studio.qiang_cart.0");
        }


    }

    private void initData() {
        mCoupons = new ArrayList<>();
        mGoodsVoList = new ArrayList<>();
        mAdapter = new LSShoppingAdapter(thatContext, mGoodsVoList);
        // Each adapter callback logs an event, then either navigates or adds to cart, and then
        // reports the matching interaction through doMyInteract.
        mAdapter.setListener(new LSShoppingAdapter.OnShoppingListener() {
            @Override
            public void onJoinCart(int position, Api_ADROUTER_AdGood itemDetailVo) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("spuid", itemDetailVo.spuId);

                if (mEventListener != null) {
                    // Event ids are 1-based, so the item at adapter position 0 is logged with the
                    // suffix ".1".
                    String eventID = "live_broadcast.studio.qiang_product-cart." + (position + 1);
                    mEventListener.makeEvent("pajk_live5th_click_addcart", "点击-加入购物车", map, eventID);
                }

                // Derives the button state. For subType 10, itemCount <= 0 gives 0 and anything
                // else gives 3. For other subTypes, itemCount 0 gives 0, 1 gives 1, and any other
                // value, negatives included, gives 3. Example: subType 5 with itemCount 1 gives 1,
                // so the item is added to the cart; itemCount 2 gives 3, so the detail page opens.
                // State 0 does nothing after logging.
                int buttonSate;
                if (itemDetailVo.subType == 10) {
                    if (itemDetailVo.itemCount <= 0) {
                        buttonSate = 0;
                    } else {
                        buttonSate = 3;
                    }
                } else {
                    switch (itemDetailVo.itemCount) {
                        case 0:
                            buttonSate = 0;
                            break;
                        case 1:
                            buttonSate = 1;
                            break;
                        default:
                            buttonSate = 3;
                            break;
                    }
                }

                // mShowGoodsContent is dereferenced here without a null check, unlike most other
                // uses.
                if (buttonSate == 1) {
                    updateCart(itemDetailVo.storeId, itemDetailVo.productId, mShowGoodsContent.outBizType);
                    doMyInteract(HlinteractApiService.TYPE_ADD_TO_CART);
                } else if (buttonSate == 3) {
                    checkFloatViewAndGotoLink(thatContext, itemDetailVo.goodsDetailUrl);
                    doMyInteract(HlinteractApiService.TYPE_DETAIL);
                }
            }

            @Override
            public void onBuyNow(int position, Api_ADROUTER_AdGood itemDetailVo) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("spuid", itemDetailVo.spuId);

                if (mEventListener != null) {
                    String eventID = "live_broadcast.studio.qiang_product-buy." + (position + 1);
                    mEventListener.makeEvent("pajk_live5th_click_buynow", "点击-立即购买", map, eventID);
                }

                // Same mapping as onJoinCart, except that itemCount 1 outside subType 10 gives 2,
                // which opens orderUrl instead of adding to the cart.
                int buttonSate;
                if (itemDetailVo.subType == 10) {
                    if (itemDetailVo.itemCount <= 0) {
                        buttonSate = 0;
                    } else {
                        buttonSate = 3;
                    }
                } else {
                    switch (itemDetailVo.itemCount) {
                        case 0:
                            buttonSate = 0;
                            break;
                        case 1:
                            buttonSate = 2;
                            break;
                        default:
                            buttonSate = 3;
                            break;
                    }
                }

                if (buttonSate == 2) {
                    checkFloatViewAndGotoLink(thatContext, itemDetailVo.orderUrl);
                    doMyInteract(HlinteractApiService.TYPE_ORDER);
                } else if (buttonSate == 3) {
                    checkFloatViewAndGotoLink(thatContext, itemDetailVo.goodsDetailUrl);
                    doMyInteract(HlinteractApiService.TYPE_DETAIL);
                }

            }

            @Override
            public void onExchangeNow(int position, Api_ADROUTER_AdGood itemDetailVo) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("spuid", itemDetailVo.spuId);
                if (mEventListener != null) {
                    mEventListener.makeEvent("pajk_live5th_click_exchangenow", "点击-立即兑换", map);
                }
                checkFloatViewAndGotoLink(thatContext, itemDetailVo.goodsDetailUrl);
                doMyInteract(HlinteractApiService.TYPE_DETAIL);
            }

            @Override
            public void onItemClick(int position, Api_ADROUTER_AdGood itemDetailVo) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("spuid", itemDetailVo.spuId);
                if (mEventListener != null) {
                    String eventID = "live_broadcast.studio.qiang_product." + (position + 1);
                    mEventListener.makeEvent("pajk_live5th_click_superlist", "点击-商品列表", map, eventID);
                }
                checkFloatViewAndGotoLink(thatContext, itemDetailVo.goodsDetailUrl);
                doMyInteract(HlinteractApiService.TYPE_DETAIL);
            }

            @Override
            public void onExposure(int position, Api_ADROUTER_AdGood itemDetailVo) {
                // Reports a position only the first time it is seen, even when the view is rebound
                // on every scroll.
                if (!isListEvent.get(position)) {
                    isListEvent.append(position, true);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("spuid", itemDetailVo.spuId);
                    if (mEventListener != null) {
                        String eventID = "live_broadcast.studio.qiang_product." + (position + 1);
                        mEventListener.makeEventExposure("pajk_live5th_click_superlist_exposure", "曝光-商品列表", map, eventID);
                    }
                }
            }
        });

        mRecyclerView.setRefreshViewCreator(new PillRefreshHeaderCreator());
        mRecyclerView.setAdapter(mAdapter);
        addCouponsHeader();
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mRecyclerView.setAnimation(null);
        // nextPageIndex is ignored. The next page comes from the last response, whose pageNo is
        // incremented in place. Example: after page 2 arrives with hasNext true, pageNo becomes 3
        // and page 3 is requested. A nonzero pageNo overrides the reused request's page.
        mRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int nextPageIndex) {
                int mPage = pageNum;
                mRecyclerView.smoothScrollToPosition(mAdapter.getCount());
                if (goodsResponse.hasNext) {
                    goodsResponse.pageNo++;
                    loadShoppingData(goodsResponse.pageNo);
                } else {
                    // With no further page, only the load indicator is stopped; no request is
                    // sent.
                    stopRefreshingAnimation();
                }
            }
        });
        // Pull-to-refresh drops the reused request, so loadShoppingData(0) builds a new one at
        // page 1.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                mRecyclerView.smoothScrollToPosition(0);
                goodsRequestInfo = null;
                loadShoppingData(0);
            }
        });
    }

    /**
     * setNoMore takes the inverse of hasNext. The 500 ms delay is the same one
     * stopRefreshingAnimation uses.
     */
    public void onHasNext(final boolean hasNext) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setNoMore(!hasNext);
            }
        }, 500);
    }

    /**
     * The runnable reads pageNum when it runs, 500 ms later. getGoodsList sets pageNum before
     * calling this, so a page-1 response ends the refresh header and any later page ends the load
     * footer. After a failure pageNum is unchanged, so the previous page decides.
     */
    private void stopRefreshingAnimation() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageNum == 1) {
                    mRecyclerView.completeRefresh();
                } else {
                    mRecyclerView.completeLoad(0);
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        // The click is recorded in the crash trail before it is dispatched.
        CrashTrail.getInstance().onClickEventEnter(v, LSShoppingView.class);
        int resId = v.getId();
        if (resId == R.id.shopping_close || resId == R.id.shopping_root_layout) {
            dismiss();
        } else if (resId == R.id.shopping_cart || resId == R.id.shopping_cart_point) {
            if (mEventListener != null) {
                mEventListener.makeEvent("pajk_live5th_click_procart", "点击-购物车", null, "live_broadcast.studio.qiang_cart.0");
            }
            // The cart link needs a loaded response. The cart interaction is still reported when
            // nothing has loaded yet.
            if (goodsResponse != null) {
                checkFloatViewAndGotoLink(thatContext, goodsResponse.shoppingCartUrl);
            }
            doMyInteract(HlinteractApiService.TYPE_CART);
        } else if (resId == R.id.tv_net_error) {
            // Tapping the error text retries from page 1 with a fresh request.
            goodsRequestInfo = null;
            loadShoppingData(0);
        }
    }

    /**
     * Sends a fire-and-forget interaction for the current show; both the result and any error are
     * ignored. Nothing is sent when mShowGoodsContent is null.
     */
    public void doMyInteract(int interactType) {
        if (mShowGoodsContent != null) {
            HlinteractApiService.doMyInteract(thatContext, mShowGoodsContent.bizId, HlinteractApiService.INFO_TYPE_LIVE,
                    HlinteractApiService.ACTION_ON, interactType, new NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult>() {
                        @Override
                        public void onComplete(boolean success, Api_HLINTERACT_DoInteractResult api_hlinteract_doInteractResult, int status, String msg) {

                        }

                        @Override
                        public void onInernError(int errorCode, String message) {
                        }
                    });
        }
    }

    /**
     * For bizType 1, or outBizType "zbgw" compared case-insensitively, the link opens only when
     * the permission check returns something other than -2. Every other show opens the link
     * directly.
     */
    private void checkFloatViewAndGotoLink(Context context, String link) {
        if (mShowGoodsContent != null && (1 == mShowGoodsContent.bizType || "zbgw".equalsIgnoreCase(mShowGoodsContent.outBizType))) {
            if (FloatViewUtil.checkPermissionAndShowDialog(context) != -2) {
                ExecuteSchemeUtilBridge.gotoLink(context,link);
            }
        } else {
            ExecuteSchemeUtilBridge.gotoLink(context,link);
        }
    }

    /**
     * Negative counts are ignored and the badge keeps its old value. Counts above 99 show "...":
     * 120 gives "...", while 99 gives "99".
     */
    private void setShoppingCartData(long num) {
        if (num < 0) {
            return;
        } else {
            goodsCountInCart = num;
        }

        if (goodsCountInCart > 99) {
            mCartPoint.setText("...");
        }else {
            mCartPoint.setText(String.valueOf(goodsCountInCart));
        }
    }

    /**
     * Asks the cart-count service for this outBizType and needs a non-empty outBizType. Only
     * status 0 updates the badge; other statuses and internal errors leave it unchanged.
     */
    private void updateShoppingCartData() {
        if (mShowGoodsContent == null || TextUtils.isEmpty(mShowGoodsContent.outBizType)) {
            return;
        }

        PiggyApiService.getBizCartNum(getContext(), mShowGoodsContent.outBizType, new NetworkService.OnResponseListener<Api_PIGGY_CartNumDTO>() {
            @Override
            public void onComplete(boolean success, Api_PIGGY_CartNumDTO api_piggy_cartNumDTO, int status, String msg) {
                if (status == 0) {
                    setShoppingCartData(api_piggy_cartNumDTO.bizCartNum);
                }
            }

            @Override
            public void onInernError(int errorCode, String message) {

            }
        });
    }

    /**
     * Needs content with bizId >= 0. pageNo 0 keeps the request's current page, which is 1 for a
     * new request. Example: after a reset, loadShoppingData(0) asks for page 1, while
     * loadShoppingData(3) asks for page 3.
     */
    private void loadShoppingData(int pageNo) {
        if (mShowGoodsContent != null && mShowGoodsContent.bizId >= 0) {
            if (goodsRequestInfo == null) {
                goodsRequestInfo = new Api_ADROUTER_AdGoodsListRequest();
                goodsRequestInfo.pageNo = 1;
                goodsRequestInfo.pageSize = 10;
            }
            // The biz fields are copied on every call, so a reused request always follows the
            // current mShowGoodsContent.
            goodsRequestInfo.bizType = mShowGoodsContent.bizType;
            goodsRequestInfo.bizId = mShowGoodsContent.bizId;
            goodsRequestInfo.outBizType = mShowGoodsContent.outBizType;
            if (pageNo != 0) {
                goodsRequestInfo.pageNo = pageNo;
            }
            getAdGoodsList(goodsRequestInfo, false);
        } else {
            PajkLogger.error(TAG, "ShowGoodsContent error" + mShowGoodsContent);
        }
    }

    /**
     * A null argument means failure: the error text replaces the list. A response is stored as
     * goodsResponse even when it carries no goods.
     */
    protected void getGoodsList(Api_ADROUTER_AdGoodsResponse data) {
        if (data != null) {
            goodsResponse = data;
            if (data.adGoods != null && data.adGoods.size() > 0) {
                // Page 1 replaces the list; later pages append to it. An empty later page leaves
                // the list untouched but still updates the paging state below.
                if (data.pageNo == 1) {
                    mGoodsVoList.clear();
                }
                mGoodsVoList.addAll(data.adGoods);
                mAdapter.notifyDataSetChanged();
                // Scrolls to the top only for page 1, so appending a later page keeps the user's
                // place.
                if (data.pageNo == 1) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            } else if (data.pageNo == 1) {
                mGoodsVoList.clear();
                mAdapter.notifyDataSetChanged();
            }
            hideLoading();
            mErrorText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // pageNum is set after onHasNext but before stopRefreshingAnimation below, so the
            // delayed completion sees the new page.
            onHasNext(data.hasNext);
            pageNum = data.pageNo;
        } else {
            mErrorText.setVisibility(View.VISIBLE);
            hideLoading();
            mRecyclerView.setVisibility(View.GONE);
        }
        stopRefreshingAnimation();
    }

    /**
     * The loading image's background must be an AnimationDrawable; any other drawable makes this
     * cast throw.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) mLoadingImage.getBackground();
        anim.start();
    }

    private void hideLoading() {
        mLoadingLayout.setVisibility(GONE);
        AnimationDrawable anim = (AnimationDrawable) mLoadingImage.getBackground();
        anim.stop();
    }

    /**
     * outBizType is passed for two separate parameters of addToCart. Success needs status 0, a
     * non-null result and value true; the badge is then reloaded from the cart-count service and a
     * toast is shown.
     */
    private void updateCart(long storeId, long productId, String outBizType) {
        PiggyApiService.addToCart(getContext(), productId, storeId, outBizType,
                outBizType, new NetworkService.OnResponseListener<Api_BoolResp>() {
                    @Override
                    public void onComplete(boolean success, Api_BoolResp result, int status, String msg) {
                        if (status == 0 && result != null && result.value) {
                            updateShoppingCartData();
                            LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_add_cart_ok)).show();
                        } else {
                            // A status-0 reply whose value is false reaches here with code 0 and
                            // gets the default error toast.
                            onAddToCartError(status);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String message) {
                        onAddToCartError(errorCode);
                    }
                });
    }

    /**
     * Server or argument errors ask the user to wait, cart limits show the maximum-items message,
     * unsupported seller or item types show not-supported, and a store mismatch shows not-in-shop.
     * Any other code, including network error codes, shows the generic add-to-cart failure.
     */
    private void onAddToCartError(int errorCode) {
        switch (errorCode) {
            case SYSTEM_ERROR_50321001:
            case ILLEGAL_ARGUMENT_50321002:
                LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_network_error_wait)).show();
                break;
            case CART_ITEM_LIMIT_ERROR_50321003:
            case CART_SELLER_LIMIT_ERROR_50321004:
                LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_max_cart_num_error)).show();
                break;
            case SELLERTYPE_NOT_SUPPORT_ERROR_50321006:
            case ITEMTYPE_NOT_SUPPORT_ERROR_50321007:
                LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_not_support_add_cart_error)).show();
                break;
            case STORE_ITEM_NOT_MATCH_ERROR_50321008:
                LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_goods_not_in_shop_error)).show();
                break;
            default:
                LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_add_cart_error)).show();
                break;
        }
    }

    /**
     * Counts as showing only while attached and VISIBLE. dismiss() hides the panel but leaves it
     * attached, so this returns false after a dismiss.
     */
    private boolean isShowing() {
        if (rootView.getParent() == null) {
            return false;
        }
        return rootView.getVisibility() == VISIBLE;
    }

    /**
     * Does nothing when already showing or when parent is null. Only the loading indicator is
     * visible until a response arrives. The view is detached from any current parent first, even
     * the same one, because a view cannot be added while it already has a parent. Re-adding puts
     * it last among the parent's children.
     */
    public void show(ViewGroup parent) {
        if (isShowing() || parent == null) {
            return;
        }
        showLoading();
        mRecyclerView.setVisibility(View.GONE);
        mErrorText.setVisibility(View.GONE);
        if(rootView.getParent() != null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        parent.addView(rootView);

        rootView.setVisibility(View.VISIBLE);
        loadData();
        if (mLSShoppingListener != null) {
            mLSShoppingListener.onShow();
        }
    }

    /**
     * Each show starts a new listing at page 1 instead of continuing the old paging.
     */
    private void loadData() {
        goodsRequestInfo = null;
        loadShoppingData(0);
    }

    /**
     * The listener is told first, even when the panel is already hidden. The view stays attached
     * and keeps its data.
     */
    public void dismiss() {
        if (mLSShoppingListener != null) {
            mLSShoppingListener.onDismiss();
        }
        if (rootView != null) {
            rootView.setVisibility(GONE);
        }
    }

    /**
     * Refreshes only the badge, through the goods-list endpoint's shoppingCartCount. It does
     * nothing while the panel is hidden and never changes the list or its paging.
     */
    public void refreshGoodsCountInCart() {
        if (mShowGoodsContent == null) {
            return;
        }
        if (isShowing()) {
            if (cartRequestInfo == null) {
                cartRequestInfo = new Api_ADROUTER_AdGoodsListRequest();
            }
            cartRequestInfo.pageNo = 1;
            cartRequestInfo.pageSize = 10;
            cartRequestInfo.bizId = mShowGoodsContent.bizId;
            cartRequestInfo.bizType = mShowGoodsContent.bizType;
            cartRequestInfo.outBizType = mShowGoodsContent.outBizType;
            getAdGoodsList(cartRequestInfo, true);
        }
    }

    public void setEventListener(EventHelperListener listener) {
        this.mEventListener = listener;
    }

    /**
     * Zero or a negative total uses the empty-goods text; otherwise the total is put into the
     * formatted string.
     */
    private void setGoodsTotalNum(int total) {
        if (total > 0)
            this.mAllProducts.setText(thatContext.getString(R.string.ls_video_shopping_total_goods, total));
        else
            this.mAllProducts.setText(thatContext.getString(R.string.ls_video_shopping_total_goods_empty));
    }

    /**
     * isForCartCount picks the route. A badge request only updates the count on status 0. A list
     * request also refreshes coupons, total and badge on page 1, then passes the response to
     * getGoodsList. When the status fails, only a list request shows the error state.
     */
    private void getAdGoodsList(Api_ADROUTER_AdGoodsListRequest requestInfo, final boolean isForCartCount) {
        AdRouterApiSerevice.getAdGoodsList(getContext(), requestInfo, new NetworkService.OnResponseListener<Api_ADROUTER_AdGoodsResponse>() {

            @Override
            public void onComplete(boolean success, Api_ADROUTER_AdGoodsResponse api_adrouter_adGoodsResponse, int status, String msg) {
                if (status == 0) {
                    if (isForCartCount) {
                        if (api_adrouter_adGoodsResponse != null) {
                            setShoppingCartData(api_adrouter_adGoodsResponse.shoppingCartCount);
                        }
                    } else {
                        if (api_adrouter_adGoodsResponse.pageNo == 1) {
                            initCouponsView(api_adrouter_adGoodsResponse.coupons);
                            setGoodsTotalNum(api_adrouter_adGoodsResponse.total);
                            setShoppingCartData(api_adrouter_adGoodsResponse.shoppingCartCount);
                        }
                        getGoodsList(api_adrouter_adGoodsResponse);
                    }
                } else {
                    if (!isForCartCount) {
                        getGoodsList(null);
                    }
                }
            }


            @Override
            public void onInernError(int errorCode, String message) {
                if (!isForCartCount) {
                    getGoodsList(null);
                }
                // The network toast is shown for both routes, so a silent badge refresh can still
                // raise it.
                LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_network_error)).show();
            }

        });
    }

    /**
     * A null list leaves the previous coupons shown. An empty list clears them and hides the
     * coupon area through showCouponsBySize(0).
     */
    private void initCouponsView(List<Api_ADROUTER_Coupon> couponVoList) {
        if (couponVoList == null || mListViewHeader == null) {
            return;
        }
        mCoupons.clear();
        mCoupons.addAll(couponVoList);
        showCouponsBySize(mCoupons.size());
    }

    /**
     * One coupon uses the inline card, two or more use a horizontal list, and zero hides both. The
     * bottom divider is shown only when a coupon area is visible.
     */
    private void showCouponsBySize(int size) {
        boolean isShowContent = false;
        View oneCoupon = mListViewHeader.findViewById(R.id.one_coupon_layout);
        RecyclerView couponsList = (RecyclerView) mListViewHeader.findViewById(R.id.more_coupons_layout);
        if (size == 1) {
            oneCoupon.setVisibility(View.VISIBLE);
            couponsList.setVisibility(View.GONE);
            isShowContent = true;
            ((TextView) oneCoupon.findViewById(R.id.tv_money)).setText(CouponsUtils.getDiscountPrice(thatContext, mCoupons.get(0).discountPrice));
            ((TextView) oneCoupon.findViewById(R.id.tv_expire_time)).setText(mCoupons.get(0).expireTime);
            // The description row is shown only when detailInfo is non-empty and is hidden
            // otherwise.
            if (!TextUtils.isEmpty(mCoupons.get(0).detailInfo)) {
                ((TextView) oneCoupon.findViewById(R.id.tv_description)).setVisibility(View.VISIBLE);
                ((TextView) oneCoupon.findViewById(R.id.tv_description)).setText(mCoupons.get(0).description);
            } else {
                ((TextView) oneCoupon.findViewById(R.id.tv_description)).setVisibility(View.GONE);
            }
            ((TextView) oneCoupon.findViewById(R.id.tv_conditions_of_use)).setText(CouponsUtils.getThresholdPrice(thatContext, mCoupons.get(0).thresholdPrice));
            oneCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, LSShoppingView.class);
                    // The click re-reads mCoupons when it happens, so the size guard covers a list
                    // that has since been emptied.
                    if (mCoupons.size() >= 1) {
                        mCouponsHandler.OnCouponClick(mCoupons.get(0).id, 0);
                    }
                }
            });
            // Reported each time page 1 rebuilds the card, but isCouponEvent lets position 0
            // through only once.
            mCouponsHandler.OnCouponExposure(mCoupons.get(0).id, 0);
        } else if (size >= 2) {
            isShowContent = true;
            oneCoupon.setVisibility(View.GONE);
            couponsList.setVisibility(View.VISIBLE);
            couponsList.setAnimation(null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            couponsList.setLayoutManager(linearLayoutManager);
            // A new adapter is built for each page-1 response. It shares mCoupons and the same
            // CouponsHandler, so its click and exposure positions index into mCoupons.
            couponsList.setAdapter(new CouponsAdapter(getContext(), mCoupons, mCouponsHandler));
        } else {
            oneCoupon.setVisibility(View.GONE);
            couponsList.setVisibility(View.GONE);
        }
        mListViewHeader.findViewById(R.id.bottom_line).setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflated with no parent, so layout_ attributes on the header's root element are not applied.
     * It is added as the list's first header before the layout manager is set.
     */
    void addCouponsHeader() {
        mListViewHeader = LayoutInflater.from(thatContext).inflate(R.layout.ls_video_coupons_header, null);
        if (mListViewHeader != null)
            mRecyclerView.addHeaderView(mListViewHeader);
    }

    /**
     * No messages are handled; the handler only carries posted runnables.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Handles clicks and exposures for both the single-coupon card and the multi-coupon adapter,
     * so positions from either share one exposure map.
     */
    private class CouponsHandler implements CouponsAdapter.CouponsListener {

        @Override
        public void OnCouponClick(String couponId, int position) {
            // The claim key is outBizType and bizId joined by "_"; for example "zbgw" and 42 give
            // "zbgw_42". It stays empty when there is no content.
            String bizKey = "";
            if (mShowGoodsContent != null) {
                bizKey = mShowGoodsContent.outBizType + "_" + mShowGoodsContent.bizId;
            }
            if (mEventListener != null) {
                HashMap<String, Object> valueMap = new HashMap<>();
                valueMap.put("couponId", couponId);
                String eventID = "live_broadcast.studio.qiang_coupon." + (position + 1);
                mEventListener.makeEvent("click_coupon", "点击-优惠券", valueMap, eventID);
            }
            AdRouterApiSerevice.receiveCoupon(getContext(), couponId, bizKey, new NetworkService.OnResponseListener<Api_ADROUTER_AdReceiveCouponResponse>() {
                @Override
                public void onComplete(boolean success, Api_ADROUTER_AdReceiveCouponResponse coupon, int status, String msg) {
                    // A null reply shows nothing. Code 0 means the coupon was claimed; any other
                    // code shows a failure toast that includes the server's msg.
                    if (coupon != null) {
                        if (Long.valueOf(coupon.code) == 0) {
                            LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_get_coupon_ok)).show();
                        } else {
                            LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_get_coupon_ko_msg, coupon.msg)).show();
                        }
                    }
                }

                @Override
                public void onInernError(int errorCode, String message) {
                    // Transport failures get their own coupon network toast, separate from the
                    // list's network toast.
                    LSToast.makeShortText(thatContext, thatContext.getString(R.string.ls_video_shopping_network_error_get_coupon)).show();
                }
            });
        }

        @Override
        public void OnCouponExposure(String couponId, int position) {
            // Exposure is reported once per coupon position, even if the coupon at that position
            // changes after a refresh.
            if (!isCouponEvent.get(position)) {
                isCouponEvent.append(position, true);
                if (mEventListener != null) {
                    HashMap<String, Object> valueMap = new HashMap<>();
                    valueMap.put("couponId", String.valueOf(couponId));
                    String eventID = "live_broadcast.studio.qiang_coupon." + (position + 1);
                    mEventListener.makeEventExposure("pajk_live5th_qiang_coupon_exposure", "曝光-优惠券", valueMap, eventID);
                }
            }
        }
    }
}
