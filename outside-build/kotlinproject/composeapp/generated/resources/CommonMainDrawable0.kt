/*
 * Exposes drawable resources as read-only properties of one singleton, each backed by its own
 * Kotlin lazy delegate wrapped around a matching init_ function. The first read of a property
 * calls that function and keeps the returned DrawableResource inside the delegate. Every later
 * read returns the kept instance without calling the function again. Building the singleton
 * creates only the delegates and calls none of the init_ functions, so a resource costs nothing
 * until it is first read. The properties share no state, so they can be read in any order, and
 * each delegate locks on its own.
 */
package kotlinproject.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource

// Drawable resources of the common source set, each created on first access.
internal object CommonMainDrawable0 {
  /**
   * A lazy with no mode argument uses LazyThreadSafetyMode.SYNCHRONIZED. If two threads read
   * check_box_n at once, only one runs init_checkBoxN, while the other waits and then gets the
   * same object. The lock belongs to this delegate alone, so reading another property never waits
   * on this one.
   */
  public val check_box_n: DrawableResource by 
      lazy { init_checkBoxN() }

  /**
   * This delegate is separate from the one above. Reading check_box_n leaves check_box_s
   * uncreated, and init_checkBoxS runs only when check_box_s itself is first read.
   */
  public val check_box_s: DrawableResource by 
      lazy { init_checkBoxS() }

  /**
   * The created value stays referenced by the singleton for as long as the singleton lives, and
   * nothing here clears or replaces it. Two reads of compose_multiplatform therefore return
   * reference-equal objects, which can be compared with ===.
   */
  public val compose_multiplatform: DrawableResource by 
      lazy { init_composeMultiplatform() }

  /**
   * Each property pairs its snake_case name with an init_ function named in camelCase, for example
   * flip_hor with init_flipHor. A new property needs its matching function, or the lambda will not
   * compile.
   */
  public val flip_hor: DrawableResource by 
      lazy { init_flipHor() }

  /**
   * This is a val whose delegate has no setValue, so callers cannot assign a different resource to
   * flip_ver. The only way to change what it returns is to change init_flipVer.
   */
  public val flip_ver: DrawableResource by 
      lazy { init_flipVer() }

  /**
   * Each property is declared public, but the enclosing object is internal, so ic_add and every
   * other entry can be reached only from inside the same module.
   */
  public val ic_add: DrawableResource by 
      lazy { init_icAdd() }

  /**
   * A shared prefix, as in ic_add and ic_add_cov_bg, links nothing in code. Each name has its own
   * delegate and its own init_ call.
   */
  public val ic_add_cov_bg: DrawableResource by 
      lazy { init_icAddCovBg() }

  public val ic_add_user: DrawableResource by 
      lazy { init_icAddUser() }

  public val ic_app_in_limit: DrawableResource by 
      lazy { init_icAppInLimit() }

  public val ic_app_update: DrawableResource by 
      lazy { init_icAppUpdate() }

  public val ic_bg_vipactivity: DrawableResource by 
      lazy { init_icBgVipactivity() }

  public val ic_btn_create_conv: DrawableResource by 
      lazy { init_icBtnCreateConv() }

  public val ic_buy_add: DrawableResource by 
      lazy { init_icBuyAdd() }

  public val ic_buy_rm: DrawableResource by 
      lazy { init_icBuyRm() }

  public val ic_cardp_bottom: DrawableResource by 
      lazy { init_icCardpBottom() }

  public val ic_cardp_top: DrawableResource by 
      lazy { init_icCardpTop() }

  /**
   * If init_icChacha throws, the exception reaches whoever read ic_chacha and the delegate stays
   * uninitialized. The next read calls the function again rather than reusing a failed result. The
   * same holds for every property here, since all of them use the default lazy.
   */
  public val ic_chacha: DrawableResource by 
      lazy { init_icChacha() }

  public val ic_checked_green: DrawableResource by 
      lazy { init_icCheckedGreen() }

