// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by the registries here).
// The real view renders pages with a native PDF library; this one draws nothing. Its load() checks
// that the file is a PDF, counts its pages and reports them, so the app's load and error paths run.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends View {
    // A page object's dictionary; "/Type /Pages" (the page tree) is not counted.
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    // Start of a stream's data ("endstream" is not one).
    private static final Pattern STREAM = Pattern.compile("(?<!end)stream\\r?\\n");

    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages in the loaded document, 0 before a load. */
    public int getPageCount() {
        return pageCount;
    }

    /** The page shown, counted from 0. */
    public int getCurrentPage() {
        return currentPage;
    }

    /** Collects the load settings; load() applies them. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean fitEachPage;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageErrorListener onPageError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Kept only: nothing is drawn. */
        public Configurator fitEachPage(boolean fitEachPage) {
            this.fitEachPage = fitEachPage;
            return this;
        }

        /** Kept only: nothing is drawn. */
        public Configurator pageFitPolicy(FitPolicy policy) {
            pageFitPolicy = policy;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /** Kept only: pages are never rendered, so no page can fail. */
        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        /**
         * Reads the file at once, on the calling thread. A PDF with pages calls onLoad with the
         * count, and the default page (kept within the document) becomes the current page; a
         * missing, unreadable or non-PDF file calls onError.
         */
        public void load() {
            // The library decodes on a background task and calls the listeners later; here they
            // have run before load() returns.
            int pages;
            try {
                pages = countPages(file);
            } catch (IOException e) {
                pageCount = 0;
                currentPage = 0;
                if (onError != null) {
                    onError.onError(e);
                }
                return;
            }
            pageCount = pages;
            currentPage = Math.max(0, Math.min(defaultPage, pages - 1));
            invalidate();
            if (onLoad != null) {
                onLoad.loadComplete(pages);
            }
        }
    }

    private static int countPages(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("No such file: " + file);
        }
        byte[] data = Files.readAllBytes(file.toPath());
        // ISO-8859-1 keeps one char per byte, so binary parts cannot break the text search.
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file: " + file);
        }
        int pages = count(text);
        if (pages == 0) {
            // Newer PDFs may keep their page objects in compressed object streams.
            pages = countInStreams(data, text);
        }
        if (pages == 0) {
            throw new IOException("No pages found in " + file);
        }
        return pages;
    }

    private static int count(String text) {
        int n = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            n++;
        }
        return n;
    }

    // Counts page objects inside every stream that inflates (FlateDecode); others are skipped.
    private static int countInStreams(byte[] data, String text) {
        int n = 0;
        Matcher m = STREAM.matcher(text);
        while (m.find()) {
            int start = m.end();
            int end = text.indexOf("endstream", start);
            if (end < 0) {
                break;
            }
            String inflated = inflate(data, start, end - start);
            if (inflated != null) {
                n += count(inflated);
            }
        }
        return n;
    }

    private static String inflate(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data, offset, length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int got = inflater.inflate(buffer);
                if (got == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, got);
            }
            return out.toString(StandardCharsets.ISO_8859_1.name());
        } catch (DataFormatException | IOException e) {
            return null;
        } finally {
            inflater.end();
        }
    }
}
