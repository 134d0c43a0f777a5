package com.xx.yoju;

public final class R {

	public static final class id {
		public static final int item_tv1=2131297427;
		public static final int item_tv2=2131297428;
		public static final int item_tv3=2131297429;
		public static final int item_btn_get_gold=2131297430;

		// item_liao_tian_new_iv_face
		public static final int item_liao_tian_new_iv_face =2131297887;

		// item_maintabhomenear_
		public static final int item_maintabhomenear_iv_image=2131297889;//图片


		//item_maintabhomenear_rl_all
		public static final int item_maintabhomenear_rl_all=2131297888;

		//item_maintabhomenear_rl_top
		public static final int item_maintabhomenear_rl_top = 2131297891;

		//item_maintabhomenear_top_iv_tepy
		public static final int item_maintabhomenear_top_iv_tepy = 2131297892;

		//item_maintabhomenear_top_tv_count
		public static final int item_maintabhomenear_top_tv_count = 2131297893;

		//item_maintabhomenear_rl_bottom
		public static final int item_maintabhomenear_rl_bottom=2131297895;

		public static final int item_maintabhomenear_top_tv_count2=2131297894;

		public static final int item_maintabhomenear_tv_type_name = 2131297896;

		//item_maintabhomenear_tv_content
		public static final int item_maintabhomenear_tv_content = 2131297897;
		//item_maintabhomenear_iv_image_type
		public static final int item_maintabhomenear_iv_image_type = 2131297890;

		//item_maintabhomenear_tv_name
		public static final int item_maintabhomenear_tv_name = 2131297898;

		//item_new_msg_jiu_pic_btn_click
		public static final int item_new_msg_jiu_pic_btn_click =2131297904;

		//item_new_msg_jiu_pic_iv_pic
		public static final int item_new_msg_jiu_pic_iv_pic =2131297900;

		//item_new_msg_jiu_pic_iv_voice
		public static final int item_new_msg_jiu_pic_iv_voice=2131297901;

		//item_new_msg_jiu_pic_iv_voice_open
		public static final int item_new_msg_jiu_pic_iv_voice_open=2131297903;

		//item_new_msg_jiu_pic_rl_all
		public static final int item_new_msg_jiu_pic_rl_all=2131297899;

		//item_new_msg_jiu_pic_tv_voice_length
		public static final int item_new_msg_jiu_pic_tv_voice_length
				=2131297902;


		// item_photofolder_
		public static final int item_photofolder_num = 2131297907;

		public static final int item_photofolder_info = 2131297906;

		public static final int item_photofolder_imageView = 2131297905;

		// item_selectphoto_
		public static final int item_selectphoto_imageView = 2131297908;

		public static final int item_selectphoto_selectImage = 2131297909;

		public static final int launch_product_query = 2131296265;

		public static final int left_button = 2131297025;

		//list_item_translate_rl_info
		public static final int list_item_translate_rl_info =2131297915;

		//list_item_translate_rl_pic
		public static final int list_item_translate_rl_pic =2131297911;

		//list_item_translate_ll_pic
		public static final int list_item_translate_ll_pic =2131297910;

		//list_item_translate_iv_big_bg
		public static final int list_item_translate_iv_big_bg=2131297912;

		//list_item_translate_iv_like
		public static final int list_item_translate_iv_like=2131297913;

		//list_item_translate_iv_not_like
		public static final int list_item_translate_iv_not_like=2131297914;

		//list_item_translate_tv_like
		public static final int list_item_translate_tv_like=2131297916;

		//list_item_translate_tv_name
		public static final int list_item_translate_tv_name=2131297917;

		//list_item_translate_tv_age
		public static final int list_item_translate_tv_age=2131297918;

		//listview_details_rl_all
		public static final int listview_details_rl_all= 2131298082;

		//listview_details_iv_icon
		public static final int listview_details_iv_icon=2131298083;

		//listview_details_rl_top
		public static final int listview_details_rl_top =2131298084;

		//listview_details_ll_name
		public static final int listview_details_ll_name =2131298085;

		//listview_details_tv_time
		public static final int listview_details_tv_time=2131298086;

