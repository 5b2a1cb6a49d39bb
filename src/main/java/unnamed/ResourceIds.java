/*
 * Gathers the integer identifiers of the program's Android resources into nested classes, one per
 * kind: views, layouts, drawables, dimensions, colours, raw files, mipmaps, styles, styleable
 * attribute sets and strings. Every scalar field is a static final int set from a literal, so Java
 * treats it as a compile-time constant: callers copy the number into their own compiled code and
 * may use it as a switch case label. Styleable adds int arrays of attribute ids, each followed by
 * index constants that give positions in that array. Nothing here is computed or changed at run
 * time; callers only read the fields.
 */
package unnamed;

/**
 * Only nested classes sit here, so every reference names the kind first, as
 * ResourceIds.Layout.banner_view. Each kind's identifiers share a prefix of their own: Color2
 * 0x7f06, Dimen 0x7f07, Drawable2 0x7f08, Id 0x7f09, Layout 0x7f0c, Mipmap 0x7f0d, Raw 0x7f0e,
 * StringRes 0x7f0f and Style 0x7f10, while the entries of Styleable's arrays all start 0x7f04. So
 * no identifier value appears in two kinds; Styleable's small index constants are positions, not
 * identifiers.
 */
public final class ResourceIds {
	/**
	 * View ids. Within this class the values rise in the same order as the names, from
	 * background_style_default 0x7f090188 to vt_banner_point 0x7f090bc7, and no two are equal, so
	 * each number maps back to exactly one name here. Because callers inline these numbers,
	 * changing one leaves already compiled dependent classes holding the old value until they are
	 * recompiled.
	 */
	public static final class Id {
		public static final int background_style_default = 0x7f090188;
		public static final int background_style_ripple = 0x7f090189;
		public static final int background_style_static = 0x7f09018a;
		/**
		 * Layout declares a field with this same name but another value:
		 * Id.bottom_navigation_bar_container is 0x7f0901b0, Layout.bottom_navigation_bar_container
		 * is 0x7f0c00e8. Only the enclosing class tells them apart, and both are plain ints, so
		 * passing one where the other is expected compiles and silently selects a different
		 * resource.
		 */
		public static final int bottom_navigation_bar_container = 0x7f0901b0;
		public static final int bottom_navigation_bar_item_container = 0x7f0901b1;
		public static final int bottom_navigation_bar_overLay = 0x7f0901b2;
		public static final int bottom_rl = 0x7f0901b7;
		public static final int button_ll = 0x7f0901db;
		public static final int cancle_tv = 0x7f0901ee;
		public static final int confirm_tv = 0x7f09024d;
		public static final int content_ll = 0x7f09025a;
		public static final int desc_tv = 0x7f0902a7;
		public static final int filename_tv = 0x7f090358;
		/**
		 * These fixed_bottom_navigation_* ids and the shifting_bottom_navigation_* ids further
		 * down are parallel groups with the same five suffixes: badge, container, icon,
		 * icon_container and title. Each group's values are consecutive, 0x7f090365 to 0x7f090369
		 * and 0x7f09092b to 0x7f09092f.
		 */
		public static final int fixed_bottom_navigation_badge = 0x7f090365;
		public static final int fixed_bottom_navigation_container = 0x7f090366;
		public static final int fixed_bottom_navigation_icon = 0x7f090367;
		public static final int fixed_bottom_navigation_icon_container = 0x7f090368;
		public static final int fixed_bottom_navigation_title = 0x7f090369;
		public static final int flashLight_iv = 0x7f090370;
		public static final int head_img_left = 0x7f090402;
		public static final int head_img_right = 0x7f090403;
		public static final int head_img_title = 0x7f090404;
		public static final int head_text_title = 0x7f09040c;
		public static final int head_top = 0x7f09040e;
		public static final int hint_tv = 0x7f090415;
		public static final int image_iv = 0x7f090431;
		public static final int item_rl = 0x7f090526;
		public static final int iv_banner = 0x7f090530;
		public static final int left_iv = 0x7f09058d;
		public static final int left_tv = 0x7f09058e;
		public static final int line_tv = 0x7f09059f;
		public static final int list_lv = 0x7f0905b2;
		public static final int main_ll = 0x7f0906b5;
		/**
		 * The five mode_* ids are consecutive, 0x7f09070d through 0x7f090711, following the
		 * alphabetical order of their names.
		 */
		public static final int mode_default = 0x7f09070d;
		public static final int mode_fixed = 0x7f09070e;
		public static final int mode_fixed_no_title = 0x7f09070f;
		public static final int mode_shifting = 0x7f090710;
		public static final int mode_shifting_no_title = 0x7f090711;
		public static final int name_tv = 0x7f090755;
		public static final int number_tv = 0x7f09078a;
		public static final int open_or_close = 0x7f09079c;
		public static final int open_sdt = 0x7f09079d;
		public static final int preview_view = 0x7f090819;
		public static final int progress_bar = 0x7f090822;
		public static final int right_fl = 0x7f090895;
		public static final int right_tv = 0x7f090899;
		public static final int select_iv = 0x7f0908f3;
		public static final int shifting_bottom_navigation_badge = 0x7f09092b;
		public static final int shifting_bottom_navigation_container = 0x7f09092c;
		public static final int shifting_bottom_navigation_icon = 0x7f09092d;
		public static final int shifting_bottom_navigation_icon_container = 0x7f09092e;
		public static final int shifting_bottom_navigation_title = 0x7f09092f;
		public static final int show_image_gv = 0x7f090945;
		public static final int swipe_content = 0x7f090982;
		public static final int swipe_left = 0x7f090983;
		public static final int swipe_right = 0x7f090984;
		public static final int taking_rl = 0x7f09099b;
		public static final int title_tv = 0x7f0909c2;
		public static final int top_right_text_ctv = 0x7f0909d5;
		public static final int tv_banner_title = 0x7f090a11;
		public static final int tv_load_more_message = 0x7f090a94;
		public static final int viewfinder_content = 0x7f090bba;
		public static final int vt_banner_id = 0x7f090bc6;
		public static final int vt_banner_point = 0x7f090bc7;
	}

