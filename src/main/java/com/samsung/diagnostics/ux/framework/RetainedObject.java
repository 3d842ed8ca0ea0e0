/*
 * Holds what the activity hands across a configuration change: an opaque task object and the
 * loaded answers, each stored and read by reference. Either may be null.
 */
package com.samsung.diagnostics.ux.framework;

import com.samsung.diagnostics.backend.AnswerBase;

import java.util.ArrayList;

/**
 * An object that stores the async task and the loaded answers.
 */
public class RetainedObject
{

    /**
     * Typed as Object, so callers cast it back themselves.
     */
    private Object               mAsyncTask;
    private ArrayList<AnswerBase> mAnswerBase;


    public Object getAsyncTask()
    {
        return mAsyncTask;
    }


    public void setAsyncTask(Object mAsyncTask)
    {
        this.mAsyncTask = mAsyncTask;
    }


    public ArrayList<AnswerBase> getAnswerBase()
    {
        return mAnswerBase;
    }


    public void setAnswerBase(ArrayList<AnswerBase> mAnswerBase)
    {
        this.mAnswerBase = mAnswerBase;
    }

}
