/*
 * Lists saved news rows from a cursor, showing one title per row. In delete mode, each row shows a
 * delete area that removes that row from NewsItem's content URI by its _id. newView inflates the
 * row layout and caches its two widgets in a ViewHolder tag, which bindView reads back on every
 * bind. getItemId and getItem move the stored cursor to a position and then read news_id or build
 * a NewsItem from that row.
 */
package com.lorvalix.hmarket.chanagecar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.NewsItem;

/**
 * @description 经销商
 *
 */
public class ChangeCarPrivilegeDealerCursorAdapter extends BaseAbstractCurosrAdapter {
    
    /**
     * Set only in the constructor, so getCount, getItemId and getItem always read the cursor given
     * there, while bindView uses the cursor it receives.
     */
    private Cursor mCursor;
    private LayoutInflater mInflater = null;
    //是否是删除
    private boolean mIsDelete = false;
    private Context mContext;
    
    class ViewHolder {
        LinearLayout deleteLayout;
        TextView txtName;
    }

    public ChangeCarPrivilegeDealerCursorAdapter(Context context,
            Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mCursor = c;    
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }
    
    /**
     * Visible rows show or hide their delete area only when they are bound again after this call.
     */
    public void setmIsDelete(boolean mIsDelete) {
        this.mIsDelete = mIsDelete;
    }
    
    @Override
    public int getCount() {
        return mCursor != null ? mCursor.getCount() : 0;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Captured as final so the click deletes the row this view was bound to, even after the
        // cursor has moved on.
        final int _id = cursor.getInt(cursor.getColumnIndex("_id"));
        if(mIsDelete) {
            viewHolder.deleteLayout.setVisibility(View.VISIBLE);
            viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The where clause is built from the integer _id; nothing here refreshes the
                    // cursor after the delete.
                    mContext.getContentResolver().delete(NewsItem.getContentUri(), "_id=" + _id, null);
                }
            });
        } else {
            // Views are reused, so this branch must hide a delete area left visible by an earlier
            // delete-mode bind.
            viewHolder.deleteLayout.setVisibility(View.GONE);
        }
        String title = cursor.getString(cursor.getColumnIndex("title"));
        viewHolder.txtName.setText(title);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.change_car_news_adapter_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.txtName = (TextView) view.findViewById(R.id.change_car_news_title);
        viewHolder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public long getItemId(int position) {
        if (mCursor != null) {
            // This moves the stored cursor's position; a position outside the rows makes it return
            // false, which yields -1.
            if (mCursor.moveToPosition(position)) {
                return mCursor.getLong(mCursor.getColumnIndex("news_id"));
            }
        }
        return -1;
    }
    
    @Override
    public NewsItem getItem(int position) {
        if (mCursor != null) {
            if (mCursor.moveToPosition(position)) {
                // A new NewsItem is built on each call from the row the cursor now points at.
                return new NewsItem(mCursor);
            }
        }
        return null;
    }
}
