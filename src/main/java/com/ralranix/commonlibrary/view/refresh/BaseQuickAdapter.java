/*
 * Drives a RecyclerView list of data rows and appends up to three extra rows after them: the
 * footer container, the load-more row, or the empty view alone. Data rows use the single layout
 * resource and are filled by the subclass's convert. getItemCount, getItemViewType and every
 * notify call derive positions from the same counters. The footer sits at index data.size() and
 * the load-more row right after it. Load-more works as a small state machine: binding the idle row
 * moves it to loading and posts the listener call. The caller then reports loadMoreComplete,
 * loadMoreFail or loadMoreEnd. setOnLoadMoreListener must come first, because it also supplies the
 * RecyclerView used for posting.
 */
package com.ralranix.commonlibrary.view.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralranix.readerphone.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter with an empty view, footer views and a load-more row.
 * <p>
 * Rows: the data, then the footers, then the load-more row. The load-more row is there while a
 * listener is set, load-more is enabled, the data is not empty and the end was not reached with
 * {@code loadMoreEnd(true)}. When the empty view is set and the data is empty, the empty view is
 * the only row. Binding the load-more row while idle asks the listener for the next page.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    public static final int SLIDEIN_BOTTOM = 3;

    /**
     * View types for the extra rows; data rows always use type 0, so these values only need to
     * differ from 0 and from each other.
     */
    private static final int FOOTER_VIEW = 0x333;
    private static final int LOADING_VIEW = 0x222;
    private static final int EMPTY_VIEW = 0x555;

    /**
     * DEFAULT means idle and ready to request, and LOADING means a request is outstanding. FAIL
     * and END only change the row's text until the status is reset.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Set from the parent in every onCreateViewHolder and null before the first one;
     * createLoadMoreView relies on it having just been set.
     */
    protected Context context;
    private final int layoutResId;
    /**
     * Never null: the constructor and setNewData both replace null with an empty ArrayList, so the
     * count methods call isEmpty without checks.
     */
    private List<T> data;

    /**
     * Created by the first addFooterView; all footers live in this one vertical container, so
     * together they always take a single adapter row.
     */
    private LinearLayout footerLayout;
    /**
     * Created by the first setEmptyView and kept; later calls only swap its child.
     */
    private FrameLayout emptyLayout;

    private RequestLoadMoreListener loadMoreListener;
    /**
     * Used only to post the load-more request.
     */
    private RecyclerView recyclerView;
    /**
     * False until setOnLoadMoreListener, so no load-more row is counted before a listener exists.
     */
    private boolean loadMoreEnable;
    /** False after loadMoreEnd(true): the load-more row is gone until new data is set. */
    private boolean nextLoadEnable;
    private int loadMoreStatus = STATUS_DEFAULT;

    private int animationType;
    /**
     * Highest data position that has already slid in; it starts at -1 so that position 0 animates
     * too.
     */
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Called from onBindViewHolder only for type 0 rows, with the item at the same adapter
     * position.
     */
    protected abstract void convert(K holder, T item);

    /**
     * Rows shown for the first time slide in from the bottom when type is 3 (slide in from bottom);
     * other types show rows without animation.
     */
    public void openLoadAnimation(int type) {
        animationType = type;
    }

    /**
     * Turns load-more on and clears nextLoadEnable and the status. No notify is sent here.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
        nextLoadEnable = true;
        loadMoreStatus = STATUS_DEFAULT;
    }

    public void setEnableLoadMore(boolean enable) {
        // Comparing the row count before and after the switch tells whether the row really appears
        // or disappears. With empty data, both counts are 0 and nothing is notified.
        int oldCount = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            // A re-inserted row starts idle, so binding it sends a fresh request.
            loadMoreStatus = STATUS_DEFAULT;
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /** The page arrived; the row waits to be reached again. */
    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /** The page failed; the row offers a retry on tap. */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    /** No more pages: the row is removed (gone) or shows the end text. */
    public void loadMoreEnd(boolean gone) {
        // Nothing to remove or relabel while the row is absent: no listener, disabled, empty data,
        // or already ended.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        if (gone) {
            int position = getLoadMoreViewPosition();
            // The count has to drop before notifyItemRemoved, so that the RecyclerView finds one
            // item fewer when it asks.
            nextLoadEnable = false;
            notifyItemRemoved(position);
        } else {
            setLoadMoreStatus(STATUS_END);
        }
    }

    private void setLoadMoreStatus(int status) {
        // While the row is absent no status is stored at all, so the next appearance starts from
        // whatever status was left.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadMoreStatus = status;
        // The rebind lets onBindViewHolder pick the text for the new status. Setting DEFAULT this
        // way (complete, or a tap on fail) also makes that rebind start the next request at once.
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Shows the given list (kept by reference) and lets load-more start over. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        nextLoadEnable = true;
        loadMoreStatus = STATUS_DEFAULT;
        // -1 lets the rows of the new list animate again from the top.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        // From an empty list, the empty view or nothing was shown, so positions do not line up and
        // a full refresh is used. Otherwise the new items are inserted at the old size: 10 items
        // plus 5 gives notifyItemRangeInserted(10, 5).
        boolean wasEmpty = data.isEmpty();
        data.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(data.size() - newData.size(), newData.size());
        }
    }

    public void remove(int position) {
        data.remove(position);
        // Removing the last item refreshes everything, because the empty view or the loss of the
        // load-more row changes other rows too.
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            // Rebinds the rows from position onward so that they see their new indices.
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    /**
     * The container keeps exactly one child: a new call replaces the previous view. Its
     * MATCH_PARENT params make the empty row fill the list.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        // A full refresh, because the empty row can stand in for all other rows at once.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        // Only the first footer adds an adapter row; later ones just grow the container that is
        // already bound. While the empty view is shown the footer row is not counted, so nothing
        // is inserted.
        if (footerLayout.getChildCount() == 1 && !isEmptyViewShown()) {
            notifyItemInserted(data.size());
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        // The container is kept for reuse; with no children it counts as zero rows.
        footerLayout.removeAllViews();
        if (!isEmptyViewShown()) {
            notifyItemRemoved(data.size());
        }
    }

    private boolean isEmptyViewShown() {
        // When true, every other row is hidden and getItemCount returns 1.
        return emptyLayout != null && data.isEmpty();
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getLoadMoreViewCount() {
        // 0 or 1. With a listener set, load-more enabled, 3 items and the end not reached, this
        // gives 1, so getItemCount is 3 plus the footer row plus 1.
        return loadMoreListener != null && loadMoreEnable && nextLoadEnable && !data.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewPosition() {
        // With 3 items and a footer, the footer is at 3 and the load-more row at 4.
        return data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return data.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        if (position < data.size()) {
            return 0;
        }
        // Past the data, offset 0 is the footer when one exists, and anything after it is
        // load-more. With 3 items and no footer, position 3 is load-more.
        return position - data.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for createLoadMoreView and the inflater, so both use the context of the list being
        // laid out.
        context = parent.getContext();
        View view;
        if (viewType == EMPTY_VIEW) {
            view = detach(emptyLayout);
        } else if (viewType == FOOTER_VIEW) {
            view = detach(footerLayout);
        } else if (viewType == LOADING_VIEW) {
            view = createLoadMoreView();
        } else {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        // Every row holder is a plain BaseViewHolder.
        return (K) new BaseViewHolder(view);
    }

    /** A container shown before is moved to the new holder. */
    private static View detach(View view) {
        // A View can have only one parent, and the same container serves every holder of its type.
        // Adding it under a new holder while it still has its old parent would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private View createLoadMoreView() {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        // The padding is 16dp in pixels; at density 3 it becomes 48px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(context.getResources().getColor(R.color.common_load_more_text));
        view.setOnClickListener(v -> {
            // A tap on the failure row tries again.
            if (loadMoreStatus == STATUS_FAIL) {
                setLoadMoreStatus(STATUS_DEFAULT);
            }
        });
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // The holder's own view type decides the branch, so the position matters only for data
        // rows.
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            convert(holder, data.get(position));
        } else if (viewType == LOADING_VIEW) {
            // Only an idle row starts a request; a loading, failed or ended row just shows its
            // text. The status flips to LOADING before the post, so repeated binds before the
            // listener runs ask only once.
            if (loadMoreStatus == STATUS_DEFAULT) {
                loadMoreStatus = STATUS_LOADING;
                // Posted: the listener changes the adapter, which must not happen during a layout.
                recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
            }
            // Any status other than fail or end, including the LOADING just set, shows the loading
            // text.
            int text = loadMoreStatus == STATUS_FAIL ? R.string.common_load_more_fail
                    : loadMoreStatus == STATUS_END ? R.string.common_load_more_end : R.string.common_load_more_loading;
            ((TextView) holder.itemView).setText(text);
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        // A data row animates only when it reaches a higher position than any before it, so
        // scrolling back up does not slide rows in again. The start offset is the row's measured
        // height, so the row rises one full height over 300 ms.
        int position = holder.getLayoutPosition();
        if (animationType == SLIDEIN_BOTTOM && holder.getItemViewType() == 0 && position > lastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.getMeasuredHeight(), 0).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }
}
