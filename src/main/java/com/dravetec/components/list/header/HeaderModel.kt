package com.dravetec.components.list.header

import android.os.Parcelable

/**
 * The model a list header is built from; its kind is named by [HeaderViewType].
 */
interface HeaderModel : Parcelable
