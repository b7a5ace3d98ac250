/*
 * Holds 762 public int constants in one final class that cannot be instantiated, with values
 * climbing by one per field in declaration order from 0x7f110000 to 0x7f1102f9. No method reads,
 * combines or checks them, and the class keeps no state beyond these constants. Callers take a
 * value by field name and get back only the int; nothing here maps a number back to a name. Each
 * field is a compile-time constant, so javac copies its value into every class that names it, and
 * callers keep the number that was current when they were compiled.
 */
package com.talberio;

/**
 * Being final with only a private constructor, the class cannot be subclassed or instantiated from
 * outside, so its members are reached only as static reads such as R$string.app_name. The '$' is
 * an ordinary identifier character here, so the full name must be written as it stands.
 */
public final class R$string {

  /**
   * Index 0 of the run: each later field's value is 0x7f110000 plus its position in the list, e.g.
   * about at position 27 holds 0x7f11001b. The abc_ entries fill positions 0 through 0x1a, which
   * makes 27 fields in a row ending at abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  /**
   * Every value here lies between 0x7f110000 (2131820544) and 0x7f1102f9 (2131821305), both below
   * 0x80000000, so each is a positive int and none equals 0 or -1.
   */
  public static final int abc_action_menu_overflow_description = 0x7f110002;

  /**
   * Each field is a static final int set from a constant expression, so any of them can serve as a
   * case label, and because no two values repeat, a switch that lists several of them compiles
   * without duplicate-label errors.
   */
  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  /**
   * abc_capital_off (0x7f110006) and abc_capital_on (0x7f110007) are adjacent only because off
   * precedes on in spelling; nothing in the class links the two values.
   */
  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  /**
   * Nine abc_menu_*_shortcut_label fields take 0x7f110008 through 0x7f110010.
   * abc_prepend_shortcut_label at 0x7f110011 continues the same numeric run under a different
   * prefix.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  /**
   * abc_search_hint and the five abc_searchview_description_ fields take six adjacent values,
   * 0x7f110012 to 0x7f110017, and the suffixes clear, query, search, submit and voice follow
   * spelling order, so position tells nothing beyond that order.
   */
  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * about takes 0x7f11001b, offset 27 from the base, which is the first value after the abc_ run.
   */
  public static final int about = 0x7f11001b;

  /**
   * The seven account_ fields take 0x7f11001c through 0x7f110022 with no other name between them.
   */
  public static final int account_bind_other_phone = 0x7f11001c;

  public static final int account_change_login_password = 0x7f11001d;

  public static final int account_change_password = 0x7f11001e;

  public static final int account_person_info = 0x7f11001f;

  public static final int account_safely = 0x7f110020;

  public static final int account_set_new_password = 0x7f110021;

  public static final int account_set_password = 0x7f110022;

  public static final int address_default = 0x7f110023;

  public static final int address_receive_person = 0x7f110024;

  public static final int advice_feed_back = 0x7f110025;

  public static final int agree = 0x7f110026;

  public static final int all = 0x7f110027;

  public static final int already_latest_version = 0x7f110028;

  /**
   * The five ando_str_ fields take 0x7f110029 to 0x7f11002d; count_max (0x7f11002a) comes before
   * count_min (0x7f11002b) because of spelling, not because of any relation between the two.
   */
  public static final int ando_str_all_file_size = 0x7f110029;

  public static final int ando_str_count_max = 0x7f11002a;

  public static final int ando_str_count_min = 0x7f11002b;

  public static final int ando_str_single_file_size = 0x7f11002c;

  public static final int ando_str_single_file_type_mismatch = 0x7f11002d;

  public static final int androidx_startup = 0x7f11002e;

  public static final int app_login_name = 0x7f11002f;

  /**
   * A read of app_name compiles to the literal 0x7f110030 in the calling class rather than to a
   * field access. If this value changes, a class that is not recompiled keeps using 0x7f110030.
   */
  public static final int app_name = 0x7f110030;

  public static final int app_version_number = 0x7f110031;

  public static final int app_version_upgrade = 0x7f110032;

  public static final int appbar_scrolling_view_behavior = 0x7f110033;

  public static final int appointment_time = 0x7f110034;

  public static final int appointment_trial_time = 0x7f110035;

  /**
   * appointment_trial_time (0x7f110035) and appointment_trial_time_xin_fang (0x7f110036) are
   * separate constants. Choosing between them is left to the caller, because nothing here pairs
   * them.
   */
  public static final int appointment_trial_time_xin_fang = 0x7f110036;

  public static final int auth_verify = 0x7f110037;

  /**
   * authed (0x7f110038) sorts ahead of authed_not and authed_user (0x7f110039, 0x7f11003a). A base
   * name takes the lowest value of its group of longer forms.
   */
  public static final int authed = 0x7f110038;

  public static final int authed_not = 0x7f110039;

  public static final int authed_user = 0x7f11003a;

  public static final int back = 0x7f11003b;

  public static final int back_to_home = 0x7f11003c;

  public static final int base_info = 0x7f11003d;

  public static final int behavior_exception_record = 0x7f11003e;

  public static final int bottom_sheet_behavior = 0x7f11003f;

  public static final int bottomsheet_action_expand_halfway = 0x7f110040;

  /**
   * The four brvah_ fields take 0x7f110041 through 0x7f110044. A caller that steps from one to the
   * next by adding 1 depends on this adjacency, and only the declaration order provides it.
   */
  public static final int brvah_load_complete = 0x7f110041;

  public static final int brvah_load_end = 0x7f110042;

  public static final int brvah_load_failed = 0x7f110043;

  public static final int brvah_loading = 0x7f110044;

  /**
   * cancel (0x7f110045) is one of several cancel-named fields with different values, for example
   * mtrl_picker_cancel 0x7f1101b7 and picture_cancel 0x7f11020e, so comparing an id against cancel
   * matches only this field.
   */
  public static final int cancel = 0x7f110045;

  public static final int cancel_login = 0x7f110046;

  /**
   * The case_ group runs from case_code (0x7f110047) to case_place_xin_fang (0x7f110051), 11
   * fields. It contains six case_law_ fields at 0x7f110048 through 0x7f11004d.
   */
  public static final int case_code = 0x7f110047;

  public static final int case_law_app_name = 0x7f110048;

  public static final int case_law_app_type_name = 0x7f110049;

  public static final int case_law_cause_name = 0x7f11004a;

  public static final int case_law_name = 0x7f11004b;

  public static final int case_law_name_zhongcai = 0x7f11004c;

  public static final int case_law_persons = 0x7f11004d;

  public static final int case_merged = 0x7f11004e;

  public static final int case_name = 0x7f11004f;

  public static final int case_place = 0x7f110050;

  public static final int case_place_xin_fang = 0x7f110051;

  public static final int cell_phone = 0x7f110052;

  /**
   * The three character_counter_ fields take 0x7f110053 to 0x7f110055. The class stores only their
   * ids, so any pattern or placeholder content they name is held elsewhere.
   */
  public static final int character_counter_content_description = 0x7f110053;

  public static final int character_counter_overflowed_content_description = 0x7f110054;

  public static final int character_counter_pattern = 0x7f110055;

  public static final int chat = 0x7f110056;

