/*
 * Cursor-backed list adapter base that guards observer removal for every subclass below.
 */
package com.lorvalix.hmarket.adpter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.widget.CursorAdapter;

public abstract class BaseAbstractCurosrAdapter extends CursorAdapter {

	public BaseAbstractCurosrAdapter(Context context, Cursor c,
			boolean autoRequery) {
		super(context, c, autoRequery);
	}

	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is skipped rather than handed to CursorAdapter's unregister call.
        if (null != observer) {
        	super.unregisterDataSetObserver(observer);
        }
    }

}
