/*
 * Hides the floating ball, then either reuses the kept capture grant at once or shows the system
 * capture prompt and waits for its result. An accepted grant goes with this screen's "path" and
 * "delay_time" extras to ScreenShotService, and the screen finishes. A refused prompt goes back to
 * ChandaoBugManager.
 */
package com.talrera.chandaobug.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.talrera.chandaobug.floats.ChandaoBugManager;

/**
 * Takes a shot after "delay_time" ms, saves it at "path" and opens it in the editor. It reuses the
 * kept capture grant, or asks for one first.
 */
public class ScreenShotActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChandaoBugManager.hideSmallBallView();
        if (MyConst.shotIntent != null) {
            shoot(MyConst.shotResultCode, MyConst.shotIntent, true);
        } else {
            MediaProjectionManager mpm = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mpm.createScreenCaptureIntent(), MyConst.REQUEST_MEDIA_PROJECTION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            MyConst.shotResultCode = resultCode;
            // Below API 34 the grant is stored in MyConst, so the next onCreate can skip the
            // prompt and shoot with reused set to true.
            if (Build.VERSION.SDK_INT < 34) MyConst.shotIntent = data;
            shoot(resultCode, data, false);
        } else {
            // A refusal or missing data goes through ChandaoBugManager, which drops any kept
            // grant, clears its capturing flag and shows the ball again.
            ChandaoBugManager.onActivityResultData(requestCode, resultCode, data);
            finish();
        }
    }

    private void shoot(int resultCode, Intent data, boolean reused) {
        ScreenShotService.start(this, resultCode, data, getIntent().getStringExtra("path"),
                getIntent().getLongExtra("delay_time", 0), reused);
        // The screen closes at once; the service waits at least 300 ms before capturing.
        finish();
    }
}
