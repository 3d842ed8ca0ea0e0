/*
 * Screen that shows a heading, a description and a list of answers for one answer list, whose
 * class name arrives in the LIST intent extra and is instantiated by reflection. When the list is
 * an IssueBase, its items come from a background Task run through an AsyncTaskManager: onResume
 * clicks the hidden run-tests button to start it unless one is already working, and onTaskComplete
 * fills the list. Other lists are read at once with getList. Across configuration changes, the
 * task and the loaded items travel in a RetainedObject. The header icon is resized to its
 * container once the window has focus and sizes are known.
 */
package com.samsung.diagnostics.ux.framework;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.diagnostics.backend.AnswerBase;
import com.samsung.diagnostics.backend.AnswerListBase;
import com.samsung.diagnostics.backend.IssueBase;
import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.FrontPage;
import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows details for a customer complaint
 */
public class QuestionIssueListActivity extends BaseListActivity implements OnTaskCompleteListener
{
    /** Intent extra key holding the class name of the list. */
    public static final String LIST                 = "issue_question";                                 //$NON-NLS-1$

    /**
     * Static, so it outlives each activity instance and is reused rather than rebuilt on every
     * retain.
     */
    private static RetainedObject retainedObject;


    private AsyncTaskManager     mTaskManager;

    /**
     * Null until an IssueBase task completes or retained items are restored.
     */
    private ArrayList<AnswerBase>      mItems;

