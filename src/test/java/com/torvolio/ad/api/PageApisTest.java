/*
 * Calls the page-facing bridge objects through the MainActivity webView and checks their JSON
 * replies and their side effects: toasts, started intents, and values read from the telephony
 * shadows. setUp fixes ANDROID_ID so that androidId and the ids derived from it are predictable.
 * The data helper pulls the data field from a fnDevices reply. The phone test grants
 * READ_PHONE_STATE and wires the subscription and telephony shadows so that IMEI and IMSI are read
 * from configured values.
 */
package com.torvolio.ad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.torvolio.ad.MainActivity;
import com.torvolio.ad.R;
import com.torvolio.ad.host.Page;
import com.torvolio.ad.host.PageShadow;
import com.torvolio.ad.util.CommonUtil;
import com.torvolio.ad.util.Md5Encrypt;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;


/** fnDevices, fnMsg, phoneApi and wxApi, as the page calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageApisTest {
    private MainActivity activity;
    private Page page;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = Page.loaded(activity.findViewById(R.id.webView));
        // Each id derived from the device below depends on this value, including the fnid checked
        // against its MD5.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * Calls fnDevices with no argument and returns the string data field of the first reply; a
     * reply without data makes getString throw JSONException.
     */
    private String data(String method) throws Exception {
        return new JSONObject(page.call("fnDevices." + method, null).get(0)).getString("data");
    }

    @Test
    public void devicesReplyTheDeviceIds() throws Exception {
        // deviceInfo nests its fields as an object under data, not as a string.
        JSONObject info = new JSONObject(page.call("fnDevices.deviceInfo", null).get(0)).getJSONObject("data");
        assertEquals("a1b2c3d4e5f60718", info.getString("androidId"));
        // With READ_PHONE_STATE not granted, imei comes back empty rather than as an error.
        assertEquals("", info.getString("imei"));
        assertEquals(Md5Encrypt.md5("a1b2c3d4e5f60718"), info.getString("fnid"));
        // The three fields are joined and compared against the joined Build values in a single
        // assert.
        assertEquals(Build.BRAND + Build.MODEL + Build.VERSION.RELEASE, info.getString("brand") + info.getString("model") + info.getString("version"));
        assertEquals("", data("getOaid"));
        assertEquals("a1b2c3d4e5f60718", data("getAndroidId"));
        assertEquals(Build.BRAND, data("getBrand"));
        assertEquals(Build.MODEL, data("getModel"));
        assertEquals(Build.VERSION.RELEASE, data("getSystemVersion"));
        // Without phone permission, the IMSI is also empty.
        assertEquals("", data("getIMsi"));
        CommonUtil.SaveInfo(activity, "umeng_id", "um-1");
        // Once umeng_id is saved, getFnId replies with that stored value.
        assertEquals("um-1", data("getFnId"));
    }

    @Test
    public void devicesReadThePhoneWithPermission() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // The IMEI is set on the default manager, so getIMei needs no subscription lookup.
        shadowOf(telephony).setImei("860000000000001");
        // The SIM sits in the second slot: the first gives nothing, so the second is read.
        shadowOf(activity.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo());
        // Only this second manager, registered for subscription 7 in slot 1, carries a subscriber
        // id. A matching IMSI therefore shows that getIMsi went through that subscription.
        TelephonyManager sim = (TelephonyManager) activity.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(7, sim);
        shadowOf(sim).setSubscriberId("460001234567890");
        assertEquals("860000000000001", data("getIMei"));
        assertEquals("460001234567890", data("getIMsi"));
    }

    @Test
    public void messageShowsAToastAndPhoneDials() throws Exception {
        // showToast replies null, and the toast text is the msg argument.
        assertNull(page.call("fnMsg.showToast", "{msg:'领取成功'}").get(0));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // callPhone replies code 1 and starts ACTION_DIAL with a tel: URI built from the phone
        // argument.
        assertEquals("{\"code\":\"1\"}", page.call("phoneApi.callPhone", "{phone:'10086'}").get(0));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void weChatRepliesWithoutWeChatInstalled() throws Exception {
        // Robolectric has no package installed for wxApi to find, so the install check replies
        // type -1.
        assertEquals("{\"msg\":\"未安装微信\",\"type\":\"-1\"}", page.call("wxApi.onCheckInstallWeChat", "{}").get(0));
        // Pay, openMini, login and share are all expected to fail with this same reply, because
        // the request is not accepted.
        String refused = "{\"msg\":\"微信未能接收请求\",\"type\":\"-1\"}";
        assertEquals(refused, page.call("wxApi.WeChatPay", "{appid:'wx1',partnerid:'p',prepayid:'pp',package:'Sign=WXPay',noncestr:'n',timestamp:'1',sign:'s'}").get(0));
        assertEquals(refused, page.call("wxApi.openMini", "{userName:'gh_1',path:'pages/index'}").get(0));
        assertEquals(refused, page.call("wxApi.login", "{state:'s1'}").get(0));
        assertEquals(refused, page.call("wxApi.share", "{url:'https://example.com',title:'t'}").get(0));
        // A null argument gives openMini and Adapay two different error replies.
        assertEquals("{\"msg\":\"参数错错误\",\"type\":\"-1\"}", page.call("wxApi.openMini", null).get(0));
        assertEquals("{\"msg\":\"参数不能为空\",\"type\":\"-1\"}", page.call("wxApi.Adapay", null).get(0));
        // Given a url, Adapay replies null and opens that url as the data of a started activity.
        List<String> replies = page.call("wxApi.Adapay", "{url:'alipays://platformapi/startapp'}");
        assertEquals(Collections.singletonList(null), replies);
        assertEquals("alipays://platformapi/startapp", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
