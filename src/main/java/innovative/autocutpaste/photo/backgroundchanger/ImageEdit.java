/*
 * Lets the user finish a cut-out photo: the bitmap handed over through MainActivity.sharedBitmap
 * is shown as the foreground over a background that can come from bundled assets, from the gallery
 * through the cropper, or be cleared. Toolbar clicks land in onClick, which toggles the tool
 * panels. Effect buttons and the four adjustment bars recolour the foreground view, and the filter
 * list lays a texture over the cut-out. Stickers and text stickers go into topLayout and
 * stickersList, with one currentSticker in edit mode. Saving captures topLayout, trims transparent
 * edges, writes a JPEG and, after SCREEN_DELAY_MS, opens ShareActivity.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;

import app.photo.editor.core.ColorFilters;
import app.photo.editor.core.FilterItem;
import app.photo.editor.core.adapter.BackgroundAdapter;
import app.photo.editor.core.adapter.StickerAdapter;
import app.photo.editor.core.listener.EditTouchListener;
import app.photo.editor.core.util.AppConstants;
import app.photo.editor.core.util.EffectFilters;

import innovative.autocutpaste.photo.backgroundchanger.sticlerdemo.Maker_StickerView;
import innovative.autocutpaste.photo.backgroundchanger.view.CustomTextView;
import innovative.autocutpaste.photo.backgroundchanger.view.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the click listener for the toolbar, background and effect buttons; onClick tells them
 * apart only by view id, so a view wired with setOnClickListener(this) does nothing unless onClick
 * has a case for its id.
 */
public class ImageEdit extends AppCompatActivity implements View.OnClickListener {
    public ImageView adjustButton;
    public ImageView backButton;
    public LinearLayout backgroundPanel;
    public ImageView backgroundImage;
    public ImageView backgroundsButton;
    public TextView brightnessLabel;
    public SeekBar brightnessSeek;

    public ImageView magicButton;
    public ImageView magicImage;
    /**
     * Set to "B", "H", "C" or "S" by the four label clicks, matching the slider those clicks make
     * visible.
     */
    public String colorMode;
    public LinearLayout colorPickerLayout;
    public TextView contrastLabel;
    public SeekBar contrastSeek;
    /**
     * Each effect button is registered with this activity in initializeListeners, and most also
     * get their own effect drawn on them as a preview there.
     */
    public ImageView effect10Button, effect11Button, effect12Button, effect13Button,
            effect14Button,
            effect15Button, effect16Button, effect17Button, effect18Button, effect19Button;
    public ImageView effect1Button;
    public ImageView effect20Button, effect21Button, effect22Button;
    public ImageView effect2Button, effect3Button, effect4Button, effect5Button, effect6Button,
            effect7Button,
            effect8Button, effect9Button;
    public ImageView effectButton;
    /**
     * Drives filterRecycler; its click handler writes the textured overlay into magicImage, not
     * into effectTarget.
     */
    public FilterAdapter filterAdapter;
    public ArrayList<FilterItem> filterItems;
    public RecyclerView filterRecycler;

    public HorizontalScrollView effectPanel;
    public ImageView effectTarget;
    public HorizontalListView filterLayout;
    public TextView hueLabel;
    public SeekBar hueSeek;
    public ImageView galleryButton;
    public LinearLayout itemsLayout;

    public ImageView noneButton;
    public TextView saturationLabel;
    public SeekBar saturationSeek;
    /**
     * Asset paths relative to the assets root, such as "bgs/<name>", rebuilt by loadAssetList each
     * time the background panel opens; bgList positions index straight into this list.
     */
    public ArrayList<String> assetList;
    public ImageView originalEffectButton;
    /**
     * Each holds its seek bar progress minus 50, so progress 50 gives 0 and the ends of the bar
     * give negative and positive values.
     */
    public int brightnessValue, hueValue, contrastValue, saturationValue;
    /**
     * Last cropped gallery image; it is also what backgroundImage shows after a crop.
     */
    public Bitmap pickedBitmap;
    /**
     * originalBitmap is the cut-out from MainActivity and gives the overlay its size and alpha
     * mask; filterBitmap keeps the last texture decoded for the overlay.
     */
    public Bitmap originalBitmap, filterBitmap;
    public ProgressBar progressBar;
    public ImageView saveButton;
    public HorizontalListView bgList;
    public BackgroundAdapter bgAdapter;
    public ImageView stickerButton;
    /**
     * Last capture taken by saveAndShare; null when the captured layout had no pixel with any
     * opacity.
     */
    public static Bitmap capturedBitmap;

    /**
     * Set outside this class; read here only to take the active text view out of edit mode.
     */
    public static CustomTextView activeTextView;
    public ImageView textButton;
    public static String savedImagePath;
    /**
     * Delay in milliseconds between writing the file and restoring the save button and opening
     * ShareActivity.
     */
    public static int SCREEN_DELAY_MS = 3000;
    public FrameLayout mainLayout;
    /**
     * Holds every sticker view and is the view captured on save, so only what is drawn inside it
     * ends up in the JPEG.
     */
    public FrameLayout topLayout;
    /**
     * The sticker currently in edit mode; once the first sticker is added it is never null again,
     * which the sticker onSelect handlers rely on.
     */
    public Maker_StickerView currentSticker;
    /**
     * Mirrors the sticker views added to topLayout; add and delete keep both in step, and
     * bring-to-front moves an entry to the end of this list.
     */
    public ArrayList<View> stickersList;

