/*
 * Drives the web page's appOpenDrawing bridge call end to end against the test server. A file is
 * first stored through the site's upload endpoint, and the page then asks for it. The download
 * dialog is accepted, and the test checks the intent the app starts along with the bytes saved
 * under the drawing folder of PublicUtil.LocalPath. webPage must run before any bridge call,
 * because it points LocalPath at this install's storage and returns the bridge object the later
 * calls use. Started intents are read in order, since each started() call consumes the next one.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alranex.powerpms.entity.WebBean;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.currency.web.AndroidInterface;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;
import com.brivato.android.BrivatoCadFilesActivity;
import com.brivato.android.BrivatoCadJniLoopWrap;
import com.brivato.android.BrivatoSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Drawings and other files that a web page opens with appOpenDrawing: downloaded, then shown by the CAD viewer or another app. */
public class CadTest extends ServerTest {
    /**
     * Sample drawing content; each test compares the downloaded file with these exact bytes.
     */
    private static final byte[] DWG = "AC1015 bridge pier plan".getBytes();

    @Test
    public void aDrawingIsDownloadedAndOpensInTheViewerWhoseEngineRefusesToStartWithoutALicenceKey() throws Exception {
        String id = upload("桥墩平面图.dwg", DWG);
        webPage().AppCall("appOpenDrawing", file(id, "桥墩平面图.dwg"), "opened");
        agreeToDownload();
        // The viewer is not running yet; only the intent the app asked to start is read here.
        Intent opened = started();
        File drawing = new File(PublicUtil.LocalPath, "drawing/桥墩平面图.dwg");
        assertArrayEquals(DWG, Files.readAllBytes(drawing.toPath()));
        assertEquals(BrivatoCadFilesActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer receives the local path under fileName and isAppInOrOut set to true; the
        // false default makes the check fail if the extra is absent.
        assertEquals(drawing.getPath(), opened.getStringExtra("fileName"));
        assertTrue(opened.getBooleanExtra("isAppInOrOut", false));

        // When the engine refuses to start it ends the process through System.exit, so the trap
        // turns each such call into a recorded exception and the test JVM lives on; the finally
        // block removes the trap so nothing after this test runs under it.
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            BrivatoCadFilesActivity viewer = (BrivatoCadFilesActivity) Screens.start(opened);
            // openFilePath equal to the path shows the viewer read the fileName extra.
            assertEquals(drawing.getPath(), viewer.openFilePath);
            BrivatoCadJniLoopWrap loop = BrivatoSDK.getInstance(viewer).m_LoopWrap;
            // Once the engine's loop thread has ended, every exit it asked for is already in the
            // list before the list is read.
            waitFor(() -> loop.getState() == Thread.State.TERMINATED);
        } finally {
            System.setSecurityManager(null);
        }
        // the engine's loop thread, and the viewer's own calls into the engine, end the process on the refused start
        assertTrue(trap.exits.contains("cadJni -1"));
        // Entries are thread name, a space, then the status, so this requires every recorded exit,
        // from whichever thread, to carry status -1.
        for (String exit : trap.exits) assertTrue(exit, exit.endsWith(" -1"));
        Application app = RuntimeEnvironment.getApplication();
        File system = new File(app.getExternalFilesDir(null), "System");
        // Starting the viewer copies these bundled assets into the System folder of external
        // storage; each copy must match its asset byte for byte.
        for (String asset : new String[]{"AllInOneBig.shx", "AllInOneUni.shx", "bigfont.map", "chinesekey.xml", "codepage.dat",
                "knot.png", "language.xml", "menuBar.xml", "new.dwg"}) {
            try (InputStream in = app.getAssets().open(asset)) {
                assertArrayEquals(asset, in.readAllBytes(), Files.readAllBytes(new File(system, asset).toPath()));
            }
        }
        // The viewer also creates a Fonts folder next to System.
        assertTrue(new File(app.getExternalFilesDir(null), "Fonts").isDirectory());
    }