  public val ic_classify_game: DrawableResource by 
      lazy { init_icClassifyGame() }

  public val ic_classify_rule: DrawableResource by 
      lazy { init_icClassifyRule() }

  public val ic_classify_shejiao: DrawableResource by 
      lazy { init_icClassifyShejiao() }

  public val ic_colose_white: DrawableResource by 
      lazy { init_icColoseWhite() }

  public val ic_convention_done: DrawableResource by 
      lazy { init_icConventionDone() }

  public val ic_custom: DrawableResource by 
      lazy { init_icCustom() }

  public val ic_decline: DrawableResource by 
      lazy { init_icDecline() }

  public val ic_default_app: DrawableResource by 
      lazy { init_icDefaultApp() }

  /**
   * The declared type is the non-null DrawableResource, so code reading ic_default_avatar needs no
   * null check.
   */
  public val ic_default_avatar: DrawableResource by 
      lazy { init_icDefaultAvatar() }

  public val ic_default_blue: DrawableResource by 
      lazy { init_icDefaultBlue() }

  public val ic_default_classify: DrawableResource by 
      lazy { init_icDefaultClassify() }

  public val ic_default_green: DrawableResource by 
      lazy { init_icDefaultGreen() }

  public val ic_default_yellow: DrawableResource by 
      lazy { init_icDefaultYellow() }

  public val ic_del_red: DrawableResource by 
      lazy { init_icDelRed() }

  public val ic_dev_owner: DrawableResource by 
      lazy { init_icDevOwner() }

  public val ic_dev_state_tip: DrawableResource by 
      lazy { init_icDevStateTip() }

  public val ic_dialog_close_black: DrawableResource by 
      lazy { init_icDialogCloseBlack() }

  public val ic_dinfo_tip: DrawableResource by 
      lazy { init_icDinfoTip() }

  public val ic_domain_danger: DrawableResource by 
      lazy { init_icDomainDanger() }

  public val ic_double_vip: DrawableResource by 
      lazy { init_icDoubleVip() }

  public val ic_dt_mobie: DrawableResource by 
      lazy { init_icDtMobie() }

  public val ic_dt_pad: DrawableResource by 
      lazy { init_icDtPad() }

  public val ic_dt_watch: DrawableResource by 
      lazy { init_icDtWatch() }

  public val ic_edit: DrawableResource by 
      lazy { init_icEdit() }

  public val ic_eight_leaved_grass: DrawableResource by 
      lazy { init_icEightLeavedGrass() }

  /**
   * The delegate is held in a private backing field, so outside code cannot ask whether ic_empty
   * has been created yet. Any read creates it if needed, and ic_empty_big below is an entirely
   * separate entry.
   */
  public val ic_empty: DrawableResource by 
      lazy { init_icEmpty() }

  public val ic_empty_big: DrawableResource by 
      lazy { init_icEmptyBig() }

  public val ic_ex_green: DrawableResource by 
      lazy { init_icExGreen() }

  public val ic_explan: DrawableResource by 
      lazy { init_icExplan() }

  public val ic_explan_black_indicator: DrawableResource by 
      lazy { init_icExplanBlackIndicator() }

  public val ic_explan_indicator: DrawableResource by 
      lazy { init_icExplanIndicator() }

  public val ic_fanxian1: DrawableResource by 
      lazy { init_icFanxian1() }

  public val ic_fanxian2: DrawableResource by 
      lazy { init_icFanxian2() }

  public val ic_flower_heart: DrawableResource by 
      lazy { init_icFlowerHeart() }

  public val ic_flower_heart_s: DrawableResource by 
      lazy { init_icFlowerHeartS() }

  public val ic_four_glass: DrawableResource by 
      lazy { init_icFourGlass() }

  public val ic_fuc_op_log: DrawableResource by 
      lazy { init_icFucOpLog() }

  public val ic_fuc_screen_share: DrawableResource by 
      lazy { init_icFucScreenShare() }

  public val ic_fuc_state: DrawableResource by 
      lazy { init_icFucState() }