  /**
   * check_device_before and its _xin_fang form take 0x7f110057 and 0x7f110058. As with the other
   * suffixed pairs, the longer name directly follows the shorter.
   */
  public static final int check_device_before = 0x7f110057;

  public static final int check_device_before_xin_fang = 0x7f110058;

  public static final int check_update = 0x7f110059;

  public static final int checking = 0x7f11005a;

  public static final int chip_text = 0x7f11005b;

  public static final int classic_designer = 0x7f11005c;

  /**
   * clean (0x7f11005d) and clear (0x7f11005e) have near spellings but distinct values, so an
   * equality test on the int tells them apart exactly.
   */
  public static final int clean = 0x7f11005d;

  public static final int clear = 0x7f11005e;

  public static final int clear_text_end_icon_content_description = 0x7f11005f;

  public static final int click_to_detail = 0x7f110060;

  public static final int click_to_instruction = 0x7f110061;

  /**
   * close (0x7f110062) and close_camera (0x7f110063) are adjacent, but open_camera sits far away
   * at 0x7f1101ed, so neither camera field can be reached from the other by an offset.
   */
  public static final int close = 0x7f110062;

  public static final int close_camera = 0x7f110063;

  public static final int cloud_court_code = 0x7f110064;

  public static final int code_enter_hint = 0x7f110065;

  public static final int code_notify_hint = 0x7f110066;

  /**
   * commit (0x7f110067), complete (0x7f110069), confirm (0x7f11006a) and submit (0x7f11028e) are
   * four distinct constants, and nothing here marks any of them as an alias of another.
   */
  public static final int commit = 0x7f110067;

  public static final int complainant = 0x7f110068;

  public static final int complete = 0x7f110069;

  public static final int confirm = 0x7f11006a;

  public static final int confirm_password = 0x7f11006b;

  public static final int confirm_ren = 0x7f11006c;

  public static final int confirm_resign_name = 0x7f11006d;

  public static final int confirm_sign_name = 0x7f11006e;

  public static final int contact = 0x7f11006f;

  public static final int contact_way = 0x7f110070;

  public static final int count_delay = 0x7f110071;

  public static final int count_down = 0x7f110072;

  public static final int court_address = 0x7f110073;

  public static final int court_address_manage = 0x7f110074;

  /**
   * court_discipline and its _xin_fang and _zhongcai forms fill 0x7f110075 to 0x7f110077. The
   * court_discription_top trio that follows uses _xinfang without the inner underscore, so the two
   * trios do not share one suffix spelling.
   */
  public static final int court_discipline = 0x7f110075;

  public static final int court_discipline_xin_fang = 0x7f110076;

  public static final int court_discipline_zhongcai = 0x7f110077;

  public static final int court_discription_top = 0x7f110078;

  public static final int court_discription_top_xinfang = 0x7f110079;

  public static final int court_discription_top_zhongcai = 0x7f11007a;

  /**
   * court_persons (0x7f11007b) and normal_court_persons (0x7f1101e1) are unrelated by position,
   * because the leading word decides where a field lands.
   */
  public static final int court_persons = 0x7f11007b;

  public static final int create_new_address = 0x7f11007c;

  /**
   * credentials_code and credentials_type take 0x7f11007d and 0x7f11007e, while
   * hint_select_credentials lands at 0x7f110155, so fields sharing a word are grouped only by
   * their prefix.
   */
  public static final int credentials_code = 0x7f11007d;

  public static final int credentials_type = 0x7f11007e;

  public static final int current_role = 0x7f11007f;

  public static final int current_role_hint = 0x7f110080;

  public static final int current_status = 0x7f110081;

  public static final int current_user_title = 0x7f110082;

  public static final int cv_app_name = 0x7f110083;

  public static final int dabian_model = 0x7f110084;

  public static final int defendant = 0x7f110085;

  public static final int delete = 0x7f110086;

  /**
   * The download fields down_selected_files, download, download_all, download_list and
   * download_more take 0x7f110087 to 0x7f11008b. redownload sits apart at 0x7f11025f because it
   * sorts under r.
   */
  public static final int down_selected_files = 0x7f110087;

  public static final int download = 0x7f110088;

  public static final int download_all = 0x7f110089;

  public static final int download_list = 0x7f11008a;

  public static final int download_more = 0x7f11008b;

  /**
   * The dtf_ group is the largest prefix run here: from 0x7f11008c to 0x7f1100e2, which is 0xe2
   * minus 0x8c plus 1, or 87 consecutive fields.
   */
  public static final int dtf_action_next_step = 0x7f11008c;

  public static final int dtf_audio_permission_open_hint = 0x7f11008d;

  /**
   * The five dtf_bad_ fields take 0x7f11008e through 0x7f110092, in spelling order of their
   * suffixes.
   */
  public static final int dtf_bad_brightness = 0x7f11008e;

  public static final int dtf_bad_eye_openness = 0x7f11008f;

  public static final int dtf_bad_pitch = 0x7f110090;

  public static final int dtf_bad_quality = 0x7f110091;

  public static final int dtf_bad_yaw = 0x7f110092;

  public static final int dtf_blink_openness = 0x7f110093;

  /**
   * There are three too_close/too_far pairs: calibrate at 0x7f110094 and 0x7f110095, distance at
   * 0x7f110097 and 0x7f110098, and target at 0x7f1100d6 and 0x7f1100d7. In each pair close is one
   * below far.
   */
  public static final int dtf_calibrate_too_close = 0x7f110094;

  public static final int dtf_calibrate_too_far = 0x7f110095;

  public static final int dtf_camera_permission_open_hint = 0x7f110096;

  public static final int dtf_distance_too_close = 0x7f110097;

  public static final int dtf_distance_too_far = 0x7f110098;

  /**
   * The nine dtf_face_ fields run without a break from 0x7f110099 to 0x7f1100a1, including
   * dtf_face_message_box_title_failed, which sorts here rather than among the dtf_message_box_
   * fields.
   */
  public static final int dtf_face_comm_tips_text = 0x7f110099;

  public static final int dtf_face_init_text = 0x7f11009a;

  public static final int dtf_face_message_box_title_failed = 0x7f11009b;

  public static final int dtf_face_name = 0x7f11009c;

  public static final int dtf_face_not_in_center = 0x7f11009d;

  public static final int dtf_face_not_in_position = 0x7f11009e;

  public static final int dtf_face_photinus_comm_tips_text = 0x7f11009f;

  public static final int dtf_face_processing = 0x7f1100a0;

  public static final int dtf_face_too_more = 0x7f1100a1;

  public static final int dtf_has_hat = 0x7f1100a2;

  public static final int dtf_has_occlusion = 0x7f1100a3;

  public static final int dtf_is_blur = 0x7f1100a4;

  public static final int dtf_is_moving = 0x7f1100a5;

  public static final int dtf_left_yaw_guide = 0x7f1100a6;

  /**
   * The eight dtf_message_box_btn_ fields take 0x7f1100a7 to 0x7f1100ae. The next field, at
   * 0x7f1100af, contains btn but falls under the message_ prefix.
   */
  public static final int dtf_message_box_btn_cancel_tip = 0x7f1100a7;

  public static final int dtf_message_box_btn_confirm = 0x7f1100a8;

  public static final int dtf_message_box_btn_exit = 0x7f1100a9;

  public static final int dtf_message_box_btn_i_know = 0x7f1100aa;

