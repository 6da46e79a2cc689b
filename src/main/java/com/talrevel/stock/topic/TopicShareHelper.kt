/*
 * Saves a screenshot of a WebView with a fixed image added below it as a JPEG in DCIM, then
 * registers the file with the media store. saveWebPageScreenshot first asks for storage
 * permissions. When they are granted, captureAndSave draws the WebView into a bitmap on the
 * calling thread. saveBitmapToGallery then merges and writes the image on the IO scheduler, and
 * ShareSaveObserver shows the result toast on the main thread. When they are denied,
 * onStoragePermissionResult either opens the permission settings or shows a toast.
 */
package com.talrevel.stock.topic

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.WebView
import app.ui2.FileUtils
import com.yanzhenjie.permission.AndPermission
import com.talrevel.stock.R
import com.talrevel.stock.tool.ToastTool
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import io.reactivex.android.schedulers.AndroidSchedulers
import util.Logger2
import io.reactivex.schedulers.Schedulers
class TopicShareHelper {

    companion object {

        /**
         * Both external storage permissions, write and read, are requested together.
         */
        fun saveWebPageScreenshot(activity: Activity, webView: WebView) {
            val perms = listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            AndPermission.with(activity)
                .runtime()
                .permission(*perms.toTypedArray())
                .onGranted { list -> captureAndSave(webView, activity, list) }
                .onDenied { list -> onStoragePermissionResult(activity, list) }
                .start()
        }

        private fun captureAndSave(webView: WebView, activity: Activity, perms: List<String>) {
            // The WebView is drawn here, before subscribeOn, so only the merging and file work
            // move to the IO thread.
            val captured = captureWebView(webView)
            Observable.create<Boolean> { emitter ->
                saveBitmapToGallery(activity, captured, emitter)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareSaveObserver())
        }

        /**
         * Even on denial, the permissions are checked again. If they are held, or denied for good,
         * a setup request is started; otherwise a toast is shown.
         */
        private fun onStoragePermissionResult(activity: Activity, perms: List<String>) {
            if (AndPermission.hasPermissions(activity, *perms.toTypedArray())
                || AndPermission.hasAlwaysDeniedPermission(activity, perms)) {
                // Opens the runtime permission settings screen with request code 0.
                AndPermission.with(activity).runtime().setting().start(0)
            } else {
                ToastTool.showToast("授权失败，无法执行该功能！")
            }
        }

        private fun captureWebView(webView: WebView): Bitmap {
            // The content height is scaled to pixels; with contentHeight 2000, scale 2.625 and
            // width 1080 this gives a 1080×5250 ARGB_8888 bitmap of 22,680,000 bytes, and a width
            // or height of 0 makes createBitmap throw.
            val scale = webView.scale
            val viewWidth = webView.getWidth()
            val contentHeight = webView.getContentHeight()
            val fullHeight = (contentHeight * scale).toInt()
            val saved = Bitmap.createBitmap(viewWidth, fullHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(saved)
            webView.draw(canvas)
            return saved
        }

        /**
         * Runs on the IO scheduler. Storage not being mounted or the file write failing emits false.
         */
        private fun saveBitmapToGallery(activity: Activity, topBitmap: Bitmap, emitter: ObservableEmitter<Boolean>) {
            // The bottom image is decoded from resources and merged on every call, before the
            // storage check.
            val bottomBitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.quote_share)
            val result = mergeBitmaps(topBitmap, bottomBitmap)
            if (!FileUtils.isExternalStorageMounted()) {
                emitter.onNext(false)
                return
            }
            // mkdir creates only the final DCIM folder, not any missing parent folder.
            val dir = Environment.getExternalStorageDirectory().absolutePath + "/DCIM"
            val dirFile = File(dir)
            if (!dirFile.exists()) dirFile.mkdir()
            // File names come from the current time in milliseconds.
            val fileName = "IMG_${System.currentTimeMillis()}.jpeg"
            val file = File(dir, fileName)
            try {
                val fos = FileOutputStream(file)
                // If mergeBitmaps returned null, compress is skipped and the file stays empty.
                result?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush(); fos.close()
            } catch (e: FileNotFoundException) { e.printStackTrace(); emitter.onNext(false); return } catch (e: IOException) { e.printStackTrace(); emitter.onNext(false); return }
            try {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DATA, file.absolutePath)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }
                // The file is registered by its absolute path in the DATA column.
                activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } catch (e: FileNotFoundException) { e.printStackTrace() }
            // The scan runs asynchronously, and its callback only logs the path and uri.
            MediaScannerConnection.scanFile(activity, arrayOf(file.absolutePath), arrayOf("image/jpeg")) { path, uri ->
                logScanResult(path, uri)
            }
            // True is emitted once the file is written, whatever the insert or scan does; no
            // onComplete follows.
            emitter.onNext(true)
        }

        // Stacks the bottom image under the top one, scaling it to the top image's width
        fun mergeBitmaps(top: Bitmap, bottom: Bitmap): android.graphics.Bitmap? {
            // Returns null when either bitmap is recycled. For example, a 1080-wide top and a
            // 720×240 bottom scale the bottom to 240 / 720 × 1080 = 360 px high, so the result is
            // top.height + 360 px tall.
            if (top.isRecycled || bottom.isRecycled) return null
            val targetWidth = top.width
            var scaledBottom = bottom
            if (targetWidth != bottom.width) {
                val scaledHeight = (bottom.height.toFloat() / bottom.width * targetWidth).toInt()
                scaledBottom = Bitmap.createScaledBitmap(bottom, targetWidth, scaledHeight, false)
            }
            val totalHeight = top.height + scaledBottom.height
            val result = Bitmap.createBitmap(targetWidth, totalHeight, Bitmap.Config.ARGB_8888)
            val canvas = android.graphics.Canvas(result)
            val topRect = android.graphics.Rect(0, 0, top.width, top.height)
            val botRect = android.graphics.Rect(0, 0, scaledBottom.width, scaledBottom.height)
            val destRect = android.graphics.Rect(0, top.height, targetWidth, totalHeight)
            // The top image is drawn unscaled at the origin, because its source and destination
            // rectangles are the same.
            canvas.drawBitmap(top, topRect, topRect, null)
            canvas.drawBitmap(scaledBottom, botRect, destRect, null)
            return result
        }

        /**
         * Maps each emitted Boolean to a "保存成功" or "保存失败" toast; errors are only printed, and the
         * subscription is not kept.
         */
        class ShareSaveObserver : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(o: Boolean) {
                showSaveResult(o)
            }
            fun showSaveResult(saved: Boolean) {
                ToastTool.showNewToast("保存" + (if (saved) "成功" else "失败"))
            }
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
            override fun onComplete() {}
        }

        /**
         * Logs the scanned path and the uri from the media scanner.
         */
        private fun logScanResult(path: String?, uri: Uri?) {
            Logger2.log("save", "$path ----- $uri")
        }
    }
}
