package com.tormenix.ieraadmin;

public final class R {
  private R() {}

  public static final class style {
    public static int Theme_IEraAdmin = 2131296266;

    private style() {}
  }

  public static final class drawable {
    public static int ic_launcher = 2130968582;

    private drawable() {}
  }
}
