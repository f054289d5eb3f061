// Stand-in for XQRCode's scanning screen (not served): the camera preview a scanner would decode from.
// No camera is here, so nothing is decoded on this screen; back leaves it with no result.
package com.xuexiang.xqrcode.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View preview = new View(this);
        preview.setBackgroundColor(Color.BLACK);
        setContentView(preview);
    }
}