		//listview_details_tv_name
		public static final int listview_details_tv_name=2131298087;

		//listview_details_tv_content
		public static final int listview_details_tv_content=2131298088;

		//listview_details_tv_click_name
		public static final int listview_details_tv_click_name=2131298089;


		//listview_headview_item_activitydetails_include_info
		public static final int listview_headview_item_activitydetails_include_info=2131297921;

		//listview_headview_item_activitydetails_include_people
		public static final int listview_headview_item_activitydetails_include_people=2131297922;

		//listview_headview_item_circleactivitydata_ScrollView
		public static final int listview_headview_item_circleactivitydata_ScrollView = 2131297923;

		//listview_headview_item_circleactivitydata_ll_info_all
		public static final int listview_headview_item_circleactivitydata_ll_info_all=2131297924;

		//listview_headview_item_circleactivitydata_rl_pic
		public static final int listview_headview_item_circleactivitydata_rl_pic =2131297925;

		//listview_headview_item_circleactivitydata_iv_pic
		public static final int listview_headview_item_circleactivitydata_iv_pic =2131297926;

		//listview_headview_item_circleactivitydata_tv_browseCount
		public static final int listview_headview_item_circleactivitydata_tv_browseCount=2131297927;

		//listview_headview_item_circleactivitydata_include_name
		public static final int listview_headview_item_circleactivitydata_include_name=2131297928;

		//listview_headview_item_circleactivitydata_include_time
		public static final int listview_headview_item_circleactivitydata_include_time=2131297929;

		//listview_headview_item_circleactivitydata_include_address
		public static final int listview_headview_item_circleactivitydata_include_address=2131297930;

		//listview_headview_item_circleactivitydata_include_info
		public static final int listview_headview_item_circleactivitydata_include_info=2131297931;

		//listview_headview_item_circleactivitydata_include_circle_name
		public static final int listview_headview_item_circleactivitydata_include_circle_name=2131297932;

		//listview_headview_item_circleactivitydata_tv_circle_userCount
		public static final int listview_headview_item_circleactivitydata_tv_circle_userCount=2131297933;

		public static final int listview_headview_item_express_all=2131297934;

		public static final int listview_headview_item_express_iv_icon=2131297935;

		public static final int listview_headview_item_express_tv_tv1=2131297936;
		public static final int listview_headview_item_express_line=2131297937;

		public static final int listview_headview_item_express_iv_saoyisao=2131297939;

		public static final int listview_headview_item_express_saoyisao=2131297938;
		public static final int listview_headview_item_express_tv_sao=2131297940;
		public static final int listview_headview_item_express_tv_sao_hint=2131297941;

		public static final int listview_headview_item_express_line1=2131297942;
		public static final int listview_headview_item_express_line2=2131297943;

		public static final int listview_headview_item_express_has_no_data_layout=2131297944;

		//listview_headview_item_express_has_no_data_pic
		public static final int listview_headview_item_express_has_no_data_pic=2131297945;
		public static final int listview_headview_item_express_tv_hint1=2131297946;
		public static final int listview_headview_item_express_tv_hint2=2131297947;

		//listview_headview_item_express_btn_look
		public static final int listview_headview_item_express_btn_look=2131297948;

		//listview_headview_item_leavemsgdetails_include_people
		public static final int listview_headview_item_leavemsgdetails_include_people=2131297950;

		//listview_headview_item_leavemsgdetails_include_info
		public static final int listview_headview_item_leavemsgdetails_include_info=2131297949;

		//listview_headview_item_myactivitylist_rL_all
		public static final int listview_headview_item_myactivitylist_rL_all=2131297951;

		//listview_headview_item_myactivitylist_tv_title
		public static final int listview_headview_item_myactivitylist_tv_title=2131297952;

		//listview_headview_item_myactivitylist_btn_count
		public static final int listview_headview_item_myactivitylist_btn_count=2131297953;

		//listview_headview_item_myactivitylist_iv_tiaozhuan
		public static final int listview_headview_item_myactivitylist_iv_tiaozhuan=2131297954;

		//listview_headview_item_myactivitylist_rl_null
		public static final int listview_headview_item_myactivitylist_rl_null=2131297955;

