/*
 * Tests the label printer screen, reached the way a web page reaches it: a WebActivity's m3app
 * interface is called with appPrintLabel and a label as JSON. Bluetooth runs on Robolectric
 * shadows. Devices are made with device() and reported through found() broadcasts, and taps on a
 * row's status button pair, connect or disconnect. The SPP socket's streams are drained or closed
 * to stand for the printer. The adapter and the set of bonded devices are fields shared by every
 * helper in a test. Native graphics give the preview real pixels, so its QR code is decoded and
 * its dark area measured.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranex.powerpms.entity.WebBean;
import com.alranex.powerpms.printer.PrinterActivity;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.utils.SPUtils;
import com.alranex.powerpms.view.activity.currency.web.AndroidInterface;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The label printer screen, opened from a web page's appPrintLabel call, over shadow Bluetooth devices. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterTest extends ServerTest {
    /**
     * A form label (type 1): a title, four info lines and the text the QR code must encode, which
     * the preview test reads back.
     */
    private static final String FORM = "{\"type\":1,\"title\":\"钢筋验收\",\"info1\":\"部位：3号墩\",\"info2\":\"规格：HRB400\","
            + "\"info3\":\"数量：12t\",\"info4\":\"日期：2024-05-01\",\"QRCode\":\"8C2D0000-0000-4000-8000-000000000001\"}";
    /**
     * The default adapter, whose shadow the tests switch on and off and give bonded devices to.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Every device() call adds to this set, and the whole set is handed to the adapter each time.
     */
    private final Set<BluetoothDevice> bonded = new HashSet<>();

    /** This class draws real pixels, in a sandbox of its own: H2's driver is registered there before the server starts. */
    @Override
    public void startServer() throws Exception {
        // Loads the H2 driver class before the server opens its database.
        Class.forName("org.h2.Driver");
        super.startServer();
    }

    /**
     * Three broadcasts for two devices, one of them repeated, leave one listed row; then eight
     * seconds of looper time end the search and refresh starts it again.
     */
    @Test
    public void opensAsksForBluetoothSearchesEightSecondsAndListsEachPrinterOnce() {
        // The two devices differ only in Bluetooth class, and only the printer's row is listed.
        BluetoothDevice printer = device("B3S-P1", "00:11:22:33:44:01", 1664, BluetoothDevice.BOND_NONE);
        BluetoothDevice phone = device("Phone", "00:11:22:33:44:02", 524, BluetoothDevice.BOND_NONE);
        PrinterActivity screen = open(FORM);
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertTrue(List.of(asked).contains("android.permission.BLUETOOTH_SCAN"));
        // Discovery starts only after the requested permissions are granted and answered.
        grant(screen);
        assertTrue(adapter.isDiscovering());
        assertEquals("搜索中...", text(screen, R.id.tv_refresh));
        found(printer);
        found(phone);
        found(printer);
        assertEquals(1, rows(screen).size());
        assertEquals("配 对", status(screen, "B3S-P1"));
        // Advances the main looper's clock by eight seconds so a timed stop of discovery runs.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertFalse(adapter.isDiscovering());
        assertEquals("刷新搜索", text(screen, R.id.tv_refresh));
        screen.findViewById(R.id.tv_refresh).performClick();
        assertTrue(adapter.isDiscovering());
    }

    /**
     * An unpaired printer is paired then connected by one tap; a paired one whose socket fails to
     * connect stays unconnected with a toast.
     */
    @Test
    public void pairsAndConnectsMarkingTheConnectedPrinterAndTellsWhenOneCannotBeOpened() throws IOException {
        BluetoothDevice p1 = device("B3S-P1", "00:11:22:33:44:01", 1664, BluetoothDevice.BOND_NONE);
        BluetoothDevice p2 = device("B3S-P2", "00:11:22:33:44:03", 1664, BluetoothDevice.BOND_BONDED);
        // Rows show 配 对 for BOND_NONE and 连 接 for BOND_BONDED before any tap.
        PrinterActivity screen = searched(p1, p2);
        assertEquals("配 对", status(screen, "B3S-P1"));
        assertEquals("连 接", status(screen, "B3S-P2"));
        tap(screen, "B3S-P1");
        assertEquals(BluetoothDevice.BOND_BONDED, p1.getBondState());
        assertEquals("断 开", status(screen, "B3S-P1"));
        // A successful connect stores the printer's name under printName.
        assertEquals("B3S-P1", SPUtils.getParam(screen, "printName", ""));

        // The connect exception is set on the socket returned by socket() before B3S-P2 is tapped.
        shadowOf(socket()).setConnectException(new IOException("printer switched off"));
        tap(screen, "B3S-P2");
        assertEquals("未连接到打印机", ShadowToast.getTextOfLatestToast());
        assertEquals("连 接", status(screen, "B3S-P2"));
    }

    /**
     * The preview bitmap is 480 x 304 for a 60 x 38 mm label, 8 dots per mm; the QR code is
     * decoded from its pixels.
     */
    @Test
    public void previewShowsTheFormLabelAt60By38MmWithItsQrCodeAndCloses() throws Exception {
        PrinterActivity screen = searched();
        screen.findViewById(R.id.tv_preview).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Bitmap label = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        assertEquals(480, label.getWidth());
        assertEquals(304, label.getHeight());
        int[] px = new int[label.getWidth() * label.getHeight()];
        label.getPixels(px, 0, label.getWidth(), 0, 0, label.getWidth(), label.getHeight());
        assertEquals("8C2D0000-0000-4000-8000-000000000001", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(label.getWidth(), label.getHeight(), px)))).getText());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Printing needs a connected printer; once connected, the bytes the app writes are captured
     * and their first eight checked.
     */
    @Test
    public void printCommitsTheLabelToTheConnectedPrinterAndNeedsOne() throws IOException {
        BluetoothDevice p1 = device("B3S-P1", "00:11:22:33:44:01", 1664, BluetoothDevice.BOND_BONDED);
        PrinterActivity screen = searched(p1);
        // Tapped before any connection, so only the toast results.
        screen.findViewById(R.id.tv_print).performClick();
        assertEquals("请先连接打印机", ShadowToast.getTextOfLatestToast());

        tap(screen, "B3S-P1");
        ByteArrayOutputStream printer = new ByteArrayOutputStream();
        InputStream in = shadowOf(socket()).getOutputStreamSink();
        // The socket's output can be read only from the shadow's sink; a thread copies it into
        // printer so the app's writes do not block, until read returns -1 or the stream closes.
        new Thread(() -> {
            try {
                for (int b; (b = in.read()) >= 0; ) printer.write(b);
            } catch (IOException e) {
                // the link is closed
            }
        }).start();
        screen.findViewById(R.id.tv_print).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("正在打印...", ((TextView) prompt.findViewById(R.id.prompt_txt)).getText().toString());
        // The 正在打印... prompt hides when the print job ends, after which the captured bytes are
        // complete enough to check.
        waitFor(() -> !prompt.isShowing());
        // the page starts: 0xAA, command 1, 4 bytes of data: the label turned upright, 304 x 480 dots
        assertArrayEquals(new byte[]{(byte) 0xAA, 1, 0, 4, 1, 48, 1, (byte) 224}, Arrays.copyOf(printer.toByteArray(), 8));
    }

    /**
     * Turning Bluetooth off with a link-lost broadcast resets the row to 连 接, and turning it on
     * with a link-up broadcast marks it 断 开 again.
     */
    @Test
    public void bluetoothOffAndOnWhileOpenUpdatesTheConnectedRow() throws IOException {
        BluetoothDevice p1 = device("B3S-P1", "00:11:22:33:44:01", 1664, BluetoothDevice.BOND_BONDED);
        PrinterActivity screen = searched(p1);
        tap(screen, "B3S-P1");
        assertEquals("断 开", status(screen, "B3S-P1"));

        shadowOf(adapter).setEnabled(false);
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, p1);
        assertEquals("连 接", status(screen, "B3S-P1"));
        // With the adapter off, a refresh is refused with a toast instead of searching.
        screen.findViewById(R.id.tv_refresh).performClick();
        assertEquals("请在设置中开启手机蓝牙", ShadowToast.getTextOfLatestToast());

        shadowOf(adapter).setEnabled(true);
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, p1);
        assertEquals("断 开", status(screen, "B3S-P1"));
    }

    /**
     * 8 dots per mm: the 600 x 900 image is turned and fitted to 240 dots high, so 360 wide,
     * centred as (480-360)/2 = 60 and (304-240)/2 = 32; the 900 x 300 image is fitted to 432 wide,
     * so 144 high, from 24 and (304-144)/2 = 80.
     */
    @Test
    public void anImageLabelIsFittedToTheLabelOnceLoaded() throws Exception {
        // turned to 900 x 600, drawn 30 mm high, 45 mm wide, from 7.5 mm left and 4 mm down
        assertEquals(List.of(60, 32, 419, 271), dark(previewOnceLoaded(open(image(600, 900)))));
        // 54 mm wide from 3 mm, 18 mm high in the middle
        assertEquals(List.of(24, 80, 455, 223), dark(previewOnceLoaded(open(image(900, 300)))));
    }

    @Test
    public void withoutBluetoothTheScreenSaysSoAndCloses() {
        // The adapter shadow then reports no Bluetooth, so the screen toasts and finishes on
        // opening.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        PrinterActivity screen = open(FORM);
        assertEquals("蓝牙初始化失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /**
     * Denying every requested permission gives the location toast and leaves discovery off.
     */
    @Test
    public void refusedPermissionsMeanNoSearch() {
        PrinterActivity screen = open(FORM);
        // answer() denies all of them at once, without granting any first.
        answer(screen, PackageManager.PERMISSION_DENIED);
        assertEquals("请开启位置权限，用于搜索蓝牙设备", ShadowToast.getTextOfLatestToast());
        assertFalse(adapter.isDiscovering());
    }

    /**
     * A printer whose name is saved is connected as soon as it is found; tapping it disconnects
     * and clears the saved name.
     */
    @Test
    public void theSavedPrinterIsConnectedWhenFoundAndDisconnectingForgetsIt() {
        BluetoothDevice p1 = device("B3S-P1", "00:11:22:33:44:01", 1664, BluetoothDevice.BOND_BONDED);
        // The name is saved before the screen opens, so it is read when the device is found.
        SPUtils.setParam(RuntimeEnvironment.getApplication(), "printName", "B3S-P1");
        PrinterActivity screen = searched(p1);
        assertEquals("断 开", status(screen, "B3S-P1"));
        tap(screen, "B3S-P1");
        assertEquals("连 接", status(screen, "B3S-P1"));
        // An empty string, not the name, remains under printName after disconnecting.
        assertEquals("", SPUtils.getParam(screen, "printName", ""));
        screen.findViewById(R.id.tv_print).performClick();
        assertEquals("请先连接打印机", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Closing the sink makes the print's writes fail; closing the feeder ends the socket's input,
     * which the screen reports as a lost link.
     */
    @Test
    public void aFailedPrintAndALostLinkAreReported() throws IOException {
        BluetoothDevice p1 = device("B3S-P1", "00:11:22:33:44:01", 1664, BluetoothDevice.BOND_BONDED);
        PrinterActivity screen = searched(p1);
        tap(screen, "B3S-P1");
        // Closed before printing, so the first write of the job fails.
        shadowOf(socket()).getOutputStreamSink().close();
        screen.findViewById(R.id.tv_print).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        waitFor(() -> !prompt.isShowing());
        assertEquals("打印失败", ShadowToast.getTextOfLatestToast());

        // The later toast arrives from the connection's own reading, so it is polled for.
        shadowOf(socket()).getInputStreamFeeder().close();
        waitFor(() -> "未连接到打印机".equals(ShadowToast.getTextOfLatestToast()));
        // After the lost link the print button is drawn in colorGray.
        assertEquals(screen.getResources().getColor(R.color.colorGray), ((ColorDrawable) screen.findViewById(R.id.tv_print).getBackground()).getColor());
    }

    /** A shadow device: a name, a Bluetooth class, a bond state; it demands BLUETOOTH_CONNECT as Android 12+ does. */
    private BluetoothDevice device(String name, String mac, int cls, int bond) {
        // getRemoteDevice with the same address yields the device again later, as socket() relies
        // on.
        BluetoothDevice d = adapter.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        shadowOf(d).setBluetoothClass(new BluetoothClass(cls));
        shadowOf(d).setBondState(bond);
        // The security exceptions make any call made without BLUETOOTH_CONNECT granted fail in the
        // test.
        shadowOf(d).setShouldThrowSecurityExceptions(true);
        shadowOf(d).setCreatedBond(true);
        // pairing ends at once here, and the system then lists the device as paired
        bonded.add(d);
        shadowOf(adapter).setBondedDevices(bonded);
        return d;
    }

    /** A web page calls m3app.AppCall("appPrintLabel", label, fn); the printer screen it starts. */
    private PrinterActivity open(String label) {
        // The adapter is switched on for every opening; the no-Bluetooth test overrides support,
        // not the enabled state.
        shadowOf(adapter).setEnabled(true);
        signIn("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        Bundle bundle = new Bundle();
        // list.html from the server is the page the WebActivity loads; any page works, since the
        // interface is called from Java.
        bundle.putParcelable("webBean", new WebBean().setTitle("标签").setUrl(server.url() + "apps/Apps2.0/assets/html/list.html"));
        intent.putExtra("bundle", bundle);
        Activity web = Screens.start(intent);
        // The m3app object is the JavaScript interface registered on the page's WebView.
        AndroidInterface m3app = (AndroidInterface) shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("m3app");
        // "printed" is passed as the callback name the page would give.
        m3app.AppCall("appPrintLabel", label, "printed");
        // Runs posted main-looper work so the printer screen has started before Screens.next()
        // reads it.
        idle();
        return (PrinterActivity) Screens.next();
    }

    /** An image label: a black picture of that size, stored on the site. */
    private String image(int width, int height) throws IOException {
        // The upload needs the session id of the signed-in user as a form field.
        String session = signIn("admin", "admin123").getSessionid();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A fresh random id names each upload, so the two images in one test have different URLs.
        String id = UUID.randomUUID().toString();
        // _start 0 and _total equal to the file's size send the whole PNG as one chunk.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("sessionid", session).addFormDataPart("_fileid", id)
                .addFormDataPart("_start", "0").addFormDataPart("_total", String.valueOf(png.size())).addFormDataPart("_filename", "label.png")
                .addFormDataPart("file", "label.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        OKhttpManager.getOkHttpClient().newCall(new Request.Builder().url(server.url() + "PowerPlat/Control/File.ashx?action=upload").post(body).build()).execute().close();
        // Type 0 marks an image label, given as the download URL of the file just uploaded.
        return "{\"type\":0,\"url\":\"" + server.url() + "File/Download/default/" + id + "\"}";
    }

    /** The bitmap in the preview dialog, once the picture has loaded. */
    private static Bitmap previewOnceLoaded(Activity screen) {
        // The dialog showing before is kept so a new preview dialog can be told apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        // Preview is tapped on each poll, because a tap before the picture has loaded opens no new
        // dialog.
        waitFor(() -> {
            screen.findViewById(R.id.tv_preview).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        return ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
    }

    /** The bounds (left, top, right, bottom) of the dark pixels. */
    private static List<Integer> dark(Bitmap b) {
        // Bounds start inverted, so a bitmap with no dark pixel gives (width, height, -1, -1).
        int left = b.getWidth(), top = b.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // A pixel counts as dark when its red channel is below 128; the bounds are
                // inclusive pixel indexes.
                if (Color.red(b.getPixel(x, y)) < 128) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return List.of(left, top, right, bottom);
    }

    /**
     * Grants exactly the permissions last requested, then delivers a granted answer for each.
     */
    private static void grant(Activity screen) {
        shadowOf(screen.getApplication()).grantPermissions(shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        answer(screen, PackageManager.PERMISSION_GRANTED);
    }

    /** The user's answer to the permissions the screen asked for. */
    private static void answer(Activity screen, int result) {
        // The answer goes straight to onRequestPermissionsResult with the request's own code, as
        // the system would deliver it.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // One result per requested permission, all the same value.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The screen opened with the form label, permissions granted, the devices found. */
    private PrinterActivity searched(BluetoothDevice... devices) {
        // Discovery is started by grant() before the devices are reported, so each found() lands
        // in a running search.
        PrinterActivity screen = open(FORM);
        grant(screen);
        for (BluetoothDevice d : devices) found(d);
        return screen;
    }

    /** Discovery finds the device, as the system tells it. */
    private void found(BluetoothDevice d) {
        // Each call adds a broadcast, so a device found twice is reported twice.
        broadcast(BluetoothDevice.ACTION_FOUND, d);
    }

    private void broadcast(String action, BluetoothDevice d) {
        // Broadcast to the application so the screen's registered receiver gets it; idling then
        // runs the receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        idle();
    }

    /** The SPP socket that the shadow devices hand out. */
    private BluetoothSocket socket() throws IOException {
        // The socket of the device at the first printer's address; tests reach its shadow streams
        // through it.
        return adapter.getRemoteDevice("00:11:22:33:44:01").createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    /** Taps the status button of the device's row. */
    private static void tap(Activity screen, String name) {
        // Idling after the tap runs the pairing and connecting work posted to the main looper.
        row(screen, name).findViewById(R.id.tv_status).performClick();
        idle();
    }

    /**
     * The status button's text is the row's state: 配 对, 连 接 or 断 开.
     */
    private static String status(Activity screen, String name) {
        return ((TextView) row(screen, name).findViewById(R.id.tv_status)).getText().toString();
    }

    /**
     * Finds a listed row by the text of its tv_name; no such row is a test failure.
     */
    private static View row(Activity screen, String name) {
        for (View row : rows(screen)) {
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) return row;
        }
        // Reaching here means no laid-out row has that name.
        throw new AssertionError("no row " + name);
    }

    /**
     * Collects the list's child views that hold a tv_name, so children without one are not counted
     * as rows.
     */
    private static List<View> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measuring and laying out at 720 x 1280 makes the RecyclerView create views for rows just
        // added.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        List<View> rows = new ArrayList<>();
        // Only laid-out children are seen, so rows beyond 1280 pixels would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Runs everything already posted to the main looper, not tasks delayed to a later time.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Text of a TextView of the activity, such as the refresh button's label.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search over the view tree for the first view of that type.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        // Null when the tree holds no view of that type.
        return null;
    }
}