  /**
   * Entries are listed in character order of their names, which is why the ic_fuc_ entries come
   * before ic_func_aboult ('c' sorts before 'n'). The order has no effect at run time, because
   * each delegate is independent.
   */
  public val ic_func_aboult: DrawableResource by 
      lazy { init_icFuncAboult() }

  public val ic_func_anlazy: DrawableResource by 
      lazy { init_icFuncAnlazy() }

  public val ic_func_app_list: DrawableResource by 
      lazy { init_icFuncAppList() }

  public val ic_func_app_record: DrawableResource by 
      lazy { init_icFuncAppRecord() }

  public val ic_func_avaliable_time: DrawableResource by 
      lazy { init_icFuncAvaliableTime() }

  public val ic_func_awalys: DrawableResource by 
      lazy { init_icFuncAwalys() }

  public val ic_func_delay_approval: DrawableResource by 
      lazy { init_icFuncDelayApproval() }

  public val ic_func_duihuanma: DrawableResource by 
      lazy { init_icFuncDuihuanma() }

  public val ic_func_famliy: DrawableResource by 
      lazy { init_icFuncFamliy() }

  public val ic_func_green_net: DrawableResource by 
      lazy { init_icFuncGreenNet() }

  public val ic_func_help_center: DrawableResource by 
      lazy { init_icFuncHelpCenter() }

  public val ic_func_hideapp: DrawableResource by 
      lazy { init_icFuncHideapp() }

  public val ic_func_holiyday_manager: DrawableResource by 
      lazy { init_icFuncHoliydayManager() }

  public val ic_func_huaxiao: DrawableResource by 
      lazy { init_icFuncHuaxiao() }

  public val ic_func_huodong: DrawableResource by 
      lazy { init_icFuncHuodong() }

  public val ic_func_install_approval: DrawableResource by 
      lazy { init_icFuncInstallApproval() }

  public val ic_func_kefu: DrawableResource by 
      lazy { init_icFuncKefu() }

  public val ic_func_limit_classify: DrawableResource by 
      lazy { init_icFuncLimitClassify() }

  public val ic_func_local_limit: DrawableResource by 
      lazy { init_icFuncLocalLimit() }

  public val ic_func_localtion: DrawableResource by 
      lazy { init_icFuncLocaltion() }

  public val ic_func_location_alert: DrawableResource by 
      lazy { init_icFuncLocationAlert() }

  public val ic_func_lock: DrawableResource by 
      lazy { init_icFuncLock() }

  public val ic_func_my_kids: DrawableResource by 
      lazy { init_icFuncMyKids() }

  public val ic_func_qqplugin: DrawableResource by 
      lazy { init_icFuncQqplugin() }

  public val ic_func_realtime_note: DrawableResource by 
      lazy { init_icFuncRealtimeNote() }

  public val ic_func_screen_shot: DrawableResource by 
      lazy { init_icFuncScreenShot() }

  public val ic_func_setting: DrawableResource by 
      lazy { init_icFuncSetting() }

  public val ic_func_showapp: DrawableResource by 
      lazy { init_icFuncShowapp() }

  public val ic_func_trajectory: DrawableResource by 
      lazy { init_icFuncTrajectory() }

  public val ic_func_tuiguang: DrawableResource by 
      lazy { init_icFuncTuiguang() }

  public val ic_func_unlock: DrawableResource by 
      lazy { init_icFuncUnlock() }

  public val ic_func_wxplugin: DrawableResource by 
      lazy { init_icFuncWxplugin() }

  public val ic_func_yaoqm: DrawableResource by 
      lazy { init_icFuncYaoqm() }

  public val ic_func_yueding: DrawableResource by 
      lazy { init_icFuncYueding() }

  /**
   * The property name is the accessor that callers write. Renaming or removing ic_goto therefore
   * breaks every call site at compile time, not at run time, and no lookup by string happens here.
   */
  public val ic_goto: DrawableResource by 
      lazy { init_icGoto() }

  public val ic_goto_triangle: DrawableResource by 
      lazy { init_icGotoTriangle() }