	/**
	 * Layout ids. As in every scalar kind here, names appear in alphabetical order with values
	 * rising alongside, for example banner_layout 0x7f0c00da then banner_view 0x7f0c00db. A layout
	 * id is not interchangeable with a view id of the same name; see
	 * bottom_navigation_bar_container in Id.
	 */
	public static final class Layout {
		public static final int banner_layout = 0x7f0c00da;
		public static final int banner_view = 0x7f0c00db;
		public static final int basetool_activity_scanner = 0x7f0c00e0;
		public static final int basetool_header_px = 0x7f0c00e1;
		public static final int bottom_navigation_bar_container = 0x7f0c00e8;
		public static final int confirm_and_cancle_dialog = 0x7f0c00fc;
		public static final int fixed_bottom_navigation_item = 0x7f0c015d;
		public static final int head_top_basetool = 0x7f0c0181;
		public static final int header_empty_basetool = 0x7f0c0183;
		public static final int load_dialog_basetool = 0x7f0c0238;
		public static final int permission_hint_dialog = 0x7f0c028e;
		public static final int recycler_swipe_view_item = 0x7f0c02ab;
		public static final int recycler_swipe_view_load_more = 0x7f0c02ac;
		public static final int select_file_item = 0x7f0c02d8;
		public static final int select_file_pop = 0x7f0c02d9;
		public static final int select_image_activity = 0x7f0c02db;
		public static final int select_image_item = 0x7f0c02dc;
		public static final int shifting_bottom_navigation_item = 0x7f0c02ef;
		public static final int zxing_content = 0x7f0c031b;
		public static final int zxing_self_content = 0x7f0c031c;
	}

