/*
 * Runs a subclass's process step on a dedicated HandlerThread that owns an offscreen EGL context,
 * and delivers results on the caller's Looper. The constructor starts the thread and queues a
 * setup message before returning. Requests passed to submit therefore queue behind it, so process
 * runs only after onStart, with the context current. release queues a teardown that drops pending
 * requests, calls onStop, frees the EGL surface and context, and quits the thread. onReady and
 * onResult are both posted to the supplied Looper.
 */
package com.ant.imagefilter.process;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alipay.multimedia.gles.EglCore10;

import javax.microedition.khronos.egl.EGLSurface;

/**
 * 基于OpenGL ES的图像处理器
 * 创建GPUProcessor后，将在单独的线程中创建EGL环境，调用onStart，并在主线程回调callback.onReady
 * 调用submit提交请求后，在子线程中调用process方法，并在主线程回调callback.onResult
 * 当调用release方法后将在子线程中调用onStop方法，并销毁EGLSurface
 */

public abstract class GPUProcessor<Request, Response> {

    public interface Callback<Request, Response> {

        void onReady();

        void onResult(Response resp);

    }

    private final Callback<Request, Response> callback;
    /**
     * Bound to the caller-supplied Looper; every Callback method is posted through it rather than
     * called on the worker thread.
     */
    private final Handler handler;

    private GPUProcessor.ProcessHandler workHandler;
    private HandlerThread thread;

    private boolean ready;
    private Throwable error;

    public GPUProcessor(Callback<Request, Response> callback, Looper looper) {
        this.callback = callback;
        handler = new Handler(looper);
        // Adding this object's identity string to the name gives each processor's worker thread a
        // distinct name.
        thread = new HandlerThread("filter_thread" + this);
        thread.start();
        workHandler = new ProcessHandler(thread.getLooper());
        // 创建EGL环境
        workHandler.sendEmptyMessage(1);
    }

    protected abstract Response process(Request request);

    protected void onStart() {
    }

    protected void onStop() {
    }

    private void notifyReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                error = null;
                callback.onReady();
            }
        });
    }

    public final void submit(Request req) {
        // The request travels in Message.obj with what=2, and the worker casts it back to Request.
        workHandler.sendMessage(workHandler.obtainMessage(2, req));
    }

    public final void release() {
        // Teardown is asynchronous: it runs on the worker after the messages ahead of it, so a
        // process call already executing finishes first.
        workHandler.sendEmptyMessage(0);
    }

    private final class ProcessHandler extends Handler {

        private EglCore10 eglCore;
        private EGLSurface surface;

        private Looper looper;

        ProcessHandler(Looper looper) {
            super(looper);
            this.looper = looper;
        }

        @Override
        public final void handleMessage(final Message msg) {
            // The cast is unchecked; msg.obj is null for setup and teardown, so req is only
            // meaningful in case 2.
            Request req = (Request) msg.obj;

            switch (msg.what) {
                case 1: // 创建
                    eglCore = new EglCore10();
                    // The 1x1 offscreen surface exists only so the context can be made current on
                    // this thread, which GL work in onStart and process depends on.
                    surface = eglCore.createOffscreenSurface(1, 1);
                    eglCore.makeCurrent(surface);
                    onStart();
                    // Comes after onStart, so onReady fires only once subclass setup has finished.
                    notifyReady();
                    break;
                case 2: // 处理
                    final Response resp = process(req);
                    // resp is captured as final so the posted Runnable can deliver it on the
                    // caller's Looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(resp);
                        }
                    });
                    break;
                case 0: // 停止
                    // Drops queued requests so process never runs after onStop and the EGL
                    // release.
                    removeMessages(2);
                    onStop();
                    eglCore.releaseSurface(surface);
                    eglCore.release();
                    try {
                        // Quitting ends this looper's loop and lets the worker thread exit;
                        // messages sent afterwards are not handled.
                        looper.quit();
                    } catch (Exception e) {
                        Log.e("GPUProcessor", e.getMessage());
                    }
                    break;
            }
        }

    }

}
