/*
 * A FrameLayout that hosts a post and reply composer: a text field whose bracketed emoji codes are
 * re-rendered as spans, an emoji panel sized to the measured soft keyboard height, an image
 * attached from the camera or gallery, and @-mentions and stock codes inserted from picker
 * activities. The host must call init with its activity and the view above the composer before
 * anything else, then call openEditor to show it, and forward onActivityResult for every code
 * isPickRequest accepts. draftLocalData is the state every path edits, and it is loaded from and
 * saved to DraftStorage under the topic id, or under the main id when there is none. Sending
 * builds the image bytes and uploads on one background thread, and the results come back through
 * the main-thread handler.
 */
package com.talrevel.stock.keybord

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import android.widget.LinearLayout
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
import util3.BitmapUtils2
import util3.BitmapUtils3
import util3.FileUploader
import java.io.File
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * inflated from XML as well as built in code.
 */
class SoftKeyboard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by init; every method that touches the window, the services or EmojiSpanner needs it, so
     * init must run first.
     */
    private lateinit var activity: SystemBasicActivity
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Holds the last measured keyboard height in pixels under "softKeyboardHeight".
     */
    private var preferences: SharedPreferences? = null
    /**
     * A null value means the post goes to mainId itself; it also decides the draft key and the
     * post type label in submitPost.
     */
    private var replyTopicId: String? = null
    /**
     * Ensures the FacePanel and its listener are built once, on the first showEmojiPanel call.
     */
    private var isPanelInitialized = false
    /**
     * The view above the composer, inside a LinearLayout; its height and weight are pinned and
     * released around panel switches.
     */
    private var upperView: View? = null
    private val binding: KeyboardInputBinding
    /**
     * Assigned in openEditor; touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var draftLocalData: DraftLocalData
    private lateinit var mainId: String
    /**
     * Written by takePhoto and read when result 101 arrives, so a camera result needs a prior
     * takePhoto call in this instance.
     */
    private lateinit var photoPath: String
    private lateinit var photoFile: File
    /**
     * When true, softKeyboardHeight also subtracts the navigation bar height.
     */
    private var isNavigationBarShown: Boolean = false
    private var softContainerListener: OnSoftContainerChangeListener? = null

    /**
     * The thumbnail shown in ivTopicSelect; it is recycled before it is replaced or cleared.
     */
    private var previewBitmap: Bitmap? = null

    init {
        // Inflates the layout and attaches it to this FrameLayout, so the binding's views are its
        // children.
        this.binding = KeyboardInputBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Bound to the main looper, so the upload thread can post results here and all view updates
     * run on the UI thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        public override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 0 clears the draft stored under the same key openEditor used, closes the
                // composer without saving, and sends follow-up requests.
                0 -> {
                    DraftStorage.clearDrafts(replyTopicId ?: mainId)
                    // Passing false discards the draft object instead of saving the composer text
                    // again.
                    resetInput(false)
                    // pendingType chooses the request code: 0 sends 30, 1 sends 35 and 2 sends 45;
                    // any other value sends none of them.
                    when (TypedRequestSender.pendingType) {
                        0 -> TypedRequestSender.sendTypedRequest(30, mainId, replyTopicId)
                        1 -> TypedRequestSender.sendTypedRequest(35, mainId, replyTopicId)
                        2 -> TypedRequestSender.sendTypedRequest(45, mainId, replyTopicId)
                    }
                    AppNavigator.submitTask(46, null)
                    softContainerListener?.onHidden()
                }
                // Message 1 shows the "message" string from the bundle, or a fixed network-check
                // text when the bundle has none, as with sendEmptyMessage(1) from the send click.
                1 -> {
                    val message = msg.data.getString("message")
                    if (message != null) {
                        ToastTool.showNewToast(message)
                    } else {
                        ToastTool.showNewToast("请检测网络状态")
                    }
                }
            }
        }
    }

    private fun initViews() {
        // When a touch on the text field ends while the emoji panel is open, the panel collapses
        // and the keyboard comes back; returning false lets the EditText still take focus and move
        // the cursor.
        binding.etInput.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (binding.flSoftContainer.isShown) {
                    // The upper view is pinned at its current height first, so it does not jump
                    // while the panel area is swapped for the keyboard; restoreEmojiWeight
                    // releases it 200 ms later.
                    restoreInputHeight()
                    hideEmojiPanel(true)
                    restoreEmojiWeight()
                }
            }
            false
        }

        binding.etInput.addTextChangedListener(object : TextWatcher {
            // A trimmed snapshot taken before each change, compared in onTextChanged.
            private var lastText: String? = null
            private var isEdited = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                lastText = s.toString().trim()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // True only when the trimmed text changed, so whitespace-only edits skip the
                // re-render below.
                isEdited = (lastText != s.toString().trim())
            }

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Any non-empty text enables sending, whitespace included.
                binding.tvSend.isEnabled = text.isNotEmpty()
                val cursor = binding.etInput.selectionStart
                // An unmatched "[" before the cursor is removed together with everything between
                // it and the cursor; for "ab[smi" with the cursor at 6, open is 2 and the last "]"
                // is -1, so the text becomes "ab" with the cursor at 2, while "[a]b" keeps its
                // code because "]" at 2 follows "[" at 0.
                val before = text.substring(0, cursor)
                val after = text.substring(cursor)
                val open = before.lastIndexOf("[")
                if (open > before.lastIndexOf("]")) {
                    val merged = before.substring(0, open) + after
                    binding.etInput.setText(
                        EmojiSpanner.buildExpressionString(
                            activity, merged, binding.etInput.textSize
                        )
                    )
                    binding.etInput.setSelection(open)
                }
                // The setText calls below run this watcher again; the re-set text matches the
                // snapshot, so isEdited is false on that pass and no further re-render follows.
                if (isEdited) {
                    // Text typed into a blank field puts the cursor at the end; otherwise the
                    // cursor returns to where it was before the spans were rebuilt.
                    if (lastText == "") {
                        binding.etInput.setText(
                            EmojiSpanner.buildExpressionString(
                                activity, text, binding.etInput.textSize
                            )
                        )
                        binding.etInput.setSelection(text.length)
                    } else {
                        binding.etInput.setText(
                            EmojiSpanner.buildExpressionString(
                                activity, text, binding.etInput.textSize
                            )
                        )
                        binding.etInput.setSelection(cursor)
                    }
                }
            }
        })

        // Tapping the input row collapses an open emoji panel in the same way as touching the text
        // field.
        binding.llInput.setOnClickListener {
            if (binding.flSoftContainer.isShown) {
                restoreInputHeight()
                hideEmojiPanel(true)
                restoreEmojiWeight()
            }
        }

        // One shared listener serves all toolbar buttons and branches on the view id.
        binding.ivEmoj.setOnClickListener(clickListener)
        binding.ivPhoto.setOnClickListener(clickListener)
        binding.ivPrice.setOnClickListener(clickListener)
        binding.ivFriend.setOnClickListener(clickListener)
        binding.ivDelete.setOnClickListener(clickListener)
        binding.tvSend.setOnClickListener(clickListener)
        binding.ivTopicSelect.setOnClickListener(clickListener)

        inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        preferences = activity.getSharedPreferences("softKeyboard", Context.MODE_PRIVATE)
        // ADJUST_RESIZE shrinks the window for the keyboard, and softKeyboardHeight relies on that
        // to measure the keyboard from the visible frame; the keyboard also starts hidden.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The stored height is reset to 0 on every init, so showEmojiPanel measures live until a
        // probe stores a new value.
        preferences!!.edit().putInt("softKeyboardHeight", 0).apply()
    }

    private fun setupFaceListener() {
        // Built on the first panel opening and attached to the emoji panel's container.
        val facePanel = FacePanel(activity, binding.emojiPanel.containerLayout)
        facePanel.setFaceOpreateListener(object : FacePanel.FaceOperateListener {
            public override fun onFaceSelected(item: SpannableString?) {
                // A face is inserted at the cursor; for text "ab", cursor 1 and face "[x]" the
                // result is "a[x]b" with the cursor at 4.
                item?.let { face ->
                    val pos = binding.etInput.selectionStart
                    val text = binding.etInput.text.toString()
                    if (pos in 0..<text.length) {
                        val head = text.substring(0, pos)
                        val tail = text.substring(pos)
                        val merged = head + face + tail
                        binding.etInput.setText(
                            EmojiSpanner.buildExpressionString(
                                activity, merged, binding.etInput.textSize
                            )
                        )
                        binding.etInput.setSelection(pos + face.length)
                    } else {
                        // A cursor at the end, or no cursor (-1), appends the face instead.
                        binding.etInput.append(face)
                    }
                }
            }

            // Deletes one character before the cursor; when the remaining text from pos-1 is
            // exactly "]", everything from the last "[" up to the cursor goes too, so "hi[x]" with
            // the cursor at 5 becomes "hi".
            public override fun onDeleteClick() {
                val pos = binding.etInput.selectionStart
                val text = binding.etInput.text.toString()
                if (pos > 0) {
                    val chunk = text.substring(pos - 1)
                    if ("]" == chunk) {
                        val start = text.lastIndexOf("[")
                        binding.etInput.text.delete(start, pos)
                        return
                    }
                    binding.etInput.text.delete(pos - 1, pos)
                }
            }
        })
    }

    private fun isKeyboardShowing(): Boolean {
        // Reads the live measured height, which also stores a non-zero value in preferences as a
        // side effect.
        return softKeyboardHeight != 0
    }

    /**
     * Toggles the emoji panel and swaps the button icon to match.
     */
    private fun onEmojiButtonClicked() {
        if (binding.flSoftContainer.isShown) {
            binding.ivEmoj.setImageResource(R.drawable.new_topic_emoj)
            restoreInputHeight()
            hideEmojiPanel(true)
            restoreEmojiWeight()
        } else {
            binding.ivEmoj.setImageResource(R.drawable.new_topic_emoj_click)
            val kb = isKeyboardShowing()
            // While the keyboard is up, the upper view is pinned before the panel replaces the
            // keyboard, then released after 200 ms.
            if (kb) {
                restoreInputHeight()
                showEmojiPanel()
                restoreEmojiWeight()
            } else {
                showEmojiPanel()
            }
        }
    }

    private fun onFriendClick() {
        // The keyboard is hidden first and the picker opens 100 ms later, after the keyboard has
        // closed; request 103 is handled in onActivityResult.
        if (isKeyboardShowing()) hideKeyboard()
        handler.postDelayed(Runnable {
            activity.moveNextActivityForResult(
                SearchGeniusActivity::class.java,
                true,
                103
            )
        }, 100)
    }

    /**
     * Created once on first use; every child of its content view shares clickListener, which
     * routes the tvPhoto, tvChoose and tvCancel ids.
     */
    private var chooseDialog: BottomDialog? = null

    private fun showTopicDialog() {
        if (chooseDialog == null) {
            chooseDialog = BottomDialog(activity, R.layout.layout_new_topic_choose_dialog)
            val root = chooseDialog!!.getContentView()
            for (i in 0..<root.childCount) {
                chooseDialog!!.getContentView().getChildAt(i).setOnClickListener(clickListener)
            }
        }
        if (isKeyboardShowing()) hideKeyboard()
        handler.postDelayed(Runnable { chooseDialog?.show() }, 100)
    }

    /**
     * Opens the fund search with request id -1 and type 2; the chosen code comes back as request
     * 104.
     */
    private fun onPriceClick() {
        if (isKeyboardShowing()) hideKeyboard()
        handler.postDelayed(Runnable {
            val data = ActivityRequestContext()
            data.setRequestID(-1)
            data.setType(2)
            activity.moveActivityForResult(
                FundSearchActivity::class.java,
                data,
                104
            )
        }, 100)
    }

    /**
     * Loads the first stored draft for topicId or mainId, or starts an empty one, fills the view,
     * and shows the keyboard with a height probe 200 ms later.
     */
    fun openEditor(mainId: String, topicId: String? = null, hint: String = "股评大神就是你...") {
        this.mainId = mainId
        this.replyTopicId = topicId
        val key = topicId ?: mainId
        val old = DraftStorage.loadDrafts(key)
        draftLocalData = if (old.isNullOrEmpty()) DraftLocalData() else old[0]
        setData(hint)
        showSoftKeyboard(true)
        softContainerListener?.onVisibilityChanged(true)
    }

    /**
     * Closes the composer; with save true it writes the current text and pruned mentions to the
     * draft store, otherwise it drops the draft, and either way the field and image preview are
     * cleared.
     */
    fun resetInput(save: Boolean = true) {
        hideKeyboard()
        hideEmojiPanel(false)
        visibility = View.GONE
        if (save) {
            // Evaluated only for its side effect: the getter removes mentions whose names no
            // longer appear in the text.
            geniuses
            if (draftLocalData.topicId == null) {
                draftLocalData.topicId = replyTopicId ?: mainId
            }
            // The text is read here, before setText("") below empties the field.
            draftLocalData.content = binding.etInput.text.toString()
            DraftStorage.saveDraftByTopic(replyTopicId ?: mainId, draftLocalData)
        } else {
            draftLocalData = DraftLocalData()
        }
        binding.etInput.setText("")
        binding.ivTopicSelect.setImageBitmap(null)
        binding.rlImageSelect.visibility = View.GONE
        recyclePreviewBitmap()
        softContainerListener?.onVisibilityChanged(false)
    }

    /**
     * Returns early when the panel is hidden, so the icon and keyboard stay as they are.
     */
    private fun hideEmojiPanel(hideKb: Boolean) {
        if (!binding.flSoftContainer.isShown) return
        binding.flSoftContainer.visibility = View.GONE
        binding.ivEmoj.setImageResource(R.drawable.new_topic_emoj)
        if (hideKb) showSoftKeyboard(false)
    }

    val draft: DraftLocalData
        get() = draftLocalData

    /**
     * A stored height from an earlier probe is used and the keyboard is hidden; with none stored,
     * the current keyboard is measured instead, so a measurement of 820 px gives an 820 px panel.
     */
    private fun showEmojiPanel() {
        var emojiHeight = softKeyboardHeightLocalValue
        if (emojiHeight == 0) {
            emojiHeight = softKeyboardHeight
        } else {
            hideKeyboard()
        }
        binding.flSoftContainer.layoutParams.height = emojiHeight
        binding.emojiPanel.containerLayout.layoutParams.height = emojiHeight
        binding.flSoftContainer.visibility = View.VISIBLE
        if (!isPanelInitialized) {
            isPanelInitialized = true
            setupFaceListener()
        }
    }

    private fun hideKeyboard() {
        inputMethodManager!!.hideSoftInputFromWindow(binding.etInput.windowToken, 0)
    }

    /**
     * With probe set, the softKeyboardHeight getter is read 200 ms later only so that it stores
     * the height once the keyboard has appeared.
     */
    private fun showSoftKeyboard(probe: Boolean) {
        binding.etInput.requestFocus()
        inputMethodManager!!.showSoftInput(binding.etInput, 0)
        if (probe) handler.postDelayed(Runnable { this.softKeyboardHeight }, 200)
    }

    /**
     * Fixes the upper view at its current pixel height with no weight, so the panel or keyboard
     * swap below it does not resize it.
     */
    private fun restoreInputHeight() {
        val lp = upperView!!.getLayoutParams() as LinearLayout.LayoutParams
        lp.height = upperView!!.height
        lp.weight = 0.0f
    }

    /**
     * After 200 ms, when the switch has settled, the weight goes back to 1 so the upper view takes
     * the free space again.
     */
    private fun restoreEmojiWeight() {
        handler.postDelayed(Runnable {
            val lp2 = upperView!!.getLayoutParams() as LinearLayout.LayoutParams
            lp2.weight = 1.0f
        }, 200)
    }

    /**
     * Shows the composer with the draft text rendered through EmojiSpanner and, when the draft has
     * an image path, a thumbnail decoded with 200 as the size argument.
     */
    private fun setData(hint: String) {
        visibility = View.VISIBLE
        binding.etInput.hint = hint
        binding.etInput.setText(
            EmojiSpanner.buildExpressionString(
                activity, draftLocalData.content, binding.etInput.textSize
            )
        )
        if (!draftLocalData.imageUri.isNullOrEmpty()) {
            recyclePreviewBitmap()
            previewBitmap = BitmapUtils3.decodeSampledFile(draftLocalData.imageUri, 200)
            binding.rlImageSelect.visibility = View.VISIBLE
            binding.ivTopicSelect.setImageBitmap(previewBitmap)
        }
    }

    /**
     * Codes 101 camera, 102 gallery, 103 mention and 104 stock code are the ones onActivityResult
     * handles.
     */
    fun isPickRequest(code: Int): Boolean {
        return code == 101 || code == 102 || code == 103 || code == 104
    }

    /**
     * Must run before openEditor, because initViews uses the activity to get the input service,
     * preferences and window.
     */
    fun init(activity: SystemBasicActivity, upperView: View) {
        this.activity = activity
        this.upperView = upperView
        initViews()
    }

    /**
     * The chooser result returns as request 102.
     */
    private fun pickImageFromGallery() {
        val gallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        gallery.type = "image/*"
        activity.startActivityForResult(
            Intent.createChooser(gallery, "请选择图片"),
            102
        )
    }

    /**
     * Recycles the current thumbnail unless it is already recycled; the field keeps the reference.
     */
    private fun recyclePreviewBitmap() {
        if (previewBitmap != null && !previewBitmap!!.isRecycled) {
            previewBitmap?.recycle()
        }
    }

    private val clickListener: OnClickListener = object : OnClickListener {
        public override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.ivEmoj -> {
                    onEmojiButtonClicked()
                }
                R.id.ivPhoto -> {
                    showTopicDialog()
                }
                R.id.ivPrice -> {
                    onPriceClick()
                }
                R.id.ivFriend -> {
                    onFriendClick()
                }
                R.id.ivDelete -> {
                    // Removes the attached image from both the preview and the draft.
                    binding.ivTopicSelect.setImageBitmap(null)
                    draftLocalData.imageUri = null
                    recyclePreviewBitmap()
                    binding.rlImageSelect.visibility = View.GONE
                }
                R.id.tvSend -> {
                    // Any exception thrown while starting the send, including a rejected task from
                    // the single-slot executor, is reported through handler message 1.
                    try {
                        submitPost()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handler.sendEmptyMessage(1)
                    }
                }
                R.id.tvPhoto -> {
                    requestCameraPermission()
                    chooseDialog?.dismiss()
                }
                R.id.tvChoose -> {
                    pickImageFromGallery()
                    chooseDialog?.dismiss()
                }
                R.id.tvCancel -> {
                    chooseDialog?.dismiss()
                }
                // Opens the image pager on the single attached image, with download hidden.
                R.id.ivTopicSelect -> {
                    val urls = arrayOf<String?>(draftLocalData.imageUri)
                    val intent = Intent(activity, ImagePagerActivity::class.java)
                    intent.putExtra("image_urls", urls)
                    intent.putExtra("image_index", 0)
                    intent.putExtra("showDownload", false)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Lets the host react when the composer is shown or closed, and when a send result clears it.
     */
    interface OnSoftContainerChangeListener {
        fun onVisibilityChanged(visible: Boolean)
        fun onHidden()
    }

    /**
     * Sent as a field of every post.
     */
    fun setFid(fid: String) {
        this.fid = fid
    }

    fun setIsNavigationBarShow(isShow: Boolean) {
        isNavigationBarShown = isShow
    }

    fun setOnSoftContainerVisibilityChangeListener(onSoftContainerChangeListener: OnSoftContainerChangeListener) {
        softContainerListener = onSoftContainerChangeListener
    }

    private val geniuses: String
        get() {
            val text = binding.etInput.text.toString()
            val list = draftLocalData.geniuses
            var json = ""
            if (!list.isNullOrEmpty()) {
                val hits = ArrayList<DynamicRecommandGenius.Genius>(list.size)
                for (g in list) {
                    if (text.contains(g.userName)) {
                        hits.add(g)
                    }
                }
                draftLocalData.setGeniuses(hits)
                if (hits.isNotEmpty()) {
                    json = JsonParser.getInstance().toJson(hits)
                }
            }
            return json
        }

    /**
     * Must be called by the host activity; after handling any code it brings the keyboard back 200
     * ms later unless the emoji panel is showing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("requestCode : ", requestCode.toString())
        when (requestCode) {
            101 -> {
                // The old thumbnail is recycled even when the camera was cancelled.
                recyclePreviewBitmap()
                if (resultCode != Activity.RESULT_OK) return
                if ("" == photoPath) return
                draftLocalData.imageUri = photoPath
                // The photo is decoded with 300 as the size argument, then rotated by the angle
                // readImageRotation returns for that file.
                previewBitmap = BitmapUtils3.decodeSampledFile(photoPath, 300)
                previewBitmap =
                    BitmapUtils2.rotateBitmap(previewBitmap, BitmapUtils2.readImageRotation(photoPath))
                binding.ivTopicSelect.setImageBitmap(previewBitmap)
                binding.rlImageSelect.visibility = View.VISIBLE
            }
            // Turns the picked URI into a file path: first the DATA column of the URI itself,
            // then, for document URIs, a lookup of that column by image id, and with no cursor at
            // all the part of the URI after "://".
            102 -> {
                var cursor: Cursor? = null
                try {
                    if (data == null) return
                    val selectedImage = data.data
                    if (selectedImage == null) {
                        Toast.makeText(activity, "选择图片文件出错", Toast.LENGTH_LONG).show()
                        return
                    }
                    var imagePath: String? = null
                    val filePathColumn = arrayOf<String?>(MediaStore.Images.Media.DATA)
                    cursor = activity.getContentResolver().query(
                        selectedImage, filePathColumn,
                        null, null, null
                    )
                    if (cursor != null) {
                        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                        cursor.moveToFirst()
                        imagePath = cursor.getString(columnIndex)
                        if (imagePath == null) {
                            val imageFilePath = selectedImage.toString()
                            if (imageFilePath.contains("documents")) {
                                // A document id such as "image:42" is split on ":" and the part
                                // after it, "42", is used as the _id in the media store query.
                                val wholeID = DocumentsContract.getDocumentId(selectedImage)
                                val idLast = wholeID.split(":"
                                    .toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                val projection = arrayOf<String>(MediaStore.Images.Media.DATA)
                                cursor = activity.getContentResolver().query(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                    "_id=?", arrayOf<String?>(idLast), null
                                )
                                if (cursor != null) {
                                    val idx = cursor.getColumnIndex(projection[0])
                                    if (cursor.moveToFirst()) {
                                        imagePath = cursor.getString(idx)
                                    }
                                }
                            }
                        }
                    } else {
                        var uriText = selectedImage.toString()
                        uriText = uriText.split("://".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        imagePath = uriText
                    }
                    draftLocalData.imageUri = imagePath
                    recyclePreviewBitmap()
                    previewBitmap = BitmapUtils3.decodeSampledFile(imagePath, 300)
                    previewBitmap =
                        BitmapUtils2.rotateBitmap(previewBitmap, BitmapUtils2.readImageRotation(imagePath))
                    binding.ivTopicSelect.setImageBitmap(previewBitmap)
                    binding.rlImageSelect.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            }
            // Inserts " @name " into the text and records the user in the draft's mention list,
            // which the geniuses getter later prunes against the text.
            103 -> if (resultCode == Activity.RESULT_OK) {
                val uid = data?.getStringExtra("userId")
                val name = data?.getStringExtra("userName")
                binding.etInput.append(" @$name ")
                var list = draftLocalData.geniuses
                if (list == null) list = ArrayList()
                list.add(DynamicRecommandGenius.Genius(uid, name, null, null))
                draftLocalData.setGeniuses(list)
            }
            // Inserts the returned stock text, padded with spaces.
            104 -> if (resultCode == Activity.RESULT_OK) {
                val code = data?.getStringExtra("stockText")
                binding.etInput.append(" $code ")
            }
        }
        handler.postDelayed(Runnable {
            if (!binding.flSoftContainer.isShown) showSoftKeyboard(false)
        }, 200)
    }

    /**
     * Stays empty unless setFid is called, and is sent as is with the post.
     */
    private var fid: String = ""

    /**
     * Asks for the camera permission first and the storage permissions only after it is granted;
     * takePhoto runs once both are granted.
     */
    private fun requestCameraPermission() {
        AndPermission.with(activity)
            .runtime()
            .permission(Manifest.permission.CAMERA)
            .onGranted { permissions ->
                AndPermission.with(activity)
                    .runtime()
                    .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .onGranted { permissions -> this@SoftKeyboard.takePhoto() }
                    .onDenied { permissions ->
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            // A permanently denied storage permission opens the app's permission
                            // settings.
                            AndPermission.with(activity).runtime().setting().start(0)
                        } else {
                            ToastTool.showNewToast("授权失败，无法执行该功能！")
                        }
                    }.start()
            }
            .onDenied { permissions ->
                // 检查用户是否永久拒绝了权限
                if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                    // 用户永久拒绝了权限，引导用户去应用设置页面手动开启
                    AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle("权限申请")
                        .setMessage("请在【设置-应用-示例应用-权限管理】中开启相机权限，开通后你可以使用拍照等功能")
                        .setPositiveButton(
                            "确定",
                            DialogInterface.OnClickListener { dialog, which ->
                                AndPermission.with(activity).runtime()
                                    .setting().start(0)
                            })
                        .setNegativeButton(
                            "取消",
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            })
                        .show()
                } else {
                    // 用户没有永久拒绝权限，可以显示提示信息
                    AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle("权限申请")
                        .setMessage("示例应用需要使用相机权限，以保证发图片功能的正常运行。")
                        .setPositiveButton(
                            "确定",
                            DialogInterface.OnClickListener { dialog, which ->
                                requestCameraPermission()
                            })
                        .setNegativeButton(
                            "取消",
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            })
                        .show()
                }
            }.start()
    }

    /**
     * Creates an empty, uniquely named JPEG file under the external storage directory and asks a
     * camera app to write into it, with the result coming back as request 101.
     */
    private fun takePhoto() {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            try {
                var tmpPath =
                    Environment.getExternalStorageDirectory().absolutePath + "/example_cache"
                val dir = File(tmpPath)
                if (!dir.exists()) dir.mkdir()
                // The current time in milliseconds makes each capture file name distinct.
                tmpPath += "/ngw_temp" + System.currentTimeMillis() + ".jpg"
                photoPath = tmpPath
                var f = File(photoPath)
                photoFile = f
                // Any old file at the path is deleted and an empty one created, so the camera
                // writes into a fresh file.
                f.delete()
                if (!f.exists()) f.createNewFile()
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The camera app gets a URI from AndPermission.fileUri plus a read grant.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, AndPermission.getFileUri(activity, f))
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivityForResult(cameraIntent, 101)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastTool.showNewToast("数据为空")
            }
        } else {
            ToastTool.showNewToast("无sd卡")
        }
    }

    /**
     * Queues the upload and closes the composer at once; the draft is saved by resetInput(true)
     * and stays stored until handler message 0 clears it.
     */
    private fun submitPost() {
        // Evaluated on the UI thread before resetInput, so the pruned mention JSON is captured
        // along with the text.
        val geniuses = geniuses
        var tempData: ByteArray? = null
        val upLoadUrl = "https://bbsapi.example/api/bbspost_app.ashx"
        draftLocalData.content = binding.etInput.text.toString()
        // The executor has one thread and a SynchronousQueue, so a send started while another is
        // still running is rejected and ends in message 1.
        executor.execute {
            if (!draftLocalData.imageUri.isNullOrEmpty()) {
                // The image is decoded with a width limit, rotated to its stored orientation and
                // compressed to JPEG bytes off the UI thread.
                var bitmap = BitmapUtils3.decodeLimitedWidth(draftLocalData.imageUri)
                val root = BitmapUtils2.readImageRotation(draftLocalData.imageUri)
                bitmap = BitmapUtils2.rotateBitmap(bitmap, root)
                tempData = BitmapUtils3.bitmapToJpegBytes(bitmap)
            }
            // The type label depends on whether this is a reply to a topic or a reply to the main
            // post.
            val type = if (replyTopicId != null) "回复" else "回复帖子"
            val topic = replyTopicId ?: ""
            // Receives the handler so the upload can report its result on the main thread.
            FileUploader.publishPost(
                tempData, upLoadUrl,
                UserSession.getUserToken(), "",
                0, mainId, topic, type,
                draftLocalData.content, fid, "",
                geniuses, handler
            )
        }
        resetInput(true)
    }

    /**
     * Keyboard height is the decor height minus the visible frame height, minus the status bar
     * and, when flagged, the navigation bar; for a decor of 2400, a visible frame of 1500 and a
     * status bar of 80, it is 820, and any non-zero result is stored.
     */
    private val softKeyboardHeight: Int
        get() {
            val vf = Rect()
            val decor = activity.getWindow().getDecorView()
            this.getWindowVisibleDisplayFrame(vf)
            val visible = vf.bottom - vf.top
            val total = decor.height
            val height: Int
            if (isNavigationBarShown) {
                height = total - visible - StatusBarHelper.getStatusBarHeight(activity) - SystemBarUtils.navigationBarHeight(
                    activity
                )
            } else {
                height = total - visible - StatusBarHelper.getStatusBarHeight(activity)
            }
            Log.e("TAG-di", "$total--$visible--$height")
            if (height != 0) preferences!!.edit().putInt("softKeyboardHeight", height).apply()
            return height
        }

    private val softKeyboardHeightLocalValue: Int
        get() = preferences!!.getInt("softKeyboardHeight", 0)

    /**
     * Built on the first send; the single worker thread idles out after 60 seconds.
     */
    private val executor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, SynchronousQueue())
    }

    companion object
}
