/*
 * Overlay for a short-video player: it inflates its layout, sends button taps to a ControlListener
 * and turns raw touches into player actions. A horizontal drag while playing becomes a seek, a
 * single tap toggles playback and a double tap within the tap window counts as a like. The player
 * drives the view through onPlayStateChanged, which shows or hides the thumbnail, play and replay
 * buttons, and through setProgress, which stores the duration and position that the seek math
 * reads. setProgress also reveals the course panel once playback passes a delay taken from
 * setData. attach must be called before any tap resolves, because the whole-view click handler
 * calls the wrapper.
 */
package com.talrevel.stock.ui.component.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.L;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ShortVideoBean;
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment;
import com.talrevel.stock.ui.component.CircleImageView;

import util3.StringUtils2;

import app.imagecache.ShortVideoCache;

import controls.ControlListener;

public class FinanceKnowControlView extends ConstraintLayout implements IControlComponent, View.OnClickListener {

  private ControlWrapper controlWrapper;
  private ControlListener callback;
  /**
   * Start point of the current gesture, written on DOWN by both onInterceptTouchEvent and
   * onTouchEvent.
   */
  private float downX;
  private float downY;
  /**
   * Platform distance in pixels below which movement still counts as a tap.
   */
  private int touchSlop;
  private Handler handler;
  /**
   * True from the first horizontal drag move during playback until UP or CANCEL.
   */
  private boolean seeking;
  private boolean playing;
  /**
   * The total-time text is written only on the first setProgress call.
   */
  private boolean totalProgressSet;
  /**
   * Set once the course panel has been revealed; setData presets it when there is no course image,
   * so the panel never appears.
   */
  private boolean courseShown;
  private String courseImageUrl;
  /**
   * Both values come from setProgress and are the base for calcSeekPosition; positionMs is also
   * updated right after a seek.
   */
  private long durationMs;
  private long positionMs;
  /**
   * Seconds of playback before the course panel appears; setData overwrites the default of 3.
   */
  private long delaySeconds;
  private static int DOUBLE_TAP_TIMEOUT = 400; //双击时间间隔
  private int tapCount; //点击次数
  /**
   * Measured width, used as the divisor that turns a drag distance into a share of the duration.
   */
  private int viewWidth;
  private int viewHeight;
  private SeekBar seekBar;

  private TextView totalProgressText;
  private TextView currentProgressText;
  private Group playingGroup;
  private Group progressGroup;
  private ProgressBar progressBar;
  private View replayButton;
  private View courseLayout;
  private ImageView playButton;
  public View mainTitleLayout;
  private ImageView titleBackImage;
  private ImageView thumbImage;
  private ImageView courseImage;
  private TextView courseTitleText;
  private TextView coursePriceText;
  private TextView courseNameText;
  private TextView articleContentText;
  private CircleImageView userImage;
  private TextView userNameText;
  private ImageView shareImage;
  private TextView shareText;
  private LinearLayout shareButton;
  private ImageView commentImage;
  private TextView commentText;
  private LinearLayout commentButton;
  private ImageView likeImage;
  private TextView shareCountText;
  private TextView likeCountText;
  private LinearLayout likeButton;

