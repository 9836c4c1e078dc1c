/*
 * Lets code that uses PdfRenderer run under Robolectric by reading the PDF bytes in Java. The
 * constructor scans the file as text for page objects and records one width and height pair per
 * page. ShadowPage looks up that list by index when a page is opened. The renderer and each page
 * keep separate closed flags, and each throws IllegalStateException when used after it is closed.
 * Rendering only checks its arguments.
 */
package com.ixrorio.doublefishrobot;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for android.graphics.pdf.PdfRenderer, whose native PDF renderer Robolectric (SDK 35)
 * does not have. The pages are the file's "/Type /Page" objects, each sized by its /MediaBox (else
 * the first /MediaBox in the file, else 612x792); a page renders as blank (the bitmap is left as
 * it is). Register both this class and ShadowPdfRenderer$ShadowPage.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * The negative lookahead stops /Type /Pages, the page tree, from counting as a page. /Type
     * /Page followed by a space, slash or > still matches.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /**
     * Captures the four numbers of a /MediaBox array, allowing signs and decimals such as [0 0
     * 612.0 792].
     */
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    /**
     * The real PdfRenderer this shadow is attached to. It is passed to new Page objects so
     * ShadowPage can extract this shadow again.
     */
    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    /**
     * Holds one {width, height} pair per page, in file order: the list size is the page count and
     * the list index is the page index.
     */
    private final List<int[]> pageSizes = new ArrayList<>();
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("input cannot be null");
        }
        this.input = input;
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        // The buffer is sized to the whole file. A read returning 0 or -1 ends the loop, leaving
        // any unread tail as zero bytes.
        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
        while (buffer.hasRemaining() && channel.read(buffer, buffer.position()) > 0) {
            // reads from offset 0 without moving or closing the caller's descriptor
        }
        // ISO-8859-1 maps each byte to one char, so character offsets equal byte offsets and
        // binary stream data always decodes.
        String text = new String(buffer.array(), StandardCharsets.ISO_8859_1);
        // Only the header is checked. A file that starts with %PDF- but has no page objects gives
        // a page count of 0.
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Matcher firstBox = MEDIA_BOX.matcher(text);
        // The first /MediaBox anywhere in the file becomes the fallback for pages without their
        // own; 612x792 is used if the file has none.
        int[] defaultSize = firstBox.find() ? size(firstBox) : new int[]{612, 792};
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            // A page's span runs from the last " obj" before the match to the next endobj. With no
            // " obj" before it, lastIndexOf gives -1 and max clamps the start to 0; with no endobj
            // after it, the span runs to the end of the text.
            int start = Math.max(0, text.lastIndexOf(" obj", page.start()));
            int end = text.indexOf("endobj", page.end());
            Matcher box = MEDIA_BOX.matcher(text.substring(start, end < 0 ? text.length() : end));
            pageSizes.add(box.find() ? size(box) : defaultSize);
        }
    }

    private static int[] size(Matcher box) {
        double x0 = Double.parseDouble(box.group(1));
        double y0 = Double.parseDouble(box.group(2));
        double x1 = Double.parseDouble(box.group(3));
        double y1 = Double.parseDouble(box.group(4));
        // Sizes are absolute spans, truncated to int. [0 0 612 792] gives 612x792, and [10 -5 0.5
        // 20.9] gives 9x25.
        return new int[]{(int) Math.abs(x1 - x0), (int) Math.abs(y1 - y0)};
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        // Valid indexes run from 0 to getPageCount() - 1.
        if (index < 0 || index >= pageSizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // Shadow.newInstance runs ShadowPage.__constructor__ with the real renderer, so the page
        // can reach this shadow's size list.
        return Shadow.newInstance(PdfRenderer.Page.class,
                new Class<?>[]{PdfRenderer.class, int.class}, new Object[]{realRenderer, index});
    }

    /** Closes the descriptor it was given, as the real renderer does. */
    @Implementation
    protected void close() {
        // A second close throws instead of being ignored.
        throwIfClosed();
        closed = true;
        try {
            input.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private int index;
        private int width;
        private int height;
        private boolean closed;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // Shadow.extract returns the renderer's shadow. openPage has already checked the index
            // against this list.
            ShadowPdfRenderer shadowRenderer = Shadow.extract(renderer);
            int[] size = shadowRenderer.pageSizes.get(index);
            this.index = index;
            this.width = size[0];
            this.height = size[1];
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        /** Draws nothing: the destination bitmap stays as the caller made it. */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            if (closed) {
                throw new IllegalStateException("Already closed");
            }
            // Any bitmap config other than ARGB_8888 throws, even though nothing is drawn.
            if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new IllegalArgumentException("Unsupported pixel format");
            }
        }

        @Implementation
        protected void close() {
            // This flag is the page's own, so closing the renderer does not mark its pages closed.
            if (closed) {
                throw new IllegalStateException("Already closed");
            }
            closed = true;
        }
    }
}