	/**
	 * Drawable ids; a value identifies a drawable but holds no pixels or colour, so the drawable
	 * has to be resolved from the id at run time. Names sort by character code, which is why image
	 * 0x7f080163 follows icon_unselect 0x7f080161, and the rising values keep that same order.
	 */
	public static final class Drawable2 {
		public static final int confirm_and_cancle_dialog_background_shape = 0x7f0800ec;
		public static final int confirm_and_cancle_dialog_cancle_button_shape = 0x7f0800ed;
		public static final int confirm_and_cancle_dialog_confirm_button_shape = 0x7f0800ee;
		public static final int czg_gwc = 0x7f0800f2;
		public static final int dialog_bg_shape = 0x7f0800fd;
		public static final int fanhui = 0x7f080118;
		public static final int ic_apk_box = 0x7f080131;
		public static final int ic_certificate_box = 0x7f080132;
		public static final int ic_close_white_24dp = 0x7f080133;
		public static final int ic_document_box = 0x7f080137;
		public static final int ic_drawing_box = 0x7f080138;
		public static final int ic_excel_box = 0x7f080139;
		public static final int ic_file_gray_116dp = 0x7f08013a;
		public static final int ic_folder_48dp = 0x7f08013c;
		public static final int ic_image_box = 0x7f08013d;
		public static final int ic_music_box = 0x7f080147;
		public static final int ic_pdf_box = 0x7f080148;
		public static final int ic_powerpoint_box = 0x7f08014c;
		public static final int ic_video_box = 0x7f08014f;
		public static final int ic_word_box = 0x7f08015d;
		public static final int ic_zip_box = 0x7f08015e;
		public static final int icon_select = 0x7f08015f;
		public static final int icon_tri = 0x7f080160;
		public static final int icon_unselect = 0x7f080161;
		public static final int image = 0x7f080163;
		public static final int sdt = 0x7f0801f8;
		public static final int tree_ec = 0x7f08022f;
		public static final int tree_ex = 0x7f080230;
		public static final int xiangji = 0x7f080243;
	}

