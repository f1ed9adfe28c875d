package com.dravetec.downloads

import com.dravetec.core.downloads.DownloadState
import com.dravetec.core.downloads.VideoDownloadStatus
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.model.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class DownloadsImpl {
  class ProcessVideoDownloadCoroutine(
      private val video: Video,
      private val index: DownloadsImpl,
      private val bcId: String
  ) {
    /**
     * Clear content goes straight to fetchVideoStatus; protected content reaches it only after
     * checkLicense returns true.
     */
    suspend fun process() {
      if (video.isClearContent) {
        index.fetchVideoStatus(video)
      } else {
        // Protected content needs its license downloaded before continuing
        val result = withContext(index.coroutineContext) { index.checkLicense(video) }
        if (result) {
          index.fetchVideoStatus(video)
        } else {
          // On license failure bcId leaves the queue and subscriptions before Failed is reported,
          // so it is no longer tracked as pending.
          index.queuedIds.remove(bcId)
          index.subscriptions.remove(bcId)
          index.setStatus(bcId, DownloadState.Failed(Exception("License download failed")))
        }
      }
    }
  }

  /**
   * The pause result is only logged; neither outcome changes any download state.
   */
  class PauseDownloadCallback : OfflineCallback<Int> {
    override fun onSuccess(i: Int?) {
      AppLogger.logDebug(
          javaClass.simpleName,
          " pauseVideoDownload success - $i")
    }

    override fun onFailure(error: Throwable?) {
      AppLogger.logError(javaClass.simpleName, " pauseVideoDownload error - $error")
    }

  }

  class BooleanDownloadFlow(
      private val action: Flow<Boolean>
  ) : Flow<Boolean> {
    /**
     * Forwards each value from action unchanged and in order.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      action.collect(
          object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
              collector.emit(value)
            }
          }
      )
    }
  }

  class VideoStatusFlow2(
      private val action: Flow<Pair<String, DownloadState>>,
      private val index: DownloadsImpl
  ) : Flow<VideoDownloadStatus<ContentModel>> {
    override suspend fun collect(collector: FlowCollector<VideoDownloadStatus<ContentModel>>) {
      action.collect(
          object : FlowCollector<Pair<String, DownloadState>> {
            override suspend fun emit(value: Pair<String, DownloadState>) {
              // A pair whose id findById cannot resolve is dropped, so collectors see only
              // statuses paired with content.
              val videoData = index.findById(value.first)
              val videoWithStatus = videoData?.let {
                VideoDownloadStatus(it, value.second)
              }
              videoWithStatus?.let { collector.emit(it) }
            }

          }
      )
    }
  }
}
