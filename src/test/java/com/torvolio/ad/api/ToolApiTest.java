/*
 * Exercises the fnTool bridge through MainActivity's webView and checks each reply as JSON or as a
 * raw string. The reply helper parses the last reply of a call, so any earlier replies are
 * ignored. Proxy detection is driven by the http proxy system properties, which the test sets and
 * clears in a finally block. Emulator detection is driven by the Build fingerprint set through
 * ShadowBuild. Intents are read from the activity shadow's started-activity queue.
 */
package com.torvolio.ad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.torvolio.ad.MainActivity;
import com.torvolio.ad.R;
import com.torvolio.ad.host.Page;
import com.torvolio.ad.host.PageShadow;
import com.torvolio.ad.util.DevicesHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolApiTest {
    private MainActivity activity;
    private Page page;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = Page.loaded(activity.findViewById(R.id.webView));
    }

    /**
     * Parses the last reply, not the first; a call with no reply makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    private JSONObject reply(String method, String json) throws Exception {
        List<String> replies = page.call("fnTool." + method, json);
        return new JSONObject(replies.get(replies.size() - 1));
    }

    @Test
    public void savesAndReadsInfo() throws Exception {
        // A save reply is expected with code 1, and the following read returns the saved value in
        // name.
        assertEquals("{\"code\":\"1\",\"name\":\"保存成功\"}", reply("SaveInfo", "{key:'token',value:'abc'}").toString());
        assertEquals("{\"code\":\"1\",\"name\":\"abc\"}", reply("ReadInfo", "{key:'token'}").toString());
        // A whitespace-only key counts as empty. Both failure texts are then joined, key first and
        // value second, under code 0.
        assertEquals("{\"code\":\"0\",\"name\":\"key不能为空value不能为空\"}", reply("SaveInfo", "{key:' ',value:''}").toString());
        assertEquals("{\"code\":\"0\",\"name\":\"key不能为空\"}", reply("ReadInfo", "{}").toString());
    }

    @Test
    public void checksProxyAndEmulator() throws Exception {
        // With no proxy properties set, proxyCheck's code is 0.
        assertEquals(0, reply("proxyCheck", null).getInt("code"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        // The finally block clears the properties even if the assert fails, keeping the proxy away
        // from the emulator checks below and from other tests.
        try {
            assertEquals("{\"message\":\"禁止代理网络使用，请更换网络\",\"code\":1}", reply("proxyCheck", null).toString());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // Robolectric's default build counts as a real device, code 0.
        assertEquals("{\"code\":0,\"message\":\"真机\"}", reply("emulatorCheck", null).toString());
        // An emulator-style fingerprint flips emulatorCheck to code 1.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AE3A.240806.005/12228598:user/release-keys");
        assertEquals("{\"code\":1,\"message\":\"模拟器\"}", reply("emulatorCheck", null).toString());
    }

    @Test
    public void repliesAppAndDeviceFacts() throws Exception {
        // Version values are those of the app under test, 234 and 2.3.4; getAppVersion adds a
        // string code of 200.
        assertEquals("{\"versionCode\":234,\"versionName\":\"2.3.4\"}", reply("getVersion", null).toString());
        JSONObject appVersion = reply("getAppVersion", null);
        assertEquals("200", appVersion.getString("code"));
        assertEquals(234, appVersion.getInt("versionCode"));
        // The app's own package is found, while a package Robolectric has not installed is
        // reported as missing.
        assertEquals("{\"installed\":true}", reply("checkPackage", "{package:'" + activity.getPackageName() + "'}").toString());
        assertEquals("{\"installed\":false}", reply("checkPackage", "{package:'com.tencent.mm'}").toString());
        // getDeviceId must agree with DevicesHelper.getFnId for the same context.
        assertEquals(new DevicesHelper().getFnId(activity), reply("getDeviceId", null).getString("device_id"));
        // Only the presence of a mac field is checked, not its value.
        assertTrue(reply("getMac", null).has("mac"));
        assertEquals("200", reply("getStatusBarHeight", null).getString("code"));
        assertEquals("{\"code\":\"1\",\"message\":\"正在检查更新\"}", reply("appUpgrade", null).toString());
    }

    @Test
    public void readsTheClipboard() throws Exception {
        // An empty clipboard replies code 400.
        assertEquals("400", reply("getClipContent", null).getString("code"));
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "invite-42"));
        assertEquals("invite-42", reply("getClipContent", null).getString("content"));
    }

    @Test
    public void setsTheStatusBarColor() throws Exception {
        // Both method names are expected to behave alike for missing and present colors.
        for (String method : new String[]{"setStatusBarColor", "setStatusBarColorx"}) {
            assertEquals("{\"code\":0,\"message\":\"颜色值为空\"}", reply(method, "{}").toString());
            assertEquals(1, reply(method, "{color:'#FF0000',isBlack:true}").getInt("code"));
        }
        // The last call set #FF0000, which reads back as ARGB 0xFFFF0000 with full alpha.
        assertEquals(0xFFFF0000, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void opensUrlsAndApps() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        page.call("fnTool.openUrl", "{url:'https://example.com/a'}");
        assertEquals("https://example.com/a", shadow.getNextStartedActivity().getDataString());
        // A successful startApp replies null and starts an activity whose data is the scheme.
        assertEquals(null, page.call("fnTool.startApp", "{scheme:'weixin://'}").get(0));
        assertEquals("weixin://", shadow.getNextStartedActivity().getDataString());
        // A missing scheme replies with the JSONException message from org.json.
        assertEquals("No value for scheme", page.call("fnTool.startApp", "{}").get(0));
        // No app opens the scheme: the page hears why, and no success before it.
        shadowOf(activity.getApplication()).checkActivities(true);
        // (Robolectric's ActivityNotFoundException names the intent's action.)
        assertEquals(List.of(Intent.ACTION_VIEW), page.call("fnTool.startApp", "{scheme:'nothing://x'}"));
    }

    @Test
    public void savesBase64Images() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a real 4x4 PNG, so the saved file is decodable image data.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The data URL prefix is part of the image value; the reply is the path of the written
        // file, and that file must not be empty.
        String path = page.call("fnTool.saveImageBase64", "{image:'data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "'}").get(0);
        assertTrue(new File(path).length() > 0);
        // A base64 string that does not decode to an image yields the invalid-image reply rather
        // than a path.
        assertEquals("图片数据无效", page.call("fnTool.saveImageBase64", "{image:'bm90IGFuIGltYWdl'}").get(0));
    }
}
