/*
 * Runs the photo editing screen. The cut-out subject from MainActivity.sharedBitmap sits over a
 * background that comes from assets or from a cropped gallery image, or is cleared. The user can
 * add stickers, text images, color adjustments, effects and masked frame or filter overlays. Every
 * toolbar tap reaches one onClick switch, which toggles the option panels or starts a dialog or
 * another screen; those screens report back through onActivityResult by request code (4, the crop
 * code, 5555). Stickers share the stickers list and the single activeSticker, which the sticker
 * callbacks, selectSticker and DeselectListener update. Saving runs in order: hide controls, get
 * storage permission, saveEditedImage, saveImageToStorage, then a delayed step that scans the file
 * and opens ShareActivity.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.Manifest.permission;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * Implements OnClickListener itself so every toolbar button that bindViews wires to "this" is
 * routed to the single onClick switch, keyed on view id.
 */
public class ImageEditNew extends AppCompatActivity implements OnClickListener {
    /**
     * Static, so the last capture outlives this activity; saveEditedImage assigns it and copies
     * the same reference into ImageEdit.capturedBitmap.
     */
    public static Bitmap captureBitmap;
    /**
     * Static text sticker that may be in edit mode; this class only reads it, to take it out of
     * edit mode on save and when mainFrame is tapped.
     */
    public static CustomTextView activeTextView;
    /**
     * Milliseconds the save flow waits after the write before it hides the progress bar and reacts
     * to the result; the write has already finished by then.
     */
    public static int saveDelayMs = 3000;
    public Bitmap pickedBitmap;
    public BackgroundAdapter bgAdapter;
    public FrameAdapter frameAdapter;
    public Maker_StickerView activeSticker;
    /**
     * Sticker views in their current order; the bring-to-front callbacks move a sticker to the end
     * and the delete callbacks remove it.
     */
    public ArrayList<View> stickers;
    public ArrayList<String> bgPaths;
    public ArrayList<FilterItem> frameItems;
    public ArrayList<FilterItem> filterItems;
    public ArrayList<FilterItem> gpuItems;
    public ProgressBar progressBar;
    public LinearLayout colorFilterLayout;
    public LinearLayout bgLayout;
    public HorizontalListView bgList;
    public HorizontalListView frameBgList;
    public LinearLayout effectLayout;
    public LinearLayout framesLayout;
    /**
     * Subject bitmap taken from MainActivity.sharedBitmap in onCreate; shown in subjectImage and
     * used as the alpha mask by the frame and filter adapters.
     */
    public Bitmap baseBitmap;
    public ImageView subjectImage;
    public FrameLayout topFrame;
    public FrameLayout mainFrame;
    public ImageView bgImage;
    public ArrayList<Integer> stickerIds;
    public ArrayList<Integer> stickerResIds = new ArrayList<Integer>();
    public ImageView backButton;
    public ImageView noneButton;
    public ImageView galleryButton;
    public ImageView saveButton;
    public TextView brightnessLabel;
    public TextView hueLabel;
    public TextView contrastLabel;
    public TextView saturationLabel;
    public SeekBar brightnessSeek;
    public SeekBar hueSeek;
    public SeekBar contrastSeek;
    public SeekBar saturationSeek;
    public RecyclerView framesList;
    public ImageView backgroundsButton;
    public ImageView stickerButton;
    public ImageView textButton;
    public ImageView effectButton;
    public ImageView effectMagicButton;
    public HorizontalScrollView effectScroll;
    public ImageView framesButton;
    public ImageView colorButton;
    /**
     * Overlay that shows the masked frame or filter result; cleared when the first (None) item of
     * either list is tapped.
     */
    public ImageView magicImage;
    public RecyclerView filterList;
    public FilterAdapter filterAdapter;
    public GpuAdapter gpuAdapter;
    public RecyclerView gpuList;
    /**
     * One of "B", "H", "C" or "S", set by the four adjustment labels to record which seek bar is
     * showing; it stays null until a label is tapped.
     */
    public String adjustMode;
    /**
     * Each adjustment value is the seek bar progress minus 50, so progress 50 means no change and
     * progress 0 gives -50.
     */
    public int brightness = 0;
    public int hue = 0;
    public int contrast = 0;
    public int saturation = 0;
    public Uri pickedUri;
    /**
     * File Uri of the last JPEG written; set only after compress has run without throwing.
     */
    public Uri savedUri;
    /**
     * Name of the last file saveImageToStorage chose; the delayed step in saveEditedImage rebuilds
     * the full path from it for the media scan.
     */
    public String savedFileName = "";
    /**
     * Last decoded frame or filter thumbnail, overwritten on each non-None tap in either adapter.
     */
    public Bitmap frameBitmap;
    /**
     * Request code passed to requestPermissions on save; onRequestPermissionsResult ignores any
     * other code.
     */
    public int storageRequestCode = 1;
    /**
     * Parallel to filterNames: createFilterItems pairs entry i of each, so both arrays hold 16
     * entries, and index 0 is the None item that clears the overlay.
     */
    public int[] filterIcons = new int[]{R.drawable.original, R.drawable.aaaaa1, R.drawable.aaaaa2, R.drawable.aaaaa3, R.drawable.aaaaa4, R.drawable.aaaaa5, R.drawable.aaaaa6, R.drawable.aaaaa7, R.drawable.aaaaa8, R.drawable.aaaaa9, R.drawable.aaaaa10, R.drawable.aaaaa11, R.drawable.aaaaa12, R.drawable.aaaaa13, R.drawable.aaaaa14, R.drawable.aaaaa15};
    public String[] filterNames = new String[]{"None", "Autumn", "Layring", "Pattern", "Contrast", "Violet", "Pattern", "Rock", "Angsa", "Pasir", "Smooth", "Relief", "Aquablue", "Gliter", "Shine", "City"};
    /**
     * Three thumbnails for the list built by createBgItems; those items get no label.
     */
    public int[] bgIcons = new int[]{R.drawable.aaaaa1, R.drawable.aaaaa2, R.drawable.aaaaa3};
    /**
     * Parallel to frameNames, with 11 entries each; createFrameItems reads frameNames by the same
     * index, so a shorter names array would throw.
     */
    public int[] frameIcons = new int[]{R.drawable.original, R.drawable.aaaaa1, R.drawable.aaaaa2, R.drawable.aaaaa3, R.drawable.aaaaa4, R.drawable.aaaaa5, R.drawable.aaaaa6, R.drawable.aaaaa7, R.drawable.aaaaa8, R.drawable.aaaaa9, R.drawable.aaaaa10,};
    public String[] frameNames = new String[]{"None", "Frame 1", "Frame 2", "Frame 3", "Frame 4", "Frame 5", "Frame 6", "Frame 7", "Frame 8", "Frame 9", "Frame 10"};

