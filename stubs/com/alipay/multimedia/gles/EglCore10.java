// Stand-in for mPaaS multimedia's com.alipay.multimedia.gles.EglCore10 (an EGL 1.0 display/context holder).
// There is no GPU here: it hands out off-screen surface handles and records which one is current.
package com.alipay.multimedia.gles;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

public class EglCore10 {
    private EGLSurface current = EGL10.EGL_NO_SURFACE;
    private boolean released;

    public EGLSurface createOffscreenSurface(int width, int height) {
        if (released) {
            throw new IllegalStateException("EglCore10 released");
        }
        return new EGLSurface() {
        };
    }

    public void makeCurrent(EGLSurface surface) {
        current = surface;
    }

    public boolean isCurrent(EGLSurface surface) {
        return current == surface;
    }

    public void releaseSurface(EGLSurface surface) {
        if (current == surface) {
            current = EGL10.EGL_NO_SURFACE;
        }
    }

    public void release() {
        current = EGL10.EGL_NO_SURFACE;
        released = true;
    }
}
