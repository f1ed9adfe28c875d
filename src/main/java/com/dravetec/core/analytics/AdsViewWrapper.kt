package com.dravetec.core.analytics

import android.view.View

/**
 * The view ads are shown in, with the views laid over it, for viewability measurement.
 */
class AdsViewWrapper(val adView: View?, val obstructions: List<View> = emptyList())