		//listview_headview_item_myactivitylist_iv_null
		public static final int listview_headview_item_myactivitylist_iv_null=2131297956;

		//listview_headview_item_myactivitylist_tv_null
		public static final int listview_headview_item_myactivitylist_tv_null=2131297957;

		//listview_headview_item_near_site_ll_all
		public static final int listview_headview_item_near_site_ll_all=2131297958;

		//listview_headview_item_near_site_tv_title
		public static final int listview_headview_item_near_site_tv_title=2131297959;

		//listview_headview_item_near_site_rl_info
		public static final int listview_headview_item_near_site_rl_info=2131297960;

		//listview_headview_item_near_site_iv_icon
		public static final int listview_headview_item_near_site_iv_icon=2131297961;

		//listview_headview_item_near_site_btn_choose
		public static final int listview_headview_item_near_site_btn_choose=2131297962;

		//listview_headview_item_near_site_ll_info
		public static final int listview_headview_item_near_site_ll_info=2131297963;
		//listview_headview_item_near_site_tv_name
		public static final int listview_headview_item_near_site_tv_name=2131297964;
		//listview_headview_item_near_site_tv_gdp
		public static final int listview_headview_item_near_site_tv_gdp=2131297965;


		//listview_headview_item_select_location_all
		public static final int listview_headview_item_select_location_all=2131297966;

		//listview_headview_item_select_location_tv_no_location
		public static final int listview_headview_item_select_location_tv_no_location=2131297967;

		//listview_headview_item_select_location_line
		public static final int listview_headview_item_select_location_line=2131297968;

		//listview_headview_item_select_location_rl_location
		public static final int listview_headview_item_select_location_rl_location=2131297969;

		//listview_headview_item_select_location_tv_title
		public static final int listview_headview_item_select_location_tv_title=2131297970;

		//listview_headview_item_select_location_tv_content
		public static final int listview_headview_item_select_location_tv_content=2131297971;

		//listview_item_activitys_ll_all
		public static final int listview_item_activitys_ll_all=2131297972;

		//listview_item_activitys_iv_icon
		public static final int listview_item_activitys_iv_icon=2131297973;

		//listview_item_activitys_tv_name
		public static final int listview_item_activitys_tv_name=2131297974;

		//listview_item_activitys_iv_now
		public static final int listview_item_activitys_iv_now=2131297975;

		//listview_item_activitys_tv_count
		public static final int listview_item_activitys_tv_count=2131297976;

		//listview_item_activitys_tv_time
		public static final int listview_item_activitys_tv_time=2131297977;

		//listview_item_activitys_btn_info
		public static final int listview_item_activitys_btn_info=2131297978;

		//listview_item_all_circle_ll_all
		public static final int listview_item_all_circle_ll_all=2131297979;

		//listview_item_all_circle_iv_icon
		public static final int listview_item_all_circle_iv_icon=2131297980;

		//listview_item_all_circle_rl_all_info
		public static final int listview_item_all_circle_rl_all_info=2131297981;

		//listview_item_all_circle_tv_neam
		public static final int listview_item_all_circle_tv_neam=2131297982;

		//listview_item_all_circle_tv_info
		public static final int listview_item_all_circle_tv_info=2131297983;

		//listview_item_all_circle_tv_address
		public static final int listview_item_all_circle_tv_address=2131297984;

		//listview_item_applyforfriend_rl_all
		public static final int listview_item_applyforfriend_rl_all=2131297985;

		public static final int listview_item_applyforfriend_iv_icon=2131297986;
		public static final int listview_item_applyforfriend_iv_vip=2131297987;

		public static final int listview_item_applyforfriend_tv_name=2131297988;
		public static final int listview_item_applyforfriend_tv_time=2131297989;

		public static final int listview_item_applyforfriend_tv_agree=2131297990;
		public static final int listview_item_applyforfriend_tv_content=2131297991;

		public static final int listview_item_applyforfriend_rl_gift=2131297992;
		public static final int listview_item_applyforfriend_tv_gift_name=2131297993;

		public static final int listview_item_applyforfriend_tv_gift_charm=2131297994;

