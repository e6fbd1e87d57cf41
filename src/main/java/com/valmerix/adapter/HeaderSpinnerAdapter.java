package com.valmerix.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter and adds a header at position 0. Delegate position n appears at n + 1.
 */
public class HeaderSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    protected int headerLayoutRes;
    protected int dropDownHeaderLayoutRes;
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Spinner entries (the header view is not included)
     */
    protected SpinnerAdapter delegate;

    public HeaderSpinnerAdapter(SpinnerAdapter delegate, int headerLayoutRes, Context context) {
        this(delegate, headerLayoutRes, -1, context);
    }

    /**
     * Returns a new HeaderSpinnerAdapter
     *
     * @param delegate                 the adapter to delegate non header views to.
     * @param headerLayoutRes          layout resource for the header returned by
     *                                 {@link #getView(int, View, ViewGroup)} at position 0, unless
     *                                 {@link #inflateHeader(ViewGroup)} is overridden in a subclass.
     * @param dropDownHeaderLayoutRes  layout resource for the drop down header returned by
     *                                 {@link #getDropDownView(int, View, ViewGroup)} at position 0, unless
     *                                 {@link #inflateDropDownHeader(ViewGroup)} is overridden in a subclass.
     *                                 With -1 an empty view is used.
     * @param context                  context for inflating views
     */
    public HeaderSpinnerAdapter(SpinnerAdapter delegate, int headerLayoutRes, int dropDownHeaderLayoutRes, Context context) {
        this.delegate = delegate;
        this.context = context;
        this.headerLayoutRes = headerLayoutRes;
        this.dropDownHeaderLayoutRes = dropDownHeaderLayoutRes;
        inflater = LayoutInflater.from(context);
    }

    protected View inflateDropDownHeader(ViewGroup parent) {
        return inflater.inflate(dropDownHeaderLayoutRes, parent, false);
    }

    protected View inflateHeader(ViewGroup parent) {
        return inflater.inflate(headerLayoutRes, parent, false);
    }

    @Override
    public int getCount() {
        int count = delegate.getCount();
        // An empty delegate gives 0 rather than 1, so a header is never shown on its own. For
        // example, 3 entries give a count of 4.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // -1 means no drop-down header layout, so a blank View is returned instead of
            // inflating.
            return dropDownHeaderLayoutRes == -1 ? new View(context) : inflateDropDownHeader(parent);
        } else {
            // convertView is never passed on. With a single view type, a recycled view could be
            // the header, and it must not reach the delegate.
            return delegate.getDropDownView(position - 1, null, parent);
        }
    }

    @Override
    public Object getItem(int position) {
        // The header has no backing item.
        return position == 0 ? null : delegate.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The header's id is 0 - 1 = -1. Other positions use the delegate's id.
        return position >= 1 ? delegate.getItemId(position - 1) : position - 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflateHeader(parent);
        } else {
            return delegate.getView(position - 1, null, parent);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is disabled, so the header cannot be picked from the drop-down.
        return position != 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Follows the delegate, which matches getCount returning 0 when the delegate is empty.
        return delegate.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        delegate.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        delegate.unregisterDataSetObserver(dataSetObserver);
    }
}