  public static final int dtf_message_box_btn_ok_tip = 0x7f1100ab;

  public static final int dtf_message_box_btn_retry = 0x7f1100ac;

  public static final int dtf_message_box_btn_retry_exit = 0x7f1100ad;

  public static final int dtf_message_box_btn_retry_ok = 0x7f1100ae;

  public static final int dtf_message_box_message_btn_retry_ok_time_out = 0x7f1100af;

  /**
   * A title cannot be derived from its message by a fixed offset. exit_tip goes from 0x7f1100b0 to
   * 0x7f1100bb (+11), network from 0x7f1100b1 to 0x7f1100bc (+11), but sys_error goes from
   * 0x7f1100b8 to 0x7f1100c2 (+10) and verify from 0x7f1100b9 to 0x7f1100c3 (+10).
   */
  public static final int dtf_message_box_message_exit_tip = 0x7f1100b0;

  public static final int dtf_message_box_message_network = 0x7f1100b1;

  public static final int dtf_message_box_message_not_support = 0x7f1100b2;

  public static final int dtf_message_box_message_operation_fail = 0x7f1100b3;

  public static final int dtf_message_box_message_operation_time_out = 0x7f1100b4;

  public static final int dtf_message_box_message_reopen = 0x7f1100b5;

  public static final int dtf_message_box_message_retry_face_scan = 0x7f1100b6;

  public static final int dtf_message_box_message_retry_face_scan_time_out = 0x7f1100b7;

  public static final int dtf_message_box_message_sys_error = 0x7f1100b8;

  public static final int dtf_message_box_message_verify = 0x7f1100b9;

  public static final int dtf_message_box_title_camera_open_fail = 0x7f1100ba;

  public static final int dtf_message_box_title_exit_tip = 0x7f1100bb;

  public static final int dtf_message_box_title_network = 0x7f1100bc;

  public static final int dtf_message_box_title_not_support = 0x7f1100bd;

  public static final int dtf_message_box_title_operation_fail = 0x7f1100be;

  public static final int dtf_message_box_title_operation_time_out = 0x7f1100bf;

  public static final int dtf_message_box_title_retry_face_scan = 0x7f1100c0;

  public static final int dtf_message_box_title_retry_face_scan_time_out = 0x7f1100c1;

  public static final int dtf_message_box_title_sys_error = 0x7f1100c2;

  public static final int dtf_message_box_title_verify = 0x7f1100c3;

  public static final int dtf_multi_lan_download_url = 0x7f1100c4;

  public static final int dtf_nearfar_collect = 0x7f1100c5;

  public static final int dtf_no_face = 0x7f1100c6;

  /**
   * The nine dtf_permission_ fields take 0x7f1100c7 through 0x7f1100cf and are contiguous.
   */
  public static final int dtf_permission_audio = 0x7f1100c7;

  public static final int dtf_permission_camera = 0x7f1100c8;

  public static final int dtf_permission_content = 0x7f1100c9;

  public static final int dtf_permission_screen_record = 0x7f1100ca;

  public static final int dtf_permission_sdk_name = 0x7f1100cb;

  public static final int dtf_permission_setting = 0x7f1100cc;

  public static final int dtf_permission_setting_refuse = 0x7f1100cd;

  public static final int dtf_permission_title = 0x7f1100ce;

  public static final int dtf_permission_warm_tip = 0x7f1100cf;

  public static final int dtf_right_yaw_guide = 0x7f1100d0;

  public static final int dtf_stack_time = 0x7f1100d1;

  /**
   * The left and right forms are not adjacent: dtf_static_message_left_yaw_liveness is 0x7f1100d2
   * and the right form is 0x7f1100d4, with quality_tips between them. dtf_left_yaw_guide
   * (0x7f1100a6) and dtf_right_yaw_guide (0x7f1100d0) are 42 apart.
   */
  public static final int dtf_static_message_left_yaw_liveness = 0x7f1100d2;

  public static final int dtf_static_message_quality_tips = 0x7f1100d3;

  public static final int dtf_static_message_right_yaw_liveness = 0x7f1100d4;

  public static final int dtf_tantan_top_tip_text = 0x7f1100d5;

  public static final int dtf_target_too_close = 0x7f1100d6;

  public static final int dtf_target_too_far = 0x7f1100d7;

  public static final int dtf_topText_do_photinus = 0x7f1100d8;

  /**
   * The ten dtf_wish_ fields close the dtf_ run at 0x7f1100d9 through 0x7f1100e2.
   */
  public static final int dtf_wish_dlg_exit = 0x7f1100d9;

  public static final int dtf_wish_dlg_exit_cancel = 0x7f1100da;

  public static final int dtf_wish_dlg_exit_msg = 0x7f1100db;

  public static final int dtf_wish_dlg_exit_title = 0x7f1100dc;

  public static final int dtf_wish_message_box_message_permission_not_granted = 0x7f1100dd;

  public static final int dtf_wish_message_box_message_screen_not_support = 0x7f1100de;

  public static final int dtf_wish_message_box_message_space_not_enough = 0x7f1100df;

  public static final int dtf_wish_message_box_message_system_not_support = 0x7f1100e0;

  public static final int dtf_wish_message_box_title_failed = 0x7f1100e1;

  public static final int dtf_wish_message_box_title_sys_not_support = 0x7f1100e2;

  /**
   * email takes 0x7f1100e3, one past the last dtf_ value. Its position is 227, which is the 27
   * abc_ slots plus everything up to and including the dtf_ run.
   */
  public static final int email = 0x7f1100e3;

  public static final int end_time = 0x7f1100e4;

  public static final int enter_app = 0x7f1100e5;

  public static final int enter_guarantee_title = 0x7f1100e6;

  /**
   * The fifteen error_ fields take 0x7f1100e7 to 0x7f1100f5. error_icon_content_description falls
   * in this run only because of its prefix.
   */
  public static final int error_captcha_not_blank = 0x7f1100e7;

  public static final int error_captcha_not_correct = 0x7f1100e8;

  public static final int error_gms_login_fail_status = 0x7f1100e9;

  public static final int error_gms_status = 0x7f1100ea;

  public static final int error_icon_content_description = 0x7f1100eb;

  public static final int error_idcard_not_in_rule = 0x7f1100ec;

  public static final int error_network_disconnect_retry = 0x7f1100ed;

  public static final int error_network_retry = 0x7f1100ee;

  /**
   * The four error_password_ fields take 0x7f1100ef to 0x7f1100f2; not_same (0x7f1100f1) and
   * not_same_to_old (0x7f1100f2) are adjacent because one name extends the other.
   */
  public static final int error_password_not_blank = 0x7f1100ef;

  public static final int error_password_not_in_rule = 0x7f1100f0;

  public static final int error_password_not_same = 0x7f1100f1;

  public static final int error_password_not_same_to_old = 0x7f1100f2;

  public static final int error_phone_not_blank = 0x7f1100f3;

  public static final int error_phone_not_in_rule = 0x7f1100f4;

  public static final int error_user_name_not_chinese = 0x7f1100f5;

  public static final int evidence = 0x7f1100f6;

  public static final int evidence_swap_ing = 0x7f1100f7;

  public static final int exit = 0x7f1100f8;

