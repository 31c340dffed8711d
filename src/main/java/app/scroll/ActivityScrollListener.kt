/*
 * Hides the soft keyboard when the attached RecyclerView starts a drag or settle. It hides it
 * again on every scroll step that moves vertically.
 */
package app.scroll

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiUtils

class ActivityScrollListener(private val mContext: Context) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // The context must be an Activity, or this cast throws.
            AppUiUtils.hideKeyboard(mContext as Activity)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 || dy < 0) {
            AppUiUtils.hideKeyboard(mContext as Activity)
        }
    }
}
