package app.download

import io.reactivex.t_2
import java.io.File

abstract class DownloadObserver : t_2<DownloadInfo> {

    /**
     * An event carrying a file counts as completion; only events without one reach onProgress.
     */
    override fun onNext(t: DownloadInfo) {
        t.file?.let { file ->
            onFileDownloaded(file)
        } ?: run {
            onProgress(t.progress)
        }
    }

    /**
     * Completion is reported through onFileDownloaded instead.
     */
    override fun onComplete() {
    }

    abstract fun onProgress(progress: Int)

    abstract fun onFileDownloaded(file: File)

}