  /**
   * The nine exo_download_ fields take 0x7f1100f9 through 0x7f110101. The run crosses from 0x...ff
   * to 0x...100, which only matters to code that reads the low byte alone.
   */
  public static final int exo_download_completed = 0x7f1100f9;

  public static final int exo_download_description = 0x7f1100fa;

  public static final int exo_download_downloading = 0x7f1100fb;

  public static final int exo_download_failed = 0x7f1100fc;

  public static final int exo_download_notification_channel_name = 0x7f1100fd;

  public static final int exo_download_paused = 0x7f1100fe;

  public static final int exo_download_paused_for_network = 0x7f1100ff;

  public static final int exo_download_paused_for_wifi = 0x7f110100;

  public static final int exo_download_removing = 0x7f110101;

  public static final int expand = 0x7f110102;

  public static final int exposed_dropdown_menu_content_description = 0x7f110103;

  public static final int fab_transformation_scrim_behavior = 0x7f110104;

  public static final int fab_transformation_sheet_behavior = 0x7f110105;

  public static final int face_guide_url = 0x7f110106;

  /**
   * The three face_verify_ fields are cancel 0x7f110107, fail 0x7f110108 and success 0x7f110109.
   * They appear in spelling order, so no outcome ranking can be read from the numbers.
   */
  public static final int face_verify_cancel = 0x7f110107;

  public static final int face_verify_fail = 0x7f110108;

  public static final int face_verify_success = 0x7f110109;

  public static final int facsimile_code = 0x7f11010a;

  /**
   * feed_back, feed_back_new and feed_back_title (0x7f11010b to 0x7f11010d) are followed by the
   * underscore-free feedback_ fields at 0x7f11010e and 0x7f11010f, while advice_feed_back sits at
   * 0x7f110025.
   */
  public static final int feed_back = 0x7f11010b;

  public static final int feed_back_new = 0x7f11010c;

  public static final int feed_back_title = 0x7f11010d;

  public static final int feedback_default_rest_count = 0x7f11010e;

  public static final int feedback_hint_title = 0x7f11010f;

  /**
   * The fifteen file_ fields run from 0x7f110110 to 0x7f11011e, starting with
   * file_cancel_select_all and ending with file_upload_ensure.
   */
  public static final int file_cancel_select_all = 0x7f110110;

  public static final int file_edit_title = 0x7f110111;

  public static final int file_flipper_next = 0x7f110112;

  public static final int file_flipper_preview = 0x7f110113;

  public static final int file_not_upload_hint = 0x7f110114;

  public static final int file_photo_system_instruction = 0x7f110115;

  public static final int file_photo_system_subtitle = 0x7f110116;

  public static final int file_select_all = 0x7f110117;

  public static final int file_select_file = 0x7f110118;

  /**
   * Within each file_type_ pair, _instruction is one below _subtitle: assit at 0x7f110119 and
   * 0x7f11011a, proof at 0x7f11011b and 0x7f11011c.
   */
  public static final int file_type_assit_instruction = 0x7f110119;

  public static final int file_type_assit_subtitle = 0x7f11011a;

  public static final int file_type_proof_instruction = 0x7f11011b;

  public static final int file_type_proof_subtitle = 0x7f11011c;

  public static final int file_upload_count = 0x7f11011d;

  public static final int file_upload_ensure = 0x7f11011e;

  public static final int fill_trail_address = 0x7f11011f;

  public static final int forget_password = 0x7f110120;

  /**
   * The seven three-letter day fields are scattered across the list: fri 0x7f110121, mon
   * 0x7f1101ad, sat 0x7f110269, sun 0x7f110290, thu 0x7f110298, tue 0x7f1102d5 and wed 0x7f1102f7.
   * Stepping from one to the next needs an explicit table, because no offset links them.
   */
  public static final int fri = 0x7f110121;

  public static final int gender = 0x7f110122;

  public static final int guarantee_book = 0x7f110123;

  public static final int guarantee_job = 0x7f110124;

  public static final int guarantee_relation = 0x7f110125;

  /**
   * The values follow spelling, not count: guide_tip_one is 0x7f110126, guide_tip_three is
   * 0x7f110127 and guide_tip_two is 0x7f110128. Adding 1 to the one field therefore yields three.
   */
  public static final int guide_tip_one = 0x7f110126;

  public static final int guide_tip_three = 0x7f110127;

  public static final int guide_tip_two = 0x7f110128;

  /**
   * guide_top_ repeats the same order (one, three, two) at 0x7f110129 to 0x7f11012b, three slots
   * after the matching guide_tip_ field in each case.
   */
  public static final int guide_top_one = 0x7f110129;

  public static final int guide_top_three = 0x7f11012a;

  public static final int guide_top_two = 0x7f11012b;

  public static final int has_been_deal = 0x7f11012c;

  public static final int has_been_feedback = 0x7f11012d;

  public static final int help = 0x7f11012e;

  public static final int help_center = 0x7f11012f;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110130;

  /**
   * The hint_ run is fifty fields long, 0x7f110131 through 0x7f110162, bounded by
   * hide_bottom_view_on_scroll_behavior at 0x7f110130 and home_case at 0x7f110163.
   */
  public static final int hint_add_annotate = 0x7f110131;

  public static final int hint_before_psw_verify_phone = 0x7f110132;

  public static final int hint_camera = 0x7f110133;

  public static final int hint_enter_password = 0x7f110134;

  public static final int hint_enter_user_name = 0x7f110135;

  public static final int hint_feedback_notify = 0x7f110136;

  public static final int hint_guarantee_contact_way = 0x7f110137;

  public static final int hint_guarantee_credentials_code = 0x7f110138;

  public static final int hint_guarantee_relation_of_person = 0x7f110139;

  public static final int hint_guarantee_user_name = 0x7f11013a;

  public static final int hint_input_contact = 0x7f11013b;

  public static final int hint_input_feed_back = 0x7f11013c;

  public static final int hint_input_id_card = 0x7f11013d;

  public static final int hint_input_new_password = 0x7f11013e;

  public static final int hint_input_old_password = 0x7f11013f;

  public static final int hint_login_code = 0x7f110140;

  public static final int hint_login_phone = 0x7f110141;

  public static final int hint_more_login = 0x7f110142;

  public static final int hint_net = 0x7f110143;

  public static final int hint_network_less = 0x7f110144;

  public static final int hint_new_msg = 0x7f110145;

  public static final int hint_no_annotate = 0x7f110146;

  /**
   * The nine hint_no_ fields take 0x7f110146 to 0x7f11014e. hint_no_trial_list,
   * hint_no_trial_list_info and hint_no_trial_list_xin_fang follow one another because each name
   * extends the same base.
   */
  public static final int hint_no_case_trial_list = 0x7f110147;

  public static final int hint_no_content = 0x7f110148;

  public static final int hint_no_data = 0x7f110149;

  public static final int hint_no_law_list = 0x7f11014a;

  public static final int hint_no_my_trial_platform = 0x7f11014b;

  public static final int hint_no_trial_list = 0x7f11014c;

  public static final int hint_no_trial_list_info = 0x7f11014d;

  public static final int hint_no_trial_list_xin_fang = 0x7f11014e;

  public static final int hint_password_rule = 0x7f11014f;

  public static final int hint_password_same = 0x7f110150;

  public static final int hint_please_enter_rebind_new_telephone = 0x7f110151;

