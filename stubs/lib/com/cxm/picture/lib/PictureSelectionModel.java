// Stand-in for com.cxm.picture.lib.PictureSelectionModel of the PictureSelector fork (not served by any
// registry): the gallery's options and its start. The system document picker stands in for the gallery
// screen; what the user picks is filtered by the options (excluded image types, size limit, counts),
// copied into the app's cache when Android Q transform is on, and returned after the pre-selected items.
package com.cxm.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cxm.picture.lib.config.PictureConfig;
import com.cxm.picture.lib.config.PictureMimeType;
import com.cxm.picture.lib.engine.ImageEngine;
import com.cxm.picture.lib.entity.LocalMedia;
import com.cxm.picture.lib.listener.OnResultCallbackListener;
import com.cxm.picture.lib.style.PictureWindowAnimationStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PictureSelectionModel {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private final int chooseMode;
    /**
     * Here the orientation is set on the calling activity when forResult runs; in PictureSelector
     * it sets the orientation of the gallery screen.
     */
    private int requestedOrientation = -1;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean androidQTransform;
    /**
     * Stored but never read, so no camera entry appears; PictureSelector's gallery offers one when
     * this is true.
     */
    private boolean camera = true;
    private boolean gif;
    private boolean webp = true;
    private boolean bmp = true;
    /**
     * Stored but never read here; in PictureSelector it dims the items that can no longer be
     * picked once the maximum is reached.
     */
    private boolean maxSelectEnabledMask;
    private int maxSelectNum = 9;
    private int maxVideoSelectNum;
    private float queryMaxFileSizeMb;
    private final List<LocalMedia> selectionData = new ArrayList<>();
    /**
     * The engine and the window style are stored but never read here, since the document picker
     * draws its own screen; PictureSelector uses them to load its thumbnails and animate its
     * window.
     */
    private ImageEngine imageEngine;
    private PictureWindowAnimationStyle windowAnimationStyle;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean androidQTransform) {
        this.androidQTransform = androidQTransform;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel isWebp(boolean webp) {
        this.webp = webp;
        return this;
    }

    public PictureSelectionModel isBmp(boolean bmp) {
        this.bmp = bmp;
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean maxSelectEnabledMask) {
        this.maxSelectEnabledMask = maxSelectEnabledMask;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 0 means videos count against maxSelectNum only. */
    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) {
        this.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    /** The largest file offered, in MB; 0 means no limit. */
    public PictureSelectionModel queryMaxFileSize(float queryMaxFileSizeMb) {
        this.queryMaxFileSizeMb = queryMaxFileSizeMb;
        return this;
    }

    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) {
        this.selectionData.clear();
        if (selectionData != null) {
            this.selectionData.addAll(selectionData);
        }
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) {
        this.windowAnimationStyle = style;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        // Unlike PictureSelector, which starts its gallery from any Activity, this needs a
        // ComponentActivity for its result registry.
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalStateException("PictureSelector needs a ComponentActivity");
        }
        if (requestedOrientation != -1) {
            activity.setRequestedOrientation(requestedOrientation);
        }
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "cxm_picture_selector_" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.OpenMultipleDocuments(),
                new ActivityResultCallback<List<Uri>>() {
                    @Override
                    public void onActivityResult(List<Uri> uris) {
                        holder[0].unregister();
                        if (uris == null || uris.isEmpty()) {
                            listener.onCancel();
                        } else {
                            listener.onResult(select(uris));
                        }
                    }
                });
        holder[0].launch(PictureMimeType.mimeTypesOf(chooseMode));
    }

    /** The pre-selected items, then the picked ones the options allow, within the counts. */
    List<LocalMedia> select(List<Uri> uris) {
        int max = selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
        List<LocalMedia> result = new ArrayList<>();
        int videos = 0;
        for (LocalMedia media : selectionData) {
            if (result.size() < max) {
                result.add(media);
                if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    videos++;
                }
            }
        }
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            if (contains(result, uri.toString())) {
                continue;
            }
            LocalMedia media = describe(uri);
            String mime = media.getMimeType();
            if ((!gif && PictureMimeType.isGif(mime)) || (!webp && PictureMimeType.isWebp(mime))
                    || (!bmp && PictureMimeType.isBmp(mime))) {
                continue;
            }
            if (queryMaxFileSizeMb > 0 && media.getSize() > (long) (queryMaxFileSizeMb * 1024 * 1024)) {
                continue;
            }
            if (PictureMimeType.isHasVideo(mime)) {
                if (maxVideoSelectNum > 0 && videos >= maxVideoSelectNum) {
                    continue;
                }
                videos++;
            }
            if (androidQTransform) {
                media.setAndroidQToPath(copyToCache(uri, media.getFileName()));
                media.setRealPath(media.getAndroidQToPath());
            }
            result.add(media);
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private LocalMedia describe(Uri uri) {
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        ContentResolver resolver = activity.getContentResolver();
        String name = uri.getLastPathSegment();
        long size = 0;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            name = file.getName();
            size = file.length();
            media.setRealPath(file.getAbsolutePath());
        } else {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (nameIndex >= 0 && cursor.getString(nameIndex) != null) {
                        name = cursor.getString(nameIndex);
                    }
                    if (sizeIndex >= 0) {
                        size = cursor.getLong(sizeIndex);
                    }
                }
            } catch (RuntimeException ignored) {
                // no columns for this uri: keep the name from the path
            }
        }
        String mime = resolver.getType(uri);
        if (mime == null && name != null && name.lastIndexOf('.') >= 0) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        }
        media.setFileName(name);
        media.setSize(size);
        media.setMimeType(mime == null ? "" : mime);
        return media;
    }

    private String copyToCache(Uri uri, String name) {
        File dir = new File(activity.getCacheDir(), "picture_selector");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "media" : name.replace('/', '_')));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
