package com.dravetec.casting

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The full-screen cast controls that the cast notification and mini controller open.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
