/*
 * Keeps the launcher's desktop model. The favorites table and the installed activities are read on
 * one background thread into a shared static model, and the results are posted to the main thread
 * for the attached Launcher. Every load and every favorites write goes through the same worker
 * Handler, so they run one at a time in the order posted, and work that must follow a write can
 * queue behind it. The static model object is also the lock for its lists and for the loaded flag.
 * initialize must attach a Launcher for binds to land; package callbacks remove icons or trigger
 * reloads.
 */
package com.p.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.UserHandle;

import com.p.launcher.compat.LauncherAppsCompat;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;
import com.welrovan.plauncher.R;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;

/** Loads the favorites table and the installed apps on the worker thread and binds them to the Launcher. */
public class LauncherModel extends LauncherApps.Callback {
    /**
     * One thread for all model work; static initializers run in source order, so it is started
     * here before the Handler below takes its Looper.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        sWorkerThread.start();
    }
    static final Handler sWorker = new Handler(sWorkerThread.getLooper());
    /**
     * Shared by every LauncherModel instance; it holds the workspace items, folders and widgets,
     * and it is the monitor that guards them.
     */
    static final BgDataModel sBgDataModel = new BgDataModel();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private final LauncherAppState mApp;
    private final IconCache mIconCache;
    /**
     * Weak, so the model never keeps a destroyed Launcher alive; it starts empty, so get() yields
     * null and binds are dropped until initialize runs.
     */
    private WeakReference<Launcher> mCallbacks = new WeakReference<>(null);
    private boolean mLoaded; // guarded by sBgDataModel

    LauncherModel(LauncherAppState app, IconCache iconCache) {
        mApp = app;
        mIconCache = iconCache;
    }

    /**
     * The bind step reads this reference only when it runs on the main thread, so a Launcher
     * attached after that gets nothing from that load.
     */
    void initialize(Launcher launcher) {
        mCallbacks = new WeakReference<>(launcher);
    }

    void startLoader() {
        sWorker.post(this::loadAndBind);
    }

    /** Drops what was loaded and, with a Launcher attached, loads and binds again. */
    public void forceReload() {
        synchronized (sBgDataModel) {
            // Clearing the flag makes the next loadAndBind re-read the table instead of rebinding
            // the current workspace items.
            mLoaded = false;
        }
        // Without a Launcher nothing is queued, but the cleared flag still makes the next
        // startLoader reload.
        if (mCallbacks.get() != null) startLoader();
    }

    static void updateItemInDatabaseHelper(Context context, ContentValues values, int id) {
        ContentResolver cr = context.getContentResolver();
        // Runs on the worker thread, with the id passed as a string argument, e.g. 42 becomes
        // "42"; in-memory items are not touched here.
        sWorker.post(() -> cr.update(LauncherSettings$Favorites.CONTENT_URI, values, "_id=?", new String[]{"" + id}));
    }

