/*
 * Downloads a URL to a file with OkHttp and reports the work as an RxJava stream of DownloadInfo
 * events. A single shared manager builds the calls. Each subscription to downloadTo runs
 * startDownload, which may skip the network when the file is already there. Otherwise it enqueues
 * the call and streams the body to disk, emitting progress and then a final event that carries the
 * file. download picks a file name and a directory under external storage, then uses downloadTo.
 */
package app.download

import android.os.Environment
import app.network.HttpClientProvider.okhttpclient
import com.talrevel.stock.MyApplication
import com.talrevel.stock.fund.util.FileNameUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import kotlin.math.max
import kotlin.math.min
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadManager2 private constructor() {

    companion object {

        private val CORE_COUNT = Runtime.getRuntime().availableProcessors()

        /**
         * The value is held between 3 and 5, e.g. 8 cores give min(7, 5) = 5 and 2 cores give
         * max(3, 1) = 3.
         */
        private val POOL_SIZE = max(3, min(CORE_COUNT.dec(), 5))

        private val DEFAULT_POOL_SIZE = POOL_SIZE

        @Volatile
        @JvmField
        internal var instance: DownloadManager2? = null

        /**
         * Double-checked locking: the field is volatile, and it is tested again inside the lock,
         * so two threads racing on first use still get one instance.
         */
        @JvmStatic
        fun getInstance(): DownloadManager2 {
            if (instance == null) {
                synchronized(DownloadManager2::class.java) {
                    if (instance == null) {
                        instance = DownloadManager2()
                    }
                }
            }
            return instance!!
        }

        /**
         * Runs on subscription and pushes every result through the emitter: at most one early
         * success, or progress, then success or an error.
         */
        private fun startDownload(
                destFileDir: String,
                destFileName: String,
                manager: DownloadManager2,
                url: String,
                emitter: ObservableEmitter<DownloadInfo>,
        ) {
            val dir = File(destFileDir)
            if (!dir.exists()) {
                // The result of mkdirs is not checked; a directory that cannot be made shows up
                // later as an error when the file is opened.
                dir.mkdirs()
            }
            val destFile = File(dir, destFileName)
            // a file of more than 1 KB is taken as already downloaded
            if (destFile.exists() && destFile.length() > 1024L) {
                emitter.onNext(DownloadInfo(100, destFile))
                emitter.onComplete()
                return
            }

            // When buildCall returns null, nothing is enqueued and the emitter gets no event.
            manager.buildCall(url)?.let { call ->
                emitter.setCancellable { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // tryOnError drops the error when the subscriber has already disposed,
                        // instead of sending it to RxJava's global error handler.
                        emitter.tryOnError(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val buf = ByteArray(2048)
                        var len = 0
                        var per = 0L
                        var input: InputStream? = null
                        var out: FileOutputStream? = null
                        try {
                            // A null body throws here, and the catch below turns that into an
                            // error event like any other.
                            val body = response.body!!
                            if (!response.isSuccessful) {
                                throw IOException("HTTP ${response.code}")
                            }
                            input = body.byteStream()
                            // When the length is unknown (-1), the loop emits no progress, and
                            // only the final 100 event is sent.
                            val total = body.contentLength()
                            out = FileOutputStream(destFile)
                            while (input.read(buf).also { len = it } != -1) {
                                out.write(buf, 0, len)
                                per += len
                                // One event per read of up to 2048 bytes when the length is known;
                                // e.g. 512 of 2048 bytes gives 25.
                                if (total > 0) {
                                    emitter.onNext(DownloadInfo(
                                            (per.toFloat() * 1.0f / total * 100).toInt()))
                                }
                            }
                            out.flush()
                            // This event and the one before it may both say 100; only this one
                            // carries the file.
                            emitter.onNext(DownloadInfo(100, destFile))
                            emitter.onComplete()
                        } catch (e: Exception) {
                            // A non-null output means the file was opened, so a partial file is
                            // removed and a later call cannot take it as complete.
                            if (out != null) {
                                destFile.delete()
                            }
                            emitter.tryOnError(e)
                        } finally {
                            try {
                                input?.close()
                                out?.close()
                            } catch (e: IOException) {
                                // close failures are ignored
                            }
                        }
                    }
                })
            }
        }

    }

    private val pendingQueue: Lazy<ArrayDeque<Any>> = lazy { ArrayDeque<Any>() }

    private val client: OkHttpClient = okhttpclient()

    /**
     * A null URL gives null. A malformed one makes Request.Builder.url throw, and inside
     * Observable.create that reaches the subscriber as an error.
     */
    fun buildCall(url: String?): Call? {
        return url?.let {
            val request = Request.Builder().url(it).build()
            request?.let {
                client.newCall(it)
            }
        }
    }

    fun download(url: String): Observable<DownloadInfo> {
        // The extension is the text after the last "." of the last path segment, e.g. "pdf"; with
        // no ".", idx is -1 and the whole segment is used.
        val path = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val idx = path.lastIndexOf(".")
        val fileName = "${FileNameUtil.fromUrl(url)}.${path.substring(idx + 1)}"
        return downloadTo(url, Environment.getExternalStorageDirectory().toString() + File.separator + MyApplication.getInstance().packageName + File.separator, fileName)
    }

    fun downloadTo(url: String, destFileDir: String, destFileName: String): Observable<DownloadInfo> {
        // The Observable is cold: nothing starts until subscription, and each subscriber starts
        // its own download into the same path.
        return Observable.create { emitter ->
            startDownload(destFileDir, destFileName, this, url, emitter)
        }
    }

}
