/*
 * Wraps an Android CountDownTimer and adds pause and resume. CountDownTimer's duration is fixed
 * when it is built, so start creates a fresh timer from millisRemaining each time. Because of
 * this, stop followed by start resumes from the last tick. Each tick stores the remaining time and
 * then forwards it to onTick2, and the finish is forwarded to onFinish2.
 */
package com.dravetec.core.utils;

import android.os.CountDownTimer;

/**
 * ResettableCountDown is a lot like CountDownTimer, but it allows for pauses and resumes.
 */
public abstract class ResettableCountDown {

    public long millisInFuture;
    public long countDownInterval;
    /**
     * Updated only on ticks. After a stop it can be up to one countDownInterval higher than the
     * true remaining time, and a resume starts from that value.
     */
    public long millisRemaining;
    /**
     * Starts true so that the first start call builds and runs a timer.
     */
    public boolean isStopped = true;
    public CountDownTimer timer;

    public ResettableCountDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisRemaining = millisInFuture;
    }

    public final void createTimer() {
        timer = new CountDownTimer(millisRemaining, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                setMillisRemaining(millisUntilFinished);
                onTick2(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                onFinish2();
            }
        };
    }

    public abstract void onTick2(long millisUntilFinished);

    public abstract void onFinish2();

    public final long getMillisRemaining() {
        return millisRemaining;
    }

    public final void setMillisRemaining(long millisRemaining) {
        this.millisRemaining = millisRemaining;
    }

    /**
     * Unlike stop, this does not set isStopped. After cancel on a running countdown, start does
     * nothing until stop is called, and the next start then runs a timer from 0.
     */
    public final void cancel() {
        if (timer != null) {
            timer.cancel();
        }

        millisRemaining = 0;
    }

    /**
     * Does nothing while a countdown is already running, so repeated calls don't create parallel
     * timers.
     */
    public final synchronized ResettableCountDown start() {
        if (this.isStopped) {
            createTimer();

            if (timer != null) {
                timer.start();
            }
            isStopped = false;
        }
        return this;
    }

    /**
     * Keeps millisRemaining, so the next start resumes from it.
     */
    public final void stop() {
        if (!this.isStopped && timer != null) {
            timer.cancel();
        }

        this.isStopped = true;
    }
}
