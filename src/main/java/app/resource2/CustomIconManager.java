/*
 * Gathers many unrelated roles behind one class: each constructor stores a different kind of
 * object in target, and each method casts target to the type it needs. A method therefore works
 * only on an instance built with the matching constructor and otherwise throws ClassCastException.
 * The static helpers save icon bitmaps as PNG files in a .changeicon folder, named by the same key
 * that getCustomIcon looks up.
 */
package app.resource2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.billing.BillingManager;
import app.billing.TaskRunner;
import app.billing.UiActionRunnable;

import callback.TaskCallback;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Encoder;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.r_2;
import com.example.search.SearchActivity;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import image.decode.RecyclableBufferedInputStream;

import fetch.DataFetcher;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import okhttp3.Call;
import okhttp3.EventListener;
import iconstore.IconOverrideStore;

import com.bumptech.glide.load.data.DataRewinder;

import app.files.FileUtils;

import text.TextUtil;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import transcode.TranscoderEntry;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import work.WorkItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CustomIconManager implements com.android.billingclient.api.p_2, ActivityResultCallback, AdComponentViewParentApi, DataRewinder, TaskCallback, EventListener.Factory, DataFetcher, Encoder {
    public static CustomIconManager instance;
    /**
     * Read only by onComplete to pick a tab page; the Context and stream constructors fix it at 13
     * and 12, and the other constructors take it as given.
     */
    public final int kind;
    public Object target;

    public CustomIconManager(Context context) {
        this.kind = 13;
        // Keeps the application context rather than the one passed in; getCustomIcon casts target
        // back to Context.
        this.target = context.getApplicationContext();
    }

    public CustomIconManager(InputStream inputStream, ArrayPool bufferPool) {
        this.kind = 12;
        RecyclableBufferedInputStream recyclableBufferedInputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        this.target = recyclableBufferedInputStream;
        // Marks 5242880 bytes (5 × 1024 × 1024), so rewindAndGet can return to the start after up
        // to that much has been read.
        recyclableBufferedInputStream.mark(5242880);
    }

    public CustomIconManager(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public CustomIconManager(int i) {
        this.kind = i;
        // Only kind 6 gets the empty list that getTranscoder and getTranscoders scan; for any
        // other kind, target stays null.
        if (i == 6) {
            this.target = new ArrayList();
        }
    }

    public static String buildKey(String str, String str2) {
        // A null second part returns the first part unchanged, so a package alone and a package
        // with a class give different keys.
        if (str2 != null) {
            return TextUtil.join(str, "_", str2);
        }
        return str;
    }

    public static File getIconFile(String packageName, String fileName) {
        // packageName is used only for this null check; the file is named by fileName inside the
        // shared .changeicon directory, which is created on first use.
        if (packageName == null) {
            return null;
        }
        File file = new File(EditInfoActivity.getBasePath() + "/" + ".changeicon");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, fileName);
    }

    public static CustomIconManager getInstance(Context context) {
        if (instance == null) {
            instance = new CustomIconManager(context);
        }
        return instance;
    }

    public static void saveBitmap(Bitmap bitmap, String packageName, String className) {
        String key = buildKey(packageName, className);
        FileOutputStream fileOutputStream = null;
        try {
            // If packageName is null, getIconFile returns null and the stream constructor throws;
            // the catch below swallows this, so nothing is written.
            fileOutputStream = new FileOutputStream(getIconFile(packageName, key));
            // A null bitmap still leaves an empty file behind, because the stream is already open.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
        } catch (Exception unused) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception unused2) {
                }
            }
        }
    }

    @Override
    public boolean encode(Object obj, File file, Options decodeOptions) {
        InputStream inputStream = (InputStream) obj;
        // target must be the ArrayPool given to the (Object, int) constructor; the 65536-byte
        // buffer is borrowed from it and is returned in finally on every path.
        ArrayPool bufferPool = (ArrayPool) this.target;
        byte[] buffer = bufferPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means success is set only after the bytes are flushed; a read
            // or write failure leaves it false and keeps the partly written file.
            outputStream.close();
            success = true;
        } catch (IOException unused) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused2) {
                }
            }
            bufferPool.put(buffer);
        }
        return success;
    }

    @Override
    public void addView(View view) {
        // This method and the other AdComponentFrameLayout methods below pass the call straight to
        // the matching static access method on the frame layout held in target.
        AdComponentFrameLayout.access$901((AdComponentFrameLayout) this.target, view);
    }

    /**
     * Pairs with the stream constructor by calling release on the wrapped stream.
     */
    @Override
    public void cleanup() {
        ((RecyclableBufferedInputStream) this.target).release();
    }

    @Override
    public void back(String str) {
        SearchActivity searchActivity = (SearchActivity) this.target;
        // Only a non-empty string is saved to TopSites.txt, but the UI task is posted in every
        // case.
        if (str != null && !str.equals("")) {
            FileUtils.saveText(searchActivity, str, "TopSites.txt");
        }
        searchActivity.runOnUiThread(new TaskRunner(this, 3));
    }

    @Override
    public void bringChildToFront(View view) {
        AdComponentFrameLayout.access$501((AdComponentFrameLayout) this.target, view);
    }

    @Override
    public void c(com.android.billingclient.api.g gVar, List list) {
        // Here target is a UiActionRunnable, and its own target is the BillingManager that
        // receives the result and the list.
        BillingManager.handlePurchaseResult((BillingManager) ((UiActionRunnable) this.target).target, gVar, list);
    }

    @Override
    public EventListener create(Call source) {
        // Every call returns the same listener, whatever Call it is for.
        return (EventListener) this.target;
    }

    public synchronized ResourceTranscoder getTranscoder(Class cls, Class cls2) {
        // When the target type already accepts the source type, no conversion is needed, so the
        // unit transcoder is returned; for example, String to Object.
        if (cls2.isAssignableFrom(cls)) {
            return UnitTranscoder.get();
        }
        Iterator it = ((ArrayList) this.target).iterator();
        // Entries are tried in list order and the first whose source and result types fit is
        // returned, so earlier registrations take priority.
        while (it.hasNext()) {
            TranscoderEntry entry = (TranscoderEntry) it.next();
            if (entry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.toClass)) {
                return entry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }

    @Override
    public Object rewindAndGet() {
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) this.target;
        // Returns to the mark set in the constructor, so the same bytes can be read again by the
        // next consumer.
        recyclableBufferedInputStream.reset();
        return recyclableBufferedInputStream;
    }

    /**
     * Mirrors getTranscoder but counts matches instead of picking one: the list holds cls2 once
     * for the identity case or once per matching entry, and it is empty, not an exception, when
     * nothing matches.
     */
    public synchronized ArrayList getTranscoders(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
            return arrayList;
        }
        Iterator it = ((ArrayList) this.target).iterator();
        while (it.hasNext()) {
            TranscoderEntry entry = (TranscoderEntry) it.next();
            if (entry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.toClass)) {
                arrayList.add(cls2);
            }
        }
        return arrayList;
    }

    public String getCustomIcon(String str, String str2) {
        // Reads the change_icon store under the same key that saveBitmap uses as a file name, and
        // returns null when no icon is set.
        return IconOverrideStore.getInstance((Context) this.target).getString("change_icon", buildKey(str, str2), null);
    }

    public void setProducts(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Gathers the distinct b values while skipping play_pass_subs; for example, x, x and
        // play_pass_subs give the set {x} and pass, while x and y give size 2 and throw.
        HashSet hashSet = new HashSet();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            r_2 product = (r_2) it.next();
            if (!"play_pass_subs".equals(product.b)) {
                hashSet.add(product.b);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // From here on, target holds the result of zzai.zzj, so methods that cast target to
        // another type fail on this instance.
        this.target = zzai.zzj(arrayList);
    }

    public synchronized void finish(WorkItem item) {
        // target is a WorkItem whose active field names the current owner; ownership is cleared
        // only when the finished item holds it, and notifyAll wakes threads waiting on this
        // monitor.
        item.done = true;
        WorkItem lock = (WorkItem) this.target;
        if (lock.active == item) {
            lock.active = null;
        }
        notifyAll();
    }

    public synchronized boolean tryAcquire(WorkItem item) {
        WorkItem lock = (WorkItem) this.target;
        WorkItem owner = lock.active;
        // Fails only when a different item owns the lock; a free lock or the owner acquiring again
        // both succeed, and synchronization keeps the check and the set from interleaving.
        if (owner != item && owner != null) {
            return false;
        }
        lock.active = item;
        notifyAll();
        return true;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent data = activityResult.getData();
        // The response code is read from the intent data and sent to the receiver, together with
        // the extras or null, before any logging.
        int responseCode = zzb.zze(data, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.c;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        // -1 is Activity.RESULT_OK; any other result, or a nonzero response code, is logged, and
        // the activity finishes either way.
        if (activityResult.getResultCode() != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + activityResult.getResultCode() + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout) this.target);
    }

    @Override
    public void onComplete() {
        // Kind 7 selects page 2 of MineTabActivity, kind 8 selects page 1 of ThemeTabActivity, and
        // any other kind selects page 0 of WallpaperTabActivity.
        switch (this.kind) {
            case 7:
                ((MineTabActivity) this.target).selectPage(2);
                return;
            case 8:
                ((ThemeTabActivity) this.target).selectPage(1);
                return;
            default:
                ((WallpaperTabActivity) this.target).selectPage(0);
                return;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout) this.target);
    }

    @Override
    public void onMeasure(int i, int i6) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout) this.target, i, i6);
    }

    @Override
    public void onVisibilityChanged(View view, int i) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout) this.target, view, i);
    }

    @Override
    public void onWindowFocusChanged(boolean z2) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout) this.target, z2);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$001((AdComponentFrameLayout) this.target, layoutParams);
    }

    @Override
    public void setMeasuredDimension(int i, int i6) {
        AdComponentFrameLayout.access$401((AdComponentFrameLayout) this.target, i, i6);
    }

    @Override
    public void addView(View view, int i) {
        AdComponentFrameLayout.access$1001((AdComponentFrameLayout) this.target, view, i);
    }

    @Override
    public void addView(View view, int i, int i6) {
        AdComponentFrameLayout.access$1201((AdComponentFrameLayout) this.target, view, i, i6);
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout) this.target, view, i, layoutParams);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$1101((AdComponentFrameLayout) this.target, view, layoutParams);
    }
}
