/*
 * Shows CMS content in one web view, and onViewCreated picks the source: a fixed url, the
 * cheer-card list through CmsPresenter, or module pages through CmsPagesPresenter. Loaded lists
 * come back through showPages, or through showEvents, which forwards to it. showPages builds the
 * title row and opens the first page. showPage and showMessage then swap between the web view and
 * the placeholder. url and category must reach the arguments through build() before creation,
 * because onCreate reads them back from there.
 */
package app.cms.web;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.cms.model.CommonsCmsModel;
import com.tcs.marathonproduct.common.beans.CommonEventBean;

import java.util.ArrayList;

import app.analytics.AnalyticsLogger;
import app.analytics.EmailHelper;
import app.analytics.PreferenceStore;
import app.beltenex.presenter.CmsPagesPresenter;
import app.beltenex.view.CmsPagesView;
import app.cms.presenter.CmsPresenter;
import app.cms.view.CmsView;
import app.config.AppConfig;

/**
 * A content page in a web view, with a placeholder for loading and errors. It shows the given url;
 * without one, the pages of the CMS module named by category (CmsPagesPresenter, in the user's
 * language), or the cheer-card pages when the category is CHEER_CARDS (CmsPresenter). Several pages
 * get a row of their titles to switch between them.
 */
public class CmsWebFragment extends Fragment implements CmsPagesView, CmsView {
    /**
     * Compared with equals on the constant, so a null category falls through to the module-pages
     * branch.
     */
    public static final String CHEER_CARDS = "cheercards";

    public String url;
    public String category;
    public WebView webView;
    public TextView placeholder;
    private LinearLayout pageTitles;

    public void setCategory(String category) {
        this.category = category;
    }

    /** Keeps url and category in the arguments, so a recreated fragment shows the same page. */
    public Fragment build() {
        // Returns this so that setup can be chained; without setArguments, a recreated fragment
        // would lose its url and category.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("category", category);
        setArguments(args);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without build() the arguments are null and fields set directly stay as they are. After
        // build(), the stored values replace them, including null ones.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            category = getArguments().getString("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cms_web, container, false);
        webView = view.findViewById(R.id.webview_cms);
        placeholder = view.findViewById(R.id.tv_cms_placeholder);
        pageTitles = view.findViewById(R.id.ll_cms_pages);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                // Only a main-frame failure swaps in the placeholder; a failing image or script
                // inside the page leaves the page showing.
                if (request.isForMainFrame()) showMessage(getString(R.string.error_no_data_available));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A set url wins even when a category is also set, and then no presenter is created.
        if (url != null) {
            showPage(url);
        } else if (CHEER_CARDS.equals(category)) {
            CmsPresenter presenter = new CmsPresenter(this);
            presenter.model = new CommonsCmsModel(presenter);
            // The secure Android id is passed to loadCms as the device's uid.
            String uid = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            presenter.loadCms(AppConfig.EVENT_CODE, PreferenceStore.getStoredValue(requireContext(), "IsRunnerParticipant"), "", uid);
        } else {
            CmsPagesPresenter presenter = new CmsPagesPresenter(this);
            presenter.model = new com.tcs.marathonproduct.cms_pages.model.CmsPagesModel(presenter);
            String lang = PreferenceStore.getStoredValue(requireContext(), AppConfig.languageKey);
            // Uses the stored language when EmailHelper.Companion.hasContent accepts it, otherwise
            // AppConfig.defaultLanguage.
            presenter.loadPages(AppConfig.EVENT_CODE, category, EmailHelper.Companion.hasContent(lang) ? lang : AppConfig.defaultLanguage);
        }
    }

    @Override
    public void showPages(ArrayList<CommonEventBean> pages) {
        // webView is null until onCreateView has run; a reply that arrives before then is dropped.
        if (webView == null) return;
        // Clears titles from an earlier reply so a second load does not append to them.
        pageTitles.removeAllViews();
        // Titles appear only for two or more pages: three pages give three tappable titles, while
        // a single page hides the row.
        if (pages.size() > 1) {
            for (CommonEventBean page : pages) {
                TextView title = (TextView) getLayoutInflater().inflate(R.layout.row_cms_page_title, pageTitles, false);
                title.setText(page.getTitle());
                // Each title goes through showPage, so a click gets the same null check and
                // analytics log as the first page.
                title.setOnClickListener(v -> showPage(page.getUrl()));
                pageTitles.addView(title);
            }
        }
        pageTitles.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        // The first page in the list opens straight away, whether or not titles are shown.
        showPage(pages.get(0).getUrl());
    }

    @Override
    public void showEvents(ArrayList<CommonEventBean> events) {
        showPages(events);
    }

    public void showPage(String pageUrl) {
        if (webView == null) return;
        if (pageUrl == null) {
            showMessage(getString(R.string.error_no_data_available));
            return;
        }
        // Hides any earlier message; a later main-frame error can bring the placeholder back.
        placeholder.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(pageUrl);
        // Logs one CMS screen for every page shown, including each title click.
        if (getActivity() != null) AnalyticsLogger.logCmsScreen(getActivity(), pageUrl);
    }

    @Override
    public void showMessage(String message) {
        // Before onCreateView, placeholder is null and the message is dropped.
        if (placeholder == null) return;
        placeholder.setText(message);
        placeholder.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        showMessage(error);
    }
}
