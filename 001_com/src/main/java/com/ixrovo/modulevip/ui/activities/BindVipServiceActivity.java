/*
 * Shows a booth's membership showcases, passed in by intent, as a swipeable image carousel with
 * scaled side pages and a title and summary below. The layout is built only when the booth has at
 * least one showcase; otherwise the activity opens the default page and closes. Page changes
 * update the text through showShowcase, and tapping an image opens that showcase's schema. The
 * three buttons skip ahead, open the card scanner, or open the card web page. The eventParams map,
 * holding the booth code as page_id, is shared by the exposure, skip and activation events.
 */
package com.ixrovo.modulevip.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.modulevip.R;
import com.ixrovo.modulevip.SchemaWrapper;
import com.ixrovo.modulevip.ui.widget.indicator.SmoothTransIndicator;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.common.EventHelper;
import com.pingan.utils.H5UrlUtil;

import java.util.HashMap;
import java.util.List;

@Instrumented
public class BindVipServiceActivity extends VipBaseActivity implements View.OnClickListener{

  private ViewPager viewPager;
  private TextView skipView;
  private Button  activateButton;
  private Button  activateElectronicButton;
  private ImageAdapter adapter;
  private List<RCShowcase> showcases;
  private SmoothTransIndicator indicator;
  private TextView titleView;
  private TextView summaryView;
  /**
   * Filled once in onCreate with page_id and reused by later click events; the adapter's click
   * handler builds its own map instead.
   */
  private HashMap<String, Object> eventParams = new HashMap<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    RCBooth booth = null;
    String boothCode = "";
    // A missing or wrongly typed extra lands in the catch and leaves booth null, so the fallback
    // branch below runs.
    try {
      booth = (RCBooth) getIntent().getSerializableExtra("booth");
      boothCode = getIntent().getStringExtra("boothCode");
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }

