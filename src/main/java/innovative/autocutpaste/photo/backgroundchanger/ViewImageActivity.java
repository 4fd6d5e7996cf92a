/*
 * Displays one saved image whose file path arrives in the "imgUri" string extra. The path becomes
 * a FileProvider content URI, used both for display and for the share chooser. Delete asks for
 * confirmation, removes the file and closes the screen. The wallpaper button decodes the file and
 * sets it as the system wallpaper.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class ViewImageActivity extends AppCompatActivity {

    public ImageView imageView, backButton, wallpaperButton;
    public View shareView, deleteView;
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21 or higher; translucent status is cleared so
        // setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusbar));
        }
        setContentView(R.layout.photo_editor_activity_view_image);
        // The extra holds a file-system path, passed to new File here and to decodeFile later.
        // getUriForFile throws if that path is outside the locations configured for the
        // "<package>.provider" authority.
        this.imagePath = getIntent().getStringExtra("imgUri");
        Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
        this.shareView = findViewById(R.id.shareView);
        this.backButton = findViewById(R.id.iv_back);
        this.imageView = findViewById(R.id.imageView);
        this.wallpaperButton = findViewById(R.id.setwallpaper);
        // The image is loaded through the content URI, not through the raw path.
        this.imageView.setImageURI(photoURI);
        this.backButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 ViewImageActivity.this.finish();
             }
        });


        this.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires a non-empty path and rebuilds the URI on each tap. The text
                // extra is a fixed message with the app's package name appended.
                if (ViewImageActivity.this.imagePath != null && ViewImageActivity.this.imagePath.length() > 0) {
                    Uri photoURI = FileProvider.getUriForFile(ViewImageActivity.this, ViewImageActivity.this.getPackageName() + ".provider", new File(ViewImageActivity.this.imagePath));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Auto cut...\n https://play.google.com/store/apps/details?id=" + ViewImageActivity.this.getPackageName());
                    ViewImageActivity.this.startActivity(Intent.createChooser(shareIntent, "Share via..."));
                }
            }
        });

        this.deleteView = findViewById(R.id.deleteView);
        this.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A transparent window background hides the dialog's default frame, so only the
                // delete_confirmation layout is visible. Tapping outside cancels without deleting.
                final Dialog dialog = new Dialog(ViewImageActivity.this, R.style.MyDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_confirmation);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen closes whether or not the file existed or delete returned
                        // true.
                        File imgFile = new File(ViewImageActivity.this.imagePath);
                        if (imgFile.exists()) {
                            imgFile.delete();
                        }
                        dialog.dismiss();
                        ViewImageActivity.this.finish();
                    }
                });
                dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        this.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = "Diversity";
                String filePath = ViewImageActivity.this.imagePath;
                ViewImageActivity.this.setWallpaper(id, filePath);
            }
        });
    }

    /**
     * Decodes the whole file at full resolution as ARGB_8888 and passes it to
     * WallpaperManager.setBitmap. An IOException from setBitmap is printed and skips both the
     * dimension hint and the toast.
     */
    public void setWallpaper(String id, String filePath) {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap dst = BitmapFactory.decodeFile(filePath, opts);
            manager.setBitmap(dst);
            // Asks for the screen size, e.g. 1080×2340 on a 1080×2340 display.
            manager.suggestDesiredDimensions(screenWidth, screenHeight);
            Toast.makeText(this, "Wallpaper Set.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
