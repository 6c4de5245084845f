/*
 * Serves as one callback object for three interfaces, each casting host to a different type.
 * onActivityResult takes an image Uri picked for EditInfoActivity, prepares a timestamped PNG path
 * in the icon directory and launches a square crop request sized to the app icon dimension.
 * onComplete forwards ripple completion to the terms view, and test passes the rule and the pair
 * to EmbeddingAdapter.a.
 */
package androidx.window.embedding;

import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import androidx.activity.result.ActivityResultCallback;
import androidx.window.extensions.core.util.function.Predicate;

import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.RippleCompleteListener;
import com.welrovan.sidebar.view.RippleView;
import com.p.launcher.welcomeguide.LauncherLoadingTermsView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One adapter for three callbacks. Field host is cast to EditInfoActivity, LauncherLoadingTermsView
 * or SplitPairRule depending on the interface called, so an instance must only be used through the
 * interface that matches its host.
 */
public final class CallbackAdapter
	implements Predicate, RippleCompleteListener, ActivityResultCallback {
   public final Object host;

   public CallbackAdapter(Object host) {
      this.host = host;
   }

   @Override
   public void onActivityResult(Object result) {
	  // A null result leaves the activity unchanged and starts nothing.
	  Uri uri = (Uri) result;
      EditInfoActivity activity = (EditInfoActivity) this.host;
      if(uri != null) {
          String iconDir = EditInfoActivity.getIconDir();
          // The timestamp has one-second resolution and no separator between the date and the
          // hour.
          activity.cropOutputPath = new StringBuilder(iconDir).append("/launcher_").
      		  append(new SimpleDateFormat("yyyy-MM-ddHH-mm-ss", Locale.SIMPLIFIED_CHINESE).
      			      format(new Date())).append(".png").
      			  toString();
          File dir = new File(iconDir);
          // Creates the icon directory and any parents so the crop output path points into an
          // existing folder.
          if(!dir.exists()) {
             dir.mkdirs();
          }
          Intent intent = new Intent("com.android.camera.action.CROP");
          intent.setDataAndType(uri, "image/*");
          intent.putExtra("crop", "true");
          intent.putExtra("aspectX", 1);
          intent.putExtra("aspectY", 1);
          // Both output sides use the icon dimension in pixels, truncated to int, matching the 1:1
          // aspect ratio set above.
          int iconSize = (int)activity.getResources().getDimension(R.dimen.app_icon_size);
          intent.putExtra("outputX", iconSize);
          intent.putExtra("outputY", iconSize);
          intent.putExtra("scale", true);
          intent.putExtra("outputFormat", "PNG");
          intent.putExtra("return-data", true);
          // The crop activity can read the picked uri.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          // Kept on the activity alongside cropOutputPath; 16 is the request code the crop result
          // comes back with.
          activity.pickedUri = uri;
          try {
             // A failure to start, such as no activity handling the crop action, is printed and
             // the pick is dropped.
             activity.startActivityForResult(intent, 16);
          } catch (Exception e) {
             e.printStackTrace();
          }
      }
   }

   @Override
   public void onComplete(RippleView v) {
	   LauncherLoadingTermsView.handleRippleComplete((LauncherLoadingTermsView)host);
   }

   @Override
   public boolean test(Object pair) {
      return EmbeddingAdapter.a((SplitPairRule)this.host, (Pair)pair);
   }
}
