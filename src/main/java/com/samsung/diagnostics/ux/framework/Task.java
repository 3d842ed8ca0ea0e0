package com.samsung.diagnostics.ux.framework;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.samsung.diagnostics.backend.AnswerBase;
import com.samsung.diagnostics.backend.AnswerListBase;
import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * Builds the answers of a list (runs the checks of an issue) in the background
 * and reports to a progress tracker, which may change over a configuration change.
 */
public class Task extends AsyncTask<Void, Void, ArrayList<AnswerBase>>
{

    private final Context         mContext;
    private final AnswerListBase  mList;
    private final String          mProgressMessage;
    private ProgressTracker       mProgressTracker;
    private boolean               mCompleted;


    public Task(Context context, AnswerListBase list)
    {
        mContext = context;
        mList = list;
        mProgressMessage = context.getString(R.string.progress_message);
    }


    /**
     * Attaches the tracker, or detaches the current one with null, and tells
     * a new tracker where the task stands.
     */
    public void setProgressTracker(ProgressTracker progressTracker)
    {
        mProgressTracker = progressTracker;
        if (mProgressTracker != null)
        {
            if (mCompleted)
            {
                mProgressTracker.onComplete();
            }
            else
            {
                mProgressTracker.onProgress(mProgressMessage);
            }
        }
    }


    @Override
    protected ArrayList<AnswerBase> doInBackground(Void... params)
    {
        // Items may need a looper on the worker thread.
        if (Looper.myLooper() == null)
        {
            Looper.prepare();
        }
        return mList.getList(mContext);
    }


    @Override
    protected void onPostExecute(ArrayList<AnswerBase> result)
    {
        mCompleted = true;
        if (mProgressTracker != null)
        {
            mProgressTracker.onComplete();
        }
    }

}