  /**
   * Must run after the layout is inflated, since every lookup searches this view's children.
   */
  private void bindViews() {
    shareCountText = findViewById(R.id.btn_share_text);
    mainTitleLayout = findViewById(R.id.mainTitleLayout11);
    courseTitleText = findViewById(R.id.course_title_2);
    coursePriceText = findViewById(R.id.course_price);
    courseNameText = findViewById(R.id.course_name);
    replayButton = findViewById(R.id.re_play_btn);
    courseImage = findViewById(R.id.course_image);
    courseLayout = findViewById(R.id.course_layout);
    playingGroup = findViewById(R.id.playing_group);
    progressGroup = findViewById(R.id.progress_group);
    totalProgressText = findViewById(R.id.total_progress);
    currentProgressText = findViewById(R.id.current_progress);
    progressBar = findViewById(R.id.progress_bar);
    playButton = findViewById(R.id.play_btn);
    thumbImage = findViewById(R.id.iv_thumb);
    titleBackImage = findViewById(R.id.titleBackImg);
    userImage = findViewById(R.id.user_image);
    userNameText = findViewById(R.id.user_name);
    articleContentText = findViewById(R.id.article_conteng);
    shareImage = findViewById(R.id.btn_share_image);
    shareText = findViewById(R.id.btn_share_text);
    shareButton = findViewById(R.id.btn_share);
    commentImage = findViewById(R.id.btn_comment_image);
    commentText = findViewById(R.id.btn_comment_text);
    commentButton = findViewById(R.id.btn_comment);
    likeImage = findViewById(R.id.btn_like_image);
    likeCountText = findViewById(R.id.btn_like_text);
    likeButton = findViewById(R.id.btn_like);
    seekBar = findViewById(R.id.seekbar);

    likeButton.setOnClickListener(this);
    titleBackImage.setOnClickListener(this);
    commentButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    userNameText.setOnClickListener(this);
    userImage.setOnClickListener(this);
    findViewById(R.id.close_btn).setOnClickListener(this);
    findViewById(R.id.course_click_layout).setOnClickListener(this);
    replayButton.setOnClickListener(this);
  }

