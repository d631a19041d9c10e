/*
 * Shows the last_page_ad layout and closes itself after 5 seconds.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class LastPageAd extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_page_ad);

        ImageView view = (ImageView) findViewById(R.id.adPageLast);


        // A Handler created here posts to the main thread's looper, so finish runs on the UI
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5000); // 5000ms delay
    }
}