    @Test
    public void aFileThatIsNoDrawingOpensInAnAppForItsTypeAndAMissingOneIsToldOf() throws Exception {
        String id = upload("施工说明.pdf", "%PDF-1.4".getBytes());
        AndroidInterface m3app = webPage();
        m3app.AppCall("appOpenDrawing", file(id, "施工说明.pdf"), "opened");
        agreeToDownload();
        Intent opened = started();
        // A file that is not a drawing goes to another app through ACTION_VIEW with the PDF type
        // and a content URI rather than a file path.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertEquals("content", opened.getData().getScheme());
        assertTrue(new File(PublicUtil.LocalPath, "drawing/施工说明.pdf").isFile());

        // A random id matches no uploaded file, so the download fails: a toast appears, no file is
        // left behind, and nothing is started.
        m3app.AppCall("appOpenDrawing", file(UUID.randomUUID().toString(), "已删除.dwg"), "opened");
        agreeToDownload();
        waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(PublicUtil.LocalPath, "drawing/已删除.dwg").exists());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDrawingDownloadedBeforeOpensWithoutAskingAgainButNotInPlaceOfOneWhoseNameHoldsItsName() throws Exception {
        byte[] other = "AC1015 pier 11".getBytes();
        // The second name contains the first, so choosing a saved file by a name fragment would
        // pick the wrong drawing for it.
        String pier1 = upload("1#墩.dwg", DWG), pier11 = upload("11#墩.dwg", other);
        AndroidInterface m3app = webPage();
        m3app.AppCall("appOpenDrawing", file(pier1, "1#墩.dwg"), "opened");
        agreeToDownload();
        File first = new File(PublicUtil.LocalPath, "drawing/1#墩.dwg");
        assertEquals(first.getPath(), started().getStringExtra("fileName"));

        // Opening the same drawing again reuses the saved file: the viewer starts at once, and the
        // latest dialog is still the earlier one, no longer showing.
        m3app.AppCall("appOpenDrawing", file(pier1, "1#墩.dwg"), "opened");
        assertEquals(first.getPath(), started().getStringExtra("fileName"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The longer name still asks to download, and its own bytes are saved rather than the
        // first drawing's.
        m3app.AppCall("appOpenDrawing", file(pier11, "11#墩.dwg"), "opened");
        agreeToDownload();
        File second = new File(PublicUtil.LocalPath, "drawing/11#墩.dwg");
        assertEquals(second.getPath(), started().getStringExtra("fileName"));
        assertArrayEquals(other, Files.readAllBytes(second.toPath()));
    }

    /** Stands in for the end of the process: System.exit throws instead, and its status is kept. */
    private static final class ExitTrap extends SecurityManager {
        /** Each exit: the thread that asked for it and the status. */
        final List<String> exits = new CopyOnWriteArrayList<>();

        /**
         * Both checkPermission overrides allow everything, so installing this manager only changes
         * what System.exit does.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The thread name shows who asked to exit; for example, the engine loop thread named
            // cadJni exiting with -1 is recorded as cadJni -1.
            exits.add(Thread.currentThread().getName() + " " + status);
            // Throwing keeps System.exit from halting the JVM; the exception unwinds the calling
            // thread instead.
            throw new SecurityException("exit " + status);
        }
    }

    /** Stores the file on the site, as an attachment upload does; gives its id. */
    private String upload(String name, byte[] data) throws Exception {
        // Each upload signs in again and sends the fresh session id as a form field.
        String session = signIn("admin", "admin123").getSessionid();
        String id = UUID.randomUUID().toString();
        // _start 0 with _total equal to the length sends the whole file as one piece; the id is
        // made up here and is the one the page later asks for.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("sessionid", session).addFormDataPart("_fileid", id)
                .addFormDataPart("_start", "0").addFormDataPart("_total", String.valueOf(data.length)).addFormDataPart("_filename", name)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), data)).build();
        // The response is only closed, never read; the id returned is the one generated above.
        OKhttpManager.getOkHttpClient().newCall(new Request.Builder().url(server.url() + "PowerPlat/Control/File.ashx?action=upload").post(body).build()).execute().close();
        return id;
    }

    /** A web page with the m3app bridge; the page calls m3app.AppCall("appOpenDrawing", {fileid, filename}, fn). */
    private AndroidInterface webPage() {
        Application app = RuntimeEnvironment.getApplication();
        PublicUtil.LocalPath = app.getExternalFilesDir(null).getPath(); // each test is a new install, with a storage folder of its own
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, WebActivity.class);
        Bundle bundle = new Bundle();
        // The page address lies on the test server and goes inside a Bundle under bundle, next to
        // the title.
        bundle.putParcelable("webBean", new WebBean().setTitle("图纸").setUrl(server.url() + "apps/Apps2.0/assets/html/list.html"));
        intent.putExtra("bundle", bundle);
        Activity web = Screens.start(intent);
        // The bridge is the object the activity registered under the name m3app on the WebView
        // found in its window.
        return (AndroidInterface) shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("m3app");
    }

    /**
     * Builds the JSON argument the page passes: the file id and the name it is saved under.
     */
    private static String file(String id, String name) {
        return "{\"fileid\":\"" + id + "\",\"filename\":\"" + name + "\"}";
    }

    /** The user agrees to download the file. */
    private static void agreeToDownload() {
        // Waits for a dialog that is showing, so an earlier, dismissed dialog is never clicked;
        // btn_Jump goes on with the download.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Jump).performClick();
    }

    /** The activity that the app starts next. */
    private static Intent started() {
        // A one-element array lets the lambda keep what it found; getNextStartedActivity removes
        // the intent it returns, so each call yields the next start in order.
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static WebView webView(View v) {
        // Depth-first search in child order: returns the first WebView found, or null when the
        // tree has none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
