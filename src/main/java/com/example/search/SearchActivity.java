/*
 * Drives the search page. Text typed in the input becomes suggestions, and tapping a suggestion or
 * pressing Go opens an address through FileUtils.openUrl. All background work runs on one
 * single-thread executor, so fetches and suggestion builds happen one at a time in the order they
 * were submitted. Results return through runOnUiThread, which writes query, labels and urls and
 * then runs a TaskRunner of kind 2. On creation the two endpoints are fetched, and a non-empty
 * hot-word body is saved to HotWord.txt. onDestroy shuts the executor down.
 */
package com.example.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.search.databinding.ActivitySearchBinding;
import com.example.search.databinding.SearchTopSitesBinding;
import com.example.search.model.HotWordInfo;
import com.welrovan.plauncher.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import app.adapter.ThemeAdapter;
import app.billing.TaskRunner;
import app.billing.UiActionRunnable;
import app.blur.BlurTask;
import app.files.FileUtils;
import app.handlers.ActionClickListener;
import app.resource2.CustomIconManager;
import hotword.HotWordAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Search page: address/web search field, hot words and top sites, suggestions while typing. */
public class SearchActivity extends AppCompatActivity {
    // A web address typed in the field is opened directly instead of searched.
    public static Pattern urlPattern = Patterns.WEB_URL;
    // Where the hot words and top sites are fetched from; empty = no fetch, the cached files stay.
    public static String hotWordsUrl = "";
    /**
     * When this is empty, fetch returns null, and that null is still passed to
     * CustomIconManager.back.
     */
    public static String topSitesUrl = "";

    /**
     * Static, so every instance of this activity reuses one client for its requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public Context context;
    public ActivitySearchBinding binding;
    public SearchTopSitesBinding topSitesBinding;
    /**
     * Raw lists whose items search() casts to HotWordInfo. A null list is treated as having no
     * entries.
     */
    public List topSites;
    public ThemeAdapter topSitesAdapter;
    public List hotWords;
    public Animator animator;

