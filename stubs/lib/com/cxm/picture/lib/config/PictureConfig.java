// Stand-in for com.cxm.picture.lib.config.PictureConfig of the PictureSelector fork (not served by any
// registry): selection modes.
package com.cxm.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}
