/*
 * Lets the user crop, rotate or reset the image held in MainActivity.sharedBitmap, then moves on
 * to EraseActivity, while a banner ad shows below. onCreate loads that bitmap into a preview
 * ImageView and wires the back, done, crop, rotate and reset controls. Crop and reset both copy
 * what the preview currently draws into the static croppedBitmap, then swap in a new CropImageView
 * over the preview. Rotate turns the whole container in 90-degree steps. Done sets the statics
 * eraseRequested and openEraseFlag before starting EraseActivity, so those values carry over to
 * the next screen.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class CropImageActivity extends AppCompatActivity {

    public ImageView imageBeforeCrop, backButton, doneButton;
    /**
     * Static, so it outlives this activity. It is cleared in onCreate and set only by the crop and
     * reset handlers, so it is null until one of them runs.
     */
    public static Bitmap croppedBitmap;

    public LinearLayout cropLayout, rotateLayout, resetLayout;

    public FrameLayout imageContainer;

    public CropImageView cropImageView;

    //for adding rotation functionality
    public int rotationState = 1;
    /**
     * Set to 1 only by the done button, and openEraseActivity acts only on 1. Being static, it
     * keeps that value in later instances of this screen.
     */
    public static int eraseRequested = 0;

    /**
     * Arms the two-press exit in onBackPressed; a posted runnable disarms it after two seconds.
     */
    public boolean backPressedOnce = false;

    public AdView adView;
    public FrameLayout adContainer;

    public SharedPreferences prefs;

    /**
     * A Boolean object, so it is null until the done button first sets it.
     */
    public static Boolean openEraseFlag;
    public static int imageMaxWidth = 500, imageMaxHeight = 700;

    public static Boolean initialFlag = false;

    public AppCompatActivity activityRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        // Drops any crop from an earlier visit, since the field is static.
        croppedBitmap = null;

        prefs = getSharedPreferences("myprefadmob", MODE_PRIVATE);
        activityRef = this;

        imageContainer = findViewById(R.id.main_Frm_Crop);

        imageBeforeCrop = findViewById(R.id.iv_ImageViewBeforeCrop);
        // Glide loads asynchronously, so the preview is filled some time after onCreate returns.
        Glide.with(this).asBitmap().load(MainActivity.sharedBitmap).into(imageBeforeCrop);

        backButton = findViewById(R.id.iv_Back_Image_Croping);
        doneButton = findViewById(R.id.iv_Done_Image_Croping);
        cropLayout = findViewById(R.id.ll_Crop);
        rotateLayout = findViewById(R.id.ll_Rotate);
        resetLayout = findViewById(R.id.ll_reset);

        adContainer = findViewById(R.id.ad_view_container);

        loadBannerAd();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh MainActivity and finishes this one instead of just returning to
                // the previous screen.
                startActivity(new Intent(CropImageActivity.this, MainActivity.class));
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must be set before the call, because openEraseActivity does nothing unless this
                // is 1.
                eraseRequested = 1;

                openEraseActivity();

            }
        });

        cropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultToolIcons();
                ((ImageView) findViewById(R.id.iv_Crop)).setImageResource(R.drawable.ic_edit_cropsel);

                cropLayout.setBackgroundColor(getResources().getColor(R.color.colorlite));
                rotateLayout.setBackgroundColor(getResources().getColor(R.color.colorStatusbar));

                Toast.makeText(getApplicationContext(),"Crop image with fingure touch",Toast.LENGTH_SHORT).show();

                // The cache is switched on only for this copy. The snapshot is the view as drawn,
                // so its size is the view's size, not the source bitmap's.
                imageBeforeCrop.setDrawingCacheEnabled(true);
                Bitmap croppedBitmaptemp = Bitmap.createBitmap(imageBeforeCrop.getDrawingCache());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    croppedBitmaptemp.setConfig(Bitmap.Config.ARGB_8888);
                imageBeforeCrop.setDrawingCacheEnabled(false);

                croppedBitmap = croppedBitmaptemp;

                // Removing the old view before adding the new one keeps this code from stacking
                // several crop views in the container.
                if(croppedBitmap != null)
                {
                    imageContainer.removeView(cropImageView);
                    cropImageView = new CropImageView(CropImageActivity.this);
                    cropImageView.setVisibility(View.VISIBLE);

                    imageContainer.addView(cropImageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            }
        });

        rotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultToolIcons();
                ((ImageView) findViewById(R.id.iv_Rotate)).setImageResource(R.drawable.edit_rotatesel);

                cropLayout.setBackgroundColor(getResources().getColor(R.color.colorStatusbar));
                rotateLayout.setBackgroundColor(getResources().getColor(R.color.colorlite));

                // Rotation is set as an absolute angle, so each tap adds 90 degrees. For example,
                // state 3 sets 270 and moves to 4, and state 4 sets 360, which looks the same as
                // 0, before wrapping to 1. Only the container view turns; the bitmap pixels stay
                // as they are.
                switch (rotationState) {
                    case 1:
                        imageContainer.setRotation(90);
                        rotationState = 2;
                        break;
                    case 2:
                        imageContainer.setRotation(180);
                        rotationState = 3;
                        break;
                    case 3:
                        imageContainer.setRotation(270);
                        rotationState = 4;
                        break;
                    case 4:
                        imageContainer.setRotation(360);
                        rotationState = 1;
                        break;
                }
            }
        });

        // Reset builds a fresh crop view from the current image in place of the old one. It leaves
        // rotation, tool icons and highlight colours as they are.
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same drawing-cache snapshot as the crop handler, taken from the preview as it is
                // now.
                imageBeforeCrop.setDrawingCacheEnabled(true);

                Bitmap croppedBitmaptemp = Bitmap.createBitmap(imageBeforeCrop.getDrawingCache());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    croppedBitmaptemp.setConfig(Bitmap.Config.ARGB_8888);
                imageBeforeCrop.setDrawingCacheEnabled(false);

                croppedBitmap = croppedBitmaptemp;

                if(croppedBitmap != null)
                {
                    imageContainer.removeView(cropImageView);
                    cropImageView = new CropImageView(CropImageActivity.this);
                    cropImageView.setVisibility(View.VISIBLE);

                    imageContainer.addView(cropImageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }

            }
        });
    }

    /**
     * Restores both tool icons to their unselected images.
     */
    public final void setDefaultToolIcons() {
        ((ImageView) findViewById(R.id.iv_Crop)).setImageResource(R.drawable.ic_edit_crop);
        ((ImageView) findViewById(R.id.iv_Rotate)).setImageResource(R.drawable.edit_rotate);
    }

    /**
     * Does nothing unless eraseRequested is 1. finish() takes this screen off the back stack once
     * EraseActivity starts.
     */
    public void openEraseActivity()
    {
        if(eraseRequested == 1)
        {
            openEraseFlag = true;

            startActivity(new Intent(CropImageActivity.this,EraseActivity.class));
            finish();
        }
    }

    public void loadBannerAd()
    {
        // The completion callback is empty, so the ad request below goes ahead without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.gbanner_id));
        // The view is put into the container before its size is set and the request is sent.
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        // The listener is attached after loadAd. Only the failure and load callbacks do anything:
        // they hide the banner or show it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int adError) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which is truncated to 392.
     */
    public final AdSize getAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public void onBackPressed() {
        // A second press within two seconds of the first exits through the normal back handling.
        // Otherwise the first press only shows a prompt and arms the flag.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(getApplicationContext(), "Please click Again", Toast.LENGTH_SHORT).show();

        // The Handler is created on the UI thread, so the reset runs there 2000 ms later. A press
        // after that starts the two-press cycle again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner created in loadBannerAd when the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
