/*
 * Runs media playback inside an Android service, driving an AdvancedMediaPlayer over a list of
 * MediaModelImpl items whose current position is held by the shared PlayMode instance. Clients
 * control it in two ways: through the MediaBinder returned by onBind, or by broadcasting the
 * ACTION_REQUEST_* actions that MediaServiceReceiver handles. Both routes end in the same private
 * do* methods. Every state change is reported back as a broadcast using the ACTION_* constants and
 * PARAM_* extras, while a Handler polls the play position during playback and passes it to the
 * position listener. The playlist, mode and start index arrive as EXTRA_* values in the start or
 * bind intent.
 */
package com.gallenia.libs.media;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.SurfaceHolder;

import com.gallenia.libs.media.model.MediaModelImpl;

import java.util.ArrayList;
import java.util.List;

public class MediaService extends Service
{
	/**
	 * Handed to bound clients by onBind; each method works on the service's own fields, so binder
	 * calls and broadcast requests act on the same player, playlist and listeners.
	 */
	public class MediaBinder extends Binder
	{
		public void changeSpeed(float speed)
		{
			mMediaPlayer.changePlaySpeed(speed);
		}
		
		public void close()
		{
			doClose();
		}
		
		/**
		 * Returns null when no playlist was set or the current index is out of range, for example
		 * -1 after an ORDER playlist ran past its last item.
		 */
		public MediaModelImpl getMediaModel()
		{
			return mPlayMode == null || !mPlayMode.isValidIndex() ? null : mLstAudioModels.get(mPlayMode.getCurrIndex());
		}
		
		public int getPlayDuration()
		{
			return mMediaPlayer.getPlayDuration();  
		}
		
		public int getPlayPosition()
		{
			return mMediaPlayer.getPlayPosition();
		}
		
		public boolean hasNext()
		{
			return mPlayMode != null && mPlayMode.hasNext();
		}
		
		public boolean hasPrev()
		{
			return mPlayMode != null && mPlayMode.hasPrev();
		}
		
		public boolean isPlaying()
		{
			return mMediaPlayer.isPlaying();
		}
		
		public void pausePlay()
		{
			doPause();
		}
		
		/**
		 * Plays the current item without stopping first; rePlay passes true instead, so the
		 * current playback is stopped before the item starts again.
		 */
		public void play()
		{
			doPlay(false);
		}
		
		public void playNext()
		{
			doPlayNext();
		}
		
		public void playPrev()
		{
			doPlayPrev();
		}
		
		public void rePlay()
		{
			doPlay(true);
		}
		
		public void seekTo(int pos)
		{
			doSeek(pos);
		}
		
		public void setDisplay(SurfaceHolder display)
		{
			mMediaPlayer.setDisplay(display);
		}
		
		/**
		 * Only one listener of each kind is kept; setting another replaces it, and passing null
		 * turns the callback off.
		 */
		public void setOnMediaChangedListener(OnMediaChangedListener l)
		{
			mMediaChangedListener = l;
		}

		public void setOnMediaPositionListener(OnMediaPositionListener l)
		{
			mMediaPositionListener = l;
		}
		
		/**
		 * Status changes are registered directly on the player, unlike the other two listeners,
		 * which the service calls itself.
		 */
		public void setOnStatusChangedListener(AdvancedMediaPlayer.OnStatusChangedListener l)
		{
			mMediaPlayer.setOnStatusChangedListener(l);
		}
		
		public void startForeground(int id, Notification notification)
		{
			MediaService.this.startForeground(id, notification);
		}
		
		public void stopForeground(boolean removeNotification)
		{
			MediaService.this.stopForeground(removeNotification);
		}
		
		public void stopPlay()
		{
			doStop();
		}
		
