/*
 * Fills each Facebook feed row from a FacebookFeedsData item: an optional picture loaded with
 * Glide, a like count, message or link text, a relative or reformatted creation time, and a share
 * count. Binding uses context for Glide, the Activity cast and TimeAgo. It is supplied by the
 * two-argument constructor or set through the public field. Each bind also installs a
 * FacebookFeedClickListener that gets this adapter and the row's item. FeedViewHolder looks up a
 * row's views once and reuses them when the row is recycled.
 */
package app.social.facebook

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EmailHelper
import app.analytics.TimeAgo
import com.bumptech.glide.Glide
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.social.facebook.beans.FacebookFeedsData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class FacebookFeedAdapter : RecyclerView.Adapter<FacebookFeedAdapter.FeedViewHolder> {
    /**
     * The caller's list is stored itself, not copied, so the adapter reads that same list object.
     */
    private var mFbBeanList: java.util.ArrayList<FacebookFeedsData>
    /**
     * Binding a picture or a date dereferences this with !!. When it is null, those steps fail
     * inside their try blocks: the picture visibility stays as it was and the date falls back to
     * the raw string.
     */
    @JvmField var context: Context? = null

    /**
     * The no-argument constructor leaves the list empty, so no row binds while context is null.
     */
    constructor() {
        mFbBeanList = ArrayList()
    }

    constructor(context: Context, fbBeanList: java.util.ArrayList<FacebookFeedsData>) {
        this.context = context
        mFbBeanList = fbBeanList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val itemLayoutView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_social_facebook_layout, parent, false)
        return FeedViewHolder(itemLayoutView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val fbGetterSetter = mFbBeanList[position]
        // Any failure here, such as a null or non-Activity context, is caught. pictureView then
        // keeps whatever visibility the recycled row had.
        try {
            if (EmailHelper.hasContent(fbGetterSetter.picture)) {
                fbGetterSetter.picture.toString()
                Glide.with(context!!)
                    .load(fbGetterSetter.picture)
                    .into(holder.pictureView)
                val displayMetrics = DisplayMetrics()
                ((context ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")) as Activity).windowManager.defaultDisplay.getMetrics(
                    displayMetrics
                )
                holder.pictureView.scaleType = ImageView.ScaleType.FIT_XY
                holder.pictureView.visibility = View.VISIBLE
            } else {
                holder.pictureView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.message
        }
        fbGetterSetter.likes
        // A null total shows the common zero string; otherwise the number itself, so 12 likes
        // shows "12". Both branches make the count and its layout visible.
        if (fbGetterSetter.likes.summary.totalCount == null) {
            holder.shareCountView.setText(R.string.common_zero)
            holder.shareCountView.visibility = View.VISIBLE
            holder.shareLayout.visibility = View.VISIBLE
        } else if (fbGetterSetter.likes.summary.totalCount != null) {
            val shareCount = fbGetterSetter.likes.summary.totalCount.toString()
            holder.shareCountView.text = shareCount
            holder.shareCountView.visibility = View.VISIBLE
            holder.shareLayout.visibility = View.VISIBLE
        }
        // The message text takes priority. An empty or null message falls back to the link when
        // EmailHelper reports content; with neither, the description is hidden.
        if (fbGetterSetter.message != null && fbGetterSetter.message != "") {
            holder.descriptionView.text = fbGetterSetter.message
            "onBindViewHolder: " + Html.fromHtml(fbGetterSetter.message)
            holder.descriptionView.visibility = View.VISIBLE
        } else if (EmailHelper.hasContent(fbGetterSetter.link)) {
            fbGetterSetter.link.toString()
            holder.descriptionView.text = fbGetterSetter.link
            holder.descriptionView.visibility = View.VISIBLE
        } else {
            holder.descriptionView.visibility = View.GONE
        }

        if (fbGetterSetter.createdTime != null && fbGetterSetter.createdTime != "") {
            // stays true unless a formatted date has been set below
            var exception = true
            try {
                @SuppressLint("SimpleDateFormat") val fmt = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssz",
                    Locale.getDefault()
                )
                // Parses the timestamp with a trailing zone in the device locale. A parse failure
                // jumps to the outer catch, which leaves the raw string as the date.
                val d = fmt.parse(fbGetterSetter.createdTime.toString())
                val calendar = Calendar.getInstance()
                val curdate = calendar.time

                // A post in the past gets relative text: one created 90 seconds ago gives 90000
                // ms, above 0, so TimeAgo's text is used. Equal or future times go to the second
                // format.
                if (curdate.time - d!!.time > 0) {
                    val time = TimeAgo(curdate, d, context!!)
                    val twStringJavaTime = time.text
                    // A null TimeAgo text leaves the flag set, so the raw string is shown below.
                    if (twStringJavaTime != null) {
                        holder.dateView.text = twStringJavaTime
                        exception = false //date is proper so no need to format
                    }
                } else {
                    try {
                        val dateFormat = SimpleDateFormat(
                            "EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH
                        )
                        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                        // On success, the item's createdTime is overwritten with the parsed Date's
                        // toString form, so later binds of this item start from that text.
                        fbGetterSetter.createdTime = dateFormat.parse(
                            fbGetterSetter
                                .createdTime.toString()
                        ).toString()
                        holder.dateView.text = fbGetterSetter.createdTime
                        exception = false
                    } catch (e: Exception) {
                        e.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (exception) {
                holder.dateView.text = fbGetterSetter.createdTime
            }
            holder.dateView.visibility = View.VISIBLE
        } else {
            holder.dateView.visibility = View.GONE
        }
        holder.contentLayout.setOnClickListener(FacebookFeedClickListener(this@FacebookFeedAdapter, fbGetterSetter))
        if (!fbGetterSetter.createdTime.isNullOrEmpty()) holder.dateView.visibility = View.VISIBLE
        // The share count is shown as given; a missing shares object or count shows the zero
        // string.
        if (fbGetterSetter.shares != null && fbGetterSetter.shares.count != null) {
            holder.shareCountsView.text = fbGetterSetter.shares.count
        } else {
            holder.shareCountsView.setText(R.string.common_zero)
        }
    }

    override fun getItemCount(): Int {
        return if (!mFbBeanList.isEmpty()) mFbBeanList.size else 0
    }

    /**
     * Looks up and casts each view once per inflated row. If the layout's views differ in type,
     * the matching cast throws.
     */
    class FeedViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val descriptionView: TextView
        val dateView: TextView
        val pictureView: ImageView
        val shareCountView: TextView
        val shareLayout: LinearLayout
        val shareCountsView: TextView
        val contentLayout: LinearLayout

        init {
            dateView = v.findViewById<View>(R.id.tv_date) as TextView
            descriptionView = v.findViewById<View>(R.id.tv_description) as TextView
            shareCountView = v.findViewById<View>(R.id.tv_share_count) as TextView
            pictureView = v.findViewById<View>(R.id.iv_fbdetail) as ImageView
            shareLayout = v.findViewById<View>(R.id.ll_share_fb_post) as LinearLayout
            contentLayout = v.findViewById<View>(R.id.ll_row_content_facebook) as LinearLayout
            shareCountsView = v.findViewById<View>(R.id.tv_share_counts) as TextView
        }
    }
}
