/*
 * Supplies ViewPager pages, one per Images entry, each holding a full-screen zoomable TouchView.
 * instantiateItem inflates the page layout, adds it to the container and returns the view itself
 * as the page key. isViewFromObject then compares that key by identity, and destroyItem removes
 * it. Glide loads each imagePath as a bitmap with full disk caching and shows a default gallery
 * image while loading or on error. A null image list yields zero pages.
 */
package app.gallery.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.brimeria.marathon2014.common.utils.TouchView
import com.tcs.amsterdam.amsterdam2013.R
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.tcs.marathonproduct.gallery.beans.Images

class ImagePagerAdapter(private val images: ArrayList<Images>?, private val mContext: Context) :
    PagerAdapter() {

    override fun getCount(): Int {
        return images?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key returned by instantiateItem is the inflated view itself, so identity is enough.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var inflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching; the view is added to the container explicitly below.
        var viewLayout = inflater.inflate(R.layout.row_fullscreen_image_item_layout, container, false)
        try {
            var imgDisplay = viewLayout.findViewById<TouchView>(R.id.img_display)
            Glide.with(mContext)
                .asBitmap()
                .load(images?.get(position)?.imagePath)
                .apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(ContextCompat.getDrawable(mContext, R.drawable.gallery_default_image))
                        .error(ContextCompat.getDrawable(mContext, R.drawable.gallery_default_image))
                )
                .into(object : BitmapImageViewTarget(imgDisplay) {

                    // Zoom is turned on only when the real bitmap arrives, not for the placeholder
                    // or the error image.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        super.onResourceReady(resource, transition)
                        imgDisplay.zoomEnabled = true
                    }
                })
            container.addView(viewLayout)
        } catch (ex: Exception) {
            // If finding the view or starting the load throws, the exception is swallowed and the
            // view is still returned.
            ex.message
        }
        return viewLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            // Expects the page key from instantiateItem to be a RelativeLayout; a failed cast or
            // removal is swallowed.
            container.removeView(`object` as RelativeLayout)
        } catch (ex: Exception) {
            ex.message
        }
    }
}