  public val ic_greennet: DrawableResource by 
      lazy { init_icGreennet() }

  public val ic_guanzhugzh: DrawableResource by 
      lazy { init_icGuanzhugzh() }

  public val ic_help: DrawableResource by 
      lazy { init_icHelp() }

  public val ic_holiy_day: DrawableResource by 
      lazy { init_icHoliyDay() }

  public val ic_home: DrawableResource by 
      lazy { init_icHome() }

  public val ic_hot: DrawableResource by 
      lazy { init_icHot() }

  /**
   * ic_huaxiao, ic_func_huaxiao and ic_tab_huaxiao are three distinct entries. Reading all three
   * makes three separate init_ calls, because nothing here merges names that share a word.
   */
  public val ic_huaxiao: DrawableResource by 
      lazy { init_icHuaxiao() }

  public val ic_icon_greendot: DrawableResource by 
      lazy { init_icIconGreendot() }

  public val ic_jinggao: DrawableResource by 
      lazy { init_icJinggao() }

  public val ic_kid_update: DrawableResource by 
      lazy { init_icKidUpdate() }

  public val ic_launcher: DrawableResource by 
      lazy { init_icLauncher() }

  public val ic_lianxikefu: DrawableResource by 
      lazy { init_icLianxikefu() }

  public val ic_lijitixian: DrawableResource by 
      lazy { init_icLijitixian() }

  public val ic_location_abnormal: DrawableResource by 
      lazy { init_icLocationAbnormal() }

  public val ic_location_ok: DrawableResource by 
      lazy { init_icLocationOk() }

  public val ic_month_next: DrawableResource by 
      lazy { init_icMonthNext() }

  public val ic_month_pre: DrawableResource by 
      lazy { init_icMonthPre() }

  public val ic_navigtion_back: DrawableResource by 
      lazy { init_icNavigtionBack() }

  public val ic_nodevice: DrawableResource by 
      lazy { init_icNodevice() }

  public val ic_note: DrawableResource by 
      lazy { init_icNote() }

  public val ic_notify_bell: DrawableResource by 
      lazy { init_icNotifyBell() }

  public val ic_notify_dot: DrawableResource by 
      lazy { init_icNotifyDot() }

  public val ic_now_lock: DrawableResource by 
      lazy { init_icNowLock() }

  public val ic_now_unlock: DrawableResource by 
      lazy { init_icNowUnlock() }

  /**
   * ic_op_log sorts before ic_oplog1 because '_' (code 95) comes before 'l' (code 108). Follow the
   * same rule when inserting a name so the list stays in order.
   */
  public val ic_op_log: DrawableResource by 
      lazy { init_icOpLog() }

  public val ic_oplog1: DrawableResource by 
      lazy { init_icOplog1() }

  public val ic_oplog2: DrawableResource by 
      lazy { init_icOplog2() }

  public val ic_otg: DrawableResource by 
      lazy { init_icOtg() }

  public val ic_pay_ali: DrawableResource by 
      lazy { init_icPayAli() }

  public val ic_pay_wx: DrawableResource by 
      lazy { init_icPayWx() }

  public val ic_perms_tip: DrawableResource by 
      lazy { init_icPermsTip() }

  public val ic_perx_yule: DrawableResource by 
      lazy { init_icPerxYule() }

  public val ic_phone_offline: DrawableResource by 
      lazy { init_icPhoneOffline() }

  public val ic_phone_online: DrawableResource by 
      lazy { init_icPhoneOnline() }

  public val ic_prex_game: DrawableResource by 
      lazy { init_icPrexGame() }

  public val ic_prex_shejiao: DrawableResource by 
      lazy { init_icPrexShejiao() }

  public val ic_received_reward: DrawableResource by 
      lazy { init_icReceivedReward() }

  public val ic_refresh: DrawableResource by 
      lazy { init_icRefresh() }

  public val ic_rise: DrawableResource by 
      lazy { init_icRise() }

