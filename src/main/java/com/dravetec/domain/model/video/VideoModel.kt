/*
 * Wraps a raw video map, an ad tag map and a token, reads id fields out of the map on each access,
 * and compares models by all three values.
 */
package com.dravetec.domain.model.video

import org.json.JSONObject

class VideoModel(val videoObject: Map<String, Any?>?, val adTag: Map<String, Any?>?, val bcAuthToken: String?) {
  /**
   * The safe cast gives null when the key is absent or holds a value that is not a String, such as
   * a number.
   */
  val accountId: String?
    get() = videoObject?.get("account_id") as? String
  val id: String?
    get() = videoObject?.get("id") as? String
  fun toJsonObject(): JSONObject? = videoObject?.let {
        JSONObject(it)
    }
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VideoModel) return false
    if (videoObject != other.videoObject) return false
    if (adTag != other.adTag) return false
    if (bcAuthToken != other.bcAuthToken) return false
    return true
  }
  /**
   * Uses the same three fields as equals, so equal models hash alike; when all three are null, the
   * result is 0.
   */
  override fun hashCode(): Int {
    var result = videoObject?.hashCode() ?: 0
    result = 31 * result + (adTag?.hashCode() ?: 0)
    result = 31 * result + (bcAuthToken?.hashCode() ?: 0)
    return result
  }
  override fun toString(): String = "VideoJson(videoObject=$videoObject, adTag=$adTag, bcAuthToken=$bcAuthToken)"
  companion object
}
