/*
 * Lifecycle, activity-result, key and permission-result callbacks, so an implementation can follow
 * its host Activity; the lifecycle methods receive that Activity.
 */
package com.solvinor.xylite.api;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public interface IXyActivity {
    void onCreate(Activity owner);

    void onStart(Activity owner);

    void onPause(Activity owner);

    void onResume(Activity owner);

    void onStop(Activity owner);

    void onDestroy(Activity owner);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void whenPermDialogReturns(int requestCode, String permissions[], int[] grantResults);


}
