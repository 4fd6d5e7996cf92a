/*
 * Shows the splash screen and then hands over to MainActivity. onCreate sets the shared ad flag on
 * GlobalClass and reveals the logo with an animation after one second. At six seconds it either
 * shows the preloaded interstitial held by GlobalClass or goes straight to MainActivity. When an
 * interstitial shown from here closes, a fresh ad is requested and MainActivity is started.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class SplashActivity extends AppCompatActivity {

    public GlobalClass globalApp;
    public ImageView splashImage;
    // Both delayed steps go through this handler, so leaving the splash early cancels them.
    public Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        globalApp = GlobalClass.getAppInstance();
        globalApp.setAdFlag("true");
        splashImage = findViewById(R.id.imgsplash);

        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.leftright);

        // The image becomes visible only when its animation starts, one second in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashImage.setVisibility(View.VISIBLE);
                splashImage.startAnimation(animation);
            }
        }, 1000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (globalApp.interstitialAd.isLoaded()) {
                        globalApp.interstitialAd.show();
                    }
                    else{
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                    // The listener is set on the shared GlobalClass interstitial after the show
                    // call and replaces any earlier listener. On close it requests the next ad on
                    // the same object before moving on.
                    globalApp.interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            globalApp.interstitialAd.loadAd(adRequest);
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    });

                } catch (Exception e) {
                    Log.e("catches", "" + e);
                }
            }
        }, 6000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