  public val ic_rm_app: DrawableResource by 
      lazy { init_icRmApp() }

  public val ic_rqcode_null: DrawableResource by 
      lazy { init_icRqcodeNull() }

  public val ic_rtc_lock: DrawableResource by 
      lazy { init_icRtcLock() }

  /**
   * init_icRtcQiao runs on whichever thread first reads ic_rtc_qiao. Any work that function does
   * happens wherever that first read takes place, including a UI thread.
   */
  public val ic_rtc_qiao: DrawableResource by 
      lazy { init_icRtcQiao() }

  public val ic_rtc_refresh: DrawableResource by 
      lazy { init_icRtcRefresh() }

  public val ic_rtc_switch: DrawableResource by 
      lazy { init_icRtcSwitch() }

  public val ic_rtc_unlock: DrawableResource by 
      lazy { init_icRtcUnlock() }

  /**
   * ic_rtcop_exp follows the ic_rtc_ group for the same reason as above: after the shared
   * "ic_rtc", '_' (95) sorts before 'o' (111).
   */
  public val ic_rtcop_exp: DrawableResource by 
      lazy { init_icRtcopExp() }

  public val ic_school_day: DrawableResource by 
      lazy { init_icSchoolDay() }

  public val ic_shadow_icon: DrawableResource by 
      lazy { init_icShadowIcon() }

  public val ic_share_pyq: DrawableResource by 
      lazy { init_icSharePyq() }

  public val ic_share_save: DrawableResource by 
      lazy { init_icShareSave() }

  public val ic_share_wxhy: DrawableResource by 
      lazy { init_icShareWxhy() }

  public val ic_shiduan: DrawableResource by 
      lazy { init_icShiduan() }

  public val ic_shouqi_green: DrawableResource by 
      lazy { init_icShouqiGreen() }

  public val ic_show_pwd: DrawableResource by 
      lazy { init_icShowPwd() }

  /**
   * For example, reading ic_tab_home three times calls init_icTabHome once, on the first read. The
   * second and third reads return that same object, and ic_tab_home_s below stays uncreated unless
   * it is read itself.
   */
  public val ic_tab_home: DrawableResource by 
      lazy { init_icTabHome() }

  public val ic_tab_home_s: DrawableResource by 
      lazy { init_icTabHomeS() }

  public val ic_tab_huaxiao: DrawableResource by 
      lazy { init_icTabHuaxiao() }

  public val ic_tab_huaxiao_s: DrawableResource by 
      lazy { init_icTabHuaxiaoS() }

  public val ic_tab_manager: DrawableResource by 
      lazy { init_icTabManager() }

  public val ic_tab_manager_s: DrawableResource by 
      lazy { init_icTabManagerS() }

  public val ic_tab_me: DrawableResource by 
      lazy { init_icTabMe() }

  public val ic_tab_me_s: DrawableResource by 
      lazy { init_icTabMeS() }

  public val ic_tab_sv_n: DrawableResource by 
      lazy { init_icTabSvN() }

  public val ic_tab_sv_s: DrawableResource by 
      lazy { init_icTabSvS() }

  public val ic_tab_vip_n: DrawableResource by 
      lazy { init_icTabVipN() }

  public val ic_tab_vip_s: DrawableResource by 
      lazy { init_icTabVipS() }

  public val ic_tab_yueding: DrawableResource by 
      lazy { init_icTabYueding() }

  public val ic_tab_yueding_s: DrawableResource by 
      lazy { init_icTabYuedingS() }

  public val ic_tag: DrawableResource by 
      lazy { init_icTag() }

  public val ic_text_svip: DrawableResource by 
      lazy { init_icTextSvip() }

  public val ic_text_vip: DrawableResource by 
      lazy { init_icTextVip() }

  /**
   * The four ic_time_indicator_ entries appear as fo, one, three, two because names sort by their
   * characters, not by what the suffix means. Code that needs them in another order must list them
   * in that order itself.
   */
  public val ic_time_indicator_fo: DrawableResource by 
      lazy { init_icTimeIndicatorFo() }