		/**
		 * Keeps playback running when the new list has the same size and matches the old one item
		 * by item under equals. Any difference stops playback, swaps in the new list and moves to
		 * index 0, keeping the current play mode. Example: old [a,b] and new [a,c] give isUpdate
		 * false at i=1, so playback restarts from a.
		 */
		public void updateMediaModels(List<MediaModelImpl> datas)
		{
			boolean isUpdate = false;
			if(mLstAudioModels.size() == datas.size())
			{
				isUpdate = true;
				int size = mLstAudioModels.size();
				for(int i=0; i<size; i++)
				{
					if(!mLstAudioModels.get(i).equals(datas.get(i)))
					{
						isUpdate = false;
					}
				}
			}
			
			if(!isUpdate)
			{
				stopPlay();
				
				mLstAudioModels.clear();
				mLstAudioModels.addAll(datas);
				// PlayMode is a process-wide singleton, so the index and mode set here are shared
				// with any other caller of getInstance.
				if (mPlayMode == null)
					mPlayMode = PlayMode.getInstance();
				// setCount must come before setCurrIndex because setCurrIndex clamps against the
				// count; for an empty list the index becomes -1 and play requests are ignored.
				mPlayMode.setCount(mLstAudioModels.size());
				mPlayMode.setCurrIndex(0);
			}
		}
	}
	
    /**
     * Called from doPlay just before the player is asked to play a new or restarted item.
     */
    public static interface OnMediaChangedListener
    {
        public void onMediaChanged(PlayMode playMode, MediaModelImpl model);
    }

    /**
     * Receives the play position from the polling Runnable about every PLAY_SEEK_TIME milliseconds
     * during playback.
     */
    public static interface OnMediaPositionListener
    {
    	public void onMediaPosition(int pos);
    }

    /**
     * Actions the service listens for, so other components can control playback without binding.
     */
    public static final String ACTION_REQUEST_PLAY = "com.gallenia.libs.media.ACTION_REQUEST_PLAY";
    public static final String ACTION_REQUEST_STOP = "com.gallenia.libs.media.ACTION_REQUEST_STOP";
    public static final String ACTION_REQUEST_PAUSE = "com.gallenia.libs.media.ACTION_REQUEST_PAUSE";
    public static final String ACTION_REQUEST_SEEK = "com.gallenia.libs.media.ACTION_REQUEST_SEEK";
    public static final String ACTION_REQUEST_PLAY_NEXT = "com.gallenia.libs.media.ACTION_REQUEST_PLAY_NEXT";
    public static final String ACTION_REQUEST_PLAY_PREV = "com.gallenia.libs.media.ACTION_REQUEST_PLAY_PREV";
    public static final String ACTION_REQUEST_CLOSE = "com.gallenia.libs.media.ACTION_REQUEST_CLOSE";
    
    /**
     * Actions the service broadcasts to report its state; any payload travels under the PARAM_*
     * keys.
     */
    public static final String ACTION_CLOSE = "com.gallenia.libs.media.ACTION_CLOSE";
    public static final String ACTION_PAUSE = "com.gallenia.libs.media.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.gallenia.libs.media.ACTION_STOP";
    public static final String ACTION_COMPLETED = "com.gallenia.libs.media.ACTION_COMPLETED";
    public static final String ACTION_ERROR = "com.gallenia.libs.media.ACTION_ERROR";
    public static final String ACTION_PLAYING = "com.gallenia.libs.media.ACTION_PLAYING";
    public static final String ACTION_PREPARING = "com.gallenia.libs.media.ACTION_PREPARING";
    public static final String ACTION_SEEKCOMPLETED = "com.gallenia.libs.media.ACTION_SEEKCOMPLETED";

    /**
     * Keys read by prepareMediaList from start or bind intent extras.
     */
    public static final String EXTRA_MEDIA_PLAYLIST = "media_playlist";
    public static final String EXTRA_MEDIA_PLAYMODE = "media_playmode";
    public static final String EXTRA_MEDIA_PLAYINDEX = "media_playindex";

    public static final String PARAM_MEDIA_MODEL = "media_model";
    public static final String PARAM_MEDIA_POSITION = "media_position";
    public static final String PARAM_MEDIA_ERROR = "media_error";

    private AdvancedMediaPlayer mMediaPlayer = null;    
    private MediaServiceReceiver mMediaReceiver = null;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between position polls.
     */
    private int PLAY_SEEK_TIME = 100;
    
    private PlayMode mPlayMode = null;    
    private ArrayList<MediaModelImpl> mLstAudioModels = new ArrayList<MediaModelImpl>();    
    private OnMediaPositionListener mMediaPositionListener = null;    
    private OnMediaChangedListener mMediaChangedListener = null;
 
    /**
     * Reposts itself before notifying the listener, and ends the loop by not reposting once the
     * player reports it is not playing, so a pause or stop ends polling without an explicit
     * cancel.
     */
    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(!mMediaPlayer.isPlaying())
                return;

