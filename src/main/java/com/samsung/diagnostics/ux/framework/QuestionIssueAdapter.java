/*
 * Feeds a list of AnswerBase items to a list view, one row per item built from the
 * customer_complaints layout. Items are appended with addItem, which tells the list to redraw.
 * getView reuses a recycled row when given one, looks up its heading, hint and icon views, styles
 * them, and fills them from the item at that position. The three view fields hold only the row
 * currently being filled and are overwritten on every getView call, so getViewsFromResources must
 * run before setViewsContent.
 */
package com.samsung.diagnostics.ux.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.diagnostics.backend.AnswerBase;
import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * An adapter for the customer complaint details screen
 */
public class QuestionIssueAdapter extends BaseAdapter
{
    private final LayoutInflater mInflater;
    /**
     * Point at the children of whichever row getView filled last; they mean nothing between calls.
     */
    private TextView             mHeading;
    private TextView             mHintText;
    private ImageView            mIcon;
    /** The complaint articles held by this adapter */
    private final ArrayList<AnswerBase> mAnswers;


    /**
     * Constructor
     * @param context The context of the application
     */
    public QuestionIssueAdapter(Context context)
    {
        mInflater = LayoutInflater.from(context);
        mAnswers = new ArrayList<AnswerBase>();
    }


    public void addItem(AnswerBase item)
    {
        mAnswers.add(item);

        // Each add notifies observers, so loading n items triggers n refreshes.
        notifyDataSetChanged();
    }


    public int getCount()
    {
        return mAnswers.size();
    }


    public Object getItem(int position)
    {
        return mAnswers.get(position);
    }


    public long getItemId(int position)
    {
        // Ids are simply positions.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if (convertView == null)
        {

            // With no parent given, the layout params of the row layout's root are not applied.
            view = mInflater.inflate(R.layout.customer_complaints, null);
        }
        // Runs for recycled rows too, because the view fields must point at this row's children.
        getViewsFromResources(view);

        setViewsContent(mAnswers.get(position));

        return view;
    }


    private void setViewsContent(AnswerBase item)
    {
        mHeading.setText(item.getHeading());

        int hint = item.getHint();
        // A hint or icon id of zero or less means none; GONE hides it without leaving space, and
        // VISIBLE is set back explicitly because a recycled row may have been hidden.
        if (hint > 0)
        {
            mHintText.setText(hint);
            mHintText.setVisibility(View.VISIBLE);
        }
        else
        {
            mHintText.setVisibility(View.GONE);
        }

        int icon = item.getIcon();
        if (icon > 0)
        {
            mIcon.setBackgroundResource(icon);
            mIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            mIcon.setVisibility(View.GONE);
        }

    }


    private void getViewsFromResources(View convertView)
    {
        mHeading = (TextView) convertView.findViewById(R.id.itemHeading);
        mHintText = (TextView) convertView.findViewById(R.id.itemHintText);

        mIcon = (ImageView) convertView.findViewById(R.id.itemIcon);

        TextStyleFactory.appyStyleToTextView(TextStyleFactory.CELL_HEADER_BOLD_BLACK, mHeading);

        TextStyleFactory.appyStyleToTextView(TextStyleFactory.CELL_SUB_NORMAL_BLACK, mHintText);
    }
}