  /**
   * Constructor
   */
  public FinanceKnowControlView(Context context) {
    super(context);
    LayoutInflater.from(getContext()).inflate(R.layout.view_finance_know_control, this, true);
    bindViews();

    // Click on the whole overlay toggles playback; single taps reach here through performClick, so
    // controlWrapper must already be attached.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        controlWrapper.togglePlay();
      }
    });

    ViewConfiguration configuration = ViewConfiguration.get(getContext());

    touchSlop = configuration.getScaledTouchSlop();

    // Created with the constructing thread's looper and used only to resolve taps after the
    // double-tap window.
    handler = new Handler();
    seeking = false;

    tapCount = 0;

    durationMs = 0;
    positionMs = 0;
    delaySeconds = 3;
    courseImageUrl = null;

    courseShown = false;

    playing = false;

    totalProgressSet = false;
  }

  /**
   * 横向滑动预览速度
   */
  private float swipeFactor = (float) 0.90;

  /**
   * Maps a drag distance to a clamped position. Example: viewWidth 1000, deltaX 200 gives ratio
   * 0.2 × 0.9 = 0.18; with durationMs 60000 and positionMs 10000 that is 10000 + 10800 = 20800.
   * Dragging the full width therefore moves 90% of the duration, and results are clamped to the
   * range 0 to durationMs.
   */
  private long calcSeekPosition(float deltaX) {
    long position = 0;

    float ratio = deltaX / (float) viewWidth * swipeFactor;
    position = (long) ((float) positionMs + (float) durationMs * ratio);
    if (position <= 0) {
      position = 0;
    } else if (position > durationMs) {
      position = durationMs;
    }

    return position;
  }

  /**
   * Constructor
   */
  public FinanceKnowControlView(Context context, AttributeSet attrs) {
    // Performs the same setup as the single-argument constructor, so both need to be changed
    // together.
    super(context, attrs);
    LayoutInflater.from(getContext()).inflate(R.layout.view_finance_know_control, this, true);
    bindViews();

    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        controlWrapper.togglePlay();
      }
    });

    ViewConfiguration configuration = ViewConfiguration.get(getContext());

    touchSlop = configuration.getScaledTouchSlop();

    handler = new Handler();
    seeking = false;

    tapCount = 0;

    durationMs = 0;
    positionMs = 0;
    delaySeconds = 3;
    courseImageUrl = null;

    courseShown = false;

    playing = false;

    totalProgressSet = false;
  }

  /**
   * Constructor
   */
  public FinanceKnowControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    // Performs the same setup again for the style-attribute constructor.
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(getContext()).inflate(R.layout.view_finance_know_control, this, true);
    bindViews();

    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        controlWrapper.togglePlay();
      }
    });
    ViewConfiguration configuration = ViewConfiguration.get(getContext());

    touchSlop = configuration.getScaledTouchSlop();

    handler = new Handler();
    seeking = false;

    tapCount = 0;

    durationMs = 0;
    positionMs = 0;
    delaySeconds = 3;
    courseImageUrl = null;
    courseShown = false;

    playing = false;

    totalProgressSet = false;
  }

  /**
   * Exactly one of the two groups is visible: the progress group while seeking, the playing group
   * otherwise.
   */
  private void setSeekingLayout(boolean showSeeking) {
    int playingViewVisibility = showSeeking ? View.GONE : View.VISIBLE;
    int progressViewVisibility = showSeeking ? View.VISIBLE : View.GONE;

    playingGroup.setVisibility(playingViewVisibility);
    progressGroup.setVisibility(progressViewVisibility);
  }

  @Override
  public void attach(ControlWrapper controlWrapper) {
    this.controlWrapper = controlWrapper;
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void onClick(View v) {
    // Each callback is null-checked, so taps are ignored until setCallback is called; the close
    // button hides the course panel without notifying anyone.
    switch (v.getId()) {
      case R.id.btn_like:
        if (callback != null) {
          callback.onLikeClick();
        }
        break;
      case R.id.titleBackImg: {
        if (callback != null) {
          callback.onBackClick();
        }
      }
      break;
      case R.id.btn_comment:
        if (callback != null) {
          callback.onCommentClick();
        }
        break;
      case R.id.btn_share:
        if (callback != null) {
          callback.onShareClick();
        }
        break;
      case R.id.user_name:
      case R.id.user_image:
        if (callback != null) {
          callback.onUserClick();
        }
        break;
      case R.id.close_btn:
        courseLayout.setVisibility(GONE);
        break;
      case R.id.course_click_layout:
        if (callback != null) {
          callback.onCourseClick();
        }
        // The course panel is hidden after notifying the listener; courseShown stays true, so
        // setProgress does not show it again.
        courseLayout.setVisibility(GONE);
        break;
      case R.id.re_play_btn:
        if (callback != null) {
          callback.onReplayClick();
        }
        break;
      default: {
      }
    }
  }

  /**
   * Decides whether a gesture is taken from child buttons. DOWN is never intercepted, so children
   * still see the gesture start.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    float currentY = ev.getY();
    float currentX = ev.getX();

    // The raw action value is compared, so any other action (including CANCEL and
    // secondary-pointer events) falls through to return true.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = currentX;
        downY = currentY;
        return false;
      case MotionEvent.ACTION_UP: {
        // Movement within touch slop still counts as a tap, so the UP is not intercepted.
        if ((Math.abs(downX - currentX) <= touchSlop) && (Math.abs(downY - currentY) <= touchSlop)) {
          return false;
        }
      }
      break;
      // A move is intercepted only when horizontal travel exceeds the slop and also exceeds
      // vertical travel; onTouchEvent then receives the rest of the gesture.
      case MotionEvent.ACTION_MOVE: {
        // 横向滑动手势进行seeking
        if (Math.abs(downX - currentX) <= touchSlop || Math.abs(downX - currentX) <= Math.abs(downY - currentY)) {
          return false;
        }
      }
    }

    return true;
  }

  @Override
  public void onLockStateChanged(boolean isLocked) {

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Sizes are stored from the specs before measuring; until the first measure viewWidth is 0.
    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onPlayStateChanged(int playState) {

    // The numeric states are the player's state constants. playing, which gates seeking, is set
    // true only by 3 and false only by 0.
    switch (playState) {
      case 0: { // STATE_IDLE
        playing = false;
        L.e("STATE_IDLE " + hashCode());
        thumbImage.setVisibility(VISIBLE);
        break;
      }
      case 3: { // STATE_PLAYING
        playing = true;
        // Asks the wrapper to start the periodic progress updates that arrive through setProgress.
        controlWrapper.startProgress();
        L.e("STATE_PLAYING " + hashCode());
        thumbImage.setVisibility(GONE);
        playButton.setVisibility(GONE);
        replayButton.setVisibility(GONE);
        break;
      }
      case 4: { // STATE_PAUSED
        L.e("STATE_PAUSED " + hashCode());
        thumbImage.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        break;
      }
      case -1: { // STATE_ERROR
        L.e("STATE_ERROR " + hashCode());
        // Playback errors only show a short toast; the button and thumbnail visibility is left as
        // it was.
        Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
        break;
      }
      case 1: { // before playback: hide replay, show thumbnail
        replayButton.setVisibility(GONE);
        thumbImage.setVisibility(VISIBLE);
        break;
      }
      case 2: { // STATE_PREPARED
        L.e("STATE_PREPARED " + hashCode());
        break;
      }
      case 5: { // playback finished: offer replay
        replayButton.setVisibility(VISIBLE);
        break;
      }
      default: {
        break;
      }
    }
  }

  @Override
  public void onPlayerStateChanged(int playerState) {

  }

  /**
   * Returning true for DOWN makes this view the target of the following MOVE and UP events; every
   * other action returns false.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    int x = 0;
    int y = 0;
    boolean handledEvent = false;

    int action = ev.getAction();
    float currentX = ev.getX();
    float currentY = ev.getY();

    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        handledEvent = true;
        x = (int) ev.getX();
        y = (int) ev.getY();
        downX = x;
        downY = y;
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        // 两个方向的移动都未超过阈值时不处理
        if ((Math.abs(currentX - downX) < touchSlop) && (Math.abs(currentY - downY) < touchSlop)) {
          break;
        }

        // 横向滑动手势进行seeking
        if (Math.abs(downX - currentX) > Math.abs(downY - currentY)) {
          float deltaX = currentX - downX;
          // The first qualifying move only switches to the seeking layout, and the preview starts
          // with the next move.
          if (deltaX != 0 && playing) {
            if (!seeking) {
              seeking = true;
              setSeekingLayout(true);
            } else {
              long position = calcSeekPosition(deltaX);
              // Example: position 20800 of 60000 gives ratio 0.3467, so the seek bar shows 34.
              float seekRatio = (float) position / (float) durationMs;
              int percentage = (int) ((float) 100.0 * seekRatio);

              currentProgressText.setText(StringUtils2.formatTime(position));
              seekBar.setProgress(percentage);
            }
          }
        }
      }
      break;
      case MotionEvent.ACTION_UP: {
        x = (int) ev.getX();
        y = (int) ev.getY();

        // The seek happens only on release, using the final drag distance and the last known
        // position.
        if (seeking && playing) {
          seeking = false;

          setSeekingLayout(false);

          long newPosition = 0;
          if (callback != null) {
            newPosition = calcSeekPosition(currentX - downX);
            // Stored at once so a new drag measures from the sought point even before the next
            // setProgress.
            positionMs = newPosition;
            callback.seekTo(newPosition);
          }
        } else if ((Math.abs(x - downX) < touchSlop) && (Math.abs(y - downY) < touchSlop)) {
          // Each tap increments the count and posts its own delayed check; the first check to run
          // decides for the whole burst.
          tapCount += 1;

          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              // Example: two taps 150 ms apart give count 2 when the first check fires 400 ms
              // after the first tap, so it is a like. Three or more taps match neither branch and
              // are discarded.
              if (tapCount == 1) {
                performClick();
              } else if (tapCount == 2) {
                if (callback != null) {
                  callback.onLikeClick();
                }
              }

              // Clears the second tap's pending check, and any other queued work on this handler,
              // so a burst resolves only once.
              handler.removeCallbacksAndMessages(null);
              tapCount = 0;
            }
          }, DOUBLE_TAP_TIMEOUT);
        }
      }
      break;
      case MotionEvent.ACTION_CANCEL: {
        // A cancelled gesture restores the normal layout without seeking.
        seeking = false;
        setSeekingLayout(false);
      }
    }

    return handledEvent;
  }

  @Override
  public void onVisibilityChanged(boolean isVisible, Animation anim) {

  }

  /**
   * Every listener call in this class is null-checked, so a null callback turns those actions off.
   */
  public void setCallback(ControlListener callback) {
    this.callback = callback;
  }

  /**
   * Updates only the reply count, like state and like count; the like button is activated whenever
   * getLike is non-zero.
   */
  public void setData(NewTopicDataComment newTopicDataComment) {
    if (newTopicDataComment == null) {
      return;
    }

    commentText.setText(String.valueOf(newTopicDataComment.getReplyNum()));
    likeButton.setActivated(newTopicDataComment.getLike() != 0);
    likeCountText.setText(String.valueOf(newTopicDataComment.getLikeNum()));
  }

  public void setData(ShortVideoBean shortVideoBean) {
    // With no course image, marking the panel as already shown keeps setProgress from ever
    // revealing it.
    if (TextUtils.isEmpty(shortVideoBean.courseimg)) {
      courseShown = true;
    }
    delaySeconds = shortVideoBean.coursedelayed;

    Drawable placeholderDrawable = ShortVideoCache.getInstance().placeholderDrawable;
    // The cached bitmap is used as the placeholder only when its URL matches this cover, so the
    // thumbnail appears before Glide finishes.
    Bitmap cachedBitmap = shortVideoBean.coverImgUrl.equals(ShortVideoCache.getInstance().currentUrl) ? ShortVideoCache.getInstance().currentBitmap : null;
    if (cachedBitmap != null) {
      placeholderDrawable = new BitmapDrawable(thumbImage.getResources(), cachedBitmap);
    }

    Glide
        .with(getContext())
        .load(shortVideoBean.coverImgUrl)
        .placeholder(placeholderDrawable)
        .into(thumbImage);

    articleContentText.setText(shortVideoBean.title);

    StringUtils2.loadImage(shortVideoBean.authorImgUrl, userImage, R.drawable.user_male);
    userNameText.setText("@" + shortVideoBean.authorName);

    likeCountText.setText(String.valueOf(shortVideoBean.likes));

    courseImageUrl = shortVideoBean.courseimg;

    Glide
        .with(getContext())
        .load(shortVideoBean.courseimg)
        .placeholder(android.R.color.white)
        .into(courseImage);

    courseNameText.setText(shortVideoBean.coursename);
    courseTitleText.setText(shortVideoBean.coursename);
    // The price string is shown after a yuan sign as given, without any number formatting.
    coursePriceText.setText(String.format("¥%s", shortVideoBean.price));

    // A share count of zero shows a text label instead of 0.
    shareCountText.setText(shortVideoBean.shares == 0 ? "分享" : String.valueOf(shortVideoBean.shares));
  }

  @Override
  public void setProgress(int duration, int position) {
    durationMs = duration;
    positionMs = position;
    // Example: duration 60000 and position 15000 give 25 on both the progress bar and the seek
    // bar.
    int percentage = (int) ((float) 100.0 * ((float) position / (float) duration));
    progressBar.setProgress(percentage);
    if (!totalProgressSet) {
      totalProgressText.setText(StringUtils2.formatTime(duration));
      totalProgressSet = true;
    }
    currentProgressText.setText(StringUtils2.formatTime(position));
    seekBar.setProgress(percentage);

    // The panel is revealed once only: after position passes delaySeconds × 1000 (3000 with the
    // default), and only when a course image URL is set.
    if (position > (delaySeconds * 1000) && (courseShown == false) && !TextUtils.isEmpty(courseImageUrl)) {
      courseShown = true;
      courseLayout.setVisibility(VISIBLE);
    }
  }
}