  public val ic_time_indicator_one: DrawableResource by 
      lazy { init_icTimeIndicatorOne() }

  public val ic_time_indicator_three: DrawableResource by 
      lazy { init_icTimeIndicatorThree() }

  public val ic_time_indicator_two: DrawableResource by 
      lazy { init_icTimeIndicatorTwo() }

  public val ic_timeout_img: DrawableResource by 
      lazy { init_icTimeoutImg() }

  public val ic_tip_edit_not_ok: DrawableResource by 
      lazy { init_icTipEditNotOk() }

  public val ic_tip_edit_ok: DrawableResource by 
      lazy { init_icTipEditOk() }

  public val ic_total_duration: DrawableResource by 
      lazy { init_icTotalDuration() }

  public val ic_v: DrawableResource by 
      lazy { init_icV() }

  /**
   * ic_vip6_bg comes before ic_vip_check_n because '6' (54) sorts before '_' (95).
   */
  public val ic_vip6_bg: DrawableResource by 
      lazy { init_icVip6Bg() }

  public val ic_vip_check_n: DrawableResource by 
      lazy { init_icVipCheckN() }

  public val ic_vip_check_s: DrawableResource by 
      lazy { init_icVipCheckS() }

  public val ic_vip_dingwei: DrawableResource by 
      lazy { init_icVipDingwei() }

  public val ic_vip_family: DrawableResource by 
      lazy { init_icVipFamily() }

  public val ic_vip_fenxi: DrawableResource by 
      lazy { init_icVipFenxi() }

  public val ic_vip_guank: DrawableResource by 
      lazy { init_icVipGuank() }

  public val ic_vip_install: DrawableResource by 
      lazy { init_icVipInstall() }

  public val ic_vip_location: DrawableResource by 
      lazy { init_icVipLocation() }

  public val ic_vip_note: DrawableResource by 
      lazy { init_icVipNote() }

  public val ic_vip_screen: DrawableResource by 
      lazy { init_icVipScreen() }

  public val ic_vip_yueding: DrawableResource by 
      lazy { init_icVipYueding() }

  /**
   * Even if ic_wait_buy is never read, its Lazy wrapper and lambda are created along with the
   * singleton. Only the init_icWaitBuy call and its result are deferred.
   */
  public val ic_wait_buy: DrawableResource by 
      lazy { init_icWaitBuy() }

  public val ic_warning: DrawableResource by 
      lazy { init_icWarning() }

  public val ic_wei_peizhi: DrawableResource by 
      lazy { init_icWeiPeizhi() }

  public val ic_weiqiyong: DrawableResource by 
      lazy { init_icWeiqiyong() }

  public val ic_wx_app: DrawableResource by 
      lazy { init_icWxApp() }

  public val ic_yueding_blue: DrawableResource by 
      lazy { init_icYuedingBlue() }

  public val ic_yueding_green: DrawableResource by 
      lazy { init_icYuedingGreen() }

  public val ic_yueding_red: DrawableResource by 
      lazy { init_icYuedingRed() }

  /**
   * Names without the ic_ prefix, such as resize and restore, follow the same pattern: one
   * delegate and one init_ function each, sorted together with the rest.
   */
  public val resize: DrawableResource by 
      lazy { init_resize() }

  public val restore: DrawableResource by 
      lazy { init_restore() }

  /**
   * rot_left and rot_right sort ahead of rotate_left because "rot_" comes before "rota" ('_' is
   * 95, 'a' is 97). rot_left and rotate_left are separate entries with separate init_ functions.
   */
  public val rot_left: DrawableResource by 
      lazy { init_rotLeft() }

  public val rot_right: DrawableResource by 
      lazy { init_rotRight() }

  /**
   * This is the last entry. A new name that sorts after rotate_left goes below it, with its
   * function named in the same camelCase form, the way rotate_left pairs with init_rotateLeft.
   */
  public val rotate_left: DrawableResource by 
      lazy { init_rotateLeft() }
}
