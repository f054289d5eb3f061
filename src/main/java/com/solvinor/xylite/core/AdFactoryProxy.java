package com.solvinor.xylite.core;

import android.content.Context;
import android.util.Log;

import com.solvinor.xylite.api.IAdFactory;
import com.solvinor.xylite.api.IAdRequest;
import com.solvinor.xylite.api.XYAdSdk;
import com.solvinor.xylite.api.XYConfig;
import com.solvinor.xylite.utils.ServiceRegistry;

import java.io.File;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * Sets up the SDK's back end, the code kept in DEX_REMOTE_FILENAME under SDK_DATA_PATH, and hands
 * out what it registers. Without that file the back end bundled with the app is used.
 */
public class AdFactoryProxy {
    private static final String TAG = "AdFactoryProxy";
    /**
     * The back end's factory; its init registers the back end's IAdRequest and adapter bridges.
     */
    private static final String FACTORY_CLASS = "com.solvinor.xylite.remote.AdFactory";

    private static final AdFactoryProxy INSTANCE = new AdFactoryProxy();
    private volatile IAdFactory mFactory;

    private AdFactoryProxy() {
    }

    public static AdFactoryProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void setupFactory(XYConfig config) {
        Context context = config.getContext();
        // SDK_DATA_PATH is set before the factory loads, so the back end can read it from init.
        File dataDir = context.getDir(XYAdSdk.NAME, Context.MODE_PRIVATE);
        XYAdSdk.SDK_DATA_PATH = dataDir.getAbsolutePath();
        File remote = new File(dataDir, XYAdSdk.DEX_REMOTE_FILENAME);
        ClassLoader loader = AdFactoryProxy.class.getClassLoader();
        // The DEX loader is used only when the file exists. Its parent is asked first, so classes
        // the app already has take precedence.
        if (remote.isFile()) {
            loader = new DexClassLoader(remote.getAbsolutePath(), context.getCodeCacheDir().getAbsolutePath(), null, loader);
        }
        try {
            // On failure the error is logged and mFactory keeps any earlier factory; with none
            // set, preLoadAd does nothing.
            IAdFactory factory = (IAdFactory) loader.loadClass(FACTORY_CLASS).getDeclaredConstructor().newInstance();
            factory.init();
            mFactory = factory;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "setupFactory failed", e);
        }
    }

    /**
     * Null until a back end is set up.
     */
    public IAdRequest newAdRequest() {
        // This reads the registry, not mFactory, so it stays null until factory.init has
        // registered IAdRequest.
        return ServiceRegistry.getInstance().newProxiedInstance(IAdRequest.class);
    }

    public void preLoadAd(int kind, List<String> placeIds) {
        // The local copy means the volatile field is read only once.
        IAdFactory factory = mFactory;
        if (factory != null) {
            factory.preLoadAd(kind, placeIds);
        }
    }
}
