/*
 * Starts the network SDK when the mediation layer asks for it. It builds a default XYConfig from
 * the given context, runs the init on AdExecutor, and reports the result through the inherited
 * init callbacks.
 */
package com.solvinor.xylite.adn.tobid;

import android.content.Context;

import com.solvinor.xylite.adn.AdExecutor;
import com.solvinor.xylite.api.XYAdSdk;
import com.solvinor.xylite.api.XYConfig;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class XyTobidCustomerConfig extends WMCustomAdapterProxy {

    @Override
    public void initializeADN(final Context context, Map<String, Object> serverConfig) {
        // Init and its success or failure callback run inside this task rather than inside
        // initializeADN, and serverConfig is not read.
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    XYAdSdk.getInstance().init(new XYConfig.Builder().build(context));
                    callInitSuccess();
                } catch (Throwable e){
                    callInitFail(-1,e.getMessage()!=null?e.getMessage():"init error");
                }
            }
        });
    }

    @Override
    public String getNetworkSdkVersion() {
        return "1.6.4";
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }
}
