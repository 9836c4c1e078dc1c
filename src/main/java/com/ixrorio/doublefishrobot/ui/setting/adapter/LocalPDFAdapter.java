/*
 * Binds a list of rendered PDF pages to image rows, one LocalPdfBean per page with its index and
 * an optional bitmap. Pages without a bitmap are filled on demand through an OnGetBitmapCallback
 * set by the owner. Each bind also records the highest page index shown, so the owner can read how
 * far the user has scrolled.
 */
package com.ixrorio.doublefishrobot.ui.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;

import java.util.List;

public class LocalPDFAdapter extends BaseQuickAdapter<LocalPDFAdapter.LocalPdfBean, LocalPDFAdapter.PDFViewHolder> {

    private Context mContext;
    private OnGetBitmapCallback onGetBitmapCallback;
    /**
     * Highest LocalPdfBean index passed to convert so far; it starts at 0 and only ever grows.
     */
    private int scrolledMaxPosition = 0;

    public LocalPDFAdapter(Context context, List<LocalPdfBean> list) {
        super(R.layout.item_pdf_view, list);
        this.mContext = context;
    }

    public static class LocalPdfBean {
        private int index;
        private Bitmap bitmap;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    @Override
    protected void convert(PDFViewHolder helper, LocalPdfBean item) {
        if (item.getIndex() > scrolledMaxPosition) {
            scrolledMaxPosition = item.getIndex();
        }
        if (item.getBitmap() == null) {

            helper.imageView.setImageBitmap(null);

            if (onGetBitmapCallback != null) {
                Bitmap bitmap = onGetBitmapCallback.onGetBitmap(item);
                helper.imageView.setImageBitmap(bitmap);
            }

        } else {
            helper.imageView.setImageBitmap(item.getBitmap());
        }
    }

    class PDFViewHolder extends BaseViewHolder {
        ImageView imageView;

        public PDFViewHolder(View itemView) {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.imageview);
        }
    }

    public void setOnGetBitmapCallback(OnGetBitmapCallback onGetBitmapCallback) {
        this.onGetBitmapCallback = onGetBitmapCallback;
    }

    public interface OnGetBitmapCallback {
        Bitmap onGetBitmap(LocalPdfBean pdfBean);
    }

    public int getScrolledMaxPosition() {
        return this.scrolledMaxPosition;
    }
}
