/*
 * Streams a multipart request body while reporting upload progress: writeTo wraps the destination
 * in a CountingOutputStream, which forwards every write and then passes the running byte count and
 * the configured total to the ProgressListener. The total is whatever the caller supplied and is
 * not computed from the parts.
 */
package com.lorvalix.hmarket.net.httpclientcofig;

import com.lorvalix.hmarket.net.helper.ProgressListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

@SuppressWarnings("deprecation")
public class CustomMultipartEntity extends MultipartEntity {

    private ProgressListener mListener;
    /**
     * Expected byte count handed to the listener unchanged; it stays 0 in the constructors that do
     * not set it.
     */
    private long mTotalSize;

    public CustomMultipartEntity() {
        super();
    }

    public CustomMultipartEntity(ProgressListener listener, long totalSize) {
        super();
        this.mListener = listener;
        this.mTotalSize = totalSize;
    }

    public CustomMultipartEntity(final HttpMultipartMode mode,
                                 final ProgressListener listener, int totalSize) {
        super(mode);
        this.mListener = listener;
        this.mTotalSize = totalSize;
    }

    public CustomMultipartEntity(final HttpMultipartMode mode,
                                 final String boundary, final Charset charset,
                                 final ProgressListener listener) {
        super(mode, boundary, charset);
        this.mListener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A fresh counter is built on each call, so writing the entity again restarts progress
        // from 0.
        super.writeTo(new CountingOutputStream(outstream, this.mListener,
                mTotalSize));
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private ProgressListener listener;
        private long transferred;
        private long mTotalSize;

        public CountingOutputStream(OutputStream out) {
            super(out);
        }

        public CountingOutputStream(final OutputStream out,
                                    final ProgressListener listener, long totalSize) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
            mTotalSize = totalSize;
        }

        /**
         * Counts only after the underlying write returns, so a write that throws is never
         * reported; e.g. writes of 4096 then 1000 bytes with total 5096 report 4096/5096 and then
         * 5096/5096.
         */
        public void write(byte[] b, int off, int len) throws IOException {

            out.write(b, off, len);

            if (this.listener != null) {
                this.transferred += len;
                this.listener.processing(this.transferred, mTotalSize);
            }

        }

        public void write(int b) throws IOException {

            out.write(b);

            if (this.listener != null) {
                this.transferred++;
                this.listener.processing(this.transferred, mTotalSize);
            }
        }

    }
}
