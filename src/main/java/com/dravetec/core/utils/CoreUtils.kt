package com.dravetec.core.utils

/** The core utilities, as the feature modules' definitions name them. */
typealias CoreUtils = AppUtils
