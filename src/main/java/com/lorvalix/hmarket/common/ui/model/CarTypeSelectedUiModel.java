/*
 * Shows a list of car types for one car series and sends the chosen type back to the calling
 * activity as its result. The constructor inflates the layout, finds the views, reads the intent
 * extras and starts a load through CarTypeSelectedControl. The load callback swaps the loading
 * panel for the list, backed by a cursor adapter. A row click puts id, name and reference price
 * into a result intent and finishes. An optional header row instead returns an OK result with no
 * extras. The cursor is kept until onDestory closes it.
 */
package com.lorvalix.hmarket.common.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.common.adapter.CarTypeSelectedCursorAdapter;
import com.lorvalix.hmarket.common.control.CarTypeSelectedControl;
import com.lorvalix.hmarket.db.table.CarTypeItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

public class CarTypeSelectedUiModel implements AdapterView.OnItemClickListener{
	
	/**
	 * These keys serve as intent extra names; CAR_TYPE_NAME and CAR_REFER_PRICE are also the
	 * column keys read from each CarTypeItem.
	 */
	public static final String	CAR_TYPE_ID			= "car_type_id";
	public static final String	CAR_TYPE_NAME		= "car_type_name";
	public static final String	CAR_REFER_PRICE		= "car_refer_price";
	public static final String	UNLIMITED			= "unlimited";
	public static final String	CAR_SERIALS_ID		= "car_serials_id";
	
	public static final boolean	UNLIMITED_TRUE		= true;
	public static final boolean	UNLIMITED_FALSE		= false;
	/**
	 * When true, the list gets an extra header row at position 0, and the adapter is built with
	 * this flag.
	 */
	private boolean				mIsUnlimit			= false;
	
	private Activity						mActivity;
	private Context							mContext;
	private CarTypeSelectedControl			mCarTypeSelectedControl;
	private CarTypeSelectedCursorAdapter	mCarTypeSelectedCursorAdapter;
	private Cursor							mCursor;
	private View							mCarTypeSelectedView;
	private Button							mLeftImageButton;
	private PinnedHeaderListView			mCarTypeListView;
	private int								mCarSerialsId;
	/**
	 * Read from the "is_state" extra, with a missing or negative value turned into 0, then passed
	 * with the series id to getCarTypeList.
	 */
	private int								isState;
	
	private ProgressBar			loadingProgressBar;
	private LinearLayout		loadingLayout;
	private TextView			loadingTextView;
	
	public CarTypeSelectedUiModel( Context p_context, Activity p_activity ){
		mContext = p_context;
		mActivity = p_activity;
		// Inflated with no parent; the caller attaches it through getView.
		mCarTypeSelectedView = LayoutInflater.from( mContext ).inflate( R.layout.car_type_list, null );
		mCarTypeSelectedControl = new CarTypeSelectedControl( p_context, p_activity );
		// initUi must run first, because initData uses the button and list view that initUi finds,
		// and getData toggles the loading views set up there.
		initUi();
		initData();
	}
	
	private void initUi(){
		mCarTypeListView = (PinnedHeaderListView) mCarTypeSelectedView.findViewById( R.id.cartype_selected_list );
		TextView textView = Util.getEmptyView(mContext, mCarTypeListView, R.string.empty_02);
		mCarTypeListView.setEmptyView(textView);
		mLeftImageButton = (Button) mCarTypeSelectedView.findViewById( R.id.action_bar_left_btn_01 );
		initLoading();
	}
	
	private void initLoading(){
		loadingLayout = (LinearLayout) mCarTypeSelectedView.findViewById( R.id.loading_layout );
		loadingProgressBar = (ProgressBar) mCarTypeSelectedView.findViewById( R.id.loading_pb );
		loadingTextView = (TextView) mCarTypeSelectedView.findViewById( R.id.loading_tv );
		loadingVisible();
		loadingTextView.setOnClickListener( new android.view.View.OnClickListener(){

			@Override
			public void onClick( View v ){
				// The progress bar is GONE only after loadingFail, so a tap retries a failed load,
				// while taps during a running load do nothing and start no second request.
				if( loadingProgressBar.getVisibility() == View.GONE ){
					getData();
				}
			}
			
		} );
	}
	
	private void loadingGone(){
		loadingLayout.setVisibility( View.GONE );
		mCarTypeListView.setVisibility( View.VISIBLE );
	}
	
	private void loadingFail(){
		// The loading panel stays visible and the list stays hidden; only the text changes, into a
		// retry button.
		loadingProgressBar.setVisibility( View.GONE );
		loadingTextView.setText( R.string.refresh_loading );
		loadingTextView.setBackgroundResource( R.drawable.blue_btn_bottom );
		loadingTextView.setTextColor( Color.WHITE );
	}
	
	private void loadingVisible(){
		// getData calls this at the start of every load, so a retry resets the failed look back to
		// the spinner.
		loadingLayout.setVisibility( View.VISIBLE );
		mCarTypeListView.setVisibility( View.GONE );
		loadingProgressBar.setVisibility( View.VISIBLE );
		loadingTextView.setText( R.string.progress_loading );
		loadingTextView.setBackgroundColor( Color.TRANSPARENT );
		loadingTextView.setTextColor( ColorStateList.valueOf( mContext.getResources().getColor( R.color.grey ) ) );
	}
	
	public View getView(){
		return mCarTypeSelectedView;
	}
	
