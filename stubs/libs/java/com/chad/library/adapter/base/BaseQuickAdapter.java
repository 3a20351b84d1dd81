// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base),
// written for this project (only the members the app calls).
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: every row is inflated from one layout id and filled by
 * {@link #convert}. It adds item click / long-click listeners, an empty view shown while the list
 * is empty, and a load-more footer that asks the listener for the next page when it comes into
 * view.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 0x10000555;
    private static final int TYPE_LOAD_MORE = 0x10000222;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadState = LOAD_IDLE;
    private boolean mEndGone;
    private TextView mLoadMoreView;

    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** The item at this data position, or null when out of range. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // ---------------------------------------------------------------- rows

    private boolean showsEmptyView() {
        return mEmptyView != null && mData.isEmpty();
    }

    private boolean hasLoadMoreFooter() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty()
                && !(mLoadState == LOAD_END && mEndGone);
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return mData.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        return position < mData.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return (K) new BaseViewHolder(box);
        }
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(mContext);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.GRAY);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed page is asked for again on a tap.
                    if (mLoadState == LOAD_FAIL) {
                        requestNextPage();
                    }
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (position != RecyclerView.NO_POSITION && position < mData.size()) {
                    setOnItemClick(v, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && position < mData.size()
                        && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                FrameLayout box = (FrameLayout) holder.itemView;
                if (mEmptyView.getParent() != box) {
                    box.removeAllViews();
                    if (mEmptyView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
                    }
                    box.addView(mEmptyView);
                }
                break;
            case TYPE_LOAD_MORE:
                mLoadMoreView = (TextView) holder.itemView;
                // The footer coming into view asks for the next page.
                if (mLoadState == LOAD_IDLE) {
                    requestNextPage();
                }
                showLoadState();
                break;
            default:
                convert(holder, mData.get(position));
                break;
        }
    }

    /** Called with the row's view and data position when a row is tapped. */
    public void setOnItemClick(View v, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, v, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Empty view and footer take a whole row of the grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_EMPTY || type == TYPE_LOAD_MORE) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    // ---------------------------------------------------------------- empty view

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        boolean had = hasLoadMoreFooter();
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoadState = LOAD_IDLE;
        footerChanged(had);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreFooter();
        if (enable && !mLoadMoreEnable) {
            mLoadState = LOAD_IDLE;
        }
        mLoadMoreEnable = enable;
        footerChanged(had);
    }

    /** The page asked for has arrived; the footer may ask for the next one. */
    public void loadMoreComplete() {
        boolean had = hasLoadMoreFooter();
        mLoadState = LOAD_IDLE;
        showLoadState();
        footerChanged(had);
    }

    /** There are no more pages: the footer says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There are no more pages: the footer says so, or disappears when gone is true. */
    public void loadMoreEnd(boolean gone) {
        boolean had = hasLoadMoreFooter();
        mLoadState = LOAD_END;
        mEndGone = gone;
        showLoadState();
        footerChanged(had);
    }

    /** The page could not be loaded: the footer offers to try again on a tap. */
    public void loadMoreFail() {
        boolean had = hasLoadMoreFooter();
        mLoadState = LOAD_FAIL;
        showLoadState();
        footerChanged(had);
    }

    /** Turns load-more off when every row of the list already fits on the screen. */
    public void disableLoadMoreIfNotFullPage() {
        if (mRecyclerView == null || mData.isEmpty()) {
            return;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            int first = linear.findFirstCompletelyVisibleItemPosition();
            int last = linear.findLastCompletelyVisibleItemPosition();
            if (first == 0 && last >= mData.size() - 1) {
                setEnableLoadMore(false);
            }
        }
    }

    private void requestNextPage() {
        if (mLoadMoreListener == null || !mLoadMoreEnable) {
            return;
        }
        mLoadState = LOAD_LOADING;
        showLoadState();
        final RequestLoadMoreListener listener = mLoadMoreListener;
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        };
        // Posted so the request never runs inside a layout pass.
        if (mRecyclerView != null) {
            mRecyclerView.post(ask);
        } else {
            mHandler.post(ask);
        }
    }

    private void showLoadState() {
        if (mLoadMoreView == null) {
            return;
        }
        switch (mLoadState) {
            case LOAD_LOADING:
                mLoadMoreView.setText("正在加载中...");
                break;
            case LOAD_FAIL:
                mLoadMoreView.setText("加载失败，请点我重试");
                break;
            case LOAD_END:
                mLoadMoreView.setText("没有更多数据了");
                break;
            default:
                mLoadMoreView.setText("加载更多");
                break;
        }
    }

    /** Redraws the list when the footer row appeared or went away. */
    private void footerChanged(boolean had) {
        if (had != hasLoadMoreFooter()) {
            notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- listener types

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
