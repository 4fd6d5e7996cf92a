/*
 * Application subclass that stores itself in a static field when created and preloads an
 * interstitial ad. adFlag is a string gate read by the save action in EraseActivity, which sets it
 * to "false" and calls enableAdAfterDelay to set it back to "true" 25 seconds later.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.StrictMode;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GlobalClass extends Application {



    public static GlobalClass instance;
    public static Bitmap sharedBitmap;
    public InterstitialAd interstitialAd;
    public String adFlag;


    public static GlobalClass getInstance() {
        return instance;
    }

    public static GlobalClass getAppInstance() {
        return instance;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    public void enableAdAfterDelay(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalClass.getInstance().setAdFlag("true");

            }
        }, 25 * 1000L);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        instance = this;

        // A builder with no detect or penalty calls yields an empty policy, which replaces any VM
        // policy already set.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ginterstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
