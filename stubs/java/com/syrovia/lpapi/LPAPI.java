// Stand-in for the label printer SDK's LPAPI: draws a label job (mm) into Bitmaps with Canvas and zxing core, and sends it through BluetoothPrinter.
package com.syrovia.lpapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syrovia.bluetooth.BluetoothPrinter;
import com.syrovia.bluetooth.BluetoothUtils2;
import com.syrovia.data.DataPackage;
import com.syrovia.printer.IDzPrinter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class LPAPI {

    public interface Callback {
        void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state);

        void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo info);

        void onPrintProgress(IDzPrinter.PrinterAddress address, Object bitmapData, IDzPrinter.PrintProgress progress, Object addiInfo);

        void onProgressInfo(IDzPrinter.ProgressInfo info, Object addiInfo);
    }

    public static final class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI(callback);
        }
    }

    /** Commands of the page data sent: page start (width, height in dots), one raster row, print. */
    private static final int CMD_PAGE = 0x01, CMD_ROW = 0x02, CMD_PRINT = 0x03;

    private final Callback callback;
    private final BluetoothPrinter printer;
    private final List<Bitmap> pages = new ArrayList<>();
    private float dotsPerMm = 203 / 25.4f;
    private Bitmap page;
    private Canvas canvas;
    private int orientation, alignment;

    private LPAPI(Callback callback) {
        this.callback = callback;
        printer = new BluetoothPrinter(callback::onStateChange);
    }

    /** Connects to the paired printer of this name (or MAC address) and waits for it; the page resolution follows its name. */
    public boolean openPrinterSync(String name) {
        IDzPrinter.PrinterAddress address = BluetoothUtils2.findPrinterAddress(name);
        if (address == null) return false;
        BluetoothUtils2.PrinterInfo info = new BluetoothUtils2.PrinterInfo();
        BluetoothUtils2.getPrinterType(address.shownName, info);
        dotsPerMm = info.dpi / 25.4f;
        return printer.connect(address);
    }

    public boolean isPrinterOpened() {
        return printer.isOpened();
    }

    public void closePrinter() {
        printer.disconnect();
    }

    /** The ended pages of the current job, each turned by the job's orientation. */
    public List<Bitmap> getJobPages() {
        return pages;
    }

    /** A new job with one blank page; orientation is the clockwise turn (degrees) of the printed page. */
    public boolean startJob(double width, double height, int orientation) {
        pages.clear();
        this.orientation = orientation;
        page = Bitmap.createBitmap(Math.max(1, px(width)), Math.max(1, px(height)), Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        canvas = new Canvas(page);
        return true;
    }

    public void endJob() {
        if (page == null) return;
        Matrix turn = new Matrix();
        turn.postRotate(orientation);
        pages.add(orientation % 360 == 0 ? page : Bitmap.createBitmap(page, 0, 0, page.getWidth(), page.getHeight(), turn, true));
        page = null;
        canvas = null;
    }

    /** Where the x, y of the items drawn next are on them: 0 top left, 1 centre, 2 bottom right. */
    public void setItemPenAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean drawRectangle(double x, double y, double width, double height, double lineWidth) {
        if (canvas == null) return false;
        RectF r = box(x, y, width, height);
        canvas.drawRect(r, pen(lineWidth));
        return true;
    }

    public boolean drawLine(double x1, double y1, double x2, double y2, double lineWidth) {
        if (canvas == null) return false;
        canvas.drawLine(px(x1), px(y1), px(x2), px(y2), pen(lineWidth));
        return true;
    }

    /** The text wraps inside the box and is cut at its bottom. */
    public boolean drawText(String text, double x, double y, double width, double height, double fontHeight) {
        if (canvas == null || text == null) return false;
        RectF r = box(x, y, width, height);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(px(fontHeight));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, (int) r.width()))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        canvas.save();
        canvas.clipRect(r);
        canvas.translate(r.left, r.top);
        layout.draw(canvas);
        canvas.restore();
        return true;
    }

    public boolean draw2DQRCode(String text, double x, double y, double size) {
        if (canvas == null || text == null || text.isEmpty()) return false;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException e) {
            return false;
        }
        RectF r = box(x, y, size, size);
        float module = r.width() / matrix.getWidth();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        for (int my = 0; my < matrix.getHeight(); my++) {
            for (int mx = 0; mx < matrix.getWidth(); mx++) {
                if (matrix.get(mx, my)) {
                    canvas.drawRect(r.left + mx * module, r.top + my * module, r.left + (mx + 1) * module, r.top + (my + 1) * module, paint);
                }
            }
        }
        return true;
    }

    public boolean drawBitmap(Bitmap bitmap, double x, double y, double width, double height) {
        if (canvas == null || bitmap == null) return false;
        canvas.drawBitmap(bitmap, null, box(x, y, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return true;
    }

    /** Sends the pages to the open printer on a worker thread; each page's Success or Failed comes to the callback. */
    public boolean commitJob() {
        if (pages.isEmpty() || !printer.isOpened()) return false;
        final List<Bitmap> job = new ArrayList<>(pages);
        final IDzPrinter.PrinterAddress address = printer.getAddress();
        new Thread(() -> {
            for (int i = 0; i < job.size(); i++) {
                try {
                    send(job.get(i));
                    callback.onPrintProgress(address, job.get(i), IDzPrinter.PrintProgress.Success, i);
                } catch (IOException e) {
                    callback.onPrintProgress(address, job.get(i), IDzPrinter.PrintProgress.Failed, e.toString());
                    return;
                }
            }
        }, "LPAPI.commitJob").start();
        return true;
    }

    /** The page as one bit per dot (1 = black), row by row. */
    private void send(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        printer.write(new DataPackage(CMD_PAGE, new byte[]{(byte) (w >> 8), (byte) w, (byte) (h >> 8), (byte) h}).getBytes());
        int[] pixels = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(pixels, 0, w, 0, y, w, 1);
            byte[] row = new byte[2 + (w + 7) / 8];
            row[0] = (byte) (y >> 8);
            row[1] = (byte) y;
            for (int x = 0; x < w; x++) {
                int c = pixels[x];
                boolean dark = Color.alpha(c) > 127 && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
                if (dark) row[2 + x / 8] |= (byte) (0x80 >> (x % 8));
            }
            printer.write(new DataPackage(CMD_ROW, row).getBytes());
        }
        printer.write(new DataPackage(CMD_PRINT, new byte[0]).getBytes());
    }

    private int px(double mm) {
        return (int) Math.round(mm * dotsPerMm);
    }

    private RectF box(double x, double y, double width, double height) {
        float left = px(x) - px(width) * alignment / 2f, top = px(y) - px(height) * alignment / 2f;
        return new RectF(left, top, left + px(width), top + px(height));
    }

    private Paint pen(double lineWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, px(lineWidth)));
        return paint;
    }
}