  public static final int hint_qrcode_scan = 0x7f110152;

  public static final int hint_search_case_list = 0x7f110153;

  public static final int hint_search_help = 0x7f110154;

  public static final int hint_select_credentials = 0x7f110155;

  public static final int hint_select_system = 0x7f110156;

  public static final int hint_status_exception = 0x7f110157;

  public static final int hint_status_normal = 0x7f110158;

  public static final int hint_tip_current_pw = 0x7f110159;

  public static final int hint_update_app = 0x7f11015a;

  public static final int hint_update_title = 0x7f11015b;

  public static final int hint_user_name = 0x7f11015c;

  /**
   * Four verify-code fields have unrelated values: hint_verify_code 0x7f11015d, msg_verify_code
   * 0x7f1101af, please_input_verify_code 0x7f110248 and verify_code 0x7f1102f2.
   * hint_verify_code_four is 0x7f11015e.
   */
  public static final int hint_verify_code = 0x7f11015d;

  public static final int hint_verify_code_four = 0x7f11015e;

  public static final int hint_voice = 0x7f11015f;

  public static final int hint_voice_check = 0x7f110160;

  public static final int hint_work_info = 0x7f110161;

  public static final int hint_write_file_name = 0x7f110162;

  public static final int home_case = 0x7f110163;

  public static final int home_title = 0x7f110164;

  public static final int home_title_my_case = 0x7f110165;

  public static final int home_title_my_trial = 0x7f110166;

  public static final int home_title_my_zhengju = 0x7f110167;

  public static final int icon_content_description = 0x7f110168;

  /**
   * id_card and id_card_num (0x7f110169, 0x7f11016a) are followed by idcard_instruction_info at
   * 0x7f11016b, which is spelled without the underscore.
   */
  public static final int id_card = 0x7f110169;

  public static final int id_card_num = 0x7f11016a;

  public static final int idcard_instruction_info = 0x7f11016b;

  public static final int identity_face = 0x7f11016c;

  public static final int identity_person = 0x7f11016d;

  public static final int ijkplayer_dummy = 0x7f11016e;

  public static final int input_new_password = 0x7f11016f;

  public static final int input_old_password = 0x7f110170;

  public static final int input_password = 0x7f110171;

  public static final int install_now = 0x7f110172;

  public static final int internet_court = 0x7f110173;

  public static final int ipc_code = 0x7f110174;

  public static final int item_view_role_description = 0x7f110175;

  /**
   * join_law_case and its _xin_fang form take 0x7f110176 and 0x7f110177.
   */
  public static final int join_law_case = 0x7f110176;

  public static final int join_law_case_xin_fang = 0x7f110177;

  public static final int jump_ad = 0x7f110178;

  public static final int known_staff = 0x7f110179;

  /**
   * In law_case_xin_fang_data (0x7f11017b), xin_fang sits inside the name rather than at its end,
   * unlike join_law_case_xin_fang just above.
   */
  public static final int law_case_data = 0x7f11017a;

  public static final int law_case_xin_fang_data = 0x7f11017b;

  /**
   * law_count_zhong_cai_hint (0x7f11017d) and person_count_zhong_cai_hint (0x7f110205) spell the
   * marker as zhong_cai, while court_discipline_zhongcai uses zhongcai.
   */
  public static final int law_count_hint = 0x7f11017c;

  public static final int law_count_zhong_cai_hint = 0x7f11017d;

  public static final int law_data_swap_hint = 0x7f11017e;

  /**
   * loading (0x7f11017f) and brvah_loading (0x7f110044) share their text but not their value, so
   * either id matches only its own field.
   */
  public static final int loading = 0x7f11017f;

  public static final int login = 0x7f110180;

  public static final int login_confirm_title = 0x7f110181;

  public static final int login_has_account = 0x7f110182;

  public static final int login_info_out = 0x7f110183;

  public static final int login_register = 0x7f110184;

  public static final int login_welcome_hint = 0x7f110185;

  public static final int logoff_account = 0x7f110186;

  public static final int logout = 0x7f110187;

  /**
   * The twenty material_ fields take 0x7f110188 to 0x7f11019b. They sit apart from the mtrl_
   * fields at 0x7f1101b0 because the meeting_, mic_ and similar names sort between them.
   */
  public static final int material_clock_display_divider = 0x7f110188;

  public static final int material_clock_toggle_content_description = 0x7f110189;

  public static final int material_hour_selection = 0x7f11018a;

  public static final int material_hour_suffix = 0x7f11018b;

  public static final int material_minute_selection = 0x7f11018c;

  public static final int material_minute_suffix = 0x7f11018d;

  /**
   * The five material_motion_easing_ fields take 0x7f11018e through 0x7f110192 in spelling order
   * of their suffixes.
   */
  public static final int material_motion_easing_accelerated = 0x7f11018e;

  public static final int material_motion_easing_decelerated = 0x7f11018f;

  public static final int material_motion_easing_emphasized = 0x7f110190;

  public static final int material_motion_easing_linear = 0x7f110191;

  public static final int material_motion_easing_standard = 0x7f110192;

  public static final int material_slider_range_end = 0x7f110193;

  public static final int material_slider_range_start = 0x7f110194;

  public static final int material_timepicker_am = 0x7f110195;

  public static final int material_timepicker_clock_mode_description = 0x7f110196;

  public static final int material_timepicker_hour = 0x7f110197;

  public static final int material_timepicker_minute = 0x7f110198;

  public static final int material_timepicker_pm = 0x7f110199;

  public static final int material_timepicker_select_time = 0x7f11019a;

  public static final int material_timepicker_text_input_mode_description = 0x7f11019b;

  /**
   * The eleven meeting_ fields run from 0x7f11019c to 0x7f1101a6. meeting_already_binded and its
   * _xinfang form are adjacent at the start.
   */
  public static final int meeting_already_binded = 0x7f11019c;

  public static final int meeting_already_binded_xinfang = 0x7f11019d;

  public static final int meeting_already_marked = 0x7f11019e;

  public static final int meeting_await_join = 0x7f11019f;

  public static final int meeting_isolate = 0x7f1101a0;

  public static final int meeting_status_connecting = 0x7f1101a1;

  public static final int meeting_status_disconnect = 0x7f1101a2;

  public static final int meeting_status_get_ing_video = 0x7f1101a3;

  public static final int meeting_status_isolate = 0x7f1101a4;

  public static final int meeting_status_un_receive = 0x7f1101a5;

  public static final int meeting_video_closed = 0x7f1101a6;

  public static final int message = 0x7f1101a7;

  public static final int message_more_role = 0x7f1101a8;

  public static final int mic_closed = 0x7f1101a9;

  public static final int microphone = 0x7f1101aa;

  public static final int mine = 0x7f1101ab;

  public static final int modify_info = 0x7f1101ac;

  public static final int mon = 0x7f1101ad;

  public static final int more_trial_info = 0x7f1101ae;

  public static final int msg_verify_code = 0x7f1101af;

