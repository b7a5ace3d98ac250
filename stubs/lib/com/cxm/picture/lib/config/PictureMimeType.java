// Stand-in for com.cxm.picture.lib.config.PictureMimeType of the PictureSelector fork (not served by any
// registry): the kinds of media a gallery may offer, and the MIME types of each.
package com.cxm.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The MIME type patterns a chooser of chooseMode accepts. */
    public static String[] mimeTypesOf(int chooseMode) {
        switch (chooseMode) {
            case 1:
                return new String[]{"image/*"};
            case 2:
                return new String[]{"video/*"};
            case 3:
                return new String[]{"audio/*"};
            default:
                return new String[]{"image/*", "video/*", "audio/*"};
        }
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        return mimeType != null && (mimeType.equals("image/gif") || mimeType.equals("image/GIF"));
    }

    public static boolean isWebp(String mimeType) {
        return mimeType != null && mimeType.equalsIgnoreCase("image/webp");
    }

    public static boolean isBmp(String mimeType) {
        return mimeType != null && (mimeType.equalsIgnoreCase("image/bmp") || mimeType.equalsIgnoreCase("image/x-ms-bmp"));
    }
}