    /** Saves a new desktop item and keeps it in the loaded model. */
    static void addItemToDatabase(Context context, ItemInfo item, ContentValues values) {
        ContentResolver cr = context.getContentResolver();
        sWorker.post(() -> {
            // The id is set only when this task runs, so it is not yet valid when
            // addItemToDatabase returns.
            item.id = ContentUris.parseId(cr.insert(LauncherSettings$Favorites.CONTENT_URI, values));
            synchronized (sBgDataModel) {
                sBgDataModel.workspaceItems.add(item);
                // Widgets are also listed in appWidgets so hasAppWidget can find them by id.
                if (item instanceof LauncherAppWidgetInfo) sBgDataModel.appWidgets.add((LauncherAppWidgetInfo) item);
            }
        });
    }

    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        ContentResolver cr = context.getContentResolver();
        sWorker.post(() -> {
            // A favorites/<id> URI makes the provider limit the delete to that row.
            cr.delete(LauncherSettings$Favorites.getContentUri(item.id), null, null);
            synchronized (sBgDataModel) {
                sBgDataModel.workspaceItems.remove(item);
            }
        });
    }

    public static void postOnWorker(Runnable r) {
        // Runs after every task posted earlier, such as pending favorites writes.
        sWorker.post(r);
    }

    /** Whether a widget with that id is on the desktop. */
    public boolean hasAppWidget(int appWidgetId) {
        synchronized (sBgDataModel) {
            // Returns true on the first widget with that id, and false for an empty list.
            return sBgDataModel.appWidgets.stream().anyMatch(w -> w.appWidgetId == appWidgetId);
        }
    }

    /** Icons of the first desktop screen, as last loaded. */
    public ArrayList<ShortcutInfo> getFirstScreenItems() {
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        synchronized (sBgDataModel) {
            for (ItemInfo item : sBgDataModel.workspaceItems) {
                // Folder contents live in folder lists, not in workspaceItems, so icons inside
                // folders are not returned.
                if (item instanceof ShortcutInfo && item.screenId == 0) items.add((ShortcutInfo) item);
            }
        }
        // A new list filled under the lock, so callers can iterate it without holding
        // sBgDataModel.
        return items;
    }

    /**
     * Runs on the worker thread. The app list is rebuilt on every call, but the favorites table is
     * read only while mLoaded is false; otherwise the existing model is bound again.
     */
    private void loadAndBind() {
        Context context = mApp.mContext;
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo ri : LauncherAppsCompat.getInstance(context).getActivityList()) {
            AppInfo app = new AppInfo();
            app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Fills the title and icon from the cache; the sort below needs the title.
            mIconCache.getTitleAndIcon(app);
            apps.add(app);
        }
        // Uses the Collator of the default locale, so labels sort by language rules rather than by
        // raw char codes.
        Collator collator = Collator.getInstance();
        apps.sort((a, b) -> collator.compare(a.title.toString(), b.title.toString()));
        ArrayList<ItemInfo> items;
        synchronized (sBgDataModel) {
            // The apps are passed in so an empty table can be seeded with every app.
            if (!mLoaded) loadWorkspace(context, apps);
            mLoaded = true;
            // Copied under the lock, so later worker changes to workspaceItems do not alter what
            // the main thread binds.
            items = new ArrayList<>(sBgDataModel.workspaceItems);
        }
        // The Launcher is looked up only when this runs, so one that is gone by then gets nothing.
        sMain.post(() -> {
            Launcher launcher = mCallbacks.get();
            if (launcher != null) {
                launcher.bindItems(items);
                launcher.bindAllApplications(apps);
            }
        });
    }

    private static int getInt(Cursor c, String column) {
        // Throws IllegalArgumentException when the column is missing, rather than reading a wrong
        // index.
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    /**
     * Called with sBgDataModel held; it clears and refills the model's lists and folder map.
     */
    private void loadWorkspace(Context context, ArrayList<AppInfo> apps) {
        ContentResolver cr = context.getContentResolver();
        // Ordered by container, then screen: desktop rows (container -100) come before rows inside
        // folders, whose container is 0 or more.
        Cursor c = cr.query(LauncherSettings$Favorites.CONTENT_URI, null, null, null, "container, screen");
        // An empty table means first start; the default rows are written, and the table is queried
        // again so they load like stored rows.
        if (c.getCount() == 0) {
            c.close();
            addDefaultItems(context, apps);
            c = cr.query(LauncherSettings$Favorites.CONTENT_URI, null, null, null, "container, screen");
        }
        sBgDataModel.clear();
        try (Cursor cursor = c) {
            while (c.moveToNext()) {
                int itemType = getInt(c, "itemType");
                long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                int container = getInt(c, "container");
                int appWidgetId = getInt(c, "appWidgetId");
                String title = c.getString(c.getColumnIndexOrThrow("title"));
                ItemInfo item;
                if (itemType == LauncherSettings$Favorites.ITEM_TYPE_FOLDER) {
                    // computeIfAbsent, because a child row read earlier may already have created
                    // this folder; the folder row then fills in the same object.
                    FolderInfo folder = sBgDataModel.folders.computeIfAbsent(id, k -> new FolderInfo());
                    folder.title = title;
                    item = folder;
                } else if (itemType == LauncherSettings$Favorites.ITEM_TYPE_APPWIDGET) {
                    LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo();
                    widget.appWidgetId = appWidgetId;
                    String provider = c.getString(c.getColumnIndexOrThrow("appWidgetProvider"));
                    widget.providerName = provider == null ? null : ComponentName.unflattenFromString(provider);
                    sBgDataModel.appWidgets.add(widget);
                    item = widget;
                } else {
                    ShortcutInfo info = new ShortcutInfo();
                    try {
                        info.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                    } catch (Exception e) {
                        // A null or unparsable intent throws, and the row is skipped; it stays in
                        // the table but not in the model.
                        continue;
                    }
                    // The cache sets the title and icon first, so an edited row's stored title and
                    // icon below can override them.
                    mIconCache.getTitleAndIcon(info);
                    info.mDefaultItemType = appWidgetId;
                    // Example: an edited app icon is stored with itemType 1 and appWidgetId 0, so
                    // it loads with its stored title and icon, mDefaultItemType 0 and itemType 0.
                    if (itemType == LauncherSettings$Favorites.ITEM_TYPE_SHORTCUT) {
                        info.title = title;
                        byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                        if (icon != null) info.iconBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                        // An edited row keeps in memory the type it had before the edit
                        if (appWidgetId != -1) itemType = appWidgetId;
                    }
                    item = info;
                }
                item.id = id;
                item.itemType = itemType;
                item.container = container;
                item.screenId = getInt(c, "screen");
                item.cellX = getInt(c, "cellX");
                item.cellY = getInt(c, "cellY");
                item.spanX = getInt(c, "spanX");
                item.spanY = getInt(c, "spanY");
                // A shortcut whose container is 0 or more goes to the folder with that _id, e.g.
                // container 12 goes into folders[12].contents; folders and widgets go to
                // workspaceItems whatever their container.
                if (container >= 0 && item instanceof ShortcutInfo) {
                    sBgDataModel.folders.computeIfAbsent((long) container, k -> new FolderInfo()).contents.add((ShortcutInfo) item);
                } else {
                    sBgDataModel.workspaceItems.add(item);
                }
            }
        }
    }

    // First start: the clock and weather widget heads screen 0, then every app in label order
    private void addDefaultItems(Context context, ArrayList<AppInfo> apps) {
        int columns = context.getResources().getInteger(R.integer.grid_columns);
        // Cells per screen; with 4 columns and 5 rows, perScreen is 20.
        int perScreen = columns * context.getResources().getInteger(R.integer.grid_rows);
        ArrayList<ContentValues> rows = new ArrayList<>();
        // The widget spans the full width and the top two rows of screen 0.
        ContentValues widget = cell(LauncherSettings$Favorites.ITEM_TYPE_APPWIDGET, 0, 0, 0, columns, 2);
        widget.put("appWidgetId", 1);
        widget.put("appWidgetProvider", new ComponentName(context, ComposeClockWeatherWidget.class).flattenToString());
        rows.add(widget);
        // Apps start after the widget's two rows. With 4 columns and 20 cells, index 8 gives
        // screen 0, cell (0, 2), and index 21 gives screen 1, cell (1, 0), so later screens use
        // every row.
        int index = 2 * columns;
        for (AppInfo app : apps) {
            ContentValues values = cell(LauncherSettings$Favorites.ITEM_TYPE_APPLICATION, index / perScreen,
                    index % columns, index % perScreen / columns, 1, 1);
            values.put("title", app.title.toString());
            values.put("intent", app.intent.toUri(0));
            rows.add(values);
            index++;
        }
        // LauncherProvider has no bulkInsert of its own, so ContentProvider's default inserts the
        // rows one at a time through insert.
        context.getContentResolver().bulkInsert(LauncherSettings$Favorites.CONTENT_URI, rows.toArray(new ContentValues[0]));
    }

    /**
     * Always places the item on the desktop container, never in a folder.
     */
    static ContentValues cell(int itemType, int screen, int x, int y, int spanX, int spanY) {
        ContentValues values = new ContentValues();
        values.put("itemType", itemType);
        values.put("container", LauncherSettings$Favorites.CONTAINER_DESKTOP);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        return values;
    }

    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        // The package's icons leave the table and the model, then the Launcher
        sWorker.post(() -> {
            synchronized (sBgDataModel) {
                // A snapshot of the desktop items plus all folder contents, so the real lists can
                // be changed while looping.
                ArrayList<ItemInfo> all = new ArrayList<>(sBgDataModel.workspaceItems);
                for (FolderInfo folder : sBgDataModel.folders.values()) all.addAll(folder.contents);
                for (ItemInfo item : all) {
                    // Only shortcuts carry a component, so folders and widgets never match.
                    ComponentName cn = item instanceof ShortcutInfo ? ((ShortcutInfo) item).intent.getComponent() : null;
                    if (cn != null && packageName.equals(cn.getPackageName())) {
                        mApp.mContext.getContentResolver().delete(LauncherSettings$Favorites.getContentUri(item.id), null, null);
                        sBgDataModel.workspaceItems.remove(item);
                        // The item sits either in workspaceItems or in a folder; removing it from
                        // both covers either place.
                        for (FolderInfo folder : sBgDataModel.folders.values()) folder.contents.remove(item);
                    }
                }
            }
            HashSet<String> packages = new HashSet<>();
            packages.add(packageName);
            sMain.post(() -> {
                Launcher launcher = mCallbacks.get();
                // Posted from inside the worker task, so the view update runs after the model
                // change.
                if (launcher != null) launcher.bindWorkspaceComponentsRemoved(packages, new HashSet<>(), user);
            });
        });
    }

    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        onPackageChanged(packageName, user);
    }

    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
        // Posted before forceReload's load, so on the single worker thread the stale icons are
        // dropped before the reload fetches them again.
        sWorker.post(() -> mIconCache.removeIconsForPkg(packageName));
        forceReload();
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        // Each package queues its own icon purge and reload.
        for (String packageName : packageNames) onPackageChanged(packageName, user);
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        // No icon purge; the reload alone rebuilds the app list from the activities still
        // reported.
        forceReload();
    }
}