		public static final int listview_item_applyforfriend_tv_gift_point=2131297995;

		//listview_item_banner_double_imageview_
		public static final int listview_item_banner_double_imageview_ll_all=2131297996;

		public static final int listview_item_banner_double_imageview_iv_0=2131297997;
		public static final int listview_item_banner_double_imageview_iv_1=2131297998;


		//listview_item_below_ad_rl_all
		public static final int listview_item_below_ad_rl_all=2131297999;

		//listview_item_below_ad_iv_icon
		public static final int listview_item_below_ad_iv_icon=2131298000;

		//listview_item_below_ad_rl_info
		public static final int listview_item_below_ad_rl_info=2131298002;

		//listview_item_below_ad_ll_info
		public static final int listview_item_below_ad_ll_info=2131298001;

		//listview_item_below_ad_tv_name
		public static final int listview_item_below_ad_tv_name=2131298003;

		//listview_item_below_ad_tv_info
		public static final int listview_item_below_ad_tv_info=2131298004;

		//listview_item_below_ad_tv_count
		public static final int listview_item_below_ad_tv_count=2131298005;

		//listview_item_below_ad_iv_photos
		public static final int listview_item_below_ad_iv_photos=2131298006;

		//listview_item_blacklist_rl_all_info
		public static final int listview_item_blacklist_rl_all_info=2131298009;

		//listview_item_blacklist_iv_icon
		public static final int listview_item_blacklist_iv_icon=2131298008;

		//listview_item_blacklist_ll_all
		public static final int listview_item_blacklist_ll_all=2131298007;

		//listview_item_blacklist_tv_name
		public static final int listview_item_blacklist_tv_name=2131298010;

		//listview_item_blacklist_tv_number
		public static final int listview_item_blacklist_tv_number=2131298011;

		//listview_item_chat_time
		public static final int listview_item_chat_time=2131298012;

		//listview_item_chat_left_message_rl
		public static final int listview_item_chat_left_message_rl=2131298013;

		//listview_item_chat_left_message_tou_xiang_iv
		public static final int listview_item_chat_left_message_tou_xiang_iv=2131298014;

		public static final int listview_item_chat_left_message_tv_service_type = 2131298016;

		//内容外层
		public static final int listview_item_chat_left_message_service = 2131298015;

		//商品参数
		public static final int listview_item_chat_left_message_service_shop = 2131298018;

		//商品参数 外层
		public static final int listview_item_chat_left_message_rl_service_shop = 2131298017;

		//商品参数 图片
		public static final int listview_item_chat_left_message_shop_account_iv_icon = 2131298020;

		//商品参数 信息
		public static final int listview_item_chat_left_message_shop_account_rl_info = 2131298019;

		//商品参数 信息
		public static final int listview_item_chat_left_message_shop_account_tv_info = 2131298021;

		//商品参数 点击显示信息
		public static final int listview_item_chat_left_message_shop_account_tv_show = 2131298023;

		//商品参数 跳转
		public static final int listview_item_chat_left_message_shop_account_rl_jump = 2131298022;
		//商品参数 三角
		public static final int listview_item_chat_left_message_shop_account_iv_san = 2131298024;



		//内容
		public static final int listview_item_chat_left_message_content_rl = 2131298025;
		public static final int listview_item_chat_left_message_content_textView=2131298026;

		public static final int listview_item_chat_left_message_content_yu_yin_imageView=2131298027;
		public static final int listview_item_chat_left_message_content_yu_yin_time_textView=2131298028;

		public static final int listview_item_chat_iv_voice_left_red_point=2131298029;

		public static final int listview_item_chat_content_left_photo_rl =2131298030;
		public static final int listview_item_chat_content_left_photo_imageView=2131298031;

		public static final int listview_item_chat_content_left_location_textView=2131298032;
		public static final int listview_item_chat_content_left_one_video=2131298033;

		public static final int listview_item_chat_content_left_one_video_pic=2131298034;
		public static final int listview_item_chat_content_left_one_video_icon = 2131298035;

		public static final int listview_item_chat_right_message_rl=2131298036;

		public static final int listview_item_chat_right_message_tou_xiang_iv=2131298037;