  /**
   * The thirty-five mtrl_ fields take 0x7f1101b0 through 0x7f1101d2. Thirty-one of them
   * (0x7f1101b4 onward) are mtrl_picker_ fields.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1101b0;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1101b1;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101b2;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101b3;

  public static final int mtrl_picker_a11y_next_month = 0x7f1101b4;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1101b5;

  public static final int mtrl_picker_announce_current_selection = 0x7f1101b6;

  public static final int mtrl_picker_cancel = 0x7f1101b7;

  public static final int mtrl_picker_confirm = 0x7f1101b8;

  public static final int mtrl_picker_date_header_selected = 0x7f1101b9;

  public static final int mtrl_picker_date_header_title = 0x7f1101ba;

  public static final int mtrl_picker_date_header_unselected = 0x7f1101bb;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1101bc;

  public static final int mtrl_picker_invalid_format = 0x7f1101bd;

  public static final int mtrl_picker_invalid_format_example = 0x7f1101be;

  public static final int mtrl_picker_invalid_format_use = 0x7f1101bf;

  public static final int mtrl_picker_invalid_range = 0x7f1101c0;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1101c1;

  public static final int mtrl_picker_out_of_range = 0x7f1101c2;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101c3;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101c4;

  public static final int mtrl_picker_range_header_selected = 0x7f1101c5;

  public static final int mtrl_picker_range_header_title = 0x7f1101c6;

  public static final int mtrl_picker_range_header_unselected = 0x7f1101c7;

  public static final int mtrl_picker_save = 0x7f1101c8;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1101c9;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101ca;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101cb;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1101cc;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1101cd;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1101ce;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101cf;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101d0;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101d1;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101d2;

  public static final int my_all_evidence = 0x7f1101d3;

  public static final int my_notifycation = 0x7f1101d4;

  public static final int my_platform = 0x7f1101d5;

  public static final int my_trial = 0x7f1101d6;

  public static final int my_trial_evidence_after_swap = 0x7f1101d7;

  public static final int my_trial_evidence_before_swap = 0x7f1101d8;

  public static final int my_trial_infos = 0x7f1101d9;

  public static final int nation = 0x7f1101da;

  public static final int nav_app_bar_navigate_up_description = 0x7f1101db;

  public static final int nav_app_bar_open_drawer_description = 0x7f1101dc;

  public static final int net_receive = 0x7f1101dd;

  /**
   * next_step (0x7f1101de) and dtf_action_next_step (0x7f11008c) are separate constants despite
   * sharing a suffix.
   */
  public static final int next_step = 0x7f1101de;

  public static final int no_net = 0x7f1101df;

  public static final int no_url = 0x7f1101e0;

  public static final int normal_court_persons = 0x7f1101e1;

  public static final int not_start_sign = 0x7f1101e2;

  public static final int note_record = 0x7f1101e3;

  public static final int note_xin_fang_record = 0x7f1101e4;

  public static final int notify_hint_person_feedback = 0x7f1101e5;

  public static final int notify_hint_picture = 0x7f1101e6;

  public static final int notify_hint_result = 0x7f1101e7;

  public static final int notify_hint_title = 0x7f1101e8;

  public static final int now_see = 0x7f1101e9;

  public static final int obtain = 0x7f1101ea;

  public static final int obtain_captcha = 0x7f1101eb;

  public static final int open_by_other_app = 0x7f1101ec;

  public static final int open_camera = 0x7f1101ed;

  public static final int other_contact = 0x7f1101ee;

  public static final int pack_up = 0x7f1101ef;

  public static final int parse = 0x7f1101f0;

  public static final int password = 0x7f1101f1;

  public static final int password_login = 0x7f1101f2;

  public static final int password_rule_str = 0x7f1101f3;

  public static final int password_set = 0x7f1101f4;

  public static final int password_tip_hint = 0x7f1101f5;

  public static final int password_toggle_content_description = 0x7f1101f6;

  /**
   * The four path_password_ fields take 0x7f1101f7 to 0x7f1101fa. Their names alone do not show
   * what the entries hold, and nothing in this class reads them.
   */
  public static final int path_password_eye = 0x7f1101f7;

  public static final int path_password_eye_mask_strike_through = 0x7f1101f8;

  public static final int path_password_eye_mask_visible = 0x7f1101f9;

  public static final int path_password_strike_through = 0x7f1101fa;

  /**
   * The nine permission_ fields run from 0x7f1101fb to 0x7f110203. Each _content field sorts just
   * before its _title partner where both exist, for example camera_sdcard at 0x7f1101ff and
   * 0x7f110200.
   */
  public static final int permission_camera_mic_sdcard_content = 0x7f1101fb;

  public static final int permission_camera_mic_sdcard_title = 0x7f1101fc;

  public static final int permission_camera_scan_content = 0x7f1101fd;

  public static final int permission_camera_scan_home_content = 0x7f1101fe;

  public static final int permission_camera_sdcard_content = 0x7f1101ff;

  public static final int permission_camera_sdcard_title = 0x7f110200;

  public static final int permission_camera_title = 0x7f110201;

  public static final int permission_location_content = 0x7f110202;

  public static final int permission_location_title = 0x7f110203;

  public static final int person_count_hint = 0x7f110204;

  public static final int person_count_zhong_cai_hint = 0x7f110205;

  public static final int personal_protocol = 0x7f110206;

  /**
   * The picture_ run has sixty-four fields: 0x7f110246 minus 0x7f110207 is 0x3f, or 63, plus one.
   */
  public static final int picture_all_audio = 0x7f110207;

  public static final int picture_audio = 0x7f110208;

  public static final int picture_audio_empty = 0x7f110209;

  public static final int picture_audio_error = 0x7f11020a;

  public static final int picture_camera = 0x7f11020b;

  public static final int picture_camera_roll = 0x7f11020c;

  public static final int picture_camera_roll_num = 0x7f11020d;

  public static final int picture_cancel = 0x7f11020e;

  public static final int picture_choose_limit_seconds = 0x7f11020f;

  public static final int picture_choose_max_seconds = 0x7f110210;

  public static final int picture_choose_min_seconds = 0x7f110211;

  public static final int picture_completed = 0x7f110212;

  public static final int picture_confirm = 0x7f110213;

  public static final int picture_data_exception = 0x7f110214;

  public static final int picture_data_null = 0x7f110215;

  public static final int picture_default_original_image = 0x7f110216;

  public static final int picture_done = 0x7f110217;

  public static final int picture_done_front_num = 0x7f110218;

  public static final int picture_editor = 0x7f110219;

  public static final int picture_empty = 0x7f11021a;

  public static final int picture_empty_audio_title = 0x7f11021b;

  public static final int picture_empty_title = 0x7f11021c;

  public static final int picture_error = 0x7f11021d;

  public static final int picture_gif_tag = 0x7f11021e;

  public static final int picture_go_setting = 0x7f11021f;

  public static final int picture_jurisdiction = 0x7f110220;

  public static final int picture_know = 0x7f110221;

  public static final int picture_long_chart = 0x7f110222;

  /**
   * picture_message_audio_max_num, picture_message_max_num and picture_message_video_max_num
   * (0x7f110223 to 0x7f110225) are directly followed by picture_min_img_num and
   * picture_min_video_num, so max and min fields share one contiguous block.
   */
  public static final int picture_message_audio_max_num = 0x7f110223;

  public static final int picture_message_max_num = 0x7f110224;

  public static final int picture_message_video_max_num = 0x7f110225;

  public static final int picture_min_img_num = 0x7f110226;

  public static final int picture_min_video_num = 0x7f110227;

  public static final int picture_not_crop_data = 0x7f110228;

