package com.xx.yoju;

public final class R {

	public static final class id {
		public static final int pop_shaixuan_xuan_bu = 2131298389; // 选布按钮
		public static final int pop_shaixuan_boys = 2131298390; // 找男生按钮
		public static final int pop_shaixuan_girls = 2131298391; // 找女生按钮
		public static final int pop_shaixuan_no_limit = 2131298392; // 不限按钮
		public static final int pop_shaixuan_look_xianchang = 2131298393;// 我要看现场
		public static final int pop_shaixuan_look_fangke = 2131298394;// 我要看访客
		public static final int pop_shaixuan_cancle = 2131298395;// 取消按钮
		public static final int pop_shaixuan_sure = 2131298396;// 确定按钮
		public static final int pop_layout_sitesign_item_rl_layou_all = 2131298404;
		public static final int pop_layout_sitesign_item_rl_view_top = 2131298406;
		public static final int pop_layout_sitesign_item_tv_1 = 2131298407;
		public static final int pop_layout_sitesign_item_tv_0 = 2131298408;
		public static final int pop_layout_sitesign_item_tv_2 = 2131298409;
		public static final int pop_layout_sitesign_item_rl_view_below = 2131298410;
		public static final int pop_layout_sitesign_item_line_center = 2131298411;
		public static final int pop_layout_sitesign_item_tv_3 = 2131298412;
		public static final int pop_layout_sitesign_item_rl_4 = 2131298413;
		public static final int pop_layout_sitesign_item_tv_baoci_0 = 2131298415;
		public static final int pop_layout_sitesign_item_tv_baoci_1 = 2131298416;
		public static final int pop_layout_sitesign_item_tv_4 = 2131298417;
		public static final int pop_layout_sitesign_item_tv_info = 2131298418;
		public static final int pop_layout_sitesign_item_tv_sign = 2131298419;
		public static final int pop_layout_sitesign_item_new_rl_layou_all = 2131298420;
		public static final int pop_layout_sitesign_item_new_rl_layou_top = 2131298421;
		public static final int pop_layout_sitesign_item_new_rl_layou_centre = 2131298422;
		public static final int pop_layout_sitesign_item_new_iv = 2131298423;
		public static final int pop_layout_sitesign_item_new_ll_1 = 2131298424;
		public static final int pop_layout_sitesign_item_new_btn_1 = 2131298426;
		public static final int pop_layout_sitesign_item_new_ll_2 = 2131298431;
		public static final int pop_layout_sitesign_item_new_btn_2 = 2131298428;
		public static final int pop_layout_sitesign_item_new_ll_22 = 2131298427;
		public static final int pop_layout_sitesign_item_new_btn_3 = 2131298430;
		public static final int pop_layout_sitesign_item_new_ll_32 = 2131298429;
		public static final int pop_layout_sitesign_item_new_btn_4 = 2131298433;
		public static final int pop_layout_sitesign_item_new_ll_44 = 2131298432;
		public static final int pop_layout_sitesign_item_new_btn_5 = 2131298435;
		public static final int pop_layout_sitesign_item_new_ll_55 = 2131298434;
		public static final int pop_layout_sitesign_item_new_ll_11 = 2131298425;
		public static final int pop_layout_sitesign_item_new_ll_bottom = 2131298436;
		public static final int pop_layout_sitesign_item_new_btn_ok = 2131298438;
		public static final int pop_layout_sitesign_item_new_rl_cancel = 2131298437;
		// 编辑出生日期
		public static final int pop_select_date_rl = 2131298439; // 最大的布局
		public static final int pop_select_date_tv_1 = 2131298440;// 编辑出生日期
		public static final int pop_select_date_line_1 = 2131298441;// 界线
		public static final int pop_select_date_tv_xing = 2131298442; // 星座名字
		public static final int pop_select_date_tv_xing_zuo = 2131298443; // 括号里面的星座
		public static final int pop_select_date_line_2 = 2131298444;//第二条线
		public static final int timePicker1 = 2131298445;//日期选择控件
		public static final int pop_select_date_wv_year = 2131298446;//year
		public static final int pop_select_date_wv_month = 2131298447;//month
		public static final int pop_select_date_wv_day = 2131298448;//day
		public static final int pop_select_date_btn_cancel = 2131298449;
		public static final int pop_select_date_btn_sure = 2131298450;

		public static final int title_bar = 2131297032;
		public static final int title = 2131297034;
		public static final int user_id = 2131297035;
		public static final int price = 2131297030;
		public static final int subject = 2131297029;
		public static final int right_button = 2131297027;

