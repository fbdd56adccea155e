package com.android.databinding.library;

public final class R {
  private R() {}

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f040000;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f050045;
    public static final int notification_icon_bg_color = 0x7f050046;
    public static final int ripple_material_light = 0x7f050054;
    public static final int secondary_text_default_material_light = 0x7f050057;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f060050;
    public static final int compat_button_inset_vertical_material = 0x7f060051;
    public static final int compat_button_padding_horizontal_material = 0x7f060052;
    public static final int compat_button_padding_vertical_material = 0x7f060053;
    public static final int compat_control_corner_material = 0x7f060054;
    public static final int notification_action_icon_size = 0x7f060066;
    public static final int notification_action_text_size = 0x7f060067;
    public static final int notification_big_circle_margin = 0x7f060068;
    public static final int notification_content_margin_start = 0x7f060069;
    public static final int notification_large_icon_height = 0x7f06006a;
    public static final int notification_large_icon_width = 0x7f06006b;
    public static final int notification_main_column_padding_top = 0x7f06006c;
    public static final int notification_media_narrow_margin = 0x7f06006d;
    public static final int notification_right_icon_size = 0x7f06006e;
    public static final int notification_right_side_padding_top = 0x7f06006f;
    public static final int notification_small_icon_background_padding = 0x7f060070;
    public static final int notification_small_icon_size_as_large = 0x7f060071;
    public static final int notification_subtext_size = 0x7f060072;
    public static final int notification_top_pad = 0x7f060073;
    public static final int notification_top_pad_large_text = 0x7f060074;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f07005d;
    public static final int notification_bg = 0x7f07005e;
    public static final int notification_bg_low = 0x7f07005f;
    public static final int notification_bg_low_normal = 0x7f070060;
    public static final int notification_bg_low_pressed = 0x7f070061;
    public static final int notification_bg_normal = 0x7f070062;
    public static final int notification_bg_normal_pressed = 0x7f070063;
    public static final int notification_icon_background = 0x7f070065;
    public static final int notification_template_icon_bg = 0x7f070066;
    public static final int notification_template_icon_low_bg = 0x7f070067;
    public static final int notification_tile_bg = 0x7f070068;
    public static final int notify_panel_notification_icon_bg = 0x7f070069;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 0x7f08000d;
    public static final int action_divider = 0x7f08000f;
    public static final int action_image = 0x7f080010;
    public static final int action_text = 0x7f080016;
    public static final int actions = 0x7f080017;
    public static final int async = 0x7f08001e;
    public static final int blocking = 0x7f080020;
    public static final int chronometer = 0x7f080028;
    public static final int dataBinding;
    public static final int forever = 0x7f08003a;
    public static final int icon = 0x7f080050;
    public static final int icon_group = 0x7f080051;
    public static final int info = 0x7f080054;
    public static final int italic = 0x7f080055;
    public static final int line1 = 0x7f080058;
    public static final int line3 = 0x7f080059;
    public static final int normal = 0x7f08006c;
    public static final int notification_background = 0x7f08006d;
    public static final int notification_main_column = 0x7f08006e;
    public static final int notification_main_column_container = 0x7f08006f;
    public static final int right_icon = 0x7f080077;
    public static final int right_side = 0x7f080078;
    public static final int text = 0x7f0800d5;
    public static final int text2 = 0x7f0800d6;
    public static final int time = 0x7f0800e1;
    public static final int title = 0x7f0800e2;

    static {
      dataBinding = 0x7f080030;
    }

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f090004;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f0a001c;
    public static final int notification_action_tombstone = 0x7f0a001d;
    public static final int notification_template_custom_big = 0x7f0a001e;
    public static final int notification_template_icon_group = 0x7f0a001f;
    public static final int notification_template_part_chronometer = 0x7f0a0020;
    public static final int notification_template_part_time = 0x7f0a0021;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f0c0074;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0d00fe;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0d00ff;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0100;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0d0101;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0d0102;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0d016e;
    public static final int Widget_Compat_NotificationActionText = 0x7f0d016f;

    private style() {}
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      0x7f030086, 0x7f030087, 0x7f030088, 0x7f030089,
      0x7f03008a, 0x7f03008b
    };
    public static final int FontFamilyFont_android_font = 0x00000000;
    public static final int FontFamilyFont_android_fontStyle = 0x00000002;
    public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
    public static final int FontFamilyFont_android_fontWeight = 0x00000001;
    public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
    public static final int FontFamilyFont_font = 0x00000005;
    public static final int FontFamilyFont_fontStyle = 0x00000006;
    public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
    public static final int FontFamilyFont_fontWeight = 0x00000008;
    public static final int FontFamilyFont_ttcIndex = 0x00000009;
    public static final int FontFamily_fontProviderAuthority = 0x00000000;
    public static final int FontFamily_fontProviderCerts = 0x00000001;
    public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
    public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
    public static final int FontFamily_fontProviderPackage = 0x00000004;
    public static final int FontFamily_fontProviderQuery = 0x00000005;
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f030084, 0x7f03008c, 0x7f03008d,
      0x7f03008e, 0x7f030118
    };

    private styleable() {}
  }

  public static final class attr {
    public static final int font = 0x7f030084;
    public static final int fontProviderAuthority = 0x7f030086;
    public static final int fontProviderCerts = 0x7f030087;
    public static final int fontProviderFetchStrategy = 0x7f030088;
    public static final int fontProviderFetchTimeout = 0x7f030089;
    public static final int fontProviderPackage = 0x7f03008a;
    public static final int fontProviderQuery = 0x7f03008b;
    public static final int fontStyle = 0x7f03008c;
    public static final int fontWeight = 0x7f03008e;

    private attr() {}
  }
}
