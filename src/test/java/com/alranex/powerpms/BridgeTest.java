/*
 * Robolectric tests that drive the app's web pages through the JavaScript object the app registers
 * as m3app, calling it as page script would and checking what follows: screens started for a
 * result, files sent to the test server, and scripts loaded back into the page as callbacks. The
 * Scripts shadow records every address a web view loads, so a callback shows up as a
 * "javascript:name(...)" entry. The helpers play the system's part around a call: child, answer,
 * choose and film take the next start-for-result and answer it, back hands a finished screen's
 * result to its opener, and stored reads the server's table and downloads each file for a
 * byte-by-byte comparison. A test usually signs in, opens a page, makes a bridge call, answers the
 * screen it started, then waits for the callback. Tests that stop the server start a new one at
 * their end.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.SongBean;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.division.PartitionBinary;
import com.alranex.powerpms.tool.media.MediaPlayerManager;
import com.alranex.powerpms.utils.FileUtil;
import com.alranex.powerpms.utils.OpenModuleUtils;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.currency.Recording;
import com.alranex.powerpms.view.activity.currency.web.AndroidInterface;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;
import com.alranex.powerpms.view.activity.currency.web.WebMainActivity;
import com.alranex.powerpms.view.activity.task.TaskList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import platform.PlatformServer;

/** The pages' m3app bridge: each call as a page makes it, and its result at the page's callback. */
@Config(shadows = BridgeTest.Scripts.class)
public class BridgeTest extends ServerTest {
    /**
     * Human id of the admin account; the message page's address carries it, as the first test
     * checks.
     */
    static final String ADMIN = "6F0A1C2E-0000-4000-8000-000000000001";

    /** Keeps every address and script that the app hands to a web view, in turn. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * Every address passed to loadUrl on this view, javascript: callbacks included, in call
         * order; tests clear it right before the step whose callbacks they count.
         */
        final List<String> loaded = new ArrayList<>();

