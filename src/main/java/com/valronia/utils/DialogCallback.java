/*
 * Receives the outcome of a DialogUtils dialog: confirm, cancel or dismiss.
 */
package com.valronia.utils;

public interface DialogCallback {
	/**
	 * 确定执行的操作
	 */
	public void onConfirm();

	/**
	 * 取消执行的操作
	 */
	public void onCancel();

	/**
	 * 对话框关闭执行的操作
	 */
	public void onDismiss();
}
