package app.emoji

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.Toast
import com.brimeria.marathon2014.emoji.EmojiWebActivity
import com.squareup.picasso.Callback
import com.tcs.amsterdam.amsterdam2013.R
import java.io.File
import java.io.FileOutputStream

/**
 * Once the finished emoji shows in the preview, saves it as Pictures/emoji/<chip code>.png in the
 * app's external files (the file the share, delete and tracked-runner row use) and enables share.
 */
class EmojiImageSaver(private val activity: EmojiWebActivity) : Callback {

    override fun onSuccess() {
        activity.rlProgress.visibility = View.GONE
        val drawable = activity.ivEmojiPreview.drawable ?: return
        val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) drawable.bitmap else {
            val b = Bitmap.createBitmap(maxOf(1, drawable.intrinsicWidth), maxOf(1, drawable.intrinsicHeight), Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, b.width, b.height)
            drawable.draw(Canvas(b))
            b
        }
        try {
            val file = emojiFile(activity, activity.chipCode)
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            activity.llShareEmoji.isEnabled = true
        } catch (e: Exception) {
            onError(e)
        }
    }

    override fun onError(e: Exception?) {
        activity.rlProgress.visibility = View.GONE
        Toast.makeText(activity, R.string.cheer_card_not_created, Toast.LENGTH_LONG).show()
    }

    companion object {
        /** Pictures/emoji/<chip code>.png in the app's external files, where a runner's emoji is kept. */
        @JvmStatic
        fun emojiFile(context: android.content.Context, chipCode: String?): File =
            File(File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "emoji"), "$chipCode.png")
    }
}
