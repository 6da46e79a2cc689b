/*
 * Turns download events into two callbacks: an event carrying a file goes to onFileDownloaded, and
 * any other goes to onProgress with its percent. Subclasses still supply onSubscribe and onError.
 */
package app.download

import io.reactivex.Observer
import java.io.File

abstract class DownloadObserver : Observer<DownloadInfo> {

    override fun onNext(t: DownloadInfo) {
        t.file?.let { file ->
            onFileDownloaded(file)
        } ?: run {
            onProgress(t.progress)
        }
    }

    override fun onComplete() {
    }

    abstract fun onProgress(progress: Int)

    abstract fun onFileDownloaded(file: File)

}