    /**
     * Request code used with requestPermissions and matched in onRequestPermissionsResult; it
     * differs from the activity-result codes 4 and 5555.
     */
    public int PERMISSION_REQUEST_CODE = 1;

    /**
     * Uri returned by the cropper; the background bitmap is read from it.
     */
    public Uri imageUri;
    /**
     * file Uri of the last JPEG, set only after compress finished without throwing.
     */
    public Uri savedUri;
    /**
     * Name of the last file saveBitmap tried to write; the delayed task in saveAndShare rebuilds
     * the path from it.
     */
    public String fileName = "";

    /**
     * Filled by populateStickerIds; the sticker dialog reads stickerResIds, not this list.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<Integer>();


    /**
     * Texture drawables for the filter list, parallel to labels: buildFilterItems reads filters[i]
     * for every i below labels.length, so this array must be at least as long as labels. Index 0
     * is the "None" entry, which clears the overlay instead of using its drawable.
     */
    public int[] filters = {
            R.drawable.original,
            R.drawable.aaaaa5,
            R.drawable.aaaaa6,
            R.drawable.aaaaa7,
            R.drawable.aaaaa8,
            R.drawable.aaaaa1,
            R.drawable.aaaaa2,
            R.drawable.aaaaa3,
            R.drawable.aaaaa4,
            R.drawable.aaaaa9,
    };

