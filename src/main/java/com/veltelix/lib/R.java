package com.veltelix.lib;

public final class R {
  public static final class drawable {
    public static final int bw_b_0=0x7f020009;
    public static final int bw_b_1=0x7f02000a;
    public static final int bw_b_2=0x7f02000b;
    public static final int bw_b_3=0x7f02000c;
    public static final int bw_bg=0x7f02000d;
    public static final int bw_j_0=0x7f02000e;
    public static final int bw_j_1=0x7f02000f;
    public static final int bw_j_2=0x7f020010;
    public static final int bw_j_3=0x7f020011;
    public static final int c=0x7f020012;
    public static final int ic_launcher=0x7f02002a;
    public static final int r_close=0x7f02003d;
  }
  public static final class id {
    public static final int b_0=0x7f090008;
    public static final int b_1=0x7f090009;
    public static final int b_2=0x7f09000a;
    public static final int b_3=0x7f09000b;
    public static final int bg=0x7f09000c;
    public static final int imageButton1=0x7f09000e;
    public static final int j_0=0x7f090004;
    public static final int j_1=0x7f090005;
    public static final int j_2=0x7f090006;
    public static final int j_3=0x7f090007;
    public static final int web=0x7f09000d;
  }
  public static final class layout {
    public static final int bw_layout=0x7f030002;
  }
  public static final class string {
    public static final int app_name=0x7f0600f0;
    public static final int str=0x7f0600f1;
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f070000;
    public static final int AppTheme=0x7f070001;
  }
}
