package innovative.autocutpaste.photo.backgroundchanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.editor.core.util.AppConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Main screen: picks a photo from the gallery and hands it on to CropImageActivity through
 * sharedBitmap, and lists the saved images, newest first; a tap opens one in ViewImageActivity.
 */
public class MainActivity extends AppCompatActivity {
    public static final int PICK_IMAGE_REQUEST = 1;

    /**
     * The image handed from screen to screen: the picked photo, then the erased cut-out.
     */
    public static Bitmap sharedBitmap;

    public ListView savedList;
    public ArrayList<File> savedFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

        savedList = findViewById(R.id.saved_list);
        savedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ViewImageActivity.class);
                intent.putExtra("imgUri", savedFiles.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSavedImages();
    }

    /**
     * Reads the files in the app's folder in external storage again. Their names are time stamps,
     * so the newest comes first when sorted backwards.
     */
    public void loadSavedImages() {
        savedFiles.clear();
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME).listFiles();
        if (files != null) {
            savedFiles.addAll(Arrays.asList(files));
            Collections.sort(savedFiles, Collections.<File>reverseOrder());
        }
        ArrayList<String> names = new ArrayList<>();
        for (File file : savedFiles) {
            names.add(file.getName());
        }
        savedList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                sharedBitmap = BitmapFactory.decodeStream(in);
                startActivity(new Intent(this, CropImageActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
