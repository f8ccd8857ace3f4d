/*
 * Base adapter for AbsListView widgets: it holds a list of items and one layout resource, and for
 * each row it inflates or reuses a view and passes it to the subclass's designView with the item
 * at that position. The add, remove and clear methods change the held list in place and notify the
 * view, update swaps the list reference, and rawUpdate copies into the held list. findViewById
 * caches child lookups per row in a SparseArray stored as the row's tag, so the typed find and set
 * helpers avoid repeated tree searches on recycled rows.
 */
package com.lorviren.common.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsListViewAdapter<E> extends BaseAdapter {
	protected Context mContext;
	protected List<E> mDataList;
	protected AbsListView mAbsListView;

	/**
	 * Layout resource inflated for every newly created row.
	 */
	protected int mResId;

	public AbsListViewAdapter(final Context context, final int resId) {
		this.mContext = context;
		this.mResId = resId;
	}

	public AbsListViewAdapter(final Context context, final int resId, final List<E> glideList) {
		this(context, resId);
		setDataList(glideList);
	}

	public AbsListViewAdapter(final Context context, final int resId, final AbsListView absListView) {
		this(context, resId);
		setAbsListView(absListView);
	}

	public AbsListViewAdapter(final Context context, final int resId, final List<E> glideList, final AbsListView absListView) {
		this(context, resId);
		setDataList(glideList);
		setAbsListView(absListView);
	}

	public void setAbsListView(final AbsListView absListView) {
		this.mAbsListView = absListView;
	}

	/**
	 * Stores the reference without copying and without notifying, so the caller must trigger
	 * notifyDataSetChanged itself if the list is already on screen.
	 */
	public void setDataList(final List<E> glideList) {
		this.mDataList = glideList;
	}

	public void update(final List<E> glideList) {
		this.mDataList = glideList;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the existing list object, creating one if none is set, then clears it and adds all of
	 * glideList; glideList must not be null.
	 */
	public void rawUpdate(final List<E> glideList) {
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		mDataList.clear();
		mDataList.addAll(glideList);
		notifyDataSetChanged();
	}

	/**
	 * With E as Integer, a call with a primitive int picks this overload and removes by position,
	 * not by value. An index outside the list throws, and with no list set the call does nothing
	 * and does not notify.
	 */
	public void remove(final int index) {
		if (mDataList != null) {
			mDataList.remove(index);
			notifyDataSetChanged();
		}
	}

	public void remove(final E glide) {
		if (mDataList != null) {
			mDataList.remove(glide);
			notifyDataSetChanged();
		}
	}

	/**
	 * Both add methods are ignored until a list exists, so call update, setDataList or rawUpdate
	 * first; rawUpdate creates the list when missing.
	 */
	public void add(final E glide) {
		if (mDataList != null) {
			mDataList.add(glide);
			notifyDataSetChanged();
		}
	}

	public void add(final int index, final E glide) {
		if (mDataList != null) {
			mDataList.add(index, glide);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		if (mDataList != null) {
			mDataList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, which keeps getView from being called.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public E getItem(final int position) {
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids are positions, so they shift whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root LayoutParams are not applied.
			view = View.inflate(mContext, mResId, null);
		} else {
			view = convertView;
		}
		// designView runs for new and recycled rows alike, so it must set every field or stale
		// data from an earlier item stays visible.
		designView(position, view, getItem(position));
		return view;
	}

	public abstract void designView(int position, View view, E glide);

	@SuppressWarnings("unchecked")
	public View findViewById(final View view, final int id) {
		// The row's tag is reserved for this cache; setting any other object as the tag makes this
		// cast throw ClassCastException.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		// A missing id caches null, so the same search repeats on every call for that id.
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return childView;
	}

	/**
	 * Each typed helper only casts, so a view of another type throws ClassCastException.
	 */
	public RatingBar findRatingBarById(final View view, final int id) {
		return (RatingBar) findViewById(view, id);
	}

	public RadioGroup findRadioGroupById(final View view, final int id) {
		return (RadioGroup) findViewById(view, id);
	}

	public RadioButton findRadioButtonById(final View view, final int id) {
		return (RadioButton) findViewById(view, id);
	}

	public GridView findGridViewById(final View view, final int id) {
		return (GridView) findViewById(view, id);
	}

	public CheckBox findCheckBoxById(final View view, final int id) {
		return (CheckBox) findViewById(view, id);
	}

	public TextView findTextViewById(final View view, final int id) {
		return (TextView) findViewById(view, id);
	}

	public EditText findEditTextById(final View view, final int id) {
		return (EditText) findViewById(view, id);
	}

	public Button findButtonById(final View view, final int id) {
		return (Button) findViewById(view, id);
	}

	public ImageView findImageViewById(final View view, final int id) {
		return (ImageView) findViewById(view, id);
	}

	public LinearLayout findLinearLayoutById(final View view, final int id) {
		return (LinearLayout) findViewById(view, id);
	}

	public ListView findListViewById(final View view, final int id) {
		return (ListView) findViewById(view, id);
	}

	public FrameLayout findFrameLayoutById(final View view, final int id) {
		return (FrameLayout) findViewById(view, id);
	}

	public RelativeLayout findRelativeLayoutById(final View view, final int id) {
		return (RelativeLayout) findViewById(view, id);
	}

	/**
	 * Setters call through the lookup directly, so an id absent from the row throws
	 * NullPointerException.
	 */
	public void setRatingBar(final View view, final int id, final float rating) {
		findRatingBarById(view, id).setRating(rating);
	}

	public void setTextViewText(final View view, final int id, String text) {
		findTextViewById(view, id).setText(text);
	}

	public void setCheckBox(final View view, final int id, boolean b) {
		findCheckBoxById(view, id).setChecked(b);
	}

	/**
	 * Passing an int selects this overload, so setTextViewText(v, id, 5) treats 5 as a string
	 * resource id, not as text.
	 */
	public void setTextViewText(final View view, final int id, int resId) {
		findTextViewById(view, id).setText(resId);
	}

	public void setImageViewResource(final View view, final int id, final int resId) {
		findImageViewById(view, id).setImageResource(resId);
	}

}