  public static final int picture_original_image = 0x7f110229;

  public static final int picture_pause_audio = 0x7f11022a;

  public static final int picture_photo_camera = 0x7f11022b;

  public static final int picture_photo_pictures = 0x7f11022c;

  public static final int picture_photo_recording = 0x7f11022d;

  public static final int picture_photograph = 0x7f11022e;

  public static final int picture_play_audio = 0x7f11022f;

  public static final int picture_please = 0x7f110230;

  public static final int picture_please_select = 0x7f110231;

  public static final int picture_preview = 0x7f110232;

  public static final int picture_preview_image_num = 0x7f110233;

  public static final int picture_preview_num = 0x7f110234;

  public static final int picture_prompt = 0x7f110235;

  public static final int picture_prompt_content = 0x7f110236;

  public static final int picture_quit_audio = 0x7f110237;

  public static final int picture_record_video = 0x7f110238;

  public static final int picture_recording_time_is_short = 0x7f110239;

  public static final int picture_rule = 0x7f11023a;

  public static final int picture_save_error = 0x7f11023b;

  public static final int picture_save_success = 0x7f11023c;

  public static final int picture_select = 0x7f11023d;

  public static final int picture_send = 0x7f11023e;

  public static final int picture_send_num = 0x7f11023f;

  public static final int picture_stop_audio = 0x7f110240;

  public static final int picture_take_picture = 0x7f110241;

  public static final int picture_tape = 0x7f110242;

  public static final int picture_video_error = 0x7f110243;

  public static final int picture_video_toast = 0x7f110244;

  public static final int picture_warning = 0x7f110245;

  public static final int picture_webp_tag = 0x7f110246;

  public static final int please_fill_send_address = 0x7f110247;

  public static final int please_input_verify_code = 0x7f110248;

  public static final int please_select = 0x7f110249;

  /**
   * The three private_ fields take 0x7f11024a to 0x7f11024c, with agree below not_agree because of
   * spelling.
   */
  public static final int private_agree = 0x7f11024a;

  public static final int private_not_agree = 0x7f11024b;

  public static final int private_readme = 0x7f11024c;

  public static final int qisu_model = 0x7f11024d;

  /**
   * The six qr_ fields occupy 0x7f11024e through 0x7f110253 with no other prefix between them.
   */
  public static final int qr_hint_login_account = 0x7f11024e;

  public static final int qr_hint_login_code = 0x7f11024f;

  public static final int qr_join_trial_by_pc = 0x7f110250;

  public static final int qr_login_app = 0x7f110251;

  public static final int qr_login_by_pc = 0x7f110252;

  public static final int qr_login_pc = 0x7f110253;

  public static final int readme_doc = 0x7f110254;

  public static final int real_trial_time = 0x7f110255;

  public static final int real_trial_time_xin_fang = 0x7f110256;

  public static final int rebind_cellphone = 0x7f110257;

  public static final int rebind_subtitle_one = 0x7f110258;

  public static final int rebind_two_tip_enter_verify_code = 0x7f110259;

  /**
   * The five record_ fields run from 0x7f11025a to 0x7f11025e. note_record is elsewhere at
   * 0x7f1101e3.
   */
  public static final int record_list = 0x7f11025a;

  public static final int record_list_sign = 0x7f11025b;

  public static final int record_wenshu = 0x7f11025c;

  public static final int record_wenshu_list = 0x7f11025d;

  public static final int record_witness_list = 0x7f11025e;

  public static final int redownload = 0x7f11025f;

  public static final int refresh = 0x7f110260;

  public static final int register_agreement_tip = 0x7f110261;

  public static final int register_no_account = 0x7f110262;

  public static final int rename = 0x7f110263;

  /**
   * resend_down_time (0x7f110264) and resend_down_time_place_holder (0x7f110265) are separate ids.
   * A caller needing the second must name it explicitly, because the class holds no link between
   * them.
   */
  public static final int resend_down_time = 0x7f110264;

  public static final int resend_down_time_place_holder = 0x7f110265;

  public static final int reset = 0x7f110266;

  public static final int retry = 0x7f110267;

  public static final int retry_checked = 0x7f110268;

  public static final int sat = 0x7f110269;

  public static final int save = 0x7f11026a;

  public static final int save_info = 0x7f11026b;

  public static final int search_menu_title = 0x7f11026c;

  public static final int secret_protocol = 0x7f11026d;

  public static final int select = 0x7f11026e;

  public static final int select_address = 0x7f11026f;

  public static final int select_file = 0x7f110270;

  public static final int select_from_ablum = 0x7f110271;

  public static final int select_from_dir = 0x7f110272;

  public static final int select_platform_title = 0x7f110273;

  public static final int select_role = 0x7f110274;

  public static final int select_role_trial = 0x7f110275;

  public static final int send = 0x7f110276;

  public static final int send_address_info = 0x7f110277;

  public static final int send_address_manage = 0x7f110278;

  public static final int send_sms_code = 0x7f110279;

  /**
   * sgin_hint_text sits at 0x7f11027a, just before sign at 0x7f11027b, so a search for fields
   * starting with sign does not find it.
   */
  public static final int sgin_hint_text = 0x7f11027a;

  /**
   * The six sign fields take 0x7f11027b to 0x7f110280. sign_by_hand and sign_by_handle are
   * adjacent yet distinct, so the int tells them apart.
   */
  public static final int sign = 0x7f11027b;

  public static final int sign_by_hand = 0x7f11027c;

  public static final int sign_by_handle = 0x7f11027d;

  public static final int sign_had = 0x7f11027e;

  public static final int sign_name_ensure = 0x7f11027f;

  public static final int sign_no = 0x7f110280;

  public static final int simulate_test = 0x7f110281;

  public static final int skip_modify = 0x7f110282;

  public static final int skip_not_tip = 0x7f110283;

  public static final int sms_login = 0x7f110284;

  /**
   * splash_title_en and splash_title_zh take 0x7f110285 and 0x7f110286, followed by
   * splash_welcome_hint at 0x7f110287.
   */
  public static final int splash_title_en = 0x7f110285;

  public static final int splash_title_zh = 0x7f110286;

  public static final int splash_welcome_hint = 0x7f110287;

  public static final int start_time = 0x7f110288;

  public static final int status_bar_notification_info_overflow = 0x7f110289;

  /**
   * The three status_download_ fields (0x7f11028a to 0x7f11028c) appear in spelling order,
   * complete, fail, unstart, and are followed directly by status_meet_ing at 0x7f11028d.
   */
  public static final int status_download_complete = 0x7f11028a;

  public static final int status_download_fail = 0x7f11028b;

  public static final int status_download_unstart = 0x7f11028c;

  public static final int status_meet_ing = 0x7f11028d;

  public static final int submit = 0x7f11028e;

  public static final int submit_guarantee = 0x7f11028f;

  public static final int sun = 0x7f110290;

  public static final int switch_platform = 0x7f110291;

  public static final int switch_role = 0x7f110292;

  public static final int switch_system = 0x7f110293;

  public static final int system_notify = 0x7f110294;

  public static final int telephone_number = 0x7f110295;

  public static final int testimony = 0x7f110296;

  public static final int third_party = 0x7f110297;

  public static final int thu = 0x7f110298;

