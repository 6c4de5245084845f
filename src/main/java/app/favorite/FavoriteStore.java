/*
 * Counts app launches in an SQLite table and reloads the in-memory favorites after each change.
 * Writes and loads both go to BackgroundTaskRunner, so no database work happens on the caller's
 * thread.
 */
package app.favorite;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.background.TypedTaskRunnable;
import s4.BackgroundTaskRunner;

/**
 * Recently and often used apps of the drawer, kept in table favorite. Loading runs on the
 * background runner; listeners (AllAppsContainerView) are called there when it is done.
 */
public final class FavoriteStore {
    /**
     * Created once by getInstance, which also starts the first load.
     */
    private static FavoriteStore instance;

    public final SQLiteOpenHelper dbHelper;
    /** The loaded rows; also the lock that loading holds while it refills them. */
    public final ArrayList<FavoriteEntry> favorites = new ArrayList<>();
    /**
     * Copy-on-write, so listeners can be added or removed while a finished load is calling them.
     */
    public final List<Object> listeners = new CopyOnWriteArrayList<>();

    public FavoriteStore(Context context) {
        // The application context is used so the helper does not hold on to whichever activity
        // asked first.
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), "favorite.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, componentname TEXT,"
                        + " package TEXT, installed INTEGER, count INTEGER, lastAccess INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized, so two threads asking at once get the same store and a single initial load.
     */
    public static synchronized FavoriteStore getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteStore(context);
            instance.load();
        }
        return instance;
    }

    /**
     * Queues TypedTaskRunnable kind 10, which refills favorites on the background runner.
     */
    public void load() {
        BackgroundTaskRunner.execute(new TypedTaskRunnable(this, 10));
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    /** Counts one launch of the app and stamps its last access, then reloads. */
    public void onAppLaunched(ComponentName component, long installed) {
        BackgroundTaskRunner.execute(() -> {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String name = component.flattenToString();
            long now = System.currentTimeMillis();
            // The first launch finds no row, so the count bump touches nothing.
            db.execSQL("UPDATE favorite SET count = count + 1, lastAccess = ? WHERE componentname = ?",
                    new Object[]{now, name});
            // changes() reports how many rows the UPDATE touched; zero means the component is new
            // and gets a row with count 1.
            if (db.compileStatement("SELECT changes()").simpleQueryForLong() == 0) {
                ContentValues values = new ContentValues();
                values.put("componentname", name);
                values.put("package", component.getPackageName());
                values.put("installed", installed);
                values.put("count", 1);
                values.put("lastAccess", now);
                db.insert("favorite", null, values);
            }
        });
        // This is queued after the write, from the calling thread, so the reload follows each
        // launch.
        load();
    }
}
