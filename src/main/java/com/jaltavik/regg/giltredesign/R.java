package com.jaltavik.regg.giltredesign;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_in_long=0x7f040001;
        public static final int rotate_180_clockwise=0x7f040002;
        public static final int rotate_180_counterclockwise=0x7f040003;
    }
    public static final class array {
        public static final int DefaultTab=0x7f080000;
        public static final int DefaultTabValues=0x7f080001;
        public static final int SortOrder=0x7f080002;
        public static final int SortOrderValues=0x7f080003;
        public static final int allCategories=0x7f08001d;
        public static final int async_names=0x7f080025;
        public static final int async_values=0x7f080026;
        public static final int auth_names=0x7f080029;
        public static final int auth_values=0x7f08002a;
        public static final int homeBeddingList=0x7f08000f;
        public static final int homeCategories=0x7f08001e;
        public static final int homeDecorList=0x7f080012;
        public static final int homeFurnitureList=0x7f08000e;
        public static final int homeKitchenList=0x7f080013;
        public static final int homeLightingList=0x7f080011;
        public static final int homeLuggageList=0x7f080014;
        public static final int homePetList=0x7f080015;
        public static final int homeRugsList=0x7f080010;
        public static final int image_names=0x7f080027;
        public static final int image_values=0x7f080028;
        public static final int kidsBeddingList=0x7f08001b;
        public static final int kidsCategories=0x7f08001f;
        public static final int kidsClothingList=0x7f080016;
        public static final int kidsFeedingList=0x7f080019;
        public static final int kidsFurnitureList=0x7f08001a;
        public static final int kidsGearList=0x7f080017;
        public static final int kidsMaternityList=0x7f08001c;
        public static final int kidsToyList=0x7f080018;
        public static final int locales=0x7f080033;
        public static final int location_names=0x7f08002f;
        public static final int location_values=0x7f080030;
        public static final int menOnlyCategories=0x7f080020;
        public static final int menWomenCategories=0x7f080022;
        public static final int mensAccessoriesList=0x7f080005;
        public static final int mensClothingList=0x7f080004;
        public static final int mensShoeList=0x7f080006;
        public static final int service_names=0x7f080031;
        public static final int service_values=0x7f080032;
        public static final int source_keys=0x7f08002b;
        public static final int source_title=0x7f08002c;
        public static final int top_names=0x7f080023;
        public static final int top_values=0x7f080024;
        public static final int womenOnlyCategories=0x7f080021;
        public static final int womensAccessoriesList=0x7f08000a;
        public static final int womensClothingList=0x7f080007;
        public static final int womensHandbagList=0x7f080009;
        public static final int womensHealthList=0x7f08000c;
        public static final int womensJewelryList=0x7f08000b;
        public static final int womensLuggageList=0x7f08000d;
        public static final int womensShoeList=0x7f080008;
        public static final int xml_names=0x7f08002d;
        public static final int xml_values=0x7f08002e;
    }
    public static final class attr {
        public static final int indicatorColor=0x7f010000;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
        public static final int has_two_panes=0x7f070002;
    }
    public static final class color {
        public static final int color_preloader_center=0x7f090004;
        public static final int color_preloader_end=0x7f090005;
        public static final int color_preloader_start=0x7f090006;
        public static final int dark_gray=0x7f090001;
        public static final int light_gray=0x7f090002;
        public static final int medium_gray=0x7f090003;
        public static final int pressed_giltdark=0x7f090000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
    }
    public static final class drawable {
        public static final int ab_background_textured_giltdark=0x7f020000;
        public static final int ab_bottom_solid_giltdark=0x7f020001;
        public static final int ab_solid_giltdark=0x7f020002;
        public static final int ab_stacked_solid_giltdark=0x7f020003;
        public static final int ab_texture_tile_giltdark=0x7f020004;
        public static final int ab_transparent_giltdark=0x7f020005;
        public static final int back_button=0x7f020006;
        public static final int btn_cab_done_default_giltdark=0x7f020007;
        public static final int btn_cab_done_focused_giltdark=0x7f020008;
        public static final int btn_cab_done_giltdark=0x7f020009;
        public static final int btn_cab_done_pressed_giltdark=0x7f02000a;
        public static final int cab_background_bottom_giltdark=0x7f02000b;
        public static final int cab_background_top_giltdark=0x7f02000c;
        public static final int content_remove=0x7f02000d;
        public static final int content_remove_black=0x7f02000e;
        public static final int default_item=0x7f02000f;
        public static final int drawer_shadow=0x7f020010;
        public static final int forward_button=0x7f020011;
        public static final int ic_drawer=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int ic_notification=0x7f020014;
        public static final int ic_stat_notify=0x7f020015;
        public static final int list_focused_giltdark=0x7f020016;
        public static final int menu_dropdown_panel_giltdark=0x7f020017;
        public static final int minus_circle=0x7f020018;
        public static final int navigation_back=0x7f020019;
        public static final int navigation_collapse=0x7f02001a;
        public static final int navigation_expand=0x7f02001b;
        public static final int navigation_forward=0x7f02001c;
        public static final int plus_circle=0x7f02001d;
        public static final int pressed_background_giltdark=0x7f02001e;
        public static final int progress=0x7f02001f;
        public static final int progress_bar_states=0x7f020020;
        public static final int progress_bg_example=0x7f020021;
        public static final int progress_bg_giltdark=0x7f020022;
        public static final int progress_horizontal_giltdark=0x7f020023;
        public static final int progress_primary_giltdark=0x7f020024;
        public static final int progress_secondary_giltdark=0x7f020025;
        public static final int search_white=0x7f020026;
        public static final int selectable_background_giltdark=0x7f020027;
        public static final int share=0x7f020028;
        public static final int share_button=0x7f020029;
        public static final int shopping_cart_white=0x7f02002a;
        public static final int social_share=0x7f02002b;
        public static final int spinner_ab_default_giltdark=0x7f02002c;
        public static final int spinner_ab_disabled_giltdark=0x7f02002d;
        public static final int spinner_ab_focused_giltdark=0x7f02002e;
        public static final int spinner_ab_pressed_giltdark=0x7f02002f;
        public static final int spinner_background_ab_giltdark=0x7f020030;
        public static final int tab_indicator_ab_giltdark=0x7f020031;
        public static final int tab_selected_example=0x7f020032;
        public static final int tab_selected_focused_giltdark=0x7f020033;
        public static final int tab_selected_giltdark=0x7f020034;
        public static final int tab_selected_pressed_giltdark=0x7f020035;
        public static final int tab_unselected_example=0x7f020036;
        public static final int tab_unselected_focused_giltdark=0x7f020037;
        public static final int tab_unselected_giltdark=0x7f020038;
        public static final int tab_unselected_pressed_giltdark=0x7f020039;
        public static final int topborder=0x7f02003a;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0d0017;
        public static final int RelativeLayout01=0x7f0d002a;
        public static final int autoComplete=0x7f0d0005;
        public static final int bBack=0x7f0d0002;
        public static final int bForward=0x7f0d0003;
        public static final int bSearch=0x7f0d0031;
        public static final int bShare=0x7f0d0004;
        public static final int categorybutton=0x7f0d0011;
        public static final int container=0x7f0d0000;
        public static final int delete_button=0x7f0d0009;
        public static final int drawer_layout=0x7f0d000b;
        public static final int gvProducts=0x7f0d0016;
        public static final int gvSearchProducts=0x7f0d0026;
        public static final int iCart=0x7f0d003d;
        public static final int iSearch=0x7f0d003e;
        public static final int iSettings=0x7f0d003f;
        public static final int ibClearFilter=0x7f0d0022;
        public static final int ibExpand=0x7f0d0020;
        public static final int image=0x7f0d0007;
        public static final int imageView1=0x7f0d000f;
        public static final int ivSaleImg=0x7f0d001e;
        public static final int left_drawer=0x7f0d000d;
        public static final int linearLayout1=0x7f0d000e;
        public static final int llHeaderbar=0x7f0d0032;
        public static final int loading=0x7f0d0008;
        public static final int lv_stores=0x7f0d0012;
        public static final int pager=0x7f0d000a;
        public static final int prefCheckBox=0x7f0d0013;
        public static final int prefDefaultTab=0x7f0d0015;
        public static final int prefSort=0x7f0d0014;
        public static final int preview=0x7f0d0006;
        public static final int product=0x7f0d003c;
        public static final int product_list=0x7f0d000c;
        public static final int productgridview=0x7f0d0027;
        public static final int rlDropdown=0x7f0d0033;
        public static final int rlHeaderParent=0x7f0d001f;
        public static final int sBrandFilterList=0x7f0d0023;
        public static final int sBrandList=0x7f0d0028;
        public static final int sCategory=0x7f0d002e;
        public static final int sColor=0x7f0d002f;
        public static final int sColorFilterList=0x7f0d0024;
        public static final int sSize=0x7f0d0030;
        public static final int sSizeFilterList=0x7f0d0025;
        public static final int sSpinner1=0x7f0d0034;
        public static final int sSpinner2=0x7f0d0035;
        public static final int sSpinner3=0x7f0d0036;
        public static final int sSpinner4=0x7f0d0037;
        public static final int sSpinner5=0x7f0d0038;
        public static final int sSpinner6=0x7f0d0039;
        public static final int sSpinner7=0x7f0d003a;
        public static final int sSpinner8=0x7f0d003b;
        public static final int sStore=0x7f0d002d;
        public static final int tvHeaderText=0x7f0d0021;
        public static final int tvItemBrand=0x7f0d0019;
        public static final int tvItemDesc=0x7f0d001a;
        public static final int tvItemMsrp=0x7f0d001b;
        public static final int tvItemSalePrice=0x7f0d001c;
        public static final int tvItemStatus=0x7f0d001d;
        public static final int tvSaleInfo=0x7f0d002c;
        public static final int tvSaleTime=0x7f0d002b;
        public static final int tv_sale_divider=0x7f0d0029;
        public static final int view1=0x7f0d0010;
        public static final int vpImages=0x7f0d0018;
        public static final int webview_menu_back=0x7f0d0040;
        public static final int webview_menu_forward=0x7f0d0041;
        public static final int webview_menu_share=0x7f0d0042;
        public static final int wvWebView=0x7f0d0001;
    }
    public static final class layout {
        public static final int actionbar_list_item=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_web_view=0x7f030002;
        public static final int auto_complete=0x7f030003;
        public static final int camera_preview=0x7f030004;
        public static final int drawer_list_item=0x7f030005;
        public static final int fragment_main=0x7f030006;
        public static final int item_pager_image=0x7f030007;
        public static final int list_item_example=0x7f030008;
        public static final int main=0x7f030009;
        public static final int main_layout=0x7f030019;
        public static final int onepane=0x7f03000a;
        public static final int onepane_with_bar=0x7f03000b;
        public static final int pinned_store_frag=0x7f03000c;
        public static final int prefs_activity=0x7f03000d;
        public static final int product_grid=0x7f03000e;
        public static final int product_pager_row=0x7f03000f;
        public static final int product_row=0x7f030010;
        public static final int product_search_grid=0x7f030011;
        public static final int products_layout=0x7f030012;
        public static final int sale_divider=0x7f030013;
        public static final int sale_row=0x7f030014;
        public static final int search_activity=0x7f030015;
        public static final int store_header=0x7f030016;
        public static final int twopanes=0x7f030017;
        public static final int twopanes_narrow=0x7f030018;
    }
    public static final class menu {
        public static final int options_menu=0x7f0c0000;
        public static final int webview_menu=0x7f0c0001;
    }
    public static final class string {
        public static final int action_settings=0x7f060015;
        public static final int app_name=0x7f060003;
        public static final int auto_complete_hint=0x7f06001b;
        public static final int back_button=0x7f060026;
        public static final int cart_button=0x7f060028;
        public static final int checkbox_preference=0x7f06002b;
        public static final int com_crashlytics_android_build_id=0x7f060002;
        public static final int crittercism_tracking_id=0x7f060001;
        public static final int day=0x7f06004a;
        public static final int default_home_bedding=0x7f06003a;
        public static final int default_home_decor=0x7f06003d;
        public static final int default_home_furniture=0x7f060039;
        public static final int default_home_kitchen=0x7f06003e;
        public static final int default_home_lighting=0x7f06003c;
        public static final int default_home_luggage=0x7f06003f;
        public static final int default_home_pet=0x7f060040;
        public static final int default_home_rugs=0x7f06003b;
        public static final int default_kids_bedding=0x7f060046;
        public static final int default_kids_clothing=0x7f060041;
        public static final int default_kids_feeding=0x7f060044;
        public static final int default_kids_furniture=0x7f060045;
        public static final int default_kids_gear=0x7f060042;
        public static final int default_kids_maternity=0x7f060047;
        public static final int default_kids_toy=0x7f060043;
        public static final int default_mens_accessories=0x7f060031;
        public static final int default_mens_clothing=0x7f060030;
        public static final int default_mens_shoes=0x7f06002f;
        public static final int default_womens_accessories=0x7f060035;
        public static final int default_womens_clothing=0x7f060032;
        public static final int default_womens_handbags=0x7f060034;
        public static final int default_womens_health=0x7f060038;
        public static final int default_womens_jewelry=0x7f060036;
        public static final int default_womens_luggage=0x7f060037;
        public static final int default_womens_shoes=0x7f060033;
        public static final int description=0x7f06002d;
        public static final int drawer_close=0x7f06001a;
        public static final int drawer_open=0x7f060019;
        public static final int ends_in=0x7f060049;
        public static final int forward_button=0x7f060027;
        public static final int ga_trackingId=0x7f060000;
        public static final int hello_world=0x7f060004;
        public static final int hour=0x7f06004b;
        public static final int loading=0x7f06004d;
        public static final int menu_settings=0x7f060005;
        public static final int minute=0x7f06004c;
        public static final int network_error=0x7f060048;
        public static final int picture=0x7f060016;
        public static final int product_row_tvItemBrand=0x7f060021;
        public static final int product_row_tvItemDesc=0x7f060022;
        public static final int product_row_tvItemMsrp=0x7f060023;
        public static final int product_row_tvItemSalePrice=0x7f060025;
        public static final int product_row_tvItemStatus=0x7f060024;
        public static final int product_search_grid_tvHeaderText=0x7f060020;
        public static final int remove_button=0x7f06002e;
        public static final int sale_row_tvSaleInfo=0x7f06001f;
        public static final int sale_row_tvSaleTime=0x7f06001e;
        public static final int search_activity_bSearch=0x7f06001d;
        public static final int search_button=0x7f060029;
        public static final int select_intro=0x7f060017;
        public static final int settings_button=0x7f06002a;
        public static final int share_button=0x7f06002c;
        public static final int show_intro=0x7f060018;
        public static final int spinner_brand=0x7f06000f;
        public static final int spinner_category=0x7f060010;
        public static final int spinner_color=0x7f060012;
        public static final int spinner_gender=0x7f06000e;
        public static final int spinner_size=0x7f060011;
        public static final int spinner_store=0x7f06000d;
        public static final int store_header_tvHeaderText=0x7f06001c;
        public static final int title_activity_http_util=0x7f060009;
        public static final int title_activity_item=0x7f06000b;
        public static final int title_activity_list_fragment=0x7f060013;
        public static final int title_activity_playground=0x7f060008;
        public static final int title_activity_run_resource=0x7f060006;
        public static final int title_activity_run_source=0x7f06000a;
        public static final int title_activity_search=0x7f06000c;
        public static final int title_activity_test=0x7f060007;
        public static final int title_activity_web_view=0x7f060014;
        public static final int user_agent=0x7f06004e;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Giltdark=0x7f0b0005;
        public static final int ActionBar_Solid_Giltdark=0x7f0b0001;
        public static final int ActionBar_Transparent_Giltdark=0x7f0b0002;
        public static final int DropDownListView_Giltdark=0x7f0b0004;
        public static final int DropDownNav_Giltdark=0x7f0b0006;
        public static final int PopupMenu_Giltdark=0x7f0b0003;
        public static final int Theme_Giltdark=0x7f0b0000;
        public static final int ProgressBar_Giltdark=0x7f0b0007;
        public static final int ActionButton_CloseMode_Giltdark=0x7f0b0008;
        public static final int Theme_Giltdark_Widget=0x7f0b0009;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CustomPagerTabStrip.
         */
        public static final int[] CustomPagerTabStrip={
            0x7f010000
        };
        /**
         * Attributes that can be used with a PicGallery.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PicGallery_android_galleryItemBackground com.jaltavik.regg.giltredesign:android_galleryItemBackground}</code></td><td></td></tr>
         * </table>
         * @see #PicGallery_android_galleryItemBackground
         */
        public static final int[] PicGallery={
            0x0101004c
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
         * attribute's value can be found in the {@link #PicGallery} array.
         *
         * @attr name android:galleryItemBackground
         */
        public static final int PicGallery_android_galleryItemBackground=0;
        /**
         * <p>This symbol is the offset where the {@link com.jaltavik.regg.giltredesign.R.attr#indicatorColor}
         * attribute's value can be found in the {@link #CustomPagerTabStrip} array.
         *
         */
        public static final int CustomPagerTabStrip_indicatorColor=0;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
