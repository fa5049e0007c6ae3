/*
 * Wraps an image object allocated in native code and identified by a long handle, with every
 * operation delegated to the jpeg-mini library loaded when the class initializes.
 */
package org.tormevex;

// Allocated natively.
public class Image {
    /**
     * Zero means no native object is held.
     */
    private long handle;

    public Image() {
        this.handle = nativeInit();
    }

    public void release() {
        // This check lets release be called more than once, for example explicitly and again from
        // finalize, without freeing twice.
        if (handle != 0) {
            nativeRelease(handle);
            handle = 0l;
        }
    }

    public void read(String path) {
        nativeRead(this.handle, path);
    }

    public boolean isImage() {
        return nativeIsImage(this.handle);
    }

    public long size() {
        return nativeSize(this.handle);
    }

    public long headIndex(long index) {
        return nativeHi(this.handle, index);
    }

    public long tailIndex(long index) {
        return nativeTi(this.handle, index);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    static {
        System.loadLibrary("jpeg-mini");
    }

    private native long nativeInit();
    private native void nativeRead(long p, String path);
    private native boolean nativeIsImage(long p);
    private native long nativeSize(long p);
    private native long nativeHi(long p, long index);
    private native long nativeTi(long p, long index);

    private native void nativeRelease(long p);
}
