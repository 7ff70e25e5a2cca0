/*
 * Maps 558 drawable names to int resource ids, with one public static final field per name, for
 * code that passes a drawable id to the platform. Nothing here computes or looks anything up. 552
 * fields get their number in the declaration, and 6 are left blank there and set by the static
 * initializer at the end. Ids rise by exactly one from line to line in five unbroken runs,
 * separated by four jumps, so line order and number order agree throughout. The six late fields
 * take their values only when the class is initialized, while the others are constant expressions.
 */
package app.resources;

/**
 * Every member is a static int field and there are no methods, so callers read an entry as
 * DrawableRes.some_name without an instance. Because the class is final, no subclass can declare a
 * same-named field that would hide one of these when it is reached through the subclass. Names
 * must stay unique within the class, or it will not compile.
 */
public final class DrawableRes {
  /**
   * This is the lowest id in the class. Like every field given a value on its own line, it is a
   * constant variable under Java rules. Classes that read it get 2131165190 copied in when they
   * are compiled, and they may use it as a switch case label. A renumbering here therefore reaches
   * those readers only when they are rebuilt. Every id is positive and below Integer.MAX_VALUE
   * (2147483647), so none wraps or equals zero.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
  public static final int abc_action_bar_item_background_material = 2131165191;
  public static final int abc_btn_borderless_material = 2131165192;
  public static final int abc_btn_check_material = 2131165193;
  public static final int abc_btn_check_material_anim = 2131165194;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
  public static final int abc_btn_colored_material = 2131165197;
  public static final int abc_btn_default_mtrl_shape = 2131165198;
  public static final int abc_btn_radio_material = 2131165199;
  public static final int abc_btn_radio_material_anim = 2131165200;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
  public static final int abc_cab_background_internal_bg = 2131165205;
  public static final int abc_cab_background_top_material = 2131165206;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
  public static final int abc_control_background_material = 2131165208;
  public static final int abc_dialog_material_background = 2131165209;
  public static final int abc_edit_text_material = 2131165210;
  /**
   * From the first line down to channel_zoomtv, 440 fields climb by exactly one per line. Inside
   * that stretch, id = 2131165190 + (position counted from the top, starting at 0). For example,
   * abc_ic_ab_back_material sits 21 lines down and holds 2131165190 + 21 = 2131165211. This
   * arithmetic stops holding at the first jump below.
   */
  public static final int abc_ic_ab_back_material = 2131165211;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
  public static final int abc_ic_clear_material = 2131165213;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
  public static final int abc_ic_go_search_api_material = 2131165215;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
  public static final int abc_ic_menu_overflow_material = 2131165218;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
  public static final int abc_ic_search_api_material = 2131165222;
  public static final int abc_ic_star_black_16dp = 2131165223;
  public static final int abc_ic_star_black_36dp = 2131165224;
  public static final int abc_ic_star_black_48dp = 2131165225;
  public static final int abc_ic_star_half_black_16dp = 2131165226;
  public static final int abc_ic_star_half_black_36dp = 2131165227;
  public static final int abc_ic_star_half_black_48dp = 2131165228;
  public static final int abc_ic_voice_search_api_material = 2131165229;
  public static final int abc_item_background_holo_dark = 2131165230;
  public static final int abc_item_background_holo_light = 2131165231;
  public static final int abc_list_divider_material = 2131165232;
  public static final int abc_list_divider_mtrl_alpha = 2131165233;
  public static final int abc_list_focused_holo = 2131165234;
  public static final int abc_list_longpressed_holo = 2131165235;
  public static final int abc_list_pressed_holo_dark = 2131165236;
  public static final int abc_list_pressed_holo_light = 2131165237;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
  public static final int abc_list_selector_background_transition_holo_light = 2131165239;
  public static final int abc_list_selector_disabled_holo_dark = 2131165240;
  public static final int abc_list_selector_disabled_holo_light = 2131165241;
  public static final int abc_list_selector_holo_dark = 2131165242;
  public static final int abc_list_selector_holo_light = 2131165243;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
  public static final int abc_popup_background_mtrl_mult = 2131165245;
  public static final int abc_ratingbar_indicator_material = 2131165246;
  public static final int abc_ratingbar_material = 2131165247;
  public static final int abc_ratingbar_small_material = 2131165248;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
  public static final int abc_seekbar_thumb_material = 2131165254;
  public static final int abc_seekbar_tick_mark_material = 2131165255;
  public static final int abc_seekbar_track_material = 2131165256;
  public static final int abc_spinner_mtrl_am_alpha = 2131165257;
  public static final int abc_spinner_textfield_background_material = 2131165258;
  public static final int abc_switch_thumb_material = 2131165259;
  public static final int abc_switch_track_mtrl_alpha = 2131165260;
  public static final int abc_tab_indicator_material = 2131165261;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
  public static final int abc_text_cursor_material = 2131165263;
  /**
   * The six text_select_handle entries come as left, middle and right, each with a dark and a
   * light name. Within each side the dark id comes first and the light id is one higher, e.g. left
   * dark 2131165264 and left light 2131165265. Choosing by theme therefore means choosing between
   * two neighbouring fields.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
  public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
  public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
  public static final int abc_textfield_default_mtrl_alpha = 2131165271;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
  public static final int abc_textfield_search_material = 2131165274;
  public static final int abc_vector_test = 2131165275;
  public static final int avd_hide_password = 2131165276;
  public static final int avd_show_password = 2131165277;
  public static final int background_placeholder = 2131165278;
  public static final int border = 2131165279;
  /**
   * The checkbox and radio entries each pair two still states with two transition names. Their ids
   * follow the spelling of the names, not the order of the states. For radio that gives off
   * 2131165284, off_to_on 2131165285, on 2131165286 and on_to_off 2131165287, so the id order says
   * nothing about which state comes first.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165280;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165281;
  public static final int btn_checkbox_unchecked_mtrl = 2131165282;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165283;
  public static final int btn_radio_off_mtrl = 2131165284;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165285;
  public static final int btn_radio_on_mtrl = 2131165286;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165287;
  public static final int button_toggled = 2131165288;
  /**
   * This begins 341 entries named channel_ plus a lower-case token, with ids from 2131165289
   * through 2131165629. Here id = 2131165289 + (index within the channel entries, starting at 0).
   * For example, channel_2x2 is at index 2 and holds 2131165291, and channel_zoomtv at index 340
   * holds 2131165629.
   */
  public static final int channel_112ukraina = 2131165289;
  public static final int channel_13_ulica_hd = 2131165290;
  public static final int channel_2x2 = 2131165291;
  /**
   * The channel_ prefix is what makes names like this one legal. A Java identifier cannot start
   * with a digit, so a bare 4fun_dance or 2x2 would not compile as a field name.
   */
  public static final int channel_4fun_dance = 2131165292;
  public static final int channel_4fun_gold_hits = 2131165293;
  public static final int channel_4fun_tv = 2131165294;
  public static final int channel_4funkids = 2131165295;
  public static final int channel_active_family_hd = 2131165296;
  public static final int channel_adventure_hd = 2131165297;
  public static final int channel_al_jazeera = 2131165298;
  public static final int channel_ale_kino_plus_hd = 2131165299;
  public static final int channel_amc_hd = 2131165300;
  public static final int channel_animal_planet_hd = 2131165301;
  public static final int channel_arte_hd = 2131165302;
  public static final int channel_atm = 2131165303;
  public static final int channel_axn_black = 2131165304;
  /**
   * A __dark suffix marks a second entry for the same channel token, and each __dark id is exactly
   * one above its base entry: channel_axn_black is 2131165304 and its __dark twin is 2131165305.
   * Only some channels have a twin. channel_mango, for instance, has none, so a name built as
   * channel_mango__dark and looked up by reflection through Class.getField throws
   * NoSuchFieldException.
   */
  public static final int channel_axn_black__dark = 2131165305;
  public static final int channel_axn_hd = 2131165306;
  public static final int channel_axn_hd__dark = 2131165307;
  public static final int channel_axn_spin_hd = 2131165308;
  public static final int channel_axn_spin_hd__dark = 2131165309;
  public static final int channel_axn_white = 2131165310;
  public static final int channel_axn_white__dark = 2131165311;
  public static final int channel_baby_first_tv = 2131165312;
  public static final int channel_babytv = 2131165313;
  public static final int channel_bbc_brit = 2131165314;
  public static final int channel_bbc_brit__dark = 2131165315;
  public static final int channel_bbc_earth = 2131165316;
  public static final int channel_bbc_earth__dark = 2131165317;
  public static final int channel_bbc_first = 2131165318;
  public static final int channel_bbc_first__dark = 2131165319;
  public static final int channel_bbc_lifestyle = 2131165320;
  public static final int channel_bbc_lifestyle__dark = 2131165321;
  public static final int channel_bbc_world_news = 2131165322;
  public static final int channel_belsat_tv = 2131165323;
  public static final int channel_biznes24 = 2131165324;
  public static final int channel_bloomberg = 2131165325;
  public static final int channel_bluehustler = 2131165326;
  public static final int channel_bollywood_hd = 2131165327;
  public static final int channel_boomerang_hd = 2131165328;
  public static final int channel_brazzers_tv = 2131165329;
  public static final int channel_brazzers_tv_europe = 2131165330;
  public static final int channel_canal_plus = 2131165331;
  public static final int channel_canal_plus_1 = 2131165332;
  public static final int channel_canal_plus_dokument = 2131165333;
  public static final int channel_canal_plus_family = 2131165334;
  public static final int channel_canal_plus_film = 2131165335;
  public static final int channel_canal_plus_seriale = 2131165336;
  public static final int channel_canal_plus_sport = 2131165337;
  public static final int channel_canal_plus_sport_2 = 2131165338;
  public static final int channel_canal_plus_sport_3 = 2131165339;
  public static final int channel_canal_plus_sport_4 = 2131165340;
  /**
   * channel_canalplus (2131165341) and channel_canal_plus (2131165331) are distinct fields that
   * differ only by an underscore. Any lookup that strips or folds underscores before matching a
   * name would treat them as one and return whichever it meets first.
   */
  public static final int channel_canalplus = 2131165341;
  public static final int channel_canalpremium = 2131165342;
  public static final int channel_cartoon_network_hd = 2131165343;
  public static final int channel_cbeebies = 2131165344;
  public static final int channel_cbs_action = 2131165345;
  public static final int channel_cbs_europa_hd = 2131165346;
  public static final int channel_cbs_reality = 2131165347;
  public static final int channel_chili = 2131165348;
  public static final int channel_chillizet = 2131165349;
  public static final int channel_cinemax2_hd = 2131165350;
  public static final int channel_cinemax2_hd__dark = 2131165351;
  public static final int channel_cinemax_hd = 2131165352;
  public static final int channel_cinemax_hd__dark = 2131165353;
  public static final int channel_clubbingtv = 2131165354;
  public static final int channel_cnbc = 2131165355;
  public static final int channel_cnn = 2131165356;
  public static final int channel_cnn__dark = 2131165357;
  public static final int channel_comedy_central_family = 2131165358;
  public static final int channel_comedy_central_hd = 2131165359;
  public static final int channel_crime_plus_investigation_polsat_hd = 2131165360;
  public static final int channel_crime_plus_investigation_polsat_hd__dark = 2131165361;
  public static final int channel_da_vinci_learning = 2131165362;
  public static final int channel_deutsche_welle = 2131165363;
  public static final int channel_disco_polo_music = 2131165364;
  public static final int channel_discovery_channel = 2131165365;
  public static final int channel_discovery_channel__dark = 2131165366;
  public static final int channel_discovery_historia = 2131165367;
  public static final int channel_discovery_life_hd = 2131165368;
  public static final int channel_discovery_science_hd = 2131165369;
  public static final int channel_disney_channel = 2131165370;
  public static final int channel_disney_junior = 2131165371;
  public static final int channel_disney_xd = 2131165372;
  public static final int channel_docubox_hd = 2131165373;
  public static final int channel_docubox_hd__dark = 2131165374;
  public static final int channel_domo_plus_hd = 2131165375;
  public static final int channel_dorcel_xxx_hd = 2131165376;
  public static final int channel_dorceltvhd = 2131165377;
  public static final int channel_dtx = 2131165378;
  public static final int channel_ducktv = 2131165379;
  public static final int channel_dwojka_polskie_radio = 2131165380;
  public static final int channel_e_entertainment_hd = 2131165381;
  public static final int channel_e_entertainment_hd__dark = 2131165382;
  public static final int channel_e_sport_hd = 2131165383;
  public static final int channel_eleven_sports_1_hd = 2131165384;
  public static final int channel_eleven_sports_2_hd = 2131165385;
  public static final int channel_eleven_sports_3_hd = 2131165386;
  public static final int channel_eleven_sports_4_hd = 2131165387;
  public static final int channel_englishclubtvhd = 2131165388;
  public static final int channel_epic_drama_hd = 2131165389;
  public static final int channel_eska_rock_tv = 2131165390;
  public static final int channel_eska_tv_extra_hd = 2131165391;
  public static final int channel_eskatv = 2131165392;
  public static final int channel_euronews = 2131165393;
  public static final int channel_eurosport_1_hd = 2131165394;
  public static final int channel_eurosport_1_hd__dark = 2131165395;
  public static final int channel_eurosport_2_hd = 2131165396;
  public static final int channel_eurosport_2_hd__dark = 2131165397;
  public static final int channel_ewtn = 2131165398;
  public static final int channel_extreme_sports_channel_hd = 2131165399;
  public static final int channel_extreme_sports_channel_hd__dark = 2131165400;
  public static final int channel_fanklub = 2131165401;
  public static final int channel_fashion_box = 2131165402;
  public static final int channel_fashion_tv_hd = 2131165403;
  public static final int channel_fightbox_hd = 2131165404;
  public static final int channel_fightbox_hd__dark = 2131165405;
  public static final int channel_fightklub_hd = 2131165406;
  public static final int channel_filmbox_action = 2131165407;
  public static final int channel_filmbox_action__dark = 2131165408;
  public static final int channel_filmbox_arthouse_hd = 2131165409;
  public static final int channel_filmbox_arthouse_hd__dark = 2131165410;
  public static final int channel_filmbox_extra_hd = 2131165411;
  public static final int channel_filmbox_extra_hd__dark = 2131165412;
  public static final int channel_filmbox_family = 2131165413;
  public static final int channel_filmbox_family__dark = 2131165414;
  public static final int channel_filmbox_premium = 2131165415;
  public static final int channel_filmbox_premium__dark = 2131165416;
  public static final int channel_fokus = 2131165417;
  public static final int channel_food_network_hd = 2131165418;
  public static final int channel_fox_comedy_hd = 2131165419;
  public static final int channel_fox_comedy_hd__dark = 2131165420;
  public static final int channel_fox_hd = 2131165421;
  public static final int channel_foxnow = 2131165422;
  public static final int channel_france24 = 2131165423;
  public static final int channel_france24ang = 2131165424;
  public static final int channel_funbox_uhd_4k = 2131165425;
  public static final int channel_gametoon_hd = 2131165426;
  public static final int channel_ginx_esports_tv = 2131165427;
  public static final int channel_ginx_esports_tv__dark = 2131165428;
  public static final int channel_golf_channel_hd = 2131165429;
  public static final int channel_hbo2_hd = 2131165430;
  public static final int channel_hbo2_hd__dark = 2131165431;
  public static final int channel_hbo_3_hd = 2131165432;
  public static final int channel_hbo_3_hd__dark = 2131165433;
  public static final int channel_hbo_hd = 2131165434;
  public static final int channel_hbo_hd__dark = 2131165435;
  public static final int channel_hgtv = 2131165436;
  public static final int channel_history2_hd = 2131165437;
  public static final int channel_history_hd = 2131165438;
  public static final int channel_hustler_hd = 2131165439;
  public static final int channel_id_hd = 2131165440;
  public static final int channel_jazz_hd = 2131165441;
  public static final int channel_jedynka_pr = 2131165442;
  public static final int channel_jimjam_polsat = 2131165443;
  public static final int channel_kino_polska_hd = 2131165444;
  public static final int channel_kino_polska_muzyka = 2131165445;
  public static final int channel_kino_polska_muzyka__dark = 2131165446;
  public static final int channel_kino_tv_hd = 2131165447;
  public static final int channel_kino_tv_hd__dark = 2131165448;
  public static final int channel_kuchnia_plus_hd = 2131165449;
  public static final int channel_lifetime_hd = 2131165450;
  public static final int channel_lifetime_hd__dark = 2131165451;
  public static final int channel_mango = 2131165452;
  public static final int channel_meloradio = 2131165453;
  public static final int channel_metrotv = 2131165454;
  public static final int channel_mezzo = 2131165455;
  public static final int channel_minimini_plus_hd = 2131165456;
  public static final int channel_motowizja_hd = 2131165457;
  public static final int channel_mtv_dance = 2131165458;
  public static final int channel_mtv_hits = 2131165459;
  public static final int channel_mtv_live_hd = 2131165460;
  public static final int channel_mtv_music_24 = 2131165461;
  public static final int channel_mtv_polska_hd = 2131165462;
  public static final int channel_mtv_polska_hd__dark = 2131165463;
  public static final int channel_mtv_rocks = 2131165464;
  public static final int channel_mtvclub = 2131165465;
  public static final int channel_museum = 2131165466;
  public static final int channel_music_box = 2131165467;
  public static final int channel_muzo_fm = 2131165468;
  public static final int channel_nat_geo_people_hd = 2131165469;
  public static final int channel_nat_geo_people_hd__dark = 2131165470;
  public static final int channel_national_geographic_hd = 2131165471;
  public static final int channel_national_geographic_hd__dark = 2131165472;
  public static final int channel_national_geographic_wild_hd = 2131165473;
  public static final int channel_national_geographic_wild_hd__dark = 2131165474;
  public static final int channel_nautical_channel_hd = 2131165475;
  public static final int channel_netflix = 2131165476;
  public static final int channel_nick_jr = 2131165477;
  public static final int channel_nickelodeon = 2131165478;
  public static final int channel_nicktoons_hd = 2131165479;
  public static final int channel_novela_tv = 2131165480;
  public static final int channel_nowatv = 2131165481;
  public static final int channel_nowatv__dark = 2131165482;
  public static final int channel_nsport_plus_hd = 2131165483;
  public static final int channel_ntl_radomsko = 2131165484;
  public static final int channel_nuta_tv_hd = 2131165485;
  public static final int channel_paramount_channel_hd = 2131165486;
  public static final int channel_paramount_channel_hd__dark = 2131165487;
  public static final int channel_planete_plus_hd = 2131165488;
  public static final int channel_playboytv = 2131165489;
  public static final int channel_polo = 2131165490;
  public static final int channel_polonia1 = 2131165491;
  public static final int channel_polsat = 2131165492;
  public static final int channel_polsat_1 = 2131165493;
  public static final int channel_polsat_2_hd = 2131165494;
  public static final int channel_polsat_cafe_hd = 2131165495;
  public static final int channel_polsat_comedy_central_extra_hd = 2131165496;
  public static final int channel_polsat_doku_hd = 2131165497;
  public static final int channel_polsat_film_hd = 2131165498;
  public static final int channel_polsat_games = 2131165499;
  public static final int channel_polsat_music_hd = 2131165500;
  public static final int channel_polsat_news_2 = 2131165501;
  public static final int channel_polsat_news_hd = 2131165502;
  public static final int channel_polsat_play_hd = 2131165503;
  public static final int channel_polsat_rodzina = 2131165504;
  public static final int channel_polsat_romans = 2131165505;
  public static final int channel_polsat_seriale = 2131165506;
  public static final int channel_polsat_sport_extra_hd = 2131165507;
  public static final int channel_polsat_sport_fight_hd = 2131165508;
  public static final int channel_polsat_sport_hd = 2131165509;
  public static final int channel_polsat_sport_news_hd = 2131165510;
  public static final int channel_polsat_sport_premium_1 = 2131165511;
  public static final int channel_polsat_sport_premium_2 = 2131165512;
  public static final int channel_polsat_sport_premium_3_ppv = 2131165513;
  public static final int channel_polsat_sport_premium_4_ppv = 2131165514;
  public static final int channel_polsat_sport_premium_5_ppv = 2131165515;
  public static final int channel_polsat_sport_premium_6_ppv = 2131165516;
  public static final int channel_polsat_viasat_explore_hd = 2131165517;
  public static final int channel_polsat_viasat_history_hd = 2131165518;
  public static final int channel_polsat_viasat_nature_hd = 2131165519;
  public static final int channel_polsatnews = 2131165520;
  public static final int channel_power_tv_hd = 2131165521;
  public static final int channel_press_tv_hd = 2131165522;
  public static final int channel_private_tv = 2131165523;
  public static final int channel_puls = 2131165524;
  public static final int channel_puls2 = 2131165525;
  public static final int channel_radio_jasna_gora = 2131165526;
  public static final int channel_radio_zet = 2131165527;
  public static final int channel_rai_sport_1 = 2131165528;
  public static final int channel_rai_sport_2 = 2131165529;
  public static final int channel_red_carpet_tv = 2131165530;
  public static final int channel_red_carpet_tv__dark = 2131165531;
  public static final int channel_red_light_hd = 2131165532;
  public static final int channel_rmf_classic = 2131165533;
  public static final int channel_rmf_fm = 2131165534;
  public static final int channel_rmf_maxxx = 2131165535;
  public static final int channel_romance_tv_hd = 2131165536;
  public static final int channel_rt_doc_hd = 2131165537;
  public static final int channel_scifi_hd = 2131165538;
  public static final int channel_scifi_universal_hd = 2131165539;
  public static final int channel_skynews = 2131165540;
  public static final int channel_sportklub_hd = 2131165541;
  public static final int channel_stars_tv_hd = 2131165542;
  public static final int channel_stingrayclassica = 2131165543;
  public static final int channel_stingraydjazz = 2131165544;
  public static final int channel_stopklatka = 2131165545;
  public static final int channel_sundance_tv_hd = 2131165546;
  public static final int channel_superpolsat = 2131165547;
  public static final int channel_superstacja_hd = 2131165548;
  public static final int channel_tbn_polska_hd = 2131165549;
  public static final int channel_tele5_hd = 2131165550;
  public static final int channel_teletoon_plus_hd = 2131165551;
  public static final int channel_theqyoupolska = 2131165552;
  public static final int channel_tlc_hd = 2131165553;
  public static final int channel_tnt_hd = 2131165554;
  public static final int channel_tok_fm = 2131165555;
  public static final int channel_top_kids_hd = 2131165556;
  public static final int channel_top_kids_jr_hd = 2131165557;
  public static final int channel_totv = 2131165558;
  public static final int channel_toya = 2131165559;
  public static final int channel_travel_channel_hd = 2131165560;
  public static final int channel_trojka_pr = 2131165561;
  public static final int channel_trwam = 2131165562;
  public static final int channel_ttv = 2131165563;
  public static final int channel_tv4 = 2131165564;
  public static final int channel_tv6 = 2131165565;
  public static final int channel_tv_okazje = 2131165566;
  public static final int channel_tv_republika = 2131165567;
  public static final int channel_tvn = 2131165568;
  public static final int channel_tvn7 = 2131165569;
  public static final int channel_tvn_24_bis_hd = 2131165570;
  public static final int channel_tvn_24_hd = 2131165571;
  public static final int channel_tvn_fabula_hd = 2131165572;
  public static final int channel_tvn_style_hd = 2131165573;
  public static final int channel_tvn_turbo_hd = 2131165574;
  public static final int channel_tvp1 = 2131165575;
  public static final int channel_tvp2 = 2131165576;
  /**
   * This line shows the name ordering that the rising ids follow. channel_tvp3warszawa
   * (2131165577) precedes channel_tvp_3 (2131165578) because the character 3 sorts before the
   * underscore. In the same way, channel_hbo2_hd precedes channel_hbo_3_hd.
   */
  public static final int channel_tvp3warszawa = 2131165577;
  public static final int channel_tvp_3 = 2131165578;
  public static final int channel_tvp_bialystok = 2131165579;
  public static final int channel_tvp_bydgoszcz = 2131165580;
  public static final int channel_tvp_gdansk = 2131165581;
  public static final int channel_tvp_gorzow = 2131165582;
  public static final int channel_tvp_hd = 2131165583;
  public static final int channel_tvp_katowice = 2131165584;
  public static final int channel_tvp_kielce = 2131165585;
  public static final int channel_tvp_krakow = 2131165586;
  public static final int channel_tvp_lodz = 2131165587;
  public static final int channel_tvp_lublin = 2131165588;
  public static final int channel_tvp_olsztyn = 2131165589;
  public static final int channel_tvp_opole = 2131165590;
  public static final int channel_tvp_polonia = 2131165591;
  public static final int channel_tvp_poznan = 2131165592;
  public static final int channel_tvp_rzeszow = 2131165593;
  public static final int channel_tvp_seriale = 2131165594;
  public static final int channel_tvp_szczecin = 2131165595;
  public static final int channel_tvp_wroclaw = 2131165596;
  public static final int channel_tvpabc = 2131165597;
  public static final int channel_tvpdokument = 2131165598;
  public static final int channel_tvphistoria = 2131165599;
  public static final int channel_tvpinfo = 2131165600;
  public static final int channel_tvpkultura = 2131165601;
  public static final int channel_tvprozrywka = 2131165602;
  public static final int channel_tvpsporthd = 2131165603;
  public static final int channel_tvr_hd = 2131165604;
  public static final int channel_tvrelax = 2131165605;
  public static final int channel_tvs_hd = 2131165606;
  public static final int channel_twojadtv = 2131165607;
  public static final int channel_ua_tv = 2131165608;
  public static final int channel_vh1 = 2131165609;
  public static final int channel_vh1classic = 2131165610;
  public static final int channel_vivid_red_hd = 2131165611;
  public static final int channel_vivid_touch = 2131165612;
  public static final int channel_voa_tv_europe = 2131165613;
  /**
   * The seven channel_vod_ entries carry the suffixes 202 to 208 on consecutive ids 2131165614 to
   * 2131165620. Inside this group, id = 2131165412 + suffix, so channel_vod_205 is 2131165617.
   * That sum means nothing for any field outside these seven lines.
   */
  public static final int channel_vod_202 = 2131165614;
  public static final int channel_vod_203 = 2131165615;
  public static final int channel_vod_204 = 2131165616;
  public static final int channel_vod_205 = 2131165617;
  public static final int channel_vod_206 = 2131165618;
  public static final int channel_vod_207 = 2131165619;
  public static final int channel_vod_208 = 2131165620;
  public static final int channel_vox_music_tv = 2131165621;
  public static final int channel_water_planet = 2131165622;
  public static final int channel_wpolsce_pl = 2131165623;
  public static final int channel_wptv = 2131165624;
  public static final int channel_wtk = 2131165625;
  public static final int channel_xxxvod1 = 2131165626;
  public static final int channel_xxxvod2 = 2131165627;
  public static final int channel_zlote_przeboje = 2131165628;
  public static final int channel_zoomtv = 2131165629;
  /**
   * Numbering resumes at 2131165654, after 2131165629 on the line above, a step of 25. The
   * 440-field run ends here, and this second run covers 36 fields up to ic_arrow2 at 2131165689.
   * Base-plus-index arithmetic works only inside one run.
   */
  public static final int common_full_open_on_phone = 2131165654;
  /**
   * The sign-in button entries form two groups of nine, icon names first and then text names. Each
   * group has a dark set and a light set of four names (plain, focused, normal, normal_background)
   * plus one disabled name shared by both themes. Their ids run from 2131165655 to 2131165672.
   */
  public static final int common_google_signin_btn_icon_dark = 2131165655;
  public static final int common_google_signin_btn_icon_dark_focused = 2131165656;
  public static final int common_google_signin_btn_icon_dark_normal = 2131165657;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165658;
  public static final int common_google_signin_btn_icon_disabled = 2131165659;
  public static final int common_google_signin_btn_icon_light = 2131165660;
  public static final int common_google_signin_btn_icon_light_focused = 2131165661;
  public static final int common_google_signin_btn_icon_light_normal = 2131165662;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131165663;
  public static final int common_google_signin_btn_text_dark = 2131165664;
  public static final int common_google_signin_btn_text_dark_focused = 2131165665;
  public static final int common_google_signin_btn_text_dark_normal = 2131165666;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131165667;
  public static final int common_google_signin_btn_text_disabled = 2131165668;
  public static final int common_google_signin_btn_text_light = 2131165669;
  public static final int common_google_signin_btn_text_light_focused = 2131165670;
  public static final int common_google_signin_btn_text_light_normal = 2131165671;
  public static final int common_google_signin_btn_text_light_normal_background = 2131165672;
  public static final int design_bottom_navigation_item_background = 2131165673;
  public static final int design_fab_background = 2131165674;
  public static final int design_ic_visibility = 2131165675;
  public static final int design_ic_visibility_off = 2131165676;
  public static final int design_password_eye = 2131165677;
  public static final int design_snackbar_background = 2131165678;
  /**
   * Normal and selected pairs such as dot_default and dot_selected, or epg_row and
   * epg_row_selected, sit on adjacent ids. That adjacency comes only from how the names sort.
   * Picking the selected form by adding one to the normal id works for these two pairs but is not
   * a property this class guarantees for any other names.
   */
  public static final int dot_default = 2131165679;
  public static final int dot_selected = 2131165680;
  public static final int epg_header = 2131165681;
  public static final int epg_row = 2131165682;
  public static final int epg_row_selected = 2131165683;
  public static final int googleg_disabled_color_18 = 2131165684;
  public static final int googleg_standard_color_18 = 2131165685;
  public static final int ic_add_24dp = 2131165686;
  public static final int ic_add_white = 2131165687;
  public static final int ic_arrow1 = 2131165688;
  public static final int ic_arrow2 = 2131165689;
  /**
   * This is the second jump: ic_arrow2 holds 2131165689 and this line holds 2131165691, a step of
   * two. The third run starts here and covers 20 fields, up to ic_input_24dp at 2131165710.
   */
  public static final int ic_arrow_down_black_24dp = 2131165691;
  public static final int ic_arrow_left_black_24dp = 2131165692;
  public static final int ic_arrow_right_black_24dp = 2131165693;
  public static final int ic_arrow_up_black_24dp = 2131165694;
  public static final int ic_baseline_feedback_24 = 2131165695;
  public static final int ic_baseline_search_24 = 2131165696;
  public static final int ic_being_detected = 2131165697;
  /**
   * This is a blank final, given its value only by the static initializer at the end of the class.
   * Java's definite-assignment rules require exactly one assignment there before initialization
   * completes. Because the declaration carries no constant expression, this field is not a
   * compile-time constant. Readers fetch 2131165698 at run time from the initialized class, and it
   * cannot serve as a switch case label the way the neighbouring fields can.
   */
  public static final int ic_bluetooth_96dp;
  public static final int ic_bluetooth_or_wifi_96dp = 2131165699;
  public static final int ic_close_black_24dp = 2131165700;
  public static final int ic_close_white_24dp = 2131165701;
  public static final int ic_edit_white = 2131165702;
  public static final int ic_exit_to_app_white = 2131165703;
  public static final int ic_expand_less_black_24dp = 2131165704;
  public static final int ic_expand_more_black_24dp = 2131165705;
  public static final int ic_favorite_border_primary = 2131165706;
  public static final int ic_favorite_red = 2131165707;
  public static final int ic_help_outline_black_24dp = 2131165708;
  public static final int ic_home_black_24dp = 2131165709;
  public static final int ic_input_24dp = 2131165710;
  /**
   * This is the third jump: ic_input_24dp holds 2131165710 and this line holds 2131165712. The
   * fourth run starts here and covers 45 fields, up to notify_panel_notification_icon_bg at
   * 2131165756.
   */
  public static final int ic_launcher_foreground = 2131165712;
  public static final int ic_list_black_24dp = 2131165713;
  public static final int ic_lock_outline_black_24dp = 2131165714;
  /**
   * This field and the next are set late, like ic_bluetooth_96dp. Their values 2131165715 and
   * 2131165716 still fall between ic_lock_outline_black_24dp (2131165714) and ic_menu_white
   * (2131165717), so the one-per-line rise holds through them.
   */
  public static final int ic_looks_one_black_24dp;
  public static final int ic_menu_black_24dp;
  public static final int ic_menu_white = 2131165717;
  public static final int ic_more_vert_black = 2131165718;
  public static final int ic_mtrl_chip_checked_black = 2131165719;
  public static final int ic_mtrl_chip_checked_circle = 2131165720;
  public static final int ic_mtrl_chip_close_circle = 2131165721;
  public static final int ic_no_connection_24dp = 2131165722;
  public static final int ic_no_red_24dp = 2131165723;
  public static final int ic_notification_icon = 2131165724;
  public static final int ic_notifications_accent_24dp = 2131165725;
  public static final int ic_notifications_none_primary_24dp = 2131165726;
  public static final int ic_notifications_primary_24dp = 2131165727;
  public static final int ic_play_arrow_black_24dp = 2131165728;
  public static final int ic_remote_96dp = 2131165729;
  public static final int ic_replay_black_24dp = 2131165730;
  public static final int ic_sentiment_dissatisfied_primary_24dp = 2131165731;
  public static final int ic_settings_black_24dp = 2131165732;
  public static final int ic_tv_black = 2131165733;
  public static final int ic_tv_white = 2131165734;
  public static final int ic_volume_down_black_24dp = 2131165735;
  /**
   * These three are also blank finals, filled in the static initializer with 2131165736,
   * 2131165737 and 2131165738. They continue the rise from ic_volume_down_black_24dp at 2131165735
   * to ic_yes_green_24dp at 2131165739.
   */
  public static final int ic_volume_off_black_24dp;
  public static final int ic_volume_up_black_24dp;
  public static final int ic_wifi_96dp;
  /**
   * ic_yes_green_24dp (2131165739) and its counterpart ic_no_red_24dp (2131165723) are 16 apart,
   * because the ids follow name order rather than meaning. Nothing in this class links the two
   * beyond their names.
   */
  public static final int ic_yes_green_24dp = 2131165739;
  public static final int logo = 2131165740;
  public static final int mtrl_snackbar_background = 2131165741;
  public static final int mtrl_tabs_default_indicator = 2131165742;
  public static final int nav_header_border_bottom = 2131165743;
  public static final int navigation_empty_icon = 2131165744;
  public static final int notification_action_background = 2131165745;
  public static final int notification_bg = 2131165746;
  public static final int notification_bg_low = 2131165747;
  public static final int notification_bg_low_normal = 2131165748;
  public static final int notification_bg_low_pressed = 2131165749;
  public static final int notification_bg_normal = 2131165750;
  public static final int notification_bg_normal_pressed = 2131165751;
  public static final int notification_icon_background = 2131165752;
  public static final int notification_template_icon_bg = 2131165753;
  public static final int notification_template_icon_low_bg = 2131165754;
  public static final int notification_tile_bg = 2131165755;
  public static final int notify_panel_notification_icon_bg = 2131165756;
  /**
   * This is the fourth jump: notify_panel_notification_icon_bg holds 2131165756 and this line
   * holds 2131165758. The eleven remote_button entries that follow take 2131165758 to 2131165768
   * in name order, not layout order. remote_button_top is 2131165765 and remote_button_bottom is
   * 2131165759, so a direction cannot be derived from an id's position.
   */
  public static final int remote_button_blue = 2131165758;
  public static final int remote_button_bottom = 2131165759;
  public static final int remote_button_green = 2131165760;
  public static final int remote_button_left = 2131165761;
  public static final int remote_button_middle = 2131165762;
  public static final int remote_button_red = 2131165763;
  public static final int remote_button_right = 2131165764;
  public static final int remote_button_top = 2131165765;
  public static final int remote_button_whole = 2131165766;
  public static final int remote_button_whole_inverted = 2131165767;
  public static final int remote_button_yellow = 2131165768;
  public static final int ripple = 2131165769;
  public static final int tab_selector = 2131165770;
  public static final int tooltip_frame_dark = 2131165771;
  public static final int tooltip_frame_light = 2131165772;
  public static final int transition_like = 2131165773;
  /**
   * This is the highest id in the class. The span from 2131165190 is 584, which allows 585 values.
   * Fields hold 558 of them, and the remaining 27 are the values skipped at the four jumps: 24 + 1
   * + 1 + 1.
   */
  public static final int transition_reminder = 2131165774;

  static {
    // The static initializer runs when the class is initialized, which a read of any of these six
    // fields triggers. A read of one of the other 552 fields from another class uses the copied
    // constant and does not by itself cause this block to run.
    ic_bluetooth_96dp = 2131165698;
    ic_looks_one_black_24dp = 2131165715;
    ic_menu_black_24dp = 2131165716;
    ic_volume_off_black_24dp = 2131165736;
    ic_volume_up_black_24dp = 2131165737;
    // This is the last of the six assignments. Their order is free because none reads another
    // field. Removing any one of them leaves a blank final unassigned, which Java rejects, and
    // assigning one twice is rejected as well.
    ic_wifi_96dp = 2131165738;
  }
}
