/*
 * Maps each name to a fixed int through 322 public static final int constants and nothing else: no
 * methods, no instances and no mutable state. Values rise by exactly one in field order, from
 * 2130837504 on the first field to 2130837825 on the last, so no two names share a value and a
 * field's value minus 2130837504 gives its zero-based position. Callers read the fields directly.
 * Each field is a compile-time constant, so the Java compiler copies its value into every class
 * that reads it, and a changed value reaches those classes only when they are recompiled as well.
 */
package com.zm.tsz;

/**
 * Final so it cannot be subclassed; since every field is static, reading a value never needs an
 * instance.
 */
public final class R$drawable {
	/**
	 * Lowest value and offset 0. Every later field equals this value plus its position, for
	 * example back at 2130837563 is offset 59, and notification_template_icon_bg at 2130837825 is
	 * offset 321.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
	public static final int abc_btn_borderless_material = 2130837505;
	public static final int abc_btn_check_material = 2130837506;
	/**
	 * The _000 and _015 variants here, and the radio and switch ones below, sit next to each other
	 * with consecutive values, as the list is sorted by name.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
	public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
	public static final int abc_btn_default_mtrl_shape = 2130837509;
	public static final int abc_btn_radio_material = 2130837510;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
	public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
	public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
	public static final int abc_cab_background_internal_bg = 2130837517;
	public static final int abc_cab_background_top_material = 2130837518;
	public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
	public static final int abc_dialog_material_background_dark = 2130837520;
	public static final int abc_dialog_material_background_light = 2130837521;
	public static final int abc_edit_text_material = 2130837522;
	public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
	public static final int abc_ic_clear_mtrl_alpha = 2130837524;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
	public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
	public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
	public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
	public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
	public static final int abc_item_background_holo_dark = 2130837535;
	public static final int abc_item_background_holo_light = 2130837536;
	public static final int abc_list_divider_mtrl_alpha = 2130837537;
	public static final int abc_list_focused_holo = 2130837538;
	public static final int abc_list_longpressed_holo = 2130837539;
	public static final int abc_list_pressed_holo_dark = 2130837540;
	public static final int abc_list_pressed_holo_light = 2130837541;
	public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
	public static final int abc_list_selector_background_transition_holo_light = 2130837543;
	public static final int abc_list_selector_disabled_holo_dark = 2130837544;
	public static final int abc_list_selector_disabled_holo_light = 2130837545;
	public static final int abc_list_selector_holo_dark = 2130837546;
	public static final int abc_list_selector_holo_light = 2130837547;
	/**
	 * Within the abc_ run, names stay in alphabetical order and values stay one apart; the run
	 * ends at abc_textfield_search_material, 2130837562, offset 58.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
	public static final int abc_popup_background_mtrl_mult = 2130837549;
	public static final int abc_ratingbar_full_material = 2130837550;
	public static final int abc_spinner_mtrl_am_alpha = 2130837551;
	public static final int abc_spinner_textfield_background_material = 2130837552;
	public static final int abc_switch_thumb_material = 2130837553;
	public static final int abc_switch_track_mtrl_alpha = 2130837554;
	public static final int abc_tab_indicator_material = 2130837555;
	public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
	public static final int abc_text_cursor_mtrl_alpha = 2130837557;
	public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
	public static final int abc_textfield_default_mtrl_alpha = 2130837559;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
	public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
	public static final int abc_textfield_search_material = 2130837562;
	/**
	 * The names that follow keep the same alphabetical order and one-step spacing up to zhifubao.
	 * For every field before notification_template_icon_bg, alphabetical rank and value therefore
	 * agree.
	 */
	public static final int back = 2130837563;
	public static final int back_hover = 2130837564;
	public static final int back_selector = 2130837565;
	public static final int bg_magazine_more = 2130837566;
	public static final int btn = 2130837567;
	public static final int btn_tixian1 = 2130837568;
	public static final int btn_tixian_hover = 2130837569;
	public static final int circle_progress = 2130837570;
	public static final int common_rounded_corner_white_rect = 2130837571;
	public static final int custom_dd_selector_text = 2130837572;
	public static final int dacha = 2130837573;
	public static final int dd_cancel_press_round_shape = 2130837574;
	public static final int dd_item_press_round_shape = 2130837575;
	public static final int dd_item_round_shape = 2130837576;
	public static final int dd_selector_cancel_click = 2130837577;
	public static final int dd_selector_item_click = 2130837578;
	public static final int dd_selector_text = 2130837579;
	public static final int dd_white_round_shape = 2130837580;
	public static final int dialog_background = 2130837581;
	public static final int dialog_button_bg_selector = 2130837582;
	public static final int fab_background = 2130837583;
	public static final int fenxiang = 2130837584;
	public static final int gengduo_01 = 2130837585;
	public static final int gengduo_gerenziliao = 2130837586;
	public static final int gengduo_lianxiwm = 2130837587;
	public static final int gengduo_qupingfen = 2130837588;
	public static final int gengduo_shangwhezuo = 2130837589;
	public static final int gerenziliao_dacha = 2130837590;
	public static final int gerenziliao_erweima = 2130837591;
	public static final int gerenziliao_toux = 2130837592;
	public static final int graycorner = 2130837593;
	public static final int graycorner2 = 2130837594;
	public static final int guid2 = 2130837595;
	public static final int guide0 = 2130837596;
	public static final int guide1 = 2130837597;
	public static final int hezuoshangjia_meiyou = 2130837598;
	public static final int ic_launcher = 2130837599;
	public static final int ic_launcher_notify = 2130837600;
	/**
	 * Each iconN is directly followed by iconN_2, so the two values always differ by one, for
	 * example icon1 at 2130837601 and icon1_2 at 2130837602.
	 */
	public static final int icon1 = 2130837601;
	public static final int icon1_2 = 2130837602;
	public static final int icon2 = 2130837603;
	public static final int icon2_2 = 2130837604;
	public static final int icon3 = 2130837605;
	public static final int icon3_2 = 2130837606;
	public static final int icon4 = 2130837607;
	public static final int icon4_2 = 2130837608;
	public static final int icon_changjianwenti = 2130837609;
	public static final int icon_kaitong_vip = 2130837610;
	public static final int icon_mingxi = 2130837611;
	public static final int icon_paihanban = 2130837612;
	public static final int icon_quxian = 2130837613;
	public static final int icon_shoutuzhuanqian = 2130837614;
	public static final int icon_xinshourenwu = 2130837615;
	public static final int kexuan = 2130837616;
	public static final int kongkongruye = 2130837617;
	public static final int levelcorner = 2130837618;
	public static final int line_setting_scan = 2130837619;
	public static final int login_bg_normal = 2130837620;
	public static final int login_bg_press = 2130837621;
	public static final int notfound = 2130837622;
	/**
	 * The checked, normal and selector names are three consecutive values, 2130837623 to
	 * 2130837625. Nothing in the class ties them together beyond name and order.
	 */
	public static final int pd_checkbox_checked = 2130837623;
	public static final int pd_checkbox_normal = 2130837624;
	public static final int pd_checkbox_selector = 2130837625;
	public static final int pd_empty_picture = 2130837626;
	public static final int pd_selector = 2130837627;
	public static final int pd_title_bar_action_selector = 2130837628;
	public static final int pengyquan = 2130837629;
	public static final int ptr_rotate_arrow = 2130837630;
	public static final int qijing_01 = 2130837631;
	public static final int qijing_03 = 2130837632;
	public static final int qijing_04 = 2130837633;
	public static final int qujin_icon = 2130837634;
	public static final int qujin_jiaobiao = 2130837635;
	public static final int qujin_kong = 2130837636;
	public static final int qujing_01 = 2130837637;
	public static final int qujing_02 = 2130837638;
	public static final int qujing_03 = 2130837639;
	public static final int qujing_04 = 2130837640;
	public static final int qujing_bg_02 = 2130837641;
	public static final int redcorner = 2130837642;
	public static final int shoutu_bg01 = 2130837643;
	public static final int shoutu_paihang = 2130837644;
	public static final int shouye_bg = 2130837645;
	public static final int shouye_hg = 2130837646;
	public static final int shouye_jb = 2130837647;
	public static final int shouye_tanchuan = 2130837648;
	public static final int snackbar_background = 2130837649;
	public static final int spinner_76_inner = 2130837650;
	/**
	 * Start of the ssdk_ run at 2130837651, offset 147. It runs through ssdk_title_div at
	 * 2130837805, which is 155 fields with no gaps.
	 */
	public static final int ssdk_auth_title_back = 2130837651;
	public static final int ssdk_back_arr = 2130837652;
	public static final int ssdk_logo = 2130837653;
	public static final int ssdk_oks_auth_follow_cb_chd = 2130837654;
	public static final int ssdk_oks_auth_follow_cb_unc = 2130837655;
	public static final int ssdk_oks_auth_title_back = 2130837656;
	public static final int ssdk_oks_blue_point = 2130837657;
	public static final int ssdk_oks_btn_back_nor = 2130837658;
	public static final int ssdk_oks_classic_platform_corners_bg = 2130837659;
	public static final int ssdk_oks_edittext_back = 2130837660;
	public static final int ssdk_oks_img_cancel = 2130837661;
	public static final int ssdk_oks_light_blue_point = 2130837662;
	/**
	 * The plain ssdk_oks_logo_ names span 2130837663 to 2130837702, forty fields. Unlike the
	 * skyblue run below, they have no _checked partners.
	 */
	public static final int ssdk_oks_logo_alipay = 2130837663;
	public static final int ssdk_oks_logo_bluetooth = 2130837664;
	public static final int ssdk_oks_logo_douban = 2130837665;
	public static final int ssdk_oks_logo_dropbox = 2130837666;
	public static final int ssdk_oks_logo_email = 2130837667;
	public static final int ssdk_oks_logo_evernote = 2130837668;
	public static final int ssdk_oks_logo_facebook = 2130837669;
	public static final int ssdk_oks_logo_facebookmessenger = 2130837670;
	public static final int ssdk_oks_logo_flickr = 2130837671;
	public static final int ssdk_oks_logo_foursquare = 2130837672;
	public static final int ssdk_oks_logo_googleplus = 2130837673;
	public static final int ssdk_oks_logo_instagram = 2130837674;
	public static final int ssdk_oks_logo_instapaper = 2130837675;
	public static final int ssdk_oks_logo_kaixin = 2130837676;
	public static final int ssdk_oks_logo_kakaostory = 2130837677;
	public static final int ssdk_oks_logo_kakaotalk = 2130837678;
	public static final int ssdk_oks_logo_laiwang = 2130837679;
	public static final int ssdk_oks_logo_laiwangmoments = 2130837680;
	public static final int ssdk_oks_logo_line = 2130837681;
	public static final int ssdk_oks_logo_linkedin = 2130837682;
	public static final int ssdk_oks_logo_mingdao = 2130837683;
	public static final int ssdk_oks_logo_pinterest = 2130837684;
	public static final int ssdk_oks_logo_pocket = 2130837685;
	public static final int ssdk_oks_logo_qq = 2130837686;
	public static final int ssdk_oks_logo_qzone = 2130837687;
	public static final int ssdk_oks_logo_renren = 2130837688;
	public static final int ssdk_oks_logo_shortmessage = 2130837689;
	public static final int ssdk_oks_logo_sinaweibo = 2130837690;
	public static final int ssdk_oks_logo_sohusuishenkan = 2130837691;
	public static final int ssdk_oks_logo_tencentweibo = 2130837692;
	public static final int ssdk_oks_logo_tumblr = 2130837693;
	public static final int ssdk_oks_logo_twitter = 2130837694;
	public static final int ssdk_oks_logo_vkontakte = 2130837695;
	public static final int ssdk_oks_logo_wechat = 2130837696;
	public static final int ssdk_oks_logo_wechatfavorite = 2130837697;
	public static final int ssdk_oks_logo_wechatmoments = 2130837698;
	public static final int ssdk_oks_logo_whatsapp = 2130837699;
	public static final int ssdk_oks_logo_yixin = 2130837700;
	public static final int ssdk_oks_logo_yixinmoments = 2130837701;
	public static final int ssdk_oks_logo_youdao = 2130837702;
	public static final int ssdk_oks_pin = 2130837703;
	public static final int ssdk_oks_ptr_ptr = 2130837704;
	public static final int ssdk_oks_shake_to_share_back = 2130837705;
	public static final int ssdk_oks_skyblue_actionbar_back_btn = 2130837706;
	public static final int ssdk_oks_skyblue_actionbar_ok_btn = 2130837707;
	public static final int ssdk_oks_skyblue_editpage_bg = 2130837708;
	public static final int ssdk_oks_skyblue_editpage_close = 2130837709;
	public static final int ssdk_oks_skyblue_editpage_divider = 2130837710;
	public static final int ssdk_oks_skyblue_editpage_image_bg = 2130837711;
	public static final int ssdk_oks_skyblue_editpage_image_remove = 2130837712;
	/**
	 * The skyblue logos come in pairs: a base name, then its _checked form with the next value.
	 * Across the 84 fields from 2130837713 to 2130837796, every base value is odd and its partner
	 * is the even value right after it, for example qq at 2130837761 and qq_checked at 2130837762.
	 */
	public static final int ssdk_oks_skyblue_logo_alipayshare = 2130837713;
	public static final int ssdk_oks_skyblue_logo_alipayshare_checked = 2130837714;
	public static final int ssdk_oks_skyblue_logo_baidutieba = 2130837715;
	public static final int ssdk_oks_skyblue_logo_baidutieba_checked = 2130837716;
	public static final int ssdk_oks_skyblue_logo_bluetooth = 2130837717;
	public static final int ssdk_oks_skyblue_logo_bluetooth_checked = 2130837718;
	public static final int ssdk_oks_skyblue_logo_douban = 2130837719;
	public static final int ssdk_oks_skyblue_logo_douban_checked = 2130837720;
	public static final int ssdk_oks_skyblue_logo_dropbox = 2130837721;
	public static final int ssdk_oks_skyblue_logo_dropbox_checked = 2130837722;
	public static final int ssdk_oks_skyblue_logo_email = 2130837723;
	public static final int ssdk_oks_skyblue_logo_email_checked = 2130837724;
	public static final int ssdk_oks_skyblue_logo_evernote = 2130837725;
	public static final int ssdk_oks_skyblue_logo_evernote_checked = 2130837726;
	public static final int ssdk_oks_skyblue_logo_facebook = 2130837727;
	public static final int ssdk_oks_skyblue_logo_facebook_checked = 2130837728;
	public static final int ssdk_oks_skyblue_logo_facebookmessenger = 2130837729;
	public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked = 2130837730;
	public static final int ssdk_oks_skyblue_logo_flickr = 2130837731;
	public static final int ssdk_oks_skyblue_logo_flickr_checked = 2130837732;
	public static final int ssdk_oks_skyblue_logo_foursquare = 2130837733;
	public static final int ssdk_oks_skyblue_logo_foursquare_checked = 2130837734;
	public static final int ssdk_oks_skyblue_logo_googleplus = 2130837735;
	public static final int ssdk_oks_skyblue_logo_googleplus_checked = 2130837736;
	public static final int ssdk_oks_skyblue_logo_instagram = 2130837737;
	public static final int ssdk_oks_skyblue_logo_instagram_checked = 2130837738;
	public static final int ssdk_oks_skyblue_logo_instapaper = 2130837739;
	public static final int ssdk_oks_skyblue_logo_instapaper_checked = 2130837740;
	public static final int ssdk_oks_skyblue_logo_kaixin = 2130837741;
	public static final int ssdk_oks_skyblue_logo_kaixin_checked = 2130837742;
	public static final int ssdk_oks_skyblue_logo_kakaostory = 2130837743;
	public static final int ssdk_oks_skyblue_logo_kakaostory_checked = 2130837744;
	public static final int ssdk_oks_skyblue_logo_kakaotalk = 2130837745;
	public static final int ssdk_oks_skyblue_logo_kakaotalk_checked = 2130837746;
	public static final int ssdk_oks_skyblue_logo_laiwangmoments = 2130837747;
	public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked = 2130837748;
	public static final int ssdk_oks_skyblue_logo_line = 2130837749;
	public static final int ssdk_oks_skyblue_logo_line_checked = 2130837750;
	public static final int ssdk_oks_skyblue_logo_linkedin = 2130837751;
	public static final int ssdk_oks_skyblue_logo_linkedin_checked = 2130837752;
	public static final int ssdk_oks_skyblue_logo_mingdao = 2130837753;
	public static final int ssdk_oks_skyblue_logo_mingdao_checked = 2130837754;
	public static final int ssdk_oks_skyblue_logo_neteasemicroblog = 2130837755;
	public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked = 2130837756;
	public static final int ssdk_oks_skyblue_logo_pinterest = 2130837757;
	public static final int ssdk_oks_skyblue_logo_pinterest_checked = 2130837758;
	public static final int ssdk_oks_skyblue_logo_pocket = 2130837759;
	public static final int ssdk_oks_skyblue_logo_pocket_checked = 2130837760;
	public static final int ssdk_oks_skyblue_logo_qq = 2130837761;
	public static final int ssdk_oks_skyblue_logo_qq_checked = 2130837762;
	public static final int ssdk_oks_skyblue_logo_qzone = 2130837763;
	public static final int ssdk_oks_skyblue_logo_qzone_checked = 2130837764;
	public static final int ssdk_oks_skyblue_logo_renren = 2130837765;
	public static final int ssdk_oks_skyblue_logo_renren_checked = 2130837766;
	public static final int ssdk_oks_skyblue_logo_shortmessage = 2130837767;
	public static final int ssdk_oks_skyblue_logo_shortmessage_checked = 2130837768;
	public static final int ssdk_oks_skyblue_logo_sinaweibo = 2130837769;
	public static final int ssdk_oks_skyblue_logo_sinaweibo_checked = 2130837770;
	public static final int ssdk_oks_skyblue_logo_sohumicroblog = 2130837771;
	public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked = 2130837772;
	public static final int ssdk_oks_skyblue_logo_sohusuishenkan = 2130837773;
	public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked = 2130837774;
	public static final int ssdk_oks_skyblue_logo_tencentweibo = 2130837775;
	public static final int ssdk_oks_skyblue_logo_tencentweibo_checked = 2130837776;
	public static final int ssdk_oks_skyblue_logo_tumblr = 2130837777;
	public static final int ssdk_oks_skyblue_logo_tumblr_checked = 2130837778;
	public static final int ssdk_oks_skyblue_logo_twitter = 2130837779;
	public static final int ssdk_oks_skyblue_logo_twitter_checked = 2130837780;
	public static final int ssdk_oks_skyblue_logo_vkontakte = 2130837781;
	public static final int ssdk_oks_skyblue_logo_vkontakte_checked = 2130837782;
	public static final int ssdk_oks_skyblue_logo_wechat = 2130837783;
	public static final int ssdk_oks_skyblue_logo_wechat_checked = 2130837784;
	public static final int ssdk_oks_skyblue_logo_wechatfavorite = 2130837785;
	public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked = 2130837786;
	public static final int ssdk_oks_skyblue_logo_wechatmoments = 2130837787;
	public static final int ssdk_oks_skyblue_logo_wechatmoments_checked = 2130837788;
	public static final int ssdk_oks_skyblue_logo_whatsapp = 2130837789;
	public static final int ssdk_oks_skyblue_logo_whatsapp_checked = 2130837790;
	public static final int ssdk_oks_skyblue_logo_yixin = 2130837791;
	public static final int ssdk_oks_skyblue_logo_yixin_checked = 2130837792;
	public static final int ssdk_oks_skyblue_logo_yixinmoments = 2130837793;
	public static final int ssdk_oks_skyblue_logo_yixinmoments_checked = 2130837794;
	public static final int ssdk_oks_skyblue_logo_youdao = 2130837795;
	public static final int ssdk_oks_skyblue_logo_youdao_checked = 2130837796;
	/**
	 * The pairing stops here. These five platform_ fields take the next values, 2130837797 to
	 * 2130837801, with no base or _checked partner structure.
	 */
	public static final int ssdk_oks_skyblue_platform_checked = 2130837797;
	public static final int ssdk_oks_skyblue_platform_checked_disabled = 2130837798;
	public static final int ssdk_oks_skyblue_platform_list_item = 2130837799;
	public static final int ssdk_oks_skyblue_platform_list_item_selected = 2130837800;
	public static final int ssdk_oks_skyblue_platform_list_selector = 2130837801;
	public static final int ssdk_oks_title_back = 2130837802;
	public static final int ssdk_oks_title_shadow = 2130837803;
	public static final int ssdk_oks_yaoyiyao = 2130837804;
	public static final int ssdk_title_div = 2130837805;
	/**
	 * Back to the app's own names after the ssdk_ run, continuing alphabetically from t onward at
	 * 2130837806.
	 */
	public static final int tixian_jine = 2130837806;
	public static final int tixian_jine2 = 2130837807;
	public static final int touxiang_01 = 2130837808;
	public static final int touxiang_02 = 2130837809;
	public static final int transparent = 2130837810;
	public static final int vip_bg = 2130837811;
	public static final int vip_wancheng = 2130837812;
	public static final int vip_xinjian_btn = 2130837813;
	public static final int vip_xx = 2130837814;
	public static final int vip_zengjia = 2130837815;
	public static final int webchat_bg = 2130837816;
	public static final int wechat = 2130837817;
	public static final int welcome = 2130837818;
	public static final int white_selector = 2130837819;
	public static final int whitecorner = 2130837820;
	public static final int whitecorner_selector = 2130837821;
	public static final int xlistview_arrow = 2130837822;
	public static final int yellowcorner = 2130837823;
	/**
	 * Last field in alphabetical order, 2130837824, offset 320.
	 */
	public static final int zhifubao = 2130837824;
	/**
	 * Breaks the alphabetical order but still takes the next value: zhifubao at 2130837824 plus
	 * one gives 2130837825, the highest value in the class. Code that assumes the fields are
	 * sorted by name must allow for this entry.
	 */
	public static final int notification_template_icon_bg = 2130837825;
}
