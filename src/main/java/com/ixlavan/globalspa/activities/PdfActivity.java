/*
 * onCreate resolves the link against S3_SERVER and builds a Retrofit service rooted at that URL's
 * scheme and host. It streams the file into the app's pdfs directory under its last path segment
 * and hands the file to the PDF view on the main thread. The progress message shown at the start
 * is hidden once the PDF loads or when a download or render error occurs. Those errors open a
 * dialog that closes the screen. The subscription is kept in _download and disposed in onDestroy.
 */
package com.ixlavan.globalspa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.BuildConfig;
import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.databinding.PdfViewerBinding;
import com.ixlavan.globalspa.util.AlertManager;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads a PDF into app-private storage, then shows it opened at a requested page. Takes a link
 * (a URL, or a path on the S3 host) and a 1-based page from GenerateIntent.
 */
public class PdfActivity extends AppCompatActivity {

    private static final String TAG = "PDF_ACT";
    /**
     * Holds either a full URL or a path on the S3 host.
     */
    private static final String EXTRA_URL = "extra_path";
    private static final String EXTRA_PAGE = "extra_page";
    private String _filename;
    PdfViewerBinding _binding;
    /**
     * Zero-based once onCreate has adjusted it.
     */
    private int _targetPage = 0;
    private final AlertManager _progressMessage = new AlertManager();
    private Disposable _download;

    /**
     * Created by saveToDiskRx before each write.
     */
    private String getTargetDirectory() {
        return this.getFilesDir().getPath() + "/pdfs";
    }

    /**
     * Needs _filename, which onCreate sets before the download starts. For example, manual.pdf
     * gives <filesDir>/pdfs/manual.pdf.
     */
    private String getFullFilePath() {
        return getTargetDirectory()+"/" + _filename;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = PdfViewerBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        // show progress message while loading
        _progressMessage.tryShowProgressMessage(this, null, R.string.loading);

        URL url = null;

        try {
            url = new URL(new URL(BuildConfig.S3_SERVER), getIntent().getStringExtra(EXTRA_URL));
        } catch (MalformedURLException e) {
            showLoadFailedDialog();
            return;
        }

        // A missing extra defaults to 0.
        _targetPage = getIntent().getIntExtra(EXTRA_PAGE, 0);

        // pdf is 1-indexed so decrement if the value is positive
        if (_targetPage > 0) {
            // For example, page 3 becomes index 2, while 0 and negative values stay unchanged.
            --_targetPage;
        }

        // getFile keeps any query, so /docs/a.pdf?v=2 yields a.pdf?v=2.
        _filename = filenameWithoutPath(url);

        createService(DownloadInterface.class, url.getProtocol() + "://" + url.getAuthority())
            .downloadFileByUrlRx(url.getFile())
            .flatMap(processResponse())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(handleResult());
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned before subscribing. Disposing stops delivery to the observer
        // once the screen is gone.
        if (_download != null) _download.dispose();
        super.onDestroy();
    }

    private void showLoadFailedDialog() {
        AlertManager.getThemedBuilder(this, R.string.error, R.string.pdf_download_error)
                .setCancelable(false)
                .setNeutralButton(R.string.ok, (dialog, i) -> {
                    dialog.cancel();
                    this.finish();
                })
                .show();
    }

    private String filenameWithoutPath(URL url) {
        String fullPath = url.getFile();
        if (fullPath.contains("/")) {
            return fullPath.substring(fullPath.lastIndexOf('/') + 1);
            }

        return fullPath;
    }

    private Function<Response<ResponseBody>, Observable<File>> processResponse() {
        // Used with flatMap so the file write is part of the same chain and runs on the io thread.
        return this::saveToDiskRx;
    }

    private Observable<File> saveToDiskRx(final Response<ResponseBody> response) {
        return Observable.create(subscriber -> {
            try {
                // The result is ignored. If the directory is missing and can't be made, opening
                // the sink throws an IOException, which reaches onError.
                new File(getTargetDirectory()).mkdir();
                File file = new File(getFullFilePath());

                // The sink is not opened in append mode, so an earlier copy is overwritten. Both
                // resources close even if copying fails, and writeAll reads until the body is
                // exhausted.
                try (BufferedSink sink = Okio.buffer(Okio.sink(file)); ResponseBody body = response.body()) {
                    sink.writeAll(body.source());
                }

                subscriber.onNext(file);
                subscriber.onComplete();
            } catch (IOException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        });
    }

    private Observer<File> handleResult() {
        return new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so the download is dropped when the screen closes.
                _download = d;
            }

            // A failed download (such as a file the server doesn't have) ends like a failed load.
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "Error " + e.getMessage());
                _progressMessage.tryHideProgressMessage();
                showLoadFailedDialog();
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onCompleted");
            }

            @Override
            public void onNext(File file) {
                Log.d(TAG, "File downloaded and extracted to " + file.getAbsolutePath());

                _binding.pdfView.fromFile(file)
                        .defaultPage(_targetPage)
                        .fitEachPage(true)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .onLoad(pages -> _progressMessage.tryHideProgressMessage())
                        .onError(exception -> {
                            _progressMessage.tryHideProgressMessage();
                            showLoadFailedDialog();
                            Log.e(TAG, "PDF error");
                        })
                        .onPageError((page, exception) -> {
                            _progressMessage.tryHideProgressMessage();
                            showLoadFailedDialog();
                            Log.e(TAG, "PDF Page Error");
                        })
                        .load();
            }
        };
    }

    public <T> T createService(Class<T> serviceClass, String baseUrl) {
        // A new client and Retrofit instance are built on each call. The RxJava2 adapter lets
        // DownloadInterface return an Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
    /**
     * targetPage is 1-based; onCreate converts it for the viewer.
     */
    public static Intent GenerateIntent(Context context, String targetPath, int targetPage) {
        Intent intent = new Intent(context.getApplicationContext(), PdfActivity.class);

        intent.putExtra(EXTRA_URL, targetPath);
        intent.putExtra(EXTRA_PAGE, targetPage);

        return intent;
    }
}
