package com.lorvalix.hmarket.adpter;

import android.widget.BaseAdapter;

/**
 * Shared base for the list adapters that are not backed by a cursor.
 */
public abstract class BaseAbstractAdpter extends BaseAdapter {
}
