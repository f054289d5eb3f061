// Stand-in for XQRCode (not served): starts the scanning screen for a result. The screen answers with
// the extras result_type (1 decoded, 2 failed) and result_data (the decoded text).
package com.xuexiang.xqrcode;

import android.app.Activity;
import android.content.Intent;

import com.xuexiang.xqrcode.ui.CaptureActivity;

public class XQRCode {
    public static void startScan(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }
}