        /**
         * Records the address, then defers to ShadowWebView so that getLastLoadedUrl still reports
         * it.
         */
        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }

        static List<String> of(WebView view) {
            return ((Scripts) Shadow.extract(view)).loaded;
        }
    }

    /**
     * Record key value that the uploads are filed under; stored(QUALITY) reads back what they put
     * there.
     */
    static final String QUALITY = "8C2D0000-0000-4000-8000-000000000001";
    /** The upload JSON the pages send. */
    static final String UPLOAD = "{\"uploadServer\":{\"keyword\":\"PS_APP_Quality\",\"keyvalue\":\"" + QUALITY
            + "\",\"scale\":\"1\",\"upload\":\"true\"},\"translateBase64\":\"false\",\"filePath\":\"true\",\"Number\":\"2\"}";

    /**
     * Site-relative workflow address; tests join WORK.substring(1) onto server.url(), dropping the
     * leading slash because that url ends with one, as the slash trimmed in the first test shows.
     */
    static final String WORK = "/Form/OpenURL?url=/Apps/workflow/ShowMonitor.html?WorkInfoID=W1";

    /**
     * Ids of a message row and of the zhangwei account, both used by the messages-page test.
     */
    static final String MESSAGE = "4D3E0000-0000-4000-8000-000000000001", ZHANGWEI = "6F0A1C2E-0000-4000-8000-000000000002";

    /**
     * Takes the last shown web view found by walking the window's views, so a page added later in
     * the same window wins; null when none is shown.
     */
    static WebView webView(Activity activity) {
        List<WebView> views = webViews(activity.getWindow().getDecorView(), new ArrayList<>());
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    /** The web views under v, the ones shown last at the end. */
    static List<WebView> webViews(View v, List<WebView> into) {
        // isShown requires the view and each of its ancestors to be visible, so a page hidden
        // behind a newer one is skipped.
        if (v instanceof WebView && v.isShown()) into.add((WebView) v);
        // A parent is visited before its children and children in index order, so views added
        // later land at the end of the list.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            webViews(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    /** Calls the page's m3app.AppCall(args) as the page's script would. */
    static void call(WebView page, String... args) {
        // The object the app registered under the name m3app with addJavascriptInterface.
        Object m3app = shadowOf(page).getJavascriptInterface("m3app");
        try {
            // AppCall is overloaded by its number of arguments, so the overload whose parameter
            // count equals args.length is taken, with every argument passed as a string.
            for (Method m : m3app.getClass().getMethods())
                if (m.getName().equals("AppCall") && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    m.invoke(m3app, (Object[]) args);
                    Screens.idle(50);
                    return;
                }
        } catch (ReflectiveOperationException e) {
            // An exception thrown inside AppCall arrives wrapped in InvocationTargetException,
            // itself a ReflectiveOperationException, and fails the test here.
            throw new AssertionError(e);
        }
        // Reached only when no AppCall overload takes that many arguments.
        throw new AssertionError("no AppCall with " + args.length + " arguments");
    }

    /** Calls a method of the page's m3app other than AppCall, as the page's script would. */
    static void invoke(WebView page, String method, String... args) throws ReflectiveOperationException {
        Object m3app = shadowOf(page).getJavascriptInterface("m3app");
        // Unlike call, the method is looked up by name with exactly two String parameters, so
        // exactly two args must be given.
        Method m = m3app.getClass().getMethod(method, String.class, String.class);
        m.setAccessible(true);
        m.invoke(m3app, (Object[]) args);
        Screens.idle(50);
    }

    /** The web page the My page opens for its "my messages" button. */
    static WebActivity messages(ServerTest test, String user, String password) {
        // Signing in first makes MainActivity start as that user.
        test.signIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // btnItem4 opens the My page, whose btnMessage then starts the web screen for a result.
        main.findViewById(R.id.btnItem4).performClick();
        main.findViewById(R.id.btnMessage).performClick();
        // child checks that the start used request code 1606 and creates the started WebActivity.
        return (WebActivity) child(main, 1606);
    }

    /** A workflow page as the task and schedule screens open it (extras "url" and "stTitle", request 548). */
    WebMainActivity workflow(String user, String password) {
        signIn(user, password);
        // The screen is started straight from the intent, with no opener to take its result, so
        // tests read the result code from its shadow.
        return (WebMainActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), WebMainActivity.class)
                .putExtra("url", server.url() + WORK.substring(1)).putExtra("stTitle", "流转记录"));
    }

    /** The page showing on top in the screen, once loaded. */
    static WebView top(Activity activity, String url) {
        // Waits until the shown page's last loaded address equals url; a page still loading, or a
        // javascript: callback loaded after it, keeps this waiting.
        waitFor(() -> url.equals(shadowOf(webView(activity)).getLastLoadedUrl()));
        return webView(activity);
    }

    static String title(WebView page) {
        // The title bar is reached through the page's grandparent, so this holds only where
        // tv_title sits under the web view's parent's parent.
        return ((TextView) ((View) page.getParent().getParent()).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The screen that from started for a result with that request code, created and shown. */
    static Activity child(Activity from, int requestCode) {
        // Takes the next recorded start-for-result off its queue, so every call consumes one
        // started screen.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, because the support library stores a fragment's index
        // in the higher bits when a fragment starts the request.
        assertEquals(requestCode, started.requestCode & 0xffff);
        // The same start also sits in the application's queue of started activities; taking it
        // here keeps that queue in step for later checks such as shown.
        assertEquals(started.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Builds and shows the started screen from the very intent, so it sees the extras the app
        // sent.
        return Screens.start(started.intent);
    }

    /** Hands the finished activity's result back to the screen that started it, as the system does. */
    static void back(Activity from, Activity child) {
        // The child must already have called finish, or the system would deliver no result.
        assertTrue(child.isFinishing());
        // receiveResult matches the child's intent against the starts recorded for from to find
        // the request code, then delivers the code and data the child set with setResult.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.idle(50);
    }

    /** The screen started for that request answers with its result. */
    static void answer(Activity from, int requestCode, Intent result) {
        // Unlike child, no screen is created: the test itself answers with RESULT_OK and the given
        // data.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode & 0xffff);
        // Drops the matching entry from the application's queue as well, so later checks see only
        // later starts.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, result);
        Screens.idle(50);
    }

    /** The picker screen started for that request: the user chooses the files so named. */
    static void choose(Activity from, int requestCode, String... names) {
        Activity picker = child(from, requestCode);
        // The picker's content root holds the button row first and the file list second; these
        // index lookups depend on that order.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // In multiple-choice mode the names are checked and then confirmed with the 确定 button;
        // otherwise a click on the entry chooses it at once.
        boolean many = list.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE;
        // An entry's text starts with the file name followed by a newline, so "crack.jpg" matches
        // that entry but not one named "crack.jpg.bak".
        for (String name : names)
            for (int i = 0; i < list.getCount(); i++)
                if (list.getItemAtPosition(i).toString().startsWith(name + "\n")) {
                    if (many) list.setItemChecked(i, true);
                    else list.performItemClick(null, i, i);
                }
        if (many) {
            ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            // Only a button whose label is exactly 确定 is clicked.
            for (int i = 0; i < buttons.getChildCount(); i++)
                if (((Button) buttons.getChildAt(i)).getText().toString().equals("确定")) buttons.getChildAt(i).performClick();
        }
        // The picker must have finished after the choice; its result then reaches from.
        back(from, picker);
    }

    /** The camera app started for that request: it writes a picture or video where the app asked. */
    static File film(Activity from, int requestCode, int size) throws IOException {
        // No camera runs; the test plays its part from the recorded start.
        ShadowActivity.IntentForResult camera = shadowOf(from).getNextStartedActivityForResult();
        // If no start was recorded, the latest toast becomes the failure message, which shows why
        // the app didn't open the camera.
        assertNotNull(ShadowToast.getTextOfLatestToast(), camera);
        assertEquals(requestCode, camera.requestCode & 0xffff);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The address where the app asked the camera to write its output.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] data = new byte[size];
        // Seeding with the size makes the bytes repeatable for a given size and different between
        // sizes.
        new Random(size).nextBytes(data);
        // A file: address is used as it is; any other address is mapped into the app's folder by
        // local.
        File file = "file".equals(out.getScheme()) ? new File(out.getPath()) : local(out);
        Files.write(file.toPath(), data);
        // RESULT_OK with an empty intent, since the picture or video is already at the output
        // address.
        shadowOf(from).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        return file;
    }

    /** The app's file that its FileProvider address names. */
    static File local(Uri uri) {
        // Drops a leading "/files/" segment and resolves the rest under PublicUtil.LocalPath, e.g.
        // "/files/video/a.mp4" becomes LocalPath/video/a.mp4.
        return new File(PublicUtil.LocalPath, uri.getPath().replaceFirst("^/files/", ""));
    }

    /** The file that the app last asked another app to show. */
    static File shown(String type) throws IOException {
        // Consumes the next start made at application level and checks that it is a view request
        // with that MIME type.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(type, view.getType());
        return local(view.getData());
    }

    /** Agrees to the download the page asks for. */
    static void agree() {
        // Clicks btn_Jump on the most recent dialog, so the download question must be the latest
        // dialog when this runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Jump).performClick();
    }

    /** The site's copy of a file, stored through the file store as the app uploads. */
    String upload(String name, byte[] data) throws IOException {
        // A fresh random id for each upload, so uploads never share an id.
        String id = UUID.randomUUID().toString();
        // The whole file goes in a single part, with _start 0 and _total its full length, filed
        // under PS_APP_Quality with key value X, so stored(QUALITY) never returns these files.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sessionid", AppCurrentUser.getInstance().getUserDataBean().getSessionid())
                .addFormDataPart("_fileid", id).addFormDataPart("_start", "0").addFormDataPart("_total", String.valueOf(data.length))
                .addFormDataPart("_filename", name).addFormDataPart("KeyWord", "PS_APP_Quality").addFormDataPart("KeyValue", "X")
                .addFormDataPart("FileData", name, RequestBody.create(MediaType.parse("application/octet-stream"), data)).build();
        // The response is closed unread; the id returned is the _fileid that was sent, which the
        // download and browser addresses then take.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "PowerPlat/Control/File.ashx?action=upload").post(body).build()).execute().close();
        return id;
    }

    /** The files stored on the site for the record, by name, as the server gives them back. */
    Map<String, byte[]> stored(String keyValue) throws Exception {
        // A TreeMap keyed by name plus extension, so a later row with the same full name replaces
        // an earlier one.
        Map<String, byte[]> files = new TreeMap<>();
        // Rows come straight from the server's DocFile table, and each file is then fetched by its
        // Id through the download address, as a client would.
        for (Map<String, Object> row : server.query("SELECT Id, Name, FileExt FROM DocFile WHERE BOKeyWord = 'PS_APP_Quality' AND BOKeyValue = ?", keyValue))
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "File/Download/default/" + row.get("Id")).build()).execute()) {
                // Name and FileExt are joined into one key, e.g. "crack" and ".jpg" give
                // "crack.jpg"; a null column reads as "null".
                files.put(row.get("Name") + "" + row.get("FileExt"), r.body().bytes());
            }
        return files;
    }

    static void grant() {
        // Grants every runtime permission the bridge calls may ask for up front; the long-press
        // test instead grants its permission in the middle of the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A file of that size in the folder, filled with bytes that tell its parts apart. */
    static File file(File dir, String name, int size) throws IOException {
        // mkdirs makes sure the public folder exists before the file is written.
        dir.mkdirs();
        byte[] data = new byte[size];
        // The same size-seeded bytes as film, so the content is repeatable.
        new Random(size).nextBytes(data);
        File file = new File(dir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    static File pictures() {
        // The public pictures folder, where the image picker lists the files that tests create.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** A small PNG picture. */
    static byte[] png() throws IOException {
        // A 40 by 30 image with one red pixel; the long-press test checks the saved picture's
        // decoded size against these numbers.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xff0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A microphone that hears a 440 Hz tone, at the pace of 8000 16-bit samples a second. */
    static void tone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads, so the sine keeps its phase from one buffer to the
            // next.
            long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Two bytes per sample; with an odd size the last byte is left unwritten and
                // uncounted.
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    // Amplitude 8000 out of 32767; at 8000 samples a second a 440 Hz wave repeats
                    // about every 18.2 samples.
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000));
                    // Little-endian order: the low byte first, then the high byte.
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                // Blocks for as long as the bytes would take to play, 16 bytes per millisecond:
                // 3200 bytes are 1600 samples, so a 200 ms sleep.
                SystemClock.sleep(size / 16);
                // Reports only whole samples as read.
                return size - size % 2;
            }
        });
    }

    @Test
    public void aPageOpensAnotherWhoseCloseReloadsItAndCallsItsCallbackOnce() {
        WebActivity web = messages(this, "admin", "admin123");
        WebView page = webView(web);
        // The message page is addressed with the signed-in admin's human id.
        assertEquals(server.url() + "/apps/Apps2.0/assets/html/MyMessage.html?HumanId=" + ADMIN, shadowOf(page).getLastLoadedUrl());
        // The page asks for a new web view by a site-relative address and a title.
        call(page, "appOpenNewWebView", "{\"url\":\"/Form/OpenURL?url=/apps/Apps2.0/assets/html/review.html\",\"title\":\"审批\"}", "opened");
        WebActivity child = (WebActivity) child(web, AndroidInterface.WEB_REQUEST_CODE);
        WebView childPage = webView(child);
        // The child's address is the site root without its trailing slash, followed by the page's
        // path.
        assertEquals(server.url().replaceAll("/$", "") + "/Form/OpenURL?url=/apps/Apps2.0/assets/html/review.html", shadowOf(childPage).getLastLoadedUrl());
        assertEquals("审批", ((TextView) child.findViewById(R.id.tv_title)).getText().toString());

        call(childPage, "appCloseNewWebView", "{\"reload\":\"true\",\"id\":\"7\"}", "closed");
        assertTrue(child.isFinishing());
        // Taken before the result comes back, so the +1 below counts only the reload that the
        // return causes.
        int reloads = shadowOf(page).getReloadInvocations();
        Scripts.of(page).clear();
        back(web, child);
        assertEquals(reloads + 1, shadowOf(page).getReloadInvocations());
        // After the result the page gets exactly one script: the callback named in the close call,
        // given the close JSON as a quoted string.
        assertEquals(List.of("javascript:closed('{\"reload\":\"true\",\"id\":\"7\"}')"), Scripts.of(page));

        // a page opened to reload its opener when it closes, closing itself with a result
        call(page, "appOpenNewWebView", "{\"url\":\"/Form/OpenURL?url=/apps/Apps2.0/assets/html/review.html\",\"selfreload\":\"true\"}", "");
        // Opened without a title this time.
        WebActivity again = (WebActivity) child(web, AndroidInterface.WEB_REQUEST_CODE);
        call(webView(again), "appCloseNewWebView", "{\"id\":\"8\"}", "closed");
        Scripts.of(page).clear();
        back(web, again);
        // The opener reloads again though the close JSON has no reload, because selfreload was set
        // when the page was opened.
        assertEquals(reloads + 2, shadowOf(page).getReloadInvocations());
        assertEquals(List.of("javascript:closed('{\"id\":\"8\"}')"), Scripts.of(page));
    }

    @Test
    public void picturesChosenOnAPageGoUpInPartsToTheRecordAndThePageHearsOnce() throws Exception {
        grant();
        // crack.jpg is 300 bytes over twice PartitionBinary.MAX_BYTE, so parts of MAX_BYTE leave a
        // short last part of 300 bytes; pier.png fits in one.
        File one = file(pictures(), "crack.jpg", PartitionBinary.MAX_BYTE * 2 + 300), two = file(pictures(), "pier.png", 2000);
        WebActivity web = messages(this, "admin", "admin123");
        WebView page = webView(web);
        Scripts.of(page).clear();
        call(page, "appOpenImagesLibrary", UPLOAD, "uploaded");
        // Both pictures are chosen in the picker started with request 5234.
        choose(web, 5234, "crack.jpg", "pier.png");
        waitFor(() -> Scripts.of(page).contains("javascript:uploaded()"));
        // The extra idle gives a second callback time to appear; the next line checks that none
        // did.
        Screens.idle(300);
        assertEquals(List.of("javascript:uploaded()"), Scripts.of(page));
        Map<String, byte[]> stored = stored(QUALITY);
        // Each stored copy must equal the picture on disk byte for byte, however it was split for
        // upload.
        assertArrayEquals(Files.readAllBytes(one.toPath()), stored.get("crack.jpg"));
        assertArrayEquals(Files.readAllBytes(two.toPath()), stored.get("pier.png"));
    }

    @Test
    public void aFileAndAVideoChosenForThePageGoUp() throws Exception {
        grant();
        File doc = file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "plan.dwg", 4000);
        File clip = file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "crane.mp4", 6000);
        WebActivity web = messages(this, "admin", "admin123");
        WebView page = webView(web);
        call(page, "appTakeSelectFile", UPLOAD, "file");
        // The file and video pickers are started with their own request codes, and each upload's
        // callback is awaited before the next call.
        choose(web, 35, "plan.dwg");
        waitFor(() -> Scripts.of(page).contains("javascript:file()"));
        call(page, "appOpenVideosLibrary", UPLOAD, "clip");
        choose(web, 5235, "crane.mp4");
        waitFor(() -> Scripts.of(page).contains("javascript:clip()"));
        Map<String, byte[]> stored = stored(QUALITY);
        assertArrayEquals(Files.readAllBytes(doc.toPath()), stored.get("plan.dwg"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), stored.get("crane.mp4"));
    }

    @Test
    public void aPhotoAndAVideoTakenForThePageAreKeptInTheAppsFoldersAndGoUp() throws Exception {
        grant();
        // Reset so that the scanned-path check sees only this test's files.
        ShadowMediaScannerConnection.reset();
        WebActivity web = messages(this, "admin", "admin123");
        WebView page = webView(web);
        call(page, "appTakePhotos", UPLOAD, "photo");
        File photo = film(web, 22309, 3000);
        waitFor(() -> Scripts.of(page).contains("javascript:photo()"));
        call(page, "appRecordVideos", UPLOAD, "video");
        // MAX_BYTE plus 10 bytes, so a split at MAX_BYTE leaves a second part of 10 bytes.
        File video = film(web, 5237, PartitionBinary.MAX_BYTE + 10);
        waitFor(() -> Scripts.of(page).contains("javascript:video()"));

        // The app pointed the camera into its own picture and video folders.
        assertEquals(new File(PublicUtil.LocalPath, "picture"), photo.getParentFile());
        assertEquals(new File(PublicUtil.LocalPath, "video"), video.getParentFile());
        // Only the video's path is checked as handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        Map<String, byte[]> stored = stored(QUALITY);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored.get(photo.getName()));
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored.get(video.getName()));
    }

    @Test
    public void aVoiceRecordedForThePageIsListedPlayedChosenAndGoesUp() throws Exception {
        grant();
        // The tone source is set before the recorder starts reading.
        tone();
        WebActivity web = messages(this, "admin", "admin123");
        WebView page = webView(web);
        call(page, "appRecordAudio", UPLOAD, "voice");
        Recording recording = (Recording) child(web, 5238);
        // The first click starts recording and the second, half a second later, stops it, by which
        // time tone() has supplied about 4000 samples.
        recording.findViewById(R.id.btn_recording).performClick();
        Thread.sleep(500);
        recording.findViewById(R.id.btn_recording).performClick();
        RecyclerView list = recording.findViewById(R.id.recycle);
        // Measured and laid out by hand so that the RecyclerView creates its row views.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("新录音0", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The recording's path is read from the SongBean that the greenDAO store holds.
        File mp3 = new File(((SongBean) GreenDaoManager.getDaoInstant().getSongBeanDao().loadAll().get(0)).getFileUrl());
        assertEquals(new File(PublicUtil.LocalPath, "voice"), mp3.getParentFile());
        byte[] sound = Files.readAllBytes(mp3.toPath());
        // An MPEG audio frame starts with eleven set sync bits: 0xFF, then the top three bits of
        // the next byte.
        assertTrue(sound.length > 500 && (sound[0] & 0xff) == 0xff && (sound[1] & 0xe0) == 0xe0);   // MPEG audio frames

        // Gives the shadow player a 500 ms duration for the file, so the player can prepare and
        // start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        list.getChildAt(0).performClick();
        assertEquals(DataSource.toDataSource(mp3.getPath()), shadowOf(MediaPlayerManager.getMedia()).getDataSource());
        assertTrue(MediaPlayerManager.getMedia().isPlaying());
        // btnSelect chooses the recording, which finishes the recording screen.
        list.getChildAt(0).findViewById(R.id.btnSelect).performClick();
        back(web, recording);
        waitFor(() -> Scripts.of(page).contains("javascript:voice()"));
        assertArrayEquals(sound, stored(QUALITY).get(mp3.getName()));
    }

    @Test
    public void aFailedUploadIsNotReportedToThePageAsDone() throws Exception {
        grant();
        file(pictures(), "crack.jpg", 3000);
        WebActivity web = messages(this, "admin", "admin123");
        WebView page = webView(web);
        call(page, "appOpenImagesLibrary", UPLOAD, "uploaded");
        // The server stops after the call but before the choice, so the upload itself fails.
        server.stop();
        choose(web, 5234, "crack.jpg");
        waitFor(() -> "文件上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Even with extra time the success callback never comes.
        Screens.idle(300);
        assertFalse(Scripts.of(page).contains("javascript:uploaded()"));
        // After the failure the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Port 0 lets the system pick any free port; the new server replaces the old one for the
        // tests that follow.
        server = PlatformServer.start(0);
    }

    @Test
    public void aFileOrVideoThePageOffersIsDownloadedOnceIntoItsFolderAndOpened() throws Exception {
        grant();
        WebActivity web = messages(this, "admin", "admin123");
        // The PDF bytes need only a header line; the video is random bytes from a fixed seed.
        byte[] pdf = "%PDF-1.4 质量检查报告".getBytes(StandardCharsets.UTF_8), mp4 = new byte[5000];
        new Random(1).nextBytes(mp4);
        // A download offer by file address, with action downloadfile and extension .pdf, for the
        // file just uploaded.
        String offer = "{\"url\":\"/File/Download/default/" + upload("report.pdf", pdf) + "\",\"action\":\"downloadfile\",\"fileext\":\".pdf\"}";
        // A video named by its uploaded file id and by a file name.
        String video = "{\"fileid\":\"" + upload("pour.mp4", mp4) + "\",\"filename\":\"pour.mp4\"}";
        call(webView(web), "appOpenNewWebView", offer, "");
        agree();
        // Waits for the view start, which follows the finished download.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        File report = shown("application/pdf");
        assertEquals(new File(PublicUtil.LocalPath, "DownLoadFile"), report.getParentFile());
        assertArrayEquals(pdf, Files.readAllBytes(report.toPath()));
        call(webView(web), "appPlayVideos", video, "");
        agree();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        File pour = shown("video/mp4");
        // The video is kept in the video folder under the file name the page gave.
        assertEquals(new File(PublicUtil.LocalPath, "video/pour.mp4"), pour);
        assertArrayEquals(mp4, Files.readAllBytes(pour.toPath()));

        // Kept so that the test can check later that no new question is asked.
        Dialog asked = ShadowDialog.getLatestDialog();
        // With the server down, the later requests can only be served from the files already on
        // disk.
        server.stop();
        call(webView(web), "appOpenNewWebView", offer, "");
        assertEquals(report, shown("application/pdf"));
        call(webView(web), "appPlayVideos", video, "");
        assertEquals(pour, shown("video/mp4"));
        // No new dialog was shown: the latest is still the earlier one, and it is closed.
        assertTrue(asked == ShadowDialog.getLatestDialog() && !asked.isShowing());
        server = PlatformServer.start(0);
    }

    @Test
    public void aScannedCodeGoesBackToThePageAsTextOrBase64() {
        grant();
        WebActivity web = messages(this, "admin", "admin123");
        WebView page = webView(web);
        call(page, "openQRCode", "", "scanned");
        // The plain scan result comes back to the page trimmed of its leading space and trailing
        // newline.
        answer(web, 200, new Intent().putExtra("qrcode_result", " 8C2D0000-0000-4000-8000-000000000001\n"));
        call(page, "openQRCodeString", "", "scanned64");
        answer(web, 201, new Intent().putExtra("qrcode_result", "质检单"));
        // The String variant sends the result as UTF-8 Base64, and both callbacks are the last two
        // scripts loaded.
        assertEquals(List.of("javascript:scanned('8C2D0000-0000-4000-8000-000000000001')",
                "javascript:scanned64('" + Base64.getEncoder().encodeToString("质检单".getBytes(StandardCharsets.UTF_8)) + "')"),
                Scripts.of(page).subList(Scripts.of(page).size() - 2, Scripts.of(page).size()));
    }

    @Test
    public void thePageGetsTheLastKnownLocation() {
        grant();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(118.7969);
        here.setLatitude(32.0603);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        WebActivity web = messages(this, "admin", "admin123");
        WebView page = webView(web);
        call(page, "getCurrentLocation", "", "getLocation");
        // The network provider's last known fix comes back as "longitude,latitude".
        waitFor(() -> Scripts.of(page).contains("javascript:getLocation('118.7969,32.0603')"));
    }

    @Test
    public void aPictureLongPressedOnAPageIsSavedToThePicturesFolder() throws Exception {
        WebActivity web = messages(this, "admin", "admin123");
        // The browser action serves the uploaded PNG by the id that upload returned.
        String url = server.url() + "PowerPlat/Control/File.ashx?action=browser&_fileid=" + upload("site.png", png());
        WebView page = webView(web);
        // Makes the long press land on an image with that address.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("保存图片到本地？", ((TextView) ask.findViewById(R.id.tv_text)).getText().toString());
        ask.findViewById(R.id.btn_Jump).performClick();
        // The permission is granted only now, and the result is handed over by hand as if the user
        // allowed the request that the save made.
        shadowOf(web).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        web.onRequestPermissionsResult(shadowOf(web).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("成功保存至"));
        // Exactly one PNG must land in FileUtil.LocalPathImage, decoding to the 40 by 30 source.
        File[] saved = FileUtil.LocalPathImage.listFiles((d, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(List.of(40, 30), List.of(picture.getWidth(), picture.getHeight()));
    }

    @Test
    public void aWorkflowPageClosingItselfReturnsOkAndBackCancels() {
        WebMainActivity web = workflow("admin", "admin123");
        WebView page = top(web, server.url() + WORK.substring(1));
        assertEquals("流转记录", title(page));
        // Closing the page with reload true finishes the screen with RESULT_OK.
        call(page, "appCloseNewWebView", "{\"reload\":\"true\"}", "");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        WebMainActivity again = workflow("admin", "admin123");
        top(again, server.url() + WORK.substring(1));
        // Back instead finishes it with RESULT_CANCELED.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheWorkflowPageAndASiteLinkInIt() {
        WebMainActivity web = workflow("admin", "admin123");
        WebView page = top(web, server.url() + WORK.substring(1));
        // true tells the web view not to load the address itself; the app starts a view intent for
        // it instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/x.html"));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://other.example/x.html", out.getAction() + " " + out.getDataString());
        // The page stays on its own address after the outside link.
        assertEquals(server.url() + WORK.substring(1), shadowOf(page).getLastLoadedUrl());
        String mine = server.url() + "Form/OpenURL?url=/Apps/workflow/ShowMonitor.html?WorkInfoID=W2";
        // A link on the site is loaded in the same page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, mine);
        assertEquals(mine, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void wizardPagesOpenInPlaceAndHandTheirResultBackOnce() {
        WebMainActivity web = workflow("admin", "admin123");
        WebView first = top(web, server.url() + WORK.substring(1));
        // A wizard page opens inside the same screen rather than in a new one.
        call(first, "appOpenWizard", "{\"url\":\"/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html?WorkInfoID=W1\",\"title\":\"选择节点\"}", "picked");
        WebView wizard = top(web, server.url() + "/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html?WorkInfoID=W1");
        assertEquals("选择节点", title(wizard));
        Scripts.of(first).clear();
        call(wizard, "appCloseNewWebView", "{\"reload\":\"false\",\"node\":\"2\"}", "picked");
        // Closing the wizard hands its JSON once to the callback named in the close call, on the
        // first page.
        assertEquals(List.of("javascript:picked('{\"reload\":\"false\",\"node\":\"2\"}')"), Scripts.of(first));
        // The first page is again the top shown view.
        assertEquals(first, webView(web));

        // The third argument names the callback run when the opened page is left with back.
        call(first, "appOpenNewWebView", "{\"url\":\"/Form/OpenURL?url=/Apps/workflow/ShowMonitor.html?WorkInfoID=W2\",\"title\":\"记录\"}", "opened", "shut");
        top(web, server.url() + "/Form/OpenURL?url=/Apps/workflow/ShowMonitor.html?WorkInfoID=W2");
        Scripts.of(first).clear();
        // Back closes the inner page and calls shut on the first page, while the screen itself
        // stays open.
        web.onBackPressed();
        assertEquals(List.of("javascript:shut()"), Scripts.of(first));
        assertFalse(web.isFinishing());
    }

    @Test
    public void aMessagesPageScansOpensTheModuleOfAMessageAndSendsANotice() throws Exception {
        signIn("zhangwei", "zw123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // OpenModuleUtils.otNexActivity gets the message page's relative address, and Screens.next
        // gives the screen it started.
        OpenModuleUtils.otNexActivity(main, "", "", "apps/Apps2.0/assets/html/MyMessage.html?HumanId=" + ZHANGWEI);
        Activity web = Screens.next();
        WebView page = top(web, server.url() + "apps/Apps2.0/assets/html/MyMessage.html?HumanId=" + ZHANGWEI);
        assertEquals("消息查看", title(page));

        grant();
        call(page, "appOpenQRCode", "", "scanned");
        answer(web, 200, new Intent().putExtra("qrcode_result", "B'12"));
        // The single quote in the scan result is escaped with a backslash so the javascript:
        // string stays well formed.
        assertEquals("javascript:scanned('B\\'12')", shadowOf(page).getLastLoadedUrl());

        // A message with KeyWord app_task opens TaskList, and the message row's IsPowerMessage
        // becomes 3.
        call(page, "openOtherPage", "{\"KeyWord\":\"app_task\",\"KeyValue\":\"\",\"Id\":\"" + MESSAGE + "\"}", "");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(TaskList.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", server.query("SELECT IsPowerMessage FROM PowerMessage WHERE Id = ?", MESSAGE).get(0).get("IsPowerMessage"));

        // xianchang takes two strings: the notice JSON and the content text to send.
        invoke(page, "xianchang", "{\"ToHumanId\":\"" + ADMIN + "\",\"ToHumanName\":\"系统管理员\",\"Title\":\"现场检查\","
                + "\"KeyWord\":\"PS_APP_Quality\",\"KeyValue\":\"" + QUALITY + "\"}", "到场签到");
        waitFor(() -> "到场签到已发送".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> notice = server.query("SELECT * FROM PowerMessage WHERE Title = '现场检查'").get(0);
        // The sender is the signed-in user, the content is the second argument, and IsPowerMessage
        // starts at 1.
        assertEquals(List.of(ZHANGWEI, "张伟", ADMIN, "到场签到", "1", QUALITY), List.of(notice.get("FromHumanId"), notice.get("FromHumanName"),
                notice.get("ToHumanId"), notice.get("ContentText"), notice.get("IsPowerMessage"), notice.get("KeyValue")));
    }

    @Test
    public void aPhotoTakenForAWorkflowPageAfterTwoPicturesIsReportedDone() throws Exception {
        grant();
        file(pictures(), "pier.jpg", 3000);
        file(pictures(), "deck.jpg", 3100);
        WebMainActivity web = workflow("admin", "admin123");
        WebView page = top(web, server.url() + WORK.substring(1));
        call(page, "appOpenImagesLibrary", UPLOAD, "pictures");
        choose(web, 5234, "pier.jpg", "deck.jpg");
        // Here success is read from the page's last loaded address rather than from the Scripts
        // record.
        waitFor(() -> "javascript:pictures()".equals(shadowOf(page).getLastLoadedUrl()));
        call(page, "appTakePhotos", UPLOAD, "photo");
        // A photo taken after two chosen pictures still gets its own callback.
        File photo = film(web, 22309, 3200);
        waitFor(() -> "javascript:photo()".equals(shadowOf(page).getLastLoadedUrl()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(QUALITY).get(photo.getName()));
    }

    @Test
    public void aVideoRecordedForAWorkflowPageIsKeptInTheVideoFolderAndOnlyAStoredOneIsReported() throws Exception {
        grant();
        WebMainActivity web = workflow("admin", "admin123");
        WebView page = top(web, server.url() + WORK.substring(1));
        call(page, "appRecordVideos", UPLOAD, "video");
        File video = film(web, 5237, 3000);
        waitFor(() -> "javascript:video()".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(new File(PublicUtil.LocalPath, "video"), video.getParentFile());
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored(QUALITY).get(video.getName()));

        // A second recording with the server down, so its upload fails.
        call(page, "appRecordVideos", UPLOAD, "again");
        server.stop();
        film(web, 5237, 3000);
        waitFor(() -> "文件上传失败".equals(ShadowToast.getTextOfLatestToast()));
        Screens.idle(300);
        // The last loaded address is still the first callback, so the failed upload was not
        // reported.
        assertEquals("javascript:video()", shadowOf(page).getLastLoadedUrl());
        server = PlatformServer.start(0);
    }
}
