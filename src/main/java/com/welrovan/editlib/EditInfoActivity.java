package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.window.embedding.CallbackAdapter;

import app.billing.ViewClickHandler2;
import app.resource2.CustomIconManager;

import com.p.launcher.Utilities;
import com.welrovan.plauncher.R;

import iconstore.IconOverrideStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Edits one app's icon and title: a gallery picture cropped square, an icon-pack icon, or a reset
 * to the app's own. Save and reset hand the result to the launcher by the "_editinfo_action"
 * broadcast, which updates the home screen and drawer and keeps the icon.
 */
public class EditInfoActivity extends AppCompatActivity {
    public static final String TAG = "EditInfoActivity";
    /** The gallery crop (see CallbackAdapter) answers with 16. */
    static final int REQUEST_CROP = 16;
    static final int REQUEST_ICON_PACK = 17;

    /** Set by CallbackAdapter before the crop starts. */
    public String cropOutputPath;
    public Uri pickedUri;

    ComponentName component;
    /** The home-screen item's id, or -1 for an app in the drawer. */
    long iconId;
    Bitmap icon;
    ImageView iconView;
    EditText titleView;
    CheckBox applyInDrawer;

    /** The app's writable folder, found through the shared CustomIconManager's context. */
    public static String getBasePath() {
        Context context = (Context) CustomIconManager.instance.target;
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getIconDir() {
        return getBasePath() + "/icon";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomIconManager.getInstance(this);
        setContentView(R.layout.activity_edit_info);
        Intent intent = getIntent();
        component = intent.getParcelableExtra("component_name");
        iconId = intent.getLongExtra("icon_id", -1L);
        iconView = findViewById(R.id.edit_icon);
        setIcon(intent.getParcelableExtra("icon_bitmap"));
        titleView = findViewById(R.id.edit_title);
        titleView.setText(intent.getStringExtra("icon_title"));
        applyInDrawer = findViewById(R.id.edit_apply_drawer);
        // A drawer app is changed in the drawer anyway.
        if (iconId == -1L) {
            applyInDrawer.setVisibility(View.GONE);
        }
        ActivityResultLauncher<String> pickImage = registerForActivityResult(new ActivityResultContracts.GetContent(), new CallbackAdapter(this));
        findViewById(R.id.edit_gallery).setOnClickListener(v -> pickImage.launch("image/*"));
        findViewById(R.id.edit_icon_pack).setOnClickListener(v -> chooseIconPack());
        findViewById(R.id.edit_reset).setOnClickListener(v -> reset());
        findViewById(R.id.edit_save).setOnClickListener(v -> send(icon, titleView.getText().toString(), applyInDrawer.isChecked(), false));
        findViewById(R.id.edit_close).setOnClickListener(new ViewClickHandler2(this, 7));
    }

    void setIcon(Bitmap bitmap) {
        icon = bitmap;
        iconView.setImageBitmap(bitmap);
    }

    /** Lists the installed icon packs; the chosen one opens ChangeIconSelectActivity. */
    void chooseIconPack() {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> packs = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
        if (packs.isEmpty()) {
            Toast.makeText(this, R.string.edit_info_no_icon_pack, Toast.LENGTH_SHORT).show();
            return;
        }
        CharSequence[] names = new CharSequence[packs.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = packs.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(this).setTitle(R.string.edit_info_icon_pack).setItems(names, (dialog, which) ->
                startActivityForResult(new Intent(this, ChangeIconSelectActivity.class)
                        .putExtra("icon_pack", packs.get(which).activityInfo.packageName)
                        .putExtra("component_name", component), REQUEST_ICON_PACK)).show();
    }

    /** Back to the app's own icon and label; a drawer app's saved override is removed here. */
    void reset() {
        PackageManager pm = getPackageManager();
        ActivityInfo info;
        try {
            info = pm.getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, R.string.edit_info_app_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        if (iconId == -1L) {
            String pkg = component.getPackageName();
            String key = CustomIconManager.buildKey(pkg, component.getClassName());
            IconOverrideStore.get(this).remove("change_icon", key);
            CustomIconManager.getIconFile(pkg, key).delete();
        }
        send(Utilities.createIconBitmap(this, info.loadIcon(pm)), info.loadLabel(pm).toString(), false, true);
    }

    void send(Bitmap bitmap, String title, boolean inDrawer, boolean isReset) {
        sendBroadcast(new Intent("_editinfo_action").setPackage(getPackageName())
                .putExtra("icon_id", iconId)
                .putExtra("icon_title", title)
                .putExtra("icon_bitmap", bitmap)
                .putExtra("isApplyInDrawer", inDrawer)
                .putExtra("isReset", isReset)
                .putExtra("component_name", component));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CROP) {
            Bitmap cropped = data.getParcelableExtra("data");
            if (cropped == null) {
                return;
            }
            // The crop is kept as a file as well; a failed write still shows it.
            try (FileOutputStream out = new FileOutputStream(cropOutputPath)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException ignored) {
            }
            setIcon(cropped);
        } else if (requestCode == REQUEST_ICON_PACK) {
            setIcon(data.getParcelableExtra("icon_bitmap"));
        }
    }
}