		//内容
		public static final int listview_item_chat_right_message_content_rl=2131298038;

		public static final int listview_item_chat_right_message_content_textView=2131298039;


		public static final int listview_item_chat_right_message_content_yu_yin_imageView=2131298041;

		public static final int listview_item_chat_right_message_content_yu_yin_time_textView=2131298042;

		public static final int listview_item_chat_iv_voice_right_red_point=2131298040;

		public static final int listview_item_chat_right_message_content_error=2131298044;

		public static final int listview_item_chat_right_message_content_iv_error=2131298045;

		public static final int listview_item_chat_right_message_content_bar=2131298043;

		public static final int listview_item_chat_content_right_photo_rl=2131298046;

		public static final int listview_item_chat_content_right_photo_imageView=2131298047;

		public static final int listview_item_chat_content_right_location_textView=2131298048;

		public static final int listview_item_chat_content_right_one_video=2131298049;
		public static final int listview_item_chat_content_right_one_video_pic=2131298051;
		public static final int listview_item_chat_content_right_one_video_error=2131298050;

		public static final int listview_item_chat_content_right_one_video_icon = 2131298052;

		public static final int listview_item_circle_ll_all=2131298053;

		public static final int listview_item_circle_iv_icon=2131298054;
		public static final int listview_item_circle_tv_name=2131298055;

		//listview_item_circlescenedating_
		public static final int listview_item_circlescenedating_ll_all=2131298056;

		public static final int listview_item_circlescenedating_iv_icon=2131298057;

		public static final int listview_item_circlescenedating_ll_info=2131298058;

		public static final int listview_item_circlescenedating_rl_info=2131298059;

		public static final int listview_item_circlescenedating_tv_name=2131298060;

		//listview_item_circlescenedating_iv_expression
		public static final int listview_item_circlescenedating_iv_expression=2131298061;

		public static final int listview_item_circlescenedating_tv_info=2131298062;

		public static final int listview_item_circlescenedating_tv_time=2131298063;

		public static final int listview_item_circlescenedating_btn_info=2131298064;

		public static final int listview_item_circlesite_ll_all=2131298065;
		public static final int listview_item_circlesite_iv_icon=2131298066;

		public static final int listview_item_circlesite_rl_info=2131298067;
		public static final int listview_item_circlesite_tv_name=2131298068;
		public static final int listview_item_circlesite_tv_time=2131298070;
		public static final int listview_item_circlesite_iv_site=2131298069;

		public static final int listview_item_circlesite_tv_info=2131298071;
		//listview_item_circlesite_rl_voice

		public static final int listview_item_circlesite_rl_voice=2131298072;

		public static final int listview_item_circlesite_iv_voice=2131298074;

		public static final int listview_item_circlesite_tv_voice_time=2131298073;

		//listview_item_circlesite_iv_pic
		public static final int listview_item_circlesite_iv_pic=2131298075;

		//listview_item_circlesite_btn_info
		public static final int listview_item_circlesite_btn_info=2131298076;

		//listview_item_circlesiteusers_
		public static final int listview_item_circlesiteusers_ll_all=2131298077;

		public static final int listview_item_circlesiteusers_iv_icon=2131298078;

		public static final int listview_item_circlesiteusers_iv_site=2131298079;

		public static final int listview_item_circlesiteusers_tv_name=2131298080;
		public static final int listview_item_circlesiteusers_tv_time=2131298081;

		//listview_item_explore_
		public static final int listview_item_explore_item_rl_all=2131298090;

		//listview_item_explore_item_rl_below
		public static final int listview_item_explore_item_rl_below=2131298092;
		//listview_item_explore_item_iv_left
		public static final int listview_item_explore_item_iv_left=2131298094;

		//listview_item_explore_item_rl_info
		public static final int listview_item_explore_item_rl_info=2131298095;

		//listview_item_explore_item_iv_tiao_zhuan
		public static final int listview_item_explore_item_iv_tiao_zhuan=2131298099;

		//listview_item_explore_item_ll_charm
		public static final int listview_item_explore_item_ll_charm=2131298100;

