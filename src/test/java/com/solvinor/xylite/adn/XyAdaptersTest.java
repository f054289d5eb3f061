/*
 * Checks the XY adapters for three hosts by giving AdapterHost.drive a script of arguments and
 * comparing its transcript line for line. A key=value argument (placement, bidding) changes the
 * setting for the classes that follow it, as the expected output shows. Every other argument is a
 * class name the host creates. A config class only reports init, while ad classes are loaded,
 * asked whether they are ready, shown and destroyed, with their callbacks printed indented below.
 * The last test rebinds IXyGmAdapter in the process-wide ServiceRegistry and restores it in
 * finally.
 */
package com.solvinor.xylite.adn;

import static org.junit.Assert.assertEquals;


import com.solvinor.xylite.adn.gm.IXyGmAdapter;
import com.solvinor.xylite.remote.GmBridge;
import com.solvinor.xylite.utils.ServiceRegistry;
import com.torvolio.ad.host.AdapterHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each host creates the XY adapters by class name through the host example and hears their
 * callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class XyAdaptersTest {
    /**
     * Package prefixes the host resolves adapter classes under. GM_SPLASH is a full class name
     * because the splash is the only adapter of that package used here.
     */
    private static final String TOBID = "com.solvinor.xylite.adn.tobid.";
    private static final String TAKU = "com.solvinor.xylite.adn.taku.";
    private static final String GM_SPLASH = "com.solvinor.xylite.adn.gm.XyGmSplash";

    /**
     * Returns the transcript as one string ending in a newline, the same shape a text block
     * literal has, so expectations can be written verbatim.
     */
    private static String drive(String... args) throws Exception {
        return String.join("\n", AdapterHost.drive(args)) + "\n";
    }

    @Test
    public void tobidAdaptersLoadShowAndBid() throws Exception {
        // The script starts with XyTobidCustomerConfig, which only reports init success. The
        // native adapter reports a 100 CNY bid even before bidding=1, while the interstitial does
        // so only after it. With placement=nofill the splash load fails, so is ready prints false
        // and show makes no callback.
        assertEquals("""
                XyTobidCustomerConfig init
                  callInitSuccess()
                XyTobidSplash load
                  callLoadSuccess()
                XyTobidSplash is ready: true
                XyTobidSplash show
                  callSplashAdShow()
                  callSplashAdClosed()
                XyTobidSplash destroy
                XyTobidInterstitial load
                  callLoadSuccess()
                XyTobidInterstitial is ready: true
                XyTobidInterstitial show
                  callVideoAdShow()
                  callVideoAdClosed()
                XyTobidInterstitial destroy
                XyTobidReward load
                  callLoadSuccess()
                XyTobidReward is ready: true
                XyTobidReward show
                  callVideoAdShow()
                  callVideoAdPlayComplete()
                  callVideoAdReward(true)
                  callVideoAdClosed()
                XyTobidReward destroy
                XyTobidNative load
                  callLoadBiddingSuccess(100 CNY)
                  callLoadSuccess([TobidNativeAdData])
                XyTobidNative is ready: true
                XyTobidNative show
                  callNativeAdShow(TobidNativeAdData)
                  onADExposed(AdInfo)
                  onADRenderSuccess(AdInfo, FrameLayout, 0.0, 0.0)
                XyTobidNative destroy
                XyTobidInterstitial load
                  callLoadBiddingSuccess(100 CNY)
                  callLoadSuccess()
                XyTobidInterstitial is ready: true
                XyTobidInterstitial show
                  callVideoAdShow()
                  callVideoAdClosed()
                XyTobidInterstitial destroy
                XyTobidSplash load
                  callLoadFail(-1 no fill for placement nofill)
                XyTobidSplash is ready: false
                XyTobidSplash show
                XyTobidSplash destroy
                """, drive("placement=xy-1", TOBID + "XyTobidCustomerConfig", TOBID + "XyTobidSplash",
                TOBID + "XyTobidInterstitial", TOBID + "XyTobidReward", TOBID + "XyTobidNative",
                "bidding=1", TOBID + "XyTobidInterstitial", "placement=nofill", TOBID + "XyTobidSplash"));
    }

    @Test
    public void takuAdaptersLoadShowAndBid() throws Exception {
        // These adapters signal a plain load through onAdCacheLoaded. After bidding=1 the load
        // line reads "with bidding" and the result arrives as onC2SBiddingResultWithCache instead.
        // That result carries either success with a price in RMB_CENT or fail with the no-fill
        // message. A failed load again leaves show silent.
        assertEquals("""
                XyTakuSplash load
                  onAdCacheLoaded()
                XyTakuSplash is ready: true
                XyTakuSplash show
                  onSplashAdShow()
                  onSplashAdDismiss()
                XyTakuSplash destroy
                XyTakuInterstitial load
                  onAdCacheLoaded()
                XyTakuInterstitial is ready: true
                XyTakuInterstitial show
                  onInterstitialAdShow()
                  onInterstitialAdClose()
                XyTakuInterstitial destroy
                XyTakuReward load
                  onAdCacheLoaded()
                XyTakuReward is ready: true
                XyTakuReward show
                  onRewardedVideoAdPlayStart()
                  onRewardedVideoAdPlayEnd()
                  onReward()
                  onRewardedVideoAdClosed()
                XyTakuReward destroy
                XyTakuNative load
                  onAdCacheLoaded(TakuNativeAd)
                XyTakuNative is ready: true
                XyTakuNative show
                  onAdImpressed()
                XyTakuNative destroy
                XyTakuReward load with bidding
                  onC2SBiddingResultWithCache(success 100.0 RMB_CENT, null)
                XyTakuReward is ready: true
                XyTakuReward show
                  onRewardedVideoAdPlayStart()
                  onRewardedVideoAdPlayEnd()
                  onReward()
                  onRewardedVideoAdClosed()
                XyTakuReward destroy
                XyTakuSplash load with bidding
                  onC2SBiddingResultWithCache(fail no fill for placement nofill, null)
                XyTakuSplash is ready: false
                XyTakuSplash show
                XyTakuSplash destroy
                """, drive("placement=xy-1", TAKU + "XyTakuSplash", TAKU + "XyTakuInterstitial", TAKU + "XyTakuReward",
                TAKU + "XyTakuNative", "bidding=1", TAKU + "XyTakuReward", "placement=nofill", TAKU + "XyTakuSplash"));
    }

    @Test
    public void groMoreSplashLoadsShowsBidsAndFailsWithoutBridge() throws Exception {
        // The script again begins with XyTobidCustomerConfig. This splash reports readiness as
        // AD_IS_READY or AD_IS_NOT_READY. With bidding=1 its load success carries the price as
        // 100.0, and on no fill it reports callLoadFail with code -1 and the message.
        assertEquals("""
                XyTobidCustomerConfig init
                  callInitSuccess()
                XyGmSplash load
                  callLoadSuccess()
                XyGmSplash is ready: AD_IS_READY
                XyGmSplash show
                  callSplashAdShow()
                  callSplashAdDismiss()
                XyGmSplash destroy
                XyGmSplash load
                  callLoadSuccess(100.0)
                XyGmSplash is ready: AD_IS_READY
                XyGmSplash show
                  callSplashAdShow()
                  callSplashAdDismiss()
                XyGmSplash destroy
                XyGmSplash load
                  callLoadFail(-1, no fill for placement nofill)
                XyGmSplash is ready: AD_IS_NOT_READY
                XyGmSplash show
                XyGmSplash destroy
                """, drive("placement=xy-1", TOBID + "XyTobidCustomerConfig", GM_SPLASH, "bidding=1", GM_SPLASH,
                "placement=nofill", GM_SPLASH));

        // A back end with no GroMore bridge it can build.
        ServiceRegistry.getInstance().register(IXyGmAdapter.class, Void.class);
        // With IXyGmAdapter bound to Void, the splash finds no adapter and fails its load with
        // "adapter is null" instead of throwing. The host therefore still runs is ready, show and
        // destroy.
        try {
            assertEquals("""
                    XyGmSplash load
                      callLoadFail(-1, adapter is null)
                    XyGmSplash is ready: AD_IS_NOT_READY
                    XyGmSplash show
                    XyGmSplash destroy
                    """, drive("placement=xy-1", GM_SPLASH));
        } finally {
            // Puts GmBridge back in finally, so a failed assertion cannot leave later tests in the
            // same JVM without a usable adapter.
            ServiceRegistry.getInstance().register(IXyGmAdapter.class, GmBridge.class);
        }
    }
}
