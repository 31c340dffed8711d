/*
 * Finds runners for the emoji builder and lists them as tappable rows. The search button leads to
 * onClick, which checks the text and posts a SearchRunner request. runnersIn turns the reply into
 * runners, showRunners draws them, and a tapped row calls openBuilder. The field pending is the
 * state onClick shares with the two callbacks, so only the latest request's reply is shown, while
 * the message view carries every hint or error.
 */
package app.emoji2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimeria.marathon2014.emoji.EmojiActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics.AppUiUtils;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.common.base.BaseFragment;
import app.config.AppConfig;
import app.marathon.product.common.network.RetrofitClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The emoji's runner path: finds a runner by bib or name (the backend's SearchRunner) and opens the
 * avatar builder for the tapped runner (EmojiActivity, module "emoji_web", with chip code and gender).
 */
public final class SearchFragment extends BaseFragment implements View.OnClickListener {
    public ImageView searchButton;
    public ImageView voiceButton;
    public Button clearButton;
    private EditText searchField;
    private TextView message;
    private LinearLayout runnerList;
    /**
     * The request whose reply may still be shown; onClick replaces or clears it, and the callbacks
     * compare against it to drop replies from earlier searches.
     */
    private Call<JsonObject> pending;

    interface SearchApi {
        @POST("SearchRunner")
        Call<JsonObject> searchRunner(@Body JsonObject request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_search, container, false);
        searchField = view.findViewById(R.id.et_emoji_search);
        searchButton = view.findViewById(R.id.iv_emoji_search);
        voiceButton = view.findViewById(R.id.iv_emoji_voice);
        clearButton = view.findViewById(R.id.btn_emoji_clear);
        message = view.findViewById(R.id.tv_emoji_search_message);
        runnerList = view.findViewById(R.id.ll_emoji_runners);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(v -> searchField.setText(""));
        return view;
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a field of only spaces count as empty and keeps edge spaces out of
        // searchKey.
        String text = searchField.getText().toString().trim();
        // Old rows and the old request are dropped before any check, so an empty or offline search
        // also silences a reply still on its way: search Smith, then tap with an empty field, and
        // the Smith reply fails call != pending.
        runnerList.removeAllViews();
        pending = null;
        if (text.isEmpty()) {
            showText(getString(R.string.emoji_search_hint));
            return;
        }
        if (!NetworkUtils.isConnected(requireContext())) {
            showText(getString(R.string.error_no_internet_connectivity));
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("searchKey", text);
        request.addProperty("marathonName", AppConfig.Constants.cityName);
        request.addProperty("tokenId", PreferenceStore.getStoredValue(requireContext(), "token_id_2022"));
        // RetrofitClientFactory caches the client per base URL, and its executor delivers both
        // callbacks on the main thread, so they may touch views directly.
        pending = RetrofitClientFactory.getClient(AppConfig.TRACKING_URL).create(SearchApi.class).searchRunner(request);
        pending.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isAdded comes first because getString and requireActivity throw once the
                // fragment is detached.
                if (!isAdded() || call != pending) return;
                // A 2xx reply with no body reaches runnersIn as null and ends in the no-runner
                // message; any other status shows the no-data message.
                if (response.isSuccessful()) showRunners(runnersIn(response.body()));
                else showText(getString(R.string.error_no_data_available));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded() && call == pending) showText(getString(R.string.error_no_data_available));
            }
        });
    }

    /** The runners of a SearchRunner reply: the list it carries (status false or no list: none). */
    static List<RunnerIndividual> runnersIn(JsonObject reply) {
        List<RunnerIndividual> runners = new ArrayList<>();
        if (reply == null) return runners;
        // Every top-level field holding an array adds its elements in field order: {status:true,
        // data:[a, b]} gives two runners, {status:false} gives none, and two array fields are
        // joined.
        for (Map.Entry<String, JsonElement> e : reply.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement r : e.getValue().getAsJsonArray()) runners.add(new Gson().fromJson(r, RunnerIndividual.class));
        }
        return runners;
    }

    private void showRunners(List<RunnerIndividual> runners) {
        if (runners.isEmpty()) {
            showText(getString(R.string.emoji_search_no_runner));
            return;
        }
        // The message view is hidden only when rows follow; showText shows it again for the next
        // hint or error.
        message.setVisibility(View.GONE);
        AppUiUtils.hideKeyboard(requireActivity());
        for (RunnerIndividual runner : runners) {
            // simple_list_item_1 has a TextView as its root, so the cast holds; the row is
            // inflated unattached and added by addView.
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, runnerList, false);
            row.setText(runner.getName() + " (" + runner.getBibNumber() + ")");
            row.setOnClickListener(v -> openBuilder(runner));
            runnerList.addView(row);
        }
    }

    private void openBuilder(RunnerIndividual runner) {
        Intent intent = new Intent(requireContext(), EmojiActivity.class);
        intent.putExtra("Module", "emoji_web");
        intent.putExtra("runner_chipcode", runner.getChipcode());
        intent.putExtra("runner_gender", runner.getGender());
        startActivity(intent);
    }

    private void showText(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }
}
