/*
 * Maps the app's data-binding layout resources to the binding classes that wrap them, acting as
 * this module's DataBinderMapper. A static SparseIntArray turns each R.layout id into a dense
 * internal number from 1 to 114. getDataBinder looks that number up, requires the root view to
 * carry a tag, and routes by (number - 1) / 50 to one of three createBindingGroup methods. Each
 * group switches on the number, compares the tag with one expected string, and either constructs
 * the binding or throws. The array-of-views overload builds nothing, and collectDependencies hands
 * the runtime three more mappers for layouts outside this table.
 */
package com.talberio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.AboutBindingImpl;
import app.binding.PlatformTabBindingImpl;
import app.binding.MyNotifyBindingImpl;
import app.binding.PasswordFlipperBindingImpl;
import app.binding.VideoPlayerBindingImpl;
import app.binding.PictureSourceDialogBindingImpl;
import app.binding.PasswordChangeBindingImpl;
import app.binding.FolderItemBindingImpl;
import app.binding.AddressListBinding;
import app.binding.PreviewDiscussBindingImpl;
import app.binding.SearchHelpBindingImpl;
import app.binding.ActionBarContentBinding;
import app.binding.ScanPreviewBinding;
import app.binding.MeetingVideoBinding;
import app.binding.EvidenceListBinding;
import app.binding.VerifyPhoneBinding;
import app.binding.SystemItemBinding;
import app.binding.FileEditBindingImpl;
import app.binding.IdCardInputBindingImpl;
import app.binding.NotifyDetailBindingImpl;
import app.binding.ContactInfoBindingImpl;
import app.binding.MeetingWaitBindingImpl;
import app.binding.PlatformTabsBindingImpl;
import app.binding.PasswordBindingImpl;
import app.binding.UserGroupFileBindingImpl;
import app.binding.FileSelectBinding;
import app.binding.TipIndictmentBinding;
import app.binding.FeedbackBinding;
import app.binding.SendBinding;
import app.binding.WebViewBinding;
import app.binding.FileNewBinding;
import app.binding.AccountLoginBinding;
import app.binding.NotifyMsgBinding;
import app.binding.BehaviorListBinding;
import app.binding.FileUploadBinding;
import app.binding.PdfPreviewBinding;
import app.binding.PersonalInfoBinding;
import app.binding.ForgetPasswordBinding;
import app.binding.CaseFilterBinding;
import app.binding.HelpBinding;
import app.binding.SmsLoginBinding;
import app.binding.PrivateShowBinding;
import app.binding.CaseDetailBinding;
import app.binding.UploadFileBindingImpl;
import app.binding.CaseFileTabsBindingImpl;
import app.binding.PicturePreviewBindingImpl;
import app.binding.SignBindingImpl;
import app.binding.ReEditCancelBindingImpl;
import app.binding.CalendarListBindingImpl;
import app.binding.TrialHangupBindingImpl;
import app.binding.RenameDialogBindingImpl;
import app.binding.SearchCaseBindingImpl;
import app.binding.CaseTrialBinding;
import app.binding.FileDownloadBinding;
import app.binding.CaseTrialDetailBinding;
import app.binding.SignPageBinding;
import app.binding.UpgradeDialogBinding;
import app.binding.FileUploadDialogBinding;
import app.binding.CaseListBinding;
import app.binding.SweetDialogBinding2;
import app.binding.FileDownloadBinding2;
import app.binding.CaseDetailBinding2;
import app.binding.SignBinding;
import app.binding.ActionBarContentBinding2;
import app.binding.UploadStatusBinding;
import app.binding.PlatformTrialListBinding;
import app.binding.RebindPhoneBinding;
import app.binding.TopShowCardBinding;
import app.binding.ChatImagePreviewBinding;
import app.binding.ForgetPasswordBindingImpl;
import app.binding.LoginCodeBindingImpl;
import app.binding.PrivateAgreementBindingImpl;
import app.binding.AddressDetailBindingImpl;
import app.binding.RecordListBindingImpl;
import app.binding.MySelectTrialBindingImpl;
import app.binding.RebindOneBindingImpl;
import app.binding.TrialInfoBindingImpl;
import app.binding.CheckDeviceBindingImpl;
import app.binding.MeetingUserBindingImpl;
import app.binding.LoginBindingImpl;
import app.binding.PdfViewerBinding;
import app.binding.PlatformTabsBinding2;
import app.binding.RecordSignListBinding;
import app.binding.LawCalendarBinding;
import app.binding.RebindThreeBinding;
import app.binding.TrialDetailBinding;
import app.binding.UserInfoBindingImpl;
import app.binding.QrLoginBindingImpl;
import app.binding.RebindCellphoneBindingImpl;
import app.binding.GuaranteeBindingImpl;
import app.binding.DownloadDialogBindingImpl;
import app.binding.HomeBindingImpl;
import app.binding.RebindPasswordBindingImpl;
import app.binding.DisciplineAudioBindingImpl;
import app.binding.GuaranteeBindingImpl2;
import app.binding.ChatBindingImpl;
import app.binding.RecordBindingImpl;
import app.binding.UpdateBindingImpl;
import app.binding.IndictmentDialogBindingImpl;
import app.binding.PersonInfoBindingImpl;
import app.binding.FileItemBindingImpl;
import app.binding.FeedbackBindingImpl;
import app.binding.GuideBindingImpl;
import app.binding.SignBindingImpl2;
import app.binding.RecordBindingImpl2;
import app.binding.UpdatingBinding;
import app.binding.DialogMoreRolesBinding;
import app.binding.IncludeActionBarBinding;
import app.binding.ItemDownloadFileOldBinding;
import app.binding.FeedBackNewBinding;
import app.binding.AnnotateBinding;
import app.binding.FileFragmentBindingImpl;
import app.binding.RegisterStepBinding;
import app.binding.MeetingItemBinding;

