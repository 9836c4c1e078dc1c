/*
 * Shows a PDF bundled in the app's assets as a vertical list of page images. initData reads the
 * file name and title that makeIntent put in the intent. getPdfFile copies the asset into the
 * cache directory when no copy exists, opens it with one shared PdfRenderer and adds one bean per
 * page index. The adapter gets page bitmaps on demand through the callback set in initView, which
 * draws them with readPage. createList notifies the adapter, so initView must have built it before
 * initData opens the file, and onDestroy closes the renderer.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.setting.adapter.LocalPDFAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalPdfReaderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private LocalPDFAdapter localPDFAdapter;
    /**
     * One renderer serves every page read; it stays null when the file can't be opened, and then
     * no page beans are created.
     */
    private PdfRenderer pdfRenderer = null;
    /**
     * The adapter is built on this same list, so createList adds to it in place and then notifies
     * the adapter.
     */
    private List<LocalPDFAdapter.LocalPdfBean> list = new ArrayList<>();

    /**
     * fileName names both the asset and its cache copy; these extra keys must match the ones read
     * in initData.
     */
    public static Intent makeIntent(Context context, String fileName, String title) {
        Intent intent = new Intent(context, LocalPdfReaderActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("title", title);

        return intent;
    }

    @Override
    protected void initView() {
        localPDFAdapter = new LocalPDFAdapter(this, list);
        localPDFAdapter.setOnGetBitmapCallback(new LocalPDFAdapter.OnGetBitmapCallback() {
            @Override
            public Bitmap onGetBitmap(LocalPDFAdapter.LocalPdfBean bean) {
                // Pages are drawn only when the adapter asks for them, and the bitmap is kept on
                // the bean; on failure null is returned and the bean keeps no bitmap.
                int index = bean.getIndex();
                Bitmap bitmap = readPage(index);
                if (bitmap != null) {
                    bean.setBitmap(bitmap);
                }
                return bitmap;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(localPDFAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String fileName = intent.getStringExtra("fileName");

        titleTv.setText(title);
        getPdfFile(fileName);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_reader;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        realsePdfRenderer();
    }

    /**
     * An empty name does nothing. Example: on first open no cache copy exists, so the asset is
     * copied; if that copy fails, a toast is shown and the list stays empty.
     */
    private void getPdfFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(getCacheDir(), fileName);
        if (!file.exists()) {
            file = writePdfToCahce(fileName);
            if (file == null) {
                showToast("获取隐私政策文件失败，请稍后再试");
                return;
            }
        }
        createPdfRenderer(file);
        // The retry runs only when opening failed and the old copy could be deleted; a second
        // failure leaves the list empty with no toast.
        if (pdfRenderer == null && file.delete()) {
            // A damaged cache copy is replaced by a fresh copy of the asset.
            file = writePdfToCahce(fileName);
            if (file != null) {
                createPdfRenderer(file);
            }
        }
        if (pdfRenderer != null) {
            createList(pdfRenderer.getPageCount());
        }
    }

    /**
     * Any existing file of that name is overwritten. It returns null if the asset can't be opened
     * or a write fails. read returns -1 at end of stream, which ends the 1 KB copy loop.
     */
    private File writePdfToCahce(String fileName) {
        File file = new File(getCacheDir(), fileName);
        try (InputStream inputStream = getAssets().open(fileName);
             OutputStream outputStream = new FileOutputStream(file)) {

            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }


            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On success the descriptor belongs to the renderer and is closed with it; on failure it is
     * closed here and pdfRenderer keeps its previous value.
     */
    private void createPdfRenderer(File file) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(parcelFileDescriptor);
        } catch (Exception e) {
            e.printStackTrace();
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void realsePdfRenderer() {
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
    }

    private Bitmap readPage(int pageIndex) {
        try {
            PdfRenderer.Page page = pdfRenderer.openPage(pageIndex);

            // The bitmap is twice the page size in each dimension, so a 595×842 page gives a
            // 1190×1684 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            // PdfRenderer allows only one open page at a time, so the page is closed before the
            // next render; any exception makes this method return null.
            page.close();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();


        }
        return null;
    }


    /**
     * Beans carry only their page index here; bitmaps are filled in later through the adapter's
     * callback.
     */
    private void createList(int count) {
        for (int i = 0; i < count; i++) {
            LocalPDFAdapter.LocalPdfBean bean = new LocalPDFAdapter.LocalPdfBean();
            bean.setIndex(i);

            list.add(bean);
        }

        localPDFAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_back})
    public void onBackBtnClick() {
        finish();
    }
}
