package app.core.base.emoji

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brimeria.marathon2014.emoji.EmojiWebActivity

/**
 * The avatar builder's web client: the page hands back the finished emoji as a link starting with
 * the storage prefix, which opens the preview instead of a page. Certificate errors ask the user, as
 * the activity's SSL client does.
 */
class EmojiWebViewClient(private val activity: EmojiWebActivity) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && url.startsWith(EmojiWebActivity.EMOJI_LINK_PREFIX)) {
            EmojiWebActivity.loadEmojiPreview(activity, url)
            return true
        }
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (activity.rlEmojiPreviewParent.visibility != android.view.View.VISIBLE) activity.showWebView()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        activity.SslErrorWebViewClient().onReceivedSslError(view, handler, error)
    }
}
