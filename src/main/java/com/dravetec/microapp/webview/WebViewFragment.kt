package com.dravetec.microapp.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dravetec.microapp.databinding.WebViewBinding

/**
 * The "browser" screen: shows the page at the content URL it was opened with.
 */
class WebViewFragment : Fragment() {

    private var binding: WebViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.webView?.apply {
            // Links on the page open in this view, not in another app.
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString(CONTENT_URL_KEY).orEmpty())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val CONTENT_URL_KEY = "content_url"

        fun newInstance(contentUrl: String): WebViewFragment =
            WebViewFragment().apply { arguments = bundleOf(CONTENT_URL_KEY to contentUrl) }
    }
}
