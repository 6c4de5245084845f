/*
 * Runs one of nine jobs chosen by kind against a single untyped target. The jobs are: a
 * payment-timeout event, rebuilding a media view, search suggestions, loading top sites, stopping
 * a tiled image renderer, a timer loop, a ripple redraw, disk journal cleanup, and a
 * reference-queue drain. Each branch casts target to the type it needs, so target and kind must
 * match. The timer loop and the queue drain block the calling thread until they end.
 */
package app.billing;

import android.text.TextUtils;

import android.view.View;
import com.android.photos.views.TiledImageView;
import com.example.search.SearchActivity;
import com.welrovan.sidebar.view.RippleView;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.p.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;

import app.adapter.ThemeAdapter;
import app.cache.DiskJournal;
import app.files.FileUtils;
import app.io.DiscardingSink;
import app.io.SinkBuffer;
import image.decode.NodePool;
import app.resource2.CustomIconManager;
import app.tiles.TileNode;
import app.tiles.TileRenderer;
import app.timer.TimerQueue;
import app.worker.BlockingWorker;
import app.worker.QueuedReference;

import java.io.File;
import java.io.IOException;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Loops until runDueTasks returns -1. A positive return is the nanoseconds until the next
     * task, and the thread waits that long on the queue's monitor, which wait requires holding. A
     * return of 0 loops again at once.
     */
    private final void runCallbacks() {
        while (true) {
            long nanos = System.nanoTime();
            long waitNanos = ((TimerQueue)target).runDueTasks(nanos);
            if(waitNanos == -1L) {
                return;
            }
            if(waitNanos > 0L) {
                // Splits the wait into millis and leftover nanos for wait(long, int): 2,500,000 ns
                // gives 2 ms and 500,000 ns.
                long ms = waitNanos / 1000000L;
                long ns = waitNanos - ms * 1000000L;
                TimerQueue queue = (TimerQueue)target;

                synchronized (queue) {
                    // An interrupt only ends this wait early; the loop goes on and asks for due
                    // tasks again.
                    try {
                        ((TimerQueue)target).wait(ms, ((int)ns));
                    }
                    catch(InterruptedException unused_ex) {
                    }
                }
            }
        }
    }

    private final void cleanup() {
        // Holds the journal's lock for the whole cleanup. Nothing happens if the journal is not
        // yet initialized or is already closed.
        synchronized (((DiskJournal)target)) {
            DiskJournal journal = (DiskJournal)target;
            if(journal.initialized && !journal.closed) {
                try {
                    ((DiskJournal)target).trimToSize();
                }
                catch(IOException unused_ex) {
                    ((DiskJournal)target).trimFailed = true;
                }

                // A trim failure only sets trimFailed, and this rebuild step still runs. After a
                // successful rebuild the redundant operation count starts again at zero. If the
                // rebuild fails, rebuildFailed is set and the writer is swapped for one that
                // discards everything written.
                try {
                    if(((DiskJournal)target).journalRebuildRequired()) {
                        ((DiskJournal)target).rebuildJournal();
                        ((DiskJournal)target).redundantOpCount = 0;
                    }
                }
                catch(IOException unused_ex) {
                    ((DiskJournal)target).rebuildFailed = true;
                    ((DiskJournal)target).journalWriter = new SinkBuffer(new DiscardingSink());
                }
            }
        }
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                int mode = PrimeActivity.mode;
                PrimeActivity primeActivity = (PrimeActivity)this.target;
                // Logs the timeout event only while the activity still reports waiting for
                // payment.
                if(primeActivity.isWaitingForPayment()) {
                    MobclickAgent.onEvent(primeActivity, "click_pay_not_show_gpui_10s_timeout");
                }
                return;
            }
            case 1: {
                MediaView mediaView = (MediaView)this.target;
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                // Drops the old API and the view's children first. Then it builds, attaches and
                // initializes a fresh media view API from the saved constructor parameters, in
                // that order.
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                        .createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            }
            case 2: {
                ((SearchActivity)this.target).updateSuggestions();
                return;
            }
            case 3: {
                CustomIconManager task = (CustomIconManager) target;
                String text = null;
                // A missing file or empty text hides the top sites layout; otherwise the parsed
                // list replaces the adapter's items.
                File topSitesFile = FileUtils.getFile((SearchActivity)task.target, "TopSites.txt");
                if(topSitesFile != null) {
                    text = FileUtils.readText(topSitesFile);
                }

                SearchActivity activity = (SearchActivity)task.target;
                if(!TextUtils.isEmpty(text)) {
                    activity.topSitesBinding.layout.setVisibility(View.VISIBLE);
                    activity.topSites = FileUtils.parseTopSites(text);
                    ThemeAdapter adapter = activity.topSitesAdapter;
                    adapter.items = activity.topSites;
                    adapter.notifyDataSetChanged();
                }
                else {
                    activity.topSitesBinding.layout.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                TileRenderer renderer = ((TiledImageView)target).state.renderer;
                // Setting stopped, then interrupting and joining, waits for the decode thread to
                // exit before any tile is touched. An interrupt during join is ignored.
                renderer.stopped = true;
                renderer.decodeThread.interrupt();
                try {
                    renderer.decodeThread.join();
                }
                catch(InterruptedException unused_ex) {
                }
                // Under queueLock the upload and decode queues are emptied by dropping their
                // heads. Each recycled tile is popped from the head, invalidated, and recycled if
                // it still has a bitmap.
                synchronized(renderer.queueLock) {
                    renderer.uploadQueue.head = null;
                    renderer.decodeQueue.head = null;
                    NodePool recycled = renderer.recycledQueue;
                    TileNode tile = (TileNode)recycled.head;
                    if(tile != null) {
                        recycled.head = tile.next;
                    }
                    while(tile != null) {
                        tile.invalidate();
                        if(tile.bitmap != null) {
                            tile.recycle();
                        }

                        NodePool nodePool = renderer.recycledQueue;
                        tile = (TileNode)nodePool.head;
                        if(tile != null) {
                            nodePool.head = tile.next;
                        }
                    }
                }

                // Active tiles are released the same way. Then the map and the range are cleared,
                // and the shared static pool is emptied by calling acquire until it returns null.
                int size = renderer.activeTiles.size();
                for(int i = 0; i < size; ++i) {
                    TileNode tile = (TileNode)renderer.activeTiles.valueAt(i);
                    tile.invalidate();
                    if(tile.bitmap != null) {
                        tile.recycle();
                    }
                }

                renderer.activeTiles.clear();
                renderer.tileRange.set(0, 0, 0, 0);
                while(TileRenderer.tilePool.acquire() != null) {
                }

                return;
            }
            case 5: {
                this.runCallbacks();
                return;
            }
            case 6: {
                ((RippleView)target).invalidate();
                return;
            }
            case 7: {
                this.cleanup();
                return;
            }
            default: {
                BlockingWorker worker = (BlockingWorker)target;
                // Each reference taken from the queue, which blocks until one is available, is
                // passed to cleanup. An interrupt ends the loop.
                while(true) {
                    try {
                        worker.cleanup((QueuedReference)worker.referenceQueue.remove());
                    }
                    catch(InterruptedException unused_ex) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }
}
