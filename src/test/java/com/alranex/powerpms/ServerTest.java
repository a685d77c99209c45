/*
 * Gives each Robolectric test fresh app storage and its own PlatformServer, started before the
 * test on a free port and stopped after it. Setup first points the app's static folder paths at
 * this test's external files directory and empties FileProvider's cached roots, so files the app
 * shares land in the current test's folders. Subclasses call waitFor to pump the main looper until
 * a reply has been handled. They call signIn to fetch the site's cookie name, sign in over HTTP
 * and store the site and user in the local database; this needs the server that setup started.
 */
package com.alranex.powerpms;

import android.support.v4.content.FileProvider;

import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.InitializationPresenter;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.retrofithttp.ApiService;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;

import com.alranex.powerpms.utils.FileUtil;
import com.alranex.powerpms.utils.PublicUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Starts the replacement server for each test; helpers to wait for replies and to sign in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Started for each test; a subclass may replace it with a new instance, and stopServer stops
     * whichever instance it holds at the end.
     */
    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        // Each test is a new install with storage of its own: the app's folders follow it, as in a new process.
        PublicUtil.LocalPath = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        // Derived from the path assigned just above, so these assignments must stay in this order.
        FileUtil.LocalPath = new File(PublicUtil.LocalPath);
        FileUtil.LocalPathImage = new File(FileUtil.LocalPath, "image");
        FileUtil.LocalPathDown = new File(FileUtil.LocalPath, "download");
        // Read by reflection because the field is private and static; emptying the map makes
        // FileProvider build its roots again from the folders set above.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // the folders of the first install it served
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Port 0 lets the server choose a free port; url() and port() report the one it chose.
        server = PlatformServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where replies are delivered, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline of 30 s, checked before each pump: a condition that never holds
        // ends in an AssertionError instead of hanging the run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Runs the tasks already due on the main looper; the 10 ms sleep then gives network
            // threads time to post their replies.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Fetches the site code and signs in, storing the site and user as the sign-in screen does. */
    protected UserDataBean signIn(String user, String password) {
        // A one-element array, so the anonymous listener can set a flag that the lambda below
        // reads.
        boolean[] saved = {false};
        InitializationPresenter presenter = new InitializationPresenter(null);
        presenter.setViewListener(new InitializationPresenter.IInitializationPresenterView() {
            @Override
            public void SaveCookieName(boolean isOk) {
                // Set on any callback, whatever isOk says, so the wait below ends as soon as the
                // presenter has answered.
                saved[0] = true;
            }
        });
        presenter.getCookieName(server.url());
        waitFor(() -> saved[0]);
        // The encoded forms are both sent and stored, so the saved records hold what the server
        // received.
        String name = MainApplication.toRc4encode(user), pass = MainApplication.toRc4encode(password);
        // A Retrofit instance built here against the server's URL; blockingFirst makes the sign-in
        // call synchronous on the test thread.
        BaseEntity<UserDataBean> reply = new Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OKhttpManager.getOkHttpClient()).build().create(ApiService.class)
                .UserSignIn(name, pass, MainApplication.toRc4encode("zh-CN")).blockingFirst();
        UserDataBean bean = reply.getData();
        bean.setUName(name);
        bean.setUPassWord(pass);
        bean.setSiteUrl(server.url());
        DbHelper db = DbHelper.getInstance();
        db.insertData(GreenDaoManager.getDaoInstant().getSiteUrlbeanDao(), new SiteUrlbean(null, server.url(), name, pass));
        db.insertData(GreenDaoManager.getDaoInstant().getUserDataBeanDao(), bean);
        // Called after both rows are written, so whatever RetroFactory builds next is built after
        // the stored site and user.
        RetroFactory.reset();
        return bean;
    }
}
