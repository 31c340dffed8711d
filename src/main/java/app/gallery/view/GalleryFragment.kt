/*
 * Shows a two-column staggered grid of gallery images fetched through a presenter. It switches a
 * ViewFlipper between loading, content and error children as the presenter calls back through the
 * GalleryView methods. onCreate builds the presenter and its model before any view exists.
 * onCreateView then finds the views and installs an empty adapter, and onViewCreated starts the
 * first request. The refresh icon repeats that request while the host activity is still usable,
 * and showImages swaps in a fresh adapter holding the result.
 */
package app.gallery.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.AnalyticsLogger
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.base.BaseFragment
import app.config.AppConfig
import app.gallery.adapter.GalleryAdapter
import app.gallery.presenter.GalleryPresenter
import app.gallery.presenter.GalleryPresenterContract
import app.gallery.view2.GalleryView
import app.ui.binding.FlipperBinding
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.gallery.beans.Images
import com.tcs.marathonproduct.gallery.model.GalleryModel

class GalleryFragment: BaseFragment(),GalleryView,View.OnClickListener {

    lateinit var viewFlipperGallery: ViewFlipper
    lateinit var rvGallery: RecyclerView
    lateinit var tvErrorMessage: TextView
    lateinit var ivRefresh: ImageView
    /**
     * Held as the contract type and nullable, so loadGallery sends no request while it is null.
     */
    var presenter : GalleryPresenterContract? = null
    var binding: FlipperBinding? = null

    lateinit var layoutManager: StaggeredGridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHostActivity(activity as Activity)
        // Presenter and model are wired to each other here, once per fragment instance, before
        // onCreateView runs.
        val galleryPresenter = GalleryPresenter(this)
        galleryPresenter.model = GalleryModel(galleryPresenter)
        presenter = galleryPresenter
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view : View = inflater.inflate(R.layout.fragment_media_gallery, container, false)
        val binding = FlipperBinding.bind(view)
        this.binding = binding
        val rootView = binding.root

        viewFlipperGallery = rootView.findViewById(R.id.view_flipper_gallery)
        rvGallery = rootView.findViewById(R.id.rv_gallery)
        // An adapter with no images is set at once so the grid has an adapter before any result
        // arrives; showImages replaces it later.
        rvGallery.adapter = GalleryAdapter(getHostActivity())
        // Two columns, scrolling vertically; items of different heights pack into the shorter
        // column.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvGallery.layoutManager = layoutManager
        tvErrorMessage = rootView.findViewById(R.id.tv_common_error_message)
        ivRefresh = rootView.findViewById(R.id.iv_common_refresh);
        ivRefresh.setOnClickListener(this)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadGallery()
    }

    fun loadGallery(){
        // Child 1 is the same child showContent displays; showLoading uses child 0 and showError
        // uses child 2.
        viewFlipperGallery.displayedChild = 1
        presenter?.let { galleryPresenter ->
            val baseUrl = AppConfig.baseUrl
            // With no host activity or no stored value, the default below is used.
            val storedValue = getHostActivity()?.let { PreferenceStore.getStoredValue(it, AppConfig.requestParamKey) }
            // fall back to the default when the stored value is not valid
            val requestParam = if (EmailHelper.hasContent(storedValue)) storedValue else AppConfig.defaultRequestParam
            // The request always carries the base URL, the fixed "gallery" argument and the chosen
            // parameter.
            galleryPresenter.requestGallery(baseUrl, "gallery", requestParam)
        }
    }

    override fun onResume() {
        super.onResume()
        // Log Media Gallery Screen Recording
        if(NetworkUtils.isNetworkAvailable(getHostActivity()))
            AnalyticsLogger.logScreen(getHostActivity(), ScreenName.AndroidGalleryScreen)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.iv_common_refresh) {
            // Stays false unless the host activity exists and is not finishing, so a tap during
            // teardown starts no request.
            var isValidContext = false
            val hostActivity = getHostActivity()
            if (hostActivity != null) {
                try {
                    if (!hostActivity.isFinishing)
                        isValidContext = true
                } catch (e: Exception) {
                    // the activity state could not be read, so no reload
                }

            }
            if (isValidContext) {
                loadGallery()
            }
        }
    }



    override fun showError(errorMessage: String?) {
        viewFlipperGallery.displayedChild = 2
        // The message is shown as given, on the error child selected just above.
        tvErrorMessage.text = errorMessage
    }

    override fun showLoading() {
        viewFlipperGallery.displayedChild = 0
    }


    override fun showContent() {
        viewFlipperGallery.displayedChild = 1
    }

    override fun showImages(mediaGalleryResponse: ArrayList<Images>)
    {
        // A new adapter is built for each result instead of updating the old one, so the grid is
        // bound again from its first item.
        rvGallery.adapter = GalleryAdapter(mediaGalleryResponse, getHostActivity())
        // A new layout manager replaces the one from onCreateView, so scrolling starts again from
        // the top, and the field is pointed at it.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvGallery.layoutManager = layoutManager
    }
}
