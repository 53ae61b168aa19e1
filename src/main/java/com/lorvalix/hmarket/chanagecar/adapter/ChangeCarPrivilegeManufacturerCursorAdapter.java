/*
 * Lists manufacturer rows from a cursor, showing car_serials_name as each row's text and reusing
 * the news row layout. In delete mode, each row shows a delete area that removes that row from
 * ManufacturerItem's content URI by its _id. newView caches the row's two widgets in a ViewHolder
 * tag for bindView. getItemId moves the stored cursor to a position and reads vendor_id.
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
import com.lorvalix.hmarket.db.table.ManufacturerItem;

public class ChangeCarPrivilegeManufacturerCursorAdapter extends BaseAbstractCurosrAdapter {
    
    private Cursor mCursor;
    private LayoutInflater mInflater = null;
    //是否是删除
    private boolean mIsDelete;
    private Context mContext;
    
    class ViewHolder {
        LinearLayout deleteLayout;
        TextView txtName;
    }

    public ChangeCarPrivilegeManufacturerCursorAdapter(Context context,
            Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mCursor = c;    
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }
    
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
        // Read before the branch and captured as final, so each listener deletes exactly the row
        // it was bound with.
        final int _id = cursor.getInt(cursor.getColumnIndex("_id"));
        if(mIsDelete) {
            viewHolder.deleteLayout.setVisibility(View.VISIBLE);
            viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The delete goes through the content resolver using the integer _id as the
                    // where clause; this adapter does not requery afterwards.
                    mContext.getContentResolver().delete(ManufacturerItem.getContentUri(), "_id=" + _id, null);
                }
            });
        } else {
            // Needed because recycled views may still show the delete area from an earlier bind.
            viewHolder.deleteLayout.setVisibility(View.GONE);
        }
        // The name comes from car_serials_name but is written into the view field named txtName of
        // the shared news layout.
        String title = cursor.getString(cursor.getColumnIndex("car_serials_name"));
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
            if (mCursor.moveToPosition(position)) {
                // The item id comes from vendor_id, not _id; an out-of-range position makes
                // moveToPosition fail and returns -1.
                return mCursor.getLong(mCursor.getColumnIndex("vendor_id"));
            }
        }
        return -1;
    }
}