    /**
     * One thread means the hot-word fetch, the top-site fetch and every suggestion build queue
     * behind each other, so a slow fetch delays the first suggestions.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    // Suggestions built off the UI thread: shown labels and the addresses they open.
    private String query = "";
    private final ArrayList<String> labels = new ArrayList<>();
    private final ArrayList<String> urls = new ArrayList<>();
    private ArrayAdapter<String> resultAdapter;
    /**
     * search() posts this when the field gets text and removes it when the field empties.
     */
    private final BlurTask showProgress = new BlurTask(this, 4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        topSitesBinding = SearchTopSitesBinding.bind(binding.topSites);

        // Turns the progress view one full rotation every 800 ms, repeating until end() is called.
        ValueAnimator spin = ObjectAnimator.ofFloat(binding.progressView, View.ROTATION, 0f, 360f);
        spin.setDuration(800);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        animator = spin;

        binding.hotWordView.setLayoutManager(new LinearLayoutManager(this));
        topSitesAdapter = new ThemeAdapter(this);
        topSitesBinding.grid.setLayoutManager(new GridLayoutManager(this, 4));
        topSitesBinding.grid.setAdapter(topSitesAdapter);
        resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        binding.resultView.setAdapter(resultAdapter);
        // Positions match because labels and urls are filled in the same order, and resultAdapter
        // is filled from labels.
        binding.resultView.setOnItemClickListener((parent, view, position, id) -> open(urls.get(position)));
        binding.engineView.setOnClickListener(new ActionClickListener(this, 4));

        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, so each keystroke queues a new suggestion build. Builds
                // whose text is out of date are dropped when they return.
                search(s.toString().trim());
            }
        });
        binding.input.setOnEditorActionListener((v, actionId, event) -> {
            String text = v.getText().toString().trim();
            // Only the Go action with non-empty text is handled. Returning false leaves every
            // other action to default handling.
            if (actionId != EditorInfo.IME_ACTION_GO || text.isEmpty()) {
                return false;
            }
            open(addressOf(text));
            return true;
        });

        // cached hot words first, then whatever the endpoints give
        new UiActionRunnable(new Pair<Context, SearchActivity>(this, this), 4).run();
        worker.execute(() -> {
            String hot = fetch(hotWordsUrl);
            if (!TextUtils.isEmpty(hot)) {
                FileUtils.saveText(this, hot, "HotWord.txt");
                // After the file is replaced, the same runnable that ran before the fetch runs
                // again, this time on the UI thread.
                runOnUiThread(new UiActionRunnable(new Pair<Context, SearchActivity>(this, this), 4));
            }
            // This runs even if the hot-word fetch failed, and a null body is passed on as is.
            new CustomIconManager(this, 0).back(fetch(topSitesUrl));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued fetches and suggestion builds and interrupts the one that is
        // running.
        worker.shutdownNow();
    }

    /** The body of a GET to url, or null when url is empty or the request fails. */
    private static String fetch(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // try-with-resources closes the response once string() has read the whole body. Non-2xx
        // status codes give null.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private void search(String text) {
        // Clearing the field cancels a pending spinner post, stops the spin and returns to the
        // home view. The empty query also makes updateSuggestions keep the result list hidden.
        if (text.isEmpty()) {
            query = text;
            binding.getRoot().removeCallbacks(showProgress);
            animator.end();
            binding.progressView.setVisibility(View.GONE);
            binding.resultView.setVisibility(View.GONE);
            binding.homeView.setVisibility(View.VISIBLE);
            return;
        }
        binding.homeView.setVisibility(View.GONE);
        binding.getRoot().post(showProgress);
        // The lists are read here on the UI thread, so the worker uses these references even if
        // the fields are reassigned meanwhile.
        List words = hotWords;
        List sites = topSites;
        worker.execute(() -> {
            ArrayList<String> newLabels = new ArrayList<>();
            ArrayList<String> newUrls = new ArrayList<>();
            if (urlPattern.matcher(text).matches()) {
                newLabels.add(getString(R.string.search_open_address, text));
            } else {
                newLabels.add(getString(R.string.search_web_for, text));
            }
            newUrls.add(addressOf(text));
            String lower = text.toLowerCase(Locale.ROOT);
            for (List list : new List[]{words, sites}) {
                if (list == null) {
                    continue;
                }
                for (Object o : list) {
                    HotWordInfo info = (HotWordInfo) o;
                    // A case-insensitive substring match using the root locale, so "map" matches
                    // an entry named "Street Maps".
                    if (info.name != null && info.name.toLowerCase(Locale.ROOT).contains(lower)) {
                        newLabels.add(info.name);
                        newUrls.add(info.url.startsWith("//") ? "http:" + info.url : info.url);
                    }
                }
            }
            runOnUiThread(() -> {
                // suggestions for text the field no longer holds are dropped
                if (!text.equals(binding.input.getText().toString().trim())) {
                    return;
                }
                query = text;
                labels.clear();
                labels.addAll(newLabels);
                urls.clear();
                urls.addAll(newUrls);
                new TaskRunner(this, 2).run();
            });
        });
    }

    /** The typed address with a scheme, or the web-search address of the text. */
    private String addressOf(String text) {
        if (urlPattern.matcher(text).matches()) {
            return text.contains("://") ? text : "http://" + text;
        }
        // Uri.encode escapes spaces and reserved characters, so "cat videos" is appended to the
        // template as cat%20videos.
        return getString(R.string.search_url_template) + Uri.encode(text);
    }

    private void open(String url) {
        FileUtils.openUrl(this, url);
        binding.getRoot().post(new UiActionRunnable(this, 5));
    }

    /** Shows the suggestions built for the current text and stops the progress spinner. */
    public void updateSuggestions() {
        animator.end();
        binding.progressView.setVisibility(View.GONE);
        // query is empty after the field was cleared. The spinner still stops, but the result list
        // is not refilled or shown.
        if (query.isEmpty()) {
            return;
        }
        resultAdapter.clear();
        resultAdapter.addAll(labels);
        binding.resultView.setVisibility(View.VISIBLE);
    }

    public void showHotWords() {
        binding.hotWordView.setAdapter(new HotWordAdapter(this));
    }
}
