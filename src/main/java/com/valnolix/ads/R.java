package com.valnolix.ads;

public final class R {
  private R() {}

  public static final class string {
    /* Notification.
    ===========================================================================*/
    public static int valnolix_notification_title=0x7f1100bd;
    public static int valnolix_notification_title_more=0x7f1100be;
    public static int valnolix_notification_title_more_wait=0x7f1100bf;
    public static int valnolix_notification_title_wait=0x7f1100c0;

    private string() {}
  }

  public static final class styleable {
    /* CountdownView.
    ===========================================================================*/
    public static int[] ValnoLixCountdownView = {R.attr.cd_duration, R.attr.cd_progress_color, R.attr.cd_progress_light_color, R.attr.cd_text, R.attr.cd_text_color, R.attr.cd_text_size};
    public static int ValnoLixCountdownView_cd_duration = 0;
    public static int ValnoLixCountdownView_cd_progress_color = 1;
    public static int ValnoLixCountdownView_cd_progress_light_color = 2;
    public static int ValnoLixCountdownView_cd_text = 3;
    public static int ValnoLixCountdownView_cd_text_color = 4;
    public static int ValnoLixCountdownView_cd_text_size = 5;

    private styleable() {}
  }

  public static final class attr {
    /* CountdownView.
    ===========================================================================*/
    public static int cd_duration = 0x7f0400c1;
    public static int cd_progress_color = 0x7f0400c2;
    public static int cd_progress_light_color = 0x7f0400c3;
    public static int cd_text = 0x7f0400c4;
    public static int cd_text_color = 0x7f0400c5;
    public static int cd_text_size = 0x7f0400c6;

    private attr() {}
  }

  public static final class style {
    public static int ValnoLixWebTheme=0x7f120142;

    private style() {}
  }

  public static final class drawable {
    public static int valnolix_countdown_bg = 0x7f080185;
    public static int valnolix_cta_bg = 0x7f080186;
    public static int valnolix_native_shake_bg_75 = 0x7f080187;
    public static int valnolix_region_bg_80 = 0x7f080188;
    public static int valnolix_region_bg_blue = 0x7f080189;
    public static int valnolix_reward_bottom_bg_white = 0x7f08018a;
    public static int valnolix_shake_bg_80 = 0x7f08018b;

    private drawable() {}
  }

}
