// Stands in for AndroidX RecyclerView (androidx.recyclerview:recyclerview): a ViewGroup that creates and binds one
// view holder per adapter item (rows are not recycled), lays the rows out in a line and scrolls the focused row
// into view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    // Starts null here; AndroidX gives every RecyclerView a DefaultItemAnimator from the start.
    private ItemAnimator itemAnimator;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int pendingScrollPosition = NO_POSITION;
    private int contentEnd;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
            while (!holders.isEmpty()) {
                removeHolder(holders.size() - 1);
            }
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        dataSetChanged();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    // Rows change without animation here, whatever the animator.
    public void setItemAnimator(ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    // Every row is measured on each layout here.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    // No row is recycled here, so none is cached either.
    public void setItemViewCacheSize(int size) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void clearOnScrollListeners() {
        scrollListeners.clear();
    }

    // Every item has a holder here, so any position in range gives one; AndroidX gives null for an
    // item that is not laid out.
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        if (isLaidOut()) {
            reveal(holders.get(position).itemView);
        } else {
            pendingScrollPosition = position;
        }
    }

    // Rows rebind at once when the adapter notifies here; AndroidX rebinds them on its next layout
    // pass.
    void dataSetChanged() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            removeHolder(holders.size() - 1);
        }
        for (int position = 0; position < count; position++) {
            if (position < holders.size()) {
                bind(holders.get(position), position);
            } else {
                addHolder(position);
            }
        }
    }

    void itemChanged(int position) {
        if (position >= 0 && position < holders.size()) {
            bind(holders.get(position), position);
        }
    }

    void itemRangeInserted(int start, int count) {
        for (int position = start; position < start + count; position++) {
            addHolder(position);
        }
        for (int position = start + count; position < holders.size(); position++) {
            holders.get(position).position = position;
        }
    }

    private void addHolder(int position) {
        // The view type is always 0 here; AndroidX passes adapter.getItemViewType(position).
        ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        holders.add(position, holder);
        bind(holder, position);
        addView(holder.itemView, position);
        // Called as soon as the row is added here, even while this RecyclerView is off the window;
        // AndroidX calls it when the row's view is attached to a window.
        adapter.onViewAttachedToWindow(holder);
    }

    private void removeHolder(int position) {
        ViewHolder holder = holders.remove(position);
        removeView(holder.itemView);
        adapter.onViewDetachedFromWindow(holder);
        adapter.onViewRecycled(holder);
        holder.position = NO_POSITION;
    }

    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    private boolean isVertical() {
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).orientation == LinearLayoutManager.VERTICAL;
    }

    int lastVisiblePosition() {
        boolean vertical = isVertical();
        int end = vertical ? getScrollY() + getHeight() - getPaddingBottom() : getScrollX() + getWidth() - getPaddingRight();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && (vertical ? child.getTop() : child.getLeft()) < end) {
                return i;
            }
        }
        return NO_POSITION;
    }

    private void reveal(View child) {
        boolean vertical = isVertical();
        int scroll = vertical ? getScrollY() : getScrollX();
        int first = vertical ? getPaddingTop() : getPaddingLeft();
        int last = vertical ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        int childStart = vertical ? child.getTop() : child.getLeft();
        int childEnd = vertical ? child.getBottom() : child.getRight();
        int target = scroll;
        if (childStart < scroll + first) {
            target = childStart - first;
        } else if (childEnd > scroll + last) {
            target = childEnd - last;
        }
        scrollContentTo(target);
    }

    private void scrollContentTo(int target) {
        boolean vertical = isVertical();
        int scroll = vertical ? getScrollY() : getScrollX();
        target = Math.max(0, Math.min(target, contentEnd - (vertical ? getHeight() : getWidth())));
        // A layout that leaves the scroll unchanged reports nothing here; AndroidX also calls
        // onScrolled with 0, 0 when a layout changes the visible range.
        if (target == scroll) {
            return;
        }
        // Content moves by View.scrollTo here, so getScrollX and getScrollY change; AndroidX
        // offsets the children instead, and its scrollTo does nothing.
        if (vertical) {
            scrollTo(0, target);
        } else {
            scrollTo(target, 0);
        }
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, vertical ? 0 : target - scroll, vertical ? target - scroll : 0);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (isLaidOut()) {
            reveal(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = isVertical();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int breadth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, vertical ? widthMeasureSpec : free, 0, vertical ? free : heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            length += vertical ? height : width;
            breadth = Math.max(breadth, vertical ? width : height);
        }
        int width = (vertical ? breadth : length) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? length : breadth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int offset = vertical ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int left = (vertical ? getPaddingLeft() : offset) + params.leftMargin;
            int top = (vertical ? offset : getPaddingTop()) + params.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            offset = vertical ? child.getBottom() + params.bottomMargin : child.getRight() + params.rightMargin;
        }
        contentEnd = offset + (vertical ? getPaddingBottom() : getPaddingRight());
        scrollContentTo(vertical ? getScrollY() : getScrollX());
        if (pendingScrollPosition != NO_POSITION && pendingScrollPosition < holders.size()) {
            reveal(holders.get(pendingScrollPosition).itemView);
        }
        pendingScrollPosition = NO_POSITION;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) params) : new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        // Rows stay with their positions here, so ids are never needed.
        public void setHasStableIds(boolean hasStableIds) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.dataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.itemChanged(position);
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.itemRangeInserted(positionStart, itemCount);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public int getItemCount() {
            Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
