package androidx.core;

public final class R {
   private R() {
   }

   public static final class attr {
      public static final int alpha = 2130968621;
      public static final int font = 2130968846;
      public static final int fontProviderAuthority = 2130968848;
      public static final int fontProviderCerts = 2130968849;
      public static final int fontProviderFetchStrategy = 2130968850;
      public static final int fontProviderFetchTimeout = 2130968851;
      public static final int fontProviderPackage = 2130968852;
      public static final int fontProviderQuery = 2130968853;
      public static final int fontStyle = 2130968854;
      public static final int fontVariationSettings = 2130968855;
      public static final int fontWeight = 2130968856;
      public static final int ttcIndex = 2130969290;
   }

   public static final class color {
      public static final int notification_action_color_filter = 2131099788;
      public static final int notification_icon_bg_color = 2131099789;
      public static final int ripple_material_light = 2131099805;
      public static final int secondary_text_default_material_light = 2131099809;
   }

   public static final class dimen {
      public static final int compat_button_inset_horizontal_material = 2131165922;
      public static final int compat_button_inset_vertical_material = 2131165923;
      public static final int compat_button_padding_horizontal_material = 2131165924;
      public static final int compat_button_padding_vertical_material = 2131165925;
      public static final int compat_control_corner_material = 2131165926;
      public static final int compat_notification_large_icon_max_height = 2131165927;
      public static final int compat_notification_large_icon_max_width = 2131165928;
      public static final int notification_action_icon_size = 2131166038;
      public static final int notification_action_text_size = 2131166039;
      public static final int notification_big_circle_margin = 2131166040;
      public static final int notification_content_margin_start = 2131166041;
      public static final int notification_large_icon_height = 2131166042;
      public static final int notification_large_icon_width = 2131166043;
      public static final int notification_main_column_padding_top = 2131166044;
      public static final int notification_media_narrow_margin = 2131166045;
      public static final int notification_right_icon_size = 2131166046;
      public static final int notification_right_side_padding_top = 2131166047;
      public static final int notification_small_icon_background_padding = 2131166048;
      public static final int notification_small_icon_size_as_large = 2131166049;
      public static final int notification_subtext_size = 2131166050;
      public static final int notification_top_pad = 2131166051;
      public static final int notification_top_pad_large_text = 2131166052;
   }

   public static final class drawable {
      public static final int notification_action_background = 2131230952;
      public static final int notification_bg = 2131230953;
      public static final int notification_bg_low = 2131230954;
      public static final int notification_bg_low_normal = 2131230955;
      public static final int notification_bg_low_pressed = 2131230956;
      public static final int notification_bg_normal = 2131230957;
      public static final int notification_bg_normal_pressed = 2131230958;
      public static final int notification_icon_background = 2131230960;
      public static final int notification_template_icon_bg = 2131230961;
      public static final int notification_template_icon_low_bg = 2131230962;
      public static final int notification_tile_bg = 2131230963;
      public static final int notify_panel_notification_icon_bg = 2131230964;
   }

   public static final class id {
      public static final int action_container = 2131361811;
      public static final int action_divider = 2131361813;
      public static final int action_image = 2131361814;
      public static final int action_text = 2131361820;
      public static final int actions = 2131361821;
      public static final int async = 2131361838;
      public static final int blocking = 2131361844;
      public static final int chronometer = 2131361870;
      public static final int forever = 2131361975;
      public static final int icon = 2131361995;
      public static final int icon_group = 2131361996;
      public static final int info = 2131362007;
      public static final int italic = 2131362009;
      public static final int line1 = 2131362215;
      public static final int line3 = 2131362216;
      public static final int normal = 2131362294;
      public static final int notification_background = 2131362296;
      public static final int notification_main_column = 2131362299;
      public static final int notification_main_column_container = 2131362300;
      public static final int right_icon = 2131362367;
      public static final int right_side = 2131362368;
      public static final int tag_transition_group = 2131362538;
      public static final int tag_unhandled_key_event_manager = 2131362539;
      public static final int tag_unhandled_key_listeners = 2131362540;
      public static final int text = 2131362541;
      public static final int text2 = 2131362542;
      public static final int time = 2131362552;
      public static final int title = 2131362554;
   }

   public static final class integer {
      public static final int status_bar_notification_info_maxnum = 2131427343;
   }

   public static final class layout {
      public static final int notification_action = 2131558516;
      public static final int notification_action_tombstone = 2131558517;
      public static final int notification_template_custom_big = 2131558524;
      public static final int notification_template_icon_group = 2131558525;
      public static final int notification_template_part_chronometer = 2131558529;
      public static final int notification_template_part_time = 2131558530;
   }

   public static final class string {
      public static final int status_bar_notification_info_overflow = 2131689825;
   }

   public static final class style {
      public static final int TextAppearance_Compat_Notification = 2131755303;
      public static final int TextAppearance_Compat_Notification_Info = 2131755304;
      public static final int TextAppearance_Compat_Notification_Line2 = 2131755306;
      public static final int TextAppearance_Compat_Notification_Time = 2131755309;
      public static final int TextAppearance_Compat_Notification_Title = 2131755311;
      public static final int Widget_Compat_NotificationActionContainer = 2131755479;
      public static final int Widget_Compat_NotificationActionText = 2131755480;
   }

   public static final class styleable {
      public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968621};
      public static final int ColorStateListItem_alpha = 2;
      public static final int ColorStateListItem_android_alpha = 1;
      public static final int ColorStateListItem_android_color = 0;
      public static final int[] FontFamily = new int[]{2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853};
      public static final int FontFamilyFont_android_font = 0;
      public static final int FontFamilyFont_android_fontStyle = 2;
      public static final int FontFamilyFont_android_fontVariationSettings = 4;
      public static final int FontFamilyFont_android_fontWeight = 1;
      public static final int FontFamilyFont_android_ttcIndex = 3;
      public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968846, 2130968854, 2130968855, 2130968856, 2130969290};
      public static final int FontFamilyFont_font = 5;
      public static final int FontFamilyFont_fontStyle = 6;
      public static final int FontFamilyFont_fontVariationSettings = 7;
      public static final int FontFamilyFont_fontWeight = 8;
      public static final int FontFamilyFont_ttcIndex = 9;
      public static final int FontFamily_fontProviderAuthority = 0;
      public static final int FontFamily_fontProviderCerts = 1;
      public static final int FontFamily_fontProviderFetchStrategy = 2;
      public static final int FontFamily_fontProviderFetchTimeout = 3;
      public static final int FontFamily_fontProviderPackage = 4;
      public static final int FontFamily_fontProviderQuery = 5;
      public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      public static final int[] GradientColorItem = new int[]{16843173, 16844052};
      public static final int GradientColorItem_android_color = 0;
      public static final int GradientColorItem_android_offset = 1;
      public static final int GradientColor_android_centerColor = 7;
      public static final int GradientColor_android_centerX = 3;
      public static final int GradientColor_android_centerY = 4;
      public static final int GradientColor_android_endColor = 1;
      public static final int GradientColor_android_endX = 10;
      public static final int GradientColor_android_endY = 11;
      public static final int GradientColor_android_gradientRadius = 5;
      public static final int GradientColor_android_startColor = 0;
      public static final int GradientColor_android_startX = 8;
      public static final int GradientColor_android_startY = 9;
      public static final int GradientColor_android_tileMode = 6;
      public static final int GradientColor_android_type = 2;
   }
}