    // ---------------- Bitmap & Capture Helpers ----------------

    // Crops the bitmap to the bounds of its non-transparent pixels; null if it has none
    public Bitmap cropToOpaque(Bitmap bitmap) {
        // Bounds start inverted (left at the width, right at -1), so the first opaque pixel sets
        // all four; if no pixel is opaque they stay inverted.
        int left = bitmap.getWidth(), top = bitmap.getHeight();
        int right = -1, bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int; the mask drops the sign bits that the
                // arithmetic shift carries in, so 0xFF000000 gives 255 rather than -1.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0xFF;
                if (alpha > 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // Example: a 4x3 bitmap whose only opaque pixels are (1,1) and (2,2) ends with left 1,
        // right 2, top 1 and bottom 2, so the copy below is 2x2. A fully transparent bitmap keeps
        // right at -1, below left, and returns null.
        if (right < left || bottom < top) return null;
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Wraps a drawable resource in a new sticker view, hooks its callbacks to the stickers list
     * and topFrame, adds it on top of topFrame and makes it the active sticker. The sticker dialog
     * calls it with an id from stickerIds.
     */
    public void addStickerFromRes(int resId) {
        final Maker_StickerView view = new Maker_StickerView(this);
        view.setImageResource(resId);
        view.setOperationListener(new Maker_StickerView.StickerOperationListener() {
            @Override
            public void onBringToFront(Maker_StickerView sv) {
                // Example: with [a, b, c], bringing a forward gives idx 0, so a is removed and
                // appended, leaving [b, c, a]; a sticker already last is left in place. Only this
                // list is reordered here.
                int idx = stickers.indexOf(sv);
                if (idx != stickers.size() - 1)
                    stickers.add(stickers.size(), stickers.remove(idx));
            }

            @Override
            public void onDelete() {
                // Removes the view captured when the sticker was made, since this callback
                // receives no argument.
                stickers.remove(view);
                topFrame.removeView(view);
            }

            @Override
            public void onSelect(Maker_StickerView sv) {
                // activeSticker is not null here: selectSticker sets it right after each sticker
                // is added, and onDelete never clears it.
                activeSticker.setInEdit(false);
                activeSticker = sv;
                sv.setInEdit(true);
            }
        });
        // Each sticker view covers the whole top frame.
        topFrame.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // selectSticker runs last so that the new sticker becomes active and the previously active
        // one leaves edit mode.
        stickers.add(view);
        selectSticker(view);
    }

    /**
     * Same flow as addStickerFromRes but for a ready bitmap; onActivityResult uses it for the text
     * image returned by TextnewActivity.
     */
    public void addStickerFromBitmap(Bitmap bmp) {
        final Maker_StickerView view = new Maker_StickerView(this);
        view.setBitmap(bmp);
        view.setOperationListener(new Maker_StickerView.StickerOperationListener() {
            @Override
            public void onBringToFront(Maker_StickerView sv) {
                int idx = stickers.indexOf(sv);
                if (idx != stickers.size() - 1)
                    stickers.add(stickers.size(), stickers.remove(idx));
            }

            @Override
            public void onDelete() {
                stickers.remove(view);
                topFrame.removeView(view);
            }

            @Override
            public void onSelect(Maker_StickerView sv) {
                activeSticker.setInEdit(false);
                activeSticker = sv;
                sv.setInEdit(true);
            }
        });
        topFrame.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickers.add(view);
        selectSticker(view);
    }

    /**
     * Looks up every editing view, routes toolbar clicks to this activity and installs the
     * adjustment labels and seek bars. It needs setContentView and baseBitmap set first, because
     * it puts baseBitmap into subjectImage straight away.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.Back);
        backButton.setOnClickListener(this);
        noneButton = findViewById(R.id.img_non);
        noneButton.setOnClickListener(this);
        galleryButton = findViewById(R.id.img_gallary);
        galleryButton.setOnClickListener(this);
        bgLayout = findViewById(R.id.llbg);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        effectScroll = findViewById(R.id.HL_Effact);
        effectLayout = findViewById(R.id.HLF_Effact);
        colorFilterLayout = findViewById(R.id.llColorfilter);
        mainFrame = findViewById(R.id.frame_main);
        topFrame = findViewById(R.id.frame_top);
        // A click on empty canvas takes the active sticker and the active text out of edit mode.
        mainFrame.setOnClickListener(new DeselectListener());
        bgImage = findViewById(R.id.imgbg);
        subjectImage = findViewById(R.id.imagestic);
        subjectImage.setImageBitmap(baseBitmap);
        mainFrame.setOnTouchListener(new EditTouchListener());
        bgList = findViewById(R.id.HLbgs);
        frameBgList = findViewById(R.id.HLFbgs);
        backgroundsButton = findViewById(R.id.backgrounds);
        backgroundsButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.llsticker);
        stickerButton.setOnClickListener(this);
        textButton = findViewById(R.id.lltext);
        textButton.setOnClickListener(this);
        effectButton = findViewById(R.id.lleffect);
        effectButton.setOnClickListener(this);
        effectMagicButton = findViewById(R.id.lleffectMagic);
        effectMagicButton.setOnClickListener(this);
        framesLayout = findViewById(R.id.llColorfilter);
        framesList = findViewById(R.id.recframes);
        framesButton = findViewById(R.id.llFrames);
        framesButton.setOnClickListener(this);
        colorButton = findViewById(R.id.llBColorsF);
        colorButton.setOnClickListener(this);
        brightnessLabel = findViewById(R.id.tvBright);
        hueLabel = findViewById(R.id.tvHue);
        contrastLabel = findViewById(R.id.tvContr);
        saturationLabel = findViewById(R.id.tvSitur);
        brightnessSeek = findViewById(R.id.seek_ColorB);
        contrastSeek = findViewById(R.id.seek_ColorC);
        hueSeek = findViewById(R.id.seek_ColorH);
        saturationSeek = findViewById(R.id.seek_ColorS);

        // Brightness begins highlighted, while adjustMode stays null until a label is tapped.
        brightnessLabel.setTextColor(Color.YELLOW);
        brightnessLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label shows only its own seek bar and highlights itself in yellow, so one
                // adjustment bar is visible at a time.
                adjustMode = "B";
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

        hueLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustMode = "H";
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

        contrastLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustMode = "C";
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

        saturationLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustMode = "S";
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

        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("proggggg", "" + progress);
                brightness = progress - 50;
                // setColorFilter replaces the image's single color filter, so moving this bar
                // drops whatever contrast, hue or saturation filter was showing; the other stored
                // values are kept but not reapplied.
                subjectImage.setColorFilter(ColorFilters.brightness(brightness));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("proggggg", "" + progress);
                // contrast is progress - 50; divided by 50 it reaches setContrast as -1 … 1, so
                // the ends give flat grey and doubled contrast.
                contrast = progress - 50;
                setContrast(subjectImage, contrast / 50f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        hueSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("proggggg", "" + progress);
                hue = progress - 50;
                // Progress 50 gives hue 0; ColorFilters turns the offset into the filter.
                subjectImage.setColorFilter(ColorFilters.hue(hue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("proggggg", "" + progress);
                saturation = progress - 50;
                // Like the other bars, this filter replaces the previous one on subjectImage
                // rather than combining with it.
                subjectImage.setColorFilter(ColorFilters.saturation(saturation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @SuppressLint("WrongConstant")
    public final void bindGpuList() {
        gpuList = findViewById(R.id.recgpu);
    }

    /**
     * Captures mainFrame and writes it at once on the calling thread, then waits saveDelayMs
     * before restoring the controls. On success it asks the media scanner to index the file and
     * opens ShareActivity; on failure it shows a toast. Callers hide the save button and show the
     * progress bar beforehand.
     */
    public final void saveEditedImage() {
        // The capture is cropped to its opaque pixels, so transparent margins around the
        // composition are not written; it is null when nothing opaque was drawn.
        ImageEdit.capturedBitmap = captureBitmap = captureView(mainFrame);
        final boolean saved = saveImageToStorage(captureBitmap);
        // The Handler is created on the UI thread, so the delayed step also runs there and may
        // touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                if (!saved) {
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same root, folder and name that saveImageToStorage used, so this points at the
                // file it just wrote.
                File savedFile = new File(
                        Environment.getExternalStorageDirectory() + "/" + AppConstants.FOLDER_NAME,
                        savedFileName
                );
                MediaScannerConnection.scanFile(
                        getApplicationContext(),
                        new String[]{savedFile.getPath()},
                        new String[]{"image/jpeg"},
                        null
                );

                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                startActivity(intent);
            }
        }, saveDelayMs);
    }


    /**
     * Builds one FilterItem per frame icon, labelled from frameNames at the same index; list
     * position therefore equals array index, which the adapter relies on when it treats item 0 as
     * None.
     */
    public final ArrayList<FilterItem> createFrameItems() {
        ArrayList<FilterItem> list = new ArrayList<FilterItem>();
        for (int i = 0; i < frameIcons.length; i++) {
            FilterItem item = new FilterItem();
            item.setLabel(frameNames[i]);
            item.setThumbnail(frameIcons[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Same pairing for the 16 filter icons and names.
     */
    public final ArrayList<FilterItem> createFilterItems() {
        ArrayList<FilterItem> list = new ArrayList<FilterItem>();
        for (int i = 0; i < filterIcons.length; i++) {
            FilterItem item = new FilterItem();
            item.setLabel(filterNames[i]);
            item.setThumbnail(filterIcons[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Items get a thumbnail but no label; these feed GpuAdapter.
     */
    public final ArrayList<FilterItem> createBgItems() {
        ArrayList<FilterItem> list = new ArrayList<FilterItem>();
        for (int i = 0; i < bgIcons.length; i++) {
            FilterItem item = new FilterItem();
            item.setThumbnail(bgIcons[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Draws the view into a bitmap of its current size, so the view must already be laid out; a
     * zero width or height makes createBitmap throw IllegalArgumentException. The result then
     * passes through cropToOpaque.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return cropToOpaque(bitmap);
    }

    /**
     * Replaces bgPaths with the entries directly inside the given assets folder, each prefixed by
     * the folder so AssetManager.open accepts it. A failed listing prints the error and leaves the
     * list empty.
     */
    public final void loadAssetBackgrounds(String folder) {
        bgPaths = new ArrayList<String>();
        try {
            String[] files = getResources().getAssets().list(folder);
            if (files != null) {
                for (String file : files) {
                    bgPaths.add(folder + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                Uri uri = data.getData();
                // The crop screen returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, which
                // the next branch handles.
                CropImage.activity(uri).start(this);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                pickedUri = CropImage.getActivityResult(data).getUri();
                try {
                    // A failed decode prints the error and leaves the background unchanged, though
                    // pickedUri already holds the new Uri.
                    pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedUri);
                    bgImage.setImageBitmap(pickedBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (resultCode == RESULT_OK && requestCode == 5555) {
            // Stores the bitmap in GlobalClass.sharedBitmap and adds that same bitmap as a
            // sticker.
            addStickerFromBitmap(GlobalClass.sharedBitmap = TextnewActivity.resultBitmap);
        }
    }

    /** The answer to the save button's storage request: save now, or give the save button back. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != storageRequestCode) return;
        // An empty grantResults, which Android delivers when the request is interrupted, takes the
        // refused branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveEditedImage();
        } else {
            progressBar.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without any prompt, so unsaved edits are dropped.
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // The panel buttons below mostly follow one pattern: if their own panel is GONE they hide
        // the other panels and show it; otherwise they hide it.
        switch (v.getId()) {
            case R.id.Back:
                onBackPressed();
                break;
            case R.id.img_non:
                bgImage.setImageBitmap(null);
                break;
            case R.id.img_gallary:
                openGallery();
                break;
            case R.id.save:
                // The save button stays hidden and the progress bar stays shown until the delayed
                // step in saveEditedImage, or a refused storage request, reverses them.
                saveButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                frameBgList.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                colorFilterLayout.setVisibility(View.GONE);
                framesLayout.setVisibility(View.GONE);
                // Both the sticker and the text leave edit mode before the capture, so mainFrame
                // is drawn with them as they look outside edit mode.
                if (activeSticker != null) activeSticker.setInEdit(false);
                if (activeTextView != null) activeTextView.setInEdit(false);

                // Below API 23, storage permission is granted at install time, so the save runs at
                // once. From 23 on, if the permission is not granted, it is requested with
                // storageRequestCode and onRequestPermissionsResult saves once it is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    saveEditedImage();
                } else if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveEditedImage();
                } else if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                }
                break;
            case R.id.backgrounds:
                if (bgLayout.getVisibility() == View.GONE) {
                    frameBgList.setVisibility(View.GONE);
                    bgList.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    effectScroll.setVisibility(View.GONE);
                    colorFilterLayout.setVisibility(View.GONE);
                    framesLayout.setVisibility(View.GONE);
                    // Assets are listed again and a new adapter is built each time the panel
                    // opens, so the list follows the contents of the bgs assets folder.
                    loadAssetBackgrounds("bgs");
                    bgAdapter = new BackgroundAdapter(bgPaths, this);
                    bgList.setAdapter(bgAdapter);
                    bgList.setVisibility(View.VISIBLE);
                    bgList.setOnItemClickListener(new BackgroundItemClickListener());
                    bgLayout.setVisibility(View.VISIBLE);
                } else {
                    effectScroll.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.llsticker:
                bgLayout.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                framesLayout.setVisibility(View.GONE);
                // Other panels are hidden first; the dialog adds the chosen sticker and closes
                // itself.
                showStickerDialog();
                break;
            case R.id.lltext:
                bgLayout.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                framesLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, TextnewActivity.class);
                // 5555 is the code onActivityResult matches to turn the returned text image into a
                // sticker.
                startActivityForResult(intent, 5555);
                break;
            case R.id.llBColorsF:
                frameBgList.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                framesLayout.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                if (colorFilterLayout.getVisibility() == View.GONE) {
                    colorFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    bgLayout.setVisibility(View.GONE);
                    colorFilterLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.llFrames:
                frameBgList.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                colorFilterLayout.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                if (framesLayout.getVisibility() == View.GONE) {
                    framesLayout.setVisibility(View.VISIBLE);
                    effectScroll.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                } else {
                    framesLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.lleffect:
                bgList.setVisibility(View.GONE);
                frameBgList.setVisibility(View.GONE);
                colorFilterLayout.setVisibility(View.GONE);
                framesLayout.setVisibility(View.GONE);
                if (effectScroll.getVisibility() == View.GONE) {
                    effectScroll.setVisibility(View.VISIBLE);
                    effectLayout.setVisibility(View.GONE);
                    colorFilterLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                } else {
                    effectScroll.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.lleffectMagic:
                frameBgList.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                framesLayout.setVisibility(View.GONE);
                colorFilterLayout.setVisibility(View.GONE);
                if (effectLayout.getVisibility() == View.GONE) {
                    effectLayout.setVisibility(View.VISIBLE);
                    effectScroll.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                } else {
                    effectLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                }
                break;
            // Each ef id calls the EffectFilters method of the same number on subjectImage;
            // ef_original calls applyOriginal.
            case R.id.ef1:
                EffectFilters.applyEffect1(subjectImage);
                break;
            case R.id.ef2:
                EffectFilters.applyEffect2(subjectImage);
                break;
            case R.id.ef4:
                EffectFilters.applyEffect4(subjectImage);
                break;
            case R.id.ef5:
                EffectFilters.applyEffect5(subjectImage);
                break;
            case R.id.ef6:
                EffectFilters.applyEffect6(subjectImage);
                break;
            case R.id.ef7:
                EffectFilters.applyEffect7(subjectImage);
                break;
            case R.id.ef9:
                EffectFilters.applyEffect9(subjectImage);
                break;
            case R.id.ef10:
                EffectFilters.applyEffect10(subjectImage);
                break;
            case R.id.ef11:
                EffectFilters.applyEffect11(subjectImage);
                break;
            case R.id.ef12:
                EffectFilters.applyEffect12(subjectImage);
                break;
            case R.id.ef14:
                EffectFilters.applyEffect14(subjectImage);
                break;
            case R.id.ef15:
                EffectFilters.applyEffect15(subjectImage);
                break;
            case R.id.ef16:
                EffectFilters.applyEffect16(subjectImage);
                break;
            case R.id.ef17:
                EffectFilters.applyEffect17(subjectImage);
                break;
            case R.id.ef18:
                EffectFilters.applyEffect18(subjectImage);
                break;
            case R.id.ef19:
                EffectFilters.applyEffect19(subjectImage);
                break;
            case R.id.ef20:
                EffectFilters.applyEffect20(subjectImage);
                break;
            case R.id.ef21:
                EffectFilters.applyEffect21(subjectImage);
                break;
            case R.id.ef22:
                EffectFilters.applyEffect22(subjectImage);
                break;
            case R.id.ef_original:
                EffectFilters.applyOriginal(subjectImage);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusbar));
        }
        setContentView(R.layout.activity_image_edit_new);
        // Must be read before bindViews, which shows baseBitmap in subjectImage; it is the same
        // bitmap object that MainActivity.sharedBitmap refers to.
        baseBitmap = MainActivity.sharedBitmap;
        magicImage = findViewById(R.id.magic);
        filterList = findViewById(R.id.recfilter);
        bindViews();

        progressBar = findViewById(R.id.barTimer);
        progressBar.setMax(1000);
        // Created before any sticker can be added; every sticker callback and both addSticker
        // methods use this list.
        stickers = new ArrayList<View>();
        // bindGpuList must come before the gpuList calls below, as bindViews must before the
        // framesList calls, or those fields are still null.
        bindGpuList();
        loadStickerResources();
        filterItems = createFilterItems();
        filterAdapter = new FilterAdapter(this, filterItems);
        filterList.setAdapter(filterAdapter);
        filterList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        gpuItems = createBgItems();
        gpuAdapter = new GpuAdapter(this, gpuItems);
        gpuList.setAdapter(gpuAdapter);
        gpuList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        frameItems = createFrameItems();
        frameAdapter = new FrameAdapter(this, frameItems);
        framesList.setAdapter(frameAdapter);
        framesList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        // Fills the list the sticker dialog shows; the dialog opens only from a click, after
        // onCreate has returned.
        loadStickerIds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request code 4 is matched in onActivityResult, which passes the picked image on to cropping.
     */
    public final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select an Image"), 4);
    }

    /** Returns false when the write fails, e.g. for a null capture. */
    public final boolean saveImageToStorage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // Files go to FOLDER_NAME directly under external storage; mkdirs creates the folder if it
        // is absent.
        File root = Environment.getExternalStorageDirectory();
        File myDir = new File(root.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME);
        myDir.mkdirs();

        // Names have one-second precision, so two saves within the same second get the same name
        // and the later write replaces the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String fname = timeStamp + ".jpeg";

        // Stored before the write so the delayed step in saveEditedImage can rebuild the path; it
        // and ImageEdit.savedImagePath are set even if the write then fails.
        savedFileName = fname;
        File file = new File(myDir, fname);
        String fileUri = "file://" + root.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME + "/" + fname;
        ImageEdit.savedImagePath = root.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME + "/" + fname;
        Log.d("cache uri=", fileUri);
        // try-with-resources closes the stream on both paths; any exception, including one from a
        // null bitmap, ends up in the catch and yields false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so transparent pixels of the capture are flattened; 100
            // is the highest quality setting.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            savedUri = Uri.fromFile(file);
            // The scan broadcast uses savedUri, the written file's own Uri.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    // --------------- STICKERS --------------------

    public final void loadStickerResources() {
        // Appends 30 drawable ids to the list created at its declaration, so a second call would
        // hold each id twice; onCreate calls it once.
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
        stickerResIds.add(R.drawable.s29);
        stickerResIds.add(R.drawable.s30);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.s15);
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
        stickerResIds.add(R.drawable.s26);
        stickerResIds.add(R.drawable.s27);
        stickerResIds.add(R.drawable.s28);
    }


    // ---------------- CONTRAST ----------------

    public void setContrast(ImageView imageView, float value) {
        // Scales each color channel by c and adds the offset t, which keeps the midpoint 127.5
        // fixed. Example: value 0.5 gives c 1.5 and t -63.75, so a channel of 200 becomes 236.25
        // while 127.5 stays 127.5. Value 0 gives c 1 and t 0, the identity.
        float c = value + 1f;
        float t = (-0.5f * c + 0.5f) * 255f;
        // Row-major 4x5 matrix: the first three rows map R, G and B, the fourth passes alpha
        // through unchanged, and results outside 0–255 are clamped when the filter is applied.
        float[] array = new float[]{c, 0f, 0f, 0f, t, 0f, c, 0f, 0f, t, 0f, 0f, c, 0f, t, 0f, 0f, 0f, 1f, 0f};
        ColorMatrix matrix = new ColorMatrix(array);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // --------------- SELECT STICKERS ----------------

    public final void selectSticker(Maker_StickerView view) {
        // activeSticker is null for the first sticker, so a previous sticker leaves edit mode only
        // when there is one.
        if (activeSticker != null) activeSticker.setInEdit(false);
        activeSticker = view;
        view.setInEdit(true);
    }

    /**
     * Builds the 28 ids the sticker dialog offers; the grid position indexes this same list when a
     * sticker is picked.
     */
    public final void loadStickerIds() {
        stickerIds = new ArrayList<Integer>();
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
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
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
        stickerIds.add(R.drawable.s27);
        stickerIds.add(R.drawable.s28);
        stickerIds.add(R.drawable.s29);
        stickerIds.add(R.drawable.s30);
    }

    // ---------------- STICKER DIALOG ----------------

    public void showStickerDialog() {
        // A new dialog is built on each call; it closes after a pick, on the back icon, or on a
        // tap outside it.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ImageView backDlg = dialog.findViewById(R.id.back_dialog);
        backDlg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        grid.setAdapter(new StickerAdapter(this, stickerIds));
        grid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes stickerIds, the same list handed to StickerAdapter.
                addStickerFromRes(stickerIds.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // ---------------- FRAME ADAPTER ----------------

    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        public LayoutInflater inflater;
        public ArrayList<FilterItem> items;

        public FrameAdapter(Context context, ArrayList<FilterItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.image_filters, parent, false);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            holder.image.setImageResource(items.get(position).getThumbnail());
            holder.label.setText(items.get(position).getLabel());
            // The listener keeps position from bind time; this stays the right index because items
            // is not changed after the adapter is made.
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Resources res = getResources();
                    if (position == 0) {
                        magicImage.setImageBitmap(null);
                    } else {
                        int drawableId = items.get(position).getThumbnail();
                        // decodeResource may scale the drawable for screen density, so its pixel
                        // size need not match baseBitmap.
                        frameBitmap = BitmapFactory.decodeResource(res, drawableId);
                        Bitmap base = baseBitmap;
                        Bitmap output = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(output);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // DST_IN keeps the pixels already drawn (the frame) only where the source
                        // drawn next (baseBitmap) is opaque, scaled by its alpha. Example: a red
                        // frame pixel under a base pixel of alpha 0 becomes transparent, under
                        // alpha 255 stays red, and under alpha 128 becomes about half transparent.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        // Both bitmaps are drawn unscaled at the origin, so any part of the output
                        // outside the frame bitmap's size stays transparent.
                        canvas.drawBitmap(frameBitmap, 0f, 0f, null);
                        canvas.drawBitmap(base, 0f, 0f, paint);
                        paint.setXfermode(null);
                        magicImage.setImageBitmap(output);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public TextView label;
            public ImageView image;

            public FrameViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tvfilter);
                image = itemView.findViewById(R.id.ivfilter);
            }
        }
    }

    // ---------------- GPU ADAPTER (BG THUMBS) ----------------

    public class GpuAdapter extends RecyclerView.Adapter<GpuAdapter.GpuViewHolder> {
        public LayoutInflater inflater;
        public ArrayList<FilterItem> items;

        public GpuAdapter(Context context, ArrayList<FilterItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public GpuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.image_filters, parent, false);
            return new GpuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GpuViewHolder holder, final int position) {
            holder.image.setImageResource(items.get(position).getThumbnail());
            holder.label.setText(items.get(position).getLabel());
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class GpuViewHolder extends RecyclerView.ViewHolder {
            public TextView label;
            public ImageView image;

            public GpuViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tvfilter);
                image = itemView.findViewById(R.id.ivfilter);
            }
        }
    }

    // ---------------- FILTER ADAPTER ----------------

    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        public LayoutInflater inflater;
        public ArrayList<FilterItem> items;

        public FilterAdapter(Context context, ArrayList<FilterItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.image_filters, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, final int position) {
            holder.image.setImageResource(items.get(position).getThumbnail());
            holder.label.setText(items.get(position).getLabel());
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Resources res = getResources();
                    // Item 0 is the None entry and only clears the overlay.
                    if (position == 0) {
                        magicImage.setImageBitmap(null);
                    } else {
                        int resId = items.get(position).getThumbnail();
                        frameBitmap = BitmapFactory.decodeResource(res, resId);
                        Bitmap base = baseBitmap;
                        Bitmap output = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(output);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        canvas.drawBitmap(frameBitmap, 0f, 0f, null);
                        canvas.drawBitmap(base, 0f, 0f, paint);
                        paint.setXfermode(null);
                        magicImage.setImageBitmap(output);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public TextView label;
            public ImageView image;

            public FilterViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tvfilter);
                image = itemView.findViewById(R.id.ivfilter);
            }
        }
    }

    // ---------------- BACKGROUND LIST CLICK ----------------

    public class BackgroundItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                try (InputStream in = getAssets().open(bgPaths.get(position))) {
                    // decodeStream returns null for data it cannot decode, and setting null clears
                    // bgImage.
                    bgImage.setImageBitmap(BitmapFactory.decodeStream(in));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // ---------------- CLICK ON MAIN FRAME: DESELECT ----------------

    public class DeselectListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Each check is needed because either field may still be null when nothing has been
            // selected yet.
            if (activeSticker != null) activeSticker.setInEdit(false);
            if (activeTextView != null) activeTextView.setInEdit(false);
        }
    }
}
