package com.lorvalix.hmarket.net.helper;

/**
 * 上传进度回调，由 CustomMultipartEntity 在写出数据的线程上调用。
 */
public interface ProgressListener {
	/**
	 * @param transferred 已写出的字节数
	 * @param total 上传开始时给定的总字节数
	 */
	public void processing(long transferred, long total);
}