    // setContentView happens inside initViews, so the fallback branch finishes without ever
    // inflating a layout.
    if(booth != null && booth.showcases != null && !booth.showcases.isEmpty()) {
      initViews();
      eventParams.put("page_id",boothCode);
      EventHelper.sendEventWithParams(this, "pajk_private_doctors_sign_member_pg_exposure",eventParams);
      showcases = booth.showcases;

      adapter = new ImageAdapter(this);
      viewPager.setAdapter(adapter);
      // With a single showcase the indicator is not attached and no extra offscreen pages are
      // requested.
      if (showcases.size() > 1) {
        indicator.setViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
      }
      viewPager.setCurrentItem(0);
      // Called directly because ViewPager does not report onPageSelected for the starting page;
      // without it the text views would stay empty.
      showShowcase(0);
    } else {
      SchemaWrapper.openDefaultPage(this);
      finish();
    }
  }

  @Override
  protected void onResume() {
    if (Build.VERSION.SDK_INT >= 23) {
      PajkStatusBar.initStatusBar(this.getWindow());
      PajkStatusBar.setStatusBarColor(this.getWindow(), Color.WHITE);
    }
    super.onResume();
  }

  private void initViews() {
    setContentView(R.layout.vip_ac_bind_service);
    titleView = findViewById(R.id.tvTitle);
    summaryView = findViewById(R.id.tvSummary);
    viewPager = findViewById(R.id.vp_pic);
    skipView = findViewById(R.id.btn_skip);
    activateButton = findViewById(R.id.btn_Activate);
    activateElectronicButton = findViewById(R.id.btn_Activate2);
    indicator=findViewById(R.id.indicator_circle_line);
    skipView.setOnClickListener(this);
    activateButton.setOnClickListener(this);
    activateElectronicButton.setOnClickListener(this);

    viewPager.setPageTransformer(true,new ScalePageTransformer(true));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int i) {
        CrashTrail.getInstance().onPageSelectedEnter(i, BindVipServiceActivity.class);
        showShowcase(i);
      }
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }
      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });

    // The pager is the screen width minus 20dp on each side, at a 4:3 ratio; e.g. on a 1080px
    // screen where 20dp is 60px it becomes 960 by 720px.
    int padding20 = DisplayUtil.dpToPx(this, 20.0F);
    int screenWidth = DisplayUtil.getScreenWidth(this) - 2 * padding20;
    int viewPagerHeight = screenWidth * 3 / 4;
    ViewGroup.LayoutParams params = viewPager.getLayoutParams();
    params.height = viewPagerHeight;
    params.width = screenWidth;
    viewPager.setLayoutParams(params);
  }

  @Override
  public void onClick(View v) {
    CrashTrail.getInstance().onClickEventEnter(v, BindVipServiceActivity.class);
    int i = v.getId();
    // Skip is the only button that finishes this screen; both activate buttons leave it open under
    // the page they start.
    if (i == R.id.btn_skip) {
      SchemaWrapper.openDefaultPage(this);
      EventHelper.sendEventWithParams(this, "pajk_private_doctors_sign_member_jump_click",eventParams);
      finish();

    } else if (i == R.id.btn_Activate) {

      ManualEventInfo mc = new ManualEventInfo.Builder()
              .setEventId("pajk_app_pd_introduce_physical_card_click")
              .setSpmPrefix("app.pd_introduce.physical_card.0")
              .setParams(eventParams)
              .build();
      ManualEventHelper.uploadManualEvent(this,mc);

      // The scanner schema and the electronic card link below each log a ManualEventInfo with
      // their own SPM prefix and the shared eventParams.
      SchemaBridgeHelper.openSchema(this, "pajk://scan_view_show?");

    } else if (i == R.id.btn_Activate2) {

      ManualEventInfo mc = new ManualEventInfo.Builder()
              .setEventId("pajk_app_pd_introduce_electronic_card_click")
              .setSpmPrefix("app.pd_introduce.electronic_card.0")
              .setParams(eventParams)
              .build();
      ManualEventHelper.uploadManualEvent(this,mc);

      Intent intent = H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY,"MyCards");
      this.startActivity(intent);

    }
  }

  /**
   * The index comes from the pager, so it matches a showcases entry; a null entry leaves the
   * previous title and summary showing.
   */
  private void showShowcase(int position) {
    RCShowcase showcase = showcases.get(position);
    if (showcase != null) {
      titleView.setText(showcase.title);
      summaryView.setText(showcase.summary);
    }
  }

  /**
   * Empty and without a super call, so Back cannot leave this page.
   */
  @Override
  public void onBackPressed() {
  }

  /**
   * Reads the activity's showcases list directly; onCreate assigns showcases before setAdapter, so
   * getCount sees the full list on first layout.
   */
  class ImageAdapter extends PagerAdapter {
    Context context;
    ImageAdapter(Context context) {
      this.context = context;
    }
    @Override
    public int getCount() {
      return showcases == null ? 0 : showcases.size();
    }
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
      // The ImageView itself is returned as the page key, which is why isViewFromObject compares
      // by identity and destroyItem removes the object as a View.
      ImageView imageView = new ImageView(BindVipServiceActivity.this);
      container.addView(imageView);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      final RCShowcase showcase = showcases.get(position);
      if(showcase != null) {
        ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getImageFullUrl(showcase.imgUrl), R.drawable.ic_bind_service_bg);
        imageView.setOnClickListener( view -> {
            CrashTrail.getInstance().onClickEventEnter(view, ImageAdapter.class);
              onShowcaseClick(showcase,view);
            }
        );
      }
      return imageView;
    }

    final void onShowcaseClick(RCShowcase showcase,View view) {
      // A fresh local map that shadows the activity's eventParams, so the card click event carries
      // only card_id and no page_id.
      HashMap<String,Object> eventParams = new HashMap<>();
      eventParams.put("card_id", showcase.id);
      EventHelper.sendEventWithParams(context, "pajk_private_doctors_sign_member_doctor_click",eventParams);
      // operationContent is opened as a schema string, and this activity stays open behind it.
      SchemaBridgeHelper.openSchema(context, showcase.operationContent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

  }

  public class ScalePageTransformer implements ViewPager.PageTransformer {
    private boolean scaleHorizontal;

    public ScalePageTransformer(boolean scaleHorizontal){
      this.scaleHorizontal=scaleHorizontal;
    }

    @Override
    public void transformPage(View page, float position) {   //position 表示两边页面距离中心页面的位移，左负右正
      // Scale runs from 0.8 for a page one slot away up to 1.0 at the centre.
      float scale_min = 0.8f;
      float scale_defer=(float) (1.0-scale_min);
      // clamp position to [-1, 1]
      if (position < -1) {
        position = -1;
      } else if (position > 1) {
        position = 1;
      }
      float scaleFactor;
      if (position < 0) {

        // Both branches compute 1 - |position|; e.g. position -0.5 gives 0.5, so scale_value = 0.8
        // + 0.5 * 0.2 = 0.9.
        scaleFactor = 1 + position;
      } else {
        scaleFactor = 1 - position;
      }
      float scale_value=scale_min+ scaleFactor * scale_defer;
      // Width is scaled only when built with true, as the activity does; height is always scaled.
      if (scaleHorizontal) {
        page.setScaleX(scale_value);
      }
      page.setScaleY(scale_value);
    }
  }
}
