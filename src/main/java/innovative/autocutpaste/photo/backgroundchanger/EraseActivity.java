/*
 * Lets the user erase or restore parts of an image on two stacked DrawingView layers, then hands
 * the result to ImageEdit. onCreate binds the views and posts InitRunnable to mainLayout, so mask
 * building and view setup run only after layout has given mainLayout a size. The starting bitmap
 * comes from static state left by CropImageActivity and CropImageView, or from
 * MainActivity.sharedBitmap. Tool clicks set the DrawingView mode, the touch handling on
 * mainLayout and the visible seek panel, while the seek bars push offset, radius and threshold
 * into drawingView. Save stores drawingView.getFinalBitmap() in MainActivity.sharedBitmap,
 * sometimes after an interstitial held by GlobalClass.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.photo.editor.core.listener.EditTouchListener;
import lib.editor.image.tools.util.BitmapUtils;

import innovative.autocutpaste.photo.backgroundchanger.view.DrawingView;

public class EraseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window leaves the screen.
     */
    public boolean exitPending = false;

    /**
     * Banner created in loadBannerAd and placed inside adContainer.
     */
    public AdView bannerAd;
    public FrameLayout adContainer;

    /**
     * Looks up every control and wires its listeners; autoOffsetSeekBar and manualOffsetSeekBar
     * share one OffsetSeekListener, so either bar writes the same offset. The posted InitRunnable
     * runs only after this method returns, so the radius and threshold listeners attached below
     * are in place when setupDrawing sets their progress.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.iv_Back);
        saveButton = findViewById(R.id.iv_save);
        zoomButton = findViewById(R.id.iv_Zoom);
        restoreButton = findViewById(R.id.iv_Restore);
        autoButton = findViewById(R.id.iv_Auto);
        manualButton = findViewById(R.id.iv_Manual);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        manualButton.setOnClickListener(this);

        redoButton = findViewById(R.id.iv_Redo);
        redoButton.setOnClickListener(this);
        undoButton = findViewById(R.id.iv_Undo);
        undoButton.setOnClickListener(this);
        offsetLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        manualOffsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);

        OffsetSeekListener offsetSeekListener = new OffsetSeekListener();
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        manualOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);

        mainLayout = findViewById(R.id.main_rel);
        mainLayout.post(new InitRunnable());

        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener());
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());

        restoreImage = findViewById(R.id.image_restore);
        restoreLabel = findViewById(R.id.ttrestore);
        zoomImage = findViewById(R.id.image_zoom);
        zoomLabel = findViewById(R.id.ttzoom);
        autoImage = findViewById(R.id.image_auto);
        autoLabel = findViewById(R.id.ttauto);
        manualImage = findViewById(R.id.image_manual);
        manualLabel = findViewById(R.id.tt_manual);
        bootLayer = findViewById(R.id.bootmlayer);
    }

    /**
     * Closes both seek panels; each tool case calls this first and then reopens only the panel it
     * needs.
     */
    public final void hideSeekLayouts() {
        offsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
    }



    /**
     * Builds baseBitmap only when CropImageActivity.openEraseFlag is set; otherwise baseBitmap is
     * left as it is. The polygon in CropImageView.points is filled with a blurred edge on a
     * transparent bitmap the size of the crop, then the cropped bitmap is drawn over it through a
     * Porter-Duff mode, so the blurred shape decides which pixels survive.
     */
    public final void buildMaskBitmap() {
        if (CropImageActivity.openEraseFlag) {
            if (CropImageActivity.croppedBitmap == null) {
                // fall back to the shared bitmap
                baseBitmap = MainActivity.sharedBitmap;
                return;
            }

            // New bitmaps start fully transparent, so only the path drawn next gives the mask any
            // alpha.
            Bitmap mask = Bitmap.createBitmap(
                    CropImageActivity.croppedBitmap.getWidth(),
                    CropImageActivity.croppedBitmap.getHeight(),
                    CropImageActivity.croppedBitmap.getConfig()
            );

            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint();

            // A 25 px normal blur softens the mask edge, so the border of the kept area fades
            // instead of cutting hard.
            paint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
            paint.setAntiAlias(true);

            // Build mask path
            Path path = new Path();
            // Point 0 is passed to moveTo and then also to lineTo, which adds only a zero-length
            // segment; the default fill style closes the shape when it is drawn. With no points
            // the path is empty and the mask stays transparent.
            for (int i = 0; i < CropImageView.points.size(); i++) {
                if (i == 0) path.moveTo(CropImageView.points.get(0).x, CropImageView.points.get(0).y);
                path.lineTo(CropImageView.points.get(i).x, CropImageView.points.get(i).y);
            }

            canvas.drawPath(path, paint);

            // eraseRequested == 1 selects SRC_IN, keeping the crop only where the mask has alpha,
            // which is the traced area; any other value selects SRC_OUT, keeping only what lies
            // outside it. Example: with an empty points list SRC_IN yields a fully transparent
            // result, while SRC_OUT keeps the whole crop.
            if (CropImageActivity.eraseRequested == 1) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            }

            // Draw the cropped bitmap through the mask
            canvas.drawBitmap(CropImageActivity.croppedBitmap, 0f, 0f, paint);

            // This masked bitmap is what InitRunnable passes to setupDrawing.
            baseBitmap = mask;
        }
    }

    /**
     * Creates fresh editing layers for the given bitmap and puts them in mainLayout, replacing
     * whatever it held. drawingView is created before any seek progress is set, because the
     * listeners fired by setProgress write straight into it.
     */
    @SuppressLint("WrongConstant")
    public void setupDrawing(Bitmap bitmap) {
        drawingView = new DrawingView(this);
        restoreView = new DrawingView(this);

        // The image is resized through BitmapUtils.resizeBitmap to mainLayout's current width and
        // height, which are only known after layout, hence the posted InitRunnable.
        drawingView.setImageBitmap(BitmapUtils.resizeBitmap(bitmap, mainLayout.getWidth(), mainLayout.getHeight()));

        // Starts with drawing off and MODE_NONE, so nothing is edited until a tool is chosen.
        drawingView.setDrawingEnabled(false);
        drawingView.setMODE(DrawingView.MODE_NONE);
        drawingView.invalidate();

        // When these change a bar's progress, the listeners convert them: offset bar 500 becomes
        // offset 200 after the -300 shift, radius 18 becomes 28 and threshold 20 becomes 30 after
        // the +10.
        manualOffsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);

        RelativeLayout parentLayout = findViewById(R.id.main_rel_parent);
        // Fixes the parent to its current measured size in pixels.
        FrameLayout.LayoutParams frameParams =
                new FrameLayout.LayoutParams(parentLayout.getWidth(), parentLayout.getHeight());

        mainLayout.removeAllViews();
        // Clears any scale left on mainLayout, so a rebuilt image starts at 1:1.
        mainLayout.setScaleX(1);
        mainLayout.setScaleY(1);

        // Order matters: restoreView is added first, so drawingView, added second, is drawn on top
        // of it.
        mainLayout.addView(restoreView);
        mainLayout.addView(drawingView);
        parentLayout.setLayoutParams(frameParams);

        // restoreView acts as a guide layer in MODE_GUIDE and stays hidden until the restore tool
        // shows it.
        restoreView.setMODE(DrawingView.MODE_GUIDE);
        restoreView.setDrawingEnabled(false);
        drawingView.invalidate();
        restoreView.setVisibility(View.GONE);
    }

    /**
     * Puts all four tool icons back to their unselected drawables; each tool case then marks only
     * its own icon as selected.
     */
    public final void resetIconStates() {
        ImageView autoImg = findViewById(R.id.image_auto);
        autoImg.setImageResource(R.drawable.ic_autoerase);

        ImageView manualImg = findViewById(R.id.image_manual);
        manualImg.setImageResource(R.drawable.ic_erase);

        ImageView restoreImg = findViewById(R.id.image_restore);
        restoreImg.setImageResource(R.drawable.ic_restore);

        ImageView zoomImg = findViewById(R.id.image_zoom);
        zoomImg.setImageResource(R.drawable.ic_zoom);
    }

    /**
     * Runs after mainLayout is laid out; buildMaskBitmap must come first because setupDrawing
     * reads the baseBitmap it leaves.
     */
    public class InitRunnable implements Runnable {
        public void run() {

            buildMaskBitmap();
            setupDrawing(baseBitmap);

        }
    }

    public ImageView manualImage;
    public ImageView zoomImage, autoImage, restoreImage;
    public TextView manualLabel;
    public TextView zoomLabel, autoLabel, restoreLabel;


    /**
     * Shared by both offset bars. Progress holds the offset plus 300: the tool cases set
     * getOffset() + 300 and this listener subtracts 300, so an offset of 200 shows as 500 and
     * round-trips unchanged.
     */
    public class OffsetSeekListener implements
            SeekBar.OnSeekBarChangeListener {

        // Implements SeekBar interface method
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // The bar carries a +300 shift, whether the code or the user moves it
            progress -= 300;

            // Progress 0 gives offset -300, so the offset passed here can be negative.
            drawingView.setOffset(progress);

            // Inform DrawingView of the updated parameter
            drawingView.invalidate();
        }

        // Implements SeekBar interface method
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Implements SeekBar interface method
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Maps progress to radius with a floor of 10: progress 0 gives 10, progress 18 gives 28.
     */
    public class RadiusSeekListener implements
            SeekBar.OnSeekBarChangeListener {

        // Implements SeekBar interface method
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // Pass the radius value to DrawingView
            drawingView.setRadius(progress + 10);
            // Tell the DrawingView to update its layer
            drawingView.invalidate();
        }

        // Implements SeekBar interface method
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Implements SeekBar interface method
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Maps progress to threshold plus 10, so 20 gives 30; unlike the other two listeners it does
     * not call invalidate, so nothing is redrawn here.
     */
    public class ThresholdSeekListener implements
            SeekBar.OnSeekBarChangeListener {

        // Implements SeekBar interface method
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Pass value to DrawingView
            drawingView.setThreshold(seekBar.getProgress() + 10);
        }

        // Implements SeekBar interface method
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Implements SeekBar interface method
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Converts the screen width from pixels to dp, truncated by the int cast: 1080 px at density
     * 3.0 gives 360 dp, which becomes the width of the adaptive banner.
     */
    public final AdSize getAdaptiveAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adds a new AdView to adContainer, so adContainer must already be assigned, as onCreate does.
     * The banner is made visible when an ad loads and hidden when the request fails; the other
     * callbacks do nothing.
     */
    public void loadBannerAd() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.gbanner_id));
        adContainer.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdaptiveAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed(); // already pressed once within the delay
        } else {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "Please click Again", Toast.LENGTH_SHORT).show();
            // reset the flag after 2 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Wraps drawingView.undo() so the undo worker thread can hand it to the UI thread through
     * runOnUiThread.
     */
    public class UndoRunnable implements Runnable {

        public void run() {
            drawingView.undo();
        }
    }

    // ----------------------------------
    //
    // IMPLEMENTS INTERFACE METHODS
    //
    // ----------------------------------

    /*
     * Implements View.OnClickListener interface
     */
    public void onClick(View view) {
        //managing all click events
        TranslateAnimation animBootUp = new TranslateAnimation(
                0, 0, 200, 0); // X, X, Y, Y
        TranslateAnimation animBootOut = new TranslateAnimation(
                0, 0, 0, 200); // X, X, Y, Y


        // animBootUp slides bootLayer from 200 px below into place; the tool cases give it a 500
        // ms duration and fillAfter, so the panel stays where the animation ends.
        switch (view.getId()) {


            // Save reaches ImageEdit by one of three routes: at once when adFlag is not "true", at
            // once when it is "true" but no interstitial is loaded, or from onAdClosed after the
            // interstitial is shown. Each route closes the panels, hides restoreView, stores
            // getFinalBitmap() in MainActivity.sharedBitmap and starts ImageEdit.
            case R.id.iv_save:


                try {
                    // A "true" flag is turned off at once, and enableAdAfterDelay turns it back on
                    // 25 s later, so further saves inside that window skip the ad.
                    if (globalApp.getAdFlag().equals("true")) {
                        globalApp.setAdFlag("false");
                        globalApp.enableAdAfterDelay();

                        if (globalApp.interstitialAd.isLoaded()) {
                            // Ad was loaded, show it!
                            globalApp.interstitialAd.show();
                        } else {
                            hideSeekLayouts();
                            MainActivity.sharedBitmap = drawingView.getFinalBitmap();
                            restoreView.setVisibility(View.GONE);
                            Intent i = new Intent(EraseActivity.this, ImageEdit.class);
                            startActivity(i);
                        }
                    } else {


                        hideSeekLayouts();
                        MainActivity.sharedBitmap = drawingView.getFinalBitmap();
                        restoreView.setVisibility(View.GONE);
                        Intent i = new Intent(EraseActivity.this, ImageEdit.class);
                        startActivity(i);


                    }


                    // Replaces the interstitial's listener on every save; when the ad is closed it
                    // requests the next ad and then performs the same hand-off to ImageEdit.
                    globalApp.interstitialAd.setAdListener(new AdListener() {

                        public void onAdClosed() {

                            AdRequest adRequest = new AdRequest.Builder().build();
                            globalApp.interstitialAd.loadAd(adRequest);

                            hideSeekLayouts();
                            MainActivity.sharedBitmap = drawingView.getFinalBitmap();
                            restoreView.setVisibility(View.GONE);
                            Intent i = new Intent(EraseActivity.this, ImageEdit.class);
                            startActivity(i);
                        }
                    });


                } catch (Exception e) {
                    // Any exception in the save path, such as a NullPointerException when adFlag
                    // is null, is only logged, and no hand-off to ImageEdit happens.
                    Log.e("catches", "" + e);
                }


                break;


            // Closes the screen without storing the edited bitmap anywhere.
            case R.id.iv_Back:
                hideSeekLayouts();
                restoreView.setVisibility(RelativeLayout.GONE);
                finish();
                break;


            case R.id.iv_Undo: {
                // The dialog cannot be cancelled; the worker posts the undo to the UI thread,
                // sleeps 500 ms and then dismisses it, so the dialog stays up for about half a
                // second while the undo itself runs on the UI thread.
                final ProgressDialog ringProgressDialog = ProgressDialog.show(EraseActivity.this, "", getString(R.string.undoing) + "...", true);
                ringProgressDialog.setCancelable(false);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new UndoRunnable());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ringProgressDialog.dismiss();
                    }
                }).start();
                break;
            }


            // Restore shows the guide layer under drawingView and opens the manual offset panel,
            // syncing that bar to the current offset. Clearing mainLayout's touch listener turns
            // off the zoom handling that the zoom tool installs.
            case R.id.iv_Restore:
                resetIconStates();
                ImageView restore = findViewById(R.id.image_restore);
                restore.setImageResource(R.drawable.ic_restore_sel);
                hideSeekLayouts();
                restoreView.setVisibility(RelativeLayout.VISIBLE);
                manualOffsetSeekBar.setProgress(drawingView.getOffset() + 300);
                offsetLayout.setVisibility(LinearLayout.VISIBLE);
                animBootUp.setDuration(500);
                animBootUp.setFillAfter(true);
                bootLayer.startAnimation(animBootUp);
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(DrawingView.MODE_RESTORE);
                drawingView.invalidate();
                break;


            // In zoom mode drawing is off and mainLayout handles the touches through
            // EditTouchListener.
            case R.id.iv_Zoom:
                resetIconStates();
                ImageView zoom = findViewById(R.id.image_zoom);
                zoom.setImageResource(R.drawable.ic_zoom_sel);
                // No seek panel is opened and bootLayer is not animated in this mode.
                hideSeekLayouts();
                restoreView.setVisibility(RelativeLayout.GONE);
                drawingView.setDrawingEnabled(false);
                mainLayout.setOnTouchListener(new EditTouchListener());
                drawingView.setMODE(DrawingView.MODE_NONE);
                drawingView.invalidate();

                break;


            // Auto erase syncs autoOffsetSeekBar to the current offset and opens the threshold
            // panel instead of the offset panel.
            case R.id.iv_Auto:
                resetIconStates();
                ImageView auto = findViewById(R.id.image_auto);
                auto.setImageResource(R.drawable.ic_autoerase_sel);
                hideSeekLayouts();
                restoreView.setVisibility(RelativeLayout.GONE);
                // Both offset bars share OffsetSeekListener, so this writes back the same offset
                // it read, and the listener fires only if the bar's progress actually changes.
                autoOffsetSeekBar.setProgress(drawingView.getOffset() + 300);
                thresholdLayout
                        .setVisibility(LinearLayout.VISIBLE);

                animBootUp.setDuration(500);
                animBootUp.setFillAfter(true);
                bootLayer.startAnimation(animBootUp);

                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(DrawingView.MODE_AUTO);
                drawingView.invalidate();
                break;


            // Manual erase works like restore but keeps the guide layer hidden and uses
            // MODE_ERASE.
            case R.id.iv_Manual:
                resetIconStates();
                ImageView manual = findViewById(R.id.image_manual);
                manual.setImageResource(R.drawable.ic_erase_sel);
                hideSeekLayouts();
                restoreView.setVisibility(RelativeLayout.GONE);
                manualOffsetSeekBar.setProgress(drawingView.getOffset() + 300);
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(DrawingView.MODE_ERASE);
                drawingView.invalidate();
                offsetLayout.setVisibility(LinearLayout.VISIBLE);

                animBootUp.setDuration(500);
                animBootUp.setFillAfter(true);
                bootLayer.startAnimation(animBootUp);
                break;


            case R.id.iv_Redo:

                // Same pattern as undo: a non-cancellable dialog held for about 500 ms while
                // RedoRunnable runs on the UI thread.
                final ProgressDialog ringProgressDialog = ProgressDialog.show(EraseActivity.this, "", getString(R.string.redoing) + "...", true);
                ringProgressDialog.setCancelable(false);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new RedoRunnable());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ringProgressDialog.dismiss();
                    }
                }).start();

                break;


        }
    }

    // ----------------------------------
    //
    // INTERNAL
    //
    // ----------------------------------

    /**
     * Performs first-time initialization of the activity, such as loading the
     * images.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Color the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, hence the two flag calls first; the version check
            // keeps these API 21 calls off older devices.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusbar));
        }

        // Must come before bindViews, whose findViewById calls need this layout.
        setContentView(R.layout.activity_ereseactivity);

        // Bind views
        bindViews();
        // The Application instance stored by GlobalClass.onCreate; the save path reads its ad flag
        // and interstitial.
        globalApp = GlobalClass.getAppInstance();
        // Assigned before loadBannerAd, which adds the banner into it.
        adContainer = findViewById(R.id.ad_view_container);
        loadBannerAd();
    }

    /**
     * Panel container that the restore, auto and manual tools slide up with animBootUp.
     */
    public FrameLayout bootLayer;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * UI-thread wrapper for drawingView.redo(), posted by the redo worker thread.
     */
    public class RedoRunnable implements Runnable {

        public void run() {
            drawingView.redo();
        }
    }

    /**
     * Tool buttons; each click is routed through onClick by view id.
     */
    public LinearLayout manualButton, zoomButton, autoButton, restoreButton;
    public SeekBar radiusSeekBar, thresholdSeekBar;

    /**
     * Seek panels; hideSeekLayouts closes both before a tool opens one.
     */
    public LinearLayout thresholdLayout, offsetLayout;
    public SeekBar autoOffsetSeekBar, manualOffsetSeekBar;

    // ----------------------------------
    //
    // MEMBER VARIABLES
    //
    // ----------------------------------

    // Main drawing view
    public DrawingView drawingView;
    /**
     * Holds restoreView and drawingView; the zoom tool sets its touch listener to
     * EditTouchListener and the restore, auto and manual tools clear it.
     */
    public RelativeLayout mainLayout;

    // Access to app controlling layer
    public GlobalClass globalApp;

    // Bitmaps
    public Bitmap baseBitmap;

    public ImageView backButton, undoButton, redoButton, saveButton;
    /**
     * Guide layer under drawingView, made visible only by the restore tool.
     */
    public DrawingView restoreView;
}