		public static final int webView = 2131297017;

		public static final int secondaryProgress = 2131298483;
		public static final int progress = 2131298484;
		public static final int pull_to_refresh_progress = 2131297919;

		public static final int textView = 2131298476;

		public static final int restart_preview = 2131296267;
		public static final int return_scan_result = 2131296268;
		public static final int search_book_contents_failed = 2131296269;
		public static final int search_book_contents_succeeded = 2131296270;
		public static final int quit = 2131296266;
		public static final int webview = 2131296257;
		public static final int selected_view = 2131296258;

		public static final int viewpager_item_chat_duo_gong_neng_gv = 2131298467; // GridView
		public static final int viewpager_item_pager_ll_image = 2131298469;
		public static final int viewpager_item_picture_browing_image = 2131298468;
		public static final int viewpager_item_pager_image = 2131298470;
		public static final int viewpager_item_picture_browing_Progress = 2131298471;

		public static final int umeng_common_icon_view = 2131298451;
		public static final int umeng_common_notification_controller = 2131298452;
		public static final int umeng_common_rich_notification_continue = 2131298453;
		public static final int umeng_common_rich_notification_cancel = 2131298454;
		public static final int umeng_common_title = 2131298456;
		public static final int umeng_common_notification = 2131298455;
		public static final int umeng_common_progress_text = 2131298457;
		public static final int umeng_common_progress_bar = 2131298458;
		// 检测更新
		public static final int umeng_update_all = 2131298459;
		public static final int umeng_update_wifi_indicator = 2131298460;
		public static final int umeng_update_content = 2131298462;
		public static final int umeng_update_id_close = 2131298461;
		public static final int umeng_update_id_check = 2131298463;
		public static final int umeng_update_id_cancel = 2131298465;
		public static final int umeng_update_id_ok = 2131298464;
		public static final int umeng_update_id_ignore = 2131298466;
	}

	public static final class menu {
		public static final int activity_main = 2131492864;

	}

	public static final class layout {

		public static final int include_new_activity_item = 2130903221;
		public static final int activity_new_recommend = 2130903101;

		public static final int wheel_view_layout = 2130903314;
		public static final int wheel_view = 2130903313;
		public static final int gridview_item_chat_duo_gong_neng = 2130903171;
		public static final int viewpager_item_chat_duo_gong_neng = 2130903311;
		public static final int viewpager_item_picture_browsing = 2130903312;
		public static final int activity_circle_msgboard_new = 2130903051;
		public static final int activity_circlesite_newtab = 2130903060;
		public static final int include_circledata_activitys_item = 2130903179;
		public static final int include_circledata_users_item = 2130903181;
		public static final int include_circledata_focus_item = 2130903180;
		public static final int listview_item_circlescenedating = 2130903260;
		public static final int include_layout_headview_list_item = 2130903189;
		public static final int include_layout_footerview_list_item = 2130903188;
		public static final int activity_sitesignin = 2130903140;
		public static final int pop_layout_sitesign_item = 2130903306;
		public static final int include_banner_item = 2130903177;
		public static final int item_maintabhomenear = 2130903239;
		public static final int zxing_qr_code_no_bottom_scan = 2130903315;
		public static final int include_new_things_item_one = 2130903223;
		public static final int listview_item_newthings_one = 2130903278;
		public static final int include_nearcircle_title_item = 2130903219;
		public static final int activity_nearcircleselect = 2130903097;
		public static final int listview_item_nearselect = 2130903274;
		public static final int activity_yaoyiyao = 2130903148;

