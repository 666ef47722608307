package com.tv189.pearson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.tv189.education.user.activity.LoginActivity;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.request.ApiUrls;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> ApiClient.ResponseCallback<T> into(AtomicReference<Object> result) {
        return new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result.set(t);
            }

            @Override
            public void onError(VolleyError e) {
                result.set(e);
            }
        };
    }

    @Test
    public void splashTakesTheHostsFromTheServer() {
        host.launch();
        // The built-in host set names a fixed address for the file service; the server's own
        // answer replaces it.
        assertTrue(host.runUntil(() -> "http://files.example/".equals(context
                .getSharedPreferences("url_host", 0).getString("file_service", ""))));
    }

    @Test
    public void aRequestWhoseSignDoesNotFitIsRefused() {
        String token = host.signIn("13800000001");
        String url = ApiUrls.buildAltUrl(token);
        AtomicReference<Object> good = new AtomicReference<>();
        AtomicReference<Object> forged = new AtomicReference<>();
        new ApiClient<>().get(url, BaseBeans.class, into(good));
        new ApiClient<>().get(url.replaceAll("sign=([0-9a-f])", "sign=0$1").replace("sign=00", "sign=1"),
                BaseBeans.class, into(forged));
        assertTrue(host.runUntil(() -> good.get() != null && forged.get() != null));
        assertEquals("0", ((BaseBeans) good.get()).getCode());
        assertEquals("10001", ((BaseBeans) forged.get()).getCode());
    }

    @Test
    public void anAvatarUploadIsStoredAndServedBack() throws Exception {
        String token = host.signIn("13800000002");
        File picture = new File(context.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("picture bytes".getBytes("UTF-8"));
        }
        AtomicReference<Object> result = new AtomicReference<>();
        new ApiService().uploadPic(token, "13800000002", "/headpic/13800000002/", picture, into(result));
        assertTrue(host.runUntil(() -> result.get() != null));
        UploadPicBeans uploaded = (UploadPicBeans) result.get();
        assertEquals("0", uploaded.getCode());
        assertNotNull(uploaded.getInfo());

        // The app shows the avatar from the head picture host followed by the uploaded path.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                com.tv189.education.user.config.ApiUrls.headPicHost + uploaded.getInfo()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals("picture bytes", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void aSignedInStartUploadsTheErrorLogAndReportsIt() throws Exception {
        host.signIn("13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File log = context.getFileStreamPath("exception.txt");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("java.lang.IllegalStateException".getBytes("UTF-8"));
        }

        host.startApp();
        assertTrue(host.runUntil(() -> !log.exists() && !AppHost.backend().errorReports().isEmpty()));
        String path = AppHost.backend().errorReports().get(0);
        HttpURLConnection connection = (HttpURLConnection) new URL(
                com.tv189.education.user.config.ApiUrls.uploadHost + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals("java.lang.IllegalStateException", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLeadsBackToLogin() {
        UserPrefs.getInstance(context).saveString("token", "expired-token");
        // The server's answer may come while the main screen starts, so login may be the start's last screen.
        Activity shown = host.startApp();
        assertTrue(host.runUntil(() -> host.token().isEmpty()));
        assertEquals(LoginActivity.class, (shown != null ? shown : host.follow()).getClass());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "STOP_ALL_BOOK_DOWNLOAD".equals(intent.getAction())));
    }
}
