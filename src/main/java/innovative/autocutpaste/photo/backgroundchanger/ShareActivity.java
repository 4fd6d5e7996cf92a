/*
 * Shows the image the editor just saved and lets the user share it. onCreate colours the status
 * bar, inflates the layout and calls initViews. initViews fills the preview and path label from
 * ImageEdit's static capturedBitmap and savedImagePath, so those must be set before this screen
 * starts. It also registers this activity as the click listener of every button. onClick builds
 * one image share intent and then sends it to a fixed app package, offers a chooser, returns home
 * or closes. A native ad loads in the background and reveals its card only once one arrives.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.photo.editor.core.util.AppConstants;

import java.io.File;

public class ShareActivity extends Activity implements View.OnClickListener {

    public ImageView ic_back,finalImage,whatsappButton,instagramButton,facebookButton,shareMoreButton,homeButton;
    public TextView pathText;
    public CardView adCard;

    /**
     * Must run after setContentView, since every lookup needs the inflated activity_share layout.
     * The bitmap and path are read once here, so later changes to ImageEdit's statics are not
     * shown.
     */
    public final void initViews() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        finalImage=findViewById(R.id.finalimg);
        finalImage.setImageBitmap(ImageEdit.capturedBitmap);
        pathText=findViewById(R.id.ic_path);
        pathText.setText(ImageEdit.savedImagePath);

        homeButton=findViewById(R.id.home);
        homeButton.setOnClickListener(this);
        whatsappButton=findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        instagramButton=findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        facebookButton=findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        shareMoreButton=findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The share intent is built before the switch for every button, including home and back.
        // Without a saved path (e.g. after the process was restarted) it carries no image.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        StringBuilder mainString = new StringBuilder();
        mainString.append(AppConstants.shareMessage);

        mainString.append(" Create By : ");
        mainString.append(AppConstants.creatorName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, mainString.toString());
        // FileProvider turns the saved path into a content URI under the authority
        // "<package>.provider", which the receiving app can open. getUriForFile throws if the file
        // lies outside the paths configured for that provider.
        Uri photoURI = ImageEdit.savedImagePath == null ? null : FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(ImageEdit.savedImagePath));
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        switch (view.getId()) {
            case R.id.home:

                Intent h =new Intent(ShareActivity.this, MainActivity.class);
                // Clearing the task removes this screen and everything beneath it, so MainActivity
                // starts as the only activity. The "ToHome" extra is left for MainActivity to
                // read.
                h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                h.putExtra("ToHome",true);
                startActivity(h);
                break;
            case R.id.ic_back:
                finish();
                break;
            case R.id.iv_whatsapp:
                // Pinning the intent to one package makes startActivity throw when that app is not
                // installed, and the catch turns that into a toast. Each of these cases returns
                // from inside try or catch, so none falls through into the next case.
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }

            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }


            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }


            case R.id.iv_Share_More:
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                return;

                default:
                    return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21 or higher; older devices keep the theme's bar.
        // Translucent status must be cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusbar));
        }
        setContentView(R.layout.activity_share);
        initViews();


        // This is the only place that makes the ad card visible. The listener only shows the card
        // and binds the loaded ad to the template view, so a failed load leaves the card as the
        // layout defines it.
        adCard = findViewById(R.id.card_viewad);
        String adUnitId = getString(R.string.native_banner);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                TemplateView template = findViewById(R.id.my_template);
                adCard.setVisibility(View.VISIBLE);
                template.setNativeAd(unifiedNativeAd);
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
