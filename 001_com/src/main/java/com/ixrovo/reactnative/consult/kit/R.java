package com.ixrovo.reactnative.consult.kit;

public final class R {
  public static final class anim {
    public static final int picker_enter=2130772014;
    public static final int picker_exit=2130772015;
  }
  public static final class dimen {
    public static final int m_rnc_kit_rn_progress_dialog_height_no_prompt=2131165645;
    public static final int m_rnc_kit_rn_progress_dialog_height=2131165644;
    public static final int m_rnc_kit_rn_progress_dialog_width_no_prompt=2131165647;
    public static final int m_rnc_kit_rn_progress_dialog_width=2131165646;
  }
  public static final class drawable {
    public static final int bg_blue_card=2131230868;
    public static final int bg_white_card=2131230964;
    public static final int enquiry_house_dialogbox_white_nor=2131231109;
    public static final int enquiry_more_dropdown_list=2131231110;
    public static final int hr_report_top=2131231207;
    public static final int ht_report_bottom=2131231208;
    public static final int jkt_chat_mytextbg_img=2131231466;
    public static final int jkt_chat_textbg_img=2131231467;
    public static final int light_placeholder=2131231485;
    public static final int m_rnc_kit_alert_dlg_item_selected=2131231570;
    public static final int m_rnc_kit_alert_dlg_item_selector=2131231571;
    public static final int m_rnc_kit_alert_dlg_item_unselected=2131231572;
    public static final int rn_im_blue_card_send=2131231859;
    public static final int rn_im_chat_image_receive=2131231860;
    public static final int rn_im_chat_image_send=2131231861;
    public static final int rn_im_chat_receive=2131231862;
    public static final int rn_im_chat_send=2131231863;
    public static final int rn_im_white_card_receive=2131231864;
    public static final int robot_left_bubble=2131231866;
    public static final int robot_right_bubble=2131231867;
  }
  public static final class id {
    public static final int actionSheetListView=2131296274;
    public static final int barLayout=2131296374;
    public static final int btn_cancel=2131296466;
    public static final int cancel=2131296543;
    public static final int confirm=2131296627;
    public static final int loopViewOne=2131297621;
    public static final int loopViewThree=2131297622;
    public static final int loopViewTwo=2131297623;
    public static final int pickerLayout=2131297868;
    public static final int pickerViewAlone=2131297869;
    public static final int pickerViewAloneLayout=2131297870;
    public static final int pickerViewLinkage=2131297871;
    public static final int pop_layout=2131297900;
    public static final int rn_promptText=2131298100;
    public static final int sheet_list_item_textView=2131298255;
    public static final int title=2131298414;
  }
  public static final class layout {
    public static final int m_rnc_kit_action_sheet=2131427701;
    public static final int m_rnc_kit_action_sheet_list_item=2131427702;
    public static final int m_rnc_kit_progress_layout=2131427703;
    public static final int picker_view=2131427782;
    public static final int picker_view_alone=2131427783;
    public static final int picker_view_linkage=2131427784;
    public static final int rn_picker_view=2131427829;
  }
  public static final class string {
    public static final int app_name=2131624085;
    public static final int m_rnc_kit_app_name=2131624847;
    public static final int m_rnc_kit_bt_cancel=2131624848;
    public static final int m_rnc_kit_open_camera_fail=2131624849;
    public static final int m_rnc_kit_open_camera_permission_setting=2131624850;
    public static final int m_rnc_kit_progress_prompt_loading=2131624851;
    public static final int m_rnc_kit_send_message_null=2131624852;
  }
  public static final class style {
    public static final int Dialog_Full_Screen=2131689663;
    public static final int PickerAnim=2131689694;
    public static final int m_rnc_kit_btn_pop_style=2131689959;
  }
}