  /**
   * The fourteen tip_ fields take 0x7f110299 to 0x7f1102a6. The three tips_not_wifi fields after
   * them form a separate run because tips_ sorts after every tip_ name.
   */
  public static final int tip_check_audio = 0x7f110299;

  public static final int tip_check_network = 0x7f11029a;

  public static final int tip_check_video = 0x7f11029b;

  public static final int tip_classification = 0x7f11029c;

  public static final int tip_court_discipline = 0x7f11029d;

  public static final int tip_court_discipline_xin_fang = 0x7f11029e;

  public static final int tip_court_discipline_zhongcai = 0x7f11029f;

  public static final int tip_feedback = 0x7f1102a0;

  public static final int tip_file_name = 0x7f1102a1;

  public static final int tip_filter_title = 0x7f1102a2;

  public static final int tip_indictment = 0x7f1102a3;

  public static final int tip_record_confirm = 0x7f1102a4;

  public static final int tip_result = 0x7f1102a5;

  public static final int tip_witness_confirm = 0x7f1102a6;

  public static final int tips_not_wifi = 0x7f1102a7;

  public static final int tips_not_wifi_cancel = 0x7f1102a8;

  public static final int tips_not_wifi_confirm = 0x7f1102a9;

  /**
   * The twenty-six title_ fields span 0x7f1102aa to 0x7f1102c3, from title_behavior_exception to
   * title_verify_person.
   */
  public static final int title_behavior_exception = 0x7f1102aa;

  public static final int title_close_show_trial = 0x7f1102ab;

  public static final int title_close_show_trial_xin_fang = 0x7f1102ac;

  public static final int title_edit_file_name = 0x7f1102ad;

  public static final int title_forget_password = 0x7f1102ae;

  public static final int title_login_account = 0x7f1102af;

  public static final int title_login_code = 0x7f1102b0;

  public static final int title_login_telphone = 0x7f1102b1;

  public static final int title_my_case = 0x7f1102b2;

  public static final int title_my_evidence = 0x7f1102b3;

  public static final int title_my_help = 0x7f1102b4;

  public static final int title_my_trial = 0x7f1102b5;

  public static final int title_my_xin_fang = 0x7f1102b6;

  public static final int title_my_xingwei = 0x7f1102b7;

  public static final int title_my_zhengju = 0x7f1102b8;

  public static final int title_person_info = 0x7f1102b9;

  public static final int title_personal = 0x7f1102ba;

  public static final int title_register = 0x7f1102bb;

  public static final int title_set_current_password = 0x7f1102bc;

  public static final int title_set_login_password = 0x7f1102bd;

  public static final int title_set_new_login_password = 0x7f1102be;

  public static final int title_set_new_password = 0x7f1102bf;

  public static final int title_settings = 0x7f1102c0;

  public static final int title_susong_model_help = 0x7f1102c1;

  public static final int title_susong_try = 0x7f1102c2;

  public static final int title_verify_person = 0x7f1102c3;

  public static final int to_join = 0x7f1102c4;

  /**
   * trail_detail_total_duration is spelled with trail and lands at 0x7f1102c5, one slot ahead of
   * trial at 0x7f1102c6.
   */
  public static final int trail_detail_total_duration = 0x7f1102c5;

  /**
   * The fifteen trial fields run from trial (0x7f1102c6) to trial_xinfang_detail (0x7f1102d4), one
   * of them being trial_info_xin_fang, so both suffix spellings occur inside this one group.
   */
  public static final int trial = 0x7f1102c6;

  public static final int trial_before = 0x7f1102c7;

  public static final int trial_detail = 0x7f1102c8;

  public static final int trial_duration = 0x7f1102c9;

  public static final int trial_info = 0x7f1102ca;

  public static final int trial_info_xin_fang = 0x7f1102cb;

  public static final int trial_ing = 0x7f1102cc;

  public static final int trial_is_ing = 0x7f1102cd;

  public static final int trial_other = 0x7f1102ce;

  public static final int trial_start_time = 0x7f1102cf;

  /**
   * The three trial_status_ fields are canceled 0x7f1102d0, expired 0x7f1102d1 and wait
   * 0x7f1102d2. Their order comes from spelling, so comparing values gives no sequence between the
   * states.
   */
  public static final int trial_status_canceled = 0x7f1102d0;

  public static final int trial_status_expired = 0x7f1102d1;

  public static final int trial_status_wait = 0x7f1102d2;

  public static final int trial_witness = 0x7f1102d3;

  public static final int trial_xinfang_detail = 0x7f1102d4;

  public static final int tue = 0x7f1102d5;

  public static final int turn_to_today = 0x7f1102d6;

  /**
   * The seven ucrop_ fields take 0x7f1102d7 to 0x7f1102dd, directly after turn_to_today.
   */
  public static final int ucrop_crop = 0x7f1102d7;

  public static final int ucrop_gif_tag = 0x7f1102d8;

  public static final int ucrop_label_edit_photo = 0x7f1102d9;

  public static final int ucrop_label_original = 0x7f1102da;

  public static final int ucrop_menu_crop = 0x7f1102db;

  public static final int ucrop_rotate = 0x7f1102dc;

  public static final int ucrop_scale = 0x7f1102dd;

  public static final int un_court_count_hint = 0x7f1102de;

  public static final int un_feedback = 0x7f1102df;

  public static final int undo = 0x7f1102e0;

  public static final int untreated = 0x7f1102e1;

  public static final int update_hint = 0x7f1102e2;

  public static final int update_instruction = 0x7f1102e3;

  public static final int update_root_content_title = 0x7f1102e4;

  public static final int update_title = 0x7f1102e5;

  public static final int upgrade = 0x7f1102e6;

  public static final int upgrade_text = 0x7f1102e7;

  /**
   * upload_after_evidence_swap, upload_case_data, upload_fail and upload_success (0x7f1102e8 to
   * 0x7f1102eb) are followed by uploading at 0x7f1102ec, which sorts after them.
   */
  public static final int upload_after_evidence_swap = 0x7f1102e8;

  public static final int upload_case_data = 0x7f1102e9;

  public static final int upload_fail = 0x7f1102ea;

  public static final int upload_success = 0x7f1102eb;

  public static final int uploading = 0x7f1102ec;

  public static final int use_guarantee_sign = 0x7f1102ed;

  public static final int use_had_sign = 0x7f1102ee;

  public static final int user_manual = 0x7f1102ef;

  public static final int user_name = 0x7f1102f0;

  public static final int user_name_title = 0x7f1102f1;

  public static final int verify_code = 0x7f1102f2;

  public static final int video_hint_guide_title = 0x7f1102f3;

  public static final int voice_tips = 0x7f1102f4;

  public static final int wait_to_sign = 0x7f1102f5;

  public static final int wait_trial_hint_info = 0x7f1102f6;

  public static final int wed = 0x7f1102f7;

  public static final int welcome_use_app = 0x7f1102f8;

  /**
   * This is the last value, 0x7f1102f9 or position 761, so the class declares 762 ids. A new field
   * placed after it would keep the one-step pattern only if it took 0x7f1102fa.
   */
  public static final int witness_notify = 0x7f1102f9;

  /**
   * The constructor is empty and private. No code outside the class can create an instance, and
   * the class never creates one itself, so the constants are read only through static access.
   */
  private R$string() {
  }
}
