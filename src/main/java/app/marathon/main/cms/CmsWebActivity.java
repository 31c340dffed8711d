/*
 * Sets the toolbar from the title extra, finds or creates the CmsWebFragment in rl_cms_container,
 * and routes the up button and back key. The fragment field is set only in onCreate, so the static
 * helpers, which reach the fragment's web view and placeholder, and onBackPressed need onCreate to
 * have run.
 */
package app.marathon.main.cms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import app.cms.web.CmsWebFragment;
import unnamed.WebViewBackKeyListener;

/**
 * A content page on its own screen: a toolbar with the page title over a CmsWebFragment (the module
 * or address given in the extras). Back goes back in the web view's history first
 * (WebViewBackKeyListener), then leaves.
 */
public class CmsWebActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MODULE = "module";
    public static final String EXTRA_URL = "url";

    public Context context;
    private CmsWebFragment fragment;

    public static void start(Context from, String title, String module) {
        from.startActivity(new Intent(from, CmsWebActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MODULE, module));
    }

    public static WebView getWebViewCms(CmsWebActivity activity) {
        return activity.fragment.webView;
    }

    public static TextView getCmsPlaceholder(CmsWebActivity activity) {
        return activity.fragment.placeholder;
    }

    /** Goes back one page in the web view's history. */
    public static void resetNavigation(CmsWebActivity activity) {
        getWebViewCms(activity).goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_cms_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // After recreation the fragment manager restores the fragment, so it is found here, and
        // the url and module extras are read only on a first start.
        fragment = (CmsWebFragment) getSupportFragmentManager().findFragmentById(R.id.rl_cms_container);
        if (fragment == null) {
            fragment = new CmsWebFragment();
            fragment.url = getIntent().getStringExtra(EXTRA_URL);
            fragment.setCategory(getIntent().getStringExtra(EXTRA_MODULE));
            // commitNow attaches the fragment before onCreate returns, rather than on a later
            // main-loop pass.
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_cms_container, fragment.build()).commitNow();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes at once, unlike back, which steps through the web view's history first.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only a false from the listener, or a missing web view, falls through to the inherited
        // back handling.
        if (fragment.webView == null
                || !new WebViewBackKeyListener(0, this).onKey(fragment.webView, KeyEvent.KEYCODE_BACK, null)) {
            super.onBackPressed();
        }
    }
}
