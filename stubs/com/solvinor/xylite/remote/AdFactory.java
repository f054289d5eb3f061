package com.solvinor.xylite.remote;

import com.solvinor.xylite.adn.gm.IXyGmAdapter;
import com.solvinor.xylite.adn.taku.IXyTakuAdapter;
import com.solvinor.xylite.adn.tobid.IXyTobidAdapter;
import com.solvinor.xylite.api.IAdFactory;
import com.solvinor.xylite.api.IAdRequest;
import com.solvinor.xylite.utils.ServiceRegistry;

import java.util.List;

/**
 * Stand-in for the XY SDK's back end, the code the SDK fetches at run time (XYAdSdk's
 * DEX_REMOTE_FILENAME), which cannot be had here; AdFactoryProxy loads this class by name. Its
 * init registers the back end's request for the SDK and its bridges for the mediation adapters.
 */
public class AdFactory implements IAdFactory {

    @Override
    public void init() {
        ServiceRegistry registry = ServiceRegistry.getInstance();
        registry.register(IAdRequest.class, AdRequest.class);
        registry.register(IXyTakuAdapter.class, TakuBridge.class);
        registry.register(IXyTobidAdapter.class, TobidBridge.class);
        registry.register(IXyGmAdapter.class, GmBridge.class);
    }

    /**
     * The stand-in makes its ads on request, so there is nothing to fetch ahead.
     */
    @Override
    public void preLoadAd(int adType, List<String> placeIds) {
    }
}