		public static final int activity_aaatest = 2130903040;
		public static final int activity_activity_details = 2130903041;
		public static final int activity_activitylist = 2130903042;
		public static final int activity_applyforfriend = 2130903043;
		public static final int activity_appointment_site = 2130903044;
		public static final int activity_auserlastlogin = 2130903045;
		public static final int activity_baidumap = 2130903046;
		public static final int activity_buywealth = 2130903047;
		public static final int activity_charmchild = 2130903048;
		public static final int activity_charmtab = 2130903049;
		public static final int activity_chat = 2130903050;
		public static final int activity_circleactivitydata = 2130903052;
		public static final int activity_circleactivityinterestedlist = 2130903053;
		public static final int activity_circleactivitylist = 2130903054;
		public static final int activity_circledata = 2130903055;
		public static final int activity_circlefeelback = 2130903056;
		public static final int activity_circlemore = 2130903057;
		public static final int activity_circlesite = 2130903058;
		public static final int activity_circlesite_new = 2130903059;
		public static final int activity_circlesite_signerr = 2130903061;
		public static final int activity_circlesiteleavemessage = 2130903062;
		public static final int activity_circlesteuserstab = 2130903063;
		public static final int activity_circleusers = 2130903064;
		public static final int activity_confirmphoto = 2130903065;
		public static final int activity_data_null = 2130903066;
		public static final int activity_dayida = 2130903067;
		public static final int activity_dynamic = 2130903068;
		public static final int activity_er_wei_ma_sao_miao = 2130903069;
		public static final int activity_expresssignin = 2130903070;
		public static final int activity_friend_apply = 2130903071;
		public static final int activity_inputauthcode = 2130903072;
		public static final int activity_inputpassword = 2130903073;
		public static final int activity_inputphonenum = 2130903074;
		public static final int activity_last_visitorslist = 2130903075;
		public static final int activity_leave_message_details = 2130903076;
		public static final int activity_login = 2130903077;
		public static final int activity_loginphone = 2130903078;
		public static final int activity_main = 2130903079;
		public static final int activity_mainexplore = 2130903080;
		public static final int activity_mainmsg = 2130903081;
		public static final int activity_mainpersonal = 2130903082;
		public static final int activity_maintabhomefocus = 2130903083;
		public static final int activity_maintabhomenear = 2130903084;
		public static final int activity_messagelist = 2130903085;
		public static final int activity_msg_personal_firend = 2130903086;
		public static final int activity_my_video_player = 2130903087;
		public static final int activity_myactivity_list = 2130903088;
		public static final int activity_myphonebind = 2130903089;
		public static final int activity_myqrcode = 2130903090;
		public static final int activity_myselfjoinlist = 2130903091;
		public static final int activity_myselflunchlist = 2130903092;
		public static final int activity_mysendvideo = 2130903093;
		public static final int activity_mytest = 2130903094;
		public static final int activity_mytestwebview = 2130903095;
		public static final int activity_mywebview = 2130903096;
		public static final int activity_nearpersonal = 2130903098;
		public static final int activity_nearsearchcircle = 2130903099;
		public static final int activity_nearsite = 2130903100;
		public static final int activity_newthings = 2130903102;
		public static final int activity_people_dotask = 2130903103;
		public static final int activity_persoanldatainfo = 2130903104;
		public static final int activity_persoanldatanickname = 2130903105;
		public static final int activity_personal_dynamic = 2130903106;
		public static final int activity_personalcontact = 2130903107;
		public static final int activity_personaldata = 2130903108;
		public static final int activity_personaldatachoose = 2130903109;
		public static final int activity_personaldataconfirm = 2130903110;
		public static final int activity_personaldataedit = 2130903111;
		public static final int activity_personaldatamain = 2130903112;
		public static final int activity_personaldataothers = 2130903113;
		public static final int activity_personalencounter = 2130903114;
		public static final int activity_personalfirendadd = 2130903115;
		public static final int activity_personalphotoalbum = 2130903116;
		public static final int activity_personalphotoalbum_err = 2130903117;
		public static final int activity_personalphotoalbumother = 2130903118;
		public static final int activity_picture_browsing = 2130903119;
		public static final int activity_recommend = 2130903120;
		public static final int activity_select_location = 2130903121;
		public static final int activity_selectphoto = 2130903122;
		public static final int activity_sendactivity = 2130903123;
		public static final int activity_sendmail = 2130903124;
		public static final int activity_sendusergiftlist = 2130903125;
		public static final int activity_setabout = 2130903126;
		public static final int activity_setbinding = 2130903127;
		public static final int activity_setblacklist = 2130903128;
		public static final int activity_setfeedback = 2130903129;
		public static final int activity_sethelporfeedback = 2130903130;
		public static final int activity_setmain = 2130903131;
		public static final int activity_setpassword = 2130903132;
		public static final int activity_setprivacy = 2130903133;
		public static final int activity_setremind = 2130903134;
		public static final int activity_shaojuhua = 2130903135;
		public static final int activity_share = 2130903136;
		public static final int activity_signorpraiselist = 2130903137;
		public static final int activity_site_explain = 2130903138;
		public static final int activity_site_new = 2130903139;
		public static final int activity_thing_msg_control = 2130903141;
		public static final int activity_useragreement = 2130903142;
		public static final int activity_userallgetgiftlist = 2130903143;
		public static final int activity_videorecorderback = 2130903144;
		public static final int activity_wealthchild = 2130903145;
		public static final int activity_wealthtab = 2130903146;
		public static final int activity_winningrecord = 2130903147;
		public static final int activity_yoju_circle = 2130903149;
		public static final int activity_yuletab = 2130903150;