	/**
	 * Dimension ids. big_two is 0x7f07005f, an identifier rather than a size, so adding or scaling
	 * these fields gives no meaningful length; the actual size has to be looked up through the
	 * platform's resources using the id.
	 */
	public static final class Dimen {
		public static final int badge_corner_radius = 0x7f07004e;
		public static final int badge_height_padding = 0x7f07004f;
		public static final int badge_text_size = 0x7f070050;
		public static final int badge_top_margin = 0x7f070051;
		public static final int badge_width_padding = 0x7f070052;
		public static final int big = 0x7f070053;
		public static final int big_best = 0x7f070054;
		public static final int big_better = 0x7f070055;
		public static final int big_big = 0x7f070056;
		public static final int big_eight = 0x7f070057;
		public static final int big_five = 0x7f070058;
		public static final int big_four = 0x7f070059;
		public static final int big_nine = 0x7f07005a;
		public static final int big_one = 0x7f07005b;
		public static final int big_seven = 0x7f07005c;
		public static final int big_six = 0x7f07005d;
		public static final int big_three = 0x7f07005e;
		public static final int big_two = 0x7f07005f;
		public static final int bottom_navigation_elevation = 0x7f070060;
		public static final int bottom_navigation_height = 0x7f070061;
		public static final int fab_margin = 0x7f07009a;
		public static final int fixed_height = 0x7f07009e;
		public static final int fixed_height_bottom_padding = 0x7f07009f;
		public static final int fixed_height_top_padding_active = 0x7f0700a0;
		public static final int fixed_height_top_padding_inactive = 0x7f0700a1;
		public static final int fixed_icon_badge_grid_height = 0x7f0700a2;
		public static final int fixed_icon_badge_grid_width = 0x7f0700a3;
		public static final int fixed_icon_grid = 0x7f0700a4;
		public static final int fixed_label_active = 0x7f0700a5;
		public static final int fixed_label_active_to_inactive_ratio = 0x7f0700a6;
		public static final int fixed_label_inactive = 0x7f0700a7;
		public static final int fixed_min_width = 0x7f0700a8;
		public static final int fixed_min_width_small_views = 0x7f0700a9;
		public static final int fixed_no_title_icon_container_height = 0x7f0700aa;
		public static final int fixed_no_title_icon_container_width = 0x7f0700ab;
		public static final int fixed_no_title_icon_height = 0x7f0700ac;
		public static final int fixed_no_title_icon_width = 0x7f0700ad;
		public static final int fixed_width_padding = 0x7f0700ae;
		public static final int middle = 0x7f0700c7;
		public static final int middle_five = 0x7f0700c8;
		public static final int middle_four = 0x7f0700c9;
		public static final int middle_more = 0x7f0700ca;
		public static final int middle_more_big = 0x7f0700cb;
		public static final int middle_more_little = 0x7f0700cc;
		public static final int middle_one = 0x7f0700cd;
		public static final int middle_small = 0x7f0700ce;
		public static final int middle_three = 0x7f0700cf;
		public static final int middle_to_big = 0x7f0700d0;
		public static final int middle_to_small = 0x7f0700d1;
		public static final int middle_two = 0x7f0700d2;
		public static final int more_small = 0x7f0700d3;
		public static final int shifting_height = 0x7f070118;
		public static final int shifting_height_bottom_padding_active = 0x7f070119;
		public static final int shifting_height_top_padding_active = 0x7f07011a;
		public static final int shifting_height_top_padding_inactive = 0x7f07011b;
		public static final int shifting_icon_badge_grid_height = 0x7f07011c;
		public static final int shifting_icon_badge_grid_width = 0x7f07011d;
		public static final int shifting_icon_grid = 0x7f07011e;
		public static final int shifting_label = 0x7f07011f;
		public static final int shifting_max_width_inactive = 0x7f070120;
		public static final int shifting_min_width_inactive = 0x7f070121;
		public static final int shifting_no_title_icon_container_height = 0x7f070122;
		public static final int shifting_no_title_icon_container_width = 0x7f070123;
		public static final int shifting_no_title_icon_height = 0x7f070124;
		public static final int shifting_no_title_icon_width = 0x7f070125;
		public static final int shifting_width_custom_padding = 0x7f070126;
		public static final int small = 0x7f070127;
		public static final int small1 = 0x7f070128;
		public static final int small_four = 0x7f070129;
		public static final int small_little = 0x7f07012a;
		public static final int small_one = 0x7f07012b;
		public static final int small_three = 0x7f07012c;
		public static final int small_to_middle = 0x7f07012d;
		public static final int small_two = 0x7f07012e;
		public static final int toolBarHeight = 0x7f070134;
	}

	/**
	 * Colour ids, not colour values: colorPrimary is 0x7f060041, a lookup key. A view setter that
	 * takes a colour int would treat this key's bits as a colour, so the id must first be resolved
	 * to the real colour through the platform's resources.
	 */
	public static final class Color2 {
		public static final int background_color = 0x7f06001e;
		public static final int background_tab_pressed = 0x7f060023;
		public static final int banner_gery_dark = 0x7f060024;
		public static final int banner_red = 0x7f060025;
		public static final int banner_theme = 0x7f060026;
		public static final int black = 0x7f06002f;
		public static final int colorPrimary = 0x7f060041;
		public static final int head_translucent = 0x7f060064;
		public static final int line_color = 0x7f06006f;
		public static final int main_press_background = 0x7f06007d;
		public static final int main_text_normal = 0x7f060081;
		public static final int possible_result_points = 0x7f0600bf;
		public static final int price_color = 0x7f0600c0;
		public static final int primary_dark = 0x7f0600c1;
		public static final int react = 0x7f0600cb;
		public static final int result_view = 0x7f0600da;
		public static final int scanLineColor = 0x7f0600dd;
		public static final int tab_color = 0x7f0600f5;
		public static final int tab_text_unselect = 0x7f0600f7;
		public static final int text_color = 0x7f0600f9;
		public static final int text_color_one = 0x7f0600fc;
		public static final int text_color_secend = 0x7f0600fe;
		public static final int text_des = 0x7f060102;
		public static final int text_hint = 0x7f060103;
		public static final int transparent = 0x7f06010a;
		public static final int viewfinder_mask = 0x7f06010c;
		public static final int white = 0x7f060110;
	}

