/*
 * Plays one audio source through a MediaPlayer and reports progress to a listener once a second.
 * Callers first set a url with setAudioUrl, which prepares the player, and then call startPlayer.
 * startPlayer starts playback and schedules a task on a one-thread executor that posts message 1
 * to the handler every 1000 ms. The handler reads the position and duration and passes a 0..1 rate
 * and two HH:MM:SS strings to the listener. destroy stops the messages and frees the player.
 */
package com.dranerel.basemode.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AudioPlayerUtils {
    private Context context;
    MediaPlayer mMediaPlayer;
    private ScheduledExecutorService mScheduledExecutorService;
    private Boolean isPlaying = false;
    onProgressChangeListener listener;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates this
     * object, and the listener is called on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mMediaPlayer != null) {
                    int currentPosition = mMediaPlayer.getCurrentPosition() / 1000;
                    // Both values are truncated to whole seconds. With under one second of
                    // duration allDuration is 0, and the rate is then reported as 0.
                    int allDuration = mMediaPlayer.getDuration() / 1000;
                    if (listener != null) {
                        listener.onChange(allDuration > 0 ? (float) currentPosition / allDuration : 0,
                                getTime(currentPosition),
                                getTime(allDuration));
                    }
                }

            }
        }
    };

    /**
     * Formats whole seconds as HH:MM:SS with two-digit padding. For example, 3725 gives hours 1,
     * minutes (3725-3600)/60 = 2 and seconds 5, so "01:02:05". Ten or more hours print without
     * padding.
     */
    private String getTime(int duration) {
        int hours = duration / 3600;
        int minutes = (duration - hours * 3600) / 60;
        int seconds = duration % 60;
        StringBuffer sb = new StringBuffer();
        if (hours < 10) {
            sb.append("0" + hours);
        } else {
            sb.append(hours);
        }
        if (minutes < 10) {
            sb.append(":0" + minutes);
        } else {
            sb.append(":" + minutes);
        }

        if (seconds < 10) {
            sb.append(":0" + seconds);
        } else {
            sb.append(":" + seconds);
        }
        return sb.toString();
    }

    public AudioPlayerUtils(Context context) {
        this.context = context;
        initMedia();
    }

    /**
     * percentage is a share of the duration in milliseconds on a 0..100 scale. For example, 50 of
     * 200000 seeks to 100000. Playback starts without changing isPlaying.
     */
    public void seekPlay(int percentage) {
        int allLength = mMediaPlayer.getDuration();
        mMediaPlayer.seekTo(percentage * allLength / 100);
        mMediaPlayer.start();
    }

    public void initMedia() {
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * prepare() blocks until the source is ready. Only IOException is caught. The player is reset
     * first, so a new url replaces the one set before.
     */
    public void setAudioUrl(String url) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startPlayer(String url) {
        isPlaying = true;
        mMediaPlayer.start();
        startRun();
    }

    private void startRun() {
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }


    /**
     * Only the player is paused. The scheduled task keeps posting, so the listener keeps getting
     * the same position.
     */
    public void pausePlayer() {
        isPlaying = false;
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    public void destroy() {
        isPlaying = false;
        // Setting the handler to null makes the scheduled task skip sending, and shutdown stops
        // any later runs; both happen before the player is released.
        handler = null;
        mScheduledExecutorService.shutdown();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public Boolean getPlaying() {
        return isPlaying;
    }

    public void setListener(onProgressChangeListener listener) {
        this.listener = listener;
    }

    public interface onProgressChangeListener {
        public void onChange(float rate, String cur, String all);
    }
}
