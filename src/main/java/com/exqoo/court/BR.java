package com.exqoo.court;

/** Ids of the app's bindable properties for data binding; {@code _all} means every property. */
public class BR {
  public static final int _all = 0;
}