		//listview_item_explore_item_iv_charm_1
		public static final int listview_item_explore_item_iv_charm_1=2131298101;

		//listview_item_explore_item_iv_charm_2
		public static final int listview_item_explore_item_iv_charm_2=2131298102;

		//listview_item_explore_item_iv_point_3
		public static final int listview_item_explore_item_iv_point_3=2131298105;

		//listview_item_explore_item_rv_charm_3
		public static final int listview_item_explore_item_rv_charm_3=2131298103;

		//listview_item_explore_item_iv_charm_3
		public static final int listview_item_explore_item_iv_charm_3=2131298104;

		//listview_item_explore_item_btn_onclick
		public static final int listview_item_explore_item_btn_onclick=2131298111;


		public static final int include_select_item_tv_1=2131297884;

		public static final int include_select_item_tv_2=2131297885;

		public static final int include_select_item_tv_3=2131297886;


		//include_personaldata_info_item_
		//include_personaldata_info_item_ll_layout
		public static final int include_personaldata_info_item_ll_layout=2131297806;

		public static final int include_personaldata_info_item_gerenxiu=2131297807;

		public static final int include_personaldata_info_item_ll_info=2131297808;
		public static final int include_personaldata_info_item_tv_info=2131297809;
		public static final int include_personaldata_info_item_ll_vip_sex_star=2131297810;

		public static final int include_personaldata_info_item_iv_vip=2131297811;
		public static final int include_personaldata_info_item_rl_sex=2131297812;
		public static final int include_personaldata_info_item_tv_age=2131297813;
		public static final int include_personaldata_info_item_tv_star=2131297814;


		public static final int include_personaldata_info_item_rl_meili=2131297815;
		public static final int include_personaldata_info_item_tv_meilizhi=2131297816;
		public static final int include_personaldata_info_item_rl_meilizhi=2131297817;
		public static final int include_personaldata_info_item_pb_meilizhi=2131297818;
		public static final int include_personaldata_info_item_tv_dengji=2131297819;
		public static final int include_personaldata_info_item_iv_meilizhi=2131297820;
		public static final int include_personaldata_info_item_iv_meilizhi_tiaozhuan=2131297821;
		public static final int include_personaldata_info_item_tv_meilizhi_yiyou=2131297822;
		public static final int include_personaldata_info_item_tv_meilizhi_all=2131297823;
		public static final int include_personaldata_info_item_view_line=2131297824;
		public static final int include_personaldata_info_item_ll_singname=2131297825;
		public static final int include_personaldata_info_item_tv_singname_hint=2131297826;
		public static final int include_personaldata_info_item_rl_singname=2131297827;
		public static final int include_personaldata_info_item_tv_singname=2131297828;
		public static final int include_personaldata_info_item_ll_xingqu=2131297833;
		public static final int include_personaldata_info_item_tv_xingqu_hint=2131297834;
		public static final int include_personaldata_info_item_tv_xingqu=2131297835;
		public static final int include_personaldata_info_item_ll_in=2131297832;
		public static final int include_personaldata_info_item_hometown=2131297831;
		public static final int include_personaldata_info_item_inculde_circle=2131297836;
		public static final int include_personaldata_info_item_rl_pipei=2131297837;
		public static final int include_personaldata_info_item_tv_pipei=2131297838;
		public static final int include_personaldata_info_item_ratingbar=2131297839;
		public static final int include_personaldata_info_item_ratingbar_bg=2131297840;
		public static final int include_personaldata_info_item_tv_rating=2131297841;
		//include_personaldata_info_item_tv_hint
		public static final int include_personaldata_info_item_tv_hint=2131297842;

		//include_personaldata_photos_item_
		//include_personaldata_photos_item_all
		public static final int include_personaldata_photos_item_all=2131297843;

		public static final int include_personaldata_photos_item_rl_layout=2131297844;
		public static final int include_personaldata_photos_item_rl_photos=2131297845;
		public static final int include_personaldata_photos_item_tv_photos=2131297846;

		public static final int include_personaldata_photos_item_gridview_photos=2131297847;
		//include_personaldata_photos_item_tv_null
		public static final int include_personaldata_photos_item_tv_null=2131297848;