		public static final int alipay = 2130903151;
		public static final int alipay_alipay_title = 2130903152;
		public static final int alipay_dialog_alert = 2130903153;
		public static final int alipay_external_partner = 2130903154;
		public static final int alipay_gap = 2130903155;
		public static final int alipay_product_item = 2130903156;
		public static final int alipay_title = 2130903157;
		public static final int alipay_trustlogin = 2130903158;

		public static final int dialog_item_add_charm = 2130903159;
		public static final int dialog_item_add_firend = 2130903160;
		public static final int dialog_item_buy_gift = 2130903161;
		public static final int dialog_item_every_day_login_new = 2130903162;
		public static final int dialog_item_recommend_people = 2130903163;
		public static final int dialog_item_site_sign_err = 2130903164;
		public static final int dialog_item_text = 2130903165;
		public static final int dialog_item_text_btns = 2130903166;
		public static final int dialog_item_text_edit = 2130903167;
		public static final int fragment_photofolder = 2130903168;
		public static final int fragment_photoselect = 2130903169;
		public static final int gl_modify_avatar = 2130903170;
		public static final int head = 2130903172;

		public static final int include_activity_title_chat = 2130903173;
		public static final int include_activity_title_item = 2130903174;
		public static final int include_activity_title_two_btn_item = 2130903175;
		public static final int include_activity_title_two_btn_right_item = 2130903176;
		public static final int include_banner_login_page_item = 2130903178;

		public static final int include_details_peoples = 2130903182;

		public static final int include_layout_charm_title_item = 2130903183;
		public static final int include_layout_circlesiteuserstab_title_item = 2130903184;
		public static final int include_layout_contact_title_item = 2130903185;
		public static final int include_layout_edit_item = 2130903186;
		public static final int include_layout_focus_site_item = 2130903187;
		public static final int include_layout_input_item = 2130903190;

		public static final int include_layout_iv_tv_ivs_explore_item = 2130903191;
		public static final int include_layout_iv_tv_tv_iv_item = 2130903192;
		public static final int include_layout_iv_tv_tv_iv_item_white = 2130903193;
		public static final int include_layout_iv_tv_tv_tv_item = 2130903194;
		public static final int include_layout_maintabhome_title_item = 2130903195;
		public static final int include_layout_site_wifi_pwd = 2130903196;

		public static final int include_layout_tv_iv_item = 2130903197;
		public static final int include_layout_tv_iv_iv_item = 2130903198;
		public static final int include_layout_tv_iv_iv_iv_iv_item_white = 2130903199;
		public static final int include_layout_tv_tv_btn_switch_item_white = 2130903200;

		public static final int include_layout_tv_tv_item = 2130903201;
		public static final int include_layout_tv_tv_iv_item = 2130903202;
		public static final int include_layout_tv_tv_iv_item_white = 2130903203;
		public static final int include_layout_tv_tv_iv_left_item = 2130903204;
		public static final int include_layout_tv_tv_tv_btn_item = 2130903205;
		public static final int include_layout_tv_tvs_iv_item = 2130903206;
		public static final int include_layout_tv_view_item = 2130903207;
		public static final int include_layout_tvs_view_item = 2130903208;
		public static final int include_layout_view_yuan_item = 2130903209;
		public static final int include_list_footview_site_item = 2130903210;
		public static final int include_list_headview_circle_sita_item = 2130903211;
		public static final int include_list_headview_circle_site_new_item = 2130903212;
		public static final int include_list_headview_item = 2130903213;
		public static final int include_list_headview_site_item = 2130903214;
		public static final int include_list_headview_site_new_item = 2130903215;
		public static final int include_mainleyou_localtalent_item = 2130903216;
		public static final int include_mainleyou_near_item = 2130903217;
		public static final int include_mainleyou_title_item = 2130903218;
		public static final int include_nearsearchcircle_title_item = 2130903220;
		public static final int include_new_things_item = 2130903222;
		public static final int include_personal_data_user_info_item = 2130903224;
		public static final int include_personaldata_circle_item = 2130903225;
		public static final int include_personaldata_gerenxiu_item = 2130903226;
		public static final int include_personaldata_gift_new_item = 2130903227;
		public static final int include_personaldata_info_item = 2130903228;
		public static final int include_personaldata_photos_item = 2130903229;
		public static final int include_personaldata_send_gift_item = 2130903230;
		public static final int include_personaldata_send_gift_main_item = 2130903231;
		public static final int include_personaldata_visitors_item = 2130903232;
		public static final int include_scenedatingsignin_item_input = 2130903233;
		public static final int include_scenedatingsignin_item_pic = 2130903234;
		public static final int include_scenedatingsignin_item_vioce = 2130903235;
		public static final int include_scenedatingsignin_item_vioce_length = 2130903236;
		public static final int include_select_item = 2130903237;

