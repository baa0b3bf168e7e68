package com.gartetor.task;

public class AsyncTaskListenerImpl implements AsyncTaskListener {
	public void onPreExecute() {}
	public void onPostExecute(Object result) {}
	public void onUpdateProgress(Object progress) {}
}