		//include_personaldata_send_gift_item_
		//include_personaldata_send_gift_item_all
		public static final int include_personaldata_send_gift_item_all=2131297849;

		//include_personaldata_send_gift_item_ll_layout
		public static final int include_personaldata_send_gift_item_ll_layout=2131297850;

		//include_personaldata_send_gift_item_btn_send
		public static final int include_personaldata_send_gift_item_btn_send=2131297851;

		//include_personaldata_send_gift_item_btn_live
		public static final int include_personaldata_send_gift_item_btn_live=2131297852;
		//include_personaldata_send_gift_item_btn_msg
		public static final int include_personaldata_send_gift_item_btn_msg=2131297853;
		//include_personaldata_send_gift_item_btn_del
		public static final int include_personaldata_send_gift_item_btn_del=2131297854;
		//include_personaldata_send_gift_item_btn_more
		public static final int include_personaldata_send_gift_item_btn_more=2131297855;
		//include_personaldata_send_gift_main_item_all
		public static final int include_personaldata_send_gift_main_item_all=2131297856;
		//include_personaldata_send_gift_main_item_ll_layout
		public static final int include_personaldata_send_gift_main_item_ll_layout=2131297857;
		//include_personaldata_send_gift_main_item_btn_send
		public static final int include_personaldata_send_gift_main_item_btn_send=2131297859;
		//include_personaldata_send_gift_main_item_btn_live
		public static final int include_personaldata_send_gift_main_item_btn_live=2131297858;
		//include_personaldata_send_gift_main_item_btn_msg
		public static final int include_personaldata_send_gift_main_item_btn_msg=2131297860;

		//include_personaldata_visitors_item_
		//include_personaldata_visitors_item_all
		public static final int include_personaldata_visitors_item_all=2131297861;
		//include_personaldata_visitors_item_ll_layout
		public static final int include_personaldata_visitors_item_ll_layout=2131297862;
		//include_personaldata_visitors_item_tv_title
		public static final int include_personaldata_visitors_item_tv_title=2131297863;
		//include_personaldata_visitors_item_gridview_visitors
		public static final int include_personaldata_visitors_item_gridview_visitors=2131297864;


		//include_scenedatingsignin_item_input_rl_input
		public static final int include_scenedatingsignin_item_input_rl_input=2131297866;
		public static final int include_scenedatingsignin_item_voice_iv_voice=2131297877;
		public static final int include_scenedatingsignin_item_voice_rl_voice=2131297875;

		//include_scenedatingsignin_item_input_
		public static final int include_scenedatingsignin_item_input_line=2131297865;

		//include_scenedatingsignin_item_input_viewpager
		public static final int include_scenedatingsignin_item_input_viewpager =2131297867;
		//include_scenedatingsignin_item_input_tv_viewpager_hint
		public static final int include_scenedatingsignin_item_input_tv_viewpager_hint =2131297868;

		//include_scenedatingsignin_item_input_ll_viewpager_point
		public static final int include_scenedatingsignin_item_input_ll_viewpager_point=2131297869;

		public static final int include_scenedatingsignin_item_input_btn_voice_input=2131297870;

		//include_scenedatingsignin_item_
		public static final int include_scenedatingsignin_item_pic_iv_pic=2131297872;
		public static final int include_scenedatingsignin_item_pic_rl_pic=2131297871;
		public static final int include_scenedatingsignin_item_voice_rl_voice_all=2131297874;
		public static final int include_scenedatingsignin_item_voice_tv_voice_time=2131297876;

		public static final int include_scenedatingsignin_item_voice_length_rl_voice_mic=2131297879;
		public static final int include_scenedatingsignin_item_voice_length_ll_voice_mic=2131297880;
		public static final int include_scenedatingsignin_item_voice_length_iv_mic=2131297881;
		public static final int include_scenedatingsignin_item_voice_length_iv_voice_leng=2131297882;
		public static final int include_scenedatingsignin_item_voice_length_tv_voice_time=2131297883;


		public static final int include_scenedatingsignin_item_pic_ib_delete=2131297873;
		public static final int include_scenedatingsignin_item_voice_ib_delete=2131297878;

	}
}