		public static final int item_liao_tian_new_face = 2130903238;

		public static final int item_new_msg_jiu_pic = 2130903240;
		public static final int item_photofolder = 2130903241;
		public static final int item_selectphoto = 2130903242;

		public static final int listview_item_all_circle = 2130903253;
		public static final int listview_item_pics_round_icon = 2130903283;
		public static final int listview_item_pics_photo_icon = 2130903282;

		public static final int list_item_translate = 2130903243;
		public static final int listfooter_more = 2130903244;
		public static final int listview_headview_item_activitydetails = 2130903245;
		public static final int listview_headview_item_circleactivitydata = 2130903246;
		public static final int listview_headview_item_expresssign = 2130903247;
		public static final int listview_headview_item_leavemsgdetails = 2130903248;
		public static final int listview_headview_item_myactivitylist = 2130903249;
		public static final int listview_headview_item_near_site = 2130903250;
		public static final int listview_headview_item_select_location = 2130903251;
		public static final int listview_item_activitys = 2130903252;

		public static final int listview_item_applyforfriend = 2130903254;
		public static final int listview_item_banner_double_imageview = 2130903255;
		public static final int listview_item_below_ad = 2130903256;
		public static final int listview_item_blacklist = 2130903257;
		public static final int listview_item_chat = 2130903258;
		public static final int listview_item_circle = 2130903259;
		public static final int listview_item_circlesite = 2130903261;
		public static final int listview_item_circlesiteusers = 2130903262;
		public static final int listview_item_details = 2130903263;
		public static final int listview_item_explore = 2130903264;
		public static final int listview_item_gift = 2130903265;
		public static final int listview_item_headview_newthings = 2130903266;
		public static final int listview_item_headview_personal_synamic = 2130903267;
		public static final int listview_item_likeyou = 2130903268;
		public static final int listview_item_list = 2130903269;
		public static final int listview_item_mainmsg = 2130903270;
		public static final int listview_item_message_list = 2130903271;
		public static final int listview_item_nearcircle = 2130903272;
		public static final int listview_item_nearpersonal = 2130903273;
		public static final int listview_item_nearsite = 2130903275;
		public static final int listview_item_newactivity = 2130903276;
		public static final int listview_item_newthings = 2130903277;
		public static final int listview_item_other_activity = 2130903279;
		public static final int listview_item_personal_photo_album_err = 2130903280;
		public static final int listview_item_pics_icon = 2130903281;
		public static final int listview_item_receivegift = 2130903284;
		public static final int listview_item_recommend = 2130903285;
		public static final int listview_item_scenepaper = 2130903286;
		public static final int listview_item_select_location = 2130903287;
		public static final int listview_item_selecttext = 2130903288;
		public static final int listview_item_service_msg = 2130903289;
		public static final int listview_item_sign_or_praise = 2130903290;
		public static final int listview_item_site = 2130903291;
		public static final int listview_item_site_sign_in = 2130903292;
		public static final int listview_item_tasklistactivity = 2130903293;
		public static final int listview_item_text_btns = 2130903294;
		public static final int listview_item_winningrecord = 2130903295;

		public static final int location_custom_text_view = 2130903296;

		public static final int pop_layout_blackandreport_item = 2130903297;
		public static final int pop_layout_main_select_item = 2130903298;
		public static final int pop_layout_myphoto_voice_item = 2130903299;
		public static final int pop_layout_myphotosorimages_item = 2130903300;
		public static final int pop_layout_qrcode_item = 2130903301;
		public static final int pop_layout_select_three_item = 2130903302;
		public static final int pop_layout_selecttext_item = 2130903303;
		public static final int pop_layout_shaixuan = 2130903304;
		public static final int pop_layout_site_sign_in_item = 2130903305;
		public static final int pop_layout_sitesign_item_new = 2130903307;
		public static final int pop_select_date = 2130903308;

		// 版本更新
		public static final int umeng_common_download_notification = 2130903309;
		public static final int umeng_update_dialog = 2130903310;
	}

}
