/*
 * A reply input bar that switches between the system soft keyboard and an emoji panel sized to the
 * keyboard's measured height, keeps one draft per topic or reply, and posts the reply with an
 * optional picture and @-mentions. show loads the draft and opens the keyboard; close either saves
 * the draft or discards it. The photo, friend and fund buttons hide the keyboard and, after 100
 * ms, open a dialog or another activity. Those results come back through onActivityResult under
 * request codes 101–104, which update the text or the draft and then reopen the keyboard. Sending
 * runs the upload on a one-thread executor, and the main-thread handler reacts to message 0
 * (finished) or 1 (error).
 */
package com.talrevel.stock.keybord

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import app.binding.KeyboardInputBinding
import app.core.JsonParser
import app.face.EmojiSpanner
import app.face.FacePanel
import com.talrevel.stock.quotes.dialog.BottomDialog
import display.SystemBarUtils
import app.ui2.StatusBarHelper

import com.yanzhenjie.permission.AndPermission
import com.talrevel.stock.R
import com.talrevel.stock.ImagePagerActivity
import com.talrevel.stock.SearchGeniusActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.DraftLocalData
import com.talrevel.stock.data.entity.DynamicRecommandGenius
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DraftStorage
import com.talrevel.stock.data.manager.TypedRequestSender
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.FundSearchActivity
import com.talrevel.stock.tool.ToastTool

import util3.BitmapUtils2 as ImageOrientationUtils
import util3.BitmapUtils3 as BitmapFileUtils
import util3.FileUploader
import util.ContextUtils

import java.io.File
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 软件盘
 */
class SoftKeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * 输入监听
     */
    private var listener: OnSoftContainerChangeListener? = null

    /**
     * 图片来源选择框
     */
    private var topicDialog: BottomDialog? = null
    /**
     * One worker thread and a SynchronousQueue mean a task has nowhere to wait. A send while an
     * upload is still running is rejected by ThreadPoolExecutor's default policy with an
     * exception, which the send click catches and turns into message 1. The executor is only
     * created on the first send.
     */
    private val executor by lazy { ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>()) }

    /**
     * 处理消息
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the UI work after an upload happens on the UI thread. The
        // handler is passed to the uploader, and the send click also posts message 1 to it.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Clears the draft under the key used everywhere else (reply id if set, else
                    // topic id), because the close(true) done at send time saved one.
                    DraftStorage.clearDrafts(replayId ?: tid)
                    // close(false) swaps draftLocalData for a fresh empty draft instead of saving
                    // it again.
                    close(false)
                    // pendingType 0, 1 or 2 selects request 30, 35 or 45. Any other value sends no
                    // typed request, but task 46 and onSendFinished still run.
                    when (TypedRequestSender.pendingType) {
                        0 -> {
                            TypedRequestSender.sendTypedRequest(30, tid, replayId)
                        }
                        1 -> {
                            TypedRequestSender.sendTypedRequest(35, tid, replayId)
                        }
                        2 -> {
                            TypedRequestSender.sendTypedRequest(45, tid, replayId)
                        }
                    }
                    AppNavigator.submitTask(46, null)
                    listener?.onSendFinished()
                }
                1 -> {
                    // The error message comes from the message's data bundle under "message".
                    // Without it, a generic network-check toast is shown.
                    var message: String? = msg.data.getString("message")
                    if (message != null) {
                        ToastTool.showNewToast(message)
                    } else {
                        ToastTool.showNewToast("请检测网络状态")
                    }
                }
                else -> {
                }
            }
        }
    }
    /**
     * 草稿
     */
    private lateinit var draftLocalData: DraftLocalData

    /**
     * 软键盘管理类
     */
    private var inputMethodManager: InputMethodManager? = null

    /**
     * 软键盘数据
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * 是否存在导航栏
     */
    private var isNavigationBarShow = false
    /**
     * 表情面板是否初始化
     */
    private var isFaceMenuInit = false
    /**
     * lateinit fields assigned only in getImageFromCamera, so the camera result branch depends on
     * that method having run first in this view's life.
     */
    private lateinit var photoFile: File
    private lateinit var photoPath: String
    /**
     * Thumbnail currently shown in ivTopicSelect. recycleBitmap releases it before a replacement
     * is decoded and when the bar closes.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * Topic id passed to show. It is sent with every post and is the draft key when there is no
     * reply id.
     */
    private lateinit var tid: String
    /**
     * Reply target, or null when answering the topic itself. When set, it takes precedence over
     * tid as the draft key.
     */
    private var replayId: String? = null
    private lateinit var binding: KeyboardInputBinding
    private lateinit var activity: SystemBasicActivity

    /**
     * The binding is attached to this view. The host context must unwrap to a SystemBasicActivity,
     * otherwise the cast throws.
     */
    init {
        binding = KeyboardInputBinding.inflate(LayoutInflater.from(context), this, true)
        activity = ContextUtils.unwrapActivity(context) as SystemBasicActivity
        setListener()
    }

    /**
     * Returns the current draft. draftLocalData is lateinit, so calling this before show or close
     * throws.
     */
    fun getDraft(): DraftLocalData {
        return draftLocalData
    }

    /**
     * 设置监听
     */
    private fun setListener() {
        // Tapping the field while the emoji panel is showing hides the panel and brings the
        // keyboard back.
        binding.etInput.setOnTouchListener { v, event ->
            this@SoftKeyboardView.etCommentTouched(v, event)
        }
        // Re-applies emoji spans after edits. Any setText made here runs this watcher again,
        // nested inside the current call.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            // schange is true when the trimmed text after an edit differs from the trimmed text
            // before it. Being a field, a nested setText pass overwrites it.
            private var schange = false
            private var before: String? = null
            override fun afterTextChanged(s: Editable) {
                val content = s.toString()
                // Send is enabled only while the field has at least one character.
                binding.tvSend.setEnabled(content.length > 0)
                val index = binding.etInput.selectionStart
                val frontStr = content.substring(0, index)
                val behindStr = content.substring(index)
                // 光标前存在未闭合的表情标记时，删除到 "[" 为止
                val i = frontStr.lastIndexOf("[")
                val j = frontStr.lastIndexOf("]")
                // i > j means text before the cursor has a "[" with no later "]". Example: "hi[sm"
                // with cursor 5 gives i=2, j=-1, so "[sm" is dropped, leaving "hi" with the cursor
                // at 2. The same happens right after typing a lone "[".
                if (i > j) {
                    val s1 = frontStr.substring(0, i)
                    val r = s1 + behindStr
                    binding.etInput.setText(EmojiSpanner.buildExpressionString(activity, r, binding.etInput.textSize))
                    binding.etInput.setSelection(i)
                }
                // The nested pass started by setText sees identical trimmed text on both sides, so
                // schange becomes false there and the recursion stops after one extra level.
                if (schange) {
                    // A blank previous text (first character typed, or text restored) puts the
                    // cursor at the end; otherwise the old cursor index is kept.
                    if (before == "") {
                        binding.etInput.setText(EmojiSpanner.buildExpressionString(activity, content, binding.etInput.textSize))
                        binding.etInput.setSelection(content.length)
                    } else {
                        binding.etInput.setText(EmojiSpanner.buildExpressionString(activity, content, binding.etInput.textSize))
                        binding.etInput.setSelection(index)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Trimming means whitespace-only edits, such as adding a trailing space to "ab",
                // do not count as a change and skip re-spanning.
                before = s.toString().trim()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // this.before is the watcher's field; the parameter named before is the
                // replaced-character count.
                schange = this.before != s.toString().trim()
            }
        })
        // Clicking the input row also closes the emoji panel and reopens the keyboard.
        binding.llInput.setOnClickListener {
            this@SoftKeyboardView.etCorrectionFaceMenuClicked(it)
        }
        binding.ivEmoj.setOnClickListener(this)
        binding.ivPhoto.setOnClickListener(this)
        binding.ivPrice.setOnClickListener(this)
        binding.ivFriend.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
        binding.tvSend.setOnClickListener(this)
        binding.ivTopicSelect.setOnClickListener(this)
        // Every later !! use of inputMethodManager and sharedPreferences relies on these being set
        // here, during init.
        inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        sharedPreferences = activity.getSharedPreferences("softKeyboard", Activity.MODE_PRIVATE)
        // The cached keyboard height is reset to 0 each time a view is built, so the first panel
        // opening measures it again.
        sharedPreferences!!.edit().putInt("softKeyboardHeight", 0).apply()
    }

    /**
     * Returning false leaves the touch to the EditText for focus and cursor placement.
     */
    private fun etCommentTouched(v: View, event: MotionEvent): Boolean {
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {

            }
            MotionEvent.ACTION_UP -> {
                if (binding.flSoftContainer.isShown) {
                    hideFaceMenu(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {

            }
            MotionEvent.ACTION_CANCEL -> {
                if (binding.flSoftContainer.isShown) {
                    hideFaceMenu(true)
                }
            }
            else -> {
            }
        }
        return false
    }

    private fun etCorrectionFaceMenuClicked(v: View) {
        if (binding.flSoftContainer.isShown) {
            hideFaceMenu(true)
        }

    }

    /**
     * Runs once, guarded by isFaceMenuInit in showSoftPanel, so only one listener is attached to
     * the panel.
     */
    private fun initFaceMenu() {
        FacePanel(activity, binding.emojiPanel.containerLayout).setFaceOpreateListener(object : FacePanel.FaceOperateListener {
            override fun onFaceSelected(e: SpannableString?) {
                if (e != null) {
                    val selectionIndex = binding.etInput.selectionStart
                    val beforeStr = binding.etInput.text.toString()
                    // An unknown cursor (-1) or a cursor at the end appends the span. Otherwise
                    // the span is inserted and the whole text re-spanned: "abc" with cursor 1 and
                    // "[x]" becomes "a[x]bc" with cursor 4.
                    if (selectionIndex < 0 || selectionIndex >= beforeStr.length) {
                        binding.etInput.append(e)
                    } else {
                        val frontStr = beforeStr.substring(0, selectionIndex)
                        val behindStr = beforeStr.substring(selectionIndex)
                        val r = frontStr + e + behindStr
                        binding.etInput.setText(
                                EmojiSpanner.buildExpressionString(activity, r, binding.etInput.textSize))
                        binding.etInput.setSelection(selectionIndex + e.length)
                    }
                }
            }

            // Backspace key of the emoji panel, doing nothing at position 0.
            override fun onDeleteClick() {
                val start = binding.etInput.selectionStart
                val text = binding.etInput.text.toString()
                if (start <= 0) {
                    return
                }
                // substring(start - 1) runs to the end of the text, so it equals "]" only when the
                // cursor is last and the last character is "]". Then everything from the last "["
                // is removed, e.g. "hi[ok]" becomes "hi"; any other case deletes one character.
                val s = text.substring(start - 1)
                if ("]" == s) {
                    val i = text.lastIndexOf("[")
                    binding.etInput.text.delete(i, start)
                } else {
                    binding.etInput.text.delete(start - 1, start)
                }
            }
        })
    }

    /**
     * The keyboard counts as visible whenever the measured height is nonzero.
     */
    private fun isSoftKeyboardVisibility(): Boolean {
        val height = getSoftKeyboardHeight()
        return height != 0
    }

    /**
     * 表情按钮
     */
    private fun etCorrectionEmojClicked() {
        if (binding.flSoftContainer.isShown) {
            binding.ivEmoj.setImageResource(R.drawable.new_topic_emoj)
            hideFaceMenu(true)
        } else {
            binding.ivEmoj.setImageResource(R.drawable.new_topic_emoj_click)
            if (isSoftKeyboardVisibility()) {
                showSoftPanel()
            } else {
                showSoftPanel()
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        // Closes the keyboard through the input field's window token.
        inputMethodManager!!.hideSoftInputFromWindow(binding.etInput.windowToken, 0)
    }

    /**
     * 选择好友按钮
     */
    private fun etCorrectionFriendClicked() {
        // The keyboard is hidden first and the launch delayed 100 ms so it is closed before the
        // friend search opens; its result returns as code 103.
        if (isSoftKeyboardVisibility()) {
            hideKeyboard()
        }
        handler.postDelayed(Runnable {
            activity.moveNextActivityForResult(SearchGeniusActivity::class.java, true, 103)
        }, 100)
    }

    private fun etCorrectionPhotoClicked() {
        // The dialog is built once. Every direct child of its content view gets this view as click
        // listener, which is how tvPhoto, tvChoose and tvCancel reach onClick.
        if (topicDialog == null) {
            topicDialog = BottomDialog(activity, R.layout.layout_new_topic_choose_dialog)
            val mGroup = topicDialog!!.getContentView()
            val n = mGroup.childCount
            for (i in 0 until n) {
                mGroup.getChildAt(i).setOnClickListener(this)
            }
        }
        if (isSoftKeyboardVisibility()) {
            hideKeyboard()
        }
        handler.postDelayed(Runnable { topicDialog?.show() }, 100)
    }

    /**
     * 选择基金按钮
     */
    private fun etCorrectionPriceClicked() {
        if (isSoftKeyboardVisibility()) {
            hideKeyboard()
        }
        handler.postDelayed(Runnable {
            // Fund search is started with request id -1 and type 2; the picked text comes back
            // under code 104 as "stockText".
            val requestContext = ActivityRequestContext()
            requestContext.setRequestID(-1)
            requestContext.setType(2)
            activity.moveActivityForResult(FundSearchActivity::class.java, requestContext, 104)
        }, 100)
    }

    /**
     * The keyboard height is the part of the decor view outside the visible frame, less the status
     * bar and, when flagged, the navigation bar. Example: decor 2000, status bar 60, visible 1100
     * gives 840; a 120 navigation bar makes it 720.
     */
    private fun getSoftKeyboardHeight(): Int {
        val r = Rect()
        val decorView = activity.window.decorView//DecorView即为activity的顶级View
        getWindowVisibleDisplayFrame(r)
        //获取屏幕的可见高度
        val screenHeight = r.bottom - r.top
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(activity)
        var softKeyboardHeight = decorView.height - statusBarHeight - screenHeight
        if (isNavigationBarShow) {
            softKeyboardHeight -= SystemBarUtils.navigationBarHeight(activity)
        }
        Log.e("TAG-di", "${decorView.height}--$screenHeight--$softKeyboardHeight")
        // Zero is returned without touching the cache, so measuring with the keyboard closed never
        // erases a stored height.
        if (softKeyboardHeight == 0) {
            return softKeyboardHeight
        }
        // Only a larger value is stored, so the cache holds the largest height seen since the
        // reset in setListener.
        if (getSoftKeyboardHeightLocalValue() < softKeyboardHeight) {
            sharedPreferences!!.edit().putInt("softKeyboardHeight", softKeyboardHeight).apply()
        }
        return softKeyboardHeight
    }

    private fun getSoftKeyboardHeightLocalValue(): Int {
        return sharedPreferences!!.getInt("softKeyboardHeight", 0)
    }

    /**
     * With a cached height, the keyboard is hidden and the panel takes its place. Without one, the
     * height is measured now, and the panel gets whatever that measurement returns.
     */
    private fun showSoftPanel() {
        var softKeyboardHeight = getSoftKeyboardHeightLocalValue()
        if (softKeyboardHeight == 0) {
            softKeyboardHeight = getSoftKeyboardHeight()
        } else {
            hideKeyboard()
        }
        binding.flSoftContainer.layoutParams.height = softKeyboardHeight
        binding.emojiPanel.containerLayout.layoutParams.height = softKeyboardHeight
        binding.flSoftContainer.visibility = View.VISIBLE
        if (!isFaceMenuInit) {
            isFaceMenuInit = true
            initFaceMenu()
        }
    }

    /**
     * 显示键盘
     *
     * @param needCheckHeight 是否需要获取弹出键盘的高度
     */
    private fun showKeyboard(needCheckHeight: Boolean) {
        // Focus is requested first because showSoftInput acts on the focused view.
        binding.etInput.requestFocus()
        inputMethodManager!!.showSoftInput(binding.etInput, 0)
        if (needCheckHeight) {
            // The 200 ms delay lets the keyboard finish opening before it is measured, which fills
            // the height cache used by showSoftPanel.
            handler.postDelayed(Runnable { getSoftKeyboardHeight() }, 200)
        }
    }

    /**
     * 关闭输入框
     *
     * @param isSaveDraft 是否保存草稿
     */
    fun close(isSaveDraft: Boolean) {
        // Keyboard, panel and the view itself are hidden before the draft is handled. The draft
        // text is read before setText("") clears the field.
        hideKeyboard()
        hideFaceMenu(false)
        this.visibility = View.GONE
        if (isSaveDraft) {
            // Called to prune mentions whose names no longer appear in the text; its JSON result
            // is not needed here.
            getFeature()
            // topicId is filled only when the draft has none yet.
            if (draftLocalData.topicId == null) {
                draftLocalData.topicId = replayId ?: tid
            }
            draftLocalData.content = binding.etInput.text.toString()
            DraftStorage.saveDraft(replayId ?: tid, draftLocalData)
        } else {
            // Not saving replaces the in-memory draft only; whatever DraftStorage already holds is
            // left as it is.
            draftLocalData = DraftLocalData()
        }
        binding.etInput.setText("")
        binding.ivTopicSelect.setImageBitmap(null)
        binding.rlImageSelect.visibility = View.GONE
        recycleBitmap()
        listener?.onVisibilityChanged(false)
    }

    /**
     * 隐藏面板
     */
    fun hideSoftContainer() {
        // Unlike hideFaceMenu, this zeroes both panel heights and always closes the keyboard
        // without reopening it.
        binding.ivEmoj.setImageResource(R.drawable.new_topic_emoj)
        binding.flSoftContainer.layoutParams.height = 0
        binding.emojiPanel.containerLayout.layoutParams.height = 0
        binding.flSoftContainer.visibility = View.GONE
        hideKeyboard()
    }

    /**
     * 隐藏表情面板
     *
     * @param needShowKeyboard 隐藏后是否弹出键盘
     */
    fun hideFaceMenu(needShowKeyboard: Boolean) {
        // Nothing happens when the panel is not shown, so needShowKeyboard has effect only if the
        // panel was visible.
        if (binding.flSoftContainer.isShown) {
            binding.flSoftContainer.visibility = View.GONE
            binding.ivEmoj.setImageResource(R.drawable.new_topic_emoj)
            if (needShowKeyboard) {
                showKeyboard(false)
            }
        }
    }

    /**
     * 拍照保存到本地
     */
    private fun getImageFromCamera() {
        // The photo goes into "app_cache" under the external storage root, named with the current
        // time in milliseconds.
        val status = Environment.getExternalStorageState()
        if (status == Environment.MEDIA_MOUNTED) {
            try {
                val filePath = Environment.getExternalStorageDirectory().absolutePath + "/app_cache"
                val file = File(filePath)
                if (!file.exists()) {
                    file.mkdir()
                }
                photoPath = filePath + "/app_temp" + System.currentTimeMillis() + ".jpg"
                photoFile = File(photoPath)
                // Delete-then-create leaves an empty file at the path for the camera app to write
                // into.
                photoFile.delete()
                if (!photoFile.exists()) {
                    photoFile.createNewFile()
                }
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        AndPermission.getFileUri(activity, photoFile))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivityForResult(intent, 101)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while preparing the file or starting the camera ends in a toast
                // instead of a crash.
                ToastTool.showNewToast("数据为空")
            }

        } else {
            ToastTool.showNewToast("无sd卡")
        }
    }

    /**
     * Request codes: 103 friend, 101 camera, 102 album, 104 fund. Every branch that does not
     * return early ends by scheduling checkPanelHidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        var cursor: Cursor? = null
        Log.e("requestCode : ", requestCode.toString())
        when (requestCode) {
            // The " @name " text is appended, and the friend is added to the draft so getFeature
            // can later match it by name. Picking the same friend twice adds two entries.
            103 -> if (resultCode == Activity.RESULT_OK) {
                val headerId = imageReturnedIntent?.getStringExtra("userId")
                val headerName = imageReturnedIntent?.getStringExtra("userName")
                binding.etInput.append(" @$headerName ")
                var geniuses = draftLocalData.geniuses
                if (geniuses == null) {
                    geniuses = ArrayList()
                }
                geniuses!!.add(DynamicRecommandGenius.Genius(headerId, headerName, null, null))
                draftLocalData.geniuses = geniuses
            }

            101 -> { //相机
                recycleBitmap()
                // The old preview is recycled before the result check, so it is released even when
                // the capture was cancelled.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                if ("" == photoPath) {
                    return
                }
                draftLocalData.imageUri = photoPath
                // Preview is decoded with a sample argument of 300 and rotated by the angle read
                // from the photo file.
                val bitmap = BitmapFileUtils.decodeSampledFile(photoPath, 300)
                val angle = ImageOrientationUtils.readImageRotation(photoPath)
                previewBitmap = ImageOrientationUtils.rotateBitmap(bitmap, angle)
                binding.ivTopicSelect.setImageBitmap(previewBitmap)
                binding.rlImageSelect.visibility = View.VISIBLE
            }

            // A cancelled pick returns a null intent. resultCode is not consulted in this branch.
            102 -> try { //相册
                // 取消图片选择时返回
                if (imageReturnedIntent == null) {
                    return
                }
                val selectedImage = imageReturnedIntent.data//获取系统返回的照片的Uri
                if (selectedImage == null) {
                    Toast.makeText(activity, "选择图片文件出错", Toast.LENGTH_LONG).show()
                    return
                }
                // The file path is looked up through the DATA column of the returned URI.
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                cursor = activity.contentResolver.query(
                        selectedImage, filePathColumn, null, null, null)// 从系统表中查询指定Uri对应的照片
                var photoPath: String? = null
                if (cursor != null) {
                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    cursor.moveToFirst()
                    // 获取照片路径
                    photoPath = cursor.getString(columnIndex)
                    if (photoPath == null) {
                        val selectedStr = selectedImage.toString()
                        // Document-provider URIs carry an id such as "image:42". The part after
                        // ":" ("42") is queried by _ID in the external images table.
                        if (selectedStr.contains("documents")) {
                            val wholeID = DocumentsContract.getDocumentId(selectedImage)
                            val id = wholeID.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                            // The first cursor is closed before the variable is reused, because
                            // finally closes only the last cursor assigned.
                            cursor.close()
                            cursor = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    filePathColumn, MediaStore.Images.Media._ID + "=?", arrayOf(id), null)
                            if (cursor != null) {
                                val columnIndex2 = cursor.getColumnIndex(filePathColumn[0])
                                if (cursor.moveToFirst()) {
                                    photoPath = cursor.getString(columnIndex2)
                                }
                            }
                        }
                    }
                } else {
                    val attachment = selectedImage.toString()
                    val strs = attachment.split("://".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    photoPath = strs[1]
                }
                draftLocalData.imageUri = photoPath
                recycleBitmap()
                val bitmap = BitmapFileUtils.decodeSampledFile(photoPath, 300)
                val angle = ImageOrientationUtils.readImageRotation(photoPath)
                previewBitmap = ImageOrientationUtils.rotateBitmap(bitmap, angle)
                binding.ivTopicSelect.setImageBitmap(previewBitmap)
                binding.rlImageSelect.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (cursor != null)
                    cursor.close()
            }
            104 -> if (resultCode == Activity.RESULT_OK) {
                val text = imageReturnedIntent?.getStringExtra("stockText")
                binding.etInput.append(" $text ")
            }
            else -> {
            }
        }
        // 200 ms later, the keyboard is reopened unless the emoji panel is showing.
        handler.postDelayed(Runnable { checkPanelHidden() }, 200)
    }

    /**
     * 检测底部面板是否隐藏
     */
    private fun checkPanelHidden() {
        if (!binding.flSoftContainer.isShown) {
            showKeyboard(false)
        }
    }

    /**
     * Runs on the executor thread and reads the draft as it is at that moment.
     */
    private fun uploadData(url: String, geniuses: String) {
        var imageBytes: ByteArray? = null
        val previewImagePath = draftLocalData.imageUri
        // The image is re-read from the stored path, width-limited, rotated and encoded as JPEG
        // bytes; imageBytes stays null when the draft has no image.
        if (previewImagePath != null && previewImagePath.length > 0) {
            val compressed = BitmapFileUtils.decodeLimitedWidth(previewImagePath)
            val angle = ImageOrientationUtils.readImageRotation(previewImagePath)
            val withOrientation = ImageOrientationUtils.rotateBitmap(compressed, angle)
            imageBytes = BitmapFileUtils.bitmapToJpegBytes(withOrientation)
        }
        val token = UserSession.getUserToken()
        val source = "15"
        val ihId = ""
        // uploadTopicId is empty when replying to the topic, and the title depends on whether
        // replayId is null.
        val uploadTopicId = replayId ?: ""
        val uploadTitle = if (replayId == null) "回复帖子" else "回复"
        val uploadContent = draftLocalData.content
        FileUploader.publishPost(imageBytes, url, token, ihId, 0, tid, uploadTopicId,
                uploadTitle, uploadContent, source, "", geniuses, handler)
    }

    /**
     * Hidden-state plus adjust-resize makes the window shrink around the keyboard, which is what
     * the visible-frame measurement in getSoftKeyboardHeight relies on.
     */
    fun show(id: String, replyId: String?, hint: String) {
        if (activity.window != null) {
            activity.window
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        this.tid = id
        this.replayId = replyId
        // Drafts are loaded by reply id, else topic id. A null or empty list gives a new draft;
        // otherwise the first entry is used.
        var draftLocalData = DraftStorage.loadDrafts(replyId ?: id)
        if (draftLocalData == null || draftLocalData.size == 0) {
            this.draftLocalData = DraftLocalData()
        } else {
            this.draftLocalData = draftLocalData[0]
        }
        // The text is restored before the keyboard opens, and showKeyboard(true) measures the
        // height 200 ms later to fill the cache.
        setData(hint)
        showKeyboard(true)
        listener?.onVisibilityChanged(true)

    }

    private fun setData(content: String) {
        this.visibility = View.VISIBLE
        binding.etInput.setHint(content)
        // Saved draft text is re-spanned so emoji markup shows as images.
        binding.etInput.setText(EmojiSpanner.buildExpressionString(activity, draftLocalData.content, binding.etInput.textSize))
        val path = draftLocalData.imageUri
        if (path != null && path.length > 0) {
            recycleBitmap()
            // The restored preview uses a sample argument of 200 and, unlike the result branches,
            // applies no rotation.
            previewBitmap = BitmapFileUtils.decodeSampledFile(path, 200)
            binding.rlImageSelect.visibility = View.VISIBLE
            binding.ivTopicSelect.setImageBitmap(previewBitmap)
        }
    }

    private fun getFeature(): String {
        val input = binding.etInput.text.toString()
        val geniuses = draftLocalData.geniuses
        if (geniuses == null || geniuses!!.size == 0) {
            return ""
        } else {
            val _geniuses = ArrayList<DynamicRecommandGenius.Genius>()
            for (genius in geniuses!!) {
                val uName = genius.userName
                if (input.contains(uName!!)) {
                    _geniuses.add(genius)
                }
            }
            draftLocalData.geniuses = _geniuses
            return if (_geniuses.size > 0) {
                JsonParser.getInstance().toJson(_geniuses)
            } else {
                ""
            }
        }
    }

    /**
     * Recycles at most once; the field keeps pointing at the recycled bitmap until replaced.
     */
    private fun recycleBitmap() {
        if (previewBitmap != null && !previewBitmap!!.isRecycled) {
            previewBitmap!!.recycle()
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            // Mentions and text are captured on the main thread before close(true) clears the
            // field. The upload is queued, then the bar closes and saves the draft, which handler
            // message 0 deletes once the post finishes. A failure to queue shows the error toast
            // through message 1.
            R.id.tvSend -> {
                try {
                    val geniuses = getFeature()
                    draftLocalData.content = binding.etInput.text.toString()
                    executor.execute { uploadData("https://bbsapi.example/api/bbspost_app.ashx", geniuses) }
                    close(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.sendEmptyMessage(1)
                }

            }
            R.id.ivEmoj -> etCorrectionEmojClicked()
            R.id.ivPhoto -> etCorrectionPhotoClicked()
            R.id.ivPrice -> etCorrectionPriceClicked()
            R.id.ivFriend -> etCorrectionFriendClicked()
            // Removing the image clears it from the draft as well as from the preview.
            R.id.ivDelete -> {
                binding.ivTopicSelect.setImageBitmap(null)
                draftLocalData.imageUri = null
                recycleBitmap()
                binding.rlImageSelect.visibility = View.GONE
            }
            // The camera goes through the permission chain. The dialog is dismissed right away,
            // since the permission prompts continue asynchronously.
            R.id.tvPhoto -> {
                checkPhotoPermission()
                topicDialog?.dismiss()
            }
            R.id.tvChoose -> {
                getImageFromAlbum()
                topicDialog?.dismiss()
            }
            R.id.tvCancel -> topicDialog?.dismiss()
            // Opens the image pager with the draft's image path as its only entry, starting at
            // index 0, with download hidden.
            R.id.ivTopicSelect -> {
                val urls = arrayOf(draftLocalData.imageUri)
                val intent = Intent(activity, ImagePagerActivity::class.java)
                intent.putExtra("image_urls", urls)
                intent.putExtra("image_index", 0)
                intent.putExtra("showDownload", false)
                activity.startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * The album result returns as code 102.
     */
    private fun getImageFromAlbum() {
        val intent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)// 调用android的图库
        intent.type = "image/*"
        val wrapIntent = Intent.createChooser(intent, "请选择图片")
        activity.startActivityForResult(wrapIntent, 102)
    }

    /**
     * Camera permission is requested first. Granting it leads to the storage request in onGranted,
     * and only when both are granted is the camera started.
     */
    private fun checkPhotoPermission() {
        AndPermission.with(activity).runtime().permission(Manifest.permission.CAMERA).onGranted { this.onGranted(it) }.onDenied { this.onDenied(it) }.start()
    }

    private fun onDenied(deniedList: List<String>) {
        // A permanently denied permission sends the user to the settings screen; otherwise the
        // rationale is shown and confirming asks again.
        if (AndPermission.hasAlwaysDeniedPermission(activity, deniedList)) {
            AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("请在【设置-应用-淘金者基金-权限管理】中开启相机权限，开通后你可以使用拍照等功能")
                    .setPositiveButton("确定") { _, _ ->
                        AndPermission.with(activity).runtime().setting().start(0)
                    }
                    .setNegativeButton("取消") { dialogInterface, _ -> dialogInterface.dismiss() }
                    .show()
        } else {
            AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("淘金者基金需要使用相机权限，以保证发图片功能的正常运行。")
                    .setPositiveButton("确定") { _, _ ->
                        checkPhotoPermission()
                    }
                    .setNegativeButton("取消") { dialogInterface, _ -> dialogInterface.dismiss() }
                    .show()
        }
    }

    private fun onGranted(permissionList: List<String>) {
        AndPermission.with(activity).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted { this.onGranted2(it) }
                .onDenied { this.onDenied2(it) }
                .start()
    }

    private fun onGranted2(permissionList: List<String>) {
        getImageFromCamera()
    }

    private fun onDenied2(permissionList: List<String>) {
        // For storage, a permanent denial opens settings directly with no rationale dialog; other
        // denials only show a toast.
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissionList)) {
            AndPermission.with(activity).runtime().setting().start(0)
        } else {
            ToastTool.showNewToast("授权失败，无法执行该功能！")
        }
    }

    /**
     * The host sets this flag; getSoftKeyboardHeight subtracts the navigation bar height when it
     * is true.
     */
    fun setIsNavigationBarShow(isNavigationBarShow: Boolean) {
        this.isNavigationBarShow = isNavigationBarShow
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    fun setOnSoftContainerVisibilityChangeListener(listener: OnSoftContainerChangeListener) {
        this.listener = listener
    }

    /**
     * 键盘面板事件监听
     */
    interface OnSoftContainerChangeListener {
        /**
         * 面板是否显示
         */
        fun onVisibilityChanged(isShow: Boolean)

        /**
         * Called from handler message 0, after the bar has closed and the draft has been cleared.
         */
        fun onSendFinished()
    }
}
