package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

/**
 * The purpose of this interface is unify questions/answers and help items
 */
public interface AnswerBase {
    /**
     * @return a string id with a name of a question or answer
     */
    int getHeading();

    /**
     * @return a string id with a hint for help item
     */
    int getHint();

    /**
     * @return a string id with a descripton of a question or answer
     */
    int getDescription();

    /**
     * @return a drawable id for an icon for a question or answer
     */
    int getIcon();

    /**
     * @return a drawable id for an icon for a question or answer header
     */
    int getHeaderIcon();

    /**
     * @return an intent containing relevant information for the specific question or answer
     */
    Intent getIntent(Context context);
}
