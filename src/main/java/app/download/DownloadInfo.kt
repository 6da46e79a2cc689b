/*
 * One download event: a percent from 0 to 100, with the saved file only on the final event.
 */
package app.download

import java.io.File

data class DownloadInfo(val progress: Int, val file: File? = null)
