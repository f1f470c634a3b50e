/*
 * Second onboarding step, where the user states which children they have. A radio choice stores a
 * code in selectedChoice and enables Next. Next saves that code as the "kids-info" user tag and,
 * on success, passes it to finishOnboarding in the base class, which picks the next page. On
 * failure the loading dialog closes and an error toast appears, so the user stays here and can
 * retry.
 */
package com.ixrovo.modulevip.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.modulevip.R;
import com.pingan.common.EventHelper;

import java.util.HashMap;

public class BabySelectActivity extends InfoSelectBaseActivity {

  private RadioGroup radioGroup;
  private Button nextButton;
  /**
   * Null until a radio button is picked; afterwards it is both the saved tag value and the
   * argument to finishOnboarding.
   */
  private String selectedChoice = null;

  public BabySelectActivity() {
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    this.setContentView(R.layout.vip_ac_baby_select);
    this.initViews();
    EventHelper.sendEvent(this, "pajk_private_doctors_sign_material_p2_exposure");
  }

  protected void onResume() {
    if (Build.VERSION.SDK_INT >= 23) {
      PajkStatusBar.initStatusBar(this.getWindow());
      // -1 is the ARGB int for opaque white, the same colour the other onboarding activities pass
      // as Color.WHITE.
      PajkStatusBar.setStatusBarColor(this.getWindow(), -1);
    }

    super.onResume();
  }

  private void initViews() {
    this.radioGroup = findViewById(R.id.radio);
    this.nextButton = findViewById(R.id.btn_next);
    this.nextButton.setOnClickListener((v) -> {
      CrashTrail.getInstance().onClickEventEnter(v, BabySelectActivity.class);
      this.onNextClick(v);
    });
    this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        HashMap<String,Object> selectParam = new HashMap<>();
        // Each button maps to a tag code and an analytics letter, e.g. rbn_only_girl gives "2" and
        // "b"; an unmatched id leaves selectedChoice unchanged, and the click event still goes out
        // with an empty map.
        if(checkedId == R.id.rbn_all_have) {
          BabySelectActivity.this.selectedChoice = "3";
          selectParam.put("choose_type","c");
        } else if(checkedId == R.id.rbn_only_boy) {
          BabySelectActivity.this.selectedChoice = "1";
          selectParam.put("choose_type","a");
        } else if(checkedId == R.id.rbn_only_girl) {
          BabySelectActivity.this.selectedChoice = "2";
          selectParam.put("choose_type","b");
        } else if(checkedId == R.id.rbn_no_have){
          BabySelectActivity.this.selectedChoice = "0";
          selectParam.put("choose_type","d");
        }
        EventHelper.sendEventWithParams(BabySelectActivity.this.context, "pajk_private_doctors_sign_material_p2_bady_msg_click",selectParam);

        BabySelectActivity.this.updateNextButton();
      }
    });
  }

  final void onNextClick(View v) {
    // A click before any choice does nothing, so no request or event is sent.
    if(!TextUtils.isEmpty(this.selectedChoice)) {
      this.showLoadingDialogWithStatusBar(this.getString(R.string.commit_info), -1);
      UserDataRepository.getInstance().saveUserTag(this,"kids-info",this.selectedChoice,(isSuccess, errorMsg) -> {
        if(isSuccess) {
          this.finishOnboarding(this.selectedChoice);
        }else {
          // The loading dialog and Toast are touched only inside runOnUiThread.
          this.runOnUiThread(() -> {
            this.dismissLoadingDialog();
            Toast.makeText(this, R.string.commit_error, Toast.LENGTH_LONG).show();
          });
        }
    });
      // Sent right after the save request starts, so it records the tap rather than a successful
      // save.
      EventHelper.sendEvent(this, "pajk_private_doctors_sign_material_p2_done_click");
    }
  }

  /**
   * Only ever enables the button; nothing here turns it back off.
   */
  private void updateNextButton() {
    if(!TextUtils.isEmpty(this.selectedChoice)) {
      this.nextButton.setClickable(true);
      this.nextButton.setBackgroundResource(R.drawable.bg_circle_4f82ff_to_5c77ff);
    }

  }

  /**
   * Empty and without a super call, so Back does not leave this onboarding step.
   */
  public void onBackPressed() {
  }
}
