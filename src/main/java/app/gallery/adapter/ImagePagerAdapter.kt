package app.gallery.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.brimeria.marathon2014.common.utils.TouchView
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.gallery.beans.Images
import e.d.a.m.m.k
import e.d.a.q.k.d

/**
 * A null image list counts as empty.
 */
class ImagePagerAdapter(private val images: ArrayList<Images>?, private val mContext: Context) :
    z.c0.a.a() {

    override fun c(): Int {
        return images?.size ?: 0
    }

    override fun g(view: View, `object`: Any): Boolean {
        // The page key returned by f is the inflated view itself, so identity is enough.
        return view === `object`
    }

    override fun f(container: ViewGroup, position: Int): Any {
        var inflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var viewLayout = inflater.inflate(R.layout.row_fullscreen_image_item_layout, container, false)
        try {
            var imgDisplay = viewLayout.findViewById<TouchView>(R.id.img_display)
            // The same default image shows while loading and on failure.
            e.d.a.c.f(mContext)
                .g()
                .B(images?.get(position)?.imagePath)
                .a(
                    e.d.a.q.f().d(k.a_4)
                        .l(z.h.c.a.c.b(mContext, R.drawable.gallery_default_image))
                        .g(z.h.c.a.c.b(mContext, R.drawable.gallery_default_image))
                )
                .y(object : e.d.a.q.j.b(imgDisplay) {

                    override fun d(resource: Bitmap, transition: d<in Bitmap>?) {
                        super.d(resource, transition)
                        // Zoom is enabled only once a bitmap has been delivered.
                        imgDisplay.zoomEnabled = true
                    }
                })
            container.addView(viewLayout)
        } catch (ex: Exception) {
            ex.message
        }
        return viewLayout
    }

    override fun a(container: ViewGroup, position: Int, `object`: Any) {
        try {
            // The key is the inflated root. If it isn't a RelativeLayout, the cast fails and the
            // view stays in the container.
            container.removeView(`object` as RelativeLayout)
        } catch (ex: Exception) {
            ex.message
        }
    }
}