	/**
	 * A single raw resource; its id opens the unprocessed file content as a stream through the
	 * platform's resources.
	 */
	public static final class Raw {
		public static final int beep = 0x7f0e0000;
	}

	public static final class Mipmap {
		public static final int ic_launcher = 0x7f0d00cd;
	}

	/**
	 * Style ids. Names starting with a capital come first because capitals sort before lowercase
	 * letters, and the values follow that order: DialogStyle 0x7f1000d0 precedes
	 * activity_animation 0x7f100208.
	 */
	public static final class Style {
		public static final int AppTheme = 0x7f100009;
		public static final int BadgeText = 0x7f10000a;
		public static final int BottomDialgoStyle = 0x7f1000c7;
		public static final int DialogStyle = 0x7f1000d0;
		public static final int activity_animation = 0x7f100208;
		public static final int anim_popup_dir = 0x7f10020b;
		public static final int buttom_animation = 0x7f10020d;
		public static final int permission_PermissionActivity = 0x7f10021d;
	}

	/**
	 * Attribute sets for custom views. Each int[] lists attribute ids, and the following ints
	 * named ArrayName_attr give the position of that attribute in the array, from 0 up to the
	 * array length minus one. A typical read obtains a TypedArray with obtainStyledAttributes(set,
	 * Styleable.X) and then passes X_attr as the index. Every array here is in ascending numeric
	 * order, which obtainStyledAttributes needs, and the index names are alphabetical in the same
	 * order, so adding an attribute means inserting its id in order and renumbering every index
	 * after it.
	 */
	public static final class Styleable {
		/**
		 * Eight entries, so its indices run 0 to 7: BottomNavigationBar_bnbMode is 7 and reads the
		 * last id, 0x7f040050, while bnbActiveColor is 0 and reads 0x7f040049. An index of 8 would
		 * fall outside the array.
		 */
		public static final int[] BottomNavigationBar = { 0x7f040049, 0x7f04004a, 0x7f04004b, 0x7f04004c, 0x7f04004d, 0x7f04004e, 0x7f04004f, 0x7f040050 };
		public static final int BottomNavigationBar_bnbActiveColor = 0;
		public static final int BottomNavigationBar_bnbAnimationDuration = 1;
		public static final int BottomNavigationBar_bnbAutoHideEnabled = 2;
		public static final int BottomNavigationBar_bnbBackgroundColor = 3;
		public static final int BottomNavigationBar_bnbBackgroundStyle = 4;
		public static final int BottomNavigationBar_bnbElevation = 5;
		public static final int BottomNavigationBar_bnbInactiveColor = 6;
		public static final int BottomNavigationBar_bnbMode = 7;
		/**
		 * Five entries, indices 0 to 4; civ_fill_color, at 4, selects the last id 0x7f0400a2.
		 */
		public static final int[] CircleImageView = { 0x7f04009e, 0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2 };
		public static final int CircleImageView_civ_border_color = 0;
		public static final int CircleImageView_civ_border_overlay = 1;
		public static final int CircleImageView_civ_border_width = 2;
		public static final int CircleImageView_civ_circle_background_color = 3;
		public static final int CircleImageView_civ_fill_color = 4;
		/**
		 * A one-element array, so CircleTextView_background_color is 0 and is its only valid
		 * index; its attribute id 0x7f04003f is a different number from Color2.background_color
		 * (0x7f06001e) despite the shared name.
		 */
		public static final int[] CircleTextView = { 0x7f04003f };
		public static final int CircleTextView_background_color = 0;
		/**
		 * The ids here are not consecutive, but the index constants still count 0 to 4 by array
		 * position: cdFinishText 0 reads 0x7f040079, countDown 1 reads 0x7f0400d7 and
		 * enableCountDown 4 reads 0x7f0400f7. The index is never derived from the id itself.
		 */
		public static final int[] CountDownButton = { 0x7f040079, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f0400f7 };
		public static final int CountDownButton_cdFinishText = 0;
		public static final int CountDownButton_countDown = 1;
		public static final int CountDownButton_countDownFormat = 2;
		public static final int CountDownButton_countDownInterval = 3;
		public static final int CountDownButton_enableCountDown = 4;
		/**
		 * Ten entries, the largest set here; indices run 0 to 9, with
		 * NumberProgressBar_unreachedHeight at 9 reading 0x7f040327.
		 */
		public static final int[] NumberProgressBar = { 0x7f0400de, 0x7f0400ee, 0x7f0400ef, 0x7f0401d5, 0x7f04020e, 0x7f04021d, 0x7f04021e, 0x7f0402f4, 0x7f040326, 0x7f040327 };
		public static final int NumberProgressBar_curent_progress = 0;
		public static final int NumberProgressBar_drawtextcolor = 1;
		public static final int NumberProgressBar_drawtextsize = 2;
		public static final int NumberProgressBar_max_progress = 3;
		public static final int NumberProgressBar_progress_text_visible = 4;
		public static final int NumberProgressBar_reachedColor = 5;
		public static final int NumberProgressBar_reachedHeight = 6;
		public static final int NumberProgressBar_textoffet = 7;
		public static final int NumberProgressBar_unreachedColor = 8;
		public static final int NumberProgressBar_unreachedHeight = 9;
		/**
		 * Three entries; the indices 0, 1 and 2 follow the alphabetical order contentViewId,
		 * leftViewId, rightViewId.
		 */
		public static final int[] SwipeMenuLayout = { 0x7f0400d2, 0x7f0401b8, 0x7f040222 };
		public static final int SwipeMenuLayout_contentViewId = 0;
		public static final int SwipeMenuLayout_leftViewId = 1;
		public static final int SwipeMenuLayout_rightViewId = 2;
		/**
		 * Nine entries, indices 0 to 8; the four label_* attributes occupy consecutive positions 2
		 * to 5 and consecutive ids 0x7f040173 to 0x7f040176.
		 */
		public static final int[] ViewfinderView = { 0x7f0400d6, 0x7f040130, 0x7f040173, 0x7f040174, 0x7f040175, 0x7f040176, 0x7f0401cf, 0x7f04021f, 0x7f040220 };
		public static final int ViewfinderView_corner_color = 0;
		public static final int ViewfinderView_frame_color = 1;
		public static final int ViewfinderView_label_text = 2;
		public static final int ViewfinderView_label_text_color = 3;
		public static final int ViewfinderView_label_text_size = 4;
		public static final int ViewfinderView_laser_color = 5;
		public static final int ViewfinderView_mask_color = 6;
		public static final int ViewfinderView_result_color = 7;
		public static final int ViewfinderView_result_point_color = 8;
		/**
		 * The array name is lowercase, so its index constants are too, as iconview_text; four
		 * entries, indices 0 to 3.
		 */
		public static final int[] iconview = { 0x7f04014c, 0x7f0402d7, 0x7f0402f3, 0x7f0402f5 };
		public static final int iconview_icon_id = 0;
		public static final int iconview_text = 1;
		public static final int iconview_textcolor = 2;
		public static final int iconview_textsize = 3;
		/**
		 * Three consecutive ids, 0x7f040052 to 0x7f040054, at indices 0 to 2.
		 */
		public static final int[] roundedimageview = { 0x7f040052, 0x7f040053, 0x7f040054 };
		public static final int roundedimageview_border_inside_color = 0;
		public static final int roundedimageview_border_outside_color = 1;
		public static final int roundedimageview_border_thickness = 2;
	}

