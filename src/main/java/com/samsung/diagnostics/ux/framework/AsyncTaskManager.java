package com.samsung.diagnostics.ux.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.samsung.diagnostics.ux.R;

/**
 * Runs a Task behind a cancellable progress dialog and tells the listener
 * when the task has completed or has been cancelled.
 */
public class AsyncTaskManager implements ProgressTracker, DialogInterface.OnCancelListener
{

    private final OnTaskCompleteListener mTaskCompleteListener;
    private final ProgressDialog         mProgressDialog;
    private Task                         mAsyncTask;


    /**
     * The dialog is indeterminate and can be cancelled by the user; cancelling it reaches onCancel
     * through this listener.
     */
    public AsyncTaskManager(Context context, OnTaskCompleteListener taskCompleteListener)
    {
        mTaskCompleteListener = taskCompleteListener;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(context.getString(R.string.progress_message));
        mProgressDialog.setOnCancelListener(this);
    }


    public void setupTask(Task asyncTask)
    {
        // a task that is replaced reports no more
        retainTask();
        mAsyncTask = asyncTask;
        // The tracker is attached before execute, so progress the task reports as soon as it
        // starts reaches this manager.
        mAsyncTask.setProgressTracker(this);
        mAsyncTask.execute();
    }


    public void onProgress(String message)
    {
        // The dialog appears only with the first progress report, so a task that reports nothing
        // runs without it.
        if (!mProgressDialog.isShowing())
        {
            mProgressDialog.show();
        }
        mProgressDialog.setMessage(message);
    }


    public void onCancel(DialogInterface dialog)
    {
        // The listener hears of a cancelled task as well, with that task; the field is cleared
        // only afterwards, and isWorking then turns false.
        mAsyncTask.cancel(true);
        mTaskCompleteListener.onTaskComplete(mAsyncTask);
        mAsyncTask = null;
    }


    public void onComplete()
    {
        mProgressDialog.dismiss();
        // The listener gets the finished task before the field is cleared.
        mTaskCompleteListener.onTaskComplete(mAsyncTask);
        mAsyncTask = null;
    }


    /**
     * Detaches the running task, to be kept over a configuration change.
     */
    public Object retainTask()
    {
        // The task is detached but still held, so isWorking stays true until it completes or is
        // cancelled.
        mProgressDialog.dismiss();
        if (mAsyncTask != null)
        {
            mAsyncTask.setProgressTracker(null);
        }
        return mAsyncTask;
    }


    /**
     * Tells whether a task is running for this manager.
     */
    public boolean isWorking()
    {
        return mAsyncTask != null;
    }


    /**
     * Re-attaches a task kept over a configuration change; anything else is ignored.
     */
    public void handleRetainedTask(Object instance)
    {
        // A null instance fails this test too and is ignored.
        if (instance instanceof Task)
        {
            mAsyncTask = (Task) instance;
            mAsyncTask.setProgressTracker(this);
        }
    }

}