            mHandler.postDelayed(this, PLAY_SEEK_TIME);
            if(mMediaPositionListener != null)
                mMediaPositionListener.onMediaPosition(mMediaPlayer.getPlayPosition());
        }
    };
    
    /**
     * Registered in onCreate for the seven ACTION_REQUEST_* actions and unregistered in onDestroy.
     */
    public class MediaServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String strAction = intent.getAction();
            Bundle bundleParams = intent.getExtras();

            if(ACTION_REQUEST_PLAY.equals(strAction))
            {
                doPlay(false);
            }
            else if(ACTION_REQUEST_STOP.equals(strAction))
            {
                doStop();
            }
            else if(ACTION_REQUEST_PAUSE.equals(strAction))
            {
                doPause();
            }
            else if(ACTION_REQUEST_SEEK.equals(strAction))
            {
                // A seek with no extras, or without the position key, seeks to 0.
                int pos = bundleParams != null ? bundleParams.getInt(PARAM_MEDIA_POSITION) : 0;
                doSeek(pos);
            }
            else if(ACTION_REQUEST_PLAY_NEXT.equals(strAction))
            {
                doPlayNext();
            }
            else if(ACTION_REQUEST_PLAY_PREV.equals(strAction))
            {
                doPlayPrev();
            }
            else if(ACTION_REQUEST_CLOSE.equals(strAction))
            {
            	doClose();
            }
        }        
    }

    private void cancelHandler()
    {
        mHandler.removeCallbacks(mRunnable);
    }
    
    /**
     * Drops the foreground notification, stops and closes the player, announces ACTION_CLOSE, then
     * asks the system to stop the service.
     */
    private void doClose()
    {
		stopForeground(true);
    	doStop();
    	mMediaPlayer.close();

        sendBroadcast(ACTION_CLOSE, null);
        stopSelf();
    }
    
    /**
     * ACTION_PAUSE is sent only when the player reports that the pause took effect; doStop treats
     * ACTION_STOP the same way.
     */
    private void doPause()
    {
        if(mMediaPlayer.pause())
            sendBroadcast(ACTION_PAUSE, null);
    }

    /**
     * Does nothing unless the current index is valid. The model goes into the broadcast bundle as
     * a Serializable under PARAM_MEDIA_MODEL. When play returns true, polling restarts and
     * ACTION_PLAYING is sent at once. Otherwise ACTION_PREPARING is sent, and the prepared
     * listener set in onCreate restarts polling and sends ACTION_PLAYING later.
     */
    private void doPlay(boolean beginPlay)
    {
        if(mPlayMode == null || !mPlayMode.isValidIndex())
            return;

        MediaModelImpl amDetail = mLstAudioModels.get(mPlayMode.getCurrIndex());

        if(beginPlay)
        	doStop();
        
        if(mMediaChangedListener != null)
            mMediaChangedListener.onMediaChanged(mPlayMode, amDetail);
        
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_MEDIA_MODEL, amDetail);
            
        if(mMediaPlayer.play(amDetail.getFullPath()))
        {
        	restartHandler();
            sendBroadcast(ACTION_PLAYING, bundle);
        }
        else            
            sendBroadcast(ACTION_PREPARING, bundle);
    }

    /**
     * Returns early when there is no next item, such as in SINGLE mode or at the last item in
     * ORDER mode, so nothing changes and playback is not restarted.
     */
    private void doPlayNext()
    {
        if(mPlayMode == null || !mPlayMode.hasNext())
            return;

        mPlayMode.next();
        doPlay(true);
    }

    private void doPlayPrev()
    {
        if(mPlayMode == null || !mPlayMode.hasPrev())
            return;
        
        mPlayMode.prev();
        doPlay(true);
    }

    private void doSeek(int pos)
    {
        mMediaPlayer.seekTo(pos);
    }
    
    private void doStop()
    {
        if(mMediaPlayer.stop())
            sendBroadcast(ACTION_STOP, null);
    }
    
    /**
     * The do/while(false) block lets a null bundle leave early via break. The playlist is replaced
     * only when a non-null list is present, while mode and index fall back to ORDER and 0 whenever
     * their keys are missing, so a bundle holding only an index keeps the old list. Example: with
     * 3 items, index 7 ends at 2.
     */
    private void prepareMediaList(Bundle extras)
    {
        do
        {
            if(extras == null)
                break;
            if(extras.containsKey(EXTRA_MEDIA_PLAYLIST))
            {
                ArrayList<MediaModelImpl> sMusicList = (ArrayList<MediaModelImpl>)extras.getSerializable(EXTRA_MEDIA_PLAYLIST);
                if(sMusicList != null)
                {
                    mLstAudioModels.clear();
                    mLstAudioModels.addAll(sMusicList);
                }
            }
            
            int playmode = PlayMode.PLAYMODE_ORDER;
            if(extras.containsKey(EXTRA_MEDIA_PLAYMODE))
            	playmode = extras.getInt(EXTRA_MEDIA_PLAYMODE);
            
            int playindex = 0;
            if(extras.containsKey(EXTRA_MEDIA_PLAYINDEX))
            	playindex = extras.getInt(EXTRA_MEDIA_PLAYINDEX);
            
            if (mPlayMode == null)
            	mPlayMode = PlayMode.getInstance();
            mPlayMode.setPlayMode(playmode);
            mPlayMode.setCount(mLstAudioModels.size());
            mPlayMode.setCurrIndex(playindex);
        }
        while(false);
    }
    
    /**
     * Wraps Context.sendBroadcast so each status broadcast carries only the action plus optional
     * extras.
     */
    private void sendBroadcast(String action, Bundle bundleParams)
    {
        Intent intent = new Intent(action);
        if(bundleParams != null)
            intent.putExtras(bundleParams);
        sendBroadcast(intent);
    }
    
    /**
     * Each bind reapplies the intent's playlist extras before a new binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        prepareMediaList(intent.getExtras());
        return new MediaBinder();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        mMediaPlayer = new AdvancedMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener (){
			@Override
			public void onPrepared(MediaPlayer mp) {
				restartHandler();
				sendBroadcast(ACTION_PLAYING, null);
			}
		});
        // When an item ends, polling stops, ACTION_COMPLETED is sent, and the next item chosen by
        // PlayMode starts. In CIRCLE_ALL this wraps to the first item and in CIRCLE_SINGLE it
        // replays the same one, so playback loops.
        mMediaPlayer.setOnCompletionListener(new AdvancedMediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(AdvancedMediaPlayer mp) {
				cancelHandler();
				sendBroadcast(ACTION_COMPLETED, null);
                doPlayNext();
			}
		});
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener(){
			@Override
			public void onSeekComplete(MediaPlayer mp) {
                int iPos = mp.getCurrentPosition();
                Bundle bundle = new Bundle();
                bundle.putInt(PARAM_MEDIA_POSITION, iPos);                
                sendBroadcast(ACTION_SEEKCOMPLETED, bundle);
			}});
        // Broadcasts only the what code under PARAM_MEDIA_ERROR and drops extra; returning true
        // reports the error as handled.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener (){
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				 Bundle bundle = new Bundle();
		         bundle.putInt(PARAM_MEDIA_ERROR, what);
		         sendBroadcast(ACTION_ERROR, bundle);
				return true;
			}
		});
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REQUEST_SEEK);
        intentFilter.addAction(ACTION_REQUEST_PLAY);
        intentFilter.addAction(ACTION_REQUEST_STOP);
        intentFilter.addAction(ACTION_REQUEST_PAUSE);
        intentFilter.addAction(ACTION_REQUEST_PLAY_NEXT);
        intentFilter.addAction(ACTION_REQUEST_PLAY_PREV);
        intentFilter.addAction(ACTION_REQUEST_CLOSE);
        mMediaReceiver = new MediaServiceReceiver();
        registerReceiver(mMediaReceiver, intentFilter);
    }
    
    /**
     * cancelHandler runs last to remove any position poll still queued.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        doStop();
        unregisterReceiver(mMediaReceiver);
        mMediaPlayer.release();
        cancelHandler();
    }
    
    @Override
    public void onRebind(Intent intent) {
            super.onRebind(intent);
    }

    /**
     * The system may deliver a null intent on restart, which leaves the playlist unchanged.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
            prepareMediaList(intent != null ? intent.getExtras() : null);
            return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
            return super.onUnbind(intent);
    }
    
    /**
     * Removes any queued poll before posting, so only one polling loop is pending; called whenever
     * playback starts.
     */
    public void restartHandler()
    {
        cancelHandler();
        mHandler.post(mRunnable);        
    }
}