	private void initData(){
		String brandName = mActivity.getIntent().getStringExtra( "searchparameters_brandname" );
		mLeftImageButton.setVisibility( View.VISIBLE );
		mLeftImageButton.setOnClickListener( new android.view.View.OnClickListener(){
			
			@Override
			public void onClick( View v ){
				mActivity.finish();
			} 
		} );
		
		// A missing extra gives -1, which finishes the activity; finish() does not return from
		// this method, so the steps below still run.
		mCarSerialsId = mActivity.getIntent().getIntExtra( CAR_SERIALS_ID, -1 );
		isState = mActivity.getIntent().getIntExtra( "is_state", -1 );
		
		mIsUnlimit = mActivity.getIntent().getBooleanExtra( UNLIMITED, UNLIMITED_FALSE );
		
		if(mCarSerialsId < 0 ){
			mActivity.finish();
		}
		
		if(isState < 0 ){
			isState = 0;
		}
		
		// For example, a brand extra of "X" gives the button text "X车型筛选"; when Util.isNull
		// reports the extra as null, the generic brand string is used.
		if(Util.isNull(brandName)){
			mLeftImageButton.setText( R.string.brand);
		}else{
			mLeftImageButton.setText( brandName + "车型筛选");
		}
		
		// The header is added here, before getData later calls setAdapter; older ListView versions
		// require header views to be added before the adapter is set.
		if(mIsUnlimit){
			// extra header row that stands for "unlimited"
			RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate( R.layout.brand_seleted_left_float_adapter_item,  null);
			view.findViewById( R.id.brand_layout ).setBackgroundColor( Color.TRANSPARENT );
			TextView textViewHeader = (TextView) view.findViewById( R.id.serials_brand_name );
			textViewHeader.setText("#");
			textViewHeader.setVisibility( View.VISIBLE );
			TextView textViewName = (TextView) view.findViewById( R.id.serials_selected_name);
			textViewName.setText( mActivity.getString( R.string.unlimited ));
			mCarTypeListView.addHeaderView(view);
		}
		getData();
		
		mCarTypeListView.setOnItemClickListener( this );
	}
	
	/**
	 * The owner must call this to close the last loaded cursor.
	 */
	public void onDestory(){
		if( mCursor != null ){
			mCursor.close();
		}
	}
	
	private void getData(){
		loadingVisible();
		mCarTypeSelectedControl.getCarTypeList( new OnGetDataListener<Cursor>(){
			
			@Override
			public void onGetDataSuccessEnd( Cursor p_result ){
				// A null cursor on success is handled like a failure, leaving the retry button
				// shown.
				if( p_result != null ){
					// Kept in the field so onDestory can close it later.
					mCursor = p_result;
					loadingGone();
					mCarTypeSelectedCursorAdapter = new CarTypeSelectedCursorAdapter(mContext, mCursor, true, mIsUnlimit );
					// The adapter also gets the list's scroll events, next to the pinned section
					// header set below.
					mCarTypeListView.setOnScrollListener(mCarTypeSelectedCursorAdapter);
					mCarTypeListView.setAdapter( mCarTypeSelectedCursorAdapter );
					mCarTypeListView.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(
							R.layout.brand_selected_adapter_section_title, mCarTypeListView, false));
				} else{
					loadingFail();
				}
			}
			
			@Override
			public void onGetDataFailEnd(Exception p_e, Cursor p_result) {
				loadingFail();
			}
		}, mCarSerialsId, isState );
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition counts header rows, so with the header present, position 1 is the
		// first cursor row. The id argument is that row's adapter id, narrowed to int for the
		// extra.
		if(mIsUnlimit){
			// position 0 is the "unlimited" header row
			if(position == 0 ){
				Intent carSerialsResultIntent = new Intent();
				mActivity.setResult( Activity.RESULT_OK, carSerialsResultIntent);
				mActivity.finish();
			}else{
				// Before the first successful load there is no adapter, so clicks are ignored.
				// Rows for which getItemAtPosition returns null are skipped too.
				if( (mCarTypeSelectedCursorAdapter != null) && ( mCarTypeListView.getItemAtPosition( position ) != null) ){
					CarTypeItem carTypeItem = (CarTypeItem) mCarTypeListView.getItemAtPosition(position);
					Intent intent = new Intent();
					intent.putExtra( CAR_TYPE_ID, (int)id);
					intent.putExtra( CAR_TYPE_NAME, carTypeItem.getString(CAR_TYPE_NAME) );
					intent.putExtra( CAR_REFER_PRICE, carTypeItem.getString(CAR_REFER_PRICE));
					mActivity.setResult( Activity.RESULT_OK, intent );
					mActivity.finish();
				}
			}
			
		}else{
			// Same result as the branch above, for lists without the header row, where position 0
			// is already a cursor row.
			if( (mCarTypeSelectedCursorAdapter != null) && ( mCarTypeListView.getItemAtPosition( position ) != null) ){
				CarTypeItem carTypeItem = (CarTypeItem) mCarTypeListView.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra( CAR_TYPE_ID, (int)id);
				intent.putExtra( CAR_TYPE_NAME, carTypeItem.getString(CAR_TYPE_NAME) );
				intent.putExtra( CAR_REFER_PRICE, carTypeItem.getString(CAR_REFER_PRICE));
				mActivity.setResult( Activity.RESULT_OK, intent );
				mActivity.finish();
			}
		}
	}
}
