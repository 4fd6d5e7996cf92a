/*
 * Lets the user type text, style it and turn the result into a bitmap. onCreate loads the colour
 * arrays from resources, looks up the views, fills the font, text colour and background grids, and
 * opens with the fonts panel. Each tab tap in onClick shows one of five option panels and
 * highlights that tab. The shadow buttons, the opacity bar and the grid handlers restyle the
 * EditText directly. The OK tab renders the screenshot layout into the static resultBitmap and
 * finishes with RESULT_OK.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import photo.editor.lib.common.adapters.BgColorAdapter;
import photo.editor.lib.common.adapters.FontAdapter;
import photo.editor.lib.common.adapters.TextColorAdapter;

import java.io.IOException;

public class TextnewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * bgColors and textColors are static and are refilled by loadColors on every onCreate. The
     * grid click handlers index them by the clicked position, so each adapter must show one cell
     * per entry.
     */
    public static int[] bgColors = null;
    /**
     * Keeps the last captured text image until the next OK replaces it; nothing here resets it to
     * null.
     */
    public static Bitmap resultBitmap = null;
    public static int[] textColors = null;
    public SeekBar opacitySeekBar;
    public TextView shadowLabel, fontLabel, colorLabel, bgLabel, opacityLabel;
    public Context context;
    public EditText editText;
    public LinearLayout rlText,screenshotLayout;
    public LinearLayout fontsLayout,shadowLayout, colorLayout, bgLayout,opacityLayout;
    public Button yesShadowButton;
    public Button noShadowButton;
    public GridView fontGrid,bgGrid,textColorGrid;
    public ProgressDialog progressDialog;
    public ImageView icShadow, iv_bg, iv_color, iv_font,iv_opacity;
    public int opacity;

    public final void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current laid-out size, e.g. 1080×300
     * pixels. The view must already be measured, because a zero width or height makes createBitmap
     * throw. When nothing has focus, a new unattached View supplies the window token for hiding
     * the keyboard.
     */
    public Bitmap captureView(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Hides all five panels and then shows the given one, so afterwards exactly one panel is
     * visible, provided the argument is one of the five.
     */
    public final void showPanel(LinearLayout linearLayout) {
        colorLayout.setVisibility(View.GONE);
        fontsLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);
        opacityLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies both colour TypedArrays into plain int arrays so each TypedArray can be recycled
     * straight away. An entry with no value reads as 0.
     */
    public final void loadColors() {
        TypedArray textColorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarray);
        textColors = new int[textColorArray.length()];
        for (int i = 0; i < textColorArray.length(); i++) {
            textColors[i] = textColorArray.getColor(i, 0);
        }
        textColorArray.recycle();
        TypedArray bgColorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorbgarray);
        bgColors = new int[bgColorArray.length()];
        for (int i = 0; i < bgColorArray.length(); i++) {
            bgColors[i] = bgColorArray.getColor(i, 0);
        }
        bgColorArray.recycle();
    }

    /**
     * The null check skips wiring the grid if loadColors has not filled the array. A click paints
     * the EditText's background with the chosen colour.
     */
    public final void setupBgColors() {
        if (bgColors != null) {
            bgGrid.setAdapter(new BgColorAdapter(bgColors, this));
            bgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    editText.setBackgroundColor(bgColors[i]);
                }
            });
        }
    }

    /**
     * The hint gets the same colour, so the placeholder matches the chosen colour while the field
     * is empty.
     */
    public final void setupTextColors() {
        if (textColors != null) {
            textColorGrid.setAdapter(new TextColorAdapter(textColors, this));
            textColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    editText.setTextColor(textColors[i]);
                    editText.setHintTextColor(textColors[i]);
                }
            });
        }
    }

    public String[] fontFiles;

    /**
     * Lists the assets "fonts" folder and prefixes each name in place, e.g. "a.ttf" becomes
     * "fonts/a.ttf", because createFromAsset takes paths relative to the assets root. The adapter
     * and the click handler share this one array, so grid position i maps to fontFiles[i]. An
     * IOException leaves the grid without an adapter.
     */
    public final void setupFonts() {
        try {
            this.fontFiles = getAssets().list("fonts");
            if (this.fontFiles != null) {
                for (int i = 0; i < this.fontFiles.length; i++) {
                    this.fontFiles[i] = "fonts/" + this.fontFiles[i];
                }
                this.fontGrid.setAdapter(new FontAdapter(this.fontFiles, this));
                this.fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        editText.setTypeface(Typeface.createFromAsset(getAssets(), fontFiles[i]));
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all five tab icons and labels back to white before the caller highlights one tab.
     */
    public final void resetTabIcons() {
        iv_opacity.setColorFilter(getResources().getColor(R.color.white));
        icShadow.setColorFilter(getResources().getColor(R.color.white));
        iv_bg.setColorFilter(getResources().getColor(R.color.white));
        iv_color.setColorFilter(getResources().getColor(R.color.white));
        iv_font.setColorFilter(getResources().getColor(R.color.white));
        fontLabel.setTextColor(getResources().getColor(R.color.white));
        colorLabel.setTextColor(getResources().getColor(R.color.white));
        shadowLabel.setTextColor(getResources().getColor(R.color.white));
        bgLabel.setTextColor(getResources().getColor(R.color.white));
        opacityLabel.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Runs before the switch, so any tap closes the keyboard, including the tab taps.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.txtBg:
                resetTabIcons();
                // A transparent tint leaves the icon in its own colours while its label turns
                // blue. The other tabs repeat this pattern.
                iv_bg.setColorFilter(getResources().getColor(R.color.transparent));
                bgLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(bgLayout);
                return;
            case R.id.txtColor:
                resetTabIcons();
                iv_color.setColorFilter(getResources().getColor(R.color.transparent));
                colorLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(colorLayout);
                return;
            case R.id.txtFont:
                resetTabIcons();
                iv_font.setColorFilter(getResources().getColor(R.color.transparent));
                fontLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(fontsLayout);
                return;
            case R.id.txtOpacity:
                resetTabIcons();
                iv_opacity.setColorFilter(getResources().getColor(R.color.transparent));
                opacityLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(opacityLayout);
                return;
            case R.id.txtShadow:
                resetTabIcons();
                icShadow.setColorFilter(getResources().getColor(R.color.transparent));
                shadowLabel.setTextColor(getResources().getColor(R.color.blue));
                showPanel(shadowLayout);
                // The shadow buttons get their listeners only when this tab is opened, so they
                // have none before the first visit. Reopening the tab replaces the listeners with
                // identical ones.
                this.yesShadowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shadow of radius 3, offset 2 to the left and 2 down, in black.
                        editText.setShadowLayer(3, -2, 2, getResources().getColor(R.color.black));
                    }
                });
                this.noShadowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A zero radius removes the shadow layer, so the colour -1 (opaque white
                        // as ARGB) has no visible effect.
                        editText.setShadowLayer(0, 0, 0, -1);
                    }
                });
                return;
            case R.id.imgTextOk:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                if (currentFocus == null) {
                    currentFocus = new View(this);
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Empty text shows a toast and keeps the screen open without setting a result.
                if (editText.length() == 0) {
                    Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hiding the cursor and dropping focus first keeps the caret and the focus state
                // out of the captured bitmap.
                editText.setCursorVisible(false);
                editText.clearFocus();
                resultBitmap = captureView(screenshotLayout);
                // The caller reads TextnewActivity.resultBitmap.
                setResult(RESULT_OK);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textnew);
        this.context = this;

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.txtFont).setOnClickListener(this);
        findViewById(R.id.txtColor).setOnClickListener(this);
        findViewById(R.id.txtShadow).setOnClickListener(this);
        findViewById(R.id.txtBg).setOnClickListener(this);
        findViewById(R.id.txtOpacity).setOnClickListener(this);
        findViewById(R.id.imgTextOk).setOnClickListener(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait...");
        loadColors();

        screenshotLayout =findViewById(R.id.ll_screenshort);


        icShadow = findViewById(R.id.icShadow);
        iv_bg = findViewById(R.id.iv_bg);
        iv_opacity = findViewById(R.id.iv_opacity);
        iv_color = findViewById(R.id.iv_color);
        iv_font = findViewById(R.id.iv_font);
        fontLabel = findViewById(R.id.fontTxt);
        colorLabel = findViewById(R.id.colorTxt);
        shadowLabel = findViewById(R.id.shadowTxt);
        bgLabel = findViewById(R.id.bgTxt);
        opacityLabel = findViewById(R.id.opacityTxt);
        // The fonts tab starts highlighted to match the fonts panel that showPanel opens below.
        iv_font.setColorFilter(getResources().getColor(R.color.transparent));
        fontLabel.setTextColor(getResources().getColor(R.color.blue));
        rlText = findViewById(R.id.rlText);
        fontsLayout = findViewById(R.id.llFonts);
        colorLayout = findViewById(R.id.llTextColor);
        opacityLayout = findViewById(R.id.llTextOpacity);
        shadowLayout = findViewById(R.id.llShadow);
        bgLayout = findViewById(R.id.llTextBg);
        fontGrid = findViewById(R.id.gridFont);
        textColorGrid = findViewById(R.id.gridTextColor);
        bgGrid = findViewById(R.id.gridTextBg);
        editText = findViewById(R.id.edText);
        // Focusing the field and requesting the keyboard opens it at start. SHOW_IMPLICIT is only
        // a hint, so the system may decline.
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        opacitySeekBar = findViewById(R.id.seekBarOpacity);
        // The listener below uses progress divided by 255 as the alpha, so 255 gives 1.0 and 128
        // about 0.5. Because this value is set before the listener is attached, it triggers no
        // callback here.
        opacitySeekBar.setProgress(255);

        setupFonts();
        setupTextColors();
        setupBgColors();
        showPanel(fontsLayout);

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // setAlpha fades the whole EditText, including its background colour and shadow.
                editText.setAlpha(((float)progress/255));

                opacity=progress;


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // These buttons receive their click listeners later, when the shadow tab is opened in
        // onClick.
        yesShadowButton=findViewById(R.id.yesShadowBtn);
        noShadowButton=findViewById(R.id.noShadowBtn);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
