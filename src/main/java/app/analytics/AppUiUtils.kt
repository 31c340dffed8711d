/*
 * Holds stateless UI helpers for Android screens: sharing a view or bitmap as a PNG image,
 * converting dp to pixels, cleaning up speech-recognition results, styling toasts, building custom
 * action-bar titles and hiding the keyboard. The sharing path runs captureView into shareBitmap,
 * then into shareImage. shareBitmap writes the image to the external cache, gets a FileProvider
 * URI for it and hands that URI to a chooser intent. At each step a null view, bitmap, context or
 * URI quietly stops the chain, so nothing is shared and no error reaches the caller. The toolbar
 * helpers put a custom title view into the given ActionBar, and setupToolbar can also play a
 * matching GIF once.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.speech.RecognizerIntent
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.tcs.amsterdam.amsterdam2013.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUiUtils {
    /**
     * If the view is null or capturing it fails, captureView returns null, shareBitmap then leaves
     * the URI null, and shareImage shows nothing.
     */
    @JvmStatic
    fun shareViewAsImage(context: Context?, view: View?, shareMsg: String) {
        shareBitmap(context, captureView(view), shareMsg)
    }

    /** Writes the bitmap to a new file in the external cache and shares it through the app's FileProvider. */
    @JvmStatic
    fun shareBitmap(context: Context?, bitmap: Bitmap?, shareMsg: String) {
        // The URI stays null unless a bitmap was given and written without an IOException, and
        // shareImage shares only a non-null URI.
        var uri: Uri? = null
        if (bitmap != null) {
            // The name is a timestamp prefix plus the random suffix that createTempFile adds, so
            // repeated shares in the same second still get distinct files.
            val file = File.createTempFile(
                "IMG_"+SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())+"_", ".png", context?.externalCacheDir
            )
            // The URI is taken before the bytes are written; it is cleared again below if writing
            // fails, so a half-written file is never shared.
            uri =
                context?.let { FileProvider.getUriForFile(it, "com.tcs.amsterdam.amsterdam2013.provider", file) }
            try {
                val out: OutputStream = FileOutputStream(file)
                try {
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                } finally {
                    out.close()
                }
            } catch (e: IOException) {
                e.message
                uri = null
            }
        }
        if (context != null) {
            shareImage(uri, context, shareMsg)
        }
    }

    /**
     * Returns null for a null view or when createBitmap throws, as it does for a view that is not
     * laid out yet and has width or height 0.
     */
    @JvmStatic
    fun captureView(view: View?): Bitmap? {
        return try {
            // RGB_565 has no alpha channel, so the canvas is first filled with the window
            // background colour; transparent parts of the view then show that colour in the image.
            var bitmap: Bitmap? =
                if (view != null) Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565) else null
            var canvas = if (bitmap != null) Canvas(bitmap) else null
            if (canvas != null)
                canvas.drawColor(view!!.context.resources.getColor(R.color.windowBackground))
            view?.draw(canvas)
            bitmap
        } catch (ex: Exception) {
            ex.message
            null
        }
    }

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Android's baseline density is 160 dpi, so at 480 dpi the factor is 3 and 10 dp gives 30
        // px.
        return dp * (metrics.densityDpi.toFloat() / 160f)
    }

    @JvmStatic
    fun isNumeric(str: String): Boolean {
        // Accepts only digits and spaces, so "12 34" matches and "12a" does not.
        val regex = Regex("^[0-9 ]*$")
        return regex.matches(str)
    }

    @JvmStatic
    fun extractSpeechResult(data: Intent): String {
        var text =
            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        var resultString = if (text != null && text.size > 0) text[0] else ""
        if (text != null && text.size >= 2) {
            val str = text[0]
            if (!isNumeric(str) && isNumeric(text[1])) {
                resultString = text[1]
            }
        }
        if (resultString != null && isNumeric(resultString))
            resultString = resultString.replace(" ".toRegex(), "")
        return resultString
    }

    @JvmStatic
    fun showStyledToast(context: Context, message: String?) {
        val toast: Toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        // The toast may have no default view, and the safe calls then skip the styling and show a
        // plain toast.
        val messageTextView = toast.view?.findViewById<TextView>(android.R.id.message)
        messageTextView?.textSize = 17F
        messageTextView?.setTextColor(context.resources.getColor(R.color.textColorTertiary))
        messageTextView?.gravity = Gravity.CENTER
        toast.show()
    }

    @JvmStatic
    fun setupToolbar(context: Context, titleText: String, actionbar: ActionBar, toolbar: ConstraintLayout, isShowingGif:Boolean) {
        val tvToolbarTitle: TextView = toolbar.findViewById(R.id.tv_toolbar_title)
        val ivToolbarGif: ImageView = toolbar.findViewById(R.id.iv_toolbar_gif)

        actionbar.setDisplayShowCustomEnabled(true)
        actionbar.setDisplayShowTitleEnabled(false)

        val tv = TypedValue()
        context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
        val actionBarSize = context.resources.getDimensionPixelSize(tv.resourceId)

        val params = tvToolbarTitle.layoutParams as ConstraintLayout.LayoutParams
        // The title is pushed down by 65% of the theme's action bar height; a 168 px bar gives a
        // 109 px top margin.
        params.topMargin = (actionBarSize * 0.65).toInt()
        val paddingDp = 15
        // Uses the system display density, not the context's; at density 2.0 the 15 dp left margin
        // becomes 30 px.
        val density = Resources.getSystem().displayMetrics.density
        val paddingPixel = (paddingDp * density).toInt()
        params.leftMargin = paddingPixel
        tvToolbarTitle.layoutParams = params

        tvToolbarTitle.text = titleText
        tvToolbarTitle.typeface = Typeface.createFromAsset(
            context.assets,
            context.resources.getString(R.string.font_bold)
        )
        tvToolbarTitle.setTextColor(Color.BLACK)
        tvToolbarTitle.gravity = Gravity.START
        tvToolbarTitle.textSize = context.resources.getDimension(R.dimen.actionbar_text_size)
        tvToolbarTitle.isAllCaps = true
        tvToolbarTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
        var resourceId: Int
        if (isShowingGif) {
            // -1 means no GIF. The outer catch also turns the RuntimeException thrown for a
            // missing raw field into -1, so a bad name hides the GIF and does not crash.
            resourceId = try {
                // A GIF is looked up only when the title has content and appears in
                // toolbar_titles. The same index then picks the raw resource name in toolbar_gif_id.
                if (EmailHelper.hasContent(titleText)) {
                    val toolbarItems = context.resources.getStringArray(R.array.toolbar_titles)
                    val index = toolbarItems.indexOf(titleText)
                    if (index != -1) {
                        val ids = context.resources.getStringArray(R.array.toolbar_gif_id)
                        try {
                            // The GIF names in toolbar_gif_id are field names of the raw resource class
                            val res = R.raw::class.java
                            val field = res.getDeclaredField(ids[index])
                            field.getInt(field)
                        } catch (e: Exception) {
                            throw RuntimeException("No resource ID found for: " + ids[index] + " / R.raw.class", e)
                        }
                    } else
                        -1
                } else
                    -1
            } catch (e: Exception) {
                e.message
                -1
            }
            if (resourceId != -1) {
                val imageViewTarget = object : DrawableImageViewTarget(ivToolbarGif) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Play the GIF only once
                        if (resource is GifDrawable) {
                            resource.setLoopCount(1)
                        }
                        super.onResourceReady(resource, transition)
                    }
                }
                // Glide loads the raw resource by its ID into the custom target, which limits the
                // GIF to a single loop.
                Glide.with(context).load(resourceId).into(imageViewTarget)
                ivToolbarGif.visibility = View.VISIBLE
            } else {
                ivToolbarGif.visibility = View.GONE
            }
        } else {
            ivToolbarGif.visibility = View.GONE
        }
    }

    @JvmStatic
    fun setupTitleToolbar(context: Context, toolbarTitle: String?, actionbar: ActionBar) {
        actionbar.setDisplayShowCustomEnabled(true)
        actionbar.setDisplayShowTitleEnabled(false)
        val text = TextView(context)
        text.isAllCaps = true
        val params =
            ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        text.typeface = Typeface.createFromAsset(
            context.assets,
            context.resources.getString(R.string.font_bold)
        )
        val relativeLayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        text.layoutParams = relativeLayoutParams
        text.text = ""
        text.text = toolbarTitle
        text.setTextColor(Color.WHITE)
        text.gravity = Gravity.CENTER
        text.textSize = 20F
        text.isAllCaps = true
        text.textAlignment = View.TEXT_ALIGNMENT_CENTER
        // setDisplayOptions with one flag sets the whole option mask, so only the custom view is
        // shown and the standard title, home and logo are off.
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionbar.setCustomView(text, params)
    }

    @JvmStatic
    fun shareImage(selectedImage: Uri?, context: Context, shareMsg: String) {
        // A null URI, for example after a failed capture or write, means no chooser is shown.
        if (selectedImage != null) {
            // The stored URL under the prefixed "combined_storeURL" key is added to the message on
            // a new line.
            val photoUrl = PreferenceStore.getStoredValue(
                context, EmailHelper.addNewPrefix("combined_storeURL")
            )
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/*"
            share.putExtra(Intent.EXTRA_TEXT, shareMsg + "\n" + photoUrl)
            share.putExtra(Intent.EXTRA_STREAM, selectedImage)
            // Lets the chosen app read the FileProvider URI, which it could not open otherwise.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(
                Intent.createChooser(
                    share,
                    context.resources.getString(R.string.common_choose_an_app)
                )
            )
        }
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, a new unattached View stands in so there is still a view whose
        // window token can be passed.
        val focusedView = activity.currentFocus ?: View(activity)
        inputManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    /**
     * Same as setupTitleToolbar, under another name.
     */
    @JvmStatic
    fun setToolbarTitle(context: Context, toolbarTitle: String?, actionbar: ActionBar) =
        setupTitleToolbar(context, toolbarTitle, actionbar)

    /**
     * Same as setupToolbar, under another name.
     */
    @JvmStatic
    fun setDynamicToolbarTitle(context: Context, titleText: String, actionbar: ActionBar, toolbar: ConstraintLayout, isShowingGif: Boolean) =
        setupToolbar(context, titleText, actionbar, toolbar, isShowingGif)

    /** Shows the hint text again in an input field, on the activity's UI thread. */
    @JvmStatic
    fun setHint(editText: EditText, hint: String?, activity: Activity) {
        activity.runOnUiThread { editText.hint = hint }
    }
}