	/**
	 * String ids; the text itself is fetched from the platform's resources with the id. The
	 * sixteen permission_* names take the consecutive values 0x7f0f03ae to 0x7f0f03bd, and the
	 * thirteen type_* names lie between 0x7f0f051b and 0x7f0f0529.
	 */
	public static final class StringRes {
		public static final int all_image = 0x7f0f0142;
		public static final int all_video = 0x7f0f0145;
		public static final int app_name = 0x7f0f0164;
		public static final int button_ok = 0x7f0f0187;
		public static final int finish = 0x7f0f026a;
		public static final int icon = 0x7f0f02c4;
		public static final int image_number_ = 0x7f0f02cf;
		public static final int loading = 0x7f0f0318;
		public static final int msg_camera_framework_bug = 0x7f0f0347;
		public static final int no_image = 0x7f0f036b;
		public static final int not_storage = 0x7f0f037e;
		public static final int permission_cancel = 0x7f0f03ae;
		public static final int permission_message_permission_failed = 0x7f0f03af;
		public static final int permission_message_permission_rationale = 0x7f0f03b0;
		public static final int permission_name_calendar = 0x7f0f03b1;
		public static final int permission_name_camera = 0x7f0f03b2;
		public static final int permission_name_contacts = 0x7f0f03b3;
		public static final int permission_name_location = 0x7f0f03b4;
		public static final int permission_name_microphone = 0x7f0f03b5;
		public static final int permission_name_phone = 0x7f0f03b6;
		public static final int permission_name_sensors = 0x7f0f03b7;
		public static final int permission_name_sms = 0x7f0f03b8;
		public static final int permission_name_storage = 0x7f0f03b9;
		public static final int permission_resume = 0x7f0f03ba;
		public static final int permission_setting = 0x7f0f03bb;
		public static final int permission_title_permission_failed = 0x7f0f03bc;
		public static final int permission_title_permission_rationale = 0x7f0f03bd;
		public static final int please_select_image = 0x7f0f0409;
		public static final int recycler_swipe_click_load_more = 0x7f0f0442;
		public static final int recycler_swipe_data_empty = 0x7f0f0443;
		public static final int recycler_swipe_load_error = 0x7f0f0444;
		public static final int recycler_swipe_load_more_message = 0x7f0f0445;
		public static final int recycler_swipe_more_not = 0x7f0f0446;
		public static final int select_image = 0x7f0f0493;
		public static final int select_video = 0x7f0f0496;
		public static final int step_channel_name = 0x7f0f04d1;
		public static final int taking_pictures = 0x7f0f04e3;
		public static final int taking_video = 0x7f0f04e4;
		public static final int title_notification_bar = 0x7f0f04fe;
		public static final int type_apk = 0x7f0f051b;
		public static final int type_archive = 0x7f0f051c;
		public static final int type_certificate = 0x7f0f051d;
		public static final int type_directory = 0x7f0f0520;
		public static final int type_document = 0x7f0f0521;
		public static final int type_drawing = 0x7f0f0522;
		public static final int type_excel = 0x7f0f0523;
		public static final int type_image = 0x7f0f0524;
		public static final int type_music = 0x7f0f0525;
		public static final int type_pdf = 0x7f0f0526;
		public static final int type_power_point = 0x7f0f0527;
		public static final int type_video = 0x7f0f0528;
		public static final int type_word = 0x7f0f0529;
		public static final int video_number = 0x7f0f053d;
	}
}