/**
 * Extends DataBinderMapper so the data-binding runtime can ask it for a ViewDataBinding by layout
 * resource id. All of its state is the static lookup table, which is built once at class load and
 * only read afterwards, so instances have no fields of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder treats only values above 0 as a hit. activity_about maps here, and since (1 - 1)
   * / 50 = 0 it is built in createBindingGroup1.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Id 2 yields AddressListBinding for activity_address_list. The ids run without gaps from 1 to
   * 114, so the divide-by-50 grouping always lands each one on a switch that has a case for it.
   */
  private static final int LAYOUT_ACTIVITYADDRESSLIST = 2;

  /**
   * Id 3, activity_annotate, is built as AnnotateBinding; (3 - 1) / 50 = 0 keeps it in the first
   * group.
   */
  private static final int LAYOUT_ACTIVITYANNOTATE = 3;

  private static final int LAYOUT_ACTIVITYBEHAVIOREXCEPTION = 4;

  /**
   * Id 5, activity_case_detail, yields CaseDetailBinding. This is a different class from
   * CaseDetailBinding2, which is built for id 34.
   */
  private static final int LAYOUT_ACTIVITYCASEDETAIL = 5;

  /**
   * Id 6, activity_case_search, yields SearchCaseBindingImpl through createBindingGroup1, since 5
   * / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYCASESEARCH = 6;

  /**
   * Id 7, activity_case_trial, yields CaseTrialBinding. This is separate from
   * CaseTrialDetailBinding, which id 33 builds.
   */
  private static final int LAYOUT_ACTIVITYCASETRIAL = 7;

  private static final int LAYOUT_ACTIVITYCHATIMAGEPREVIEW = 8;

  /**
   * Id 9, activity_check_device, yields CheckDeviceBindingImpl; 8 / 50 = 0 routes it to the first
   * group.
   */
  private static final int LAYOUT_ACTIVITYCHECKDEVICE = 9;

  private static final int LAYOUT_ACTIVITYCLOSETRIALSHOW = 10;

  /**
   * Id 11, activity_court_discipline, is bound by DisciplineAudioBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYCOURTDISCIPLINE = 11;

  /**
   * Id 12, activity_feed_back, yields FeedbackBindingImpl. Id 13 yields FeedBackNewBinding and id
   * 43 yields FeedbackBinding, so three feedback layouts map to three distinct classes.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 12;

  private static final int LAYOUT_ACTIVITYFEEDBACKNEW = 13;

  /**
   * Id 14, activity_file_list_new, yields FileFragmentBindingImpl, built in group one because 13 /
   * 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYFILELISTNEW = 14;

  /**
   * Id 15, activity_file_preview, yields PreviewDiscussBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYFILEPREVIEW = 15;

  /**
   * Ids 16 to 19 cover the activity_file_upload layouts. They yield FileEditBindingImpl,
   * FileSelectBinding, FileUploadBinding and UploadFileBindingImpl in that order, one class per
   * layout.
   */
  private static final int LAYOUT_ACTIVITYFILEUPLOAD = 16;

  private static final int LAYOUT_ACTIVITYFILEUPLOADEDIT = 17;

  private static final int LAYOUT_ACTIVITYFILEUPLOADMORE = 18;

  private static final int LAYOUT_ACTIVITYFILEUPLOADZHONGCAI = 19;

  private static final int LAYOUT_ACTIVITYFILESDOWNLOAD = 20;

  private static final int LAYOUT_ACTIVITYFILESDOWNLOADOLD = 21;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 22;

  /**
   * Id 23, activity_full_video, yields MeetingUserBindingImpl; 22 / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYFULLVIDEO = 23;

  private static final int LAYOUT_ACTIVITYGUARANTEE = 24;

  private static final int LAYOUT_ACTIVITYGUARANTEEPREVIEW = 25;

  private static final int LAYOUT_ACTIVITYGUIDE = 26;

  /**
   * Id 27, activity_help_center, yields PlatformTabBindingImpl. The fragment_help_center layout at
   * id 83 yields HelpBinding in the second group instead.
   */
  private static final int LAYOUT_ACTIVITYHELPCENTER = 27;

  private static final int LAYOUT_ACTIVITYHELPSEARCH = 28;

  /**
   * Id 29, activity_identity_person, yields IdCardInputBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYIDENTITYPERSON = 29;

  /**
   * Id 30, activity_indictment, yields TipIndictmentBinding and id 31 yields PdfPreviewBinding.
   * Both are in group one, while dialog_indictment at id 77 is built in group two as
   * IndictmentDialogBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYINDICTMENT = 30;

  private static final int LAYOUT_ACTIVITYINDICTMENTPDF = 31;

  /**
   * Id 32, activity_law_case_file_list, yields CaseFileTabsBindingImpl; 31 / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYLAWCASEFILELIST = 32;

  /**
   * Id 33, activity_law_trial_detail, yields CaseTrialDetailBinding.
   */
  private static final int LAYOUT_ACTIVITYLAWTRIALDETAIL = 33;

  private static final int LAYOUT_ACTIVITYLAWTRIALDETAILXINFANG = 34;

  /**
   * Ids 35, 36 and 37 cover the three login activities and yield LoginCodeBindingImpl,
   * LoginBindingImpl and QrLoginBindingImpl respectively.
   */
  private static final int LAYOUT_ACTIVITYLOGINCODENEW = 35;

  private static final int LAYOUT_ACTIVITYLOGINNEW = 36;

  private static final int LAYOUT_ACTIVITYLOGINQRCODE = 37;

  /**
   * Id 38, activity_meeting_chat, yields ChatBindingImpl, and id 39, activity_meeting_record_sign,
   * yields SignBindingImpl2.
   */
  private static final int LAYOUT_ACTIVITYMEETINGCHAT = 38;

  private static final int LAYOUT_ACTIVITYMEETINGRECORDSIGN = 39;

  /**
   * Id 40, activity_my_notify_list, yields MyNotifyBindingImpl; 39 / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYMYNOTIFYLIST = 40;

  private static final int LAYOUT_ACTIVITYMYXINFANG = 41;

  /**
   * Id 42, activity_notify_detail, yields NotifyDetailBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYNOTIFYDETAIL = 42;

  private static final int LAYOUT_ACTIVITYNOTIFYFEEDBACK = 43;

  /**
   * Id 44, activity_person_info, yields PersonalInfoBinding. fragment_person_info at id 90 yields
   * PersonInfoBindingImpl from group two.
   */
  private static final int LAYOUT_ACTIVITYPERSONINFO = 44;

  /**
   * Id 45, activity_pic_show, yields PicturePreviewBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYPICSHOW = 45;

  /**
   * Id 46, activity_preview_send_address, yields SignPageBinding, and id 47, its _new variant,
   * yields SignBinding.
   */
  private static final int LAYOUT_ACTIVITYPREVIEWSENDADDRESS = 46;

  private static final int LAYOUT_ACTIVITYPREVIEWSENDADDRESSNEW = 47;

  /**
   * Id 48, activity_private, yields PrivateAgreementBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYPRIVATE = 48;

  /**
   * Id 49, activity_readme_doc, yields PdfViewerBinding; 48 / 50 = 0, still the first group.
   */
  private static final int LAYOUT_ACTIVITYREADMEDOC = 49;

  /**
   * Id 50 is the last number the first group can hold, because (50 - 1) / 50 = 0 while 51 moves to
   * the next group.
   */
  private static final int LAYOUT_ACTIVITYREBINDCELLPHONE = 50;

  /**
   * Id 51 is the first number in group two, because (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYRECORDLISTNEW = 51;

  private static final int LAYOUT_ACTIVITYRECORDNEW = 52;

  /**
   * Id 53, activity_reset_password, yields PasswordFlipperBindingImpl; 52 / 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 53;

  /**
   * Id 54, activity_scan_qrcode, yields ScanPreviewBinding.
   */
  private static final int LAYOUT_ACTIVITYSCANQRCODE = 54;

  /**
   * Id 55, activity_send_address, yields ContactInfoBindingImpl, and id 56, its _new variant,
   * yields SendBinding.
   */
  private static final int LAYOUT_ACTIVITYSENDADDRESS = 55;

  private static final int LAYOUT_ACTIVITYSENDADDRESSNEW = 56;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 57;

  /**
   * Id 58, activity_sign_full, yields SignBindingImpl. This is distinct from SignBindingImpl2 at
   * id 39 and from SignBinding at id 47.
   */
  private static final int LAYOUT_ACTIVITYSIGNFULL = 58;

  private static final int LAYOUT_ACTIVITYSPLASH = 59;

  private static final int LAYOUT_ACTIVITYSYSTEMSELECT = 60;

  /**
   * Id 61, activity_trial_before_address, yields AddressDetailBindingImpl; 60 / 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYTRIALBEFOREADDRESS = 61;

  /**
   * Id 62, activity_trial_platform_select, yields PlatformTabsBinding2.
   */
  private static final int LAYOUT_ACTIVITYTRIALPLATFORMSELECT = 62;

  private static final int LAYOUT_ACTIVITYTRIALWITNESSPREVIEW = 63;

  /**
   * Id 64, activity_update_show_new, yields UpdateBindingImpl, and id 65, activity_updating,
   * yields UpdatingBinding.
   */
  private static final int LAYOUT_ACTIVITYUPDATESHOWNEW = 64;

  private static final int LAYOUT_ACTIVITYUPDATING = 65;

  /**
   * Ids 66, 67 and 68 yield VideoPlayerBindingImpl, MeetingVideoBinding and
   * MeetingWaitBindingImpl, all from group two.
   */
  private static final int LAYOUT_ACTIVITYVIDEOGUIDE = 66;

  private static final int LAYOUT_ACTIVITYVIDEOMEETING = 67;

  private static final int LAYOUT_ACTIVITYWAITINGROOM = 68;

  /**
   * Id 69, activity_web_contain, yields WebViewBinding. It is the last activity layout in the
   * table.
   */
  private static final int LAYOUT_ACTIVITYWEBCONTAIN = 69;

  private static final int LAYOUT_BOTTOMBEHAVIOREXCEPTIONFILTER = 70;

  /**
   * Id 71, bottom_file_edit, yields ReEditCancelBindingImpl; 70 / 50 = 1.
   */
  private static final int LAYOUT_BOTTOMFILEEDIT = 71;

  /**
   * Id 72, bottom_file_selector, yields FileUploadDialogBinding, and id 73,
   * bottom_file_upload_status, yields UploadStatusBinding.
   */
  private static final int LAYOUT_BOTTOMFILESELECTOR = 72;

  private static final int LAYOUT_BOTTOMFILEUPLOADSTATUS = 73;

  /**
   * Id 74, bottom_record_list_new, yields RecordListBindingImpl, and id 75 yields
   * RecordSignListBinding.
   */
  private static final int LAYOUT_BOTTOMRECORDLISTNEW = 74;

  private static final int LAYOUT_BOTTOMRECORDSIGNLISTNEW = 75;

  /**
   * Id 76, dialog_download_more, yields DownloadDialogBindingImpl.
   */
  private static final int LAYOUT_DIALOGDOWNLOADMORE = 76;

  private static final int LAYOUT_DIALOGINDICTMENT = 77;

  /**
   * Id 78, dialog_more_roles, yields DialogMoreRolesBinding.
   */
  private static final int LAYOUT_DIALOGMOREROLES = 78;

  /**
   * Id 79, file_bottom_selector_zc, yields PictureSourceDialogBindingImpl; 78 / 50 = 1.
   */
  private static final int LAYOUT_FILEBOTTOMSELECTORZC = 79;

  private static final int LAYOUT_FRAGMENTEVIDENCECONTENT = 80;

  private static final int LAYOUT_FRAGMENTEVIDENCELIST = 81;

  /**
   * Id 82, fragment_file_list, yields FileNewBinding.
   */
  private static final int LAYOUT_FRAGMENTFILELIST = 82;

  private static final int LAYOUT_FRAGMENTHELPCENTER = 83;

  /**
   * Ids 84 to 88 are the fragment_my_* layouts. They yield CalendarListBindingImpl,
   * CaseListBinding, PlatformTrialListBinding, MySelectTrialBindingImpl and LawCalendarBinding in
   * that order.
   */
  private static final int LAYOUT_FRAGMENTMYBEHAVIORLIST = 84;

  private static final int LAYOUT_FRAGMENTMYCASELIST = 85;

  private static final int LAYOUT_FRAGMENTMYSELECTPLATFORM = 86;

  private static final int LAYOUT_FRAGMENTMYSELECTTRIAL = 87;

  private static final int LAYOUT_FRAGMENTMYTRIALLIST = 88;

  /**
   * Id 89, fragment_new_home, yields HomeBindingImpl; 88 / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTNEWHOME = 89;

  private static final int LAYOUT_FRAGMENTPERSONINFO = 90;

  private static final int LAYOUT_INCLUDEACTIONBAR = 91;

  /**
   * Id 92, include_current_password, yields PasswordChangeBindingImpl. Ids 93 and 94, the two
   * forget-password includes, yield VerifyPhoneBinding and PasswordBindingImpl.
   */
  private static final int LAYOUT_INCLUDECURRENTPASSWORD = 92;

  private static final int LAYOUT_INCLUDEFORGETPASSWORDONE = 93;

  private static final int LAYOUT_INCLUDEFORGETPASSWORDTWO = 94;

  /**
   * Id 95, include_login_account_new, yields AccountLoginBinding, and id 96,
   * include_login_sms_new, yields SmsLoginBinding.
   */
  private static final int LAYOUT_INCLUDELOGINACCOUNTNEW = 95;

  private static final int LAYOUT_INCLUDELOGINSMSNEW = 96;

  /**
   * Id 97, include_meeting_bar, yields TrialHangupBindingImpl.
   */
  private static final int LAYOUT_INCLUDEMEETINGBAR = 97;

  /**
   * Id 98, include_person_verify, yields RegisterStepBinding.
   */
  private static final int LAYOUT_INCLUDEPERSONVERIFY = 98;

  /**
   * Id 99, include_rebind_cellphone_four, yields RebindPhoneBinding; 98 / 50 = 1.
   */
  private static final int LAYOUT_INCLUDEREBINDCELLPHONEFOUR = 99;

  /**
   * Id 100 is the last number in group two, because (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_INCLUDEREBINDCELLPHONEONE = 100;

  /**
   * Id 101 is the first number in group three, because (101 - 1) / 50 = 2.
   */
  private static final int LAYOUT_INCLUDEREBINDCELLPHONETHREE = 101;

  private static final int LAYOUT_INCLUDEREBINDCELLPHONETWO = 102;

  private static final int LAYOUT_ITEMDOWNLOADFILE = 103;

  private static final int LAYOUT_ITEMDOWNLOADFILEOLD = 104;

  /**
   * Id 105, item_group_file, yields FolderItemBindingImpl; 104 / 50 = 2.
   */
  private static final int LAYOUT_ITEMGROUPFILE = 105;

  /**
   * Id 106, item_system_select, yields SystemItemBinding, and id 107, item_user_group_file, yields
   * UserGroupFileBindingImpl.
   */
  private static final int LAYOUT_ITEMSYSTEMSELECT = 106;

  private static final int LAYOUT_ITEMUSERGROUPFILE = 107;

  private static final int LAYOUT_MSGNOTIFYCATIONVIEW = 108;

  /**
   * Id 109, private_top_layout, yields PrivateShowBinding.
   */
  private static final int LAYOUT_PRIVATETOPLAYOUT = 109;

  /**
   * Id 110, rename_dialog, yields RenameDialogBindingImpl.
   */
  private static final int LAYOUT_RENAMEDIALOG = 110;

  private static final int LAYOUT_SWEETDIALOG = 111;

  private static final int LAYOUT_SWEETVIDEOGUIDE = 112;

  /**
   * Id 113, view_case_trial_info_new, yields TrialInfoBindingImpl.
   */
  private static final int LAYOUT_VIEWCASETRIALINFONEW = 113;

  /**
   * Id 114 is the highest number. Any added layout takes 115 or above and, up to 150, divides to 2
   * and so needs its case in createBindingGroup3.
   */
  private static final int LAYOUT_VIEWVIDEOSHOW = 114;

  /**
   * Sized for the 114 entries the static block puts. Keys are R.layout ids and values are the
   * internal numbers above. A layout id never put here reads back as 0, which both getDataBinder
   * overloads treat as not handled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(114);

  static {
    // Each mapping must pair a layout with its own constant. A wrong pairing sends that layout to
    // another case, whose tag test then fails and throws. Putting the same layout id twice keeps
    // only the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_list, LAYOUT_ACTIVITYADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_annotate, LAYOUT_ACTIVITYANNOTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_behavior_exception, LAYOUT_ACTIVITYBEHAVIOREXCEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_case_detail, LAYOUT_ACTIVITYCASEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_case_search, LAYOUT_ACTIVITYCASESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_case_trial, LAYOUT_ACTIVITYCASETRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_image_preview, LAYOUT_ACTIVITYCHATIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_device, LAYOUT_ACTIVITYCHECKDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_close_trial_show, LAYOUT_ACTIVITYCLOSETRIALSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_court_discipline, LAYOUT_ACTIVITYCOURTDISCIPLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back_new, LAYOUT_ACTIVITYFEEDBACKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_list_new, LAYOUT_ACTIVITYFILELISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_preview, LAYOUT_ACTIVITYFILEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_upload, LAYOUT_ACTIVITYFILEUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_upload_edit, LAYOUT_ACTIVITYFILEUPLOADEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_upload_more, LAYOUT_ACTIVITYFILEUPLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_upload_zhongcai, LAYOUT_ACTIVITYFILEUPLOADZHONGCAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_files_download, LAYOUT_ACTIVITYFILESDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_files_download_old, LAYOUT_ACTIVITYFILESDOWNLOADOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_video, LAYOUT_ACTIVITYFULLVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guarantee, LAYOUT_ACTIVITYGUARANTEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guarantee_preview, LAYOUT_ACTIVITYGUARANTEEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_center, LAYOUT_ACTIVITYHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_search, LAYOUT_ACTIVITYHELPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_identity_person, LAYOUT_ACTIVITYIDENTITYPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_indictment, LAYOUT_ACTIVITYINDICTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_indictment_pdf, LAYOUT_ACTIVITYINDICTMENTPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_law_case_file_list, LAYOUT_ACTIVITYLAWCASEFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_law_trial_detail, LAYOUT_ACTIVITYLAWTRIALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_law_trial_detail_xinfang, LAYOUT_ACTIVITYLAWTRIALDETAILXINFANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_code_new, LAYOUT_ACTIVITYLOGINCODENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_new, LAYOUT_ACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_qrcode, LAYOUT_ACTIVITYLOGINQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meeting_chat, LAYOUT_ACTIVITYMEETINGCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meeting_record_sign, LAYOUT_ACTIVITYMEETINGRECORDSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_notify_list, LAYOUT_ACTIVITYMYNOTIFYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_xinfang, LAYOUT_ACTIVITYMYXINFANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notify_detail, LAYOUT_ACTIVITYNOTIFYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notify_feedback, LAYOUT_ACTIVITYNOTIFYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_info, LAYOUT_ACTIVITYPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pic_show, LAYOUT_ACTIVITYPICSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_send_address, LAYOUT_ACTIVITYPREVIEWSENDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_send_address_new, LAYOUT_ACTIVITYPREVIEWSENDADDRESSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private, LAYOUT_ACTIVITYPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_readme_doc, LAYOUT_ACTIVITYREADMEDOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rebind_cellphone, LAYOUT_ACTIVITYREBINDCELLPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_list_new, LAYOUT_ACTIVITYRECORDLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_new, LAYOUT_ACTIVITYRECORDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qrcode, LAYOUT_ACTIVITYSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_address, LAYOUT_ACTIVITYSENDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_address_new, LAYOUT_ACTIVITYSENDADDRESSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_full, LAYOUT_ACTIVITYSIGNFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_select, LAYOUT_ACTIVITYSYSTEMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trial_before_address, LAYOUT_ACTIVITYTRIALBEFOREADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trial_platform_select, LAYOUT_ACTIVITYTRIALPLATFORMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trial_witness_preview, LAYOUT_ACTIVITYTRIALWITNESSPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_show_new, LAYOUT_ACTIVITYUPDATESHOWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_updating, LAYOUT_ACTIVITYUPDATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_guide, LAYOUT_ACTIVITYVIDEOGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_meeting, LAYOUT_ACTIVITYVIDEOMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_waiting_room, LAYOUT_ACTIVITYWAITINGROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_contain, LAYOUT_ACTIVITYWEBCONTAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_behavior_exception_filter, LAYOUT_BOTTOMBEHAVIOREXCEPTIONFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_file_edit, LAYOUT_BOTTOMFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_file_selector, LAYOUT_BOTTOMFILESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_file_upload_status, LAYOUT_BOTTOMFILEUPLOADSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_record_list_new, LAYOUT_BOTTOMRECORDLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_record_sign_list_new, LAYOUT_BOTTOMRECORDSIGNLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_more, LAYOUT_DIALOGDOWNLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_indictment, LAYOUT_DIALOGINDICTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_more_roles, LAYOUT_DIALOGMOREROLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_bottom_selector_zc, LAYOUT_FILEBOTTOMSELECTORZC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_evidence_content, LAYOUT_FRAGMENTEVIDENCECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_evidence_list, LAYOUT_FRAGMENTEVIDENCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_list, LAYOUT_FRAGMENTFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_center, LAYOUT_FRAGMENTHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_behavior_list, LAYOUT_FRAGMENTMYBEHAVIORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_case_list, LAYOUT_FRAGMENTMYCASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_select_platform, LAYOUT_FRAGMENTMYSELECTPLATFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_select_trial, LAYOUT_FRAGMENTMYSELECTTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_trial_list, LAYOUT_FRAGMENTMYTRIALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_home, LAYOUT_FRAGMENTNEWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_info, LAYOUT_FRAGMENTPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_action_bar, LAYOUT_INCLUDEACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_current_password, LAYOUT_INCLUDECURRENTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_forget_password_one, LAYOUT_INCLUDEFORGETPASSWORDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_forget_password_two, LAYOUT_INCLUDEFORGETPASSWORDTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_login_account_new, LAYOUT_INCLUDELOGINACCOUNTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_login_sms_new, LAYOUT_INCLUDELOGINSMSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_meeting_bar, LAYOUT_INCLUDEMEETINGBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_person_verify, LAYOUT_INCLUDEPERSONVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_rebind_cellphone_four, LAYOUT_INCLUDEREBINDCELLPHONEFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_rebind_cellphone_one, LAYOUT_INCLUDEREBINDCELLPHONEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_rebind_cellphone_three, LAYOUT_INCLUDEREBINDCELLPHONETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_rebind_cellphone_two, LAYOUT_INCLUDEREBINDCELLPHONETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_file, LAYOUT_ITEMDOWNLOADFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_file_old, LAYOUT_ITEMDOWNLOADFILEOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_file, LAYOUT_ITEMGROUPFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_select, LAYOUT_ITEMSYSTEMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_group_file, LAYOUT_ITEMUSERGROUPFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_notifycation_view, LAYOUT_MSGNOTIFYCATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.private_top_layout, LAYOUT_PRIVATETOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rename_dialog, LAYOUT_RENAMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sweet_dialog, LAYOUT_SWEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sweet_video_guide, LAYOUT_SWEETVIDEOGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_case_trial_info_new, LAYOUT_VIEWCASETRIALINFONEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_show, LAYOUT_VIEWVIDEOSHOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a key never put, so an unknown layout id skips the if and
    // reaches return null. For example, R.layout.activity_splash yields 59.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The table holds only 1 through 114, so every mapped layout passes this test and an unmapped
    // one never does.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed to the group method, which matches it against the one
      // expected string for the layout.
      final Object tag = view.getTag();
      // A missing tag is rejected before any group is chosen. The group methods therefore never
      // receive null, and their error messages print an actual tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each group holds 50 ids: (id - 1) / 50 gives 0 for 1 to 50, 1 for 51 to 100, and 2 for 101
      // to 114. Traced: id 50 gives 49 / 50 = 0, id 51 gives 50 / 50 = 1, and id 114 gives 113 /
      // 50 = 2. Subtracting 1 first keeps id 50 in the first group; without it, 50 / 50 would send
      // it to the second, which has no case for it. Splitting the 114 cases across three methods
      // keeps each method's body smaller.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Ids 1 to 50, activity_about through activity_rebind_cellphone.
          return createBindingGroup1(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 100, activity_record_list_new through include_rebind_cellphone_one.
          return createBindingGroup2(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Ids 101 to 114, include_rebind_cellphone_three through view_video_show. No quotient
          // above 2 arises, because 114 is the largest id in the table.
          return createBindingGroup3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the layout. That is the result for any
    // layout id missing from the table.
    return null;
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case accepts exactly one tag string, with the
   * literal on the left of equals, so the call works whatever object the tag is. A tag that is not
   * an equal String, such as another layout's name, falls through to an IllegalArgumentException
   * naming the layout and the tag received. The component and view go unchanged to the binding's
   * constructor.
   */
  private final ViewDataBinding createBindingGroup1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // Example: a root tagged "layout/activity_about_0" yields AboutBindingImpl. The same view
        // tagged "layout/activity_guide_0" throws here, even though that tag is valid for id 26,
        // because each case checks only its own layout.
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutBindingImpl(component, view);
        }
        // The message joins the tag with +, so a non-String tag prints through its toString.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSLIST: {
        if ("layout/activity_address_list_0".equals(tag)) {
          return new AddressListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYANNOTATE: {
        if ("layout/activity_annotate_0".equals(tag)) {
          return new AnnotateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_annotate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBEHAVIOREXCEPTION: {
        if ("layout/activity_behavior_exception_0".equals(tag)) {
          // The class built for each layout is set by this case alone. Here
          // activity_behavior_exception yields BehaviorListBinding, so a change of binding class
          // for a layout is made in its case.
          return new BehaviorListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_behavior_exception is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCASEDETAIL: {
        if ("layout/activity_case_detail_0".equals(tag)) {
          return new CaseDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_case_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCASESEARCH: {
        if ("layout/activity_case_search_0".equals(tag)) {
          return new SearchCaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_case_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCASETRIAL: {
        if ("layout/activity_case_trial_0".equals(tag)) {
          return new CaseTrialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_case_trial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATIMAGEPREVIEW: {
        if ("layout/activity_chat_image_preview_0".equals(tag)) {
          return new ChatImagePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_image_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHECKDEVICE: {
        if ("layout/activity_check_device_0".equals(tag)) {
          return new CheckDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOSETRIALSHOW: {
        if ("layout/activity_close_trial_show_0".equals(tag)) {
          // Id 10, activity_close_trial_show, yields TrialDetailBinding. It is handled in this
          // group because (10 - 1) / 50 = 0.
          return new TrialDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_close_trial_show is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOURTDISCIPLINE: {
        if ("layout/activity_court_discipline_0".equals(tag)) {
          return new DisciplineAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_court_discipline is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feed_back_0".equals(tag)) {
          return new FeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKNEW: {
        if ("layout/activity_feed_back_new_0".equals(tag)) {
          return new FeedBackNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_back_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILELISTNEW: {
        if ("layout/activity_file_list_new_0".equals(tag)) {
          return new FileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_list_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILEPREVIEW: {
        if ("layout/activity_file_preview_0".equals(tag)) {
          return new PreviewDiscussBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILEUPLOAD: {
        if ("layout/activity_file_upload_0".equals(tag)) {
          return new FileEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILEUPLOADEDIT: {
        if ("layout/activity_file_upload_edit_0".equals(tag)) {
          return new FileSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_upload_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILEUPLOADMORE: {
        if ("layout/activity_file_upload_more_0".equals(tag)) {
          return new FileUploadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_upload_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILEUPLOADZHONGCAI: {
        if ("layout/activity_file_upload_zhongcai_0".equals(tag)) {
          return new UploadFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_upload_zhongcai is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILESDOWNLOAD: {
        if ("layout/activity_files_download_0".equals(tag)) {
          // activity_files_download and activity_files_download_old have separate ids, 20 and 21,
          // and separate classes, FileDownloadBinding and FileDownloadBinding2. A tag for one does
          // not satisfy the other's case.
          return new FileDownloadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_files_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILESDOWNLOADOLD: {
        if ("layout/activity_files_download_old_0".equals(tag)) {
          return new FileDownloadBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_files_download_old is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGETPASSWORD: {
        if ("layout/activity_forget_password_0".equals(tag)) {
          return new ForgetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFULLVIDEO: {
        if ("layout/activity_full_video_0".equals(tag)) {
          return new MeetingUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_full_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUARANTEE: {
        if ("layout/activity_guarantee_0".equals(tag)) {
          // Id 24, activity_guarantee, yields UserInfoBindingImpl. Id 25 below yields
          // GuaranteeBindingImpl2, and id 63 in the second group yields GuaranteeBindingImpl.
          return new UserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guarantee is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUARANTEEPREVIEW: {
        if ("layout/activity_guarantee_preview_0".equals(tag)) {
          return new GuaranteeBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guarantee_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUIDE: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new GuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPCENTER: {
        if ("layout/activity_help_center_0".equals(tag)) {
          return new PlatformTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPSEARCH: {
        if ("layout/activity_help_search_0".equals(tag)) {
          return new SearchHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIDENTITYPERSON: {
        if ("layout/activity_identity_person_0".equals(tag)) {
          return new IdCardInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_identity_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINDICTMENT: {
        if ("layout/activity_indictment_0".equals(tag)) {
          return new TipIndictmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_indictment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINDICTMENTPDF: {
        if ("layout/activity_indictment_pdf_0".equals(tag)) {
          return new PdfPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_indictment_pdf is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAWCASEFILELIST: {
        if ("layout/activity_law_case_file_list_0".equals(tag)) {
          return new CaseFileTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_law_case_file_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAWTRIALDETAIL: {
        if ("layout/activity_law_trial_detail_0".equals(tag)) {
          return new CaseTrialDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_law_trial_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAWTRIALDETAILXINFANG: {
        if ("layout/activity_law_trial_detail_xinfang_0".equals(tag)) {
          // Id 34 pairs activity_law_trial_detail_xinfang with CaseDetailBinding2.
          return new CaseDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_law_trial_detail_xinfang is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINCODENEW: {
        if ("layout/activity_login_code_new_0".equals(tag)) {
          return new LoginCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_code_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINNEW: {
        if ("layout/activity_login_new_0".equals(tag)) {
          return new LoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINQRCODE: {
        if ("layout/activity_login_qrcode_0".equals(tag)) {
          return new QrLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEETINGCHAT: {
        if ("layout/activity_meeting_chat_0".equals(tag)) {
          return new ChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meeting_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEETINGRECORDSIGN: {
        if ("layout/activity_meeting_record_sign_0".equals(tag)) {
          return new SignBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meeting_record_sign is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYNOTIFYLIST: {
        if ("layout/activity_my_notify_list_0".equals(tag)) {
          return new MyNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_notify_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYXINFANG: {
        if ("layout/activity_my_xinfang_0".equals(tag)) {
          // Id 41, activity_my_xinfang, yields ActionBarContentBinding; id 60 in the next group
          // uses ActionBarContentBinding2.
          return new ActionBarContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_xinfang is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFYDETAIL: {
        if ("layout/activity_notify_detail_0".equals(tag)) {
          return new NotifyDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFYFEEDBACK: {
        if ("layout/activity_notify_feedback_0".equals(tag)) {
          return new FeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONINFO: {
        if ("layout/activity_person_info_0".equals(tag)) {
          return new PersonalInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICSHOW: {
        if ("layout/activity_pic_show_0".equals(tag)) {
          return new PicturePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pic_show is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWSENDADDRESS: {
        if ("layout/activity_preview_send_address_0".equals(tag)) {
          return new SignPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_send_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWSENDADDRESSNEW: {
        if ("layout/activity_preview_send_address_new_0".equals(tag)) {
          return new SignBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_send_address_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATE: {
        if ("layout/activity_private_0".equals(tag)) {
          return new PrivateAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREADMEDOC: {
        if ("layout/activity_readme_doc_0".equals(tag)) {
          return new PdfViewerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_readme_doc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREBINDCELLPHONE: {
        if ("layout/activity_rebind_cellphone_0".equals(tag)) {
          // Id 50 is the last case in this group. A new layout numbered 115 would route to
          // createBindingGroup3 instead, since 114 / 50 = 2, and would need its case there.
          return new RebindCellphoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rebind_cellphone is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100 under the same one-tag-per-case rule as
   * createBindingGroup1. The matching tag constructs the binding, and any other tag throws
   * IllegalArgumentException.
   */
  private final ViewDataBinding createBindingGroup2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYRECORDLISTNEW: {
        if ("layout/activity_record_list_new_0".equals(tag)) {
          // Id 51 opens this group, since (51 - 1) / 50 = 1. activity_record_list_new yields
          // RecordBindingImpl, and id 52, activity_record_new, yields RecordBindingImpl2.
          return new RecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_list_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDNEW: {
        if ("layout/activity_record_new_0".equals(tag)) {
          return new RecordBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASSWORD: {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new PasswordFlipperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANQRCODE: {
        if ("layout/activity_scan_qrcode_0".equals(tag)) {
          return new ScanPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSENDADDRESS: {
        if ("layout/activity_send_address_0".equals(tag)) {
          return new ContactInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSENDADDRESSNEW: {
        if ("layout/activity_send_address_new_0".equals(tag)) {
          return new SendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_address_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETPASSWORD: {
        if ("layout/activity_set_password_0".equals(tag)) {
          // Id 57, activity_set_password, is bound by ForgetPasswordBinding, while
          // activity_forget_password at id 22 is bound by ForgetPasswordBindingImpl. They are
          // separate classes.
          return new ForgetPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNFULL: {
        if ("layout/activity_sign_full_0".equals(tag)) {
          return new SignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_full is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          // Id 59 pairs activity_splash with UpgradeDialogBinding.
          return new UpgradeDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYSTEMSELECT: {
        if ("layout/activity_system_select_0".equals(tag)) {
          return new ActionBarContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRIALBEFOREADDRESS: {
        if ("layout/activity_trial_before_address_0".equals(tag)) {
          return new AddressDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trial_before_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRIALPLATFORMSELECT: {
        if ("layout/activity_trial_platform_select_0".equals(tag)) {
          return new PlatformTabsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trial_platform_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRIALWITNESSPREVIEW: {
        if ("layout/activity_trial_witness_preview_0".equals(tag)) {
          return new GuaranteeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trial_witness_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATESHOWNEW: {
        if ("layout/activity_update_show_new_0".equals(tag)) {
          return new UpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_show_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATING: {
        if ("layout/activity_updating_0".equals(tag)) {
          return new UpdatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_updating is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOGUIDE: {
        if ("layout/activity_video_guide_0".equals(tag)) {
          return new VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOMEETING: {
        if ("layout/activity_video_meeting_0".equals(tag)) {
          return new MeetingVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_meeting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAITINGROOM: {
        if ("layout/activity_waiting_room_0".equals(tag)) {
          return new MeetingWaitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_waiting_room is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBCONTAIN: {
        if ("layout/activity_web_contain_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_contain is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMBEHAVIOREXCEPTIONFILTER: {
        if ("layout/bottom_behavior_exception_filter_0".equals(tag)) {
          // Id 70 is the first non-activity layout, and bottom_behavior_exception_filter yields
          // CaseFilterBinding. The ids follow the layout names in alphabetical order, so bottom,
          // dialog, fragment and include layouts come after the activity ones.
          return new CaseFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_behavior_exception_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMFILEEDIT: {
        if ("layout/bottom_file_edit_0".equals(tag)) {
          return new ReEditCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_file_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMFILESELECTOR: {
        if ("layout/bottom_file_selector_0".equals(tag)) {
          return new FileUploadDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_file_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMFILEUPLOADSTATUS: {
        if ("layout/bottom_file_upload_status_0".equals(tag)) {
          return new UploadStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_file_upload_status is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMRECORDLISTNEW: {
        if ("layout/bottom_record_list_new_0".equals(tag)) {
          return new RecordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_record_list_new is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMRECORDSIGNLISTNEW: {
        if ("layout/bottom_record_sign_list_new_0".equals(tag)) {
          return new RecordSignListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_record_sign_list_new is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDOWNLOADMORE: {
        if ("layout/dialog_download_more_0".equals(tag)) {
          return new DownloadDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_download_more is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINDICTMENT: {
        if ("layout/dialog_indictment_0".equals(tag)) {
          return new IndictmentDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_indictment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMOREROLES: {
        if ("layout/dialog_more_roles_0".equals(tag)) {
          return new DialogMoreRolesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_more_roles is invalid. Received: " + tag);
      }
      case  LAYOUT_FILEBOTTOMSELECTORZC: {
        if ("layout/file_bottom_selector_zc_0".equals(tag)) {
          return new PictureSourceDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for file_bottom_selector_zc is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVIDENCECONTENT: {
        if ("layout/fragment_evidence_content_0".equals(tag)) {
          return new EvidenceListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_evidence_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVIDENCELIST: {
        if ("layout/fragment_evidence_list_0".equals(tag)) {
          // Id 81, fragment_evidence_list, yields PlatformTabsBindingImpl, while id 80 above
          // yields EvidenceListBinding.
          return new PlatformTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_evidence_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILELIST: {
        if ("layout/fragment_file_list_0".equals(tag)) {
          return new FileNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_file_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELPCENTER: {
        if ("layout/fragment_help_center_0".equals(tag)) {
          return new HelpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYBEHAVIORLIST: {
        if ("layout/fragment_my_behavior_list_0".equals(tag)) {
          return new CalendarListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_behavior_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCASELIST: {
        if ("layout/fragment_my_case_list_0".equals(tag)) {
          return new CaseListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_case_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYSELECTPLATFORM: {
        if ("layout/fragment_my_select_platform_0".equals(tag)) {
          return new PlatformTrialListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_select_platform is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYSELECTTRIAL: {
        if ("layout/fragment_my_select_trial_0".equals(tag)) {
          return new MySelectTrialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_select_trial is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYTRIALLIST: {
        if ("layout/fragment_my_trial_list_0".equals(tag)) {
          return new LawCalendarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_trial_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWHOME: {
        if ("layout/fragment_new_home_0".equals(tag)) {
          return new HomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONINFO: {
        if ("layout/fragment_person_info_0".equals(tag)) {
          return new PersonInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_person_info is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEACTIONBAR: {
        if ("layout/include_action_bar_0".equals(tag)) {
          // Id 91, include_action_bar, yields IncludeActionBarBinding. Include layouts reach their
          // bindings through the same single-view getDataBinder as activities.
          return new IncludeActionBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_action_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECURRENTPASSWORD: {
        if ("layout/include_current_password_0".equals(tag)) {
          return new PasswordChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_current_password is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEFORGETPASSWORDONE: {
        if ("layout/include_forget_password_one_0".equals(tag)) {
          return new VerifyPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_forget_password_one is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEFORGETPASSWORDTWO: {
        if ("layout/include_forget_password_two_0".equals(tag)) {
          return new PasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_forget_password_two is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDELOGINACCOUNTNEW: {
        if ("layout/include_login_account_new_0".equals(tag)) {
          return new AccountLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_login_account_new is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDELOGINSMSNEW: {
        if ("layout/include_login_sms_new_0".equals(tag)) {
          return new SmsLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_login_sms_new is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMEETINGBAR: {
        if ("layout/include_meeting_bar_0".equals(tag)) {
          return new TrialHangupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_meeting_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPERSONVERIFY: {
        if ("layout/include_person_verify_0".equals(tag)) {
          return new RegisterStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_person_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEREBINDCELLPHONEFOUR: {
        if ("layout/include_rebind_cellphone_four_0".equals(tag)) {
          return new RebindPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_rebind_cellphone_four is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEREBINDCELLPHONEONE: {
        if ("layout/include_rebind_cellphone_one_0".equals(tag)) {
          // Id 100 closes this group, since (100 - 1) / 50 = 1. Id 101 gives 100 / 50 = 2 and
          // moves to createBindingGroup3.
          return new RebindOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_rebind_cellphone_one is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 114, the last fourteen, under the same tag rule. This
   * is the only group with unused numbers, since ids 115 to 150 would also divide to 2.
   */
  private final ViewDataBinding createBindingGroup3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_INCLUDEREBINDCELLPHONETHREE: {
        if ("layout/include_rebind_cellphone_three_0".equals(tag)) {
          // Id 101, include_rebind_cellphone_three, yields RebindThreeBinding. The four
          // include_rebind_cellphone layouts span two groups: 99 and 100 are in the second, 101
          // and 102 are here.
          return new RebindThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_rebind_cellphone_three is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEREBINDCELLPHONETWO: {
        if ("layout/include_rebind_cellphone_two_0".equals(tag)) {
          return new RebindPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_rebind_cellphone_two is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOWNLOADFILE: {
        if ("layout/item_download_file_0".equals(tag)) {
          // Ids 103 and 104 separate item_download_file, built as FileItemBindingImpl, from
          // item_download_file_old, built as ItemDownloadFileOldBinding.
          return new FileItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_download_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOWNLOADFILEOLD: {
        if ("layout/item_download_file_old_0".equals(tag)) {
          return new ItemDownloadFileOldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_download_file_old is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPFILE: {
        if ("layout/item_group_file_0".equals(tag)) {
          return new FolderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSYSTEMSELECT: {
        if ("layout/item_system_select_0".equals(tag)) {
          return new SystemItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_system_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERGROUPFILE: {
        if ("layout/item_user_group_file_0".equals(tag)) {
          return new UserGroupFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_group_file is invalid. Received: " + tag);
      }
      case  LAYOUT_MSGNOTIFYCATIONVIEW: {
        if ("layout/msg_notifycation_view_0".equals(tag)) {
          // Id 108: the tag spells the layout name msg_notifycation_view as it stands. Renaming
          // that layout therefore also means changing this string, the message and the R.layout
          // key in the static block.
          return new NotifyMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for msg_notifycation_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PRIVATETOPLAYOUT: {
        if ("layout/private_top_layout_0".equals(tag)) {
          return new PrivateShowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for private_top_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RENAMEDIALOG: {
        if ("layout/rename_dialog_0".equals(tag)) {
          return new RenameDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rename_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SWEETDIALOG: {
        if ("layout/sweet_dialog_0".equals(tag)) {
          // Id 111, sweet_dialog, yields SweetDialogBinding2, and id 112, sweet_video_guide,
          // yields TopShowCardBinding.
          return new SweetDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for sweet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SWEETVIDEOGUIDE: {
        if ("layout/sweet_video_guide_0".equals(tag)) {
          return new TopShowCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sweet_video_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCASETRIALINFONEW: {
        if ("layout/view_case_trial_info_new_0".equals(tag)) {
          return new TrialInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_case_trial_info_new is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOSHOW: {
        if ("layout/view_video_show_0".equals(tag)) {
          // Id 114 is the highest, since (114 - 1) / 50 = 2. It is the last case the outer switch
          // in getDataBinder can reach.
          return new MeetingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_show is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Handles requests that pass several root views for one layout. No layout in this table is built
   * from an array here. A null or empty array, or an unmapped id, gives null at once, and a mapped
   * id gives null once views[0] has a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Check for a null list of views.
    if (views == null || views.length == 0) {
      return null;
    }
    // There are no includes that use the given layout id.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      // Applies the same 0-for-absent rule as the single-view overload, so an id never put in the
      // table stops here.
      return null;
    }
    // All views should have a tag.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Reached for every mapped layout whose first view has a tag, since this overload has no
    // per-layout cases.
    return null;
  }

  /**
   * Returns the mappers of other modules, so the data-binding runtime can consult them for layout
   * ids this class answers with null.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below; adding a fourth only grows the list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Fully qualified because each dependency's mapper is also named DataBinderMapperImpl, which
    // would clash with this class's simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A new instance is created on each call. The method keeps no cache, so each caller gets a
    // fresh list in insertion order.
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }
}