    private ImageView            mHeadingIcon;
    private TextView             mHeading;
    private TextView             mDescription;
    private TextView             mRunTestsDescription;
    public Button              mRunTests;
    public Button              mFrontPage;
    protected final String       TAG                = QuestionIssueListActivity.class.getSimpleName();
    /** Handler for the run tests button click event */
    View.OnClickListener startTaskHandler   = new View.OnClickListener()
                                            {
                                                public void onClick(View v)
                                                {
                                                    // Each click starts a new Task over the current
                                                    // list; the result comes back through
                                                    // onTaskComplete.
                                                    mTaskManager.setupTask(new Task(getApplicationContext(), mList));
                                                }
                                            };
    private AnswerListBase             mList;
    /**
     * Largest header container height seen so far; the icon's minimum height only ever grows.
     */
    private int                  heightMin;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.question_issue);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.BANNER_BOLD_WHITE, (TextView) findViewById(R.id.topBannerTitle));

        // If the class cannot be loaded, retrieveIssue finishes the activity and leaves mList
        // null, so the rest of setup must be skipped.
        retrieveIssue();
        if (isFinishing())
        {
            return;
        }
        setActivityViews();
        setupAsyncTaskManager();
        setHeadingContent();

        // Only IssueBase lists need the background task. Restored items are shown directly;
        // otherwise the list stays empty until onResume starts the task.
        if (mList instanceof IssueBase)
        {
            retainedObject = (RetainedObject) getLastNonConfigurationInstance();

            if (retainedObject != null)
            {
                // handleRetainedTask is called again here, now with the task unwrapped from the
                // RetainedObject.
                mTaskManager.handleRetainedTask(retainedObject.getAsyncTask());
                mItems = retainedObject.getAnswerBase();

                if (mItems != null)
                {
                    setVariantsListView();
                }
            }
            else
            {
                mTaskManager.handleRetainedTask(null);
            }
        }
        else
        {
            // Non-task lists load synchronously on the UI thread.
            mItems = mList.getList(this);
            setVariantsListView();
        }

        ListView list = (ListView) findViewById(android.R.id.list);

        // Row spacing comes from the row layout alone.
        list.setDivider(null); // disable list separators
        list.setDividerHeight(0);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.

        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.main_menu, menu);
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean focus)
    {
        // MUST have to size the windows
        super.onWindowFocusChanged(focus);
        // Views have their final sizes only once the window has focus, so the header is sized here
        // rather than in onCreate; this runs on every focus change, gained or lost.
        adjustHeaderIconHeight(this.measureMaxHeight());

        applyResizedBitmapToHeader();
    }


    private void setHeaderIcon(int res)
    {

        mHeadingIcon.setImageDrawable(getResources().getDrawable(res));
    }


    private int measureMaxHeight()
    {
        FrameLayout headingContainer;
        headingContainer = (FrameLayout) this.findViewById(R.id.headerContainer);
        return headingContainer.getHeight();
    }


    private int measureMaxWidth()
    {
        FrameLayout headingContainer;
        headingContainer = (FrameLayout) this.findViewById(R.id.headerContainer);
        return headingContainer.getWidth();

    }


    private void adjustHeaderIconHeight(int useHeight)
    {
        // Heights not larger than the last are ignored, so a height of 0 before layout does
        // nothing.
        if (heightMin < useHeight)
        {
            heightMin = useHeight;
            mHeadingIcon.setMinimumHeight(useHeight);
        }

    }


    /**
     * Example: a 200x100 bitmap in a 400x150 container gives scales of 2.0 and 1.5, producing a
     * 400x150 bitmap stretched without keeping its aspect ratio.
     */
    private void applyResizedBitmapToHeader()
    {
        Bitmap bitmapOrg = BitmapFactory.decodeResource(this.getResources(), this.mList.getHeaderIcon());

        // read the original sizes
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        // get the container sizes .
        int newWidth = this.measureMaxWidth();
        int newHeight = this.measureMaxHeight();

        // calculate the scale
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // createa matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);


        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);

        BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

        this.mHeadingIcon.setImageDrawable(bmd);

        this.setHeaderIcon(this.mList.getHeaderIcon());
    }


    private void setHeadingContent()
    {
        mHeading.setText(mList.getHeading());
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.HEADER_BOLD_WHITE, mHeading);

        // getIcon chooses the branch but getHeaderIcon supplies the image; -1 or below falls back
        // to q_header.
        if (mList.getIcon() > -1)
        {
            this.setHeaderIcon(this.mList.getHeaderIcon());
        }
        else
        {
            this.setHeaderIcon(R.drawable.q_header);
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // The run-tests button is hidden, but performClick still invokes its listener, so the task
        // starts automatically on resume whenever none is working.
        if (mList instanceof IssueBase && !mTaskManager.isWorking())
        {
            mRunTests.performClick();
        }
    }


    private void setupAsyncTaskManager()
    {
        mTaskManager = new AsyncTaskManager(this, this);
        // Receives whatever onRetainNonConfigurationInstance returned before the restart, or null
        // on a first launch.
        mTaskManager.handleRetainedTask(getLastNonConfigurationInstance());

    }


    @Override
    public Object onRetainNonConfigurationInstance()
    {
        if (retainedObject == null)
        {
            retainedObject = new RetainedObject();
        }

        // The result of retainTask and the current items, possibly null, are stored for the next
        // instance to pick up in onCreate.
        retainedObject.setAsyncTask(mTaskManager.retainTask());
        retainedObject.setAnswerBase(mItems);

        return retainedObject;
    }


    private void retrieveIssue()
    {
        // get the full package class name of the list object
        String listClassName = getIntent().getStringExtra(LIST);
        try
        {
            // instantiate the list using class name we received in the intent
            mList = (AnswerListBase) getClassLoader().loadClass(listClassName).newInstance();

        }
        catch (Exception e)
        {
            Logger.log("Bad List class name - " + listClassName); //$NON-NLS-1$
            // finish only marks the activity as finishing; onCreate checks isFinishing to stop
            // setup.
            finish();
        }
    }


    private void setActivityViews()
    {
        mHeading = (TextView) findViewById(R.id.heading);
        mDescription = (TextView) findViewById(R.id.description);
        TextStyleFactory.appyStyleToTextView(TextStyleFactory.HEADER_NORMAL_WHITE, mDescription);
        mRunTests = (Button) findViewById(R.id.runTests);
        mRunTestsDescription = (TextView) findViewById(R.id.runTestsDescription);
        mHeadingIcon = (ImageView) findViewById(R.id.headerQuestionIssueIcon);
        mFrontPage = (Button) findViewById(R.id.frontPage);

        // Both run-tests controls start hidden and reappear only if a task is cancelled before any
        // items exist.
        mRunTests.setVisibility(View.GONE);
        mRunTestsDescription.setVisibility(View.GONE);
        mRunTests.setOnClickListener(startTaskHandler);
        mFrontPage.setVisibility(View.GONE);
        mFrontPage.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                try
                {

                    Intent mainActivity = new Intent(getApplicationContext(), FrontPage.class);
                    // CLEAR_TOP pops the activities above an existing FrontPage instead of
                    // stacking a new one.
                    mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainActivity);
                }
                catch (Exception ex)
                {
                    Logger.log(ex);
                }
            }

        });
    }


    private void setVariantsListView()
    {
        // Empty the current list so we can give the user the impression that
        // we are refreshing the variations list
        setListAdapter(null);
        // An empty list shows a message and the front-page button; otherwise a negative
        // description id hides the description.
        if(mItems.size() ==0)
        {
            mDescription.setText(R.string.no_items_in_list);
            mFrontPage.setVisibility(View.VISIBLE);
            
        }
        else
        {
            
            int resourceId = mList.getDescription();
            if (resourceId < 0)
            {
                mDescription.setVisibility(View.GONE);
            }
            else
            {
                mDescription.setText(resourceId);
            }
            setAdapterContent();
        }
    }

    private void setAdapterContent()
    {

        ArrayList<CharSequence> entries = new ArrayList<CharSequence>();
        for (Iterator<AnswerBase> it = mItems.iterator(); it
                .hasNext();)
        {
            AnswerBase item = it.next();
            entries.add(getResources().getText(item.getHeading()));
        }

        // A fresh adapter is built on every refresh and filled in item order.
        QuestionIssueAdapter adapter = new QuestionIssueAdapter(this);

        for (AnswerBase item : mItems)
        {
            adapter.addItem(item);
        }

        // Set the new from adapter
        setListAdapter(adapter);
    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        try
        {
            // Each item supplies its own intent; failures to start it are logged, and the user
            // stays on this screen.
            startActivity(mItems.get(position).getIntent(this));
        }
        catch (Exception e)
        {
            Logger.log(e);
        }
    }

    public void onTaskComplete(Task task)
    {

        // Cancelling keeps any items already shown; the run-tests controls come back only when
        // nothing has loaded, so the user can retry.
        if (task.isCancelled())
        {
            Toast.makeText(this, getString(R.string.toast_progress_canceled), Toast.LENGTH_SHORT).show();
            if (mItems == null)
            {
                mRunTests.setVisibility(View.VISIBLE);
                mRunTestsDescription.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            try
            {
                // If get throws, the error is logged and mItems keeps its previous value.
                mItems = task.get();
            }
            catch (Exception e)
            {
                Logger.log(e);
            }

            mRunTests.setVisibility(View.GONE);
            mRunTestsDescription.setVisibility(View.GONE);
            setVariantsListView();
            // New list content may change the header container's height, so the icon minimum is
            // applied again.
            adjustHeaderIconHeight(this.measureMaxHeight());
        }
    }

}