    /**
     * Ten captions shown under the filter thumbnails; the order must match filters, and the label
     * at index 0 is the entry that removes the overlay.
     */
    public String[] labels = new String[]{"None", "Violet", "Pattern", "Rock",
            "Angsa", "Autumn", "Layring", "Pattern", "Contrast", "Pasir"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only paints the bar when the window draws system bar backgrounds and
        // the translucent status flag is off, so both flags are set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop Or Higher
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,
                    R.color.colorStatusbar));
        }
        setContentView(R.layout.activity_image_edit);

        // Bitmap handed over from MainActivity
        originalBitmap = MainActivity.sharedBitmap;
        magicImage = findViewById(R.id.magic);
        filterRecycler = findViewById(R.id.recfilter);

        // Finds the views and attaches the label and seek bar listeners; it needs magicImage and
        // originalBitmap already set.
        initializeUI();

        progressBar = this.findViewById(R.id.barTimer);
        // Only the visibility of this bar is changed in this class; it shows while a save is
        // pending.
        progressBar.setMax(1000);

        stickersList = new ArrayList<View>();

        // Runs after initializeUI because it hides effectPanel and itemsLayout, which initializeUI
        // looks up.
        initializeListeners();


        //loading sticker ids in ArrayList stickerIds
        populateStickerIds();


        //filter Recycler view
        filterItems = buildFilterItems();
        // Items are built from the parallel labels and filters arrays; the adapter keeps the list
        // it is given.
        filterAdapter = new FilterAdapter(this, filterItems);
        filterRecycler.setAdapter(filterAdapter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));


        // Builds the list the sticker dialog's grid reads.
        populateStickerList();
    }

    /**
     * Looks up the toolbar and panel views and wires their listeners; every view field used later
     * in onClick is assigned here or in initializeListeners.
     */
    public final void initializeUI() {
        backButton = findViewById(R.id.Back);
        backButton.setOnClickListener(this);

        noneButton = findViewById(R.id.img_non);
        noneButton.setOnClickListener(this);

        galleryButton = findViewById(R.id.img_gallary);
        galleryButton.setOnClickListener(this);

        backgroundPanel = findViewById(R.id.llbg);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        effectPanel = findViewById(R.id.HL_Effact);
        itemsLayout = findViewById(R.id.HLF_Effact);

        colorPickerLayout = findViewById(R.id.llColorfilter);
        mainLayout = findViewById(R.id.frame_main);
        topLayout = findViewById(R.id.frame_top);
        // A tap on the empty main frame takes the current sticker and text view out of edit mode.
        mainLayout.setOnClickListener(new ClearSelectionClickListener());
        backgroundImage = findViewById(R.id.imgbg);

        // Set the image as a foreground image
        effectTarget = findViewById(R.id.imagestic);
        effectTarget.setImageBitmap(originalBitmap);


        mainLayout.setOnTouchListener(new EditTouchListener());

        bgList = findViewById(R.id.HLbgs);
        filterLayout = findViewById(R.id.HLFbgs);
        backgroundsButton = findViewById(R.id.backgrounds);
        backgroundsButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.llsticker);
        stickerButton.setOnClickListener(this);

        textButton = findViewById(R.id.lltext);
        textButton.setOnClickListener(this);

        effectButton = findViewById(R.id.lleffect);
        effectButton.setOnClickListener(this);

        magicButton = findViewById(R.id.lleffectMagic);
        magicButton.setOnClickListener(this);

        adjustButton = findViewById(R.id.llBColorsF);
        adjustButton.setOnClickListener(this);

        brightnessLabel = findViewById(R.id.tvBright);
        hueLabel = findViewById(R.id.tvHue);
        contrastLabel = findViewById(R.id.tvContr);
        saturationLabel = findViewById(R.id.tvSitur);

        brightnessSeek = findViewById(R.id.seek_ColorB);
        contrastSeek = findViewById(R.id.seek_ColorC);
        hueSeek = findViewById(R.id.seek_ColorH);
        saturationSeek = findViewById(R.id.seek_ColorS);
        // Brightness starts highlighted; the starting visibility of the four bars comes from the
        // layout.
        brightnessLabel.setTextColor(Color.YELLOW);
        // Each of the four label handlers shows its own bar, hides the other three and paints its
        // own label yellow with the rest white, so one adjustment is active at a time.
        brightnessLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                colorMode = "B";
                brightnessSeek.setVisibility(View.VISIBLE);
                contrastSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);

                brightnessLabel.setTextColor(Color.YELLOW);
                hueLabel.setTextColor(Color.WHITE);
                contrastLabel.setTextColor(Color.WHITE);
                saturationLabel.setTextColor(Color.WHITE);

            }
        });

        hueLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                colorMode = "H";
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.VISIBLE);
                saturationSeek.setVisibility(View.GONE);

                brightnessLabel.setTextColor(Color.WHITE);
                hueLabel.setTextColor(Color.YELLOW);
                contrastLabel.setTextColor(Color.WHITE);
                saturationLabel.setTextColor(Color.WHITE);

            }
        });

        contrastLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                colorMode = "C";
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.VISIBLE);
                hueSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);

                brightnessLabel.setTextColor(Color.WHITE);
                hueLabel.setTextColor(Color.WHITE);
                contrastLabel.setTextColor(Color.YELLOW);
                saturationLabel.setTextColor(Color.WHITE);
            }
        });

        saturationLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                colorMode = "S";
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.VISIBLE);

                brightnessLabel.setTextColor(Color.WHITE);
                hueLabel.setTextColor(Color.WHITE);
                contrastLabel.setTextColor(Color.WHITE);
                saturationLabel.setTextColor(Color.YELLOW);
            }
        });



        // onProgressChanged also fires for setProgress calls, and fromUser is not checked, so any
        // progress change recolours effectTarget.
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("proggggg", "" + progress);
                /* Shift progress by 50 so the value is centered on zero */
                brightnessValue = progress - 50;
                // setColorFilter replaces whatever filter effectTarget had, so this drops an
                // effect or another adjustment applied before; the other stored values are not
                // combined into it.
                effectTarget.setColorFilter(ColorFilters.brightness(brightnessValue));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("proggggg", "" + progress);
                // Progress 75 gives 25 and a contrast of 0.5; see applyContrast for what that does
                // to the channels.
                contrastValue = progress - 50;
                // Like the other bars, this replaces the current colour filter on effectTarget
                // rather than adding to it.
                applyContrast(effectTarget, contrastValue / 50f);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        hueSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("proggggg", "" + progress);
                // Progress 50 gives hueValue 0; the value is handed to ColorFilters.hue unchanged.
                hueValue = progress - 50;
                effectTarget.setColorFilter(ColorFilters.hue(hueValue));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("proggggg", "" + progress);
                // Progress 50 gives saturationValue 0; the new filter replaces the one set by any
                // other bar.
                saturationValue = progress - 50;
                effectTarget.setColorFilter(ColorFilters.saturation(saturationValue));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
    }

    @SuppressLint("WrongConstant")
    public final void initializeListeners() {
        // Initialize filter button listeners
        originalEffectButton = findViewById(R.id.ef_original);
        originalEffectButton.setOnClickListener(this);

        effect1Button = findViewById(R.id.ef1);
        effect1Button.setOnClickListener(this);

        effect2Button = findViewById(R.id.ef2);
        effect2Button.setOnClickListener(this);

        effect3Button = findViewById(R.id.ef3);
        effect3Button.setOnClickListener(this);

        effect4Button = findViewById(R.id.ef4);
        effect4Button.setOnClickListener(this);

        effect5Button = findViewById(R.id.ef5);
        effect5Button.setOnClickListener(this);

        effect6Button = findViewById(R.id.ef6);
        effect6Button.setOnClickListener(this);

        effect7Button = findViewById(R.id.ef7);
        effect7Button.setOnClickListener(this);

        effect8Button = findViewById(R.id.ef8);
        effect8Button.setOnClickListener(this);

        effect9Button = findViewById(R.id.ef9);
        effect9Button.setOnClickListener(this);

        effect10Button = findViewById(R.id.ef10);
        effect10Button.setOnClickListener(this);

        effect11Button = findViewById(R.id.ef11);
        effect11Button.setOnClickListener(this);

        effect12Button = findViewById(R.id.ef12);
        effect12Button.setOnClickListener(this);

        effect13Button = findViewById(R.id.ef13);
        effect13Button.setOnClickListener(this);

        effect14Button = findViewById(R.id.ef14);
        effect14Button.setOnClickListener(this);

        effect15Button = findViewById(R.id.ef15);
        effect15Button.setOnClickListener(this);

        effect16Button = findViewById(R.id.ef16);
        effect16Button.setOnClickListener(this);

        effect17Button = findViewById(R.id.ef17);
        effect17Button.setOnClickListener(this);

        effect18Button = findViewById(R.id.ef18);
        effect18Button.setOnClickListener(this);

        effect19Button = findViewById(R.id.ef19);
        effect19Button.setOnClickListener(this);

        effect20Button = findViewById(R.id.ef20);
        effect20Button.setOnClickListener(this);

        effect21Button = findViewById(R.id.ef21);
        effect21Button.setOnClickListener(this);

        effect22Button = findViewById(R.id.ef22);
        effect22Button.setOnClickListener(this);


        // Preview each effect on its own button
        EffectFilters.applyOriginal(originalEffectButton);
        EffectFilters.applyEffect1(effect1Button);
        EffectFilters.applyEffect2(effect2Button);
        EffectFilters.applyEffect4(effect4Button);
        EffectFilters.applyEffect5(effect5Button);
        EffectFilters.applyEffect6(effect6Button);
        EffectFilters.applyEffect7(effect7Button);
        EffectFilters.applyEffect9(effect9Button);
        EffectFilters.applyEffect11(effect11Button);
        EffectFilters.applyEffect12(effect12Button);
        EffectFilters.applyEffect14(effect14Button);
        EffectFilters.applyEffect15(effect15Button);
        EffectFilters.applyEffect16(effect16Button);
        EffectFilters.applyEffect17(effect17Button);
        EffectFilters.applyEffect18(effect18Button);
        EffectFilters.applyEffect19(effect19Button);
        EffectFilters.applyEffect20(effect20Button);
        EffectFilters.applyEffect21(effect21Button);
        EffectFilters.applyEffect22(effect22Button);


        // Initially hide filter controls
        effectPanel.setVisibility(View.GONE);
        // Both panels start hidden; the toolbar toggles in onClick open them.
        itemsLayout.setVisibility(View.GONE);
    }


    /**
     * Trims fully transparent rows and columns from the edges and returns the tight bounding box
     * of every pixel with alpha above 0, or null when no pixel qualifies. It reads each pixel with
     * getPixel, so the cost grows with width times height.
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        // Min values start past the last index and max values at -1, so the first visible pixel
        // sets all four bounds.
        int minX = bitmap.getWidth(), minY = bitmap.getHeight(), maxX = -1, maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // getPixel returns packed ARGB; the shift moves alpha to the low byte and the mask
                // drops sign bits that the arithmetic shift copies in.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255; // Check the alpha byte
                if (alpha > 0)   // Pixel is not 100% transparent
                {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        // If no pixel had alpha, maxX stays -1 below minX, so null is returned; saveBitmap then
        // fails on the null capture.
        if ((maxX < minX) || (maxY < minY)) return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Creates a sticker view from a drawable, adds it on top of topLayout and to stickersList, and
     * makes it the one in edit mode.
     */
    public void addStickerFromResource(int resourceId) {
        final Maker_StickerView stickerView = new Maker_StickerView(this);
        stickerView.setImageResource(resourceId);
        // The sticker view calls back here for delete, bring-to-front and select, which keep
        // stickersList, topLayout and currentSticker in step.
        stickerView.setOperationListener(new Maker_StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                // Removes the view from both the list and the layout so that neither keeps a stale
                // reference.
                stickersList.remove(stickerView);
                topLayout.removeView(stickerView);
            }

            @Override
            public void onBringToFront(Maker_StickerView mine) {
                // Moves the sticker to the end of stickersList unless it is already last;
                // topLayout's child order is not changed here.
                int position = stickersList.indexOf(mine);
                if (position != stickersList.size() - 1) {
                    Maker_StickerView myImageView = (Maker_StickerView) stickersList.remove(position);
                    stickersList.add(stickersList.size(), myImageView);
                }
            }

            @Override
            public void onSelect(Maker_StickerView mine) {
                // currentSticker was set by setActiveSticker when this sticker was added, so it is
                // not null when a sticker exists to be selected.
                currentSticker.setInEdit(false);
                currentSticker = mine;
                currentSticker.setInEdit(true);
            }
        });
        // Each sticker view spans all of topLayout.
        topLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickersList.add(stickerView);
        // Turns off edit mode on the previous sticker before this one takes it.
        setActiveSticker(stickerView);
    }

    /**
     * Same as addStickerFromResource but takes a ready bitmap; onActivityResult uses it for the
     * text image returned by TextnewActivity.
     */
    public void addStickerFromBitmap(Bitmap bitmap) {
        final Maker_StickerView stickerView = new Maker_StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new Maker_StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                stickersList.remove(stickerView);
                topLayout.removeView(stickerView);
            }

            @Override
            public void onBringToFront(Maker_StickerView mine) {
                int position = stickersList.indexOf(mine);
                if (position != stickersList.size() - 1) {
                    Maker_StickerView myImageView = (Maker_StickerView) stickersList.remove(position);
                    stickersList.add(stickersList.size(), myImageView);
                }
            }

            @Override
            public void onSelect(Maker_StickerView mine) {
                currentSticker.setInEdit(false);
                currentSticker = mine;
                currentSticker.setInEdit(true);
            }
        });
        // Each sticker view spans the whole of topLayout.
        topLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickersList.add(stickerView);
        setActiveSticker(stickerView);
    }






    /**
     * Clears edit mode on both the current sticker and the active text view; either may be null
     * before any has been added.
     */
    public class ClearSelectionClickListener implements View.OnClickListener {

        public void onClick(View v) {
            if (currentSticker != null)
                currentSticker.setInEdit(false);
            if (activeTextView != null)
                activeTextView.setInEdit(false);
        }
    }


    /**
     * Scales each colour channel about mid-gray with a colour matrix and leaves alpha unchanged;
     * contrast 0 gives the identity matrix, so the image looks unchanged.
     */
    public void applyContrast(ImageView imageView, float contrast) {
        float scaler = contrast + 1; // Scale factor for the color channels
        float translate = (-.5f * scaler + .5f) * 255f;  // Keeps mid-gray in place

        // Contrast 0.5 gives scaler 1.5 and translate -63.75: channel 128 maps to about 128, 200
        // to 236 and 50 to 11. Contrast -1 gives scaler 0 and translate 127.5, so every channel
        // becomes flat mid-gray.
        float[] matrixArray = new float[]{
                scaler, 0, 0, 0, translate,
                0, scaler, 0, 0, translate,
                0, 0, scaler, 0, translate,
                0, 0, 0, 1, 0
        };

        ColorMatrix cm = new ColorMatrix(matrixArray);
        // The filter replaces any colour filter the view already had.
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * Pairs labels[i] with filters[i] into FilterItems; the labels array sets the count, ten here.
     */
    public final ArrayList<FilterItem> buildFilterItems() {
        ArrayList<FilterItem> items = new ArrayList<FilterItem>();

        for (int i = 0; i < labels.length; i++) {
            FilterItem item = new FilterItem();
            item.setLabel(labels[i]);
            item.setThumbnail(filters[i]);
            items.add(item);
        }

        return items;
    }


    /**
     * Sets the asset at the clicked position as the background; it relies on assetList matching
     * the adapter's order.
     */
    public class BackgroundItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // try-with-resources closes the asset stream even when decoding throws.
                try (InputStream in = getAssets().open(assetList.get(position))) {
                    // decodeStream returns null for data it can't decode, and a null bitmap leaves
                    // the background empty.
                    backgroundImage.setImageBitmap(BitmapFactory.decodeStream(in));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void openGalleryPicker() {
        // The result returns to onActivityResult with request code 4.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The chooser lets the user pick any app that handles ACTION_PICK for images.
        startActivityForResult(Intent.createChooser(intent, "Select an Image"), 4);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The picked Uri goes straight to the cropper; the background is only replaced once
            // the crop itself returns.
            if (requestCode == 4) {
                //To crop the selected image
                CropImage.activity(data.getData())
                        .start(ImageEdit.this);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropper's result becomes the new background, and pickedBitmap holds the same
                // bitmap.
                imageUri = CropImage.getActivityResult(data).getUri();
                try {
                    // A read failure is only logged, so the old background stays in place.
                    pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            imageUri);
                    backgroundImage.setImageBitmap(pickedBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // TextnewActivity hands its bitmap back through a static field rather than the result
        // intent.
        if (resultCode == RESULT_OK && requestCode == 5555) {

            // The bitmap is also kept in GlobalClass.sharedBitmap before being added as a sticker.
            GlobalClass.sharedBitmap = TextnewActivity.resultBitmap;
            addStickerFromBitmap(GlobalClass.sharedBitmap);
        }
    }


    /** The answer to the save button's storage request: save now, or give the save button back. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes are ignored here.
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        // Only one permission is requested, so the first result decides; an empty result array, as
        // for an interrupted request, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveAndShare();
        } else {
            progressBar.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the editor straight away; stickers, effects and the chosen background are not
        // kept.
        finish();
    }

    /**
     * Writes bitmap as a JPEG at quality 100 into FOLDER_NAME under external storage. The name
     * comes from the current time to the second (yyyyMMdd_HHmmss.jpeg), so two saves within one
     * second get the same name and the later write replaces the earlier file. JPEG has no alpha
     * channel, so transparent areas of the capture are not kept as transparency. Returns false
     * when the write fails, e.g. for a null capture.
     */
    public final boolean saveBitmap(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File rootSDCardDirectory = Environment.getExternalStorageDirectory();
        File destinationFolder = new File(rootSDCardDirectory.getAbsolutePath
                () + "/" + AppConstants.FOLDER_NAME);
        // mkdirs does nothing when the folder already exists; the write below is what succeeds or
        // fails.
        destinationFolder.mkdirs();

        // Uses the default locale's formatting of the pattern; the name only matters as a key that
        // fileName carries to saveAndShare.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = timeStampFormat.format(new Date());
        filename = filename + ".jpeg";
        // fileName is updated before the write, so after a failed write it names a file that may
        // not exist; saveAndShare checks the result flag first.
        fileName = filename;


        File imagefile = new File(destinationFolder, filename);
        // Used only for the log line below.
        String path = "file://" + rootSDCardDirectory.getAbsolutePath() + "/" + AppConstants
                .FOLDER_NAME + "/" + filename;

        savedImagePath = rootSDCardDirectory.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME +
                "/" + filename;
        Log.d("cache uri=", path);

        try (FileOutputStream out = new FileOutputStream(imagefile)) {
            // Compression happens on the calling thread, which is the UI thread when reached from
            // a click.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // savedUri and the scan broadcast are only reached when compress and flush did not
            // throw.
            savedUri = Uri.fromFile(imagefile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
            sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // One switch handles every button registered with this activity; toolbar cases reset all
        // six toolbar icons and then mark their own as selected.
        switch (v.getId()) {

            case R.id.img_non:
                // A null bitmap clears the background, leaving only the foreground and stickers
                // over the layout's own backdrop.
                backgroundImage.setImageBitmap(null);
                break;
            case R.id.img_gallary:
                openGalleryPicker();
                break;

            case R.id.Back:
                onBackPressed();
                break;

            case R.id.save:
                // The save button stays hidden and the progress bar visible until saveAndShare's
                // delayed task, or a refused storage request, swaps them back.
                saveButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);


                // Hide all tool panels
                backgroundPanel.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                itemsLayout.setVisibility(View.GONE);
                colorPickerLayout.setVisibility(View.GONE);


                // Turning off edit mode before capture keeps sticker and text views out of edit
                // mode while topLayout is drawn.
                if (currentSticker != null)
                    currentSticker.setInEdit(false);
                if (activeTextView != null)
                    activeTextView.setInEdit(false);

                //Saving code starts here

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Before Android 6.0 storage permission is granted at install time, so the
                    // save starts at once.
                    saveAndShare();
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveAndShare();
                    } else {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives in onRequestPermissionsResult; until then the
                            // progress bar stays up and the save button hidden.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSION_REQUEST_CODE);
                        }
                    }
                }


                break;

            case R.id.backgrounds:
                resetToolbarIcons();
                backgroundsButton.setImageResource(R.drawable.ic_add_imgsel);
                // The first click opens the background panel, the next click on the same button
                // closes it.
                if (backgroundPanel.getVisibility() == View.GONE) {

                    bgList.setVisibility(View.GONE);
                    itemsLayout.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                    colorPickerLayout.setVisibility(View.GONE);

                    // The asset list and adapter are rebuilt each time the panel opens, so assets
                    // are listed fresh each time.
                    loadAssetList("bgs");
                    bgAdapter = new BackgroundAdapter(assetList, ImageEdit.this);
                    bgList.setAdapter(bgAdapter);
                    bgList.setVisibility(View.VISIBLE);
                    // The item listener reads assetList, which loadAssetList has just filled.
                    bgList.setOnItemClickListener(new BackgroundItemClickListener());
                    backgroundPanel.setVisibility(View.VISIBLE);

                } else {
                    // Closing also hides the effect panels, whatever was open.
                    effectPanel.setVisibility(View.GONE);
                    itemsLayout.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);

                }
                break;
            case R.id.llsticker:
                resetToolbarIcons();
                stickerButton.setImageResource(R.drawable.ic_menu_sticker_sel);
                // The sticker tool has no panel of its own; it hides the others and opens the
                // picker dialog.
                backgroundPanel.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                itemsLayout.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                //For Stickers
                showStickerDialog();

                break;

            case R.id.lltext:
                resetToolbarIcons();
                textButton.setImageResource(R.drawable.ic_edit_textsel);

                backgroundPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                itemsLayout.setVisibility(View.GONE);
                // The text screen's result comes back to onActivityResult under code 5555.
                startActivityForResult(new Intent(ImageEdit.this, TextnewActivity.class), 5555);
                break;

            case R.id.lleffect:
                resetToolbarIcons();
                effectButton.setImageResource(R.drawable.ic_filter_sel);
                //To make all other first three options invisible if they are visible
                bgList.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                colorPickerLayout.setVisibility(View.GONE);

                // Toggles the effect panel: opens it if hidden, hides it if shown.
                if (effectPanel.getVisibility() == View.GONE) {
                    effectPanel.setVisibility(View.VISIBLE);
                    itemsLayout.setVisibility(View.GONE);
                    colorPickerLayout.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);

                } else
                    effectPanel.setVisibility(View.GONE);
                // This line sits outside the if-else, so the background panel is hidden on every
                // click of this button.
                backgroundPanel.setVisibility(View.GONE);
                break;

            case R.id.lleffectMagic:
                resetToolbarIcons();
                magicButton.setImageResource(R.drawable.ic_edit_effectsel);
                filterLayout.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                colorPickerLayout.setVisibility(View.GONE);
                // Toggles the items panel holding the texture filters; opening it closes the
                // effect and background panels.
                if (itemsLayout.getVisibility() == View.GONE) {
                    itemsLayout.setVisibility(View.VISIBLE);
                    effectPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);

                } else {

                    itemsLayout.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                }
                break;

            case R.id.llBColorsF:
                resetToolbarIcons();
                adjustButton.setImageResource(R.drawable.ic_adjust_sel);
                bgList.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                itemsLayout.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                // Opening the adjustment bars leaves the background panel as it is; closing hides
                // both.
                if (colorPickerLayout.getVisibility() == View.GONE) {
                    colorPickerLayout.setVisibility(View.VISIBLE);
                } else {
                    backgroundPanel.setVisibility(View.GONE);
                    colorPickerLayout.setVisibility(View.GONE);
                }
                break;

            // Each effect case applies its effect to effectTarget only; the overlay in magicImage
            // and the background are untouched.
            case R.id.ef_original:
                EffectFilters.applyOriginal(effectTarget);
                break;

            case R.id.ef1:
                EffectFilters.applyEffect1(effectTarget);
                break;
            case R.id.ef2:
                EffectFilters.applyEffect2(effectTarget);
                break;

            case R.id.ef4:
                EffectFilters.applyEffect4(effectTarget);
                break;

            case R.id.ef5:
                EffectFilters.applyEffect5(effectTarget);
                break;

            case R.id.ef6:
                EffectFilters.applyEffect6(effectTarget);
                break;

            case R.id.ef7:
                EffectFilters.applyEffect7(effectTarget);
                break;

            case R.id.ef9:
                EffectFilters.applyEffect9(effectTarget);
                break;

            case R.id.ef10:
                EffectFilters.applyEffect10(effectTarget);
                break;

            case R.id.ef11:
                EffectFilters.applyEffect11(effectTarget);
                break;

            case R.id.ef12:
                EffectFilters.applyEffect12(effectTarget);
                break;

            case R.id.ef14:
                EffectFilters.applyEffect14(effectTarget);
                break;

            case R.id.ef15:
                EffectFilters.applyEffect15(effectTarget);
                break;

            case R.id.ef16:
                EffectFilters.applyEffect16(effectTarget);
                break;

            case R.id.ef17:
                EffectFilters.applyEffect17(effectTarget);
                break;

            case R.id.ef18:
                EffectFilters.applyEffect18(effectTarget);
                break;

            case R.id.ef19:
                EffectFilters.applyEffect19(effectTarget);
                break;

            case R.id.ef20:
                EffectFilters.applyEffect20(effectTarget);
                break;

            case R.id.ef21:
                EffectFilters.applyEffect21(effectTarget);
                break;

            case R.id.ef22:
                EffectFilters.applyEffect22(effectTarget);
                break;


        }

    }

    /**
     * Captures topLayout and writes it to storage. After SCREEN_DELAY_MS (3000 ms) it restores the
     * save controls, asks the media scanner to index the file and opens ShareActivity, or says that
     * the image was not saved. saveBitmap has to run first, because the delayed task rebuilds the
     * path from fileName.
     */
    public final void saveAndShare() {
        // Capture the edited layout, cropped to its content
        capturedBitmap = captureView(topLayout);

        // The capture and file write run synchronously on the UI thread; only the follow-up is
        // delayed.
        final boolean saved = ImageEdit.this.saveBitmap(capturedBitmap);

        // Wait before scanning the file and opening the share screen
        final Handler handler = new Handler();
        // Handler() binds to the calling thread's looper, here the UI thread, so the task can
        // touch views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                // On failure the save controls are restored and the share screen is not opened.
                if (!saved) {
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rebuilds the path from fileName instead of using savedImagePath.
                File destinationFile = new File(Environment.getExternalStorageDirectory() + "/" + AppConstants.FOLDER_NAME, fileName);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{destinationFile.getPath()}, new String[]{"image/jpeg"}, null);
                startActivity(new Intent(getApplicationContext(), ShareActivity.class));


            }
        }, SCREEN_DELAY_MS);

    }

    /**
     * Draws the view and all its children into a bitmap of the view's current size, then trims
     * transparent edges, so the result can be smaller than the view or null.
     */
    public final Bitmap captureView(View view) {
        // ARGB_8888 keeps an alpha channel, which cropToContent needs to find the transparent
        // edges.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return cropToContent(bitmap);
    }

    /**
     * Replaces assetList with the entries of one assets folder, each prefixed with the folder name
     * so it can be opened directly. A missing folder or a read error leaves the list empty.
     */
    public final void loadAssetList(String folderName) {
        assetList = new ArrayList<>();

        try {
            // AssetManager.list gives bare entry names, so the folder prefix is added below.
            String[] files = getResources().getAssets().list(folderName);
            if (files != null) {
                for (String file : files) {
                    assetList.add(folderName + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Puts all six toolbar icons back to their unselected drawables; toolbar cases in onClick call
     * it before marking their own icon.
     */
    public final void resetToolbarIcons() {
        backgroundsButton.setImageResource(R.drawable.ic_add_img);
        textButton.setImageResource(R.drawable.ic_edit_text);
        stickerButton.setImageResource(R.drawable.ic_menu_sticker);
        effectButton.setImageResource(R.drawable.ic_filter);
        magicButton.setImageResource(R.drawable.ic_edit_effect);
        adjustButton.setImageResource(R.drawable.ic_adjust);
    }

    /**
     * Adds thirty drawable ids to stickerIds; each call appends again, so calling it twice would
     * duplicate them.
     */
    public final void populateStickerIds() {

        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s29);
        stickerIds.add(R.drawable.s30);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
        stickerIds.add(R.drawable.s26);
        stickerIds.add(R.drawable.s27);
        stickerIds.add(R.drawable.s28);

    }

    /**
     * Ensures at most one sticker is in edit mode: the previous one is switched off before the new
     * one is switched on. The view must not be null.
     */
    public final void setActiveSticker(Maker_StickerView view) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = view;
        currentSticker.setInEdit(true);
    }

    /**
     * Shows label and thumbnail for each FilterItem; tapping a thumbnail builds a texture overlay
     * shaped like the cut-out and puts it in magicImage.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        public LayoutInflater inflater;
        public ArrayList<FilterItem> items;

        public FilterAdapter(Context context, ArrayList<FilterItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            // The thumbnail drawable doubles as the texture laid over the cut-out.
            holder.thumbnail.setImageResource(items.get(position).getThumbnail());
            holder.label.setText(items.get(position).getLabel());

            // The listener captures the position it was bound with; the item list never changes
            // here, so that position stays valid.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Resources res = getResources();

                    // Position 0 is the "None" entry and removes the overlay.
                    if (position == 0) {
                        magicImage.setImageBitmap(null);
                    } else {
                        int imageId = items.get(position).getThumbnail();
                        // The texture is decoded again on every tap and stored in filterBitmap.
                        filterBitmap = BitmapFactory.decodeResource(res, imageId);
                        Bitmap base = originalBitmap;

                        // The overlay has the size of the cut-out, whatever the texture's size.
                        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config
                                .ARGB_8888);

                        // Keep the filter texture only where the cut-out is opaque
                        Canvas canvas = new Canvas(result);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // DST_IN keeps what is already drawn (the texture) only where the next
                        // bitmap has alpha, scaled by that alpha.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        canvas.drawBitmap(filterBitmap, 0f, 0f, null);
                        // The texture is drawn unscaled at the top-left, so any part of the
                        // cut-out beyond the texture's edges stays transparent in the result.
                        canvas.drawBitmap(base, 0f, 0f, paint);
                        paint.setXfermode(null);
                        magicImage.setImageBitmap(result);
                    }
                }
            });
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to parent; the RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.image_filters, parent, false);
            return new FilterViewHolder(view);

        }

        /**
         * Caches the label and thumbnail views of one filter row.
         */
        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public TextView label;
            public ImageView thumbnail;

            public FilterViewHolder(View view) {
                super(view);
                label = view.findViewById(R.id.tvfilter);
                thumbnail = view.findViewById(R.id.ivfilter);
            }
        }

    }

    //Popping up dialogs


    public void showStickerDialog() {
        // Create and show the dialog.
        final Dialog dialog = new Dialog(ImageEdit.this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        // A transparent window background and outside-touch cancel let the dialog close without
        // picking a sticker.
        dialog.setCanceledOnTouchOutside(true);

        ImageView ivBack = dialog.findViewById(R.id.back_dialog);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        GridView gridView = dialog.findViewById(R.id.gridStickerList);
        // The grid shows stickerResIds, so populateStickerList must have run first, as it does at
        // the end of onCreate.
        gridView.setAdapter(new StickerAdapter(this, stickerResIds));

        // Set OnItemClickListener to handle grid item click events
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Add sticker corresponding to the clicked grid item
                addStickerFromResource(stickerResIds.get(position));
                // Picking a sticker adds it and closes the dialog in one step.
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    //Sticker ArrayList
    public ArrayList<Integer> stickerResIds;

    // Method to populate the stickerList
    public final void populateStickerList() {
        // Builds a new list each call, so repeated calls replace it instead of growing it; grid
        // positions in the sticker dialog index into this list.
        stickerResIds = new ArrayList<>();

        stickerResIds.add(R.drawable.s1);
        stickerResIds.add(R.drawable.s2);
        stickerResIds.add(R.drawable.s3);
        stickerResIds.add(R.drawable.s4);
        stickerResIds.add(R.drawable.s5);
        stickerResIds.add(R.drawable.s6);
        stickerResIds.add(R.drawable.s7);
        stickerResIds.add(R.drawable.s8);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.s10);
        stickerResIds.add(R.drawable.s11);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.s16);
        stickerResIds.add(R.drawable.s17);
        stickerResIds.add(R.drawable.s18);
        stickerResIds.add(R.drawable.s19);
        stickerResIds.add(R.drawable.s20);
        stickerResIds.add(R.drawable.s21);
        stickerResIds.add(R.drawable.s22);
        stickerResIds.add(R.drawable.s23);
        stickerResIds.add(R.drawable.s24);
        stickerResIds.add(R.drawable.s25);
        stickerResIds.add(R.drawable.s27);
        stickerResIds.add(R.drawable.s28);
        stickerResIds.add(R.drawable.s29);
        stickerResIds.add(R.drawable.s30);
    }
}
