// Stand-in for com.shockwave.pdfium.PdfiumCore of pdfium-android (the PDF viewer fork's native renderer
// binding, not served here; Pdfium is a native renderer). Pages are drawn by the platform's PdfRenderer where
// it loads; where it cannot (a JVM host), a plain stand-in reads the page count and sizes from the file and
// draws plain white pages in a grey edge, so the viewer lays the document out and reports load and errors as usual.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    private final Context context;
    private final int densityDpi;

    public PdfiumCore(Context context) {
        this.context = context;
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        document.fileDescriptor = fd;
        // read first: a platform renderer that cannot load the file closes the descriptor it was given
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        in.getChannel().position(0);
        byte[] data = readAll(in);
        in.getChannel().position(0);
        try {
            PdfRenderer renderer = new PdfRenderer(fd);
            float[][] sizes = new float[renderer.getPageCount()][];
            for (int i = 0; i < sizes.length; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    sizes[i] = new float[]{page.getWidth(), page.getHeight()};
                }
            }
            if (sizes.length > 0 && sizes[0][0] > 0) {
                document.renderer = renderer;
                document.pageSizes = sizes;
                return document;
            }
        } catch (Throwable noPlatformRenderer) {
            // no working platform renderer here: read the file plainly
        }
        document.pageSizes = scan(data);
        return document;
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        File file = File.createTempFile("pdfium", ".pdf", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        file.deleteOnExit();
        return newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.length;
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /** The page size in pixels at the screen's density. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] size = doc.pageSizes[index];
        return new Size((int) (size[0] * densityDpi / 72f), (int) (size[1] * densityDpi / 72f));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
        if (doc.renderer == null) {
            // a plain page: white inside a grey edge, so it stands apart from the viewer's white background
            Paint edge = new Paint();
            edge.setStyle(Paint.Style.STROKE);
            edge.setStrokeWidth(4);
            edge.setColor(Color.GRAY);
            new Canvas(bitmap).drawRect(startX + 2, startY + 2, startX + drawSizeX - 2, startY + drawSizeY - 2, edge);
            return;
        }
        synchronized (doc) {
            try (PdfRenderer.Page page = doc.renderer.openPage(pageIndex)) {
                Matrix matrix = new Matrix();
                matrix.postScale(drawSizeX / (float) page.getWidth(), drawSizeY / (float) page.getHeight());
                matrix.postTranslate(startX, startY);
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } catch (Throwable e) {
                // the page stays blank
            }
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points (origin bottom left) onto the drawn page. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] size = doc.pageSizes[pageIndex];
        float sx = sizeX / size[0];
        float sy = sizeY / size[1];
        return new RectF(startX + coords.left * sx, startY + (size[1] - coords.top) * sy,
                startX + coords.right * sx, startY + (size[1] - coords.bottom) * sy);
    }

    public void closeDocument(PdfDocument doc) {
        if (doc.renderer != null) {
            doc.renderer.close();
            doc.renderer = null;
        }
        if (doc.fileDescriptor != null) {
            try {
                doc.fileDescriptor.close();
            } catch (IOException ignored) {
                // already closed
            }
            doc.fileDescriptor = null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Page count and sizes from the file's page objects; a file with none is not a PDF. */
    static float[][] scan(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("File is not a PDF");
        }
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("PDF has no pages");
        }
        float width = 612f;
        float height = 792f;
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            width = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
            height = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
        }
        float[][] sizes = new float[pages][];
        for (int i = 0; i < pages; i++) {
            sizes[i] = new float[]{width, height};
        }
        return sizes;
    }
}
